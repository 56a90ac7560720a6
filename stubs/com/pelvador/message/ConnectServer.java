// Stands in for the SDK's message module: the chat connection's states.
package com.pelvador.message;

public class ConnectServer {
    public enum State {
        STATE_CONNECTED,
        STATE_DISCONNECT,
        STATE_KICK_OFF
    }
}
