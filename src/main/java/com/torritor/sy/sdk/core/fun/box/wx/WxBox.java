/*
 * Turns JavaScript "skipWXBox2Sdk" calls from the web page into requests to install or open the
 * box app, and reports download progress back to the page. skipWXBox2Sdk picks an action by event
 * name. download and cloudAppLoad each build a BoxIntentEntity and pass it, with this object as
 * the progress listener, to BoxModule.boxCheckToInstallAndSkip. Progress callbacks update the
 * shared lastIntProgress, then push a text message to the page through the BtBoxWebApi proxy. The
 * finish callback hands back to the module. The nested Factory answers box metadata from the
 * static constants.
 */
package com.torritor.sy.sdk.core.fun.box.wx;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.torritor.lib.jsbridge.SyHandler;
import com.torritor.lib.jsbridge.SyWebView;
import com.torritor.lib.jsbridge.register.ToJson;
import com.torritor.lib.jsbridge.register.WebBridgeObserver;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.fun.box.BoxModule;
import com.torritor.sy.sdk.core.fun.box.BtBoxWebApi;
import com.torritor.sy.sdk.core.fun.box.entity.BoxConfig;
import com.torritor.sy.sdk.core.fun.box.entity.BoxIntentEntity;
import com.torritor.sy.sdk.core.fun.box.listener.GameBoxFactory;
import com.torritor.sy.sdk.core.http.download.DownloadRunnable;
import com.torritor.sy.sdk.core.http.download.OnProgressListener;

import java.io.File;

public class WxBox implements OnProgressListener, WebBridgeObserver {
    public static final String TAG = "sy-box-wx";
    public static final Uri WX_BOX_LOGIN = Uri.parse("wxsy://com.torritor.wx.box/app/login");
    public static final Uri WX_BOX_GIFT = Uri.parse("wxsy://com.torritor.wx.box/app/moreGift?");
    public static final Uri WX_BOX_GAME_DETAIL = Uri.parse("wxsy://com.torritor.wx.box/app/gameDetail?");
    public static final Uri WX_BOX_MAIN = Uri.parse("wxsy://com.torritor.wx.box/app/main?");
    public static final String BOX_NAME = "玩心手游";
    public static final String WX_BOX_PACKAGE = "com.torritor.wx.box";

    /**
     * Last whole percentage sent to the page. It starts at -1 so that the first callback, even at
     * 0, is always reported. Nothing here resets it between downloads.
     */
    private volatile int lastIntProgress = -1;
    private final Activity activity;
    //盒子简单管理模块
    private final BoxModule boxModule;

    private final BtBoxWebApi btBoxWebApi;
    private final UtilFactory utilFactory;

    public WxBox(BoxModule boxModule, Activity activity, SyWebView syWebView,
                 UtilFactory utilFactory) {
        this.boxModule = boxModule;
        this.activity = activity;
        // Proxy used to call into the page's JavaScript, here to show download progress.
        btBoxWebApi = syWebView.create(BtBoxWebApi.class);
        this.utilFactory = utilFactory;
    }

    /**
     * Registered on the bridge under this name, with the request parsed from JSON. An event not
     * matched below does nothing.
     */
    @SyHandler("skipWXBox2Sdk")
    public void skipWXBox2Sdk(@ToJson WxBoxWebApiReq wxBoxWebApiReq) {
        Log.d(TAG, "skipWXBox2Sdk: " + utilFactory.gson().toJson(wxBoxWebApiReq));
        switch (wxBoxWebApiReq.getEvent()) {
            case "boxLoginFail":
                Toast.makeText(activity, "登录失败，请重新执行登录操作", Toast.LENGTH_SHORT).show();
                activity.finish();
                break;
            case "boxMainPage":
                download(WX_BOX_MAIN, wxBoxWebApiReq, false);
                break;
            case "boxCloudPage":
                cloudAppLoad(wxBoxWebApiReq);
                break;
            case "boxMoreGift":
                download(WX_BOX_GIFT, wxBoxWebApiReq, false);
                break;
            case "boxAnyPage":
                // boxAnyPage reuses the main link but adds the page's routePath as a query
                // parameter.
                download(WX_BOX_MAIN, wxBoxWebApiReq, true);
                break;
            case "boxGameDetail":
                download(WX_BOX_GAME_DETAIL, wxBoxWebApiReq, false);
                break;
        }
    }

