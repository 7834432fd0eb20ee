package com.green.dog.main;

import com.green.dog.config.UserPrefs;

/**
 * Keeps its own instance, separate from DogApplication.instance; the base class sets that field in
 * its onCreate.
 */
public final class AppContext_
        extends DogApplication {
    private static DogApplication instance;

    public static DogApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        instance = this;
        // Must run before super.onCreate, because DogApplication.onCreate reads prefs in
        // initAnalytics and in the login check.
        initPrefs();
        super.onCreate();
    }

    private void initPrefs() {
        prefs = new UserPrefs(this);
    }

}
