/*
 * Checks the local rows of the More tab on a signed-in app. Each row is a Map read through the
 * list adapter, and the test reads its "SubTitle" entry by row index. The test changes the
 * call-from location through the row's choice dialog, opens About and closes it with the home
 * button, then opens Credential Setting from the account row.
 */
package com.zenrito.pegacontact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrito.pegacontact.activity.AboutPEGAContactActivity;
import com.zenrito.pegacontact.activity.CredentialSettingActivity;
import com.zenrito.pegacontact.fragment.MainFragmentActivity;
import com.zenrito.pegacontact.handler.PhoneNumberParsingHandler;
import com.zenrito.pegacontact.manager.PhoneNumberCallFromOtherParsingManager;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** J13: the More tab's local rows. */
@RunWith(RobolectricTestRunner.class)
public class MoreTabTest {

    /**
     * The row's adapter item is a Map, and this reads its "SubTitle" entry; String.valueOf turns a
     * missing entry into "null", so a missing entry makes the comparison fail.
     */
    private static String subtitle(ListView more, int row) {
        return String.valueOf(((Map<?, ?>) more.getAdapter().getItem(row)).get("SubTitle"));
    }

    @Test
    public void callFromLocationAboutAndCredentialSetting() {
        MainFragmentActivity activity = AppTestSupport.launchSignedIn();
        AppTestSupport.selectTab(activity, 3);
        ListView more = activity.findViewById(R.id.listview_more);
        // The escaped backslash makes the expected text PEGA\alice_chen, the domain and account of
        // the signed-in user.
        assertEquals("PEGA\\alice_chen", subtitle(more, 0));
        assertEquals("TAIWAN", subtitle(more, 3));

        AppTestSupport.clickRow(more, 3);
        // Choosing item 2 in the location dialog must change the row to OTHER. It must also make
        // the parsing handler pick the Other-location number manager.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        // Looked up again so that the check reads the list as it is after the choice.
        more = activity.findViewById(R.id.listview_more);
        assertEquals("OTHER", subtitle(more, 3));
        assertTrue(new PhoneNumberParsingHandler(activity).getManager() instanceof PhoneNumberCallFromOtherParsingManager);

        AppTestSupport.clickRow(more, 4);
        Intent about = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutPEGAContactActivity.class.getName(), about.getComponent().getClassName());
        // The About intent is started by hand here, because Robolectric only records started
        // activities and does not create them.
        AboutPEGAContactActivity aboutScreen = Robolectric.buildActivity(AboutPEGAContactActivity.class, about).setup().get();
        assertEquals("Version 2.4", ((TextView) aboutScreen.findViewById(R.id.textview_about_version)).getText().toString());
        // The home button must finish the About screen.
        shadowOf(aboutScreen).clickMenuItem(android.R.id.home);
        assertTrue(aboutScreen.isFinishing());

        // The account row, row 0, opens Credential Setting.
        AppTestSupport.clickRow(more, 0);
        assertEquals(CredentialSettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
