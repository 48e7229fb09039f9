/*
 * Base click handler for call buttons. A click asks the subclass for the number through
 * getPhoneNumber and passes it to a CallDialogManager built on the activity.
 */
package com.zenrito.pegacontact.listener;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.zenrito.pegacontact.manager.CallDialogManager;
import com.zenrito.pegacontact.model.ContactDetailViewHolder;

import java.util.ArrayList;
import java.util.Map;

public abstract class BaseContactDetailCallButtonClickListener implements View.OnClickListener {
	protected Activity activity;
	protected Context context;
	protected ArrayList<Map<String, Object>> arrayList;
	protected int position;
	protected ContactDetailViewHolder viewHolder;

	@Override
	public void onClick(View v) {
		// The activity field must be set by the subclass before any click, because the manager is
		// built from it.
		new CallDialogManager(activity).call(this.getPhoneNumber());
	}

	protected abstract String getPhoneNumber();
}
