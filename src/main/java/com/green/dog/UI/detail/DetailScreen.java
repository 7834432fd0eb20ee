/*
 * Adds the layout and view binding to DetailFragment. onCreateView inflates screen_detail when the
 * parent returns no view, onViewCreated tells the notifier that the views exist, and onViewChanged
 * looks up each view by id, stores it in the inherited fields and then calls setupView. The
 * notifier registered in onCreate links these steps, so binding and setup run for each created
 * view. onDestroyView clears the view fields so the detached layout is not held after the view is
 * gone.
 */
package com.green.dog.UI.detail;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.green.dog.R;
import com.green.dog.UI.commonView.CircleView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Detail fragment with its layout and bound views.
 */
public final class DetailScreen extends DetailFragment implements 
HasViews, OnViewChangedListener {

    private View rootView;
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // this screen's notifier is the current one while the fragment is created
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(injector);
        // inject has to run while injector is current, because registering adds this fragment as a
        // listener of the current notifier.
        inject(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the previous notifier so later registrations do not land on this screen's
        // injector.
        OnViewChangedNotifier.replaceNotifier(previousInjector);
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Gives null before the view is created or after it is destroyed, so lookups then find
        // nothing.
        return rootView == null ? null : rootView.findViewById(id);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // DetailFragment does not override onCreateView, so the Fragment default returns null and
        // the layout is inflated here.
        if (rootView == null)
            rootView = inflater.inflate(R.layout.screen_detail, container, false);
        return rootView;
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        rootLayout = null;
        toolbar = null;
        tabLayout = null;
        viewPager = null;
        bannerView = null;
        disableView = null;
        disableCircle = null;
        disableText = null;
    }

    @SuppressWarnings("unused")
    private void inject(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // notify that the views are available so they get bound
        injector.notifyViewChanged(this);
    }
    
    /**
     * Its build() creates a DetailScreen with the collected arguments.
     */
    public static DetailFragmentBuilder builder() {
        return new DetailFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // bind the layout views, then set up the screen
        rootLayout = finder.internalFindViewById(R.id.rlMain);
        toolbar = finder.internalFindViewById(R.id.toolbar);
        tabLayout = finder.internalFindViewById(R.id.tabLayout);
        viewPager = finder.internalFindViewById(R.id.viewPager);
        bannerView = finder.internalFindViewById(R.id.viewBanner);
        disableView = finder.internalFindViewById(R.id.viewContactDisable);
        disableCircle = finder.internalFindViewById(R.id.circleViewDisable);
        disableText = finder.internalFindViewById(R.id.tvDisableText);
        // setupView runs last because it uses every field bound above.
        setupView();
    }
}
