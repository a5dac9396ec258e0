package app.activity;

/**
 * One entry of BackNavigationHandler's stack. While enabled it takes back presses for its owner;
 * progress is the share of the back gesture made so far while it is the one being driven.
 */
public final class BackCallback {
    public boolean enabled;
    public float progress;
    public final BackStackOwner owner;

    public BackCallback(BackStackOwner owner) {
        this.owner = owner;
    }
}
