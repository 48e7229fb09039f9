/*
 * Static getters supply fixed settings: web service endpoint addresses, the app install address,
 * the package name, and search and location values. Each location has an ID getter and a matching
 * name getter, TAIWAN at 0, CHINA at 1 and OTHER at 2, so code that maps one to the other relies
 * on these pairs staying in step.
 */
package com.zenrito.pegacontact.constant;

public class SystemConstant {

    //網址
    public static String getSearchContactDetailListUri(){
        return "https://webapp.corp.example/contactWebService/ContactWebService.asmx/searchContactDetailList";
    }

    public static String getCheckAccountServiceUri(){
        return "https://webapp.corp.example/contactWebService/ContactWebService.asmx/checkAccount";
    }

    /**
     * This endpoint and the two group endpoints below spell the service folder with a capital C,
     * while the others use lower case.
     */
    public static String getLatestAppVersion(){
        return "https://webapp.corp.example/ContactWebService/ContactWebService.asmx/getCurrentVersionByBundleId";
    }

    public static String getFuzzySearchContactListUri(){
        return "https://webapp.corp.example/contactWebService/ContactWebService.asmx/fuzzySearchContactList";
    }

    public static String getInsertDeviceInfoAndAppVersionUri(){
        return "https://webapp.corp.example/contactWebService/ContactWebService.asmx/insertDeviceInfoAndAppVersion";
    }

    public static String getAppInstallUri(){
        return "https://app.corp.example/android/";
    }

    public static String getGroupHierarchyUri(){
        return "https://webapp.corp.example/contactWebService/ContactWebService.asmx/getGroupHierarchy";
    }

    public static String getCallerProfileUri(){
        return "https://webapp.corp.example/contactWebService/ContactWebService.asmx/getCallerProfileForAndroid";
    }

    public static String getSearchExchangeGroupListUri(){ return "https://webapp.corp.example/ContactWebService/ContactWebService.asmx/searchADGroupList"; }

    public static String getSearchExchangeGroupMemberListUri(){ return "https://webapp.corp.example/ContactWebService/ContactWebService.asmx/getADGroupMember"; }

    //套件名稱
    public static String getPackageName(){return "com.zenrito.pegacontact";}

    //搜尋設定
    public static int getStartSearchIndex(){
        // Returns 2, the same number as getOtherLocationID, but the two are separate getters, so
        // changing one leaves the other as it is.
        return 2;
    }

    public static int getTaiwanLocationID(){
        return 0;
    }

    public static String getTaiwanLocationName(){
        return "TAIWAN";
    }

    public static int getChinaLocationID(){
        return 1;
    }

    public static String getChinaLocationName(){
        return "CHINA";
    }

    public static int getOtherLocationID(){
        return 2;
    }

    public static String getOtherLocationName(){
        return "OTHER";
    }

}
