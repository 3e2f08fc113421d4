package app.text;

import android.graphics.Typeface;
import android.os.Build;
import android.text.PrecomputedText;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

import java.util.Objects;

/**
 * Immutable holder for text layout parameters. Equality is by the paint's measurement attributes,
 * so two holders around different TextPaint objects can be equal.
 */
public final class TextPaintParams {
    public final int breakStrategy;
    public final int hyphenationFrequency;
    public final TextDirectionHeuristic textDirection;
    public final TextPaint textPaint;

    public TextPaintParams(TextPaint paint, TextDirectionHeuristic textDir, int strategy, int frequency) {
        // On API 29 and above the platform builder runs with the same arguments before any field
        // is set. Its result is discarded and only the four values are kept.
        if (Build.VERSION.SDK_INT >= 29) {
            new PrecomputedText.Params.Builder(paint).setBreakStrategy(strategy).setHyphenationFrequency(frequency).setTextDirection(textDir).build();
        }
        this.textPaint = paint;
        this.textDirection = textDir;
        this.breakStrategy = strategy;
        this.hyphenationFrequency = frequency;
    }

    /**
     * Takes all four values from existing platform params. textPaint is whatever getTextPaint
     * returns.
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
        // Cheap int comparisons run first. Paint attributes are compared field by field, and flags
        // as one whole int.
        if (this.breakStrategy == that.breakStrategy && this.hyphenationFrequency == that.hyphenationFrequency) {
            TextPaint textPaint = this.textPaint;
            TextPaint textPaint2 = that.textPaint;
            // Font feature settings are compared with TextUtils.equals, so two null settings count
            // as equal.
            if (textPaint.getTextSize() == textPaint2.getTextSize() && textPaint.getTextScaleX() == textPaint2.getTextScaleX() && textPaint.getTextSkewX() == textPaint2.getTextSkewX() && textPaint.getLetterSpacing() == textPaint2.getLetterSpacing() && textPaint.isElegantTextHeight() == textPaint2.isElegantTextHeight() && TextUtils.equals(textPaint.getFontFeatureSettings(), textPaint2.getFontFeatureSettings()) && textPaint.getFlags() == textPaint2.getFlags() && textPaint.getTextLocales().equals(textPaint2.getTextLocales())) {
                Typeface typeface = textPaint.getTypeface();
                Typeface typeface2 = textPaint2.getTypeface();
                // A null typeface equals only another null typeface. A non-null one is compared
                // with Typeface.equals.
                if (typeface == null) {
                    if (typeface2 == null) {
                        // Text direction heuristics are compared by reference, not with equals.
                        if (this.textDirection == that.textDirection) {
                            return true;
                        }
                    }
                } else if (typeface.equals(typeface2)) {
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
        TextPaint textPaint = this.textPaint;
        // The typeface can be null here, and Objects.hash accepts null elements.
        return Objects.hash(new Object[]{Float.valueOf(textPaint.getTextSize()), Float.valueOf(textPaint.getTextScaleX()), Float.valueOf(textPaint.getTextSkewX()), Float.valueOf(textPaint.getLetterSpacing()), Integer.valueOf(textPaint.getFlags()), textPaint.getTextLocales(), textPaint.getTypeface(), Boolean.valueOf(textPaint.isElegantTextHeight()), this.textDirection, Integer.valueOf(this.breakStrategy), Integer.valueOf(this.hyphenationFrequency)});
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("{");
        TextPaint textPaint = this.textPaint;
        sb.append("textSize=" + textPaint.getTextSize());
        sb.append(", textScaleX=" + textPaint.getTextScaleX());
        sb.append(", textSkewX=" + textPaint.getTextSkewX());
        int i = Build.VERSION.SDK_INT;
        sb.append(", letterSpacing=" + textPaint.getLetterSpacing());
        sb.append(", elegantTextHeight=" + textPaint.isElegantTextHeight());
        sb.append(", textLocale=" + textPaint.getTextLocales());
        sb.append(", typeface=" + textPaint.getTypeface());
        // getFontVariationSettings exists only from API 26, so older devices leave this entry out.
        if (i >= 26) {
            sb.append(", variationSettings=" + textPaint.getFontVariationSettings());
        }
        sb.append(", textDir=" + this.textDirection);
        sb.append(", breakStrategy=" + this.breakStrategy);
        sb.append(", hyphenationFrequency=" + this.hyphenationFrequency);
        sb.append("}");
        return sb.toString();
    }
}
