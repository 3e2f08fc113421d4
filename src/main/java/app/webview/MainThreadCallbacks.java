/*
 * Wraps a MethodResult so that success, error and notImplemented can be called from any thread.
 * Each call is posted to the main looper, where a runnable makes the same call on the wrapped
 * result. The mode only picks which runnable kind carries the call; in every mode the wrapped
 * result receives identical arguments.
 */
package app.webview;

import android.os.Handler;
import android.os.Looper;

import channel.ResultHandler;

import plugin.MethodResult;

public final class MainThreadCallbacks implements ResultHandler {
    public final int mode;
    public final Handler handler;
    public final MethodResult channel;

    public MainThreadCallbacks(MethodResult channel, int mode) {
        this.mode = mode;
        // Mode 1 and any other value end with the same handler and channel; the mode matters only
        // in the methods below, where 0 is told apart from everything else.
        switch (mode) {
            case 1:
                this.channel = channel;
                this.handler = new Handler(Looper.getMainLooper());
                return;
            default:
                this.handler = new Handler(Looper.getMainLooper());
                this.channel = channel;
                return;
        }
    }

    @Override
    public final void notImplemented() {
        switch (this.mode) {
            case 0:
                // Mode 0 posts the wrapped result itself as the target. The other modes post this
                // object, and its run reads channel, which reaches the same result.
                this.handler.post(new DispatchRunnable(this.channel, 0));
                return;
            default:
                this.handler.post(new DispatchRunnable(this, 2));
                return;
        }
    }

    @Override
    public final void success(Object result) {
        switch (this.mode) {
            case 0:
                this.handler.post(new CallbackRunnable(this, result, 0));
                return;
            default:
                this.handler.post(new CallbackRunnable(this, result, 1));
                return;
        }
    }

    @Override
    public final void error(String code, String message, Object details) {
        switch (this.mode) {
            case 0:
                this.handler.post(new WebViewCallbackRunnable(this, code, message, details, 0));
                return;
            default:
                this.handler.post(new WebViewCallbackRunnable(this, code, message, details, 1));
                return;
        }
    }
}
