/*
 * Only logs each answer, null included, at debug level under the WebViewPlugin tag; it stores
 * nothing.
 */
package app.webview2;

import android.util.Log;

import app.dispatch.MessageListener;

/** Takes the answer to an identifier that WebViewPlugin handed on through its web view channel. */
public final class ResultCallback implements MessageListener {
    public ResultCallback(WebViewPlugin plugin) {
    }

    @Override
    public final void onMessage(Object answer) {
        Log.d("WebViewPlugin", "Release answered: " + answer);
    }
}
