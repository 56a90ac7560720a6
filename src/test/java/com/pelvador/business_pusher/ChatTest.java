/*
 * Robolectric tests of the chat side of a V1 push: the chat callback's connection states, sending
 * text and custom messages and reading them back as records page by page, and a director's chat
 * going nowhere. Pushes come from PushTest's helpers. The main looper is run with idle(0) after
 * each group of calls, because the chat room's answers arrive as posted tasks.
 */
package com.pelvador.business_pusher;

import static com.pelvador.business_pusher.PushTest.idle;
import static com.pelvador.business_pusher.PushTest.v1;
import static com.pelvador.business_pusher.PushTest.webinar;
import static org.junit.Assert.assertEquals;

import com.pelvador.business.ChatServer;
import com.pelvador.business.PelvadorSDK;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * One ordered list for the listener, the chat callback and every request callback, so a test
     * can assert what was heard and in which order.
     */
    final PushTest.Recorder heard = new PushTest.Recorder();
    final List<String> records = new ArrayList<>();
    /**
     * Flattens each loaded record to "type msg" and each failure to "failed code" in one list, so
     * the answers to several record requests can be checked in sequence.
     */
    final ChatServer.ChatRecordCallback recordCallback = new ChatServer.ChatRecordCallback() {
        @Override
        public void onDataLoaded(List<ChatServer.ChatInfo> list) {
            for (ChatServer.ChatInfo info : list) {
                records.add(info.type + " " + info.msg);
            }
        }

        @Override
        public void onFailed(int errorcode, String messaage) {
            records.add("failed " + errorcode);
        }
    };

    @Before
    public void setUp() {
        // Gives the SDK's static context the Robolectric application before any push is built.
        PelvadorSDK.mContext = RuntimeEnvironment.getApplication();
    }

    @Test
    public void theChatRoomStateReachesTheChatCallback() {
        Push push = v1(heard);
        push.setWebinarInfo(webinar("chat-state", 0, "token"));
        idle(0);
        push.destroy();
        idle(0);
        v1(heard).setWebinarInfo(webinar("chat-no-token", 0, ""));
        idle(0);
        // ArrayList.remove(Object) drops only the first match. The assertion below therefore also
        // checks that the beautify refusal was heard exactly once across both pushes.
        heard.remove("error 30001 This webinar has no permission to use beautify");
        // The first push connects and closes on destroy. The second has an empty token, which
        // makes the room report an error, and the test expects the chat callback to hear that as a
        // failed connection.
        assertEquals(List.of("connected", "closed", "connect failed"), heard);
    }

    @Test
    public void sentMessagesComeBackAsChatRecordsPageByPage() throws Exception {
        Push push = v1(heard);
        push.setWebinarInfo(webinar("chat-records", 0, "token"));
        idle(0);
        heard.clear();
        push.sendChat("hello", heard);
        push.sendChat("again", heard);
        push.sendCustom(new JSONObject().put("gift", 1), heard);
        idle(0);
        assertEquals(List.of("success", "success", "success"), heard);

        push.acquireChatRecord(false, recordCallback);
        // With one record per page, page 2 is the second message sent. The following page-1
        // request with limit 0 is expected to yield only the first message.
        push.acquireChatRecord(2, 1, "", "", "", recordCallback);
        push.acquireChatRecord(1, 0, "", "", "", recordCallback);
        idle(0);
        // The three record requests are expected to be answered in the order they were made.
        assertEquals(List.of("text hello", "text again", "custom {\"gift\":1}", "text again", "text hello"), records);
    }

    @Test
    public void aDirectorsChatIsNeitherSentNorAnswered() {
        Push push = v1(heard);
        // is_director is 1 here.
        push.setWebinarInfo(webinar("chat-director", 1, "token"));
        idle(0);
        heard.clear();
        push.sendChat("hello", heard);
        push.acquireChatRecord(true, recordCallback);
        idle(0);
        // Neither success nor error reaches the request callback, and the record callback is never
        // called either.
        assertEquals(List.of(), heard);
        assertEquals(List.of(), records);
    }
}
