package com.zenrito.pegacontact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.zenrito.pegacontact.activity.ContactSearchActivity;
import com.zenrito.pegacontact.activity.SearchExchangeContactDetailActivity;
import com.zenrito.pegacontact.manager.UserProfileManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J6: contact search, local and Exchange, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ContactSearchTest {

    @Test
    public void searchListsLocalAndOtherExchangeMatchesThatOpenAddAndCall() {
        AppTestSupport.service();
        AppTestSupport.storeCredential("PEGA", "alice_chen", "Alice#2026");
        ContactSearchActivity activity = Robolectric.buildActivity(ContactSearchActivity.class).setup().get();
        // Alice is stored only after the activity starts, yet the query still finds her, so the
        // local search reads storage when the query runs.
        AppTestSupport.store(AppTestSupport.contact("T1001", "alice_chen", "Alice Chen", "MIS", "12345", ""));
        SearchView searchView = activity.findViewById(R.id.action_search);
        assertEquals(1, AppTestSupport.preparedTwice(activity).size());

        // The query is set without submitting, so the results follow the text change alone.
        searchView.setQuery("MIS", false);
        ListView local = activity.findViewById(R.id.listview_search_local_user);
        ListView exchange = activity.findViewById(R.id.listview_search_exchange_user);
        // The Exchange list's adapter may not exist yet, so the wait checks for null before
        // counting rows; the local list is asserted only afterwards.
        AppTestSupport.waitUntil("the Exchange results", () -> exchange.getAdapter() != null && exchange.getAdapter().getCount() > 0);

        assertEquals(1, local.getAdapter().getCount());
        assertEquals("Alice Chen", AppTestSupport.rowText(local, 0, R.id.listitem_contact_search_display_name));
        assertEquals(1, exchange.getAdapter().getCount());
        assertEquals("Bob Wu", AppTestSupport.rowText(exchange, 0, R.id.listitem_contact_search_display_name));

        // the Exchange result's call button fetches its numbers first
        exchange.getAdapter().getView(0, null, exchange).findViewById(R.id.listitem_contact_search_call_contact).performClick();
        // 512350 is the encoded form of Bob Wu's extension 12350, the same number the detail test
        // dials.
        AppTestSupport.waitUntil("the call confirmation", () -> "Call 512350 ?".equals(AppTestSupport.latestDialogMessage()));

        searchView.setQuery("Bob", false);
        // "Bob" has no local match, and the empty local list collapses to a height of 0.
        AppTestSupport.waitUntil("no local match", () -> local.getAdapter().getCount() == 0);
        assertEquals(0, local.getLayoutParams().height);
        // The Exchange list is refilled for the new query, so the test waits for it again.
        AppTestSupport.waitUntil("the Exchange result", () -> exchange.getAdapter() != null && exchange.getAdapter().getCount() > 0);

        AppTestSupport.clickRow(exchange, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchExchangeContactDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Robolectric only records the started intent, so the test builds the detail activity from
        // that intent itself.
        SearchExchangeContactDetailActivity detailActivity =
                Robolectric.buildActivity(SearchExchangeContactDetailActivity.class, detail).setup().get();
        TextView name = detailActivity.findViewById(R.id.item_contact_detail_displayname);
        // The detail screen fills in after its fetch returns, so the test waits for the name
        // before reading the department.
        AppTestSupport.waitUntil("the Exchange detail", () -> "Bob Wu".equals(name.getText().toString()));
        assertEquals("MIS-BPM", ((TextView) detailActivity.findViewById(R.id.item_contact_detail_departmentname)).getText().toString());

        // Menu item 0 adds the contact: the toast appears at once, but the stored profile arrives
        // later, so the next check waits for it.
        shadowOf(detailActivity).clickMenuItem(0);
        assertTrue(ShadowToast.showedToast("Add Successful."));
        UserProfileManager profiles = new UserProfileManager(activity);
        AppTestSupport.waitUntil("Bob to be stored", () -> profiles.isFound("T1002"));
        // The stored profile keeps the manager name fetched from Exchange, Alice Chen.
        assertEquals("Alice Chen", profiles.getUserProfileByWorkID("T1002").getManagerName());
    }
}
