/*
 * Shows the stored contact records as a RecyclerView list driven by GraphAdapter, along with a
 * reference time in seconds. onCreate reads the cached time from settings, then asks the API
 * client for the server time, falling back to the device clock on error. Either answer is cached
 * and, once the list is shown, pushed into the adapter. show() builds the loader and the list, and
 * needs container, recyclerView and settings already assigned; the GraphScreenFragment subclass
 * assigns them before calling it. The adapter's GraphActions callbacks open the add-contact,
 * detail and payment screens, and a finished add-contact flow comes back through onFinished to
 * reload the list.
 */
package com.green.dog.UI.timeline;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import com.green.dog.AppLogic.ApiClientInstance;
import com.green.dog.AppLogic.database.ContactStore;
import com.green.dog.AppLogic.model.ContactRecord;
import com.green.dog.AppLogic.params.ServerTimeCallback;
import com.green.dog.UI.commonView.LoaderView;
import com.green.dog.UI.commonView.LoaderViewImpl;
import com.green.dog.UI.navigation.FragmentNavigator;
import com.green.dog.UI.navigation.TransitionType;
import com.green.dog.UI.addcontact.AddContactFragment;
import com.green.dog.UI.addcontact.AddContactFragmentImpl;
import com.green.dog.UI.addcontact.OnFinishListener;
import com.green.dog.UI.detail.DetailFragment;
import com.green.dog.UI.detail.DetailScreen;
import com.green.dog.UI.home.HomeFragment;
import com.green.dog.UI.home.list.GraphActions;
import com.green.dog.UI.home.list.GraphAdapter;
import com.green.dog.UI.payment.PaymentDialog;
import com.green.dog.UI.payment.PaymentDialogImpl;
import com.green.dog.config.UserPrefs;
import com.green.dog.main.MainActivity;

import java.util.Date;
import java.util.List;

public class GraphFragment extends Fragment implements OnFinishListener, GraphActions {

    /**
     * Becomes true only in show(), where the adapter is created; the time callbacks check it so
     * they never touch a null adapter.
     */
    boolean visible;

    /**
     * Must be assigned before onCreate runs, because onCreate reads the cached time from it
     * straight away.
     */
    UserPrefs settings;

    RelativeLayout container;
    RecyclerView recyclerView;

    List<ContactRecord> records;
    GraphAdapter adapter;

    /**
     * Reference time in seconds, handed to the adapter; the error fallback divides milliseconds by
     * 1000 to keep that unit.
     */
    long timestamp;
    LoaderView progressView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        visible = false;
        // The cached value is used until the server answers, so the list can be built even if the
        // request is still pending.
        timestamp = settings.timestamp().get();

        ApiClientInstance.getInstance(getContext()).getTimestamp(new ServerTimeCallback() {
            @Override
            public void onServerTime(long timestamp) {
                settings.timestamp().put(timestamp);
                GraphFragment.this.timestamp = timestamp;
                if (visible) {
                    adapter.setTimestamp(timestamp);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError() {
                // Device clock in seconds, e.g. 1,700,000,000,123 ms becomes 1,700,000,000.
                timestamp = (new Date()).getTime() / 1000;
                settings.timestamp().put(timestamp);
                if (visible) {
                    adapter.setTimestamp(timestamp);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        // Records are loaded here so that show() can build the adapter from them without another
        // store read.
        records = ContactStore.getContacts();
    }

    /**
     * Entry point once the views are bound; visible is set first so later time callbacks refresh
     * the adapter that setupList creates.
     */
    void show() {
        visible = true;
        addProgressView();
        setupList();
    }

    private void addProgressView() {
        progressView = LoaderViewImpl.create(getActivity());
        container.addView(progressView);
    }

    private void setupList() {
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with whichever time is current: the cached one, or the server's if it
        // has already answered.
        adapter = new GraphAdapter(records, getContext(), timestamp, this);

        // The header is shown only when no record is both free and active; the footer is shown
        // only when at least one record exists.
        if (!hasOpenRecord()) {
            adapter.setHeaderVisible(true);
        }
        if (records.size() > 0) {
            adapter.setFooterVisible(true);
        }
        recyclerView.setAdapter(adapter);
    }

    /**
     * Stops at the first record that is both free and active; returns false for an empty list.
     */
    private boolean hasOpenRecord() {
        boolean hasOpen = false;
        for (ContactRecord contactRecord : records) {
            if (contactRecord.getFree() && contactRecord.getActive()) {
                hasOpen = true;
                break;
            }
        }
        return hasOpen;
    }

    /**
     * Re-reads the store and recomputes only the header; footer visibility stays as setupList left
     * it. The parent fragment must be a HomeFragment, or the cast below throws ClassCastException.
     */
    public void reload() {
        records = ContactStore.getContacts();

        if (hasOpenRecord()) {
            adapter.setHeaderVisible(false);
        } else {
            adapter.setHeaderVisible(true);
        }

        adapter.setRecords(records);

        ((HomeFragment) getParentFragment()).onRecordsChanged();
    }

    /**
     * Called when an add-contact screen finishes; it reloads the list and scrolls back to the
     * first row, so the change is in view.
     */
    @Override
    public void onFinished() {
        reload();

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        layoutManager.scrollToPosition(0);
    }

    @Override
    public void onAddContact() {
        // This fragment is the finish listener so the list reloads when adding ends. The footer
        // adds a paid contact; the header (onAddContactWithoutBack) offers the free one.
        AddContactFragment fragment = AddContactFragmentImpl.builder().withFromHome(true).withIsFree(false).build();
        fragment.setFinishListener(this);
        FragmentNavigator.showFragment(getActivity(), fragment, false, TransitionType.SLIDE);
    }

    @Override
    public void onAddContactWithoutBack() {
        // Unlike onAddContact, this opens the flow with withFromHome(false).
        AddContactFragment fragment = AddContactFragmentImpl.builder().withFromHome(false).withIsFree(true).build();
        fragment.setFinishListener(this);
        FragmentNavigator.showFragment(getActivity(), fragment, false, TransitionType.SLIDE);
    }

    /**
     * position indexes the current records list; the tapped record is stored on MainActivity
     * before the detail screen is shown.
     */
    @Override
    public void onRecordClicked(int position) {
        ((MainActivity) getActivity()).profile = records.get(position);

        DetailFragment fragment = DetailScreen.builder().build();
        FragmentNavigator.showFragment(getActivity(), fragment, false, TransitionType.SLIDE);
    }

    @Override
    public void onPaymentRequested() {
        // The payment dialog is shown over the current screen rather than being pushed as a
        // fragment.
        PaymentDialog fragment = PaymentDialogImpl.builder().build();
        FragmentNavigator.showDialog(getActivity(), fragment);
    }
}
