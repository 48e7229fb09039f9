/*
 * Runs a keyword fuzzy search for contacts over NTLM-authenticated HTTP and turns the JSON array
 * reply into either SearchExchangeContact objects or adapter-ready maps. The fetch methods swallow
 * every error and return "". The parsers catch any error and return the entries built before it,
 * so a failed search shows up as a short or empty list rather than an exception. getWorkID reads
 * back the work ID stored by getSearchContactMapListByJSON.
 */
package com.zenrito.pegacontact.manager;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.zenrito.pegacontact.R;
import com.zenrito.pegacontact.constant.AdapterConstant;
import com.zenrito.pegacontact.handler.NTLMAuthenticationHandler;
import com.zenrito.pegacontact.model.SearchExchangeContact;
import com.zenrito.pegacontact.util.DataUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.json.JSONArray;
import org.json.JSONObject;

public class SearchExchangeContactManager extends BaseJsonParsingManager {
	/**
	 * Expects a map built by getSearchContactMapListByJSON; a position outside the list throws
	 * IndexOutOfBoundsException.
	 */
	public String getWorkID(ArrayList<Map<String, Object>> searchExchangContactArrayList,	int position) {
		return (String) searchExchangContactArrayList.get(position).get(AdapterConstant.getAdapterContactWorkID());
	}
	/**
	 * The two overloads differ only in parameter type. Since an Activity is a Context, a call with
	 * an Activity-typed argument resolves to this more specific one, and both behave alike.
	 */
	public String getJSONStringByKeyword(Activity activity, String keyword) {
		try {
			NTLMAuthenticationHandler handler = new NTLMAuthenticationHandler(activity);
			HttpResponse response = handler.getFuzzySearchContactListHttpResponse(keyword);
			return getJSONWithoutXml(DataUtil.convertStreamToString(response.getEntity().getContent(),"UTF-8"));
		} catch (Exception e) {
		}
		return "";
	}
    public String getJSONStringByKeyword(Context context, String keyword) {
        try {
            NTLMAuthenticationHandler handler = new NTLMAuthenticationHandler(context);
            HttpResponse response = handler.getFuzzySearchContactListHttpResponse(keyword);
            return getJSONWithoutXml(DataUtil.convertStreamToString(response.getEntity().getContent(), "UTF-8"));
        } catch (Exception e) {
        }
        return "";
    }
	public void showFailToast(final Activity activity) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, activity.getString(R.string.credential_fail_message_check_credential), Toast.LENGTH_SHORT).show();
			}
		});
	}
	/**
	 * One entry per array element, in reply order, each holding work ID, display name and
	 * department.
	 */
	public ArrayList<SearchExchangeContact> getSearchContactListByJSON(String jsonStringByKeyword) {
		ArrayList<SearchExchangeContact> searchExchangeContactList = new ArrayList<SearchExchangeContact>();
		JSONArray jArray = null;
		try {
			jArray = getJSONArray(jsonStringByKeyword);
			for (int i = 0; i < jArray.length(); i++) {
				SearchExchangeContact searchExchangeContact = new SearchExchangeContact();
				searchExchangeContact.setWorkId(getWorkID(getJSONItem(jArray,i)));
				searchExchangeContact.setDisplayName(getDisplayName(getJSONItem(jArray,i)));
				searchExchangeContact.setDepartmentName(getDepartment(getJSONItem(jArray,i)));				
				searchExchangeContactList.add(searchExchangeContact);
			}
		} catch (Exception e) {
		}
		return searchExchangeContactList;
	}
	/**
	 * Each map holds the same three fields under AdapterConstant keys, plus the add-person
	 * drawable resource ID as an Integer under the icon key.
	 */
	public ArrayList<Map<String, Object>> getSearchContactMapListByJSON(String jsonStringByKeyword) {
		ArrayList<Map<String, Object>> searchExchangeContactMapList = new ArrayList<Map<String, Object>>();
		JSONArray jArray = null;
		try {
			jArray = getJSONArray(jsonStringByKeyword);
			for (int i = 0; i < jArray.length(); i++) {
				Map<String, Object> searchExchangeContact = new HashMap<String, Object>();
				searchExchangeContact.put(AdapterConstant.getAdapterContactWorkID(), getWorkID(getJSONItem(jArray,i)));
				searchExchangeContact.put(AdapterConstant.getAdapterContactDetailTitle(), getDisplayName(getJSONItem(jArray,i)));
				searchExchangeContact.put(AdapterConstant.getAdapterContactDetailSubTitle(), getDepartment(getJSONItem(jArray,i)));
				searchExchangeContact.put(AdapterConstant.getAdapterSimpleIconName(), R.drawable.ic_action_add_person);
				searchExchangeContactMapList.add(searchExchangeContact);
			}
		} catch (Exception e) {
		}
		return searchExchangeContactMapList;
	}
    /**
     * These JSONObject helpers are private and share the name getWorkID with the public list
     * lookup above; overload resolution picks by argument type.
     */
    private String getDisplayName(JSONObject jsonItem) { return getItemValue(jsonItem, DISPLAY_NAME); }
    private String getWorkID(JSONObject jsonItem) { return	getItemValue(jsonItem, WORK_ID);}	
    private String getDepartment(JSONObject jsonItem) {	return getItemValue(jsonItem, DEPARTMENT_NAME);}

	private static final String WORK_ID = "WorkId";
	private static final String DISPLAY_NAME = "DisplayName";
	private static final String DEPARTMENT_NAME = "DeptName";
}
