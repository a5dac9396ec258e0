package app.executor;

/**
 * The base of the app's task runners (app.task2.TaskRunner).
 */
public abstract class ExecutorBase {
}
