/*
 * Registration exposes apkUpdate to the login page. apkUpdate downloads the given url to a fixed
 * cache file, with this object as progress listener. The listener logs progress and, when the
 * download finishes, installs the file on the UI handler. The web fragment is held weakly, so
 * installation falls back to the current valid activity once the fragment or its activity is gone.
 */
package com.torritor.sy.sdk.core.fun.apk.update;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.torritor.lib.jsbridge.SyHandler;
import com.torritor.lib.jsbridge.SyWebView;
import com.torritor.lib.jsbridge.register.WebBridgeObserver;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.http.download.DownloadRunnable;
import com.torritor.sy.sdk.core.http.download.DownloadTool;
import com.torritor.sy.sdk.core.http.download.OnProgressListener;
import com.torritor.sy.sdk.core.web.WebFragment;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * 安装包更新：登录页通过 JS 方法 syApkUpdate 传入新安装包地址，下载完成后安装
 */
public class ApkUpdateModule implements ApkUpdateEvent, WebBridgeObserver, OnProgressListener {
    public static final String TAG = "sy-apk-update";
    public static final String APK_DOWNLOAD_DIR = "/download/apk";

    private final UtilFactory utilFactory;
    /**
     * Starts empty, so downloadFinish still finds an activity if no page registered this module.
     */
    private WeakReference<WebFragment> webFragment = new WeakReference<>(null);
    /**
     * Set to -1 so the first progress value, 0 included, is logged.
     */
    private int lastIntProgress = -1;

    public ApkUpdateModule(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
    }

    @Override
    public void apkUpdateModuleRegisterWebView(WebFragment webFragment, SyWebView webView) {
        this.webFragment = new WeakReference<>(webFragment);
        webView.register(this);
    }

    @SyHandler("syApkUpdate")
    public void apkUpdate(String url) {
        Log.d(TAG, "apkUpdate: " + url);
        // An empty or null url is logged and ignored; no download starts.
        if (TextUtils.isEmpty(url)) {
            Log.w(TAG, "apkUpdate: 下载地址不能为空");
            return;
        }
        // Every update writes to the cache dir under download/apk/update.apk, so each new download
        // reuses the same path.
        File file = new File(new File(utilFactory.application().getCacheDir(), APK_DOWNLOAD_DIR), "update.apk");
        DownloadTool downloadTool = utilFactory.http().downloadFile(url, file);
        downloadTool.getRunnable().setOnProgressWeakReference(this);
        downloadTool.submit();
        Toast.makeText(utilFactory.application(), "正在下载新版本", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void downloadProgress(double progress) {
        // Truncation turns 42.7 into 42, so at most one log line is written per whole-percent
        // change.
        int intProgress = (int) progress;
        if (intProgress != lastIntProgress) {
            lastIntProgress = intProgress;
            Log.d(TAG, "downloadProgress: " + intProgress + "%");
        }
    }

    @Override
    public void downloadFinish(File apk, DownloadRunnable runnable) {
        com.torritor.sy.sdk.core.utils.sync.SyHandler.getUi().post(() -> {
            WebFragment fragment = webFragment.get();
            Activity activity = fragment != null && fragment.getActivity() != null
                    ? fragment.getActivity() : utilFactory.activity().getCurrentValidActivity();
            Log.d(TAG, "downloadFinish: 开始安装 " + apk);
            utilFactory.system().installApk(activity, apk);
        });
    }
}
