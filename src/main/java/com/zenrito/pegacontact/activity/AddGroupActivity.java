/*
 * Screen for creating a new group: the base class supplies the menu, name field and chosen-user
 * list, and this subclass fills in the save and confirm steps. When opened with a contact's work
 * ID, that contact is placed in the chosen list at start; saving checks the name and passes it,
 * with quotes replaced, together with the chosen work IDs to the group manager.
 */
package com.zenrito.pegacontact.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import com.zenrito.pegacontact.R;
import com.zenrito.pegacontact.constant.AdapterConstant;
import com.zenrito.pegacontact.handler.ConfirmDialogHandler;
import com.zenrito.pegacontact.manager.GroupCustomizeDetailManager;
import com.zenrito.pegacontact.manager.GroupManager;
import com.zenrito.pegacontact.util.DataUtil;

import java.util.ArrayList;
import java.util.Map;

public class AddGroupActivity extends BaseGroupActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group);
        setTitle("ADD GROUP");
        // Runs after setContentView because it fills the chosen-user list inside that layout.
        setChooseUserListView();
    }

    @Override
    protected MenuItem showSaveGroupConfirmDialog(MenuItem item) {
        // The confirm dialog gets the raw name, not the quote-replaced one used when saving.
        ConfirmDialogHandler confirmDialogHandler = new ConfirmDialogHandler(this);
        confirmDialogHandler.showAddGroupConfirmDialog(getGroupNameByEditeText(), getWorkIDListByChooseUserListView());
        return item;
    }

    @Override
    protected MenuItem saveGroup(MenuItem item) {
        // A blank name stops the save with a short toast. Whitespace-only names count as present.
        if (!isExistGroupName()) {
            Toast.makeText(this, "Please input group name.", Toast.LENGTH_SHORT).show();
        } else {
            new GroupManager(getActivity()).insertGroup(DataUtil.replaceQuote(getGroupNameByEditeText()), getWorkIDListByChooseUserListView());
        }
        return item;
    }

    private void setChooseUserListView() {
        // A null or empty extra leaves the chosen list empty.
        if (getIntnetExtaWorkID() == null || "".equals(getIntnetExtaWorkID())) {
            return;
        }
        Map<String, Object> map = new GroupCustomizeDetailManager(this).getMapByUserWorkID(getIntnetExtaWorkID());
        ArrayList<Map<String, Object>> chooseUserList = new ArrayList<>();
        chooseUserList.add(map);
        new GroupManager(this).setGroupChooseUserAdapter(chooseUserList);
    }

    private String getIntnetExtaWorkID() {
        return getIntent().getStringExtra(AdapterConstant.getAdapterContactWorkID());
    }
}
