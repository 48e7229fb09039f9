/*
 * Fills the contact-detail screen of an activity from a ContactDetail: the display and department
 * names, plus four list sections. Each section finds a caption TextView and a ListView by ID. It
 * hides the caption when its list is empty, sets an adapter, then resizes the ListView with
 * ListViewHelper. The phone, manager and deputy sections use call adapters and a
 * ContactDetailItemClickListener. The location section uses a plain SimpleAdapter with a title
 * only and no click handling. The activity must already show a layout containing every referenced
 * ID before setContactDetail runs.
 */
package com.zenrito.pegacontact.manager;

import android.app.Activity;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.zenrito.pegacontact.R;
import com.zenrito.pegacontact.adapter.BaseContactDetailCallAdapter;
import com.zenrito.pegacontact.adapter.ContactDetailSubtitleCallAdapter;
import com.zenrito.pegacontact.adapter.ContactDetailTitleCallAdapter;
import com.zenrito.pegacontact.constant.AdapterConstant;
import com.zenrito.pegacontact.helper.ListViewHelper;
import com.zenrito.pegacontact.helper.TextViewHelper;
import com.zenrito.pegacontact.listener.ContactDetailItemClickListener;
import com.zenrito.pegacontact.model.ContactDetail;

import java.util.ArrayList;
import java.util.Map;

public class BaseContactDetailManager {

    /**
     * Each list getter must return a non-null list, because the section setters call size() on it.
     */
    public void setContactDetail(Activity activity, ContactDetail contactDetail) {
        setDisplayName(activity, contactDetail.getDisplayName());
        setDepartmentName(activity, contactDetail.getDepartmentName());
        setPhoneListView(activity, contactDetail.getPhoneInfo());
        setLocationListView(activity, contactDetail.getLocationInfo());
        setManagerListView(activity, contactDetail.getManagerInfo());
        setDeputyListView(activity, contactDetail.getDeputyInfo());
    }

    private void setDisplayName(Activity activity, String displayName) {
        TextView itemDisplayName = activity.findViewById(R.id.item_contact_detail_displayname);
        itemDisplayName.setText(displayName);
    }

    private void setDepartmentName(Activity activity, String departmentName) {
        TextView itemDepartmentName = activity.findViewById(R.id.item_contact_detail_departmentname);
        itemDepartmentName.setText(departmentName);
    }

    private void setPhoneListView(Activity activity, ArrayList<Map<String, Object>> phoneInfoList) {
        TextView itemPhone = activity.findViewById(R.id.textview_phone);
        ListView listView = activity.findViewById(R.id.listview_phone);
        // Phones show the title column through ContactDetailTitleCallAdapter; managers and
        // deputies pass false and get ContactDetailSubtitleCallAdapter.
        Boolean isTitleExist = true;
        setContactDetailCallAdapter(activity, phoneInfoList, itemPhone, listView, isTitleExist);
    }

    private void setLocationListView(Activity activity, ArrayList<Map<String, Object>> locationInfoList) {
        TextView itemLocation = activity.findViewById(R.id.textview_location);
        ListView listView = activity.findViewById(R.id.listview_location);
        // Location rows bind only the title key and use a separate layout, so they have no call
        // icon and no item click listener.
        setContactDetailOneRowAdapter(activity, locationInfoList, itemLocation, listView);
    }

    private void setManagerListView(Activity activity, ArrayList<Map<String, Object>> managerInfoList) {
        TextView itemManager = activity.findViewById(R.id.textview_manager);
        ListView listView = activity.findViewById(R.id.listview_manager);
        Boolean isTitleExist = false;
        setContactDetailCallAdapter(activity, managerInfoList, itemManager, listView, isTitleExist);
    }

    private void setDeputyListView(Activity activity, ArrayList<Map<String, Object>> deputyInfoList) {
        TextView itemDeputy = activity.findViewById(R.id.textview_deputy);
        ListView listView = activity.findViewById(R.id.listview_deputy);
        Boolean isTitleExist = false;
        setContactDetailCallAdapter(activity, deputyInfoList, itemDeputy, listView, isTitleExist);
    }

    // local function of set ListView adapter
    private void setContactDetailCallAdapter(Activity activity, ArrayList<Map<String, Object>> infoLists, TextView textView, ListView listView, Boolean showTitle) {
        // Only the caption is hidden; the ListView still receives an adapter and sizing with zero
        // rows, and nothing here makes the caption visible again.
        if (infoLists.size() == 0) {
            TextViewHelper.setTextViewInvisible(textView);
        }

        // set ListView Adapter
        listView.setAdapter(getContactDetailCallAdapter(activity, infoLists, showTitle));
        // The listener gets the same list and flag as the adapter, so a clicked position indexes
        // the same row data that is displayed.
        listView.setOnItemClickListener(new ContactDetailItemClickListener(activity, infoLists, showTitle));

        // Sizing follows setAdapter, since before that line the ListView still holds its previous
        // adapter.
        ListViewHelper.setListViewSize(listView);
    }

    private void setContactDetailOneRowAdapter(Activity activity, ArrayList<Map<String, Object>> infoLists, TextView textView, ListView listView) {
        if (infoLists.size() == 0) {
            TextViewHelper.setTextViewInvisible(textView);
        }
        // set ListView Adapter
        listView.setAdapter(getAdapterContactDetail(activity, infoLists));
        ListViewHelper.setListViewSize(listView);
    }

    private BaseContactDetailCallAdapter getContactDetailCallAdapter(Activity activity, ArrayList<Map<String, Object>> infoLists, Boolean showTitle) {
        BaseContactDetailCallAdapter baseContactDetailCallAdapter;
        // from and to are paired by position: title to listitem_title, subtitle to
        // listitem_subTitle, call icon to listitem_call; reordering one array without the other
        // binds values to the wrong views.
        String[] from = new String[]{
                AdapterConstant.getAdapterContactDetailTitle(),
                AdapterConstant.getAdapterContactDetailSubTitle(),
                AdapterConstant.getAdapterContactDetailCallIcon()
        };
        int[] to = new int[]{
                R.id.listitem_title,
                R.id.listitem_subTitle,
                R.id.listitem_call
        };

        // Both adapter classes share one layout and one binding, so showTitle only chooses which
        // subclass renders the rows.
        if (showTitle) {
            baseContactDetailCallAdapter = new ContactDetailTitleCallAdapter(activity, infoLists, R.layout.adapter_contact_detail_call_layout, from, to);
        } else {
            baseContactDetailCallAdapter = new ContactDetailSubtitleCallAdapter(activity, infoLists, R.layout.adapter_contact_detail_call_layout, from, to);
        }
        return baseContactDetailCallAdapter;
    }

    private SimpleAdapter getAdapterContactDetail(Activity activity, ArrayList<Map<String, Object>> infoLists) {
        String[] from = new String[]{
                AdapterConstant.getAdapterContactDetailTitle(),
        };
        int[] to = new int[]{
                R.id.listitem_title,
        };

        // Rows bind the title key to listitem_title inside adapter_contact_detail_layout; any
        // other map entries are not shown.
        SimpleAdapter simpleAdapterContactDetail = new SimpleAdapter(activity, infoLists, R.layout.adapter_contact_detail_layout, from, to);

        return simpleAdapterContactDetail;
    }
}
