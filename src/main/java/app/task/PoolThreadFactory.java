/*
 * Each factory keeps its own counter, so numbering starts at 0 per factory.
 */
package app.task;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names the worker pool's threads task_runner_0, task_runner_1, ...
 */
public final class PoolThreadFactory implements ThreadFactory {
    private final AtomicInteger count = new AtomicInteger();

    @Override
    public Thread newThread(Runnable task) {
        // getAndIncrement is atomic, so concurrent calls get distinct names.
        return new Thread(task, "task_runner_" + count.getAndIncrement());
    }
}
