/*
 * Binds contact rows showing a display name, a department, a favorite button and a call button
 * from a list of maps. The constructor copies the key and view ID arrays, which are indexed by the
 * four constants. getView reuses recycled rows through a holder tag, then sets the text, the
 * favorite image and fresh listeners for both buttons.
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

import com.zenrito.pegacontact.listener.ContactCallClickListener;
import com.zenrito.pegacontact.listener.ContactFavoriteButtonClickListener;
import com.zenrito.pegacontact.model.ContactViewHolder;

import java.util.ArrayList;
import java.util.Map;

public class ContactAdapter extends BaseAdapter {
	private ArrayList<Map<String, Object>> arrayList;
	private Activity activity;
	private int resourceLayout;
	/**
	 * Overwritten on each getView call; the favorite listener receives the value current at bind
	 * time.
	 */
	private ContactViewHolder viewHolder;
	private LayoutInflater layoutInflater;
	private String[] viewControlName;
	private int[] viewControlValueId;
	
	/**
	 * These indexes apply to both arrays, so each array needs at least four entries.
	 */
	private final int DISPALY_NAME_INDEX = 0;
	private final int DEPARTMENT_NAME_INDEX = 1;
	private final int FAVORITE_IMAGE_INDEX = 2;
	private final int CONTACT_FUNCTION_INDEX = 3;

	public ContactAdapter(Activity activity, ArrayList<Map<String, Object>> arrayList, int resourceLayout, String[] viewControlName, int[] viewControlValueId) {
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
        	viewHolder = (ContactViewHolder)convertView.getTag();
		} 
		else {
			// Inflated with no parent; the holder below caches its child views for reuse.
			convertView = layoutInflater.inflate(resourceLayout, null);
			viewHolder = new ContactViewHolder();
			
			viewHolder.displayName = (TextView)convertView.findViewById(viewControlValueId[DISPALY_NAME_INDEX]);
			viewHolder.departmentName = (TextView)convertView.findViewById(viewControlValueId[DEPARTMENT_NAME_INDEX]);
			viewHolder.favoriteButton = (ImageButton)convertView.findViewById(viewControlValueId[FAVORITE_IMAGE_INDEX]);
			viewHolder.contactCallButton = (ImageButton)convertView.findViewById(viewControlValueId[CONTACT_FUNCTION_INDEX]);
			
			convertView.setTag(viewHolder);
		}		

		Map<String, Object> data = arrayList.get(position);
		if (data == null) {
			// A null map leaves a recycled row showing its previous contact.
			return convertView;
		}
		viewHolder.displayName.setText((String)data.get(viewControlName[DISPALY_NAME_INDEX]));
		viewHolder.departmentName.setText((String)data.get(viewControlName[DEPARTMENT_NAME_INDEX]));	
		
		// Every row must carry a drawable resource ID under the favorite key. It is unboxed to
		// int, so a missing value throws.
		Drawable image = viewHolder.favoriteButton.getResources().getDrawable((int)data.get(viewControlName[FAVORITE_IMAGE_INDEX]));
		viewHolder.favoriteButton.setImageDrawable(image);	
		
		// A new listener is set on every bind. This replaces the previous listener on a recycled
		// button, so clicks act on the current position.
		viewHolder.favoriteButton.setOnClickListener(
				new ContactFavoriteButtonClickListener(activity, viewHolder, arrayList, position));
		
		// Unlike the favorite listener, the call listener receives no holder, only the list and
		// the position.
		viewHolder.contactCallButton.setOnClickListener(
				new ContactCallClickListener(activity, arrayList, position));
		
		return convertView;
    }

	@Override
	public long getItemId(int position) {
		// Row IDs are positions, not stable IDs.
		return position;
	}
}
