/*
 * Builds a crash-report exception for an uncaught throwable and keeps that throwable as the cause.
 * make collects thread, package, version and channel details and appends a cached JSON dump of
 * device build fields. Before returning, it trims the stack of the new exception and of every
 * cause to frames from the fixed package prefix or from an optional prefix read from metadata.
 * Each lookup that may fail is guarded on its own, so a failure leaves its default and the report
 * is still produced.
 */
package com.torritor.sy.sdk.core.exception;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.google.gson.Gson;
import com.torritor.sy.sdk.core.BuildConfig;
import com.torritor.sy.sdk.core.SyGlobalUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SySystemUncaughtException extends Exception {

    public static final String STACK_PACKAGE_HEADER = "SY_STACK_PACKAGE_SIMPLE_HEADER";

    public SySystemUncaughtException() {
    }

    public SySystemUncaughtException(String message) {
        super(message);
    }

    public SySystemUncaughtException(String message, Throwable cause) {
        super(message, cause);
    }

    public SySystemUncaughtException(Throwable cause) {
        super(cause);
    }

    /**
     * Cached device description, built on the first make call and reused after that. It is
     * volatile so other threads see it once written; racing threads may each build it before one
     * value remains.
     */
    private static volatile String sysMessage;

    public static SySystemUncaughtException make(Thread t, Throwable e, Application application) {
        String threadName;
        long threadId = 0;
        String channel = "null";

        // Each detail has its own try block and a fallback set in advance, so a failure leaves
        // "null" or 0 for that detail without losing the others.
        try {
            threadId = t.getId();
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        try {
            threadName = t.getName();
        } catch (Exception e1) {
            threadName = "null";
            e1.printStackTrace();
        }

        String packageName;

        try {
            packageName = application.getPackageName();
        } catch (Exception e1) {
            packageName = "null";
            e1.printStackTrace();
        }


        String versionName = "null";
        int versionCode = 0;

        // Only NameNotFoundException is caught here; in that case versionName stays "null" and
        // versionCode stays 0.
        try {
            PackageInfo packageInfo = application.getPackageManager().getPackageInfo(application.getPackageName(), PackageManager.GET_ACTIVITIES);
            versionCode = packageInfo.versionCode;
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }

        try {
            channel = SyGlobalUtils.syUtil().channelId();
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        if (sysMessage == null) {
            sysMessage = buildMessage();
        }

        String uncaughtMsg = String.format(Locale.CHINA, "系统异常，即将退出:%s[%d]ApkVersion:%s SdkVersion:%s package:%s channel:%s vn:%s vc:%d\nsys_msg:%s",
                threadName, threadId, BuildConfig.MAVEN_AAR_VERSION, SyGlobalUtils.syUtil().getSdkVersion(), packageName, channel,
                versionName, versionCode, sysMessage);
        SySystemUncaughtException exception = new SySystemUncaughtException(uncaughtMsg, e);

        // A failure while trimming stacks is printed and ignored, so the exception is still
        // returned, with its untrimmed stack.
        try {
            simpleThrow(exception);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return exception;
    }

    /**
     * Despite its name it never throws: it sets the trimmed stack on the throwable, then recurses
     * into the cause, so the whole chain is shortened in place.
     */
    public static void simpleThrow(Throwable throwable) {
        StackTraceElement[] elements = simpleStack(throwable.getStackTrace());
        throwable.setStackTrace(elements);
        Throwable nestThrowable = throwable.getCause();
        if (nestThrowable != null) {
            simpleThrow(nestThrowable);
        }
    }

    static StackTraceElement[] simpleStack(StackTraceElement[] stackTraceElements) {
        List<StackTraceElement> list = new ArrayList<>(Arrays.asList(stackTraceElements));
        Iterator<StackTraceElement> iterator = list.iterator();
        // Read once per stack; when it is null, only frames under com.torritor are kept.
        String headPackage = SyGlobalUtils.syUtil().getMetaData(STACK_PACKAGE_HEADER, null);
        while (iterator.hasNext()) {
            StackTraceElement element = iterator.next();
            if (!element.getClassName().startsWith("com.torritor")) {
                if (headPackage == null || !element.getClassName().startsWith(headPackage)) {
                    iterator.remove();
                }
            }
        }
        // If no frame matches either prefix, the result is an empty array. Example: with
        // headPackage "com.example.game", a frame from com.example.game.Main stays and one from
        // java.lang.Thread is removed.
        return list.toArray(new StackTraceElement[0]);
    }

    public static String buildMessage() {
        Map<String, String> sysMessage = new HashMap<>();
        Field[] fields = Build.class.getFields();
        if (fields.length > 0) {
            for (Field field : fields) {
                try {
                    // Array fields are skipped because String.valueOf would print an array's
                    // identity, not its contents. Values equal to "unknown" are dropped as well.
                    if (field.getType().isArray()) {
                        continue;
                    }
                    field.setAccessible(true);
                    String result = String.valueOf(field.get(null));
                    if (result.equals("unknown")) {
                        continue;
                    }
                    sysMessage.put(field.getName(), result);
                } catch (Exception e) {
                    Log.e("sy-err", "an error occured when collect crash info", e);
                } finally {

                    try {
                        field.setAccessible(false);
                    } catch (SecurityException exception) {
                        exception.printStackTrace();
                    }
                }
            }
        }
        return new Gson().toJson(sysMessage);
    }
}
