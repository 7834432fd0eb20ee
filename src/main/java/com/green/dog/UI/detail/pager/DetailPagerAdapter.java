package com.green.dog.UI.detail.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.green.dog.R;
import com.green.dog.UI.detail.history.HistoryFragment;
import com.green.dog.UI.detail.statistics.StatisticsFragment;
import com.green.dog.main.AppContext_;

/**
 * Pager of the detail screen: the history tab and the statistics tab.
 */
public class DetailPagerAdapter extends FragmentPagerAdapter {

    /**
     * Pages by position, kept as the pager instantiates them (new or restored).
     */
    private SparseArray<Fragment> fragments = new SparseArray<>();

    public DetailPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 is the history page and every other position the statistics page; getCount
        // keeps positions to 0 and 1.
        return position == 0 ? new HistoryFragment() : new StatisticsFragment();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // After a restore the fragment manager hands back the page it already holds rather than a
        // new getItem one, so recording it here keeps getCachedFragment on the live page.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles follow the same 0 or other split as getItem.
        return AppContext_.getInstance().getString(position == 0 ? R.string.detail_history : R.string.detail_statistics);
    }

    /**
     * Returns the page shown at the position, or null if the pager has not made it yet.
     */
    public Fragment getCachedFragment(int position) {
        return fragments.get(position);
    }
}
