// Stand-in for the reply lambdas of the webview plugin's WebViewClient events.
package webview;

import replies.ReplyHandler;

public class WebViewClientReply extends ReplyHandler {
    public WebViewClientReply(ResultCallback callback, int kind) {
        super(callback, kind);
    }
}
