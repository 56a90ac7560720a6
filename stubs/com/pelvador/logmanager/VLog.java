// Stands in for the SDK's log module: passes to Android's log.
package com.pelvador.logmanager;

import android.util.Log;

public class VLog {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
