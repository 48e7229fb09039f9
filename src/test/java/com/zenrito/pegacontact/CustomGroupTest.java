/*
 * Covers groups the user builds. It creates a group from a chosen local contact plus a user found
 * through the directory search. It checks that a blank or taken name is refused, and it opens,
 * lists and renames a group from the Group tab. It also deletes a group either alone or together
 * with its members' contacts. Helpers store two colleagues and seed groups straight through
 * GroupCustomizeManager and GroupCustomizeDetailManager, so each screen starts from known rows.
 * Screens that run a credential check are used only after that check's dialog is gone.
 */
package com.zenrito.pegacontact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.zenrito.pegacontact.activity.AddGroupActivity;
import com.zenrito.pegacontact.activity.EditGroupActivity;
import com.zenrito.pegacontact.activity.GroupCustomizeMemberActivity;
import com.zenrito.pegacontact.activity.GroupSearchActivity;
import com.zenrito.pegacontact.constant.AdapterConstant;
import com.zenrito.pegacontact.fragment.MainFragmentActivity;
import com.zenrito.pegacontact.manager.GroupCustomizeDetailManager;
import com.zenrito.pegacontact.manager.GroupCustomizeManager;
import com.zenrito.pegacontact.manager.UserProfileManager;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** J12: customized groups. */
@RunWith(RobolectricTestRunner.class)
public class CustomGroupTest {

    /**
     * Stores T1001 and T1002, the two local contacts every test here starts from.
     */
    private static void storeColleagues() {
        AppTestSupport.store(AppTestSupport.contact("T1001", "alice_chen", "Alice Chen", "MIS", "12345", ""),
                AppTestSupport.contact("T1002", "bob_wu", "Bob Wu", "MIS-BPM", "12350", ""));
    }

    /**
     * Inserts the name, then looks up the ID assigned to it by name and stores the given work IDs
     * as that group's members. With no work IDs, the member list is empty. The ID is returned by a
     * second lookup by name.
     */
    private static int storeGroup(MainFragmentActivity host, String name, String... workIds) {
        GroupCustomizeManager groups = new GroupCustomizeManager(host);
        groups.insert(name);
        new GroupCustomizeDetailManager(host).insert(groups.getGroupID(name), new ArrayList<>(Arrays.asList(workIds)));
        return groups.getGroupID(name);
    }

    /**
     * Polls until shownDialog(null) reports no dialog, which marks the end of the credential
     * check, before the test types into the screen.
     */
    private static AddGroupActivity openAddGroup() {
        AddGroupActivity activity = Robolectric.buildActivity(AddGroupActivity.class).setup().get();
        AppTestSupport.waitUntil("the credential check", () -> AppTestSupport.shownDialog(null) == null);
        return activity;
    }

    @Test
    public void addGroupWithChosenLocalContactsAndATypedExchangeUser() {
        storeColleagues();
        AppTestSupport.service();
        // A stored credential lets the add screen search the directory for users.
        AppTestSupport.storeCredential("PEGA", "alice_chen", "Alice#2026");
        AddGroupActivity activity = openAddGroup();
        ((EditText) activity.findViewById(R.id.group_name)).setText("Team A");

        // The multi-choice dialog lists local contacts. Ticking item 0 and confirming puts T1001
        // into the chosen list.
        activity.findViewById(R.id.multiple_choice_local_user).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        AppTestSupport.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        ListView chosen = activity.findViewById(R.id.listview_choose_user);
        assertEquals("Alice Chen", AppTestSupport.rowText(chosen, 0, R.id.listitem_title));

        ((EditText) activity.findViewById(R.id.group_search_user)).setText("grace");
        ListView exchange = activity.findViewById(R.id.listview_exchange_user);
        AppTestSupport.waitUntil("Exchange users", () -> exchange.getAdapter() != null && exchange.getAdapter().getCount() == 1);
        assertEquals(0, ((ListView) activity.findViewById(R.id.listview_local_user)).getAdapter().getCount());
        // Tapping the directory user puts it at row 0 of the chosen list, ahead of the local pick.
        AppTestSupport.clickRow(exchange, 0);
        assertEquals("Grace Yu", AppTestSupport.rowText(chosen, 0, R.id.listitem_title));

        // Menu item 0 saves the group, and the screen finishing marks the save as done.
        shadowOf(activity).clickMenuItem(0);
        AppTestSupport.waitUntil("the group to save", activity::isFinishing);
        GroupCustomizeManager groups = new GroupCustomizeManager(activity);
        // Both T1005 and T1001 must map to the ID of Team A. T1005's profile must also be stored
        // with its department, so adding a directory user saves its contact too.
        assertEquals(Arrays.asList(groups.getGroupID("Team A"), groups.getGroupID("Team A")), Arrays.asList(
                new GroupCustomizeDetailManager(activity).getGroupIDListByGroupMemberWorkID("T1005").get(0),
                new GroupCustomizeDetailManager(activity).getGroupIDListByGroupMemberWorkID("T1001").get(0)));
        assertEquals("Finance", new UserProfileManager(activity).getUserProfileByWorkID("T1005").getDepartmentName());
    }

