/*
 * Handles long presses on a customized group row. It first remembers the group ID and position,
 * then shows a list dialog built from a string-array resource. The index of the chosen entry
 * decides the action: 0 opens EditGroupActivity with the group ID, 1 asks ConfirmDialogHandler to
 * confirm deleting the group, and 2 asks to confirm deleting the group together with its contacts.
 * The two delete paths also receive the row list and position. Because the ID and position are
 * fields, the dialog callback acts on the most recent long press.
 */
package com.zenrito.pegacontact.listener;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.zenrito.pegacontact.R;
import com.zenrito.pegacontact.activity.EditGroupActivity;
import com.zenrito.pegacontact.constant.AdapterConstant;
import com.zenrito.pegacontact.handler.ConfirmDialogHandler;
import com.zenrito.pegacontact.manager.GroupCustomizeManager;
import com.zenrito.pegacontact.manager.SlideTopBottomManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 聯絡人 - 長壓群組之群組內容後，列出功能列表的OnItemLongClickListener
 */
public class GroupCustomizeItemLongClickListener implements AdapterView.OnItemLongClickListener {
    private Activity activity;
    private ArrayList<Map<String, Object>> arrayList;

    /**
     * These indexes have to match the order of entries in R.array.group_customize_function_array,
     * because the dialog reports the tapped entry by its index in that array.
     */
    public final int EDIT_GROUP_INDEX = 0;
    public final int DELETE_GROUP_INDEX = 1;
    public final int DELETE_GROUP_AND_CONTACT_INDEX = 2;
    /**
     * Set on each long press and read later by the dialog callback, after onItemLongClick has
     * already returned.
     */
    private int selectedGroupID;
    /**
     * Kept so the delete confirmations can locate the pressed row in arrayList.
     */
    private int position;

    public GroupCustomizeItemLongClickListener(Activity activity, ArrayList<Map<String, Object>> arrayList) {
        this.activity = activity;
        this.arrayList = arrayList;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View v, int postion, long id) {
        GroupCustomizeManager groupCustomizeManager = new GroupCustomizeManager(activity);
        this.selectedGroupID = groupCustomizeManager.getGroupID(this.arrayList, postion);
        this.position = postion;

        showFunctionListDialog();
        // Returning true marks the long press as consumed, so no ordinary item click follows it.
        return true;
    }

    /**
     * 顯示長按下去時的功能列表
     */
    private void showFunctionListDialog() {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.select_dialog_item, getFunctionList());
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setTitle("Select Option");
        dialog.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // An index outside 0 to 2, for example from a longer resource array, matches no
                // branch and does nothing.
                if (which == EDIT_GROUP_INDEX) {
                    editGroup();
                } else if (which == DELETE_GROUP_INDEX) {
                    deleteGroup();
                } else if (which == DELETE_GROUP_AND_CONTACT_INDEX) {
                    deleteGroupAndContact();
                }
            }
        });
        AlertDialog alert = dialog.create();
        alert.show();
    }

    /**
     * 將群組功能輸出成List
     *
     * @return 功能列表
     */
    private List<String> getFunctionList() {
        Resources resources = activity.getResources();
        String[] categoryFunctionArray = resources.getStringArray(R.array.group_customize_function_array);
        // Arrays.asList wraps the array in a fixed-size list, which is enough for the adapter that
        // only reads it.
        List<String> categoryFunctionList = Arrays.asList(categoryFunctionArray);
        return categoryFunctionList;
    }

    /**
     * 執行EditGroupActivity編輯指定使用者群組
     */
    private void editGroup() {
        Intent intent = new Intent();
        intent.setClass(activity, EditGroupActivity.class);
        intent.putExtra(AdapterConstant.getAdapterGroupID(), selectedGroupID);
        activity.startActivity(intent);
        // Uses the top-bottom slide, unlike the left-right slide the other launches in this
        // package use.
        new SlideTopBottomManager().setSlideInAnimation(activity);
    }

    /**
     * 執行刪除群組
     */
    private void deleteGroup() {
        ConfirmDialogHandler confirmDialogHandler = new ConfirmDialogHandler(activity);
        confirmDialogHandler.showListItemLongClickDeleteGroupConfirmDialog(arrayList, position, selectedGroupID);
    }

    /**
     * 執行刪除群組跟聯絡人
     */
    private void deleteGroupAndContact() {
        ConfirmDialogHandler confirmDialogHandler = new ConfirmDialogHandler(activity);
        confirmDialogHandler.showListItemLongClickDeleteGroupAndContactConfirmDialog(arrayList, position, selectedGroupID);
    }

}
