/*
 * Base for the number encoders that PhoneNumberParsingHandler hands out; the activity is static,
 * so the most recently constructed instance sets it for all of them.
 */
package com.zenrito.pegacontact.manager;

import android.app.Activity;

public abstract class  BasePhoneNumberParsingManager {
    protected static Activity activity;

    public BasePhoneNumberParsingManager(Activity activity){
        BasePhoneNumberParsingManager.activity = activity;
    }
    protected abstract String encodingFromMvpn(String phoneNumber);
    protected abstract String encodingFromExtension(String phoneNumber);
}
