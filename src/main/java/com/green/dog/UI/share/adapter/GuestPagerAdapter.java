/*
 * Supplies two tabs to a pager, each titled from the share translations. Page 0 is a new invite
 * screen, and every other position is a new guest list screen. Each fragment made is also stored
 * in fragments under its position, replacing any earlier one there.
 */
package com.green.dog.UI.share.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;

import com.green.dog.UI.feedback.picker.GuestFragment;
import com.green.dog.UI.feedback.picker.InviteFragment;
import com.green.dog.translation.Translator;

public class GuestPagerAdapter extends FragmentPagerAdapter {

	private SparseArray<Fragment> fragments = new SparseArray<Fragment>();

	public GuestPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		Fragment f;

		if (position == 0) {
			f = InviteFragment .builder() .build();
			fragments.put(position, f);
		} else {
			f = GuestFragment .builder() .build();
			fragments.put(position, f);
		}

		return f;
	}

	@Override
	public int getCount() {
		// This is fixed at two pages, matching the two titled cases in getPageTitle.
		return 2;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		switch (position) {
			case 0:
				return Translator.translate("share", "tab1");
			case 1:
				return Translator.translate("share", "tab2");
			default:
				return null;
		}
	}

}
