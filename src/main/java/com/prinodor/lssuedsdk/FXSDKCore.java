/*
 * Adapts a game-facing API onto one controller taken from WXinAPI1SDK.getInstance(). Local
 * parameter beans are turned into the controller's entity types. The controller's result enums
 * become LWCallBackListener successes or numeric failure codes. Login results flow through
 * loginResult, which records userId and hands a JSON profile to the listener stored by
 * setAccountCallBackLister; that listener must be set before any login result arrives, because
 * loginResult calls it without a check. The userId and accessToken fields are shared state reused
 * by switchAccount and by role reports, and host Activity lifecycle events are forwarded to the
 * controller unchanged.
 */
package com.prinodor.lssuedsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.torritor.fx.sdk.WXinAPI1SDK;
import com.torritor.fx.sdk.core.FxSdkController;
import com.torritor.fx.sdk.core.entity.FxAuthInfo;
import com.torritor.fx.sdk.core.entity.FxInitConfig;
import com.torritor.fx.sdk.core.entity.FxResult;
import com.torritor.fx.sdk.core.entity.Report;
import com.torritor.fx.sdk.core.entity.RequestParams;
import com.torritor.fx.sdk.core.entity.RoleMessage;
import com.torritor.fx.sdk.core.listener.FxSplashListener;
import com.torritor.fx.sdk.core.listener.OnInnerAdPlayFinishListener;
import com.torritor.fx.sdk.core.utils.AppUtil;
import com.prinodor.baselibrary.bean.LWConstants;
import com.prinodor.baselibrary.bean.URLHost;
import com.prinodor.baselibrary.interfaces.LWCallBackListener;
import com.prinodor.baselibrary.interfaces.LWLifeCycleInterface;
import com.prinodor.baselibrary.interfaces.LWLogoutCallback;
import com.prinodor.lssuedsdk.bean.info.Orientation;
import com.prinodor.lssuedsdk.bean.params.GameRoleParams;
import com.prinodor.lssuedsdk.bean.params.IngotsParams;
import com.prinodor.lssuedsdk.bean.params.PayParams;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declared abstract, so callers work with a subclass. host(), used by toUrl, is not defined in
 * this class, so a subclass or one of the implemented interfaces has to provide it.
 */
public abstract class FXSDKCore implements LWLifeCycleInterface, URLHost {

    /**
     * Log tag shared by every log call in this class.
     */
    public static final String TAG = "fx-api1-core";


    /**
     * 获取微讯SKD的实例
     */
    private final FxSdkController instance;

    /**
     * Set by a successful login result and cleared by logout. switchAccount refuses to run while
     * it is null, and makeRoleMsg copies it into every role report. Protected so subclasses can
     * read it.
     */
    protected String userId;

    /**
     * Hands the back key to the controller. Nothing is returned, so the caller cannot see whether
     * the controller consumed the event.
     */
    @Override
    public void onBackPressed(Activity activity) {
        instance.onBackPressed(activity);
    }

    /**
     * Written only by initUserInfo; a successful login does not set it, so role reports carry null
     * here until initUserInfo has run.
     */
    private String accessToken;
    //账户切换的回调
    private LWCallBackListener accountSwitchListener;

    /**
     * Takes the controller once from its shared instance; every wrapper below delegates to this
     * same object, so they all act on one controller's state.
     */
    public FXSDKCore() {

        this.instance = WXinAPI1SDK.getInstance();

    }


    /**
     * Joins the base from host() with a relative path and adds a slash only when the base lacks a
     * trailing one. Host "h/" with "v1/pay" gives "h/v1/pay", and host "h" gives the same result.
     * A leading slash on the relative part is not removed, so "h/" plus "/v1" gives "h//v1". Only
     * the slash-ended branch writes a log line.
     */
    protected String toUrl(String relativity) {

        String host = host();
        if (host.endsWith("/")) {

            Log.d(TAG, "toUrl: " + host + relativity);
            return host + relativity;

        } else {

            return host + "/" + relativity;
        }

    }


    /**
     * Every other splash overload ends here. A null activity only logs and returns, so in that
     * case the listener is never called.
     */
    @Deprecated
    public void startSplashFragment(Activity activity, boolean use_default_bg, FxSplashListener fxSplashListener) {
        Log.d(TAG, "startSplashFragment: ");
        if (activity == null) {
            Log.d(TAG, "activity is null");
            return;
        }
        instance.showSplashView(activity, fxSplashListener);

    }

