/*
 * Stores and reads back a snapshot of the device's model name, OS release string and SDK level in
 * a private shared-preferences file. setCredential captures the running device's values from Build
 * and writes them under three fixed keys. getCredential reads them back into a model object. The
 * string read and write helpers come from BaseSharedPreferencesManager, which reaches the file
 * through the getSharedPreferences override.
 */
package com.zenrito.pegacontact.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.zenrito.pegacontact.model.DeviceInfoSharedPreferences;

public class DeviceInfoSharedPreferencesManager extends
		BaseSharedPreferencesManager {

	private final String PREFERENCE_FILE_NAME = "PEGAContactDeviceInfo.pref";

	private final String MODEL = "MODEL";
	private final String VERSION = "VERSION";
	private final String SDK = "SDK";

	private Context context;

	public DeviceInfoSharedPreferencesManager(Context context) {
		super();
		this.context = context;
	}

	@Override
	protected SharedPreferences getSharedPreferences() {

		// MODE_PRIVATE limits the file to this app, and each call looks the file up by name again
		// through the stored context.
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
		return sharedPreferences;

	}

	/**
	 * Reads only what was stored earlier, so it reflects the device at the last setCredential call
	 * rather than the device now.
	 */
	public DeviceInfoSharedPreferences getCredential() {
		DeviceInfoSharedPreferences credential = new DeviceInfoSharedPreferences();
		credential.setModel(getStringValueByKey(MODEL));
		credential.setVersion(getStringValueByKey(VERSION));
		credential.setSdk(getStringValueByKey(SDK));

		return credential;
	}

	public void setCredential() {

		// Values come from the running device, not from any argument, so this call always records
		// the current build.
		DeviceInfoSharedPreferences credential = getDeviceInfoSharedPreferences();

		setStringValueByKey(MODEL, credential.getModel());
		setStringValueByKey(VERSION, credential.getVersion());
		setStringValueByKey(SDK, credential.getSdk());

	}

	private DeviceInfoSharedPreferences getDeviceInfoSharedPreferences() {
		DeviceInfoSharedPreferences credential = new DeviceInfoSharedPreferences();
		credential.setModel(Build.MODEL);
		credential.setVersion(Build.VERSION.RELEASE);
		// SDK_INT is an int, so it is turned into text to fit the string-only setter, e.g. 21
		// becomes "21".
		credential.setSdk(String.valueOf(Build.VERSION.SDK_INT));
		return credential;
	}

}
