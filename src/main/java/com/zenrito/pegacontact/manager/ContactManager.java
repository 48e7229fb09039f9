/*
 * Chooses among all local contacts, favorites or a keyword search from the keyword and fragment
 * index, and binds the result to a ListView. Profiles come from UserProfileManager and are
 * flattened into maps keyed by AdapterConstant names. The same list instance is handed to the
 * ContactAdapter and to the click and long-click listeners, so a row position means the same entry
 * everywhere. getWorkID, getLoginID and resetListView work by position on such a list.
 */
package com.zenrito.pegacontact.manager;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.zenrito.pegacontact.R;
import com.zenrito.pegacontact.adapter.ContactAdapter;
import com.zenrito.pegacontact.constant.AdapterConstant;
import com.zenrito.pegacontact.listener.ContactItemClickListener;
import com.zenrito.pegacontact.listener.ContactItemLongClickListener;
import com.zenrito.pegacontact.listener.HideKeyboardTouchListener;
import com.zenrito.pegacontact.model.UserProfile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Fills the contact or favorite list view.
 */
public class ContactManager {
    private Activity activity;
    /**
     * Fragment index for the all-contacts tab; with no keyword, any other index selects favorites.
     */
    public final int FRAGMENT_CONTACT_INDEX = 0;

    public ContactManager(Activity activity){
        this.activity = activity;
    }

    public void setContactList(View view,int fragmentIndex,String keyword){
        ArrayList<Map<String,Object>> arrayListData = getArrayListData(fragmentIndex,keyword);
        ListView listView = (ListView) view.findViewById(R.id.listview);
        // Saved before the adapter is replaced and restored at the end, so a refresh keeps the
        // user's scroll position instead of jumping to the top.
        int firstVisiblePosition = listView.getFirstVisiblePosition();

        ContactItemClickListener contactItemClickListener = new ContactItemClickListener(activity,arrayListData);
        listView.setOnItemClickListener(contactItemClickListener);

        ContactItemLongClickListener contactItemLongClickListener = new ContactItemLongClickListener(activity,arrayListData);
        listView.setOnItemLongClickListener(contactItemLongClickListener);

        // The cast requires the activity to be a FragmentActivity; any other Activity throws
        // ClassCastException here.
        HideKeyboardTouchListener hideKeyboardTouchListener = new HideKeyboardTouchListener((FragmentActivity)activity);
        listView.setOnTouchListener(hideKeyboardTouchListener);

        ContactAdapter adapter = getAdapterByArrayList(arrayListData);
        listView.setAdapter(adapter);

        listView.setSelection(firstVisiblePosition);
    }

    private ArrayList<Map<String,Object>> getArrayListData(int fragmentIndex,String keyword){
        ArrayList<Map<String,Object>> arrayListData;
        // A non-empty keyword overrides the fragment index, so a search on any tab goes through
        // getContactUserProfileList(keyword). The keyword must not be null.
        if (!keyword.equals("")){
            arrayListData = getContactList(keyword);
        }else if (fragmentIndex == FRAGMENT_CONTACT_INDEX){
            arrayListData = getContactList();
        }else {
            arrayListData = getFavoriteContactList();
        }
        return arrayListData;
    }

    public ArrayList<Map<String,Object>> getFavoriteContactList(){
        UserProfileManager userProfileManager = new UserProfileManager(activity);
        ArrayList<UserProfile> userProfiles = userProfileManager.getFavoriteUserProfileList();
        return transUserProfileListToContactList(userProfiles);
    }

    private ContactAdapter getAdapterByArrayList(ArrayList<Map<String,Object>> arrayList){
        // The key array and the view ID array are paired by position: display name, department,
        // favorite icon and call icon each go to the matching view.
        ContactAdapter adapter = new ContactAdapter(activity,arrayList,R.layout.adapter_contact_layout,
                new String[]{AdapterConstant.getAdapterContactDisplayName(),AdapterConstant.getAdapterContactDepartmentName(),AdapterConstant.getAdapterContactFavorite(),AdapterConstant.getAdapterCallContact()},
                new int[]{R.id.listitem_displayname, R.id.listitem_departmentname,R.id.listitem_favorite,R.id.listitem_callcontact});
        return adapter;
    }

    public ArrayList<Map<String,Object>> getContactList(){
        UserProfileManager userProfileManager = new UserProfileManager(activity);
        ArrayList<UserProfile> userProfiles = userProfileManager.getContactUserProfileList();
        return transUserProfileListToContactList(userProfiles);
    }

    public ArrayList<Map<String,Object>> getContactList(String keyword){
        UserProfileManager userProfileManager = new UserProfileManager(activity);
        ArrayList<UserProfile> userProfiles = userProfileManager.getContactUserProfileList(keyword);
        return transUserProfileListToContactList(userProfiles);
    }

    private ArrayList<Map<String,Object>> transUserProfileListToContactList(ArrayList<UserProfile> userProfiles){
        ArrayList<Map<String,Object>> arrayListContact = new ArrayList<>();
        for(UserProfile userProfile:userProfiles){
            // Each row stores the work ID for later lookups plus the display fields. The favorite
            // flag becomes a drawable resource ID, and every row gets the call icon.
            Map<String, Object> aItem = new HashMap<>();
            aItem.put(AdapterConstant.getAdapterContactWorkID(),userProfile.getWorkId());
            aItem.put(AdapterConstant.getAdapterContactDisplayName(),userProfile.getDisplayName());
            aItem.put(AdapterConstant.getAdapterContactDepartmentName(),userProfile.getDepartmentName());
            aItem.put(AdapterConstant.getAdapterContactFavorite(),getFavoriteIcon(userProfile.getIsFavorite()));
            aItem.put(AdapterConstant.getAdapterCallContact(),R.drawable.ic_action_call);
            arrayListContact.add(aItem);
        }
        return arrayListContact;
    }

    /**
     * The Boolean is unboxed, so a null favorite throws NullPointerException.
     */
    public int getFavoriteIcon(Boolean favorite){
        if (favorite){
            return R.drawable.ic_action_important;
        }
        return R.drawable.ic_action_not_important;
    }

    /**
     * Position must be a valid index into the same list that backs the view.
     */
    public String getWorkID(ArrayList<Map<String,Object>> arrayListContact,int position){
        return (String)arrayListContact.get(position).get(AdapterConstant.getAdapterContactWorkID());
    }

    public String getLoginID(ArrayList<Map<String,Object>> arrayListContact,int position){
        return (String)arrayListContact.get(position).get(AdapterConstant.getAdapterContactLoginID());
    }

    /**
     * Removes the row from the given list and calls notifyDataSetChanged on the adapter currently
     * set on R.id.listview. That adapter must be a ContactAdapter for the cast to succeed.
     */
    public void resetListView(ArrayList<Map<String,Object>> arrayListContact,int position){
        arrayListContact.remove(position);
        ContactAdapter contactAdapter = (ContactAdapter)((ListView)activity.findViewById(R.id.listview)).getAdapter();
        contactAdapter.notifyDataSetChanged();
    }
}
