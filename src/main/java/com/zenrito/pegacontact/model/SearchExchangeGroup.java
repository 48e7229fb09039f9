package com.zenrito.pegacontact.model;

/**
 * A group found by the Exchange group search.
 */
public class SearchExchangeGroup {
	private String groupName;

	public String getGroupName() {
		return groupName;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
}
