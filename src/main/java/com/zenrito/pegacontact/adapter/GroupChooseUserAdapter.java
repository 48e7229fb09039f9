/*
 * Shows the chosen users as list rows, one per map in a list shared with the caller, with a
 * display name, a department and a delete button. viewControlName holds the map keys and
 * viewControlValueId the view ids, and both are read at index 0 for the name, 1 for the department
 * and 2 for the button. getView inflates a row only when none is recycled, keeps its views in a
 * tag holder, then binds the map at that position and gives the same list and position to
 * GroupChooseUserDeleteClickListener.
 */
package com.zenrito.pegacontact.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zenrito.pegacontact.listener.GroupChooseUserDeleteClickListener;
import com.zenrito.pegacontact.model.GroupChooseUserViewHolder;

import java.util.ArrayList;
import java.util.Map;

public class GroupChooseUserAdapter extends BaseAdapter {
	
	private LayoutInflater layoutInflater;
	/**
	 * Reassigned on every getView call, so it only ever points at the holder of the row being
	 * bound.
	 */
	private GroupChooseUserViewHolder viewHolder;
	
	private String[] viewControlName;
	private int[] viewControlValueId;
	
	/**
	 * Kept by reference, not copied, so getCount follows any change made to this list through the
	 * shared reference.
	 */
	private ArrayList<Map<String, Object>> arrayList;
	
	private int resourceLayout;
	
	private final int DISPALY_NAME_INDEX = 0;
	private final int DEPARTMENT_NAME_INDEX = 1;
	private final int DELETE_CHOOSE_USER_INDEX = 2;
	
	private Activity activity;
	
	public GroupChooseUserAdapter(Activity activity, ArrayList<Map<String,Object>> arrayList, int resource, 
			String[] viewControlName,
			int[] viewControlValueId){
		this.arrayList = arrayList;
		this.activity = activity;
		this.resourceLayout = resource;
		layoutInflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// Both arrays are copied, so later changes to the caller's arrays do not change which keys
		// and ids this adapter reads. Each needs at least three entries, or getView throws
		// ArrayIndexOutOfBoundsException.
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
		// The position doubles as the id, so an id belongs to a slot, not to a user, once the list
		// changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {	
		
		if(convertView != null){
			viewHolder = (GroupChooseUserViewHolder)convertView.getTag();
		}else{
			convertView = layoutInflater.inflate(resourceLayout, null);
			viewHolder = new GroupChooseUserViewHolder();
			
			viewHolder.displayName = (TextView)convertView.findViewById(viewControlValueId[DISPALY_NAME_INDEX]);
			viewHolder.departmentName = (TextView)convertView.findViewById(viewControlValueId[DEPARTMENT_NAME_INDEX]);
			viewHolder.deleteChooseUserButton = (ImageButton)convertView.findViewById(viewControlValueId[DELETE_CHOOSE_USER_INDEX]);
			convertView.setTag(viewHolder);
		}
		
		Map<String, Object> dataMap = arrayList.get(position);
		if(dataMap != null){
			viewHolder.displayName.setText((String)dataMap.get(viewControlName[DISPALY_NAME_INDEX]));
			viewHolder.departmentName.setText((String)dataMap.get(viewControlName[DEPARTMENT_NAME_INDEX]));		
			// Set on each bind, replacing any listener a recycled button had, so the captured
			// position matches the row now shown.
			viewHolder.deleteChooseUserButton.setOnClickListener(new GroupChooseUserDeleteClickListener(activity, arrayList,position));
		}
		return convertView;
	}

}
