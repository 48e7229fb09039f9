package com.zenrito.pegacontact.listener;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.FragmentActivity;

/**
 * Hides the soft keyboard on any touch of the view it is attached to.
 */
public class HideKeyboardTouchListener implements View.OnTouchListener {
    private FragmentActivity activity;

    public HideKeyboardTouchListener(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Hide the soft keyboard when the view is touched
        hideKeyboard(view);
        // Returning false leaves the touch unconsumed, so the view still scrolls and clicks as
        // usual.
        return false;
    }

    /**
     * Hide the soft keyboard attached to the window of the given view.
     *
     * @param view The view.
     */
    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With HIDE_NOT_ALWAYS, a keyboard shown with SHOW_FORCED stays visible.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
