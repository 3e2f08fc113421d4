/*
 * An error reply is a three-element list of code, message and details, in that order;
 * Arrays.asList allows null entries.
 */
package app.util;

import java.util.Arrays;
import java.util.List;

/** Wraps a failed pigeon reply. */
public final class ChannelUtils {
    private ChannelUtils() {
    }

    public static List<Object> wrapValues(Object code, Object message, Object details) {
        return Arrays.asList(code, message, details);
    }
}
