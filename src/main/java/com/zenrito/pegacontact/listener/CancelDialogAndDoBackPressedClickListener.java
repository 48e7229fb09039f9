/*
 * Dialog button handler that first cancels the dialog and then runs the activity's back action.
 */
package com.zenrito.pegacontact.listener;

import android.app.Activity;
import android.content.DialogInterface;

public class CancelDialogAndDoBackPressedClickListener implements DialogInterface.OnClickListener {
	private Activity activity;

	public CancelDialogAndDoBackPressedClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		activity.onBackPressed();
	}
}
