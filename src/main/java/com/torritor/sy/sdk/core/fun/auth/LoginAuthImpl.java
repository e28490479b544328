/*
 * Drives the SDK login flow: login checks the signature, that the login page is not already on
 * top, and the network, then builds a LoginActivityBean and opens LoginRegisterActivity through
 * privateLogin. The result from privateLogin updates LoginStatus and is passed to the registered
 * LoginCallback. When AppMarket is live, logout, account switching and cancellation go to it;
 * otherwise the SDK clears its own user data and reopens the login page itself. The boxType field
 * is restored from shared preferences in init, replaced by setLoginType from server config, and
 * decides whether the page opens in silent mode. Methods marked SyLifecycle set up the silent
 * popup and the no-container callback when the activity starts and drop the activity reference on
 * destroy.
 */
package com.torritor.sy.sdk.core.fun.auth;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.factory.model.LoginAuth;
import com.torritor.sy.sdk.core.fun.auth.silent.SilentConfig;
import com.torritor.sy.sdk.core.fun.auth.silent.SilentLoginPopup;
import com.torritor.sy.sdk.core.fun.auth.silent.SwitchAccountPopup;
import com.torritor.sy.sdk.core.http.entity.SdkConfig;
import com.torritor.sy.sdk.core.listener.LogoutCallback;
import com.torritor.sy.sdk.core.listener.SwitchAccountCallback;
import com.torritor.sy.sdk.core.plugin.AppMarket;
import com.torritor.sy.sdk.core.plugin.Cps;
import com.torritor.sy.sdk.core.plugin.am.LoginResult;
import com.torritor.sy.sdk.core.utils.lifecycle.SyLifeType;
import com.torritor.sy.sdk.core.utils.lifecycle.SyLifecycle;
import com.torritor.sy.sdk.core.web.login.LoginRegisterActivity;
import com.torritor.sy.sdk.core.web.login.SyUserInfo;

public class LoginAuthImpl implements LoginAuth, LoginEvent {

    /**
     * 是否要检查用户登录状态
     */
    public static final String INIT_USER_INFO_LOGIN_STATUS_CHECK_META_DATA = "INIT_USER_INFO_LOGIN_STATUS_CHECK";
    /**
     * Preference file and key for the cached silent flag, written by setLoginType and read by
     * init.
     */
    public static final String IS_SILENT_LOGIN_KEY = "silent_login";
    public static final String SILENT_LOGIN_CACHE_KEY = "silent_login_cache_key";

    public static final String TAG = "sy-auth";

    private final UtilFactory utilFactory;
    /**
     * Set by login, or by switchAccount while still null, and cleared in onDestroy; privateLogin
     * and initUserInfo read it.
     */
    private Activity activity;
    private LoginCallback loginCallback;
    private LogoutCallback logoutCallback;
    private SwitchAccountCallback switchAccountCallback;
    private SilentLoginPopup silentLoginPopup;
    /**
     * 登录状态检查器
     */
    private final LoginStatus loginStatus;

    private SilentConfig silentConfig = new SilentConfig();
    /**
     * Starts as NONE; init reads the cache only while it is still NONE, so a type already applied
     * by setLoginType is not overwritten.
     */
    private LoginType boxType = LoginType.NONE;

    public LoginAuthImpl(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
        loginStatus = new LoginStatus(this, utilFactory);
        // An empty default lets later code call loginCallback without a null check;
        // setLoginCallback restores this default when given null.
        this.loginCallback = (result, userInfo, message, closed) -> {
        };
    }

    @SyLifecycle(SyLifeType.initActivity)
    public void init(Activity activity) {
        utilFactory.config().webUrl().requestInit();
        // 只有未设置自动登录的方式才取本地缓存
        if (boxType == LoginType.NONE) {
            // A missing key reads as false and leaves boxType at NONE.
            boolean isSilentLogin = utilFactory.activity().sp(SILENT_LOGIN_CACHE_KEY).getBoolean(IS_SILENT_LOGIN_KEY, false);
            if (isSilentLogin) {
                boxType = LoginType.SILENT_LOGIN;
            }
        }
    }

