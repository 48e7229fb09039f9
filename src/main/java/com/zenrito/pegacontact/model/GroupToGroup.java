package com.zenrito.pegacontact.model;

/**
 * A department edge: the parent department name ("" at the top) and a child department name.
 */
public class GroupToGroup {
	private String parentGroupName;
	private String childGroupName;

	public String getParentGroupName() {
		return parentGroupName;
	}
	public void setParentGroupName(String parentGroupName) {
		this.parentGroupName = parentGroupName;
	}
	public String getChildGroupName() {
		return childGroupName;
	}
	public void setChildGroupName(String childGroupName) {
		this.childGroupName = childGroupName;
	}
}
