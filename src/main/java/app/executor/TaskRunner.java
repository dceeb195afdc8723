package app.executor;

import com.welmetix.welmetix.internal.NvLogger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Lazily created singleton around a single-thread pool, so queued tasks run one at a time in
 * submission order.
 */
public class TaskRunner {

    private static TaskRunner instance;

    private final ExecutorService executor;

    /**
     * Id of the pool thread that most recently started a task. It is 0 until the first task runs.
     */
    private long lastThreadId = 0;

    private TaskRunner() {
        executor = Executors.newFixedThreadPool(1);
    }


    /**
     * Get the current TaskRunner instance.
     * If no instance is available at the moment, this method creates a new one.
     *
     * @return TaskRunner
     */
    static TaskRunner getInstance() {
        if (instance == null)
            instance = new TaskRunner();
        return instance;
    }


    /**
     * Submit a new task for execution in the executor service. If the caller thread is the thread that ran the last submitted task, this task gets executed directly on the caller thread.
     *
     * @param task     An instance of {@link Runnable}. This object should not contain any modifiable data to ensure thread safety, without the scope of explicit synchronization.
     * @param taskName Name of the submitted task. This value can be null.
     */
    void execute(final String taskName, final Runnable task) {
        try {
            // A call made from inside a running task runs inline, ahead of anything already
            // queued, instead of waiting behind the current task.
            final boolean ranOnce = Thread.currentThread().getId() == lastThreadId;
            if (ranOnce) {
                task.run();
            } else {
                executor.submit(new Runnable() {

                    @Override
                    public void run() {
                        lastThreadId = Thread.currentThread().getId();
                        try {
                            task.run();
                        } catch (Throwable error) {
                            error.getStackTrace();
                            NvLogger.logWithoutContext(NvLogger.LogLevel.VERBOSE, "NV-AH", "Executor service: Failed to complete the scheduled task :: " + taskName, 1);
                        }
                    }

                });
            }
        } catch (Throwable error) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.VERBOSE, "NV-AH", "Failed to submit task to the executor service.", 1);
        }
    }

}
