/*
 * Shared base for contact-detail screens: it sets the layout, lets the subclass fill the details,
 * and offers menu actions that subclasses call and hand back to the framework. The contact is
 * identified by the work ID extra of the starting intent, which the favorite, group and sync
 * actions all use.
 */
package com.zenrito.pegacontact.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.zenrito.pegacontact.R;
import com.zenrito.pegacontact.constant.AdapterConstant;
import com.zenrito.pegacontact.handler.MultipleChoiceAlertDialogHandler;
import com.zenrito.pegacontact.handler.ProgressDialogHandler;
import com.zenrito.pegacontact.manager.ContactDetailManager;
import com.zenrito.pegacontact.manager.SlideLeftRightManager;
import com.zenrito.pegacontact.manager.SyncDataManager;
import com.zenrito.pegacontact.manager.UserProfileManager;
import com.zenrito.pegacontact.model.ContactDetail;

public abstract class BaseContactDetailActivity extends FragmentActivity {
    protected abstract void setContactDetail();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_detail);
        setTitle("BACK");
        // Must follow setContentView, as subclasses fill views of this layout.
        setContactDetail();
        initialProgressDialog();
    }

    private void initialProgressDialog() {
        // The handler is fetched early for this activity; the result is not kept here, and later
        // callers fetch it again through getProgressDialogHandler.
        getProgressDialogHandler();
    }

    protected ProgressDialogHandler getProgressDialogHandler() {
        return ProgressDialogHandler.getInstance(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        new SlideLeftRightManager().setSlideOutAnimation(this);
    }

    protected void setContactDetail(ContactDetail contactDetail) {
        new ContactDetailManager().setContactDetail(this, contactDetail);
    }

    protected String getIntnetExtaWorkID() {
        return getIntent().getStringExtra(AdapterConstant.getAdapterContactWorkID());
    }

    protected String getIntnetExtaLoginID() {
        return getIntent().getStringExtra(AdapterConstant.getAdapterContactLoginID());
    }

    protected MenuItem executeFavorite(MenuItem item) {
        // The item's checked state stands for the current favorite status: a checked item is
        // removed and unchecked, an unchecked one is added and checked, with the icon and toast
        // changed to match.
        if (item.isChecked()) {
            new UserProfileManager(this).deleteFromFavorite(getIntnetExtaWorkID());
            item.setIcon(R.drawable.ic_action_not_important_light);
            Toast.makeText(this, "Delete from Favorite.", Toast.LENGTH_SHORT).show();
            item.setChecked(false);
        } else {
            new UserProfileManager(this).addToFavorite(getIntnetExtaWorkID());
            item.setIcon(R.drawable.ic_action_important);
            Toast.makeText(this, "Add to Favorite.", Toast.LENGTH_SHORT).show();
            item.setChecked(true);
        }
        return item;
    }

    protected MenuItem executeGroup(MenuItem item) {
        // Each call builds a new handler, and the dialog gets this contact's work ID.
        MultipleChoiceAlertDialogHandler multipleChoiceAlertDialogHandler = new MultipleChoiceAlertDialogHandler(this);
        multipleChoiceAlertDialogHandler.showChooseGroupAlertDialog(getIntnetExtaWorkID());
        return item;
    }

    protected MenuItem executeSync(MenuItem item) {
        // Sync is scoped to this contact's work ID, and the item is returned unchanged.
        SyncDataManager syncDataManager = new SyncDataManager(this);
        syncDataManager.syncByWorkID(getIntnetExtaWorkID());
        return item;
    }
}
