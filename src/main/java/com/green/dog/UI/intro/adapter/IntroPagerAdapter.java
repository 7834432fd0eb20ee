package com.green.dog.UI.intro.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.aj;

import com.green.dog.UI.screens.intro.page.IntroPageFragmentImpl;

public class IntroPagerAdapter extends aj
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
    public Fragment a(int position)
    {
        return IntroPageFragmentImpl.builder().setPage(position).build();
    }

    @Override
    public int b()
    {
        return 3;
    }

    // endregion

}