    /**
     * @param activity  一个引用
     * @param use_default_bg 使用默认背景
     */
    public void startSplashFragment(Activity activity, boolean use_default_bg) {

        // Passes an empty listener, so the end of the splash is not reported to the caller.
        startSplashFragment(activity, use_default_bg, () -> {
        });

    }

    /**
     * @param activity 一个引用
     */
    public void startSplashFragment(Activity activity) {

        // Uses the default-background flag and an empty listener.
        startSplashFragment(activity, true, () -> {
        });

    }


    public void startSplashFragment(Activity activity, FxSplashListener fxSplashListener) {
        startSplashFragment(activity, true, fxSplashListener);
    }

    /**
     * A null app logs and returns without initialising the controller, so later controller calls
     * run on an uninitialised instance.
     */
    public void initApplication(Application app) {
        Log.d(TAG, "initApplication: ");
        if (app == null) {

            Log.d(TAG, "application is null");
            return;
        }

        instance.initApplication(app);
    }


    /**
     * Unlike initApplication, this forwards both arguments without a null check.
     */
    public void initApplicationAttach(Context base, Application app) {
        Log.d(TAG, "initApplicationAttach: ");
        instance.initApplicationAttach(base, app);
    }

    /**
     * @param useDefaultHomepage 使用默认的首页布局
     * @param initCallBackListener 设置初始化的回调
     */
    public void init(Activity activity, boolean useDefaultHomepage, LWCallBackListener initCallBackListener) {

        // Fixed to landscape; only the overloads that take an Orientation can request portrait.
        baseInit(activity, Orientation.LANDSCAPE, initCallBackListener);

    }


    public void init(Activity activity, LWCallBackListener initCallBackListener) {

        baseInit(activity, Orientation.LANDSCAPE, initCallBackListener);

    }

    /**
     * Maps the local Orientation onto the controller's enum. Landscape is the starting value, so
     * any constant other than LANDSCAPE or PORTRAIT also ends up landscape. The splash is switched
     * on for every init. The controller's completion callback takes no arguments, so from here the
     * listener only ever receives the fixed success string and never a failure.
     */
    private void baseInit(Activity activity, Orientation orientation, LWCallBackListener initCallBackListener) {
        Log.d(TAG, "baseInit: ");
        FxInitConfig.Orientation fxOrientation = FxInitConfig.Orientation.LANDSCAPE;
        switch (orientation) {
            case LANDSCAPE:
                fxOrientation = FxInitConfig.Orientation.LANDSCAPE;
                break;
            case PORTRAIT:
                fxOrientation = FxInitConfig.Orientation.PORTRAIT;
                break;
        }
        FxInitConfig fxInitConfig = new FxInitConfig().setShowSplash(true)
                .setOrientation(fxOrientation);

        instance.init(activity, fxInitConfig, () -> initCallBackListener.onSuccess("初始化成功"));

    }

    /**
     * @param useDefaultHomepage 使用默认的首页布局
     * @param orientation        屏幕方向
     * @param initCallBackListener            设置初始化的回调 - 必须照填
     */
    public void init(Activity activity, boolean useDefaultHomepage, Orientation orientation, LWCallBackListener initCallBackListener) {
        // Both arguments are required; if either is null the call only logs, and no listener is
        // told that init did not run.
        if (activity == null || initCallBackListener == null) {
            Log.d(TAG, "activity or initCallBackListener is null");
            return;
        }
        baseInit(activity, orientation, initCallBackListener);

    }

    /**
     * @param orientation 屏幕方向
     * @param initCallBackListener    设置初始化的回调
     */
    protected void init(Activity activity, Orientation orientation, LWCallBackListener initCallBackListener) {
        // Protected variant for subclasses, with the same null guards as the public four-argument
        // overload.
        if (activity == null || initCallBackListener == null) {
            Log.d(TAG, "activity or initCallBackListener is null");
            return;
        }
        baseInit(activity, orientation, initCallBackListener);
    }

