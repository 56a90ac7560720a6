// Stands in for the SDK's business module: the room's message listener. No message reaches it in
// this module, so it only takes the callbacks it would call.
package com.pelvador.business;

import com.pelvador.business.data.WebinarInfo;

public class H5MessageChange {
    public H5MessageChange(MessageServer.Callback messageCallback, ChatServer.Callback chatCallback, WebinarInfo webinarInfo, WebinarInfoChangeCallBack changeCallBack) {
    }

    public interface WebinarInfoChangeCallBack {
        void dataChange(WebinarInfo data);

        void kickedOut();
    }
}
