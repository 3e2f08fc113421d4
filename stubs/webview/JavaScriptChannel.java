// Stand-in for the webview plugin's JavaScript channel: knows the API that its messages go through.
package webview;

public class JavaScriptChannel {
    public final ProxyApi api;

    public JavaScriptChannel(ProxyApi api) {
        this.api = api;
    }
}
