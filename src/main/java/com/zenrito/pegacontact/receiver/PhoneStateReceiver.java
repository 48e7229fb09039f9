package com.zenrito.pegacontact.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.zenrito.pegacontact.listener.PhoneCallStateListener;

/**
 * Class to listen to phone activities
 */
public class PhoneStateReceiver extends BroadcastReceiver{

	/**
	 * Static so registration happens once per process, not on every broadcast.
	 */
	static PhoneCallStateListener phoneListener;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		try{
			// listen to phone state (when phone ring, phone off hook, and when done with call)
			if(phoneListener == null){
				// The listener keeps the context of the first broadcast that created it.
				phoneListener = new PhoneCallStateListener(context);
				TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				telephony.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
}
