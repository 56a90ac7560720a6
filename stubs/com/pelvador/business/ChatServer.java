// Stands in for the SDK's business module: the chat room's callbacks and its chat record.
package com.pelvador.business;

import java.util.List;

public class ChatServer {
    public interface Callback {
        void onChatServerConnected();

        void onConnectFailed();

        void onChatServerClosed();

        void onChatServerKickOff();
    }

    public interface ChatRecordCallback {
        void onDataLoaded(List<ChatInfo> list);

        void onFailed(int errorcode, String messaage);
    }

    public static class ChatInfo {
        public String type;
        public String msg;

        public ChatInfo(String type, String msg) {
            this.type = type;
            this.msg = msg;
        }
    }
}
