/*
 * Snapshots the host's result registry into a Bundle when saved state is requested: the registered
 * keys with their request codes, the launched keys and the parked raw results.
 */
package app.activity;

import base.ActivityHost;

import androidx.savedstate.SavedStateRegistry;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;

public final class ActivityResultStateSaver implements SavedStateRegistry.SavedStateProvider {
    public final ActivityHost activity;

    public ActivityResultStateSaver(ActivityHost componentActivity) {
        this.activity = componentActivity;
    }

    @Override
    public final Bundle saveState() {
        ActivityHost host = this.activity;
        Bundle bundle = new Bundle();
        ActivityResultRegistry registry = host.activityResultRegistry;

        HashMap intentRequestMap = registry.keyToRequestCode; // request codes keyed by String

        // Codes and keys come from values() and keySet() of the same HashMap, which iterate in
        // matching order, so entry i of each list belongs together.
        ArrayList requestCodeList = new ArrayList(intentRequestMap.values());
        bundle.putIntegerArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_RCS", requestCodeList);

        ArrayList keyList = new ArrayList(intentRequestMap.keySet());
        bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS", keyList);

        ArrayList launchedKeyList = new ArrayList(registry.launchedKeys);
        bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_LAUNCHED_KEYS", launchedKeyList);

        // Cloned so later changes to the registry's bundle do not alter the saved copy.
        bundle.putBundle("KEY_COMPONENT_ACTIVITY_PENDING_RESULT", (Bundle) registry.pendingResultsBundle.clone());

        return bundle;
    }
}
