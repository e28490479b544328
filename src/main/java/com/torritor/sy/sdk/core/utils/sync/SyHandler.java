package com.torritor.sy.sdk.core.utils.sync;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

/**
 * The SDK's handlers: one on the main looper, and others each on a named thread of their own.
 */
public class SyHandler extends Handler {
    public static final String TAG = "sy-handler";

    /**
     * volatile so the double-checked lock in getUi never hands out a half-built handler.
     */
    private static volatile SyHandler ui;

    public SyHandler(Looper looper) {
        super(looper);
    }

    public static SyHandler getUi() {
        if (ui == null) {
            synchronized (SyHandler.class) {
                if (ui == null) {
                    ui = new SyHandler(Looper.getMainLooper());
                }
            }
        }
        return ui;
    }

    /**
     * Same as getUi: the main-looper handler, not a new thread.
     */
    public static SyHandler get() {
        return getUi();
    }

    public static SyHandler newThread(String name) {
        return newThreadBuilder(name).buildAndStart();
    }

    public static Builder newThreadBuilder(String name) {
        return new Builder(name);
    }

    /**
     * If the task throws, the label is logged with the stack of the code that posted it, and the
     * error goes on to the looper's thread.
     */
    public final boolean post(String label, Runnable runnable) {
        // Captured on the posting thread before the task is queued. On the looper thread the stack
        // would show only the loop.
        final StackTraceElement[] postStack = Thread.currentThread().getStackTrace();
        return post(() -> {
            try {
                runnable.run();
            } catch (RuntimeException | Error e) {
                Log.e(TAG, label + "\n" + makeStackTraceMessage(postStack), e);
                // Rethrown so the looper's thread still fails as it would without this wrapper.
                throw e;
            }
        });
    }

    public static String makeStackTraceMessage(StackTraceElement[] stackTrace) {
        StringBuilder builder = new StringBuilder();
        for (StackTraceElement element : stackTrace) {
            builder.append("\tat ").append(element).append('\n');
        }
        return builder.toString();
    }

    public static class Builder {
        private final String name;
        private boolean daemon;

        Builder(String name) {
            this.name = name;
        }

        public Builder setDaemon(boolean daemon) {
            this.daemon = daemon;
            return this;
        }

        public SyHandler buildAndStart() {
            // Every call starts a new thread, which runs until its looper is quit. getLooper waits
            // until the thread has one.
            HandlerThread thread = new HandlerThread(name);
            thread.setDaemon(daemon);
            thread.start();
            return new SyHandler(thread.getLooper());
        }
    }
}
