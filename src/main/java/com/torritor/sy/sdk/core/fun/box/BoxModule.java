/*
 * Handles game-box features: it stores the box type set in the server config, attaches box
 * handlers to the web view, and either opens an installed box app by URI or downloads and installs
 * it first. A page calls sendSyDiyIntent over the JS bridge. The URL's placeholders are filled in,
 * then the box is opened directly or its APK is downloaded into the cache dir. Download progress
 * goes back to the page through btBoxWebApi, so boxInitRegisterWebView must have run first. When
 * the download finishes, the request is saved to SharedPreferences. boxOnResume then reads and
 * clears it and offers to open the new box with a fresh authorization code.
 */
package com.torritor.sy.sdk.core.fun.box;

import android.Manifest;
import android.app.Activity;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.torritor.lib.jsbridge.SyHandler;
import com.torritor.lib.jsbridge.SyWebView;
import com.torritor.lib.jsbridge.register.DataBody;
import com.torritor.lib.jsbridge.register.ToJson;
import com.torritor.lib.jsbridge.register.WebBridgeObserver;
import com.torritor.sy.sdk.core.exception.SyException;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.fun.auth.LoginType;
import com.torritor.sy.sdk.core.fun.box.bt.BtBox;
import com.torritor.sy.sdk.core.fun.box.dialog.BoxInstallDialog;
import com.torritor.sy.sdk.core.fun.box.dialog.BoxOneKeyLoginDialog;
import com.torritor.sy.sdk.core.fun.box.dialog.BtInstallFinishToSkipDialog;
import com.torritor.sy.sdk.core.fun.box.entity.BoxConfig;
import com.torritor.sy.sdk.core.fun.box.entity.BoxIntentEntity;
import com.torritor.sy.sdk.core.fun.box.listener.BoxEvent;
import com.torritor.sy.sdk.core.fun.box.listener.BoxOneKeyCheckResultListener;
import com.torritor.sy.sdk.core.fun.box.listener.GameBoxFactory;
import com.torritor.sy.sdk.core.fun.box.listener.OnSyBoxAuthorizeCodeListener;
import com.torritor.sy.sdk.core.fun.box.listener.UrlConfigParamsReplace;
import com.torritor.sy.sdk.core.fun.box.wx.WxBox;
import com.torritor.sy.sdk.core.http.EntityCallback;
import com.torritor.sy.sdk.core.http.SyResp;
import com.torritor.sy.sdk.core.http.download.DownloadRunnable;
import com.torritor.sy.sdk.core.http.download.DownloadTool;
import com.torritor.sy.sdk.core.http.download.OnProgressListener;
import com.torritor.sy.sdk.core.http.entity.SdkConfig;
import com.torritor.sy.sdk.core.http.entity.SyBoxGetAuthCodeReq;
import com.torritor.sy.sdk.core.http.entity.SyBoxGetAuthCodeResp;
import com.torritor.android.lib.util.acitvity.ActUtil;
import com.torritor.sy.sdk.core.utils.lifecycle.SyLifeType;
import com.torritor.sy.sdk.core.utils.lifecycle.SyLifecycle;
import com.torritor.sy.sdk.core.web.WebFragment;
import com.torritor.sy.sdk.core.web.login.SyUserInfo;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * @Description 盒子共用模块
 */
public class BoxModule implements BoxEvent, WebBridgeObserver, OnProgressListener {

    public static final String TAG = "sy-box-boxModule";
    /**
     * 安装成功后，记录下安装的盒子相关信息，用于在页面跳转回来后，重新拉起盒子进行登录;
     */
    public static final String SP_NAME = "sy-box-cache-name";
    /**
     * 安装成功后，记录下安装的盒子相关信息，用于在页面跳转回来后，重新拉起盒子进行登录;
     */
    public static final String INSTALL_CACHE_KEY = "sy-box-cache-name";
    /**
     * Resolved under the application cache dir, and the APK is always written there as box.apk, so
     * every download uses the same file path.
     */
    public static final String BOX_DOWNLOAD_DIR = "/download/box";
    private final UtilFactory utilFactory;
    /**
     * 盒子授权code
     */
    private String authCode;


    /**
     * Set by the initActivity lifecycle hook. The permission toast, the APK install and URI
     * launches all use it, so init must run before any of them.
     */
    private Activity activity;
    /**
     * Starts as an empty reference, so get() returns null until a web view is registered, and
     * every use checks it for null first.
     */
    private WeakReference<WebFragment> webFragment = new WeakReference<>(null);
    private static final String BT_BOX_TYPE_META_DATA_KEY = "SY_BOX_GAME_TYPE";

