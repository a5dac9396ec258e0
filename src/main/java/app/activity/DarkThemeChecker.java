package app.activity;

import android.content.res.Resources;

/**
 * Checks whether the current resources are using a dark night theme.
 */
public final class DarkThemeChecker extends m1.d implements l1.l_2 {
    public static final DarkThemeChecker INSTANCE = new DarkThemeChecker(1);

    public DarkThemeChecker(int arity) {
        super(arity);
    }

    @Override
    public final Object c(Object obj) {
        Resources resources = (Resources) obj;
        m1.c_2.e(resources, "resources");
        // 48 is UI_MODE_NIGHT_MASK and 32 is UI_MODE_NIGHT_YES. NIGHT_NO and UNDEFINED give false.
        return (resources.getConfiguration().uiMode & 48) == 32;
    }
}
