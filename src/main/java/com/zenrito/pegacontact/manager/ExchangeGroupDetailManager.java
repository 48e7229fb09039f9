/*
 * Adds members, identified by work ID, to exchange groups and reads them back as list-adapter
 * rows. Each call opens a new ExchangeGroupDetailDao on the stored activity. Member reads also ask
 * UserProfileManager for each member's display name and key both values with AdapterConstant
 * names. Lookups by index read those same keys back out of the row maps.
 */
package com.zenrito.pegacontact.manager;

import android.app.Activity;

import com.zenrito.pegacontact.constant.AdapterConstant;
import com.zenrito.pegacontact.dao.ExchangeGroupDetailDao;
import com.zenrito.pegacontact.model.ExchangeGroupDetail;
import com.zenrito.pegacontact.model.SearchExchangeGroupMember;
import com.zenrito.pegacontact.model.UserProfile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ExchangeGroupDetailManager {

    private Activity activity;

    public ExchangeGroupDetailManager(Activity activity) {
        this.activity = activity;
    }

    public void insert(int groupID, String workID) {
        getDao().insert(groupID, workID);
    }

    /**
     * Inserts one row per member, in list order, with no check for members already in the group.
     * An empty list inserts nothing.
     */
    public void insert(int groupID, ArrayList<SearchExchangeGroupMember> members) {
        for (int i = 0; i < members.size(); i++) {
            insert(groupID, members.get(i).getWorkId());
        }
    }

    public ArrayList<Map<String, Object>> getGroupMemberByGroupID(int groupID) {

        // Rows from the DAO are checked again against groupID below, so only matching rows become
        // adapter entries.
        ArrayList<ExchangeGroupDetail> exchangeGroupDetails = getDao().getGroupMemberByGroupID(groupID);
        ArrayList<Map<String, Object>> adapterDataList = new ArrayList<Map<String, Object>>();
        // One profile manager serves the whole loop, but each member still costs a separate
        // profile lookup.
        UserProfileManager userProfileManager = new UserProfileManager(activity);

        for (ExchangeGroupDetail item : exchangeGroupDetails) {
            // skip rows that belong to another group
            if (item.getGroupID() == groupID) {
                UserProfile userProfile = userProfileManager.getUserProfileByWorkID(item.getWorkID());
                Map<String, Object> item_map = new HashMap<String, Object>();
                item_map.put(AdapterConstant.getAdapterContactWorkID(), item.getWorkID());
                // The display name comes from the profile stored for this work ID, not from the
                // group detail row.
                item_map.put(AdapterConstant.getAdapterContactDisplayName(), userProfile.getDisplayName());
                adapterDataList.add(item_map);
            }
        }

        return adapterDataList;
    }

    public int getGroupMemberCountByGroupID(int groupID) {
        return getDao().getGroupMemberCountByGroupID(groupID);
    }

    public void deleteGroupAllMember(int groupID) {
        getDao().deleteGroupAllMember(groupID);
    }

    public void deleteMemberFromAllGroup(String workID) {
        getDao().deleteMemberFromAllGroup(workID);
    }

    /**
     * The index must fall inside the list, and the stored value must be a String for the cast to
     * succeed.
     */
    public String getWorkId(ArrayList<Map<String, Object>> list, int index) {
        return (String) list.get(index).get(AdapterConstant.getAdapterContactWorkID());
    }

    /**
     * Reads the login-ID key; a row map with no such key gives null rather than throwing.
     */
    public String getLoginId(ArrayList<Map<String, Object>> list, int index) {
        return (String) list.get(index).get(AdapterConstant.getAdapterContactLoginID());
    }

    private ExchangeGroupDetailDao getDao() {
        return new ExchangeGroupDetailDao(activity);
    }

}
