/*
 * Supplies the two terms pages. Positions 0 and 1 each become a detail fragment whose "page"
 * argument equals the position, shown under a translated tab title.
 */
package com.green.dog.UI.terms.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.green.dog.UI.terms.detail.TermDetailScreen;
import com.green.dog.translation.Translator;

public class TermsPagerAdapter extends FragmentPagerAdapter {

	public TermsPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		return TermDetailScreen.builder()
				.setPage(position)
				.build();
	}

	@Override
	public int getCount() {
		// Must match the cases in getPageTitle and TermDetailFragment.updateText; any other
		// position would get a null title.
		return 2;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		CharSequence title = null;

		switch (position) {
			case 0:
				title = Translator.translate("pp", "tab1");
				break;
			case 1:
				title = Translator.translate("pp", "tab2");
				break;
		}
		return title;
	}


}
