/*
 * Handles taps on department member rows by reading both the work ID and the login ID from the
 * tapped row. A member with a work ID opens the member detail screen directly. A member whose work
 * ID is null or empty goes to the Exchange search by login ID. That path checks connectivity and
 * shows a toast when offline, then shows a loading dialog and checks authorization on a new
 * thread. Without authorization a confirm dialog leading to credential settings appears; with it
 * the search activity starts with the login ID. Each launch is followed by a left-right slide-in.
 */
package com.zenrito.pegacontact.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.zenrito.pegacontact.R;
import com.zenrito.pegacontact.activity.GroupMemberDetailActivity;
import com.zenrito.pegacontact.activity.SearchExchangeContactDetailByLoginIDActivity;
import com.zenrito.pegacontact.constant.AdapterConstant;
import com.zenrito.pegacontact.handler.ConfirmDialogHandler;
import com.zenrito.pegacontact.handler.ProgressDialogHandler;
import com.zenrito.pegacontact.manager.CheckServiceManager;
import com.zenrito.pegacontact.manager.GroupToGroupManager;
import com.zenrito.pegacontact.manager.SearchExchangeContactManager;
import com.zenrito.pegacontact.manager.SlideLeftRightManager;

import java.util.ArrayList;
import java.util.Map;

/**
 * 群組 - 點選部門成員後，顯示該使用者聯絡人資料的 OnItemClickListener
 */
public class GourpToGroupUserItemClickListener implements AdapterView.OnItemClickListener {
    private Activity activity;
    /**
     * Read by the clicked position through GroupToGroupManager, so its order has to match the rows
     * shown.
     */
    private ArrayList<Map<String, Object>> arrayList;

    public GourpToGroupUserItemClickListener(Activity activity, ArrayList<Map<String, Object>> arrayList) {
        this.activity = activity;
        this.arrayList = arrayList;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int postion, long id) {
        GroupToGroupManager groupToGroupManager = new GroupToGroupManager(activity);
        String workID = groupToGroupManager.getWorkID(arrayList, postion);
        // Both IDs are read before branching, although only one of them is passed on.
        String loginID = groupToGroupManager.getLoginID(arrayList, postion);
        // "".equals(null) is false, so a null work ID falls through to the second test instead of
        // throwing; for example, a work ID of "" or null selects the login search, while "A123"
        // opens the detail screen.
        if ("".equals(workID) || workID == null) {
            goToAddContactDetailActivity(loginID);
        } else {
            goToContactDetailActivity(workID);
        }
    }

    /**
     * 執行 GroupMemberDetailActivity 回應聯絡人資料
     *
     * @param workID 要在此 Activity 執行加入聯絡人而不到外部網路搜尋資料，為使用者的工號
     */
    private void goToContactDetailActivity(String workID) {
        Intent intent = new Intent();
        intent.setClass(activity, GroupMemberDetailActivity.class);
        // Only the work ID is passed, and the detail screen has to read it with the same
        // AdapterConstant key.
        intent.putExtra(AdapterConstant.getAdapterContactWorkID(), workID);
        activity.startActivity(intent);
        new SlideLeftRightManager().setSlideInAnimation(activity);
    }

    /**
     * 確認網路連線後，執行 SearchExchangeContactDetailByLoginIDActivity 回應聯絡人資料；無網路時顯示提示訊息
     *
     * @param loginID 要在此 Activity 執行加入聯絡人且到外部網路搜尋資料，為使用者的Login ID
     */
    private void goToAddContactDetailActivity(String loginID) {
        CheckServiceManager checkServiceManager = new CheckServiceManager(activity);
        Boolean isConnectedNetwork = checkServiceManager.isConnectedNetwork();
        // Offline: only a toast is shown, and no loading dialog has been opened that would need
        // closing.
        if (!isConnectedNetwork) {
            Toast.makeText(activity, activity.getString(R.string.check_network_setting), Toast.LENGTH_SHORT).show();
        } else {
            checkCredentialAndGoToAddContactDetailActivity(loginID);
        }
    }

    /**
     * Protected, so a subclass can override it; every show and cancel of the loading dialog here
     * goes through it.
     */
    protected ProgressDialogHandler getProgressDialogHandler() {
        return ProgressDialogHandler.getInstance(activity);
    }

    /**
     * 在外部網路中搜尋 Exchange 聯絡人前，先確認使用者是否有網路微軟雲端的授權<br>
     * <p>
     * (1)如果無授權，則提示要前往進行網路微軟帳號設定的訊息，以進行授權<br>
     * (2)如果有授權，則前往進行加入聯絡人到內部
     *
     * @param loginID 要在 SearchExchangeContactDetailByLoginIDActivity 執行加入聯絡人且到外部網路搜尋資料，為使用者的Login ID
     */
    public void checkCredentialAndGoToAddContactDetailActivity(String loginID) {
        // Shown before the thread starts and cancelled on both branches of the authorization
        // check and on failure.
        getProgressDialogHandler().showLoadingDialog();
        // Built before the thread starts and captured by it, so they have to remain effectively
        // final.
        ConfirmDialogHandler confirmDialogHandler = new ConfirmDialogHandler(activity);
        CheckServiceManager checkServiceManager = new CheckServiceManager(activity);
        SearchExchangeContactManager searchExchangeContactManager = new SearchExchangeContactManager();

        (new Thread() {
            public void run() {
                try {
                    // Both branches cancel the loading dialog before showing their own UI; a new
                    // branch must do the same or the dialog stays open.
                    if (!checkServiceManager.isAuthorized()) {
                        getProgressDialogHandler().cancelLoadingDialog();
                        confirmDialogHandler.showGoToCredentialSettingConfirmDialog();
                    } else {
                        getProgressDialogHandler().cancelLoadingDialog();
                        Intent intent = new Intent();
                        intent.setClass(activity, SearchExchangeContactDetailByLoginIDActivity.class);
                        // The login ID is the only extra, keyed by
                        // AdapterConstant.getAdapterContactLoginID().
                        intent.putExtra(AdapterConstant.getAdapterContactLoginID(), loginID);
                        activity.startActivity(intent);
                        new SlideLeftRightManager().setSlideInAnimation(activity);
                    }
                } catch (Exception e) {
                    // Any exception thrown inside the thread closes the loading dialog and shows
                    // this failure toast.
                    getProgressDialogHandler().cancelLoadingDialog();
                    searchExchangeContactManager.showFailToast(activity);
                }
            }
        }).start();
    }
}
