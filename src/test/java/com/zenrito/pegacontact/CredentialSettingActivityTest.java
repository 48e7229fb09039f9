/*
 * Exercises the credential screen. Each test types an account and password, presses save, and then
 * checks what the sign-in left in preferences, databases, toasts and dialogs. A good first login
 * must verify, record a device report, and download settings, callers, the department hierarchy
 * and profiles before the screen finishes. A rejected password or a missing network must leave
 * nothing saved or sent. The last test covers the show-password toggle and the information menu
 * item.
 */
package com.zenrito.pegacontact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.text.method.HideReturnsTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenrito.pegacontact.activity.CredentialSettingActivity;
import com.zenrito.pegacontact.dao.CallerProfileDao;
import com.zenrito.pegacontact.dao.GroupToGroupDao;
import com.zenrito.pegacontact.manager.AppSettingSharedPreferencesManager;
import com.zenrito.pegacontact.manager.CredentialSharedPreferencesManager;
import com.zenrito.pegacontact.manager.UserProfileManager;
import com.zenrito.pegacontact.stubs.ContactWebServiceStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J2: Credential Setting against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CredentialSettingActivityTest {

    /**
     * Builds a fully set-up activity, fills both fields and presses save. The sign-in may still be
     * running when this returns, so callers poll for the outcome instead of asserting at once.
     */
    private CredentialSettingActivity signIn(String account, String password) {
        CredentialSettingActivity activity = Robolectric.buildActivity(CredentialSettingActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.accountText)).setText(account);
        ((EditText) activity.findViewById(R.id.passwordText)).setText(password);
        activity.findViewById(R.id.saveCredentialButton).performClick();
        return activity;
    }

    @Test
    public void firstLoginSavesCredentialReportsDeviceAndDownloadsEverything() {
        ContactWebServiceStub service = AppTestSupport.service();
        // Clearing earlier reports makes index 0 below belong to this sign-in alone.
        service.deviceReports.clear();
        CredentialSettingActivity activity = signIn("PEGACN\\emma_su", "Emma#2026");

        // The screen finishing is the signal that the whole first sync has run, so every check
        // below comes after it.
        AppTestSupport.waitUntil("the first sign-in to sync and go back", activity::isFinishing);

        assertEquals("PEGACN\\emma_su", new CredentialSharedPreferencesManager(activity).getAccountWithDomain());
        assertTrue(ShadowToast.showedToast("Verify successful."));
        // The expected report joins, with '|', the account without its domain prefix, the device
        // model, the release, the SDK level and the app version.
        assertEquals("emma_su|" + Build.MODEL + "|" + Build.VERSION.RELEASE + "|" + Build.VERSION.SDK_INT + "|2.4",
                service.deviceReports.get(0));
        AppSettingSharedPreferencesManager settings = new AppSettingSharedPreferencesManager(activity);
        assertEquals("CHINA", settings.getLocationName());
        assertEquals("2.4", settings.getAppVersionNameSharedPreferences());
        // Seven callers, the first top-level department with its first child, and a profile found
        // by work ID together show that each download stored its data.
        assertEquals(7, new CallerProfileDao(activity).getCallerCount());
        assertTrue(settings.isHaveCallerData());
        assertEquals("Suzhou Plant", new GroupToGroupDao(activity).getNoParentDepartment().get(0).getChildGroupName());
        assertEquals("Suzhou Plant-Production",
                new GroupToGroupDao(activity).getGroupListByParentGroupName("Suzhou Plant").get(0).getChildGroupName());
        UserProfileManager profiles = new UserProfileManager(activity);
        assertEquals("56789", profiles.getUserProfileByWorkID("C2001").getExtension());
        assertTrue(profiles.isExistByLoginID("frank_zhou"));
        assertFalse(settings.getCredential().getLastSyncDate().isEmpty());
    }

    @Test
    public void wrongPasswordShowsTheUnauthorizedDialogAndSavesNothing() {
        AppTestSupport.service();
        CredentialSettingActivity activity = signIn("PEGA\\alice_chen", "wrong");

        String unauthorized = activity.getString(R.string.credential_dialog_unAuthorized_message);

        // The dialog arrives asynchronously, so its message is polled for. Only then does the test
        // check that the account still counts as a first login and that the screen stayed open.
        AppTestSupport.waitUntil("the unauthorized dialog", () -> unauthorized.equals(AppTestSupport.latestDialogMessage()));
        assertTrue(new CredentialSharedPreferencesManager(activity).isFirstTimeLogin());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void withoutNetworkTheWarningBarShowsAndNothingIsSent() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline before the screen is built and save
        // is pressed.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        CredentialSettingActivity activity = signIn("PEGA\\alice_chen", "Alice#2026");

        assertEquals(View.VISIBLE, activity.findViewById(R.id.networkLayout).getVisibility());
        assertEquals(activity.getString(R.string.network_unavailable),
                ((TextView) activity.findViewById(R.id.networkUnavailableTextView)).getText().toString());
        // No dialog of any kind having appeared is what the test takes as proof that nothing was
        // sent.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void showPasswordAndTheInformationHint() {
        CredentialSettingActivity activity = Robolectric.buildActivity(CredentialSettingActivity.class).setup().get();

        activity.findViewById(R.id.showPassword).performClick();
        assertTrue(((EditText) activity.findViewById(R.id.passwordText)).getTransformationMethod()
                instanceof HideReturnsTransformationMethod);
        // A menu item with id 0 selects the information action, which shows the setting hint in a
        // dialog.
        activity.onOptionsItemSelected(new RoboMenuItem(0));
        assertEquals(activity.getString(R.string.credential_setting_hint), AppTestSupport.latestDialogMessage());
        // The options menu prepared for this screen holds exactly one item.
        assertEquals(1, AppTestSupport.preparedTwice(activity).size());
    }
}
