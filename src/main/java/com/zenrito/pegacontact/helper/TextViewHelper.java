/*
 * Hides a text view and takes back its space by zeroing its height and padding.
 */
package com.zenrito.pegacontact.helper;

import android.view.View;
import android.widget.TextView;

public class TextViewHelper {
	public static void setTextViewInvisible(TextView textView) {
		textView.setVisibility(View.INVISIBLE);
		textView.setHeight(0);
		textView.setPadding(0, 0, 0, 0);
	}
}
