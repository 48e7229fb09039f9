/*
 * Decides whether the installed app is older than the version the server reports, and offers the
 * upgrade. Both upgrade entry points first check the network with CheckServiceManager. They then
 * fetch the latest version on a background thread through NTLMAuthenticationHandler, strip the XML
 * wrapper with the inherited getStringValueWithoutXml, and post the dialog or toast back with
 * runOnUiThread. Version names are compared as doubles. updateAppVersionToService saves the
 * installed version in AppSettingSharedPreferencesManager and reports it with the stored device
 * info. It does this only when the installed version is above the saved one.
 */
package com.zenrito.pegacontact.manager;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.zenrito.pegacontact.R;
import com.zenrito.pegacontact.constant.SystemConstant;
import com.zenrito.pegacontact.handler.ConfirmDialogHandler;
import com.zenrito.pegacontact.handler.NTLMAuthenticationHandler;
import com.zenrito.pegacontact.handler.ProgressDialogHandler;
import com.zenrito.pegacontact.model.DeviceInfoSharedPreferences;
import com.zenrito.pegacontact.util.DataUtil;

import org.apache.http.HttpResponse;

import java.io.IOException;
import java.io.InputStream;

public class AppVersionControlManager extends BaseJsonParsingManager {
    private Activity activity;

    public AppVersionControlManager(Activity activity) {
        this.activity = activity;
        // Fetches the ProgressDialogHandler instance for this activity at construction and
        // discards the result; later calls obtain it again through getProgressDialogHandler.
        initialProgressDialog();
    }

    private void initialProgressDialog(){
        getProgressDialogHandler();
    }

    protected ProgressDialogHandler getProgressDialogHandler(){
        return ProgressDialogHandler.getInstance(activity);
    }

