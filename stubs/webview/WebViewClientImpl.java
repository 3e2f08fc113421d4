// Stand-in for the webview plugin's WebViewClient: a platform client that knows the API its events
// go through.
package webview;

import android.webkit.WebViewClient;

public class WebViewClientImpl extends WebViewClient {
    public final ProxyApi api;

    public WebViewClientImpl(ProxyApi api) {
        this.api = api;
    }
}
