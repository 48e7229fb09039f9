/*
 * Tapping an exchange group row opens ExchangeGroupMemberActivity for that group.
 * SearchExchangeGroupManager reads the group's integer ID and name from the row at the tapped
 * position; both are put in the intent under adapter constant keys, and a slide-in animation is
 * applied after the activity starts.
 */
package com.zenrito.pegacontact.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenrito.pegacontact.activity.ExchangeGroupMemberActivity;
import com.zenrito.pegacontact.constant.AdapterConstant;
import com.zenrito.pegacontact.manager.SearchExchangeGroupManager;
import com.zenrito.pegacontact.manager.SlideLeftRightManager;

import java.util.ArrayList;
import java.util.Map;

public class ExchangeGroupItemClickListener implements AdapterView.OnItemClickListener{
    private Activity activity;
    private ArrayList<Map<String, Object>> arrayList;

    public ExchangeGroupItemClickListener(Activity activity, ArrayList<Map<String, Object>> arrayList){
        this.activity = activity;
        this.arrayList = arrayList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        SearchExchangeGroupManager searchExchangeGroupManager = new SearchExchangeGroupManager();
        goToExchangeGroupMemberActivity(searchExchangeGroupManager.getGroupID(this.arrayList, position)
                , searchExchangeGroupManager.getGroupName(this.arrayList, position));
    }

    private void goToExchangeGroupMemberActivity(int groupID, String groupName){
        Intent intent = new Intent();
        intent.setClass(this.activity, ExchangeGroupMemberActivity.class);
        // The ID goes in as an int extra, so the receiving side must read it back as an int.
        intent.putExtra(AdapterConstant.getAdapterGroupID(), groupID);
        intent.putExtra(AdapterConstant.getAdapterGroupName(), groupName);

        this.activity.startActivity(intent);
        new SlideLeftRightManager().setSlideInAnimation(this.activity);
    }
}
