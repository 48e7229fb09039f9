/*
 * Dialog confirm handler that deletes an exchange group and its member rows while leaving the
 * members' profiles untouched. It then refreshes the list or goes back, and shows a toast.
 */
package com.zenrito.pegacontact.listener;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Toast;

import com.zenrito.pegacontact.manager.ExchangeGroupDetailManager;
import com.zenrito.pegacontact.manager.ExchangeGroupManager;

import java.util.ArrayList;
import java.util.Map;

public class ConfirmDialogDeleteExchangeGroupClickListener implements DialogInterface.OnClickListener {
	private Activity activity;
	private ArrayList<Map<String, Object>> arrayList;
	private int position;
	private int selectedGroupID;
	private Boolean isResetListView;

	/**
	 * Leaves arrayList null and position 0. Those fields are read only when isResetListView is
	 * true.
	 */
	public ConfirmDialogDeleteExchangeGroupClickListener(Activity activity, int selectedGroupID,
			Boolean isResetListView) {
		this.activity = activity;
		this.selectedGroupID = selectedGroupID;
		this.isResetListView = isResetListView;
	}

	public ConfirmDialogDeleteExchangeGroupClickListener(Activity activity,
			ArrayList<Map<String, Object>> arrayList, int position, int selectedGroupID, Boolean isResetListView) {
		this.activity = activity;
		this.arrayList = arrayList;
		this.position = position;
		this.selectedGroupID = selectedGroupID;
		this.isResetListView = isResetListView;
	}

	public void onClick(DialogInterface dialog, int id) {
		ExchangeGroupManager exchangeGroupManager = new ExchangeGroupManager(activity);
		// Removes the group row first, then every membership row that carries the same group ID.
		exchangeGroupManager.deleteGroup(selectedGroupID);
		new ExchangeGroupDetailManager(activity).deleteGroupAllMember(selectedGroupID);

		// True when the group was picked from a list, which is refreshed in place at the given
		// position. False runs the activity's back action instead.
		if (isResetListView) {
			exchangeGroupManager.resetListView(arrayList, position);
		} else {
			activity.onBackPressed();
		}

		Toast.makeText(activity, "Delete Group.", Toast.LENGTH_SHORT).show();
	}
}
