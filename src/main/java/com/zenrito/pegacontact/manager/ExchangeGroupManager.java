/*
 * Manages exchange groups: inserts and deletes them by name or ID, and shows them in the
 * exchange-group ListView. getGroupList turns DAO rows into maps keyed by AdapterConstant group ID
 * and name. setExchangeGroupListView hands one such list to the click listener, the long-click
 * listener and a SimpleAdapter. Row positions therefore line up with list indexes. resetListView
 * removes one entry from that shared list and rebinds the view. Each DAO call opens a new
 * ExchangeGroupDao on the activity.
 */
package com.zenrito.pegacontact.manager;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.zenrito.pegacontact.R;
import com.zenrito.pegacontact.constant.AdapterConstant;
import com.zenrito.pegacontact.dao.ExchangeGroupDao;
import com.zenrito.pegacontact.helper.ListViewHelper;
import com.zenrito.pegacontact.listener.ExchangeGroupItemClickListener;
import com.zenrito.pegacontact.listener.ExchangeGroupItemLongClickListener;
import com.zenrito.pegacontact.model.ExchangeGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ExchangeGroupManager {

	private Activity activity;

	public ExchangeGroupManager(Activity activity) {
		this.activity = activity;
	}

	public void insert(String groupName) {

		getDao().insert(groupName);
	}

	public int getGroupId(String groupName) {
		// Looks the group up by its exact name and returns that group's ID.
		ExchangeGroup group = getDao().getByGroupName(groupName);
		return group.getGroupID();
	}

	public boolean isExistByGroupName(String groupName) {

		boolean isExistName = getDao().isExistByGroupName(groupName);

		return isExistName;

	}

	public void deleteGroup(int groupID) {
		getDao().deleteGroup(groupID);
	}

	public ArrayList<Map<String, Object>> getGroupList() {
		ArrayList<ExchangeGroup> exchangeGroups = getDao().getGroupList();
		ArrayList<Map<String, Object>> adapterDataList = new ArrayList<Map<String, Object>>();
		// The maps keep the DAO's order, so a ListView position equals an index into this list.
		for (ExchangeGroup item : exchangeGroups) {
			Map<String, Object> item_map = new HashMap<String, Object>();
			item_map.put(AdapterConstant.getAdapterGroupID(), item.getGroupID());
			item_map.put(AdapterConstant.getAdapterGroupName(),
					item.getGroupName());
			adapterDataList.add(item_map);
		}
		return adapterDataList;

	}

	/**
	 * Pairs with getGroupList: the index is a ListView position, and the value must be an Integer
	 * for the cast to succeed.
	 */
	public Integer getGroupID(ArrayList<Map<String, Object>> list, int index) {
		return (Integer) list.get(index).get(
				AdapterConstant.getAdapterGroupID());
	}

	private ExchangeGroupDao getDao() {
		return new ExchangeGroupDao(activity);
	}

	public void setExchangeGroupListView() {
		ListView list_view = (ListView) activity
				.findViewById(R.id.listview_exchange_group);
		// The listeners and the adapter receive this same list object, so a row clicked at
		// position p maps to groupDataList.get(p).
		ArrayList<Map<String, Object>> groupDataList = getGroupList();
		OnItemClickListener exchange_group_item_click_listener = new ExchangeGroupItemClickListener(
				activity, groupDataList);
		OnItemLongClickListener exchange_group_item_long_click_listener = new ExchangeGroupItemLongClickListener(
				activity, groupDataList);
		SimpleAdapter exchange_group_adapter = getExchangeGroupAdapterByArrayList(groupDataList);
		list_view.setOnItemClickListener(exchange_group_item_click_listener);
		list_view.setOnItemLongClickListener(exchange_group_item_long_click_listener);
		list_view.setAdapter(exchange_group_adapter);
		// Runs after the adapter is set, so the helper works with the rows that are now bound.
		ListViewHelper.setListViewSize(list_view);

	}

	private SimpleAdapter getExchangeGroupAdapterByArrayList(
		    ArrayList<Map<String, Object>> groupDataList) {

		// Only the group name is shown. It is bound into the single text1 view of the platform's
		// simple_list_item_1 layout.
		String[] item_keys = new String[] { AdapterConstant.getAdapterGroupName() };
		int[] item_values = new int[] { android.R.id.text1 };

		SimpleAdapter exchange_group_adapter = new SimpleAdapter(activity,
				groupDataList, android.R.layout.simple_list_item_1, item_keys,
				item_values) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				TextView tv = (TextView) view.findViewById(android.R.id.text1);
				// Longer names wrap to at most two lines and end in an ellipsis. setTextSize(18)
				// uses scaled pixels, the platform default unit.
				tv.setMaxLines(2);
				tv.setTextSize(18);
				tv.setEllipsize(TextUtils.TruncateAt.END);
				return view;

			}
		};
		return exchange_group_adapter;
	}

	public void resetListView(ArrayList<Map<String, Object>> groupDataList,
			int position) {
		// The position must be valid, or remove throws IndexOutOfBoundsException. Removing from
		// the caller's list also changes the list the listeners still hold, so their indexes stay
		// in step with the new rows.
		groupDataList.remove(position);
		ListView list_view = (ListView) activity
				.findViewById(R.id.listview_exchange_group);
		// A fresh adapter is built over the shortened list instead of notifying the old one.
		SimpleAdapter adapter = getExchangeGroupAdapterByArrayList(groupDataList);
		list_view.setAdapter(adapter);
		ListViewHelper.setListViewSize(list_view);
	}
}
