/*
 * Adds a tapped search result to the chosen-recipient list. The tapped row's work ID is compared
 * with the work IDs already chosen, and a repeat tap does nothing. Otherwise the search labels,
 * the result lists and the search box are cleared. The tapped row is then put at the top of the
 * chosen list, that list is set back on its adapter, and a toast names the chosen person.
 */
package com.zenrito.pegacontact.listener;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.zenrito.pegacontact.manager.GroupManager;

import java.util.ArrayList;
import java.util.Map;

/**
 * 群組 - 點選搜尋內容後，列出使用者列表的OnItemClickListener
 */
public class GroupSearchUserItemClickListener implements AdapterView.OnItemClickListener {
    private Activity activity;
    private ArrayList<Map<String, Object>> arrayList;

    public GroupSearchUserItemClickListener(Activity activity, ArrayList<Map<String, Object>> arrayList) {
        this.activity = activity;
        this.arrayList = arrayList;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int postion, long id) {
        GroupManager groupManager = new GroupManager(activity);
        String chooseWorkID = groupManager.getWorkID(arrayList, postion);
        ArrayList<String> chooseUserWorkIDList = groupManager.getWorkIDListByChooseUserListView();

        // 已選過的使用者不重複加入
        if (chooseUserWorkIDList.contains(chooseWorkID)) {
            return;
        }
        // Inserted at the front, matching the front insertion of the row itself in setLayout.
        chooseUserWorkIDList.add(0, chooseWorkID);
        // Clearing runs before setLayout, so the search results are gone before the chosen list is
        // set again.
        clearLayout();
        setLayout(postion);

        String chooseName = groupManager.getDisplayName(arrayList, postion);
        Toast.makeText(activity, "Choose " + chooseName, Toast.LENGTH_SHORT).show();
    }

    /**
     * 當受使用者點選後，清除聯寄人layout必須要清除的view
     */
    private void clearLayout() {
        GroupManager groupManager = new GroupManager(activity);
        groupManager.hideUserLabel();
        groupManager.hideMoreLabel();
        groupManager.clearLocalUser();
        groupManager.clearExchangeUser();
        groupManager.clearSearchUserEditText();
    }

    /**
     * 當受使用者點選後，設定聯寄人layout必須要設定的view
     *
     * @param postion 點選的列表位址
     */
    private void setLayout(int postion) {
        GroupManager groupManager = new GroupManager(activity);
        ArrayList<Map<String, Object>> chooseUserListViewData = groupManager.getByChooseUserListView();
        // The same map object from the search results is inserted, not a copy, so both lists refer
        // to one row.
        chooseUserListViewData.add(0, this.arrayList.get(postion));
        groupManager.setGroupChooseUserAdapter(chooseUserListViewData);
        groupManager.showGroupUserLabel();
    }

}
