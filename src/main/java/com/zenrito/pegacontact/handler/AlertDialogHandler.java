package com.zenrito.pegacontact.handler;

import android.app.Activity;
import android.app.AlertDialog;

import com.zenrito.pegacontact.R;
import com.zenrito.pegacontact.listener.CancelDialogClickListener;

/**
 * Every show call reuses the one dialog built in the constructor and overwrites its icon, title,
 * message and button, so a later call replaces the earlier content.
 */
public class AlertDialogHandler {

    protected Activity activity;

    protected AlertDialog alertDialog;

    public AlertDialogHandler(Activity activity) {
        this.activity = activity;

        this.alertDialog = new AlertDialog.Builder(this.activity).create();
    }

    /**
     * Show and get a network unavailable alert dialog.
     *
     * @return the network unavailable alert dialog
     */
    public AlertDialog showNetworkUnavailableAlertDialog() {
        return showAlertDialog(activity.getString(R.string.information),
                activity.getString(R.string.network_unavailable));
    }

    /**
     * Show and get an alert dialog.
     *
     * @param title   the alert dialog's title
     * @param message the alert dialog's message
     * @return the alert dialog
     */
    public AlertDialog showAlertDialog(final String title, final String message) {
        // runOnUiThread runs at once on the UI thread and posts otherwise, so the returned dialog
        // may not be set up or shown yet.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                alertDialog.setIcon(android.R.drawable.ic_dialog_info);
                alertDialog.setCancelable(false);
                alertDialog.setTitle(title);
                alertDialog.setMessage(message);

                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                        new CancelDialogClickListener());

                alertDialog.show();
            }
        });

        return alertDialog;
    }
}