    @Override
    public void login(Activity activity) {
        this.activity = activity;
        // A failed signature check stops here with a toast on the UI thread and no login callback.
        if (!utilFactory.config().isSignVerify()) {
            activity.runOnUiThread(() -> Toast.makeText(activity, "包体损坏，无法登录", Toast.LENGTH_SHORT).show());
            return;
        }

        // If the login page is already the top activity the repeated call is dropped without any
        // callback.
        if (utilFactory.activity().isTopActivity(LoginRegisterActivity.class.getName())) {
            Log.d(TAG, "login: 已第调起登录，请勿重复调用");
            return;
        }

        Log.d(TAG, "login: 去检查网络情况");
        // The rest runs inside the network check callback; with no network the caller gets
        // NOT_NETWORK with a null user and closed set to false.
        utilFactory.system().checkNetWork(has -> {
            if (!has) {
                Log.d(TAG, "login: 没有网络");
                loginCallback.loginResult(Result.NOT_NETWORK, null, "没有网络", false);
                return;
            }
            SyGlobalUtils.event().forceGiftClearCache();

            LoginActivityBean loginActivityBean = new LoginActivityBean();
            if (boxType == LoginType.SILENT_LOGIN) {
                loginActivityBean.setLoginMode(LoginActivityBean.LoginMode.SILENT_LOGIN);
            }
            // With AppMarket live the page opens at once; otherwise the box one-key check runs
            // first and its answer is stored on the bean before opening.
            if (AppMarket.isLive()) {
                privateLogin(loginActivityBean);
            } else {
                SyGlobalUtils.event().boxCheckOneKeyLogin(activity, boxOneKeyLogin -> {
                    loginActivityBean.setBoxOneKeyLogin(boxOneKeyLogin);
                    privateLogin(loginActivityBean);
                });
            }
        });
    }

    @Override
    public void silentLogin(Activity activity) {
        // Same as login: silent mode comes from boxType, not from which entry point was called.
        login(activity);
    }


    @Override
    public void setLoginType(SdkConfig config) {
        Integer type = config.getLoginType();
        Log.d(TAG, "设置：登录typ=" + type);
        // A null type leaves boxType and the cache as they are; an unknown number maps to NONE
        // through getForIndex and so also clears the cached flag.
        if (type != null) {
            boxType = LoginType.getForIndex(type);
            Log.d(TAG, "setLoginType: " + boxType.name());
            if (boxType == LoginType.SILENT_LOGIN) {
                // Persists the silent flag so init on a later launch restores SILENT_LOGIN before
                // the server config arrives; another type clears it.
                utilFactory.activity().sp(SILENT_LOGIN_CACHE_KEY).edit().putBoolean(IS_SILENT_LOGIN_KEY, true).apply();
            } else {
                utilFactory.activity().sp(SILENT_LOGIN_CACHE_KEY).edit().remove(IS_SILENT_LOGIN_KEY).apply();
            }
        }
    }

    private void privateLogin(LoginActivityBean loginActivityBean) {
        LoginRegisterActivity.login(activity, loginActivityBean, (result, userInfo, message, closed) -> {
            Log.d(TAG, "login result success");
            Log.d(TAG, String.format("login: (%s)%s", result, message));
            // Each result, including failure and cancel, sets the status to result == SUCCESS and
            // is then passed on unchanged.
            loginStatus.setLoginStatus(result == Result.SUCCESS);
            loginCallback.loginResult(result, userInfo, message, closed);
        });
    }


