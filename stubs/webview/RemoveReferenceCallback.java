// Stand-in for the instance manager's callback on removeStrongReference: logs a failed removal.
package webview;

import android.util.Log;

public class RemoveReferenceCallback extends ResultCallback {
    private final long identifier;

    public RemoveReferenceCallback(long identifier) {
        super(0);
        this.identifier = identifier;
    }

    @Override
    public void onResult(Object result) {
        super.onResult(result);
        if (result instanceof Throwable) {
            Log.e("PigeonInstanceManager", "Failed to remove Dart strong reference with identifier: " + identifier, (Throwable) result);
        }
    }
}
