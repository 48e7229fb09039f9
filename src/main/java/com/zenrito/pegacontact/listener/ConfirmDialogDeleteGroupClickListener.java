/*
 * Dialog confirm handler that deletes a customized group and its member rows while leaving the
 * members' profiles untouched. It then shows a toast and either refreshes the list or goes back.
 */
package com.zenrito.pegacontact.listener;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Toast;

import com.zenrito.pegacontact.manager.GroupCustomizeDetailManager;
import com.zenrito.pegacontact.manager.GroupCustomizeManager;

import java.util.ArrayList;
import java.util.Map;

public class ConfirmDialogDeleteGroupClickListener implements DialogInterface.OnClickListener {
	private Activity activity;
	private ArrayList<Map<String, Object>> arrayList;
	private int position;
	private int selectedGroupID;
	private Boolean isResetListView;

	/**
	 * Leaves arrayList null and position 0. Those fields are read only when isResetListView is
	 * true.
	 */
	public ConfirmDialogDeleteGroupClickListener(Activity activity, int selectedGroupID,
			Boolean isResetListView) {
		this.activity = activity;
		this.selectedGroupID = selectedGroupID;
		this.isResetListView = isResetListView;
	}

	public ConfirmDialogDeleteGroupClickListener(Activity activity,
			ArrayList<Map<String, Object>> arrayList, int position, int selectedGroupID, Boolean isResetListView) {
		this.activity = activity;
		this.arrayList = arrayList;
		this.position = position;
		this.selectedGroupID = selectedGroupID;
		this.isResetListView = isResetListView;
	}

	public void onClick(DialogInterface dialog, int id) {
		GroupCustomizeManager groupCustomizeManager = new GroupCustomizeManager(activity);
		// Removes the group row first, then every membership row that carries the same group ID.
		groupCustomizeManager.deleteGroup(selectedGroupID);
		new GroupCustomizeDetailManager(activity).deleteGroupAllMember(selectedGroupID);

		Toast.makeText(activity, "Delete Group.", Toast.LENGTH_SHORT).show();

		// True when the group was picked from a list, which is refreshed in place at the given
		// position. False runs the activity's back action instead.
		if (isResetListView) {
			groupCustomizeManager.resetListView(arrayList, position);
		} else {
			activity.onBackPressed();
		}
	}
}
