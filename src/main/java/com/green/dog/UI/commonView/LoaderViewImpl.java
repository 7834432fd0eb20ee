package com.green.dog.UI.commonView;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.green.dog.R;
import com.green.dog.main.AppContext_;

import org.app.ui.a_2;
import org.app.ui.b_2;
import org.app.ui.c_2;

/**
 * Loader Custom View
 */
public final class LoaderViewImpl extends LoaderView implements a_2, b_2 {

    private boolean inflated = false;
    private final c_2 injector = new c_2();

    /**
     * The fields are assigned inside the constructor, before any inflation happens.
     */
    public LoaderViewImpl(Context context) {
        super(context);
        inject();
    }

    /**
     * A view built in code is never inflated from XML, so onFinishInflate is called by hand to
     * inflate and bind the children.
     */
    public static LoaderView create(Context context) {
        final LoaderViewImpl view = new LoaderViewImpl(context);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps a second call from inflating the layout twice.
        if (!inflated) {
            inflated = true;
            // Passing this as root attaches view_loader's children directly to this view.
            inflate(getContext(), R.layout.view_loader, this);
            injector.a((a_2) this);
        }
        super.onFinishInflate();
    }

    private void inject() {
        final c_2 previousInjector = org.a.a.c.c_2.a(injector);
        org.a.a.c.c_2.a((b_2) this);
        // Set here so it exists before onFinishInflate calls loadAnimation().
        this.appComponent = AppContext_.initTwitter();
        org.a.a.c.c_2.a(previousInjector);
    }

    @Override
    public <T extends View> T a(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void a(final a_2 finder) {
        this.loaderLayout = (RelativeLayout) finder.a(R.id.loaderLayout);
        this.loaderImage = (ImageView) finder.a(R.id.imgloader);
        // Runs after both views are found, so show() has an animation to start.
        loadAnimation();
    }
}
