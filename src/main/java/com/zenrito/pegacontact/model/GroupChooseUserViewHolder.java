package com.zenrito.pegacontact.model;

import android.widget.ImageButton;
import android.widget.TextView;

/**
 * Class to represent group choose user view holder
 */
public class GroupChooseUserViewHolder {
	/**
	 * Public view references, null until assigned by the code that builds the row.
	 */
	public TextView displayName;
	public TextView departmentName;
	public ImageButton deleteChooseUserButton;
}
