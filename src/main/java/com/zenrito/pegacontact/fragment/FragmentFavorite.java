/*
 * Fills a contact list tab with list kind 1. On each resume, it either sends a first-time user to
 * the credential setting screen or refills the list in its inflated view through ContactManager,
 * using the current search text. It requests an options menu but adds no items of its own.
 */
package com.zenrito.pegacontact.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;

import androidx.fragment.app.Fragment;

import com.zenrito.pegacontact.R;
import com.zenrito.pegacontact.manager.ContactManager;
import com.zenrito.pegacontact.manager.CredentialSharedPreferencesManager;
import com.zenrito.pegacontact.manager.MoreManager;

public class FragmentFavorite extends Fragment
{
	/**
	 * Passed to setContactList as the list kind; FragmentContact uses 0 in the same call.
	 */
	public int FRAGMENT_FAVORITE = 1;
	private View view;

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		outState.putString("Fragment", "FragmentFavorite");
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
		if(new CredentialSharedPreferencesManager(getActivity()).isFirstTimeLogin())
		{
			new MoreManager(getActivity()).goToCredentialSettingActivity();
		}
		else
		{
			setContactList();
		}
		super.onResume();
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		view = inflater.inflate(R.layout.fragmentfavorite_layout, container, false);
		return view;
	}

	private void setContactList()
	{
		ContactManager manager = new ContactManager(getActivity());
		manager.setContactList(view, FRAGMENT_FAVORITE, getSearchViewQueryText());
	}

	private String getSearchViewQueryText()
	{
		// When the activity shows no search view, this returns an empty string, so the list is
		// loaded with an empty query.
		SearchView searchView = (SearchView) getActivity().findViewById(R.id.action_search);
		if(searchView == null)
			return "";
		return String.valueOf(searchView.getQuery());
	}
}
