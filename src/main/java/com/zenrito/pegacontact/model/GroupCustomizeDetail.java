/*
 * Bean linking one work ID string to a group ID int, with no checks on either value.
 */
package com.zenrito.pegacontact.model;

public class GroupCustomizeDetail {
	private int groupID;
	private String workID;
	
	public int getGroupID() {
		return groupID;
	}
	public void setGroupID(int groupID) {
		this.groupID = groupID;
	}
	public String getWorkID() {
		return workID;
	}
	public void setWorkID(String workID) {
		this.workID = workID;
	}
}
