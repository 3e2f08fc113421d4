// Stand-in for the instance manager's weak reference: enqueued on the manager's queue once its
// instance is finalized.
package webview;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public class KeyedWeakReference extends WeakReference<Object> {
    public KeyedWeakReference(Object instance, ReferenceQueue<Object> queue) {
        super(instance, queue);
    }
}
