/*
 * Finds the channel plugin by reflection and gives the rest of the SDK access to it, along with
 * helpers for channel status. singleInstance calls the plugin's static getInstance under a lock
 * and wraps the result in a logging proxy. If the plugin class cannot be loaded it returns an
 * empty proxy instead, and init and Config both go through singleInstance. thirdLogin sends a
 * signed request with the app key and secret and turns the reply's account and encrypted password
 * into a login message for the web login. Config combines the SDK status with a cached flag to
 * decide whether third-party login is offered.
 */
package com.torritor.sy.sdk.core.plugin;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.torritor.auto.service.Auto;
import com.torritor.lib.jsbridge.SyWebView;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.config.InitRegister;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.http.EntityCallback;
import com.torritor.sy.sdk.core.http.SyResp;
import com.torritor.sy.sdk.core.http.entity.SdkConfig;
import com.torritor.sy.sdk.core.http.entity.SyThirdLoginReq;
import com.torritor.sy.sdk.core.http.entity.ThirdLoginMessage;
import com.torritor.sy.sdk.core.listener.SyUtil;
import com.torritor.sy.sdk.core.plugin.am.AmLoginInfo;
import com.torritor.sy.sdk.core.plugin.am.AppMarketType;
import com.torritor.sy.sdk.core.utils.Safe;
import com.torritor.sy.sdk.core.utils.Utils;
import com.torritor.sy.sdk.core.utils.activity.SyActivityFactory;
import com.torritor.sy.sdk.core.utils.app.msg.BaseMessageFactory;
import com.torritor.sy.sdk.core.utils.sync.SyHandler;
import com.torritor.sy.sdk.core.web.login.SyWebThirdLoginMsg;

import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.crypto.spec.IvParameterSpec;

import retrofit2.Call;

/**
 * <p>渠道插件入口类
 */
public class AppMarket {
    public static final String TAG = "sy-app-market";
    public static final String SP_CACHE_IS_THIRD_SDK_STATUS = "third_sdk_status";
    /**
     * Cleared after the first found or not-found message, so the lookup outcome is logged only
     * once even if lookups repeat.
     */
    private static volatile boolean showLog = true;
    /**
     * Holds the object returned by the plugin's getInstance; appMarketLogProxy below holds its
     * logging wrapper.
     */
    private static AppMarketFactory appMarketInstance;
    private static AppMarketFactory appMarketLogProxy;
    /**
     * Built by Auto.proxy and returned whenever the plugin cannot be loaded; init compares against
     * it by identity.
     */
    private static final AppMarketFactory EMPTY_FACTORY = Auto.proxy(AppMarketFactory.class);

