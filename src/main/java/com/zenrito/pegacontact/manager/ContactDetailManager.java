/*
 * Turns a UserProfile into a ContactDetail whose phone, location, manager and deputy sections are
 * lists of maps. Each map is one adapter row keyed by the AdapterConstant title, subtitle and call
 * icon keys. The work ID path first loads the profile through UserProfileManager, and both public
 * entry points end in transUserProfileToContactDetail. Each section builder returns an empty list
 * when its source field equals the empty string, so only "" counts as missing. getTitlePhoneNumber
 * and getSubtitlePhoneNumber read a row back by position from a list built this way.
 */
package com.zenrito.pegacontact.manager;

import android.app.Activity;

import com.zenrito.pegacontact.R;
import com.zenrito.pegacontact.constant.AdapterConstant;
import com.zenrito.pegacontact.model.ContactDetail;
import com.zenrito.pegacontact.model.UserProfile;
import com.zenrito.pegacontact.util.DataUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ContactDetailManager extends BaseContactDetailManager{

    public ContactDetail getContactDetailByWorkID(Activity activity, String workID){
        UserProfileManager userProfileManager = new UserProfileManager(activity);
        // If the lookup yields null, the conversion below throws NullPointerException, because it
        // reads fields from the profile directly.
        UserProfile userProfile = userProfileManager.getUserProfileByWorkID(workID);
        return transUserProfileToContactDetail(userProfile);
    }

    public ContactDetail getContactDetailByUserProfile(UserProfile userProfile){
        return transUserProfileToContactDetail(userProfile);
    }

    public ContactDetail transUserProfileToContactDetail(UserProfile userProfile){
        ContactDetail contactDetail = new ContactDetail();
        contactDetail.setDisplayName(userProfile.getDisplayName());
        contactDetail.setDepartmentName(userProfile.getDepartmentName());
        // Favorite status is copied as is, while the four row lists are rebuilt from the profile
        // on every call.
        contactDetail.setIsFavorite(userProfile.getIsFavorite());
        contactDetail.setPhoneInfo(getPhoneInfo(userProfile));
        contactDetail.setLocationInfo(getLocationInfo(userProfile));
        contactDetail.setManagerInfo(getManagerInfo(userProfile));
        contactDetail.setDeputyInfo(getDeputyInfo(userProfile));
        return contactDetail;
    }

    private ArrayList<Map<String,Object>> getPhoneInfo(UserProfile userProfile){
        // Returns early only when both fields are empty; if just the extension is empty, it is
        // still parsed below.
        if ("".equals(userProfile.getExtension()) && "".equals(userProfile.getMobilePhone())){
            return new ArrayList<Map<String,Object>>();
        }

        ArrayList<Map<String,Object>> phoneInfo = new ArrayList<Map<String, Object>>();
        // Adds one Extension row per entry returned by DataUtil.parseSemicolonSeparetedString, in
        // that order, and the MVPN row for the mobile number, when present, comes last. For
        // example, two parsed extensions plus a mobile number give three rows.
        ArrayList<String> extensionList = DataUtil.parseSemicolonSeparetedString(userProfile.getExtension());
        for (int i=0;i<extensionList.size();i++){
            Map<String,Object> contactDetailInfo = new HashMap<>();
            contactDetailInfo.put(AdapterConstant.getAdapterContactDetailTitle(),extensionList.get(i));
            contactDetailInfo.put(AdapterConstant.getAdapterContactDetailSubTitle(),"Extension");
            contactDetailInfo.put(AdapterConstant.getAdapterContactDetailCallIcon(), R.drawable.ic_action_call);
            phoneInfo.add(contactDetailInfo);
        }
        if ("".equals(userProfile.getMobilePhone())){
            return phoneInfo;
        }

        Map<String,Object> contactDetailInfo = new HashMap<>();
        contactDetailInfo.put(AdapterConstant.getAdapterContactDetailTitle(),userProfile.getMobilePhone());
        contactDetailInfo.put(AdapterConstant.getAdapterContactDetailSubTitle(),"MVPN");
        contactDetailInfo.put(AdapterConstant.getAdapterContactDetailCallIcon(), R.drawable.ic_action_call);
        phoneInfo.add(contactDetailInfo);
        return phoneInfo;
    }

    /**
     * Location rows carry only a title; no subtitle or call icon key is set.
     */
    private ArrayList<Map<String,Object>> getLocationInfo(UserProfile userProfile){
        if ("".equals(userProfile.getLocation())){
            return new ArrayList<Map<String,Object>>();
        }

        ArrayList<Map<String,Object>> locationInfo = new ArrayList<Map<String, Object>>();
        Map<String,Object> contactDetailInfo = new HashMap<>();
        contactDetailInfo.put(AdapterConstant.getAdapterContactDetailTitle(),userProfile.getLocation());
        locationInfo.add(contactDetailInfo);
        return locationInfo;
    }

    /**
     * Builds a single row whose subtitle is the manager's extension, which is put there even when
     * it is empty.
     */
    private ArrayList<Map<String,Object>> getManagerInfo(UserProfile userProfile){
        if ("".equals(userProfile.getManagerName())){
            return new ArrayList<Map<String,Object>>();
        }

        ArrayList<Map<String,Object>> managerInfo = new ArrayList<Map<String, Object>>();
        Map<String,Object> contactDetailInfo = new HashMap<>();
        contactDetailInfo.put(AdapterConstant.getAdapterContactDetailTitle(),userProfile.getManagerName());
        contactDetailInfo.put(AdapterConstant.getAdapterContactDetailSubTitle(),userProfile.getManagerExtension());
        contactDetailInfo.put(AdapterConstant.getAdapterContactDetailCallIcon(),R.drawable.ic_action_call);
        managerInfo.add(contactDetailInfo);
        return managerInfo;
    }

    private ArrayList<Map<String,Object>> getDeputyInfo(UserProfile userProfile){
        ArrayList<Map<String,Object>> deputyInfo = new ArrayList<Map<String, Object>>();
        if ("".equals(userProfile.getDeputyName())){
            return new ArrayList<Map<String,Object>>();
        }

        // Names and extensions are parsed separately with DataUtil.parseCSVString and paired by
        // index. The name list sets the row count, so extra extensions are ignored and missing
        // ones become "". For example, three names and two extensions give three rows, the third
        // with an empty subtitle.
        ArrayList<String> deputyNameList = DataUtil.parseCSVString(userProfile.getDeputyName());
        ArrayList<String> deputyExtensionList = DataUtil.parseCSVString(userProfile.getDeputyExtension());
        for (int i=0;i<deputyNameList.size();i++){
            Map<String,Object> contactDetailInfo = new HashMap<>();
            contactDetailInfo.put(AdapterConstant.getAdapterContactDetailTitle(),deputyNameList.get(i));
            contactDetailInfo.put(AdapterConstant.getAdapterContactDetailSubTitle(),getArrayListValue(deputyExtensionList,i));
            contactDetailInfo.put(AdapterConstant.getAdapterContactDetailCallIcon(), R.drawable.ic_action_call);
            deputyInfo.add(contactDetailInfo);
        }
        return deputyInfo;
    }

    /**
     * Index-bounded read for non-negative indexes: returns "" when index is at or past the end, so
     * a shorter extension list never throws here.
     */
    private String getArrayListValue(ArrayList<String> arrayList,int index){
        if (arrayList.size() == 0){
            return "";
        }
        if (arrayList.size() <= index){
            return "";
        }
        return arrayList.get(index);
    }

    /**
     * Reads the title of the row at position, which for phone rows is the number itself. Position
     * must be within the list, and the value is cast to String.
     */
    public String getTitlePhoneNumber(ArrayList<Map<String,Object>> phoneInfo,int position){
        Map<String,Object> contactDetailInfo = phoneInfo.get(position);
        return (String) contactDetailInfo.get(AdapterConstant.getAdapterContactDetailTitle());
    }

    /**
     * For phone rows built above this is the label "Extension" or "MVPN".
     */
    public String getSubtitlePhoneNumber(ArrayList<Map<String,Object>> phoneInfo,int position){
        Map<String,Object> contactDetailInfo = phoneInfo.get(position);
        return (String) contactDetailInfo.get(AdapterConstant.getAdapterContactDetailSubTitle());
    }

}
