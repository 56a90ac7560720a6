// Stands in for the SDK's push module: what the caller hears from a push.
package com.pelvador.lss.push;

import com.pelvador.player.Constants;

public interface IVHLivePusherListener {
    void onStateChanged(Constants.State state);

    void onEvent(int event, String msg);

    void onError(int errorCode, int innerCode, String msg);
}
