/*
 * Dialog handler that starts a caller-data download on the positive button and cancels the dialog
 * on the negative one. It registers itself as the task's delegate, so when the CallerAsyncTask
 * finishes, OnTaskCompleted rebuilds the More list view whether or not any results were found.
 */
package com.zenrito.pegacontact.listener;

import android.app.Activity;
import android.content.DialogInterface;

import com.zenrito.pegacontact.async_task.CallerAsyncTask;
import com.zenrito.pegacontact.manager.MoreManager;
import com.zenrito.pegacontact.response.OnTaskCompleted;

public class ConfirmDialogDownloadCallerDataClickListener implements DialogInterface.OnClickListener,
		OnTaskCompleted {
	private Activity activity;

	public ConfirmDialogDownloadCallerDataClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Any other button, such as neutral, falls through and does nothing.
		switch (which) {

		case DialogInterface.BUTTON_POSITIVE:
			getCallerData();
			break;

		case DialogInterface.BUTTON_NEGATIVE:
			dialog.cancel();
			break;
		}
	}

	private void getCallerData() {
		CallerAsyncTask callerAsyncTask = new CallerAsyncTask(activity);
		// The delegate must be set before execute, so that the task's completion reaches
		// OnTaskCompleted.
		callerAsyncTask.delegate = this;
		callerAsyncTask.execute();
	}

	@Override
	public void OnTaskCompleted(Boolean isResultExist) {
		new MoreManager(activity).setMoreListView();
	}
}
