/*
 * Deletes one chosen member from a group's pending member list once the user confirms, then
 * rebuilds the list view and shows a short toast.
 */
package com.zenrito.pegacontact.listener;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Toast;

import com.zenrito.pegacontact.manager.GroupManager;

import java.util.ArrayList;
import java.util.Map;

public class ConfirmDialogGroupChooseUserDeleteClickListener implements DialogInterface.OnClickListener {
    private Activity activity;
    private ArrayList<Map<String, Object>> arrayList;
    private int position;

    public ConfirmDialogGroupChooseUserDeleteClickListener(Activity activity, ArrayList<Map<String, Object>> arrayList, int position){
        this.activity = activity;
        this.arrayList = arrayList;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The index was fixed when the dialog was built, so the list must not shift before
        // confirmation; which button was pressed is not checked.
        arrayList.remove(position);
        new GroupManager(activity).resetChooseUserListView(arrayList);
        Toast.makeText(activity, "Delete group member.", Toast.LENGTH_SHORT).show();
    }
}
