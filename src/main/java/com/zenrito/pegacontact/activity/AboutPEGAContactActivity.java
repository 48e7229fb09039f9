/*
 * Shows the about screen with the installed version name read from AppVersionControlManager, and
 * puts a back icon on the action bar's home button. Leaving the screen by that button or by the
 * back key both set SlideLeftRightManager's slide-out animation.
 */
package com.zenrito.pegacontact.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zenrito.pegacontact.R;
import com.zenrito.pegacontact.manager.AppVersionControlManager;
import com.zenrito.pegacontact.manager.SlideLeftRightManager;

/**
 * The About PEGAContact screen: the application name and the installed version.
 */
public class AboutPEGAContactActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_pegacontact);
		setTitle("BACK");

		TextView versionTextView = (TextView) findViewById(R.id.textview_about_version);
		versionTextView.setText("Version " + new AppVersionControlManager(this).getAppVersionName());
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// This runs on every prepare pass, so the home button and its icon are applied again each
		// time the menu is invalidated.
		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setIcon(R.drawable.ic_action_back);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// Returning true marks the home press as handled, so the superclass never sees it.
			new SlideLeftRightManager().setSlideOutAnimation(this);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// The superclass handles the back press first, and only then is the slide-out animation
		// set.
		super.onBackPressed();
		new SlideLeftRightManager().setSlideOutAnimation(this);
	}
}
