/*
 * Binds the add-contact screen's views and arguments into the fields of AddContactFragment over
 * the fragment lifecycle. onCreate installs this instance's OnViewChangedNotifier while setUp
 * registers the listener and reads the arguments, then puts the previous notifier back.
 * onCreateView inflates screen_add_contact when the base returns no view. onViewCreated fires the
 * notifier, which calls onViewChanged to look up each view by id, wire the OK button and call
 * setupViews. onDestroyView clears the view references so that the next view creation binds them
 * again.
 */
package com.green.dog.UI.addcontact;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.green.dog.R;
import com.green.dog.config.UserPrefs;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddContactFragmentImpl extends AddContactFragment implements HasViews, OnViewChangedListener {
    private View contentView;
    /**
     * Owned by this instance. onCreate makes it the current notifier only around setUp and
     * super.onCreate, so the registration in setUp lands here and not on another screen's
     * notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is kept and restored after super.onCreate, so the swap does not
        // carry over to fragments created later.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        setUp(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups before onCreateView or after onDestroyView give null instead of throwing.
        return contentView == null ? null : contentView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class gets the first chance to supply a view. Only a null result falls back to
        // inflating the layout, with attachToRoot false because the fragment manager attaches it.
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.screen_add_contact, container, false);
        }
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the view fields lets the destroyed hierarchy be collected while the fragment
        // instance itself lives on.
        contentView = null;
        container = null;
        toolbar = null;
        viewPager = null;
        tabLayout = null;
        introText = null;
        okButton = null;
    }

    private void setUp(Bundle savedInstanceState) {
        // Needs getActivity(), so it runs in onCreate after attachment, and it is already set when
        // super.onCreate runs.
        userSession = new UserPrefs(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calls onViewChanged with this fragment as the view source once contentView is set, so
        // the id lookups can succeed.
        onViewChangedNotifier.notifyViewChanged(this);
    }

    public static AddContactFragmentBuilder builder() {
        return new AddContactFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        container = hasViews.internalFindViewById(R.id.rlMain);
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        viewPager = hasViews.internalFindViewById(R.id.viewPager);
        tabLayout = hasViews.internalFindViewById(R.id.tabLayout);
        introText = hasViews.internalFindViewById(R.id.tvIntro);
        okButton = hasViews.internalFindViewById(R.id.btnBegin);
        // The click listener is attached only when the layout contains the button.
        if (okButton != null) {
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmAddContact();
                }
            });
        }
        // Runs after every field is assigned, so the base setup sees all bound views, or null for
        // any id the layout lacks.
        setupViews();
    }

    // Reads the builder arguments into the base fragment's flags
    private void injectFragmentArguments() {
        Bundle bundle = getArguments();
        // With no bundle or a missing key, the base field keeps its current value. For example, a
        // bundle holding only fromHome=true sets showBackButton and leaves forceAdd untouched.
        if (bundle != null) {
            if (bundle.containsKey("fromHome")) {
                showBackButton = bundle.getBoolean("fromHome");
            }
            if (bundle.containsKey("isFree")) {
                forceAdd = bundle.getBoolean("isFree");
            }
        }
    }

}
