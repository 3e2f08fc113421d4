// Stand-in for an R8-merged helper class: builds pigeon errors and fails reply callbacks with them.
package androidx.datastore.preferences.protobuf;

import android.util.Log;

import app.webview2.PlatformException;

import webview.ResultCallback;

public class d_2 {
    /** The error, built and sent nowhere. */
    public static PlatformException s(String code, String message, Object details) {
        return new PlatformException(code, message, details);
    }

    /** Fails the reply callback, a ResultCallback, with the error of a call on the named type. */
    public static void p(Throwable error, String type, Object reply) {
        Log.w("d_2", type + " reply failed", error);
        ((ResultCallback) reply).onResult(error);
    }

    public static void t(String code, String message, Object details, String type, Object reply) {
        p(s(code, message, details), type, reply);
    }
}
