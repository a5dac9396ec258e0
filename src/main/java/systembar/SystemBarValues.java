package systembar;

import android.graphics.Color;

/**
 * Scrims behind the navigation bar: translucent white for light themes, translucent dark grey for
 * dark ones.
 */
public final class SystemBarValues {
    public static final int lightScrim = Color.argb(0xe6, 0xff, 0xff, 0xff);
    public static final int darkScrim = Color.argb(0x80, 0x1b, 0x1b, 0x1b);

    private SystemBarValues() {
    }
}
