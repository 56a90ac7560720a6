// Stands in for the SDK's network module: one page of a room's chat history.
package com.pelvador.vhss.data;

import java.util.ArrayList;
import java.util.List;

public class ChatListData {
    public List<ListBean> list = new ArrayList<>();

    public static class ListBean {
        public String type;
        public String data;

        public ListBean(String type, String data) {
            this.type = type;
            this.data = data;
        }
    }
}
