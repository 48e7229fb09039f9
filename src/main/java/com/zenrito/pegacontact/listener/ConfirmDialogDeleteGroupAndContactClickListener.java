/*
 * Dialog confirm handler that removes a customized group together with its contacts. It marks each
 * member's profile invisible, then deletes the group and its member rows, shows a toast, and
 * finally refreshes the list or goes back.
 */
package com.zenrito.pegacontact.listener;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Toast;

import com.zenrito.pegacontact.constant.AdapterConstant;
import com.zenrito.pegacontact.manager.GroupCustomizeDetailManager;
import com.zenrito.pegacontact.manager.GroupCustomizeManager;
import com.zenrito.pegacontact.manager.UserProfileManager;

import java.util.ArrayList;
import java.util.Map;

public class ConfirmDialogDeleteGroupAndContactClickListener implements DialogInterface.OnClickListener {
	private Activity activity;
	private ArrayList<Map<String, Object>> arrayList;
	private int position;
	private int selectedGroupID;
	private Boolean isResetListView;

	/**
	 * Leaves arrayList null and position 0. Those fields are read only when isResetListView is
	 * true.
	 */
	public ConfirmDialogDeleteGroupAndContactClickListener(Activity activity, int selectedGroupID,
			Boolean isResetListView) {
		this.activity = activity;
		this.selectedGroupID = selectedGroupID;
		this.isResetListView = isResetListView;
	}

	public ConfirmDialogDeleteGroupAndContactClickListener(Activity activity,
			ArrayList<Map<String, Object>> arrayList, int position, int selectedGroupID, Boolean isResetListView) {
		this.activity = activity;
		this.arrayList = arrayList;
		this.position = position;
		this.selectedGroupID = selectedGroupID;
		this.isResetListView = isResetListView;
	}

	public void onClick(DialogInterface dialog, int id) {
		GroupCustomizeManager groupCustomizemanager = new GroupCustomizeManager(activity);
		GroupCustomizeDetailManager groupCustomizeDetailmanager = new GroupCustomizeDetailManager(activity);
		UserProfileManager userProfilemanager = new UserProfileManager(activity);
		ArrayList<Map<String, Object>> groupDetailArrayList = groupCustomizeDetailmanager
				.getGroupMemberByGroupID(selectedGroupID);

		for (Map<String, Object> groupMember : groupDetailArrayList) {
			// Each member map must hold the work ID key; a map without it makes get return null
			// and toString throw.
			String workID = groupMember.get(AdapterConstant.getAdapterContactWorkID()).toString();
			userProfilemanager.setContactInvisible(workID);
		}

		groupCustomizemanager.deleteGroup(selectedGroupID);
		new GroupCustomizeDetailManager(activity).deleteGroupAllMember(selectedGroupID);

		// Unlike the exchange-group version, this toast is shown before the list refresh or the
		// back action.
		Toast.makeText(activity, "Delete Group And Contact.", Toast.LENGTH_SHORT).show();

		if (isResetListView) {
			groupCustomizemanager.resetListView(arrayList, position);
		} else {
			activity.onBackPressed();
		}
	}
}
