/*
 * Stand-in for the phone's Wireless Messaging API (JSR 120), which no served package holds:
 * only the members the game calls.
 */
package javax.wireless.messaging;

public interface Message {
    void setAddress(String address);
}