    @SyLifecycle(SyLifeType.initActivity)
    public void init(Activity activity) {
        this.activity = activity;
    }

    /**
     * Maps each placeholder name, written as ${name} in configured URLs, to a lambda that reads
     * the value from the UtilFactory at the moment of substitution, so values such as userId
     * follow the current login.
     */
    private static final Map<String, UrlConfigParamsReplace> replaceParamsMap = new HashMap<String, UrlConfigParamsReplace>() {
        {
            put("package", factory -> factory.application().getPackageName());
            put("sdkAppKey", factory -> factory.base().appKey());
            put("sdkVersion", factory -> factory.base().getSdkVersion());
            put("versionCode", factory -> String.valueOf(factory.base().getAppVersionCode()));
            put("versionName", factory -> factory.base().getAppVersionName());
            put("channelId", factory -> factory.base().channelId());
            put("oaid", factory -> factory.base().oaid());
            put("localUUID", factory -> factory.base().localUUID());
            put("userId", factory -> String.valueOf(factory.config().getUserId()));
        }
    };

    /**
     * The last whole percent that was reported. Starting at -1 means the first progress callback
     * is never dropped as a repeat.
     */
    private int lastIntProgress = -1;

    public BoxModule(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
    }

    /**
     * Created in boxInitRegisterWebView and called by downloadProgress, so it stays null until a
     * web view is registered.
     */
    private BtBoxWebApi btBoxWebApi;

    /**
     * 缓存BT盒子的类型
     */
    private static final String BT_BOX_TYPE_CACHE_KEY = "bt_box_type_cache_key";

    /**
     * The same preferences file holds both the cached box type and the install record.
     */
    private SharedPreferences getSp() {
        return utilFactory.activity().sp(BoxModule.SP_NAME);
    }


    @Override
    public void boxConfigInit(SdkConfig config) {
        Integer loginType = config.getLoginType();
        Log.d(TAG, String.format("boxStatus: %d  boxType:%d", config.getBoxStatus(), config.getLoginType()));
        // When the config carries no login type, the cached box type is left as it was.
        if (loginType != null) {
            LoginType type = LoginType.getForIndex(loginType);
            // The enum name is stored, and getBoxType turns it back with valueOf; if the index
            // maps to BT_BOX, the string "BT_BOX" is saved.
            getSp().edit().putString(BT_BOX_TYPE_CACHE_KEY, type.name()).apply();
            Log.d(TAG, "boxConfigInit: " + type);
        }
    }

    @Override
    public LoginType getBoxType() {
        // The manifest meta-data is only the fallback: a type cached from the server config always
        // takes priority.
        String defaultType = utilFactory.activity().getMetaData(BT_BOX_TYPE_META_DATA_KEY);
        String type =
                getSp().getString(BT_BOX_TYPE_CACHE_KEY, defaultType);
        // If neither source supplies a value, the module reports no box.
        if (TextUtils.isEmpty(type)) {
            return LoginType.NONE;
        } else {
            LoginType result;
            try {
                result = LoginType.valueOf(type);
            } catch (IllegalArgumentException e) {
                Log.w(TAG, "getBoxType: 未知类型 " + type, e);
                return LoginType.NONE;
            }
            Log.d(TAG, "getBoxType: " + result);
            return result;
        }
    }

    @Override
    public void boxInitRegisterWebView(WebFragment webFragment, SyWebView webView) {
        this.webFragment = new WeakReference<>(webFragment);
        // Registers this object's bridge handlers, such as sendSyDiyIntent, so the page can call
        // them.
        webView.register(this);
        btBoxWebApi = webView.create(BtBoxWebApi.class);
        // The type is read once, at registration. A type cached later by boxConfigInit only
        // affects later registrations.
        LoginType type = getBoxType();
        // 盒子和webView的交互需要单独处理
        switch (type) {
            case BT_BOX: {
                // Each registration builds a new BtBox or WxBox bound to this module. Any other
                // type registers nothing extra.
                BtBox btBox = new BtBox(this, webFragment, webView, utilFactory);
                webView.register(btBox);
            }
            break;
            case WX_BOX: {
                WxBox wxBox = new WxBox(this, webFragment.getActivity(), webView, utilFactory);
                webView.register(wxBox);
            }
            break;
            default:
                break;
        }
    }


