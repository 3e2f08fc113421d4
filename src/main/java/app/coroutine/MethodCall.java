/*
 * Carries one call from a channel to its handler, and respond passes the handler's answer on to
 * the reply listener.
 */
package app.coroutine;

import app.dispatch.MessageListener;

/** A method name and its arguments, with the reply that an answer goes to, if any. */
public final class MethodCall {
    public final String method;
    public final Object arguments;
    public final MessageListener reply;

    public MethodCall(String method, Object arguments, MessageListener reply) {
        this.method = method;
        this.arguments = arguments;
        this.reply = reply;
    }

    /**
     * With a null reply the answer is dropped without error.
     */
    public final void respond(Object answer) {
        if (this.reply != null) {
            this.reply.onMessage(answer);
        }
    }
}
