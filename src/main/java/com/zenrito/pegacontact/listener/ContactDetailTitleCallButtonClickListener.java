/*
 * Call button for the title line of a contact detail row; it sets the inherited fields like its
 * subtitle counterpart and differs only in reading the title number at the stored position.
 */
package com.zenrito.pegacontact.listener;

import android.app.Activity;
import android.content.Context;

import com.zenrito.pegacontact.manager.ContactDetailManager;
import com.zenrito.pegacontact.model.ContactDetailViewHolder;

import java.util.ArrayList;
import java.util.Map;

public class ContactDetailTitleCallButtonClickListener extends BaseContactDetailCallButtonClickListener{
    public ContactDetailTitleCallButtonClickListener(Activity activity, Context context, ContactDetailViewHolder viewHolder, ArrayList<Map<String, Object>> arrayList, int position){
        this.arrayList = arrayList;
        this.position = position;
        this.context = context;
        this.viewHolder = viewHolder;
        this.activity = activity;
    }

    @Override
    protected String getPhoneNumber() {
        // A new ContactDetailManager is created per call, so no manager instance is shared between
        // clicks.
        return new ContactDetailManager().getTitlePhoneNumber(this.arrayList, this.position);
    }
}
