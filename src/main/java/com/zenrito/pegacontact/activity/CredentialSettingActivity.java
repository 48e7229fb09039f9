package com.zenrito.pegacontact.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.zenrito.pegacontact.R;
import com.zenrito.pegacontact.async_task.CallerAsyncTask;
import com.zenrito.pegacontact.handler.AlertDialogHandler;
import com.zenrito.pegacontact.handler.NTLMAuthenticationHandler;
import com.zenrito.pegacontact.handler.ProgressDialogHandler;
import com.zenrito.pegacontact.listener.HideKeyboardTouchListener;
import com.zenrito.pegacontact.manager.AppSettingSharedPreferencesManager;
import com.zenrito.pegacontact.manager.AppVersionControlManager;
import com.zenrito.pegacontact.manager.CheckServiceManager;
import com.zenrito.pegacontact.manager.CredentialSharedPreferencesManager;
import com.zenrito.pegacontact.manager.DeviceInfoSharedPreferencesManager;
import com.zenrito.pegacontact.manager.SlideLeftRightManager;
import com.zenrito.pegacontact.manager.SyncDataManager;
import com.zenrito.pegacontact.model.CredentialSharedPreferences;
import com.zenrito.pegacontact.model.DeviceInfoSharedPreferences;
import com.zenrito.pegacontact.response.OnTaskCompleted;

/**
 * 
 * This activity is management a interface designed to enter the user credential
 * data. About the user credential, the system will verify user account and
 * password when user press tick button on this interface.
 *
 */
public class CredentialSettingActivity extends FragmentActivity implements OnTaskCompleted {

    /**
     * Empty until onResume reads the installed version name. The worker thread sends this value
     * with the device info after a successful verification.
     */
    private String appVersion = "";
    private AlertDialogHandler alertDialogHandler;
    /**
     * Created on the UI thread in onClick and dismissed from the worker thread's finally block,
     * whatever the verification outcome.
     */
    private ProgressDialog loadingDialog;
    // Setting Menu
    private int HINT_MENU_ITEM_ID = 0;

    /**
     * Indicate the Alert Dialog Controller.
     */
    private void initialAlertDialog() {
        // Shared by the error path in showErrorMessageByHttpStatus and the catch block of the
        // verification thread. It is created in onCreate, so it exists before any click can
        // arrive.
        this.alertDialogHandler = new AlertDialogHandler(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Check the network status before send the request.
        CheckServiceManager checkServiceManager = new CheckServiceManager(getFragmentActivity());
        // The returned flag is not used here. Only onClick stops on a missing network.
        checkServiceManager.isNetworkAvailable();

        // Get the application current version.
        AppVersionControlManager appVersionControlManager = new AppVersionControlManager(getFragmentActivity());
        // Re-read on every resume, so the version sent to the service matches the running install.
        this.appVersion = appVersionControlManager.getAppVersionName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credential_setting);

        // Button event binding.
        Button tickCredentialButton = (Button) findViewById(R.id.saveCredentialButton);
        tickCredentialButton.setOnClickListener(new ButtonOnClickListener());

        View credintial = findViewById(R.id.credentialSettingLayout);
        // Touching the background layout hides the soft keyboard.
        credintial.setOnTouchListener(new HideKeyboardTouchListener(this));

        // Setting UI elements.
        setTitle("BACK");

        // Check the network status before send the request.
        CheckServiceManager checkServiceManager = new CheckServiceManager(getFragmentActivity());
        checkServiceManager.isNetworkAvailable();

        // 1.Get credential from SharedPreferences 2.Display credential in EditText element.
        // Finally, initial all UI element status and AlertDialogHandler.
        getCredentialFromSharedPreferences();
        // This runs after the stored credential is loaded into the fields. Both steps finish
        // before any click can start a verification that depends on the handler.
        initialAlertDialog();
        initialCheckBoxShowPassword();

    }

