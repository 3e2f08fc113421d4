/*
 * Implemented by reply callbacks such as ResultCallback, which only logs the answer.
 */
package app.dispatch;

/** Receives the reply to a message sent on a channel; null when nothing answered. */
public interface MessageListener {
    void onMessage(Object message);
}
