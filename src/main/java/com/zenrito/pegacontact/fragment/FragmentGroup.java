/*
 * Shows the group tab. Each resume rebuilds three list views through the department, exchange
 * group and customize managers, and each manager is given only the host activity. The options menu
 * offers search and add. Search opens the group search screen. Add first shows a category chooser:
 * its first row also opens group search, and its second opens the add group screen. Each screen is
 * started from the host activity and then given a slide animation, left-right for search and
 * top-bottom for add.
 */
package com.zenrito.pegacontact.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.fragment.app.Fragment;

import com.zenrito.pegacontact.R;
import com.zenrito.pegacontact.activity.AddGroupActivity;
import com.zenrito.pegacontact.activity.GroupSearchActivity;
import com.zenrito.pegacontact.manager.ExchangeGroupManager;
import com.zenrito.pegacontact.manager.GroupCustomizeManager;
import com.zenrito.pegacontact.manager.GroupToGroupManager;
import com.zenrito.pegacontact.manager.SlideLeftRightManager;
import com.zenrito.pegacontact.manager.SlideTopBottomManager;

import java.util.Arrays;
import java.util.List;

public class FragmentGroup extends Fragment
{
	private int ADD_GROUP_MENU_ITEM_ID = 0;
	private int SEARCH_GROUP_MENU_ITEM_ID = 1;
	private View view;

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		// Add has order 1 and search has order 0, so search is placed before add even though add
		// is created first.
		MenuItem addGroupMenuItem = menu.add(0, ADD_GROUP_MENU_ITEM_ID, 1, "Add Group");
		addGroupMenuItem.setIcon(R.drawable.ic_action_add_group_light);
		addGroupMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		MenuItem search = menu.add(0, SEARCH_GROUP_MENU_ITEM_ID, 0, "Search Exchange Group");
		search.setIcon(R.drawable.ic_action_search);
		search.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Ids 1 and 0 choose the branch; any other item goes straight to the default handling.
		if(item.getItemId() == SEARCH_GROUP_MENU_ITEM_ID)
		{
			item = goToSearchGroupActivity(item);
		}
		else if(item.getItemId() == ADD_GROUP_MENU_ITEM_ID)
		{
			// The method returns at once after showing the dialog; the choice is handled later by
			// the dialog's click listener.
			showAddGroupDialog(item);
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		outState.putString("Fragment", "FragmentGroup");
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		setHasOptionsMenu(true);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume()
	{
		// The inflated view field is not passed to any of the three managers.
		GroupToGroupManager groupToGroupManager = new GroupToGroupManager(getActivity());
		groupToGroupManager.setDepartmentListView();

		ExchangeGroupManager exchangeGroupManager = new ExchangeGroupManager(getActivity());
		exchangeGroupManager.setExchangeGroupListView();

		GroupCustomizeManager groupCustomizeManager = new GroupCustomizeManager(getActivity());
		groupCustomizeManager.setCustomizeListView();

		super.onResume();
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		view = inflater.inflate(R.layout.fragmentgroup_layout, container, false);
		return view;
	}

	private MenuItem goToSearchGroupActivity(MenuItem item)
	{
		Intent intent = new Intent();
		intent.setClass(getActivity(), GroupSearchActivity.class);
		// Started through the host activity, whereas FragmentContact calls the fragment's own
		// startActivity.
		getActivity().startActivity(intent);
		new SlideLeftRightManager().setSlideInAnimation(getActivity());
		return item;
	}

	private MenuItem goToAddGroupActivity(MenuItem item)
	{
		Intent intent = new Intent();
		intent.setClass(getActivity(), AddGroupActivity.class);
		getActivity().startActivity(intent);
		new SlideTopBottomManager().setSlideInAnimation(getActivity());
		return item;
	}

	private void showAddGroupDialog(final MenuItem item)
	{
		Resources resource = getActivity().getResources();
		// The dialog rows come from group_category_array in order, and the click index refers to
		// these positions.
		List<String> arrCategory = Arrays.asList(resource.getStringArray(R.array.group_category_array));
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.select_dialog_item, arrCategory);
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("Choose Group Category");
		builder.setAdapter(adapter, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				// Index 0 opens group search and index 1 opens add group; any further category
				// rows do nothing.
				if(which == 0)
				{
					goToSearchGroupActivity(item);
				}
				else if(which == 1)
				{
					goToAddGroupActivity(item);
				}
			}
		});
		builder.create().show();
	}
}
