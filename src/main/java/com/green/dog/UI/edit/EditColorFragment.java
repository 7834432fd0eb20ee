/*
 * Gives EditColorDialog its views: it inflates the layout, looks up each view by id, attaches the
 * click handlers and then calls setupDialog. Binding uses the AndroidAnnotations notifier in three
 * steps. onCreate registers this fragment with a private notifier, onViewCreated fires that
 * notifier, and onViewChanged does the lookups. The view fields are cleared in onDestroyView and
 * bound again the next time the view is created.
 */
package com.green.dog.UI.edit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.green.dog.R;
import com.green.dog.UI.commonView.CircleView;

/**
 * Inflates the color dialog's layout, binds its views and wires up the click handlers.
 */
public final class EditColorFragment extends EditColorDialog implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
	private View rootView;
	/**
	 * A private notifier, so that only this fragment's onViewChanged runs when its own view is
	 * created.
	 */
	private final org.androidannotations.api.view.OnViewChangedNotifier delegate = new org.androidannotations.api.view.OnViewChangedNotifier();

	@Override public void onCreate(Bundle savedInstanceState) {
		// replaceNotifier makes delegate current and returns the previous one, so the registration
		// in injectMembers lands on delegate. The previous notifier is restored afterwards, so
		// later registrations elsewhere are unaffected.
		org.androidannotations.api.view.OnViewChangedNotifier currentHelper = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(delegate);
		injectMembers(savedInstanceState);
		super.onCreate(savedInstanceState);
		org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(currentHelper);
	}

	@SuppressWarnings("unchecked")
	@Override public <T extends View> T internalFindViewById(int id) {
		// Returns null before onCreateView and after onDestroyView; that is why each listener
		// below is attached only when its view was found.
		return rootView == null ? null : rootView.findViewById(id);
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inherited onCreateView returns no view, so the layout is inflated here. attachToRoot
		// is false because the returned view is attached by the framework, not by this call.
		rootView = super.onCreateView(inflater, container, savedInstanceState);
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.screen_edit_color, container, false);
		}
		return rootView;
	}

	/**
	 * These fields are cleared so the fragment holds no views between onDestroyView and the next
	 * onCreateView. They are bound again in onViewChanged(finder).
	 */
	@Override public void onDestroyView() {
		super.onDestroyView();
		this.rootView = null;
		rootLayout = null;
		contentLayout = null;
		titleView = null;
		descView = null;
		imageContainer = null;
		circleView = null;
		colorCircle1 = null;
		colorCircle2 = null;
		colorCircle3 = null;
		colorCircle4 = null;
		colorCircle5 = null;
		colorCircle6 = null;
		colorCircle7 = null;
		colorCircle8 = null;
		doneButton = null;
	}

	@Override public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Fires onViewChanged now that rootView is set, so every lookup searches the inflated
		// layout.
		delegate.notifyViewChanged(this);
	}

	private void  injectMembers(Bundle savedInstanceState) {
		org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
	}



	/**
	 * Creates the dialog through the builder, which returns this subclass so that its views get
	 * bound.
	 */
	public static EditColorFragmentBuilder builder() {
		return new EditColorFragmentBuilder();
	}

	@Override public void onViewChanged(org.androidannotations.api.view.HasViews finder) {
		rootLayout = finder.internalFindViewById(R.id.rlMain);
		contentLayout = finder.internalFindViewById(R.id.llContent);
		titleView = finder.internalFindViewById(R.id.tvTitle);
		descView = finder.internalFindViewById(R.id.tvDesc);
		imageContainer = finder.internalFindViewById(R.id.rlContentImage);
		circleView = finder.internalFindViewById(R.id.circleView);
		colorCircle1 = finder.internalFindViewById(R.id.circleColor1);
		colorCircle2 = finder.internalFindViewById(R.id.circleColor2);
		colorCircle3 = finder.internalFindViewById(R.id.circleColor3);
		colorCircle4 = finder.internalFindViewById(R.id.circleColor4);
		colorCircle5 = finder.internalFindViewById(R.id.circleColor5);
		colorCircle6 = finder.internalFindViewById(R.id.circleColor6);
		colorCircle7 = finder.internalFindViewById(R.id.circleColor7);
		colorCircle8 = finder.internalFindViewById(R.id.circleColor8);
		doneButton = finder.internalFindViewById(R.id.btnDone);
		// The close button has no field; it is looked up only to attach its listener.
		View closeButton = finder.internalFindViewById(R.id.btnClose);

		if (colorCircle1 != null) {
			// All eight circles share onColorSelected, which tells them apart by the clicked
			// view's id.
			colorCircle1.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View view) {
					onColorSelected(view);
				}
			});
		}
		if (colorCircle2 != null) {
			colorCircle2.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View view) {
					onColorSelected(view);
				}
			});
		}
		if (colorCircle3 != null) {
			colorCircle3.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View view) {
					onColorSelected(view);
				}
			});
		}
		if (colorCircle4 != null) {
			colorCircle4.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View view) {
					onColorSelected(view);
				}
			});
		}
		if (colorCircle5 != null) {
			colorCircle5.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View view) {
					onColorSelected(view);
				}
			});
		}
		if (colorCircle6 != null) {
			colorCircle6.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View view) {
					onColorSelected(view);
				}
			});
		}
		if (colorCircle7 != null) {
			colorCircle7.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View view) {
					onColorSelected(view);
				}
			});
		}
		if (colorCircle8 != null) {
			colorCircle8.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View view) {
					onColorSelected(view);
				}
			});
		}
		if (closeButton != null) {
			closeButton.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View view) {
					onCloseClicked();
				}
			});
		}
		// A tap on the root layout counts as a tap outside the content and closes the dialog.
		if (rootLayout != null) {
			rootLayout.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View view) {
					onOutsideClicked();
				}
			});
		}
		if (doneButton != null) {
			doneButton.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View view) {
					onDoneClicked();
				}
			});
		}

		// Called last because setupDialog reads the fields bound above; calling it earlier would
		// dereference null views.
		setupDialog();
	}
}
