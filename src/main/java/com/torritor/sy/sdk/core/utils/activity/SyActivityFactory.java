/*
 * Bundles app-wide helpers: SharedPreferences access, manifest metadata reads, unit conversion,
 * saving images to the gallery, asset reading and activity launching. Every lookup goes through
 * the Application that utilFactory supplies. After init registers the owned lifecycle callback, it
 * tracks live activities for getCurrentValidActivity and finishAllActivity. Preferences files
 * opened through globalSP or sp are recorded so clearSharedPreferencesCache can later empty them
 * all.
 */
package com.torritor.sy.sdk.core.utils.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.widget.Toast;

import com.torritor.android.util.picture.loader.SyIMG;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.Orientation;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.listener.ApplicationInit;
import com.torritor.sy.sdk.core.utils.sync.SyHandler;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;

/**
 * Activity、SharedPreferences、MetaData、资源及图片保存等相关的工具类
 */
public class SyActivityFactory implements SyActivityUtilFactory, ApplicationInit {
    /**
     * logcat
     * */
    public static final String TAG = "sy-activity-util";

    /**
     * 全局的key值
     * */
    public static final String GLOBAL_SHARED_PREFERENCES_KEY = "Global_preferences";

    /**
     * getMetaData checks these in order and strips only the first matching "prefix=" from a value,
     * so "key=abc" becomes "abc" while "name=abc" is returned unchanged.
     */
    public static final String[] META_DATA_PREFIX = new String[]{
            "id",
            "key",
            "value"
    };


    /**
     * Source of the Application for every resource, preference, package and content lookup in this
     * class.
     */
    private final UtilFactory utilFactory;

    /**
     * sp
     */
    private SharedPreferences sp;

    /**
     * Created with the factory but receives no events until init registers it, so the activity
     * lookups see an empty stack before then.
     */
    private final SyActivityLifecycleCallback activityLifecycleCallback;
    /**
     * Names of every preferences file opened through globalSP or sp; being a set, reopening a name
     * records it once.
     */
    private final Set<String> sharedPreferencesKeys = new HashSet<>();

    public SyActivityFactory(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
        this.activityLifecycleCallback = new SyActivityLifecycleCallback();
    }

    @Override
    public void constructorInit() {

    }

    @Override
    public void init(Application application) {
        // Must run before activity tracking works; activities created earlier are never added to
        // the stack.
        application.registerActivityLifecycleCallbacks(this.activityLifecycleCallback);
    }

    /**
     * 获取全局sp
     */
    public synchronized SharedPreferences globalSP() {
        // The check and the assignment run under the instance lock, so the global name is recorded
        // once and sp is assigned a single time.
        if (this.sp == null) {
            sharedPreferencesKeys.add(GLOBAL_SHARED_PREFERENCES_KEY);
            this.sp = this.utilFactory.application().getSharedPreferences(GLOBAL_SHARED_PREFERENCES_KEY, Context.MODE_PRIVATE);
        }
        return this.sp;
    }

    public synchronized SharedPreferences sp(String spKey) {
        // Called first so the global file is always in the key set whenever any named file is.
        globalSP();
        sharedPreferencesKeys.add(spKey);
        return this.utilFactory.application().getSharedPreferences(spKey, Context.MODE_PRIVATE);
    }

    /**
     * 给全局sp存值
     */
    public void putSp(String key, String value) {
        SharedPreferences.Editor edit = globalSP().edit();
        edit.putString(key, value);
        // apply writes to disk asynchronously; the new value is readable from globalSP at once.
        edit.apply();
    }

    public void putSp(String key, Boolean value) {
        SharedPreferences.Editor edit = globalSP().edit();
        edit.putBoolean(key, value);
        edit.apply();
    }

    public void putSp(String key, int value) {
        SharedPreferences.Editor edit = globalSP().edit();
        edit.putInt(key, value);
        edit.apply();
    }

