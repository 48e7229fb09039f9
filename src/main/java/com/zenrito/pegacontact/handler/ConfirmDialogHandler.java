package com.zenrito.pegacontact.handler;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.zenrito.pegacontact.R;
import com.zenrito.pegacontact.listener.CancelDialogAndDoBackPressedClickListener;
import com.zenrito.pegacontact.listener.CancelDialogClickListener;
import com.zenrito.pegacontact.listener.ConfirmDialogAddGroupClickListener;
import com.zenrito.pegacontact.listener.ConfirmDialogCallContactClickListener;
import com.zenrito.pegacontact.listener.ConfirmDialogDeleteContactClickListener;
import com.zenrito.pegacontact.listener.ConfirmDialogDeleteExchangeGroupAndContactClickListener;
import com.zenrito.pegacontact.listener.ConfirmDialogDeleteExchangeGroupClickListener;
import com.zenrito.pegacontact.listener.ConfirmDialogDeleteGroupAndContactClickListener;
import com.zenrito.pegacontact.listener.ConfirmDialogDeleteGroupClickListener;
import com.zenrito.pegacontact.listener.ConfirmDialogDownloadCallerDataClickListener;
import com.zenrito.pegacontact.listener.ConfirmDialogEditGroupClickListener;
import com.zenrito.pegacontact.listener.ConfirmDialogGoToAddGroupClickListener;
import com.zenrito.pegacontact.listener.ConfirmDialogGoToCredentialSettingClickListener;
import com.zenrito.pegacontact.listener.ConfirmDialogGroupChooseUserDeleteClickListener;
import com.zenrito.pegacontact.listener.ConfirmDialogSyncAllClickListener;
import com.zenrito.pegacontact.listener.ConfirmDialogUpgradeAppClickListener;

import java.util.ArrayList;
import java.util.Map;

/**
 * All confirm dialogs from one handler share a single AlertDialog created in the constructor. Each
 * show call rewrites cancelability, title, message and both buttons, so only the latest call's
 * content stays visible. The title is always the confirm string and the negative button always
 * shows the cancel string.
 */
public class ConfirmDialogHandler {

    protected Activity activity;

    protected AlertDialog alertDialog;


    public ConfirmDialogHandler(Activity activity) {
        this.activity = activity;

        this.alertDialog = new AlertDialog.Builder(this.activity).create();
    }

    /**
     * Show and get an upgrade app confirm dialog.
     *
     * @return the upgrade app confirm dialog
     */
    public AlertDialog showUpgradeAppConfirmDialog() {
        // Not cancelable, so the back key does not dismiss it and the user has to press a button.
        return showConfirmDialog(
                new ConfirmDialogUpgradeAppClickListener(activity),
                activity.getString(R.string.upgrade_app_dialog_button_text),
                activity.getString(R.string.upgrade_app_dialog_message), false);
    }

    /**
     * Show and get a go to add group confirm dialog.
     *
     * @param workID the work ID of the contact to add to a new group
     * @return the go to add group confirm dialog
     */
    public AlertDialog showGoToAddGroupConfirmDialog(String workID) {
        return showConfirmDialog(
                new ConfirmDialogGoToAddGroupClickListener(activity, workID),
                activity.getString(R.string.alert_dialog_go),
                activity.getString(R.string.alert_dialog_add_new_group), true);
    }


    /**
     * Show and get a edit group confirm dialog.
     *
     * @param groupID                the received group id
     * @param edittedGroupName       the editted group name
     * @param edittedGroupMemberList the editted group member list
     * @return the edit group confirm dialog
     */
    public AlertDialog showEditGroupConfirmDialog(int groupID, String edittedGroupName,
                                                  ArrayList<String> edittedGroupMemberList) {
        // The negative button gets its own listener here instead of the default
        // CancelDialogClickListener supplied by the four-argument overload.
        return showConfirmDialog(
                new ConfirmDialogEditGroupClickListener(activity, groupID, edittedGroupName,
                        edittedGroupMemberList), new CancelDialogAndDoBackPressedClickListener(activity),
                activity.getString(R.string.alert_dialog_save),
                activity.getString(R.string.alert_dialog_save_group), true);
    }

