/*
 * Turns the logical rectangle in a captureRect call into a pixel rectangle for the copied bitmap:
 * each given value is scaled by dpr, rounded and floored at zero, then the edges are clamped so
 * the rectangle never leaves the bitmap.
 */
package app.capture;

import android.graphics.Rect;

import app.coroutine.MethodCall;

import java.util.Map;

/**
 * The rectangle that captureRect asks for, from the call's logical x, y, width and height, in the
 * bitmap's pixels. A call without them takes the whole bitmap.
 */
public final class RectCalculator {
    public final MethodCall call;
    public final float dpr;

    public RectCalculator(MethodCall call, float dpr) {
        this.call = call;
        this.dpr = dpr;
    }

    /** The rectangle in a width x height bitmap, cut to fit inside it. */
    public final Rect calculate(int width, int height) {
        if (!(this.call.arguments instanceof Map)) {
            return new Rect(0, 0, width, height);
        }
        Map<?, ?> args = (Map<?, ?>) this.call.arguments;
        // Example: dpr 2, x 10, y 5, width 50, height 300 on a 200 x 400 bitmap gives left 20, top
        // 10, right min(120, 200) = 120 and bottom min(610, 400) = 400.
        int left = Math.min(pixels(args, "x", 0), width);
        int top = Math.min(pixels(args, "y", 0), height);
        int right = Math.min(left + pixels(args, "width", width), width);
        int bottom = Math.min(top + pixels(args, "height", height), height);
        return new Rect(left, top, right, bottom);
    }

    // A missing value counts as the given number of pixels; negative values count as zero.
    private int pixels(Map<?, ?> args, String key, int missing) {
        Object value = args.get(key);
        // A value that is not a Number throws ClassCastException.
        return value == null ? missing : Math.max(0, Math.round(((Number) value).floatValue() * this.dpr));
    }
}
