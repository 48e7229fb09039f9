/*
 * Supplies the main screen's tab pages to a pager: getItem builds a new fragment for a position,
 * and getCount fixes the number of pages at four, so positions run from 0 to 3.
 */
package com.zenrito.pegacontact.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zenrito.pegacontact.fragment.FragmentContact;
import com.zenrito.pegacontact.fragment.FragmentFavorite;
import com.zenrito.pegacontact.fragment.FragmentGroup;
import com.zenrito.pegacontact.fragment.FragmentMore;

/**
 * The four tab pages, in the order of MainFragmentActivity's tabs: Contact, Group, Favorite, More.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
	/**
	 * This count must match the number of pages getItem can build, or the pager shows too few
	 * pages or repeats one.
	 */
	private static final int PAGE_COUNT = 4;

	public ViewPagerAdapter(FragmentManager fragmentManager) {
		super(fragmentManager);
	}

	@Override
	public Fragment getItem(int position) {
		switch (position) {
		case 0:
			return new FragmentContact();
		case 1:
			return new FragmentGroup();
		case 2:
			return new FragmentFavorite();
		// Position 3 lands here, and so would any position outside 0 to 2.
		default:
			return new FragmentMore();
		}
	}

	@Override
	public int getCount() {
		return PAGE_COUNT;
	}
}
