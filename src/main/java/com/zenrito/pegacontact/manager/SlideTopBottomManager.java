/*
 * Turns a top-to-bottom swipe into closing the activity with a slide-to-bottom animation, and
 * supplies the slide-from-top transition for opening one. Like the left-right version, it is a
 * lazily created singleton over a static activity. It is reset to null after a swipe close or
 * slide-in, so the next getInstance binds a new activity.
 */
package com.zenrito.pegacontact.manager;

import android.app.Activity;
import android.view.MotionEvent;

import com.zenrito.pegacontact.R;

public class SlideTopBottomManager {
	float y1, y2;
	private static Activity activity;
	private static int SLIDING_DISTANCE = 170;
    private static volatile SlideTopBottomManager slideManagerInstance;
    private SlideTopBottomManager(Activity refActivity){
    	activity = refActivity;
    }
    public SlideTopBottomManager(){}
    /**
     * While an instance exists, refActivity is ignored.
     */
    public static SlideTopBottomManager getInstance(Activity refActivity) {
    	if (slideManagerInstance == null) {
			synchronized (SlideTopBottomManager.class) {
				if (slideManagerInstance == null) {
					slideManagerInstance = new SlideTopBottomManager(refActivity);
				}
			}
		}
        return slideManagerInstance;
    }
	public void setTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			y1 = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			y2 = event.getY();
			// Screen y grows downward, so this needs a downward drag of over 170 pixels: down at
			// 50 and up at 260 gives 210 and finishes.
			if ((y1 < y2) && (y2 - y1 > SLIDING_DISTANCE)) {
				activity.finish();
				activity.overridePendingTransition(R.layout.slide_in_bottom,R.layout.slide_out_bottom);
				slideManagerInstance = null;
			}
			break;
		}		
	}
	public void setSlideInAnimation(Activity activity) {
		activity.overridePendingTransition(R.layout.slide_in_top,R.layout.slide_out_top);
		slideManagerInstance = null;
	}
	public void setSlideOutAnimation(Activity activity) {
		activity.finish();
		activity.overridePendingTransition(R.layout.slide_in_bottom,R.layout.slide_out_bottom);
	}
}
