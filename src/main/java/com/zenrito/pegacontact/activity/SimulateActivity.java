/*
 * Screen for running a full sync as a login ID typed into a text field. Pressing the button checks
 * the network and, only if it is available, calls syncAll with true and that ID. A toast echoes
 * the ID. The network check also runs on create, on resume and on each touch that reaches the
 * activity, and its result is ignored in those calls. The back key and the home icon both leave
 * with the slide-out animation.
 */
package com.zenrito.pegacontact.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.zenrito.pegacontact.R;
import com.zenrito.pegacontact.listener.HideKeyboardTouchListener;
import com.zenrito.pegacontact.manager.CheckServiceManager;
import com.zenrito.pegacontact.manager.SlideLeftRightManager;
import com.zenrito.pegacontact.manager.SyncDataManager;

public class SimulateActivity extends FragmentActivity {

	protected void onResume() {
		super.onResume();
		
		CheckServiceManager checkServiceManager = new CheckServiceManager(this);
		// The boolean result is discarded here; only the button handler acts on it.
		checkServiceManager.isNetworkAvailable();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_simulate);

		Button simulateButton = (Button)findViewById(R.id.simulateButton);
		simulateButton.setOnClickListener(new ButtonOnClickListener());
		
        View content = findViewById(R.id.simulateLayout);
        // Touches on the root layout go to a listener built with this activity, so tapping outside
        // the field hides the keyboard.
        content.setOnTouchListener(new HideKeyboardTouchListener(SimulateActivity.this));

		setTitle("BACK");
		
		CheckServiceManager checkServiceManager = new CheckServiceManager(this);
		checkServiceManager.isNetworkAvailable();
	}
	
	@Override
	public void onPause() { 
		super.onPause();
	}
	
	/**
	 * Activity onTouchEvent only receives touches that no view consumed. So the check runs for
	 * some taps but not for every gesture.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		CheckServiceManager checkServiceManager = new CheckServiceManager(this);
		checkServiceManager.isNetworkAvailable();

        return super.onTouchEvent(event);
    }
	
	@Override
    public void onBackPressed(){
	  // The default back handling runs first, then the slide-out animation is applied.
	  super.onBackPressed(); 
	  new SlideLeftRightManager().setSlideOutAnimation(SimulateActivity.this);
	}
	
    public boolean onPrepareOptionsMenu(Menu menu) {
		// The menu is cleared on every prepare, so only the home icon remains.
		menu.clear();
    	this.getActionBar().setHomeButtonEnabled(true);
    	this.getActionBar().setIcon(R.drawable.ic_action_back);
		
        return super.onPrepareOptionsMenu(menu);
	}
	
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	if(item.getItemId() == android.R.id.home) {
    		new SlideLeftRightManager().setSlideOutAnimation(SimulateActivity.this);
    		return true;
    	}
    	
        return super.onOptionsItemSelected(item);
    }
    
	private class ButtonOnClickListener implements View.OnClickListener {
		@Override
		//method for button event
		public void onClick(View v) {
			CheckServiceManager checkServiceManager = new CheckServiceManager(getFragmentActivity());
			// With no network the click does nothing, with no toast and no sync.
			if(!checkServiceManager.isNetworkAvailable())
				return;
			
			SyncDataManager syncDataManager = new SyncDataManager(getFragmentActivity());
			// The login ID is passed as typed, including an empty string, and the text is not
			// trimmed.
			syncDataManager.syncAll(true, getSimulateUserLoginID());			
		}
	}
	
	private String getSimulateUserLoginID() {
		EditText editText = (EditText)findViewById(R.id.simulateUserText);
		String simulateUserLoginID = editText.getText().toString();
		
		// The toast appears each time the ID is read, which happens just before the sync starts.
		Toast.makeText(this,  "Simulate : " + simulateUserLoginID, Toast.LENGTH_SHORT).show();
		
		return simulateUserLoginID; 
	}
	
    private FragmentActivity getFragmentActivity() {
    	return this;
    }
}
