/*
 * Stand-in for the phone's Wireless Messaging API (JSR 120), which no served package holds:
 * only the members the game calls.
 */
package javax.wireless.messaging;

import java.io.IOException;

import javax.microedition.io.Connection;

public interface MessageConnection extends Connection {
    /**
     * The real interface holds TEXT_MESSAGE ("text"); this stub holds no such constant.
     */
    Message newMessage(String type);

    void send(Message msg) throws IOException;
}
