/*
 * Serves several platform-channel roles from one class: it matches views against a set of classes,
 * hands out a message codec, sends an identifier to a web view and replies with a wrapped result
 * or error, captures a screen rectangle for the "captureRect" call, and handles replies from two
 * instance-creation channels and a key-event channel. Every method casts `target` to the type its
 * role needs, so an instance works only for the roles its `target` fits, and a mismatch throws
 * ClassCastException. `kind` matters only in onMessage. No method keeps state between calls.
 */
package app.webview2

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.PixelCopy
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import androidx.datastore.preferences.protobuf.d_2
import app.capture.PixelCopyListener
import app.capture.RectCalculator
import app.channel.ChannelHandler
import app.channel.MethodCallHandler
import app.channel.ReleaseHandler
import app.codec.CodecProvider
import app.codec.MessageCodec
import app.coroutine.MethodCall
import app.dispatch.MessageListener
import app.keyevent.KeyEventHandler
import app.method.MethodResult
import app.pigeon.PigeonUtils
import app.sink.MessageSink
import app.util.ChannelUtils
import app.webview.WebViewCallbackRunnable
import com.appcreator.appcreator_mobile.MainActivity
import java.util.Arrays
import org.json.JSONException
import org.json.JSONObject

/**
 * `target` holds whatever the role needs (a class array, codec, plugin, activity, host or wrapping
 * handler), and `kind` picks the onMessage branch.
 */
