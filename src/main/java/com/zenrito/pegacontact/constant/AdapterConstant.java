/*
 * Static getters return fixed string keys, grouped in the comments by the adapter they belong to;
 * code that writes a row value and code that reads it must use the same getter so the keys match.
 */
package com.zenrito.pegacontact.constant;

public class AdapterConstant {

    //SimpleAdapter
    public static String getAdapterSimpleIconName(){
        return "Icon";
    }

    public static String getAdapterSimpleColumnName(){
        return "Name";
    }

    //GroupAdapter
    public static String getAdapterGroupID(){
        return "GroupID";
    }

    public static String getAdapterGroupName(){
        return "GroupName";
    }

    public static String getAdapterGroupCount(){
        return "GroupCount";
    }

    //CallContactAdapter
    public static String getAdapterCallContact(){
        return "CallContact";
    }

    /**
     * Spelled with a lowercase n, unlike the DisplayName column in the CallerProfile table, so the
     * two strings are not interchangeable.
     */
    public static String getAdapterContactDisplayName(){
        return "Displayname";
    }

    public static String getAdapterContactDepartmentName(){
        return "DepartmentName";
    }

    public static String getAdapterContactLoginID(){
        return "LoginID";
    }

    public static String getAdapterContactWorkID(){
        return "WorkID";
    }

    public static String getAdapterContactFavorite(){
        return "Favorite";
    }

    //ContactDetailAdapter
    public static String getAdapterContactDetailCallIcon(){
        return "CallIcon";
    }

    public static String getAdapterContactDetailTitle(){
        return "Title";
    }

    public static String getAdapterContactDetailSubTitle(){
        return "SubTitle";
    }
}
