/*
 * Looks up groups for a search keyword and shows their names in the exchange-group list view.
 * setSearchExchangeGroup fetches an XML string on a background thread. It then parses that string
 * on the UI thread with SearchExchangeGroupManager and turns each group into a one-key map.
 * Finally it installs a SimpleAdapter and a click listener, which share that same list.
 * clearExchangeGroup passes size 0 to ListViewHelper for the same view.
 */
package com.zenrito.pegacontact.manager;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrito.pegacontact.R;
import com.zenrito.pegacontact.constant.AdapterConstant;
import com.zenrito.pegacontact.helper.ListViewHelper;
import com.zenrito.pegacontact.listener.SearchExchangeGroupItemClickListener;
import com.zenrito.pegacontact.model.SearchExchangeGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GroupSearchManager {
	
	private Activity activity;
	
	public GroupSearchManager(Activity activity){
		this.activity = activity;
	}
	
	public void clearExchangeGroup(){
		
		ListView exchangeGroup = (ListView)activity.findViewById(R.id.listview_search_exchange_group);
		
		ListViewHelper.setListViewSize(exchangeGroup, 0);
	}
	
	public void setSearchExchangeGroup(final SearchView searchView, final String keyword){
		
		// One manager instance serves both the background fetch and the later parse of that
		// fetch's result.
		final SearchExchangeGroupManager manager = new SearchExchangeGroupManager();
		
		// The fetch runs off the UI thread, and each call starts its own thread, so several
		// searches can be in flight at once.
		Thread getExchangeGroupThread = new Thread(){
			
			@Override
			public void run(){
				
				// Any exception from the fetch is caught here and nothing is posted, so the list
				// keeps whatever it showed before.
				try{
					final String xml = manager.getExchangeGroupXmlString(activity, keyword);
					
					// Views may only be touched on the UI thread, so the parse and the adapter
					// swap are posted there.
					activity.runOnUiThread(new Runnable(){

						@Override
						public void run() {
							
							// Ignore results for a keyword that is no longer the current query
							if(!searchView.getQuery().toString().equals(keyword)) 
								return;
							
							// Example: typing "ab" and then "abc" starts two fetches. If the "ab"
							// reply lands last, the query already reads "abc", the check above
							// drops that reply, and the list keeps the "abc" results.
							ArrayList<SearchExchangeGroup> list = manager.getSearchGroupListByXml(xml);
							setExchangeGroupAdapter(list);
						}
					});
				}
				catch(Exception e){
					
				}
			}
		};
		
		getExchangeGroupThread.start();
	}
	
	private void setExchangeGroupAdapter(ArrayList<SearchExchangeGroup> listItem){
		
		ArrayList<Map<String, Object> > adapterList = getExchangeGroup(listItem);
		
		// An empty result still falls through, so the toast is shown and an empty adapter replaces
		// the old rows.
		if(adapterList.size() == 0){
	        Toast.makeText(activity, "No Result." ,Toast.LENGTH_SHORT).show();
		}

		ListView exchangeGroupListView = (ListView)activity.findViewById(R.id.listview_search_exchange_group);
	
		// The listener gets the same list the adapter shows, so a clicked position indexes the
		// matching map.
		SearchExchangeGroupItemClickListener exchangeGroupItemClickListener = new SearchExchangeGroupItemClickListener(activity, adapterList);
		exchangeGroupListView.setOnItemClickListener(exchangeGroupItemClickListener);
		
		SimpleAdapter adapter = getExchangeGroupdapter(adapterList);
		exchangeGroupListView.setAdapter(adapter);
		
		// Runs last, once the new adapter is in place.
		ListViewHelper.setListViewSize(exchangeGroupListView);
	}
	
	private ArrayList<Map<String, Object> > getExchangeGroup(ArrayList<SearchExchangeGroup> list){
		
		ArrayList<Map<String, Object> > arrayList = new ArrayList<Map<String,Object>>();
		
		for(SearchExchangeGroup group : list){
			
			// Only the group name is copied, so each row map holds a single key.
			Map<String, Object> item = new HashMap<String, Object>();
			item.put(AdapterConstant.getAdapterGroupName() , group.getGroupName());
			
			arrayList.add(item);
		}
		
		return arrayList;
	}
	
	private SimpleAdapter getExchangeGroupdapter(ArrayList<Map<String, Object> > arrayList){
		
		SimpleAdapter adapter = new SimpleAdapter(activity, 
				arrayList, 
				android.R.layout.simple_list_item_1, 
				new String[]{AdapterConstant.getAdapterGroupName()}, 
				new int[]{android.R.id.text1}){
			
			// Limit each row to two ellipsized lines
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				TextView tv = (TextView)view.findViewById(android.R.id.text1);
				// setTextSize with no unit uses scaled pixels. These settings are reapplied on
				// every call because convertView may be a recycled row.
				tv.setMaxLines(2);
				tv.setTextSize(18);
				tv.setEllipsize(TextUtils.TruncateAt.END);
				return view;
			}
		};
		
		return adapter;
	}

}