    @Override
    public void logout(boolean relogin, boolean isTips) {
        // 拦截 SDK 内的退出
        if (AppMarket.isLive()) {
            // With AppMarket live the local logout is skipped entirely and only the Cps event
            // below still runs.
            AppMarket.singleInstance().logout(relogin);
        } else {
            // When not logged in only a toast is shown, yet the popup handling and the relogin
            // below still run.
            if (!utilFactory.config().isLogin()) {
                Toast.makeText(utilFactory.application(), "您还未登录", Toast.LENGTH_SHORT).show();
            } else {
                // isTips decides only whether the logout callback fires; user data is cleared
                // either way.
                if (isTips && logoutCallback != null) {
                    logoutCallback.logout();
                }
                utilFactory.config().clearUserInfo();
                Log.d(TAG, "logout: 清除登录数据");
            }
            SyGlobalUtils.event().floatPopupDismiss();
            SyGlobalUtils.event().showSuitAgeAgain();
            // relogin opens the login page in RESTART mode, which the page can see through
            // isRestartLogin.
            if (relogin) {
                final LoginActivityBean loginActivityBean = new LoginActivityBean();
                loginActivityBean.setLoginMode(LoginActivityBean.LoginMode.RESTART);
                privateLogin(loginActivityBean);
            }
        }
        // Runs after both branches whenever Cps is live.
        if (Cps.isLive()) {
            Cps.singleInstance().logoutEvent();
        }
    }

    @Override
    public void switchAccount(Activity activity) {
        if (this.activity == null) {
            this.activity = activity;
        }
        SwitchAccountPopup switchAccountPopup = new SwitchAccountPopup();
        switchAccountPopup.setSwitchBtnClickListener(v -> {
            if (switchAccountCallback != null) {
                switchAccountCallback.switchAccountYes();
            }
            if (AppMarket.isLive()) {
                AppMarket.singleInstance().switchAccountYes();
                login(activity);
            } else {
                // Without AppMarket, switching is a logout with tips and the login page again.
                logout(true, true);
            }
        });
        switchAccountPopup.show(activity.getFragmentManager(), "show");
    }

