package app.dispatch;

import java.io.Serializable;

/**
 * Hands a result to its receiver: DispatchTask kind 1 posts receiver.deliver(index, payload).
 */
public final class ResultDispatch {
    public final Receiver receiver;

    public ResultDispatch(Receiver receiver) {
        this.receiver = receiver;
    }

    public interface Receiver {
        void deliver(int index, Serializable payload);
    }
}
