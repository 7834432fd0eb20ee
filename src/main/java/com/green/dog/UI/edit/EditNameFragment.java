/*
 * Binds the views of the edit-name dialog layout and wires its close, outside and done taps to the
 * handlers of EditNameDialog. onCreate installs this instance's notifier and registers the
 * fragment on it. onCreateView inflates screen_edit_name when the superclass returns no view and
 * keeps that view in _fragView. onViewCreated then fires the notifier, which runs onViewChanged to
 * look up each view by id through internalFindViewById, attach listeners and finally call
 * setupDialog. onDestroyView clears the bound view fields and _fragView.
 */
package com.green.dog.UI.edit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.green.dog.R;

public final class EditNameFragment extends EditNameDialog 
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{
    public EditNameFragment()
    {
        super();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // replaceNotifier makes _binder the current notifier and returns the previous one.
        // registerOnViewChangedListener in bindBinder adds this fragment to whichever notifier is
        // current, so the swap must come first. The previous notifier is put back once
        // super.onCreate returns.
        final org.androidannotations.api.view.OnViewChangedNotifier old = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this._binder);
        this.bindBinder(bundle);
        super.onCreate(bundle);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(old);
    }

    @Override
    public <T extends View> T internalFindViewById(int resId) {
        // Returns null before onCreateView and after onDestroyView, so any lookup in onViewChanged(finder) may
        // come back null.
        return (this._fragView == null) ? null : this._fragView.<T>findViewById(resId);
    }

    /**
     * The layout is inflated only when the superclass supplies no view. Either way the result is
     * stored in _fragView before returning, which is what lets internalFindViewById resolve ids
     * when onViewCreated fires the notifier.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view == null) {
            view = inflater.inflate(R.layout.screen_edit_name, container, false);
        }
        this._fragView = view;
        return view;
    }

    @Override
    public void onDestroyView() {
        // Nulling the fields drops references to the destroyed view hierarchy. After this, any
        // code that reads them sees null until the next onCreateView and onViewCreated bind them
        // again.
        super.onDestroyView();
        this._fragView = null;
        this.rootLayout = null;
        this.contentLayout = null;
        this.titleView = null;
        this.descView = null;
        this.nameInput = null;
        this.doneButton = null;
    }

    private void bindBinder(Bundle bundle) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this._binder.notifyViewChanged(this);
    }

    public static EditNameFragmentBuilder builder() {
        return new EditNameFragmentBuilder();
    }

    /**
     * findViewById returns null for an id the layout lacks, so listeners are attached only to
     * views that were found. setupDialog is called after all six fields are assigned, so it can
     * read them.
     */
    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews finder) {
        this.rootLayout = finder.internalFindViewById(R.id.rlMain);
        this.contentLayout = finder.internalFindViewById(R.id.llContent);
        this.titleView = finder.internalFindViewById(R.id.tvTitle);
        this.descView = finder.internalFindViewById(R.id.tvDesc);
        this.nameInput = finder.internalFindViewById(R.id.etName);
        this.doneButton = finder.internalFindViewById(R.id.btnDone);
        View view = finder.internalFindViewById(R.id.btnClose);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    onCloseClicked();
                }
            });
        }

        if (this.rootLayout != null) {
            this.rootLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    onOutsideClicked();
                }
            });
        }

        if (this.doneButton != null) {
            this.doneButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    onDoneClicked();
                }
            });
        }

        this.setupDialog();
    }

    private final org.androidannotations.api.view.OnViewChangedNotifier _binder = new org.androidannotations.api.view.OnViewChangedNotifier();
    private View _fragView;
}
