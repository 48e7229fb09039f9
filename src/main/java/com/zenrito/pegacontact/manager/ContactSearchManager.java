/*
 * Builds local results synchronously from UserProfileManager on the calling thread. Exchange
 * results are fetched through SearchExchangeContactManager on a worker thread and applied on the
 * UI thread only if the search box still holds the same query. Exchange rows whose work ID also
 * appears among the local matches for that query are dropped, so each person is listed once, under
 * local users. The two call methods share one pattern: a progress dialog, a worker-thread fetch of
 * contact details, then the call dialog or an error toast on the UI thread, with the dialog
 * cancelled either way. Section labels are collapsed to zero height and restored at 50dp.
 */
package com.zenrito.pegacontact.manager;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrito.pegacontact.R;
import com.zenrito.pegacontact.adapter.ContactSearchAdapter;
import com.zenrito.pegacontact.constant.AdapterConstant;
import com.zenrito.pegacontact.handler.ProgressDialogHandler;
import com.zenrito.pegacontact.helper.ListViewHelper;
import com.zenrito.pegacontact.listener.ContactItemClickListener;
import com.zenrito.pegacontact.listener.SearchExchangeContactItemClickListener;
import com.zenrito.pegacontact.model.SearchExchangeContact;
import com.zenrito.pegacontact.model.UserProfile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Fills the two search result lists: local users from UserProfileManager and Exchange users
 * fetched by keyword.
 */
public class ContactSearchManager {
    /**
     * Used by every method that finds views or builds adapters; the call methods instead use their
     * own activity parameter for the fetch, the UI-thread posts and the toasts.
     */
    private Activity activity;

    public ContactSearchManager(Activity activity) {
        this.activity = activity;
    }

    protected ProgressDialogHandler getProgressDialogHandler() {
        return ProgressDialogHandler.getInstance(activity);
    }

