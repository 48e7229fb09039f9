/*
 * Manages the user-to-group table and turns its rows into adapter maps. insert replaces the whole
 * table with the given list. getUserByDepartmentName reads the rows for one department and
 * resolves each login id to a work id through UserProfileManager. getTestData supplies a fixed
 * sample list in the same shape that insert accepts.
 */
package com.zenrito.pegacontact.manager;

import android.app.Activity;

import com.zenrito.pegacontact.constant.AdapterConstant;
import com.zenrito.pegacontact.dao.UserToGroupDao;
import com.zenrito.pegacontact.model.UserToGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UserToGroupManager 
{
	/**
	 * Read only by insert; getUserByDepartmentName takes its own Activity argument instead of this
	 * field.
	 */
	private Activity activity;

	public UserToGroupManager(Activity activity)
	{
		this.activity = activity;
	}
	
	public void insert(ArrayList<UserToGroup> userToGroupList)
	{
		UserToGroupDao usertToGroupDao = new UserToGroupDao(activity);
		
		//寫入資料前 先清除舊的資料
		usertToGroupDao.deleteAll();
		
		// Because deleteAll runs first, the table afterwards holds exactly the rows of
		// userToGroupList, inserted one by one in list order; an empty list just clears it.
		for (UserToGroup userToGroup : userToGroupList)
		{
			usertToGroupDao.insert(userToGroup);
		}
	}
	
	/**
	 * Each result map has three entries: the work id looked up from the login id, the login id
	 * itself and the display name. Unlike the maps built by UserProfileManager, it carries a login
	 * id and no department name.
	 */
	public ArrayList<Map<String, Object>> getUserByDepartmentName(Activity activity, String departmentName)
	{
		UserToGroupDao userToGroupDao = new UserToGroupDao(activity);
		ArrayList<UserToGroup> userToGroupList = userToGroupDao.getUserToGroupListByDepartmentName(departmentName);
		
		ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		
		// One manager serves the whole loop, but each getWorkIDByLoginID call still opens its own
		// DAO and runs one lookup per row, so ten rows cost ten lookups.
		UserProfileManager userProfileManager = new UserProfileManager(activity);
		
		for (UserToGroup userToGroup : userToGroupList)
		{
			Map<String, Object> map = new HashMap<String, Object>();
			map.put(AdapterConstant.getAdapterContactWorkID(), userProfileManager.getWorkIDByLoginID(userToGroup.getLoginId()));
			map.put(AdapterConstant.getAdapterContactLoginID(), userToGroup.getLoginId());
			map.put(AdapterConstant.getAdapterContactDisplayName(), userToGroup.getDisplayName());
			list.add(map);
		}
		
		return list;
	}
	
	/**
	 * Returns twelve hard-coded entries, each with a group name, login id and display name; a new
	 * UserToGroup is created for every entry, so no two list elements share an instance.
	 */
	public ArrayList<UserToGroup> getTestData()
	{
		//test
		ArrayList<UserToGroup> userToGroupList = new ArrayList<UserToGroup>();
		
		UserToGroup userToGroup = new UserToGroup();
		userToGroup.setGroupName("$MIS-\ufffd}\ufffdo\ufffdG\ufffdB");
		userToGroup.setLoginId("Adam_Lee");
		userToGroup.setDisplayName("Adam Lee(\ufffd{\ufffd\u04f1j_Example)");
		userToGroupList.add(userToGroup);
		
		userToGroup = new UserToGroup();
		// Group names grow by hyphen-joined suffixes, so several entries sit in nested groups that
		// share the leading $MIS prefix, and many entries repeat the same group name.
		userToGroup.setGroupName("$MIS-\ufffd}\ufffdo\ufffdG\ufffdB-\ufffd}\ufffdo\ufffdT\ufffd\ufffd(BPM)");
		userToGroup.setLoginId("Brian_Ho");
		userToGroup.setDisplayName("Brian Ho(\ufffd\ufffd\ufffdR\ufffd\ufffd_Example)");
		userToGroupList.add(userToGroup);
		userToGroup = new UserToGroup();
		userToGroup.setGroupName("$MIS-\ufffd}\ufffdo\ufffdG\ufffdB-\ufffd}\ufffdo\ufffdT\ufffd\ufffd(BPM)");
		userToGroup.setLoginId("cara_wu");
		userToGroup.setDisplayName("Cara Wu(\ufffd\ufffd\ufffda\ufffdp_Example)");
		userToGroupList.add(userToGroup);
		userToGroup = new UserToGroup();
		userToGroup.setGroupName("$MIS-\ufffd}\ufffdo\ufffdG\ufffdB-\ufffd}\ufffdo\ufffdT\ufffd\ufffd(BPM)");
		userToGroup.setLoginId("Dan-a_Lu");
		userToGroup.setDisplayName("Dan-a Lu(\ufffdL\ufffdw\ufffd\ufffd_Example)");
		userToGroupList.add(userToGroup);
		userToGroup = new UserToGroup();
		userToGroup.setGroupName("$MIS-\ufffd}\ufffdo\ufffdG\ufffdB-\ufffd}\ufffdo\ufffdT\ufffd\ufffd(BPM)-\ufffd}\ufffdo\ufffdG\ufffd\ufffd");
		userToGroup.setLoginId("Emma_Su");
		userToGroup.setDisplayName("Emma Su(\ufffd\ufffd\ufffda\ufffdD_Example)");
		userToGroupList.add(userToGroup);
		userToGroup = new UserToGroup();
		userToGroup.setGroupName("$MIS-\ufffd}\ufffdo\ufffdG\ufffdB-\ufffd}\ufffdo\ufffdT\ufffd\ufffd(BPM)-\ufffd}\ufffdo\ufffdG\ufffd\ufffd");
		userToGroup.setLoginId("Fiona_Ma");
		userToGroup.setDisplayName("Fiona Ma(\ufffd\ufffd\ufffd\ufffd_Example)");
		userToGroupList.add(userToGroup);
		userToGroup = new UserToGroup();
		userToGroup.setGroupName("$MIS-\ufffd}\ufffdo\ufffdG\ufffdB-\ufffd}\ufffdo\ufffdT\ufffd\ufffd(BPM)-\ufffd}\ufffdo\ufffdG\ufffd\ufffd");
		userToGroup.setLoginId("Gary_Tang");
		userToGroup.setDisplayName("Gary Tang(\ufffd\ufffd\ufffd\u04fe\ufffd_Example)");
		userToGroupList.add(userToGroup);
		userToGroup = new UserToGroup();
		userToGroup.setGroupName("$MIS-\ufffd}\ufffdo\ufffdG\ufffdB-\ufffd}\ufffdo\ufffdT\ufffd\ufffd(BPM)-\ufffd}\ufffdo\ufffdG\ufffd\ufffd");
		userToGroup.setLoginId("HarryKL_Xu");
		userToGroup.setDisplayName("HarryKL Xu(\ufffdJ\ufffd\ufffd\ufffd\ufffd_Example)");
		userToGroupList.add(userToGroup);
		userToGroup = new UserToGroup();
		userToGroup.setGroupName("$MIS-\ufffd}\ufffdo\ufffdG\ufffdB-\ufffd}\ufffdo\ufffdT\ufffd\ufffd(BPM)-\ufffd}\ufffdo\ufffdG\ufffd\ufffd");
		userToGroup.setLoginId("Ian_Fang");
		userToGroup.setDisplayName("Ian Fang(\ufffd\ufffd\ufffdy\ufffdp_Example)");
		userToGroupList.add(userToGroup);
		userToGroup = new UserToGroup();
		userToGroup.setGroupName("$MIS-\ufffd}\ufffdo\ufffdG\ufffdB-\ufffd}\ufffdo\ufffdT\ufffd\ufffd(BPM)-\ufffd}\ufffdo\ufffdG\ufffd\ufffd");
		userToGroup.setLoginId("Jack_Yu");
		userToGroup.setDisplayName("Jack Yu(\ufffd\u0165\u00e7\ufffd_Example)");
		userToGroupList.add(userToGroup);
		userToGroup = new UserToGroup();
		userToGroup.setGroupName("$MIS-\ufffd}\ufffdo\ufffdG\ufffdB-\ufffd}\ufffdo\ufffdT\ufffd\ufffd(BPM)-\ufffd}\ufffdo\ufffdG\ufffd\ufffd");
		userToGroup.setLoginId("Kyle_Song");
		userToGroup.setDisplayName("Kyle Song(\ufffd\ufffd\ufffdE\ufffd\ufffd_Example)");
		userToGroupList.add(userToGroup);
		
		userToGroup = new UserToGroup();
		// The last entry belongs to the bare $MIS group, the shortest group name in the set.
		userToGroup.setGroupName("$MIS");
		userToGroup.setLoginId("Lily_Zhou");
		userToGroup.setDisplayName("Lily Zhou(\ufffd\u00a9y\ufffdR_Example)");
		userToGroupList.add(userToGroup);
		
		return userToGroupList;
	}
}
