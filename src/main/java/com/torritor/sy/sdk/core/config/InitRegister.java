/*
 * Counts named initialization steps and waits for them before firing the init callback. Each
 * register call bumps a counter and returns a finish handle that logs the elapsed time and
 * releases one semaphore permit. invokeCallback then tries, on a daemon handler thread, to take as
 * many permits as were registered, bounded by a timeout. It posts initFinish to the UI thread
 * whatever the outcome. Registration must happen before invokeCallback reads the count.
 */
package com.torritor.sy.sdk.core.config;

import android.util.Log;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.exception.SyException;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.listener.InitCallback;
import com.torritor.sy.sdk.core.listener.UtilModule;
import com.torritor.sy.sdk.core.plugin.AppMarket;
import com.torritor.sy.sdk.core.utils.sync.SyHandler;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class InitRegister implements UtilModule {

    public static final String TAG = "sy-init-event";

    private final UtilFactory utilFactory;
    private SyHandler handler;

    /**
     * Starts with no permits and each finish handle adds one, so handles finished before
     * invokeCallback runs are already counted.
     */
    private final Semaphore semaphore = new Semaphore(0);
    private final AtomicInteger registerCount = new AtomicInteger(0);

    public InitRegister(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
    }

    @Override
    public void constructorInit() {
        handler = utilFactory
                .async()
                .newAsyncHandlerBuilder("sy-init-callback")
                .setDaemon(true)
                .buildAndStart();
    }

    /**
     * 注册一次初始化事件
     *
     * @param eventName 事件
     */
    public RegisterEventFinish register(String eventName) {
        final long startTime = System.currentTimeMillis();
        registerCount.getAndIncrement();
        Log.d(TAG, String.format("[注册初始化事件：%s]", eventName));
        return () -> {
            Long totalTime = System.currentTimeMillis() - startTime;
            Log.d(TAG, String.format("[完成初始化事件：%s %d ms]", eventName, totalTime));
            semaphore.release(1);
        };
    }

    public interface RegisterEventFinish {
        void finish();
    }

    public void invokeCallback(final InitCallback callback) {
        handler.post(() -> {
            // With no registered steps, the callback is posted at once and the semaphore is not
            // touched.
            if (registerCount.get() == 0) {
                Log.d(TAG, "init callback");
                SyHandler.getUi().post(callback::initFinish);
                return;
            }
            // 超时时间（毫秒）
            long outTime = 5 * 1000;
            try {
                if (AppMarket.isLive()) {
                    // A live AppMarket can replace the 5000 ms default; a value of zero or less
                    // makes the acquire below non-blocking.
                    outTime = AppMarket.singleInstance().initLazyWaitTimeOut();
                }
                boolean result;
                // 根据超时时间来判断是否等待
                if (outTime > 0) {
                    // With three registered steps this blocks until three handles have finished or
                    // the timeout passes; a false result still leads to the callback below.
                    result = semaphore.tryAcquire(registerCount.get(), outTime, TimeUnit.MILLISECONDS);
                } else {
                    result = semaphore.tryAcquire(registerCount.get());
                }
                Log.d(TAG, "init result : " + result);
            } catch (InterruptedException e) {
                e.printStackTrace();
                SyGlobalUtils.event().throwErr(new SyException("初始化异常", e));
            } finally {
                // Resets the count whether the wait succeeded, timed out or was interrupted.
                registerCount.set(0);
            }
            Log.w(TAG, "init callback but error");
            SyHandler.getUi().post(callback::initFinish);
        });
    }
}
