/*
 * Fetches one contact's detail record over NTLM-authenticated HTTP, parses the JSON array reply
 * into a UserProfile and writes it to local storage. The add methods make the request on a new
 * thread, then post the parsing and storage writes to the UI thread with runOnUiThread.
 * getSearchContactDetail is the shared parser, and addContactByLoginID tests its getWorkId() for
 * null to tell a missing contact from a found one. Request failures end in showFailToast.
 */
package com.zenrito.pegacontact.manager;

import android.app.Activity;
import android.widget.Toast;

import com.zenrito.pegacontact.R;
import com.zenrito.pegacontact.handler.NTLMAuthenticationHandler;
import com.zenrito.pegacontact.model.UserProfile;
import com.zenrito.pegacontact.util.DataUtil;

import org.apache.http.HttpResponse;
import org.json.JSONArray;
import org.json.JSONObject;

public class SearchExchangeContactDetailManager extends BaseJsonParsingManager {
	/**
	 * Fetches one contact's detail JSON by work ID. Any failure while building the handler,
	 * sending the request or reading the body is thrown to the caller, whose catch reports it.
	 * A reply without a JSON array gives "", which addContactByWorkID reads as a signal to remove
	 * the contact locally.
	 */
	public String getJSONStringByWorkID(Activity activity, String workID) throws Exception {
		NTLMAuthenticationHandler handler = new NTLMAuthenticationHandler(activity);
		HttpResponse response = handler.getSearchContactDetailListHttpResponse(workID);
		return getJSONWithoutXml(DataUtil.convertStreamToString(response.getEntity().getContent(),"UTF-8"));
	}
	/**
	 * Same request keyed by login ID; failures are thrown to the caller as well.
	 */
	public String getJSONStringByLoginID(Activity activity, String loginID) throws Exception {
		NTLMAuthenticationHandler handler = new NTLMAuthenticationHandler(activity);
		HttpResponse response = handler.getSearchContactDetailListHttpResponseByLoginID(loginID);
		return getJSONWithoutXml(DataUtil.convertStreamToString(response.getEntity().getContent(),"UTF-8"));			
	}	
	/**
	 * Callers run on worker threads, so the toast is posted to the UI thread. It uses a long
	 * duration and the credential message whatever the actual cause of the failure.
	 */
	public void showFailToast(final Activity activity) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, activity.getString(R.string.credential_fail_message_check_credential), Toast.LENGTH_LONG).show();
			}
		});		
	}	
	/**
	 * Copies twelve keyed string fields from each array element into one profile, so with several
	 * elements later ones overwrite earlier ones: a two-item array yields the second item's
	 * values. Any exception, from a reply that does not parse or a null array, is swallowed. The
	 * profile then comes back with only the fields set before the failure; with no elements
	 * nothing is set.
	 */
	public UserProfile getSearchContactDetail(String jsonStringBySearchExchangeContactDetail) {
		UserProfile searchExchangeContactDetail = new UserProfile();
		JSONArray jArray = null;
		try {
			jArray = getJSONArray(jsonStringBySearchExchangeContactDetail);
			for (int i = 0; i < jArray.length(); i++) {
				JSONObject jsonItem = getJSONItem(jArray,i);
				searchExchangeContactDetail.setWorkId(getItemValue(jsonItem,WORK_ID));
				searchExchangeContactDetail.setLoginId(getItemValue(jsonItem,LOGIN_ID));				
				searchExchangeContactDetail.setDisplayName(getItemValue(jsonItem,DISPLAY_NAME)); 
				searchExchangeContactDetail.setDepartmentName(getItemValue(jsonItem,DEPARTMENT_NAME)); 
				searchExchangeContactDetail.setExtension(getItemValue(jsonItem,EXT));
				searchExchangeContactDetail.setMobilePhone(getItemValue(jsonItem,MOBILE));
				searchExchangeContactDetail.setEmail(getItemValue(jsonItem,EMAIL));
				searchExchangeContactDetail.setLocation(getItemValue(jsonItem,LOCATION));
				searchExchangeContactDetail.setDeputyName(getItemValue(jsonItem,DEPUTY_NAME));
				searchExchangeContactDetail.setDeputyExtension(getItemValue(jsonItem,DEPUTY_EXT));
				searchExchangeContactDetail.setManagerName(getItemValue(jsonItem,MANAGER_NAME));
				searchExchangeContactDetail.setManagerExtension(getItemValue(jsonItem,MANAGER_EXT));
			}
		} catch (Exception e) {
		}
		return searchExchangeContactDetail;
	}	
	/**
	 * The request runs on a new thread because it is network work; only the store updates are
	 * posted to the UI thread, once the reply has arrived.
	 */
	public void addContactByWorkID(final Activity activity,final String workID) {
		Thread syncThread = new Thread() {
			@Override
			public void run() {
				try {
					final String json = getJSONStringByWorkID(activity, workID);
					// Built on the worker thread but used only inside the posted Runnable.
					final UserProfileManager userProfileManager = new UserProfileManager(activity);
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if(json.isEmpty()){
								// Removes the profile first, then the work ID from both custom and
								// Exchange group membership, so no group keeps a member whose
								// profile is gone.
								userProfileManager.deleteByWokrID(workID);
								GroupCustomizeDetailManager groupCustomizeDetailManager = new GroupCustomizeDetailManager(activity);
								groupCustomizeDetailManager.deleteMemberFromAllGroup(workID);
								ExchangeGroupDetailManager exchangeGroupDetailManager = new ExchangeGroupDetailManager(activity);
								exchangeGroupDetailManager.deleteMemberFromAllGroup(workID);
							}else{
								UserProfile searchExchangeContactDetail = getSearchContactDetail(json);
								// isExist picks update or insert, so a repeat sync of the same
								// work ID goes to updateContact.
								if(userProfileManager.isExist(workID)){
									userProfileManager.updateContact(searchExchangeContactDetail);
								}else{
									userProfileManager.insert(searchExchangeContactDetail);
								}
							}
						};
					});
				} catch (Exception e) {
					// A failed request ends here, and the stored contact is left as it is.
					showFailToast(activity);
				}
			}
		};
		syncThread.start();			  
	}
	/**
	 * Unlike addContactByWorkID, this inserts without an isExist check. A reply without the contact
	 * inserts nothing.
	 */
	public void addContactByLoginID(final Activity activity,final String loginID) {
		Thread syncThread = new Thread() {
			@Override
			public void run() {
				try {
					final String json = getJSONStringByLoginID(activity, loginID);					
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							UserProfileManager userProfileManager = new UserProfileManager(activity);
							UserProfile searchExchangeContactDetail = getSearchContactDetail(json);
							// A null work ID means the parse found no element or failed before
							// setting it, so nothing is inserted.
							if (searchExchangeContactDetail.getWorkId() == null) {
								Toast.makeText(activity, "This contact doesn't have detail profile.", Toast.LENGTH_SHORT).show();
								return;
							}
							userProfileManager.insert(searchExchangeContactDetail);
							Toast.makeText(activity, "Add Contact.", Toast.LENGTH_SHORT).show();
						}
					});
				} catch (Exception e) {
					showFailToast(activity);
				}
			}
		};
		syncThread.start();			  
	}	
	/**
	 * Key names looked up in each JSON element; each must match the reply's field name exactly,
	 * e.g. the mobile number is read from "Phone" and the manager's name from "Manager".
	 */
	private static final String WORK_ID = "WorkId";
	private static final String LOGIN_ID = "LoginId";
	private static final String DISPLAY_NAME = "DisplayName";
	private static final String DEPARTMENT_NAME = "DeptName";
	private static final String EXT = "Ext";
	private static final String MOBILE = "Phone";
	private static final String EMAIL = "EMail";
	private static final String LOCATION = "Location";
	private static final String DEPUTY_NAME = "DeputyName";
	private static final String DEPUTY_EXT = "DeputyExt";
	private static final String MANAGER_NAME = "Manager";
	private static final String MANAGER_EXT = "ManagerExt";
}
