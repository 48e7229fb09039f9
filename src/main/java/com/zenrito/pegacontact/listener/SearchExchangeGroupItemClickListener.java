/*
 * Opens the member screen for a tapped exchange group. The group name of the row at the tapped
 * position is read from the list that backs the view. It is put in the intent under the adapter's
 * group-name key, and the slide-in animation follows.
 */
package com.zenrito.pegacontact.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenrito.pegacontact.activity.SearchExchangeGroupMemberActivity;
import com.zenrito.pegacontact.constant.AdapterConstant;
import com.zenrito.pegacontact.manager.SearchExchangeGroupManager;
import com.zenrito.pegacontact.manager.SlideLeftRightManager;

import java.util.ArrayList;
import java.util.Map;

/**
 * Exchange group item click listener
 */
public class SearchExchangeGroupItemClickListener implements AdapterView.OnItemClickListener
{
    private Activity activity;
    /**
     * The adapter view's position indexes this list directly, so it must be the same list the
     * adapter shows in the same order. A header row would shift every lookup by one.
     */
    private ArrayList<Map<String, Object>> arrayList;

    public SearchExchangeGroupItemClickListener(Activity activity, ArrayList<Map<String, Object>> arrayList)
    {
        this.activity = activity;
        this.arrayList = arrayList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        SearchExchangeGroupManager searchExchangeGroupManager = new SearchExchangeGroupManager();
        String groupName = searchExchangeGroupManager.getGroupName(arrayList, position);
        goToSearchExchangeGroupActivity(groupName);
    }

    private void goToSearchExchangeGroupActivity(String groupName)
    {
        Intent intent = new Intent();
        intent.setClass(activity, SearchExchangeGroupMemberActivity.class);
        // The extra uses the adapter's group-name constant as its key, so the member screen has to
        // read it with that same key.
        intent.putExtra(AdapterConstant.getAdapterGroupName(), groupName);
        activity.startActivity(intent);
        // Applied after startActivity so the animation belongs to this transition.
        SlideLeftRightManager slideLeftRightManager = new SlideLeftRightManager();
        slideLeftRightManager.setSlideInAnimation(activity);
    }
}
