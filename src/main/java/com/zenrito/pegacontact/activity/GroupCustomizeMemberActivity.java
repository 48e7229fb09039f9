package com.zenrito.pegacontact.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zenrito.pegacontact.R;
import com.zenrito.pegacontact.adapter.GroupMemberAdapter;
import com.zenrito.pegacontact.constant.AdapterConstant;
import com.zenrito.pegacontact.handler.ConfirmDialogHandler;
import com.zenrito.pegacontact.helper.ListViewHelper;
import com.zenrito.pegacontact.listener.GourpToGroupUserItemClickListener;
import com.zenrito.pegacontact.manager.GroupCustomizeDetailManager;
import com.zenrito.pegacontact.manager.GroupCustomizeManager;
import com.zenrito.pegacontact.manager.SlideLeftRightManager;
import com.zenrito.pegacontact.manager.SlideTopBottomManager;

import java.util.ArrayList;
import java.util.Map;

/**
 * 
 * The group's members interface.
 *
 */
public class GroupCustomizeMemberActivity extends FragmentActivity {

    // Setting Menu
    private int EDIT_MENU_ITEM_ID = 0;
    /**
     * Menu IDs 0 and 1 are the only way onOptionsItemSelected tells Edit Group from Delete Group.
     */
    private int DELETE_GROUP_MENU_ITEM_ID = 1;

    @Override
    protected void onResume() {
        super.onResume();
        // The members and group name are reloaded on every resume, so changes made in
        // EditGroupActivity show after returning.
        this.setGroupMemberListView();
        // Get the group's name.
        GroupCustomizeManager groupCustomizeManager = new GroupCustomizeManager(this);
        // The name is looked up by group ID from storage rather than taken from the intent's group
        // name extra.
        String groupName = groupCustomizeManager.getGroupName(this.getIntnetExtaGroupID());

        // Setting group's name to TextView
        TextView textView = (TextView) findViewById(R.id.item_parent_department_name);
        textView.setText(groupName);

        // Setting the current view status.
        setChlidDepartmentInvisible();

    }

