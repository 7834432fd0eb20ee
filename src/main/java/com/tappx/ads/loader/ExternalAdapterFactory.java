/*
 * Builds a ContextAdapter for the given context. If its construction throws anything, including a
 * linkage error, it logs an error and returns a FallbackAdapter instead, so callers always get a
 * non-null adapter.
 */
package com.tappx.ads.loader;

import android.content.Context;

import com.tappx.ads.sdk.core.Strings;
import com.tappx.sdk.ads.core.log.SdkLog;

public class ExternalAdapterFactory {

    public static ExternalAdapter create(Context context) {
        ExternalAdapter adapter;

        try {
            adapter = new ContextAdapter(context);
        } catch (Throwable throwable) {
            SdkLog.error(Strings.decode("krJOYpdJwB0z9kroej+tvgvunIIlLf/GdGehIr+r2OSbd/1jAuDbW6Z7w8Rb+zP0p97z+Ss5rCSYnT4eKWDNHxv5azbxwwxG3XGQe+SC2+3s6Z9kUQ084l1qIWDEae3FGWLeg8k8luby4GoV6Q0RRg"));
            adapter = new FallbackAdapter();
        }

        return adapter;
    }

}
