/*
 * Holds a fixed pair of integer start and end values, set once at construction.
 */
package app.activity;

public final class BackSpec {
    public final int startValue;
    public final int endValue;

    public BackSpec(int startValue, int endValue, callback.ValueProvider callbackFactory) {

        this.startValue = startValue;
        this.endValue = endValue;
    }
}
