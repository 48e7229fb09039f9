/*
 * Dialog confirm handler that saves a new group with the chosen work IDs through GroupManager,
 * once it has checked that a group name was entered.
 */
package com.zenrito.pegacontact.listener;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Toast;

import com.zenrito.pegacontact.manager.GroupManager;

import java.util.ArrayList;

public class ConfirmDialogAddGroupClickListener implements DialogInterface.OnClickListener {
	private Activity activity;
	private String groupName;
	private ArrayList<String> workIDList;

	public ConfirmDialogAddGroupClickListener(Activity activity, String groupName, ArrayList<String> workIDList) {
		this.activity = activity;
		this.groupName = groupName;
		this.workIDList = workIDList;
	}

	public void onClick(DialogInterface dialog, int id) {
		// The name is fixed when the listener is built. An empty name shows a toast and stores
		// nothing.
		if (groupName.equals("")) {
			Toast.makeText(activity, "Please input group name.", Toast.LENGTH_SHORT).show();
			return;
		}

		new GroupManager(activity).insertGroup(groupName, workIDList);
	}
}
