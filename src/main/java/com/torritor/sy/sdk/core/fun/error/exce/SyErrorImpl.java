/*
 * Catches uncaught exceptions for the whole process and uploads any throwable as a report.
 * syErrorInitApplication wraps the earlier default handler. On each crash it logs the error,
 * reports it through throwErr and shows a toast on the main thread. After three seconds it hands
 * the crash to the earlier handler and exits the app. throwErr turns the throwable and its cause
 * chain into one text trace and puts the optional tag in front. It adds app and device details
 * from the UtilFactory, enqueues the upload and calls the listener when the request succeeds or
 * fails.
 */
package com.torritor.sy.sdk.core.fun.error.exce;

import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.torritor.sy.sdk.core.BuildConfig;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.exception.SySystemUncaughtException;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.http.EntityCallback;
import com.torritor.sy.sdk.core.http.entity.SyExceptionReq;
import com.torritor.sy.sdk.core.listener.RequestFinishListener;

import java.io.PrintWriter;
import java.io.StringWriter;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * 全局异常捕获工具
 */
public class SyErrorImpl implements SyErrorEvent {
    public static final String TAG = "sy-err";
    /**
     * Supplies the HTTP client, the app key and the version data used in every report.
     */
    private final UtilFactory utilFactory;

    public SyErrorImpl(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
    }

    @Override
    public void syErrorInitApplication(Application application) {
        // Read before it is replaced so the new handler can chain to it; otherwise the earlier
        // handler would never see the crash.
        final Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            Log.e(TAG, "system Uncaught Exception", throwable);
            throwErr(SySystemUncaughtException.make(thread, throwable, application));
            // Posted to the main looper because a toast needs a looper thread, and the crashing
            // thread may not have one.
            new Handler(Looper.getMainLooper()).post(() -> {
                Toast.makeText(application, "很抱歉,程序出现异常,即将退出.", Toast.LENGTH_LONG).show();
            });
            // A separate thread waits 3000 ms, which gives the enqueued report and the toast time
            // to go out before the handler chain and exitApp end the app.
            new Thread(() -> {
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Null when no default handler was set before init; then exitApp alone ends the
                // app.
                if (defaultUncaughtExceptionHandler != null) {
                    defaultUncaughtExceptionHandler.uncaughtException(thread, throwable);
                }
                SyGlobalUtils.syUtil().exitApp(application);
            }).start();
        });
    }

    @Override
    public void throwErr(String option,Throwable throwable,RequestFinishListener requestFinishListener) {
        // The whole body sits in a try that catches every Throwable, so a failed report, even one
        // for a null throwable, never reaches the caller. In that case the listener is never
        // called.
        try {
            String message = throwable.getMessage();
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            throwable.printStackTrace(printWriter);
            Throwable cause = throwable.getCause();
            // 循环着把所有的异常信息写入writer中
            while (cause != null) {
                cause.printStackTrace(printWriter);
                cause = cause.getCause();
            }
            // Closing flushes the PrintWriter into the StringWriter before toString reads it.
            printWriter.close();
            // Example: option "login" gives "login\n" followed by the trace, while null or ""
            // gives the bare trace.
            if (!TextUtils.isEmpty(option)) {
                option += "\n";
            } else {
                option = "";
            }
            String result = option + stringWriter.toString();
            // The message goes in msg and may be null; the tagged trace text goes in trace.
            utilFactory.http().log().throwErr(new SyExceptionReq()
                    .setAppKey(utilFactory.base().appKey())
                    .setGameVersion(utilFactory.base().getAppVersionName())
                    .setSdkVersion(utilFactory.base().getSdkVersion())
                    .setMavenVersion(BuildConfig.MAVEN_AAR_VERSION)
                    .setDeviceType(Build.MODEL)
                    .setNetwork(utilFactory.http().netWorkType())
                    .setOp(utilFactory.http().getOperator())
                    .setOs("android")
                    .setOsVersion(Build.VERSION.RELEASE)
                    .setTrace(result)
                    .setMsg(message))
                    .enqueue(new EntityCallback<ResponseBody>() {
                        @Override
                        public void onResponse(ResponseBody entity) throws Exception {
                            // Both outcomes call finish, so the listener means the upload ended,
                            // not that it succeeded.
                            requestFinishListener.finish();
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                            requestFinishListener.finish();
                        }
                    });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


}
