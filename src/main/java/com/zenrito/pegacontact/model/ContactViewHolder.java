package com.zenrito.pegacontact.model;

import android.widget.ImageButton;
import android.widget.TextView;

/**
 * Class to represent contact view holder
 */
public class ContactViewHolder {
	/**
	 * Public view references, null until the row-building code assigns them; no logic here.
	 */
	public TextView displayName;
	public TextView departmentName;
	public ImageButton favoriteButton;
	public ImageButton contactCallButton;
}
