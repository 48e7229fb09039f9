/*
 * Detail adapter whose phone number is in the subtitle column. The constructor fills the base
 * fields, copying the two arrays, and uses the one activity as both context and activity.
 */
package com.zenrito.pegacontact.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.Map;

public class ContactDetailSubtitleCallAdapter extends BaseContactDetailCallAdapter {

	/**
	 * The arrays must follow the base indexes: title, subtitle and call at 0, 1 and 2. The list is
	 * kept by reference.
	 */
	public ContactDetailSubtitleCallAdapter(Activity activity, ArrayList<Map<String, Object>> arrayList, 
			int resourceLayout, String[] viewControlName, int[] viewControlValueId) {
		super();

		this.arrayList = arrayList;
		this.context = activity;
		this.resourceLayout = resourceLayout;
		
		this.layoutInflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.viewControlName = new String[viewControlName.length];
		this.viewControlValueId = new int[viewControlValueId.length];
		System.arraycopy(viewControlName, 0, this.viewControlName, 0, viewControlName.length);
		System.arraycopy(viewControlValueId, 0, this.viewControlValueId, 0, viewControlValueId.length);
		
		this.activity = activity;
	}

	@Override
	protected Boolean isTitleIsPhoneNumber() {
		// False makes the base class read the number from the subtitle key and attach the subtitle
		// call listener.
		return false;
	}
}
