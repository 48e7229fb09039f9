/*
 * Dialog button handler that hands control to AppVersionControlManager to send the user to the
 * upgrade page; the button index is ignored, so any button wired to it triggers the redirect.
 */
package com.zenrito.pegacontact.listener;

import android.app.Activity;
import android.content.DialogInterface;

import com.zenrito.pegacontact.manager.AppVersionControlManager;

public class ConfirmDialogUpgradeAppClickListener implements DialogInterface.OnClickListener{
    private Activity activity;

    public ConfirmDialogUpgradeAppClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new AppVersionControlManager(activity).redirectToUpgradePage();
    }
}
