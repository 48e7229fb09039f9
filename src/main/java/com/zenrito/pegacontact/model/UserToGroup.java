package com.zenrito.pegacontact.model;

/**
 * A department member: the department name, the member's login ID and display name.
 */
public class UserToGroup {
	private String groupName;
	private String loginId;
	private String displayName;

	public String getGroupName() {
		return groupName;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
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
}
