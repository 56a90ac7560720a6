// Stands in for the SDK's V2 streaming engine (not rebuilt): keeps what it is given and tells its
// observer. authentication is the licence server's door and always refuses (-5), so startPush
// returns -5.
package com.pelvador.lss_v2.push;

import com.pelvador.lss.push.VHVideoCapture;
import com.pelvador.lss_v2.VHV2LiveDef;

public class VHV2LivePusher {
    public static final int ERROR_LICENSE = -5;
    private VHV2PusherObserver observer;
    private VHV2LiveDef.VHV2LiveVideoResolutionMode mode;
    private VHV2LiveDef.VHV2LiveFillMode fillMode;
    private VHVideoCapture renderView;
    private int width, height, fps, minBitrate, maxBitrate;
    private boolean frontCamera, cameraStarted, mirror, microphoneStarted;

    public void init(VHV2LiveDef.VHV2LiveVideoResolutionMode mode) {
        this.mode = mode;
    }

    public void authentication(String licenseUrl, String licenseKey) {
        if (observer != null) {
            observer.onError(ERROR_LICENSE, "license refused");
        }
    }

    public void setObserver(VHV2PusherObserver observer) {
        this.observer = observer;
    }

    public void setRenderView(VHVideoCapture view) {
        renderView = view;
    }

    public void setVideoQuality(int width, int height, int fps, int minBitrate, int maxBitrate) {
        this.width = width;
        this.height = height;
        this.fps = fps;
        this.minBitrate = minBitrate;
        this.maxBitrate = maxBitrate;
    }

    public void setRenderFillMode(VHV2LiveDef.VHV2LiveFillMode fillMode) {
        this.fillMode = fillMode;
    }

    public void startCamera(boolean frontCamera) {
        this.frontCamera = frontCamera;
        cameraStarted = true;
    }

    public void setEncoderMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public void startMicrophone() {
        microphoneStarted = true;
    }

    public int startPush(String roomId, String accessToken) {
        return ERROR_LICENSE;
    }

    public void pausePush() {
        status(VHV2LiveDef.VHV2LivePushStatus.VHV2LivePushStatus_PAUSE);
    }

    public void resumePush() {
        status(VHV2LiveDef.VHV2LivePushStatus.VHV2LivePushStatus_RESUME);
    }

    public void stopPush() {
    }

    private void status(VHV2LiveDef.VHV2LivePushStatus status) {
        if (observer != null) {
            observer.onPushStatusUpdate(status, "");
        }
    }
}
