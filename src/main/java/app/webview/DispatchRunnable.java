/*
 * Runs one of several tasks on a single target, chosen by kind. The tasks report not-implemented
 * to a result handler, step the target of kind 1 through pause and stop events, and drain a queue
 * of collected weak references and tell Dart to drop them. They also run queued pending tasks, run
 * one task of a serial executor at a time, and prefetch the default font manager. The target must
 * be of the type its kind casts to.
 */
package app.webview;

import adapters.ReplyAdapter;

import androidx.lifecycle.k_2;
import androidx.lifecycle.t;
import androidx.lifecycle.y_2;

import channel.ResultHandler;

import concurrent.SerialExecutor;

import font.FontCallback;

import io.flutter.plugin.platform.s_2;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.collections.CollectionsKt;

import loader.FontPrefetchTask;

import messaging.MessageChannel;

import org.apache.tika.parser.external.ExternalParser;

import queue.PendingTask;

import tasks.PendingTaskHost;

import webview.InstanceManager;
import webview.InstanceManagerApi;
import webview.KeyedWeakReference;
import webview.RemoveReferenceCallback;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((ResultHandler) this.target).notImplemented();
                return;
            case 1:
                y_2 owner = (y_2) this.target;
                t registry = owner.n;
                if (owner.j == 0) {
                    owner.k = true;
                    registry.e(k_2.ON_PAUSE);
                }
                // ON_STOP needs k, which the pause step above sets, so a stop is not sent unless a
                // pause was recorded.
                if (owner.i == 0 && owner.k) {
                    registry.e(k_2.ON_STOP);
                    owner.l = true;
                    return;
                }
                return;
            case 2:
                ((MainThreadCallbacks) this.target).channel.notImplemented();
                return;
            case 3:
                InstanceManager manager = (InstanceManager) this.target;
                if (!manager.stopped) {
                    while (true) {
                        // Each reference polled here belongs to an instance that has been garbage
                        // collected.
                        KeyedWeakReference reference = (KeyedWeakReference) manager.referenceQueue.poll();
                        if (reference != null) {
                            Long identifier = manager.referenceIdentifiers.remove(reference);
                            // A reference with no recorded identifier is skipped.
                            if (identifier != null) {
                                manager.weakInstances.remove(identifier);
                                manager.strongInstances.remove(identifier);
                                InstanceManagerApi api = (InstanceManagerApi) manager.finalizationListener.value;
                                RemoveReferenceCallback callback = new RemoveReferenceCallback(identifier.longValue());
                                // The Dart side is asked to drop its strong reference for the same
                                // identifier.
                                new MessageChannel(api.binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.PigeonInternalInstanceManager.removeStrongReference", InstanceManagerApi.codecProvider.getValue(), null).send(CollectionsKt.listOf(identifier), new ReplyAdapter(callback, 1));
                            }
                        } else {
                            // Once the queue is empty, cleanup is scheduled again after
                            // cleanupInterval. A stopped manager takes the branch below and does
                            // not reschedule, which ends the cycle.
                            manager.handler.postDelayed(manager.releaseTask, manager.cleanupInterval);
                            return;
                        }
                    }
                } else {
                    return;
                }
            case 4:
                PendingTaskHost host = (PendingTaskHost) this.target;
                ArrayList<Object> pendingTasks = host.pendingTasks;
                // Tasks run in FIFO order and stop as soon as an operation becomes active. A task
                // is removed only after it runs, so one that throws stays at the head of the list.
                while (!pendingTasks.isEmpty() && host.activeOperation == null) {
                    ((PendingTask) pendingTasks.get(0)).runnable.run();
                    pendingTasks.remove(0);
                }
                return;
            case 5:
                ((s_2) this.target).e(false);
                return;
            case 6:
                SerialExecutor serialExecutor = (SerialExecutor) this.target;
                ConcurrentLinkedQueue<Runnable> tasks = serialExecutor.tasks;
                AtomicBoolean running = serialExecutor.running;
                // The flag lets only one invocation run a task at a time; an invocation that loses
                // the race returns at once.
                if (running.compareAndSet(false, true)) {
                    try {
                        Runnable runnable = tasks.poll();
                        if (runnable != null) {
                            runnable.run();
                        }
                    } finally {
                        // The flag is cleared even if the task throws. If tasks remain, one new
                        // invocation is submitted, so each queued task runs in its own executor
                        // turn.
                        running.set(false);
                        if (!tasks.isEmpty()) {
                            serialExecutor.executor.execute(new DispatchRunnable(serialExecutor, 6));
                        }
                    }
                    return;
                } else {
                    return;
                }
            case 7:
                ((FontPrefetchTask) this.target).loader.flutterJNI.prefetchDefaultFontManager();
                return;
            case 8:
                ExternalParser.a((InputStream) this.target);
                return;
            default:
                ((FontCallback) this.target).getClass();
                return;
        }
    }
}
