/*
 * Handles a tap on the add button of one exchange search result. The row's work ID is read from
 * the result list at the position fixed when the listener was created, and the contact is added by
 * that work ID.
 */
package com.zenrito.pegacontact.listener;

import android.app.Activity;
import android.view.View;

import com.zenrito.pegacontact.manager.SearchExchangeContactDetailManager;
import com.zenrito.pegacontact.manager.SearchExchangeContactManager;

import java.util.ArrayList;
import java.util.Map;

public class SearchExchangeContactAddClickListener implements View.OnClickListener
{
    private Activity activity;
    private ArrayList<Map<String, Object>> arrayList;
    /**
     * Fixed at construction and used as an index into arrayList. The list must not shrink or be
     * reordered while this listener is attached to the row.
     */
    private int position;

    public SearchExchangeContactAddClickListener(Activity activity, ArrayList<Map<String, Object>> arrayList, int position)
    {
        this.activity = activity;
        this.arrayList = arrayList;
        this.position = position;
    }

    @Override
    public void onClick(View view)
    {
        // Both managers are created per tap and hold no state between taps.
        SearchExchangeContactManager searchExchangeContactManager = new SearchExchangeContactManager();
        String workID = searchExchangeContactManager.getWorkID(arrayList, position);
        SearchExchangeContactDetailManager searchExchangeContactDetailManager = new SearchExchangeContactDetailManager();
        searchExchangeContactDetailManager.addContactByWorkID(activity, workID);
    }
}