    /**
     * @param activity                             - 上下文
     * @param accountSwitchListener                - 登录注销等回调 - 必须照填
     */
    public void setAccountCallBackLister(Activity activity, LWCallBackListener accountSwitchListener) {

        Log.d(TAG, "setAccountCallBackLister: ");
        // The listener is stored before the null check, so passing null also clears one stored
        // earlier. Only a non-null listener gets loginResult wired to the controller's login
        // callback.
        this.accountSwitchListener = accountSwitchListener;
        if (accountSwitchListener == null) {
            Log.d(TAG, "activity or callBackLister is null");
            return;
        }

        // Registers the same handler that login() passes, so logins started by the game and those
        // reported by the controller both reach accountSwitchListener.
        instance.setLoginCallback(this::loginResult);

    }

    public void setLogoutCallback(LWLogoutCallback logoutCallback) {
        Log.d(TAG, "setLogoutCallback: ");
        // The switching-account event and the logout event both call the same logout(), so the
        // game cannot tell them apart through this callback.
        instance.setSwitchingAccountListener(logoutCallback::logout);
        instance.setLogoutCallback(() -> {
            Log.d(TAG, "setLogoutCallback: invoke ");
            logoutCallback.logout();
        });
    }

    public void switchRoles(Activity activity) {
        Log.d(TAG, "switchRoles: ");
        instance.switchRole(activity);
    }

    /**
     * The result arrives later through loginResult; a null activity returns before the controller
     * is called, and no callback fires.
     */
    public void login(Activity activity, HashMap<String, Object> extraInfo) {
        Log.d(TAG, "login: ");
        if (activity == null) {
            Log.d(TAG, " activity is null");
            return;
        }
        instance.login(activity, this::loginResult);

    }

    /**
     * 回调数据
     */
    private void loginResult(FxResult code, FxAuthInfo authInfo, String msg, boolean closed) {

        // Maps the controller result onto the listener. SUCCESS builds a JSON profile and records
        // userId. CANCEL gives 103. Any other result gives 104 when closed is true and 102
        // otherwise, and a JSON failure also gives 102. Example: an error result with closed false
        // reaches onFailure(102, msg).
        Log.i(TAG, "login result :" + code);
        switch (code) {

            case SUCCESS:
                try {
                    // userId is recorded before the JSON is built, so it stays set even if
                    // building the JSON fails and the listener gets 102.
                    userId = authInfo.getUserId();
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("user_id", authInfo.getUserId());
                    jsonObject.put("user_name", authInfo.getUserName());
                    // The ID-card and adult flags go out as fixed "1" values, and access_token
                    // goes out as an empty string; none of these three are read from authInfo.
                    jsonObject.put("is_bind_ID_card", "1");
                    jsonObject.put("is_adult", "1");
                    jsonObject.put("access_token", "");
                    jsonObject.put("authorize_code", authInfo.getAuthorizeCode());
                    jsonObject.put("appkey", authInfo.getExtInfo());
                    jsonObject.put("ext_info", authInfo.getExtInfo());

                    jsonObject.put("xx_game_id", authInfo.getGameId());
                    jsonObject.put("xx_game_secret", authInfo.getGameSecret());
                    jsonObject.put("channel", authInfo.getChannel());
                    jsonObject.put("imei", authInfo.getImei());
                    jsonObject.put("oaid", authInfo.getOaid());
                    jsonObject.put("device_id", authInfo.getDevice_id());
                    jsonObject.put("ext_info", authInfo.getExtInfo());
                    accountSwitchListener.onSuccess(jsonObject);

                } catch (JSONException e) {
                    e.printStackTrace();
                    accountSwitchListener.onFailure(102, "获取用户数据失败");
                }

                break;
            case CANCEL:
                accountSwitchListener.onFailure(103, msg);
                break;
            default:
                accountSwitchListener.onFailure(closed ? 104 : 102, msg);
                break;
        }

    }

    public void switchAccount(Activity activity) {
        Log.d(TAG, "switchAccount: ");
        if (activity == null) {
            Log.d(TAG, " activity is null");
            return;
        }

        // userId is non-null only between a successful login and logout, so this toast appears
        // before the first login and after any logout.
        if (userId == null) {

            Toast.makeText(activity, "请先登录", Toast.LENGTH_SHORT).show();
            return;

        }

        instance.switchingAccount(activity);
    }

