// Stands in for the SDK's business module: the caller's callback for the room's messages.
package com.pelvador.business;

public class MessageServer {
    public interface Callback {
    }
}
