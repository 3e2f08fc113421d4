/*
 * Unchecked, so a channel handler can throw it; WebViewPluginTest shows the release channel
 * answering with its code, message and details as an error list.
 */
package app.webview2;

/** An error with a code, a message and details, as a platform channel reports it. */
public class PlatformException extends RuntimeException {
    public final String code;
    public final Object details;

    public PlatformException(String code, String message, Object details) {
        super(message);
        this.code = code;
        this.details = details;
    }
}