    /**
     * Give the show password checkbox a event for realevent.
     */
    private void initialCheckBoxShowPassword() {
        final EditText pass = (EditText) findViewById(R.id.passwordText);
        final CheckBox checkboxShowPassword = (CheckBox) findViewById(R.id.showPassword);
        checkboxShowPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the password as plain characters. Unchecked masks it again.
                if (isChecked) {
                    pass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    pass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
    }

    /**
     * Get NTLM credential from SharedPreferences.
     */
    private void getCredentialFromSharedPreferences() {
        // Get the credential information from CredentialSharedPreferences.
        CredentialSharedPreferencesManager credentialManager = new CredentialSharedPreferencesManager(this);
        CredentialSharedPreferences credentialSharedPreferences = credentialManager.getCredential();
        // Check the credential is exist. if credential is exist will setting the the data is
        // CredentialSharedPreferences into EditText element.
        if (credentialSharedPreferences != null) {
            if (!credentialSharedPreferences.getDomain().isEmpty() && !credentialSharedPreferences.getAccount().isEmpty()) {
                String domain = credentialSharedPreferences.getDomain() + "\\" + credentialSharedPreferences.getAccount();
                getEditTextControlByID(R.id.accountText).setText(domain);
                getEditTextControlByID(R.id.passwordText).setText(credentialSharedPreferences.getPassword());
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // The slide-out transition is applied after the activity has finished.
        super.onBackPressed();
        SlideLeftRightManager slideLeftRightManager = new SlideLeftRightManager();
        slideLeftRightManager.setSlideOutAnimation(this);
    }

    /**
     * This method check the network status that will call CheckServiceManager.isNetworkAvailable
     * method to implements.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Check the network status.
        CheckServiceManager checkServiceManager = new CheckServiceManager(this);
        checkServiceManager.isNetworkAvailable();

        return super.onTouchEvent(event);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear(); // rebuilt on each prepare
        this.getActionBar()
                .setHomeButtonEnabled(true); // setting home button to use
        this.getActionBar()
                .setIcon(R.drawable.ic_action_back); // setting home icon

        // Adds the Information item with ID HINT_MENU_ITEM_ID (0) each time the menu is prepared.
        menu = getMenuItem(menu);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
            // horizontal move
            SlideLeftRightManager slideLeftRightManager = new SlideLeftRightManager();
            slideLeftRightManager.setSlideOutAnimation(this);
            return true;
        default:
            // android.R.id.home is matched first, so only other items with ID 0 reach the hint
            // dialog.
            if (item.getItemId() == HINT_MENU_ITEM_ID) {
                item = this.showHintAlertDialog(item);
                return super.onOptionsItemSelected(item);
            }
            break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Get menu item.
     * 
     * @param menu indicate menu resource.
     * @return Menu
     */
    private Menu getMenuItem(Menu menu) {

        // Setting Information
        MenuItem hintMenuItem = menu.add(0, HINT_MENU_ITEM_ID, 0, "Information");
        hintMenuItem.setIcon(R.drawable.ic_action_help);
        hintMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        hintMenuItem.setChecked(false);

        return menu;
    }

    /**
     * Show hint alert dialog.
     * 
     * @param item
     *        indicate menu resource.
     * @return MenuItem
     */
    private MenuItem showHintAlertDialog(MenuItem item) {
        AlertDialogHandler alertDialogHandler = new AlertDialogHandler(this);
        alertDialogHandler.showAlertDialog(getString(R.string.information), getString(R.string.credential_setting_hint));

        return item;
    }

    /**
     * Execute the corresponding method to deal with the business logic according to the http
     * status.
     * 
     * @param httpStatus
     *        indicate the http api call status.
     */
    private void executeByHttpStatus(final int httpStatus) {

        // insert device info to service.
        insertDeviceInfoToService(httpStatus);

        // Called from the verification worker thread. The device info upload above runs on that
        // thread, and only the toast, dialogs and navigation are posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Only HTTP 200 counts as verified. Every other status goes to the error dialog
                // and nothing is saved.
                if (httpStatus == 200) {
                    // 1.Get credential from SharedPreferences
                    CredentialSharedPreferencesManager credentialSharedPreferencesManager = new CredentialSharedPreferencesManager(
                            getFragmentActivity());
                    // Read before setCredential overwrites the stored credential, so the flag
                    // reflects the state before this save.
                    Boolean firtTimeLogin = credentialSharedPreferencesManager.isFirstTimeLogin();

                    // 2.Create the credential data.
                    CredentialSharedPreferences newCredentialSharedPreferences = getNTLMCredentialFromViewControl();

                    // 3.Overwrite the credential information from CredentialSharedPreferences.
                    credentialSharedPreferencesManager.setCredential(newCredentialSharedPreferences);

                    Toast.makeText(getFragmentActivity(), R.string.verify_successful, Toast.LENGTH_SHORT)
                            .show();

                    // check the first time login status.
                    if (firtTimeLogin) {
                        // On a first login the screen stays open while the caller data sync
                        // starts. Otherwise verification returns to the previous screen.
                        setFirstTimeLoginData();
                    } else {
                        // backward.
                        onBackPressed();
                    }
                } else {
                    showErrorMessageByHttpStatus(httpStatus);
                }
            }
        });

    }

