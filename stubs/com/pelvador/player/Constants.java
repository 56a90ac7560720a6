// Stands in for the SDK's player module: a push's states.
package com.pelvador.player;

public class Constants {
    public enum State {
        IDLE,
        START,
        STOP
    }
}
