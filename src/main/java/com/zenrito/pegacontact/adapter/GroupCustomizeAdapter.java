/*
 * Shows custom groups as list rows, each with a display name and a member count taken from one map
 * in a list shared with the caller. viewControlName gives the map keys and viewControlValueId the
 * view ids, both read at index 0 for the name and 1 for the count. getView inflates and caches a
 * row's two text views only when no recycled row is passed in, then fills them from the map at
 * that position.
 */
package com.zenrito.pegacontact.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenrito.pegacontact.model.GroupCustomizeViewHolder;

import java.util.ArrayList;
import java.util.Map;

public class GroupCustomizeAdapter extends BaseAdapter {
	
	private LayoutInflater layoutInflater;
	private GroupCustomizeViewHolder viewHolder;
	
	private String[] viewControlName;
	/**
	 * Copied from the caller in the constructor, and read only while inflating, so each needs at
	 * least two entries.
	 */
	private int[] viewControlValueId;
	
	private ArrayList<Map<String, Object>> arrayList;
	
	private int resourceLayout;
	
	private final int DISPALY_NAME_INDEX = 0;
	private final int MEMBER_COUNT_INDEX = 1;

	private Activity activity;
	
	public GroupCustomizeAdapter(Activity activity, ArrayList<Map<String,Object>> arrayList, int resource, 
			String[] viewControlName,
			int[] viewControlValueId){
		this.arrayList = arrayList;
		this.activity = activity;
		this.resourceLayout = resource;
		layoutInflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		this.viewControlName = new String[viewControlName.length];
		this.viewControlValueId = new int[viewControlValueId.length];
		System.arraycopy(viewControlName, 0, this.viewControlName, 0, viewControlName.length);
		System.arraycopy(viewControlValueId, 0, this.viewControlValueId, 0, viewControlValueId.length);
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {	
		
		if(convertView != null){
			// A recycled row already carries the holder set below, so its views are not looked up
			// again.
			viewHolder = (GroupCustomizeViewHolder)convertView.getTag();
		}else{
			convertView = layoutInflater.inflate(resourceLayout, null);
			viewHolder = new GroupCustomizeViewHolder();
			
			viewHolder.displayName = (TextView)convertView.findViewById(viewControlValueId[DISPALY_NAME_INDEX]);
			viewHolder.memberCount = (TextView)convertView.findViewById(viewControlValueId[MEMBER_COUNT_INDEX]);
			convertView.setTag(viewHolder);
		}
		
		Map<String, Object> dataMap = arrayList.get(position);
		// A null map leaves the views untouched, so a recycled row keeps the text it last showed.
		if(dataMap != null){
			// The cast requires the name value to be a String, or a ClassCastException is thrown.
			viewHolder.displayName.setText((String)dataMap.get(viewControlName[DISPALY_NAME_INDEX]));
			// Any object is accepted here: an Integer 5 shows as "5", and a missing key gives
			// null, which String.valueOf turns into the text "null".
			viewHolder.memberCount.setText(String.valueOf(dataMap.get(viewControlName[MEMBER_COUNT_INDEX])));
		}
		return convertView;
	}

}
