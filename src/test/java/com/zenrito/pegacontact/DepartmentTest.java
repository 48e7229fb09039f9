/*
 * Checks the department hierarchy on the Group tab and the screens it leads to. storeHierarchy
 * stores one contact and parses HIERARCHY as a sync would. It then waits for the profiles that the
 * parse adds and deletes one of them, so that a member without a local profile exists. Tests open
 * a department either from the tab or by name through an intent. Tapping a member leads either to
 * the local detail screen or, when the member has no profile, to a directory lookup by login ID
 * that can add the contact.
 */
package com.zenrito.pegacontact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrito.pegacontact.activity.GroupMemberDetailActivity;
import com.zenrito.pegacontact.activity.GroupToGroupDetailActivity;
import com.zenrito.pegacontact.activity.SearchExchangeContactDetailByLoginIDActivity;
import com.zenrito.pegacontact.constant.AdapterConstant;
import com.zenrito.pegacontact.dao.GroupToGroupDao;
import com.zenrito.pegacontact.fragment.MainFragmentActivity;
import com.zenrito.pegacontact.manager.GroupHierarchyXmlParsingManager;
import com.zenrito.pegacontact.manager.UserProfileManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J7: the department hierarchy on the Group tab. */
@RunWith(RobolectricTestRunner.class)
public class DepartmentTest {
    /**
     * Headquarters holds one user and two child groups, MIS and Finance. MIS holds one user and
     * the child MIS-BPM, which holds one user, and Finance is empty. That makes three users in
     * all, the profile count storeHierarchy waits for.
     */
    private static final String HIERARCHY = "<GROUPS><GROUP NAME=\"Headquarters\"><USER DISPLAYNAME=\"Carol Lin\" LOGINID=\"carol_lin\"/>"
            + "<GROUP NAME=\"MIS\"><USER DISPLAYNAME=\"Alice Chen\" LOGINID=\"alice_chen\"/>"
            + "<GROUP NAME=\"MIS-BPM\"><USER DISPLAYNAME=\"Bob Wu\" LOGINID=\"bob_wu\"/></GROUP></GROUP>"
            + "<GROUP NAME=\"Finance\"/></GROUP></GROUPS>";

    /** Stores the departments of HIERARCHY as a sync does, and Alice's profile alone. */
    private static MainFragmentActivity storeHierarchy() {
        AppTestSupport.store(AppTestSupport.contact("T1001", "alice_chen", "Alice Chen", "MIS", "12345", ""));
        MainFragmentActivity activity = AppTestSupport.launchSignedIn();
        // Profiles from the parse appear later, so the stored count is polled until it reaches
        // three.
        new GroupHierarchyXmlParsingManager(activity).setGroupToGroupListByXml(HIERARCHY, false);
        AppTestSupport.waitUntil("the hierarchy sync", () -> new UserProfileManager(activity).getContactUserProfileCount() == 3);
        // Deleting bob_wu's profile, found through its login ID, leaves MIS-BPM with a member that
        // has no local profile.
        new UserProfileManager(activity).deleteByWokrID(new UserProfileManager(activity).getWorkIDByLoginID("bob_wu"));
        return activity;
    }

    /**
     * Opens a department screen directly, with the department name as its only extra.
     */
    private static GroupToGroupDetailActivity openDepartment(String name) {
        Intent intent = new Intent().putExtra(AdapterConstant.getAdapterContactDepartmentName(), name);
        return Robolectric.buildActivity(GroupToGroupDetailActivity.class, intent).setup().get();
    }

