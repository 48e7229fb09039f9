package com.zenrito.pegacontact.helper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListViewHelper {
	/**
	 * Sizes the list to the full height of all its rows plus the dividers between them. For
	 * example, 3 rows of 100 px with a 2 px divider give 300 + 2 × 2 = 304, and no rows give 0.
	 */
	public static void setListViewSize(ListView listView) {
		ListAdapter adapter = listView.getAdapter();

		if (adapter == null) {
			return;
		}

		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			// A null convertView makes the adapter build a fresh view for every row.
			View listItem = adapter.getView(i, null, listView);
			// 0 is MeasureSpec.UNSPECIFIED, so each row measures at its own preferred size.
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1));
		listView.setLayoutParams(params);
	}
	
	/**
	 * Does nothing while no adapter is set, even though the height is given directly.
	 */
	public static void setListViewSize(ListView listView, int height) {
		ListAdapter adapter = listView.getAdapter();

		if (adapter == null) {
			return;
		}
		
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = height;
		listView.setLayoutParams(params);
	}
}
