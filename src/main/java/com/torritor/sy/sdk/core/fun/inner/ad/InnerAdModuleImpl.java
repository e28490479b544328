/*
 * Runs the rewarded video flow between the game, the server and the built-in ad plugin. Each show
 * or preload first checks login; then loadInnerAd validates the request and posts it to the
 * server. Only for status 1 does it pass the returned order number to a callback, which either
 * plays the ad or preloads it. At most one preloaded order number is cached. showStimulateAd plays
 * it when present, and the plugin's load-result listener clears it. Only listeners that implement
 * OnInnerAdPlayOnReloadListener are told about a missing login or network.
 */
package com.torritor.sy.sdk.core.fun.inner.ad;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.torritor.sy.sdk.core.entity.RequestParams;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.factory.model.StimulateAdApi;
import com.torritor.sy.sdk.core.http.EntityCallback;
import com.torritor.sy.sdk.core.http.ReqServer;
import com.torritor.sy.sdk.core.http.SyResp;
import com.torritor.sy.sdk.core.listener.ApplicationInit;
import com.torritor.sy.sdk.core.plugin.ad.StimulateAd;
import com.torritor.sy.sdk.core.plugin.ad.StimulateAdPlugin;
import com.torritor.sy.sdk.core.plugin.inner.ad.InnerAD;
import com.torritor.sy.sdk.core.plugin.inner.ad.InnerAdPlugin;
import com.torritor.sy.sdk.core.utils.lifecycle.SyLifeType;
import com.torritor.sy.sdk.core.utils.lifecycle.SyLifecycle;
import com.torritor.sy.sdk.core.utils.sync.SyHandler;

import retrofit2.Call;

/**
 * 模块初始化辅助类
 */
public class InnerAdModuleImpl implements StimulateAdApi, ApplicationInit, InnerAdEvent {

    public static final String TAG = "sy-inner-ad";

    private final UtilFactory utilFactory;

    private final StimulateAdPlugin adPlugin = StimulateAd.singleInstance();  //广告插件
    private final InnerAdPlugin innerAdPlugin = InnerAD.singleInstance();//内置广告

    /**
     * Order number of the preloaded ad, or null when nothing is cached; it is volatile because
     * callbacks set and clear it while later calls read it.
     */
    private volatile String orderSn = null;

    public InnerAdModuleImpl(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
        // Whenever the plugin reports a load result, the cache is cleared, whichever order number
        // is passed.
        this.innerAdPlugin.registerAdLoadResultListener(this::removeCacheOrder);
    }

    @Override
    public void init(Application application) {
        innerAdPlugin.init(application);
    }

    /**
     * Activity-level plugin setup, separate from the application-level init above.
     */
    @SyLifecycle(SyLifeType.initActivity)
    public void init(Activity activity) {
        innerAdPlugin.init(activity);
    }

    @Override
    public void showStimulateAd(Activity context, RequestParams params, OnInnerAdPlayFinishListener adPlayFinishListener) {
        // The user id from the login config is written into params before any request is made.
        if (utilFactory.config().isLogin()) {
            params.setUserId(String.valueOf(utilFactory.config().getUserId()));
            // The network check is asynchronous; without a network, only a reload-capable listener
            // receives NOT_NETWORK.
            utilFactory.system().checkNetWork(res -> {
                if (!res) {
                    Log.d(TAG, "showStimulateAd: 没有网络");
                    //没有网络，返回给游戏
                    if (adPlayFinishListener instanceof OnInnerAdPlayOnReloadListener) {
                        ((OnInnerAdPlayOnReloadListener) adPlayFinishListener).onFailure(OnInnerAdPlayOnReloadListener.Error.NOT_NETWORK);
                    }
                    return;
                }
                // A cached order from preloadStimulateAd is played as is; the plugin's load-result
                // listener clears the cache, not this method.
                if (isCache()) {
                    //有缓存广告，展示
                    showStimulateAdForSDK(context, params, orderSn, adPlayFinishListener);
                } else {
                    //没有缓存广告，在请求一次
                    loadInnerAd(context, params, (activity, requestParams, orderSn) -> showStimulateAdForSDK(activity, requestParams, orderSn, adPlayFinishListener));
                }
            });
        } else {
            // Only a listener implementing OnInnerAdPlayOnReloadListener gets NOT_LOGIN; a plain
            // OnInnerAdPlayFinishListener gets no callback.
            if (adPlayFinishListener instanceof OnInnerAdPlayOnReloadListener) {
                ((OnInnerAdPlayOnReloadListener) adPlayFinishListener).onFailure(OnInnerAdPlayOnReloadListener.Error.NOT_LOGIN);
            }
            Log.d(TAG, "showStimulateAd: 还未登录");
        }
    }

