/*
 * Shows one day's call timeline: a header row of minute timestamps, then one graph row for each
 * contact that has events, inside vertical and horizontal scroll views, with a loader, an
 * empty-state view and a detail popup. A subclass must set the four layout fields before calling
 * initViews, which builds the helper views, hooks the scroll listeners and loads today's data.
 * loadData clears the content, shows the loader and queries the store on a new thread.
 * populateTimeline then builds the rows on that thread and posts each addition to the main thread,
 * clearing the loading flag in its last post. Row taps come back through onItemClick, which places
 * the popup beside the tapped view; blank taps and scrolling remove it.
 */
package com.green.dog.UI.timeline;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.green.dog.AppLogic.database.ContactStore;
import com.green.dog.AppLogic.model.CallEvent;
import com.green.dog.AppLogic.model.ContactRecord;
import com.green.dog.AppLogic.model.Direction;
import com.green.dog.R;
import com.green.dog.UI.commonView.LoaderView;
import com.green.dog.UI.commonView.LoaderViewImpl;
import com.green.dog.UI.detail.DetailFragment;
import com.green.dog.UI.detail.DetailScreen;
import com.green.dog.UI.navigation.FragmentNavigator;
import com.green.dog.UI.navigation.TransitionType;
import com.green.dog.main.MainActivity;
import com.green.dog.translation.Translator;
import com.green.dog.utils.CommonUtils;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BaseGraphicFragment extends Fragment implements GraphClickListener {

    /**
     * Set by the subclass before initViews runs. HomeGraphicFragment sets them back to null in
     * onDestroyView, and the posted runnables check for that null.
     */
    RelativeLayout rootLayout;
    ScrollView verticalScroll;
    HorizontalScrollView horizontalScroll;
    LinearLayout contentLayout;

    LoaderView progressView;
    /**
     * True from the start of loadData until the last posted runnable of populateTimeline resets
     * it. While it is true, further loadData calls do nothing.
     */
    boolean loading;
    View emptyView;
    LayoutInflater inflater;
    View detailView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loading = false;
    }


    /**
     * Order matters: the inflater must exist before the empty and detail views are inflated, and
     * progressView must exist before loadData, which shows it and whose worker thread takes its
     * context for the rows.
     */
    void initViews() {
        inflater = LayoutInflater.from(getContext());
        addProgressView();
        createEmptyView();
        createDetailView();
        setScrollListeners();
        loadData(new Date(System.currentTimeMillis()));
    }



    private void addProgressView() {
        progressView = LoaderViewImpl.create(getActivity());
        rootLayout.addView(progressView);
    }

    private void createEmptyView() {
        // Inflated without a parent, so layout params are set by hand. It is added to rootLayout
        // only when a load finds no timestamps.
        emptyView = inflater.inflate(R.layout.view_empty,null,false);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        emptyView.setLayoutParams(params);

        TextView tvDesc = this.emptyView.findViewById(R.id.tvDesc);

        tvDesc.setText(Translator.translate("empty","desc"));

    }

    private void createDetailView() {
        inflater = LayoutInflater.from(this.getContext());
        detailView = inflater.inflate(R.layout.view_detail_graphic, null,false);
    }

    /**
     * Each scroll view's touch listener fetches a ViewTreeObserver on its first touch and hooks
     * scrollChangedListener to it. If that observer is no longer alive, a fresh observer is
     * fetched and the listener, which a dead observer hands on to it, is removed from it before
     * it is added again, so only one registration stays active.
     */
    private void setScrollListeners() {
        // Hides the detail popup as soon as the content scrolls
        final ViewTreeObserver.OnScrollChangedListener scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Removing a view that is not attached leaves the layout unchanged, so this can
                // run on every scroll.
                rootLayout.removeView(detailView);
            }
        };

        verticalScroll.setOnTouchListener(new View.OnTouchListener() {

            private ViewTreeObserver observer;
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (observer == null) {
                    observer = verticalScroll.getViewTreeObserver();
                    observer.addOnScrollChangedListener(scrollChangedListener);
                } else if (!observer.isAlive()) {
                    observer = verticalScroll.getViewTreeObserver();
                    observer.removeOnScrollChangedListener(scrollChangedListener);
                    observer.addOnScrollChangedListener(scrollChangedListener);
                }

                // Returning false leaves the event unconsumed, so the scroll view still scrolls.
                return false;
            }
        });

        horizontalScroll.setOnTouchListener(new View.OnTouchListener() {

            private ViewTreeObserver observer;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(observer == null) {
                    observer = verticalScroll.getViewTreeObserver();
                    observer.addOnScrollChangedListener(scrollChangedListener);
                } else if(!observer.isAlive()){
                    observer = verticalScroll.getViewTreeObserver();
                    observer.removeOnScrollChangedListener(scrollChangedListener);
                    observer.addOnScrollChangedListener(scrollChangedListener);
                }

                return false;
            }
        });



    }

    /**
     * x and y are margins inside rootLayout. invert shows the right-hand arrow, used when the
     * popup sits to the left of the tapped view.
     */
    private void showDetail(final ContactRecord contact, long outgoingDuration, int x, int y, boolean invert) {

        ImageView left = this.detailView.findViewById(R.id.imgArrowLeft);
        ImageView right = this.detailView.findViewById(R.id.imgArrowRight);
        TextView name = this.detailView.findViewById(R.id.tvDetailName);
        TextView duration = this.detailView.findViewById(R.id.tvDetailDuration);

        String durationText = "";

        if (invert) {
            right.setVisibility(View.VISIBLE);
            left.setVisibility(View.GONE);
        } else {
            right.setVisibility(View.GONE);
            left.setVisibility(View.VISIBLE);
        }

        // A contact with an empty name is shown by its phone number.
        if (contact.getName().equalsIgnoreCase("")) {
            name.setText(contact.getPhone());
        } else {
            name.setText(contact.getName());
        }

        // Negative and zero durations map to fixed translated labels. A positive value is split by
        // 60; for example, 125 gives "2 minutes 5 seconds".
        if (outgoingDuration < 0) {
            durationText = Translator.translate("detail", "minorSeg");
        } else if (outgoingDuration == 0) {
            durationText = Translator.translate("detail", "online");
        } else {
            int minutes = (int) (outgoingDuration / 60);
            int seconds = (int) (outgoingDuration % 60);
            durationText = minutes + " " + Translator.translate("detail", "minutes") + " " + seconds + " " + Translator.translate("detail", "seconds");
        }

        // The popup is 140dp wide, e.g. 420 px at density 3.0. It must match the width used in
        // onItemClick for edge placement.
        final int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 140, this.getResources().getDisplayMetrics());

        duration.setText(durationText);

        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.leftMargin = x;
        layout.topMargin = y;
        detailView.setLayoutParams(layout);

        // A view can have only one parent, so removing it first lets addView succeed when the
        // popup is already shown.
        rootLayout.removeView(detailView);
        rootLayout.addView(detailView);

        // The listener is replaced on each call, so a tap opens the contact shown last. It stores
        // that contact in the activity's profile field before navigating.
        detailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).profile = contact;
                DetailFragment detailFragment = DetailScreen.builder().build();
                FragmentNavigator.showFragment(getActivity(), detailFragment, false, TransitionType.SLIDE);
            }
        });

    }

    /**
     * Ignored while a load is running. Earlier rows, the popup and the empty view are cleared
     * before the worker starts.
     */
    public void loadData(final Date date) {
        if (!this.loading) {
            this.contentLayout.removeAllViews();
            this.rootLayout.removeView(this.detailView);
            this.rootLayout.removeView(this.emptyView);
            this.progressView.show();
            this.loading = true;

            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The two boundary values bound the range of events the store returns for that
                    // date.
                    List<Long> boundaries = CommonUtils.getDayBoundaries(date);
                    final List<ContactRecord> contacts = ContactStore.getContactsWithEvents(boundaries.get(0), boundaries.get(1));
                    // populateTimeline runs on this worker thread; it touches views only through
                    // posted runnables.
                    BaseGraphicFragment.this.populateTimeline(contacts);
                }
            }).start();
        }
    }



    /**
     * Collects distinct minute timestamps across all contacts. For each contact, leading OUT
     * events are skipped until the first non-OUT event. From that event on, every event counts
     * regardless of direction. Rows take the progress view's context, which stays when the
     * fragment has gone; the posted runnables then find the view fields null and do nothing.
     */
    private void populateTimeline(final List<ContactRecord> contacts) {

        // Kept free of duplicates by the contains checks, so each rounded minute appears once
        // however many contacts share it.
        final List<Long> timestamps = new ArrayList<>();

        for (ContactRecord contact : contacts) {
            boolean counting = false;
            for (CallEvent event : contact.getEvents()) {
                if (!counting) {
                    if (event.getDirection() != Direction.OUT) {
                        counting = true;
                        long timestamp = GraphView.roundToMinute(event.getTimestamp());
                        if (!timestamps.contains(timestamp))
                            timestamps.add(timestamp);
                    }
                } else {
                    long timestamp = GraphView.roundToMinute(event.getTimestamp());
                    if (!timestamps.contains(timestamp))
                        timestamps.add(timestamp);
                }
            }
        }

        // With no timestamps, the empty view replaces the scroll area and the flag is reset here,
        // because the final runnable below is never posted.
        if(timestamps.size() == 0){
            CommonUtils.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    // The view may have been destroyed while the worker ran; then nothing is
                    // shown.
                    if (rootLayout == null)
                        return;
                    progressView.hide();
                    rootLayout.addView(emptyView);
                    verticalScroll.setVisibility(View.GONE);
                    loading = false;
                }
            });
        }else {
            CommonUtils.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    if (verticalScroll == null)
                        return;
                    BaseGraphicFragment.this.verticalScroll.setVisibility(View.VISIBLE);
                    rootLayout.removeView(emptyView);
                }
            });

            // Sorted newest first; for example, [100, 300, 200] becomes [300, 200, 100]. The
            // header and every row receive this same ordered list.
            Collections.sort(timestamps, new Comparator<Long>() {
                @Override
                public int compare(Long lhs, Long rhs) {
                    return compareDescending(lhs, rhs);
                }

                private int compareDescending(Long lhs, Long rhs) {
                    return rhs.compareTo(lhs);
                }
            });

            // The header row is built from the timestamps alone. It is built on the worker thread,
            // but only added on the main thread.
            final GraphView graphTimestamps = new GraphView(progressView.getContext(), timestamps);
            CommonUtils.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    if (contentLayout == null)
                        return;
                    BaseGraphicFragment.this.contentLayout.addView(graphTimestamps);
                }
            });

            for (final ContactRecord contact : contacts) {

                // Contacts with no events get no row. A contact whose events are all OUT still
                // gets a row, although it added no timestamps.
                if (contact.getEvents().size() > 0) {
                    // Passing this as the GraphClickListener routes taps to onItemClick and
                    // onBlankClick.
                    final GraphView contactGraph = new GraphView(progressView.getContext(), timestamps, contact, this);

                    CommonUtils.postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (contentLayout == null)
                                return;
                            BaseGraphicFragment.this.contentLayout.addView(contactGraph);
                        }
                    });
                }
            }
            // Posted after every row's runnable, so the loader hides and loads are allowed again
            // once the rows have been queued.
            CommonUtils.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    BaseGraphicFragment.this.progressView.hide();
                    BaseGraphicFragment.this.loading = false;
                }
            });
        }

    }


    @Override
    public void onBlankClick() {
        this.rootLayout.removeView(this.detailView);
    }

    @Override
    public void onItemClick(View v, ContactRecord contact, long outgoingDuration) {
        Rect positionRect = new Rect();
        int middle;

        v.getGlobalVisibleRect(positionRect);
        middle = (int) (positionRect.left + positionRect.width() * 0.8);
        int top = positionRect.top - computeTopOffset(rootLayout);

        DisplayMetrics metrics = new DisplayMetrics();
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int windowWidth = metrics.widthPixels;

        final int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 140, this.getResources().getDisplayMetrics());

        if (middle + width > windowWidth) {
            middle = (int) (positionRect.left - width + (positionRect.width() * 0.2));
            showDetail(contact, outgoingDuration, middle, top, true);
        } else {
            showDetail(contact, outgoingDuration, middle, top, false);
        }

    }

    /**
     * Adds getTop for v and each ancestor up to the one whose parent is the root view. For
     * example, rootLayout at 10 inside a parent at 140 that sits directly under the root gives
     * 150.
     */
    private int computeTopOffset(View v) {
        if (v.getParent() == v.getRootView()) {
            return v.getTop();
        } else {
            return v.getTop() + computeTopOffset((View) v.getParent());
        }
    }
}
