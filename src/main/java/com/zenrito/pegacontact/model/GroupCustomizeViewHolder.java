package com.zenrito.pegacontact.model;

import android.widget.TextView;

/**
 * Class to represent group customize view holder
 */
public class GroupCustomizeViewHolder {
	/**
	 * Both text views start null; the row-building code must assign them before use.
	 */
	public TextView displayName;
	public TextView memberCount;
}
