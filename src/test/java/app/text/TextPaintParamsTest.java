/*
 * Pins equality, hashing, text form and platform conversion for TextPaintParams, built from a
 * TextPaint, a text direction, a break strategy and a hyphenation frequency.
 */
package app.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.text.PrecomputedText;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextPaintParamsTest {
    /**
     * Paints differ only in size and typeface, and direction is fixed left-to-right; two calls
     * with the same arguments make separate but alike paints.
     */
    private static TextPaintParams params(float size, Typeface typeface, int strategy, int frequency) {
        TextPaint paint = new TextPaint();
        paint.setTextSize(size);
        paint.setTypeface(typeface);
        return new TextPaintParams(paint, TextDirectionHeuristics.LTR, strategy, frequency);
    }

    @Test
    public void holdersOfAlikePaintsAreEqualAndAnyDifferenceMakesThemUnequal() {
        TextPaintParams params = params(12, null, 1, 2);
        assertEquals(params, params(12, null, 1, 2));
        assertEquals(params.hashCode(), params(12, null, 1, 2).hashCode());

        TextPaintParams otherDirection = new TextPaintParams(params.textPaint, TextDirectionHeuristics.RTL, 1, 2);
        // Each candidate changes exactly one thing from params: size 13, a monospace typeface,
        // right-to-left direction, break strategy 0 or hyphenation frequency 0, and every one must
        // make the holders unequal.
        for (TextPaintParams other : List.of(params(13, null, 1, 2), params(12, Typeface.MONOSPACE, 1, 2), otherDirection, params(12, null, 0, 2), params(12, null, 1, 0))) {
            assertNotEquals(params, other);
        }
        String text = params.toString();
        // Only the two ends of toString are pinned, so the fields in its middle may change without
        // breaking this test.
        assertTrue(text, text.startsWith("{textSize=12.0, textScaleX=1.0, textSkewX=0.0, letterSpacing=0.0,"));
        assertTrue(text, text.endsWith(", breakStrategy=1, hyphenationFrequency=2}"));
    }

    @Test
    public void takesAllFourValuesFromPlatformParams() {
        TextPaint paint = new TextPaint();
        PrecomputedText.Params platform = new PrecomputedText.Params.Builder(paint).setBreakStrategy(2).setHyphenationFrequency(1).setTextDirection(TextDirectionHeuristics.RTL).build();
        // The holder must take the paint, direction, break strategy 2 and hyphenation frequency 1
        // that the builder was given.
        TextPaintParams params = new TextPaintParams(platform);
        assertEquals(List.of(paint, TextDirectionHeuristics.RTL, 2, 1), List.of(params.textPaint, params.textDirection, params.breakStrategy, params.hyphenationFrequency));
    }
}
