/*
 * Adapts the Controller interface onto the SdkFactory returned by YwSDK.getInstance(), forwarding
 * most calls, including every Activity lifecycle hook, unchanged. Payment orders and role data
 * arrive as string-keyed HashMaps and are converted into PayInfo and RoleMessage. Core results are
 * converted back into ICallback codes. Login results from the core arrive in loginResult, which
 * init registers, and are routed either to the switch-account callbacks or to the login-account
 * callback. init should therefore run first, because it also stores the Activity that
 * getInitContext returns and onNewIntent reuses.
 */
package com.torritor.sy.sdk.yw;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.torritor.auto.service.SingleInstance;
import com.torritor.sy.sdk.YwSDK;
import com.torritor.sy.sdk.core.entity.Report;
import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.entity.SyInitConfig;
import com.torritor.sy.sdk.core.factory.SdkFactory;
import com.torritor.sy.sdk.core.fun.auth.AuthInfo;
import com.torritor.sy.sdk.core.fun.auth.Result;
import com.torritor.sy.sdk.core.fun.pay.PayInfo;
import com.torritor.sy.sdk.core.utils.Utils;
import com.norteria.core.Controller;
import com.norteria.core.OpenGamePayPageListener;
import com.norteria.sdkpubliclib.api.Constants;
import com.norteria.sdkpubliclib.isdk.ICallback;
import com.norteria.sdkpubliclib.isdk.LogoutCallback;
import com.norteria.sdkpubliclib.utils.Util;
import com.yw.lib.expend.ad.RequestParams;
import com.brivovex.sdk.union.account.UserInfo;
import com.brivovex.sdk.union.model.CallbackListener;
import com.brivovex.sdk.union.ui.ActionType;

import java.math.BigDecimal;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

@SingleInstance(name = "UnionSDK", implSimpleName = "Controller",
        packageName = "com.norteria.platform.ywsdk", implPackageName = "com.norteria.core")
public class YWUnionSDKCompatibility implements Controller {

    /**
     * This is the core SDK that nearly every call is delegated to; it is fixed at construction, so
     * this adapter always uses the object obtained then.
     */
    private final SdkFactory sdkFactory;

    private ICallback quitCallback;
    /**
     * When this is set, switchingAccount asks the core to switch accounts and loginResult sends
     * switch results here; in both places it takes precedence over switchCallback.
     */
    private ICallback startSwitchCallback;
    /**
     * This is the fallback switch target, used by switchingAccount and loginResult only while
     * startSwitchCallback is null.
     */
    private ICallback switchCallback;
    /**
     * Receives non-switch login results; both setLoginAccountCallback and each LOGIN action
     * overwrite it, so the most recent one wins.
     */
    private ICallback loginAccountCallback;

    /**
     * Only init sets this; getInitContext and onNewIntent read it, so before init both see null.
     */
    private Activity activity;

    public YWUnionSDKCompatibility() {
        sdkFactory = YwSDK.getInstance();
    }

    @Override
    public Activity getInitContext() {
        return activity;
    }

    @Override
    public void init(Activity activity, int appId, boolean isLogOpen, ICallback iCallback) {
        this.activity = activity;
        this.sdkFactory.init(activity, new SyInitConfig(), () -> {
            iCallback.onFinished(Constants.Init.INIT_OK, new JSONObject());
        });
        this.sdkFactory.setLoginCallback(this::loginResult);
    }

    @Override
    public void setSwitchingAccountCallBack(ICallback iCallback) {
        switchCallback = iCallback;
    }

    @Override
    public void setStartSwitchingAccountCallback(ICallback iCallback) {
        startSwitchCallback = iCallback;
    }

    /**
     * The path depends on which callback is registered: with startSwitchCallback the core switches
     * accounts directly, and with only switchCallback it logs out with arguments true and false.
     * With neither callback registered, nothing happens.
     */
    @Override
    public void switchingAccount(Activity activity) {
        if (startSwitchCallback != null) {
            sdkFactory.switchAccount(activity);
        } else if (switchCallback != null) {
            sdkFactory.logout(true, false);
        }
    }

    @Override
    public void initUserInfo(String uid, String sign, String userName) {
        sdkFactory.initUserInfo(uid, sign, userName);
    }

    @Override
    public void initRoleInfo(HashMap<String, Object> hashMap) {
    }

    @Override
    public ICallback getLoginAccountCallback() {
        return loginAccountCallback;
    }

    @Override
    public void setLoginAccountCallback(ICallback iCallback) {
        this.loginAccountCallback = iCallback;
    }

