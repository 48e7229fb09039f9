/*
 * Drives contact search from a SearchView with a one-second debounce. Both text change and submit
 * go through one scheduler that cancels any pending search and starts a new timer, so only the
 * last text within a second is searched. The timer task runs off the UI thread and posts its work
 * back through runOnUiThread, either clearing both result lists and their labels when the text is
 * too short, or filling local and exchange results.
 */
package com.zenrito.pegacontact.listener;

import android.app.Activity;
import android.widget.SearchView;

import com.zenrito.pegacontact.constant.SystemConstant;
import com.zenrito.pegacontact.manager.CheckServiceManager;
import com.zenrito.pegacontact.manager.ContactSearchManager;

import java.util.Timer;
import java.util.TimerTask;

public class ContactSearchViewQueryTextListener implements SearchView.OnQueryTextListener{
    private Activity activity;
    private Timer timer = new Timer();
    private final long DELAY = 1000;
    /**
     * Submit searches from one character, so any non-empty query runs; typing uses the threshold
     * from SystemConstant.
     */
    private static int QUERY_TEXT_SUBMIT_START_SEARCH_INDEX = 1;
    private SearchView searchView;

    public ContactSearchViewQueryTextListener(SearchView searchView, Activity activity){
        this.activity = activity;
        this.searchView = searchView;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        this.setContactListByQueryText(query, QUERY_TEXT_SUBMIT_START_SEARCH_INDEX);
        searchView.clearFocus();
        // Returning false leaves the SearchView to perform its default handling.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        this.setContactListByQueryText(newText, SystemConstant.getStartSearchIndex());
        return false;
    }

    private void setContactListByQueryText(final String queryText,final int startSearchIndex){
        // A cancelled Timer cannot schedule again, so a new one is made each time. Typing a, b, c
        // within a second cancels the first two tasks, and only "abc" is searched, one second
        // after the last key.
        timer.cancel();
        timer = new Timer();
        timer.schedule(
                new TimerTask() {
                    @Override
                    public void run() {

                        // With startSearchIndex 1, an empty query has length 0, below 1, so
                        // results are cleared instead of searched.
                        if(queryText.length() < startSearchIndex){
                            clearLocalUser();
                            return;
                        }

                        setSearchUserListView(queryText);
                    }
                },
                DELAY
        );
    }

    private void clearLocalUser(){
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ContactSearchManager contactSearchManager = new ContactSearchManager(ContactSearchViewQueryTextListener.this.activity);
                contactSearchManager.clearLocalContact();
                contactSearchManager.clearExchangeContact();
                contactSearchManager.hideLocalContactLabel();
                contactSearchManager.hideExchangeContactLabel();
            }
        });
    }

    private void setSearchUserListView(final String queryText){
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ContactSearchManager contactSearchManager = new ContactSearchManager(ContactSearchViewQueryTextListener.this.activity);
                contactSearchManager.clearExchangeContact();
                contactSearchManager.setLocalUserAdapter(queryText);
                contactSearchManager.setSearchExchangeContact(searchView, queryText);
                contactSearchManager.showLocalContactLabel();

                CheckServiceManager checkServiceManager = new CheckServiceManager(ContactSearchViewQueryTextListener.this.activity);
                // The exchange label is shown only while a network connection is available.
                if(checkServiceManager.isConnectedNetwork()){
                    contactSearchManager.showExchangeContactLabel();
                }
                else{
                    contactSearchManager.hideExchangeContactLabel();
                }
            }
        });
    }
}
