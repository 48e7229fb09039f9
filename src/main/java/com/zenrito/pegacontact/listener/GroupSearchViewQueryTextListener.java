/*
 * Debounces queries in the Exchange group SearchView. Both typing and submitting go through one
 * method that cancels the pending timer and schedules a check one second later. Queries shorter
 * than three characters clear the group list. Longer queries clear the list and start an Exchange
 * group search for the text. The timer task runs off the UI thread, so both outcomes post their
 * work with runOnUiThread.
 */
package com.zenrito.pegacontact.listener;

import android.app.Activity;
import android.widget.SearchView;

import com.zenrito.pegacontact.manager.GroupSearchManager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 群組 - Exchange 郵件群組搜尋事件的處理OnQueryTextListener of SearchView
 */
public class GroupSearchViewQueryTextListener implements android.widget.SearchView.OnQueryTextListener {
    private Activity activity;
    private SearchView searchView;
    private Timer timer;
    private final long DELAY = 1000;
    /**
     * Minimum query length; for example, "ab" (2) clears the list and "abc" (3) searches.
     */
    private static int START_SEARCH_INDEX = 3;

    public GroupSearchViewQueryTextListener(SearchView searchView, Activity activity) {
        this.timer = new Timer();
        this.activity = activity;
        this.searchView = searchView;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        setGroupListByQueryText(s);
        // Submitting also drops focus from the SearchView after scheduling the same debounced
        // search used for typing.
        searchView.clearFocus();
        // Returning false lets the SearchView run its default handling as well.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        setGroupListByQueryText(s);
        return false;
    }

    /**
     * 輸入搜尋文字後，當文字等於或超過長度時，設定 Exchange 群組列表，否則清除列表
     */
    private void setGroupListByQueryText(final String queryText) {
        // A cancelled Timer cannot be reused, so a new one is made for every query change.
        this.timer.cancel();
        this.timer = new Timer();
        this.timer.schedule(new TimerTask() {
            public void run() {
                if (queryText.length() < START_SEARCH_INDEX) {
                    clearGroup();
                } else {
                    setSearchGroupListView(queryText);
                }
            }
        }, DELAY);
    }

    /**
     * 輸入搜尋文字後，當文字小於長度時，清空 Exchange 群組列表
     */
    private void clearGroup() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                GroupSearchManager groupSearchManager = new GroupSearchManager(activity);
                groupSearchManager.clearExchangeGroup();
            }
        });
    }

    /**
     * 輸入搜尋文字後，當文字等於或超過長度時，設定Exchange群組列表
     *
     * @param queryText 搜尋文字
     */
    private void setSearchGroupListView(final String queryText) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                GroupSearchManager groupSearchManager = new GroupSearchManager(activity);
                // The list is cleared first, then the search for the new text starts.
                groupSearchManager.clearExchangeGroup();
                groupSearchManager.setSearchExchangeGroup(searchView, queryText);
            }
        });
    }
}
