// Stand-in for the Flutter engine's binary messenger: plain and in process, with no byte codec.
// Messages and method calls are routed by channel name to the handlers set here; the Dart side of a
// try or test registers its handlers here too.
package channel;

import app.channel.MethodCallHandler;
import app.channel.ReleaseHandler;
import app.coroutine.MethodCall;
import app.dispatch.MessageListener;

import java.util.HashMap;
import java.util.Map;

public class BinaryMessenger {
    private final Map<String, ReleaseHandler> messageHandlers = new HashMap<>();
    private final Map<String, MethodCallHandler> methodCallHandlers = new HashMap<>();

    public void setMessageHandler(String channel, ReleaseHandler handler) {
        messageHandlers.put(channel, handler);
    }

    /** Hands the message to the channel's handler; with none, the reply gets null. */
    public void send(String channel, Object message, MessageListener reply) {
        ReleaseHandler handler = messageHandlers.get(channel);
        if (handler != null) {
            handler.handleRelease(message, new MethodCall(channel, message, reply));
        } else if (reply != null) {
            reply.onMessage(null);
        }
    }

    public void setMethodCallHandler(String channel, MethodCallHandler handler) {
        methodCallHandlers.put(channel, handler);
    }

    /** Hands the call to the channel's handler; with none, the result is not implemented. */
    public void invokeMethod(String channel, MethodCall call, app.method.MethodResult result) {
        MethodCallHandler handler = methodCallHandlers.get(channel);
        if (handler != null) {
            handler.onMethodCall(call, result);
        } else {
            result.notImplemented();
        }
    }
}