    /**
     * 主动初始化token
     *
     * @param token    二次token
     * @param userId   用户id
     * @param userName 真实用户名
     */
    @Override
    public void initUserInfo(String token, String userId, String userName) {
        Log.d(TAG, String.format("initUserInfo: %s - %s - %s", token, userId, userName));
        // isLoginStatus is true unless its check is enabled, so this blocks only when the
        // meta-data flag, AppMarket and third-platform support are all on and the last login did
        // not succeed; it then logs out with tips.
        if (!loginStatus.isLoginStatus()) {
            logout(false, true);
            return;
        }

        // Checked in order token, userId, userName; the first empty one stops with its own toast.
        if (TextUtils.isEmpty(token)) {
            Toast.makeText(activity, "token 不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(userId)) {
            Toast.makeText(activity, "userId 不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(userName)) {
            Toast.makeText(activity, "userName 不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // With no logged-in user in config nothing is changed and only a warning is logged.
        if (!utilFactory.config().isLogin()) {
            Log.w(TAG, "initUserInfo: 还未登录");
            return;
        }
        // 主动设置 userInfo
        SyUserInfo userInfo = utilFactory.config().getUserInfo();
        // Only the second token and real user name change on the stored user object, which is then
        // saved whole.
        userInfo.setSecondToken(token);
        userInfo.setRealUserName(userName);
        utilFactory.config().saveUserInfo(userInfo);

        // The follow-up events below run only after every check has passed and the user info has
        // been saved.
        SyGlobalUtils.event().checkExitConfig();
        // 触发用户信息校验
        utilFactory.config().getUserConfig().checkUserStatus(activity);

        SyGlobalUtils.event().checkVoucher();

        // 显示悬浮窗
        SyGlobalUtils.event().floatPopupShow(activity, true);
        // 停止健康系统时间
        SyGlobalUtils.event().closeSuitAge();
        // 打开免费领取页面
        SyGlobalUtils.event().forceGiftOpenPage(activity);
        // 通知云应用登录（如果有）
        SyGlobalUtils.event().cloudAppOnLoginSuccess();
    }

    @Override
    public void setLoginCallback(LoginCallback loginCallback) {
        if (loginCallback == null) {
            this.loginCallback = (result, userInfo, message, closed) -> {
            };
        } else {
            this.loginCallback = loginCallback;
        }
    }

    @Override
    public void setLogoutCallback(LogoutCallback callback) {
        // Wraps the caller's callback so any logout reported through it also sets LoginStatus to
        // false; the wrapper is registered with AppMarket and also called by logout when isTips is
        // true.
        logoutCallback = () -> {
            // SDK 自动触发了 logout
            loginStatus.setLoginStatus(false);
            callback.logout();
        };
        AppMarket.singleInstance().setLogoutCallback(logoutCallback);
    }

    @Override
    public void setSwitchAccountCallback(SwitchAccountCallback switchAccountCallback) {
        this.switchAccountCallback = switchAccountCallback;
    }

    @Override
    public void cancellationAccount(RoleMessage uploadRole, CancellationAccountCallback cancellationAccountCallback) {
        if (AppMarket.isLive()) {
            AppMarket.singleInstance().cancellationAccount(uploadRole, cancellationAccountCallback);
        } else {
            // Without AppMarket the callback gets -1 at once.
            cancellationAccountCallback.cancellationAccountResult(-1, "SDK暂未开通此功能");
        }
    }

    /**
     * 无容器登录回调初始化
     */
    @SyLifecycle(value = SyLifeType.initActivity)
    public void noContainerCallbackInit(Activity activity) {
        // Without an activity no no-container callback is registered.
        if (activity == null) {
            Log.e(TAG, "noContainerCallbackInit:  activity == null");
            return;
        }
        // On SUCCESS the login page opens in NO_CONTAINER_LOGIN mode carrying AppMarket's request
        // object; other results are only logged.
        AppMarket.singleInstance().setNoContainerLoginCallback((result, request) -> {
            if (result == LoginResult.SUCCESS) {
                LoginActivityBean loginActivityBean = new LoginActivityBean();
                loginActivityBean.setLoginMode(LoginActivityBean.LoginMode.NO_CONTAINER_LOGIN);
                loginActivityBean.setRequestBean(request);
                privateLogin(loginActivityBean);
            } else {
                Log.d(TAG, "noContainerCallbackInit: " + result.name());
            }
        });
    }

    @SyLifecycle(SyLifeType.onDestroy)
    public void onDestroy() {
        activity = null;
    }

    @SyLifecycle(SyLifeType.initActivity)
    public void silentLoginInit(Activity activity) {
        silentLoginPopup = new SilentLoginPopup(activity);
    }

    @Override
    public void showSilentTipPopup(CharSequence content) {
        // Does nothing until silentLoginInit has created the popup.
        if (silentLoginPopup != null) {
            silentLoginPopup.setContent(content)
                    .show();
        }
    }

    @Override
    public void showSilentTipPopupForUserName(String username) {
        // Example: username "abc" gives 用户（abc），欢迎进入游戏。, and the span runs from offset 3 to 6,
        // which is the name alone because the prefix is three characters.
        SpannableString spannableString = new SpannableString("用户（" + username + "），欢迎进入游戏。");
        // ClickableSpan here only changes drawing, removing the underline and colouring the name
        // red; its click does nothing.
        spannableString.setSpan(new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(Color.parseColor("#FF3B36"));
            }

            @Override
            public void onClick(View widget) {

            }
        }, 3, username.length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        showSilentTipPopup(spannableString);
    }

    @Override
    public void silentConfig(SilentConfig config) {
        // Stored as given, and getSilentConfig returns that same object.
        silentConfig = config;
    }

    @Override
    public SilentConfig getSilentConfig() {
        return silentConfig;
    }
}
