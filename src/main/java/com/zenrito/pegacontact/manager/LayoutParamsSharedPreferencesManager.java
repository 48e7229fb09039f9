/*
 * Saves and reads a window's left and top position as two ints in a private preferences file named
 * here, using the int helpers of BaseSharedPreferencesManager.
 */
package com.zenrito.pegacontact.manager;

import android.content.Context;
import android.content.SharedPreferences;

public class LayoutParamsSharedPreferencesManager extends BaseSharedPreferencesManager{

	private final String PREFERENCE_FILE_NAME = "PEGAContactLayoutParams.pref";
	

	
	/* X window position*/
	private final String X_WINDOW_POSITION = "X_WINDOW_POSITION";
	/* Y window position*/
	private final String Y_WINDOW_POSITION = "Y_WINDOW_POSITION";
	
	private Context context;
	
	public LayoutParamsSharedPreferencesManager(Context context){
		this.context = context;
	}

	@Override
	protected SharedPreferences getSharedPreferences(){
		// MODE_PRIVATE limits this preferences file to the app's own user id.
		return context.getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
	}
	
	/**
	 * Stores left under the x key and top under the y key as two separate entries, and each getter
	 * reads its entry back on its own.
	 */
	public void setWindowPosition(int left, int top){
		this.setXWindowPosition(left);
		this.setYWindowPosition(top);
	}
	
	private void setXWindowPosition(int left){
		this.setIntValueByKey(this.X_WINDOW_POSITION, left);
	}
	
	private void setYWindowPosition(int top){
		this.setIntValueByKey(this.Y_WINDOW_POSITION, top);
	}
	
	public int getXWindowPosition(){
		return this.getIntValueByKey(this.X_WINDOW_POSITION);
	}
	
	public int getYWindowPosition(){
		return this.getIntValueByKey(this.Y_WINDOW_POSITION);
	}

}
