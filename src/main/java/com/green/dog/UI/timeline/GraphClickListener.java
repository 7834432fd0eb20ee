/*
 * Callback that GraphView uses to report taps on event cells and blank cells.
 */
package com.green.dog.UI.timeline;

import android.view.View;

import com.green.dog.AppLogic.model.ContactRecord;

public interface GraphClickListener {
    void onItemClick(View v, ContactRecord contact, long timeDiff);

    void onBlankClick();
}
