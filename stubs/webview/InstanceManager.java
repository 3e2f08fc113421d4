// Stand-in for the webview plugin's instance manager: the instances Dart knows by identifier, held
// weakly and strongly. It schedules its own release task, which tells Dart of finalized instances.
package webview;

import android.os.Handler;
import android.os.Looper;

import app.webview.DispatchRunnable;

import holders.ObjectHolder;

import java.lang.ref.ReferenceQueue;
import java.util.HashMap;

public class InstanceManager {
    public boolean stopped;
    public final ReferenceQueue<Object> referenceQueue = new ReferenceQueue<>();
    public final HashMap<KeyedWeakReference, Long> referenceIdentifiers = new HashMap<>();
    public final HashMap<Long, KeyedWeakReference> weakInstances = new HashMap<>();
    public final HashMap<Long, Object> strongInstances = new HashMap<>();
    public final ObjectHolder finalizationListener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final long cleanupInterval = 3000;
    public final Runnable releaseTask = new DispatchRunnable(this, 3);

    public InstanceManager(InstanceManagerApi api) {
        finalizationListener = new ObjectHolder(api);
        handler.postDelayed(releaseTask, cleanupInterval);
    }

    public boolean containsInstance(Object instance) {
        for (KeyedWeakReference reference : weakInstances.values()) {
            if (reference.get() == instance) {
                return true;
            }
        }
        return false;
    }
}
