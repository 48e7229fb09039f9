package com.zenrito.pegacontact.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zenrito.pegacontact.R;
import com.zenrito.pegacontact.adapter.GroupMemberAdapter;
import com.zenrito.pegacontact.constant.AdapterConstant;
import com.zenrito.pegacontact.handler.ConfirmDialogHandler;
import com.zenrito.pegacontact.helper.ListViewHelper;
import com.zenrito.pegacontact.listener.ExchangeGroupMemberItemClickListener;
import com.zenrito.pegacontact.manager.ExchangeGroupDetailManager;
import com.zenrito.pegacontact.manager.SlideLeftRightManager;
import com.zenrito.pegacontact.model.SearchExchangeGroupMember;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * Exchange group. The activity which shows the members of a group and can delete the group.
 *
 */
public class ExchangeGroupMemberActivity extends FragmentActivity {

    // Delete Group Menu
    private int DELETE_GROUP_MENU_ITEM_ID = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_group_member);

        setTitle("BACK");

        // Setting exchange member list view.
        setExchangeMember();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Set the text view that describe the group name.
        TextView exchangeGroupNameTextView = (TextView) findViewById(R.id.textview_exchange_group_name);
        // The name comes from the intent extra and is not reloaded from storage. It is null if the
        // extra is absent.
        exchangeGroupNameTextView.setText(getIntnetExtaGroupName());
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear(); // rebuilt on each prepare
        this.getActionBar()
                .setHomeButtonEnabled(true); // setting home button to use
        this.getActionBar()
                .setIcon(R.drawable.ic_action_back); // setting home icon

        // Adds the Delete Group item with ID DELETE_GROUP_MENU_ITEM_ID (0) each time the menu is
        // prepared.
        menu = getMenuItem(menu);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
            // horizontal move
            SlideLeftRightManager slideLeftRightManager = new SlideLeftRightManager();
            slideLeftRightManager.setSlideOutAnimation(this);

            return true;
        default:
            // android.R.id.home is matched first, so ID 0 here always means Delete Group.
            if (item.getItemId() == DELETE_GROUP_MENU_ITEM_ID) {
                item = this.executeDeleteGroup(item);
                return super.onOptionsItemSelected(item);
            }
            break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Get menu item.
     * 
     * @param menu indicate menu resource.
     * @return Menu
     */
    private Menu getMenuItem(Menu menu) {

        // Setting Delete Group
        MenuItem deleteGroupMenuItem = menu.add(0, DELETE_GROUP_MENU_ITEM_ID, 0, "Delete Group");
        deleteGroupMenuItem.setIcon(R.drawable.ic_action_discard_light);
        deleteGroupMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // The item acts as a plain action button, not a toggle.
        deleteGroupMenuItem.setCheckable(false);

        return menu;
    }

    /**
     * Execute the delete group logic if user clicks the delete group menu item.
     * 
     * @param item indicate menu resource.
     * @return MenuItem
     */
    private MenuItem executeDeleteGroup(MenuItem item) {
        int groupID = getIntnetExtaGroupId();

        // Show Delete Group Confirm Dialog.
        ConfirmDialogHandler confirmDialogHandler = new ConfirmDialogHandler(this);
        // Nothing is deleted here. Deletion of this group ID is left to the confirm dialog.
        confirmDialogHandler.showMenuItemDeleteExchangeGroupConfirmDialog(groupID);

        return item;
    }

    /**
     * Get the exchange group member by object.
     * 
     * @param searchExchangeGroupMemberList indicate SearchExchangeGroupMember list.
     * @return ArrayList<Map<String,Object>>
     */
    private ArrayList<Map<String, Object>> getExchangeGroupMember(ArrayList<SearchExchangeGroupMember> searchExchangeGroupMemberList) {
        // Each member becomes one map holding the simple column name, work ID and login ID keys,
        // in the same order as the input list.
        ArrayList<Map<String, Object>> groupMemberList = new ArrayList<Map<String, Object>>();

        for (SearchExchangeGroupMember item : searchExchangeGroupMemberList) {
            Map<String, Object> exchangeGroupUser = new HashMap<String, Object>();
            exchangeGroupUser.put(AdapterConstant.getAdapterSimpleColumnName(), item.getName());
            exchangeGroupUser.put(AdapterConstant.getAdapterContactWorkID(), item.getWorkId());
            exchangeGroupUser.put(AdapterConstant.getAdapterContactLoginID(), item.getLoginId());
            groupMemberList.add(exchangeGroupUser);
        }

        return groupMemberList;
    }

    /**
     * Get the exchange member adapter by object list.
     * 
     * @param groupMemberList indicate group member list.
     * @return GroupMemberAdapter
     */
    private GroupMemberAdapter getExchangeGroupMemberAdapter(ArrayList<Map<String, Object>> groupMemberList) {

        // Each row binds the display name and call contact keys of its map to the two item views.
        return new GroupMemberAdapter(this,
                groupMemberList, R.layout.adapter_group_member_layout,
                new String[] {
                        AdapterConstant.getAdapterContactDisplayName(), AdapterConstant.getAdapterCallContact()
                },
                new int[] {
                        R.id.listitem_displayname, R.id.listitem_callcontact
                });
    }

    /**
     * Get exchange group ID.
     * 
     * @return int
     */
    protected int getIntnetExtaGroupId() {
        Intent intent = this.getIntent();
        // Defaults to 0 when the intent carries no group ID.
        int groupID = intent.getIntExtra(AdapterConstant.getAdapterGroupID(), 0);

        return groupID;
    }

    /**
     * Get exchange group name.
     * 
     * @return String
     */
    protected String getIntnetExtaGroupName() {
        Intent intent = this.getIntent();
        String groupName = intent.getStringExtra(AdapterConstant.getAdapterGroupName());

        return groupName;
    }

    /**
     * Setting exchange group's member into list view.
     */
    protected void setExchangeMember() {
        // Get the configured exchange group member list from ExchangeGroupDetailManager.
        ExchangeGroupDetailManager exchangeGroupDetailManager = new ExchangeGroupDetailManager(this);
        int groupID = getIntnetExtaGroupId();
        // Members are loaded by the group ID from the intent.
        ArrayList<Map<String, Object>> dataObjectList = exchangeGroupDetailManager.getGroupMemberByGroupID(groupID);

        // Get the exchange group member list view.
        FragmentActivity fragmentActivity = getActivity();
        // The click listener and the adapter receive the same list, so a clicked position always
        // maps to the member shown in that row.
        ListView listViewExchangeGroupMember = (ListView) fragmentActivity
                .findViewById(R.id.listview_exchange_group_member);

        // Set the ExchangeGroupMemberItemClickListener to list view.
        listViewExchangeGroupMember.setOnItemClickListener(
                new ExchangeGroupMemberItemClickListener(this, dataObjectList));

        // Set the configured exchange group member adapter into list view.
        listViewExchangeGroupMember.setAdapter(getExchangeGroupMemberAdapter(dataObjectList));

        // After set adapter into list view, refresh the list view size immediately.
        ListViewHelper.setListViewSize(listViewExchangeGroupMember);
    }

    /**
     * Setting the exchange group member adapter into list view.
     * 
     * @param searchExchangeGroupMemberList indicate SearchExchangeGroupMember list.
     */
    private void setExchangeGroupMemberAdapter(ArrayList<SearchExchangeGroupMember> searchExchangeGroupMemberList) {
        // Change the SearchExchangeGroupMember into Map<String,Object> list.
        ArrayList<Map<String, Object>> groupMemberList = getExchangeGroupMember(searchExchangeGroupMemberList);

        // Get the exchange group member list view.
        FragmentActivity fragmentActivity = getActivity();
        // The same listener and adapter pairing as in setExchangeMember, but built from
        // SearchExchangeGroupMember objects.
        ListView listViewExchangeGroupMember = (ListView) fragmentActivity
                .findViewById(R.id.listview_exchange_group_member);

        // Set the ExchangeGroupMemberItemClickListener to list view.
        listViewExchangeGroupMember.setOnItemClickListener(new ExchangeGroupMemberItemClickListener(this, groupMemberList));

        // Set the configured exchange group member adapter into list view.
        listViewExchangeGroupMember.setAdapter(getExchangeGroupMemberAdapter(groupMemberList));

        // After set adapter into list view, refresh the list view size immediately.
        ListViewHelper.setListViewSize(listViewExchangeGroupMember);
    }

    /**
     * Get FragmentActivity.
     * 
     * @return FragmentActivity
     */
    public FragmentActivity getActivity() {
        // Returns this activity so helpers can look up views through a FragmentActivity reference.
        return this;
    }
}
