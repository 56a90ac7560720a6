// Stands in for the SDK's event bus: passes each event to Android's log.
package com.pelvador.business.core;

import android.util.Log;

public class VHEventManager {
    private static final VHEventManager INSTANCE = new VHEventManager();

    public static VHEventManager share() {
        return INSTANCE;
    }

    public void notifyEvent(int code, String msg, String extra, Object data) {
        Log.i("VHEventManager", code + " " + msg + " " + extra + " " + data);
    }
}
