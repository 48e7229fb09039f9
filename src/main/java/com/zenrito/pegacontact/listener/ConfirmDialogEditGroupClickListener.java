/*
 * Dialog confirm handler that saves a group's new name and its member work IDs through
 * GroupManager.editGroup, keyed by the group ID given at construction.
 */
package com.zenrito.pegacontact.listener;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Toast;

import com.zenrito.pegacontact.manager.GroupManager;

import java.util.ArrayList;

public class ConfirmDialogEditGroupClickListener implements DialogInterface.OnClickListener {
	private Activity activity;
	private int groupID;
	private String groupName;
	private ArrayList<String> workIDList;

	public ConfirmDialogEditGroupClickListener(Activity activity, int groupID, String groupName,
			ArrayList<String> workIDList) {
		this.activity = activity;
		this.groupName = groupName;
		this.workIDList = workIDList;
		this.groupID = groupID;
	}

	public void onClick(DialogInterface dialog, int id) {
		// An empty name shows a toast and leaves the stored group as it was.
		if (groupName.equals("")) {
			Toast.makeText(activity, "Please input group name.", Toast.LENGTH_SHORT).show();
			return;
		}

		new GroupManager(activity).editGroup(groupID, groupName, workIDList);
	}
}
