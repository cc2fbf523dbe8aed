package app.data.executor;

import executor.TaskExecutor;

/**
 * Queues a database write on the database thread of {@link TaskExecutor}.
 */
public final class DbExecutor {

    private DbExecutor() {
    }

    public static void execute(Runnable task) {
        TaskExecutor.execute(task);
    }
}
