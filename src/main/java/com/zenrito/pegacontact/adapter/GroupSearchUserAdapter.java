/*
 * Shows user search results as list rows, each with a display name and a department read from one
 * map in a list shared with the caller. viewControlName supplies the map keys and
 * viewControlValueId the view ids, both read at index 0 for the name and 1 for the department.
 * getView reuses the holder stored in a recycled row's tag or inflates a row and caches its two
 * text views, then sets their text from the map at that position.
 */
package com.zenrito.pegacontact.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenrito.pegacontact.model.GroupSearchUserViewHolder;

import java.util.ArrayList;
import java.util.Map;

public class GroupSearchUserAdapter extends BaseAdapter {
	
	private LayoutInflater layoutInflater;
	private GroupSearchUserViewHolder viewHolder;
	
	private String[] viewControlName;
	/**
	 * Copied in the constructor; read only when a row is inflated, so it needs at least two ids.
	 */
	private int[] viewControlValueId;
	
	/**
	 * Not copied, so the row count follows later changes to the caller's list.
	 */
	private ArrayList<Map<String, Object>> arrayList;
	
	private int resourceLayout;
	
	private final int DISPALY_NAME_INDEX = 0;
	private final int DEPARTMENT_NAME_INDEX = 1;
	
	private Activity activity;
	
	public GroupSearchUserAdapter(Activity activity, ArrayList<Map<String,Object>> arrayList, int resource, 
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
			// The tag was set when this row was first inflated below, so no findViewById calls are
			// repeated for recycled rows.
			viewHolder = (GroupSearchUserViewHolder)convertView.getTag();
		}else{
			convertView = layoutInflater.inflate(resourceLayout, null);
			viewHolder = new GroupSearchUserViewHolder();
			
			viewHolder.displayName = (TextView)convertView.findViewById(viewControlValueId[DISPALY_NAME_INDEX]);
			viewHolder.departmentName = (TextView)convertView.findViewById(viewControlValueId[DEPARTMENT_NAME_INDEX]);
			convertView.setTag(viewHolder);
		}
		
		Map<String, Object> dataMap = arrayList.get(position);
		// When the map is null nothing is rebound, so a recycled row keeps its earlier text.
		if(dataMap != null){
			// Both values must be Strings, or the casts throw ClassCastException.
			viewHolder.displayName.setText((String)dataMap.get(viewControlName[DISPALY_NAME_INDEX]));
			viewHolder.departmentName.setText((String)dataMap.get(viewControlName[DEPARTMENT_NAME_INDEX]));		
		}
		return convertView;
	}

}
