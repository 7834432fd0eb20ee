package com.tappx.sdk.core.storage.pipeline;

/**
 * Processes the requests of the pipeline.
 */
public interface ProcessorHelper {
}
