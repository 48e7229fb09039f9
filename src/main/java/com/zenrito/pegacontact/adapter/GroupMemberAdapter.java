/*
 * Shows a group's members as list rows, each with a display name and a call button, from maps in a
 * list shared with the caller. viewControlName holds the map keys and viewControlValueId the view
 * ids, and both are read at index 0 for the name and 1 for the button. getView reuses a recycled
 * row's tag holder or inflates a new row and caches its views, then binds the map at that position
 * and gives the whole list plus that position to ContactCallClickListener.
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

import com.zenrito.pegacontact.listener.ContactCallClickListener;
import com.zenrito.pegacontact.model.ContactViewHolder;

import java.util.ArrayList;
import java.util.Map;

public class GroupMemberAdapter extends BaseAdapter {
	
	private LayoutInflater layoutInflater;
	private ContactViewHolder viewHolder;
	
	private String[] viewControlName;
	private int[] viewControlValueId;
	
	/**
	 * Held by reference, so getCount and getView see changes made to this list through the
	 * caller's reference.
	 */
	private ArrayList<Map<String, Object>> arrayList;
	
	private int resourceLayout;
	
	private final int DISPALY_NAME_INDEX = 0;
	private final int CONTACT_CALL_INDEX = 1;

	private Activity activity;
	
	public GroupMemberAdapter(Activity activity, ArrayList<Map<String,Object>> arrayList, int resource, 
			String[] viewControlName,
			int[] viewControlValueId){
		this.arrayList = arrayList;
		this.activity = activity;
		this.resourceLayout = resource;
		layoutInflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// Copies both arrays; each needs at least two entries or the lookups in getView go out of
		// bounds.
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
		// Using the position as the id means ids shift when members are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {	
		
		// Only rows this adapter inflated carry a ContactViewHolder tag, so the cast relies on the
		// list passing back its own rows.
		if(convertView != null){
			viewHolder = (ContactViewHolder)convertView.getTag();
		}else{
			convertView = layoutInflater.inflate(resourceLayout, null);
			viewHolder = new ContactViewHolder();
			
			viewHolder.displayName = (TextView)convertView.findViewById(viewControlValueId[DISPALY_NAME_INDEX]);
			viewHolder.contactCallButton = (ImageButton)convertView.findViewById(viewControlValueId[CONTACT_CALL_INDEX]);
			convertView.setTag(viewHolder);
		}
		
		Map<String, Object> dataMap = arrayList.get(position);
		if(dataMap != null){
			viewHolder.displayName.setText((String)dataMap.get(viewControlName[DISPALY_NAME_INDEX]));
			// A new listener per bind replaces the one a recycled button held, so a tap uses the
			// current position.
			viewHolder.contactCallButton.setOnClickListener(new ContactCallClickListener(activity, arrayList, position));
		}
		return convertView;
	}

}
