package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

import com.Melreza.AngryBalls.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ColorStateListInflaterTest {
    private static double lstar(int color) {
        double[] lab = new double[3];
        ColorUtils.colorToLAB(color, lab);
        return lab[0];
    }

    /** States in document order, alpha scaled, L* moved in CAM16, nested lists resolved. */
    @Test
    public void inflatesSelectorWithModulation() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        ColorStateList list = ColorStateListInflater.inflateFromXml(res, res.getXml(R.color.tint_states), null);
        int enabled = android.R.attr.state_enabled;

        assertEquals(0x802196F3, list.getColorForState(new int[] {android.R.attr.state_pressed, enabled}, 0));
        // Disabled takes the nested list's default item, itself at quarter alpha.
        assertEquals(0x40FF0000, list.getColorForState(new int[0], 0));

        int blue = list.getColorForState(new int[] {enabled}, 0);
        assertEquals(blue, list.getDefaultColor());
        assertEquals(30, lstar(blue), 0.5);
        assertEquals(255, Color.alpha(blue));
        assertTrue(Color.blue(blue) > Color.green(blue) && Color.green(blue) > Color.red(blue));

        // L* 100 skips the search for the gray of that L*, here at half alpha.
        assertEquals(0x80FFFFFF, list.getColorForState(new int[] {enabled, android.R.attr.state_checked}, 0));
    }
}