    /**
     * Show and get a add group confirm dialog.
     *
     * @param addGroupName       the added group name
     * @param addGroupMemberList the added group member list
     * @return the add group confirm dialog
     */
    public AlertDialog showAddGroupConfirmDialog(String addGroupName,
                                                 ArrayList<String> addGroupMemberList) {
        // Same button setup as the edit dialog: a dedicated negative listener, with Save as the
        // positive text.
        return showConfirmDialog(
                new ConfirmDialogAddGroupClickListener(activity, addGroupName, addGroupMemberList),
                new CancelDialogAndDoBackPressedClickListener(activity),
                activity.getString(R.string.alert_dialog_save),
                activity.getString(R.string.alert_dialog_save_group), true);
    }

    /**
     * Show and get a delete group choose user confirm dialog.
     *
     * @param chooseUserList the chosen user list view adapter data array list
     * @param position       the row position of the user to delete
     * @return the delete group choose user confirm dialog
     */
    public AlertDialog showDeleteGroupChooseUserConfirmDialog(
            ArrayList<Map<String, Object>> chooseUserList,
            int position) {
        // The listener gets the adapter data list and the index, so both must still refer to the
        // list shown when the user confirms.
        return showConfirmDialog(new ConfirmDialogGroupChooseUserDeleteClickListener(activity,
                        chooseUserList,
                        position),
                activity.getString(R.string.alert_dialog_delete),
                activity.getString(R.string.alert_dialog_delete_group_user), true);
    }

    /**
     * Show and get a sync all confirm dialog.
     *
     * @return the sync all confirm dialog
     */
    public AlertDialog showSyncAllConfirmDialog() {
        return showConfirmDialog(new ConfirmDialogSyncAllClickListener(activity),
                activity.getString(R.string.alert_dialog_sync),
                activity.getString(R.string.alert_dialog_sync_data), true);
    }

    /**
     * Show and get a download caller data confirm dialog.
     *
     * @return the download caller data confirm dialog
     */
    public AlertDialog showDownloadCallerDataConfirmDialog() {
        // One listener handles both buttons. DialogInterface.OnClickListener receives the clicked
        // button id in which (BUTTON_POSITIVE or BUTTON_NEGATIVE), and that is how the two are
        // told apart.
        ConfirmDialogDownloadCallerDataClickListener confirmDialogDownloadCallerDataClickListener =
                new ConfirmDialogDownloadCallerDataClickListener(activity);
        return showConfirmDialog(confirmDialogDownloadCallerDataClickListener,
                confirmDialogDownloadCallerDataClickListener,
                activity.getString(R.string.alert_dialog_download),
                activity.getString(R.string.alert_dialog_download_caller_data), true);
    }

    /**
     * Show and get a go to credential setting confirm dialog.
     *
     * @return the go to credential setting confirm dialog
     */
    public AlertDialog showGoToCredentialSettingConfirmDialog() {
        // Not cancelable, like the upgrade dialog, so one of the two buttons must be pressed.
        return showConfirmDialog(new ConfirmDialogGoToCredentialSettingClickListener(activity),
                activity.getString(R.string.alert_dialog_go),
                activity.getString(R.string.alert_dialog_credential_fail_message), false);
    }

    /**
     * The message is built inline, not from resources: for number "51234" it reads
     * "Call 51234 ?", and a null number gives "Call null ?".
     */
    public AlertDialog showCallontactConfirmDialog(String phoneNumber) {
        return showConfirmDialog(new ConfirmDialogCallContactClickListener(activity, phoneNumber),
                activity.getString(R.string.alert_dialog_call),
                "Call " + phoneNumber + " ?", true);
    }

    /**
     * Show and get a menu item delete contact confirm dialog.
     *
     * @param deleteWorkID the delete work id
     * @return the menu item delete contact confirm dialog
     */
    public AlertDialog showMenuItemDeleteContactConfirmDialog(String deleteWorkID) {
        // Menu variant: it passes no list or index, and false as the last argument. The long-click
        // variant below passes true together with the list and index.
        return showConfirmDialog(
                new ConfirmDialogDeleteContactClickListener(activity, deleteWorkID, false),
                activity.getString(R.string.alert_dialog_delete),
                activity.getString(R.string.alert_dialog_delete_contact), true);
    }

