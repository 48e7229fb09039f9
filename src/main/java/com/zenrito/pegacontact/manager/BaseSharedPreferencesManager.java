/*
 * Typed get and set wrappers over the SharedPreferences that each subclass supplies through
 * getSharedPreferences. Reads return fixed defaults ("" , 0, false, 0L) when the preferences
 * object is null or the key is missing. Writes commit right away.
 */
package com.zenrito.pegacontact.manager;

import android.content.SharedPreferences;

public abstract class BaseSharedPreferencesManager {
    private final String DEFAULT_STRING_VALUE = "";
    private final int DEFAULT_INT_VALUE = 0;
    private final boolean DEFAULT_BOOL_VALUE = false;
    private final long DEFAULT_LONG_VALUE = 0;
    protected abstract SharedPreferences getSharedPreferences();

    protected String getStringValueByKey(String key) {
        String value = DEFAULT_STRING_VALUE;
        // getSharedPreferences is called once for the null check and again for the read, so a
        // subclass that builds the object on each call is queried twice.
        if (getSharedPreferences() == null) {
            return value;
        }
        value = getSharedPreferences().getString(key, DEFAULT_STRING_VALUE);
        return value;
    }

    protected int getIntValueByKey(String key) {
        int value = DEFAULT_INT_VALUE;
        if (getSharedPreferences() == null) {
            return value;
        }
        value = getSharedPreferences().getInt(key, DEFAULT_INT_VALUE);
        return value;
    }

    protected boolean getBooleanValueByKey(String key) {
        boolean value = DEFAULT_BOOL_VALUE;
        if (getSharedPreferences() == null) {
            return value;
        }
        value = getSharedPreferences().getBoolean(key, DEFAULT_BOOL_VALUE);
        return value;
    }

    /**
     * The caller's default serves for both a null preferences object and an absent key; for
     * example, passing true returns true on a fresh file.
     */
    protected boolean getBooleanValueByKeyOrDefaultValue(String key, Boolean isDefaultValue) {
        if (getSharedPreferences() == null) {
            return isDefaultValue;
        }
        boolean value = getSharedPreferences().getBoolean(key, isDefaultValue);
        return value;
    }

    protected long getLongValueByKey(String key) {
        long value = DEFAULT_LONG_VALUE;
        if (getSharedPreferences() == null) {
            return value;
        }
        value = getSharedPreferences().getLong(key, DEFAULT_LONG_VALUE);

        return value;
    }

    protected void setStringValueByKey(String key, String value) {
        // Writes need a non-null getSharedPreferences(), and commit() stores the change
        // synchronously, blocking the calling thread until it is saved.
        getSharedPreferences().edit().putString(key, value).commit();
    }

    protected void setIntValueByKey(String key, int value) {
        getSharedPreferences().edit().putInt(key, value).commit();
    }

    protected void setBooleanValueByKey(String key, boolean value) {
        getSharedPreferences().edit().putBoolean(key, value).commit();
    }

    protected void setLongValueByKey(String key, long value) {
        getSharedPreferences().edit().putLong(key, value).commit();
    }

}
