package com.green.dog.utils;

import android.view.View;

/**
 * Told of a tap on a RecyclerView row (see RecyclerItemClickListener).
 */
public interface OnItemClickListener {

    /**
     * An adapter position; RecyclerItemClickListener never passes NO_POSITION.
     */
    void onItemClick(View view, int position);
}
