// Stands in for the SDK's V2 streaming engine (not rebuilt): tells its observer. authentication is the licence server's door and always refuses (-5), so startPush
// returns -5.
package com.pelvador.lss_v2.push;

import com.pelvador.lss.push.VHVideoCapture;
import com.pelvador.lss_v2.VHV2LiveDef;

public class VHV2LivePusher {
    public static final int ERROR_LICENSE = -5;
    private VHV2PusherObserver observer;

    public void init(VHV2LiveDef.VHV2LiveVideoResolutionMode mode) {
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
    }

    public void setVideoQuality(int width, int height, int fps, int minBitrate, int maxBitrate) {
    }

    public void setRenderFillMode(VHV2LiveDef.VHV2LiveFillMode fillMode) {
    }

    public void startCamera(boolean frontCamera) {
    }

    public void setEncoderMirror(boolean mirror) {
    }

    public void startMicrophone() {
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
