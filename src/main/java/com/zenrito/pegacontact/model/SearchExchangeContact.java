/*
 * Plain holder for one hit of the Exchange keyword search: work ID, display name and department.
 * It has only getters and setters, and each field is null until set.
 */
package com.zenrito.pegacontact.model;

/**
 * A contact found by the Exchange keyword search.
 */
public class SearchExchangeContact {
	private String workId;
	private String displayName;
	private String departmentName;

	public String getWorkId() {
		return workId;
	}
	public void setWorkId(String workId) {
		this.workId = workId;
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
}
