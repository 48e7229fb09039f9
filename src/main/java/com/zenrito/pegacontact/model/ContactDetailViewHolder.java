package com.zenrito.pegacontact.model;

import android.widget.ImageButton;
import android.widget.TextView;

/**
 * Class to represent contact detail view holder
 */
public class ContactDetailViewHolder {
	/**
	 * Public fields start null and are assigned by the code that builds the row.
	 */
	public TextView title;
	public TextView subTitle;
	public ImageButton call;
}
