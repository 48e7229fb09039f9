/*
 * Call button on a search result row: if the contact's work ID has a stored profile, it dials from
 * that profile's phone list; otherwise ContactSearchManager handles the call through a search by
 * work ID.
 */
package com.zenrito.pegacontact.listener;

import android.app.Activity;
import android.view.View;

import com.zenrito.pegacontact.manager.CallDialogManager;
import com.zenrito.pegacontact.manager.ContactManager;
import com.zenrito.pegacontact.manager.ContactSearchManager;
import com.zenrito.pegacontact.manager.UserProfileManager;

import java.util.ArrayList;
import java.util.Map;

public class ContactSearchCallButtonClickListener implements View.OnClickListener{
    private Activity activity;
    private ArrayList<Map<String, Object>> arrayList;
    private int position;
    private String selectedWorkID;

    public ContactSearchCallButtonClickListener(Activity activity, ArrayList<Map<String, Object>> arrayList, int position){
        this.activity = activity;
        this.arrayList = arrayList;
        this.position = position;
        // Looked up once here, so each click uses the work ID of the row the listener was built
        // for.
        this.selectedWorkID = new ContactManager(this.activity).getWorkID(this.arrayList, this.position);
    }

    @Override
    public void onClick(View v) {
        // Existence is checked on every click, so a profile stored after the listener was built is
        // used for dialing.
        if(!new UserProfileManager(activity).isExist(selectedWorkID)){
            new ContactSearchManager(activity).callSearchContact(activity, selectedWorkID);
            return;
        }

        callLocalContact();
    }

    private void callLocalContact(){
        ArrayList<String> phoneList = new UserProfileManager(activity).getUserProfileByWorkID(selectedWorkID).getPhoneList();
        new CallDialogManager(activity).call(phoneList);
    }
}
