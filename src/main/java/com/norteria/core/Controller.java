package com.norteria.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.norteria.sdkpubliclib.isdk.ICallback;
import com.norteria.sdkpubliclib.isdk.LogoutCallback;
import com.yw.lib.expend.ad.RequestParams;
import com.brivovex.sdk.union.model.CallbackListener;

import java.util.HashMap;

/**
 * Deprecated contract for the union SDK. It extends Lifecycle and, through it, DataUpload, so an
 * implementation must also handle every lifecycle and reporting method.
 */
@Deprecated
public interface Controller extends Lifecycle {
    /**
     * 初始化接口
     *
     * @param context   传递游戏的上下文
     * @param appId     传递游戏的唯一标识ID
     * @param isLogOpen 是否打开Log打印
     */
    void init(Activity context, int appId, boolean isLogOpen, ICallback callback);

    /**
     * 获取OAID
     *
     * @param context  调用的上下文
     * @param callback 结果返回接口
     */
    void getOaid(Context context, ICallback callback);

    /**
     * Receives logouts that start inside the SDK rather than ones the game asks for.
     */
    void setLogoutCallback(LogoutCallback listener);

    /**
     * 用来接收基础的SDK来接收用户登录状态
     *
     * @param iCallback
     */
    void setLoginAccountCallback(ICallback iCallback);

    /**
     * 用来接收基础的SDK来传递用户切换账号状态
     *
     * @param iCallback
     */
    void setStartSwitchingAccountCallback(ICallback iCallback);

    @Deprecated
    void setRealNameCallback(ICallback realNameCallback);

    /**
     * 设置切换账号回调
     */
    void setSwitchingAccountCallBack(ICallback switchingAccountCallBack);

    @Deprecated
    void showTrigAntiIndulgence(Context context, int type, ICallback listener);

    /**
     * 获取登录回调
     */
    ICallback getLoginAccountCallback();

    /**
     * 打开切换账号界面
     *
     * @param activity 上下文
     */
    void switchingAccount(Activity activity);

    /**
     * 注销
     */
    void logout(boolean isClose);

    /**
     * 注销
     */
    void logout();

    /**
     * 支付接口
     *
     * @param activity
     * @param hashMap
     * @param callback
     */
    void onPay(Activity activity, HashMap<String, Object> hashMap, ICallback callback);

    /**
     * 全局SDK消息回调
     *
     * @param activity
     * @param action
     * @param extraMessage
     * @param messageCallback
     */
    void invokeAction(Activity activity, int action, Bundle extraMessage, ICallback messageCallback);

    /**
     * Opens the VIP window. The only thing needed from the caller is a Context.
     */
    void showVIPWindows(Context context);

    /**
     * The answer comes back through the callback rather than as a return value, so callers must
     * not treat the call as finished when it returns.
     */
    void isVIP(String uid, CallbackListener<Boolean> callback);


    void showStimulateAd(Activity activity, RequestParams requestParams);

    @Deprecated
    void onBackGameEntranceBefore();

    /**
     * Paired with onCloseFloatWidget. Showing needs an Activity, but closing takes no arguments.
     */
    void onShowFloatWidget(Activity activity);

    void onCloseFloatWidget();

    Activity getInitContext();

    /**
     * Takes the user id, sign and user name as three separate strings, not as a map.
     */
    void initUserInfo(String uid, String sign, String userName);

    /**
     * 设置游戏支付页打开后的监听器
     *
     * @param listener
     */
    void setOpenGamePayPageListener(OpenGamePayPageListener listener);
}
