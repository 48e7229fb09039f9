/*
 * Handles taps on a department row. The department name is read from the tapped row through
 * GroupToGroupManager and passed as the only extra to GroupToGroupDetailActivity, which opens with
 * a left-right slide-in animation.
 */
package com.zenrito.pegacontact.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenrito.pegacontact.activity.GroupToGroupDetailActivity;
import com.zenrito.pegacontact.constant.AdapterConstant;
import com.zenrito.pegacontact.manager.GroupToGroupManager;
import com.zenrito.pegacontact.manager.SlideLeftRightManager;

import java.util.ArrayList;
import java.util.Map;

/**
 * 群組 - 列出部門及所屬群組列表後，按下個別部門後，執行顯示部門成員列表的OnItemClickListener
 */
public class GroupToGroupDepartmentItemClickListener implements AdapterView.OnItemClickListener {
    private Activity activity;
    /**
     * Read by the tapped position, so its order has to match the rows shown.
     */
    private ArrayList<Map<String, Object>> arrayList;

    public GroupToGroupDepartmentItemClickListener(Activity activity, ArrayList<Map<String, Object>> arrayList) {
        this.activity = activity;
        this.arrayList = arrayList;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int postion, long id) {
        GroupToGroupManager groupToGroupManager = new GroupToGroupManager(activity);
        String departmentName = groupToGroupManager.getDepartmentName(arrayList, postion);
        goToGroupToGroupDetailActivity(departmentName);
    }

    /**
     * 執行 GroupToGroupDetailActivity 回應部門成員資料
     *
     * @param departmentName 要在此 GroupToGroupDetailActivity 執行搜尋部門是之部門名稱
     */
    private void goToGroupToGroupDetailActivity(String departmentName) {
        Intent intent = new Intent();
        intent.setClass(activity, GroupToGroupDetailActivity.class);
        // The name itself, not an ID, is what the detail screen receives, so that screen has to
        // read it with getAdapterContactDepartmentName().
        intent.putExtra(AdapterConstant.getAdapterContactDepartmentName(), departmentName);
        activity.startActivity(intent);
        // Runs after startActivity, so the slide follows the launch.
        new SlideLeftRightManager().setSlideInAnimation(activity);
    }

}
