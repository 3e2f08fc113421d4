package app.webview;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Log;

import channel.BinaryMessenger;

import content.FileUris;

import font.FontCallback;

import holders.ObjectHolder;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.HashSet;

import kotlin.collections.CollectionsKt;

import messaging.MessageChannel;

import org.apache.tika.embedder.ExternalEmbedder;
import org.apache.tika.parser.external.ExternalParser;
import org.apache.tika.pipes.async.AsyncProcessor;
import org.apache.tika.pipes.pipesiterator.TotalCounter;

import ota.OtaUpdater;

import plugin.MethodResult;

import replies.ReplyHandler;

import tasks.PendingTaskHost;
import tasks.Registration;
import tasks.Session;
import tasks.SessionTracker;

import webview.InstanceManager;
import webview.JavaScriptChannel;
import webview.ProxyApi;
import webview.ProxyApiRegistrar;
import webview.ResultCallback;

/**
 * Runnable whose action is chosen by kind, with receiver and argument cast per kind. Their types
 * must match the kind.
 */
public final class CallbackRunnable implements Runnable {
    public final int kind;
    public final Object receiver;
    public final Object argument;

    public CallbackRunnable(Object obj, Object obj2, int i) {
        this.kind = i;
        this.receiver = obj;
        this.argument = obj2;
    }

    /**
     * Always uses kind 7, with the file as its argument. The uri is not stored.
     */
    public CallbackRunnable(OtaUpdater installer, Uri uri, File file) {
        this.kind = 7;
        this.receiver = installer;
        this.argument = file;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Object obj = this.argument;
        Object obj2 = this.receiver;
        switch (i) {
            case 0:
                // Kinds 0 and 1 both deliver the success value on whichever thread runs this,
                // normally the main thread via MainThreadCallbacks.
                MainThreadCallbacks callbacks = (MainThreadCallbacks) obj2;
                MethodResult result = callbacks.channel;
                result.success(obj);
                return;
            case 1:
                MainThreadCallbacks callbacks2 = (MainThreadCallbacks) obj2;
                MethodResult result2 = callbacks2.channel;
                result2.success(obj);
                return;
            case 2:
                JavaScriptChannel javaScriptChannel = (JavaScriptChannel) obj2;
                String str = (String) obj;
                ProxyApi api = javaScriptChannel.api;
                ResultCallback callback = new ResultCallback(0);
                ProxyApiRegistrar registrar = api.registrar;
                // If the channel is not registered, a missing-instance error is raised and nothing
                // is sent.
                if (!((InstanceManager) registrar.instanceManager).containsInstance(javaScriptChannel)) {
                    androidx.datastore.preferences.protobuf.d_2.s("missing-instance-error", "Callback to `JavaScriptChannel.postMessage` failed because native instance was not in the instance manager.", "");
                    return;
                } else {
                    // Message arguments are ordered as the channel instance, then the message
                    // string.
                    new MessageChannel((BinaryMessenger) registrar.binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage", registrar.codec(), null).send(CollectionsKt.listOf(javaScriptChannel, str), new ReplyHandler(callback, 14));
                    return;
                }
            case 3:
                Session readySession = (Session) obj2;
                Registration newRegistration = (Registration) obj;
                // startAction runs before the registration is attached. readyAction runs after, so
                // it sees the new registration.
                newRegistration.startAction.run();
                readySession.registration = newRegistration;
                readySession.readyAction.run();
                return;
            case 4:
                SessionTracker tracker = (SessionTracker) obj2;
                Session session = (Session) obj;
                synchronized (tracker) {
                    // The snapshot is taken before this session is added, so the loop below skips
                    // it and it is dispatched exactly once.
                    HashSet hashSet = new HashSet((HashSet) tracker.activeSessions);
                    ((HashSet) tracker.pendingSessions).remove(session);
                    ((HashSet) tracker.activeSessions).add(session);
                    Registration registration = session.registration;
                    ObjectHolder holder = registration != null ? registration.ownerHolder : null;
                    // The key mapping is dropped when there is no owner or the owner is inactive.
                    // A session without a registration or key leaves the map unchanged.
                    if (holder == null || !((PendingTaskHost) holder.value).isActive()) {
                        Registration current = session.registration;
                        if ((current != null ? current.getKey() : null) != null) {
                            Registration latest = session.registration;
                            ((HashMap) tracker.sessionsByKey).remove(latest != null ? latest.getKey() : null);
                        }
                    }
                    tracker.dispatch(session);
                    for (Object e : hashSet) {
                        tracker.dispatch((Session) e);
                    }
                }
                return;
            case 5:
                ExternalEmbedder.a((InputStream) obj2, (OutputStream) obj);
                return;
            case 6:
                // An empty array is the signal for a failed encode and becomes an encode_failed
                // error. Any other array is returned as the result.
                if (((byte[]) obj2).length == 0) {
                    ((MethodResult) obj).error("encode_failed", "PNG encode failed", null);
                    return;
                } else {
                    ((MethodResult) obj).success((byte[]) obj2);
                    return;
                }
            case 7:
                OtaUpdater installer = (OtaUpdater) obj2;
                File file = (File) obj;
                boolean z = false;
                try {
                    // A value of 0 is PackageManager.PERMISSION_GRANTED. If the check throws, the
                    // permission counts as not granted.
                    boolean granted = installer.context.checkCallingOrSelfPermission("android.permission.INSTALL_PACKAGES") == 0;
                    Log.d("FLUTTER OTA", "INSTALL_PACKAGES permission: " + granted);
                    z = granted;
                } catch (Exception e2) {
                    Log.w("FLUTTER OTA", "Error checking INSTALL_PACKAGES permission", e2);
                }
                if (z) {
                    Log.d("FLUTTER OTA", "App has INSTALL_PACKAGES, using package installer");
                    installer.installWithPackageInstaller(file);
                    return;
                } else if (installer.usePackageInstaller) {
                    installer.installWithPackageInstaller(file);
                    return;
                } else {
                    Uri d = FileUris.getUriForFile(installer.context, installer.authority, file);
                    Intent intent = new Intent("android.intent.action.INSTALL_PACKAGE");
                    intent.setData(d);
                    // Flag 1 grants read access to the content URI. 268435456 is
                    // FLAG_ACTIVITY_NEW_TASK, which a non-activity context needs in order to start
                    // an activity.
                    intent.setFlags(1).addFlags(268435456);
                    installer.context.startActivity(intent);
                    // Status is sent when the install activity starts, not when installation
                    // finishes.
                    installer.sendStatus(true, 2, "Installation started", null, null);
                    return;
                }
            case 8:
                ExternalParser.b((Process) obj2, (InputStream) obj);
                return;
            case 9:
                AsyncProcessor.a((AsyncProcessor) obj2, (TotalCounter) obj);
                return;
            default:
                ((FontCallback) obj2).onFontRetrieved((Typeface) obj);
                return;
        }
    }
}