    /**
     * Fetches the contact's phone numbers on a worker thread, then parses them and opens the call
     * dialog on the UI thread. The activity parameter shadows the field here, but
     * getProgressDialogHandler still reads the field.
     */
    public void callSearchContactByLoginID(final Activity activity,final String loginID){
        final SearchExchangeContactDetailManager searchExchangeContactDetailManager = new SearchExchangeContactDetailManager();
        final CallDialogManager callDialogManager = new CallDialogManager(activity);
        // Shown before the worker starts. The success and error runnables both cancel it, so it
        // stays up until the fetch finishes.
        getProgressDialogHandler().showDialogOnUiThread(activity,"Get phone number...Please wait...");
        Thread getPhoneStringThread = new Thread(){
            @Override
            public void run() {
                try {
                    // Only this fetch is covered by the try on the worker thread. Parsing in the
                    // posted runnable runs later on the UI thread, so errors there do not reach
                    // the catch below.
                    final String jsonString = searchExchangeContactDetailManager.getJSONStringByLoginID(activity,loginID);
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            ArrayList<String> phoneNumberList = searchExchangeContactDetailManager.getSearchContactDetail(jsonString).getPhoneList();
                            callDialogManager.call(phoneNumberList);
                            getProgressDialogHandler().cancelLoadingDialog();
                        }
                    });
                }catch (Exception e){
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(activity,"Get contact phone numbe error",Toast.LENGTH_SHORT).show();
                            getProgressDialogHandler().cancelLoadingDialog();
                        }
                    });
                }
            }
        };
        getPhoneStringThread.start();
    }

    /**
     * Same flow as callSearchContactByLoginID, but the contact detail is fetched by work ID. Here
     * too the activity parameter shadows the field, and the progress dialog handler is resolved
     * from the field.
     */
    public void callSearchContact(final Activity activity, final String workID){
        final SearchExchangeContactDetailManager searchExchangeContactDetailManager = new SearchExchangeContactDetailManager();
        final CallDialogManager callDialogManager = new CallDialogManager(activity);
        getProgressDialogHandler().showDialogOnUiThread(activity,"Get phone number...Please wait...");
        Thread getPhoneStringThread = new Thread(){
            @Override
            public void run() {
                try {
                    final String jsonString = searchExchangeContactDetailManager.getJSONStringByWorkID(activity,workID);
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            ArrayList<String> phoneNumberList = searchExchangeContactDetailManager.getSearchContactDetail(jsonString).getPhoneList();
                            callDialogManager.call(phoneNumberList);
                            getProgressDialogHandler().cancelLoadingDialog();
                        }
                    });
                }catch (Exception e){
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(activity,"Get contact phone numbe error",Toast.LENGTH_SHORT).show();
                            getProgressDialogHandler().cancelLoadingDialog();
                        }
                    });
                }
            }
        };
        getPhoneStringThread.start();
    }

    /**
     * Each call starts its own thread, so several searches can be in flight at once. The query
     * captured here is compared with the live SearchView text before any result is applied, and
     * views are touched only inside the posted runnables.
     */
    public void setSearchExchangeContact(final SearchView searchView,final String query){
        final SearchExchangeContactManager searchExchangeContactManager = new SearchExchangeContactManager();
        Thread searchThread = new Thread(){
            @Override
            public void run() {
                try {
                    // The fetch stays on the worker thread; any exception from it leads to the
                    // Exchange label being hidden on the UI thread.
                    final String jsonString = searchExchangeContactManager.getJSONStringByKeyword(activity,query);
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            String currentQuery = searchView.getQuery().toString();
                            // a newer query has been typed meanwhile; drop this stale result
                            if (!currentQuery.equals(query)){
                                return ;
                            }
                            // Filters against local matches and binds the list, then replaces the
                            // label text set by showExchangeContactLabel, dropping its loading
                            // suffix.
                            setExchangeUserAdapter(query, searchExchangeContactManager.getSearchContactListByJSON(jsonString));
                            String exchangeUserLabel = activity.getString(R.string.group_outlook_user);
                            ((TextView)activity.findViewById(R.id.textview_search_exchange_user)).setText(exchangeUserLabel);
                        }
                    });
                }catch (Exception e){
                    // On failure only the label is hidden; the Exchange list keeps whatever
                    // adapter it already had.
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            hideExchangeContactLabel();
                        }
                    });
                }
            }
        };
        searchThread.start();
    }

    /**
     * Runs on the calling thread, which must be the UI thread because it sets the adapter, the
     * click listener and the list size.
     */
    public void setLocalUserAdapter(String query){
        ArrayList<Map<String,Object>> localUserList = getLocalUser(query);
        ListView listViewSearchLocalUser =  (ListView)activity.findViewById(R.id.listview_search_local_user);
        ContactSearchAdapter contactSearchAdapter = getSearchContactAdapter(localUserList);
        listViewSearchLocalUser.setAdapter(contactSearchAdapter);
        // The listener gets the same list instance as the adapter, so a clicked position maps to
        // the right row.
        ContactItemClickListener contactItemClickListener = new ContactItemClickListener(activity,localUserList);
        listViewSearchLocalUser.setOnItemClickListener(contactItemClickListener);
        ListViewHelper.setListViewSize(listViewSearchLocalUser);
    }

    /**
     * Builds the Exchange list from the fetched contacts after removing local duplicates. It wires
     * SearchExchangeContactItemClickListener with that filtered list, so positions match the
     * adapter.
     */
    private void setExchangeUserAdapter(String query,ArrayList<SearchExchangeContact> allExchangeUserList){
        ArrayList<Map<String,Object>> exchangeUserList = getWithoutLocalUser(query,allExchangeUserList);
        ListView listViewSearchExchangeUser =  (ListView)activity.findViewById(R.id.listview_search_exchange_user);
        ContactSearchAdapter contactSearchAdapter = getSearchContactAdapter(exchangeUserList);
        listViewSearchExchangeUser.setAdapter(contactSearchAdapter);
        SearchExchangeContactItemClickListener contactItemClickListener = new SearchExchangeContactItemClickListener(activity,exchangeUserList);
        listViewSearchExchangeUser.setOnItemClickListener(contactItemClickListener);
        ListViewHelper.setListViewSize(listViewSearchExchangeUser);
    }

    /**
     * Skips any Exchange contact whose work ID appears in UserProfileManager.getWorkIDList(query).
     * For example, local IDs A and B with Exchange results B and C leave only C.
     */
    private ArrayList<Map<String,Object>> getWithoutLocalUser(String query, ArrayList<SearchExchangeContact> allExchangeUserList){
        UserProfileManager userProfileManager = new UserProfileManager(activity);
        ArrayList<String> localWorkIDList = userProfileManager.getWorkIDList(query);

        ArrayList<Map<String,Object>> exchangeUserList = new ArrayList<>();
        for (SearchExchangeContact searchExchangeContact:allExchangeUserList){
            if (localWorkIDList.contains(searchExchangeContact.getWorkId())){
                continue;
            }
            Map<String, Object> aItem = new HashMap<>();
            aItem.put(AdapterConstant.getAdapterContactWorkID(),searchExchangeContact.getWorkId());
            aItem.put(AdapterConstant.getAdapterContactDisplayName(),searchExchangeContact.getDisplayName());
            aItem.put(AdapterConstant.getAdapterContactDepartmentName(),searchExchangeContact.getDepartmentName());
            aItem.put(AdapterConstant.getAdapterCallContact(),R.drawable.ic_action_call);
            exchangeUserList.add(aItem);
        }
        return exchangeUserList;
    }

    /**
     * Local rows use the same three keys as Exchange rows, so one search adapter layout serves
     * both lists; the favorite flag is not carried over.
     */
    private ArrayList<Map<String,Object>> getLocalUser(String query){
        UserProfileManager userProfileManager = new UserProfileManager(activity);
        ArrayList<UserProfile> userProfiles = userProfileManager.getContactUserProfileList(query);
        ArrayList<Map<String,Object>> localUserList = new ArrayList<>();

        for (UserProfile userProfile:userProfiles){
            Map<String, Object> aItem = new HashMap<>();
            aItem.put(AdapterConstant.getAdapterContactWorkID(),userProfile.getWorkId());
            aItem.put(AdapterConstant.getAdapterContactDisplayName(),userProfile.getDisplayName());
            aItem.put(AdapterConstant.getAdapterContactDepartmentName(),userProfile.getDepartmentName());
            aItem.put(AdapterConstant.getAdapterCallContact(),R.drawable.ic_action_call);
            localUserList.add(aItem);
        }
        return localUserList;
    }

    private ContactSearchAdapter getSearchContactAdapter(ArrayList<Map<String,Object>> arrayList){
        // The three keys map in order to the display name, department and call icon views.
        ContactSearchAdapter adapter = new ContactSearchAdapter(activity,arrayList,R.layout.adapter_contact_search_layout,
                new String[]{AdapterConstant.getAdapterContactDisplayName(),AdapterConstant.getAdapterContactDepartmentName(),AdapterConstant.getAdapterCallContact()},
                new int[]{R.id.listitem_contact_search_display_name,R.id.listitem_contact_search_department_name,R.id.listitem_contact_search_call_contact});
        return adapter;
    }

    /**
     * Passes 0 to ListViewHelper.setListViewSize and leaves the adapter attached.
     */
    public void clearLocalContact(){
        ListView listViewSearchLocalUser = (ListView)activity.findViewById(R.id.listview_search_local_user);
        ListViewHelper.setListViewSize(listViewSearchLocalUser,0);
    }

    public void clearExchangeContact(){
        ListView listViewSearchExchangeUser = (ListView)activity.findViewById(R.id.listview_search_exchange_user);
        ListViewHelper.setListViewSize(listViewSearchExchangeUser,0);
    }

    public void hideLocalContactLabel(){
        hideLabel((TextView)activity.findViewById(R.id.textview_search_local_user));
    }

    public void hideExchangeContactLabel(){
        hideLabel((TextView)activity.findViewById(R.id.textview_search_exchange_user));
    }

    /**
     * INVISIBLE alone keeps the view's space in the layout, so the height is also set to 0 to
     * collapse the gap.
     */
    private void hideLabel(TextView textView){
        textView.setVisibility(View.INVISIBLE);
        textView.setHeight(0);
    }

    public void showLocalContactLabel(){
        showLabel((TextView)activity.findViewById(R.id.textview_search_local_user));
    }

    public void showExchangeContactLabel(){
        showLabel((TextView)activity.findViewById(R.id.textview_search_exchange_user));
        // Shown while the Exchange search runs. A successful result in setSearchExchangeContact
        // replaces it with the plain label, and a failure hides the label.
        String exchangeUserLabel = activity.getString(R.string.group_outlook_user)+" (Loading...)";
        ((TextView)activity.findViewById(R.id.textview_search_exchange_user)).setText(exchangeUserLabel);
    }

    /**
     * Reverses hideLabel. Adding 0.5f makes the int cast round to nearest: at density 2.01, 50 ×
     * 2.01 = 100.5, plus 0.5 gives 101.0, which casts to 101 instead of 100.
     */
    public void showLabel(TextView textView){
        textView.setVisibility(View.VISIBLE);
        // 50dp converted to pixels
        textView.setHeight((int)(50* activity.getResources().getDisplayMetrics().density + 0.5f));
    }
}