    /**
     * Show and get a list item long click delete contact confirm dialog.
     *
     * @param userProfileListViewAdapterDataArrayList user profile list view adapter data array list
     * @param longClickIndex                          long click index
     * @param deleteWorkID                            the delete work id
     * @return the list item long click delete contact confirm dialog
     */
    public AlertDialog showListItemLongClickDeleteContactConfirmDialog(
            ArrayList<Map<String, Object>> userProfileListViewAdapterDataArrayList,
            int longClickIndex, String deleteWorkID) {
        // Long-click variant: the list and longClickIndex go to the listener with true as the last
        // argument.
        return showConfirmDialog(
                new ConfirmDialogDeleteContactClickListener(activity,
                        userProfileListViewAdapterDataArrayList, longClickIndex, deleteWorkID,
                        true), activity.getString(R.string.alert_dialog_delete),
                activity.getString(R.string.alert_dialog_delete_contact), true);
    }

    /**
     * Show and get a menu item delete group confirm dialog.
     *
     * @param deleteGroupID the delete group id
     * @return the menu item delete group confirm dialog
     */
    public AlertDialog showMenuItemDeleteGroupConfirmDialog(int deleteGroupID) {
        // Menu variant of group delete, with false and no list or index, matching the
        // contact-delete pair above.
        return showConfirmDialog(
                new ConfirmDialogDeleteGroupClickListener(activity, deleteGroupID, false),
                activity.getString(R.string.alert_dialog_delete),
                activity.getString(R.string.alert_dialog_delete_group), true);
    }

    /**
     * Show and get a list item long click delete group confirm dialog.
     *
     * @param groupCustomizeListViewAdapterDataArrayList group customize list view adapter data array list
     * @param longClickIndex                             long click index
     * @param deleteGroupID                              the delete group id
     * @return the list item long click delete group confirm dialog
     */
    public AlertDialog showListItemLongClickDeleteGroupConfirmDialog(
            ArrayList<Map<String, Object>> groupCustomizeListViewAdapterDataArrayList,
            int longClickIndex, int deleteGroupID) {
        return showConfirmDialog(
                new ConfirmDialogDeleteGroupClickListener(activity,
                        groupCustomizeListViewAdapterDataArrayList, longClickIndex, deleteGroupID,
                        true), activity.getString(R.string.alert_dialog_delete),
                activity.getString(R.string.alert_dialog_delete_group), true);
    }

    /**
     * Show and get a list item long click delete group and contact confirm dialog.
     *
     * @param groupCustomizeListViewAdapterDataArrayList group customize list view adapter data array list
     * @param longClickIndex                             long click index
     * @param deleteGroupID                              the delete group id
     * @return the list item long click delete group and contact confirm dialog
     */
    public AlertDialog showListItemLongClickDeleteGroupAndContactConfirmDialog(
            ArrayList<Map<String, Object>> groupCustomizeListViewAdapterDataArrayList,
            int longClickIndex, int deleteGroupID) {
        return showConfirmDialog(
                new ConfirmDialogDeleteGroupAndContactClickListener(activity,
                        groupCustomizeListViewAdapterDataArrayList, longClickIndex, deleteGroupID,
                        true), activity.getString(R.string.alert_dialog_delete),
                activity.getString(R.string.alert_dialog_delete_group_and_contact), true);
    }

    /**
     * Show and get a menu item delete exchange group confirm dialog.
     *
     * @param deleteGroupID the delete group id
     * @return the menu item delete exchange group confirm dialog
     */
    public AlertDialog showMenuItemDeleteExchangeGroupConfirmDialog(int deleteGroupID) {
        // Exchange group deletion reuses the plain delete-group message text. Only the listener
        // differs from the regular group variant.
        return showConfirmDialog(
                new ConfirmDialogDeleteExchangeGroupClickListener(activity, deleteGroupID, false),
                activity.getString(R.string.alert_dialog_delete),
                activity.getString(R.string.alert_dialog_delete_group), true);
    }

