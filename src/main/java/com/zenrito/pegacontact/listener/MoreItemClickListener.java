/*
 * Routes taps on the "more" menu list to actions by row position. Each of rows 0 to 6 maps to one
 * action: opening an activity with a slide-in animation, showing a confirmation or choice dialog,
 * or handing off to a manager built from the stored activity. Every tap creates fresh manager and
 * handler objects, so the listener keeps no state beyond the activity. The position constants must
 * match the order of rows in the menu list, and a position outside 0 to 6 does nothing.
 */
package com.zenrito.pegacontact.listener;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.zenrito.pegacontact.R;
import com.zenrito.pegacontact.activity.AboutPEGAContactActivity;
import com.zenrito.pegacontact.activity.SimulateActivity;
import com.zenrito.pegacontact.handler.ConfirmDialogHandler;
import com.zenrito.pegacontact.manager.AppSettingSharedPreferencesManager;
import com.zenrito.pegacontact.manager.AppVersionControlManager;
import com.zenrito.pegacontact.manager.CheckServiceManager;
import com.zenrito.pegacontact.manager.MoreManager;
import com.zenrito.pegacontact.manager.SlideLeftRightManager;

import java.util.Arrays;
import java.util.List;

/**
 * More item click listener
 */
public class MoreItemClickListener implements AdapterView.OnItemClickListener
{
    /**
     * Context for every manager, dialog, intent and toast created here.
     */
    private Activity activity;
    /**
     * Row positions in the menu list. If the list order changes and these do not, taps run the
     * wrong action.
     */
    public final int CREDENTIAL_SETTING_MENU_INDEX = 0;
    public final int SYNC_ALL_CONTACT_DATA_MENU_INDEX = 1;
    public final int DOWNLOAD_CALLER_DATA_INDEX = 2;
    public final int CALL_FROM_MENU_INDEX = 3;
    public final int ABOUT_PEGACONTACT_MENU_INDEX = 4;
    public final int UPGRADE_APP_VERSION_MENU_INDEX = 5;
    public final int SIMULATE_MENU_INDEX = 6;

    public MoreItemClickListener(Activity activity)
    {
        this.activity = activity;
    }

    /**
     * Compares the position with each constant in separate if blocks rather than an else chain.
     * The constants are distinct, so at most one branch runs. The upgrade row, index 5, is tested
     * last, after the simulate row.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        /** Menu index: Credential Setting */
        if(position == CREDENTIAL_SETTING_MENU_INDEX)
        {
            goToCredentialSettingActivity();
        }
        /** Menu index: Synchronization All Contact Data */
        if(position == SYNC_ALL_CONTACT_DATA_MENU_INDEX)
        {
            executeSyncAllContactData();
        }
        /** Menu index: Download Caller Data */
        if(position == DOWNLOAD_CALLER_DATA_INDEX)
        {
            downloadCallerData();
        }
        /** Menu index: Call From */
        if(position == CALL_FROM_MENU_INDEX)
        {
            showCallFromSingleChoiceDialog();
        }
        /** Menu index: About PEGACONTACT */
        if(position == ABOUT_PEGACONTACT_MENU_INDEX)
        {
            goToAboutPEGAContactActivity();
        }
        /** Menu index: Simulate */
        if(position == SIMULATE_MENU_INDEX)
        {
            goToSimulateActivity();
        }
        if(position == UPGRADE_APP_VERSION_MENU_INDEX)
        {
            checkLatestAppVersion();
        }
    }

    /**
     * Hands the version check and upgrade flow to AppVersionControlManager.
     */
    public void checkLatestAppVersion()
    {
        AppVersionControlManager appVersionControlManager = new AppVersionControlManager(activity);
        appVersionControlManager.upgradeAppByClickUpgrade();
    }

    public void goToCredentialSettingActivity()
    {
        MoreManager moreManager = new MoreManager(activity);
        moreManager.goToCredentialSettingActivity();
    }

    /** Call from single choice dialog */
    private void showCallFromSingleChoiceDialog()
    {
        // The index of the tapped row ("which") is stored as the location ID, so the order of
        // call_from_location_array defines the stored values. For example, tapping the third entry
        // stores 2. After storing it, the more list is rebuilt through MoreManager.
        final String[] locationArray = activity.getResources().getStringArray(R.array.call_from_location_array);
        final List<String> locationList = Arrays.asList(locationArray);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.select_dialog_item, locationList);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Choose Call From Location");
        builder.setAdapter(adapter, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                AppSettingSharedPreferencesManager appSettingSharedPreferencesManager = new AppSettingSharedPreferencesManager(activity);
                appSettingSharedPreferencesManager.setLocationIDSharedPreferences(which);
                MoreManager moreManager = new MoreManager(activity);
                moreManager.setMoreListView();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /** Execute synchronize all contact data */
    private void executeSyncAllContactData()
    {
        // The sync is not started here. Only the confirmation dialog is shown.
        ConfirmDialogHandler confirmDialogHandler = new ConfirmDialogHandler(activity);
        confirmDialogHandler.showSyncAllConfirmDialog();
    }

    private void downloadCallerData()
    {
        CheckServiceManager checkServiceManager = new CheckServiceManager(activity);
        // With no network connection, a short toast is shown and no confirmation dialog appears.
        if(checkServiceManager.isConnectedNetwork())
        {
            ConfirmDialogHandler confirmDialogHandler = new ConfirmDialogHandler(activity);
            confirmDialogHandler.showDownloadCallerDataConfirmDialog();
        }
        else
        {
            Toast.makeText(activity, R.string.network_unavailable, Toast.LENGTH_SHORT).show();
        }
    }

    /** Change to AboutPEGAContactActivity */
    private void goToAboutPEGAContactActivity()
    {
        // The slide-in animation is set right after startActivity so that it applies to this
        // transition.
        Intent intent = new Intent();
        intent.setClass(activity, AboutPEGAContactActivity.class);
        activity.startActivity(intent);
        SlideLeftRightManager slideLeftRightManager = new SlideLeftRightManager();
        slideLeftRightManager.setSlideInAnimation(activity);
    }

    private void goToSimulateActivity()
    {
        // Same pattern as the About screen: an explicit intent, then the slide-in animation right
        // after startActivity.
        Intent intent = new Intent();
        intent.setClass(activity, SimulateActivity.class);
        activity.startActivity(intent);
        SlideLeftRightManager slideLeftRightManager = new SlideLeftRightManager();
        slideLeftRightManager.setSlideInAnimation(activity);
    }
}
