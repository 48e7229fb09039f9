/*
 * Drives an incoming call end to end: a colleague is stored, a call state is set on the telephony
 * shadow, the caller overlay is read back from the window manager shadow, and the missed-call
 * notification is read from the notification shadow. After each call-state change the main looper
 * is drained, so work the app posts there has run before anything is asserted. The first test also
 * checks that the overlay opens at the saved window position and that dragging it saves the new
 * one. The second checks that an answered call, an unknown number and an empty number produce
 * neither overlay nor notification.
 */
package com.zenrito.pegacontact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenrito.pegacontact.activity.ContactDetailActivity;
import com.zenrito.pegacontact.constant.AdapterConstant;
import com.zenrito.pegacontact.dao.CallerProfileDao;
import com.zenrito.pegacontact.listener.PhoneCallStateListener;
import com.zenrito.pegacontact.manager.AppSettingSharedPreferencesManager;
import com.zenrito.pegacontact.manager.LayoutParamsSharedPreferencesManager;
import com.zenrito.pegacontact.model.Caller;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** J10: an incoming call from a colleague, on Robolectric's telephony and window shadows. */
@RunWith(RobolectricTestRunner.class)
public class IncomingCallTest {
    /**
     * The Robolectric application, used both as the app context and to reach each system-service
     * shadow.
     */
    private Application context;
    /**
     * Shadow of the real TelephonyManager, so setting a call state here reaches whatever the app
     * has registered for call-state changes.
     */
    private ShadowTelephonyManager telephony;

    /**
     * Runs before each test and stores exactly one caller, Alice at 0912345001 in MIS, so that
     * number is known and any other is unknown.
     */
    @Before
    public void storeCallerData() {
        context = RuntimeEnvironment.getApplication();
        telephony = shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
        Caller alice = new Caller();
        alice.setWorkId("T1001");
        alice.setLoginId("alice_chen");
        alice.setDisplayName("Alice Chen");
        alice.setDepartmentName("MIS");
        alice.setPhoneType("Mobile");
        alice.setPhone("0912345001");
        ArrayList<Caller> callers = new ArrayList<>();
        callers.add(alice);
        // Saved as a one-element list, because insertByTransaction takes the whole batch at once.
        new CallerProfileDao(context).insertByTransaction(callers);
        // Records a caller sync date next to the stored data.
        new AppSettingSharedPreferencesManager(context).setLastSyncCallerDate();
    }

    /**
     * Every view currently added to the window manager; the overlay is expected at index 0, and an
     * empty list means it has been removed.
     */
    private List<View> overlays() {
        return ((ShadowWindowManagerImpl) Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    /**
     * Sets the shadow's state and number, then idles the main looper so callbacks posted by the
     * listener run before the caller asserts.
     */
    private void callState(int state, String number) {
        telephony.setCallState(state, number);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds an event whose down time and event time are both now, with no meta state, and
     * dispatches it straight to the view instead of routing it through a window.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /**
     * All notifications posted so far, so a missed call shows up at index 0.
     */
    private List<Notification> notifications() {
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void ringingShowsTheCallerWhereLeftAndAMissedCallIsNotified() {
        // Saves the position the overlay must open at: x 5, y 7.
        new LayoutParamsSharedPreferencesManager(context).setWindowPosition(5, 7);
        // Sent and drained before any call state is set, so the app handles the phone-state
        // broadcast first; unlike the second test, this one registers no listener of its own.
        context.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
        shadowOf(Looper.getMainLooper()).idle();

        callState(TelephonyManager.CALL_STATE_RINGING, "0912345001");
        View overlay = overlays().get(0);
        assertEquals("Alice Chen", ((TextView) overlay.findViewById(R.id.item_caller_name)).getText().toString());
        assertEquals("MIS", ((TextView) overlay.findViewById(R.id.item_caller_department_name)).getText().toString());
        WindowManager.LayoutParams position = (WindowManager.LayoutParams) overlay.getLayoutParams();
        assertEquals(5, position.x);
        assertEquals(7, position.y);

        // A drag from (100,100) to (130,160) moves the overlay by 30 and 60, so the saved position
        // becomes 5+30=35 and 7+60=67.
        touch(overlay, MotionEvent.ACTION_DOWN, 100, 100);
        touch(overlay, MotionEvent.ACTION_MOVE, 130, 160);
        // A new manager reads the position back from storage, which proves the drag was persisted
        // and not only applied to the view.
        LayoutParamsSharedPreferencesManager remembered = new LayoutParamsSharedPreferencesManager(context);
        assertEquals(35, remembered.getXWindowPosition());
        assertEquals(67, remembered.getYWindowPosition());
        // A press followed by a release one pixel away counts as a tap, and the test expects a tap
        // to remove the overlay.
        touch(overlay, MotionEvent.ACTION_DOWN, 130, 160);
        touch(overlay, MotionEvent.ACTION_UP, 131, 161);
        assertTrue(overlays().isEmpty());

        // Going idle after ringing, without an off-hook in between, is what makes this call a
        // missed one.
        callState(TelephonyManager.CALL_STATE_IDLE, "");
        Notification missed = notifications().get(0);
        assertEquals(context.getString(R.string.missed_call), missed.extras.getString(Notification.EXTRA_TITLE));
        // The notification text is the display name, department and number, one per line.
        assertEquals("Alice Chen\nMIS\n0912345001", missed.extras.getString(Notification.EXTRA_TEXT));
        // The saved intent behind the notification's PendingIntent opens the contact detail screen
        // and carries the caller's work ID under the adapter's key.
        Intent open = shadowOf(missed.contentIntent).getSavedIntent();
        assertEquals(ContactDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("T1001", open.getStringExtra(AdapterConstant.getAdapterContactWorkID()));
    }

    /**
     * Registers PhoneCallStateListener directly instead of going through the broadcast, so each
     * call state reaches it immediately.
     */
    @Test
    public void anAnsweredCallOrAnUnknownNumberPostsNothing() {
        ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
                .listen(new PhoneCallStateListener(context), PhoneStateListener.LISTEN_CALL_STATE);

        callState(TelephonyManager.CALL_STATE_RINGING, "0912345001");
        assertEquals(1, overlays().size());
        // Answering removes the overlay, and the idle that follows posts nothing, as the empty
        // check after the unknown call confirms.
        callState(TelephonyManager.CALL_STATE_OFFHOOK, "");
        assertTrue(overlays().isEmpty());
        callState(TelephonyManager.CALL_STATE_IDLE, "");

        // 0299999999 is not stored, so ringing from it shows no overlay and going idle afterwards
        // posts no notification.
        callState(TelephonyManager.CALL_STATE_RINGING, "0299999999");
        assertTrue(overlays().isEmpty());
        callState(TelephonyManager.CALL_STATE_IDLE, "");
        assertTrue(notifications().isEmpty());

        // a withheld number after a colleague's call is nobody
        callState(TelephonyManager.CALL_STATE_RINGING, "0912345001");
        callState(TelephonyManager.CALL_STATE_OFFHOOK, "");
        callState(TelephonyManager.CALL_STATE_IDLE, "");
        // An empty number must not be matched against the colleague from the earlier call: no
        // overlay appears, and the idle after it posts nothing.
        callState(TelephonyManager.CALL_STATE_RINGING, "");
        assertTrue(overlays().isEmpty());
        callState(TelephonyManager.CALL_STATE_IDLE, "");
        assertTrue(notifications().isEmpty());
    }
}
