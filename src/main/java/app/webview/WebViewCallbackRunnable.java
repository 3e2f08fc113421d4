/*
 * Runs one of several tasks on an owner and three argument slots, chosen by kind. Kinds 0 and 1
 * forward an error to the result wrapped by MainThreadCallbacks. Kinds 2 to 5 forward a
 * WebViewClient callback (form resubmission, SSL error, request error or HTTP error) to Dart, but
 * only while the client is still registered with the instance manager. Any other kind crops a
 * bitmap, encodes it as PNG, frees the bitmaps and hands the bytes to CallbackRunnable kind 6 on
 * the UI thread.
 */
package app.webview;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.http.SslError;
import android.os.Message;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.appcreator.appcreator_mobile.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;

import messaging.MessageChannel;

import plugin.MethodResult;

import webview.ProxyApiRegistrar;
import webview.ResultCallback;
import webview.WebViewClientImpl;
import webview.WebViewClientReply;

public final class WebViewCallbackRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object first;
    public final Object second;
    public final Object third;

    public WebViewCallbackRunnable(Object owner, Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((MainThreadCallbacks) this.owner).channel.error((String) this.first, (String) this.second, this.third);
                return;
            case 1:
                ((MainThreadCallbacks) this.owner).channel.error((String) this.first, (String) this.second, this.third);
                return;
            case 2:
                WebViewClientImpl client = (WebViewClientImpl) this.owner;
                ResultCallback callback = new ResultCallback(2);
                ProxyApiRegistrar registrar = client.api.registrar;
                // An unregistered client sends nothing and passes a missing-instance error to
                // d_2.s instead; kinds 3 to 5 follow the same rule.
                if (!registrar.instanceManager.containsInstance(client)) {
                    androidx.datastore.preferences.protobuf.d_2.s("missing-instance-error", "Callback to `WebViewClient.onFormResubmission` failed because native instance was not in the instance manager.", "");
                    return;
                } else {
                    // The arguments go as a positional list: client, web view, then the two
                    // callback values from the second and third slots.
                    new MessageChannel(registrar.binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onFormResubmission", registrar.codec(), null).send(CollectionsKt.listOf(client, (WebView) this.first, (Message) this.second, (Message) this.third), new WebViewClientReply(callback, 10));
                    return;
                }
            case 3:
                WebViewClientImpl client2 = (WebViewClientImpl) this.owner;
                ResultCallback callback2 = new ResultCallback(2);
                ProxyApiRegistrar registrar2 = client2.api.registrar;
                if (!registrar2.instanceManager.containsInstance(client2)) {
                    androidx.datastore.preferences.protobuf.d_2.s("missing-instance-error", "Callback to `WebViewClient.onReceivedSslError` failed because native instance was not in the instance manager.", "");
                    return;
                } else {
                    new MessageChannel(registrar2.binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedSslError", registrar2.codec(), null).send(CollectionsKt.listOf(client2, (WebView) this.first, (SslErrorHandler) this.second, (SslError) this.third), new WebViewClientReply(callback2, 11));
                    return;
                }
            case 4:
                WebViewClientImpl client3 = (WebViewClientImpl) this.owner;
                ResultCallback callback3 = new ResultCallback(2);
                ProxyApiRegistrar registrar3 = client3.api.registrar;
                if (!registrar3.instanceManager.containsInstance(client3)) {
                    androidx.datastore.preferences.protobuf.d_2.s("missing-instance-error", "Callback to `WebViewClient.onReceivedRequestError` failed because native instance was not in the instance manager.", "");
                    return;
                } else {
                    new MessageChannel(registrar3.binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedRequestError", registrar3.codec(), null).send(CollectionsKt.listOf(client3, (WebView) this.first, (WebResourceRequest) this.second, (WebResourceError) this.third), new WebViewClientReply(callback3, 7));
                    return;
                }
            case 5:
                WebViewClientImpl client4 = (WebViewClientImpl) this.owner;
                ResultCallback callback4 = new ResultCallback(2);
                ProxyApiRegistrar registrar4 = client4.api.registrar;
                if (!registrar4.instanceManager.containsInstance(client4)) {
                    androidx.datastore.preferences.protobuf.d_2.s("missing-instance-error", "Callback to `WebViewClient.onReceivedHttpError` failed because native instance was not in the instance manager.", "");
                    return;
                } else {
                    new MessageChannel(registrar4.binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedHttpError", registrar4.codec(), null).send(CollectionsKt.listOf(client4, (WebView) this.first, (WebResourceRequest) this.second, (WebResourceResponse) this.third), new WebViewClientReply(callback4, 0));
                    return;
                }
            default:
                Rect rect = (Rect) this.owner;
                Bitmap bitmap = (Bitmap) this.first;
                MainActivity mainActivity = (MainActivity) this.second;
                MethodResult result = (MethodResult) this.third;
                // The crop is skipped when the rectangle covers the whole bitmap. For example, on
                // a 1080×1920 bitmap, a rect of (0,0,1080,1920) reuses the bitmap, while
                // (0,100,1080,1820) makes a new 1080×1720 bitmap. The rectangle must lie inside
                // the bitmap, or createBitmap throws IllegalArgumentException.
                Bitmap cropped = (rect.left == 0 && rect.top == 0 && rect.width() == bitmap.getWidth() && rect.height() == bitmap.getHeight()) ? bitmap : Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                byte[] png;
                try {
                    // PNG is lossless, so the quality value has no effect. If compress fails
                    // without throwing, the array is empty and CallbackRunnable reports
                    // encode_failed.
                    cropped.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    png = stream.toByteArray();
                } catch (Throwable thrown) {
                    // The stream is closed with any close failure attached to the original
                    // throwable, which is then rethrown.
                    CloseableKt.closeFinally(stream, thrown);
                    throw thrown;
                }
                try {
                    stream.close();
                } catch (IOException e) {
                    throw rethrow(e);
                }
                // A cropped copy is freed separately from its source. When no crop was made both
                // names point to one bitmap, which is then recycled only once.
                if (cropped != bitmap) {
                    cropped.recycle();
                }
                bitmap.recycle();
                // The PNG bytes reach the MethodResult on the UI thread.
                mainActivity.runOnUiThread(new CallbackRunnable(png, result, 6));
                return;
        }
    }

    // Rethrows a checked exception unchanged, since run() cannot declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