    /**
     * 拿取单例，通过反射加载渠道实现类
     */
    public static AppMarketFactory singleInstance() {
        // Unlocked fast path once a lookup has succeeded. When the plugin is missing nothing
        // non-null is stored, so every call repeats the reflective lookup inside the lock.
        if (appMarketLogProxy != null) {
            return appMarketInstance;
        }
        synchronized (AppMarketFactory.class) {
            // Checked again under the lock so a thread that waited here sees the result stored by
            // the thread before it and does not load again.
            if (appMarketLogProxy != null) {
                return appMarketInstance;
            }
            try {
                // Calls the plugin class's static no-argument getInstance by name, so the core
                // builds without the plugin and links to it only at run time.
                appMarketInstance = (AppMarketFactory) Class.forName("com.torritor.sy.am.AppMarketExpend").getMethod("getInstance").invoke(null);
                if (showLog) {
                    Log.v(TAG, "getSDKInterface: 找到注册类：" + appMarketInstance.getClass()
                            .getSimpleName());
                    showLog = false;
                }
                // Storing the wrapper marks the lookup as done for later calls.
                return appMarketLogProxy = Utils.logProxy(AppMarketFactory.class, appMarketInstance, TAG);
            } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                if (showLog) {
                    Log.e(TAG, "getSDKInterface:没有找到注册的AppMarket类，使用默认");
                    showLog = false;
                }
                // Any reflection failure selects the empty factory, including an exception thrown
                // inside getInstance, which arrives wrapped as InvocationTargetException.
                return EMPTY_FACTORY;
            }
        }
    }

    /**
     * 添加注册一个webView中的Api
     */
    public static void invokeRegisterWebView(SyWebView webView) {
        // Registers the plugin object stored by a successful singleInstance call as a web bridge
        // API on the given view.
        webView.register(appMarketInstance);
    }

    /**
     * 插件是否存在
     */
    public static boolean isLive() {
        // Calls getInstance again instead of reading the cached result; the returned object is
        // discarded and only whether the call succeeds matters.
        String className = "com.torritor.sy.am.AppMarketExpend";
        try {
            AppMarketFactory invoke = (AppMarketFactory) Class.forName(className)
                    .getMethod("getInstance")
                    .invoke(null);
            return true;
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            //do nothing.
        }
        return false;
    }

    /**
     * Exchanges the channel's unique login id for an SDK account: builds a signed request, sends
     * it asynchronously, and on reply decrypts the password and passes a login message to the
     * callback.
     */
    public static void thirdLogin(Context context, AmLoginInfo amLoginInfo, SyThirdLoginCallback syThirdLoginCallback) {
        SyUtil syUtil = SyGlobalUtils.syUtil();
        BaseMessageFactory baseMessage = syUtil.base();
        //应用号字段
        int sdkStatus = baseMessage.getSdkStatus();

        String uniqueId = amLoginInfo.getThirdLoginUniqueId();

        /*
         * 创建网络请求
         * */
        long time = System.currentTimeMillis();
        String appKey = baseMessage.appKey();
        // Joins unique id, SDK status, timestamp and app key with no separators; for example id
        // abc, status 2, time 1000 and key k give abc21000k.
        String value = uniqueId + sdkStatus + time + appKey;
        /*
         * 签名加密for 三方登录
         * */
        String appSecret = baseMessage.appSecret();

        // Nested salted MD5: for value v and secret s the sign is md5(v + md5(v + s) + s), so the
        // server must build the same nesting from the same fields.
        String sign = Utils.md5(value + Utils.md5(value + appSecret) + appSecret);
        String thirdAppId = AppMarket.singleInstance()
                .thirdAppId(context);
        // The third app id and extra data travel in the request but are not part of the signed
        // value.
        Call<SyResp<ThirdLoginMessage>> thirdLogin = syUtil.sy().thirdLogin(new SyThirdLoginReq()
                .setUniqueId(uniqueId)
                .setSdkId(sdkStatus)
                .setTime(time)
                .setAppKey(appKey)
                .setSign(sign)
                .setChannel(Utils.notNull(baseMessage.channelId(), "null"))
                .setThirdAppId(thirdAppId)
                .setExtraData(syUtil.toJson(SyGlobalUtils.syUtil()
                        .getExtraDataMap()))
        );
        //在拿到用户名和密码的时候，立马的返回登录成功
        thirdLogin.enqueue(new EntityCallback<SyResp<ThirdLoginMessage>>() {
            @Override
            public void onResponse(SyResp<ThirdLoginMessage> data) throws Exception {
                ThirdLoginMessage content = data.getContent();
                String userName = content.getAccountId();
                String password = content.getPassword();

                String appSecret = syUtil.base()
                        .appSecret();
                IvParameterSpec theLastHexKey = new IvParameterSpec(new byte[]{0, 0, 0, 0, 0, 0, 0, 0});

                // The DES key is the first 8 characters of the app secret as UTF-8 bytes; a secret
                // shorter than 8 characters makes substring throw.
                String firstKey = appSecret.substring(0, 8);
                // The password arrives Base64 encoded over DES ciphertext, so it is decoded first
                // and then decrypted with that key.
                byte[] base64Data = Utils.Base64.decode(password);

                byte[] passwordData = Safe.des()
                        .decrypt(base64Data, firstKey.getBytes(StandardCharsets.UTF_8));
                String plainPassword = new String(passwordData, StandardCharsets.UTF_8);
                // For a plain password p, the web login gets md5(p + md5(p)) as its password,
                // while p itself goes into the origncv field.
                String md5Password = Utils.md5(plainPassword + Utils.md5(plainPassword));
                SyWebThirdLoginMsg body = new SyWebThirdLoginMsg().setUserName(userName)
                        .setPassword(md5Password)
                        .setOrigncv(plainPassword);
                syThirdLoginCallback.loginSuccess(body);
            }

            @Override
            public void onFailure(Call<SyResp<ThirdLoginMessage>> call, Throwable e) {
                // Lets the base callback handle the failure first, then passes the error to the
                // caller's callback.
                super.onFailure(call, e);
                syThirdLoginCallback.loginFailure(e);
            }
        });
    }

    /**
     * Returns the Config held by the config factory instead of building a new one.
     */
    public static Config config() {
        SyUtil syUtil = SyGlobalUtils.syUtil();
        return syUtil.config().getAppMarketConfig();
    }

    /**
     * 判断是否拦截读取系统参数操作
     */
    public static boolean isReadSystemParamsIntercept() {
        // Stays null if reading the meta-data throws, which makes the check below false.
        String data = null;
        try {
            SyUtil syUtil = SyGlobalUtils.syUtil();
            data = syUtil.getMetaData("SY_AM_SYSTEM_PARAMS_GET");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Intercepts only when the plugin is present and the SY_AM_SYSTEM_PARAMS_GET meta-data is
        // exactly the text false; a missing value or any other text means no interception.
        if (isLive() && "false".equals(data)) {
            return true;
        }
        return false;
    }

    /**
     * Runs the plugin's one-argument init first, then registers an init event and runs the
     * callback form; an exception in either is printed and does not stop the other.
     */
    public static void init(Activity activity) {
        try {
            AppMarket.singleInstance().init(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        InitRegister.RegisterEventFinish finish = SyGlobalUtils.initEventRegister("硬核初始化");
        try {
            AppMarketFactory factory = AppMarket.singleInstance();
            // Passing finish::finish lets the plugin end the registered event later, after its own
            // asynchronous work.
            factory.init(activity, finish::finish);
            // Without an app market plugin the empty factory never calls back, so the event ends here.
            if (factory == EMPTY_FACTORY) finish.finish();
        } catch (Exception e) {
            e.printStackTrace();
            // A thrown exception still ends the event, so initialisation does not wait on a plugin
            // that failed.
            finish.finish();
        }
    }

    /**
     * 配置
     */
    public static class Config {
        //第三方配置
        private final UtilFactory utilFactory;
        //插件
        private final AppMarketFactory appMarketFactory = AppMarket.singleInstance();

        /**
         * Every status read and cache write in this class uses this UtilFactory; the plugin field
         * is resolved when the object is created.
         */
        public Config(UtilFactory utilFactory) {
            this.utilFactory = utilFactory;
        }

        public void setStatus(SdkConfig sdkConfig) {
            // Posted to the UI handler, so the cached flag changes some time after this method
            // returns.
            SyHandler.getUi()
                    .post(() -> {
                        boolean status;
                        Boolean useYSdkDayStatus = sdkConfig.getUseYSdkDayStatus();
                        // Uses the day status when its switch is on and the general status
                        // otherwise; in both cases 0 stores true and any other value stores false.
                        if (useYSdkDayStatus) {
                            status = sdkConfig.getySdkDayStatus() == 0;
                        } else {
                            //使用了游戏状态
                            status = sdkConfig.getySdkStatus() == 0;
                        }
                        //设置到缓存当中
                        utilFactory.activity()
                                .putSp(SP_CACHE_IS_THIRD_SDK_STATUS, status);
                    });
        }

        /**
         * SDK status 1 hides third-party login outright; otherwise the flag stored by setStatus
         * decides, and it reads as true if setStatus has never stored it.
         */
        public boolean isSupportThirdPlatform() {
            int sdkStatus = utilFactory.base()
                    .getSdkStatus();
            //1 不显示
            if (1 == sdkStatus) {
                return false;
            }
            //服务端未配置时，默认是有用的
            SyActivityFactory syActivityFactory = utilFactory.activity();
            return syActivityFactory.globalSP()
                    .getBoolean(SP_CACHE_IS_THIRD_SDK_STATUS, true);
        }

        /**
         * 当前渠道是不是第三方平台
         */
        public boolean isThirdPlatform() {
            // Any SDK status other than 1 counts as a third-party channel; unlike
            // isSupportThirdPlatform, no cached flag is involved.
            int sdkStatus = utilFactory.base()
                    .getSdkStatus();
            return 1 != sdkStatus;
        }

        /**
         * Prefers the plugin's own default URL parameter; when that is null or empty, the value
         * comes from the AppMarketType that select picks for the SDK status.
         */
        public String suffixParams() {
            String defaultUrlParam = appMarketFactory.getDefaultUrlParam();
            if (TextUtils.isEmpty(defaultUrlParam)) {
                return AppMarketType.select(utilFactory.base()
                        .getSdkStatus()).getUrlParam();
            }
            return defaultUrlParam;
        }

        /**
         * Maps the current SDK status to its AppMarketType through select.
         */
        public AppMarketType getPlatform() {
            return AppMarketType.select(utilFactory.base()
                    .getSdkStatus());
        }
    }
}
