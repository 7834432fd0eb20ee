/*
 * Binds the settings screen's views for SettingsFragment. onCreate registers this fragment on its
 * own notifier around super.onCreate, which already builds the rows. onCreateView inflates
 * screen_setting when the superclass gives no view and keeps that view in _fragView. onViewCreated
 * fires the notifier, and onViewChanged looks up the root, toolbar and list by id, then calls
 * setupViews. onDestroyView nulls those three fields and _fragView.
 */
package com.green.dog.UI.edit;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.green.dog.R;

public final class SettingsScreen extends SettingsFragment
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{
    public SettingsScreen()
    {
        super();
    }
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
        // The swap must come before registration, as registerOnViewChangedListener adds to
        // whichever notifier is current; the previous notifier is restored afterwards.
        final org.androidannotations.api.view.OnViewChangedNotifier old = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this._binder);
        this.bindBinder(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(old);
    }
	
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (this._fragView == null) ? null : this._fragView.<T>findViewById(id);
    }
    
    /**
     * _fragView must be set here, before onViewCreated fires the notifier, or every lookup in
     * onViewChanged returns null.
     */
    @Override
    public View onCreateView(LayoutInflater inf, ViewGroup parent, Bundle state) {
        View view = super.onCreateView(inf, parent, state);
        if (view == null) {
            view = inf.inflate(R.layout.screen_setting, parent, false);
        }
        this._fragView = view;
        return view;
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this._fragView = null;
        this.container = null;
        this.toolbar = null;
        this.recyclerView = null;
    }
    
    private void bindBinder(Bundle b) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this._binder.notifyViewChanged(this);
    }
    
    public static SettingsScreenBuilder builder() {
        return new SettingsScreenBuilder();
    }
    
    /**
     * setupViews runs last because it reads container, toolbar and recyclerView, which are
     * assigned just above.
     */
    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews finder) {
        this.container = finder.internalFindViewById(R.id.rlMain);
        this.toolbar = finder.internalFindViewById(R.id.toolbar);
        this.recyclerView = finder.internalFindViewById(R.id.rvList);
        this.setupViews();
    }
    
    private final org.androidannotations.api.view.OnViewChangedNotifier _binder = new org.androidannotations.api.view.OnViewChangedNotifier();
    private View _fragView;
}