    /**
     * Quiet check for app start: with no network it returns without any message, and any failure
     * during the check shows nothing.
     */
    public void upgradeAppByAppStart() {

        CheckServiceManager checkServiceManager = new CheckServiceManager(activity);
        if(!checkServiceManager.isConnectedNetwork()) {
            // disconnected network(3G,wifi) return
            return;
        }

        Thread getAppVersionNameThread = new Thread() {
            @Override
            public void run() {
                try {
                    // If the fetch fails, getLatestAppVersion returns "", parseDouble throws
                    // NumberFormatException, and the catch below leaves the user with no dialog.
                    final boolean appNeedToUpgrade = isAppNeedToUpgrade(getLatestAppVersion(activity));

                    // The confirm dialog must be built on the UI thread, so the result computed on
                    // the worker thread is handed over here.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ConfirmDialogHandler confirmDialog = new ConfirmDialogHandler(activity);
                            if (appNeedToUpgrade) {
                                // show confirm dialog
                                confirmDialog.showUpgradeAppConfirmDialog();
                            }
                        }
                    });
                } catch (Exception e) {
                    // do nothing
                }
            }
        };
        getAppVersionNameThread.start();
    }

    /**
     * User-triggered check: unlike upgradeAppByAppStart, the user sees a toast when offline and a
     * toast when already up to date.
     */
    public void upgradeAppByClickUpgrade() {
        CheckServiceManager checkServiceManager = new CheckServiceManager(activity);
        if(!checkServiceManager.isConnectedNetwork()){
            Toast.makeText(activity, activity.getString(R.string.get_app_version_error), Toast.LENGTH_SHORT).show();
            return;
        }

        //show Loading Image
        ProgressDialogHandler progressDialogHandler = getProgressDialogHandler();
        // The loading dialog is shown before the worker starts and is cancelled in its finally
        // block, whether the check succeeded or threw.
        progressDialogHandler.showDialogOnUiThread(activity, activity.getString(R.string.check_app_version));

        Thread getAppVersionNameThread = new Thread() {
            @Override
            public void run() {
                try {
                    String latestAppVersion = getLatestAppVersion(activity);

                    // An empty or non-numeric latest version throws here, which skips both the
                    // toast and the dialog; only the loading dialog is cancelled.
                    final boolean appNeedToUpgrade = isAppNeedToUpgrade(latestAppVersion);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(!appNeedToUpgrade){
                                Toast.makeText(activity, activity.getString(R.string.app_not_need_upgrade), Toast.LENGTH_SHORT).show();
                            }else{
                                ConfirmDialogHandler confirmDialog = new ConfirmDialogHandler(activity);
                                confirmDialog.showUpgradeAppConfirmDialog();
                            }
                        }
                    });
                } catch (Exception e) {
                } finally {
                    //cancel Loading Image
                    ProgressDialogHandler progressDialogHandler = getProgressDialogHandler();
                    // Runs on the worker thread right after the UI runnable is posted, not after
                    // that runnable has run.
                    progressDialogHandler.cancelLoadingDialog();
                }
            }
        };
        getAppVersionNameThread.start();
    }

    public void redirectToUpgradePage() {
        // Opens the SystemConstant install URI with ACTION_VIEW, so whichever installed app
        // handles that URI shows the upgrade page.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SystemConstant.getAppInstallUri()));
        activity.startActivity(intent);
    }

    public void updateAppVersionToService() {
        // True only when the installed version is above the saved one; the save on the next line
        // makes later calls return false until the next upgrade.
        if (isUpgradedToLatestApp()) {
            AppSettingSharedPreferencesManager appSettingSharedPreferencesManager = new AppSettingSharedPreferencesManager(activity);
            appSettingSharedPreferencesManager.setAppVersionNameSharedPreferences();
            Thread thread = new Thread() {
                @Override
                public void run() {
                    // The report runs off the UI thread; an IOException is only printed, and the
                    // saved version has already been updated before the request.
                    String appVersionName = getAppVersionName();
                    DeviceInfoSharedPreferencesManager deviceInfoSharedPreferencesManager = new DeviceInfoSharedPreferencesManager(activity);
                    DeviceInfoSharedPreferences deviceInfoSharedPreferences = deviceInfoSharedPreferencesManager.getCredential();
                    NTLMAuthenticationHandler ntlmAuthenticationHandler = new NTLMAuthenticationHandler(activity);
                    try {
                        ntlmAuthenticationHandler.insertDeviceInfoHttpResponse(deviceInfoSharedPreferences, appVersionName);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            };
            thread.start();
        }
    }

    private Boolean isAppNeedToUpgrade(String latestAppVersion) {
        // Both names must parse as decimal numbers, so "1.2" vs "1.3" gives true, while a name
        // like "1.2.3" throws NumberFormatException to the caller.
        return (Double.parseDouble(getAppVersionName()) < Double.parseDouble(latestAppVersion));
    }

    private Boolean isUpgradedToLatestApp() {
        Double currentVersionName = Double.parseDouble(getAppVersionName());
        AppSettingSharedPreferencesManager appSettingSharedPreferencesManager = new AppSettingSharedPreferencesManager(activity);
        String lastVersionName = appSettingSharedPreferencesManager.getAppVersionNameSharedPreferences();
        // The base-class missing-key default is treated as "1.0", so on the first check an
        // installed 1.1 counts as upgraded and an installed 1.0 does not.
        if(lastVersionName == ""){
            lastVersionName = "1.0";
        }
        Double lastVersion = Double.parseDouble(lastVersionName);
        return currentVersionName > lastVersion;
    }

    /**
     * Returns "" when the package lookup fails; the version comparisons above then throw when they
     * parse it.
     */
    public String getAppVersionName(){
        String version = "";
        PackageManager packageManager = activity.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(activity.getPackageName(),0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if(packageInfo != null){
            version = packageInfo.versionName;
        }
        return version;
    }

    private String getLatestAppVersion(Activity activity){
        try {
            NTLMAuthenticationHandler ntlmAuthenticationHandler = new NTLMAuthenticationHandler(activity);
            // The server is asked with SystemConstant's package name. The body is read as UTF-8
            // and the text inside the <string> element is returned, and any exception along the
            // way yields "".
            HttpResponse httpResponse = ntlmAuthenticationHandler.getLatestAppVersionHttpResponse(SystemConstant.getPackageName());
            InputStream inputStream = httpResponse.getEntity().getContent();
            String stringContent = DataUtil.convertStreamToString(inputStream, "UTF-8");
            String latestAppVersion = getStringValueWithoutXml(stringContent);
            return latestAppVersion;
        } catch (Exception ex) {
            return "";
        }
    }




}
