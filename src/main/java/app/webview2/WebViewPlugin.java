package app.webview2;

import channel.BinaryMessenger;

import messaging.MessageChannel;

import webview.InstanceManager;
import webview.InstanceManagerApi;
import webview.ProxyApi;
import webview.ProxyApiRegistrar;

/**
 * The webview plugin that MainActivity starts. Dart's release messages reach WebViewChannelHandler,
 * which hands each identifier on through api.webView.
 */
public final class WebViewPlugin {
    /**
     * The tests send and listen on these names, so the other side's channel names must match them.
     */
    public static final String RELEASE_CHANNEL = "app.webview2.WebViewPlugin.release";
    public static final String WEB_VIEW_CHANNEL = "app.webview2.WebViewPlugin.webView";

    public final ProxyApi api;

    /**
     * Wires two channels on one messenger: a ProxyApi that sends on the web view channel using the
     * registrar's codec, and a release handler on the release channel. The registrar's
     * InstanceManager talks to Dart through its own InstanceManagerApi on the same messenger.
     */
    public WebViewPlugin(BinaryMessenger messenger) {
        ProxyApiRegistrar registrar = new ProxyApiRegistrar(messenger, new InstanceManager(new InstanceManagerApi(messenger)));
        this.api = new ProxyApi(registrar, new MessageChannel(messenger, WEB_VIEW_CHANNEL, registrar.codec(), null));
        // Registered last, after api is assigned, so the handler receives a plugin whose api is
        // already set.
        messenger.setMessageHandler(RELEASE_CHANNEL, new WebViewChannelHandler(this, 0));
    }
}
