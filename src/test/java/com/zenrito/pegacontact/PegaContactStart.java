/*
 * Starts the contact service through the test support, then launches the app the way the launcher
 * would. If the main activity starts another screen, that screen is built, shown and optionally
 * filled in with the login and password system properties. After a sign-in the main activity is
 * launched again, now to its tabs. launch walks the tabs to collect their titles, then shows each
 * page; show prints the texts that lines collects and writes the window as a PNG.
 */
package com.zenrito.pegacontact;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActionBar;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenrito.pegacontact.fragment.MainFragmentActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command of the README: launches the app from its launcher activity on Robolectric,
 * with the contact web service stand-in running, and shows what a user sees. A fresh install
 * lands on Credential Setting; given -Dlogin=DOMAIN\account and -Dpassword=..., it signs in there
 * as a user does and then shows the four tabs. Each screen is printed and drawn to target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PegaContactStart {

    @Test
    public void start() throws Exception {
        AppTestSupport.service();
        Activity screen = launch();
        // Non-null only when the main activity redirected at start, which on a fresh install is
        // Credential Setting.
        Intent next = shadowOf(screen).getNextStartedActivity();
        if (next != null) {
            screen = Robolectric.buildActivity(activityClass(next), next).setup().get();
            show(screen, screen.findViewById(android.R.id.content));
            // With no login property the run stops after showing Credential Setting, without
            // trying to sign in.
            String login = System.getProperty("login", "");
            if (!login.isEmpty()) {
                ((EditText) screen.findViewById(R.id.accountText)).setText(login);
                ((EditText) screen.findViewById(R.id.passwordText)).setText(System.getProperty("password", ""));
                screen.findViewById(R.id.saveCredentialButton).performClick();
                final Activity credentialScreen = screen;
                // Waits until the credential screen finishes, which marks a completed sign-in.
                // Only then does launch run again, so the stored sign-in can lead to the tabs.
                AppTestSupport.waitUntil("the first sign-in to finish", credentialScreen::isFinishing);
                launch();
            }
        }
    }

    private Activity launch() throws Exception {
        // MAIN plus LAUNCHER with an explicit class builds the same intent a home screen sends.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.zenrito.pegacontact", MainFragmentActivity.class.getName());
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class, launcher).setup().get();
        Thread.sleep(1500); // lets the silent version check at start answer
        // Runs whatever the version check's answer posted to the main looper before the redirect
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // peek leaves the started intent in place, so start can still take it with
        // getNextStartedActivity; the tabs are skipped because the user is being sent elsewhere.
        if (shadowOf(main).peekNextStartedActivity() != null) {
            return main;
        }
        ActionBar actionBar = main.getActionBar();
        List<String> tabs = new ArrayList<>();
        // First pass: selecting each tab in turn sets the activity title, which becomes that tab's
        // name.
        for (int i = 0; i < actionBar.getTabCount(); i++) {
            actionBar.selectTab(actionBar.getTabAt(i));
            tabs.add(main.getTitle().toString());
        }
        System.out.println("=== MainFragmentActivity, tabs: " + String.join(" | ", tabs));
        // Second pass, from last to first, so the activity ends on tab 0. Each page is looked up
        // by the tag FragmentPagerAdapter gives it: "android:switcher:", then the pager id, then
        // the position.
        for (int i = actionBar.getTabCount() - 1; i >= 0; i--) {
            actionBar.selectTab(actionBar.getTabAt(i));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the page scrolls into place
            Fragment page = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + i);
            show(main, page.getView());
        }
        return main;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        // The cast is unchecked because Class.forName returns Class<?>. The class name comes from
        // the intent's component, which start only reaches when the intent is non-null.
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    /** Prints the screen's title, its labels and list rows and any open dialog, and draws it. */
    private static void show(Activity activity, View content) throws Exception {
        View decor = activity.getWindow().getDecorView();
        System.out.println("=== " + activity.getClass().getSimpleName() + ": " + activity.getTitle());
        for (String line : lines(content)) {
            System.out.println("    " + line);
        }
        // Only the most recent dialog is printed, and only while it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("    [dialog] " + String.join(" | ", lines(dialog.getWindow().getDecorView())));
        }
        // The name joins the activity's simple class name and its title, so two screens with the
        // same class and title write the same file.
        File file = new File("target/start/" + activity.getClass().getSimpleName() + "-" + activity.getTitle() + ".png");
        file.getParentFile().mkdirs();
        // The bitmap takes the decor view's size, so the whole window, action bar included, is
        // drawn and not only the content view passed in.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // PNG is lossless, so the quality value 100 has no effect on the output.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("    (drawn to " + file + ")");
    }

    /** The shown texts: one line per list row, one per other text. */
    private static List<String> lines(View view) {
        List<String> lines = new ArrayList<>();
        // A null, invisible or gone view adds nothing, and neither does anything inside it.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return lines;
        }
        // Checked before ViewGroup because ListView is itself a ViewGroup. Each attached row
        // becomes one "- " line joining its texts with " / ", and rows not currently attached are
        // left out.
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                lines.add("- " + String.join(" / ", lines(list.getChildAt(i))));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                lines.addAll(lines(((ViewGroup) view).getChildAt(i)));
            }
        } else if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Text under a password transformation is masked as six dots. Empty text falls back to
            // the hint in parentheses, or to nothing when there is no hint. For example, an empty
            // EditText with hint "Account" prints as "[(Account)]".
            String shown = text.getText().length() == 0 ? ""
                    : text.getTransformationMethod() instanceof PasswordTransformationMethod ? "••••••"
                    : text.getText().toString();
            shown = text.getText().length() > 0 ? shown
                    : text.getHint() == null ? "" : "(" + text.getHint() + ")";
            if (!shown.isEmpty()) {
                // Square brackets mark editable fields, and texts that come out empty are dropped.
                lines.add(view instanceof EditText ? "[" + shown + "]" : shown);
            }
        }
        return lines;
    }
}
