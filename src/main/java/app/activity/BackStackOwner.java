package app.activity;

import java.util.ArrayList;

/**
 * A stack of named entries with its own callback on a BackNavigationHandler, enabled while the
 * stack holds entries, so a back press pops the newest entry. Queued actions (which may change
 * the stack) run before a press is handled.
 */
public final class BackStackOwner {
    public final ArrayList<Runnable> pendingActions = new ArrayList<>();
    public final ArrayList<String> backStack = new ArrayList<>();
    public final BackCallback callback = new BackCallback(this);
    public final BackNavigationHandler dispatcher;

    public BackStackOwner(BackNavigationHandler dispatcher) {
        this.dispatcher = dispatcher;
        dispatcher.callbacks.add(callback);
    }

    public void executePendingActions() {
        ArrayList<Runnable> actions = new ArrayList<>(pendingActions);
        pendingActions.clear();
        for (Runnable action : actions) {
            action.run();
        }
        updateCallback();
    }

    public void popBackStack() {
        backStack.remove(backStack.size() - 1);
        updateCallback();
    }

    private void updateCallback() {
        callback.enabled = !backStack.isEmpty();
        dispatcher.updateEnabledState();
    }
}
