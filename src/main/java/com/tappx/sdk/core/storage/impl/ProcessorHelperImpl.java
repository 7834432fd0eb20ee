package com.tappx.sdk.core.storage.impl;

import android.content.Context;
import com.tappx.sdk.core.storage.pipeline.ProcessorHelper;

/**
 * Processes the requests of the pipeline.
 */
public class ProcessorHelperImpl implements ProcessorHelper {

    private final Context context;

    /**
     * The context is kept exactly as passed, not its application context.
     */
    public ProcessorHelperImpl(Context context) {
        this.context = context;
    }
}
