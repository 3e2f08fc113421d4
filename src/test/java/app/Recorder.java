/*
 * A test double for both a method result and a key event handler; it keeps every call in arrival
 * order so a test can compare the whole history at once.
 */
package app;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Records what reaches it, each call as a list: its name, its values, and whether it came on the main thread. */
public class Recorder implements app.method.MethodResult, app.keyevent.KeyEventHandler {
    public final List<List<Object>> calls = new ArrayList<>();

    public synchronized void record(Object... call) {
        List<Object> entry = new ArrayList<>(Arrays.asList(call));
        // True only on the main looper; a plain thread has no looper, so its calls end with false,
        // which is how tests catch a missing hop to the main thread.
        entry.add(Looper.myLooper() == Looper.getMainLooper());
        calls.add(entry);
    }

    @Override
    public void notImplemented() {
        record("notImplemented");
    }

    @Override
    public void success(Object result) {
        record("success", result);
    }

    @Override
    public void error(String code, String message, Object details) {
        record("error", code, message, details);
    }

    @Override
    public void onKeyHandled(boolean handled) {
        record("onKeyHandled", handled);
    }
}