    /**
     * Setting the app setting shared preferences after the first time login.
     */
    private void setAppSettingSharedPreferences() {
        String domainText = getEditTextControlByID(R.id.accountText).getText().toString().trim();
        // The location ID is the domain part of "DOMAIN\account". It is "" when the text has no
        // backslash.
        String domain = getDomain(domainText);

        AppSettingSharedPreferencesManager appSettingSharedPreferencesManager = new AppSettingSharedPreferencesManager(
                getFragmentActivity());
        appSettingSharedPreferencesManager.setLocationID(domain);
    }

    /**
     * Setting the data after the first time login.
     */
    private void setFirstTimeLoginData() {
        // The version and location ID are stored before the caller data request starts.
        setAppVersionToSharedPreferences();
        setAppSettingSharedPreferences();
        // Ready to request caller data.
        getCallerData();
    }

    /**
     * Sync All first time login data to system.
     */
    private void getCallerData() {
        CallerAsyncTask asyncTask = new CallerAsyncTask(this);
        // Setting the delegate makes the task call OnTaskCompleted on this activity when it
        // finishes.
        asyncTask.delegate = this;
        asyncTask.execute();
    }

    @Override
    public void OnTaskCompleted(Boolean isSuccessful) {
        // The hierarchy group sync runs whether or not the caller task reported success.
        SyncDataManager syncDataManager = new SyncDataManager(getFragmentActivity());
        syncDataManager.syncHierarchyGroup(true);
    }

    /**
     * Setting app version to SharedPreferences.
     */
    private void setAppVersionToSharedPreferences() {
        AppSettingSharedPreferencesManager appSettingSharedPreferencesManager = new AppSettingSharedPreferencesManager(
                getFragmentActivity());
        appSettingSharedPreferencesManager.setAppVersionNameSharedPreferences();
    }

    /**
     * Insert device info to http service.
     * 
     * @param httpStatus
     *        indicate the http api call status.
     */
    private void insertDeviceInfoToService(int httpStatus) {
        // if the http status is not equal to success then break this java process.
        if (httpStatus != 200) {
            // Device info is only stored and sent after a successful (200) verification.
            return;
        }

        // 1.setting device info to SharedPreferences
        setDeviceInfoSharedPreferences();

        // 2.get device info data from SharedPreferences or NEW.
        DeviceInfoSharedPreferencesManager deviceInfoSharedPreferencesManager = new DeviceInfoSharedPreferencesManager(
                getFragmentActivity());
        // Reads back the device info just written by setDeviceInfoSharedPreferences.
        DeviceInfoSharedPreferences deviceInfoSharedPreferences = deviceInfoSharedPreferencesManager.getCredential();

        // 3.insert the device data into server.
        try {
            // Built again from the text fields, so it is the same domain, account and password
            // that were just verified.
            CredentialSharedPreferences newCredentialSharedPreferences = getNTLMCredentialFromViewControl();
            NTLMAuthenticationHandler nTLMAuthenticationHandler = new NTLMAuthenticationHandler(
                    newCredentialSharedPreferences);
            nTLMAuthenticationHandler.insertDeviceInfoHttpResponse(deviceInfoSharedPreferences, appVersion);
        } catch (Exception ex) {
            // Any failure here is only printed. It does not stop the 200 path from saving the
            // credential and continuing.
            ex.printStackTrace();
        }
    }

    /**
     * Setting device info data to SharedPreferences.
     */
    private void setDeviceInfoSharedPreferences() {
        DeviceInfoSharedPreferencesManager deviceInfoSharedPreferencesManager = new DeviceInfoSharedPreferencesManager(
                getFragmentActivity());
        deviceInfoSharedPreferencesManager.setCredential();
    }

