/*
 * Reads the device advertising ID and limit-ad-tracking flag by reflection on Play services
 * classes, so the code needs no compile-time dependency on that library. getAdvertisingInfo first
 * checks an expiring cache. On a miss it checks that Play services reports success, calls the
 * static lookup method, and reads the id and flag from the returned object. Only non-null results
 * are cached, and any failure ends as null rather than an exception. findMethod walks up the class
 * hierarchy, so methods declared on a superclass are also found.
 */
package com.tappx.ads.loader;

import android.content.Context;

import com.tappx.ads.sdk.core.Cache;
import com.tappx.ads.sdk.core.MemoryCache;
import com.tappx.ads.sdk.core.constants.AdConstants;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class AdvertisingIdProvider {

    private static final String GET_ADVERTISING_INFO_METHOD = "getAdvertisingIdInfo";
    private static final String PLAY_SERVICES_UTIL_CLASS = "com.google.android.gms.common.GooglePlayServicesUtil";
    private static final String ADVERTISING_ID_CLIENT_CLASS = "com.google.android.gms.ads.identifier.AdvertisingIdClient";
    private static final String IS_PLAY_SERVICES_AVAILABLE_METHOD = "isGooglePlayServicesAvailable";
    private static final String IS_LIMIT_AD_TRACKING_METHOD = "isLimitAdTrackingEnabled";
    private static final String GET_ID_METHOD = "getId";
    /**
     * Result code the availability check must return for Play services to count as usable; any
     * other value means unavailable.
     */
    private static final int SUCCESS_CODE = 0;

    private final Context context;
    private final Cache<AdvertisingIdInfo> cache;

    @SuppressWarnings("unused")
    public AdvertisingIdProvider(Context context) {
        // The default cache keeps entries for AdConstants.CACHE_EXPIRATION; the package-private
        // constructor lets another Cache be injected instead.
        this(context, new MemoryCache<AdvertisingIdInfo>(AdConstants.CACHE_EXPIRATION));
    }

    AdvertisingIdProvider(Context context, Cache<AdvertisingIdInfo> cache) {
        this.context = context;
        this.cache = cache;
    }

    @SuppressWarnings("unused")
    public boolean isAvailable() {
        boolean result = false;
        // Every exception is swallowed, including a missing class, a missing method or a failed
        // invocation, so an absent library yields false.
        try {
            result = isPlayServicesAvailable();
        } catch (Exception ignored) { }
        return result;
    }

    @SuppressWarnings("unused")
    public AdvertisingIdInfo getAdvertisingInfo() {
        // A cached value skips all reflection; a null from the cache falls through to a fresh
        // lookup.
        AdvertisingIdInfo idInfo = cache.get();
        if (idInfo != null) {
            return idInfo;
        }

        try {
            if (isPlayServicesAvailable()) {
                idInfo = fetchAdvertisingInfo();
                // A null result is not cached, so the next call tries the lookup again.
                if (idInfo != null) {
                    cache.put(idInfo);
                }
                return idInfo;
            }
        } catch (Exception e) {
            return null;
        }

        // Reached when Play services returns a code other than success.
        return null;
    }

    private AdvertisingIdInfo fetchAdvertisingInfo() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Object[] arguments = {context};
        Class<?>[] parameters = {Context.class};
        Method method = findMethod(
                Class.forName(ADVERTISING_ID_CLIENT_CLASS),
                GET_ADVERTISING_INFO_METHOD,
                parameters
        );
        // The lookup method is static, hence the null receiver; the getters of the returned object
        // are then found on its runtime class.
        Object info = method.invoke(null, arguments);
        // readId and readLimitAdTracking each swallow their own failures, so a partly readable
        // info object still yields an AdvertisingIdInfo with a null id or a false flag.
        String id = readId(info);
        boolean limitAdTracking = readLimitAdTracking(info);
        return new AdvertisingIdInfo(id, limitAdTracking);
    }

    private boolean readLimitAdTracking(Object info) {
        boolean limitAdTracking = false;
        try {
            Method limitAdTrackingMethod = findMethod(info.getClass(), IS_LIMIT_AD_TRACKING_METHOD);
            Boolean limitedTracking = (Boolean) limitAdTrackingMethod.invoke(info);
            // A null Boolean is read as false, which avoids unboxing a null.
            limitAdTracking = limitedTracking == null ? false : limitedTracking;
        } catch (Exception ignored) {
        }
        return limitAdTracking;
    }

    private String readId(Object info) {
        String id = null;
        try {
            Method getIdMethod = findMethod(info.getClass(), GET_ID_METHOD);
            id = (String) getIdMethod.invoke(info);
        } catch (Exception ignored) { }
        return id;
    }

    private boolean isPlayServicesAvailable() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Object[] arguments = {context};
        Class<?>[] parameters = {Context.class};
        Method method = findMethod(
                Class.forName(PLAY_SERVICES_UTIL_CLASS),
                IS_PLAY_SERVICES_AVAILABLE_METHOD,
                parameters
        );
        Object code = method.invoke(null, arguments);
        // A null return or any code other than SUCCESS_CODE means unavailable; the cast expects an
        // Integer result.
        return code != null
                && ((Integer) code) == SUCCESS_CODE;
    }

    /**
     * getDeclaredMethod also finds non-public methods. The loop climbs through superclasses until
     * a match is found; after Object the superclass is null, so the loop ends and
     * NoSuchMethodException is thrown.
     */
    private static Method findMethod(Class<?> clazz, String name, Class<?>... parameters) throws NoSuchMethodException {
        while (clazz != null) {
            try {
                return clazz.getDeclaredMethod(name, parameters);
            } catch (NoSuchMethodException e) {
                clazz = clazz.getSuperclass();
            }
        }

        throw new NoSuchMethodException();
    }

}