    /**
     * 检测是否可以使用一键登录
     */
    @Override
    public void boxCheckOneKeyLogin(Activity activity, BoxOneKeyCheckResultListener listener) {
        // Every early exit reports useWxLogin(false); only a known box type that is installed
        // reaches the confirmation dialog.
        LoginType type = getBoxType();
        if (type == LoginType.NONE) {
            listener.useWxLogin(false);
            return;
        }
        GameBoxFactory factory = type.getGameBoxFactory();
        if (factory == null) {
            // 非法的盒子类型
            listener.useWxLogin(false);
            return;
        }

        // 盒子没有被安装
        if (!factory.isInstall()) {
            listener.useWxLogin(false);
            return;
        }

        // 显示一个dialog进行一键登录确认
        BoxOneKeyLoginDialog.create(factory, this, listener)
                .show(activity.getFragmentManager(), "box-one-key-login");
    }


    /**
     * The bridge parses the call data into a BoxIntentEntity and also passes the raw body string,
     * which is only logged here.
     */
    @SyHandler("sendSyDiyIntent")
    public void sendSyDiyIntent(@ToJson BoxIntentEntity intent, @DataBody String reqParams) {
        Log.d(TAG, "sendBoxIntent: " + reqParams);
        String url = intent.getUrl();

        if (TextUtils.isEmpty(url)) {
            Log.w(TAG, "sendSyDiyIntent: 请求地址不能为空");
            return;
        }

        // Fills in ${...} placeholders; for example, "...?pkg=${package}" gets the app's package
        // name.
        String reqUrl = urlConfigParamsReplace(url);
        Log.d(TAG, "req url : " + reqUrl);

        // A missing app key defaults to this SDK's key before either branch runs.
        if (TextUtils.isEmpty(intent.getAppKey())) {
            intent.setAppKey(utilFactory.base().appKey());
        }

        // HTTP links and targets that are not boxes skip the install check and open through a
        // system intent.
        if (intent.isHttp() || !intent.isBox()) {
            // 直接跳转到网页
            utilFactory.system().invokeUrlToIntent(reqUrl);
        } else {
            // 需要判断后，进行跳转
            // 盒子需要判断盒子信息是否正确
            BoxConfig boxConfig = intent.getBoxConfig();
            // A box target with incomplete box config is dropped with a warning, and nothing
            // opens.
            if (!boxConfig.isFullConfig()) {
                Log.w(TAG, "sendSyDiyIntent: 盒子配置缺失，有空值");
                return;
            }
            // 判断盒子安装情况
            intent.setUrl(reqUrl);
            // The substituted URL was written back into the intent first, because this call and
            // the saved install record both read intent.getUrl(). Passing this module as the
            // progress listener sends download progress to the page.
            boxCheckToInstallAndSkipWithoutCode(intent, this);
        }
    }

    /**
     * 检测盒子是否被安装，已安装则获取AuthCode后跳转，未安装则下载安装
     */
    public void boxCheckToInstallAndSkip(BoxIntentEntity intent, OnProgressListener onProgressListener) {
        BoxConfig boxConfig = intent.getBoxConfig();
        // When the box is installed, it is opened with the auth-code URI built by
        // getBoxAuthorizeCode instead of the raw URL.
        if (utilFactory.system().checkApplicationIsInstall(utilFactory.application(), boxConfig.getPackagePath())) {
            // 盒子已安装，开始跳转
            getBoxAuthorizeCode(intent, (code, uri) -> {
                // 跳转uri
                ActUtil.startUriActivity(activity, uri);
            });
        } else {
            // 盒子未被安装
            downloadAndInstallBox(intent, onProgressListener);
        }
    }

    /**
     * 检测盒子是否被安装，并进行跳转，不需要获取AuthCode，直接根据url跳转
     */
    public void boxCheckToInstallAndSkipWithoutCode(BoxIntentEntity intent, OnProgressListener onProgressListener) {
        BoxConfig boxConfig = intent.getBoxConfig();
        // The URI is only used when the box is already installed; the download path keeps the
        // whole intent instead.
        Uri uri = Uri.parse(intent.getUrl());
        Log.d(TAG, "boxCheckToInstallAndSkipWithoutCode uri:\n" + uri);
        if (utilFactory.system().checkApplicationIsInstall(utilFactory.application(), boxConfig.getPackagePath())) {
            // 盒子已安装，开始跳转
            // 跳转uri
            ActUtil.startUriActivity(activity, uri);
        } else {
            // 盒子未被安装
            downloadAndInstallBox(intent, onProgressListener);
        }
    }

