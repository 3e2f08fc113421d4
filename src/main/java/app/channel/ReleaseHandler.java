/*
 * An answer goes back only when the call carries a reply; see MethodCall.respond.
 */
package app.channel;

import app.coroutine.MethodCall;

/** Takes the messages sent on a channel and answers each through the call's respond. */
public interface ReleaseHandler {
    void handleRelease(Object message, MethodCall response);
}
