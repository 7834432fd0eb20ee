package com.green.dog.UI.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.green.dog.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Inflates screen_home and binds its views to the fields of HomeFragment.
 */
public final class HomeFragmentImpl extends HomeFragment implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();
    private View contentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only while super.onCreate runs and the previous one is put
        // back afterwards, so registrations from other fragments never land on this one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        // This registers on the notifier just installed, so only this fragment's notifier calls
        // onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // This is null before onCreateView and after onDestroyView, so no lookup then reaches an
        // old view.
        return contentView == null ? null : contentView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        // screen_home is inflated only when HomeFragment supplies no view of its own.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.screen_home, container, false);
        }
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView = null;
        // Dropping the bound views means the fragment holds none of them once its view is
        // destroyed.
        toolbar = null;
        tabLayout = null;
        viewPager = null;
        drawerLayout = null;
        menuList = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding runs after super.onViewCreated and ends in setupView through onViewChanged.
        onViewChangedNotifier.notifyViewChanged(this);
    }

    public static HomeFragmentBuilder builder() {
        return new HomeFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // setupView uses all five views, so each of these ids must exist in screen_home.
        drawerLayout = hasViews.internalFindViewById(R.id.drawerLayout);
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        tabLayout = hasViews.internalFindViewById(R.id.tabLayout);
        viewPager = hasViews.internalFindViewById(R.id.viewPager);
        menuList = hasViews.internalFindViewById(R.id.rvMenu);
        setupView();
    }
}
