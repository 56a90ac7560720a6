/*
 * Declares the calls an app makes on one push session (setting the webinar, starting and stopping
 * the stream, feeding encoded audio and video, and using the webinar's chat room) and a Builder
 * that gathers the session's settings. Each Builder setter only stores its value, and build()
 * hands the whole builder to BroadcastH5new, so every Push made this way is that subclass. The
 * protected fields hold the same kinds of settings for the subclass to use. setMirror is the one
 * concrete call.
 */
package com.pelvador.business_pusher;

import android.content.Context;

import com.pelvador.business.ChatServer;
import com.pelvador.business.MessageServer;
import com.pelvador.business.data.RequestCallback;
import com.pelvador.business.data.WebinarInfo;
import com.pelvador.lss.push.IVHLivePusherListener;
import com.pelvador.lss.push.VHAudioCapture;
import com.pelvador.lss.push.VHLivePushConfig;
import com.pelvador.lss.push.VHVideoCapture;
import com.pelvador.lss_v2.push.VHV2LivePusher;

import org.json.JSONObject;

/**
 * A stream pusher with the webinar's chat room. Made only through {@link Builder}.
 */
public abstract class Push {
    protected IVHLivePusherListener listener;
    protected WebinarInfo webinarInfo;
    protected boolean isBuilderV2;
    protected String licenseKey;
    protected String licenseUrl;
    protected boolean streamOnly;
    protected ChatServer.Callback chatCallback;
    protected MessageServer.Callback messageCallback;
    protected Context mContext;
    protected VHVideoCapture videoCapture;
    protected VHAudioCapture mAudioCapture;
    protected VHLivePushConfig config;
    protected VHV2LivePusher vhLivePusherV2;
    protected boolean is_audio_enable;
    protected boolean front_camera;
    protected boolean isMirror;

    /**
     * The flag is kept in isMirror whether or not a V2 pusher is set. The encoder is only told
     * when vhLivePusherV2 is non-null, so without one the call changes nothing but the field.
     */
    public void setMirror(boolean mirror) {
        isMirror = mirror;
        if (vhLivePusherV2 != null) {
            vhLivePusherV2.setEncoderMirror(mirror);
        }
    }

    public abstract void setWebinarInfo(WebinarInfo webinarInfo);

    public abstract void start(RequestCallback callback);

    public abstract void start(boolean isRehearsal, RequestCallback callback);

    public abstract boolean pushStream(RequestCallback callback);

    public abstract void stop();

    public abstract void destroy();

    public abstract void sendChat(String content, RequestCallback callback);

    public abstract void sendCustom(JSONObject content, RequestCallback callback);

    public abstract void connectChatServer();

    public abstract void disconnectChatServer();

    public abstract void acquireChatRecord(boolean show_all, ChatServer.ChatRecordCallback chatRecordCallback);

    public abstract void acquireChatRecord(int page, int limit, String msgId, String anchor_path, String is_role, ChatServer.ChatRecordCallback chatRecordCallback);

    public abstract int PushAACDataTs(byte[] data, int size, int channels, long timeStamp);

    public abstract int PushH264DataTs(byte[] data, int size, int isKeyFrame, long timeStamp);

    public abstract int setVolumeAmplificateSize(float size);

    /**
     * Every setter returns this same builder so calls chain. Nothing is checked before build(),
     * and any setting left out stays null or false.
     */
    public static class Builder {
        boolean isBuilderV2;
        String licenseKey;
        String licenseUrl;
        boolean streamOnly;
        ChatServer.Callback chatCallback;
        MessageServer.Callback messageCallback;
        Context mContext;
        VHVideoCapture videoCapture;
        VHAudioCapture audioCapture;
        VHLivePushConfig config;
        IVHLivePusherListener listener;
        /**
         * Holds the same type as Push.vhLivePusherV2, under a different name.
         */
        VHV2LivePusher vhInteractiveV2;
        /**
         * Push has no field for this flag, so it can reach a session only through what
         * BroadcastH5new reads from the builder.
         */
        boolean denoise;

        public Builder isBuilderV2(boolean isBuilderV2) {
            this.isBuilderV2 = isBuilderV2;
            return this;
        }

        public Builder licenseKey(String licenseKey) {
            this.licenseKey = licenseKey;
            return this;
        }

        public Builder licenseUrl(String licenseUrl) {
            this.licenseUrl = licenseUrl;
            return this;
        }

        public Builder streamOnly(boolean streamOnly) {
            this.streamOnly = streamOnly;
            return this;
        }

        public Builder chatCallback(ChatServer.Callback chatCallback) {
            this.chatCallback = chatCallback;
            return this;
        }

        public Builder messageCallback(MessageServer.Callback messageCallback) {
            this.messageCallback = messageCallback;
            return this;
        }

        public Builder context(Context context) {
            this.mContext = context;
            return this;
        }

        public Builder videoCapture(VHVideoCapture videoCapture) {
            this.videoCapture = videoCapture;
            return this;
        }

        public Builder audioCapture(VHAudioCapture audioCapture) {
            this.audioCapture = audioCapture;
            return this;
        }

        public Builder config(VHLivePushConfig config) {
            this.config = config;
            return this;
        }

        public Builder listener(IVHLivePusherListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder vhInteractiveV2(VHV2LivePusher vhInteractiveV2) {
            this.vhInteractiveV2 = vhInteractiveV2;
            return this;
        }

        public Builder denoise(boolean denoise) {
            this.denoise = denoise;
            return this;
        }

        /**
         * The class built does not depend on isBuilderV2 or any other setting. The V1/V2 choice is
         * left to BroadcastH5new, which gets the builder itself.
         */
        public Push build() {
            return new BroadcastH5new(this);
        }
    }
}
