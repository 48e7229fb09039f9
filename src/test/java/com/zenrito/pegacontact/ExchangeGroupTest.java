/*
 * Covers directory groups. One test searches a group by name, views its members and saves it
 * together with their contacts. The other lists saved groups on the Group tab and deletes one
 * alone and another with its contacts. The first test runs the search and member screens with a
 * stored credential and polls for each asynchronous answer. The second seeds three contacts and
 * two saved groups through ExchangeGroupManager and ExchangeGroupDetailManager before launching
 * the main screen.
 */
package com.zenrito.pegacontact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.zenrito.pegacontact.activity.ExchangeGroupMemberActivity;
import com.zenrito.pegacontact.activity.GroupMemberDetailActivity;
import com.zenrito.pegacontact.activity.GroupSearchActivity;
import com.zenrito.pegacontact.activity.SearchExchangeGroupMemberActivity;
import com.zenrito.pegacontact.fragment.MainFragmentActivity;
import com.zenrito.pegacontact.manager.ExchangeGroupDetailManager;
import com.zenrito.pegacontact.manager.ExchangeGroupManager;
import com.zenrito.pegacontact.manager.SearchExchangeGroupManager;
import com.zenrito.pegacontact.manager.UserProfileManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** J11: Exchange groups. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeGroupTest {

    @Test
    public void searchAGroupSeeItsMembersAndAddItWithTheirContacts() {
        AppTestSupport.service();
        AppTestSupport.storeCredential("PEGA", "alice_chen", "Alice#2026");
        GroupSearchActivity search = Robolectric.buildActivity(GroupSearchActivity.class).setup().get();
        ListView groups = search.findViewById(R.id.listview_search_exchange_group);

        ((SearchView) search.findViewById(R.id.action_search)).setQuery("bpm", false);
        // The adapter is null until the first answer arrives, so the wait checks for it before
        // counting rows.
        AppTestSupport.waitUntil("the group search", () -> groups.getAdapter() != null && groups.getAdapter().getCount() > 0);
        assertEquals(1, groups.getAdapter().getCount());
        assertEquals("BPM Service", AppTestSupport.rowText(groups, 0, android.R.id.text1));
        // Parses a one-group reply directly, checking that the group name comes from the NAME
        // attribute.
        assertEquals("BPM Service", new SearchExchangeGroupManager()
                .getSearchGroupListByXml("<GROUPS><GROUP NAME=\"BPM Service\"></GROUP></GROUPS>").get(0).getGroupName());

        AppTestSupport.clickRow(groups, 0);
        Intent open = shadowOf(search).getNextStartedActivity();
        // Only create() has run here, before start and resume, so the menu is checked before any
        // member list exists.
        ActivityController<SearchExchangeGroupMemberActivity> opening =
                Robolectric.buildActivity(SearchExchangeGroupMemberActivity.class, open).create();
        // the add item waits for the members, so a save can't store the group empty
        assertFalse(AppTestSupport.preparedTwice(opening.get()).findItem(0).isVisible());
        // Completing the lifecycle loads the members. The test waits for two rows, after which the
        // add item must be visible.
        SearchExchangeGroupMemberActivity members = opening.start().resume().visible().get();
        ListView memberList = members.findViewById(R.id.listview_exchange_group_member);
        AppTestSupport.waitUntil("the members", () -> memberList.getAdapter() != null && memberList.getAdapter().getCount() == 2);
        assertEquals("Bob Wu", AppTestSupport.rowText(memberList, 1, android.R.id.text1));
        assertTrue(AppTestSupport.preparedTwice(members).findItem(0).isVisible());

        // Saving stores the group with two member links and shows a toast, and the members'
        // contacts are stored as well. The group and the contacts are each polled for separately.
        shadowOf(members).clickMenuItem(0);
        ExchangeGroupManager saved = new ExchangeGroupManager(members);
        AppTestSupport.waitUntil("the group to be saved", () -> saved.isExistByGroupName("BPM Service"));
        assertEquals(2, new ExchangeGroupDetailManager(members).getGroupMemberCountByGroupID(saved.getGroupId("BPM Service")));
        assertTrue(ShadowToast.showedToast(members.getString(R.string.save_outlook_group)));
        UserProfileManager profiles = new UserProfileManager(members);
        AppTestSupport.waitUntil("the members' contacts", () -> profiles.isFound("T1001") && profiles.isFound("T1002"));
    }

    @Test
    public void savedGroupsListTheirMembersAndDeleteAloneOrWithContacts() {
        AppTestSupport.store(AppTestSupport.contact("T1001", "alice_chen", "Alice Chen", "MIS", "12345", ""),
                AppTestSupport.contact("T1002", "bob_wu", "Bob Wu", "MIS-BPM", "12350", ""),
                AppTestSupport.contact("T1005", "grace_yu", "Grace Yu", "Finance", "13002", ""));
        MainFragmentActivity host = AppTestSupport.launchSignedIn();
        ExchangeGroupManager saved = new ExchangeGroupManager(host);
        ExchangeGroupDetailManager details = new ExchangeGroupDetailManager(host);
        // Each group's ID is read back by name to attach members: BPM Service gets T1001 and
        // T1002, and Finance Team gets T1005.
        saved.insert("BPM Service");
        details.insert(saved.getGroupId("BPM Service"), "T1001");
        details.insert(saved.getGroupId("BPM Service"), "T1002");
        saved.insert("Finance Team");
        details.insert(saved.getGroupId("Finance Team"), "T1005");
        // A second launch gives a main screen that reads the groups stored above.
        MainFragmentActivity activity = AppTestSupport.launchSignedIn();
        AppTestSupport.selectTab(activity, 1);
        ListView groups = activity.findViewById(R.id.listview_exchange_group);
        UserProfileManager profiles = new UserProfileManager(activity);

        assertEquals("BPM Service", AppTestSupport.rowText(groups, 0, android.R.id.text1));
        assertEquals("Finance Team", AppTestSupport.rowText(groups, 1, android.R.id.text1));
        AppTestSupport.clickRow(groups, 0);
        ExchangeGroupMemberActivity members = Robolectric.buildActivity(ExchangeGroupMemberActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("BPM Service", ((TextView) members.findViewById(R.id.textview_exchange_group_name)).getText().toString());
        ListView memberList = members.findViewById(R.id.listview_exchange_group_member);
        assertEquals("Bob Wu", AppTestSupport.rowText(memberList, 1, R.id.listitem_displayname));
        // Row 1 is T1002, whose contact is stored, so tapping it opens the local member detail.
        AppTestSupport.clickRow(memberList, 1);
        assertEquals(GroupMemberDetailActivity.class.getName(),
                shadowOf(members).getNextStartedActivity().getComponent().getClassName());

        // Menu item 0 of the member screen deletes the group only. After confirming, BPM Service
        // is gone, T1002 keeps its profile, and the screen finishes.
        shadowOf(members).clickMenuItem(0);
        AppTestSupport.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertFalse(saved.isExistByGroupName("BPM Service"));
        assertTrue(profiles.isFound("T1002"));
        assertTrue(members.isFinishing());

        // The long-click passes a null view for position 1, which is Finance Team. Item 1 of its
        // menu deletes the group with its contacts, removing T1005's profile and that row.
        groups.getOnItemLongClickListener().onItemLongClick(groups, null, 1, 1);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        AppTestSupport.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertFalse(saved.isExistByGroupName("Finance Team"));
        assertTrue(profiles.isNotFound("T1005"));
        assertEquals(1, groups.getAdapter().getCount());
    }
}
