/*
 * Handles taps on a customized group row. The group's ID and name are read from the tapped row
 * through GroupCustomizeManager and passed as extras to GroupCustomizeMemberActivity, which opens
 * with a left-right slide-in animation.
 */
package com.zenrito.pegacontact.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenrito.pegacontact.activity.GroupCustomizeMemberActivity;
import com.zenrito.pegacontact.constant.AdapterConstant;
import com.zenrito.pegacontact.manager.GroupCustomizeManager;
import com.zenrito.pegacontact.manager.SlideLeftRightManager;

import java.util.ArrayList;
import java.util.Map;

/**
 * 聯絡人 - 點選群組之群組內容後，列出Internal的使用者列表的OnItemClickListener
 */
public class GroupCustomizeItemClickListener implements AdapterView.OnItemClickListener {
    private Activity activity;
    /**
     * Row data read by the tapped position, so its order has to match the rows the list shows.
     */
    private ArrayList<Map<String, Object>> arrayList;

    public GroupCustomizeItemClickListener(Activity activity, ArrayList<Map<String, Object>> arrayList) {
        this.activity = activity;
        this.arrayList = arrayList;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int postion, long id) {
        GroupCustomizeManager groupCustomizeManager = new GroupCustomizeManager(activity);
        // The ID is an int and is put as an int extra, so the member screen must read it as an int
        // under the same key.
        int group_id = groupCustomizeManager.getGroupID(this.arrayList, postion);
        String group_name = groupCustomizeManager.getGroupName(this.arrayList, postion);

        // Both values are read from the same row before the launch, so ID and name always describe
        // one group.
        goToGroupCustomizeMemberActivity(group_id, group_name);
    }

    /**
     * 執行GroupCustomizeMemberActivity回應群組聯絡人資料
     *
     * @param group_id   要在此Activity執行搜尋群組成員資料之group id值
     * @param group_name 要在此Activity執行搜尋群組成員資料之group name值
     */
    private void goToGroupCustomizeMemberActivity(int group_id, String group_name) {
        Intent intent = new Intent();
        intent.setClass(activity, GroupCustomizeMemberActivity.class);
        intent.putExtra(AdapterConstant.getAdapterGroupID(), group_id);
        intent.putExtra(AdapterConstant.getAdapterGroupName(), group_name);
        activity.startActivity(intent);
        // Runs right after startActivity, so the slide follows the launch.
        new SlideLeftRightManager().setSlideInAnimation(activity);
    }

}
