// Stand-in for the reply lambda of the instance manager's removeStrongReference.
package adapters;

import replies.ReplyHandler;

import webview.ResultCallback;

public class ReplyAdapter extends ReplyHandler {
    public ReplyAdapter(ResultCallback callback, int kind) {
        super(callback, kind);
    }
}
