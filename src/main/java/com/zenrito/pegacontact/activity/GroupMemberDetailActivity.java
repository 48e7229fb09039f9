/*
 * Shows the detail screen for one group member, looked up by the work ID carried in the intent,
 * and builds its action bar on each menu preparation. The menu is cleared and refilled with three
 * items (favorite, sync, add to group), and onOptionsItemSelected routes their ids to the
 * executeFavorite, executeGroup and executeSync handlers from BaseContactDetailActivity. Every
 * call to getContactDetail runs a fresh ContactDetailManager lookup, so the favorite icon and
 * checked state follow the stored data at the time the menu is prepared.
 */
package com.zenrito.pegacontact.activity;

import android.view.Menu;
import android.view.MenuItem;

import com.zenrito.pegacontact.R;
import com.zenrito.pegacontact.manager.ContactDetailManager;
import com.zenrito.pegacontact.manager.SlideLeftRightManager;
import com.zenrito.pegacontact.model.ContactDetail;

public class GroupMemberDetailActivity extends BaseContactDetailActivity {

	/**
	 * Plain item ids compared in onOptionsItemSelected; they must stay distinct from each other.
	 */
	private int ADD_FAVORITE_MENU_ITEM_ID = 0;
	private int SYNC_CONTACT_MENU_ITEM_ID = 1;
	private int ADD_GROUP_MENU_ITEM_ID = 2;

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The menu is cleared before items are added, so repeated preparations do not stack
		// duplicate items.
		menu.clear();
		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setIcon(R.drawable.ic_action_back);
		return super.onPrepareOptionsMenu(getMenuItem(menu));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The home button only triggers the slide-out animation and returns true, so the base
		// class never sees this item.
		case android.R.id.home:
			SlideLeftRightManager slideLeftRightManager = new SlideLeftRightManager();
			slideLeftRightManager.setSlideOutAnimation(this);
			return true;
		default: {
			if (item.getItemId() == ADD_FAVORITE_MENU_ITEM_ID) {
				return super.onOptionsItemSelected(executeFavorite(item));
			} else if (item.getItemId() == ADD_GROUP_MENU_ITEM_ID) {
				return super.onOptionsItemSelected(executeGroup(item));

			} else {
				// Any id that is neither 0 nor 2 lands here, so sync is the fallback for unknown
				// items.
				return super.onOptionsItemSelected(executeSync(item));

			}
		}
		}
	}

	private Menu getMenuItem(Menu menu) {
		MenuItem addFavorite = menu.add(0, ADD_FAVORITE_MENU_ITEM_ID, 0,
				"Add contact to favorite");
		// The icon and checked state each trigger their own lookup, so both reflect the favorite
		// flag as currently stored.
		addFavorite.setIcon(getActionBarFavoriteIcon());
		addFavorite.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		addFavorite.setChecked(getContactDetail().getIsFavorite());

		MenuItem syncContact = menu.add(0, SYNC_CONTACT_MENU_ITEM_ID, 0,
				"Sync contact");
		syncContact.setIcon(R.drawable.ic_action_refresh_light);
		syncContact.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		syncContact.setChecked(false);

		MenuItem addGroup = menu.add(0, ADD_GROUP_MENU_ITEM_ID, 0,
				"Add contact to group");
		addGroup.setIcon(R.drawable.ic_action_add_group_light);
		addGroup.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		addGroup.setChecked(false);
		return menu;
	}

	/**
	 * A new manager is created and queried on every call; nothing is cached between calls.
	 */
	protected ContactDetail getContactDetail() {
		ContactDetailManager manager = new ContactDetailManager();
		return manager
				.getContactDetailByWorkID(this, getIntnetExtaWorkID());
	}

	private int getActionBarFavoriteIcon() {
		boolean isFavorite = getContactDetail().getIsFavorite();
		// The icon defaults to the not-important drawable and switches only when the contact is a
		// favorite.
		int resources = R.drawable.ic_action_not_important_light;
		if (isFavorite) {
			resources = R.drawable.ic_action_important;
		}
		return resources;
	}

	/**
	 * The base class calls this hook; it passes the locally looked-up detail to
	 * setContactDetail(ContactDetail).
	 */
	@Override
	protected void setContactDetail() {
		setContactDetail(getContactDetail());
	}
}
