/*
 * Shows the guests linked to the user. init adds a loader to root, sets the translated intro,
 * attaches a GuestAdapter over guestIds and asks the API for referrers. The fields root, intro and
 * list must be set before init runs, because each step uses them without checks. The request's
 * callback hides the loader, then either hands new ids to the adapter or shows an alert chosen by
 * the error code.
 */
package com.green.dog.UI.feedback.picker;

import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.green.dog.AppLogic.ApiClientInstance;
import com.green.dog.AppLogic.ResponseParser;
import com.green.dog.AppLogic.params.ReferralsCallback;
import com.green.dog.AppLogic.params.base.RequestParams;
import com.green.dog.AppLogic.params.base.response.ApiResponse;
import com.green.dog.AppLogic.params.referral.ReferralsResponse;
import com.green.dog.UI.commonView.LoaderView;
import com.green.dog.UI.commonView.LoaderViewImpl;
import com.green.dog.UI.share.adapter.GuestAdapter;
import com.green.dog.config.PrefsHelper;
import com.green.dog.translation.Translator;
import com.green.dog.utils.CommonUtils;
import com.green.dog.utils.OnItemClickListener;
import com.green.dog.utils.RecyclerItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class GuestFragmentBase
        extends Fragment {

    RelativeLayout root;
    TextView intro;
    RecyclerView list;

    LoaderView loadingView;

    /**
     * This starts empty, so the list shows no rows until the first answer arrives. On success it
     * is replaced by the response's list, or reset to the single -1 placeholder.
     */
    List<Integer> guestIds = new ArrayList<>();

    /**
     * The order matters. The loader must exist before loadGuests calls show on it, and the adapter
     * must be set before onSuccess casts list.getAdapter() to GuestAdapter.
     */
    void init(){
        addLoadingView();
        setIntro();
        setupList();
        loadGuests();
    }

    private void addLoadingView(){
        loadingView = LoaderViewImpl.create( getActivity() );
        root.addView( loadingView );
    }

    private void setIntro() {
        String text = Translator.translate("share", "guestDesc");
        intro.setText(text);
    }

    private void setupList() {
        // Fixed size tells RecyclerView that adapter changes do not alter the list's own size, so
        // it can skip relayout of the list view itself.
        list.setHasFixedSize(true);

        // Use a linear layout manager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        list.setLayoutManager(mLayoutManager);

        // Init adapter
        GuestAdapter adapter = new GuestAdapter(getContext(), guestIds);
        // The adapter starts on this same guestIds list object; later answers reach it through
        // setGuestIds.
        list.setAdapter(adapter);

        // Detect clicks
        list.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // No click events for this list
            }
        }));
    }


    private void loadGuests(){

        // The loader is shown before the request starts, and both onSuccess and onError hide it
        // again.
        loadingView.show();

        // Request built from the stored user settings
        RequestParams params = new RequestParams(PrefsHelper.loadUserSettings(getContext()));

        // The answer may arrive after the view is gone, which is why onSuccess checks list first.
        // A good answer is applied by giving the existing adapter a new list, not by building a
        // new adapter.
        ApiClientInstance.getInstance(getContext()).getReferrers(params,
                new ReferralsCallback() {

                    @Override
                    public void onSuccess(ReferralsResponse response) {
                        // Left before the answer came: onDestroyView has dropped the list.
                        if( list == null ) return;

                        loadingView.hide();

                        // No ids yields a single -1 entry, which GuestAdapter renders as the empty
                        // placeholder row, in place of what an earlier answer left.
                        if( response.getIds() == null ){
                            guestIds.clear();
                            guestIds.add( -1 );
                        }else{
                            // The adapter then holds the response's own list object, so a later
                            // answer with no ids clears and refills that same object.
                            guestIds = response.getIds();
                        }

                        GuestAdapter adapter = (GuestAdapter) list.getAdapter();
                        // setGuestIds swaps the list and calls notifyDataSetChanged, so every
                        // visible row is rebound.
                        adapter.setGuestIds( guestIds );
                    }

                    @Override
                    public void onError(ApiResponse response) {
                        loadingView.hide();

                        // The code is checked in this order: a local failure, then no connection.
                        // Any other code falls to the generic server message, and all three alerts
                        // use the same translated OK label.
                        if( response.getError().getCode() == ResponseParser.LOCAL_GENERIC ){
                            CommonUtils.showAlert(getContext(),
                                    Translator.translate("error", "localGeneric"),
                                    Translator.translate("common", "ok"));

                        }else if( response.getError().getCode() == ResponseParser.NO_CONNECTION ){
                            CommonUtils.showAlert(getContext(),
                                    Translator.translate("error", "noInternet"),
                                    Translator.translate("common", "ok"));

                        }else{
                            CommonUtils.showAlert(getContext(),
                                    Translator.translate("error", "serverGeneric"),
                                    Translator.translate("common", "ok"));
                        }
                    }
                });
    }
}
