/*
 * Robolectric tests of ContactDetailActivity for contacts stored through AppTestSupport. One test
 * walks through the sections, the favorite toggle, group editing and deletion. One checks that a
 * recycled deputy row without a number dials nobody. One checks that a work ID that was never
 * stored forwards to the Exchange detail screen. chooseMenuItem drives the menu by preparing a
 * fresh RoboMenu and then selecting an item by ID.
 */
package com.zenrito.pegacontact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrito.pegacontact.activity.ContactDetailActivity;
import com.zenrito.pegacontact.activity.SearchExchangeContactDetailActivity;
import com.zenrito.pegacontact.constant.AdapterConstant;
import com.zenrito.pegacontact.manager.GroupCustomizeDetailManager;
import com.zenrito.pegacontact.manager.GroupCustomizeManager;
import com.zenrito.pegacontact.manager.UserProfileManager;
import com.zenrito.pegacontact.model.UserProfile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

/** J4: the contact detail screen of a stored contact. */
@RunWith(RobolectricTestRunner.class)
public class ContactDetailTest {

    /** Selects a menu item as the action bar does: the menu is prepared, then the item chosen. */
    private static void chooseMenuItem(ContactDetailActivity activity, int id) {
        // A RoboMenu starts empty, so findItem can only find items the prepare pass added;
        // skipping the prepare would pass null to onOptionsItemSelected.
        Menu menu = new RoboMenu(activity);
        activity.onPrepareOptionsMenu(menu);
        activity.onOptionsItemSelected(menu.findItem(id));
    }

    @Test
    public void sectionsFavoriteToggleEditGroupsAndDelete() {
        // Two extensions plus a mobile number give three phone rows.
        UserProfile alice = AppTestSupport.contact("T1001", "alice_chen", "Alice Chen", "MIS", "12345;12346", "873123456");
        alice.setLocation("Taipei HQ 5F");
        alice.setManagerName("Carol Lin");
        alice.setManagerExtension("12300");
        // Deputy names and extensions are comma-separated and paired by position: the name at
        // index 1, "David Ho", goes with the extension at index 1, "13001".
        alice.setDeputyName("Bob Wu,David Ho");
        alice.setDeputyExtension("12350,13001");
        AppTestSupport.store(alice);
        ContactDetailActivity activity = AppTestSupport.openContactDetail("T1001");

        assertEquals("Alice Chen", ((TextView) activity.findViewById(R.id.item_contact_detail_displayname)).getText().toString());
        ListView phones = activity.findViewById(R.id.listview_phone);
        assertEquals(3, phones.getAdapter().getCount());
        assertEquals("12346", AppTestSupport.rowText(phones, 1, R.id.listitem_title));
        // The third phone row is the mobile entry, marked by the subtitle "MVPN".
        assertEquals("MVPN", AppTestSupport.rowText(phones, 2, R.id.listitem_subTitle));
        assertEquals("Taipei HQ 5F", AppTestSupport.rowText(activity.findViewById(R.id.listview_location), 0, R.id.listitem_title));
        assertEquals("12300", AppTestSupport.rowText(activity.findViewById(R.id.listview_manager), 0, R.id.listitem_subTitle));
        ListView deputies = activity.findViewById(R.id.listview_deputy);
        assertEquals("David Ho", AppTestSupport.rowText(deputies, 1, R.id.listitem_title));
        assertEquals("13001", AppTestSupport.rowText(deputies, 1, R.id.listitem_subTitle));

        // Four items after two prepare passes shows that a repeated prepare does not add the items
        // a second time.
        assertEquals(4, AppTestSupport.preparedTwice(activity).size());
        UserProfileManager profiles = new UserProfileManager(activity);
        // Menu item 0 toggles the favorite flag, so selecting it twice returns the contact to
        // not-favorite.
        chooseMenuItem(activity, 0);
        assertTrue(profiles.isFavorite("T1001"));
        chooseMenuItem(activity, 0);
        assertFalse(profiles.isFavorite("T1001"));

        GroupCustomizeManager groups = new GroupCustomizeManager(activity);
        // The group is created before the edit dialog opens, so the dialog's first row is Team A.
        groups.insert("Team A");
        chooseMenuItem(activity, 2);
        ShadowAlertDialog editGroups = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Edit Contact's Group", editGroups.getTitle().toString());
        // Checking row 0 and confirming stores Team A's group ID against work ID T1001.
        editGroups.clickOnItem(0);
        AppTestSupport.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(groups.getGroupID("Team A"),
                (int) new GroupCustomizeDetailManager(activity).getGroupIDListByGroupMemberWorkID("T1001").get(0));

        // Menu item 3 deletes the contact once the dialog is confirmed: the profile is gone, its
        // group memberships are removed, and the activity finishes.
        chooseMenuItem(activity, 3);
        AppTestSupport.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(profiles.isNotFound("T1001"));
        assertTrue(new GroupCustomizeDetailManager(activity).getGroupIDListByGroupMemberWorkID("T1001").isEmpty());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRecycledRowWithoutANumberCallsNobody() {
        UserProfile alice = AppTestSupport.contact("T1001", "alice_chen", "Alice Chen", "MIS", "12345", "");
        // Two deputy names but only one extension, so Eve's row has no number.
        alice.setDeputyName("Bob Wu,Eve Lee");
        alice.setDeputyExtension("12350");
        AppTestSupport.store(alice);
        ContactDetailActivity activity = AppTestSupport.openContactDetail("T1001");
        ListView deputies = activity.findViewById(R.id.listview_deputy);

        View bob = deputies.getAdapter().getView(0, null, deputies);
        // Bob's row view is passed back as the recycled view for Eve's row, so Eve's row reuses a
        // view that showed 12350, and the click must not dial that number.
        View eve = deputies.getAdapter().getView(1, bob, deputies);
        eve.findViewById(R.id.listitem_call).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Neither a confirmation dialog nor a call intent may appear.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aContactNotStoredOpensTheExchangeDetail() {
        // T1005 was never stored, so the detail screen starts the Exchange detail screen and
        // passes the work ID on in the same extra.
        ContactDetailActivity activity = AppTestSupport.openContactDetail("T1005");

        Intent exchange = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchExchangeContactDetailActivity.class.getName(), exchange.getComponent().getClassName());
        assertEquals("T1005", exchange.getStringExtra(AdapterConstant.getAdapterContactWorkID()));
    }
}
