/*
 * Long-pressing a contact row opens an option dialog built from a string array resource. The
 * clicked position and its work ID are saved in fields first, since the dialog callback runs later
 * and reads them from there. Choosing the first option opens a multiple-choice group picker for
 * the contact; choosing the second opens a delete confirmation with the list, position and work
 * ID.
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
import com.zenrito.pegacontact.handler.MultipleChoiceAlertDialogHandler;
import com.zenrito.pegacontact.manager.ContactManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class ContactItemLongClickListener implements AdapterView.OnItemLongClickListener {
    private Activity activity;
    private ArrayList<Map<String, Object>> arrayList;
    private int position;
    private String selectedWorkID;

    public ContactItemLongClickListener(Activity activity, ArrayList<Map<String, Object>> arrayList) {
        this.activity = activity;
        this.arrayList = arrayList;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        selectedWorkID = new ContactManager(this.activity).getWorkID(arrayList, position);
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
                // which is the tapped entry's index in the adapter, so these constants must match
                // the order of entries in contact_function_array; any other index does nothing.
                if(which == ADD_TO_GROUP_INDEX) editGroupByContact();
                else if(which == DELETE_CONTACT_INDEX) deleteContact();
            }
        });
        builder.create().show();
    }

    /**
     * Instance constants compared with the tapped index; 0 and 1 are the first two entries of the
     * option list.
     */
    public final int ADD_TO_GROUP_INDEX = 0;
    public final int DELETE_CONTACT_INDEX = 1;

    private List<String> getFunctionList(){
        String[] contactFunction = activity.getResources().getStringArray(R.array.contact_function_array);
        return Arrays.asList(contactFunction);
    }

    private void editGroupByContact(){
        new MultipleChoiceAlertDialogHandler(this.activity).showChooseGroupAlertDialog(selectedWorkID);
    }

    private void deleteContact(){
        new ConfirmDialogHandler(activity).showListItemLongClickDeleteContactConfirmDialog(arrayList, position, selectedWorkID);
    }
}
