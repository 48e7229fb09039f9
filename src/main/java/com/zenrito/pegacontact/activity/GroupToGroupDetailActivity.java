/*
 * Shows one department, named by an intent extra, with two lists: its child departments and the
 * users that belong to it. Both lists are rebuilt in onResume, so the queries to
 * GroupToGroupManager and UserToGroupManager rerun each time the screen returns to the foreground.
 * Each list follows the same rule. An empty result hides its header and clears the adapter. A
 * non-empty result gets a click listener holding that same result list, then an adapter, then a
 * size adjustment through ListViewHelper. The department name read from the intent drives both
 * queries and the header label.
 */
package com.zenrito.pegacontact.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zenrito.pegacontact.R;
import com.zenrito.pegacontact.adapter.GroupMemberAdapter;
import com.zenrito.pegacontact.constant.AdapterConstant;
import com.zenrito.pegacontact.helper.ListViewHelper;
import com.zenrito.pegacontact.listener.GourpToGroupUserItemClickListener;
import com.zenrito.pegacontact.listener.GroupToGroupDepartmentItemClickListener;
import com.zenrito.pegacontact.manager.GroupToGroupManager;
import com.zenrito.pegacontact.manager.SlideLeftRightManager;
import com.zenrito.pegacontact.manager.UserToGroupManager;

import java.util.ArrayList;
import java.util.Map;

public class GroupToGroupDetailActivity extends FragmentActivity {

	@Override
	protected void onResume() {

		super.onResume();
		// The child departments are filled before the users; the two lists use separate views and
		// queries.
		setChildDepartmentListView();
		setDepartmentUserListView();
		
		TextView lblDepartmenName = (TextView) findViewById(R.id.item_parent_department_name);
		lblDepartmenName.setText(getIntnetExtaDepartmentName());
		
	
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_to_group_department_detail);
		
		
		// The title is the literal text "BACK", not a string resource.
		setTitle("BACK");


	}

	/**
	 * getStringExtra returns null when the extra is absent, and that null is then passed to both
	 * queries.
	 */
	protected String getIntnetExtaDepartmentName() {
		Intent intent = getIntent();
		return intent
				.getStringExtra(AdapterConstant.getAdapterContactDepartmentName());
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		menu.clear();
		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setIcon(R.drawable.ic_action_back);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			SlideLeftRightManager slideLeftRightManager = new SlideLeftRightManager();
			slideLeftRightManager.setSlideOutAnimation(this);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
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

	private void setChildDepartmentListView() {
		GroupToGroupManager manager = new GroupToGroupManager(this);
		ArrayList<Map<String, Object>> result = manager
				.getDepartmentByParentGroupName(getIntnetExtaDepartmentName());
		ListView listView = (ListView) findViewById(R.id.listview_chlid_department);
		// When there are no child departments, the header is made invisible. Because INVISIBLE
		// still keeps its space, the height is then set to 0 to collapse it.
		if (result.size() == 0) {
			findViewById(R.id.textview_chlid_department).setVisibility(
					View.INVISIBLE);
			
			TextView txtView = (TextView) findViewById(R.id.textview_chlid_department);
			txtView.setHeight(0);
			
			
			
			// A null adapter empties rows left from an earlier resume whose result was non-empty.
			listView.setAdapter(null);

		} else {
			// Shown again in case an earlier resume hid it.
			findViewById(R.id.textview_chlid_department).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.textview_chlid_department)).setMaxHeight(Integer.MAX_VALUE);
			// The listener gets the same list the adapter shows, so a clicked position indexes the
			// matching map.
			listView.setOnItemClickListener(new GroupToGroupDepartmentItemClickListener(
					this, result));
			listView.setAdapter(getDepartmentAdapterByArrayList(result));
			// Sizing is done after the adapter is set, so the helper works on the new rows.
			ListViewHelper.setListViewSize(listView);

		}
	}

	private void setDepartmentUserListView() {
		UserToGroupManager manager = new UserToGroupManager(this);
		ArrayList<Map<String, Object>> result = manager.getUserByDepartmentName(
				this, getIntnetExtaDepartmentName());

		ListView listView = (ListView) findViewById(R.id.listview_chlid_department_user);

		// The members header is only made invisible, not collapsed, so its space stays in the
		// layout.
		if (result.size() == 0) {
			findViewById(R.id.textview_member).setVisibility(View.INVISIBLE);

			// Clears users shown by an earlier resume.
			listView.setAdapter(null);
		} else {
			findViewById(R.id.textview_member).setVisibility(View.VISIBLE);
			listView.setOnItemClickListener(new GourpToGroupUserItemClickListener(
					this, result));
			listView.setAdapter(getDepartmentUserAdapterByArrayList(result));
			ListViewHelper.setListViewSize(listView);

		}
	}

	/**
	 * Maps each row's department-name entry to text1 of the platform one-line layout. getView
	 * restyles each row to at most two lines at 18sp, with an ellipsis at the end when the text is
	 * too long.
	 */
	public SimpleAdapter getDepartmentAdapterByArrayList(
			ArrayList<Map<String, Object>> departmentList) {
		SimpleAdapter adapter = new SimpleAdapter(
				this,
				departmentList,
				android.R.layout.simple_list_item_1,
				new String[] { AdapterConstant.getAdapterContactDepartmentName() },
				new int[] { android.R.id.text1 }) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				TextView textView = (TextView) view
						.findViewById(android.R.id.text1);
				textView.setMaxLines(2);
				textView.setTextSize(18f);
				textView.setEllipsize(TextUtils.TruncateAt.END);
				return view;
			}
		};
		return adapter;
	}

	/**
	 * Binds the display name and call-contact entries of each user map, in that order, to the two
	 * views of the member row layout.
	 */
	public GroupMemberAdapter getDepartmentUserAdapterByArrayList(
			ArrayList<Map<String, Object>> userList) {
		GroupMemberAdapter adapter = new GroupMemberAdapter(this, userList,
				R.layout.adapter_group_member_layout,
				new String[] { AdapterConstant.getAdapterContactDisplayName(),
						AdapterConstant.getAdapterCallContact() }, new int[] {
						R.id.listitem_displayname, R.id.listitem_callcontact });
		return adapter;
	}

}
