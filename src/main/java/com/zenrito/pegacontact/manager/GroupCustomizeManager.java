/*
 * Manages user-defined groups and the ListView that shows them with per-group member counts.
 * getGroupList merges DAO group rows with counts from GroupCustomizeDetailManager into maps keyed
 * by AdapterConstant names. setCustomizeListView shares that one list between the listeners and a
 * GroupCustomizeAdapter. resetListView edits the shared list in place and notifies the adapter
 * already bound, so setCustomizeListView must have run first. Each DAO call opens a new
 * GroupCustomizeDao.
 */
package com.zenrito.pegacontact.manager;

import android.app.Activity;
import android.widget.ListView;

import com.zenrito.pegacontact.R;
import com.zenrito.pegacontact.adapter.GroupCustomizeAdapter;
import com.zenrito.pegacontact.constant.AdapterConstant;
import com.zenrito.pegacontact.dao.GroupCustomizeDao;
import com.zenrito.pegacontact.helper.ListViewHelper;
import com.zenrito.pegacontact.listener.GroupCustomizeItemClickListener;
import com.zenrito.pegacontact.listener.GroupCustomizeItemLongClickListener;
import com.zenrito.pegacontact.model.GroupCustomize;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GroupCustomizeManager {

    private Activity activity;

    public GroupCustomizeManager(Activity activity) {
        this.activity = activity;
    }

    public void resetCustomizeGroupCount() {

        // Any exception thrown while rebuilding the list is caught and dropped, so callers never
        // see a failure and the view keeps its old state.
        try {
            setCustomizeListView();
        } catch (Exception e) {
        }

    }

    public Boolean isExistByGroupName(String groupName) {
        return getDao().isExistByGroupName(groupName);
    }

    public Boolean isExistDiffGroupIDWithSameGroupName(int groupID,
                                                       String groupName) {
        return getDao().isExistDiffGroupIDWithSameGroupName(groupID, groupName);
    }

    /**
     * The index is a ListView position into a list from getGroupList, and the value must be a
     * String.
     */
    public String getGroupName(ArrayList<Map<String, Object>> list, int index) {
        return (String) list.get(index).get(AdapterConstant.getAdapterGroupName());
    }

    public Integer getGroupID(ArrayList<Map<String, Object>> list, int index) {
        return (Integer) list.get(index).get(AdapterConstant.getAdapterGroupID());
    }

    /**
     * Returns the int result of the DAO update unchanged.
     */
    public int updateGroupName(int groupID, String groupName) {
        return getDao().updateGroupName(groupID, groupName);
    }

    public void deleteGroup(int groupID) {
        getDao().deleteGroup(groupID);
    }

    /**
     * Fetches the whole group row by name only to read its ID, and the same holds in reverse for
     * getGroupName(int).
     */
    public int getGroupID(String groupName) {
        return getDao().getByGroupName(groupName).getGroupID();
    }

    public String getGroupName(int groupID) {
        return getDao().getByGroupID(groupID).getGroupName();
    }

    /**
     * Each name goes through the single insert in list order. Names already present are not
     * checked here.
     */
    public void insert(ArrayList<String> groupNameList) {
        for (String groupName : groupNameList) {
            insert(groupName);
        }
    }

    public void insert(String groupName) {
        getDao().insert(groupName);
    }

    public String[] getGroupName() {
        // Builds the full adapter list, count queries included, only to read out the names. With 5
        // groups that is one list query plus 5 count queries.
        ArrayList<Map<String, Object>> grouplist = getGroupList();
        String[] groupName = new String[grouplist.size()];
        for (int i = 0; i < grouplist.size(); i++) {
            groupName[i] = getGroupName(grouplist, i);
        }

        return groupName;
    }

    public Boolean isExistGroupID() {
        ArrayList<Integer> groupIDlist = getGroupIDList();
        // True when the DAO returns at least one group. An empty table gives false.
        return groupIDlist.size() != 0;
    }

    public ArrayList<Integer> getGroupIDList() {
        ArrayList<GroupCustomize> groupCustomizes = getDao().getGroupList();
        ArrayList<Integer> groupIDList = new ArrayList<Integer>();
        for (GroupCustomize item : groupCustomizes) {
            groupIDList.add(item.getGroupID());
        }
        return groupIDList;
    }

    public ArrayList<Map<String, Object>> getGroupList() {
        ArrayList<GroupCustomize> groupCustomizes = getDao().getGroupList();

        ArrayList<Map<String, Object>> adapterDataList = new ArrayList<Map<String, Object>>();
        GroupCustomizeDetailManager groupCustomizeDetailManager = new GroupCustomizeDetailManager(
                activity);
        for (GroupCustomize item : groupCustomizes) {
            Map<String, Object> item_map = new HashMap<String, Object>();
            item_map.put(AdapterConstant.getAdapterGroupID(), item.getGroupID());
            item_map.put(AdapterConstant.getAdapterGroupName(),
                    item.getGroupName());
            // Each group's count comes from a separate query, and it is stored under the count key
            // that the adapter binds to its second view.
            item_map.put(
                    AdapterConstant.getAdapterGroupCount(),
                    groupCustomizeDetailManager.getGroupMemberCountByGroupID(item
                            .getGroupID()));
            adapterDataList.add(item_map);
        }
        return adapterDataList;

    }

    public void setCustomizeListView() {
        ListView list_view = (ListView) activity
                .findViewById(R.id.listview_customize_group);
        // A second manager on the same activity gives the same result as this manager's own
        // getGroupList.
        ArrayList<Map<String, Object>> data_list = new GroupCustomizeManager(
                activity).getGroupList();
        // Both listeners and the adapter share data_list, so positions they see match the same
        // indexes, and resetListView can edit this list in place.
        GroupCustomizeItemClickListener groupCustomizeItemClickListener = new GroupCustomizeItemClickListener(
                activity, data_list);
        GroupCustomizeItemLongClickListener groupCustomizeItemLongClickListener = new GroupCustomizeItemLongClickListener(
                activity, data_list);
        GroupCustomizeAdapter groupCustomizeItemAdapter = getCustomizeAdapterByArrayList(data_list);
        list_view.setOnItemClickListener(groupCustomizeItemClickListener);
        list_view.setOnItemLongClickListener(groupCustomizeItemLongClickListener);
        list_view.setAdapter(groupCustomizeItemAdapter);
        ListViewHelper.setListViewSize(list_view);

    }

    private GroupCustomizeAdapter getCustomizeAdapterByArrayList(
            ArrayList<Map<String, Object>> dataList) {

        // The keys and view IDs pair up by position: the name goes into listitem_group_title and
        // the count goes into listitem_member_count.
        String[] item_keys = new String[]{AdapterConstant.getAdapterGroupName(),
                AdapterConstant.getAdapterGroupCount()};
        int[] item_values = new int[]{R.id.listitem_group_title,
                R.id.listitem_member_count};

        GroupCustomizeAdapter adapter = new GroupCustomizeAdapter(activity,
                dataList, R.layout.adapter_group_customize_layout, item_keys,
                item_values);

        return adapter;
    }


    public void resetListView(ArrayList<Map<String, Object>> groupDataList, int position) {
        // The position must be valid, or remove throws. The change shows only if groupDataList is
        // the same object bound by setCustomizeListView.
        groupDataList.remove(position);
        ListView list_view = (ListView) activity
                .findViewById(R.id.listview_customize_group);
        ListViewHelper.setListViewSize(list_view);
        // The cast needs the adapter set by setCustomizeListView. If no adapter was bound,
        // getAdapter gives null and the next line throws.
        GroupCustomizeAdapter adapter = (GroupCustomizeAdapter) list_view
                .getAdapter();
        // The bound adapter is reused, not rebuilt, so the listeners and the adapter stay on the
        // one shortened list.
        adapter.notifyDataSetChanged();
    }

    private GroupCustomizeDao getDao() {
        return new GroupCustomizeDao(activity);
    }

    /**
     * Returns seven fixed group names in a list that can be passed to insert(ArrayList).
     */
    public ArrayList<String> getTestData() {
        ArrayList<String> groupNameList = new ArrayList<String>();
        groupNameList.add("\ufffd\ufffdG\ufffd\ufffd");
        groupNameList.add("BPM Service");
        groupNameList.add("\ufffd\ufffd\ufffd\u0578s\ufffd\ufffd1");
        groupNameList.add("\ufffd\ufffd\ufffd\u0578s\ufffd\ufffd2");
        groupNameList.add("\ufffd\ufffd\ufffd\u0578s\ufffd\ufffd3");
        groupNameList.add("\ufffd\ufffd\ufffd\u0578s\ufffd\ufffd4");
        groupNameList.add("\ufffd\ufffd\ufffd\u0578s\ufffd\ufffd5");
        return groupNameList;
    }
}