    @Test
    public void groupTabListsTopDepartmentsAndADepartmentItsChildrenAndMembers() {
        storeHierarchy();
        MainFragmentActivity activity = AppTestSupport.launchSignedIn();
        AppTestSupport.selectTab(activity, 1);
        ListView departments = activity.findViewById(R.id.listview_department);
        // Only departments without a parent are listed, so the tab shows one row.
        assertEquals(1, departments.getAdapter().getCount());
        assertEquals("Headquarters", AppTestSupport.rowText(departments, 0, android.R.id.text1));

        AppTestSupport.clickRow(departments, 0);
        Intent open = shadowOf(activity).getNextStartedActivity();
        GroupToGroupDetailActivity headquarters = Robolectric.buildActivity(GroupToGroupDetailActivity.class, open).setup().get();
        ListView children = headquarters.findViewById(R.id.listview_chlid_department);
        assertEquals("Headquarters", ((TextView) headquarters.findViewById(R.id.item_parent_department_name)).getText().toString());
        // Children are listed as Finance before MIS, even though HIERARCHY gives MIS first.
        assertEquals("Finance", AppTestSupport.rowText(children, 0, android.R.id.text1));
        assertEquals("MIS", AppTestSupport.rowText(children, 1, android.R.id.text1));
        ListView members = headquarters.findViewById(R.id.listview_chlid_department_user);
        assertEquals("Carol Lin", AppTestSupport.rowText(members, 0, R.id.listitem_displayname));

        GroupToGroupDetailActivity mis = openDepartment("MIS");
        // The MIS member has a local profile, so tapping it opens the local member detail, which
        // shows the display name.
        AppTestSupport.clickRow(mis.findViewById(R.id.listview_chlid_department_user), 0);
        Intent detail = shadowOf(mis).getNextStartedActivity();
        assertEquals(GroupMemberDetailActivity.class.getName(), detail.getComponent().getClassName());
        Activity alice = Robolectric.buildActivity(GroupMemberDetailActivity.class, detail).setup().get();
        assertEquals("Alice Chen", ((TextView) alice.findViewById(R.id.item_contact_detail_displayname)).getText().toString());
    }

    @Test
    public void hierarchyThatDoesNotParseStoresNothingAndSaysSo() {
        MainFragmentActivity activity = storeHierarchy();

        // The closing tag does not match the opening one, so the parse fails. The test expects a
        // toast, the earlier departments kept in place, and the host finishing.
        new GroupHierarchyXmlParsingManager(activity).setGroupToGroupListByXml("<GROUPS><GROUP NAME=\"Other\"></USER></GROUPS>", true);

        assertEquals("Can't get group hierarchy.", ShadowToast.getTextOfLatestToast());
        assertEquals("Headquarters", new GroupToGroupDao(activity).getNoParentDepartment().get(0).getChildGroupName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void memberWithoutALocalProfileOpensTheExchangeDetailByLoginIdToAdd() {
        storeHierarchy();
        GroupToGroupDetailActivity bpm = openDepartment("MIS-BPM");

        // The MIS-BPM member has no local profile, so the tap leads to the directory detail by
        // login ID. The started activity is polled because it does not appear at once.
        AppTestSupport.clickRow(bpm.findViewById(R.id.listview_chlid_department_user), 0);
        AppTestSupport.waitUntil("the Exchange detail to open", () -> shadowOf(bpm).peekNextStartedActivity() != null);
        Intent detail = shadowOf(bpm).getNextStartedActivity();
        assertEquals(SearchExchangeContactDetailByLoginIDActivity.class.getName(), detail.getComponent().getClassName());
        SearchExchangeContactDetailByLoginIDActivity bob =
                Robolectric.buildActivity(SearchExchangeContactDetailByLoginIDActivity.class, detail).setup().get();
        TextView name = bob.findViewById(R.id.item_contact_detail_displayname);
        AppTestSupport.waitUntil("Bob's detail", () -> "Bob Wu".equals(name.getText().toString()));

        // Menu item 0 adds the contact, and success shows up as a stored profile for bob_wu and a
        // toast.
        shadowOf(bob).clickMenuItem(0);
        AppTestSupport.waitUntil("Bob to be added", () -> new UserProfileManager(bob).isExistByLoginID("bob_wu"));
        assertTrue(ShadowToast.showedToast("Add Contact."));
    }

    @Test
    public void aLoginIdTheServiceDoesNotKnowIsNotAdded() {
        AppTestSupport.service();
        AppTestSupport.storeCredential("PEGA", "alice_chen", "Alice#2026");
        // nobody is a login ID the service has no entry for, and the screen finishes once that
        // empty reply arrives.
        Intent intent = new Intent().putExtra(AdapterConstant.getAdapterContactLoginID(), "nobody");
        SearchExchangeContactDetailByLoginIDActivity nobody =
                Robolectric.buildActivity(SearchExchangeContactDetailByLoginIDActivity.class, intent).setup().get();
        AppTestSupport.waitUntil("the empty reply", nobody::isFinishing);

        // Pressing add afterwards still answers, and the test waits for the second toast of the
        // run. That toast says there is no profile, and nothing is stored.
        shadowOf(nobody).clickMenuItem(0);
        AppTestSupport.waitUntil("the add to answer", () -> ShadowToast.shownToastCount() == 2);
        assertEquals("This contact doesn't have detail profile.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, new UserProfileManager(nobody).getContactUserProfileCount());
    }
}
