/*
 * Shared base for group editing screens. It checks credentials on create when the network is up,
 * wires the touch, button and search-text listeners on each resume, and builds a one-item save
 * menu. The home button goes to the subclass's confirm dialog and any other item to its save step.
 * Subclasses must set their layout in onCreate after calling this one, since onResume looks up
 * views in it.
 */
package com.zenrito.pegacontact.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.fragment.app.FragmentActivity;

import com.zenrito.pegacontact.R;
import com.zenrito.pegacontact.handler.MultipleChoiceAlertDialogHandler;
import com.zenrito.pegacontact.listener.GroupSearchUserTextChangedListener;
import com.zenrito.pegacontact.listener.HideKeyboardTouchListener;
import com.zenrito.pegacontact.manager.CheckServiceManager;
import com.zenrito.pegacontact.manager.GroupManager;
import com.zenrito.pegacontact.manager.SlideTopBottomManager;

import java.util.ArrayList;

public abstract class BaseGroupActivity extends FragmentActivity {
    /**
     * Id 0 of the only added item; onOptionsItemSelected does not compare against it.
     */
    private int SAVE_MENU_ITEM_ID = 0;
    private GroupSearchUserTextChangedListener groupSearchUserTextChangedListener;

    protected abstract MenuItem saveGroup(MenuItem menuItem);

    protected abstract MenuItem showSaveGroupConfirmDialog(MenuItem menuItem);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CheckServiceManager checkServiceManager = new CheckServiceManager(getActivity());
        // Without a network the credential check and loading screen are skipped.
        if (checkServiceManager.isConnectedNetwork()) {
            checkServiceManager.checkCredentialAndShowLoading();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ScrollView groupLayout = (ScrollView) findViewById(R.id.group_layout);
        groupLayout.setOnTouchListener(new HideKeyboardTouchListener(getActivity()));
        findViewById(R.id.multiple_choice_local_user).setOnClickListener(new ButtonOnClickListener());
        GroupManager groupManager = new GroupManager(getActivity());
        // The user and more labels start hidden each time the screen resumes.
        groupManager.hideUserLabel();
        groupManager.hideMoreLabel();
        EditText groupSearchUser = (EditText) findViewById(R.id.group_search_user);
        // The watcher of an earlier resume is replaced, so each keystroke searches once.
        groupSearchUser.removeTextChangedListener(groupSearchUserTextChangedListener);
        groupSearchUserTextChangedListener = new GroupSearchUserTextChangedListener(this, groupSearchUser);
        groupSearchUser.addTextChangedListener(groupSearchUserTextChangedListener);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        new SlideTopBottomManager().setSlideOutAnimation(this);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is cleared and rebuilt on every prepare, so the save item never appears twice.
        menu.clear();
        getActionBar().setHomeButtonEnabled(true);
        getActionBar().setIcon(R.drawable.ic_action_remove);
        return super.onPrepareOptionsMenu(getMenuItem(menu));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            showSaveGroupConfirmDialog(item);
            return true;
        }
        // Every item other than home is treated as save, whatever its id; the subclass result is
        // then passed to the framework.
        return super.onOptionsItemSelected(saveGroup(item));
    }

    private Menu getMenuItem(Menu menu) {
        MenuItem saveMenuItem = menu.add(0, this.SAVE_MENU_ITEM_ID, 0, "Save");
        saveMenuItem.setIcon(R.drawable.ic_action_accept);
        saveMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        saveMenuItem.setChecked(false);
        return menu;
    }

    protected String getGroupNameByEditeText() {
        EditText groupName = (EditText) findViewById(R.id.group_name);
        return groupName.getText().toString();
    }

    protected Boolean isExistGroupName() {
        // Returns false only for an exactly empty string: "" gives false while " " gives true.
        return !getGroupNameByEditeText().equals("");
    }

    public ArrayList<String> getWorkIDListByChooseUserListView() {
        // Reads the work IDs from the chosen-user list through a fresh manager on each call.
        return new GroupManager(getActivity()).getWorkIDListByChooseUserListView();
    }

    protected FragmentActivity getActivity() {
        return this;
    }

    /**
     * Click handler set on the local-user button on each resume; each click builds a new dialog
     * handler.
     */
    private class ButtonOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            MultipleChoiceAlertDialogHandler multipleChoiceAlertDialogHandler = new MultipleChoiceAlertDialogHandler(getActivity());
            multipleChoiceAlertDialogHandler.showChooseContactToGroupAlertDialog();
        }
    }
}
