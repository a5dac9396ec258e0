package base;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.activity.contextaware.ContextAwareHelper;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ReportFragment;
import androidx.lifecycle.ViewModelStore;

import app.activity.ActivityResultRegistry;
import app.activity.ActivityResultStateSaver;
import app.activity.BackNavigationHandler;
import app.activity.FullyDrawnReporter;
import app.activity.LifecycleCallbackHandler;
import app.activity.ReportFullyDrawnAction;
import app.activity.RetainedInstances;

import java.util.ArrayList;

/**
 * The base of every screen: a platform activity that owns the app.activity pieces and wires them
 * into its life. Lifecycle events go to the three LifecycleCallbackHandler observers (0 stop,
 * 1 destroy, 2 retained store), results to the ActivityResultRegistry, back presses to the
 * BackNavigationHandler, and the fully drawn report through the FullyDrawnReporter's draws.
 */
public class ActivityHost extends Activity implements LifecycleOwner {
    private static final String RESULTS_KEY = "android:support:activity-result";

    public final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    public final ContextAwareHelper contextHelper = new ContextAwareHelper();
    public final FullyDrawnReporter fullyDrawnReporter = new FullyDrawnReporter(this);
    public final androidx.activity.FullyDrawnReporter drawnState =
            new androidx.activity.FullyDrawnReporter(fullyDrawnReporter, new ReportFullyDrawnAction(this));
    public final ActivityResultRegistry activityResultRegistry = new ActivityResultRegistry();
    public final BackNavigationHandler backNavigationHandler = new BackNavigationHandler(super::onBackPressed);
    public ViewModelStore retainedStore;

    public ActivityHost() {
        for (int kind = 0; kind < 3; kind++) {
            lifecycleRegistry.addObserver(new LifecycleCallbackHandler(this, kind));
        }
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    /** The store kept across configuration changes, set up by observer 2 on the first event. */
    public ViewModelStore getRetainedStore() {
        return retainedStore;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        contextHelper.dispatchOnContextAvailable(this);
        // The registry takes back what ActivityResultStateSaver saved: request codes, launched
        // keys and raw results that arrived with no callback to take them.
        Bundle results = savedInstanceState == null ? null : savedInstanceState.getBundle(RESULTS_KEY);
        if (results != null) {
            ArrayList<Integer> codes = results.getIntegerArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_RCS");
            ArrayList<String> keys = results.getStringArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS");
            for (int i = 0; i < keys.size(); i++) {
                activityResultRegistry.requestCodeToKey.put(codes.get(i), keys.get(i));
                activityResultRegistry.keyToRequestCode.put(keys.get(i), codes.get(i));
            }
            activityResultRegistry.launchedKeys = results.getStringArrayList("KEY_COMPONENT_ACTIVITY_LAUNCHED_KEYS");
            activityResultRegistry.pendingResultsBundle.putAll(results.getBundle("KEY_COMPONENT_ACTIVITY_PENDING_RESULT"));
        }
        super.onCreate(savedInstanceState);
        // Reports this activity's lifecycle events to lifecycleRegistry.
        ReportFragment.injectIfNeededIn(this);
        if (Build.VERSION.SDK_INT >= 33) {
            backNavigationHandler.dispatcher = getOnBackInvokedDispatcher();
            backNavigationHandler.updateBackInvokedCallback(backNavigationHandler.hasEnabledCallbacks);
        }
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Once there is content, pending fully drawn work runs on its draws.
        if (!fullyDrawnReporter.nextFrameRequested) {
            fullyDrawnReporter.nextFrameRequested = true;
            getWindow().getDecorView().getViewTreeObserver().addOnDrawListener(fullyDrawnReporter);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle(RESULTS_KEY, new ActivityResultStateSaver(this).saveState());
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        return retainedStore == null ? null : new RetainedInstances(retainedStore);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!activityResultRegistry.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        backNavigationHandler.handleBackPress();
    }

    @Override
    public void reportFullyDrawn() {
        super.reportFullyDrawn();
        drawnState.fullyDrawnReported();
    }
}
