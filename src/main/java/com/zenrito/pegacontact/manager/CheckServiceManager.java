/*
 * Checks whether the device has a network connection and whether the stored credential passes
 * authentication, then reports the result through the activity's views and dialogs. The credential
 * is read through CredentialSharedPreferencesManager and handed to NTLMAuthenticationHandler, and
 * HTTP status 200 counts as authorized. Both credential checks run that test on a new worker
 * thread. They show a confirm dialog when it fails and a failure toast when it throws; only
 * checkCredentialAndShowLoading also wraps the test in a loading dialog. Every method except
 * isConnectedNetwork(Context) reads the activity field, so after the no-argument constructor only
 * that overload can be called.
 */
package com.zenrito.pegacontact.manager;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.zenrito.pegacontact.R;
import com.zenrito.pegacontact.handler.ConfirmDialogHandler;
import com.zenrito.pegacontact.handler.NTLMAuthenticationHandler;
import com.zenrito.pegacontact.handler.ProgressDialogHandler;

public class CheckServiceManager {
    private Activity activity;

    public CheckServiceManager(){
    }

    public CheckServiceManager(Activity activity){
        this.activity = activity;
        // Calls getProgressDialogHandler once, so the handler for this activity is obtained before
        // any check shows a dialog.
        initialProgressDialog();
    }

    public boolean isAuthorized(){
        CredentialSharedPreferencesManager credentialSharedPreferencesManager = new CredentialSharedPreferencesManager(activity);
        NTLMAuthenticationHandler ntlmAuthenticationHandler = new NTLMAuthenticationHandler(credentialSharedPreferencesManager.getCredential());
        // Any status other than 200, including other 2xx codes, counts as unauthorized.
        if (ntlmAuthenticationHandler.getStatusCode() == 200){
            return true;
        }
        return false;
    }

    /**
     * Must run on the UI thread because it changes view visibility. The network banner is hidden
     * when connected and shown with the unavailable message otherwise.
     */
    public boolean isNetworkAvailable(){
        if (isConnectedNetwork()){
            activity.findViewById(R.id.networkLayout).setVisibility(View.INVISIBLE);
            return true;
        }
        activity.findViewById(R.id.networkLayout).setVisibility(View.VISIBLE);
        ((TextView)activity.findViewById(R.id.networkUnavailableTextView)).setText(activity.getString(R.string.network_unavailable));
        return false;
    }

    public boolean isConnectedNetwork(){
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network the info is null, which reads as offline; a network that is still
        // connecting counts as available.
        return (networkInfo != null) && networkInfo.isConnectedOrConnecting();
    }

    /**
     * Same test as the no-argument form but with a context from the caller, so it works without
     * the activity field.
     */
    public boolean isConnectedNetwork(Context context){
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return (networkInfo != null) && networkInfo.isConnectedOrConnecting();
    }

    public void checkCredentialAndShowLoading(){
        final ConfirmDialogHandler confirmDialogHandler = new ConfirmDialogHandler(activity);
        final SearchExchangeContactManager searchExchangeContactManager = new SearchExchangeContactManager();
        // The dialog is shown on the calling thread before the worker starts, and both the normal
        // and the exception path of the worker cancel it.
        getProgressDialogHandler().showLoadingDialog();
        Thread loginThread = new Thread(){
            @Override
            public void run() {
                try {
                    // Runs off the calling thread. An exception from authentication or from
                    // showing the dialog lands in the catch, which cancels the loading dialog and
                    // shows the fail toast instead.
                    if (!isAuthorized()){
                        confirmDialogHandler.showGoToCredentialSettingConfirmDialog();
                    }
                    getProgressDialogHandler().cancelLoadingDialog();
                }catch (Exception e){
                    getProgressDialogHandler().cancelLoadingDialog();
                    searchExchangeContactManager.showFailToast(activity);
                }
            }
        };
        loginThread.start();
    }

    /**
     * Same check as checkCredentialAndShowLoading but with no loading dialog, so nothing on screen
     * signals that it is running.
     */
    public void checkCredential(){
        final ConfirmDialogHandler confirmDialogHandler = new ConfirmDialogHandler(activity);
        final SearchExchangeContactManager searchExchangeContactManager = new SearchExchangeContactManager();
        Thread loginThread = new Thread(){
            @Override
            public void run() {
                try {
                    if (!isAuthorized()){
                        confirmDialogHandler.showGoToCredentialSettingConfirmDialog();
                    }
                }catch (Exception e){
                    searchExchangeContactManager.showFailToast(activity);
                }
            }
        };
        loginThread.start();
    }

    private void initialProgressDialog() {
        getProgressDialogHandler();
    }

    protected ProgressDialogHandler getProgressDialogHandler() {
        return ProgressDialogHandler.getInstance(activity);
    }
}
