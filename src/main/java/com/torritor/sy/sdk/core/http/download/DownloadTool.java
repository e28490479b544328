/*
 * Runs its DownloadRunnable on a shared cached thread pool, at most one run at a time per tool;
 * once a run has ended, submit() starts it again. The methods are synchronized because submit and
 * isDone read and replace the same future.
 */
package com.torritor.sy.sdk.core.http.download;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs one {@link DownloadRunnable} in the background; submit() a second time while it runs does
 * nothing.
 */
public class DownloadTool {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final DownloadRunnable runnable;
    private Future<?> future;

    public DownloadTool(DownloadRunnable runnable) {
        this.runnable = runnable;
    }

    public synchronized void submit() {
        if (future == null || future.isDone()) {
            future = EXECUTOR.submit(runnable);
        }
    }

    public synchronized boolean isDone() {
        return future != null && future.isDone();
    }

    public DownloadRunnable getRunnable() {
        return runnable;
    }
}