    public void logout(Activity activity) {
        Log.d(TAG, "logout: ");
        if (activity == null) {
            Log.d(TAG, " activity is null");
            return;
        }

        // Cleared before the controller call, so switchAccount is blocked from here on, whatever
        // the controller's logout does later.
        userId = null;
        instance.logout(false);
    }

    /**
     * Stores the token for later role reports. The userId argument goes only to the controller and
     * does not change the userId field.
     */
    public void initUserInfo(Activity activity, String accessToken, String userId, String userName) {
        Log.d(TAG, "initUserInfo: ");
        this.accessToken = accessToken;
        instance.initUserInfo(activity, accessToken, userId, userName);
    }

    /**
     * Copies each field of the local PayParams into the controller's PayParams; the game order id
     * from getGorder() becomes the cp trade number. On the result, SUCCESS wraps msg with
     * AppUtil.json, CANCEL reports 114 and any other outcome reports 113 with the controller's
     * message.
     */
    public void pay(Activity activity, PayParams payParams, LWCallBackListener orderResultListener) {
        Log.d(TAG, "pay: ");
        com.torritor.fx.sdk.core.entity.PayParams fxPayParams = new com.torritor.fx.sdk.core.entity.PayParams();
        fxPayParams.setProductID(payParams.getProductID());
        fxPayParams.setProductName(payParams.getProductName());
        fxPayParams.setProductDesc(payParams.getProductDesc());
        fxPayParams.setProductNumber(payParams.getProductNumber());
        fxPayParams.setAccessToken(payParams.getAccessToken());
        fxPayParams.setMoney(payParams.getMoney());
        fxPayParams.setRate(payParams.getRate());
        fxPayParams.setRoleID(payParams.getRoleID());
        fxPayParams.setRoleName(payParams.getRoleName());
        fxPayParams.setRoleLevel(payParams.getRoleLevel());
        fxPayParams.setRoleVipLevel(payParams.getRoleVipLevel());
        fxPayParams.setServerID(payParams.getServerID());
        fxPayParams.setServerName(payParams.getServerName());
        fxPayParams.setNotifyUrl(payParams.getNotifyUrl());
        fxPayParams.setExtension(payParams.getExtension());
        fxPayParams.setCpTradeNo(payParams.getGorder());
        instance.pay(activity, fxPayParams, (fxPayResult, msg) -> {
            Log.d(TAG, "pay: " + fxPayResult);
            switch (fxPayResult) {
                case SUCCESS:
                    orderResultListener.onSuccess(AppUtil.json(msg));
                    break;
                case CANCEL:
                    orderResultListener.onFailure(114, msg);
                    break;
                default:
                    orderResultListener.onFailure(113, msg);
                    break;
            }
        });

    }

    /**
     * 检查支付参数
     */
    private HashMap<Boolean, String> checkPayParams(Activity activity, PayParams pm) {
        HashMap<Boolean, String> map = new HashMap<>();
        if (TextUtils.isEmpty(pm.getNotifyUrl()))
            map.put(false, "请检查支付回传地址");
        if (TextUtils.isEmpty(pm.getGorder()))
            map.put(false, "请检查订单id");
        if (TextUtils.isEmpty(pm.getProductID()))
            map.put(false, "请检查商品id");
        if (TextUtils.isEmpty(String.valueOf(pm.getMoney())))
            map.put(false, "请检查金额");
        if (TextUtils.isEmpty(String.valueOf(pm.getRoleID())))
            map.put(false, "请检查角色id");
        if (TextUtils.isEmpty(String.valueOf(pm.getServerID())))
            map.put(false, "请检查服务器id");
        if (TextUtils.isEmpty(String.valueOf(pm.getServerName())))
            map.put(false, "请检查服务器名称");
        if (TextUtils.isEmpty(String.valueOf(pm.getRoleName())))
            map.put(false, "请检查角色名称");
        return map;
    }



