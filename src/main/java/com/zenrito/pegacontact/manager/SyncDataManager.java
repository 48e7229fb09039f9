/*
 * Coordinates the sync flows: the whole group hierarchy, membership of stored Exchange groups, one
 * contact by work ID, and adding a contact by login ID. Each flow shows the shared
 * ProgressDialogHandler dialog, runs its HTTP request on a new thread, and posts the database and
 * view work to the UI thread with runOnUiThread. syncExchangGroup chains into addContactByLoginID:
 * every group member whose login ID is not yet stored is added through a separate request. Worker
 * exceptions end as a toast of their message.
 */
package com.zenrito.pegacontact.manager;

import android.app.Activity;
import android.widget.Toast;

import com.zenrito.pegacontact.R;
import com.zenrito.pegacontact.constant.AdapterConstant;
import com.zenrito.pegacontact.handler.AlertDialogHandler;
import com.zenrito.pegacontact.handler.ConfirmDialogHandler;
import com.zenrito.pegacontact.handler.ProgressDialogHandler;
import com.zenrito.pegacontact.model.SearchExchangeGroupMember;
import com.zenrito.pegacontact.model.UserProfile;

import java.util.ArrayList;
import java.util.Map;

public class SyncDataManager {
	private Activity activity = null;

	/**
	 * Obtains the progress dialog handler for this activity at construction; later uses go through
	 * getProgressDialogHandler again.
	 */
	public SyncDataManager(Activity activity) {
		this.activity = activity;
		initialProgressDialog();		
	}

	private void initialProgressDialog() {
		getProgressDialogHandler();
	}
	protected ProgressDialogHandler getProgressDialogHandler() {
		return ProgressDialogHandler.getInstance(activity);	
	}
	/**
	 * Uses the stored credential's account as the login ID whose group hierarchy is synced.
	 */
	public void syncHierarchyGroup(Boolean isOnBackPressedAfterSuccess) {
		CredentialSharedPreferencesManager sharedPreferencesManager = new CredentialSharedPreferencesManager(
				activity);
		syncAll(isOnBackPressedAfterSuccess,
				sharedPreferencesManager.getCredential().getAccount());
	}

