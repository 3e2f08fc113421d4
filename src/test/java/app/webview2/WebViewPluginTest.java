/*
 * Tests the webview plugin over a local BinaryMessenger, with Dart's side played by handlers that
 * record what arrives and instances put straight into the InstanceManager's maps. It covers sends
 * to Dart for registered instances only, how replies become results or PlatformExceptions, the
 * periodic release of finalized instances, and the release path through MainActivity's own plugin.
 */
package app.webview2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;

import app.codec.MessageCodec;
import app.webview.CallbackRunnable;
import app.webview.WebViewCallbackRunnable;

import channel.BinaryMessenger;

import com.appcreator.appcreator_mobile.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import replies.ReplyHandler;

import webview.InstanceManager;
import webview.JavaScriptChannel;
import webview.KeyedWeakReference;
import webview.ResultCallback;
import webview.WebViewClientImpl;

@RunWith(RobolectricTestRunner.class)
public class WebViewPluginTest {
    /**
     * Each test appends the API and method it listens on.
     */
    private static final String PIGEON = "dev.flutter.pigeon.webview_flutter_android.";

    private final BinaryMessenger messenger = new BinaryMessenger();
    private final WebViewPlugin plugin = new WebViewPlugin(messenger);
    /**
     * Taken from the plugin, so the registrations made below are the ones the plugin's own API
     * sees.
     */
    private final InstanceManager manager = plugin.api.registrar.instanceManager;

    /** Dart's side of a channel: keeps each message and answers it with an empty list. */
    private List<Object> dart(String channel) {
        List<Object> received = new ArrayList<>();
        messenger.setMessageHandler(channel, (message, call) -> {
            received.add(message);
            // An empty list is the success shape, so a sender waiting on the reply sees success.
            call.respond(List.of());
        });
        return received;
    }

    private KeyedWeakReference add(Object instance, long identifier) {
        // The reference uses the manager's queue, so enqueue makes the instance look collected to
        // the manager; all three maps are filled so cleanup finds it.
        KeyedWeakReference reference = new KeyedWeakReference(instance, manager.referenceQueue);
        manager.weakInstances.put(identifier, reference);
        manager.referenceIdentifiers.put(reference, identifier);
        manager.strongInstances.put(identifier, instance);
        return reference;
    }

    @Test
    public void sendsAJavaScriptChannelMessageToDart() {
        List<Object> received = dart(PIGEON + "JavaScriptChannel.postMessage");
        JavaScriptChannel channel = new JavaScriptChannel(plugin.api);
        new CallbackRunnable(channel, "hello", 2).run();
        // An unregistered channel sends nothing.
        assertEquals(Collections.emptyList(), received);

        add(channel, 1);
        new CallbackRunnable(channel, "hello", 2).run();
        // Once registered under 1, Dart receives the channel object and the text.
        assertEquals(List.of(List.of(channel, "hello")), received);
    }

    @Test
    public void sendsEachWebViewClientEventToItsChannel() {
        String[] events = {"onFormResubmission", "onReceivedSslError", "onReceivedRequestError", "onReceivedHttpError"};
        WebViewClientImpl unknown = new WebViewClientImpl(plugin.api);
        WebViewClientImpl client = new WebViewClientImpl(plugin.api);
        add(client, 1);
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        for (int kind = 2; kind <= 5; kind++) {
            List<Object> received = dart(PIGEON + "WebViewClient." + events[kind - 2]);
            // Only kind 2 carries two Message objects; the other events send nulls in those
            // places.
            Object first = kind == 2 ? Message.obtain() : null;
            Object second = kind == 2 ? Message.obtain() : null;
            new WebViewCallbackRunnable(unknown, webView, first, second, kind).run();
            new WebViewCallbackRunnable(client, webView, first, second, kind).run();
            // Of the two clients only the registered one reaches Dart, with arguments in the order
            // client, web view, first, second.
            assertEquals(List.of(Arrays.asList(client, webView, first, second)), received);
        }
    }

    private static void assertError(Object result, String code, String message, Object details) {
        PlatformException error = (PlatformException) result;
        assertEquals(Arrays.asList(code, message, details), Arrays.asList(error.code, error.getMessage(), error.details));
    }

