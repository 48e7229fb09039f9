/*
 * Dialog button handler whose only action is to cancel its dialog.
 */
package com.zenrito.pegacontact.listener;

import android.content.DialogInterface;

public class CancelDialogClickListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
