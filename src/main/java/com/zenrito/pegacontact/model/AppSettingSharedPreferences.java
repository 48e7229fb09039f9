/*
 * Plain holder for four app settings, an int location ID and three date strings; each is read and
 * written only through its getter and setter, and no value set is checked.
 */
package com.zenrito.pegacontact.model;

public class AppSettingSharedPreferences {
	private int locationID;
	private String lastSyncDate;
	private String lastSyncCallerDate;
	private String lastShowUpgradeDialogDate;
	
	/**
	 * Starts the ID at -1 and each date at an empty string, so a fresh object returns no null
	 * until a setter is given one.
	 */
	public AppSettingSharedPreferences(){
		locationID = -1;
		lastSyncDate = "";
		lastSyncCallerDate = "";
		lastShowUpgradeDialogDate = "";
	}
	
	public int getLocationID() {
		return locationID;
	}
	public void setLocationID(int locationID) {
		this.locationID = locationID;
	}
	public String getLastSyncDate() {
		return lastSyncDate;
	}
	public void setLastSyncDate(String lastSyncDate) {
		this.lastSyncDate = lastSyncDate;
	}
	public String getLastSyncCallerDate() {
		return lastSyncCallerDate;
	}
	public void setLastSyncCallerDate(String lastSyncCallerDate) {
		this.lastSyncCallerDate = lastSyncCallerDate;
	}
	public String getLastShowUpgradeDialogDate() {
		return lastShowUpgradeDialogDate;
	}
	public void setLastShowUpgradeDialogDate(String lastShowUpgradeDialogDate) {
		this.lastShowUpgradeDialogDate = lastShowUpgradeDialogDate;
	}
}
