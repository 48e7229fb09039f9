/*
 * On confirmation, syncs hierarchy groups, then exchange groups, records the sync date and
 * refreshes the More screen list.
 */
package com.zenrito.pegacontact.listener;

import android.app.Activity;
import android.content.DialogInterface;

import com.zenrito.pegacontact.manager.AppSettingSharedPreferencesManager;
import com.zenrito.pegacontact.manager.MoreManager;
import com.zenrito.pegacontact.manager.SyncDataManager;

public class ConfirmDialogSyncAllClickListener implements DialogInterface.OnClickListener {
    private Activity activity;

    public ConfirmDialogSyncAllClickListener(Activity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new SyncDataManager(activity).syncHierarchyGroup(false);
        new SyncDataManager(activity).syncExchangGroup();
        // The date is stored after both sync calls return and before the More list is rebuilt, so
        // the rebuild comes after the date update.
        new AppSettingSharedPreferencesManager(activity).setLastSyncDate();
        new MoreManager(activity).setMoreListView();
    }
}
