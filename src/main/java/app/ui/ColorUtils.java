package app.ui;

import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Applies a typeface that arrives later, from an asynchronous font load, to its text view.
 * ResultDispatcher kind 0 runs it.
 */
public final class ColorUtils {
    public final TextView textView;

    public ColorUtils(TextView textView) {
        this.textView = textView;
    }

    public final void applyTypeface(Typeface typeface) {
        textView.setTypeface(typeface);
    }

    /** Moves the text view sideways by offset pixels; SideSheetDispatcher kind 0 runs it. */
    public final void applyOffset(int offset) {
        textView.offsetLeftAndRight(offset);
    }

    /** Linear sRGB (D65) to CIE XYZ; row 1 gives relative luminance Y. */
    public static final float[][] SRGB_TO_XYZ = {
            {0.41233894f, 0.35762063f, 0.18051042f},
            {0.2126f, 0.7152f, 0.0722f},
            {0.01932141f, 0.11916382f, 0.9503448f}};

    /** An sRGB channel (0..255) without its gamma, on a 0..100 scale. */
    public static float linearized(int channel) {
        float normalized = channel / 255.0f;
        return normalized <= 0.04045f ? normalized / 12.92f * 100.0f
                : (float) Math.pow((normalized + 0.055f) / 1.055f, 2.4f) * 100.0f;
    }

    /** Relative luminance Y (0..100) of a CIE L* (0..100). */
    public static float yFromLstar(float lstar) {
        return lstar > 8.0f ? (float) Math.pow((lstar + 16.0f) / 116.0f, 3) * 100.0f : lstar / 903.2963f * 100.0f;
    }

    /** The opaque gray of a CIE L*: equal linear channels of its luminance, gamma encoded. */
    public static int lstarToInt(float lstar) {
        float y = yFromLstar(lstar) / 100.0f;
        float encoded = y <= 0.0031308f ? y * 12.92f : 1.055f * (float) Math.pow(y, 1.0 / 2.4) - 0.055f;
        int gray = Math.round(encoded * 255.0f);
        return Color.rgb(gray, gray, gray);
    }
}
