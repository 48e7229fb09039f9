/*
 * Public fields cache a name label and a call button; nothing here fills them.
 */
package com.zenrito.pegacontact.model;

import android.widget.ImageButton;
import android.widget.TextView;

public class GroupMemberViewHolder {
	public TextView displayName;
	public ImageButton contactCallButton;
}
