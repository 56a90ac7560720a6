// Stands in for the SDK's beautify module (a renderer, not rebuilt): keeps whether beautify is
// enabled, the orientation and whether the face processor is loaded.
package com.pelvador.beautify;

import android.content.Context;

import java.lang.ref.WeakReference;

public class VHBeautifyKit {
    private static final VHBeautifyKit INSTANCE = new VHBeautifyKit();
    private boolean beautifyEnable;
    private boolean faceProcessorLoaded;
    private int orientation;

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
        faceProcessorLoaded = true;
    }

    public void judgeDeviceLevel(WeakReference<Context> context) {
    }

    public void setActivityOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void release() {
        faceProcessorLoaded = false;
    }
}
