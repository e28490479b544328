/*
 * Runs submitted work on one single-thread scheduled executor created in the constructor, so tasks
 * execute one at a time in submission order. UI posting and handler creation are forwarded to
 * SyHandler.
 */
package com.torritor.sy.sdk.core.utils.sync;

import com.torritor.sy.sdk.core.factory.UtilFactory;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;

public class AsyncFactoryImpl implements AsyncFactory {

    private final ScheduledExecutorService scheduledExecutorService;
    /**
     * Fetched once per instance and shared by uiThread and mainUiHandler.
     */
    private final SyHandler MAIN_HANDLER = SyHandler.getUi();
    private final UtilFactory utilFactory;

    public AsyncFactoryImpl(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
        // Its one worker thread serves both submit overloads and any caller of getScheduled, so a
        // long-running task delays everything queued after it.
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
    }

    @Override
    public ScheduledExecutorService getScheduled() {
        return this.scheduledExecutorService;
    }

    @Override
    public void uiThread(Runnable runnable) {
        MAIN_HANDLER.post(runnable);
    }

    @Override
    public SyHandler mainUiHandler() {
        return MAIN_HANDLER;
    }

    @Override
    public SyHandler newAsyncHandler(String name) {
        return SyHandler.newThread(name);
    }

    @Override
    public SyHandler.Builder newAsyncHandlerBuilder(String name) {
        return SyHandler.newThreadBuilder(name);
    }

    @Override
    public Future<?> submit(Runnable runnable) {
        // The returned Future reports completion or the exception the task threw.
        return scheduledExecutorService.submit(runnable);
    }

    @Override
    public <T> Future<T> submit(Callable<T> callable) {
        return scheduledExecutorService.submit(callable);
    }

    @Override
    public void constructorInit() {

    }
}
