/*
 * Binds contact search results, each row showing a display name, a department and a call button,
 * from a list of maps. The constructor copies the key and view ID arrays, which are indexed by the
 * three constants. getView reuses recycled rows through a holder tag. For every non-null row it
 * sets the texts, the call icon and a new call listener for that position.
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

import com.zenrito.pegacontact.listener.ContactSearchCallButtonClickListener;
import com.zenrito.pegacontact.model.ContactSearchViewHolder;

import java.util.ArrayList;
import java.util.Map;

public class ContactSearchAdapter extends BaseAdapter {
	private ArrayList<Map<String, Object>> arrayList;
	private Activity activity;
	private int resourceLayout;
	/**
	 * Overwritten on each getView call and only used while binding the current row.
	 */
	private ContactSearchViewHolder viewHolder;
	private LayoutInflater layoutInflater;
	private String[] viewControlName;
	private int[] viewControlValueId;
	
	/**
	 * These indexes apply to both arrays, so each array needs at least three entries.
	 */
	private final int DISPALY_NAME_INDEX = 0;
	private final int DEPARTMENT_NAME_INDEX = 1;
	private final int CALL_CONTACT_INDEX = 2;

	public ContactSearchAdapter(Activity activity, ArrayList<Map<String, Object>> arrayList, int resourceLayout, String[] viewControlName, int[] viewControlValueId) {

		super();
		this.arrayList = arrayList;
		this.activity = activity;
		this.resourceLayout = resourceLayout;
		
		layoutInflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Copies are kept, so later changes to the caller's arrays do not affect binding. The list
		// itself is kept by reference.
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView != null) {
        	viewHolder = (ContactSearchViewHolder)convertView.getTag();
		} 
		else {
			convertView = layoutInflater.inflate(resourceLayout, null);
			viewHolder = new ContactSearchViewHolder();
			
			viewHolder.displayName = (TextView)convertView.findViewById(viewControlValueId[DISPALY_NAME_INDEX]);
			viewHolder.departmentName = (TextView)convertView.findViewById(viewControlValueId[DEPARTMENT_NAME_INDEX]);
			viewHolder.callContact = (ImageButton)convertView.findViewById(viewControlValueId[CALL_CONTACT_INDEX]);
			
			convertView.setTag(viewHolder);
		}		

		Map<String, Object> data = arrayList.get(position);
		// A null map leaves a recycled row showing its previous result.
		if (data == null) {
			return convertView;
		}

		viewHolder.displayName.setText((String)data.get(viewControlName[DISPALY_NAME_INDEX]));
		viewHolder.departmentName.setText((String)data.get(viewControlName[DEPARTMENT_NAME_INDEX]));	
		
		// Every row must carry a drawable resource ID under the call key. It is unboxed to int, so
		// a missing value throws. Unlike the detail adapters, there is no empty-number check here.
		Drawable image = viewHolder.callContact.getResources().getDrawable((int)data.get(viewControlName[CALL_CONTACT_INDEX]));
		viewHolder.callContact.setImageDrawable(image);	
		
		// Setting a new listener each time replaces the one a recycled button held, so the click
		// uses this row's position.
		viewHolder.callContact.setOnClickListener(new ContactSearchCallButtonClickListener(activity, arrayList, position));
		
		return convertView;
    }

	@Override
	public long getItemId(int position) {
		// Row IDs are positions, not stable IDs.
		return position;
	}
}
