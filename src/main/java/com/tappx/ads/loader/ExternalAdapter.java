/*
 * Contract for an adapter that loads, shows, pauses and resumes an ad for an external ad unit id.
 */
package com.tappx.ads.loader;

public interface ExternalAdapter {

    void show();

    void load(BaseLoaderListener listener, BaseLoader loader, Runnable runnable);

    void setAdUnitId(String externalAdUnitId);

    void pause();

    void resume();

}
