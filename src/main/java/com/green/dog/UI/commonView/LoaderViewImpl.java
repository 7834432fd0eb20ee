/*
 * Builds the loader's children in code. The constructor registers this view for view changes and
 * stores the application instance. create then calls onFinishInflate, which inflates view_loader
 * into this layout and notifies the listener. onViewChanged finds the loader area and the image by
 * id and then loads the rotation, so show works once create returns.
 */
package com.green.dog.UI.commonView;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.green.dog.R;
import com.green.dog.main.AppContext_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Loader Custom View
 */
public final class LoaderViewImpl extends LoaderView implements HasViews, OnViewChangedListener {

    private boolean inflated = false;
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public LoaderViewImpl(Context context) {
        super(context);
        inject();
    }

    public static LoaderView create(Context context) {
        final LoaderViewImpl view = new LoaderViewImpl(context);
        // A view built in code gets no inflation callback, so create calls onFinishInflate itself;
        // without this call the child fields stay null.
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onFinishInflate() {
        // The flag makes inflation happen once, even if onFinishInflate runs again.
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.view_loader, this);
            injector.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void inject() {
        final OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(injector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // appComponent is assigned here, before onFinishInflate, because loadAnimation in
        // onViewChanged needs it.
        this.appComponent = AppContext_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousInjector);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(final HasViews finder) {
        this.loaderLayout = finder.internalFindViewById(R.id.loaderLayout);
        this.loaderImage = finder.internalFindViewById(R.id.imgloader);
        loadAnimation();
    }
}
