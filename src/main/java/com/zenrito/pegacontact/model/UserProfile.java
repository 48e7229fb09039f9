/*
 * Holds a contact's profile as strings, plus a favorite flag and a delete flag that start as false
 * rather than null. getPhoneList turns the ";"-separated extension string and the mobile number
 * into the list of numbers the detail screen shows, splitting the extensions with DataUtil. The
 * tests build these objects with AppTestSupport.contact and store them through UserProfileDao.
 */
package com.zenrito.pegacontact.model;

import com.zenrito.pegacontact.util.DataUtil;

import java.util.ArrayList;

/**
 * A colleague's contact profile. Fields stay null until set, so callers test getWorkId() for null.
 */
public class UserProfile {
	private String workId;
	private String loginId;
	private String displayName;
	private String extension;
	private String mobilePhone;
	private String email;
	private String location;
	private String departmentName;
	private String deputyName;
	private String deputyExtension;
	private String managerName;
	private String managerExtension;
	/**
	 * Initialised to false, so getIsFavorite returns null only after setIsFavorite(null) is
	 * called.
	 */
	private Boolean isFavorite = false;
	/**
	 * This class only sets this flag and never reads it back.
	 */
	private Boolean isDelete = false;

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
	public String getExtension() {
		return extension;
	}
	public void setExtension(String extension) {
		this.extension = extension;
	}
	public String getMobilePhone() {
		return mobilePhone;
	}
	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public String getDepartmentName() {
		return departmentName;
	}
	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}
	public String getDeputyName() {
		return deputyName;
	}
	public void setDeputyName(String deputyName) {
		this.deputyName = deputyName;
	}
	public String getDeputyExtension() {
		return deputyExtension;
	}
	public void setDeputyExtension(String deputyExtension) {
		this.deputyExtension = deputyExtension;
	}
	public String getManagerName() {
		return managerName;
	}
	public void setManagerName(String managerName) {
		this.managerName = managerName;
	}
	public String getManagerExtension() {
		return managerExtension;
	}
	public void setManagerExtension(String managerExtension) {
		this.managerExtension = managerExtension;
	}
	public Boolean getIsFavorite() {
		return isFavorite;
	}
	public void setIsFavorite(Boolean isFavorite) {
		this.isFavorite = isFavorite;
	}
	public void setIsDelete(Boolean isDelete) {
		this.isDelete = isDelete;
	}

	/**
	 * The numbers to call, in the order the contact detail lists them: each extension of the
	 * ";"-separated extension string, then the MVPN when there is one.
	 */
	public ArrayList<String> getPhoneList() {
		// The list DataUtil returns must accept add, because the mobile number is appended to it
		// in place. For example, extension "12345;12346" with mobile "873123456" gives [12345,
		// 12346, 873123456], the three phone rows ContactDetailTest expects.
		ArrayList<String> phoneList = DataUtil.parseSemicolonSeparetedString(extension);
		// A null mobile number and an empty one are both skipped. For example, extension "12350"
		// with mobile "" yields only [12350].
		if (mobilePhone != null && !"".equals(mobilePhone)) {
			phoneList.add(mobilePhone);
		}
		return phoneList;
	}
}
