package app.ui.layout;

import android.graphics.Rect;
import android.view.ViewGroup;

/**
 * A list child's layout params: its margins plus the insets that item decorations add around it.
 */
public class ChildLayoutParams extends ViewGroup.MarginLayoutParams {
    public final Rect decorInsets = new Rect();

    public ChildLayoutParams(int width, int height) {
        super(width, height);
    }
}
