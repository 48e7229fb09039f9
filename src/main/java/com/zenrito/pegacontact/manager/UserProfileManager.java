/*
 * Wraps contact profile storage for screens and services. Each public method builds a fresh
 * UserProfileDao and either forwards to it or reshapes its profile lists into login id lists, work
 * id lists, display name arrays or adapter maps. Profiles are keyed by work id, which drives the
 * upsert, the filtering against already chosen users, and the favorite and visibility changes.
 * Hiding a contact first strips it from every custom group through GroupCustomizeDetailManager and
 * only then updates the profile itself.
 */
package com.zenrito.pegacontact.manager;

import android.app.Activity;
import android.content.Context;

import com.zenrito.pegacontact.constant.AdapterConstant;
import com.zenrito.pegacontact.dao.UserProfileDao;
import com.zenrito.pegacontact.model.UserProfile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UserProfileManager 
{
	/**
	 * Each constructor sets only one of activity and context, so the other field stays null.
	 */
	private Activity activity;
	private Context context;
	
	public UserProfileManager(Activity activity)
	{
		this.activity = activity;
	}
	
	public UserProfileManager(Context context)
	{
		this.context = context;
	}
	
	public ArrayList<String> getLoginIdList()
	{
		ArrayList<UserProfile> profileList = getContactUserProfileList();
		return getLoginIdListByUserProfileList(profileList);
	}
	
	private ArrayList<String> getLoginIdListByUserProfileList(ArrayList<UserProfile> profileList)
	{
		ArrayList<String> loginIdList = new ArrayList<String>();
		
		for (UserProfile profile : profileList)
		{
			// Login ids are lowercased, so callers comparing against this list must lowercase
			// their own ids too; a profile with a null login id throws here.
			String loginId = profile.getLoginId().toLowerCase();
			loginIdList.add(loginId);
		}
		
		return loginIdList;
	}
	
	public String[] getDisplayNameList()
	{
		ArrayList<UserProfile> profileList = getContactUserProfileList();
		// The array is sized from the same list it is filled from, so each index matches the
		// position in the getContactUserProfileList order.
		String[] displayNameList = new String[profileList.size()];
		
		for (int i = 0; i < profileList.size(); i++)
		{
			UserProfile profile = profileList.get(i);
			displayNameList[i] = profile.getDisplayName();
		}
		
		return displayNameList;
	}
	
	public ArrayList<String> getWorkIDList()
	{
		ArrayList<UserProfile> profileList = getContactUserProfileList();
		return getWorkIDListByUserProfileList(profileList);
	}
	
	public ArrayList<String> getWorkIDList(String keyword)
	{
		ArrayList<UserProfile> profileList = getContactUserProfileList(keyword);
		return getWorkIDListByUserProfileList(profileList);
	}
	
	private ArrayList<String> getWorkIDListByUserProfileList(ArrayList<UserProfile> profileList)
	{
		ArrayList<String> workIDList = new ArrayList<String>();
		
		for (UserProfile profile : profileList)
		{
			workIDList.add(profile.getWorkId());
		}
		
		return workIDList;
	}
	
	public void insert(ArrayList<UserProfile> userProfileList)
	{
		for (UserProfile userProfile : userProfileList)
		{
			insert(userProfile);
		}
	}
	
	/**
	 * Upserts by work id: isExist opens its own DAO for the check, then an existing row is
	 * overwritten through updateContact and a new one is inserted, so a second insert with the
	 * same work id updates rather than inserts.
	 */
	public void insert(UserProfile userProfile)
	{
		UserProfileDao userProfileDao = getDao();
		
		//先判斷 是否存在 DB
		if (isExist(userProfile.getWorkId()))
		{
			userProfileDao.updateContact(userProfile);
		}
		else
		{
			userProfileDao.insert(userProfile);
		}
	}
	
	/**
	 * Unlike getWorkIDList(String), the keyword goes straight to getByKeyword with no null or
	 * empty fallback. Example: if the keyword matches W1, W2 and W3 and chooseWorkIDList holds W2,
	 * the result is [W1, W3]; chooseWorkIDList must not be null.
	 */
	public ArrayList<String> getWorkIDListWithoutChooseUser(String keyword, ArrayList<String> chooseWorkIDList)
	{	
		ArrayList<UserProfile> profileList = getDao().getByKeyword(keyword);
		ArrayList<String> finalWorkIDList = new ArrayList<String>();
		
		for (UserProfile profile : profileList)
		{
			if (!chooseWorkIDList.contains(profile.getWorkId()))
			{
				finalWorkIDList.add(profile.getWorkId());
			}
		}
		
		return finalWorkIDList;
	}
	
	public ArrayList<Map<String, Object>> getUserWithoutChooseUser(String keyword, ArrayList<String> chooseWorkIDList)
	{	
		ArrayList<UserProfile> profileList = getDao().getByKeyword(keyword);
		ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		
		for (UserProfile profile : profileList)
		{
			if (!chooseWorkIDList.contains(profile.getWorkId()))
			{
				Map<String, Object> map = transUserProfileToMap(profile);
				list.add(map);
			}
		}
		
		return list;
	}
	
	/**
	 * Builds the three-entry row map used by list adapters, keyed by the AdapterConstant names for
	 * work id, display name and department name.
	 */
	private Map<String, Object> transUserProfileToMap(UserProfile profile)
	{
		Map<String, Object> map = new HashMap<String, Object>();
		map.put(AdapterConstant.getAdapterContactWorkID(), profile.getWorkId());
		map.put(AdapterConstant.getAdapterContactDisplayName(), profile.getDisplayName());
		map.put(AdapterConstant.getAdapterContactDepartmentName(), profile.getDepartmentName());
		return map;
	}
	
	public String getWorkIDByLoginID(String loginId)
	{
		return getDao().getWorkIDByLoginID(loginId);
	}
	
	public UserProfile getUserProfileByWorkID(String workID)
	{
		return getDao().getUserProfileByWorkID(workID);
	}
	
	public ArrayList<UserProfile> getFavoriteUserProfileList()
	{
		return getDao().getFavoriteUserProfileList();
	}
	
	public int getContactUserProfileCount()
	{
		return getDao().getContactUserProfileCount();
	}
	
	public ArrayList<UserProfile> getContactUserProfileList()
	{
		return getDao().getContactUserProfileList();
	}
	
	public ArrayList<UserProfile> getContactUserProfileList(String keyword)
	{
		// A null or empty keyword means no filter, so both cases fall back to the full contact
		// list instead of reaching the keyword query.
		if (keyword == null) {
			return getDao().getContactUserProfileList();
		} else if ("".equals(keyword)) {
			return getDao().getContactUserProfileList();
		} else {
			return getDao().getContactUserProfileList(keyword);
		}
	}
	
	public Boolean isExistByLoginID(String loginId)
	{
		return getDao().isExistByLoginID(loginId);
	}
	
	public Boolean isExist(String workID)
	{
		return getDao().isExist(workID);
	}
	
	public Boolean isNotFound(String workID)
	{
		return getDao().isNotFound(workID);
	}
	
	public Boolean isFound(String workID)
	{
		return getDao().isFound(workID);
	}
	
	public Boolean isFavorite(String workID)
	{
		return getDao().isFavorite(workID);
	}
	
	public void deleteByWokrID(String workID)
	{
		getDao().deleteByWokrID(workID);
	}
	
	public void deleteInvisibleContact()
	{
		getDao().deleteInvisibleContact();
	}
	
	public int setContactInvisible(String workID)
	{
		//一併將 此 Contact 移出所有群組
		GroupCustomizeDetailManager groupCustomizeDetailManager = new GroupCustomizeDetailManager(activity);
		groupCustomizeDetailManager.deleteMemberFromAllGroup(workID);
		
		return getDao().setContactInvisible(workID);
	}
	
	public int addToFavorite(String workID)
	{
		return getDao().setContactFavorite(workID);
	}
	
	public int deleteFromFavorite(String workID)
	{
		return getDao().setContactNotFavorite(workID);
	}
	
	public int updateContact(UserProfile profile)
	{
		return getDao().updateContact(profile);
	}
	
	private UserProfileDao getDao()
	{
		// A new DAO is built on every call, so no DAO state is shared between methods; the
		// activity is used when it is set.
		UserProfileDao userProfileDao = new UserProfileDao(activity != null ? activity : context);
		return userProfileDao;
	}
	
	public void deleteAll()
	{
		getDao().deleteAll();
	}
}
