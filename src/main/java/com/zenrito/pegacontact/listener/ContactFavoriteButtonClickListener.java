/*
 * A star button on a contact row toggles whether that contact is a favorite. The row's work ID is
 * fixed at construction; a click asks UserProfileManager whether it is already a favorite, then
 * deletes or adds it. After the stored change, the row's icon and its map in the shared list are
 * replaced so the adapter data matches; on the favorite screen a removal instead resets the list
 * through ContactManager.
 */
package com.zenrito.pegacontact.listener;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.zenrito.pegacontact.R;
import com.zenrito.pegacontact.constant.AdapterConstant;
import com.zenrito.pegacontact.manager.ContactManager;
import com.zenrito.pegacontact.manager.UserProfileManager;
import com.zenrito.pegacontact.model.ContactViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ContactFavoriteButtonClickListener implements View.OnClickListener {
    private Activity activity;
    private ArrayList<Map<String, Object>> arrayList;
    private int position;
    private String selectedWorkID;
    private ContactViewHolder viewHolder;

    public ContactFavoriteButtonClickListener(Activity activity, ContactViewHolder viewHolder, ArrayList<Map<String, Object>> arrayList, int position){
        this.arrayList = arrayList;
        this.position = position;
        this.activity = activity;
        this.viewHolder = viewHolder;
        this.selectedWorkID = new ContactManager(this.activity).getWorkID(this.arrayList, this.position);
    }

    @Override
    public void onClick(View v) {
        // Favorite state is read from the stored profile on each click rather than cached, so
        // repeated taps alternate between delete and add.
        if(isExistedFavorite(this.position)){
            deleteFromFavorite(v, this.position);
            return;
        }

        addToFavorite(v, this.position);
    }

    private Boolean isExistedFavorite(int position) {
        return new UserProfileManager(activity).isFavorite(selectedWorkID);
    }

    private void deleteFromFavorite(View view, int position){
        new UserProfileManager(activity).deleteFromFavorite(selectedWorkID);

        try{
            // The activity title tells which screen the list belongs to: on the contact screen
            // only the row's icon and map change, while on the favorite screen the list is reset
            // through ContactManager with this position.
            String currentTitle = activity.getTitle().toString();
            if(currentTitle.equals(activity.getString(R.string.fragment_title_contact))) {
                setNewMap(view, false);
            }

            if(currentTitle.equals(activity.getString(R.string.fragment_title_favorite))){
                new ContactManager(activity).resetListView(arrayList, position);
            }
        }
        catch (Exception exception){
            // If the title cannot be read or compared, for example when a null title makes
            // toString throw, the row is updated as on the contact screen.
            setNewMap(view, false);
        }

        Toast.makeText(activity, "Delete from Favorite.", Toast.LENGTH_SHORT).show();
    }

    private void addToFavorite(View view, int position){
        new UserProfileManager(activity).addToFavorite(selectedWorkID);
        setNewMap(view, true);
        Toast.makeText(activity, "Add to Favorite.", Toast.LENGTH_SHORT).show();
    }

    private void setNewMap(View view, Boolean isFavorite){
        // Builds a fresh map instead of editing the old one; only the work ID, display name,
        // department name and favorite icon are carried over, so any other keys in the old map are
        // not kept.
        Map oldMap = arrayList.get(position);
        Map newMap = new HashMap();
        newMap.put(AdapterConstant.getAdapterContactWorkID(), oldMap.get(AdapterConstant.getAdapterContactWorkID()));
        newMap.put(AdapterConstant.getAdapterContactDisplayName(), oldMap.get(AdapterConstant.getAdapterContactDisplayName()));
        newMap.put(AdapterConstant.getAdapterContactDepartmentName(), oldMap.get(AdapterConstant.getAdapterContactDepartmentName()));

        Integer iconID;
        if(isFavorite) {
            iconID = R.drawable.ic_action_important;
            Drawable drawable = viewHolder.favoriteButton.getResources().getDrawable(iconID);
            // The button is looked up from the clicked view, while the drawable comes from the
            // view holder's resources.
            ImageButton imageButton = (ImageButton)view.findViewById(R.id.listitem_favorite);
            imageButton.setImageDrawable(drawable);
            newMap.put(AdapterConstant.getAdapterContactFavorite(), iconID);
        }
        else{
            iconID = R.drawable.ic_action_not_important;
            Drawable drawable = viewHolder.favoriteButton.getResources().getDrawable(iconID);
            ImageButton imageButton = (ImageButton)view.findViewById(R.id.listitem_favorite);
            imageButton.setImageDrawable(drawable);
            newMap.put(AdapterConstant.getAdapterContactFavorite(), iconID);
        }

        // Replaces the row in the shared list in place, so the list keeps its size and order.
        arrayList.set(position, newMap);
    }
}
