/*
 * Tests, under Robolectric, how UserProfileManager filters the stored contacts by keyword and how
 * hiding a contact takes it out of its lists. Before each test, storeContacts stores three
 * contacts and then builds a fresh manager on a new activity. Each test then queries only that
 * manager.
 */
package com.zenrito.pegacontact.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zenrito.pegacontact.AppTestSupport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The keyword and visibility rules of the contact queries that J3, J6 and J12 list from. */
@RunWith(RobolectricTestRunner.class)
public class ContactQueriesTest {
    private UserProfileManager profiles;

    @Before
    public void storeContacts() {
        // Only T1001 has a value in the last field, so the digits-only keyword 7312 can reach only
        // T1001. The departments MIS and MIS-BPM both contain "mis".
        AppTestSupport.store(AppTestSupport.contact("T1001", "alice_chen", "Alice Chen", "MIS", "12345", "873123456"),
                AppTestSupport.contact("T1002", "bob_wu", "Bob Wu", "MIS-BPM", "12350", ""),
                AppTestSupport.contact("T1004", "dhx01", "David Ho", "Finance", "13001", ""));
        profiles = new UserProfileManager(Robolectric.setupActivity(Activity.class));
    }

    @Test
    public void aKeywordMatchesTheLoginIdStartOrNameExtensionMvpnOrDepartmentAnywhere() {
        assertEquals(Arrays.asList("T1001"), profiles.getWorkIDList("ali"));
        assertEquals(Arrays.asList("T1002"), profiles.getWorkIDList("wu"));
        assertEquals(Arrays.asList("T1004"), profiles.getWorkIDList("3001"));
        assertEquals(Arrays.asList("T1001"), profiles.getWorkIDList("7312"));
        assertEquals(Arrays.asList("T1001", "T1002"), profiles.getWorkIDList("mis"));
        // dhx finds T1004 because the login ID dhx01 starts with it, while x01 lies inside that
        // login ID and gives an empty list, so login IDs match only at their start.
        assertEquals(Arrays.asList("T1004"), profiles.getWorkIDList("dhx"));
        assertEquals(Collections.emptyList(), profiles.getWorkIDList("x01"));
        // The uppercase DHX still finds T1004, so matching ignores case, and the list passed in
        // next removes T1001 from the two "mis" hits.
        assertEquals(Arrays.asList("T1004"), profiles.getWorkIDListWithoutChooseUser("DHX", new ArrayList<>()));
        assertEquals(Arrays.asList("T1002"), profiles.getWorkIDListWithoutChooseUser("mis", new ArrayList<>(Arrays.asList("T1001"))));
        // An empty keyword returns all three stored contacts.
        assertEquals(3, profiles.getWorkIDList("").size());
    }

    @Test
    public void hiddenContactsLeaveEveryListUntilFavoritedOrUpdated() {
        // T1002 is made a favorite before it is hidden, so the checks below show that hiding also
        // drops its favorite state.
        profiles.addToFavorite("T1002");
        profiles.setContactInvisible("T1002");

        assertEquals(Arrays.asList("T1001", "T1004"), profiles.getWorkIDList());
        assertEquals(Collections.emptyList(), profiles.getWorkIDList("bob"));
        assertTrue(profiles.getFavoriteUserProfileList().isEmpty());
        assertFalse(profiles.isFavorite("T1002"));
        // A hidden contact counts as not found while isExist still reports it.
        assertTrue(profiles.isNotFound("T1002") && profiles.isExist("T1002"));

        // Making the hidden contact a favorite again makes it found and listed as a favorite.
        profiles.addToFavorite("T1002");
        assertTrue(profiles.isFound("T1002"));
        assertEquals("T1002", profiles.getFavoriteUserProfileList().get(0).getWorkId());
        // Inserting the hidden T1004 again restores it, which brings the count back to three.
        profiles.setContactInvisible("T1004");
        profiles.insert(profiles.getUserProfileByWorkID("T1004"));
        assertEquals(3, profiles.getContactUserProfileCount());
    }
}
