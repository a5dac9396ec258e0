/*
 * Describes BackNavigationHandler as a plain Java class: equality, hash and text all derive from
 * that class, and toString adds a note that Kotlin reflection is not available.
 */
package app.util;

import app.activity.BackNavigationHandler;

public final class ReflectionFallback implements JavaClassProvider {
    @Override
    public final Class getJavaClass() {
        return BackNavigationHandler.class;
    }

    @Override
    public final boolean equals(Object other) {
        // Any two ReflectionFallback instances compare equal, since getJavaClass returns the same
        // class.
        return other instanceof ReflectionFallback && ((ReflectionFallback)other).getJavaClass().equals(BackNavigationHandler.class);
    }

    @Override
    public final int hashCode() {
        return BackNavigationHandler.class.hashCode();
    }

    @Override
    public final String toString() {
        return BackNavigationHandler.class.toString() + " (Kotlin reflection is not available)";
    }
}
