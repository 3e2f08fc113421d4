// Stand-in for the pigeon reply lambdas of the webview plugin: hands Dart's reply to the callback,
// Unit for a success, the error of an error list, or a channel error when the reply is no list.
package replies;

import androidx.datastore.preferences.protobuf.d_2;

import app.dispatch.MessageListener;

import java.util.List;

import kotlin.Unit;

import webview.ResultCallback;

public class ReplyHandler implements MessageListener {
    private final ResultCallback callback;

    public ReplyHandler(ResultCallback callback, int kind) {
        this.callback = callback;
    }

    @Override
    public void onMessage(Object reply) {
        if (!(reply instanceof List)) {
            callback.onResult(d_2.s("channel-error", "Unable to establish connection on channel.", ""));
            return;
        }
        List<?> list = (List<?>) reply;
        callback.onResult(list.size() > 1 ? d_2.s((String) list.get(0), (String) list.get(1), list.get(2)) : Unit.INSTANCE);
    }
}
