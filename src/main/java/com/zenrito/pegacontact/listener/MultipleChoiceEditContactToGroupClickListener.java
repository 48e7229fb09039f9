/*
 * Applies a group-membership edit for one contact when the dialog is confirmed. The contact is
 * removed from every group and then inserted into each selected group ID, so the selection
 * replaces the old memberships rather than adding to them. A toast follows, group counts are
 * reset, and the dialog closes.
 */
package com.zenrito.pegacontact.listener;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Toast;

import com.zenrito.pegacontact.manager.GroupCustomizeDetailManager;
import com.zenrito.pegacontact.manager.GroupCustomizeManager;

import java.util.ArrayList;

public class MultipleChoiceEditContactToGroupClickListener implements DialogInterface.OnClickListener
{
    protected Activity activity;
    private ArrayList<Integer> selectedGroupIDList;
    protected String selectedWorkID;

    public MultipleChoiceEditContactToGroupClickListener(Activity activity, ArrayList<Integer> selectedGroupIDList, String selectedWorkID)
    {
        this.activity = activity;
        this.selectedGroupIDList = selectedGroupIDList;
        this.selectedWorkID = selectedWorkID;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        GroupCustomizeDetailManager groupCustomizeDetailManager = new GroupCustomizeDetailManager(activity);
        // Deleting first means an empty selection leaves the contact in no group.
        groupCustomizeDetailManager.deleteMemberFromAllGroup(selectedWorkID);

        for(Integer selectGroupID : selectedGroupIDList)
        {
            groupCustomizeDetailManager.insert(selectGroupID, selectedWorkID);
        }
        Toast.makeText(activity, "Edit member's group.", Toast.LENGTH_SHORT).show();

        GroupCustomizeManager groupCustomizeManager = new GroupCustomizeManager(activity);
        // Counts are reset only after all inserts, so they reflect the new memberships.
        groupCustomizeManager.resetCustomizeGroupCount();
        dialog.cancel();
    }
}
