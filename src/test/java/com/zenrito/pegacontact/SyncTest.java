/*
 * Checks the full sync that fills the colleague hierarchy, the profiles and the saved Exchange
 * groups. The first test starts it from the More tab's "Update Colleagues Info" row and then reads
 * the results back through the DAOs, the managers and the row's date text. The second test runs
 * the same sync from SimulateActivity as another typed-in user, and expects that user's own
 * hierarchy root and profiles.
 */
package com.zenrito.pegacontact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;

import com.zenrito.pegacontact.activity.SimulateActivity;
import com.zenrito.pegacontact.dao.GroupToGroupDao;
import com.zenrito.pegacontact.dao.UserToGroupDao;
import com.zenrito.pegacontact.fragment.MainFragmentActivity;
import com.zenrito.pegacontact.manager.AppSettingSharedPreferencesManager;
import com.zenrito.pegacontact.manager.ExchangeGroupDetailManager;
import com.zenrito.pegacontact.manager.ExchangeGroupManager;
import com.zenrito.pegacontact.manager.UserProfileManager;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J8 Update Colleagues Info and J14 SimulateActivity, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {

    @Test
    public void updateColleaguesInfoStoresTheHierarchyProfilesAndSavedExchangeGroups() {
        MainFragmentActivity activity = AppTestSupport.launchSignedIn();
        // Two saved Exchange groups exist before the sync. "BPM Service" holds only T1005 and
        // "Suzhou Staff" holds nobody, yet each must have 2 members afterwards.
        ExchangeGroupManager exchangeGroups = new ExchangeGroupManager(activity);
        exchangeGroups.insert("BPM Service");
        int groupId = exchangeGroups.getGroupId("BPM Service");
        ExchangeGroupDetailManager members = new ExchangeGroupDetailManager(activity);
        members.insert(groupId, "T1005");
        exchangeGroups.insert("Suzhou Staff");
        int suzhouId = exchangeGroups.getGroupId("Suzhou Staff");
        UserProfileManager profiles = new UserProfileManager(activity);
        AppTestSupport.selectTab(activity, 3);

        // Row 1 is Update Colleagues Info, and it first asks for confirmation with the sync
        // message.
        AppTestSupport.clickRow(activity.findViewById(R.id.listview_more), 1);
        assertEquals(activity.getString(R.string.alert_dialog_sync_data), AppTestSupport.latestDialogMessage());
        AppTestSupport.pressDialogButton(DialogInterface.BUTTON_POSITIVE);

        // All three counts are polled together, because the profiles and the group members are
        // written by the same background sync.
        AppTestSupport.waitUntil("the hierarchy and the Exchange group to sync", () ->
                profiles.getContactUserProfileCount() == 7 && members.getGroupMemberCountByGroupID(groupId) == 2
                && members.getGroupMemberCountByGroupID(suzhouId) == 2);
        assertEquals("Headquarters", new GroupToGroupDao(activity).getNoParentDepartment().get(0).getChildGroupName());
        // The children of "Headquarters" and of "MIS" together must number 3.
        assertEquals(3, new GroupToGroupDao(activity).getGroupListByParentGroupName("Headquarters").size()
                + new GroupToGroupDao(activity).getGroupListByParentGroupName("MIS").size());
        assertEquals("Bob Wu", new UserToGroupDao(activity).getUserToGroupListByDepartmentName("MIS-BPM").get(0).getDisplayName());
        assertEquals("Alice Chen", profiles.getUserProfileByWorkID("T1001").getDisplayName());
        // After the sync, member 0 of "BPM Service" is T1001 and no longer only the T1005 stored
        // before.
        assertEquals("T1001", members.getWorkId(members.getGroupMemberByGroupID(groupId), 0));
        String lastSync = new AppSettingSharedPreferencesManager(activity).getCredential().getLastSyncDate();
        // The adapter item is cast without a check to the Map each More row is built from.
        Map<String, Object> row = (Map<String, Object>) ((ListView) activity.findViewById(R.id.listview_more))
                .getAdapter().getItem(1);
        // The label ends in a full-width colon, so an ASCII colon would not match.
        assertTrue(String.valueOf(row.values()).contains("Last update date：" + lastSync));
    }

    @Test
    public void simulateRunsTheFullSyncAsTheTypedUser() {
        AppTestSupport.service();
        // Alice is signed in, but the sync runs as emma_su, whose hierarchy root is "Suzhou
        // Plant", not the "Headquarters" of Alice's sync.
        AppTestSupport.storeCredential("PEGA", "alice_chen", "Alice#2026");
        SimulateActivity activity = Robolectric.buildActivity(SimulateActivity.class).setup().get();

        ((EditText) activity.findViewById(R.id.simulateUserText)).setText("emma_su");
        activity.findViewById(R.id.simulateButton).performClick();

        // The activity finishes once the sync has completed, so its results can be read right
        // after this wait.
        AppTestSupport.waitUntil("the sync as emma_su to finish", activity::isFinishing);
        assertEquals("Suzhou Plant", new GroupToGroupDao(activity).getNoParentDepartment().get(0).getChildGroupName());
        UserProfileManager profiles = new UserProfileManager(activity);
        assertEquals("Emma Su", profiles.getUserProfileByWorkID("C2001").getDisplayName());
        assertEquals("Frank Zhou", profiles.getUserProfileByWorkID("C2002").getDisplayName());
    }
}
