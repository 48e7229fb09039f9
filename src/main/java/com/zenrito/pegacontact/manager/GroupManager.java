/*
 * Backs a group editing screen: it saves a custom group's name and members, then refreshes each
 * member's profile from a remote lookup, and it fills three list views used to pick members.
 * insertGroup and editGroup write the group tables and call insertUserProfile, which starts one
 * worker thread per work ID. Each thread posts its result to the UI thread, where a shared counter
 * decides when the dialog closes and the screen is left. The search side takes the chosen-user
 * list view as the source of selected work IDs, lists matching local users without them, and lists
 * remote keyword matches without either set. Labels above the lists are shown and hidden by
 * changing both visibility and height.
 */
package com.zenrito.pegacontact.manager;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrito.pegacontact.R;
import com.zenrito.pegacontact.adapter.GroupChooseUserAdapter;
import com.zenrito.pegacontact.adapter.GroupSearchUserAdapter;
import com.zenrito.pegacontact.constant.AdapterConstant;
import com.zenrito.pegacontact.handler.ProgressDialogHandler;
import com.zenrito.pegacontact.helper.ListViewHelper;
import com.zenrito.pegacontact.listener.GroupSearchUserItemClickListener;
import com.zenrito.pegacontact.model.SearchExchangeContact;
import com.zenrito.pegacontact.model.UserProfile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GroupManager {

    private Activity activity;
    /**
     * Counts finished member lookups; it is bumped only on the UI thread and never reset, so it
     * counts across every save made through this instance.
     */
    int insertUserProfileCount = 0;

    public GroupManager(Activity activity){
        this.activity = activity;
    }

    // get workID by user in group search listview
    public String getWorkID(ArrayList<Map<String, Object>> userInfo, int position) {
        // Both getters read one row by position and cast the value stored under the adapter key; a
        // missing key yields null.
        return (String) userInfo.get(position).get(AdapterConstant.getAdapterContactWorkID());
    }

    // get Display Name by user in group search listview
    public String getDisplayName(ArrayList<Map<String, Object>> userInfo, int position) {
        return (String) userInfo.get(position).get(AdapterConstant.getAdapterContactDisplayName());
    }

    // insert a group
    public void insertGroup(String text, ArrayList<String> findWorkID){
        GroupCustomizeManager groupCustomizeManager = new GroupCustomizeManager(activity);
        // A duplicate name only shows a hint; nothing is written and the screen stays.
        if (groupCustomizeManager.isExistByGroupName(text)) {
            Toast toast = Toast.makeText(activity, activity.getString(R.string.same_group_name_hint), Toast.LENGTH_SHORT);
            toast.show();
        } else {
            GroupCustomizeManager manager = new GroupCustomizeManager(activity);
            manager.insert(text);
            // The new group's ID is looked up by its name, which the check above found unused
            // before the insert.
            int groupID = manager.getGroupID(text);

            GroupCustomizeDetailManager groupCustomizeDetailManager = new GroupCustomizeDetailManager(activity);
            groupCustomizeDetailManager.insert(groupID, findWorkID);
            // Members are stored before profiles are refreshed, so the group keeps its members
            // even when lookups fail or there is no network.
            insertUserProfile(findWorkID);
        }
    }

    // insert user profile
    private void insertUserProfile(ArrayList<String> findWorkID) {
        Boolean isConnectedNetwork = new CheckServiceManager(activity).isConnectedNetwork();

        // When offline or with no members, no lookups run: the group counts as saved and the
        // screen is left at once.
        if (!isConnectedNetwork || findWorkID.size() == 0) {

            Toast toast = Toast.makeText(activity, activity.getString(R.string.save_group), Toast.LENGTH_SHORT);
            toast.show();

            activity.onBackPressed();

        } else {
            // This only fetches the shared dialog handler; each per-member call below shows the
            // dialog itself.
            initialProgressDialog();

            for (final String workID : findWorkID) {
                // Example: three work IDs start three threads, and each is given the total 3 so
                // the last report can close the dialog.
                insertUserProfile(workID, findWorkID.size());
            }
        }
    }

    private void initialProgressDialog() {
        getProgressDialogHandler();
    }

    protected ProgressDialogHandler getProgressDialogHandler() {
        return ProgressDialogHandler.getInstance(activity);
    }

    private void insertUserProfile(final String workID, final int findWorkIDSize) {
        final SearchExchangeContactDetailManager manager = new SearchExchangeContactDetailManager();
        // Each member shows the loading dialog again before its thread starts.
        getProgressDialogHandler().showLoadingDialog();

        Thread t = new Thread() {
            public void run() {
                try {
                    // The remote call runs on the worker thread; parsing, the database write and
                    // the counter update run on the UI thread.
                    final String searchExchangeContactByWorkIDJSON = manager.getJSONStringByWorkID(activity, workID);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            UserProfile exchangeContact = manager.getSearchContactDetail(searchExchangeContactByWorkIDJSON);
                            // A result without a work ID is skipped, which leaves any local copy
                            // as it is.
                            if (exchangeContact.getWorkId() != null)
                                new UserProfileManager(activity).insert(exchangeContact);

                            // Post-increment: the first report shows 0 / 3 and the counter becomes
                            // 1.
                            getProgressDialogHandler().showDialogOnUiThread(activity, "Update user profile... " + String.valueOf(insertUserProfileCount++) + " / " + String.valueOf(findWorkIDSize));
                            leaveAfterLastMember(findWorkIDSize);
                        }
                    });
                } catch (Exception e) {
                    manager.showFailToast(activity);
                    // The failed member still counts, so the dialog closes after the last one.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            insertUserProfileCount++;
                            leaveAfterLastMember(findWorkIDSize);
                        }
                    });
                }
            }
        };
        t.start();
    }

    // edit a group
    /**
     * Closes the dialog and leaves the screen once every member has been counted.
     */
    private void leaveAfterLastMember(int findWorkIDSize) {
        // Equality check: with three members, the third report, success or failure, raises the
        // counter to 3, closes the dialog and leaves; earlier reports do nothing here.
        if (insertUserProfileCount == findWorkIDSize) {
            getProgressDialogHandler().cancelLoadingDialog();
            activity.onBackPressed();
        }
    }

    public void editGroup(int groupID, String text, ArrayList<String> chooseUserWorkID) {
        GroupCustomizeManager groupCustomizeManager = new GroupCustomizeManager(activity);

        if (groupCustomizeManager.isExistDiffGroupIDWithSameGroupName(groupID, text)) {
            Toast toast = Toast.makeText(activity, activity.getString(R.string.same_group_name_hint), Toast.LENGTH_SHORT);
            toast.show();
        } else {
            GroupCustomizeManager manager = new GroupCustomizeManager(activity);
            manager.updateGroupName(groupID, text);

            GroupCustomizeDetailManager groupCustomizeDetailManager = new GroupCustomizeDetailManager(activity);
            // Membership is replaced, not merged: all rows for the group are deleted and the
            // chosen list is written again, so removed users drop out.
            groupCustomizeDetailManager.deleteGroupAllMember(groupID);
            groupCustomizeDetailManager.insert(groupID, chooseUserWorkID);
            insertUserProfile(chooseUserWorkID);
        }
    }

    // put group user data into listview
    public void setGroupChooseUserAdapter(ArrayList<Map<String, Object>> userInfo) {
        final ListView listView = ((ListView) activity.findViewById(R.id.listview_choose_user));
        listView.setAdapter(getGroupChooseUserAdapter(userInfo));
        ListViewHelper.setListViewSize(listView);
    }

    // get group user adapter
    private GroupChooseUserAdapter getGroupChooseUserAdapter(ArrayList<Map<String, Object>> userInfo) {
        // Keys and view IDs pair by position: display name to title, department to subtitle, and
        // icon to the delete control.
        return new GroupChooseUserAdapter(activity, userInfo, R.layout.adapter_group_choose_user_layout,
                new String[]{AdapterConstant.getAdapterContactDisplayName(), AdapterConstant.getAdapterContactDepartmentName(), AdapterConstant.getAdapterSimpleIconName()},
                new int[]{R.id.listitem_title, R.id.listitem_subTitle, R.id.listitem_delete_choose_user});
    }

    // set local user adapter
    public void setLocalUserAdapter(String text) {
        // Users already chosen are left out of the local results.
        ArrayList<String> chooseUserWorkID = getWorkIDListByChooseUserListView();
        UserProfileManager userProfileManager = new UserProfileManager(activity);
        ArrayList<Map<String, Object>> userData = userProfileManager.getUserWithoutChooseUser(text, chooseUserWorkID);

        final ListView listView = ((ListView) activity.findViewById(R.id.listview_local_user));
        listView.setAdapter(getGroupSearchUserAdapter(userData));
        // The click listener gets the same list that backs the adapter, so clicked positions index
        // into the rows shown.
        listView.setOnItemClickListener(new GroupSearchUserItemClickListener(activity, userData));
        ListViewHelper.setListViewSize(listView);
    }

    // set exchange user adapter
    private void setExchangeUserAdapter(String text, ArrayList<SearchExchangeContact> searchExchangeContact) {
        ArrayList<Map<String, Object>> userData = getWithoutChooseUserAndLocalUser(text, searchExchangeContact);

        final ListView listView = ((ListView) activity.findViewById(R.id.listview_exchange_user));
        listView.setAdapter(getGroupSearchUserAdapter(userData));
        listView.setOnItemClickListener(new GroupSearchUserItemClickListener(activity, userData));
        ListViewHelper.setListViewSize(listView);
    }

     // remove choose user、local user in exchange user
    private ArrayList<Map<String, Object>> getWithoutChooseUserAndLocalUser(String text, ArrayList<SearchExchangeContact> searchExchangeContact) {
        ArrayList<String> chooseUserWorkID = getWorkIDListByChooseUserListView();
        UserProfileManager userProfileManager = new UserProfileManager(activity);
        // Local matches for the same text, already without chosen users, form the second set to
        // exclude.
        ArrayList<String> localUserWorkID = userProfileManager.getWorkIDListWithoutChooseUser(text, chooseUserWorkID);
        ArrayList<Map<String, Object>> userData = new ArrayList<Map<String, Object>>();

        for (SearchExchangeContact searchContact : searchExchangeContact) {
            // Example: with chosen {W1} and local matches {W2}, remote results W1, W2 and W3 yield
            // only W3, so each person appears in just one list.
            if (!chooseUserWorkID.contains(searchContact.getWorkId()) && !localUserWorkID.contains(searchContact.getWorkId())) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put(AdapterConstant.getAdapterContactWorkID(), searchContact.getWorkId());
                map.put(AdapterConstant.getAdapterContactDisplayName(), searchContact.getDisplayName());
                map.put(AdapterConstant.getAdapterContactDepartmentName(), searchContact.getDepartmentName());
                userData.add(map);
            }
        }

        return userData;
    }

    // set exchange user information
    public void setSearchExchangeContact(final EditText inputSearch, final String text) {
        final SearchExchangeContactManager manager = new SearchExchangeContactManager();

        Thread t = new Thread() {
            public void run() {
                try {
                    // Each call runs on its own thread, so several searches can be in flight; the
                    // text check below keeps only the reply for the current text.
                    final String searchExchangeContactJSON = manager.getJSONStringByKeyword(activity, text);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A reply for text the box no longer holds is dropped, so a slow
                            // earlier search cannot overwrite newer results.
                            if (!inputSearch.getText().toString().equals(text)) return;

                            ArrayList<SearchExchangeContact> searchExchangeContact = manager.getSearchContactListByJSON(searchExchangeContactJSON);
                            // After the list is filled, the label is reset to its plain text,
                            // which drops the loading suffix that showMoreLabel added.
                            setExchangeUserAdapter(text, searchExchangeContact);
                            ((TextView) activity.findViewById(R.id.textview_exchange_user)).setText(activity.getString(R.string.group_outlook_user));
                        }
                    });
                } catch (Exception e) {
                    // On failure the remote section's label is hidden; the list itself is not
                    // touched.
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            hideMoreLabel();
                        }
                    });
                }
            }
        };
        t.start();
    }

    // get user search adapter
    private GroupSearchUserAdapter getGroupSearchUserAdapter(ArrayList<Map<String, Object>> userData) {
        return new GroupSearchUserAdapter(activity, userData, R.layout.adapter_group_search_user_layout,
                new String[]{AdapterConstant.getAdapterContactDisplayName(), AdapterConstant.getAdapterContactDepartmentName()},
                new int[]{R.id.listitem_title, R.id.listitem_subTitle});
    }

    // clear local user data
    public void clearLocalUser() {
        ListViewHelper.setListViewSize(((ListView) activity.findViewById(R.id.listview_local_user)), 0);
    }

    // clear exchange user data
    public void clearExchangeUser() {
        ListViewHelper.setListViewSize(((ListView) activity.findViewById(R.id.listview_exchange_user)), 0);
    }

    // reset choose user listview
    public void resetChooseUserListView(ArrayList<Map<String, Object>> chooseUser) {
        ListView listView = (ListView) activity.findViewById(R.id.listview_choose_user);
        GroupChooseUserAdapter groupChooseUserAdapter = (GroupChooseUserAdapter) listView.getAdapter();
        // The adapter redraws from the list it already holds.
        groupChooseUserAdapter.notifyDataSetChanged();
        ListViewHelper.setListViewSize(listView);
    }

    // get by choose user listview data
    public ArrayList<Map<String, Object>> getByChooseUserListView() {
        ListView lv = (ListView) activity.findViewById(R.id.listview_choose_user);
        // An empty view returns a fresh empty list without touching the adapter; a list view with
        // no adapter yet also counts zero and lands here.
        if (lv.getCount() == 0)
            return new ArrayList<Map<String, Object>>();

        ArrayList<Map<String, Object>> chooseUserList = new ArrayList<Map<String, Object>>();

        GroupChooseUserAdapter groupChooseUserAdapter = (GroupChooseUserAdapter) lv.getAdapter();
        for (int i = 0; i < groupChooseUserAdapter.getCount(); i++) {
            chooseUserList.add((Map<String, Object>) groupChooseUserAdapter.getItem(i));
        }
        return chooseUserList;
    }

    // get workID by choose user listview data
    public ArrayList<String> getWorkIDListByChooseUserListView() {
        ListView lv = (ListView) activity.findViewById(R.id.listview_choose_user);
        if (lv.getCount() == 0)
            return new ArrayList<String>();

        ArrayList<String> workIDList = new ArrayList<String>();

        GroupChooseUserAdapter groupChooseUserAdapter = (GroupChooseUserAdapter) lv.getAdapter();
        for (int i = 0; i < groupChooseUserAdapter.getCount(); i++) {
            Map<String, String> m = (Map<String, String>) groupChooseUserAdapter.getItem(i);
            // Reads the work ID under the same key that getWithoutChooseUserAndLocalUser writes
            // for remote rows.
            workIDList.add(m.get(AdapterConstant.getAdapterContactWorkID()));
        }
        return workIDList;
    }

    // reset search user EditText
    public void clearSearchUserEditText() {
        EditText search = (EditText) activity.findViewById(R.id.group_search_user);
        search.setText("");
    }

    // hide search result label
    public void hideUserLabel() {
        hideLabel((TextView) activity.findViewById(R.id.textview_local_user));
    }

    // hide search for more on outlook
    public void hideMoreLabel() {
        hideLabel((TextView) activity.findViewById(R.id.textview_exchange_user));
    }

    // hide group user label
    public void hideGroupUserLabel() {
        hideLabel((TextView) activity.findViewById(R.id.textview_choose_user));
    }

    // hide label
    private void hideLabel(TextView textView) {
        // INVISIBLE alone keeps the label's space in the layout; setting the height to 0 as well
        // collapses it.
        textView.setVisibility(View.INVISIBLE);
        textView.setHeight(0);
    }

    // show search result label
    public void showUserLabel() {
        showLabel((TextView) activity.findViewById(R.id.textview_local_user));
    }

    // show search for more on outlook
    public void showMoreLabel() {
        showLabel((TextView) activity.findViewById(R.id.textview_exchange_user));
        String text = activity.getString(R.string.group_outlook_user);
        // Marks the remote search as pending; setSearchExchangeContact resets the text when
        // results arrive, while its failure path hides the label instead.
        text += " (Loading...)";
        ((TextView) activity.findViewById(R.id.textview_exchange_user)).setText(text);
    }

    // show choose user
    public void showGroupUserLabel() {
        showLabel((TextView) activity.findViewById(R.id.textview_choose_user));
    }

    // show label
    public void showLabel(TextView textView) {
        textView.setVisibility(View.VISIBLE);
        // 50dp converted to pixels
        textView.setHeight((int) (50 * activity.getResources().getDisplayMetrics().density + 0.5f));
    }
}
