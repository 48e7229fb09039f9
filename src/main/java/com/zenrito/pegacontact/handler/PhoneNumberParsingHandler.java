/*
 * Classifies dialled number strings purely by length and leading digits, and picks a parsing
 * manager from the location ID stored in app settings. A 5-character string counts as an
 * extension. A China MVPN is either any 6-character string or a 9-character string starting with
 * 873: "873123456" matches, "874123456" does not. getManager rereads the location setting on each
 * call, so a settings change takes effect on the next call. Every check calls length() first, so a
 * null argument throws NullPointerException.
 */
package com.zenrito.pegacontact.handler;

import android.app.Activity;

import com.zenrito.pegacontact.constant.SystemConstant;
import com.zenrito.pegacontact.manager.AppSettingSharedPreferencesManager;
import com.zenrito.pegacontact.manager.BasePhoneNumberParsingManager;
import com.zenrito.pegacontact.manager.PhoneNumberCallFromChinaParsingManager;
import com.zenrito.pegacontact.manager.PhoneNumberCallFromOtherParsingManager;
import com.zenrito.pegacontact.manager.PhoneNumberCallFromTaiwanParsingManager;

public class PhoneNumberParsingHandler {

	private static int CHINA_MVPN_NINE_LENGTH = 9;
	private static int CHINA_MVPN_SIX_LENGTH = 6;
	private static int EXTENSION_LENGTH = 5;
	private Activity activity;

	public PhoneNumberParsingHandler(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Reads the location ID through a new preferences manager on every call.
	 */
	private int getCallFromLocationID() {

		return new AppSettingSharedPreferencesManager(activity)
				.getCredential().getLocationID();
	}

	public Boolean isExtension(String checkNumber) {
		if (checkNumber.length() == EXTENSION_LENGTH) {
			return true;
		} else {
			return false;
		}
	}

	public Boolean isChinaMvpn(String checkNumber) {

		if (isChinaSixLengthMvpn(checkNumber)) {

			return true;

		} else if (isPhoneNumberStartWith873(checkNumber)) {

			return true;

		} else {

			return false;
		}

	}

	private Boolean isChinaSixLengthMvpn(String checkNumber) {

		if (checkNumber.length() == CHINA_MVPN_SIX_LENGTH) {

			return true;

		} else {

			return false;
		}

	}

	private Boolean isChinaNineLengthMvpn(String checkNumber) {
		if (checkNumber.length() == CHINA_MVPN_NINE_LENGTH) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Only six-character strings are tested, so the two-character substring cannot go out of
	 * range; "641234" gives true, "6412345" gives false.
	 */
	public Boolean isPhoneNumberStartWith64(String checkNumber) {

		if (isChinaSixLengthMvpn(checkNumber)) {

			if ("64".equals(checkNumber.substring(0, 2))) {
				return true;
			} else {
				return false;
			}

		} else {
			return false;
		}

	}

	/**
	 * The length check guarantees at least three characters before the substring is taken.
	 */
	public Boolean isPhoneNumberStartWith873(String checkNumber) {

		if (isChinaNineLengthMvpn(checkNumber)) {

			if ("873".equals(checkNumber.substring(0, 3))) {

				return true;

			} else {
				return false;
			}

		} else {
			return false;
		}

	}

	/**
	 * Taiwan and China location IDs get their own managers; any other value, including one never
	 * set, falls through to the general manager.
	 */
	public BasePhoneNumberParsingManager getManager() {

		int currentLocation = getCallFromLocationID();

		if (SystemConstant.getTaiwanLocationID() == currentLocation) {

			return new PhoneNumberCallFromTaiwanParsingManager(activity);

		} else if (SystemConstant.getChinaLocationID() == currentLocation) {

			return new PhoneNumberCallFromChinaParsingManager(activity);

		} else {

			return new PhoneNumberCallFromOtherParsingManager(activity);
		}

	}

}
