/*
 * Runs CallbackRunnable and DispatchRunnable in several modes against session, pending task,
 * executor, lifecycle and font helpers. Each test builds the helper's state by hand, runs one
 * runnable once on the test thread, and asserts the order of calls or the state left behind.
 */
package app.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;

import androidx.lifecycle.k_2;
import androidx.lifecycle.y_2;

import app.Recorder;
import app.webview2.WebViewChannelHandler;

import concurrent.SerialExecutor;

import font.FontCallback;

import holders.ObjectHolder;

import io.flutter.plugin.platform.s_2;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import loader.FlutterJNI;
import loader.FlutterLoader;
import loader.FontPrefetchTask;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import queue.PendingTask;

import tasks.PendingTaskHost;
import tasks.Registration;
import tasks.Session;
import tasks.SessionTracker;

@RunWith(RobolectricTestRunner.class)
public class TasksTest {
    @Test
    public void attachesARegistrationBetweenItsStartAndTheSessionsReadyAction() {
        List<Object> order = new ArrayList<>();
        Session[] session = new Session[1];
        // The array lets the ready action read its own session's registration; both actions log
        // what the session holds at the moment they run.
        session[0] = new Session(() -> order.add(session[0].registration));
        Registration registration = new Registration("key", null, () -> order.add(session[0].registration));
        new CallbackRunnable(session[0], registration, 3).run();
        // null then the registration: the registration's start ran before attaching and the
        // session's ready action after, so mode 3 attaches in between.
        assertEquals(Arrays.asList(null, registration), order);
    }

    @Test
    public void activatesASessionAndDispatchesEachActiveSessionOnce() {
        PendingTaskHost busy = new PendingTaskHost();
        busy.activeOperation = new Object();
        // Three owners: none, a holder of an idle host, and a holder of a host with an operation
        // in progress.
        ObjectHolder[] owners = {null, new ObjectHolder(new PendingTaskHost()), new ObjectHolder(busy)};
        for (ObjectHolder owner : owners) {
            SessionTracker tracker = new SessionTracker();
            Session before = new Session(null);
            tracker.activeSessions.add(before);
            Session session = new Session(null);
            session.registration = new Registration("key", owner, null);
            tracker.pendingSessions.add(session);
            tracker.sessionsByKey.put("key", session);
            new CallbackRunnable(tracker, session, 4).run();
            // In every case the newly activated session is dispatched ahead of the one already
            // active, each once, and nothing stays pending.
            assertEquals(List.of(session, before), tracker.dispatched);
            assertEquals(Set.of(), tracker.pendingSessions);
            assertEquals(Set.of(session, before), tracker.activeSessions);
            // The key mapping survives only when the owner's host is busy.
            assertEquals(owner == owners[2], tracker.sessionsByKey.containsKey("key"));
        }
    }

    @Test
    public void runsPendingTasksInOrderUntilOneStartsAnOperation() {
        PendingTaskHost host = new PendingTaskHost();
        List<String> ran = new ArrayList<>();
        host.pendingTasks.add(new PendingTask(() -> ran.add("first")));
        // ran.add returns true, so this task leaves activeOperation non-null and the run stops
        // with third still queued.
        host.pendingTasks.add(new PendingTask(() -> host.activeOperation = ran.add("second")));
        host.pendingTasks.add(new PendingTask(() -> ran.add("third")));
        new DispatchRunnable(host, 4).run();
        assertEquals(List.of("first", "second"), ran);
        assertEquals(1, host.pendingTasks.size());

        PendingTask failing = new PendingTask(() -> {
            throw new IllegalStateException();
        });
        PendingTaskHost other = new PendingTaskHost();
        other.pendingTasks.add(failing);
        assertThrows(IllegalStateException.class, new DispatchRunnable(other, 4)::run);
        // A task that throws stays queued, and its exception leaves run.
        assertEquals(List.of(failing), other.pendingTasks);
    }

    @Test
    public void runsEachSerialTaskOnceInATurnOfItsOwn() {
        ArrayDeque<Runnable> turns = new ArrayDeque<>();
        // turns::add is the executor underneath, so each scheduled turn waits in the deque until
        // the loop runs it.
        SerialExecutor executor = new SerialExecutor(turns::add);
        List<Integer> ran = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            int task = i;
            executor.tasks.add(() -> ran.add(task));
        }
        turns.add(new DispatchRunnable(executor, 6));
        int count = 0;
        for (; !turns.isEmpty(); count++) {
            turns.poll().run();
            // Each turn runs exactly one task, so three tasks take three turns.
            assertEquals(count + 1, ran.size());
        }
        assertEquals(List.of(0, 1, 2), ran);
        assertEquals(3, count);
    }

    @Test
    public void pausesThenStopsTheProcessLifecycle() {
        // Row c sets i and j; only the last row, {0, 0}, expects both ON_PAUSE and ON_STOP and l
        // set.
        int[][] startedAndResumed = {{0, 1}, {1, 0}, {0, 0}};
        List<List<k_2>> expected = List.of(List.of(), List.of(k_2.ON_PAUSE), List.of(k_2.ON_PAUSE, k_2.ON_STOP));
        for (int c = 0; c < 3; c++) {
            y_2 owner = new y_2();
            owner.i = startedAndResumed[c][0];
            owner.j = startedAndResumed[c][1];
            new DispatchRunnable(owner, 1).run();
            assertEquals(expected.get(c), owner.n.events);
            assertEquals(c == 2, owner.l);
        }
    }

    @Test
    public void turnsPlatformViewsFlagOff() {
        s_2 views = new s_2();
        views.e(true);
        // After e(true), the mode-5 DispatchRunnable must leave flag false.
        new DispatchRunnable(views, 5).run();
        assertFalse(views.flag);
    }

    @Test
    public void handsOnFontsAndPrefetchesTheDefaultFontManager() {
        Typeface[] retrieved = new Typeface[1];
        FontCallback callback = new FontCallback() {
            @Override
            public void onFontRetrieved(Typeface typeface) {
                retrieved[0] = typeface;
            }
        };
        // Mode 10 hands the typeface to onFontRetrieved unchanged; the mode-9 dispatch below only
        // has to run without throwing.
        new CallbackRunnable(callback, Typeface.MONOSPACE, 10).run();
        assertSame(Typeface.MONOSPACE, retrieved[0]);
        new DispatchRunnable(callback, 9).run();

        FlutterJNI jni = new FlutterJNI();
        // Mode 7 runs the prefetch task, which must reach the FlutterJNI behind the loader.
        new DispatchRunnable(new FontPrefetchTask(new FlutterLoader(jni)), 7).run();
        assertTrue(jni.defaultFontManagerPrefetched);
    }

    @Test
    public void tellsTheKeyEventHandlerWhetherTheKeyWasHandled() throws Exception {
        Recorder handler = new Recorder();
        // A handler wrapping a handler that wraps the Recorder; replies null and {} both count as
        // unhandled, and every call arrives on the main thread.
        WebViewChannelHandler reply = new WebViewChannelHandler(new WebViewChannelHandler(handler, 0), 0);
        reply.onMessage(new JSONObject("{\"handled\": true}"));
        reply.onMessage(null);
        reply.onMessage(new JSONObject("{}"));
        assertEquals(List.of(List.of("onKeyHandled", true, true), List.of("onKeyHandled", false, true), List.of("onKeyHandled", false, true)), handler.calls);
    }
}
