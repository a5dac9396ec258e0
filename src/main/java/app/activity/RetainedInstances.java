package app.activity;

import androidx.lifecycle.ViewModelStore;

/**
 * What an activity hands to its next instance across a configuration change: the retained store.
 */
public final class RetainedInstances {
    public final ViewModelStore store;

    public RetainedInstances(ViewModelStore store) {
        this.store = store;
    }
}
