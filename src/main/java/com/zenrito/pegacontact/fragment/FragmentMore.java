/*
 * Shows the last tab, whose list MoreManager builds from the host activity on every resume. The
 * inflated view is kept but is not passed to the manager. It tags saved state with its own name
 * and does not request an options menu.
 */
package com.zenrito.pegacontact.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import androidx.fragment.app.Fragment;

import com.zenrito.pegacontact.R;
import com.zenrito.pegacontact.manager.MoreManager;

public class FragmentMore extends Fragment
{
	public SimpleAdapter adapter;
	private View view;

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		outState.putString("Fragment", "FragmentMore");
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume()
	{
		MoreManager moreManager = new MoreManager(getActivity());
		moreManager.setMoreListView();
		super.onResume();
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		view = inflater.inflate(R.layout.fragmentmore_layout, container, false);
		return view;
	}
}
