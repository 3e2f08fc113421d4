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

import channel.BinaryMessenger;

import com.appcreator.appcreator_mobile.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;

import messaging.MessageChannel;

import plugin.MethodResult;

import webview.InstanceManager;
import webview.ProxyApi;
import webview.ProxyApiRegistrar;
import webview.ResultCallback;
import webview.WebViewClientImpl;
import webview.WebViewClientReply;

/**
 * Runnable with an owner and three arguments, whose action is chosen by kind. Each kind expects
 * specific types in owner, first, second and third.
 */
public final class WebViewCallbackRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object first;
    public final Object second;
    public final Object third;

    public WebViewCallbackRunnable(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.kind = i;
        this.owner = obj;
        this.first = obj2;
        this.second = obj3;
        this.third = obj4;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Object obj = this.third;
        Object obj2 = this.second;
        Object obj3 = this.first;
        Object obj4 = this.owner;
        switch (i) {
            case 0:
                // Kinds 0 and 1 forward the error code, message and details unchanged on the
                // thread running this.
                MainThreadCallbacks callbacks = (MainThreadCallbacks) obj4;
                String str = (String) obj3;
                String str2 = (String) obj2;
                MethodResult channel = callbacks.channel;
                channel.error(str, str2, obj);
                return;
            case 1:
                MainThreadCallbacks callbacks2 = (MainThreadCallbacks) obj4;
                String str3 = (String) obj3;
                String str4 = (String) obj2;
                MethodResult channel2 = callbacks2.channel;
                channel2.error(str3, str4, obj);
                return;
            case 2:
                WebViewClientImpl client = (WebViewClientImpl) obj4;
                ProxyApi api = client.api;
                ResultCallback callback = new ResultCallback(2);
                ProxyApiRegistrar registrar = api.registrar;
                // Every WebViewClient kind checks registration first. If the client is unknown, an
                // error is raised and nothing is sent.
                if (!((InstanceManager) registrar.instanceManager).containsInstance(client)) {
                    androidx.datastore.preferences.protobuf.d_2.s("missing-instance-error", "Callback to `WebViewClient.onFormResubmission` failed because native instance was not in the instance manager.", "");
                    return;
                } else {
                    // Arguments go as client, web view, then second and third. The receiving side
                    // expects this order.
                    new MessageChannel((BinaryMessenger) registrar.binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onFormResubmission", registrar.codec(), null).send(CollectionsKt.listOf(client, (WebView) obj3, (Message) obj2, (Message) obj), new WebViewClientReply(callback, 10));
                    return;
                }
            case 3:
                WebViewClientImpl client2 = (WebViewClientImpl) obj4;
                ProxyApi api2 = client2.api;
                ResultCallback callback2 = new ResultCallback(2);
                ProxyApiRegistrar registrar2 = api2.registrar;
                if (!((InstanceManager) registrar2.instanceManager).containsInstance(client2)) {
                    androidx.datastore.preferences.protobuf.d_2.s("missing-instance-error", "Callback to `WebViewClient.onReceivedSslError` failed because native instance was not in the instance manager.", "");
                    return;
                } else {
                    // The SslErrorHandler is passed along, so the decision to proceed or cancel is
                    // left to the receiver.
                    new MessageChannel((BinaryMessenger) registrar2.binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedSslError", registrar2.codec(), null).send(CollectionsKt.listOf(client2, (WebView) obj3, (SslErrorHandler) obj2, (SslError) obj), new WebViewClientReply(callback2, 11));
                    return;
                }
            case 4:
                WebViewClientImpl client3 = (WebViewClientImpl) obj4;
                ProxyApi api3 = client3.api;
                ResultCallback callback3 = new ResultCallback(2);
                ProxyApiRegistrar registrar3 = api3.registrar;
                if (!((InstanceManager) registrar3.instanceManager).containsInstance(client3)) {
                    androidx.datastore.preferences.protobuf.d_2.s("missing-instance-error", "Callback to `WebViewClient.onReceivedRequestError` failed because native instance was not in the instance manager.", "");
                    return;
                } else {
                    new MessageChannel((BinaryMessenger) registrar3.binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedRequestError", registrar3.codec(), null).send(CollectionsKt.listOf(client3, (WebView) obj3, (WebResourceRequest) obj2, (WebResourceError) obj), new WebViewClientReply(callback3, 7));
                    return;
                }
            case 5:
                WebViewClientImpl client4 = (WebViewClientImpl) obj4;
                ProxyApi api4 = client4.api;
                ResultCallback callback4 = new ResultCallback(2);
                ProxyApiRegistrar registrar4 = api4.registrar;
                if (!((InstanceManager) registrar4.instanceManager).containsInstance(client4)) {
                    androidx.datastore.preferences.protobuf.d_2.s("missing-instance-error", "Callback to `WebViewClient.onReceivedHttpError` failed because native instance was not in the instance manager.", "");
                    return;
                } else {
                    new MessageChannel((BinaryMessenger) registrar4.binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedHttpError", registrar4.codec(), null).send(CollectionsKt.listOf(client4, (WebView) obj3, (WebResourceRequest) obj2, (WebResourceResponse) obj), new WebViewClientReply(callback4, 0));
                    return;
                }
            default:
                Rect rect = (Rect) obj4;
                Bitmap bitmap = (Bitmap) obj3;
                MainActivity mainActivity = (MainActivity) obj2;
                MethodResult result = (MethodResult) obj;
                // The source bitmap is reused only when the rect covers it exactly. For a 100x50
                // bitmap, a rect of (0,0,100,50) reuses it, while (10,0,60,50) creates a 50x50
                // copy.
                Bitmap createBitmap = (rect.left == 0 && rect.top == 0 && rect.width() == bitmap.getWidth() && rect.height() == bitmap.getHeight()) ? bitmap : Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                byte[] byteArray;
                try {
                    // Quality 100 is ignored for lossless PNG. The boolean result is not checked,
                    // so an encode that writes nothing yields an empty array.
                    createBitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                    byteArray = byteArrayOutputStream.toByteArray();
                } catch (Throwable th) {
                    // On failure the stream is closed with the error attached as suppressed, then
                    // rethrown. Neither bitmap is recycled on this path.
                    CloseableKt.closeFinally(byteArrayOutputStream, th);
                    throw th;
                }
                try {
                    byteArrayOutputStream.close();
                } catch (IOException e) {
                    throw rethrow(e);
                }
                // The bytes are already extracted, so recycling is done. The copy is recycled only
                // when it differs from the source, so the source is never recycled twice.
                if (createBitmap != bitmap) {
                    createBitmap.recycle();
                }
                bitmap.recycle();
                // The byte array goes as receiver and the result as argument, because kind 6
                // expects them that way round.
                mainActivity.runOnUiThread(new CallbackRunnable(byteArray, result, 6));
                return;
        }
    }

    // Rethrows a checked exception unchanged, since run() cannot declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
