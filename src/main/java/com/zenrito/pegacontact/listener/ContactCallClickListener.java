/*
 * Call button for a contact row: a row with a work ID dials from the stored profile's phone list,
 * while a row without one falls back to a network lookup by login ID. Both IDs are resolved once,
 * in the constructor, from the row at the given position.
 */
package com.zenrito.pegacontact.listener;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.zenrito.pegacontact.R;
import com.zenrito.pegacontact.manager.CallDialogManager;
import com.zenrito.pegacontact.manager.CheckServiceManager;
import com.zenrito.pegacontact.manager.ContactManager;
import com.zenrito.pegacontact.manager.ContactSearchManager;
import com.zenrito.pegacontact.manager.UserProfileManager;

import java.util.ArrayList;
import java.util.Map;

public class ContactCallClickListener implements View.OnClickListener{
    private Activity activity;
    private ArrayList<Map<String, Object>> arrayList;
    private int position;
    private String selectedWorkID;
    private String selectedLoginID;

    public ContactCallClickListener(Activity activity, ArrayList<Map<String, Object>> arrayList, int position){
        this.activity = activity;
        this.arrayList = arrayList;
        this.position = position;
        // Resolved now rather than on click, so the listener keeps the IDs of the row it was built
        // for.
        this.selectedWorkID = new ContactManager(this.activity).getWorkID(this.arrayList, this.position);
        this.selectedLoginID = new ContactManager(this.activity).getLoginID(this.arrayList, this.position);
    }

    @Override
    public void onClick(View v) {
        // A null work ID leaves nothing to look up locally, so the login ID is used for a remote
        // search instead.
        if(selectedWorkID == null){
            callSearchContactByLoginID();
            return;
        }

        ArrayList<String> phoneList = new UserProfileManager(activity).getUserProfileByWorkID(selectedWorkID).getPhoneList();
        new CallDialogManager(activity).call(phoneList);
    }

    private void callSearchContactByLoginID(){
        CheckServiceManager checkServiceManager = new CheckServiceManager(this.activity);
        if(!checkServiceManager.isConnectedNetwork())
        {
            Toast.makeText(this.activity, this.activity.getString(R.string.check_network_setting), Toast.LENGTH_SHORT).show();
            return;
        }

        // Credentials are checked only after the network test passes and before the search call.
        checkServiceManager.checkCredential();
        new ContactSearchManager(this.activity).callSearchContactByLoginID(this.activity, this.selectedLoginID);
    }
}
