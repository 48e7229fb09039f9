/*
 * Dialog confirm handler that places a call by passing the phone number given at construction to
 * CallDialogManager's intentCall.
 */
package com.zenrito.pegacontact.listener;

import android.app.Activity;
import android.content.DialogInterface;

import com.zenrito.pegacontact.manager.CallDialogManager;

public class ConfirmDialogCallContactClickListener implements DialogInterface.OnClickListener {
	private Activity activity;
	private String phoneNumber;

	public ConfirmDialogCallContactClickListener(Activity activity, String phoneNumber) {
		this.activity = activity;
		this.phoneNumber = phoneNumber;
	}

	public void onClick(DialogInterface dialog, int id) {
		// The button index is ignored, so a click on any button it is attached to makes the call.
		new CallDialogManager(activity).intentCall(phoneNumber);
	}
}
