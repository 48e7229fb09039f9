/*
 * Fills the More screen's list with six setting rows, each a map of icon resource, title and
 * subtitle bound into adapter_icon_simple_layout. Subtitles are read from preference managers and
 * the app version when the list is built. They therefore show values only as of the last
 * setMoreListView or getMoreListViewAdapter call. goToCredentialSettingActivity opens the
 * credential screen with a slide animation.
 */
package com.zenrito.pegacontact.manager;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.zenrito.pegacontact.R;
import com.zenrito.pegacontact.activity.CredentialSettingActivity;
import com.zenrito.pegacontact.constant.AdapterConstant;
import com.zenrito.pegacontact.listener.MoreItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MoreManager {
	
	private Activity activity;
	
	public MoreManager(Activity activity){
		this.activity = activity;
	}

	/**
	 * Starts the activity first and then asks SlideLeftRightManager for the slide-in animation of
	 * that transition.
	 */
	public void goToCredentialSettingActivity(){
		Intent intent = new Intent();
		intent.setClass(activity, CredentialSettingActivity.class);
		activity.startActivity(intent);
		new SlideLeftRightManager().setSlideInAnimation(activity);
	}
	
	public void setMoreListView(){
		
		ListView listView = (ListView)activity.findViewById(R.id.listview_more);
		
		// 設定點選行為
		MoreItemClickListener moreItemClickListener = new MoreItemClickListener(activity);
		// The listener is built from the activity alone and is given no copy of the rows built
		// below.
		listView.setOnItemClickListener(moreItemClickListener);
		
		SimpleAdapter adapter = getMoreListViewAdapter();
		listView.setAdapter(adapter);
	}
	
	/**
	 * Rebuilds every row map on each call, so the subtitles reflect the values stored at that
	 * moment.
	 */
	public SimpleAdapter getMoreListViewAdapter(){
		
		ArrayList<Map<String, Object>> list = getMoreFunctionArrayList();
		
		return this.getAdapterIconSimpleByArrayList(list);	
	}
	
	private SimpleAdapter getAdapterIconSimpleByArrayList(ArrayList<Map<String, Object>> arrayList){
		
		// The three keys bind in order to the icon, title and subtitle views. An Integer under the
		// icon key is used as a drawable resource id.
		SimpleAdapter adapter = new SimpleAdapter(activity, 
				arrayList, 
				R.layout.adapter_icon_simple_layout, 
				new String[]{AdapterConstant.getAdapterSimpleIconName(), AdapterConstant.getAdapterSimpleColumnName(), AdapterConstant.getAdapterContactDetailSubTitle()}, 
				new int[]{R.id.listitem_icon, R.id.listitem_title,  R.id.listitem_subTitle});
		
		return adapter;
	}
	
	


	private ArrayList<Map<String, Object>> getMoreFunctionArrayList(){
		
		// Row order here is the on-screen order, from position 0 (credential setting) to position
		// 5 (upgrade).
		ArrayList<Map<String, Object>> list = new ArrayList<Map<String,Object>>();

		list.add(getCredentialSettingsMap());
		
		list.add(getSyncAllContactDataMap());
		
		list.add(getCallerDataMap());
		
		list.add(getCallFromMap());
		
		list.add(getAboutPEGAContactMap());
		
		list.add(getUpgradeAppVersionMap());
		
		return list;
	}
	
	private Map<String, Object> getCredentialSettingsMap(){
		
		Map<String, Object> map = new HashMap<String, Object>();
		map.put(AdapterConstant.getAdapterSimpleIconName(), R.drawable.ic_action_accounts_dark);
		map.put(AdapterConstant.getAdapterSimpleColumnName(), "Credential Setting");
		// The row keeps the account value read at build time until the list is rebuilt.
		String accountWithDomain = new CredentialSharedPreferencesManager(activity).getAccountWithDomain();
		
		map.put(AdapterConstant.getAdapterContactDetailSubTitle(), accountWithDomain);
		
		return map;
	}
	
	
	private Map<String, Object> getSyncAllContactDataMap(){
		
		Map<String, Object> map = new HashMap<String, Object>();
		map.put(AdapterConstant.getAdapterSimpleIconName(), R.drawable.ic_action_refresh_dark);
		map.put(AdapterConstant.getAdapterSimpleColumnName(), "Update Colleagues Info");
		
		String updateDate = "Last update date：";
		// If getLastSyncDate returns null, string concatenation appends the text "null".
		updateDate += new AppSettingSharedPreferencesManager(activity).getCredential().getLastSyncDate();
		map.put(AdapterConstant.getAdapterContactDetailSubTitle(), updateDate);
		
		return map;
	}
	
	private Map<String, Object> getCallerDataMap(){
		
		Map<String, Object> map = new HashMap<String, Object>();
		map.put(AdapterConstant.getAdapterSimpleIconName(), R.drawable.ic_action_refresh_dark);
		map.put(AdapterConstant.getAdapterSimpleColumnName(), "Update Caller Data");
		
		String updateDate = "Last update date：";
		AppSettingSharedPreferencesManager manager = new AppSettingSharedPreferencesManager(activity);
		// Without caller data the date is replaced by a fixed placeholder, and getCredential() is
		// consulted only when isHaveCallerData() is true.
		updateDate += manager.isHaveCallerData() ? manager.getCredential().getLastSyncCallerDate() : "????/??/?? ??:??";
		
		map.put(AdapterConstant.getAdapterContactDetailSubTitle(), updateDate);
		
		return map;
	}
	
	private Map<String, Object> getCallFromMap(){
		Map<String, Object> map = new HashMap<String, Object>();
		map.put(AdapterConstant.getAdapterSimpleIconName(), R.drawable.ic_action_place);
		map.put(AdapterConstant.getAdapterSimpleColumnName(), "Call From Location");
		
		String locationName = new AppSettingSharedPreferencesManager(activity).getLocationName();
		map.put(AdapterConstant.getAdapterContactDetailSubTitle(), locationName);
		
		return map;
	}
		
	
	private Map<String, Object> getAboutPEGAContactMap(){
		
		Map<String, Object> map = new HashMap<String, Object>();
		map.put(AdapterConstant.getAdapterSimpleIconName(), R.drawable.ic_action_about_dark);
		map.put(AdapterConstant.getAdapterSimpleColumnName(), "About PEGAContact");
		String version = "Version：";
		// The version text comes from AppVersionControlManager at build time.
		version += new AppVersionControlManager(activity).getAppVersionName();
		map.put(AdapterConstant.getAdapterContactDetailSubTitle(), version);
		
		return map;
	}
	
	private Map<String, Object> getSimulateMap(){
		
		Map<String, Object> map = new HashMap<String, Object>();
		map.put(AdapterConstant.getAdapterSimpleIconName(), R.drawable.ic_action_person_dark);
		map.put(AdapterConstant.getAdapterSimpleColumnName(), "Simulate");
		String subTitle = "";
		
		map.put(AdapterConstant.getAdapterContactDetailSubTitle(), subTitle);
		
		return map;
	}
	
	/**
	 * Uses only fixed text, so this row needs no stored values. It is the last row in the list.
	 */
	public Map<String, Object> getUpgradeAppVersionMap(){
		
		Map<String, Object> versionMap = new HashMap<String, Object>();
		versionMap.put(AdapterConstant.getAdapterSimpleIconName(), R.drawable.ic_action_refresh_dark);
		versionMap.put(AdapterConstant.getAdapterSimpleColumnName(), "Upgrade PEGAContact");
		versionMap.put(AdapterConstant.getAdapterContactDetailSubTitle(), "Upgrade to the latest version");
		
		return versionMap;
	}
}
