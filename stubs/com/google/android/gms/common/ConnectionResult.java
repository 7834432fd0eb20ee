// Stand-in for Google Play services' ConnectionResult: the SUCCESS code that the Play-services
// check compares with, and getErrorMessage() that MainActivity logs. The stand-in client
// never fails, so no failed result is ever made.
package com.google.android.gms.common;

public class ConnectionResult {

    public static final int SUCCESS = 0;

    public String getErrorMessage() {
        return "Google Play services stand-in: no error";
    }
}
