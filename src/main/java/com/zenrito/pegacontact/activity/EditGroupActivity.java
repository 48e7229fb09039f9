/*
 * Edits an existing group chosen by the group ID in the launching intent. On creation it loads
 * that group's members and departments into the choose-user list and puts its stored name into the
 * name field. On save it writes the edited name and the chosen work IDs back under the same ID.
 * Every step reads the ID from the intent again, so all of them act on one group.
 */
package com.zenrito.pegacontact.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import com.zenrito.pegacontact.R;
import com.zenrito.pegacontact.constant.AdapterConstant;
import com.zenrito.pegacontact.handler.ConfirmDialogHandler;
import com.zenrito.pegacontact.manager.GroupCustomizeDetailManager;
import com.zenrito.pegacontact.manager.GroupCustomizeManager;
import com.zenrito.pegacontact.manager.GroupManager;
import com.zenrito.pegacontact.util.DataUtil;

import java.util.ArrayList;
import java.util.Map;

/**
 * 
 * The edit group activity.
 *
 */
public class EditGroupActivity extends BaseGroupActivity {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_group);
    setTitle("EDIT GROUP");

    // These run after setContentView because setGroupName looks up the group_name field in that
    // layout.
    setChooseUserListView();
    setGroupName();
  }

  @Override
  protected MenuItem saveGroup(MenuItem item) {
    // With no group name entered, only a toast is shown and nothing is written.
    if (!super.isExistGroupName()) {
      Toast toast = Toast.makeText(this, "Please input group name.", Toast.LENGTH_SHORT);
      toast.show();
      return item;
    }

    GroupManager groupManager = new GroupManager(super.getActivity());
    // Overwrite the exist data by group name and group member(s).
    groupManager.editGroup(getIntnetExtaGroupID(), DataUtil.replaceQuote(super.getGroupNameByEditeText()),
        super.getWorkIDListByChooseUserListView());

    return item;
  }

  /**
   * Get the intent extra group ID.
   * 
   * @return int
   */
  private int getIntnetExtaGroupID() {
    Intent intent = this.getIntent();

    // A missing extra gives -1, and that value is passed on unchanged to the load, edit and
    // confirm calls.
    int groupID = intent.getIntExtra(AdapterConstant.getAdapterGroupID(), -1);

    return groupID;
  }

  /**
   * Setting the choose user list view.
   */
  private void setChooseUserListView() {
    GroupCustomizeDetailManager groupUserManager = new GroupCustomizeDetailManager(this);

    int groupID = getIntnetExtaGroupID();
    // The member-and-department maps go directly to GroupManager, which sets the choose-user
    // adapter from them.
    ArrayList<Map<String, Object>> dataObjectList = groupUserManager.getGroupMemberAndDepartmentByGroupID(groupID);

    GroupManager groupManager = new GroupManager(this);
    groupManager.setGroupChooseUserAdapter(dataObjectList);
  }

  /**
   * Setting group name EditText element.
   */
  private void setGroupName() {
    GroupCustomizeManager groupCustomizeManager = new GroupCustomizeManager(this);
    // Get the group's name.
    int groupID = this.getIntnetExtaGroupID();
    String groupName = groupCustomizeManager.getGroupName(groupID);

    // Setting the group name.
    EditText groupNameEditText = (EditText) findViewById(R.id.group_name);
    groupNameEditText.setText(groupName);
  }

  @Override
  protected MenuItem showSaveGroupConfirmDialog(MenuItem item) {

    // Show the confirm dialog.
    ConfirmDialogHandler confirmDialogHandler = new ConfirmDialogHandler(this);
    int groupID = getIntnetExtaGroupID();
    // This sends the raw EditText name to the dialog without the empty-name check or replaceQuote
    // that saveGroup applies.
    String groupName = getGroupNameByEditeText();
    ArrayList<String> workIDList = getWorkIDListByChooseUserListView();

    confirmDialogHandler.showEditGroupConfirmDialog(groupID, groupName, workIDList);

    return item;

  }
}