    /**
     * Show and get a list item long click delete exchange group confirm dialog.
     *
     * @param exchangeGroupListViewAdapterDataArrayList exchange group list view adapter data array list
     * @param longClickIndex                             long click index
     * @param deleteGroupID                              the delete group id
     * @return the list item long click delete exchange group confirm dialog
     */
    public AlertDialog showListItemLongClickDeleteExchangeGroupConfirmDialog(
            ArrayList<Map<String, Object>> exchangeGroupListViewAdapterDataArrayList,
            int longClickIndex, int deleteGroupID) {
        // Long-click exchange variant: same message as the regular group long-click delete, with a
        // different listener.
        return showConfirmDialog(
                new ConfirmDialogDeleteExchangeGroupClickListener(activity,
                        exchangeGroupListViewAdapterDataArrayList, longClickIndex, deleteGroupID,
                        true), activity.getString(R.string.alert_dialog_delete),
                activity.getString(R.string.alert_dialog_delete_group), true);
    }

    /**
     * Show and get a list item long click delete exchange group and contact confirm dialog.
     *
     * @param exchangeGroupListViewAdapterDataArrayList exchange group list view adapter data array list
     * @param longClickIndex                             long click index
     * @param deleteGroupID                              the delete group id
     * @return the list item long click delete exchange group and contact confirm dialog
     */
    public AlertDialog showListItemLongClickDeleteExchangeGroupAndContactConfirmDialog(
            ArrayList<Map<String, Object>> exchangeGroupListViewAdapterDataArrayList,
            int longClickIndex, int deleteGroupID) {
        return showConfirmDialog(
                new ConfirmDialogDeleteExchangeGroupAndContactClickListener(activity,
                        exchangeGroupListViewAdapterDataArrayList, longClickIndex, deleteGroupID,
                        true), activity.getString(R.string.alert_dialog_delete), activity
                        .getString(R.string.alert_dialog_delete_group_and_contact), true);
    }

    /**
     * Show and get a confirm dialog.
     *
     * @param buttonPositiveClickListener the button positive click listener
     * @param buttonPositiveText          the button positive text
     * @param message                     the message
     * @param isCancelable                true the dialog can be canceled
     * @return the confirm dialog
     */
    private AlertDialog showConfirmDialog(
            DialogInterface.OnClickListener buttonPositiveClickListener,
            String buttonPositiveText, String message, Boolean isCancelable) {
        // The default negative button gets a new CancelDialogClickListener on each call.
        return showConfirmDialog(buttonPositiveClickListener,
                new CancelDialogClickListener(), buttonPositiveText, message, isCancelable);
    }

    /**
     * Show and get a confirm dialog.
     *
     * @param buttonPositiveClickListener the button positive click listener
     * @param buttonNegativeClickListener the button negative click listener
     * @param buttonPositiveText          the button positive text
     * @param message                     the message
     * @param isCancelable                true the dialog can be canceled
     * @return the confirm dialog
     */
    private AlertDialog showConfirmDialog(
            final DialogInterface.OnClickListener buttonPositiveClickListener,
            final DialogInterface.OnClickListener buttonNegativeClickListener,
            final String buttonPositiveText, final String message, final Boolean isCancelable) {
        // runOnUiThread runs the block immediately on the UI thread and posts it otherwise. Off
        // the UI thread, this method returns before the dialog is configured or shown.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // isCancelable is a boxed Boolean. A null would throw when unboxed here, inside
                // the UI-thread runnable rather than at the call site.
                alertDialog.setCancelable(isCancelable);

                alertDialog.setTitle(activity.getString(R.string.alert_dialog_confirm));
                alertDialog.setMessage(message);
                // setButton replaces the listener left on this button by an earlier call on the
                // same handler. Once the dialog has been shown its button already exists, so its
                // text is set there too.
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, buttonPositiveText,
                        buttonPositiveClickListener);
                if (alertDialog.getButton(AlertDialog.BUTTON_POSITIVE) != null) {
                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setText(buttonPositiveText);
                }
                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE,
                        activity.getString(R.string.multiple_choice_cancel),
                        buttonNegativeClickListener);
                alertDialog.show();
            }
        });

        // This is the same shared dialog object for every call on this handler.
        return alertDialog;
    }


}