    /**
     * Field-by-field copy from the snake_case getters of the local IngotsParams into the
     * controller's entity, then a single forward. No callback is given, so the caller gets no
     * result.
     */
    public void ingotConsumption(IngotsParams ingotsParams) {
        com.torritor.fx.sdk.core.entity.IngotsParams params = new com.torritor.fx.sdk.core.entity.IngotsParams();
        params.setRoleId(ingotsParams.getRole_id());
        params.setRoleName(ingotsParams.getRole_name());
        params.setServerId(ingotsParams.getServer_id());
        params.setServerName(ingotsParams.getServer_name());
        params.setType(ingotsParams.getType());
        params.setTradeCount(ingotsParams.getTrade_count());
        params.setRemainCount(ingotsParams.getRemain_count());
        params.setItemName(ingotsParams.getItem_name());
        params.setItemCount(ingotsParams.getItem_count());
        params.setTradeDesc(ingotsParams.getTrade_desc());
        params.setTradeTime(ingotsParams.getTrade_time());
        instance.ingotConsumption(params);
    }


    /**
     * Exit handling is left entirely to the controller.
     */
    public void exit(Activity activity) {
        instance.exitApp(activity);
    }

    /**
     * 上报类型未知时，数据将不上传
     */
    public void submitRoleInfo(Activity context, GameRoleParams param) {
        // Translates the game's log type into a controller Report; ROLE_UPGRADE, for instance,
        // becomes UPGRADE_LEVEL.
        Log.d(TAG, "submitRoleInfo: " + param.getReportType());
        Report reportType = null;
        switch (param.getReportType()) {
            case LWConstants.LogType.SERVER_PAGE://选择服务器
                reportType = Report.SELECT_SERVER_PAGE;
                break;
            case LWConstants.LogType.ROLE_CREATE_PAGE: //创建角色页面
                reportType = Report.CREATE_ROLE_PAGE;
                break;
            case LWConstants.LogType.ROLE_CREATE_SUCCESS://创建角色
                reportType = Report.CREATE_ROLE;
                break;
            case LWConstants.LogType.ENTER_GAME://进入游戏
                reportType = Report.ENTER_GAME;
                break;
            case LWConstants.LogType.ROLE_UPGRADE://升级
                reportType = Report.UPGRADE_LEVEL;
                break;
            case LWConstants.LogType.BATTLE_POWER://升级战力
                reportType = Report.UPGRADE_POWER;
                break;
            case LWConstants.LogType.TOTAL_RECHARGE://总充值
                reportType = Report.TOTAL_RECHARGE;
                break;
        }
        // A type with no matching case leaves reportType null, and the method returns before
        // building or sending any message.
        if (reportType == null) {
            return;
        }
        Log.d(TAG, "submitRoleInfo: " + reportType + "\n" + AppUtil.toJson(param));
        instance.reportedData(reportType, makeRoleMsg(context, param));
    }


