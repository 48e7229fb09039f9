package com.zenrito.pegacontact.model;

/**
 * The stored device info: model, OS version and SDK level as text.
 */
public class DeviceInfoSharedPreferences {
	private String model;
	private String version;
	private String sdk;

	public String getModel() {
		return model;
	}
	public void setModel(String model) {
		this.model = model;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public String getSdk() {
		return sdk;
	}
	public void setSdk(String sdk) {
		this.sdk = sdk;
	}
}
