/*
 * Runs the app's service-backed jobs against ContactWebServiceStub, each test waiting on the
 * result of background work with AppTestSupport.waitUntil. The jobs are refreshing one contact,
 * downloading caller data (and a failed download), the upgrade check in its offer, up-to-date,
 * offline and refused-password cases, and the device version report. Credentials and local data
 * are put in place first. The outcome is then read back from stored profiles, preferences, toasts,
 * dialogs, started intents or the service's recorded reports.
 */
package com.zenrito.pegacontact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.widget.ListView;

import com.zenrito.pegacontact.activity.ContactDetailActivity;
import com.zenrito.pegacontact.dao.CallerProfileDao;
import com.zenrito.pegacontact.fragment.MainFragmentActivity;
import com.zenrito.pegacontact.helper.SQLiteHelper;
import com.zenrito.pegacontact.manager.AppSettingSharedPreferencesManager;
import com.zenrito.pegacontact.manager.AppVersionControlManager;
import com.zenrito.pegacontact.manager.DeviceInfoSharedPreferencesManager;
import com.zenrito.pegacontact.manager.UserProfileManager;
import com.zenrito.pegacontact.stubs.ContactWebServiceStub;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** J4's sync, J9 caller data, J1 and J13 upgrade checks and J15 version report, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest {

    @Test
    public void syncContactUpdatesTheStoredProfileOrHidesOneThatIsGone() {
        AppTestSupport.service();
        AppTestSupport.storeCredential("PEGA", "alice_chen", "Alice#2026");
        // Both contacts go into local storage first. Bob's stored extension is 99999, so the wait
        // below can only pass once the refresh has written 12350. T9999 is a work ID the test
        // expects the service not to know.
        AppTestSupport.store(AppTestSupport.contact("T1002", "bob_wu", "Bob Wu", "MIS-BPM", "99999", ""),
                AppTestSupport.contact("T9999", "left_company", "Gone Person", "MIS", "10000", ""));

        ContactDetailActivity bob = AppTestSupport.openContactDetail("T1002");
        UserProfileManager profiles = new UserProfileManager(bob);
        // Menu item 1 on the detail screen starts the refresh for the shown contact.
        shadowOf(bob).clickMenuItem(1);
        AppTestSupport.waitUntil("Bob's profile to update", () -> "12350".equals(profiles.getUserProfileByWorkID("T1002").getExtension()));
        assertEquals("Alice Chen", profiles.getUserProfileByWorkID("T1002").getManagerName());
        // The manager name must reach the screen's manager list as well as the stored profile.
        assertEquals("Alice Chen", AppTestSupport.rowText(bob.findViewById(R.id.listview_manager), 0, R.id.listitem_title));

        ContactDetailActivity gone = AppTestSupport.openContactDetail("T9999");
        shadowOf(gone).clickMenuItem(1);
        // For a contact the service no longer has, the screen closes. The profile is then marked
        // not found, and a toast says so.
        AppTestSupport.waitUntil("the screen to go back", gone::isFinishing);
        assertTrue(profiles.isNotFound("T9999"));
        assertTrue(ShadowToast.showedToast("This contact is not exist."));
    }

    @Test
    public void updateCallerDataFromMoreStoresCallersAndTheirDate() {
        MainFragmentActivity activity = AppTestSupport.launchSignedIn();
        AppTestSupport.selectTab(activity, 3);
        ListView more = activity.findViewById(R.id.listview_more);
        // Callers are wiped first, so a count of 7 can only come from the download started below.
        new CallerProfileDao(activity).deleteAll();

        // Row 2 is the caller data row, and it asks for confirmation before downloading.
        AppTestSupport.clickRow(more, 2);
        AppTestSupport.pressDialogButton(DialogInterface.BUTTON_POSITIVE);

        AppSettingSharedPreferencesManager settings = new AppSettingSharedPreferencesManager(activity);
        AppTestSupport.waitUntil("the caller data", () -> new CallerProfileDao(activity).getCallerCount() == 7);
        assertEquals("Emma Su", new CallerProfileDao(activity).getCallerProfile("13800138001").getDisplayName());
        // The row's Map values are joined as a string and searched for the stored caller sync
        // date, so this passes whatever label surrounds the date.
        AppTestSupport.waitUntil("the More row to show the date", () -> String.valueOf(
                ((Map<?, ?>) ((ListView) activity.findViewById(R.id.listview_more)).getAdapter().getItem(2)).values())
                .contains(settings.getCredential().getLastSyncCallerDate()));
    }

    @Test
    public void aFailedCallerDownloadShowsItsMessageAndClosesTheProgress() {
        MainFragmentActivity activity = AppTestSupport.launchSignedIn();
        AppTestSupport.selectTab(activity, 3);
        // Dropping the table makes the download's local write fail with SQLite's "no such table"
        // error.
        new SQLiteHelper(activity).getWritableDatabase().execSQL("DROP TABLE CallerProfile");

        AppTestSupport.clickRow(activity.findViewById(R.id.listview_more), 2);
        AppTestSupport.pressDialogButton(DialogInterface.BUTTON_POSITIVE);

        // Requires both the error text in the latest dialog and shownDialog(null) reporting
        // nothing, so the test waits until the error dialog has been opened and the progress
        // dialog has closed.
        AppTestSupport.waitUntil("the failure message", () -> AppTestSupport.latestDialogMessage().contains("no such table")
                && AppTestSupport.shownDialog(null) == null);
        assertEquals("Message", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void upgradeOffersTheInstallPageWhenTheServiceHasANewerVersion() {
        MainFragmentActivity activity = AppTestSupport.launchSignedIn();
        AppTestSupport.selectTab(activity, 3);

        // Row 5 is the upgrade check.
        AppTestSupport.clickRow(activity.findViewById(R.id.listview_more), 5);
        String offer = activity.getString(R.string.upgrade_app_dialog_message);
        // Waits until the offer dialog is showing, not merely created, so the positive button can
        // be pressed.
        AppTestSupport.waitUntil("the upgrade offer", () -> offer.equals(AppTestSupport.latestDialogMessage())
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AppTestSupport.pressDialogButton(DialogInterface.BUTTON_POSITIVE);

        // Accepting the offer starts an ACTION_VIEW intent for the service's install page address.
        Intent installPage = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installPage.getAction());
        assertEquals("https://app.corp.example/android/", installPage.getDataString());
    }

    @Test
    public void upgradeSaysSoWhenCurrentOrOffline() {
        MainFragmentActivity activity = AppTestSupport.launchSignedIn();
        AppTestSupport.selectTab(activity, 3);
        ListView more = activity.findViewById(R.id.listview_more);
        // Setting the installed version name to 2.5 makes the app count as current.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionName = "2.5";

        AppTestSupport.clickRow(more, 5);
        String current = activity.getString(R.string.app_not_need_upgrade);
        AppTestSupport.waitUntil("the up-to-date toast", () -> current.equals(ShadowToast.getTextOfLatestToast()));

        // With no active network, the error toast is asserted right away without waiting, so the
        // check must fail before any background work starts.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AppTestSupport.clickRow(more, 5);
        assertEquals(activity.getString(R.string.get_app_version_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedPasswordLeavesTheStartAndTheUpgradeRowWithoutAnOffer() {
        AppTestSupport.service();
        AppTestSupport.storeCredential("PEGA", "alice_chen", "a stale password");
        MainFragmentActivity activity = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        AppSettingSharedPreferencesManager settings = new AppSettingSharedPreferencesManager(activity);
        // Waits until three things hold: caller data is present, no dialog is shown, and no thread
        // of a class named under AppVersionControlManager is still alive. Only after that has the
        // start settled.
        AppTestSupport.waitUntil("the silent version check and the caller data", () -> settings.isHaveCallerData()
                && AppTestSupport.shownDialog(null) == null && Thread.getAllStackTraces().keySet().stream()
                        .noneMatch(thread -> thread.getClass().getName().startsWith(AppVersionControlManager.class.getName())));
        AppTestSupport.selectTab(activity, 3);
        // A refused password at start still leaves the four tabs in place.
        assertEquals(4, activity.getActionBar().getTabCount());

        AppTestSupport.clickRow(activity.findViewById(R.id.listview_more), 5);
        // The upgrade row still shows its loading dialog. Once that dialog closes, no upgrade
        // offer dialog may be showing.
        assertNotNull(AppTestSupport.shownDialog(null));
        AppTestSupport.waitUntil("the loading dialog to close", () -> AppTestSupport.shownDialog(null) == null);
        assertNull(AppTestSupport.shownDialog(activity.getString(R.string.upgrade_app_dialog_message)));
    }

    @Test
    public void contactTabReportsAnInstalledVersionAboveTheStoredOne() {
        ContactWebServiceStub service = AppTestSupport.service();
        // Cleared so that index 0 below can only hold the report made by this start.
        service.deviceReports.clear();
        AppTestSupport.storeCredential("PEGA", "bob_wu", "Bob#2026");
        // Built without setup, so no lifecycle runs; it only provides a context for the
        // preferences.
        MainFragmentActivity activity = Robolectric.buildActivity(MainFragmentActivity.class).get();
        new DeviceInfoSharedPreferencesManager(activity).setCredential();
        AppSettingSharedPreferencesManager settings = new AppSettingSharedPreferencesManager(activity);
        // No version has been stored yet, so the installed 2.4 counts as above it.
        assertEquals("", settings.getAppVersionNameSharedPreferences());

        // A second, fully set up activity runs the start that sends the report.
        Robolectric.buildActivity(MainFragmentActivity.class).setup();

        AppTestSupport.waitUntil("the version report", () -> !service.deviceReports.isEmpty());
        // The report joins the account, device model, OS release, SDK level and installed version
        // name with "|".
        assertEquals("bob_wu|" + Build.MODEL + "|" + Build.VERSION.RELEASE + "|" + Build.VERSION.SDK_INT + "|2.4",
                service.deviceReports.get(0));
        assertEquals("2.4", settings.getAppVersionNameSharedPreferences());
    }
}