    @Override
    public void preloadStimulateAd(Activity context, RequestParams params) {
        // Only one order is kept, so a new preload is skipped until the cached one is cleared.
        if (isCache()) {
            Log.d(TAG, "preloadStimulateAd: 已有缓存还未消耗，" + orderSn);
            return;
        }
        if (utilFactory.config().isLogin()) {
            params.setUserId(String.valueOf(utilFactory.config().getUserId()));
            loadInnerAd(context, params, (activity, requestParams, orderSn) -> {
                Log.d(TAG, String.format("preloadStimulateAd: 去缓存 :%s  orderSn: %s", requestParams.getAdCodeId(), orderSn));
                // The order is recorded before the plugin preloads, so a show call that arrives
                // meanwhile plays this order.
                recordCacheOrder(orderSn);
                innerAdPlugin.preload(activity, requestParams, orderSn);
            });
        } else {
            Log.d(TAG, "preloadStimulateAd: 还未登录");
        }
    }

    /**
     * 检查是否初始化
     *
     * @return true：初始化，否则：未初始化
     */
    private boolean isInit() {
        return innerAdPlugin.isInit();
    }

    /**
     * 检查是否安装广告插件
     *
     * @return true：有插件，否则：无插件
     */
    private boolean isInstance() {
        // Checks that the plugin is present at all, while isInit checks that it has been
        // initialised.
        return InnerAD.isInstance();
    }


    /**
     * 广播发激励视频
     *
     * @param context              Activity
     * @param requestParams        RequestParams
     * @param adPlayFinishListener 广告播放完毕，回调，这里无法直接通知游戏要做什么
     */
    private void showStimulateAdForSDK(Activity context, RequestParams requestParams, String orderSn, OnInnerAdPlayFinishListener adPlayFinishListener) {
        innerAdPlugin.loadRewardAdVideo(context, requestParams, orderSn, adPlayFinishListener);
    }

    /**
     * 获取 SDK 类型
     *
     * @return SDKTypeMarket 内置广告在远端所对应的 ID
     */
    private Integer getSDKType() {
        // Sent as the request's type field.
        return innerAdPlugin.sdkTypeId();
    }

