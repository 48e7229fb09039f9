/*
 * Builds department lists from parent-child group pairs held by GroupToGroupDao and shows them in
 * the department list view. Pairs are read either as top-level departments or as the children of a
 * named parent. Each pair becomes a map whose only key is the department name, taken from the
 * child side of the pair. setDepartmentListView hands one list to both the SimpleAdapter and the
 * click listener, and insert replaces the stored pairs wholesale. getTestData builds a fixed set
 * of pairs that form a small tree.
 */
package com.zenrito.pegacontact.manager;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.zenrito.pegacontact.R;
import com.zenrito.pegacontact.constant.AdapterConstant;
import com.zenrito.pegacontact.dao.GroupToGroupDao;
import com.zenrito.pegacontact.helper.ListViewHelper;
import com.zenrito.pegacontact.listener.GroupToGroupDepartmentItemClickListener;
import com.zenrito.pegacontact.model.GroupToGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GroupToGroupManager {
	
	private Activity activity;
	
	public GroupToGroupManager(Activity activity){
		this.activity = activity;
	}
	
	private SimpleAdapter getDepartmentAdapterByArrayList(ArrayList<Map<String, Object>> arrayList){
		
		// Binds only the department-name key to text1 of the platform's one-line row layout, so
		// any other keys in the maps are not displayed.
		SimpleAdapter adapter =
				new SimpleAdapter(
				activity, 
				arrayList, 
				android.R.layout.simple_list_item_1,
				new String[]{
						AdapterConstant.getAdapterContactDepartmentName()
				}, 
				new int[]{
						android.R.id.text1
				}
				){
			
			// Limit each row to two ellipsized lines
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// The text size is in scaled pixels. The row settings are set on each call since
				// convertView may be a recycled row.
				View view = super.getView(position, convertView, parent);
				TextView tv = (TextView)view.findViewById(android.R.id.text1);
				tv.setMaxLines(2);
				tv.setTextSize(18);
				tv.setEllipsize(TextUtils.TruncateAt.END);
				return view;
			}
		};
		
		return adapter;
	}
	
	public void setDepartmentListView(){
		
		ListView listView = (ListView)activity.findViewById(R.id.listview_department);
		
		// A second manager for the same activity builds the list, and the result is the same as
		// calling getFirstDepartmentName on this instance.
		ArrayList<Map<String, Object>> list = new GroupToGroupManager(activity).getFirstDepartmentName();
		
		// Listener and adapter share one list, so a click position maps straight to the department
		// map shown in that row.
		GroupToGroupDepartmentItemClickListener groupToGroupDepartmentItemClickListener = new GroupToGroupDepartmentItemClickListener(activity, list);
		listView.setOnItemClickListener(groupToGroupDepartmentItemClickListener);
		
		SimpleAdapter adapter = getDepartmentAdapterByArrayList(list);
		listView.setAdapter(adapter);  
		
		// Sizing runs after the adapter is set.
		ListViewHelper.setListViewSize(listView);
	}
	
	/**
	 * Looks up a key in the map at position. The maps built in this class hold only the department
	 * name, so on those lists this returns null. An out-of-range position throws
	 * IndexOutOfBoundsException, and a non-String value throws ClassCastException.
	 */
	public String getLoginID(ArrayList<Map<String, Object>> list, int position){
		return (String)list.get(position).get(AdapterConstant.getAdapterContactLoginID());
	}
	
	public String getWorkID(ArrayList<Map<String, Object>> list, int position){
		return (String)list.get(position).get(AdapterConstant.getAdapterContactWorkID());
	}
	
	/**
	 * The builder methods here set this key, so this getter finds the department name in this
	 * class's own lists.
	 */
	public String getDepartmentName(ArrayList<Map<String, Object>> list, int position){
		return (String)list.get(position).get(AdapterConstant.getAdapterContactDepartmentName());
	}
	
	
	/**
	 * Turns the DAO's parentless pairs into display maps, kept in the order the DAO returns them.
	 * An empty result gives an empty list.
	 */
	public ArrayList<Map<String, Object> > getFirstDepartmentName(){
			
			GroupToGroupDao groupToGroupDao = new GroupToGroupDao(activity);
			ArrayList<GroupToGroup> groupToGroupList = groupToGroupDao.getNoParentDepartment();
			
			ArrayList<Map<String, Object> > arrayList = new ArrayList<Map<String,Object>>();
			
			for(GroupToGroup groupToGroup : groupToGroupList){
				
				Map<String, Object> item = new HashMap<String, Object>();
				// The child name is what the row shows, and the parent name is dropped.
				item.put(AdapterConstant.getAdapterContactDepartmentName() , groupToGroup.getChildGroupName());
				
				arrayList.add(item);
			}
			
			return arrayList;
	}
	
	/**
	 * Has the same shape as getFirstDepartmentName but takes the pairs whose parent is
	 * parentGroupName. A department name from one level can therefore be passed in to list the
	 * level below it.
	 */
	public ArrayList<Map<String, Object> > getDepartmentByParentGroupName(String parentGroupName){
		
		GroupToGroupDao groupToGroupDao = new GroupToGroupDao(activity);
		ArrayList<GroupToGroup> groupToGroupList = groupToGroupDao.getGroupListByParentGroupName(parentGroupName);
		
		
		ArrayList<Map<String, Object> > arrayList = new ArrayList<Map<String,Object>>();
		
		for(GroupToGroup groupToGroup : groupToGroupList){
			
			Map<String, Object> item = new HashMap<String, Object>();
			item.put(AdapterConstant.getAdapterContactDepartmentName() , groupToGroup.getChildGroupName());
			
			arrayList.add(item);
		}
		
		return arrayList;
	}
	
	public void insert(ArrayList<GroupToGroup> insertList){
		
		GroupToGroupDao groupToGroupDao = new GroupToGroupDao(activity);
		
		// Existing pairs are deleted before any insert, so the stored set is replaced rather than
		// merged. An empty insertList only runs the delete.
		groupToGroupDao.deleteAll();
		
		// Rows are inserted one at a time, in list order.
		for(GroupToGroup groupToGroup : insertList){
			groupToGroupDao.insert(groupToGroup);
		}
	}
	
	
	//Test
	public ArrayList<GroupToGroup> getTestData(){
		
		// Eleven pairs form a tree. The last pair has an empty parent name and the child "$MIS",
		// and every other parent name appears as a child name elsewhere in the list.
		ArrayList<GroupToGroup> groupToGroupList = new ArrayList<GroupToGroup>();
		
		GroupToGroup groupToGroup = new GroupToGroup();
		
		groupToGroup.setParentGroupName("$MIS");
		groupToGroup.setChildGroupName("$MIS-\ufffd}\ufffdo\ufffd@\ufffdB");
		groupToGroupList.add(groupToGroup);
		
		// A new object is created for each pair. The list stores references, so reusing one object
		// would leave every entry holding the last values set.
		groupToGroup = new GroupToGroup();
		groupToGroup.setParentGroupName("$MIS");
		groupToGroup.setChildGroupName("$MIS-\ufffd}\ufffdo\ufffdG\ufffdB");
		groupToGroupList.add(groupToGroup);
		
		groupToGroup = new GroupToGroup();
		groupToGroup.setParentGroupName("$MIS-\ufffd}\ufffdo\ufffdG\ufffdB");
		groupToGroup.setChildGroupName("$MIS-\ufffd}\ufffdo\ufffdG\ufffdB-\ufffd\u0428|\ufffdV\ufffdm\ufffd\ufffd");
		groupToGroupList.add(groupToGroup);
		
		groupToGroup = new GroupToGroup();
		groupToGroup.setParentGroupName("$MIS-\ufffd}\ufffdo\ufffdG\ufffdB");
		groupToGroup.setChildGroupName("$MIS-\ufffd}\ufffdo\ufffdG\ufffdB-\ufffd}\ufffdo\ufffdK\ufffd\ufffd(PLM)");
		groupToGroupList.add(groupToGroup);
		
		groupToGroup = new GroupToGroup();
		groupToGroup.setParentGroupName("$MIS-\ufffd}\ufffdo\ufffdG\ufffdB");
		groupToGroup.setChildGroupName("$MIS-\ufffd}\ufffdo\ufffdG\ufffdB-\ufffd}\ufffdo\ufffdC\ufffd\ufffd(eService)");
		groupToGroupList.add(groupToGroup);
		
		groupToGroup = new GroupToGroup();
		groupToGroup.setParentGroupName("$MIS-\ufffd}\ufffdo\ufffdG\ufffdB");
		groupToGroup.setChildGroupName("$MIS-\ufffd}\ufffdo\ufffdG\ufffdB-\ufffd}\ufffdo\ufffdT\ufffd\ufffd(BPM)");
		groupToGroupList.add(groupToGroup);
		
		// The next three pairs hang under the child name set just above, which gives the tree a
		// third level below "$MIS".
		groupToGroup = new GroupToGroup();
		groupToGroup.setParentGroupName("$MIS-\ufffd}\ufffdo\ufffdG\ufffdB-\ufffd}\ufffdo\ufffdT\ufffd\ufffd(BPM)");
		groupToGroup.setChildGroupName("$MIS-\ufffd}\ufffdo\ufffdG\ufffdB-\ufffd}\ufffdo\ufffdT\ufffd\ufffd(BPM)-\ufffd}\ufffdo\ufffdT\ufffd\ufffd");
		groupToGroupList.add(groupToGroup);
		
		groupToGroup = new GroupToGroup();
		groupToGroup.setParentGroupName("$MIS-\ufffd}\ufffdo\ufffdG\ufffdB-\ufffd}\ufffdo\ufffdT\ufffd\ufffd(BPM)");
		groupToGroup.setChildGroupName("$MIS-\ufffd}\ufffdo\ufffdG\ufffdB-\ufffd}\ufffdo\ufffdT\ufffd\ufffd(BPM)-\ufffd}\ufffdo\ufffdG\ufffd\ufffd");
		groupToGroupList.add(groupToGroup);
		
		groupToGroup = new GroupToGroup();
		groupToGroup.setParentGroupName("$MIS-\ufffd}\ufffdo\ufffdG\ufffdB-\ufffd}\ufffdo\ufffdT\ufffd\ufffd(BPM)");
		groupToGroup.setChildGroupName("$MIS-\ufffd}\ufffdo\ufffdG\ufffdB-\ufffd}\ufffdo\ufffdT\ufffd\ufffd(BPM)-\ufffd}\ufffdo\ufffd@\ufffd\ufffd");
		groupToGroupList.add(groupToGroup);
		
		groupToGroup = new GroupToGroup();
		groupToGroup.setParentGroupName("$MIS");
		groupToGroup.setChildGroupName("$MIS-\ufffdt\ufffd\u03ba\ufffd\ufffdB\ufffdB");
		groupToGroupList.add(groupToGroup);
		
		groupToGroup = new GroupToGroup();
		// This is the only pair with no parent name. Its child "$MIS" is the parent of the first,
		// second and tenth pairs.
		groupToGroup.setParentGroupName("");
		groupToGroup.setChildGroupName("$MIS");
		groupToGroupList.add(groupToGroup);
		
		return groupToGroupList;
	}

}
