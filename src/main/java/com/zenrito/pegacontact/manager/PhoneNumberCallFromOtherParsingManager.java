/*
 * Returns mvpn and extension numbers unchanged, with no prefix added.
 */
package com.zenrito.pegacontact.manager;

import android.app.Activity;

public class PhoneNumberCallFromOtherParsingManager extends BasePhoneNumberParsingManager{

	public PhoneNumberCallFromOtherParsingManager(Activity activity) {
		super(activity);
	}

	/**
	 * 不需要前置字
	 */
	@Override
	protected String encodingFromMvpn(String mvpn) {
		
		return mvpn;
	}

	/**
	 * 不需要前置字
	 */
	@Override
	protected String encodingFromExtension(String extension) {
		
		return extension;
	}
	
}
