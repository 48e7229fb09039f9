/*
 * Tapping a contact row opens ContactDetailActivity for that contact, passing the row's work ID as
 * an intent extra and then applying a slide-in animation.
 */
package com.zenrito.pegacontact.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenrito.pegacontact.activity.ContactDetailActivity;
import com.zenrito.pegacontact.constant.AdapterConstant;
import com.zenrito.pegacontact.manager.SlideLeftRightManager;

import java.util.ArrayList;
import java.util.Map;

public class ContactItemClickListener implements AdapterView.OnItemClickListener{
    private Activity activity;
    private ArrayList<Map<String, Object>> arrayList;

    public ContactItemClickListener(Activity activity, ArrayList<Map<String, Object>> arrayList){
        this.activity = activity;
        this.arrayList = arrayList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The row map is read at the clicked position; its work ID entry must be a String or the
        // cast throws.
        goToContactDetailActivity((String)this.arrayList.get(position).get(AdapterConstant.getAdapterContactWorkID()));
    }

    private void goToContactDetailActivity(String workID){
        Intent intent = new Intent();
        intent.setClass(this.activity, ContactDetailActivity.class);
        // The same adapter constant serves as both the row map key and the extra's name.
        intent.putExtra(AdapterConstant.getAdapterContactWorkID(), workID);

        this.activity.startActivity(intent);
        new SlideLeftRightManager().setSlideInAnimation(activity);
    }
}