    @Test
    public void handsDartsRepliesToTheCallback() {
        ResultCallback callback = new ResultCallback(0);
        // Mode 14: an empty list becomes Unit, a three-element list a PlatformException with those
        // values, and null a channel-error.
        ReplyHandler reply = new ReplyHandler(callback, 14);
        reply.onMessage(List.of());
        assertSame(Unit.INSTANCE, callback.result);
        reply.onMessage(Arrays.asList("code", "message", "details"));
        assertError(callback.result, "code", "message", "details");
        reply.onMessage(null);
        assertEquals("channel-error", ((PlatformException) callback.result).code);

        for (int kind = 1; kind <= 2; kind++) {
            ResultCallback newInstance = new ResultCallback(2);
            WebViewChannelHandler handler = new WebViewChannelHandler(new FlutterHost(newInstance), kind);
            // Through FlutterHost, in kinds 1 and 2, success leaves the result null rather than
            // Unit, while error lists and a non-list reply give the same exceptions as above.
            handler.onMessage(List.of());
            assertEquals(null, newInstance.result);
            handler.onMessage(Arrays.asList("code", "message", null));
            assertError(newInstance.result, "code", "message", null);
            handler.onMessage("no list");
            assertEquals("channel-error", ((PlatformException) newInstance.result).code);
        }
    }

    @Test
    public void tellsDartOfFinalizedInstancesUntilStopped() {
        List<Object> removed = dart(PIGEON + "PigeonInternalInstanceManager.removeStrongReference");
        Object instance = new Object();
        add(instance, 7).enqueue();
        // The same object under two identifiers gets two references, so finalizing 7's leaves 8
        // registered.
        add(instance, 8);
        Duration interval = Duration.ofMillis(manager.cleanupInterval);
        // One cleanup interval on the main looper lets the manager report 7 to Dart and drop it
        // from both maps.
        shadowOf(Looper.getMainLooper()).idleFor(interval);
        assertEquals(List.of(List.of(7L)), removed);
        assertEquals(List.of(8L), new ArrayList<>(manager.weakInstances.keySet()));
        assertEquals(List.of(8L), new ArrayList<>(manager.strongInstances.keySet()));

        manager.weakInstances.get(8L).enqueue();
        shadowOf(Looper.getMainLooper()).idleFor(interval);
        assertEquals(List.of(List.of(7L), List.of(8L)), removed);

        // Once stopped, a finalized instance is neither reported nor dropped from strongInstances.
        manager.stopped = true;
        add(instance, 9).enqueue();
        shadowOf(Looper.getMainLooper()).idleFor(interval);
        assertEquals(2, removed.size());
        assertTrue(manager.strongInstances.containsKey(9L));
    }

    @Test
    public void releasesThroughThePluginThatMainActivityStarts() {
        // Comes from MainActivity's engine setup, so the release handler is the one its
        // WebViewPlugin registered.
        BinaryMessenger messenger = Robolectric.buildActivity(MainActivity.class).setup().get().binaryMessenger;
        List<Object> handedOn = new ArrayList<>();
        messenger.setMessageHandler(WebViewPlugin.WEB_VIEW_CHANNEL, (message, call) -> {
            handedOn.add(message);
            if (message.equals(2L)) {
                // Thrown so the test sees how a PlatformException becomes an error reply on the
                // release channel.
                throw new PlatformException("gone", "no web view", 2L);
            }
            call.respond(null);
        });
        List<Object> answers = new ArrayList<>();
        messenger.send(WebViewPlugin.RELEASE_CHANNEL, List.of(1L), answers::add);
        messenger.send(WebViewPlugin.RELEASE_CHANNEL, List.of(2L), answers::add);
        assertEquals(List.of(1L, 2L), handedOn);
        // Release hands on the bare identifier; answers are a one-element list holding null on
        // success and code, message and details on failure, the shapes wrapResult and wrapValues
        // build.
        assertEquals(List.of(Collections.singletonList(null), List.of("gone", "no web view", 2L)), answers);
    }

    @Test
    public void answersTheCodecItWasMadeWith() {
        MessageCodec<Object> codec = new MessageCodec<>();
        // The provider plays no part: null still yields the codec given to the constructor.
        assertSame(codec, new WebViewChannelHandler(codec, 0).getMessageCodec(null));
    }
}
