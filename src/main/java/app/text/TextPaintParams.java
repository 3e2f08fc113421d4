/*
 * Holds the paint, text direction, break strategy and hyphenation frequency used to lay out text.
 * It is built from raw values or copied from a platform PrecomputedText.Params. Equality compares
 * individual paint attributes rather than paint identity, so two separately created paints with
 * the same settings match. hashCode covers a subset of the fields equals checks, and toString
 * prints them for logging.
 */
package app.text;

import android.graphics.Typeface;
import android.os.Build;
import android.text.PrecomputedText;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

import java.util.Objects;

public final class TextPaintParams {
    public final int breakStrategy;
    public final int hyphenationFrequency;
    public final TextDirectionHeuristic textDirection;
    public final TextPaint textPaint;

    public TextPaintParams(TextPaint paint, TextDirectionHeuristic textDir, int strategy, int frequency) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The platform Params built here is not kept; only the four raw values below are
            // stored.
            new PrecomputedText.Params.Builder(paint).setBreakStrategy(strategy).setHyphenationFrequency(frequency).setTextDirection(textDir).build();
        }
        this.textPaint = paint;
        this.textDirection = textDir;
        this.breakStrategy = strategy;
        this.hyphenationFrequency = frequency;
    }

    /**
     * Callers need API 28 or later, where PrecomputedText.Params exists.
     */
    public TextPaintParams(PrecomputedText.Params params) {
        this.textPaint = params.getTextPaint();
        this.textDirection = params.getTextDirection();
        this.breakStrategy = params.getBreakStrategy();
        this.hyphenationFrequency = params.getHyphenationFrequency();
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof TextPaintParams)) {
            return false;
        }
        TextPaintParams that = (TextPaintParams) other;
        if (this.breakStrategy == that.breakStrategy && this.hyphenationFrequency == that.hyphenationFrequency) {
            TextPaint otherPaint = that.textPaint;
            // Only these paint attributes take part in equality; colour, shader and other paint
            // state do not. Font feature settings are compared with TextUtils.equals, so two null
            // settings count as equal.
            if (textPaint.getTextSize() == otherPaint.getTextSize() && textPaint.getTextScaleX() == otherPaint.getTextScaleX() && textPaint.getTextSkewX() == otherPaint.getTextSkewX() && textPaint.getLetterSpacing() == otherPaint.getLetterSpacing() && textPaint.isElegantTextHeight() == otherPaint.isElegantTextHeight() && TextUtils.equals(textPaint.getFontFeatureSettings(), otherPaint.getFontFeatureSettings()) && textPaint.getFlags() == otherPaint.getFlags() && textPaint.getTextLocales().equals(otherPaint.getTextLocales())) {
                Typeface typeface = textPaint.getTypeface();
                Typeface otherTypeface = otherPaint.getTypeface();
                // Two null typefaces match; a null typeface never matches a non-null one. Text
                // direction is compared by reference.
                if (typeface == null) {
                    if (otherTypeface == null) {
                        if (this.textDirection == that.textDirection) {
                            return true;
                        }
                    }
                } else if (typeface.equals(otherTypeface)) {
                    if (this.textDirection == that.textDirection) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Every field hashed here is also compared in equals. Font feature settings are compared
        // but left out of the hash.
        return Objects.hash(textPaint.getTextSize(), textPaint.getTextScaleX(), textPaint.getTextSkewX(), textPaint.getLetterSpacing(), textPaint.getFlags(), textPaint.getTextLocales(), textPaint.getTypeface(), textPaint.isElegantTextHeight(), this.textDirection, this.breakStrategy, this.hyphenationFrequency);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("{");
        sb.append("textSize=" + textPaint.getTextSize());
        sb.append(", textScaleX=" + textPaint.getTextScaleX());
        sb.append(", textSkewX=" + textPaint.getTextSkewX());
        sb.append(", letterSpacing=" + textPaint.getLetterSpacing());
        sb.append(", elegantTextHeight=" + textPaint.isElegantTextHeight());
        sb.append(", textLocale=" + textPaint.getTextLocales());
        sb.append(", typeface=" + textPaint.getTypeface());
        // Font variation settings exist only from API 26, so older devices omit this entry.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            sb.append(", variationSettings=" + textPaint.getFontVariationSettings());
        }
        sb.append(", textDir=" + this.textDirection);
        sb.append(", breakStrategy=" + this.breakStrategy);
        sb.append(", hyphenationFrequency=" + this.hyphenationFrequency);
        sb.append("}");
        return sb.toString();
    }
}
