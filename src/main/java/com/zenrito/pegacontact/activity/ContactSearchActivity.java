/*
 * Search screen for contacts in two lists, local and exchange, driven by a search view in the
 * action bar. On create it hides both result labels and, when the network is up, checks
 * credentials with a loading screen. Each menu prepare rebuilds the search view, attaches the
 * query listener and gives both lists a touch listener tied to that search view.
 */
package com.zenrito.pegacontact.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.SearchView;

import androidx.fragment.app.FragmentActivity;

import com.zenrito.pegacontact.R;
import com.zenrito.pegacontact.listener.ContactSearchViewQueryTextListener;
import com.zenrito.pegacontact.listener.SearchViewHideKeyboardTouchListener;
import com.zenrito.pegacontact.manager.CheckServiceManager;
import com.zenrito.pegacontact.manager.ContactSearchManager;
import com.zenrito.pegacontact.manager.SlideLeftRightManager;

public class ContactSearchActivity extends FragmentActivity {
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_search);
        setTitle("SEARCH CONTACT");
        ContactSearchManager contactSearchManager = new ContactSearchManager(getActivity());
        // Both result labels start hidden, before any query is run.
        contactSearchManager.hideLocalContactLabel();
        contactSearchManager.hideExchangeContactLabel();
        CheckServiceManager checkServiceManager = new CheckServiceManager(getActivity());
        if (checkServiceManager.isConnectedNetwork()) {
            checkServiceManager.checkCredentialAndShowLoading();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        new SlideLeftRightManager().setSlideOutAnimation(this);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.search, menu);
        // The search view is recreated with each inflate, so the hint, query listener and list
        // touch listeners are set again each time the menu is prepared.
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setQueryHint(getString(R.string.search_exchange_search_hint));
        searchView.setOnQueryTextListener(new ContactSearchViewQueryTextListener(searchView, getActivity()));
        // Opens the search view expanded instead of as an icon.
        searchView.setIconified(false);
        getActionBar().setHomeButtonEnabled(true);
        getActionBar().setIcon(R.drawable.ic_action_back);
        setListViewHideKeyboardTouchListener(searchView);
        return super.onPrepareOptionsMenu(menu);
    }

    private void setListViewHideKeyboardTouchListener(SearchView searchView) {
        ListView localUserSearchListView = (ListView) findViewById(R.id.listview_search_local_user);
        // Each list gets its own listener, and both hold the same search view.
        localUserSearchListView.setOnTouchListener(new SearchViewHideKeyboardTouchListener(searchView));
        ListView exchangeUserSearchListView = (ListView) findViewById(R.id.listview_search_exchange_user);
        exchangeUserSearchListView.setOnTouchListener(new SearchViewHideKeyboardTouchListener(searchView));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home only plays the slide-out animation and consumes the event. Unlike back, it does
            // not call the default back handling.
            new SlideLeftRightManager().setSlideOutAnimation(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public FragmentActivity getActivity() {
        return this;
    }
}
