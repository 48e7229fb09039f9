/*
 * Mutable bean for one contact: name, department, a favorite flag, and four lists of string-keyed
 * maps for phone, location, manager and deputy data. There is no constructor, so every field
 * starts null.
 */
package com.zenrito.pegacontact.model;

import java.util.ArrayList;
import java.util.Map;

/**
 * Class to represent contact detail
 */
public class ContactDetail {
	private String displayName;
	private String departmentName;
	/**
	 * This is a boxed Boolean, so getIsFavorite can return null, and unboxing it into a boolean
	 * while it is unset throws NullPointerException.
	 */
	private Boolean isFavorite;
	private ArrayList<Map<String, Object>> phoneInfo;
	private ArrayList<Map<String, Object>> locationInfo;
	private ArrayList<Map<String, Object>> managerInfo;
	private ArrayList<Map<String, Object>> deputyInfo;
	
	public String getDisplayName() {
		return displayName;
	}
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	public String getDepartmentName() {
		return departmentName;
	}
	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}
	public Boolean getIsFavorite() {
		return isFavorite;
	}
	public void setIsFavorite(Boolean isFavorite) {
		this.isFavorite = isFavorite;
	}
	public ArrayList<Map<String, Object>> getPhoneInfo() {
		return phoneInfo;
	}
	/**
	 * Stores the caller's list itself, and the getter hands back that same list, so a change made
	 * on either side shows in this object; the other lists work the same way.
	 */
	public void setPhoneInfo(ArrayList<Map<String, Object>> phoneInfo) {
		this.phoneInfo = phoneInfo;
	}
	public ArrayList<Map<String, Object>> getLocationInfo() {
		return locationInfo;
	}
	public void setLocationInfo(ArrayList<Map<String, Object>> locationInfo) {
		this.locationInfo = locationInfo;
	}
	public ArrayList<Map<String, Object>> getManagerInfo() {
		return managerInfo;
	}
	public void setManagerInfo(ArrayList<Map<String, Object>> managerInfo) {
		this.managerInfo = managerInfo;
	}
	public ArrayList<Map<String, Object>> getDeputyInfo() {
		return deputyInfo;
	}
	public void setDeputyInfo(ArrayList<Map<String, Object>> deputyInfo) {
		this.deputyInfo = deputyInfo;
	}
	
}
