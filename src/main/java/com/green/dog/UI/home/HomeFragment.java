package com.green.dog.UI.home;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.green.dog.R;
import com.green.dog.UI.commonView.CalendarDialog;
import com.green.dog.UI.commonView.CalendarDialogBinding;
import com.green.dog.UI.commonView.listener.DateSelectListener;
import com.green.dog.UI.feedback.FeedbackFragmentImpl;
import com.green.dog.UI.feedback.RecommendFragmentImpl;
import com.green.dog.UI.navigation.FragmentNavigator;
import com.green.dog.UI.navigation.Refreshable;
import com.green.dog.UI.navigation.TransitionType;
import com.green.dog.UI.share.ShareFragment;
import com.green.dog.UI.share.adapter.SlideMenuAdapter;
import com.green.dog.UI.timeline.BaseGraphicFragment;
import com.green.dog.UI.timeline.GraphFragment;
import com.green.dog.UI.timeline.GraphScreenFragment;
import com.green.dog.UI.timeline.HomeGraphicFragment;
import com.green.dog.translation.Translator;
import com.green.dog.utils.OnItemClickListener;
import com.green.dog.utils.RecyclerItemClickListener;

import java.util.ArrayList;
import java.sql.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Home screen: the contacts-list tab and the timeline tab, a calendar that loads another day on the
 * timeline, and a slide menu that opens the recommend, feedback and share screens.
 * HomeFragmentImpl binds the views.
 */
public class HomeFragment extends Fragment implements Refreshable, Toolbar.OnMenuItemClickListener, DateSelectListener {

    /**
     * HomeFragmentImpl.onViewChanged binds these and its onDestroyView nulls them, so they are
     * null whenever there is no view.
     */
    Toolbar toolbar;
    TabLayout tabLayout;
    ViewPager viewPager;
    DrawerLayout drawerLayout;
    RecyclerView menuList;

    /**
     * Sets up the views once they are bound.
     */
    void setupView() {
        // This runs on every view creation, so each new view gets a new pager adapter and menu
        // listener.
        toolbar.setTitle(R.string.app_name);
        toolbar.setNavigationIcon(R.drawable.ic_menu);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        });
        toolbar.inflateMenu(R.menu.home_menu);
        toolbar.setOnMenuItemClickListener(this);
        setupPager();
        setupMenu();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returning false leaves items other than the calendar unhandled.
        if (item.getItemId() != R.id.action_calendar) {
            return false;
        }
        CalendarDialog dialog = CalendarDialogBinding.builder().build();
        // The picked date comes back through onDateSelected.
        dialog.dateListener = this;
        FragmentNavigator.showDialog(getActivity(), dialog);
        return true;
    }

    @Override
    public void onDateSelected(long day) {
        // Page 1 is the timeline tab.
        viewPager.setCurrentItem(1);
        // day is in epoch milliseconds; java.sql.Date extends java.util.Date, which is what the
        // timeline tabs receive.
        loadTimeline(new Date(day));
    }

    private void setupPager() {
        // With the child fragment manager the tabs belong to this fragment, which is where tabs()
        // looks for them.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 is the contacts list and 1 the timeline; onDateSelected depends on
                // this order.
                return position == 0 ? GraphScreenFragment.builder().build() : HomeGraphicFragment.builder().build();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Position 0 gives key "tab1" and position 1 "tab2" in the "home" section.
                return Translator.translate("home", "tab" + (position + 1));
            }
        });
        // The adapter is set first, so the tabs take their titles from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setupMenu() {
        // Each entry is a map with a "title" and an "icon" key, as menuItem builds it.
        List<HashMap<String, Object>> items = new ArrayList<>();
        items.add(menuItem(Translator.translate("header", "recommend"), R.drawable.ic_recommend));
        items.add(menuItem(Translator.translate("header", "feedback"), R.drawable.ic_feedback));
        items.add(menuItem(Translator.translate("share", "share"), R.drawable.ic_share));
        menuList.setLayoutManager(new LinearLayoutManager(getContext()));
        menuList.setAdapter(new SlideMenuAdapter(items, getContext()));
        menuList.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Closing animates, so the drawer is still drawn when case 2 takes its screenshot.
                drawerLayout.closeDrawers();
                // Positions follow the order of the adds in setupMenu.
                switch (position) {
                    case 0:
                        FragmentNavigator.showFragment(getActivity(), RecommendFragmentImpl.builder().build(), false, TransitionType.SLIDE);
                        break;
                    case 1:
                        FragmentNavigator.showFragment(getActivity(), FeedbackFragmentImpl.builder().build(), false, TransitionType.SLIDE);
                        break;
                    case 2:
                        // The screenshot is taken on the click, before the share screen covers the
                        // home.
                        FragmentNavigator.showFragment(getActivity(), ShareFragment.builder().setScreenshot(takeScreenshot()).build(), false, TransitionType.SLIDE);
                        break;
                }
            }
        }));
    }

    private static HashMap<String, Object> menuItem(String title, int icon) {
        HashMap<String, Object> item = new HashMap<>();
        item.put("title", title);
        item.put("icon", icon);
        return item;
    }

    private Bitmap takeScreenshot() {
        // The home's content as the user sees it, without the slide menu that is still open.
        View root = drawerLayout.getChildAt(0);
        // createBitmap needs a width and height of at least 1, and before layout the view measures
        // 0.
        Bitmap screenshot = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screenshot));
        return screenshot;
    }

    /**
     * Called by the contacts-list tab after it read the records again: the timeline loads today
     * again.
     */
    public void onRecordsChanged() {
        // Today is the current time in milliseconds, the same unit onDateSelected passes.
        loadTimeline(new Date(System.currentTimeMillis()));
    }

    private void loadTimeline(Date day) {
        for (Fragment fragment : tabs()) {
            // Only tabs with a view get the day; a tab not yet built does not receive it.
            if (fragment instanceof BaseGraphicFragment && fragment.getView() != null) {
                ((BaseGraphicFragment) fragment).loadData(day);
            }
        }
    }

    @Override
    public void refresh() {
        // Only GraphFragment tabs with a view are reloaded.
        for (Fragment fragment : tabs()) {
            if (fragment instanceof GraphFragment && fragment.getView() != null) {
                ((GraphFragment) fragment).reload();
            }
        }
    }

    /**
     * The tab fragments created so far; none before the pager has built them (the support
     * library then answers null).
     */
    private List<Fragment> tabs() {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        return fragments != null ? fragments : new ArrayList<Fragment>();
    }
}