    /**
     * Get NTLMCredential data via view control.
     * 
     * @return CredentialSharedPreferences
     */
    private CredentialSharedPreferences getNTLMCredentialFromViewControl() {
        // Get the value from EditText element.
        String domainText = getEditTextControlByID(R.id.accountText).getText().toString().trim();
        String domain = getDomain(domainText);
        String account = getLoginId(domainText);
        // The password is trimmed like the account text, so leading and trailing spaces are never
        // sent or stored.
        String password = getEditTextControlByID(R.id.passwordText).getText().toString().trim();

        // Setting NTLM credential to SharedPreferences.
        CredentialSharedPreferences credentialSharedPreferences = new CredentialSharedPreferences();
        credentialSharedPreferences.setDomain(domain);
        credentialSharedPreferences.setAccount(account);
        credentialSharedPreferences.setPassword(password);

        return credentialSharedPreferences;
    }

    /**
     * Split input string to get Domain data.
     * 
     * @param domainText
     *        indicate the domain and login id string.
     * @return String
     */
    private String getDomain(String domainText) {
        // Without a backslash both the domain and the login ID are "".
        if (!domainText.contains("\\")) {
            return "";
        }

        String[] domainAndAccount = domainText.split("\\\\");
        String domain = domainAndAccount[0];

        return domain;
    }

    /**
     * Split input string to get LoginID data.
     * 
     * @param domainText
     *        indicate the domain and login id string.
     * @return String
     */
    private String getLoginId(String domainText) {
        if (!domainText.contains("\\")) {
            return "";
        }

        String[] domainAndAccount = domainText.split("\\\\");
        // Requires text after the backslash. split drops trailing empty strings, so "CORP\" yields
        // a single element.
        String loginID = domainAndAccount[1];

        return loginID;
    }

    /**
     * Button click event.
     */
    private class ButtonOnClickListener implements View.OnClickListener {
        /**
         * Check the network status and than request the HTTP service to verify the user credential.
         */
        @Override
        public void onClick(View v) {
            // Check the network status before send the request.
            CheckServiceManager checkServiceManager = new CheckServiceManager(getFragmentActivity());
            // No dialog or request is started without a network connection.
            if (!checkServiceManager.isNetworkAvailable()) {
                return;
            }

            // Shown on the UI thread before the worker starts, so the finally block always has a
            // dialog to dismiss.
            loadingDialog = new ProgressDialogHandler().showCustomizeLoadingDialog(
                    getFragmentActivity(),
                    getString(R.string.information),
                    getString(R.string.validating));

            // Verification and the device info upload run on this worker thread. Only the result
            // handling in executeByHttpStatus moves back to the UI thread.
            new Thread() {
                @Override
                public void run() {
                    try {
                        NTLMAuthenticationHandler nTLMAuthenticationHandler = new NTLMAuthenticationHandler(
                                getNTLMCredentialFromViewControl());
                        executeByHttpStatus(nTLMAuthenticationHandler.getStatusCode());
                    } catch (Exception ex) {
                        alertDialogHandler.showAlertDialog(getString(R.string.credential_dialog_title), getString(R.string.credential_setting_hint));
                    } finally {
                        loadingDialog.dismiss();
                    }
                }
            }.start();
        }
    }

    /**
     * Get EditText control by specified ID.
     * 
     * @param editTextID
     *        indicate the EditText's ID.
     * @return EditText
     */
    private EditText getEditTextControlByID(int editTextID) {
        EditText editText = (EditText) findViewById(editTextID);
        return editText;
    }

    /**
     * Show the error information via http status.
     * 
     * @param httpStatus
     *        indicate the http api call status.
     */
    private void showErrorMessageByHttpStatus(int httpStatus) {
        // 401 gets a dedicated unauthorized message. Any other non-200 status shows the generic
        // failure text followed by the setting hint.
        if (httpStatus == 401) {
            alertDialogHandler.showAlertDialog(getString(R.string.credential_dialog_title), getString(R.string.credential_dialog_unAuthorized_message));
        }
        else
        {
            alertDialogHandler.showAlertDialog(getString(R.string.credential_dialog_title),
                    getString(R.string.credential_dialog_fail_message) + getString(R.string.credential_setting_hint));
        }
    }

    /**
     * Gives anonymous Runnable and listener classes a reference to the activity, since "this"
     * inside them is the inner object.
     */
    private FragmentActivity getFragmentActivity() {
        return this;
    }
}
