/*
 * Adds dial prefixes for calls made from the China location. Extensions gain a leading 5, and a
 * China mvpn becomes 6 plus DataUtil.geLastFiveWord's result.
 */
package com.zenrito.pegacontact.manager;

import android.app.Activity;

import com.zenrito.pegacontact.handler.PhoneNumberParsingHandler;
import com.zenrito.pegacontact.util.DataUtil;

public class PhoneNumberCallFromChinaParsingManager extends BasePhoneNumberParsingManager{
		
	public PhoneNumberCallFromChinaParsingManager(Activity activity) {
		super(activity);
	}

	/**
	 * 若 mvpn 為大陸地區，最後 5 碼加前置字 6；反之不做任何處理 
	 */
	@Override
	protected String encodingFromMvpn(String mvpn) {
		
		String encodingMvpn = mvpn;
		PhoneNumberParsingHandler phoneNumberParsingHandler = new PhoneNumberParsingHandler(activity);
	
		// Any other mvpn is returned unchanged.
		if(phoneNumberParsingHandler.isChinaMvpn(mvpn)){
			String lastFiveMvpn = DataUtil.geLastFiveWord(mvpn);
			encodingMvpn = "6" + lastFiveMvpn;
		}
		
		return encodingMvpn;
	}
	
	/**
	 * 加上 5
	 */
	@Override
	protected String encodingFromExtension(String extension) {
		
		// Example: extension "1234" becomes "51234", and an empty extension becomes "5".
		String encodingExtension = "5" + extension;
		
		return encodingExtension;
	}

}
