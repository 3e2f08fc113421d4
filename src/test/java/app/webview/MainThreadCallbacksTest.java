/*
 * Checks that MainThreadCallbacks, in modes 0 and 1, pass success, error and notImplemented made
 * on a background thread to the wrapped result only once the main looper runs, in the order they
 * were made.
 */
package app.webview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.Recorder;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainThreadCallbacksTest {
    @Test
    public void callsFromAnyThreadReachTheResultOnTheMainThread() throws Exception {
        for (int mode = 0; mode < 2; mode++) {
            Recorder result = new Recorder();
            MainThreadCallbacks callbacks = new MainThreadCallbacks(result, mode);
            Thread background = new Thread(() -> {
                callbacks.success("value");
                callbacks.error("code", "message", 7);
                callbacks.notImplemented();
            });
            background.start();
            background.join();
            // Still empty: the join proves the background thread finished, yet the calls wait
            // queued on the main looper.
            assertEquals(0, result.calls.size());

            // Each recorded call ends with true, the Recorder's mark for the main thread.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(List.of(
                    Arrays.asList("success", "value", true),
                    Arrays.asList("error", "code", "message", 7, true),
                    Arrays.asList("notImplemented", true)), result.calls);
        }
    }
}
