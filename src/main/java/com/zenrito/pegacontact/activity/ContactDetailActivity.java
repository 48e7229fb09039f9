/*
 * Shows one contact, named by the work ID extra, with a menu to favorite, sync, edit groups or
 * delete it. When the profile manager has no record of that work ID, it opens the exchange search
 * detail screen instead, passing the work ID and its own class name. Back and home both return to
 * the main screen and finish this activity.
 */
package com.zenrito.pegacontact.activity;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import com.zenrito.pegacontact.R;
import com.zenrito.pegacontact.constant.AdapterConstant;
import com.zenrito.pegacontact.fragment.MainFragmentActivity;
import com.zenrito.pegacontact.handler.ConfirmDialogHandler;
import com.zenrito.pegacontact.manager.ContactDetailManager;
import com.zenrito.pegacontact.manager.SlideLeftRightManager;
import com.zenrito.pegacontact.manager.UserProfileManager;
import com.zenrito.pegacontact.model.ContactDetail;

public class ContactDetailActivity extends BaseContactDetailActivity {
    /**
     * Menu item ids. Home is matched first, then favorite, group and delete; any other id,
     * including sync's, falls through to sync.
     */
    private int ADD_FAVORITE_MENU_ITEM_ID = 0;
    private int SYNC_CONTACT_MENU_ITEM_ID = 1;
    private int ADD_GROUP_MENU_ITEM_ID = 2;
    private int DELETE_CONTACT_MENU_ITEM_ID = 3;
    /**
     * Built with this activity at construction and shared by the menu and setContactDetail.
     */
    private UserProfileManager userProfileManager = new UserProfileManager(this);

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        getActionBar().setHomeButtonEnabled(true);
        getActionBar().setIcon(R.drawable.ic_action_back);
        return super.onPrepareOptionsMenu(getMenuItem(menu));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (item.getItemId() == this.ADD_FAVORITE_MENU_ITEM_ID) {
            return super.onOptionsItemSelected(executeFavorite(item));
        }
        if (item.getItemId() == this.ADD_GROUP_MENU_ITEM_ID) {
            return super.onOptionsItemSelected(executeGroup(item));
        }
        if (item.getItemId() == this.DELETE_CONTACT_MENU_ITEM_ID) {
            return super.onOptionsItemSelected(executeDelete(item));
        }
        return super.onOptionsItemSelected(executeSync(item));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Here super is the base class, which also plays the slide-out animation. The default back
        // handling runs first, then the main screen is started and this one finished.
        startActivity(new Intent(this, MainFragmentActivity.class));
        finish();
    }

    private Menu getMenuItem(Menu menu) {
        MenuItem favoriteMenuItem = menu.add(0, this.ADD_FAVORITE_MENU_ITEM_ID, 0, "Add contact to favorite");
        // For an unknown contact the favorite item is added bare, with no icon, placement or
        // checked state.
        if (this.userProfileManager.isFound(getIntnetExtaWorkID())) {
            favoriteMenuItem.setIcon(getActionBarFavoriteIcon());
            favoriteMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            // The checked state mirrors the stored favorite flag, which executeFavorite reads to
            // decide between adding and removing.
            favoriteMenuItem.setChecked(getContactDetail().getIsFavorite());
        }
        MenuItem syncContactMenuItem = menu.add(0, this.SYNC_CONTACT_MENU_ITEM_ID, 0, "Sync contact");
        syncContactMenuItem.setIcon(R.drawable.ic_action_refresh_light);
        syncContactMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        syncContactMenuItem.setChecked(false);
        MenuItem editGroupMenuItem = menu.add(0, this.ADD_GROUP_MENU_ITEM_ID, 0, "Edit Group");
        editGroupMenuItem.setIcon(R.drawable.ic_action_add_group_light);
        editGroupMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        editGroupMenuItem.setChecked(false);
        MenuItem deleteContactMenuItem = menu.add(0, this.DELETE_CONTACT_MENU_ITEM_ID, 0, "Delete contact");
        deleteContactMenuItem.setIcon(R.drawable.ic_action_discard_light);
        deleteContactMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        deleteContactMenuItem.setChecked(false);
        return menu;
    }

    private MenuItem executeDelete(MenuItem item) {
        ConfirmDialogHandler confirmDialogHandler = new ConfirmDialogHandler(this);
        // Nothing is deleted here; the confirm dialog is given the work ID.
        confirmDialogHandler.showMenuItemDeleteContactConfirmDialog(getIntnetExtaWorkID());
        return item;
    }

    protected ContactDetail getContactDetail() {
        ContactDetailManager contactDetailManager = new ContactDetailManager();
        // Loaded fresh on each call, so building the menu loads it twice: once for the icon and
        // once for the checked state.
        return contactDetailManager.getContactDetailByWorkID(this, getIntnetExtaWorkID());
    }

    private int getActionBarFavoriteIcon() {
        if (getContactDetail().getIsFavorite()) {
            return R.drawable.ic_action_important;
        }
        return R.drawable.ic_action_not_important_light;
    }

    @Override
    protected void setContactDetail() {
        // Unknown contacts are sent to the exchange search screen and this screen's details are
        // not filled. The CallingActivity extra carries this class name.
        if (this.userProfileManager.isNotFound(getIntnetExtaWorkID())) {
            Intent intent = new Intent();
            intent.setClass(this, SearchExchangeContactDetailActivity.class);
            intent.putExtra(AdapterConstant.getAdapterContactWorkID(), getIntnetExtaWorkID());
            intent.putExtra("CallingActivity", ContactDetailActivity.class.getName());
            startActivity(intent);
            new SlideLeftRightManager().setSlideOutAnimation(this);
            return;
        }
        setContactDetail(getContactDetail());
    }
}
