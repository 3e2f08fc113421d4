// Stand-in for androidx's R8-merged lifecycle event.
package androidx.lifecycle;

public enum k_2 {
    ON_PAUSE,
    ON_STOP
}
