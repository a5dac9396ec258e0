/*
 * Orders Comparable values either naturally or in reverse, with the two shared instances each
 * returning the other from reversed().
 */
package app.util.compare;

import java.util.Comparator;

import app.util.Preconditions;

/**
 * Comparator for {@link Comparable} values.
 *
 * <p>Mode 0 uses natural ordering; any other mode uses reversed ordering.
 */
public final class ComparableComparator implements Comparator {

	public final static ComparableComparator NATURAL = new ComparableComparator(0);
	public final static ComparableComparator REVERSED = new ComparableComparator(1);

	@SuppressWarnings("unchecked")
	@Override
	public int compare(Object c1, Object c2) {
		// Both arguments are cast to Comparable, and each null is rejected by the precondition
		// checks before compareTo runs.
		switch (mode) {
			case 0: {
				Comparable first = (Comparable) c1;
				Comparable second = (Comparable) c2;
				Preconditions.checkNotNull(first, "a");
				Preconditions.checkNotNull(second, "b");
				return first.compareTo(second);
			}
			default: {
				Comparable first = (Comparable) c1;
				Comparable second = (Comparable) c2;
				Preconditions.checkNotNull(first, "a");
				Preconditions.checkNotNull(second, "b");
				// Reversal swaps the receiver. For example, compare(1, 2) gives a negative result
				// in mode 0, but here 2.compareTo(1) is positive.
				return second.compareTo(first);
			}
		}
	}

	@Override
	public Comparator reversed() {
		// Any mode other than 0 counts as reversed, so its opposite is NATURAL.
		switch (mode) {
			case 0:
				return REVERSED;
			default:
				return NATURAL;
		}
	}

	public final int mode;

	public ComparableComparator(int m) {
		mode = m;
	}
}
