/*
 * Runs one of several small tasks, chosen by kind, on a captured receiver and argument. Each kind
 * casts receiver and argument to a fixed pair of types, so the constructor's kind must match what
 * it is given. The tasks answer a MethodResult, post a JavaScript channel message to Dart, attach
 * a registration to a session or move a session into the active set, report a PNG encode, install
 * a package file, pass stream or process pairs to helper methods, or deliver a typeface. The
 * second constructor fixes kind 7 for installs.
 */
package app.webview;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Log;

import content.FileUris;

import font.FontCallback;

import holders.ObjectHolder;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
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

import webview.JavaScriptChannel;
import webview.ProxyApiRegistrar;
import webview.ResultCallback;

public final class CallbackRunnable implements Runnable {
    public final int kind;
    public final Object receiver;
    public final Object argument;

    public CallbackRunnable(Object receiver, Object argument, int kind) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    /**
     * The updater becomes the receiver and the package file the argument; case 7 builds its own
     * content URI from the file.
     */
    public CallbackRunnable(OtaUpdater installer, Uri uri, File file) {
        this.kind = 7;
        this.receiver = installer;
        this.argument = file;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Cases 0 and 1 are posted to the main looper by MainThreadCallbacks.success, so the
            // wrapped result is answered on the main thread.
            case 0:
                ((MainThreadCallbacks) this.receiver).channel.success(this.argument);
                return;
            case 1:
                ((MainThreadCallbacks) this.receiver).channel.success(this.argument);
                return;
            case 2:
                JavaScriptChannel javaScriptChannel = (JavaScriptChannel) this.receiver;
                String message = (String) this.argument;
                ResultCallback callback = new ResultCallback(0);
                ProxyApiRegistrar registrar = javaScriptChannel.api.registrar;
                // If the channel is not registered, a missing-instance error goes to d_2.s and
                // nothing is sent to Dart.
                if (!registrar.instanceManager.containsInstance(javaScriptChannel)) {
                    androidx.datastore.preferences.protobuf.d_2.s("missing-instance-error", "Callback to `JavaScriptChannel.postMessage` failed because native instance was not in the instance manager.", "");
                    return;
                } else {
                    // The channel object and the message travel together as a two-element list.
                    new MessageChannel(registrar.binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage", registrar.codec(), null).send(CollectionsKt.listOf(javaScriptChannel, message), new ReplyHandler(callback, 14));
                    return;
                }
            case 3:
                Session readySession = (Session) this.receiver;
                Registration newRegistration = (Registration) this.argument;
                // The start action runs before the registration is attached, and the ready action
                // only after, so the ready action sees the new registration on the session.
                newRegistration.startAction.run();
                readySession.registration = newRegistration;
                readySession.readyAction.run();
                return;
            case 4:
                SessionTracker tracker = (SessionTracker) this.receiver;
                Session session = (Session) this.argument;
                // The pending/active move, the key cleanup and all dispatches happen under the
                // tracker's lock, so other threads never see them half done.
                synchronized (tracker) {
                    // The copy is taken before the session is added, so the loop below
                    // re-dispatches previously active sessions and does not dispatch this one a
                    // second time, unless it was already active.
                    HashSet<Session> snapshot = new HashSet<>(tracker.activeSessions);
                    tracker.pendingSessions.remove(session);
                    tracker.activeSessions.add(session);
                    Registration registration = session.registration;
                    ObjectHolder holder = registration != null ? registration.ownerHolder : null;
                    // A session whose registration has no owner holder, or whose host is no longer
                    // active, loses its entry in sessionsByKey, provided it has a key.
                    if (holder == null || !((PendingTaskHost) holder.value).isActive()) {
                        Registration current = session.registration;
                        if ((current != null ? current.getKey() : null) != null) {
                            Registration latest = session.registration;
                            tracker.sessionsByKey.remove(latest != null ? latest.getKey() : null);
                        }
                    }
                    tracker.dispatch(session);
                    for (Session other : snapshot) {
                        tracker.dispatch(other);
                    }
                }
                return;
            case 5:
                ExternalEmbedder.a((InputStream) this.receiver, (OutputStream) this.argument);
                return;
            case 6:
                // An empty array means the PNG encode in WebViewCallbackRunnable wrote nothing, so
                // an error is reported instead of empty bytes.
                if (((byte[]) this.receiver).length == 0) {
                    ((MethodResult) this.argument).error("encode_failed", "PNG encode failed", null);
                    return;
                } else {
                    ((MethodResult) this.argument).success(this.receiver);
                    return;
                }
            case 7:
                OtaUpdater installer = (OtaUpdater) this.receiver;
                File file = (File) this.argument;
                boolean hasInstallPermission = false;
                try {
                    // If the check throws, the permission counts as not granted.
                    boolean granted = installer.context.checkCallingOrSelfPermission("android.permission.INSTALL_PACKAGES") == PackageManager.PERMISSION_GRANTED;
                    Log.d("FLUTTER OTA", "INSTALL_PACKAGES permission: " + granted);
                    hasInstallPermission = granted;
                } catch (Exception e) {
                    Log.w("FLUTTER OTA", "Error checking INSTALL_PACKAGES permission", e);
                }
                // There are three routes. If the permission is held, or usePackageInstaller is
                // set, the package installer is used; otherwise the system install screen is
                // opened with a content URI for the file.
                if (hasInstallPermission) {
                    Log.d("FLUTTER OTA", "App has INSTALL_PACKAGES, using package installer");
                    installer.installWithPackageInstaller(file);
                    return;
                } else if (installer.usePackageInstaller) {
                    installer.installWithPackageInstaller(file);
                    return;
                } else {
                    Uri uri = FileUris.getUriForFile(installer.context, installer.authority, file);
                    Intent intent = new Intent("android.intent.action.INSTALL_PACKAGE");
                    intent.setData(uri);
                    // The installer may read the content URI. FLAG_ACTIVITY_NEW_TASK is what a
                    // non-activity context needs in order to start an activity.
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    installer.context.startActivity(intent);
                    // The status is sent once the install screen has been started, before the user
                    // acts on it. If startActivity throws, no status is sent.
                    installer.sendStatus(true, 2, "Installation started", null, null);
                    return;
                }
            case 8:
                ExternalParser.b((Process) this.receiver, (InputStream) this.argument);
                return;
            case 9:
                AsyncProcessor.a((AsyncProcessor) this.receiver, (TotalCounter) this.argument);
                return;
            // Every kind from 10 upward lands here and treats the argument as a Typeface.
            default:
                ((FontCallback) this.receiver).onFontRetrieved((Typeface) this.argument);
                return;
        }
    }
}