    @Override
    public synchronized void clearSharedPreferencesCache() {
        // With no file opened yet there is nothing to clear.
        if (sharedPreferencesKeys.isEmpty()) return;
        for (String sharedPreferencesKey : sharedPreferencesKeys) {
            // Empties each file but keeps the names, so a later clear wipes them again; only files
            // opened through this instance are affected.
            this.utilFactory.application().getSharedPreferences(sharedPreferencesKey, Context.MODE_PRIVATE).edit().clear().apply();
        }
    }

    @Override
    public String getMetaData(String name){
        return getMetaData(name, null);
    }

    /**
     * 获取 MetaData 信息
     *
     * @param name         名
     * @param defaultValue 默认值
     * @return 值
     */
    @Override
    public String getMetaData(String name, String defaultValue) {
        try {
            Application application = this.utilFactory.application();
            PackageManager packageManager = application.getPackageManager();
            ApplicationInfo applicationInfo =
                    packageManager.getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = applicationInfo.metaData;
            if (metaData == null) {
                return defaultValue;
            }

            // Non-string manifest values such as integers or booleans go through String.valueOf,
            // so an integer 5 becomes "5".
            Object originVal = metaData.get(name);
            if (originVal == null) return defaultValue;
            String val = String.valueOf(originVal);
            // Example: a manifest value "key= 123 " contains "=", starts with "key=", so " 123 "
            // is kept and trimmed to "123"; "a=b" has no listed prefix and is returned as is.
            if (val.contains("=")) {
                for (String s : META_DATA_PREFIX) {
                    String flag = s + "=";
                    if (val.startsWith(flag)) {
                        val = val.substring(flag.length()).trim();
                        break;
                    }
                }
            }
            return val.trim();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // If the package lookup fails, the caller gets its default, which is null for the
            // one-argument overload.
            return defaultValue;
        }
    }

    @Override
    public float dp2px(int dp) {
        // Multiplies by the display density, e.g. 16 dp at density 2.0 gives 32.0 px, unrounded.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, this.utilFactory.application().getResources().getDisplayMetrics());
    }

    @Override
    public float dimension(int identity) {
        // identity is a dimension resource id; the value comes back in pixels for the current
        // display.
        return  this.utilFactory.application().getResources().getDimension(identity);
    }

    @Override
    public float Sp2px(int sp) {
        // Uses scaledDensity, so the result also follows the user's font scale.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                sp, this.utilFactory.application().getResources().getDisplayMetrics());
    }

