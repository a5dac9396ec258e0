/*
 * A single-method callback that maps an input object plus a serializable extra value to a result.
 */
package app.callback;

import java.io.Serializable;

public interface Transformer {
    Object apply(Object input, Serializable extra);
}