    /**
     * 加载广告
     *
     * @param context       Activity
     * @param requestParams RequestParams
     */
    public void loadInnerAd(Activity context, RequestParams requestParams, LoadAdBeforeCheckCallback checkCallback) {
        // Checks run in a fixed order and stop at the first failure without calling checkCallback:
        // plugin present, logged in, ad code id, reward name and amount, plugin initialised, app
        // key.
        if (!this.isInstance()) {
            showToast(context, "未配置 内置广告 SDK插件");
            return;
        }
        if (!utilFactory.config().isLogin()) {
            showToast(context, "未登录");
            return;
        }
        if (TextUtils.isEmpty(requestParams.getAdCodeId())) {
            showToast(context, "必须配置广告Id");
            return;
        }
        // A null or negative reward amount is rejected; zero passes, e.g. amount 0 with a name set
        // goes on to the next check.
        if (TextUtils.isEmpty(requestParams.getRewardName()) || requestParams.getRewardAmount() == null || requestParams.getRewardAmount() < 0) {
            showToast(context, "必须配置奖励名称和数量");
            return;
        }
        if (!this.isInit()) {
            showToast(context, "需要初始化后才可以调起");
            return;
        }
        String appKey = utilFactory.base().appKey();
        if (TextUtils.isEmpty(appKey)) {
            showToast(context, "请在清单文件中配置 SY_APP_KEY 后重试");
            return;
        }
        // The server id is sent as server_num and the ad code id as location_id; the user id comes
        // from params, which callers fill from the login config.
        SyInnerAdReq syInnerAdReq = new SyInnerAdReq()
                .setAppKey(appKey)
                .setUserId(requestParams.getUserId())
                .setRoleId(requestParams.getRoleId())
                .setRoleName(requestParams.getRoleName())
                .setServerNum(requestParams.getServerId())
                .setServerName(requestParams.getServerName())
                .setLocationId(requestParams.getAdCodeId())
                .setChannelId(utilFactory.base().channelId())
                .setType(this.getSDKType());
        Log.d(TAG, "loadInnerAd request: " + utilFactory.gson().toJson(syInnerAdReq));
        utilFactory.http().create(ReqServer.SY_SERVER, InnerAdApi.class)
                .pangolinBegin(syInnerAdReq)
                .enqueue(new EntityCallback<SyResp<SyInnerAdResp>>() {

                    @Override
                    public void onResponse(SyResp<SyInnerAdResp> resp) throws Exception {
                        Log.d(TAG, "onResponse: " + utilFactory.gson().toJson(resp));
                        SyInnerAdResp entity = resp.getContent();
                        // A ret of 0 is handled as a failed request: the response is logged and no
                        // callback runs.
                        if (resp.getRet() == 0) {
                            Log.e(TAG, "onResponse: 请求异常：" + utilFactory.gson().toJson(resp));
                            return;
                        }
                        int state = entity.getStatus();
                        String orderSn = entity.getOrderSn();
                        // Only status 1 continues with the returned order number; statuses 2 and 3
                        // only show a message, and any other value is logged.
                        switch (state) {
                            case 1:
                                checkCallback.checkResult(context, requestParams, orderSn);
                                break;
                            case 2:
                                toast("今日领取次数已达上限，请明天再来。");
                                break;
                            case 3:
                                toast("您的累计充值已达标，为您自动跳过广告，请直接领取奖励。");
                                break;
                            default:
                                Log.e(TAG, "异常数据：" + utilFactory.gson().toJson(resp));
                        }
                    }

                    @Override
                    public void onFailure(Call<SyResp<SyInnerAdResp>> call, Throwable t) {
                        super.onFailure(call, t);
                        // On failure only a toast is shown; checkCallback is not called, so
                        // nothing is cached or played.
                        toast("调起失败");
                    }

                    void toast(String message) {
                        // Posting to the UI handler creates the Toast on the UI thread, whichever
                        // thread runs the response callback.
                        SyHandler.getUi()
                                .post(() -> Toast.makeText(context, message, Toast.LENGTH_SHORT).show());
                    }
                });
    }

    /**
     * 通用 Toast 显示
     *
     * @param context Activity
     * @param message 信息
     */
    private void showToast(Activity context, String message) {
        // Only writes a warning log; nothing is displayed.
        Log.w(TAG, "showStimulateAd: " + message);
    }

    @Override
    public void innerAdShowDebugView(Activity activity) {
        innerAdPlugin.showDebugView(activity);
    }


    /**
     * 活活动缓存有需要用到广告的缓存的订单号
     *
     * @param orderSn 订单号
     */
    private void recordCacheOrder(String orderSn) {
        // Overwrites any earlier order; only one is tracked.
        this.orderSn = orderSn;
        Log.d(TAG, "recordCacheOrder: 缓存广告：" + orderSn);
    }

    /**
     * 删除缓存的订单
     *
     * @param orderSn 订单号
     */
    private void removeCacheOrder(String orderSn) {
        Log.d(TAG, String.format("recordCacheOrder: 缓存广告 %s 已播放", orderSn));
        this.orderSn = null;
    }

    /**
     * 是否有缓存广告
     *
     * @return true：有缓存广告，否则：没有缓存广告
     */
    private boolean isCache() {
        // Both null and an empty string mean nothing is cached.
        return !TextUtils.isEmpty(orderSn);
    }

}
