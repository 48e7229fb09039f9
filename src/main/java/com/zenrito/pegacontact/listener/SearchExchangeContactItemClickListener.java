/*
 * Opens the detail screen for a tapped exchange contact. The work ID of the row at the tapped
 * position is read from the list that backs the view. It is put in the intent under the adapter's
 * work ID key, and the slide-in animation follows.
 */
package com.zenrito.pegacontact.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenrito.pegacontact.activity.SearchExchangeContactDetailActivity;
import com.zenrito.pegacontact.constant.AdapterConstant;
import com.zenrito.pegacontact.manager.SearchExchangeContactManager;
import com.zenrito.pegacontact.manager.SlideLeftRightManager;

import java.util.ArrayList;
import java.util.Map;

/**
 * Exchange contact item click listener
 */
public class SearchExchangeContactItemClickListener implements AdapterView.OnItemClickListener
{
    private Activity activity;
    /**
     * The adapter view's position indexes this list directly, so it must be the same list the
     * adapter shows in the same order. A header row would shift every lookup by one.
     */
    private ArrayList<Map<String, Object>> arrayList;

    public SearchExchangeContactItemClickListener(Activity activity, ArrayList<Map<String, Object>> arrayList)
    {
        this.activity = activity;
        this.arrayList = arrayList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        SearchExchangeContactManager searchExchangeContactManager = new SearchExchangeContactManager();
        String workID = searchExchangeContactManager.getWorkID(arrayList, position);
        goToSearchExchangeContactActivity(workID);
    }

    private void goToSearchExchangeContactActivity(String workID)
    {
        Intent intent = new Intent();
        intent.setClass(activity, SearchExchangeContactDetailActivity.class);
        // The extra uses the adapter's work ID constant as its key, so the detail screen has to
        // read it with that same key.
        intent.putExtra(AdapterConstant.getAdapterContactWorkID(), workID);
        activity.startActivity(intent);
        // Applied after startActivity so the animation belongs to this transition.
        SlideLeftRightManager slideLeftRightManager = new SlideLeftRightManager();
        slideLeftRightManager.setSlideInAnimation(activity);
    }
}
