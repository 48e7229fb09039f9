/*
 * Plain holder for one caller-data row: a phone number and its phone type, mapped to the owner's
 * work ID, login ID, display name and department. It has only getters and setters, so every field
 * stays null until its setter runs, and a caller must check for null before using a value.
 */
package com.zenrito.pegacontact.model;

/**
 * A caller-data row: who owns an incoming phone number.
 */
public class Caller {
	private String workId;
	private String loginId;
	private String displayName;
	private String departmentName;
	private String phoneType;
	private String phone;

	public String getWorkId() {
		return workId;
	}
	public void setWorkId(String workId) {
		this.workId = workId;
	}
	public String getLoginId() {
		return loginId;
	}
	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}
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
	public String getPhoneType() {
		return phoneType;
	}
	public void setPhoneType(String phoneType) {
		this.phoneType = phoneType;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
}
