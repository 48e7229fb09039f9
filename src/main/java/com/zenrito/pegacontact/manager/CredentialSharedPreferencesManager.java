/*
 * Keeps the domain, account and password in a private SharedPreferences file under three fixed
 * keys. Values are read and written through the base class's getStringValueByKey and
 * setStringValueByKey, while the getSharedPreferences override picks the file. Every read builds a
 * fresh CredentialSharedPreferences from storage, and the checks treat only the empty string as
 * absent.
 */
package com.zenrito.pegacontact.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenrito.pegacontact.model.CredentialSharedPreferences;

public class CredentialSharedPreferencesManager extends BaseSharedPreferencesManager {
    private final String PREFERENCE_FILE_NAME = "PEGAContactCredential.pref";
    private final String DOMAIN = "DOMAIN";
    private final String ACCOUNT = "ACCOUNT";
    private final String PASSWORD = "PASSWORD";
    private Context context;

    public CredentialSharedPreferencesManager(Context context){
        this.context = context;
    }

    @Override
    protected SharedPreferences getSharedPreferences() {
        // MODE_PRIVATE limits the file to this app.
        return context.getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
    }

    public String getAccountWithDomain(){
        CredentialSharedPreferences credentialSharedPreferences = getCredential();
        if ("".equals(credentialSharedPreferences.getDomain())){
            return "";
        }
        if ("".equals(credentialSharedPreferences.getAccount())){
            return "";
        }
        return credentialSharedPreferences.getDomain()+"\\"+credentialSharedPreferences.getAccount();
    }

    public CredentialSharedPreferences getCredential(){
        CredentialSharedPreferences credentialSharedPreferences = new CredentialSharedPreferences();
        credentialSharedPreferences.setDomain(getStringValueByKey(DOMAIN));
        credentialSharedPreferences.setAccount(getStringValueByKey(ACCOUNT));
        credentialSharedPreferences.setPassword(getStringValueByKey(PASSWORD));
        return credentialSharedPreferences;
    }

    public void setCredential(CredentialSharedPreferences credential){
        setStringValueByKey(DOMAIN,credential.getDomain());
        setStringValueByKey(ACCOUNT, credential.getAccount());
        setStringValueByKey(PASSWORD,credential.getPassword());
    }

    /**
     * Only the domain is checked, so an empty account or password still counts as existing.
     */
    public Boolean isExistDomainSharedPreferences(){
        CredentialSharedPreferences credentialSharedPreferences = getCredential();
        if ("".equals(credentialSharedPreferences.getDomain())){
            return false;
        }
        return true;
    }

    /**
     * True exactly when no domain is stored.
     */
    public Boolean isFirstTimeLogin(){
        if (isExistDomainSharedPreferences()){
            return false;
        }
        return true;
    }
}
