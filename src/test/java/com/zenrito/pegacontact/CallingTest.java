/*
 * Robolectric tests of placing a call, once from a contact row's call button on the main screen
 * and once from a phone row on the contact detail screen. Each test stores contacts first and
 * expects the numbers in the dialogs and the tel: URIs in encoded form. For example, extension
 * 12345 appears as 512345 and mobile 873123456 appears as 623456.
 */
package com.zenrito.pegacontact;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.zenrito.pegacontact.activity.ContactDetailActivity;
import com.zenrito.pegacontact.fragment.MainFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** J5: calling a colleague, with numbers encoded for the call-from location (Taiwan by default). */
@RunWith(RobolectricTestRunner.class)
public class CallingTest {

    @Test
    public void rowCallButtonPicksAmongEncodedNumbersThenAsksPermissionOrCalls() {
        // The second contact has neither an extension nor a mobile number, and is used at the end
        // for the no-number toast.
        AppTestSupport.store(AppTestSupport.contact("T1001", "alice_chen", "Alice Chen", "MIS", "12345;12346", "873123456"),
                AppTestSupport.contact("T1009", "no_phone", "No Phone", "MIS", "", ""));
        // launchSignedIn returns only after the caller data has been downloaded, so the contact
        // list is ready to read.
        MainFragmentActivity activity = AppTestSupport.launchSignedIn();
        ListView contacts = AppTestSupport.pageView(activity, 0, R.id.listview);

        // Alice has two extensions and a mobile number, so her call button opens a list to pick
        // from rather than a single confirmation.
        contacts.getAdapter().getView(0, null, contacts).findViewById(R.id.listitem_callcontact).performClick();
        AlertDialog pick = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("512345", pick.getListView().getAdapter().getItem(0));
        assertEquals("512346", pick.getListView().getAdapter().getItem(1));
        assertEquals("623456", pick.getListView().getAdapter().getItem(2));
        // CALL_PHONE has not been granted yet, so picking a number requests the permission instead
        // of calling.
        shadowOf(pick).clickOnItem(2);
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // Once the permission is granted, picking the same item again starts an ACTION_CALL intent
        // for the encoded mobile number.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        shadowOf(pick).clickOnItem(2);
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:623456", call.getDataString());

        // Row 1 is the contact with no numbers, so its call button shows a toast and no dialog.
        contacts.getAdapter().getView(1, null, contacts).findViewById(R.id.listitem_callcontact).performClick();
        assertEquals("No Phone Number.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void detailRowWithOneNumberConfirmsThenCalls() {
        AppTestSupport.store(AppTestSupport.contact("T1002", "bob_wu", "Bob Wu", "MIS-BPM", "12350", ""));
        ContactDetailActivity activity = AppTestSupport.openContactDetail("T1002");
        // The permission is granted before any click, so confirming the dialog dials directly.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);

        // A contact with a single number gets a yes/no confirmation naming that number instead of
        // a pick list.
        AppTestSupport.clickRow(activity.findViewById(R.id.listview_phone), 0);
        assertEquals("Call 512350 ?", AppTestSupport.latestDialogMessage());
        AppTestSupport.pressDialogButton(DialogInterface.BUTTON_POSITIVE);

        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:512350", call.getDataString());
    }
}
