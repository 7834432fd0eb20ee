package com.tappx.sdk.core.data.source;

/**
 * The ad repository the loaders get their ads from.
 */
public interface DataSource {
}
