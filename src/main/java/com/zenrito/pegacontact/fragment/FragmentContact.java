/*
 * Shows a contact list tab. On each resume, a first-time user is sent to the credential setting
 * screen; otherwise the list is filled through ContactManager, caller data is fetched once, and
 * the app version is reported. Selecting any menu item opens the contact search screen with a
 * slide animation. The view inflated in onCreateView is kept so the list can be filled into it on
 * resume, which runs later in the fragment lifecycle.
 */
package com.zenrito.pegacontact.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;

import androidx.fragment.app.Fragment;

import com.zenrito.pegacontact.R;
import com.zenrito.pegacontact.activity.ContactSearchActivity;
import com.zenrito.pegacontact.adapter.ContactAdapter;
import com.zenrito.pegacontact.async_task.CallerAsyncTask;
import com.zenrito.pegacontact.manager.AppSettingSharedPreferencesManager;
import com.zenrito.pegacontact.manager.AppVersionControlManager;
import com.zenrito.pegacontact.manager.ContactManager;
import com.zenrito.pegacontact.manager.CredentialSharedPreferencesManager;
import com.zenrito.pegacontact.manager.MoreManager;
import com.zenrito.pegacontact.manager.SlideLeftRightManager;
import com.zenrito.pegacontact.response.OnTaskCompleted;

public class FragmentContact extends Fragment implements OnTaskCompleted
{
	public ContactAdapter adapter;
	/**
	 * Passed to setContactList as the list kind; FragmentFavorite passes 1 in the same call.
	 */
	public int FRAGMENT_CONTACT = 0;
	private int ADD_CONTACT_MENU_ITEM_ID = 0;
	private int SEARCH_CONTACT_MENU_ITEM_ID = 1;
	private View view;

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		// Only the search item is added, with id 1 and order 0.
		MenuItem search = menu.add(0, SEARCH_CONTACT_MENU_ITEM_ID, 0, "Search Contact");
		search.setIcon(R.drawable.ic_action_search);
		search.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// There is no id check, so every item that reaches this fragment opens the search screen;
		// the item comes back unchanged.
		item = goToSearchContactActivity(item);
		return super.onOptionsItemSelected(item);
	}

	private MenuItem goToSearchContactActivity(MenuItem item)
	{
		Intent intent = new Intent();
		intent.setClass(getActivity(), ContactSearchActivity.class);
		startActivity(intent);
		new SlideLeftRightManager().setSlideInAnimation(getActivity());
		return item;
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		outState.putString("Fragment", "FragmentContact");
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Without this, the framework does not call onCreateOptionsMenu or onOptionsItemSelected
		// for this fragment.
		setHasOptionsMenu(true);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume()
	{
		// A first-time login skips all loading; otherwise all three steps run on every resume, so
		// the list is rebuilt each time the tab comes back.
		if(new CredentialSharedPreferencesManager(getActivity()).isFirstTimeLogin())
		{
			new MoreManager(getActivity()).goToCredentialSettingActivity();
		}
		else
		{
			setContactList();
			handleCallerData();
			handleAppVersionToService();
		}
		super.onResume();
	}

	private void setContactList()
	{
		ContactManager manager = new ContactManager(getActivity());
		// Passes the current search text, which is an empty string when no search view is found.
		manager.setContactList(view, FRAGMENT_CONTACT, getSearchViewQueryText());
	}

	private void handleCallerData()
	{
		AppSettingSharedPreferencesManager manager = new AppSettingSharedPreferencesManager(getActivity());
		// Once caller data is recorded as present, the task is not started on later resumes.
		if(manager.isHaveCallerData())
		{
			return;
		}
		getCallerData();
	}

	private void getCallerData()
	{
		CallerAsyncTask task = new CallerAsyncTask(getActivity());
		// The delegate is set before execute so the task can report back through OnTaskCompleted,
		// which does nothing here.
		task.delegate = this;
		task.execute();
	}

	private void handleAppVersionToService()
	{
		new AppVersionControlManager(getActivity()).updateAppVersionToService();
	}

	private String getSearchViewQueryText()
	{
		// The search view is looked up in the activity's window, not in this fragment's view.
		SearchView searchView = (SearchView) getActivity().findViewById(R.id.action_search);
		if(searchView == null)
			return "";
		return String.valueOf(searchView.getQuery());
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Inflated without attaching to the container, and kept for setContactList.
		view = inflater.inflate(R.layout.fragmentcontact_layout, container, false);
		return view;
	}

	@Override
	public void OnTaskCompleted(Boolean result)
	{
	}
}