    /**
     * Requests a box auth code using the logged-in user's access token and id together with the
     * app key. On success it builds the launch URI and hands both to the listener.
     */
    private void getBoxAuthorizeCode(BoxIntentEntity intent, OnSyBoxAuthorizeCodeListener listener) {
        SyUserInfo userInfo = utilFactory.config().getUserInfo();
        utilFactory.http().sy().boxGetAuthCode(
                new SyBoxGetAuthCodeReq()
                        .setAccessToken(userInfo.getAccessToken())
                        .setUserId(userInfo.getUserId())
                        .setAppKey(utilFactory.base().appKey())
        ).enqueue(new EntityCallback<SyResp<SyBoxGetAuthCodeResp>>() {
            @Override
            public void onResponse(SyResp<SyBoxGetAuthCodeResp> response) throws Exception {
                // Any ret other than 1 throws here, so the listener is not called for a failed
                // request.
                if (response.getRet() != 1) {
                    throw new SyException("请求异常 " + response);
                }
                SyBoxGetAuthCodeResp result = response.getContent();
                // The code is appended to the intent URL with userId, phone (the user name) and
                // pkgName, so a URL u becomes u?userId=…&phone=…&authCode=…&pkgName=….
                String authorizeCode = result.getAuthorizeCode();

                // 跳转uri
                Uri uri = Uri.parse(intent.getUrl()).buildUpon()
                        .appendQueryParameter("userId", String.valueOf(utilFactory.config().getUserId()))
                        .appendQueryParameter("phone", utilFactory.config().getUserInfo().getUserName())
                        .appendQueryParameter("authCode", authorizeCode)
                        .appendQueryParameter("pkgName", utilFactory.application().getPackageName())
                        .build();

                // The listener is posted to the UI thread because it starts an activity.
                utilFactory.async().uiThread(() -> listener.result(authorizeCode, uri));
            }
        });
    }


    private void downloadAndInstallBox(BoxIntentEntity intent, OnProgressListener listener) {
        BoxConfig boxConfig = intent.getBoxConfig();
        // The install dialog needs a live fragment to host it; without one, nothing is shown or
        // downloaded.
        if (webFragment.get() == null) {
            return;
        }
        BoxInstallDialog.createAndShow(webFragment.get().getFragmentManager(), boxConfig.getBoxName(), v -> {
            // Checked again on click, because the fragment may have been released while the dialog
            // was open.
            if (webFragment.get() == null) {
                return;
            }
            utilFactory.perm().reqPerm(
                    webFragment.get().getActivity(),
                    // The box goes to the private cache dir, which needs no write permission; from
                    // Android 10 on that permission may never be granted, so it is not asked for.
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? new String[]{} : new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    granted -> {
                        // Denial only shows a toast, and the user has to tap install again to
                        // retry.
                        if (!granted) {
                            Toast.makeText(activity, "必须给予写入权限才能够下载APP", Toast.LENGTH_SHORT).show();
                        } else {
                            // 创建下载
                            File file = new File(utilFactory.application().getCacheDir(), BOX_DOWNLOAD_DIR);
                            // The target is <cacheDir>/download/box/box.apk. The constant starts
                            // with a slash, but File(parent, child) still resolves it under the
                            // cache dir.
                            DownloadTool downloadTool = utilFactory.http().downloadFile(boxConfig.getBoxDownloadUrl(), new File(file, "box.apk"));
                            // Attaching the intent lets downloadFinish find out which box was
                            // downloaded and save it for boxOnResume.
                            downloadTool.getRunnable().setEntity(intent);
                            downloadTool.getRunnable().setOnProgressWeakReference(listener);

                            downloadTool.submit();
                        }
                    }
            );

        });
    }


