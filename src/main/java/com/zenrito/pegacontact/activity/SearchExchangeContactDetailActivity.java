/*
 * Shows an Exchange contact fetched over the network by the work ID in the intent, and offers one
 * action, "Add contact", which stores that contact through SearchExchangeContactDetailManager.
 * When the device is connected, a background thread downloads the JSON. The parsing and layout are
 * then posted to the UI thread, and the loading dialog is cancelled in a finally block. When
 * offline, a toast is shown and the main activity is started instead. Back and home both go
 * through onBackPressed. That method additionally opens the main activity and finishes this one
 * when the intent says the caller was ContactDetailActivity.
 */
package com.zenrito.pegacontact.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.zenrito.pegacontact.R;
import com.zenrito.pegacontact.fragment.MainFragmentActivity;
import com.zenrito.pegacontact.manager.CheckServiceManager;
import com.zenrito.pegacontact.manager.ContactDetailManager;
import com.zenrito.pegacontact.manager.SearchExchangeContactDetailManager;
import com.zenrito.pegacontact.manager.SlideLeftRightManager;
import com.zenrito.pegacontact.model.ContactDetail;
import com.zenrito.pegacontact.model.UserProfile;

public class SearchExchangeContactDetailActivity extends
		BaseContactDetailActivity {
	/**
	 * Only this one item is added, so every non-home selection is treated as add-contact.
	 */
	private int ADD_CONTACT_MENU_ITEM_ID = 0;

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		menu.clear();
		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setIcon(R.drawable.ic_action_back);
		return super.onPrepareOptionsMenu(getMenuItem(menu));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Home reuses onBackPressed so the calling-activity check applies to both exits.
			onBackPressed();
			return true;
		default: {
			return super.onOptionsItemSelected(executeAddContact(item));
		}
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The check compares against the fully qualified class name, ignoring case. A missing
		// extra yields "", which never matches, so only the plain back runs.
		if (getCallingActivityName().equalsIgnoreCase(
				ContactDetailActivity.class.getName())) {

			Intent intent = new Intent(this, MainFragmentActivity.class);
			startActivity(intent);
			finish();
		}
	}

	private String getCallingActivityName() {
		Bundle bundle = getIntent().getExtras();
		// The extra is read twice, once to test for null and once to return it.
		if (bundle != null && bundle.getString("CallingActivity") != null) {
			return bundle.getString("CallingActivity");
		} else {
			return "";
		}
	}

	private Menu getMenuItem(Menu menu) {
		MenuItem addContact = menu.add(0, ADD_CONTACT_MENU_ITEM_ID, 0,
				"Add contact");
		addContact.setIcon(R.drawable.ic_action_add_person_light);
		addContact.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		addContact.setChecked(false);
		return menu;
	}

	private MenuItem executeAddContact(MenuItem item) {
		SearchExchangeContactDetailManager manager = new SearchExchangeContactDetailManager();
		manager.addContactByWorkID(this, getIntnetExtaWorkID());
		// The success toast appears whenever addContactByWorkID returns without throwing; no
		// result is checked.
		Toast.makeText(this, "Add Successful.", Toast.LENGTH_SHORT).show();
		return item;
	}

	@Override
	protected void setContactDetail() {

		if (new CheckServiceManager(this).isConnectedNetwork()) {
			getProgressDialogHandler().showLoadingDialog();
			final SearchExchangeContactDetailManager manager = new SearchExchangeContactDetailManager();
			// The ID is read on the UI thread before the worker starts, and the values are final
			// so the anonymous classes can capture them.
			final String workID = getIntnetExtaWorkID();
			new Thread() {
				public void run() {
					try {
						String jsonString = manager.getJSONStringByWorkID(
								getActivity(), workID);
						// Only the download runs on the worker thread. Parsing with
						// getSearchContactDetail happens inside the posted runnable, so exceptions
						// from parsing are not caught by the catch below.
						getActivity().runOnUiThread(new Runnable() {
							public void run() {
								setContactDetailLayout(manager
										.getSearchContactDetail(jsonString));
							}
						});
					} catch (Exception e) {
						manager.showFailToast(getActivity());
					} finally {
						// Runs once the layout work has been posted, so the dialog can close
						// before the detail is drawn.
						getProgressDialogHandler().cancelLoadingDialog();
					}
				}
			}.start();
		} else {
			// When offline, the main activity is started with a slide-in animation, and this
			// activity is not finished here.
			Toast.makeText(this, R.string.network_unavailable,
					Toast.LENGTH_SHORT).show();
			Intent intent = new Intent();
			intent.setClass(this, MainFragmentActivity.class);
			startActivity(intent);
			SlideLeftRightManager slideLeftRightManager = new SlideLeftRightManager();
			slideLeftRightManager.setSlideInAnimation(this);
		}

	}

	/**
	 * Turns the profile into a ContactDetail and passes it to the base setContactDetail. The whole
	 * step is posted to the UI thread, where runOnUiThread runs it at once when already there.
	 */
	public void setContactDetailLayout(final UserProfile userProfile) {
		getActivity().runOnUiThread(new Runnable() {
			public void run() {
				ContactDetailManager manager = new ContactDetailManager();
				ContactDetail contactDetail = manager
						.getContactDetailByUserProfile(userProfile);
				setContactDetail(contactDetail);
			}
		});
	}

	public FragmentActivity getActivity() {
		return this;
	}
}
