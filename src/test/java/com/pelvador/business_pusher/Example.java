/*
 * Runs one V1 push and one V2 push from start to end under Robolectric, the way an app would use
 * Push.Builder. Every callback is printed with an "example: " prefix. Nothing is asserted: the
 * printed lines are the result. ShadowLooper.idleMainLooper() runs after each group of calls,
 * because the room, chat and server answers come back as posted tasks.
 */
package com.pelvador.business_pusher;

import com.pelvador.business.ChatServer;
import com.pelvador.business.PelvadorSDK;
import com.pelvador.business.data.RequestCallback;
import com.pelvador.business.data.WebinarInfo;
import com.pelvador.lss.push.IVHLivePusherListener;
import com.pelvador.lss.push.VHAudioCapture;
import com.pelvador.lss.push.VHLivePushConfig;
import com.pelvador.lss.push.VHVideoCapture;
import com.pelvador.lss_v2.push.VHV2LivePusher;
import com.pelvador.player.Constants;
import com.pelvador.vhss.data.WebinarInfoData;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/** The app's part: run with mvn -B test -Dtest=Example. */
@RunWith(RobolectricTestRunner.class)
public class Example {
    static void print(String line) {
        System.out.println("example: " + line);
    }

    /**
     * The label tells the printed answers apart when several requests are answered in the same
     * looper run.
     */
    static RequestCallback said(String what) {
        return new RequestCallback() {
            public void onSuccess() { print(what + ": ok"); }
            public void onError(int code, String msg) { print(what + ": error " + code + " " + msg); }
        };
    }

    final IVHLivePusherListener listener = new IVHLivePusherListener() {
        public void onStateChanged(Constants.State state) { print("state " + state); }
        public void onEvent(int event, String msg) { print("event " + event + " " + msg); }
        public void onError(int errorCode, int innerCode, String msg) { print("error " + errorCode + " " + msg); }
    };

    final ChatServer.Callback chat = new ChatServer.Callback() {
        public void onChatServerConnected() { print("chat connected"); }
        public void onConnectFailed() { print("chat connect failed"); }
        public void onChatServerClosed() { print("chat closed"); }
        public void onChatServerKickOff() { print("chat kicked off"); }
    };

    @Test
    public void run() throws Exception {
        PelvadorSDK.mContext = RuntimeEnvironment.getApplication();
        // The chat room needs the token and the channel id. If either is empty, NewH5ImManager
        // reports an error instead of connecting.
        WebinarInfoData data = new WebinarInfoData();
        data.interact.paas_access_token = "token";
        data.interact.room_id = "room-1";
        data.interact.channel_id = "channel-1";
        data.interact.inav_id = "inav-1";
        WebinarInfo info = new WebinarInfo();
        info.webinar_id = "webinar-1";
        info.user_id = "user-1";
        info.setWebinarInfoData(data);

        print("V1 push");
        // A V1 session, because isBuilderV2 is left false. It gets a camera and a microphone
        // capture and the chat callback.
        Push push = new Push.Builder().listener(listener).chatCallback(chat).config(new VHLivePushConfig())
                .videoCapture(new VHVideoCapture()).audioCapture(new VHAudioCapture()).build();
        push.setWebinarInfo(info);
        // No looper run sits between start and the sends, so the answers to start, chat and custom
        // are all queued and printed together at the next idle.
        push.start(said("start"));
        push.sendChat("hello", said("chat"));
        push.sendCustom(new JSONObject().put("gift", 1), said("custom"));
        ShadowLooper.idleMainLooper();
        // show_all false. Each record loaded is printed as its type and message.
        push.acquireChatRecord(false, new ChatServer.ChatRecordCallback() {
            public void onDataLoaded(List<ChatServer.ChatInfo> list) {
                for (ChatServer.ChatInfo record : list) {
                    print("record " + record.type + " " + record.msg);
                }
            }

            public void onFailed(int code, String msg) { print("records: error " + code + " " + msg); }
        });
        ShadowLooper.idleMainLooper();
        // Each call returns an int status. With the V1 engine used here, the data calls give 0
        // only while the engine is started and -1 otherwise.
        print("H.264 " + push.PushH264DataTs(new byte[16], 16, 1, 0) + ", AAC " + push.PushAACDataTs(new byte[16], 16, 2, 0)
                + ", volume " + push.setVolumeAmplificateSize(1.5f));
        // stop comes before destroy, and the looper run afterwards delivers whatever the two
        // posted.
        push.stop();
        push.destroy();
        ShadowLooper.idleMainLooper();

        print("V2 push");
        // A V2 session: isBuilderV2 true with a VHV2LivePusher. No chat callback and no captures
        // are given.
        Push v2 = new Push.Builder().isBuilderV2(true).listener(listener).config(new VHLivePushConfig())
                .vhInteractiveV2(new VHV2LivePusher()).build();
        v2.setWebinarInfo(info);
        // Lets the tasks posted by setWebinarInfo run before start is called.
        ShadowLooper.idleMainLooper();
        v2.start(said("V2 start"));
        ShadowLooper.idleMainLooper();
        // No looper run follows, so any task destroy posts is never run in this test.
        v2.destroy();
    }
}
