/*
 * Dialog confirm handler that opens AddGroupActivity with the selected contact's work ID attached
 * as an extra, then plays a top-bottom slide-in animation.
 */
package com.zenrito.pegacontact.listener;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.zenrito.pegacontact.activity.AddGroupActivity;
import com.zenrito.pegacontact.constant.AdapterConstant;
import com.zenrito.pegacontact.manager.SlideTopBottomManager;

public class ConfirmDialogGoToAddGroupClickListener implements DialogInterface.OnClickListener {
	private Activity activity;
	private String workID;

	public ConfirmDialogGoToAddGroupClickListener(Activity activity, String workID) {
		this.activity = activity;
		this.workID = workID;
	}

	public void onClick(DialogInterface dialog, int id) {
		Intent intent = new Intent();
		intent.setClass(activity, AddGroupActivity.class);
		// Uses the same AdapterConstant work ID key that the list maps use for their entries.
		intent.putExtra(AdapterConstant.getAdapterContactWorkID(), workID);
		activity.startActivity(intent);
		new SlideTopBottomManager().setSlideInAnimation(activity);
	}
}
