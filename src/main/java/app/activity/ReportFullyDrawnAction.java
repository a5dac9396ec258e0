package app.activity;

import app.host.ActivityHost;

public final class ReportFullyDrawnAction implements l1.a_2 {
    public final ActivityHost activity;

    public ReportFullyDrawnAction(ActivityHost activityHost) {
        this.activity = activityHost;
    }

    /**
     * Calls reportFullyDrawn on the held activity. Returns null because the action has no result.
     */
    @Override
    public final Object a() {
        this.activity.reportFullyDrawn();
        return null;
    }
}
