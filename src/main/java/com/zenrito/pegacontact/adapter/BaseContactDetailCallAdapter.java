/*
 * Shared row binding for contact detail lists where each row has a title, a subtitle and a call
 * button. Subclasses fill the protected fields in their constructors and choose, through
 * isTitleIsPhoneNumber, whether the title or the subtitle holds the phone number. getView reuses
 * recycled rows through a holder stored as the view tag. It shows the call icon and attaches a
 * call listener when that number is non-empty, and otherwise clears both.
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

import com.zenrito.pegacontact.listener.ContactDetailSubtitleCallButtonClickListener;
import com.zenrito.pegacontact.listener.ContactDetailTitleCallButtonClickListener;
import com.zenrito.pegacontact.model.ContactDetailViewHolder;

import java.util.ArrayList;
import java.util.Map;

public abstract class BaseContactDetailCallAdapter extends BaseAdapter {
	protected ArrayList<Map<String, Object>> arrayList;
	protected Activity activity;
	protected Context context;
	protected int resourceLayout;
	/**
	 * Holds the holder of the row being bound. It is overwritten on each getView, and listeners
	 * receive the value current at bind time.
	 */
	private ContactDetailViewHolder viewHolder;
	protected LayoutInflater layoutInflater;
	protected String[] viewControlName;
	protected int[] viewControlValueId;

	/**
	 * These indexes apply to both viewControlName and viewControlValueId, so each array needs at
	 * least three entries.
	 */
	private final int TITLE_INDEX = 0;
	private final int SUB_TITLE_INDEX = 1;
	private final int CALL_INDEX = 2;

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
        	// A recycled row carries the holder created in the else branch, so its child views are
        	// not looked up again.
        	viewHolder = (ContactDetailViewHolder)convertView.getTag();
		} 
		else {
			convertView = layoutInflater.inflate(resourceLayout, null);
			viewHolder = new ContactDetailViewHolder();
			
			viewHolder.title = (TextView)convertView.findViewById(viewControlValueId[TITLE_INDEX]);
			viewHolder.subTitle = (TextView)convertView.findViewById(viewControlValueId[SUB_TITLE_INDEX]);
			viewHolder.call = (ImageButton)convertView.findViewById(viewControlValueId[CALL_INDEX]);

			convertView.setTag(viewHolder);
		}		

		Map<String, Object> data = arrayList.get(position);
		if (data == null) {
			// A null map returns the row as is, so a recycled row keeps whatever it showed before.
			return convertView;
		}
		
		viewHolder.title.setText((String)data.get(viewControlName[TITLE_INDEX]));
		viewHolder.subTitle.setText((String)data.get(viewControlName[SUB_TITLE_INDEX]));
		
		if(isExistPhoneNumber(data)) {
			// The map value under the call key is a drawable resource ID. It is unboxed to int, so
			// a missing value throws.
			Drawable image = viewHolder.call.getResources().getDrawable((int)data.get(viewControlName[CALL_INDEX]));
			viewHolder.call.setImageDrawable(image);
						
			setCallButtonOnClickListener(position);
		} else {
			hideCallIcon();
		}
		
		return convertView;
    }
    
	private Boolean isExistPhoneNumber(Map<String, Object> data) {
		// Only an empty string counts as no number. A null number is treated as present, because
		// "".equals(null) is false.
		if("".equals(getPhoneNumber(data)))
			return false;
		
		return true;
	}

	/**
	 * Clears the image and the click listener a recycled row may still carry.
	 */
	private void hideCallIcon() {
		viewHolder.call.setImageDrawable(null);
		viewHolder.call.setOnClickListener(null);
	}
	
	private String getPhoneNumber(Map<String, Object> data) {
		if(isTitleIsPhoneNumber()) {
			// The subclass decides which column holds the number. For example, the title variant
			// reads the title key here.
			return (String)data.get(viewControlName[TITLE_INDEX]);
		}
		
		return (String)data.get(viewControlName[SUB_TITLE_INDEX]);
	}
	
    private void setCallButtonOnClickListener(int position) {
		// The listener type matches the column holding the number, and it receives the row's
		// holder, the list and the position.
		if(isTitleIsPhoneNumber()) {
			viewHolder.call.setOnClickListener(
					new ContactDetailTitleCallButtonClickListener(activity, context, viewHolder, arrayList, position));
		} else {
			viewHolder.call.setOnClickListener(
					new ContactDetailSubtitleCallButtonClickListener(activity, context, viewHolder, arrayList, position));
		}		
	}
    
    protected abstract Boolean isTitleIsPhoneNumber();
    
	@Override
	public long getItemId(int position) {
		// Row IDs are just positions, so they change when the list changes.
		return position;
	}
}
