package app.executor;

/**
 * The base of the app's task runners (app.task.TaskRunner).
 */
public abstract class ExecutorBase {
}
