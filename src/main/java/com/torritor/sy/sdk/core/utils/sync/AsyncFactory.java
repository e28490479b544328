/*
 * Contract for background execution through a scheduled executor, posting work to the UI thread,
 * and obtaining SyHandler instances for the UI or for named threads.
 */
package com.torritor.sy.sdk.core.utils.sync;

import com.torritor.sy.sdk.core.listener.UtilModule;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;

public interface AsyncFactory extends UtilModule {

    ScheduledExecutorService getScheduled();

    Future<?> submit(Runnable runnable);

    <T> Future<T> submit(Callable<T> callable);

    void uiThread(Runnable runnable);

    SyHandler mainUiHandler();

    SyHandler newAsyncHandler(String name);

    SyHandler.Builder newAsyncHandlerBuilder(String name);

}
