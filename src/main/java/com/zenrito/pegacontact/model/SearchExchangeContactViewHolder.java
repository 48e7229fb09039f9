package com.zenrito.pegacontact.model;

import android.widget.ImageButton;
import android.widget.TextView;

/**
 * Class to represent search exchange contact view holder
 */
public class SearchExchangeContactViewHolder {
	/**
	 * Public view references, null until assigned; there is no behavior here.
	 */
	public TextView displayName;
	public TextView departmentName;
	public ImageButton addToContact;
}
