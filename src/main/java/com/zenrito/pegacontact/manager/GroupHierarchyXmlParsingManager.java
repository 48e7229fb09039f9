/*
 * Turns a group hierarchy fetched over NTLM into stored group-to-group and user-to-group rows,
 * then refreshes contact profiles with one lookup per login ID. setGroupToGroupListByXml walks the
 * XML with a stack of open group names and fills three lists. insertData writes those lists on a
 * background thread and then hands back to the UI thread. insertUserProfile starts one thread per
 * login ID, up to a cap, and each thread reports back on the UI thread, where a shared counter
 * spots the last report and records the sync date. The lists, the stack and the counter live on
 * the instance and are never cleared, so a second parse on the same instance adds to what the
 * first one left.
 */
package com.zenrito.pegacontact.manager;

import android.app.Activity;
import android.widget.Toast;

import com.zenrito.pegacontact.handler.NTLMAuthenticationHandler;
import com.zenrito.pegacontact.handler.ProgressDialogHandler;
import com.zenrito.pegacontact.model.GroupToGroup;
import com.zenrito.pegacontact.model.UserProfile;
import com.zenrito.pegacontact.model.UserToGroup;
import com.zenrito.pegacontact.util.DataUtil;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Stack;

import org.apache.http.HttpResponse;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class GroupHierarchyXmlParsingManager {

    /**
     * Tag names are compared ignoring case, so USER, user and User all match.
     */
    private static String USER_TAG_NAME = "USER";
    private static String GROUP_TAG_NAME = "GROUP";
    private static String GROUPS_TAG_NAME = "GROUPS";

    private Activity activity;

    /**
     * Attributes are read by position, not by name: a USER's first attribute is taken as its
     * display name and its second as its login ID.
     */
    private static int USER_DISPLAY_NAME_INDEX = 0;
    private static int USER_LOGIN_ID_INDEX = 1;

    /**
     * A GROUP's first attribute is taken as its name.
     */
    private static int GROUP_NAME_INDEX = 0;

    /**
     * Filled during parsing and written by insertData; syncLoginIDList holds each login ID once,
     * in lower case, including the local IDs merged in later.
     */
    ArrayList<GroupToGroup> groupToGroupList = new ArrayList<GroupToGroup>();
    ArrayList<UserToGroup> userToGroupList = new ArrayList<UserToGroup>();
    ArrayList<String> syncLoginIDList = new ArrayList<String>();
    /**
     * Names of the open groups; the top is the parent of whatever GROUP or USER starts next. A
     * GROUPS tag pushes an empty name, so top-level groups get an empty parent.
     */
    Stack<String> departmentStack = new Stack<String>();

    /**
     * Set by each parse; read by the parse failure path and by doAfterInsertSuccessful to decide
     * whether to leave the screen.
     */
    private Boolean isOnBackPressedAfterSuccess = false;

    /**
     * Counts finished lookups; it is incremented only inside UI-thread runnables, so reports never
     * race and the completion check sees each value once.
     */
    int insertUserProfileCount = 0;

    // upper limit of contacts fetched at once, each one starts its own thread
    private static int MAXIMUM_THREAD_SIZE = 250;

    public GroupHierarchyXmlParsingManager(Activity activity){
        this.activity = activity;
    }

    //get group hierarchy xml string
    public String getGroupHierarchyXmlString(Activity activity, String loginID){
        try{
            // Runs the request and reads the whole body as UTF-8; any failure, in the request or
            // the read, lands in the catch and yields an empty string after a toast.
            HttpResponse response = new NTLMAuthenticationHandler(activity).getGroupHierarchyHttpResponse(loginID);
            return DataUtil.convertStreamToString(response.getEntity().getContent(), "UTF-8");
        }catch (Exception e){
            showFailToast(activity);
        }

        return "";
    }

    //set group to group list by xml
    public void setGroupToGroupListByXml(String xmlString, Boolean isOnBackPressedAfterSuccess){
        this.isOnBackPressedAfterSuccess = isOnBackPressedAfterSuccess;
        try {
            XmlPullParserFactory xmlPullParserFactory = XmlPullParserFactory.newInstance();
            XmlPullParser xmlPullParser = xmlPullParserFactory.newPullParser();

            InputStream xmlStringInputStream = new ByteArrayInputStream(xmlString.getBytes());
            xmlPullParser.setInput(xmlStringInputStream, "UTF-8");

            int eventType = xmlPullParser.getEventType();
            // Example: for GROUPS > GROUP A > GROUP B > USER x this records A under the empty
            // parent, B under A, and x as a member of B; each GROUP end tag pops its own name.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if(eventType == XmlPullParser.START_TAG) {
                    if (xmlPullParser.getName().toLowerCase().equals(GROUPS_TAG_NAME.toLowerCase())) {
                        // The GROUPS end tag is not handled, so its empty entry stays on the
                        // stack.
                        departmentStack.push("");
                    }
                    if (xmlPullParser.getName().toLowerCase().equals(GROUP_TAG_NAME.toLowerCase())) {
                        setGroupToGroupModel(xmlPullParser);
                    }
                    if (xmlPullParser.getName().toLowerCase().equals(USER_TAG_NAME.toLowerCase())){
                        setUserToGroupModel(xmlPullParser);
                    }
                }else if(eventType == XmlPullParser.END_TAG){
                    if (xmlPullParser.getName().toLowerCase().equals(GROUP_TAG_NAME.toLowerCase())) {
                        departmentStack.pop();
                    }
                }
                eventType = xmlPullParser.next();
            }
            // Reached only if the whole document parsed; any exception, including a peek on an
            // empty stack when GROUP or USER comes before any GROUPS, skips it and goes to the
            // catch.
            insertData();
        } catch (Exception e) {
            if(isOnBackPressedAfterSuccess)
                activity.onBackPressed();

            Toast toast = Toast.makeText(activity, "Can't get group hierarchy.", Toast.LENGTH_SHORT);
            toast.show();
            getProgressDialogHandler().cancelLoadingDialog();
        }
    }

    private void setGroupToGroupModel(XmlPullParser xmlPullParser){
        GroupToGroup groupToGroup = new GroupToGroup();
        // Peek before push: the parent is the enclosing group, and this group then becomes the
        // parent of its children until its end tag pops it.
        groupToGroup.setParentGroupName(departmentStack.peek());
        groupToGroup.setChildGroupName(xmlPullParser.getAttributeValue(GROUP_NAME_INDEX));
        groupToGroupList.add(groupToGroup);

        departmentStack.push(xmlPullParser.getAttributeValue(GROUP_NAME_INDEX));
    }

    private void setUserToGroupModel(XmlPullParser xmlPullParser){
        UserToGroup userToGroup = new UserToGroup();
        userToGroup.setGroupName(departmentStack.peek());
        userToGroup.setDisplayName(xmlPullParser.getAttributeValue(USER_DISPLAY_NAME_INDEX));
        userToGroup.setLoginId(xmlPullParser.getAttributeValue(USER_LOGIN_ID_INDEX));

        // Login IDs are deduplicated in lower case, so a user listed in several groups is looked
        // up once but still gets one user-to-group row per group.
        if(!syncLoginIDList.contains(userToGroup.getLoginId().toLowerCase())) {
            syncLoginIDList.add(userToGroup.getLoginId().toLowerCase());
        }

        userToGroupList.add(userToGroup);
    }

    private ProgressDialogHandler getProgressDialogHandler() {
        return ProgressDialogHandler.getInstance(activity);
    }

    private void insertData(){
        // With no groups parsed, nothing is written and no lookups start, even if users sat
        // directly under GROUPS.
        if(groupToGroupList.size() == 0){
            getProgressDialogHandler().cancelLoadingDialog();
            return;
        }else{
            getProgressDialogHandler().showDialogOnUiThread(activity, "Insert Group Hierarchy...");
        }

        Thread t = new Thread(){
            public void run(){
                try{
                    // An exception in any of these three steps closes the dialog and skips the
                    // lookups; insertUserProfile is posted to the UI thread only after all three
                    // finish.
                    insertGroupToGroupValue();
                    insertUserToGroupValue();

                    UserProfileManager userProfileManager = new UserProfileManager(activity);
                    userProfileManager.deleteInvisibleContact();

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            insertUserProfile();
                        }
                    });
                }catch (Exception e){
                    getProgressDialogHandler().cancelLoadingDialog();
                }
            }
        };
        t.start();
    }

    //insert user profile
    private void insertUserProfile() {
        // Local contacts missing from the XML go to the front, so they fall inside the lookup cap
        // before XML-only IDs; each is inserted at index 0, so they end up in reverse of their
        // local order.
        addLocalContactToSyncLoginIDList();

        // getUserProfileSize is re-read on each pass, but the list does not change while this loop
        // runs.
        for (int i = 0; i < getUserProfileSize(); i++) {
            addContactByLoginID(syncLoginIDList.get(i));
        }
        // With no login ID to look up, no lookup reports, so the sync completes here.
        if (getUserProfileSize() == 0) {
            doAfterInsertSuccessful();
        }
    }

    private int getUserProfileSize(){
        // Example: 300 IDs give 250 and 40 IDs give 40. This bound is both the number of lookups
        // started and the count that isInsertSuccessful waits for.
        if( syncLoginIDList.size() > MAXIMUM_THREAD_SIZE) {
            return  MAXIMUM_THREAD_SIZE;
        } else {
            return syncLoginIDList.size();
        }
    }

    private void addLocalContactToSyncLoginIDList(){
        UserProfileManager userProfileManager = new UserProfileManager(activity);
        ArrayList<UserProfile> localUserList = userProfileManager.getContactUserProfileList();

        for(int i = 0; i < localUserList.size(); i++){
            if(!syncLoginIDList.contains(localUserList.get(i).getLoginId().toLowerCase()))
                syncLoginIDList.add(0, localUserList.get(i).getLoginId().toLowerCase()); //add item from index 0
        }
    }

    private void addContactByLoginID(final String loginID){
        final SearchExchangeContactDetailManager manager = new SearchExchangeContactDetailManager();
        // Each lookup shows the loading dialog again before its thread starts.
        getProgressDialogHandler().showLoadingDialog();

        Thread t = new Thread() {
            public void run(){
                try {
                    // The network call runs on this worker thread; parsing, database writes and
                    // counting happen on the UI thread.
                    final String searchExchangeContactByLoginIDJSON = manager.getJSONStringByLoginID(activity, loginID);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            UserProfile exchangeContact = manager.getSearchContactDetail(searchExchangeContactByLoginIDJSON);

                            // A result with no work ID is treated as a contact no longer visible,
                            // and the local copy is removed along with its group memberships.
                            if (exchangeContact.getWorkId() != null)
                                new UserProfileManager(activity).insert(exchangeContact);
                            else
                                deleteContact(loginID);    //delete invisible contact

                            countLookupAndFinishAfterLast(loginID);
                        }
                    });
                } catch (final Exception e) {
                    // A failed lookup keeps the local copy and still counts, on the UI thread like
                    // the others, so the completion check runs.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            countLookupAndFinishAfterLast(loginID);
                        }
                    });
                }
            }
        };

        t.start();
     }

    /**
     * Counts one finished lookup, whether it succeeded or failed, and completes the sync after the
     * last one.
     */
    private void countLookupAndFinishAfterLast(String loginID) {
        // Progress shows the count before this report, e.g. the first report shows 0 / N, where N
        // is the full list size even when lookups were capped.
        showProgressDialog(loginID);

        if (isInsertSuccessful()) {
            doAfterInsertSuccessful();
        }
    }

    //delete contact
    public void deleteContact(final String loginID) {
        UserProfileManager userProfileManager = new UserProfileManager(activity);

        // A login ID with no local profile changes nothing. The work ID is read before the profile
        // is deleted because both group tables are cleared by work ID.
        if(userProfileManager.isExistByLoginID(loginID)){
            String workID = userProfileManager.getWorkIDByLoginID(loginID);
            userProfileManager.deleteByWokrID(workID);

            GroupCustomizeDetailManager groupCustomizeDetailManager = new GroupCustomizeDetailManager(activity);
            groupCustomizeDetailManager.deleteMemberFromAllGroup(workID);

            ExchangeGroupDetailManager exchangeGroupDetailManager = new ExchangeGroupDetailManager(activity);
            exchangeGroupDetailManager.deleteMemberFromAllGroup(workID);
        }
    }

    private void showProgressDialog(final String loginID){
        getProgressDialogHandler().showDialogOnUiThread(activity, "Insert User Profile - " + loginID +
                " \n" + String.valueOf(insertUserProfileCount++) + " / " + String.valueOf(syncLoginIDList.size()));
    }

    private void doAfterInsertSuccessful(){
        AppSettingSharedPreferencesManager appSettingSharedPreferencesManager = new AppSettingSharedPreferencesManager(activity);
        // The sync date is recorded only here: after the last counted lookup, or when there were
        // no IDs to look up.
        appSettingSharedPreferencesManager.setLastSyncDate();

        getProgressDialogHandler().cancelLoadingDialog();
        if (isOnBackPressedAfterSuccess)
            activity.onBackPressed();
    }

    private Boolean isInsertSuccessful(){
        // Equality, not >=: the counter rises by one per report and the cap does not change
        // mid-run, so only the last report matches.
        if(insertUserProfileCount == getUserProfileSize())
            return true;
        return false;
    }

    //insert group to group value
    private void insertGroupToGroupValue() {
        GroupToGroupManager groupToGroupManger = new GroupToGroupManager(activity);
        groupToGroupManger.insert(groupToGroupList);
    }

    //insert user to group value
    private void insertUserToGroupValue() {
        UserToGroupManager userToGroupManager = new UserToGroupManager(activity);
        userToGroupManager.insert(userToGroupList);
    }

    private void showFailToast(Activity activity){
        // The toast is posted through runOnUiThread so the fetch can be made from a worker thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(activity, "Get Group Hierarchy Xml String Error", Toast.LENGTH_SHORT);
                toast.show();
            }
        });
    }
}