    @Override
    public void invokeAction(Activity activity, int tag, Bundle data, ICallback iCallback) {
        switch (tag) {
            // open login
            case ActionType.LOGIN: {
                // Storing the caller's callback before login starts makes loginResult deliver the
                // outcome to this caller.
                loginAccountCallback = iCallback;
                sdkFactory.login(activity);
                break;
            }
            // exit app
            case ActionType.QUIT: {
                // QUIT is the last branch, so the missing break has no effect; unknown tags are
                // ignored.
                quitCallback = iCallback;
                sdkFactory.exitApp(activity);
            }
        }
    }

    @Override
    public void setLogoutCallback(LogoutCallback logoutCallback) {
        // logoutCallback must be non-null, because the bound method reference dereferences it
        // immediately.
        sdkFactory.setLogoutCallback(logoutCallback::logout);
    }

    @Override
    public void onPay(Activity activity, HashMap<String, Object> hashMap, ICallback iCallback) {
        // Each order field is read as text; a missing key or null value becomes the empty string
        // through objToStr, never null.
        String cp_trade_no = objToStr(hashMap.get("cp_trade_no"));
        String server_id = objToStr(hashMap.get("server_id"));
        String app_role_id = objToStr(hashMap.get("app_role_id"));
        String app_role_name = objToStr(hashMap.get("app_role_name"));
        String total_fee = objToStr(hashMap.get("total_fee"));
        String exchange_rate = objToStr(hashMap.get("exchange_rate"));
        String body = objToStr(hashMap.get("body"));
        String product_id = objToStr(hashMap.get("product_id"));
        String product = objToStr(hashMap.get("product"));
        String notify_url = objToStr(hashMap.get("notify_url"));
        PayInfo payInfo = new PayInfo();
        // total_fee and exchange_rate must hold integer text. For example, "600" becomes amount
        // 600, while "" from a missing key or "6.00" makes Integer.parseInt throw
        // NumberFormatException out of onPay before any payment starts.
        payInfo.setOrderId(cp_trade_no)
                .setServerId(server_id)
                .setRoleId(app_role_id)
                .setRoleName(app_role_name)
                .setAmount(BigDecimal.valueOf(Integer.parseInt(total_fee)))
                .setRate(Integer.parseInt(exchange_rate))
                .setPayInfo(body)
                .setProductId(product_id)
                .setProductName(product)
                .setNotifyUrl(notify_url);
        // SUCCESS, FAILURE and CANCEL map to PAY_SUCCESS, PAY_FAIL and PAY_CANCEL, and any other
        // result yields -1; the core's JSON is wrapped by Util.jsonData before reaching iCallback.
        sdkFactory.pay(activity, payInfo, ((result, jsonObject) -> {
            int code;
            switch (result) {
                case SUCCESS:
                    code = Constants.Pay.PAY_SUCCESS;
                    break;
                case FAILURE:
                    code = Constants.Pay.PAY_FAIL;
                    break;
                case CANCEL:
                    code = Constants.Pay.PAY_CANCEL;
                    break;
                default:
                    code = -1;
            }
            iCallback.onFinished(code, Util.jsonData(jsonObject));
        }));
    }

