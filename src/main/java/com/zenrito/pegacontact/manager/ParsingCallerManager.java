/*
 * Reads caller fields from the i-th object of a JSON array. Each getter pairs one fixed key with
 * the getJSONItem and getItemValue helpers of BaseJsonParsingManager.
 */
package com.zenrito.pegacontact.manager;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParsingCallerManager extends BaseJsonParsingManager{
	
	/**
	 * Key names are matched against the JSON exactly as written, including case.
	 */
	private static final String WORK_ID = "WorkId";
	private static final String LOGIN_ID = "LoginId";
	private static final String DISPLAY_NAME = "DisplayName";
	private static final String DEPARTMENT_NAME = "DeptName";
	private static final String PHONE_TYPE = "PhoneType";
	private static final String PHONE = "Phone";
	
	/**
	 * Each getter fetches the item again, so reading all six fields for one index does six lookups
	 * into the array.
	 */
	public String getWorkId(JSONArray arrayObject , int i){
		JSONObject jsonObject = getJSONItem(arrayObject, i);
		return getItemValue(jsonObject, WORK_ID);
	}
	
	public String getLoginId(JSONArray arrayObject , int i){
		JSONObject jsonObject = getJSONItem(arrayObject, i);
		return getItemValue(jsonObject, LOGIN_ID);
	}
	
	public String getDisplayName(JSONArray arrayObject , int i){
		JSONObject jsonObject = getJSONItem(arrayObject, i);
		return getItemValue(jsonObject, DISPLAY_NAME);
	}
	
	public String getDepartment(JSONArray arrayObject , int i){
		JSONObject jsonObject = getJSONItem(arrayObject, i);
		return getItemValue(jsonObject, DEPARTMENT_NAME);
	}
	
	public String getPhoneType(JSONArray arrayObject , int i){
		JSONObject jsonObject = getJSONItem(arrayObject, i);
		return getItemValue(jsonObject, PHONE_TYPE);
	}
	
	public String getPhone(JSONArray arrayObject , int i){
		JSONObject jsonObject = getJSONItem(arrayObject, i);
		return getItemValue(jsonObject, PHONE);
	}
}
