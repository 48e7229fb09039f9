package com.zenrito.pegacontact.model;

import android.widget.ImageButton;
import android.widget.TextView;

/**
 * Class to represent contact search view holder
 */
public class ContactSearchViewHolder {
	/**
	 * Public view references; each stays null until the code building the row assigns it.
	 */
	public TextView displayName;
	public TextView departmentName;
	public ImageButton callContact;
}
