// Stands in for Material's SideSheetBehavior (com.google.android.material:material). The released
// package keeps the sheet's view reference and its settle method private; app.ui.SideSheetDispatcher
// calls them under their shrunk names p and t, so this stand-in has just those, compiled with the
// main sources (stubs/main/java).
package com.google.android.material.sidesheet;

import android.view.View;

import java.lang.ref.WeakReference;

public class SideSheetBehavior {
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_HIDDEN = 5;

    /** The sheet's view. */
    public final WeakReference<View> p;
    public int state = STATE_HIDDEN;

    public SideSheetBehavior(View sheet) {
        p = new WeakReference<>(sheet);
    }

    /**
     * Settles the sheet in a state: expanded puts it against its parent's right edge, any other
     * state just past that edge, out of sight.
     */
    public void t(View child, int state, boolean performAccessibilityActions) {
        int parentWidth = ((View) child.getParent()).getWidth();
        int left = state == STATE_EXPANDED ? parentWidth - child.getWidth() : parentWidth;
        child.offsetLeftAndRight(left - child.getLeft());
        this.state = state;
    }
}
