/*
 * Shared one-argument provider that returns a boxed Boolean computed from a Resources
 * configuration.
 */
package app.activity;

import android.content.res.Resources;

import app.util.LambdaBase;
import app.util.Preconditions;

import callback.ValueProvider;

/**
 * Checks whether the current resources are using a dark night theme.
 */
public final class DarkThemeChecker extends LambdaBase implements ValueProvider {
    public static final DarkThemeChecker INSTANCE = new DarkThemeChecker(1);

    public DarkThemeChecker(int arity) {
        super(arity);
    }

    @Override
    public final Object provide(Object obj) {
        Resources resources = (Resources) obj;
        Preconditions.checkNotNull(resources, "resources");
        // 48 is Configuration.UI_MODE_NIGHT_MASK and 32 is UI_MODE_NIGHT_YES; for example, uiMode
        // 0x21 masks to 0x20, giving true.
        return (resources.getConfiguration().uiMode & 48) == 32;
    }
}
