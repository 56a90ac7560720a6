// Stands in for the SDK's chat room client, on the in-memory chat server (ChatNetworkRequest):
// entering and leaving the room are told to the IVssCallBackListener on the main looper.
package com.pelvador.business;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.pelvador.message.ConnectServer;
import com.pelvador.vhss.CallBack;
import com.pelvador.vhss.data.WebinarInfoData;
import com.pelvador.vhss.network.ChatNetworkRequest;

import pelvador.com.vss2.module.room.callback.IVssCallBackListener;

public class NewH5ImManager {
    private static final NewH5ImManager INSTANCE = new NewH5ImManager();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private IVssCallBackListener vssCallBackListener;
    private H5MessageChange messageListener;
    private String roomId;

    public static NewH5ImManager getInstance() {
        return INSTANCE;
    }

    public void enterRoom(WebinarInfoData data) {
        if (TextUtils.isEmpty(data.interact.paas_access_token) || TextUtils.isEmpty(data.interact.channel_id)) {
            roomId = null;
            mainHandler.post(() -> {
                if (vssCallBackListener != null) {
                    vssCallBackListener.onError(-1, "empty access token or channel id");
                }
            });
            return;
        }
        roomId = data.interact.room_id;
        tell(ConnectServer.State.STATE_CONNECTED);
    }

    public void leaveRoom() {
        roomId = null;
        tell(ConnectServer.State.STATE_DISCONNECT);
    }

    public void setVssCallBackListener(IVssCallBackListener listener) {
        vssCallBackListener = listener;
    }

    public void setMessageListener(H5MessageChange listener) {
        messageListener = listener;
    }

    public void removeMessageListener(H5MessageChange listener) {
        if (messageListener == listener) {
            messageListener = null;
        }
    }

    public void sendMsg(String content, String context, CallBack<Object> callBack) {
        ChatNetworkRequest.addMessage(roomId, "text", content, callBack);
    }

    private void tell(ConnectServer.State state) {
        mainHandler.post(() -> {
            if (vssCallBackListener != null) {
                vssCallBackListener.onStateChanged(state, 0);
            }
        });
    }
}
