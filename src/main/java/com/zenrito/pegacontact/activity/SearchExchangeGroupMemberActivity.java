/*
 * Lists the members of a group whose name comes from the launching intent, and lets the user save
 * that group locally. At creation, setExchangeMember fetches the members as XML on a background
 * thread, then on the UI thread parses them into exchangeGroupMemberList, rebuilds the options
 * menu and fills the list view. The menu offers the add item only while no group with that name is
 * saved, and shows it only once the list has members. Choosing it runs addExchangeGroupAndMember,
 * which inserts the group, one detail row per member and each member's contact. Those writes run
 * on the UI thread; the spawned thread only posts them. The list, the menu item and the loading
 * dialog are fields shared across these steps.
 */
package com.zenrito.pegacontact.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.zenrito.pegacontact.R;
import com.zenrito.pegacontact.constant.AdapterConstant;
import com.zenrito.pegacontact.handler.ProgressDialogHandler;
import com.zenrito.pegacontact.helper.ListViewHelper;
import com.zenrito.pegacontact.listener.ExchangeGroupMemberItemClickListener;
import com.zenrito.pegacontact.manager.ExchangeGroupDetailManager;
import com.zenrito.pegacontact.manager.ExchangeGroupManager;
import com.zenrito.pegacontact.manager.SearchExchangeContactDetailManager;
import com.zenrito.pegacontact.manager.SearchExchangeGroupMemberManager;
import com.zenrito.pegacontact.manager.SlideLeftRightManager;
import com.zenrito.pegacontact.model.SearchExchangeGroupMember;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SearchExchangeGroupMemberActivity extends FragmentActivity {
	/**
	 * Serves both as the item ID given to menu.add and as the index given to menu.getItem. Since
	 * the menu is cleared before the item is added, the new item sits at index 0, so both uses
	 * pick the same item.
	 */
	private int ADD_EXCHANGE_GROUP_INDEX = 0;
	/**
	 * Empty until the fetch completes, so the first menu build keeps the add item hidden. The
	 * fetch assigns a new list rather than filling this one.
	 */
	private ArrayList<SearchExchangeGroupMember> exchangeGroupMemberList = new ArrayList<SearchExchangeGroupMember>();
	/**
	 * Stays null when the group is already saved, because getMenuItem then returns before adding
	 * the item.
	 */
	private MenuItem addExchangeGroupMenuItem;
	private ProgressDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_exchange_group_member);
		setTitle("BACK");
		
		// Runs once per activity instance, so the fetch is not repeated on resume.
		setExchangeMember();
	}
	
    @Override
    protected void onResume() {
    	super.onResume();
    	
    	final TextView exchangeGroupNameTextView = (TextView) this.findViewById(R.id.textview_exchange_group_name);		
    	// getStringExtra returns null when the extra is missing, and the label then shows no text.
    	exchangeGroupNameTextView.setText(getIntnetExtaGroupName());
    }
	
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
    	// Clearing first means each invalidateOptionsMenu rebuilds the item from scratch, with
    	// visibility based on the current list size.
    	menu.clear();
    	this.getActionBar().setHomeButtonEnabled(true);
    	this.getActionBar().setIcon(R.drawable.ic_action_back);
    	
    	menu = getMenuItem(menu);
    	
        return super.onPrepareOptionsMenu(menu);
    }
    
	private Menu getMenuItem(Menu menu) {
		ExchangeGroupManager manager = new ExchangeGroupManager(this);
		// When a group with this name already exists, the menu is left empty apart from the home
		// button.
		if (manager.isExistByGroupName(getIntnetExtaGroupName())) 
			return menu;
		
        MenuItem menuItem = menu.add(Menu.NONE, ADD_EXCHANGE_GROUP_INDEX, Menu.NONE, "Add Exchange Group");
        menuItem.setIcon(R.drawable.ic_action_add_group_light);
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menuItem.setChecked(false);
        // Hidden until the fetched members are listed, so a save always stores them.
        menuItem.setVisible(exchangeGroupMemberList.size() > 0);
        addExchangeGroupMenuItem = menu.getItem(ADD_EXCHANGE_GROUP_INDEX);
        
        return menu;
	}
	
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	// The home icon goes back with the slide-out animation and is not handled as a save.
    	if(item.getItemId() == android.R.id.home) {
    		new SlideLeftRightManager().setSlideOutAnimation(this);
    		
    		return true;
    	}
    	
    	// Any other selected item starts the save. The add item is the only other item this
    	// activity puts in the menu.
    	item = executeAddExchange(item);
    	
        return super.onOptionsItemSelected(item);
    }
    
	private MenuItem executeAddExchange(MenuItem item) {
        addExchangeGroupAndMember();

		return item;
	}
    
	protected void setExchangeMember() {
		final SearchExchangeGroupMemberManager manager = new SearchExchangeGroupMemberManager();
		final String exchangeGroupName = getIntnetExtaGroupName();
		Thread thread = new Thread() {
			 public void run() {
		        try{
		        	// The network call runs off the UI thread. If it throws, the empty catch below
		        	// drops the error, so the list stays empty and the add item stays hidden.
		        	final String resultXML = manager.getExchangeGroupMemberXmlString(getActivity(), exchangeGroupName);
		        	
		        	getActivity().runOnUiThread(new Runnable() {
		                @Override
		                public void run() {
		                	// This replaces the list that addExchangeGroupAndMember iterates, and
		                	// the rebuilt menu shows the add item once it has members.
		                	exchangeGroupMemberList = manager.getSearchMemberListByXml(resultXML);
		                	// Rebuilding the menu calls onPrepareOptionsMenu again, which now sees
		                	// the parsed list size.
		                	invalidateOptionsMenu();
		        	    	setExchangeGroupMemberAdapter(exchangeGroupMemberList);
		        	    	
		        	    	if(exchangeGroupMemberList.size() == 0) {
		        	    		// the menu item is absent when the group is already saved
		        	    		if(addExchangeGroupMenuItem != null)
		        	    			addExchangeGroupMenuItem.setVisible(false);
		        	    		Toast.makeText(getActivity(), "This Group doesn't have member.", Toast.LENGTH_LONG).show();
		        	    	}
		                }
		        	});
		        }
		        catch(Exception e) { }
			}
		};
		thread.start();	
	}
	
	private void setExchangeGroupMemberAdapter(
			ArrayList<SearchExchangeGroupMember> exchangeGroupMemberList) {
		
		// The same map list goes to the click listener and to the adapter, so a clicked position
		// matches the row shown there.
		final ArrayList<Map<String, Object>> arrayList = getExchangeGroupMember(exchangeGroupMemberList);
		
    	ListView lv = (ListView)getActivity().findViewById(R.id.listview_exchange_group_member);
    	lv.setOnItemClickListener(new ExchangeGroupMemberItemClickListener(this, arrayList));   	
    	
    	SimpleAdapter simpleAdapter = getSimpleAdapter(arrayList);
    	
    	lv.setAdapter(simpleAdapter);
    	ListViewHelper.setListViewSize(lv);
	}
	
	/**
	 * Each member becomes one map with three keys: the name (the only key displayed), the work ID
	 * and the login ID. Input order is kept, and an empty member list gives an empty list.
	 */
	private ArrayList<Map<String, Object>> getExchangeGroupMember(ArrayList<SearchExchangeGroupMember> exchangeGroupMemberList) {
		
		ArrayList<Map<String, Object>> arrayList = new ArrayList<Map<String, Object>>();
		
		for(SearchExchangeGroupMember exchangeGroupMember : exchangeGroupMemberList) {
			Map<String, Object> data = new HashMap<String, Object>();
			
			data.put(AdapterConstant.getAdapterSimpleColumnName(), exchangeGroupMember.getName());
			data.put(AdapterConstant.getAdapterContactWorkID(), exchangeGroupMember.getWorkId());
			data.put(AdapterConstant.getAdapterContactLoginID(), exchangeGroupMember.getLoginId());
			
			arrayList.add(data);
		}
		
		return arrayList;
	}	
	
    /**
     * Binds only the name key to text1 of the platform's simple row. The getView override then
     * sets 18-unit text and ends overlong names with an ellipsis.
     */
    private SimpleAdapter getSimpleAdapter(ArrayList<Map<String, Object>> arrayList) {

    	SimpleAdapter simpleAdapter = new SimpleAdapter(this,
    		arrayList, android.R.layout.simple_list_item_1,
    		new String[] {AdapterConstant.getAdapterSimpleColumnName()}, new int[] {android.R.id.text1}) {
    		
    		@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				
				TextView textView = (TextView) view.findViewById(android.R.id.text1);
				textView.setTextSize(18);
				textView.setEllipsize(TextUtils.TruncateAt.END);
				return view;
			}
		};
		return simpleAdapter;
	}
	
    protected String getIntnetExtaGroupName() {
    	return getIntent().getStringExtra(AdapterConstant.getAdapterGroupName());
    }
	
	private void addExchangeGroupAndMember() {

		// Shown before the thread starts. The posted save dismisses it once it finishes.
		loadingDialog = new ProgressDialogHandler().showCustomizeLoadingDialog(getActivity(), getString(R.string.download_outlook_group));

        Thread thread = new Thread() {
			 public void run() {
		        try{
		        	// The whole save is posted back to the UI thread, so the try here only covers
		        	// the posting itself.
		        	getActivity().runOnUiThread(new Runnable() {
		                @Override
		                public void run() {
		    	        	String exchangeGroupName = getIntnetExtaGroupName();
		                	ExchangeGroupManager exchangeGroupManager = new ExchangeGroupManager(getActivity());
		                	
		                	// When the group already exists, nothing is written. The item is still
		                	// hidden and the toast still shown.
		                	if(!exchangeGroupManager.isExistByGroupName(exchangeGroupName)) {
		    	        		exchangeGroupManager.insert(exchangeGroupName);
		    	        		
		    	        		// The group row has to be inserted first so its ID can be looked
		    	        		// up by name. Every detail row below is keyed by that ID.
		    	        		int groupId = exchangeGroupManager.getGroupId(exchangeGroupName);
		    	        		
		    	        		ExchangeGroupDetailManager exchangeGroupDetailManager = new ExchangeGroupDetailManager(getActivity());	
		    	        		// Inserts one detail row per list entry. A work ID that appears
		    	        		// twice in the list is inserted twice.
		    	        		for(SearchExchangeGroupMember member : exchangeGroupMemberList) {
		    	        			exchangeGroupDetailManager.insert(groupId, member.getWorkId());
		    	        		}
		    	        		
		    	        		SearchExchangeContactDetailManager exchangeContactDetailManager = new SearchExchangeContactDetailManager();
		    	        		// A second pass over the same list adds each member's contact by
		    	        		// work ID, after all detail rows exist.
		    	        		for(SearchExchangeGroupMember member : exchangeGroupMemberList) {
		    	        			exchangeContactDetailManager.addContactByWorkID(getActivity(), member.getWorkId());
		    	        		}
		    	        	}
		                	
		                	addExchangeGroupMenuItem.setVisible(false);
		                	loadingDialog.dismiss();
		    				Toast.makeText(getActivity(), R.string.save_outlook_group, Toast.LENGTH_SHORT).show();
		                }
		        	});
		        }
		        catch(Exception e) { 
		        	loadingDialog.dismiss();
		        }
			}
		};
		thread.start();	
	}

	/**
	 * Gives the anonymous thread and runnable classes a short way to reach this activity.
	 */
	public FragmentActivity getActivity() {
		return this;
	}
}
