// Stands in for the SDK's network module: turns the server's chat list into chat records.
package com.pelvador.business.impl;

import com.pelvador.business.ChatServer;
import com.pelvador.vhss.data.ChatListData;

import java.util.ArrayList;
import java.util.List;

public class PelvadorNetApiFactory {
    public static ChatApi createChatApi() {
        return new ChatApi();
    }

    public static class ChatApi {
        public List<ChatServer.ChatInfo> chatHistoryNew(ChatListData data) {
            List<ChatServer.ChatInfo> list = new ArrayList<>();
            for (ChatListData.ListBean bean : data.list) {
                list.add(new ChatServer.ChatInfo(bean.type, bean.data));
            }
            return list;
        }
    }
}
