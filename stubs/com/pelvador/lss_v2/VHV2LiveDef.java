// Stands in for the SDK's V2 push module: its states, modes and statistics.
package com.pelvador.lss_v2;

public class VHV2LiveDef {
    public enum VHV2LivePushStatus {
        VHV2LivePushStatus_IDLE,
        VHV2LivePushStatus_ConnectSuccess,
        VHV2LivePushStatus_Reconnecting,
        VHV2LivePushStatus_Disconnected,
        VHV2LivePushStatus_ConnectError,
        VHV2LivePushStatus_PAUSE,
        VHV2LivePushStatus_RESUME
    }

    public enum VHV2LiveVideoResolutionMode {
        VHV2LiveVideoResolutionMode_Landscape,
        VHV2LiveVideoResolutionMode_Portrait
    }

    public enum VHV2LiveFillMode {
        VHV2LiveFillMode_Fill,
        VHV2LiveFillMode_Fit
    }

    public static class VHV2LivePusherStatistics {
        public int videoBitrate;
    }
}
