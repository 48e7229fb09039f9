/*
 * Handles taps on a list of Exchange group members. The tapped row's work ID is looked up from the
 * shared list, and when UserProfileManager reports that ID as existing, the member detail screen
 * opens directly. Otherwise the row's login ID leads to the Exchange search screen. That search
 * path first checks the network and shows a toast when offline. It then shows a loading dialog and
 * checks authorization on a new thread: an unauthorized user gets a confirm dialog leading to
 * credential settings, and an authorized one gets the search activity with the login ID as its
 * extra.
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
import com.zenrito.pegacontact.manager.ExchangeGroupDetailManager;
import com.zenrito.pegacontact.manager.SearchExchangeContactManager;
import com.zenrito.pegacontact.manager.SlideLeftRightManager;
import com.zenrito.pegacontact.manager.UserProfileManager;

import java.util.ArrayList;
import java.util.Map;

/**
 * Exchange群組 - 點選群組內容後，列出 Exchange 群組成員列表的OnItemClickListener
 */
public class ExchangeGroupMemberItemClickListener implements AdapterView.OnItemClickListener {
    private Activity activity;
    /**
     * Row data read by the clicked position, so its order has to match the rows the list shows.
     */
    private ArrayList<Map<String, Object>> arrayList;

    public ExchangeGroupMemberItemClickListener(Activity activity, ArrayList<Map<String, Object>> arrayList) {
        this.activity = activity;
        this.arrayList = arrayList;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int postion, long id) {
        ExchangeGroupDetailManager exchangeGroupDetailManager = new ExchangeGroupDetailManager(activity);
        // Work ID and login ID come from the same row; the login ID is read only when the work ID
        // has no existing profile.
        String workId = exchangeGroupDetailManager.getWorkId(arrayList, postion);
        UserProfileManager userProfileManager = new UserProfileManager(activity);

        // A known work ID opens the detail screen without any network or authorization check.
        if (userProfileManager.isExist(workId)) {
            goToContactDetailActivity(workId);
        } else {
            String loginId = exchangeGroupDetailManager.getLoginId(arrayList, postion);
            goToAddContactDetailActivity(loginId);
        }
    }

    /**
     * 執行 GroupMemberDetailActivity 回應聯絡人資料
     *
     * @param workId 要在此 Activity 執行加入聯絡人而不到外部網路搜尋資料，為使用者的工號
     */
    private void goToContactDetailActivity(String workId) {
        Intent intent = new Intent();
        intent.setClass(activity, GroupMemberDetailActivity.class);
        // The detail screen receives only the work ID, under the AdapterConstant key, and has to
        // read it with that same key.
        intent.putExtra(AdapterConstant.getAdapterContactWorkID(), workId);
        activity.startActivity(intent);
        // Runs after startActivity, so the slide animation follows the launch.
        new SlideLeftRightManager().setSlideInAnimation(activity);
    }

    /**
     * 確認網路連線後，執行 SearchExchangeContactDetailByLoginIDActivity 回應聯絡人資料；無網路時顯示提示訊息
     *
     * @param loginId 要在此 Activity 執行加入聯絡人且到外部網路搜尋資料，為使用者的Login ID
     */
    private void goToAddContactDetailActivity(String loginId) {
        CheckServiceManager checkServiceManager = new CheckServiceManager(activity);
        Boolean isConnectedNetwork = checkServiceManager.isConnectedNetwork();
        // Offline taps stop here with a short toast; the loading dialog has not been shown yet, so
        // nothing needs cancelling.
        if (!isConnectedNetwork) {
            Toast.makeText(activity, activity.getString(R.string.check_network_setting), Toast.LENGTH_SHORT).show();
        } else {
            checkCredentialAndGoToAddContactDetailActivity(loginId);
        }
    }

    /**
     * Protected, so a subclass can override it; every show and cancel of the loading dialog in
     * this class goes through it.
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
     * @param loginId 要在 SearchExchangeContactDetailByLoginIDActivity 執行加入聯絡人且到外部網路搜尋資料，為使用者的Login ID
     */
    public void checkCredentialAndGoToAddContactDetailActivity(String loginId) {
        // The loading dialog is shown before the thread starts, and both branches and the catch
        // inside the thread cancel it.
        getProgressDialogHandler().showLoadingDialog();
        // These helpers are built on the calling thread and captured by the anonymous thread
        // below, so Java requires them to stay effectively final.
        ConfirmDialogHandler confirmDialogHandler = new ConfirmDialogHandler(activity);
        CheckServiceManager checkServiceManager = new CheckServiceManager(activity);
        SearchExchangeContactManager searchExchangeContactManager = new SearchExchangeContactManager();

        (new Thread() {
            // The authorization check runs on this new thread, so the click returns at once while
            // the loading dialog stays up.
            public void run() {
                try {
                    // Each branch cancels the loading dialog itself before showing its own UI, so
                    // any branch added here has to cancel it too or the dialog stays on screen.
                    if (!checkServiceManager.isAuthorized()) {
                        getProgressDialogHandler().cancelLoadingDialog();
                        confirmDialogHandler.showGoToCredentialSettingConfirmDialog();
                    } else {
                        getProgressDialogHandler().cancelLoadingDialog();
                        Intent intent = new Intent();
                        intent.setClass(activity, SearchExchangeContactDetailByLoginIDActivity.class);
                        // Only the login ID is passed, because this path is taken only when the
                        // work ID has no existing profile.
                        intent.putExtra(AdapterConstant.getAdapterContactLoginID(), loginId);
                        activity.startActivity(intent);
                        new SlideLeftRightManager().setSlideInAnimation(activity);
                    }
                } catch (Exception e) {
                    // Any exception from the authorization check or the launch ends here: the
                    // loading dialog closes and the failure toast shows.
                    getProgressDialogHandler().cancelLoadingDialog();
                    searchExchangeContactManager.showFailToast(activity);
                }
            }
        }).start();
    }
}