    public boolean isPad() {
        // Only the size bits of screenLayout are compared, so LARGE and XLARGE count as a pad and
        // SMALL or NORMAL do not.
        return (this.utilFactory.application().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    @Override
    public void downloadForPhoto(Bitmap bitmap, String desc) {
        Application application = this.utilFactory.application();
        // The runtime check applies only from API 23 through 28; outside that range the insert is
        // attempted without checking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P
                &&
                ActivityCompat.checkSelfPermission(application,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            Log.w(TAG, "没有权限访问相册，如果需要保存，需要权限 Manifest.permission.WRITE_EXTERNAL_STORAGE");
            Toast.makeText(application, "保存失败，没有文件写入权限", Toast.LENGTH_SHORT).show();
            return;
        }

        // 设置保存参数到ContentValues中
        ContentResolver resolver = application.getContentResolver();
        ContentValues contentValues = new ContentValues();
        // desc becomes the display name of the new gallery entry.
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, desc);

        // 插入图片信息
        Uri imageUri =
                resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        // imageUri may be null if the provider refuses the row. Any resulting failure is caught by
        // the generic catch below.
        try (OutputStream outputStream = resolver.openOutputStream(imageUri)) {
            // PNG is lossless, so Bitmap.compress ignores the quality value of 90.
            if (bitmap.compress(Bitmap.CompressFormat.PNG, 90, outputStream)) {
// 发送广播
                Intent intent =
                        new Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(imageUri);
                application.sendBroadcast(intent);
                // The success toast is posted through SyHandler.getUi() instead of being shown
                // directly, because this method is also reached from the download thread started
                // by the URL overload.
                SyHandler.getUi().post(() -> Toast.makeText(
                        application,
                        "图片保存成功！请到相册中查看",
                        Toast.LENGTH_SHORT
                ).show());
            }
            return;
        } catch (Exception e) {
            // A permission refusal is logged without printing the stack trace; other failures are
            // printed.
            if (e instanceof SecurityException) {
                Log.e(TAG, "没有权限访问相册，如果需要保存，需要权限 Manifest.permission.WRITE_EXTERNAL_STORAGE", e);
                return;
            }

            e.printStackTrace();
        }

    }


    @Override
    public void downloadForPhoto(String url) {
        Application application = this.utilFactory.application();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P
                &&
                ActivityCompat.checkSelfPermission(application,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            Log.w(TAG, "没有权限访问相册，如果需要保存，需要权限 Manifest.permission.WRITE_EXTERNAL_STORAGE");
            Toast.makeText(application, "保存失败，没有文件写入权限", Toast.LENGTH_SHORT).show();
            return;
        }

        String[] split = url.split("/");
        String fileName = split[split.length - 1];
        String desc = "yw" + fileName;
        // getBitmap blocks, so the fetch and the save both run on a new thread and this method
        // returns at once.
        new Thread(() -> {
            Bitmap bitmap;
            try {
                bitmap = SyIMG.get().getBitmap(url);
                downloadForPhoto(bitmap, desc);
            } catch (ExecutionException | InterruptedException | IOException e) {
                Log.e(TAG, "下载图片异常", e);
                e.printStackTrace();
            }
        }).start();
    }

    @Override
    public Orientation getOrientation(Activity activity) {
        //动态判断是横屏还是竖屏
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int longerSide = Math.max(dm.widthPixels, dm.heightPixels);
        // A square screen has width equal to the longer side and therefore counts as horizontal.
        boolean widthIsLonger = dm.widthPixels == longerSide;

        return widthIsLonger ? Orientation.HORIZONTAL : Orientation.VERTICAL;
    }

    @Override
    public boolean isTopActivity(String activityName) {
        //class name
        ActivityManager am = (ActivityManager) this.utilFactory.application().getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for just the front task and reads its top activity.
        List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(1);
        ComponentName componentInfo = runningTasks.get(0).topActivity;
        String className = componentInfo.getClassName();
        Log.d(TAG, "isTopActivity: " + className + "\t now: " + activityName);
        // The match is a substring test, so "Main" also matches a top class named
        // "com.x.MainActivity".
        return className.contains(activityName);
    }

    @Override
    public String getAssetsFile(String file) {
        String result = null;
        // Reads with the default charset, line by line.
        try (final InputStream is = this.utilFactory.application().getAssets().open(file); final BufferedReader in = new BufferedReader(new InputStreamReader(is))) {

            try (final ByteArrayOutputStream baos = new ByteArrayOutputStream();
                 final BufferedWriter out = new BufferedWriter(new OutputStreamWriter(baos))) {

                String inputLine;
                while ((inputLine = in.readLine()) != null) {
                    out.write(inputLine);
                    // Each line is rewritten with the platform line separator, so original line
                    // endings are normalised and the result always ends with a newline.
                    out.newLine();
                    out.flush();
                }
                result = baos.toString();

            }

        } catch (IOException e) {
            e.printStackTrace();
            // A missing asset or read error gives null instead of an exception.
            return null;
        }
        return result;
    }

    @Override
    public InputStream getAssetsInputStream(String file) throws IOException {
        // The caller owns the returned stream and must close it.
        return this.utilFactory.application().getAssets().open(file);
    }

    @Override
    public void intentLoadUrl(String url) {
        Log.d(TAG, "打开连接：" + url);
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK is required because the activity is started from the application context
            // rather than an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            SyGlobalUtils.syUtil().application().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "请求链接错误: " + e.getMessage());
        }
    }


    @Override
    public void intentTo(Class<? extends Activity> target) {
        try {
            Intent intent = new Intent(SyGlobalUtils.syUtil().application(), target);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            SyGlobalUtils.syUtil().application().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "请求链接错误: " + e.getMessage());
        }
    }

    public Activity getCurrentValidActivity(){
        // May be null when no tracked activity exists.
        return this.activityLifecycleCallback.getCurrentValidActivity();
    }

    public void finishAllActivity() {
        this.activityLifecycleCallback.finishAllActivity();
    }

}
