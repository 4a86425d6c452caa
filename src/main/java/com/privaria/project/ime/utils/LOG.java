/*
 * Writes to the Android log only when the caller passes isDebug as true and the static LEVEL
 * reaches the method's minimum: 2 for verbose, rising by one per method to 6 for error.
 */
package com.privaria.project.ime.utils;

import android.util.Log;

public class LOG {
    /**
     * At 1 this is below every method's minimum, so nothing is logged; setting it to n enables
     * each method whose minimum is at most n.
     */
    private static int LEVEL = 1;
    public static void v(boolean isDebug, String TAG, String MSG) {
            if (isDebug && LEVEL >= 2) {
                    Log.v(TAG, MSG);
            }
    }
    public static void d(boolean isDebug, String TAG, String MSG) {
            if (isDebug && LEVEL >= 3) {
                    Log.d(TAG, MSG);
            }
    }
    public static void i(boolean isDebug, String TAG, String MSG) {
            if (isDebug && LEVEL >= 4) {
                    Log.i(TAG, MSG);
            }
    }
    public static void w(boolean isDebug, String TAG, String MSG) {
            if (isDebug && LEVEL >= 5) {
                    Log.w(TAG, MSG);
            }
    }
    public static void e(boolean isDebug, String TAG, String MSG) {
            if (isDebug && LEVEL >= 6) {
                    Log.e(TAG, MSG);
            }
    }
}
