/*
 * Keeps one shared ApiClient for the process, created lazily by getInstance. It is built from the
 * application context, so the static field holds no Activity. While it is built, the global
 * OnViewChangedNotifier is swapped for null and then restored.
 */
package com.green.dog.AppLogic;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ApiClientInstance extends ApiClient
{
    private static ApiClientInstance instance;
    private Context context;

    private ApiClientInstance(Context context)
    {
        this.context = context;
    }

    public static ApiClientInstance getInstance(Context context)
    {
        if (instance == null)
        {
            // Suspend view-change notifications while the instance is built
            OnViewChangedNotifier oldNotifier =
                    OnViewChangedNotifier.replaceNotifier(null);

            instance = new ApiClientInstance(context.getApplicationContext());
            instance.init();

            OnViewChangedNotifier.replaceNotifier(oldNotifier);
        }

        return instance;
    }

    private void init()
    {
    }
}
