/*
 * Zero-argument function that calls reportFullyDrawn on its host and returns null.
 */
package app.activity;

import base.ActivityHost;

import kotlin.jvm.functions.Function0;

public final class ReportFullyDrawnAction implements Function0 {
    public final ActivityHost activity;

    public ReportFullyDrawnAction(ActivityHost activityHost) {
        this.activity = activityHost;
    }

    @Override
    public final Object invoke() {
        this.activity.reportFullyDrawn();
        return null;
    }
}
