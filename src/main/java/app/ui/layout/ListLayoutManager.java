package app.ui.layout;

import android.view.View;

/**
 * Lays out the children of one list view. width and height are the list's measured size; the
 * padding is the list's own.
 */
public class ListLayoutManager {
    public final View list;
    public int width;
    public int height;

    public ListLayoutManager(View list) {
        this.list = list;
    }

    public int getPaddingLeft() {
        return list.getPaddingLeft();
    }

    public int getPaddingTop() {
        return list.getPaddingTop();
    }

    public int getPaddingRight() {
        return list.getPaddingRight();
    }

    public int getPaddingBottom() {
        return list.getPaddingBottom();
    }
}
