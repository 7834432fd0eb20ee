/*
 * Shows a toolbar with a back button above two swipeable tabs of terms, each page a nested
 * fragment. initViews wires them once the view fields are bound.
 */
package com.green.dog.UI.terms;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.green.dog.R;
import com.green.dog.UI.navigation.FragmentNavigator;
import com.green.dog.UI.terms.adapter.TermsPagerAdapter;
import com.green.dog.translation.Translator;

public class TermsFragment extends Fragment {
	Toolbar toolbar;
	ViewPager viewPager;
	TabLayout tabLayout;

	private TermsPagerAdapter adapter;

	void initViews() {
		// Header
		toolbar.setTitle(Translator.translate("header", "conditions"));
		toolbar.setNavigationIcon(R.drawable.ic_nav_back_white);

		// Content.
		adapter = new TermsPagerAdapter(getChildFragmentManager());
		viewPager.setAdapter(adapter);
		tabLayout.setupWithViewPager(viewPager);

		// Listeners...
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				FragmentNavigator.popBackStackAndRefresh(getActivity());
			}
		});
	}
}