    /**
     * 生成角色数据
     */
    private RoleMessage makeRoleMsg(Activity context, GameRoleParams param) {
        // Builds the report. Each optional numeric field is parsed in its own try block, so one
        // bad value, such as a level of "ten", is logged and left unset while the other fields
        // still go through. The base fields set at the end take userId and accessToken from this
        // object's state, not from param.
        RoleMessage message = new RoleMessage();
        String serviceTime = param.getServerCreatedTime();
        Log.w(TAG, "makeRoleMsg: " + AppUtil.toJson(param));
        /**
         * 注意日期格式
         */
        Date serverTime = AppUtil.TimeUtil.forDate(serviceTime);
        // The server creation date is set only when AppUtil.TimeUtil.forDate returns a date; a
        // null result leaves the field unset and writes no log.
        if (serverTime != null) {
            message.setServerCreatedTime(serverTime);
            Log.d(TAG, "创服日期 : " + serverTime.getTime());
        }

        try {
            // A value that Integer.valueOf cannot parse throws here, and only the level is
            // skipped.
            Integer level = Integer.valueOf(param.getRoleLevel());
            message.setLevel(level);
        } catch (Exception e) {
            Log.w(TAG, "report：等级为 " + param.getRoleLevel());
        }
        /**
         * 数值设置
         */
        try {
            BigDecimal money = BigDecimal.valueOf(param.getRoleBalance());
            message.setMoney(money);
        } catch (Exception e) {
            Log.w(TAG, "report：金额为 " + param.getRoleBalance());
        }
        /**
         * 数值设置
         */
        try {
            // Long.valueOf allows battle power above the int range; a value it cannot parse leaves
            // only this field unset.
            long battlePower = Long.valueOf(param.getBattle_power());
            message.setBattlePower(battlePower);
        } catch (Exception e) {
            Log.w(TAG, "report：战力值为 " + param.getBattle_power());
        }
        /**
         * 总充值(单位元)
         */
        try {
            // Total recharge is in yuan; a value BigDecimal.valueOf rejects is logged, and the
            // rest of the report still goes through.
            BigDecimal totalRecharge = BigDecimal.valueOf(param.getTotal_recharge());
            message.setTotalRecharge(totalRecharge);
        } catch (Exception e) {
            Log.w(TAG, "report：总充值总计(单位元)为 " + param.getTotal_recharge());
        }
        /**
         * vip等级
         */
        try {
            Integer vipLevel = Integer.valueOf(param.getRoleVipLevel());
            message.setVipLevel(vipLevel);
        } catch (Exception e) {
            Log.w(TAG, "report：vip等级为 " + param.getRoleVipLevel());
        }
        /**
         * 转生次数
         */
        try {
            Integer turnLevel = Integer.valueOf(param.getTurnLevel());
            message.setTurnLevel(turnLevel);
        } catch (Exception e) {
            Log.w(TAG, "report：转生次数为 " + param.getTurnLevel());
        }
        /**
         * 设置职业id
         */
        try {
            message.setProfessionId(param.getProfessionId());
        } catch (Exception e) {
            Log.w(TAG, "report：职业id为 " + param.getProfessionId());
        }

        /**
         * 设置职业名字
         */
        try {
            message.setProfessionName(param.getProfessionName());
        } catch (Exception e) {
            Log.w(TAG, "report：职业Name为 " + param.getProfessionName());
        }


        /**
         * 基础参数
         */
        return message.setUserId(userId)
                .setRoleId(param.getRoleId())
                .setRoleName(param.getRoleName())
                .setServerId(param.getServerId())
                .setServerName(param.getServerName())
                .setGuild(param.getRoleUnionName())
                .setAccessToken(accessToken)
                .setRoleCreateTime(param.getRoleCreateTime());

    }

    /**
     * 显示浮窗
     */
    public void showFloatView(Activity context) {
        Log.d(TAG, "showFloatView: ");
        // Shows the controller's floating window over the given activity.
        instance.showFloat(context);
    }

    /**
     * 隐藏浮窗
     */
    public void dismissFloatView(Activity context) {
        Log.d(TAG, "dismissFloatView: ");
        // The controller hides its float without needing the activity.
        instance.dismissFloat();
    }

    @Deprecated
    public void extendFunction(Activity context, int type, Object params, LWCallBackListener callback) {

        Log.d(TAG, "extendFunction: ");

    }

    /**
     * @deprecated
     */
    @Deprecated
    public void setRealNameCallbackListener(Activity activity, LWCallBackListener realNameCallback) {

        Log.d(TAG, "setRealNameCallbackListener: ");
    }

    public void isVip(String userid, LWCallBackListener<Boolean> vipCallback) {
        Log.d(TAG, "isVip: ");
        // Forwards the controller's boolean straight to onSuccess; the listener gets no failure
        // call from this path.
        instance.isVIP(vipCallback::onSuccess);
    }


    public void showVipWindow(Context context) {
        Log.d(TAG, "showVipWindow: ");
        // Opens the controller's VIP customer window on the given context.
        instance.showVIPCustomerWindow(context);
    }


    /**
     * 获取用户移动设备标识
     */
    public void getDeviceId(Context context, LWCallBackListener callBack) {
        Log.d(TAG, "getDeviceId: ");
        // The controller's device id is returned under the key "oaid", as a JSON object like
        // {"oaid": value}.
        instance.getDeviceId(context, deviceId -> {
            callBack.onSuccess(AppUtil.json("oaid", deviceId));
        });
    }


