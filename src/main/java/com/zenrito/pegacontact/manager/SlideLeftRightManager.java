/*
 * Turns a left-to-right swipe into closing the activity with a slide-right animation, and supplies
 * the slide-left transition for opening one. The instance is a lazily created singleton and the
 * activity it finishes is static. Setting the instance back to null after a swipe close or
 * slide-in lets the next getInstance bind a new activity.
 */
package com.zenrito.pegacontact.manager;

import android.app.Activity;
import android.view.MotionEvent;

import com.zenrito.pegacontact.R;

public class SlideLeftRightManager {
	float x1, x2;
	private static Activity activity;
	private static int SLIDING_DISTANCE = 170;
    private static volatile SlideLeftRightManager slideManagerInstance;
    private SlideLeftRightManager(Activity refActivity){
    	activity = refActivity;
    }
    public SlideLeftRightManager(){}
    /**
     * While an instance exists, refActivity is ignored.
     */
    public static SlideLeftRightManager getInstance(Activity refActivity) {
    	if (slideManagerInstance == null) {
			synchronized (SlideLeftRightManager.class) {
				if (slideManagerInstance == null) {
					slideManagerInstance = new SlideLeftRightManager(refActivity);
				}
			}
		}
        return slideManagerInstance;
    }
	public void setTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			x1 = event.getX();
			break;
		case MotionEvent.ACTION_UP:
			x2 = event.getX();
			// Needs x to grow by more than 170 pixels between down and up: down at 100 and up at
			// 300 gives 200 and finishes; up at 250 gives 150 and does nothing.
			if ((x1 < x2) && (x2 - x1 > SLIDING_DISTANCE)) {
				activity.finish();
				activity.overridePendingTransition(R.layout.slide_in_right,R.layout.slide_out_right);
				slideManagerInstance = null;
			}
			break;
		}		
	}
	public void setSlideInAnimation(Activity activity) {
		activity.overridePendingTransition(R.layout.slide_in_left,R.layout.slide_out_left);
		slideManagerInstance = null;
	}
	public void setSlideOutAnimation(Activity activity) {
		activity.finish();
		activity.overridePendingTransition(R.layout.slide_in_right,R.layout.slide_out_right);
	}
}
