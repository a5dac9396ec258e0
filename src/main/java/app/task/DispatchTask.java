/*
 * Runnable that delivers a payload and index to a target chosen by kind. Kind 1 hands them to a
 * ResultDispatch receiver, 0 shows levels on a CommunityActivityCallback, and 2 or any other value
 * shows levels on WorkshopCallbacks.
 */
package app.task;

import app.dispatch.ResultDispatch;
import app.listener.CommunityActivityCallback;
import app.ui.listeners.WorkshopCallbacks;

import java.io.Serializable;
import java.util.ArrayList;

public final class DispatchTask implements Runnable {

    public final Object target;
    public final int kind;
    public final int index;
    public final Serializable payload;

    /**
     * This constructor always sets kind 1.
     */
    public DispatchTask(ResultDispatch target, int index, Serializable payload) {
        this.kind = 1;
        this.target = target;
        this.index = index;
        this.payload = payload;
    }

    public DispatchTask(Object target, ArrayList payload, int index, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.index = index;
    }

    @Override public void run() {
        // The target's type must match kind, or the cast throws ClassCastException when the task
        // runs.
        switch (kind) {
            default:
                ((WorkshopCallbacks) target).showLevels((ArrayList) payload, index);
                return;
            case 0:
                ((CommunityActivityCallback) target).showLevels((ArrayList) payload, index);
                return;
            case 1:
                ((ResultDispatch) target).receiver.deliver(index, payload);
                return;
            case 2:
                ((WorkshopCallbacks) target).showLevels((ArrayList) payload, index);
                return;
        }
    }
}
