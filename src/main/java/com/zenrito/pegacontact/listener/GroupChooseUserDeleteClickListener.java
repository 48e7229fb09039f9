/*
 * Click handler for the delete control of one chosen-recipient row. It keeps the row list and that
 * row's position from construction, and on click asks ConfirmDialogHandler to show the delete
 * confirmation for that list and position.
 */
package com.zenrito.pegacontact.listener;

import android.app.Activity;
import android.view.View;

import com.zenrito.pegacontact.handler.ConfirmDialogHandler;

import java.util.ArrayList;
import java.util.Map;

/**
 * 群組 - 在聯寄人列表內取消某聯寄人的OnClickListener
 */
public class GroupChooseUserDeleteClickListener implements View.OnClickListener {
    private Activity activity;
    private ArrayList<Map<String, Object>> arrayList;
    private int position;

    public GroupChooseUserDeleteClickListener(Activity activity, ArrayList<Map<String, Object>> arrayList, int position) {
        this.activity = activity;
        this.arrayList = arrayList;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ConfirmDialogHandler confirmDialogHandler = new ConfirmDialogHandler(activity);
        confirmDialogHandler.showDeleteGroupChooseUserConfirmDialog(arrayList, position);
    }

}