    @Test
    public void aBlankOrTakenNameIsRefused() {
        storeColleagues();
        // Team A is seeded through a launched main activity before the add screen opens.
        storeGroup(AppTestSupport.launchSignedIn(), "Team A");
        AddGroupActivity activity = openAddGroup();

        assertEquals(1, AppTestSupport.preparedTwice(activity).size());
        // Saving with an empty name, and then with the taken name, must each show a toast and add
        // no group, leaving the group count at one.
        shadowOf(activity).clickMenuItem(0);
        assertEquals("Please input group name.", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.group_name)).setText("Team A");
        shadowOf(activity).clickMenuItem(0);
        assertEquals(activity.getString(R.string.same_group_name_hint), ShadowToast.getTextOfLatestToast());
        assertEquals(1, new GroupCustomizeManager(activity).getGroupIDList().size());
    }

    @Test
    public void categoryChooserMemberScreenAndEdit() {
        storeColleagues();
        int teamA = storeGroup(AppTestSupport.launchSignedIn(), "Team A", "T1001");
        MainFragmentActivity activity = AppTestSupport.launchSignedIn();
        // Tab 1 is the Group tab. Its menu item 0 opens a chooser where item 1 starts the add
        // screen and item 0 starts the group search.
        AppTestSupport.selectTab(activity, 1);

        shadowOf(activity).clickMenuItem(0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(AddGroupActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(GroupSearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        ListView groups = activity.findViewById(R.id.listview_customize_group);
        assertEquals("Team A", AppTestSupport.rowText(groups, 0, R.id.listitem_group_title));
        // The member count column shows how many work IDs the group holds, here one.
        assertEquals("1", AppTestSupport.rowText(groups, 0, R.id.listitem_member_count));
        AppTestSupport.clickRow(groups, 0);
        Intent open = shadowOf(activity).getNextStartedActivity();
        // The started intent is replayed into a real member screen so its rows can be checked.
        GroupCustomizeMemberActivity members = Robolectric.buildActivity(GroupCustomizeMemberActivity.class, open).setup().get();
        assertEquals("Alice Chen", AppTestSupport.rowText(members.findViewById(R.id.listview_chlid_department_user), 0,
                R.id.listitem_displayname));

        // Menu item 0 of the member screen starts the editor. The editor is built from that intent
        // and comes prefilled with the group's name and members.
        shadowOf(members).clickMenuItem(0);
        Intent edit = shadowOf(members).getNextStartedActivity();
        EditGroupActivity editor = Robolectric.buildActivity(EditGroupActivity.class, edit).setup().get();
        AppTestSupport.waitUntil("the credential check", () -> AppTestSupport.shownDialog(null) == null);
        EditText name = editor.findViewById(R.id.group_name);
        assertEquals("Team A", name.getText().toString());
        assertEquals("Alice Chen", AppTestSupport.rowText(editor.findViewById(R.id.listview_choose_user), 0, R.id.listitem_title));
        // Renaming keeps the group ID, which is why the new name is read back through teamA.
        name.setText("Team Alpha");
        shadowOf(editor).clickMenuItem(0);
        AppTestSupport.waitUntil("the edit to save", editor::isFinishing);
        assertEquals("Team Alpha", new GroupCustomizeManager(editor).getGroupName(teamA));
    }

    @Test
    public void deleteAGroupOrAGroupWithItsContacts() {
        storeColleagues();
        MainFragmentActivity host = AppTestSupport.launchSignedIn();
        int teamA = storeGroup(host, "Team A", "T1001");
        storeGroup(host, "Team B", "T1002");
        MainFragmentActivity activity = AppTestSupport.launchSignedIn();
        AppTestSupport.selectTab(activity, 1);
        ListView groups = activity.findViewById(R.id.listview_customize_group);
        GroupCustomizeManager groupManager = new GroupCustomizeManager(activity);
        UserProfileManager profiles = new UserProfileManager(activity);

        // The long-click is sent with a null view at position 1, which is Team B. Item 2 of its
        // menu deletes the group together with its members' contacts.
        groups.getOnItemLongClickListener().onItemLongClick(groups, null, 1, 1);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals(activity.getString(R.string.alert_dialog_delete_group_and_contact), AppTestSupport.latestDialogMessage());
        AppTestSupport.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertFalse(groupManager.isExistByGroupName("Team B"));
        assertTrue(profiles.isNotFound("T1002"));
        assertEquals(1, groups.getAdapter().getCount());

        // Opens Team A's member screen from an intent that carries only the group ID.
        Intent open = new Intent().putExtra(AdapterConstant.getAdapterGroupID(), teamA);
        GroupCustomizeMemberActivity members = Robolectric.buildActivity(GroupCustomizeMemberActivity.class, open).setup().get();
        // Menu item 1 deletes the group alone. After confirming, Team A is gone, T1001 keeps its
        // profile, and the screen finishes.
        shadowOf(members).clickMenuItem(1);
        AppTestSupport.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertFalse(groupManager.isExistByGroupName("Team A"));
        assertTrue(profiles.isFound("T1001"));
        assertTrue(members.isFinishing());
    }
}
