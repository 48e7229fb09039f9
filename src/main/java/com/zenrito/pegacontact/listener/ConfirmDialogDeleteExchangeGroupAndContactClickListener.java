/*
 * Dialog confirm handler that removes an exchange group together with its contacts. It marks each
 * member's profile invisible, then deletes the group row and its member rows. After that it
 * refreshes the list or goes back, and finally shows a toast.
 */
package com.zenrito.pegacontact.listener;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Toast;

import com.zenrito.pegacontact.constant.AdapterConstant;
import com.zenrito.pegacontact.manager.ExchangeGroupDetailManager;
import com.zenrito.pegacontact.manager.ExchangeGroupManager;
import com.zenrito.pegacontact.manager.UserProfileManager;

import java.util.ArrayList;
import java.util.Map;

public class ConfirmDialogDeleteExchangeGroupAndContactClickListener implements DialogInterface.OnClickListener {
	private Activity activity;
	private ArrayList<Map<String, Object>> arrayList;
	private int position;
	private int selectedGroupID;
	private Boolean isResetListView;

	public ConfirmDialogDeleteExchangeGroupAndContactClickListener(Activity activity,
			ArrayList<Map<String, Object>> arrayList, int position, int selectedGroupID, Boolean isResetListView) {
		this.activity = activity;
		this.arrayList = arrayList;
		this.position = position;
		this.selectedGroupID = selectedGroupID;
		this.isResetListView = isResetListView;
	}

	public void onClick(DialogInterface dialog, int id) {
		UserProfileManager userProfilemanager = new UserProfileManager(activity);
		ExchangeGroupDetailManager exchaneGroupDetailmanager = new ExchangeGroupDetailManager(activity);
		// The members must be read before deleteGroupAllMember runs, since afterwards the group
		// has no member rows left to find.
		ArrayList<Map<String, Object>> groupDetailArrayList = exchaneGroupDetailmanager
				.getGroupMemberByGroupID(selectedGroupID);

		for (Map<String, Object> groupMember : groupDetailArrayList) {
			// Each member map must hold the work ID key; a map without it makes get return null
			// and toString throw.
			String workID = groupMember.get(AdapterConstant.getAdapterContactWorkID()).toString();
			userProfilemanager.setContactInvisible(workID);
		}

		ExchangeGroupManager exchangeGroupManager = new ExchangeGroupManager(activity);
		// Deletion happens only after every member has been hidden.
		exchangeGroupManager.deleteGroup(selectedGroupID);
		new ExchangeGroupDetailManager(activity).deleteGroupAllMember(selectedGroupID);

		if (isResetListView) {
			// Refreshes the list the group was chosen from, at the given position. Without a list,
			// the screen goes back instead.
			exchangeGroupManager.resetListView(arrayList, position);
		} else {
			activity.onBackPressed();
		}

		Toast.makeText(activity, "Delete Group.", Toast.LENGTH_SHORT).show();
	}
}
