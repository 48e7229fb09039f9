/*
 * Shows an Exchange contact fetched by the login ID in the intent, following the same flow as the
 * work-ID screen. A loading dialog is shown, a background thread downloads the JSON, and the
 * parsed profile is posted to the UI thread. Here no connectivity check runs before the fetch. The
 * add action shows no toast, and the home button only runs the slide-out animation. A fetched
 * profile without a work ID ends the screen instead of being shown.
 */
package com.zenrito.pegacontact.activity;

import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.zenrito.pegacontact.R;
import com.zenrito.pegacontact.manager.ContactDetailManager;
import com.zenrito.pegacontact.manager.SearchExchangeContactDetailManager;
import com.zenrito.pegacontact.manager.SlideLeftRightManager;
import com.zenrito.pegacontact.model.ContactDetail;
import com.zenrito.pegacontact.model.UserProfile;

public class SearchExchangeContactDetailByLoginIDActivity extends
		BaseContactDetailActivity {
	/**
	 * Only this one item is added, so every non-home selection runs executeAddContact.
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
			// Home plays the slide-out animation and returns true without calling onBackPressed.
			SlideLeftRightManager slideLeftRightManager = new SlideLeftRightManager();
			slideLeftRightManager.setSlideOutAnimation(this);
			return true;
		default: {
			return super.onOptionsItemSelected(executeAddContact(item));
		}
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
		// The contact is added by login ID; no confirmation is shown.
		manager.addContactByLoginID(this, getIntnetExtaLoginID());
		return item;
	}

	@Override
	protected void setContactDetail() {
		// The dialog is shown and the thread started without testing the network first.
		getProgressDialogHandler().showLoadingDialog();
		final SearchExchangeContactDetailManager manager = new SearchExchangeContactDetailManager();
		// Read on the UI thread and made final so the worker and runnable can capture it.
		final String loginID = getIntnetExtaLoginID();
		new Thread() {
			public void run() {
				try {
					String jsonString = manager.getJSONStringByLoginID(
							getActivity(), loginID);
					// Parsing happens in the posted runnable, outside this try, so only download
					// failures reach the catch.
					getActivity().runOnUiThread(new Runnable() {
						public void run() {
							setContactDetailLayout(manager
									.getSearchContactDetail(jsonString));
						}
					});
				} catch (Exception e) {
					manager.showFailToast(getActivity());
				} finally {
					// Cancels the dialog after the layout work is posted, whether the download
					// succeeded or failed.
					getProgressDialogHandler().cancelLoadingDialog();
				}
			}
		}.start();
	}

	/**
	 * Called from code already running on the UI thread, where runOnUiThread runs the runnable
	 * immediately.
	 */
	public void setContactDetailLayout(final UserProfile userProfile) {
		getActivity().runOnUiThread(new Runnable() {
			public void run() {
				// A profile with no work ID is reported as having no detail profile, and the
				// screen goes back without building the detail.
				if ((userProfile.getWorkId() == null || ""
						.equals(userProfile.getWorkId()))) {
					Toast.makeText(getActivity(),
							"This contact doesn't have detail profile.",
							Toast.LENGTH_SHORT).show();
					onBackPressed();
					return;
				}
				// The profile is converted and shown only once a non-empty work ID is present.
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
