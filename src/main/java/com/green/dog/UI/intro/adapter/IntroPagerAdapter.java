/*
 * Supplies the intro pager with one IntroPageFragment per index, three pages in all, each built
 * with its own index.
 */
package com.green.dog.UI.intro.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.green.dog.UI.intro.page.IntroPageFragmentImpl;

public class IntroPagerAdapter extends FragmentPagerAdapter
{

    // *********************************************
    // region INITIALIZATION
    // *********************************************

    public IntroPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    // endregion

    // *********************************************
    // region VIEWPAGER METHODS
    // *********************************************

    @Override
    public Fragment getItem(int position)
    {
        // Each page gets its index as the page argument, and IntroPageFragmentImpl reads it back
        // to choose text, colour and image.
        return IntroPageFragmentImpl.builder().setPage(position).build();
    }

    @Override
    public int getCount()
    {
        // Fixed at 3 to match the cases 0 to 2 in IntroPageFragment and the position checks in
        // IntroFragment's scroll listener.
        return 3;
    }

    // endregion

}
