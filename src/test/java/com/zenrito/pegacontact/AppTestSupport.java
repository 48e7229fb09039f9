package com.zenrito.pegacontact;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrito.pegacontact.activity.ContactDetailActivity;
import com.zenrito.pegacontact.constant.AdapterConstant;
import com.zenrito.pegacontact.dao.UserProfileDao;
import com.zenrito.pegacontact.fragment.MainFragmentActivity;
import com.zenrito.pegacontact.manager.AppSettingSharedPreferencesManager;
import com.zenrito.pegacontact.manager.CredentialSharedPreferencesManager;
import com.zenrito.pegacontact.model.CredentialSharedPreferences;
import com.zenrito.pegacontact.model.UserProfile;
import com.zenrito.pegacontact.stubs.ContactWebServiceStub;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Shared test steps: the service stand-in, a stored credential, and waiting on the app's threads. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    public static ContactWebServiceStub service() {
        try {
            return ContactWebServiceStub.start();
        } catch (Exception e) {
            throw new AssertionError("the contact web service stand-in did not start", e);
        }
    }

    /** A contact profile as the service describes one. */
    public static UserProfile contact(String workId, String loginId, String name, String department,
            String extension, String mvpn) {
        UserProfile profile = new UserProfile();
        profile.setWorkId(workId);
        profile.setLoginId(loginId);
        profile.setDisplayName(name);
        profile.setDepartmentName(department);
        profile.setExtension(extension);
        profile.setMobilePhone(mvpn);
        profile.setEmail("");
        profile.setLocation("");
        profile.setManagerName("");
        profile.setManagerExtension("");
        profile.setDeputyName("");
        profile.setDeputyExtension("");
        return profile;
    }

    /** Stores contacts as a sync does. */
    public static void store(UserProfile... profiles) {
        for (UserProfile profile : profiles) {
            new UserProfileDao(RuntimeEnvironment.getApplication()).insert(profile);
        }
    }

    /** Opens the contact detail screen of a work ID, as a tapped row does. */
    public static ContactDetailActivity openContactDetail(String workId) {
        Intent intent = new Intent().putExtra(AdapterConstant.getAdapterContactWorkID(), workId);
        return Robolectric.buildActivity(ContactDetailActivity.class, intent).setup().get();
    }

    /** The view of a tab's page on the main screen. */
    public static <T extends View> T pageView(MainFragmentActivity activity, int position, int viewId) {
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position)
                .getView().findViewById(viewId);
    }

    /** Stores a credential as Credential Setting does after a successful sign-in. */
    public static void storeCredential(String domain, String account, String password) {
        CredentialSharedPreferences credential = new CredentialSharedPreferences();
        credential.setDomain(domain);
        credential.setAccount(account);
        credential.setPassword(password);
        new CredentialSharedPreferencesManager(RuntimeEnvironment.getApplication()).setCredential(credential);
    }

    /**
     * Launches the main screen with a stored credential and waits for what the start does: the
     * silent version check, which offers the stand-in's newer version (that dialog is closed
     * again), and the caller data download of the Contact tab.
     */
    public static MainFragmentActivity launchSignedIn() {
        service();
        storeCredential("PEGA", "alice_chen", "Alice#2026");
        MainFragmentActivity activity = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        String upgrade = activity.getString(R.string.upgrade_app_dialog_message);
        AppSettingSharedPreferencesManager settings = new AppSettingSharedPreferencesManager(activity);
        waitUntil("the upgrade offer and the caller data at start", () -> shownDialog(upgrade) != null
                && settings.isHaveCallerData() && shownDialog(null) == null);
        shownDialog(upgrade).dismiss();
        return activity;
    }

    /** The showing dialog with this message, or with a progress spinner when null; else null. */
    public static AlertDialog shownDialog(String message) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && (message == null ? dialog instanceof ProgressDialog
                    : dialog instanceof AlertDialog && message.equals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage())))) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    /** The options menu after a second prepare pass, as each invalidation of the action bar runs. */
    public static Menu preparedTwice(Activity activity) {
        Menu menu = new RoboMenu(activity);
        activity.onPrepareOptionsMenu(menu);
        activity.onPrepareOptionsMenu(menu);
        return menu;
    }

    /** Selects a tab of the main screen and lets its page scroll into place. */
    public static void selectTab(MainFragmentActivity activity, int position) {
        activity.getActionBar().selectTab(activity.getActionBar().getTabAt(position));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Clicks a row of a list as a user's tap does. */
    public static void clickRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of a view in a row of a list. */
    public static String rowText(ListView list, int position, int viewId) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(viewId)).getText().toString();
    }

    /** Presses a button of the dialog shown last. */
    public static void pressDialogButton(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The message of the dialog shown last, "" when none. */
    public static String latestDialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? "" : String.valueOf(shadowOf(dialog).getMessage());
    }

    /** Runs the main looper until the condition holds, while the app's worker threads go on. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 30_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what + "; last dialog: " + latestDialogMessage());
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
