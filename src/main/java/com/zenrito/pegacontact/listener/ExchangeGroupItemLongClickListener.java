/*
 * Long-pressing an exchange group row offers two deletions from a string array resource: deleting
 * the group alone, or deleting the group together with its contacts. The tapped position and the
 * group's ID from ExchangeGroupManager are saved in fields before the dialog opens, because the
 * choice callback runs later. Either choice goes to ConfirmDialogHandler, so nothing is deleted
 * until the user confirms there.
 */
package com.zenrito.pegacontact.listener;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.zenrito.pegacontact.R;
import com.zenrito.pegacontact.handler.ConfirmDialogHandler;
import com.zenrito.pegacontact.manager.ExchangeGroupManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class ExchangeGroupItemLongClickListener implements AdapterView.OnItemLongClickListener {
    private Activity activity;
    private ArrayList<Map<String, Object>> arrayList;
    private int position;
    private int selectedGroupID;

    public ExchangeGroupItemLongClickListener(Activity activity, ArrayList<Map<String, Object>> arrayList){
        this.activity = activity;
        this.arrayList = arrayList;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        selectedGroupID = new ExchangeGroupManager(activity).getGroupID(arrayList, position);
        this.position = position;

        showFunctionListDialog();

        // Returning true marks the long click as consumed.
        return true;
    }

    private void showFunctionListDialog() {
        final ArrayAdapter<String> functionListAdapter = new ArrayAdapter<String>(activity,
                android.R.layout.select_dialog_item, getFunctionList());

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Select Option");
        builder.setAdapter(functionListAdapter, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // which indexes exchange_group_function_array, so the constants below must match
                // that array's order; indexes other than 0 and 1 are ignored.
                if(which == DELETE_GROUP_INDEX) deleteGroup();
                else if(which == DELETE_GROUP_AND_CONTACT_INDEX) deleteGroupAndContact();
            }
        });
        builder.create().show();
    }

    public final int DELETE_GROUP_INDEX = 0;
    public final int DELETE_GROUP_AND_CONTACT_INDEX = 1;

    private List<String> getFunctionList(){
        String[] contactFunction = activity.getResources().getStringArray(R.array.exchange_group_function_array);
        return Arrays.asList(contactFunction);
    }

    private void deleteGroup(){
        // The list and position go along with the group ID, so the handler receives the row as
        // well as the group.
        new ConfirmDialogHandler(activity).showListItemLongClickDeleteExchangeGroupConfirmDialog(arrayList, position, selectedGroupID);
    }

    private void deleteGroupAndContact(){
        new ConfirmDialogHandler(activity).showListItemLongClickDeleteExchangeGroupAndContactConfirmDialog(arrayList, position, selectedGroupID);
    }
}
