/*
 * Drives the Contact and Favorite tabs end to end. Two contacts are stored, the signed-in main
 * activity is launched, and a single test walks the rows, the favorite star, a row tap and the
 * long-press menu in that order. Every step shares one activity and one UserProfileManager, so
 * each check sees the state the earlier steps left. The delete comes last so that the row
 * positions used before it still point at the same contacts.
 */
package com.zenrito.pegacontact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.zenrito.pegacontact.activity.ContactDetailActivity;
import com.zenrito.pegacontact.constant.AdapterConstant;
import com.zenrito.pegacontact.fragment.MainFragmentActivity;
import com.zenrito.pegacontact.manager.UserProfileManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** J3: the Contact and Favorite tabs. */
@RunWith(RobolectricTestRunner.class)
public class ContactTabTest {

    /**
     * Calls the list's long-click listener directly, passing the position as the id as well. The
     * row view is built fresh from the adapter with a null convertView, so the row does not need
     * to be laid out on screen.
     */
    private static void longPress(ListView list, int position) {
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void rowsStarTapAndLongPressToDelete() {
        AppTestSupport.store(AppTestSupport.contact("T1001", "alice_chen", "Alice Chen", "MIS", "12345", ""),
                AppTestSupport.contact("T1002", "bob_wu", "Bob Wu", "MIS-BPM", "12350", ""));
        MainFragmentActivity activity = AppTestSupport.launchSignedIn();
        ListView contacts = AppTestSupport.pageView(activity, 0, R.id.listview);
        UserProfileManager profiles = new UserProfileManager(activity);

        assertEquals(2, contacts.getAdapter().getCount());
        assertEquals("Alice Chen", AppTestSupport.rowText(contacts, 0, R.id.listitem_displayname));
        assertEquals("MIS-BPM", AppTestSupport.rowText(contacts, 1, R.id.listitem_departmentname));

        // Tapping the star on row 0 (T1001) must both store the favorite flag and show the toast.
        contacts.getAdapter().getView(0, null, contacts).findViewById(R.id.listitem_favorite).performClick();
        assertTrue(profiles.isFavorite("T1001"));
        assertTrue(ShadowToast.showedToast("Add to Favorite."));
        // Tab 2 is the Favorite page, and with one starred contact it lists exactly that one row.
        AppTestSupport.selectTab(activity, 2);
        ListView favorites = AppTestSupport.pageView(activity, 2, R.id.listview);
        assertEquals(1, favorites.getAdapter().getCount());
        assertEquals("Alice Chen", AppTestSupport.rowText(favorites, 0, R.id.listitem_displayname));
        // Unstarring from the Favorite page must clear the flag and drop the row, taking the count
        // from 1 to 0 without reselecting the tab.
        favorites.getAdapter().getView(0, null, favorites).findViewById(R.id.listitem_favorite).performClick();
        assertFalse(profiles.isFavorite("T1001"));
        assertEquals(0, favorites.getAdapter().getCount());
        AppTestSupport.selectTab(activity, 0);

        // A plain tap on row 1 must start the detail screen with T1002 as the work ID extra.
        AppTestSupport.clickRow(contacts, 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContactDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("T1002", detail.getStringExtra(AdapterConstant.getAdapterContactWorkID()));

        // The long-press menu is opened twice: item 0 leads to the add-to-group prompt and item 1
        // to the delete prompt. Only the delete is confirmed, which leaves one row and one stored
        // contact.
        longPress(contacts, 1);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(activity.getString(R.string.alert_dialog_add_new_group), AppTestSupport.latestDialogMessage());
        longPress(contacts, 1);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(activity.getString(R.string.alert_dialog_delete_contact), AppTestSupport.latestDialogMessage());
        AppTestSupport.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(profiles.isNotFound("T1002"));
        assertEquals(1, contacts.getAdapter().getCount());
        assertEquals(1, profiles.getContactUserProfileCount());
    }
}
