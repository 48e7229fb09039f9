package com.zenrito.pegacontact.listener;

import android.content.Context;
import android.graphics.PixelFormat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.zenrito.pegacontact.handler.NotificationHandler;
import com.zenrito.pegacontact.manager.AppSettingSharedPreferencesManager;
import com.zenrito.pegacontact.manager.CallerManager;
import com.zenrito.pegacontact.manager.LayoutParamsSharedPreferencesManager;
import com.zenrito.pegacontact.model.Caller;

/**
 * Phone call state listener
 */
public class PhoneCallStateListener extends PhoneStateListener
{
    /**
     * The field is static, so every instance of this listener shares it and it survives a new
     * listener. It is used to ignore repeated RINGING callbacks.
     */
    private static int lastState;
    private String incomingNumber;
    private Boolean offHook = false;
    private Context context;

    private View callerView;
    private WindowManager.LayoutParams layoutParams;
    private WindowManager windowManager;

    public PhoneCallStateListener(Context context)
    {
        super();
        this.context = context;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber)
    {
        // The number may come with only one callback of a call and be empty in the others. The
        // last non-empty value is kept so later IDLE or OFFHOOK events of the same call look up
        // the same caller.
        if(incomingNumber != null && incomingNumber.length()>0)
        {
            this.incomingNumber = incomingNumber;
        }

        CallerManager callerManager = new CallerManager(context);
        // The lookup runs on every state change, including ones that never use the result.
        Caller caller = callerManager.getUserInfoByIncomingCall(this.incomingNumber);

        switch(state)
        {
            /** Idle */
            case TelephonyManager.CALL_STATE_IDLE:
                closeView();
                // RINGING resets offHook to false and OFFHOOK sets it. So IDLE with offHook still
                // false means the call rang and was never answered, and only then is a
                // notification shown.
                if(offHook == false)
                {
                    /**
                     * Call was not answered: notify if the caller is found
                     */
                    if(callerManager.isFound(caller))
                    {
                        /** Notification handler */
                        NotificationHandler notificationHandler = new NotificationHandler(context);
                        notificationHandler.show(caller);
                    }
                }
                // The call has ended, so a later call with no number does not look up this one.
                this.incomingNumber = null;
                lastState = state;
                break;
            /** Off hook */
            case TelephonyManager.CALL_STATE_OFFHOOK:
                offHook = true;
                closeView();
                lastState = state;
                break;
            /** Ringing */
            case TelephonyManager.CALL_STATE_RINGING:
                offHook = false;
                /**
                 * incomingNumber is null, when receive phone call, this number will be got once.
                 * "state" is to judge if state last time is equal to this time
                 */
                if(state != lastState)
                {
                    /** Phone number show up windows */
                    AppSettingSharedPreferencesManager appSettingSharedPreferencesManager = new AppSettingSharedPreferencesManager(context);

                    /**
                     * 1. Is have caller data
                     * 2. Is found caller
                     */
                    if(appSettingSharedPreferencesManager.isHaveCallerData() && callerManager.isFound(caller))
                    {
                        // The overlay appears only when caller data has been downloaded and the
                        // number matched a caller.
                        showView(caller);
                    }
                }
                lastState = state;
                break;
            default:
                break;
        }
    }

    private void showView(Caller caller)
    {
        LayoutParamsSharedPreferencesManager layoutParamsSharedPreferencesManager = new LayoutParamsSharedPreferencesManager(context);

        /** Call from user interface */
        CallerManager callerManager = new CallerManager(context);
        callerView = callerManager.getCallerView(caller);

        /** WindowManager */
        layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED,
                PixelFormat.TRANSLUCENT);

        layoutParams.gravity = Gravity.CENTER;
        // The saved position is restored. With CENTER gravity, x and y are offsets from the screen
        // centre.
        layoutParams.x = layoutParamsSharedPreferencesManager.getXWindowPosition();
        layoutParams.y = layoutParamsSharedPreferencesManager.getYWindowPosition();

        callerView.setOnTouchListener(new View.OnTouchListener()
        {
            private int initialX;
            private int initialY;
            private float initialTouchX;
            private float initialTouchY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction())
                {
                    /** User press down */
                    case MotionEvent.ACTION_DOWN:
                        initialX = layoutParams.x;
                        initialY = layoutParams.y;
                        initialTouchX = event.getRawX();
                        initialTouchY = event.getRawY();
                        return true;
                    /** User press up */
                    case MotionEvent.ACTION_UP:
                        /**
                         * When view is clicked
                         * Close view
                         */
                        if(Math.abs(initialTouchX - event.getRawX()) < 5 && Math.abs(initialTouchY - event.getRawY()) < 5)
                        {
                            windowManager.removeView(callerView);
                        }
                        return true;
                    /** User press move */
                    case MotionEvent.ACTION_MOVE:
                        // Example: if x was 10 at press, the press was at raw x 100 and the finger
                        // is now at 130, x becomes 40. The position is saved on every move so the
                        // next call opens there.
                        layoutParams.x = initialX + (int)(event.getRawX() - initialTouchX);
                        layoutParams.y = initialY + (int)(event.getRawY() - initialTouchY);
                        windowManager.updateViewLayout(callerView, layoutParams);
                        layoutParamsSharedPreferencesManager.setWindowPosition(layoutParams.x, layoutParams.y);
                        return true;
                    default:
                        break;
                }
                return false;
            }
        });
        // This is set before addView, so it is assigned before the view can receive any touch that
        // uses it.
        windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(callerView, layoutParams);
    }

    private void closeView()
    {
        // isShown avoids removing a view that a tap has already removed or that was never added.
        // Both IDLE and OFFHOOK call this method.
        if(callerView != null && callerView.isShown())
        {
            windowManager.removeView(callerView);
        }
    }
}
