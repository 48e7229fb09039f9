package com.zenrito.pegacontact.model;

import android.widget.TextView;

/**
 * Class to represent group search user view holder
 */
public class GroupSearchUserViewHolder {
	/**
	 * Public view references, null until assigned; there is no behavior here.
	 */
	public TextView displayName;
	public TextView departmentName;
}
