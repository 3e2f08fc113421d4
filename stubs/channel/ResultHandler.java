// Stand-in for Flutter's MethodChannel.Result: the answer to one method call.
package channel;

public interface ResultHandler {
    void notImplemented();

    void success(Object result);

    void error(String code, String message, Object details);
}
