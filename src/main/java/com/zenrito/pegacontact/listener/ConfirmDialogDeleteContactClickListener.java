/*
 * Dialog confirm handler that deletes a contact. It marks the profile invisible through
 * UserProfileManager and removes the work ID from every customized group. It then either refreshes
 * the list the contact was picked from or goes back to the previous screen. The two constructors
 * serve these two cases.
 */
package com.zenrito.pegacontact.listener;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Toast;

import com.zenrito.pegacontact.manager.ContactManager;
import com.zenrito.pegacontact.manager.GroupCustomizeDetailManager;
import com.zenrito.pegacontact.manager.GroupCustomizeManager;
import com.zenrito.pegacontact.manager.UserProfileManager;

import java.util.ArrayList;
import java.util.Map;

public class ConfirmDialogDeleteContactClickListener implements DialogInterface.OnClickListener {
	private Activity activity;
	private ArrayList<Map<String, Object>> arrayList;
	private int position;
	private Boolean isResetListView;
	private String selectedWorkID;

	/**
	 * Leaves arrayList null and position 0. Those fields are read only when isResetListView is
	 * true.
	 */
	public ConfirmDialogDeleteContactClickListener(Activity activity, String selectedWorkID, Boolean isResetListView) {
		this.activity = activity;
		this.selectedWorkID = selectedWorkID;
		this.isResetListView = isResetListView;
	}

	public ConfirmDialogDeleteContactClickListener(Activity activity, ArrayList<Map<String, Object>> arrayList,
			int position, String selectedWorkID, Boolean isResetListView) {
		this.activity = activity;
		this.arrayList = arrayList;
		this.position = position;
		this.selectedWorkID = selectedWorkID;
		this.isResetListView = isResetListView;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		new UserProfileManager(activity).setContactInvisible(selectedWorkID);
		new GroupCustomizeDetailManager(activity).deleteMemberFromAllGroup(selectedWorkID);
		Toast.makeText(activity, "Delete Contact.", Toast.LENGTH_SHORT).show();

		if (isResetListView) {
			// Refreshes the contact list at the given position first, then recounts the customized
			// groups, because the contact has just left all of them.
			new ContactManager(activity).resetListView(arrayList, position);
			new GroupCustomizeManager(activity).resetCustomizeGroupCount();
		} else {
			activity.onBackPressed();
		}
	}
}
