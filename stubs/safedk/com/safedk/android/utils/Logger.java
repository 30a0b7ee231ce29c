// Stand-in for SafeDK's instrumentation runtime, which is not served by any registry: it only logs.
package com.safedk.android.utils;

public final class Logger {
    private Logger() {
    }

    public static void d(String message) {
        android.util.Log.d("SafeDK", message);
    }
}
