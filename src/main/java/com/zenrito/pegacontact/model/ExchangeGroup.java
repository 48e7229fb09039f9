/*
 * Bean pairing a group name with an int ID, where the field ID is read and written as groupID.
 */
package com.zenrito.pegacontact.model;

/**
 * Class to represent exchange group
 */
public class ExchangeGroup {
	private int ID;
	private String groupName;
	
	public int getGroupID() {
		return ID;
	}
	public void setGroupID(int groupID) {
		this.ID = groupID;
	}
	public String getGroupName() {
		return groupName;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
}