    /**
     * 配置项配置参数替换
     */
    private String urlConfigParamsReplace(String configUrl) {

        // Walks every known placeholder and replaces all of its occurrences. Placeholders with no
        // map entry, such as ${foo}, stay in the URL as they are.
        String url = configUrl;
        Iterator<Map.Entry<String, UrlConfigParamsReplace>> iterator = replaceParamsMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, UrlConfigParamsReplace> entry = iterator.next();
            String placeholder = "${" + entry.getKey() + "}";
            // A value is only computed for a placeholder that actually appears, so getters for
            // unused names are never called.
            if (url.contains(placeholder)) {
                // 替换
                url = url.replace(placeholder, entry.getValue().getParam(utilFactory));
            }
        }
        return url;
    }

    @Override
    public void downloadProgress(double progress) {
        Log.d(TAG, "downloadProgress: 我走到这里了");

        // Truncates, so 45.8 becomes 45. Callbacks that land on the same whole percent are
        // dropped, so the page gets one message per percent.
        int intProgress = (int) progress;

        if (lastIntProgress == intProgress) {
            return;
        }
        lastIntProgress = intProgress;
        String message = "盒子下载中，当前进度";
        // Values above 0 and below 1 show as 1%, and 100 or more shows as 100%. A first call of
        // 0.3 gives "1%", but after a "0%" report a 0.3 is dropped, since both truncate to 0.
        if (progress == 0) {
            message += "0";
        } else if (progress < 1) {
            message += "1";
        } else if (progress < 100) {
            message += intProgress;
        } else {
            message += "100";
        }
        message += "%";
        Log.d(TAG, "downloadProgress: " + message);

        final String finalMessage = message;
        // The web call is made on the UI thread through btBoxWebApi, which needs
        // boxInitRegisterWebView to have run.
        com.torritor.sy.sdk.core.utils.sync.SyHandler.getUi().post(() -> btBoxWebApi.btBoxDownloadProgress(finalMessage));
    }

    @Override
    public void downloadFinish(File apkPath, DownloadRunnable runnable) {
        com.torritor.sy.sdk.core.utils.sync.SyHandler.getUi().post(() -> {
            Serializable entity = runnable.getEntity();
            // Downloads with no BoxIntentEntity attached are ignored.
            if (!(entity instanceof BoxIntentEntity)) {
                return;
            }
            // Saved before the installer starts, so that when the user comes back and onResume
            // fires, boxOnResume can offer to open the new box.
            saveInstallStatus((BoxIntentEntity) entity);
            // 开始安装
            utilFactory.system().installApk(activity, apkPath);
        });
    }

    /**
     * 检测是否安装了一个App
     * 每次执行，都去判断一下有没有安装过盒子
     */
    @SyLifecycle(SyLifeType.onResume)
    @Override
    public void boxOnResume(Activity activity) {
        // Runs on every resume and returns at once when no install record is saved.
        SharedPreferences sharedPreferences = utilFactory.activity().sp(SP_NAME);
        String saveJSONString = sharedPreferences.getString(INSTALL_CACHE_KEY, null);
        // 如果记录为空，则不进行下一步
        if (TextUtils.isEmpty(saveJSONString)) {
            return;
        }

        Log.d(TAG, "关闭之前去安装了盒子");
        // 删除缓存
        sharedPreferences.edit().remove(INSTALL_CACHE_KEY).apply();

        // The record was already removed above, so a record that fails to parse, or a box that is
        // still not installed, is dropped instead of being retried on the next resume.
        BoxIntentEntity intent = utilFactory.gson().from(saveJSONString, BoxIntentEntity.class);
        if (intent == null) {
            Log.d(TAG, "参数转换异常:" + saveJSONString);
            return;
        }

        if (!utilFactory.system().checkApplicationIsInstall(utilFactory.application(), intent.getBoxConfig().getPackagePath())) {
            Log.d(TAG, "没有找到盒子");
            // 判断过了，盒子未被安装，不进行下一步
            return;
        }

        // 弹出跳转btDialog
        BtInstallFinishToSkipDialog.start(activity, v -> {
            // On confirmation, the web page is closed first, then the box is opened with a freshly
            // requested auth code.
            if (webFragment.get() != null) {
                webFragment.get().finish();
            }
            getBoxAuthorizeCode(intent, (code, uri) -> ActUtil.startUriActivity(activity, uri));
        });
    }


    /**
     * 保存盒子的安装状态
     */
    public void saveInstallStatus(BoxIntentEntity intent) {
        // Overwrites any earlier record, so only the most recent finished download is remembered.
        SharedPreferences sharedPreferences = utilFactory.activity().sp(SP_NAME);
        sharedPreferences
                .edit()
                .putString(INSTALL_CACHE_KEY, utilFactory.gson().toJson(intent))
                .apply();
    }


    /**
     * Kept in memory only; boxGetAuthCode returns null until this is called.
     */
    public void saveOneKeyLoginAuth(String authCode) {
        this.authCode = authCode;
    }

    @Override
    public String boxGetAuthCode() {
        return this.authCode;
    }


    @Override
    public WxBox getWxBox(Activity activity, SyWebView webView) {
        // Builds a new WxBox on each call; unlike boxInitRegisterWebView, it does not register it
        // with the web view.
        return new WxBox(this, activity, webView, utilFactory);
    }


}
