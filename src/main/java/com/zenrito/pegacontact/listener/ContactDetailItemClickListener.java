/*
 * Tapping a row in the contact detail list dials the number shown in that row; the constructor
 * flag chooses whether the number is read from the row's title or its subtitle.
 */
package com.zenrito.pegacontact.listener;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.zenrito.pegacontact.manager.CallDialogManager;
import com.zenrito.pegacontact.manager.ContactDetailManager;

import java.util.ArrayList;
import java.util.Map;

public class ContactDetailItemClickListener implements AdapterView.OnItemClickListener{
    private Activity activity;
    private ArrayList<Map<String, Object>> arrayList;
    private Boolean isTitleIsPhoneNumber;

    public ContactDetailItemClickListener(Activity activity, ArrayList<Map<String, Object>> arrayList, Boolean isTitleIsPhoneNumber){
        this.activity = activity;
        this.arrayList = arrayList;
        this.isTitleIsPhoneNumber = isTitleIsPhoneNumber;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Rows whose number is an empty string are ignored; putting the literal first keeps the
        // comparison from throwing on null.
        if("".equals(getPhoneNumber(position))){
            return;
        }

        new CallDialogManager(activity).call(getPhoneNumber(position));
    }

    private String getPhoneNumber(int position){
        // Unboxes the Boolean, so the flag must be non-null.
        if(this.isTitleIsPhoneNumber){
            return new ContactDetailManager().getTitlePhoneNumber(arrayList, position);
        }

        return new ContactDetailManager().getSubtitlePhoneNumber(arrayList, position);
    }
}