    /**
     * Null gives "", and anything else gives its String.valueOf text, so the Integer 600 becomes
     * "600".
     */
    private String objToStr(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    @Override
    public void onShowFloatWidget(Activity activity) {
        sdkFactory.floatPopupShow(activity);
    }

    @Override
    public void onCloseFloatWidget() {
        sdkFactory.floatPopupDismiss();
    }

    @Override
    public void isVIP(String uid, CallbackListener<Boolean> callbackListener) {
        // callbackListener must be non-null, since the bound method reference dereferences it at
        // once.
        sdkFactory.isVIP(callbackListener::callback);
    }

    @Override
    public void showVIPWindows(Context context) {
        sdkFactory.showVIPWindows(context);
    }

    @Override
    public void showTrigAntiIndulgence(Context context, int onlineTime, ICallback iCallback) {
    }

    @Override
    public void logout() {
        sdkFactory.logout();
    }

    @Override
    public void logout(boolean useDialog) {
        // The second argument is always false from this adapter, matching the logout in
        // switchingAccount.
        sdkFactory.logout(useDialog, false);
    }

    @Override
    public void getOaid(Context context, ICallback iCallback) {
        // A non-empty OAID yields code 1 with {"oaid": value}, while null or empty yields code 0
        // with null data. If building the JSON throws JSONException, the trace is printed and
        // iCallback is never called.
        sdkFactory.getOAID((oaid) -> {
            if (!TextUtils.isEmpty(oaid)) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("oaid", oaid);
                    iCallback.onFinished(1, jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                iCallback.onFinished(0, null);
            }
        });
    }

    @Override
    public void showStimulateAd(Activity activity, RequestParams requestParams) {
        // Copies the six fields of the caller's ad request into the core's RequestParams setters
        // of the same name.
        sdkFactory.showStimulateAd(activity, new com.torritor.sy.sdk.core.entity.RequestParams()
                .setUserId(requestParams.getUserId())
                .setRoleId(requestParams.getRoleId())
                .setRoleName(requestParams.getRoleName())
                .setServerId(requestParams.getServerId())
                .setServerName(requestParams.getServerName())
                .setAdCodeId(requestParams.getAdCodeId()), () -> {

        });
    }

    @Override
    public void setRealNameCallback(ICallback iCallback) {

    }

    @Override
    public void setOpenGamePayPageListener(OpenGamePayPageListener openGamePayPageListener) {
        // openGamePayPageListener must be non-null, because the method reference dereferences it
        // immediately.
        sdkFactory.setOpenGamePayPageListener(openGamePayPageListener::payPageOpen);
    }

    @Override
    public void onCreate(Activity activity) {
        sdkFactory.onCreate(activity, null);
    }

    @Override
    public void onStart(Activity activity) {
        sdkFactory.onStart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        sdkFactory.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        sdkFactory.onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        sdkFactory.onStop(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        sdkFactory.onRestart(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        sdkFactory.onDestroy(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        sdkFactory.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        sdkFactory.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        sdkFactory.onConfigurationChanged(activity, newConfig);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // This hook receives no Activity, so it passes the one stored by init, which is null
        // before init.
        sdkFactory.onNewIntent(activity, intent);
    }

    @Override
    public void onBackGameEntranceBefore() {
    }

    @Override
    public void updateRoleInfo(HashMap<String, String> hashMap, ICallback iCallback) {
        // The report is always UPGRADE_LEVEL, whatever the map holds; the map is parsed by
        // mapToRoleMessage.
        sdkFactory.reportedData(Report.UPGRADE_LEVEL, mapToRoleMessage(hashMap));
    }

    /**
     * Numeric keys are parsed leniently: an absent value, or one that fails to parse, keeps its
     * default, and any failure prints a stack trace. level defaults to 0, money to
     * BigDecimal.ZERO, and battle_power, total_recharge, vip_level and turn_level to null; text
     * keys pass through as is, possibly null.
     */
    private RoleMessage mapToRoleMessage(HashMap<String, String> hashMap) {
        String server_id = hashMap.get("server_id");
        String server_name = hashMap.get("server_name");
        String role_id = hashMap.get("role_id");
        String role_name = hashMap.get("role_name");
        String level = hashMap.get("level");
        String guild = hashMap.get("guild");
        String money = hashMap.get("money");
        String battle_power = hashMap.get("battle_power");
        String total_recharge = hashMap.get("total_recharge");
        String vip_level = hashMap.get("vip_level");
        // The creation-time key is read as "Server_created_at" with a capital S, and the raw
        // string, possibly null, is handed to Utils.parse.
        String server_created_at = hashMap.get("Server_created_at");
        String turn_level = hashMap.get("turn_level");

        BigDecimal bigMoney = BigDecimal.ZERO;
        if (money != null) {
            try {
                // money and total_recharge go through Integer.parseInt, so "250" gives 250, but
                // "12.5" or anything above 2147483647 fails and the default is kept.
                bigMoney = BigDecimal.valueOf(Integer.parseInt(money));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        int iLevel = 0;
        if (level != null) {
            try {
                iLevel = Integer.parseInt(level);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        Long lBattlePower = null;
        if (battle_power != null) {
            try {
                // battle_power is parsed as a Long, so values beyond the int range are accepted
                // here, unlike money.
                lBattlePower = Long.valueOf(battle_power);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        BigDecimal bigTotalRecharge = null;
        if (total_recharge != null) {
            try {
                bigTotalRecharge = BigDecimal.valueOf(Integer.parseInt(total_recharge));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        Integer iVipLevel = null;
        if (vip_level != null) {
            try {
                iVipLevel = Integer.valueOf(vip_level);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        Integer iTurnLevel = null;
        if (turn_level != null) {
            try {
                iTurnLevel = Integer.valueOf(turn_level);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        RoleMessage roleMessage = new RoleMessage();
        roleMessage.setRoleId(role_id)
                .setRoleName(role_name)
                .setServerId(server_id)
                .setServerName(server_name)
                .setLevel(iLevel)
                .setGuild(guild)
                .setMoney(bigMoney)
                .setBattlePower(lBattlePower)
                .setTotalRecharge(bigTotalRecharge)
                .setVipLevel(iVipLevel)
                .setServerCreatedTime(Utils.parse(server_created_at))
                .setTurnLevel(iTurnLevel);
        return roleMessage;
    }

    @Override
    public void logReport(int type, HashMap<String, String> hashMap) {
        // The role message is built before the type is checked, so an unknown type still parses
        // the map and then returns without reporting.
        RoleMessage roleMessage = mapToRoleMessage(hashMap);
        Report report;
        // Each known log type maps to exactly one Report constant.
        switch (type) {
            case Constants.LogType.LEVEL_UPGRADE:
                report = Report.UPGRADE_LEVEL;
                break;
            case Constants.LogType.BATTLE_POWER:
                report = Report.UPGRADE_POWER;
                break;
            case Constants.LogType.TOTAL_RECHARGE:
                report = Report.TOTAL_RECHARGE;
                break;
            case Constants.LogType.SERVER_PAGE:
                report = Report.SELECT_SERVER_PAGE;
                break;
            case Constants.LogType.ROLE_CREATE_PAGE:
                report = Report.CREATE_ROLE_PAGE;
                break;
            case Constants.LogType.ROLE_CREATE_SUCCESS:
                report = Report.CREATE_ROLE;
                break;
            case Constants.LogType.ENTER_GAME: {
                report = Report.ENTER_GAME;
                break;
            }
            default:
                return;
        }
        sdkFactory.reportedData(report, roleMessage);
    }

    // result codes: 0 success, 1 failure, 2 cancel
    private void loginResult(Result result, AuthInfo authInfo, String msg, boolean isSwitch) {
        // Switch results go to startSwitchCallback if it is set, otherwise to switchCallback,
        // otherwise nowhere. This is the same precedence switchingAccount uses.
        if (isSwitch) {
            switch (result) {
                case SUCCESS: {
                    // The success response is built from the user id as text, the user name and
                    // the authorize code, plus two fixed "1" values.
                    JSONObject jsonObject = UserInfo.makeLoginResponse(String.valueOf(authInfo.getUserId()),
                            authInfo.getUserName(), authInfo.getAuthorizeCode(), "1", "1");
                    if (startSwitchCallback != null) {
                        startSwitchCallback.onFinished(Constants.User.LOGIN_SUCCESS, jsonObject);
                    } else if (switchCallback != null) {
                        switchCallback.onFinished(Constants.User.LOGIN_SUCCESS, jsonObject);
                    }
                    break;
                }
                case CANCEL: {
                    if (startSwitchCallback != null) {
                        startSwitchCallback.onFinished(Constants.User.LOGIN_CANCEL, Util.jsonData("登录取消"));
                    } else if (switchCallback != null) {
                        switchCallback.onFinished(Constants.User.LOGIN_CANCEL, Util.jsonData("登录取消"));
                    }
                    break;
                }
                // FAILURE falls into the empty default, so the missing break there has no effect.
                case FAILURE:
                    if (startSwitchCallback != null) {
                        startSwitchCallback.onFinished(Constants.User.LOGIN_FAIL, Util.jsonData(msg));
                    } else if (switchCallback != null) {
                        switchCallback.onFinished(Constants.User.LOGIN_FAIL, Util.jsonData(msg));
                    }
                default:
            }
        } else if (loginAccountCallback != null) {
            // This branch is reached only when loginAccountCallback is set, so otherwise a
            // non-switch result is dropped; it uses the same codes as the switch branch.
            switch (result) {
                case SUCCESS: {
                    JSONObject jsonObject = UserInfo.makeLoginResponse(String.valueOf(authInfo.getUserId()),
                            authInfo.getUserName(), authInfo.getAuthorizeCode(), "1", "1");
                    loginAccountCallback.onFinished(Constants.User.LOGIN_SUCCESS, jsonObject);
                    break;
                }
                case CANCEL: {
                    loginAccountCallback.onFinished(Constants.User.LOGIN_CANCEL, Util.jsonData("登录取消"));
                    break;
                }
                case FAILURE: {
                    loginAccountCallback.onFinished(Constants.User.LOGIN_FAIL, Util.jsonData(msg));
                    break;
                }
            }
        }
    }
}
