// Stands in for the SDK's beautify module (a renderer, not rebuilt): keeps whether beautify is
// enabled.
package com.pelvador.beautify;

import android.content.Context;

import java.lang.ref.WeakReference;

public class VHBeautifyKit {
    private static final VHBeautifyKit INSTANCE = new VHBeautifyKit();
    private boolean beautifyEnable;

    public static VHBeautifyKit getInstance() {
        return INSTANCE;
    }

    public void setBeautifyEnable(boolean enable) {
        beautifyEnable = enable;
    }

    public boolean isBeautifyEnable() {
        return beautifyEnable;
    }

    public void loadFaceProcessor() {
    }

    public void judgeDeviceLevel(WeakReference<Context> context) {
    }

    public void setActivityOrientation(int orientation) {
    }

    public void release() {
    }
}
