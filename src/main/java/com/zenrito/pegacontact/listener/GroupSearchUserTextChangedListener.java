/*
 * Debounces typing in the recipient search box. Every edit cancels the pending timer and schedules
 * a check one second later, so only the last edit in a burst is acted on. Text shorter than the
 * start-search length from SystemConstant clears the result lists and labels and resizes the
 * chosen-user list. Longer text sets up local matches and the Exchange search, and shows the more
 * label only when online. Both outcomes move to the UI thread with runOnUiThread, because the
 * timer task runs on the timer's own background thread.
 */
package com.zenrito.pegacontact.listener;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;

import com.zenrito.pegacontact.R;
import com.zenrito.pegacontact.constant.SystemConstant;
import com.zenrito.pegacontact.helper.ListViewHelper;
import com.zenrito.pegacontact.manager.CheckServiceManager;
import com.zenrito.pegacontact.manager.GroupManager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 群組 - 搜尋使用者輸入後，邏輯事件的處理TextWatcher of EditText
 */
public class GroupSearchUserTextChangedListener implements TextWatcher {
    private Activity activity;
    private EditText inputSearch;
    /**
     * Replaced on every edit; a cancelled java.util.Timer cannot schedule again, which is why a
     * new one is created each time.
     */
    private Timer timer;
    /**
     * Milliseconds between the last edit and the check.
     */
    private final long DELAY = 1000;
    /**
     * Minimum text length that triggers a search, read once when the class is loaded.
     */
    private static int START_SEARCH_INDEX = SystemConstant.getStartSearchIndex();

    public GroupSearchUserTextChangedListener(Activity activity, EditText inputSearch) {
        this.timer = new Timer();
        this.activity = activity;
        this.inputSearch = inputSearch;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // user typed: start the timer
        final String s = editable.toString();
        this.timer.cancel();
        this.timer = new Timer();
        this.timer.schedule(new TimerTask() {
            public void run() {
                // If the start length were 3, for example, "ab" would clear the lists and "abc"
                // would search.
                if (s.length() < START_SEARCH_INDEX) {
                    clearLocalUser();
                } else {
                    setSearchUserListView(s);
                }
            }
        }, DELAY);
    }

    /**
     * 輸入搜尋文字後，當文字小於長度時，清空聯寄人列表
     */
    private void clearLocalUser() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                GroupManager groupManager = new GroupManager(activity);
                groupManager.clearLocalUser();
                groupManager.clearExchangeUser();
                groupManager.hideUserLabel();
                groupManager.hideMoreLabel();
                groupManager.showGroupUserLabel();
                ListView listView = (ListView) activity.findViewById(R.id.listview_choose_user);
                ListViewHelper.setListViewSize(listView);
            }
        });
    }

    /**
     * 輸入搜尋文字後，當文字等於或超過長度時，設定聯寄人列表
     *
     * @param s 搜尋文字
     */
    private void setSearchUserListView(final String s) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                ListView listView = (ListView) activity.findViewById(R.id.listview_choose_user);
                // The chosen-user list is sized to 0 while results are shown, and its label is
                // hidden at the end of this block.
                ListViewHelper.setListViewSize(listView, 0);
                GroupManager groupManager = new GroupManager(activity);
                groupManager.setLocalUserAdapter(s);
                groupManager.setSearchExchangeContact(inputSearch, s);
                groupManager.showUserLabel();
                CheckServiceManager checkServiceManager = new CheckServiceManager(activity);
                // The more label appears only when the network is connected; local results are set
                // up either way.
                Boolean isConnectedNetwork = checkServiceManager.isConnectedNetwork();
                if (isConnectedNetwork) {
                    groupManager.showMoreLabel();
                } else {
                    groupManager.hideMoreLabel();
                }
                groupManager.hideGroupUserLabel();
            }
        });
    }
}