    /**
     * Unlike download, the entity URL is the routePath exactly as the page sent it, with no query
     * parameters added.
     */
    private void cloudAppLoad(WxBoxWebApiReq wxBoxWebApiReq) {
        //云游戏加载模式，没有appKey时使用当前应用的appKey
        String appKey = wxBoxWebApiReq.getSyAppKey();
        if (TextUtils.isEmpty(appKey)) {
            appKey = utilFactory.base().appKey();
        }
        String routePath = wxBoxWebApiReq.getRoutePath();

        BoxConfig boxConfig = new BoxConfig();
        boxConfig.setBoxName(BOX_NAME);
        boxConfig.setPackagePath(WX_BOX_PACKAGE);
        boxConfig.setBoxDownloadUrl(wxBoxWebApiReq.getBoxUrl());

        BoxIntentEntity entity = new BoxIntentEntity();
        entity.setBoxConfig(boxConfig).setAppKey(appKey).setUrl(routePath);

        boxModule.boxCheckToInstallAndSkip(entity, this);
    }

    private void download(Uri baseUrl, WxBoxWebApiReq wxBoxWebApiReq, boolean isRoutePath) {
        String appKey = wxBoxWebApiReq.getSyAppKey();
        if (TextUtils.isEmpty(appKey)) {
            appKey = utilFactory.base().appKey();
        }

        BoxConfig boxConfig = new BoxConfig();
        boxConfig.setBoxName(BOX_NAME);
        boxConfig.setPackagePath(WX_BOX_PACKAGE);
        boxConfig.setBoxDownloadUrl(wxBoxWebApiReq.getBoxUrl());

        BoxIntentEntity entity = new BoxIntentEntity();
        entity.setBoxConfig(boxConfig).setAppKey(appKey).setUrl(baseUrl.toString());


        // With isRoutePath true, routePath comes first, then appKey, appName and the host package
        // name, each added and encoded by Uri.Builder. For example, a gift request with appKey "k"
        // gives moreGift?appKey=k&appName=…&pkgName=….
        Uri.Builder builder = baseUrl.buildUpon();
        if (isRoutePath) {
            builder.appendQueryParameter("routePath", wxBoxWebApiReq.getRoutePath());
        }
        // appKey here is the resolved value, so it falls back to the host app's own key when the
        // request left it empty.
        Uri uri = builder.appendQueryParameter("appKey", appKey)
                .appendQueryParameter("appName", utilFactory.base().appName())
                .appendQueryParameter("pkgName", activity.getPackageName())
                .build();
        entity.setUrl(uri.toString());

        boxModule.boxCheckToInstallAndSkip(entity, this);
    }

    @Override
    public void downloadProgress(double progress) {
        // Truncates toward zero, so 42.9 gives 42 and 0.6 gives 0.
        int intProgress = (int) progress;
        if (lastIntProgress == intProgress) {
            //当前进度已经通知过了
            return;
        }
        lastIntProgress = intProgress;

        String message = "盒子下载中，当前进度";
        // The 1% branch only shows when the first report lies between 0 and 1. After an exact 0.0
        // has set lastIntProgress to 0, a later 0.5 also truncates to 0 and returns early above.
        // Values of 100 or more all read 100%.
        if (progress == 0.0) {
            message += "0%";
        } else if (progress < 1.0) {
            message += "1%";
        } else if (progress < 100.0) {
            message += intProgress + "%";
        } else {
            message += "100%";
        }
        Log.d(TAG, "downloadProgress: " + message);

        String finalMessage = message;
        // Written in full because the imported SyHandler is the bridge annotation. The page call
        // is posted to the UI handler, whatever thread reports progress.
        com.torritor.sy.sdk.core.utils.sync.SyHandler.getUi().post(() -> btBoxWebApi.btBoxDownloadProgress(finalMessage));
    }

    @Override
    public void downloadFinish(File file, DownloadRunnable downloadRunnable) {
        // The module owns the completed file and what happens after the download.
        boxModule.downloadFinish(file, downloadRunnable);
    }

    /**
     * Stateless: isInstall asks the shared utilities whether the box package is installed, and the
     * other methods return the constants.
     */
    public static class Factory implements GameBoxFactory {

        @Override
        public boolean isInstall() {
            return SyGlobalUtils.syUtil().checkApplicationIsInstall(WX_BOX_PACKAGE);
        }

        @Override
        public Uri getOneKeyLoginBoxUrl() {
            return WX_BOX_LOGIN;
        }

        @Override
        public String getBoxName() {
            return BOX_NAME;
        }

        @Override
        public String getBoxPackage() {
            return WX_BOX_PACKAGE;
        }

    }

}
