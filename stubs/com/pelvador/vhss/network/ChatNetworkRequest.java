// Stands in for the platform's chat server, in memory: keeps each room's message history and
// answers on the main looper as the network would.
package com.pelvador.vhss.network;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.pelvador.vhss.CallBack;
import com.pelvador.vhss.data.ChatListData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatNetworkRequest {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<String, List<ChatListData.ListBean>> HISTORY = new HashMap<>();

    /** Adds a message to the room's history and answers success, or an error without a room. */
    public static void addMessage(String roomId, String type, String content, CallBack<Object> callBack) {
        MAIN.post(() -> {
            if (TextUtils.isEmpty(roomId)) {
                callBack.onError(10003, "no room");
                return;
            }
            HISTORY.computeIfAbsent(roomId, k -> new ArrayList<>()).add(new ChatListData.ListBean(type, content));
            callBack.onSuccess(null);
        });
    }

    public static void sendCustomMessage(String roomId, String channelId, String body, CallBack<Object> callBack) {
        addMessage(roomId, "custom", body, callBack);
    }

    public static void chatGetList(String roomId, int page, int limit, CallBack<ChatListData> callBack) {
        MAIN.post(() -> {
            List<ChatListData.ListBean> history = HISTORY.getOrDefault(roomId, new ArrayList<>());
            ChatListData data = new ChatListData();
            int from = Math.max(0, (page - 1) * limit);
            for (int i = from; i < history.size() && i < from + limit; i++) {
                data.list.add(history.get(i));
            }
            callBack.onSuccess(data);
        });
    }

    public static void chatGetList(String roomId, int page, int limit, String msgId, String anchorPath, String isRole, CallBack<ChatListData> callBack) {
        chatGetList(roomId, page, limit, callBack);
    }
}
