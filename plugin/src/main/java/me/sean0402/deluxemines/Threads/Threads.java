package me.sean0402.deluxemines.Threads;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.sean0402.deluxemines.DeluxeMines;

/**
 * The database thread: its work runs one task after another, in the order it was queued
 */
public final class Threads {

    private static ExecutorService databaseThread;

    private Threads() {
    }

    public static void init(DeluxeMines plugin) {
        // Tasks already queued on the old executor still run there; new work goes to the new one.
        if (databaseThread != null)
            databaseThread.shutdown();

        databaseThread = Executors.newSingleThreadExecutor(runnable -> {
            final Thread thread = new Thread(runnable, plugin.getName() + " Database Thread");

            // As a daemon, this thread does not keep the JVM alive.
            thread.setDaemon(true);
            return thread;
        });
    }

    /**
     * Queues the work on the database thread
     */
    public static void async(Runnable runnable) {
        // init must have run first.
        databaseThread.execute(runnable);
    }

    /**
     * Waits until the work queued so far is done
     */
    public static void syncDatabaseCalls() {
        try {
            // The empty task queues behind all earlier work on the single thread, so get() returns
            // once that work is done. On interrupt, the flag is restored and the wait ends early.
            databaseThread.submit(() -> {
            }).get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            throw new IllegalStateException(e.getCause());
        }
    }
}
