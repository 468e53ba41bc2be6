/*
 * Stand-in for the SMS billing, which is not rebuilt here. MicroEmulator's Connector opens
 * "sms://" addresses with this class. It refuses every message, so a purchase always fails;
 * only a test's own call sets deliver, to play a purchase that went through.
 */
package org.microemu.cldc.sms;

import java.io.IOException;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.microedition.io.ConnectionImplementation;

public class Connection implements ConnectionImplementation, MessageConnection {

    public static boolean deliver = false;

    public javax.microedition.io.Connection openConnection(String name, int mode, boolean timeouts) {
        return this;
    }

    public Message newMessage(String type) {
        return new TextMessage() {
            public void setAddress(String address) {
            }

            public void setPayloadText(String data) {
            }
        };
    }

    public void send(Message msg) throws IOException {
        if (!deliver) {
            throw new IOException("SMS billing refused");
        }
    }

    public void close() {
    }
}
