/*
 * Gathers device and app utilities: screen orientation and width, emulator detection, immersive
 * full-screen setup, installed-package checks, APK installation with the unknown-sources
 * permission flow, opening URLs, system property reads, network availability and app exit. Network
 * state is cached in a volatile field that a task on the shared async executor writes and
 * isNetwork reads; listeners receive results on the UI thread. checkInstallPermission reports
 * through its callback whether installs are allowed, which callers can check before calling
 * installApk. Exit finishes the given activity, kills each process named after the package, then
 * ends the JVM.
 */
package com.torritor.sy.sdk.core.utils.sys;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.blankj.utilcode.util.NetworkUtils;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.plugin.AppMarket;
import com.torritor.android.lib.util.acitvity.ActUtil;
import com.torritor.sy.sdk.core.utils.emulator.EmulatorCheckUtil;
import com.torritor.sy.sdk.core.utils.emulator.EmulatorUtils;
import com.torritor.sy.sdk.core.utils.lifecycle.SyLifeType;
import com.torritor.sy.sdk.core.utils.lifecycle.SyLifecycle;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class SystemFactoryImpl implements SystemFactory {

    private final UtilFactory utilFactory;
    public static final String TAG = "sy-sys";
    /**
     * Starts true, so isNetwork reports connected until a background check has finished; volatile
     * because the executor thread writes it while other threads read it.
     */
    private volatile boolean isNetwork = true;
    /**
     * Meta-data key read with default "true"; only the exact value "false" turns network checks
     * off.
     */
    public static final String CHECK_NET_SWITCH = "sy_check_net_switch";

    public SystemFactoryImpl(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
    }

    @Override
    public void exitApp(Context context) {
        // All activities are finished first, then Exit kills the app's processes and calls
        // System.exit.
        SyGlobalUtils.event().finishAllActivity();
        Exit.exitGameProcess(context);
    }

    @Override
    public boolean isLandscape(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Landscape means wider than tall, e.g. 1920x1080 gives true, while a square display gives
        // false.
        return dm.widthPixels > dm.heightPixels;
    }

    @Override
    public int screenWidthPixels(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    @Override
    public boolean isEmulator() {
        try {
            // The empty lambda discards detailed results and only the boolean is used; if this
            // property-based check throws, EmulatorUtils supplies the answer instead.
            return EmulatorCheckUtil.getSingleInstance().readSysProperty(SyGlobalUtils.syUtil().application(), results -> {
            });
        } catch (Exception e) {
            e.printStackTrace();
            return EmulatorUtils.isEmulator(SyGlobalUtils.syUtil().application());
        }
    }

    @Override
    public void miuiBottomBarMake(Activity activity) {
        try {
            //全面屏适配
            int flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            // Hides the status and navigation bars and lays content out behind them;
            // IMMERSIVE_STICKY shows the bars only briefly after a swipe.
            activity.getWindow().getDecorView().setSystemUiVisibility(flag);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) { // 28 android 9
                // Lets content extend into the display cutout on the short edges, a mode that
                // exists from API 28.
                activity.getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
        } catch (Exception e) {
            // Exceptions are only printed, so a window failure does not reach the caller.
            e.printStackTrace();
        }
    }

    @Override
    public boolean checkApplicationIsInstall(Context context, String packageName) {
        // Null or empty names return false without querying the package manager.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        try {
            // Only the outcome matters: NameNotFoundException means not installed, and
            // GET_UNINSTALLED_PACKAGES also finds packages removed with their data kept.
            pm.getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (PackageManager.NameNotFoundException ex) {
            return false;
        }
        return true;
    }

    @Override
    public boolean checkApplicationIsInstall(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        // Same check as the Context overload, using the application context from utilFactory.
        PackageManager pm = utilFactory.application().getPackageManager();
        try {
            pm.getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (PackageManager.NameNotFoundException ex) {
            return false;
        }
        return true;
    }

    @Override
    public void installApk(Activity activity, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the installer start in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("name", "");
        Application application = SyGlobalUtils.syUtil().application();
        //判断是否是AndroidN以及更高的版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(application, application.getPackageName() +".hzwxbz.sy.fileprovider", file);
            Log.d(TAG, "installApk: " + contentUri.toString());
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            // Gives the installer temporary read access to the content URI; without it the
            // installer cannot open the file.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            // Older versions accept a plain file path URI.
            intent.setDataAndType(Uri.parse("file://" + file.getAbsolutePath()), "application/vnd.android.package-archive");
        }
        Log.d(TAG, "installApk: 调起安装 " + file.getAbsolutePath());
        install(activity, intent);
    }

    private void install(@NonNull Activity activity, Intent intent) {
        // The install result is only logged; a null data intent is printed as an empty string.
        ActUtil.startActivityForResult(activity, intent, (resultCode, data) -> {
            String dataString = data != null ? data.toString() : "";
            Log.d(TAG, String.format("install apk result : %d %s", resultCode, dataString));
        });
    }


    @Override
    public void checkInstallPermission(Activity activity, CheckInstallResult callback) {
        // Runs on the UI thread because it may start a settings activity and show a Toast.
        SyGlobalUtils.syUtil().uiThread(() -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From Android 8.0 each app needs its own unknown-sources permission; when it is
                // missing, the user is sent to that settings screen for this package.
                if (!utilFactory.application().getPackageManager().canRequestPackageInstalls()) {
                    Uri uri = Uri.parse("package:" + activity.getPackageName());
                    ActUtil.startActivityForResult(activity, new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, uri), (resultCode, data) -> {
                        Log.d(TAG, "installApk: " + resultCode);
                        // resultCode is only logged; the permission is queried again after the
                        // user returns, so the callback reflects what the user actually chose.
                        if (activity.getPackageManager().canRequestPackageInstalls()) {
                            callback.install(true);
                        } else {
                            Toast.makeText(activity, "需要给予安装权限，才能安装APP", Toast.LENGTH_SHORT).show();
                            callback.install(false);
                        }
                    });
                } else {
                    callback.install(true);
                }
            } else {
                // Before Android 8.0 there is no per-app install permission, so true is reported
                // at once.
                callback.install(true);
            }
        });
    }

    @Override
    public void invokeUrlToIntent(String url) {
        Uri uri;
        try {
            uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK is required because the activity is started from the application context
            // rather than from an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            utilFactory.application().startActivity(intent);
        } catch (Exception e) {
            // Any failure, such as no app able to open the URI, is logged and swallowed.
            e.printStackTrace();
            Log.d(TAG, "请求链接错误: " + e.getMessage());
        }
    }

    /**
     * Returns the cached field; the check started here updates it later on the executor thread, so
     * a call made before any check has finished returns true.
     */
    @SyLifecycle(SyLifeType.initActivity)
    @Override
    public boolean isNetwork() {
        checkNetWork(n -> {

        });
        return isNetwork;
    }

    @Override
    public void checkNetWork(NetWorkListener netWorkListener) {
        // With the switch off, the listener gets true synchronously on the calling thread and the
        // cached field is left unchanged.
        String checkSwitch = utilFactory.activity().getMetaData(CHECK_NET_SWITCH, "true");
        if ("false".equals(checkSwitch)) {
            Log.d(TAG, "checkNetWork: 关闭网络检查");
            netWorkListener.result(true);
            return;
        }
        Log.d(TAG, "checkNetWork: 检查网络");
        // The availability probe runs on the shared executor, off the calling thread, and waits
        // behind any task already queued there.
        utilFactory.async().submit(() -> {
            try {
                // If the probe throws, the field keeps its previous value.
                isNetwork = NetworkUtils.isAvailable();
            } catch (Exception ignored) {}
            Log.d(TAG, "checkNetWork: 网络状态(" + isNetwork + ")");
            // The listener runs on the UI thread and reads the field at that moment.
            utilFactory.async().uiThread(() -> netWorkListener.result(isNetwork));
        });

    }

    @Override
    public String getSystemProperty(String key) {
        String ret;
        try {
            // android.os.SystemProperties is not public API, so get(String) is reached through
            // reflection and invoked as a static method with a null receiver.
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method get = systemProperties.getMethod("get", String.class);
            Object value = get.invoke(null, key);
            ret = value instanceof String ? (String) value : null;
        } catch (Exception e) {
            ret = null;
        }
        // A missing class, a non-string result and an empty value all come back as null, e.g. an
        // empty string from get becomes null.
        return TextUtils.isEmpty(ret) ? null : ret;
    }

    @Override
    public void constructorInit() {

    }

    /**
     * Static helpers that kill each process named after the package and then end the JVM.
     */
    public static final class Exit {

        /**
         * 获取启动应用程序的进程信息
         *
         * @return
         */
        private static Iterator<ActivityManager.RunningAppProcessInfo> getRunningAppProcessInfos(Context context) {
            // When AppMarket.isReadSystemParamsIntercept() is true, no pid is collected, so only
            // finishing the activity and System.exit remain.
            if (AppMarket.isReadSystemParamsIntercept()) {
                return Collections.emptyIterator();
            }

            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
            // getRunningAppProcesses may give null; returning null here tells getGameProcessId to
            // yield an empty list.
            if (list == null || list.isEmpty()) {
                return null;
            }
            return list.iterator();
        }

        /**
         * 获取游戏进程id
         *
         * @return
         */
        private static List<Integer> getGameProcessId(Context context) {
            List<Integer> gamePidList = new ArrayList<>();

            Iterator<ActivityManager.RunningAppProcessInfo> iterator = getRunningAppProcessInfos(context);
            if (iterator == null) {
                return gamePidList;
            }

            String packageName = context.getPackageName();

            while (iterator.hasNext()) {
                ActivityManager.RunningAppProcessInfo appProcess = iterator.next();
                // Only exact name matches count, so secondary processes named package:suffix are
                // left running.
                if (appProcess.processName.equals(packageName)) {
                    gamePidList.add(appProcess.pid);
                }
            }

            return gamePidList;
        }

        /**
         * 退出进程处理
         */
        public static void exitGameProcess(Context context) {
            try {
                List<Integer> gamePidList = getGameProcessId(context);
                // A non-Activity context skips the finish step; the process handling still runs.
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    if (!activity.isFinishing()) {
                        activity.finish();
                    }
                }
                for (int pid : gamePidList) {
                    if (pid != 0) {
                        // The app's main process by default carries the package name, so killing
                        // it here can end the current process before System.exit.
                        Process.killProcess(pid);
                    }
                }
                // Reached when the current process was not among the killed pids, e.g. when the
                // list came back empty.
                System.exit(0);
            } catch (Exception e) {

            }
        }
    }

}
