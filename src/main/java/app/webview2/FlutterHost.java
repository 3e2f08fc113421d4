/*
 * A plain holder: target is typed Object, so any callback type fits.
 */
package app.webview2;

/** Holds the reply callback that WebViewChannelHandler's pigeon replies fail. */
public final class FlutterHost {
    public final Object target;

    public FlutterHost(Object target) {
        this.target = target;
    }
}