    /**
     * Setting the child department view invisible.
     */
    private void setChlidDepartmentInvisible() {
        // Setting the child department invisible.
        View view = findViewById(R.id.textview_chlid_department);
        // INVISIBLE still reserves layout space, so the height is also set to 0 below.
        view.setVisibility(View.INVISIBLE);

        // Setting heigth to 0 for keep ui style.
        TextView textView = (TextView) findViewById(R.id.textview_chlid_department);
        textView.setHeight(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The child department text view in this layout is hidden on each resume by
        // setChlidDepartmentInvisible.
        setContentView(R.layout.activity_group_to_group_department_detail);

        // Setting UI element.
        setTitle("BACK");
    }

    /**
     * Get the intent extra group ID.
     * 
     * @return int
     */
    protected int getIntnetExtaGroupID() {
        Intent intent = this.getIntent();

        // Defaults to 0 when the intent carries no group ID.
        int groupID = intent.getIntExtra(AdapterConstant.getAdapterGroupID(), 0);

        return groupID;
    }

    /**
     * Get the intent extra group name.
     * 
     * @return String
     */
    protected String getIntnetExtaGroupName() {
        Intent intent = this.getIntent();

        String groupName = intent.getStringExtra(AdapterConstant.getAdapterGroupName());

        return groupName;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear(); // rebuilt on each prepare
        this.getActionBar()
                .setHomeButtonEnabled(true); // setting home button to use
        this.getActionBar()
                .setIcon(R.drawable.ic_action_back); // setting home icon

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
            // android.R.id.home is matched first. After that, 0 opens the editor and 1 asks to
            // delete.
            if (item.getItemId() == EDIT_MENU_ITEM_ID) {
                item = this.executeEditGroup(item);
                return super.onOptionsItemSelected(item);
            }
            else if (item.getItemId() == DELETE_GROUP_MENU_ITEM_ID) {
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

        // Setting Edit Group
        MenuItem editGroupMenuItem = menu.add(0, EDIT_MENU_ITEM_ID, 0, "Edit Group");
        editGroupMenuItem.setIcon(R.drawable.ic_action_edit_light);
        editGroupMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        editGroupMenuItem.setChecked(false);

        // Setting Delete Group
        MenuItem deleteGroupMenuItem = menu.add(0, DELETE_GROUP_MENU_ITEM_ID, 0, "Delete Group");
        deleteGroupMenuItem.setIcon(R.drawable.ic_action_discard_light);
        deleteGroupMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        deleteGroupMenuItem.setChecked(false);

        return menu;
    }

    /**
     * Execute the edit group logic if user clicks the edit group menu item.
     * 
     * @param item indicate menu resource.
     * @return MenuItem
     */
    private MenuItem executeEditGroup(MenuItem item) {
        Intent intent = new Intent();
        intent.setClass(this, EditGroupActivity.class);

        int groupID = getIntnetExtaGroupID();
        // Only the group ID is passed. EditGroupActivity reloads the name and members itself.
        intent.putExtra(AdapterConstant.getAdapterGroupID(), groupID);

        startActivity(intent);

        SlideTopBottomManager slideTopBottomManager = new SlideTopBottomManager();
        // The slide-in transition is applied right after startActivity so it covers the new
        // screen's entry.
        slideTopBottomManager.setSlideInAnimation(this);

        return item;
    }

    /**
     * Execute the delete group logic if user clicks the delete group menu item.
     * 
     * @param item indicate menu resource.
     * @return MenuItem
     */
    private MenuItem executeDeleteGroup(MenuItem item) {
        int groupID = getIntnetExtaGroupID();

        // Show Delete Group Confirm Dialog.
        ConfirmDialogHandler confirmDialogHandler = new ConfirmDialogHandler(this);
        // Nothing is deleted here. Deletion of this group ID is left to the confirm dialog.
        confirmDialogHandler.showMenuItemDeleteGroupConfirmDialog(groupID);

        return item;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        SlideLeftRightManager slideLeftRightManager = new SlideLeftRightManager();
        slideLeftRightManager.setSlideOutAnimation(this);
    }

    /**
     * Setting user list view.
     */
    private void setGroupMemberListView() {
        GroupCustomizeDetailManager groupUserManager = new GroupCustomizeDetailManager(this);
        // Get user information list.
        ArrayList<Map<String, Object>> dataObjectList = groupUserManager
                .getGroupMemberByGroupID(this.getIntnetExtaGroupID());

        ListView listViewDepartmentUser = (ListView) findViewById(R.id.listview_chlid_department_user);
        // An empty group clears the adapter. The click listener and list size are then left as
        // they were.
        if (dataObjectList.size() == 0) {
            listViewDepartmentUser.setAdapter(null);
        }
        else {
            // The listener and the adapter get the same list, so click positions match the
            // displayed rows.
            listViewDepartmentUser
                    .setOnItemClickListener(new GourpToGroupUserItemClickListener(this, dataObjectList));
            listViewDepartmentUser.setAdapter(getDepartmentUserAdapterByArrayList(dataObjectList));
            // Setting user list view size.
            ListViewHelper.setListViewSize(listViewDepartmentUser);
        }
    }

    /**
     * Get group user adapter.
     * 
     * @param dataObjectList
     *        indicate the group member list.
     * @return GroupMemberAdapter
     */
    public GroupMemberAdapter getDepartmentUserAdapterByArrayList(ArrayList<Map<String, Object>> dataObjectList) {
        // Each row binds the display name and call contact keys of its map to the two item views.
        return new GroupMemberAdapter(this,
                dataObjectList, R.layout.adapter_group_member_layout,
                new String[] {
                        AdapterConstant.getAdapterContactDisplayName(), AdapterConstant.getAdapterCallContact()
                },
                new int[] {
                        R.id.listitem_displayname, R.id.listitem_callcontact
                });
    }
}
