/*
 * Handles the confirm button of a multiple-choice dialog for picking group members by rebuilding
 * the chosen-user list shown on screen. Users in the current chooser list who are not stored
 * locally keep their existing row maps. Each selected work ID that is stored locally gets its map
 * from GroupCustomizeDetailManager. The layout is then cleared and refilled through GroupManager,
 * and the dialog is closed.
 */
package com.zenrito.pegacontact.listener;

import android.app.Activity;
import android.content.DialogInterface;

import com.zenrito.pegacontact.constant.AdapterConstant;
import com.zenrito.pegacontact.manager.GroupCustomizeDetailManager;
import com.zenrito.pegacontact.manager.GroupManager;
import com.zenrito.pegacontact.manager.UserProfileManager;

import java.util.ArrayList;
import java.util.Map;

/**
 * This class is used for multiple choice choose contact add to group.
 */
public class MultipleChoiceChooseContactToGroupClickListener implements DialogInterface.OnClickListener
{
    protected Activity activity;
    /**
     * Work IDs ticked in the dialog. Only those that UserProfileManager.isExist finds are added.
     */
    private ArrayList<String> selectedWorkIDList;

    public MultipleChoiceChooseContactToGroupClickListener(Activity activity, ArrayList<String> selectedWorkIDList)
    {
        this.activity = activity;
        this.selectedWorkIDList = selectedWorkIDList;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Keep chosen users that are not stored locally, then add the selected users that are stored locally
        GroupManager groupManager = new GroupManager(activity);
        // Both lists come from the current chooser list view. The work ID list drives the loop,
        // and the map list supplies each row's data.
        ArrayList<String> userWorkIDList = groupManager.getWorkIDListByChooseUserListView();
        ArrayList<Map<String, Object>> userMapList = new GroupManager(activity).getByChooseUserListView();
        ArrayList<Map<String, Object>> groupCustomizeDetailMapList = new ArrayList<Map<String, Object>>();
        UserProfileManager userProfileManager = new UserProfileManager(activity);

        for(String workID : userWorkIDList)
        {
            boolean isFound = userProfileManager.isExist(workID);
            // Rows for users not stored locally are carried over unchanged, so they survive the
            // rebuild.
            if(isFound == false)
            {
                Map<String, Object> userMap = getMapByWorkID(workID, userMapList);
                groupCustomizeDetailMapList.add(userMap);
            }
        }

        GroupCustomizeDetailManager groupCustomizeDetailManager = new GroupCustomizeDetailManager(activity);

        // Local users come only from the selection, so a local user who was chosen before but is
        // not selected now is dropped. Example: the chooser holds local A and non-local X, and the
        // selection is B; the new list is X then B.
        for(String userWorkID : selectedWorkIDList)
        {
            boolean isFound = userProfileManager.isExist(userWorkID);
            if(isFound)
            {
                Map<String, Object> existUserMap = groupCustomizeDetailManager.getMapByUserWorkID(userWorkID);
                groupCustomizeDetailMapList.add(existUserMap);
            }
        }

        // Cleared before setLayout so that old rows, labels and search text do not remain next to
        // the new list.
        clearLayout();

        setLayout(groupCustomizeDetailMapList);

        dialog.cancel();
    }

    /**
     * Linear search on the adapter's work ID key. Returns the first matching map, or null when
     * none matches.
     */
    private Map<String, Object> getMapByWorkID(String workID, ArrayList<Map<String, Object>> userMapList)
    {
        for(int i = 0; i < userMapList.size(); i++)
        {
            String userWorkID = (String)userMapList.get(i).get(AdapterConstant.getAdapterContactWorkID());
            if(userWorkID.equals(workID))
            {
                return userMapList.get(i);
            }
        }
        return null;
    }

    private void clearLayout()
    {
        GroupManager groupManager = new GroupManager(activity);
        groupManager.hideUserLabel();
        groupManager.hideMoreLabel();
        groupManager.clearLocalUser();
        groupManager.clearExchangeUser();
        groupManager.clearSearchUserEditText();
    }

    /**
     * Shows the rebuilt list through the chooser adapter and makes the group user label visible.
     */
    private void setLayout(ArrayList<Map<String, Object>> groupDetailMapList)
    {
        GroupManager groupManager = new GroupManager(activity);
        groupManager.setGroupChooseUserAdapter(groupDetailMapList);
        groupManager.showGroupUserLabel();
    }
}
