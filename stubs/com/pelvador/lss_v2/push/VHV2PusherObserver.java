// Stands in for the SDK's V2 push module: what the V2 pusher tells.
package com.pelvador.lss_v2.push;

import com.pelvador.lss_v2.VHV2LiveDef;

public interface VHV2PusherObserver {
    void onGLContextCreated();

    void onGLContextDestroyed();

    void onCaptureFirstAudioFrame();

    void onCaptureFirstVideoFrame();

    void onMicrophoneVolumeUpdate(int volume);

    void onError(int code, String msg);

    void onWarning(int code, String msg);

    void onPushStatusUpdate(VHV2LiveDef.VHV2LivePushStatus status, String msg);

    void onStatisticsUpdate(VHV2LiveDef.VHV2LivePusherStatistics statistics);
}
