package app.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.executor.ExecutorBase;

public final class TaskRunner extends ExecutorBase {
    public final Object lock;
    public final ExecutorService pool;

    public static volatile TaskRunner instance;

    // Mode 1 builds the worker pool; any other mode wraps a mode-1 runner.
    public TaskRunner(int mode) {
        super();
        switch (mode) {
            case 1:
                lock = new Object();
                pool = Executors.newFixedThreadPool(4, new PoolThreadFactory());
                return;
            default:
                // Any mode other than 1 stores a separate mode-1 runner as this runner's lock and runs
                // on its pool.
                lock = new TaskRunner(1);
                pool = ((TaskRunner) lock).pool;
                return;
        }
    }

    public static TaskRunner getInstance(){
        if (instance!=null){
            return instance;
        }
        // Double-checked locking: the volatile field lets the unlocked read above see a fully
        // built runner.
        synchronized (TaskRunner.class){
            if (instance==null){
                // Mode 0 takes the default branch, so building the singleton also builds a second,
                // mode-1 runner.
                instance = new TaskRunner(0);
            }
        }

        return instance;
    }

}
