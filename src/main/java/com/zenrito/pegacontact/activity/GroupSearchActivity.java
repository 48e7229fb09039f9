/*
 * Hosts the group search screen, whose search field lives in the action bar. Each menu preparation
 * inflates the search menu and hands the SearchView to a GroupSearchViewQueryTextListener together
 * with this activity. The same SearchView goes to a touch listener on the result list. The back
 * key and the home button both run the slide-left/right exit animation.
 */
package com.zenrito.pegacontact.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.SearchView;

import androidx.fragment.app.FragmentActivity;

import com.zenrito.pegacontact.R;
import com.zenrito.pegacontact.listener.GroupSearchViewQueryTextListener;
import com.zenrito.pegacontact.listener.SearchViewHideKeyboardTouchListener;
import com.zenrito.pegacontact.manager.SlideLeftRightManager;

public class GroupSearchActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_search);
		setTitle(getString(R.string.search_outlook_group_search_hint));
	}

	@Override
	protected void onResume() {

		super.onResume();

	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The menu is cleared first so re-inflating does not add a second search item.
		menu.clear();
		getMenuInflater().inflate(R.menu.search, menu);
		SearchView searchView = (SearchView) menu.findItem(R.id.action_search)
				.getActionView();

		searchView.setQueryHint(getString(R.string.search_outlook_group_search_hint));
		searchView.setOnQueryTextListener(new GroupSearchViewQueryTextListener(
				searchView, getActivity()));
		// Opens the search field expanded instead of leaving it as an icon.
		searchView.setIconified(false);

		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setIcon(R.drawable.ic_action_back);

		// The list must exist in activity_group_search, which onCreate sets as the content view;
		// the touch listener is given the search view it acts on.
		ListView lstView = (ListView) findViewById(R.id.listview_search_exchange_group);
		lstView.setOnTouchListener(new SearchViewHideKeyboardTouchListener(
				searchView));
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onBackPressed() {
		// Back runs the normal back handling first, then the slide-out animation; home runs only
		// the animation.
		super.onBackPressed();
		SlideLeftRightManager slideLeftRightManager = new SlideLeftRightManager();
		slideLeftRightManager.setSlideOutAnimation(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			SlideLeftRightManager slideLeftRightManager = new SlideLeftRightManager();
			slideLeftRightManager.setSlideOutAnimation(this);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Returns this activity, typed as a FragmentActivity, for the query listener.
	 */
	public FragmentActivity getActivity() {
		return this;
	}

}