    /**
     * 获取SDK信息
     */
    public void getSDKInfo(Context context, LWCallBackListener callBack) {
        Log.d(TAG, "getSDKInfo: ");
        // On success the controller's fields are renamed into fixed keys, for example appKey as
        // "appid" and channel as "jhchannel". On failure the listener gets -1 with the data
        // string. If building the JSON throws, the trace is printed and neither callback method
        // runs.
        instance.getSDkInfo((isSuccess, entity, data) -> {
            if (isSuccess) {
                try {
                    JSONObject object = new JSONObject();
                    object.put("appid", entity.getAppKey());
                    object.put("jhchannel", entity.getChannel());
                    object.put("inip", entity.getInIp());
                    object.put("devicetype", entity.getDeviceType());
                    object.put("network", entity.getNetwork());
                    object.put("op", entity.getOp());
                    object.put("os", entity.getOs());
                    object.put("osversion", entity.getOsVersion());
                    object.put("gameversion", entity.getGameVersion());
                    object.put("sdkversion", entity.getSdkVersion());
                    object.put("idfv", entity.getIdfv());
                    object.put("androidid", entity.getAndroidId());
                    object.put("imei", entity.getImei());
                    object.put("oaid", entity.getOaid());
                    object.put("idfa", entity.getIdfa());
                    callBack.onSuccess(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                callBack.onFailure(-1, data);
            }
        });
    }

    /**
     * 在退出游戏入口之前调用这个方法
     */
    @Deprecated
    public void onBackGameEntranceBefore() {

    }


    /**
     * @param message 角色信息
     * @param result  回调
     */
    public void cancellationAccount(RoleMessage message, LWCallBackListener result) {
        // A state code of 1 gets a fixed success message. Any other code is passed on as the
        // failure code with the controller's message, so 0 reaches onFailure(0, msg).
        instance.cancellationAccount(message, (stateCode, msg) -> {
            if (stateCode == 1) {
                result.onSuccess("账户注销成功");
            } else {
                result.onFailure(stateCode, msg);
            }
        });
    }




    public void showTrigAntiIndulgence(Activity activity, int age, LWCallBackListener callBack) {

    }

    /**
     * 展示激励广告
     */
    public void showStimulateAd(Activity activity, RequestParams params, OnInnerAdPlayFinishListener callback) {

        // Variant that reports ad completion through the listener; the two-argument form below
        // shows an ad without one.
        instance.showStimulateAd(activity, params, callback);

    }

    public void showStimulateAd(Activity activity, RequestParams params) {

        instance.showStimulateAd(activity, params);

    }


    public void preloadStimulateAd(Activity activity, RequestParams params) {

        // Preloads with the same request parameters type that showStimulateAd takes.
        instance.preloadStimulateAd(activity, params);
    }


    /**
     * Each lifecycle override passes its arguments unchanged to the controller method of the same
     * name. The host Activity must call every one of them so the controller can follow its state.
     */
    @Override
    public void onCreate(Activity context, Bundle savedInstanceState) {
        instance.onCreate(context, savedInstanceState);
    }

    @Override
    public void onStart(Activity context) {
        instance.onStart(context);
    }

    @Override
    public void onResume(Activity context) {
        instance.onResume(context);
    }

    @Override
    public void onPause(Activity context) {
        instance.onPause(context);
    }

    @Override
    public void onStop(Activity context) {
        instance.onStop(context);
    }

    @Override
    public void onRestart(Activity context) {
        instance.onRestart(context);
    }

    @Override
    public void onDestroy(Activity context) {
        instance.onDestroy(context);
    }

    @Override
    public void onNewIntent(Activity context, Intent intent) {
        instance.onNewIntent(context, intent);
    }

    @Override
    public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
        // Request codes are passed through unfiltered, so the controller also sees results for
        // requests it did not start.
        instance.onActivityResult(context, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(Activity context, int requestCode, String[] permissions, int[] grantResults) {
        // Permission results are forwarded whole, including codes meant for the game's own
        // requests.
        instance.onRequestPermissionsResult(context, requestCode, permissions, grantResults);
    }

    @Override
    public void onSaveInstanceState(Activity context, Bundle outState) {
        instance.onSaveInstanceState(context, outState);
    }

    @Override
    public void onConfigurationChanged(Activity context, Configuration configuration) {
        // Configuration changes reach the controller only if the host Activity routes them here.
        instance.onConfigurationChanged(context, configuration);
    }

    @Override
    public void onWindowFocusChanged(Activity context, boolean hasFocus) {
        instance.onWindowFocusChanged(context, hasFocus);
    }
}
