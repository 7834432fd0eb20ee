/*
 * Sets up the recommend screen once its views are bound: a translated toolbar title with a back
 * arrow, and a ViewPager filled by GuestPagerAdapter whose pages also appear as tabs.
 */
package com.green.dog.UI.feedback;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.RelativeLayout;

import com.green.dog.R;
import com.green.dog.UI.share.adapter.GuestPagerAdapter;
import com.green.dog.translation.Translator;

public class RecommendFragment extends Fragment {

    RelativeLayout rootLayout;
    Toolbar toolbar;
    ViewPager pager;
    TabLayout tabs;

    void setupTabs() {
        toolbar.setTitle(Translator.translate("header", "recommend"));
        toolbar.setNavigationIcon(R.drawable.ic_nav_back_white);
        toolbar.setNavigationOnClickListener(new RecommendBackClickListener(this));
        // The child fragment manager keeps the pager's page fragments nested in this fragment's
        // lifecycle.
        GuestPagerAdapter pagerAdapter = new GuestPagerAdapter(getChildFragmentManager());
        pager.setAdapter(pagerAdapter);
        tabs.setupWithViewPager(pager);
    }
}
