/*
 * Robolectric tests of pushes built through Push.Builder, V1 and V2, against the in-memory server,
 * chat room and engines. Recorder collects every listener, chat and request callback in one
 * ordered list, so a test can assert the exact sequence heard. A test sets the webinar, runs the
 * looper with idle so posted answers arrive, often clears the recorder to drop setup messages, and
 * then drives start, stop and the data calls. V2 tests also act as the engine by calling the
 * observer captured in v2().
 */
package com.pelvador.business_pusher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelvador.beautify.VHBeautifyKit;
import com.pelvador.business.ChatServer;
import com.pelvador.business.PelvadorSDK;
import com.pelvador.business.data.RequestCallback;
import com.pelvador.business.data.WebinarInfo;
import com.pelvador.lss.push.IVHLivePusherListener;
import com.pelvador.lss.push.VHLivePushConfig;
import com.pelvador.lss.push.VHLivePusher;
import com.pelvador.lss_v2.VHV2LiveDef;
import com.pelvador.lss_v2.push.VHV2LivePusher;
import com.pelvador.lss_v2.push.VHV2PusherObserver;
import com.pelvador.player.Constants;
import com.pelvador.vhss.data.WebinarInfoData;
import com.pelvador.vhss.network.ActivityNetworkRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * What the listener hears when the V2 licence check fails. Several V2 tests expect it.
     */
    static final String LICENSE = "error 20102 The push licence could not be verified";
    /**
     * Reported while a V2 push is retrying after a disconnect.
     */
    static final String RECONNECTING = "error 20212 The push is reconnecting";
    final Recorder heard = new Recorder();
    /**
     * Set only by a push built with v2(), once it registers its observer. It stays null in V1
     * tests.
     */
    VHV2PusherObserver observer;

    /** Hears the listener, the chat callback and request callbacks alike, in order. */
    static class Recorder extends ArrayList<String> implements IVHLivePusherListener, ChatServer.Callback, RequestCallback {
        public void onStateChanged(Constants.State state) { add(state.name()); }
        public void onEvent(int event, String msg) { add("event " + event + " " + msg); }
        /**
         * Drops innerCode, so listener errors and request errors are recorded in the same "error
         * code msg" form.
         */
        public void onError(int errorCode, int innerCode, String msg) { onError(errorCode, msg); }
        public void onSuccess() { add("success"); }
        public void onError(int errorCode, String errorMsg) { add("error " + errorCode + " " + errorMsg); }
        public void onChatServerConnected() { add("connected"); }
        public void onConnectFailed() { add("connect failed"); }
        public void onChatServerClosed() { add("closed"); }
        public void onChatServerKickOff() { add("kicked off"); }
    }

    /**
     * Room, channel and inav ids are made from id, so each test has its own entries in the
     * in-memory server. An empty token makes the chat room fail to connect.
     */
    static WebinarInfo webinar(String id, int isDirector, String token) {
        WebinarInfoData data = new WebinarInfoData();
        data.webinar.is_director = isDirector;
        data.interact.paas_access_token = token;
        data.interact.room_id = "room-" + id;
        data.interact.channel_id = "channel-" + id;
        data.interact.inav_id = "inav-" + id;
        WebinarInfo info = new WebinarInfo();
        info.webinar_id = id;
        info.user_id = "user";
        info.setWebinarInfoData(data);
        return info;
    }

    /**
     * No captures and no isBuilderV2, so this builds the V1 path with heard as both listener and
     * chat callback.
     */
    static Push v1(Recorder heard) {
        return new Push.Builder().listener(heard).chatCallback(heard).config(new VHLivePushConfig()).build();
    }

    /**
     * Overrides setObserver to keep the observer the push registers, then calls super so the
     * pusher still gets it. Tests use the kept observer to raise engine events.
     */
    Push v2() {
        VHV2LivePusher pusher = new VHV2LivePusher() {
            @Override
            public void setObserver(VHV2PusherObserver o) {
                observer = o;
                super.setObserver(o);
            }
        };
        return new Push.Builder().isBuilderV2(true).listener(heard).config(new VHLivePushConfig()).vhInteractiveV2(pusher).build();
    }

    /**
     * Advances the main looper's clock by this many seconds and runs the tasks due by then.
     * idle(0) runs only what is due now.
     */
    static void idle(long seconds) {
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    @Before
    public void setUp() {
        // Gives the SDK's static context the Robolectric application before any push is built.
        PelvadorSDK.mContext = RuntimeEnvironment.getApplication();
    }

    @Test
    public void withoutRoomDataTheListenerHearsError20102() {
        Push push = v1(heard);
        // A null webinar gives "error data". Starting without room data, or setting a WebinarInfo
        // that has none, gives "room data is missing". No looper run comes before the assertion,
        // so all three are expected to be reported at once.
        push.setWebinarInfo(null);
        push.start(heard);
        push.setWebinarInfo(new WebinarInfo());
        assertEquals(List.of("error 20102 error data", "error 20102 The webinar's room data is missing",
                "error 20102 The webinar's room data is missing"), heard);
    }

    @Test
    public void v1StartIsRecordedOnTheServerThenPushesUntilStop() throws Exception {
        Push push = v1(heard);
        push.setWebinarInfo(webinar("v1-start", 0, "token"));
        idle(0);
        heard.clear();
        // Before start, the engine refuses frames with -1.
        assertEquals(-1, push.PushH264DataTs(new byte[4], 4, 1, 0));
        push.start(heard);
        idle(0);
        // A normal start is expected to record live type "0" on the server, and START and success
        // are expected in that order.
        assertEquals("0", ActivityNetworkRequest.getLiveType("v1-start"));
        assertEquals(List.of("START", "success"), heard);
        // A second start while already started adds nothing, so the list stays at two entries.
        push.start(heard);
        idle(0);
        assertEquals(2, heard.size());
        assertEquals(0, push.PushH264DataTs(new byte[4], 4, 1, 0));
        assertEquals(0, push.PushAACDataTs(new byte[4], 4, 2, 0));
        assertEquals(0, push.setVolumeAmplificateSize(2f));
        push.stop();
        // stop is heard at once as the third entry, and audio is refused again afterwards.
        assertEquals("STOP", heard.get(2));
        assertEquals(-1, push.PushAACDataTs(new byte[4], 4, 2, 0));
        push.destroy();
        // Reads the private engine field by reflection to check that destroy returned it to IDLE.
        // VHLivePusher.release() sets IDLE without telling the listener, so the recorder cannot
        // show this.
        Field pusher = BroadcastH5new.class.getDeclaredField("mPelvadorPushLive");
        pusher.setAccessible(true);
        assertEquals(Constants.State.IDLE, ((VHLivePusher) pusher.get(push)).getState());
    }

    @Test
    public void v1RehearsalDirectorAndPushStream() {
        Push rehearsal = v1(heard);
        rehearsal.setWebinarInfo(webinar("v1-rehearsal", 0, "token"));
        // A null callback is accepted. A rehearsal is expected to record live type "2" instead of
        // "0".
        rehearsal.start(true, null);
        idle(0);
        assertEquals("2", ActivityNetworkRequest.getLiveType("v1-rehearsal"));

        Recorder director = new Recorder();
        Push push = v1(director);
        push.setWebinarInfo(webinar("v1-director", 1, "token"));
        // For a director (is_director 1), START is heard at once with no success, and the server
        // is expected to record no live type.
        push.start(director);
        assertEquals(List.of("START"), director);
        assertNull(ActivityNetworkRequest.getLiveType("v1-director"));

        Recorder streamed = new Recorder();
        Push stream = v1(streamed);
        stream.setWebinarInfo(webinar("v1-stream", 1, "token"));
        // pushStream returns false, yet START and success are heard without any looper run.
        assertFalse(stream.pushStream(streamed));
        assertEquals(List.of("START", "success"), streamed);
    }

    @Test
    public void aServerErrorReachesTheCallbackAndNothingIsPushed() {
        Push push = v1(heard);
        // An empty webinar id makes the server answer 10001. The test expects that error alone, so
        // no START is reported.
        push.setWebinarInfo(webinar("", 0, "token"));
        idle(0);
        heard.clear();
        push.start(heard);
        idle(0);
        assertEquals(List.of("error 10001 webinar id is empty"), heard);
    }

    @Test
    public void v2EndsInTheLicenceRefusal() {
        Push push = v2();
        // The licence refusal is already heard while the webinar is set, before any start.
        push.setWebinarInfo(webinar("v2-licence", 0, "token"));
        idle(0);
        assertTrue(heard.contains(LICENSE));
        heard.clear();
        push.start(heard);
        idle(0);
        // After the refusal, start reports only the licence error, the data and volume calls
        // return -1, and stop still reports STOP, here as the second entry.
        assertEquals(List.of("error 20102 The push licence could not be verified"), heard);
        assertFalse(push.pushStream(heard));
        assertEquals(-1, push.PushH264DataTs(new byte[4], 4, 1, 0));
        assertEquals(-1, push.setVolumeAmplificateSize(2f));
        push.stop();
        assertEquals("STOP", heard.get(1));
    }

    @Test
    public void v2StartPausesAConnectedPushAndResumesAPausedOne() {
        Push push = v2();
        push.setWebinarInfo(webinar("v2-pause", 0, "token"));
        idle(0);
        heard.clear();
        // The observer reports a connected push before the first start. The test's name expects
        // that start to pause and the second to resume, each heard as START and success.
        observer.onPushStatusUpdate(VHV2LiveDef.VHV2LivePushStatus.VHV2LivePushStatus_ConnectSuccess, "");
        push.start(heard);
        idle(0);
        push.start(heard);
        idle(0);
        assertEquals(List.of("START", "success", "START", "success"), heard);
    }

    @Test
    public void v2RetriesADisconnectPushReconnectTimesThenGivesUp() {
        Push push = v2();
        push.setWebinarInfo(webinar("v2-retry", 0, "token"));
        idle(0);
        heard.clear();
        // One reconnecting status and then five disconnects, one second apart, are expected to
        // give six entries. Four are reconnecting, then the give-up error 20213, then reconnecting
        // again for the last disconnect.
        observer.onPushStatusUpdate(VHV2LiveDef.VHV2LivePushStatus.VHV2LivePushStatus_Reconnecting, "");
        for (int i = 0; i < 5; i++) {
            observer.onPushStatusUpdate(VHV2LiveDef.VHV2LivePushStatus.VHV2LivePushStatus_Disconnected, "");
            idle(1);
        }
        assertEquals(List.of(RECONNECTING, RECONNECTING, RECONNECTING, RECONNECTING,
                "error 20213 The push is disconnected and could not reconnect", RECONNECTING), heard);
    }

    @Test
    public void v2WarningsStatisticsAndErrors() {
        Push push = v2();
        push.setWebinarInfo(webinar("v2-events", 0, "token"));
        idle(0);
        heard.clear();
        // Warnings at 0 s, then two more at 2 s, with the looper run 2 s after each. Two events
        // are expected by then: the first is "network is poor". One second later, a third entry
        // reports the network good again.
        observer.onWarning(1101, "bad");
        idle(2);
        observer.onWarning(1101, "bad");
        observer.onWarning(1102, "other");
        idle(2);
        assertEquals(2, heard.size());
        idle(1);
        assertEquals("event 6 The network is good again", heard.get(2));
        assertEquals("event 5 The network is poor", heard.get(0));

        heard.clear();
        // A statistics update is expected to reach the listener as event 4 with the video bitrate
        // as its text.
        VHV2LiveDef.VHV2LivePusherStatistics statistics = new VHV2LiveDef.VHV2LivePusherStatistics();
        statistics.videoBitrate = 800;
        observer.onStatisticsUpdate(statistics);
        // Four error codes are raised but only three licence errors are expected, so one of these
        // codes is expected to reach the listener as nothing.
        for (int code : new int[]{-12, -4, -5, -1}) {
            observer.onError(code, "error");
        }
        assertEquals(List.of("event 4 800", LICENSE, LICENSE, LICENSE), heard);
    }

    @Test
    public void unpaidBeautifyIsReportedAndKeptOff() {
        Push push = v1(heard);
        push.setWebinarInfo(webinar("beauty-unpaid", 0, "token"));
        idle(0);
        assertTrue(heard.contains("error 30001 This webinar has no permission to use beautify"));
        // Without the permission, a beautify switch made after setup is expected to be turned back
        // off within 3 seconds.
        VHBeautifyKit.getInstance().setBeautifyEnable(true);
        idle(3);
        assertFalse(VHBeautifyKit.getInstance().isBeautifyEnable());
        push.destroy();

        // VHBeautifyKit is one shared instance that the first half left off. Finding it on after
        // granting saas_sdk_beauty_config shows that the paid webinar's push turned it on.
        ActivityNetworkRequest.setPermission("beauty-paid", "saas_sdk_beauty_config", "1");
        v1(heard).setWebinarInfo(webinar("beauty-paid", 0, "token"));
        idle(3);
        assertTrue(VHBeautifyKit.getInstance().isBeautifyEnable());
    }
}
