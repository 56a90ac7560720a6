// Stands in for the SDK's push settings.
package com.pelvador.lss.push;

public class VHLivePushConfig {
    public int pushReconnectTimes = 3;
    public int screenOri = 0;
    public int videoFrameRate = 15;
    public int videoBitrate = 800000;
    private final int videoWidth = 1280;
    private final int videoHeight = 720;

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }
}