class WebViewChannelHandler(
    val target: Any?,
    val kind: Int
) : ChannelHandler, ReleaseHandler, MessageListener, MethodCallHandler, MessageSink {
    /**
     * `target` must be an array of classes; an empty array yields false, and a null element throws
     * through `!!`.
     */
    override fun isInstanceOfAny(view: View): Boolean {
        return Arrays.stream<Class<*>?>(target as Array<Class<*>?>?)
            .anyMatch { cls: Class<*>? -> cls!!.isInstance(view) }
    }

    /**
     * The provider is ignored; `target` is returned through an unchecked cast.
     */
    override fun getMessageCodec(codecProvider: CodecProvider?): Any {
        return target as MessageCodec<Any>
    }

    /**
     * The message is a list whose first element is the Long identifier. `respond` is reached
     * exactly once on both the success path and the failure path.
     */
    override fun handleRelease(message: Any?, response: MethodCall) {
        val plugin = target as WebViewPlugin
        val identifier = (message as List<*>?)!![0] as Long
        var wrapped: List<Any?>
        try {
            plugin.api.webView!!.send(identifier, ResultCallback(plugin))
            wrapped = PigeonUtils.wrapResult(null)
        } catch (throwable: Throwable) {
            // A PlatformException keeps its own code, message and details; any other throwable is
            // reported as its simple class name, its toString and its cause plus stack trace.
            if (throwable is PlatformException) {
                wrapped = ChannelUtils.wrapValues(
                    throwable.code,
                    throwable.message,
                    throwable.details
                )
            } else {
                wrapped = ChannelUtils.wrapValues(
                    throwable.javaClass.simpleName,
                    throwable.toString(),
                    "Cause: " + throwable.cause + ", Stacktrace: " + Log.getStackTraceString(
                        throwable
                    )
                )
            }
        }
        response.respond(wrapped)
    }

    override fun onMethodCall(methodCall: MethodCall, result: MethodResult) {
        val activity = target as MainActivity
        // Only "captureRect" is served, and every other method gets notImplemented; a null method
        // name throws through `!!`.
        if (methodCall.method!! != "captureRect") {
            result.notImplemented()
            return
        }
        val rootView =
            activity.window?.decorView?.findViewById<View>(android.R.id.content)
        // A missing or zero-sized content view is rejected before any pixels are read.
        if (rootView == null || rootView.width <= 0 || rootView.height <= 0) {
            result.error("no_window", "No visible window", null)
            return
        }
        // The density is passed on so the rectangle can be worked out once the frame's pixel size
        // is known.
        val dpr = activity.resources.displayMetrics.density
        val rectCalculator = RectCalculator(methodCall, dpr)
        val surfaceView = MainActivity.findRenderSurface(rootView)
        if (surfaceView is TextureView) {
            val wholeFrame: Bitmap? = surfaceView.bitmap
            if (wholeFrame == null) {
                result.error("no_frame", "TextureView has no frame yet", null)
                return
            }
            // The rectangle is computed against the captured bitmap's size rather than the view's,
            // so it matches the pixels actually copied.
            val rect = rectCalculator.calculate(wholeFrame.width, wholeFrame.height)
            // The cropping and reply happen on a new thread, keeping that work off the calling
            // thread.
            Thread(
                WebViewCallbackRunnable(
                    rect,
                    wholeFrame,
                    activity,
                    result,
                    6
                )
            ).start()
        } else if (surfaceView is SurfaceView) {
            // A SurfaceView has no readable bitmap of its own, so its pixels are copied into a new
            // bitmap of the view's size.
            val w = surfaceView.width
            val h = surfaceView.height
            // Bitmap dimensions must be at least 1x1
            val wholeFrame = Bitmap.createBitmap(
                if (w < 1) 1 else w, if (h < 1) 1 else h,
                Bitmap.Config.ARGB_8888
            )
            // PixelCopy is asynchronous. The listener runs on the main looper and gets the
            // calculator, so the rectangle is computed only after the copy finishes.
            PixelCopy.request(
                surfaceView,
                wholeFrame,
                PixelCopyListener(wholeFrame, activity, rectCalculator, result),
                Handler(Looper.getMainLooper()))
        } else {
            // Reached when the render surface is neither a TextureView nor a SurfaceView,
            // including when none is found.
            result.error("no_surface", "No Flutter render surface", null)
        }
    }

    override fun onMessage(message: Any?) {
        // Kinds 1 and 2 run the same reply logic and differ only in their labels and channel
        // names; every other value takes the key-event path.
        when (kind) {
            1 -> {
                val host = target as FlutterHost
                val reply = host.target
                if (message is List<*>) {
                    // An error reply carries [code, message, details]
                    if (message.size > 1) {
                        // A list of size 0 or 1 counts as success and nothing is reported.
                        d_2.p(
                            PlatformException(
                                message[0] as String,
                                message[1] as String,
                                message[2] as String?
                            ),
                            "WebViewPoint",
                            reply
                        )
                    }
                } else {
                    // Any non-list reply, null included, is treated as a failure to reach the
                    // channel.
                    d_2.t(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewPoint.pigeon_newInstance'.",
                        "",
                        "WebViewPoint",
                        reply
                    )
                }
            }
            2 -> {
                val host = target as FlutterHost
                val reply = host.target
                if (message is List<*>) {
                    // An error reply carries [code, message, details]
                    if (message.size > 1) {
                        d_2.p(
                            PlatformException(
                                message[0] as String,
                                message[1] as String,
                                message[2] as String?
                            ),
                            "X509Certificate",
                            reply
                        )
                    }
                } else {
                    d_2.t(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.X509Certificate.pigeon_newInstance'.",
                        "",
                        "X509Certificate",
                        reply
                    )
                }
            }
            else -> {
                // Here `target` is another WebViewChannelHandler whose own `target` is the
                // KeyEventHandler.
                val wrapper = target as WebViewChannelHandler
                // A null message or bad JSON leaves this false, so onKeyHandled(false) is still
                // called and the key event is always answered.
                var handled = false
                try {
                    if (message != null) {
                        handled = (message as JSONObject).getBoolean("handled")
                    }
                } catch (e: JSONException) {
                    Log.e("KeyEventChannel", "Unable to unpack JSON message: $e")
                }
                (wrapper.target as KeyEventHandler).onKeyHandled(handled)
            }
        }
    }
}
