/*
 * A success reply is a one-element list holding the result, even when the result is null.
 */
package app.pigeon;

import java.util.Collections;
import java.util.List;

/** Wraps a successful pigeon reply. */
public final class PigeonUtils {
    private PigeonUtils() {
    }

    public static List<Object> wrapResult(Object result) {
        return Collections.singletonList(result);
    }
}
