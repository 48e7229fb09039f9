package com.zenrito.pegacontact.model;

/**
 * A member of an Exchange group: name, work ID and login ID.
 */
public class SearchExchangeGroupMember {
	private String name;
	private String workId;
	private String loginId;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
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
}
