/*
 * Builds two multi-choice dialogs: one to tick which local contacts belong to a group, one to tick
 * which groups a given contact is in. Each method loads an ID list and a label array from managers
 * and derives the starting checkbox states by testing each ID against the current member list. The
 * item listener then edits that same member list as boxes are toggled, and the save listener is
 * given that list object, so it sees the edits made before save. Each call builds and shows a new
 * dialog.
 */
package com.zenrito.pegacontact.handler;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.zenrito.pegacontact.R;
import com.zenrito.pegacontact.listener.CancelDialogClickListener;
import com.zenrito.pegacontact.listener.MultipleChoiceChooseContactToGroupClickListener;
import com.zenrito.pegacontact.listener.MultipleChoiceEditContactToGroupClickListener;
import com.zenrito.pegacontact.manager.GroupCustomizeDetailManager;
import com.zenrito.pegacontact.manager.GroupCustomizeManager;
import com.zenrito.pegacontact.manager.GroupManager;
import com.zenrito.pegacontact.manager.UserProfileManager;

import java.util.ArrayList;

public class MultipleChoiceAlertDialogHandler {

    protected Activity activity;

    protected AlertDialog alertDialog;

    public MultipleChoiceAlertDialogHandler(Activity activity) {
        this.activity = activity;

        this.alertDialog = new AlertDialog.Builder(this.activity).create();
    }

    /**
     * Show choose contact to group alert dialog.
     *
     * @return the alert dialog
     */
    public AlertDialog showChooseContactToGroupAlertDialog() {
        final UserProfileManager userProfileManager = new UserProfileManager(activity);
        // This list is both the source of the initial ticks and the list mutated by clicks and
        // passed to the save listener.
        final ArrayList<String> groupMemberWorkIDArrayList = new GroupManager(activity)
                .getWorkIDListByChooseUserListView();
        final ArrayList<String> workIDArrayList = userProfileManager.getWorkIDList();
        final String[] displayNameArray = userProfileManager.getDisplayNameList();
        // The flags line up by index with workIDArrayList. displayNameArray must have the same
        // order and length, because the click's which indexes both.
        boolean[] isMemberArray = getIsMemberInSelectedWorkIDList(workIDArrayList,
                groupMemberWorkIDArrayList);

        return new AlertDialog.Builder(activity).setTitle("Local Contact").setMultiChoiceItems(
                displayNameArray, isMemberArray,
                new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        // which is the row index, mapped back to a work ID through the list that
                        // lines up with the display names.
                        String workID = workIDArrayList.get(which);
                        if (isChecked) {
                            groupMemberWorkIDArrayList.add(workID);
                        } else {
                            if (groupMemberWorkIDArrayList.contains(workID)) {
                                // remove(Object) drops only the first entry equal to workID.
                                groupMemberWorkIDArrayList.remove(workID);
                            }
                        }
                    }
                }).setPositiveButton(R.string.alert_dialog_save,
                new MultipleChoiceChooseContactToGroupClickListener(activity,
                        groupMemberWorkIDArrayList)).setNegativeButton(
                R.string.multiple_choice_cancel, new CancelDialogClickListener()).show();
    }

    /**
     * Show choose work id's group alert dialog.
     *
     * @param workID the work id
     * @return the alert dialog
     */
    public AlertDialog showChooseGroupAlertDialog(final String workID) {
        final GroupCustomizeManager groupCustomizeManager = new GroupCustomizeManager(activity);
        // With no group to choose from, the user is instead offered a confirm dialog to create a
        // group for this workID, and that dialog is returned.
        if (!groupCustomizeManager.isExistGroupID()) {
            ConfirmDialogHandler confirmDialogHandler = new ConfirmDialogHandler(activity);
            return confirmDialogHandler.showGoToAddGroupConfirmDialog(workID);
        }

        // Group IDs the contact already belongs to; the click listener and the save listener share
        // this list.
        final ArrayList<Integer> groupIDAndWorkIDArrayList =
                new GroupCustomizeDetailManager(activity).getGroupIDListByGroupMemberWorkID(workID);

        final ArrayList<Integer> groupIDArrayList = groupCustomizeManager.getGroupIDList();
        // Names must line up by index with groupIDArrayList, since which indexes both.
        String[] groupNameArray = groupCustomizeManager.getGroupName();
        boolean[] isMemberArray =
                getIsMemberInGroup(groupIDArrayList, groupIDAndWorkIDArrayList);

        return new AlertDialog.Builder(activity).setTitle("Edit Contact's Group").setMultiChoiceItems(
                groupNameArray, isMemberArray,
                new DialogInterface.OnMultiChoiceClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        int groupID = groupIDArrayList.get(which);

                        if (isChecked) {
                            groupIDAndWorkIDArrayList.add(groupID);
                        } else {
                            if (groupIDAndWorkIDArrayList.contains(groupID)) {
                                // Integer.valueOf selects remove(Object); passing the int would
                                // call remove(int) and delete by position, so group ID 3 would
                                // remove the fourth element, not the value 3.
                                groupIDAndWorkIDArrayList.remove(Integer.valueOf(groupID));
                            }
                        }
                    }
                }).setPositiveButton(R.string.alert_dialog_save,
                new MultipleChoiceEditContactToGroupClickListener(activity, groupIDAndWorkIDArrayList,
                        workID)).setNegativeButton(R.string.multiple_choice_cancel,
                new CancelDialogClickListener()).show();
    }

    /**
     * Is member in group selected contact boolean [ ].
     *
     * @param groupIDArrayList         group id array list
     * @param groupIDAndWorkIDArrayList group id and work id array list
     * @return the boolean [ ]
     */
    private boolean[] getIsMemberInGroup(ArrayList<Integer> groupIDArrayList,
                                         ArrayList<Integer> groupIDAndWorkIDArrayList) {
        // One flag per group ID, true when the contact's list holds it. For example, group IDs [4,
        // 7, 9] against member IDs [7] give [false, true, false]; an empty member list gives all
        // false.
        boolean[] isMemberArray = new boolean[groupIDArrayList.size()];

        for (int i = 0; i < groupIDArrayList.size(); i++) {
            if (groupIDAndWorkIDArrayList.contains(groupIDArrayList.get(i))) {
                isMemberArray[i] = true;
            } else {
                isMemberArray[i] = false;
            }
        }
        return isMemberArray;
    }

    /**
     * Is member in group selected work id list boolean [ ].
     *
     * @param workIDArrayList         work id array list
     * @param groupMemberWorkIDArrayList group member work id array list
     * @return the boolean [ ]
     */
    private boolean[] getIsMemberInSelectedWorkIDList(ArrayList<String> workIDArrayList,
                                        ArrayList<String> groupMemberWorkIDArrayList) {
        // Same matching for work IDs: a contact's box starts checked when its work ID appears in
        // the group's member list, compared with equals.
        boolean[] isMemberArray = new boolean[workIDArrayList.size()];

        for (int i = 0; i < workIDArrayList.size(); i++) {
            if (groupMemberWorkIDArrayList.contains(workIDArrayList.get(i))) {
                isMemberArray[i] = true;
            } else {
                isMemberArray[i] = false;
            }
        }
        return isMemberArray;
    }
}
