/*
 * Hosts the four main tabs. onCreate sets the layout, switches the action bar to tab navigation,
 * cancels the user's font scale, wires the ViewPager to a ViewPagerAdapter, and then adds the
 * contact, group, favorite and more tabs in that order. Page swipes select the matching tab, and
 * each tab's ActionTabListener gets the pager, this activity and its fragment. The app version
 * upgrade check runs at start only after the first login is done.
 */
package com.zenrito.pegacontact.fragment;

import android.app.ActionBar;
import android.app.ActionBar.Tab;
import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Process;
import android.util.DisplayMetrics;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;
import androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener;

import com.zenrito.pegacontact.R;
import com.zenrito.pegacontact.adapter.ViewPagerAdapter;
import com.zenrito.pegacontact.listener.ActionTabListener;
import com.zenrito.pegacontact.manager.AppVersionControlManager;
import com.zenrito.pegacontact.manager.CredentialSharedPreferencesManager;

public class MainFragmentActivity extends FragmentActivity
{
	ViewPager viewPager;
	FragmentActivity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_layout);
		ActionBar actionBar = getActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		actionBar.setDisplayShowHomeEnabled(true);
		setApplicationFontSize();

		// Both fields must be set before setViewPager and addTab run, because the page listener,
		// the adapter and every ActionTabListener use them.
		activity = this;
		viewPager = (ViewPager) findViewById(R.id.pager);
		setViewPager(actionBar);
		addActionBar(actionBar);
		if(!new CredentialSharedPreferencesManager(getActivity()).isFirstTimeLogin()) {
			new AppVersionControlManager(getActivity()).upgradeAppByAppStart(); // When user first time into app, don't need to update app!
		}
	}

	public void setApplicationFontSize()
	{
		Resources res = getResources();
		DisplayMetrics metrics = res.getDisplayMetrics();
		// This cancels the system font size. For example, with scaledDensity 3.0 and fontScale 1.5
		// the result is 2.0, so sp text is drawn as if the scale were 1.0.
		metrics.scaledDensity = metrics.scaledDensity / res.getConfiguration().fontScale;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		Resources res = getResources();
		DisplayMetrics metrics = res.getDisplayMetrics();
		// The division is applied again for the new font scale, so a change made while the app
		// runs is cancelled too.
		metrics.scaledDensity = metrics.scaledDensity / newConfig.fontScale;
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Ends the whole app process as soon as this activity is destroyed.
		Process.killProcess(Process.myPid());
	}

	private Activity getActivity()
	{
		return this;
	}

	private void addActionBar(ActionBar actionBar)
	{
		addTab(actionBar, R.drawable.ic_action_person, new FragmentContact(),
			getString(R.string.fragment_title_contact));
		addTab(actionBar, R.drawable.ic_action_group, new FragmentGroup(),
			getString(R.string.fragment_title_group));
		addTab(actionBar, R.drawable.ic_action_star, new FragmentFavorite(),
			getString(R.string.fragment_title_favorite));
		addTab(actionBar, R.drawable.ic_action_overflow_rotate, new FragmentMore(),
			getString(R.string.fragment_title_more));
	}

	private void addTab(ActionBar actionBar, int icon, Fragment fragment, String title)
	{
		Tab tab = actionBar.newTab().setIcon(icon);
		ActionTabListener actionTabListener = new ActionTabListener(viewPager, activity, fragment,
			title);
		tab.setTabListener(actionTabListener);
		actionBar.addTab(tab);
	}

	private void setViewPager(final ActionBar actionBar)
	{
		FragmentManager fragmentManager = getSupportFragmentManager();
		OnPageChangeListener onPageChangeListener = new SimpleOnPageChangeListener()
		{
			@Override
			public void onPageSelected(int position)
			{
				super.onPageSelected(position);
				// Tab positions must follow the order used in addActionBar so that each page
				// selects its own tab.
				actionBar.setSelectedNavigationItem(position);
			}
		};
		viewPager.setOnPageChangeListener(onPageChangeListener);
		ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(fragmentManager);
		viewPager.setAdapter(viewPagerAdapter);
	}
}
