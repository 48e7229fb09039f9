/*
 * Keeps this app's settings in a private SharedPreferences file and reads and writes them through
 * the typed helpers of BaseSharedPreferencesManager. The setters either store the current time
 * from DateUtil, map a domain name to a location ID, or store the installed package's versionName.
 * getCredential reads the location ID and the three date strings into one
 * AppSettingSharedPreferences model. getLocationName and isHaveCallerData work from that model, so
 * they only reflect values that an earlier setter wrote. Keys never written read back as "" for
 * strings and 0 for the location ID.
 */
package com.zenrito.pegacontact.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.zenrito.pegacontact.constant.SystemConstant;
import com.zenrito.pegacontact.model.AppSettingSharedPreferences;
import com.zenrito.pegacontact.util.DateUtil;

public class AppSettingSharedPreferencesManager extends BaseSharedPreferencesManager {
    private Context context;
    /**
     * Every key below lives in this one file, so renaming it leaves values saved under the old
     * name unread.
     */
    private final String PREFERENCE_FILE_NAME = "PEGAContactAppSetting.pref";

    /**
     * Key strings are the stored identifiers; changing one makes earlier saved values look unset.
     */
    private final String LOCATION_ID = "LOCATION_ID";
    private final String LAST_SYNC_DATE = "LAST_SYNC_DATE";
    private final String LAST_SYNC_CALLER_DATE = "LAST_SYNC_CALLER_DATE";
    private final String LAST_SHOW_UPGRADE_DIALOG_DATE = "LAST_SHOW_UPGRADE_DIALOG_DATE";
    private final String LAST_APP_VERSION_NAME = "LAST_APP_VERSION_NAME";
    /**
     * Matched against a domain name ignoring case in getLocationID, not used as a stored key.
     */
    private final String TAIWAN_DOMAIN_NAME = "PEGA";

    public AppSettingSharedPreferencesManager(Context context) {
        this.context = context;
    }

    @Override
    protected SharedPreferences getSharedPreferences() {
        // The base class calls this for every single read and write, so each access looks the file
        // up again through the context.
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
        return sharedPreferences;
    }

    /**
     * Each field is read on its own; a missing key gives the base default, so a fresh install
     * yields location 0 and three empty date strings.
     */
    public AppSettingSharedPreferences getCredential() {
        AppSettingSharedPreferences appSettingSharePreferences = new AppSettingSharedPreferences();
        appSettingSharePreferences.setLocationID(getIntValueByKey(LOCATION_ID));
        appSettingSharePreferences.setLastSyncDate(getStringValueByKey(LAST_SYNC_DATE));
        appSettingSharePreferences.setLastSyncCallerDate(getStringValueByKey(LAST_SYNC_CALLER_DATE));
        appSettingSharePreferences.setLastShowUpgradeDialogDate(getStringValueByKey(LAST_SHOW_UPGRADE_DIALOG_DATE));
        return appSettingSharePreferences;
    }

    /**
     * domainName must be non-null because getLocationID lower-cases it; the stored value is always
     * one of the two SystemConstant IDs.
     */
    public void setLocationID(String domainName) {
        int locationID = getLocationID(domainName);
        setIntValueByKey(LOCATION_ID, locationID);
    }

    public void setLastSyncDate() {
        // Stores the full date-time, unlike the upgrade-dialog stamp below, which keeps only the
        // date.
        String lastSyncDate = DateUtil.getDateTime();
        setStringValueByKey(LAST_SYNC_DATE, lastSyncDate);
    }

    public void setLastSyncCallerDate() {
        String lastSyncCallerDate = DateUtil.getDateTime();
        setStringValueByKey(LAST_SYNC_CALLER_DATE, lastSyncCallerDate);
    }

    public void setLastShowUpgradeDialogDate() {
        // Only the date is kept, so the stored value changes once per day at most, however often
        // this runs.
        String dialogDate = DateUtil.getDate();
        setStringValueByKey(LAST_SHOW_UPGRADE_DIALOG_DATE, dialogDate);
    }

    /**
     * Stores the given ID as is, with no mapping from a domain name.
     */
    public void setLocationIDSharedPreferences(int locationID){
        setIntValueByKey(LOCATION_ID, locationID);
    }

    /**
     * When the package lookup throws NameNotFoundException, nothing is written and any earlier
     * stored version stays.
     */
    public void setAppVersionNameSharedPreferences(){
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(),0);
            if(packageInfo != null){
                setStringValueByKey(LAST_APP_VERSION_NAME, packageInfo.versionName);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "" until setAppVersionNameSharedPreferences has succeeded once.
     */
    public String getAppVersionNameSharedPreferences(){
        return getStringValueByKey(LAST_APP_VERSION_NAME);
    }

    // local method
    private int getLocationID(String domainName) {
        int locationID;
        // Both sides are lower-cased, so any casing of TAIWAN_DOMAIN_NAME selects the Taiwan ID;
        // every other name, including "", selects the China ID.
        String taiwanLiteral = TAIWAN_DOMAIN_NAME.toLowerCase();
        String currentDomainName = domainName.toLowerCase();
        if (taiwanLiteral.equals(currentDomainName)) {
            locationID = SystemConstant.getTaiwanLocationID();
        } else {
            locationID = SystemConstant.getChinaLocationID();
        }
        return locationID;
    }

    public String getLocationName(){
        // Reads through getCredential, so this builds a full model to use just one field.
        int locationID = getCredential().getLocationID();
        String locationName = "";
        if(locationID == SystemConstant.getTaiwanLocationID()){
            locationName = SystemConstant.getTaiwanLocationName();
        }else if(locationID == SystemConstant.getChinaLocationID()){
            locationName = SystemConstant.getChinaLocationName();
        }else{
            // Any ID equal to neither SystemConstant ID, for instance one stored through
            // setLocationIDSharedPreferences, gets the other-location name.
            locationName = SystemConstant.getOtherLocationName();
        }
        return locationName;
    }

    public Boolean isHaveCallerData(){
        String lastSyncCallerDate = getCredential().getLastSyncCallerDate();
        Boolean isCallerDataExist = true;
        // Only the empty string counts as no data; any non-empty stamp, whatever its contents,
        // counts as caller data present.
        if(lastSyncCallerDate.equals("")){
            isCallerDataExist = false;
        }
        return isCallerDataExist;
    }


}
