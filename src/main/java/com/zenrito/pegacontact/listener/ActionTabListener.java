/*
 * Links action bar tabs to a ViewPager. Selecting a tab moves the pager to the page at that tab's
 * index and sets the activity title to the stored tag. Unselect and reselect events do nothing.
 */
package com.zenrito.pegacontact.listener;

import android.app.ActionBar;
import android.app.FragmentTransaction;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

public class ActionTabListener implements ActionBar.TabListener {
	private String tag;
	private FragmentActivity activity;
	private ViewPager mPager;

	public ActionTabListener(ViewPager mPager, FragmentActivity activity, Fragment fragment, String tag) {
		this.tag = tag;
		this.activity = activity;
		this.mPager = mPager;
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {

		// Tab positions must match pager page indices; for example, the third tab (position 2)
		// shows page 2.
		mPager.setCurrentItem(tab.getPosition());
		activity.setTitle(tag);
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {

	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {

	}
}
