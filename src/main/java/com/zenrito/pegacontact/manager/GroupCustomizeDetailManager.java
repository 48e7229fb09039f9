/*
 * Links user-defined groups to member work IDs and turns those links into list-adapter rows. Every
 * DAO call opens a new GroupCustomizeDetailDao on the stored activity. Read methods add display
 * names, and in some cases department names, by looking up each member through UserProfileManager.
 * The results are maps keyed by AdapterConstant names, and the index getters read those keys back.
 * Inserts and deletes work on one member, one group, or a member across all groups.
 */
package com.zenrito.pegacontact.manager;

import android.app.Activity;

import com.zenrito.pegacontact.constant.AdapterConstant;
import com.zenrito.pegacontact.dao.GroupCustomizeDetailDao;
import com.zenrito.pegacontact.model.GroupCustomizeDetail;
import com.zenrito.pegacontact.model.UserProfile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GroupCustomizeDetailManager {
    private Activity activity;

    public GroupCustomizeDetailManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Reads the work ID from a row built by the methods below. The index must be valid and the
     * value must be a String.
     */
    public String getGroupMemberWorkID(ArrayList<Map<String, Object>> list, int index) {
        return (String) list.get(index).get(AdapterConstant.getAdapterContactWorkID());
    }

    /**
     * Only rows from getGroupMemberAndDepartmentByGroupID hold a group-ID key. On rows from other
     * builders the lookup gives null.
     */
    public Integer getGroupID(ArrayList<Map<String, Object>> list, int index) {
        return (Integer) list.get(index).get(AdapterConstant.getAdapterGroupID());
    }

    /**
     * Gives one group ID per link row found for the member, in the order the DAO returns them. A
     * member in no group gets an empty list.
     */
    public ArrayList<Integer> getGroupIDListByGroupMemberWorkID(String workID) {
        ArrayList<GroupCustomizeDetail> groupCustomizeDetails = getDao()
                .getGroupDetailListByGroupMemberWorkID(workID);
        ArrayList<Integer> groupIDList = new ArrayList<Integer>();

        for (GroupCustomizeDetail item : groupCustomizeDetails) {
            groupIDList.add(item.getGroupID());
        }
        return groupIDList;
    }

    /**
     * Inserts the IDs one by one, in list order, with no check for duplicates.
     */
    public void insert(int groupID, ArrayList<String> workIDList) {
        for (String workID : workIDList) {
            insert(groupID, workID);
        }
    }

    public void insert(int groupID, String workID) {
        getDao().insert(groupID, workID);
    }

    /**
     * Removes the member from this one group only. deleteMemberFromAllGroup removes them from
     * every group.
     */
    public void deleteMemberByGroupID(int groupID, String workID) {
        getDao().deleteMemberByGroupID(groupID, workID);
    }


    public void deleteMemberFromAllGroup(String workID) {
        getDao().deleteMemberFromAllGroup(workID);
    }

    public void deleteGroupAllMember(int groupID) {
        getDao().deleteGroupAllMember(groupID);
    }

    public int getGroupMemberCountByGroupID(int groupID) {
        return getDao().getGroupMemberCountByGroupID(groupID);
    }

    /**
     * Builds a row for a single user that holds no group ID, with the same work-ID, display-name
     * and department keys as the richer group rows.
     */
    public Map<String, Object> getMapByUserWorkID(String workID) {
        UserProfileManager userProfileManager = new UserProfileManager(activity);
        // The profile is read by work ID. The name and department below come from it, not from
        // group data.
        UserProfile userProfile = userProfileManager.getUserProfileByWorkID(workID);
        Map<String, Object> item_map = new HashMap<String, Object>();
        item_map.put(AdapterConstant.getAdapterContactWorkID(), workID);
        item_map.put(AdapterConstant.getAdapterContactDisplayName(),
                userProfile
                        .getDisplayName());
        item_map.put(AdapterConstant.getAdapterContactDepartmentName(),
                userProfile
                        .getDepartmentName());
        return item_map;
    }

    public ArrayList<Map<String, Object>> getGroupMemberAndDepartmentByGroupID(
            int groupID) {

        // Both builders below filter the DAO rows on groupID again, so only this group's members
        // become rows.
        ArrayList<GroupCustomizeDetail> groupCustomizeDetails = getDao()
                .getGroupMemberByGroupID(groupID);
        ArrayList<Map<String, Object>> adapterDataList = new ArrayList<Map<String, Object>>();
        // One manager is shared by the loop, but each member still needs its own profile lookup. A
        // group of 10 members means 10 lookups.
        UserProfileManager userProfileManager = new UserProfileManager(activity);

        for (GroupCustomizeDetail item : groupCustomizeDetails) {
            // skip rows that belong to another group
            if (item.getGroupID() == groupID) {
                UserProfile userProfile = userProfileManager
                        .getUserProfileByWorkID(item.getWorkID());
                Map<String, Object> item_map = new HashMap<String, Object>();
                // Storing the group ID in each row lets getGroupID(list, index) recover it from a
                // clicked position.
                item_map.put(AdapterConstant.getAdapterGroupID(),
                        item.getGroupID());
                item_map.put(AdapterConstant.getAdapterContactWorkID(),
                        item.getWorkID());
                item_map.put(AdapterConstant.getAdapterContactDisplayName(),
                        userProfile
                                .getDisplayName());
                item_map.put(AdapterConstant.getAdapterContactDepartmentName(),
                        userProfile
                                .getDepartmentName());
                adapterDataList.add(item_map);
            }
        }

        return adapterDataList;

    }

    /**
     * A leaner form of the method above. Its rows hold only work ID and display name, so
     * getGroupID on them gives null.
     */
    public ArrayList<Map<String, Object>> getGroupMemberByGroupID(int groupID) {

        ArrayList<GroupCustomizeDetail> groupCustomizeDetails = getDao()
                .getGroupMemberByGroupID(groupID);
        ArrayList<Map<String, Object>> adapterDataList = new ArrayList<Map<String, Object>>();
        UserProfileManager userProfileManager = new UserProfileManager(activity);

        for (GroupCustomizeDetail item : groupCustomizeDetails) {
            // skip rows that belong to another group
            if (item.getGroupID() == groupID) {
                UserProfile userProfile = userProfileManager
                        .getUserProfileByWorkID(item.getWorkID());
                Map<String, Object> item_map = new HashMap<String, Object>();
                item_map.put(AdapterConstant.getAdapterContactWorkID(),
                        item.getWorkID());
                item_map.put(AdapterConstant.getAdapterContactDisplayName(),
                        userProfile.getDisplayName());
                adapterDataList.add(item_map);
            }
        }

        return adapterDataList;
    }

    private GroupCustomizeDetailDao getDao() {
        return new GroupCustomizeDetailDao(activity);
    }

}
