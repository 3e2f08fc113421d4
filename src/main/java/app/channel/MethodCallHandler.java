/*
 * Each call is answered through its result, by success, error or notImplemented.
 */
package app.channel;

import app.coroutine.MethodCall;
import app.method.MethodResult;

/** Answers the method calls that reach a channel. */
public interface MethodCallHandler {
    void onMethodCall(MethodCall methodCall, MethodResult result);
}
