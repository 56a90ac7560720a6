// Stands in for the SDK's room module: the chat room's state and errors.
package pelvador.com.vss2.module.room.callback;

import com.pelvador.message.ConnectServer;

public interface IVssCallBackListener {
    void onStateChanged(ConnectServer.State state, int code);

    void onError(int error_code, String error);
}
