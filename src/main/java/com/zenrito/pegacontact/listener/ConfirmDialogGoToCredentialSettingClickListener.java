/*
 * Dialog confirm handler that opens CredentialSettingActivity, with no extras, and then applies
 * the left-right slide-in animation through SlideLeftRightManager.
 */
package com.zenrito.pegacontact.listener;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.zenrito.pegacontact.activity.CredentialSettingActivity;
import com.zenrito.pegacontact.manager.SlideLeftRightManager;

public class ConfirmDialogGoToCredentialSettingClickListener implements DialogInterface.OnClickListener {
	private Activity activity;

	public ConfirmDialogGoToCredentialSettingClickListener(Activity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int id) {
		Intent intent = new Intent();
		intent.setClass(activity, CredentialSettingActivity.class);
		activity.startActivity(intent);
		new SlideLeftRightManager().setSlideInAnimation(activity);
	}
}