	/**
	 * Starts one thread per stored Exchange group. Each thread cancels the loading dialog in its
	 * finally block, so the dialog closes when the first thread ends, possibly before its posted
	 * inserts run. With no groups no thread starts, so nothing here cancels the dialog.
	 */
	public void syncExchangGroup() {
		final ExchangeGroupDetailManager exchangeGroupDetailManager = new ExchangeGroupDetailManager(activity);
		final SearchExchangeGroupMemberManager searchExchangeGroupMember = new SearchExchangeGroupMemberManager();
		final CheckServiceManager checkServiceManager = new CheckServiceManager(activity);
		final AlertDialogHandler alertDialogHandler = new AlertDialogHandler(activity);		
		if (!checkServiceManager.isConnectedNetwork()) {
			alertDialogHandler.showNetworkUnavailableAlertDialog();
		}else{								
			ExchangeGroupManager exchangeGroupManager = new ExchangeGroupManager(activity);
			final ArrayList<Map<String, Object>> exchangeGroupList = exchangeGroupManager.getGroupList();
			getProgressDialogHandler().showDialogOnUiThread(activity, "Sync Exchange Group...");
			for (Map<String, Object> exchangeGroup : exchangeGroupList) {
				final Integer groupId = (Integer) exchangeGroup.get(AdapterConstant.getAdapterGroupID());
				final String groupName = (String) exchangeGroup.get(AdapterConstant.getAdapterGroupName());
				// Old members are deleted on the calling thread before the fetch, so a failed
				// fetch leaves the group empty.
				exchangeGroupDetailManager.deleteGroupAllMember(groupId);
				Thread syncThread = new Thread() {
					@Override
					public void run() {
						try {
							final String groupXmlString = searchExchangeGroupMember.getExchangeGroupMemberXmlString(activity,
									groupName);
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									final ArrayList<SearchExchangeGroupMember> searchExchangeGroupMemberList = searchExchangeGroupMember.getSearchMemberListByXml(groupXmlString);
									exchangeGroupDetailManager.insert(groupId, searchExchangeGroupMemberList);
									insertExchangeGroupMemberToUserProfile(searchExchangeGroupMemberList);
								};
							});
						}catch (Exception e) {
			                showToast(activity, e.getMessage());							
						}finally{
							getProgressDialogHandler().cancelLoadingDialog();
						}
					};
				};
				syncThread.start();
			}	
		}
	}
	/**
	 * Login IDs are lowercased before contains(), which compares exactly, so a stored ID matches
	 * only in lowercase: member JDoe becomes jdoe and is skipped if jdoe is stored. The stored
	 * list is read once, so a missing login ID listed twice is requested twice.
	 */
	private void insertExchangeGroupMemberToUserProfile(ArrayList<SearchExchangeGroupMember> searchExchangeGroupMemberList){
		ArrayList<String> newLoginIDList = new ArrayList<String>();
		UserProfileManager userProfileManager = new UserProfileManager(activity);
		ArrayList<String> exsistLoginIDList = userProfileManager.getLoginIdList();
		for(SearchExchangeGroupMember searchExchangeGroupMember : searchExchangeGroupMemberList){
			newLoginIDList.add(searchExchangeGroupMember.getLoginId().toLowerCase());
		}
		for (int i = 0;i < newLoginIDList.size();i++) {
			if(!exsistLoginIDList.contains(newLoginIDList.get(i))){
				addContactByLoginID(newLoginIDList.get(i));
			}			
        }
	}
	/**
	 * Authorization is checked on the worker thread; when it fails, the dialog is cancelled, the
	 * credential-settings prompt is shown and nothing is fetched. On success the hierarchy XML is
	 * fetched here and handed to the UI thread for parsing, and this method does not cancel the
	 * dialog on that path.
	 */
	public void syncAll(final Boolean isOnBackPressedAfterSuccess,final String loginID) {
		final ConfirmDialogHandler confirmDialogHandler = new ConfirmDialogHandler(activity);
		final CheckServiceManager checkServiceManager = new CheckServiceManager(activity);
		final AlertDialogHandler alertDialogHandler = new AlertDialogHandler(activity);
		final GroupHierarchyXmlParsingManager groupHierarchyXmlParsingManager = new GroupHierarchyXmlParsingManager(activity);
		if (!checkServiceManager.isConnectedNetwork()) {
			alertDialogHandler.showNetworkUnavailableAlertDialog();
		} else {
			getProgressDialogHandler().showLoadingDialog();
			Thread syncAllThread = new Thread() {
				@Override
				public void run() {
					try {	
						if (!checkServiceManager.isAuthorized()) {
							getProgressDialogHandler().cancelLoadingDialog();
							confirmDialogHandler.showGoToCredentialSettingConfirmDialog();
						} else {
							getProgressDialogHandler().showDialogOnUiThread(activity, "Get Group Hierarchy...");
							final String groupXmlString = groupHierarchyXmlParsingManager.getGroupHierarchyXmlString(activity,
									loginID);
							getProgressDialogHandler().showDialogOnUiThread(activity, "Parsing Group Hierarchy...");
							setGroupToGroupListByXml(groupXmlString,isOnBackPressedAfterSuccess);
						}
					}catch (Exception e) {
		                showToast(activity, e.getMessage());						
		                getProgressDialogHandler().cancelLoadingDialog();
					}
				};
			};
			syncAllThread.start();
		}
	}
	/**
	 * Posts to the UI thread so worker threads can call it.
	 */
	public void showToast(final Activity activity,final String message) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
			}
		});
	}
	/**
	 * Unlike syncAll, this shows the dialog through showDialogOnUiThread with the sync-contact
	 * message. The dialog is cancelled by setUserProfile on success, or here on the unauthorized
	 * and failure paths.
	 */
	public void syncByWorkID(final String workID) {
		final SearchExchangeContactDetailManager searchExchangeContactDetailManager = new SearchExchangeContactDetailManager();
		final ConfirmDialogHandler confirmDialogHandler = new ConfirmDialogHandler(activity);
		final CheckServiceManager checkServiceManager = new CheckServiceManager(activity);
		final AlertDialogHandler alertDialogHandler = new AlertDialogHandler(activity);		
		if (!checkServiceManager.isConnectedNetwork()) {
			alertDialogHandler.showNetworkUnavailableAlertDialog();
		} else {
			getProgressDialogHandler().showDialogOnUiThread(activity, activity.getString(R.string.alert_dialog_sync_contact));
			Thread syncThread = new Thread() {
				@Override
				public void run() {
					try {
						if (!checkServiceManager.isAuthorized()) {
							confirmDialogHandler.showGoToCredentialSettingConfirmDialog();
							getProgressDialogHandler().cancelLoadingDialog();
						} else {
							final String json = searchExchangeContactDetailManager.getJSONStringByWorkID(activity, workID);
							setUserProfile(workID,json);				
						}						
					} catch (Exception e) {						
		                showToast(activity, e.getMessage());
		                getProgressDialogHandler().cancelLoadingDialog();
					}
				};
			};
			syncThread.start();			
		}
	}
	/**
	 * A null work ID from the parser hides the contact instead of deleting it, removes it from
	 * custom groups only, and leaves the screen with onBackPressed. Otherwise the stored row is
	 * updated and the detail view is refilled from the fresh profile.
	 */
	private void setUserProfile(final String syncWorkID,final String json){
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				getProgressDialogHandler().cancelLoadingDialog();
				UserProfileManager userProfileManager = new UserProfileManager(activity);
				SearchExchangeContactDetailManager searchExchangeContactDetailManager = new SearchExchangeContactDetailManager();
				UserProfile searchExchangeContactDetail = searchExchangeContactDetailManager.getSearchContactDetail(json);
				if(searchExchangeContactDetail.getWorkId()==null){
					userProfileManager.setContactInvisible(syncWorkID);
					GroupCustomizeDetailManager groupCustomizeDetailManager = new GroupCustomizeDetailManager(activity);
					groupCustomizeDetailManager.deleteMemberFromAllGroup(syncWorkID);
					Toast.makeText(activity, "This contact is not exist.", Toast.LENGTH_SHORT).show();
					activity.onBackPressed();
				}else{
					userProfileManager.updateContact(searchExchangeContactDetail);
					ContactDetailManager contactDetailManager = new ContactDetailManager();				
					contactDetailManager.setContactDetail(activity,contactDetailManager.transUserProfileToContactDetail(searchExchangeContactDetail));
					Toast.makeText(activity, "Sync contact successful.", Toast.LENGTH_SHORT).show();
				}				
			};
		});		
	}
	/**
	 * Parsing and storing the hierarchy runs on the UI thread through a fresh
	 * GroupHierarchyXmlParsingManager, which also receives the back-press flag.
	 */
	private void setGroupToGroupListByXml(final String xml,final Boolean isOnBackPressedAfterSuccess){
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GroupHierarchyXmlParsingManager groupHierarchyXmlParsingManager = new GroupHierarchyXmlParsingManager(activity);
				groupHierarchyXmlParsingManager.setGroupToGroupListByXml(xml,isOnBackPressedAfterSuccess);				
			};
		});		
	}
	/**
	 * Called once per missing member by insertExchangeGroupMemberToUserProfile, so each call shows
	 * and cancels the shared loading dialog on its own. A reply without a work ID removes the
	 * login ID through deleteContact instead of inserting. The finally block can cancel the dialog
	 * before the posted insert runs.
	 */
	public void addContactByLoginID(final String loginID){
		final SearchExchangeContactDetailManager searchExchangeContactDetailManager = new SearchExchangeContactDetailManager();
		getProgressDialogHandler().showLoadingDialog();
		Thread syncThread = new Thread() {
			@Override
			public void run() {
				try {
					final String json = searchExchangeContactDetailManager.getJSONStringByLoginID(activity, loginID);
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							UserProfile searchExchangeContactDetail = searchExchangeContactDetailManager.getSearchContactDetail(json);
							if(searchExchangeContactDetail.getWorkId()!=null){
								UserProfileManager userProfileManager = new UserProfileManager(activity);
								userProfileManager.insert(searchExchangeContactDetail);
							}else{
								GroupHierarchyXmlParsingManager groupHierarchyXmlParsingManager = new GroupHierarchyXmlParsingManager(activity);
								groupHierarchyXmlParsingManager.deleteContact(loginID);
							}
						}
					});
				} catch (Exception e) {
	                showToast(activity, e.getMessage());
				} finally {
					getProgressDialogHandler().cancelLoadingDialog();
				}
			}
		};
		syncThread.start();			
	}
}
