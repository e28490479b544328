/*
 * Serves the page's skipBTBox2Sdk messages. The request's event picks a deep link into the box,
 * built from a fixed base Uri plus appKey, appName and pkgName query parameters, or the page's own
 * route path. Either way an entity goes to BoxModule.boxCheckToInstallAndSkip with this object as
 * download listener. Progress returns to the page as text through the BtBoxWebApi proxy, once per
 * whole percent, and a finished download goes to BoxModule. The nested Factory answers
 * GameBoxFactory with the box's fixed name, package and login Uri.
 */
package com.torritor.sy.sdk.core.fun.box.bt;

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
import com.torritor.sy.sdk.core.fun.box.wx.WxBoxWebApiReq;
import com.torritor.sy.sdk.core.http.download.DownloadRunnable;
import com.torritor.sy.sdk.core.http.download.OnProgressListener;
import com.torritor.sy.sdk.core.web.WebFragment;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * BT盒子：页面通过 skipBTBox2Sdk 跳转到BT盒子，未安装时下载安装
 */
public class BtBox implements OnProgressListener, WebBridgeObserver {
    public static final String TAG = "sy-box-bt";
    public static final Uri BT_BOX_LOGIN = Uri.parse("btsy://com.torritor.bt.box/app/login");
    public static final Uri BT_BOX_GIFT = Uri.parse("btsy://com.torritor.bt.box/app/moreGift?");
    public static final Uri BT_BOX_GAME_DETAIL = Uri.parse("btsy://com.torritor.bt.box/app/gameDetail?");
    public static final Uri BT_BOX_MAIN = Uri.parse("btsy://com.torritor.bt.box/app/main?");
    public static final String BOX_NAME = "BT手游盒子";
    public static final String BT_BOX_PACKAGE = "com.torritor.bt.box";

    /**
     * Starts at -1 so the first report, 0 included, reaches the page; volatile makes the last
     * written value visible to every thread.
     */
    private volatile int lastIntProgress = -1;
    /**
     * Weak, so this object does not keep the fragment alive; skipBTBox2Sdk then does nothing.
     */
    private final WeakReference<WebFragment> webFragment;
    //盒子简单管理模块
    private final BoxModule boxModule;

    private final BtBoxWebApi btBoxWebApi;
    private final UtilFactory utilFactory;

    public BtBox(BoxModule boxModule, WebFragment webFragment, SyWebView syWebView,
                 UtilFactory utilFactory) {
        this.boxModule = boxModule;
        this.webFragment = new WeakReference<>(webFragment);
        // Calls on this proxy go to the page as the JS handler btBoxDownloadProgress.
        btBoxWebApi = syWebView.create(BtBoxWebApi.class);
        this.utilFactory = utilFactory;
    }

    @SyHandler("skipBTBox2Sdk")
    public void skipBTBox2Sdk(@ToJson WxBoxWebApiReq req) {
        Log.d(TAG, "skipBTBox2Sdk: " + utilFactory.gson().toJson(req));
        WebFragment fragment = webFragment.get();
        Activity activity = fragment != null ? fragment.getActivity() : null;
        if (activity == null) {
            return;
        }
        // String.valueOf turns a null event into "null", so a missing event falls to default and
        // does nothing instead of throwing.
        switch (String.valueOf(req.getEvent())) {
            case "boxLoginFail":
                Toast.makeText(activity, "登录失败，请重新执行登录操作", Toast.LENGTH_SHORT).show();
                // A failed box login closes the hosting fragment after the toast.
                fragment.finish();
                break;
            case "boxMainPage":
                download(activity, BT_BOX_MAIN, req, false);
                break;
            case "boxCloudPage":
                cloudAppLoad(req);
                break;
            case "boxMoreGift":
                download(activity, BT_BOX_GIFT, req, false);
                break;
            case "boxAnyPage":
                // Uses the main-page link with the page's routePath added as a query parameter.
                download(activity, BT_BOX_MAIN, req, true);
                break;
            case "boxGameDetail":
                download(activity, BT_BOX_GAME_DETAIL, req, false);
                break;
            default:
                break;
        }
    }

    private BoxConfig boxConfig(WxBoxWebApiReq req) {
        BoxConfig boxConfig = new BoxConfig();
        boxConfig.setBoxName(BOX_NAME);
        boxConfig.setPackagePath(BT_BOX_PACKAGE);
        // Only the download url comes from the request; the name and package are always the BT
        // box's.
        boxConfig.setBoxDownloadUrl(req.getBoxUrl());
        return boxConfig;
    }

    private String appKey(WxBoxWebApiReq req) {
        //没有appKey时使用当前应用的appKey
        String appKey = req.getSyAppKey();
        return TextUtils.isEmpty(appKey) ? utilFactory.base().appKey() : appKey;
    }

    /**
     * The cloud page builds no deep link: the request's route path is passed on as the url
     * unchanged.
     */
    private void cloudAppLoad(WxBoxWebApiReq req) {
        BoxIntentEntity entity = new BoxIntentEntity();
        entity.setBoxConfig(boxConfig(req)).setAppKey(appKey(req)).setUrl(req.getRoutePath());

        boxModule.boxCheckToInstallAndSkip(entity, this);
    }

    private void download(Activity activity, Uri baseUrl, WxBoxWebApiReq req, boolean isRoutePath) {
        String appKey = appKey(req);
        Uri.Builder builder = baseUrl.buildUpon();
        if (isRoutePath) {
            builder.appendQueryParameter("routePath", req.getRoutePath());
        }
        Uri uri = builder.appendQueryParameter("appKey", appKey)
                .appendQueryParameter("appName", utilFactory.base().appName())
                .appendQueryParameter("pkgName", activity.getPackageName())
                .build();

        BoxIntentEntity entity = new BoxIntentEntity();
        entity.setBoxConfig(boxConfig(req)).setAppKey(appKey).setUrl(uri.toString());

        boxModule.boxCheckToInstallAndSkip(entity, this);
    }

    @Override
    public void downloadProgress(double progress) {
        int intProgress = (int) progress;
        if (lastIntProgress == intProgress) {
            //当前进度已经通知过了
            return;
        }
        lastIntProgress = intProgress;

        String message = "盒子下载中，当前进度";
        // 0.0 gives 0%, 0.4 gives 1%, 57.9 gives 57%, and 100.0 or more gives 100%; since the
        // check above compares truncated values, 0.4 after 0.0 sends nothing.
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
        // The JS call is posted to the UI handler; the lambda needs the effectively final
        // finalMessage.
        com.torritor.sy.sdk.core.utils.sync.SyHandler.getUi().post(() -> btBoxWebApi.btBoxDownloadProgress(finalMessage));
    }

    @Override
    public void downloadFinish(File file, DownloadRunnable downloadRunnable) {
        // What happens with the downloaded file is left to BoxModule.
        boxModule.downloadFinish(file, downloadRunnable);
    }

    public static class Factory implements GameBoxFactory {

        @Override
        public boolean isInstall() {
            return SyGlobalUtils.syUtil().checkApplicationIsInstall(BT_BOX_PACKAGE);
        }

        @Override
        public Uri getOneKeyLoginBoxUrl() {
            return BT_BOX_LOGIN;
        }

        @Override
        public String getBoxName() {
            return BOX_NAME;
        }

        @Override
        public String getBoxPackage() {
            return BT_BOX_PACKAGE;
        }
    }
}
