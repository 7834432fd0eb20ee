/*
 * Binds the invite screen to its base class, in the same sequence as the guest screen. onCreate
 * installs this fragment's own notifier while it registers itself, onCreateView inflates
 * screen_invite when the base returns no view, and onViewCreated fires the notifier. onViewChanged
 * then looks up root, the code field, the description and both buttons. It wires the copy and
 * share buttons to copyToClipboard and shareText, and calls init. onDestroyView clears rootView
 * and every bound field, so nothing keeps the destroyed views alive.
 */
package com.green.dog.UI.feedback.picker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.green.dog.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InviteFragment extends InviteFragmentBase
        implements HasViews, OnViewChangedListener {

    private View rootView;
    private final OnViewChangedNotifier binder = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier that was active before is saved and put back after super.onCreate, so only
        // this fragment's registration lands on binder.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(binder);
        registerBinder(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        // This returns null before the view is inflated and after it is destroyed, so lookups made
        // then leave the fields null.
        return rootView == null? null: rootView.findViewById(viewId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null){
            rootView = inflater.inflate(R.layout.screen_invite, container, false);
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        root = null;
        codeField = null;
        copyButton = null;
        description = null;
        shareButton = null;
    }

    private void registerBinder(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binder.notifyViewChanged(this);
    }

    public static InviteFragmentBuilder builder() {
        return new InviteFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews view) {
        this.root = view.internalFindViewById(R.id.rlMain);
        this.codeField = view.internalFindViewById(R.id.etCode);
        this.copyButton = view.internalFindViewById(R.id.btnCopy);
        this.description = view.internalFindViewById(R.id.tvDesc);
        this.shareButton = view.internalFindViewById(R.id.btnDone);

        // A button gets its click listener only if the lookup found it; each tap then calls the
        // matching base method.
        if (copyButton != null) {
            copyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    copyToClipboard();
                }
            });
        }

        if (shareButton != null) {
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareText();
                }
            });
        }

        // init runs after all lookups and listeners, because it writes texts into the bound views.
        init();
    }
}
