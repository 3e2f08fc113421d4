// Stand-in for a proxy API of the webview plugin: its registrar, and the channel to Dart's web view.
package webview;

import messaging.MessageChannel;

public class ProxyApi {
    public final ProxyApiRegistrar registrar;
    public final MessageChannel webView;

    public ProxyApi(ProxyApiRegistrar registrar, MessageChannel webView) {
        this.registrar = registrar;
        this.webView = webView;
    }
}
