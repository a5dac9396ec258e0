package app.res;

import com.Melreza.AngryBalls.R;

/**
 * Attributes of a color state list item, in ascending id order as TypedArray lookups need:
 * 0 android:color, 1 android:alpha, 2 android:lStar, 3 app alpha, 4 app lStar.
 */
public final class StyleableAttrs {
    public static final int[] attrs = {
            android.R.attr.color, android.R.attr.alpha, android.R.attr.lStar, R.attr.alpha, R.attr.lStar};

    private StyleableAttrs() {
    }
}
