/*
 * Shows directory search results as list rows, each with a display name, a department and an add
 * button whose icon comes from the row's map. viewControlName holds the map keys and
 * viewControlValueId the view ids, and both are read at index 0 for the name, 1 for the department
 * and 2 for the button. getView inflates and caches the views only when no row is recycled, then
 * binds the map at that position. It also gives the shared list and that position to
 * SearchExchangeContactAddClickListener.
 */
package com.zenrito.pegacontact.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zenrito.pegacontact.listener.SearchExchangeContactAddClickListener;
import com.zenrito.pegacontact.model.SearchExchangeContactViewHolder;

import java.util.ArrayList;
import java.util.Map;

public class SearchExchangeContactAdapter extends BaseAdapter {
	
	private LayoutInflater layoutInflater;
	private SearchExchangeContactViewHolder viewHolder;
	
	private String[] viewControlName;
	/**
	 * Copied in the constructor; the name and id arrays each need three entries, since all three
	 * indexes are read.
	 */
	private int[] viewControlValueId;
	
	/**
	 * Held by reference, so the row count and the maps read in getView follow changes made through
	 * the caller's list.
	 */
	private ArrayList<Map<String, Object>> arrayList;
	
	private int resourceLayout;
	
	private final int DISPALY_NAME_INDEX = 0;
	private final int DEPARTMENT_NAME_INDEX = 1;
	private final int ADD_TO_CONTACT_INDEX = 2;

	private Activity activity;
	
	public SearchExchangeContactAdapter(Activity activity, ArrayList<Map<String,Object>> arrayList, int resource, 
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
			// Recycled rows carry the holder set below, so only new rows pay for the findViewById
			// lookups.
			viewHolder = (SearchExchangeContactViewHolder)convertView.getTag();
		}else{
			convertView = layoutInflater.inflate(resourceLayout, null);
			viewHolder = new SearchExchangeContactViewHolder();
			
			viewHolder.displayName = (TextView)convertView.findViewById(viewControlValueId[DISPALY_NAME_INDEX]);
			viewHolder.departmentName = (TextView)convertView.findViewById(viewControlValueId[DEPARTMENT_NAME_INDEX]);
			viewHolder.addToContact = (ImageButton)convertView.findViewById(viewControlValueId[ADD_TO_CONTACT_INDEX]);
			convertView.setTag(viewHolder);
		}
		
		Map<String, Object> dataMap = arrayList.get(position);
		// A null map skips all binding, so a recycled row keeps its old text, icon and listener.
		if(dataMap != null){
			viewHolder.displayName.setText((String)dataMap.get(viewControlName[DISPALY_NAME_INDEX]));
			viewHolder.departmentName.setText((String)dataMap.get(viewControlName[DEPARTMENT_NAME_INDEX]));		
			// The value under the third key must be an Integer drawable resource id: for example,
			// a stored id is unboxed and loaded through the button's Resources, while a missing
			// key unboxes null and throws NullPointerException.
			Drawable addToContactIcon = viewHolder.addToContact.getResources().getDrawable((Integer)dataMap.get(viewControlName[ADD_TO_CONTACT_INDEX]));
			viewHolder.addToContact.setImageDrawable(addToContactIcon);
			// A fresh listener per bind replaces the recycled button's old one, so it always holds
			// the position being shown.
			viewHolder.addToContact.setOnClickListener(new SearchExchangeContactAddClickListener( activity, arrayList, position));
		}
		return convertView;
	}

}
