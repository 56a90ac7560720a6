// Stands in for the SDK's V1 streaming engine (not rebuilt): keeps its state and tells its
// listener; takes H.264/AAC data only while started.
package com.pelvador.lss.push;

import com.pelvador.player.Constants;

public class VHLivePusher {
    private Constants.State state = Constants.State.IDLE;
    private IVHLivePusherListener listener;

    public VHLivePusher(VHVideoCapture videoCapture, VHAudioCapture audioCapture, VHLivePushConfig config) {
    }

    public void setListener(IVHLivePusherListener listener) {
        this.listener = listener;
    }

    public void openNoiseCancelling(boolean open) {
    }

    public void setLogReportRoomId(String roomId) {
    }

    public Constants.State getState() {
        return state;
    }

    public void start(String roomId, String accessToken) {
        setState(Constants.State.START);
    }

    public void stop() {
        setState(Constants.State.STOP);
    }

    public void release() {
        state = Constants.State.IDLE;
    }

    public int pushH264DataTs(byte[] data, int size, int isKeyFrame, long timeStamp) {
        return state == Constants.State.START ? 0 : -1;
    }

    public int pushAACDataTs(byte[] data, int size, int channels, long timeStamp) {
        return state == Constants.State.START ? 0 : -1;
    }

    public int setVolumeAmplificateSize(float size) {
        return 0;
    }

    private void setState(Constants.State state) {
        this.state = state;
        if (listener != null) {
            listener.onStateChanged(state);
        }
    }
}
