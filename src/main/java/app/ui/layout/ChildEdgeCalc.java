/*
 * Finds where a child's occupied extent starts and ends along one axis once its decor insets and
 * margins are included, and the content bounds of the layout manager inside its padding. Mode 0
 * reads the x-axis values (left, right, width). Every other mode reads the y-axis values (top,
 * bottom, height).
 */
package app.ui.layout;

import android.view.View;

/**
 * Measures child edges (including decor insets and margins) and layout bounds
 * along one orientation: mode 0 is horizontal, any other mode is vertical.
 */
public final class ChildEdgeCalc {

	/**
	 * The end edge adds the inset and margin outward. For example, right 100, decor inset 4 and
	 * margin 8 give 112.
	 */
	public final int getEndWithMargin(View child) {
		switch (mode) {
			case 0:
				var clp0 = childLp(child);
				final var right = child.getRight();
				return right + childLp(child).decorInsets.right + clp0.rightMargin;
			default:
				var clp1 = childLp(child);
				final var bottom = child.getBottom();
				return bottom + childLp(child).decorInsets.bottom + clp1.bottomMargin;
		}
	}

	/**
	 * The start edge subtracts them. For example, left 20, inset 4 and margin 8 give 8.
	 */
	public final int getStartWithMargin(View child) {
		switch (mode) {
			case 0:
				var clp0 = childLp(child);
				final var left = child.getLeft();
				return left - childLp(child).decorInsets.left - clp0.leftMargin;
			default:
				var clp1 = childLp(child);
				final var top = child.getTop();
				return top - childLp(child).decorInsets.top - clp1.topMargin;
		}
	}

	/**
	 * The child's layout params must be ChildLayoutParams, or the cast throws ClassCastException.
	 */
	private ChildLayoutParams childLp(View row) {
		return (ChildLayoutParams) row.getLayoutParams();
	}

	/**
	 * Returns the coordinate where the content area ends, which is the size minus the end padding.
	 */
	public final int getAvailableSpace() {
		switch (mode) {
			case 0:
				return layoutManager.width - layoutManager.getPaddingRight();
			default:
				return layoutManager.height - layoutManager.getPaddingBottom();
		}
	}

	/**
	 * Returns only the start padding, which is the coordinate where the content area begins.
	 */
	public final int getTotalSpace() {
		switch (mode) {
			case 0:
				return layoutManager.getPaddingLeft();
			default:
				return layoutManager.getPaddingTop();
		}
	}

	public final int mode;
	public final ListLayoutManager layoutManager;

	public ChildEdgeCalc(ListLayoutManager lm, int mode) {
		this.mode = mode;
		this.layoutManager = lm;
	}
}
