/*
 * Runs the login web page and turns its outcome into the activity result of the login screen.
 * webUrl chooses the page from the LoginActivityBean in the arguments. loadBefore runs before the
 * page loads: it creates the WebViewLoginApi, sends the init payload and registers the app market
 * observer and login callback. Login ends either when the page calls loginSuccess, or through the
 * app market paths in getThirdLogin and amLoginCallback, which pass the third-party result to the
 * page or finish with a failure or cancel result. registerSuccess keeps signUpPromptFragment, so a
 * later loginSuccess waits for that prompt before finishing.
 */
package com.torritor.sy.sdk.core.web.login;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.torritor.lib.jsbridge.SyHandler;
import com.torritor.lib.jsbridge.register.DataBody;
import com.torritor.lib.jsbridge.register.ToJson;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.config.ConfigFactory;
import com.torritor.sy.sdk.core.entity.URLType;
import com.torritor.sy.sdk.core.exception.SyException;
import com.torritor.sy.sdk.core.fun.auth.LoginActivityBean;
import com.torritor.sy.sdk.core.plugin.AppMarket;
import com.torritor.sy.sdk.core.plugin.Cps;
import com.torritor.sy.sdk.core.plugin.SyThirdLoginCallback;
import com.torritor.sy.sdk.core.plugin.am.AmLoginInfo;
import com.torritor.sy.sdk.core.plugin.am.AppMarketType;
import com.torritor.sy.sdk.core.plugin.am.LoginResult;
import com.torritor.sy.sdk.core.plugin.cps.CpsLoginSuccess;
import com.torritor.sy.sdk.core.plugin.cps.CpsRegisterSuccess;
import com.torritor.android.lib.util.acitvity.ActUtil;
import com.torritor.sy.sdk.core.utils.app.msg.BaseMessageFactory;
import com.torritor.sy.sdk.core.web.SDKWebView;
import com.torritor.sy.sdk.core.web.SyWebInit;
import com.torritor.sy.sdk.core.web.WebFragment;
import com.torritor.sy.sdk.core.web.third.LoadConfig;
import com.torritor.sy.sdk.core.web.third.ThirdApplicationContainerActivity;

import java.io.Serializable;

/**
 * 描述 :  登录 WebView
 */
public class LoginFragment extends WebFragment {
    /**
     * Name of the preferences file holding per-user flags, such as whether the VIP link was
     * already shown.
     */
    public static final String LOGIN_CACHE = "sy-login-cache";
    public static final String TAG = "sy-login-web";

    @Override
    protected String webUrl() {
        // A new LoginActivityBean is the fallback value. One-key box login is checked first, so it
        // wins when silent login is also set; with neither flag set, the normal LOGIN URL is used.
        LoginActivityBean bean = ActUtil.getSerializable(LoginActivityBean.class, getArguments(), new LoginActivityBean());
        String url;
        if (bean.getBoxOneKeyLogin()) {
            url = SyGlobalUtils.config().webUrl().get(URLType.BOX_ONE_KEY_LOGIN);
        } else if (bean.isSilentLogin()) {
            url = SyGlobalUtils.config().webUrl().get(URLType.SILENT_LOGIN);
        } else {
            url = SyGlobalUtils.config().webUrl().get(URLType.LOGIN);
        }
        Log.d(TAG, "webUrl: " + url);
        return url;
    }

    /**
     * Created in loadBefore; every later call to the page's login functions, including
     * thirdPartyLogins, goes through it, so it is null until the view is created.
     */
    private WebViewLoginApi loginApi;

    @Override
    protected void loadBefore(SDKWebView webView, final CallApi callApi) {
        this.loginApi = webView.create(WebViewLoginApi.class);
        SyWebInit initObj = SyWebInit.make(getActivity());
        Log.i(TAG, "initObj: " + SyGlobalUtils.syUtil().toJson(initObj));
        // The init payload built from the activity is sent first; its result callback only logs.
        this.loginApi.init(initObj).invoke(result -> Log.d(TAG, "invoke: web初始化成功"));
        AppMarket.invokeRegisterWebView(webView);
        webView.register(AppMarket.singleInstance().loginWebObserver(this, webView, loginApi));
        // Stores amLoginCallback as the pending app market login callback; onDestroy resets it to
        // null.
        AppMarket.singleInstance().preloadAppMarketLoginCallback(this::amLoginCallback);
        SyGlobalUtils.event().apkUpdateModuleRegisterWebView(this, webView);
        LoginActivityBean bean = ActUtil.getSerializable(LoginActivityBean.class, getArguments(), new LoginActivityBean());
        // In no-container mode the login starts immediately from the request bean, which must be
        // an AmLoginInfo; any other type shows a toast and finishes. On the YYB platform the page
        // is hidden while the third-party login runs.
        if (bean.getLoginMode() == LoginActivityBean.LoginMode.NO_CONTAINER_LOGIN) {
            Serializable serializable = bean.getRequestBean();
            if (serializable instanceof AmLoginInfo) {
                if (AppMarket.config().getPlatform() == AppMarketType.YYB) {
                    webView.setVisibility(View.INVISIBLE);
                }
                this.getThirdLogin((AmLoginInfo) serializable, bean);
            } else {
                Toast.makeText(getContext(), "序列化实体异常", Toast.LENGTH_SHORT).show();
                this.finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppMarket.singleInstance().preloadAppMarketLoginCallback(null);
    }

    /**
     * On success the third-party message goes to the page, which completes the login through its
     * own handlers. On failure the fragment finishes with LOGIN_FAILURE and the message set on the
     * caller's bean.
     */
    private void getThirdLogin(AmLoginInfo amLoginInfo, final LoginActivityBean bean) {
        AppMarket.thirdLogin(getContext(), amLoginInfo, new SyThirdLoginCallback() {
            @Override
            public void loginSuccess(SyWebThirdLoginMsg msg) {
                loginApi.thirdPartyLogins(msg).invoke();
            }

            @Override
            public void loginFailure(Throwable throwable) {
                Log.e(TAG, "手游 三方登录失败", throwable);
                setResult(LoginRegisterActivity.LOGIN_FAILURE, bean.setMessage("三方登录异常"));
                finish();
            }
        });
    }

    @SyHandler("registScreenShotingFunction")
    private void registerSuccess(@ToJson RegisterSuccessEntity entity, @DataBody String json) {
        Log.d(TAG, "registerSuccess: ");
        Integer userId = entity.getUserId();
        String userName = entity.getUserName();
        String password = entity.getPassword();
        // With a non-empty password, the user name is saved through the web view and a prompt
        // showing name and password is started. The prompt is kept in signUpPromptFragment so that
        // loginSuccess later hands finishing to it.
        if (!TextUtils.isEmpty(password)) {
            webView.saveAccountInfo2Phone(userName);
            this.add(signUpPromptFragment = SignUpPromptFragment.create(userName, password));
            signUpPromptFragment.start();
        }
        BaseMessageFactory base = SyGlobalUtils.instance().getUtilFactory().base();
        // The registered user id is cached in config and reported to Cps together with the channel
        // id and IMEI from the base message factory.
        SyGlobalUtils.config().setRegisterCacheUserId(userId);
        Cps.singleInstance().registerSuccess(new CpsRegisterSuccess(userId, userName, base.channelId(), base.imei()));
    }

    private SignUpPromptFragment signUpPromptFragment;

    @SyHandler("registLoginVerifySuccessFunction")
    public void loginSuccess(@ToJson LoginSuccessEntity entity) {
        Log.d(TAG, "loginSuccess");
        ConfigFactory config = SyGlobalUtils.config();
        BaseMessageFactory base = SyGlobalUtils.syUtil().base();
        SyUserInfo userInfo = new SyUserInfo();
        userInfo.setAuthorizeCode(entity.getSessionId());
        userInfo.setAccessToken(entity.getAccessToken());
        userInfo.setUserId(entity.getUserId());
        userInfo.setUserName(entity.getUserName());
        userInfo.setPassword(entity.getPassword());
        // User info is persisted while it still holds the password; the password is cleared on
        // this same object only later, before it goes into the activity result.
        config.saveUserInfo(userInfo);

        SyGlobalUtils.event().checkAnti();
        String antRealUrl = entity.getAntRealUrl();
        if (!TextUtils.isEmpty(antRealUrl)) {
            SyGlobalUtils.event().saveAntiUrl(antRealUrl);
        }

        CpsLoginSuccess loginSuccess = new CpsLoginSuccess();
        loginSuccess.setUserId(entity.getUserId());
        loginSuccess.setAccessToken(entity.getAccessToken());
        loginSuccess.setSessionId(entity.getSessionId());
        loginSuccess.setImei(base.imei());
        loginSuccess.setOaid(base.oaid());
        Cps.singleInstance().loginSuccess(loginSuccess);
        // A null selectAutoLogin leaves the stored setting unchanged.
        Boolean selectAutoLogin = entity.getSelectAutoLogin();
        if (selectAutoLogin != null) {
            config.setSelectAutoLogin(selectAutoLogin);
        }
        // URLs from the login response go into the shared URL map so that later pages can read
        // them by type.
        config.webUrl().put(URLType.VOUCHER, entity.getVoucherUrl());//代金卷详情
        config.webUrl().put(URLType.FLOAT_BALL_FUN_URL, entity.getFloatUrl());//浮球功能设置页面
        LoginSuccessEntity.ActivityLinkBean activityLink = entity.getActivityLink();
        config.webUrl().put(URLType.ACTIVE_LINK_SUMMARY, activityLink.getSummary());
        config.webUrl().put(URLType.ACTIVE_LINK_FLASH, activityLink.getFlash());
        SyGlobalUtils.event().saveVipStatus(entity.getUserId(), entity.getIsVip());
        SyGlobalUtils.event().forceGiftSaveUrl(entity.getUpdateGiftUrl());
        String vipPush = entity.getVipPush();
        if (!TextUtils.isEmpty(vipPush)) {
            // The push page opens at once using the fragment's context, while the VIP link below
            // is delayed.
            ThirdApplicationContainerActivity.load(requireContext(), new LoadConfig(vipPush).setSizeType(LoadConfig.SizeType.MEDIUM_SMALL));
        }
        final String vipLink = entity.getVipLink();
        SharedPreferences sp = SyGlobalUtils.syUtil().activity().sp(LOGIN_CACHE);
        // Example: user id 1001 gives the key vip_link_look_1001, so another account on the same
        // device still sees its own link once.
        final String key = "vip_link_look_" + entity.getUserId();
        boolean look = sp.getBoolean(key, false);
        // show the VIP link only once per user
        if (!look && !TextUtils.isEmpty(vipLink) && vipLink.startsWith("http")) {
            // Posted 2000 ms later on the UI handler with the application context, because this
            // fragment finishes right after. The flag is written only when the task runs, so if
            // the process ends first, the link shows again at the next login.
            com.torritor.sy.sdk.core.utils.sync.SyHandler.getUi().postDelayed(() -> {
                ThirdApplicationContainerActivity.load(SyGlobalUtils.syUtil().application(), new LoadConfig(vipLink).setSizeType(LoadConfig.SizeType.MEDIUM_SMALL));
                sp.edit().putBoolean(key, true).apply();
            }, 2000);
        }
        // getSilentLogin returns a Boolean, so null counts as not silent; silent login shows the
        // user-name tip and disables the float display.
        if (null != entity.getSilentLogin() && entity.getSilentLogin()) {
            Log.d(TAG, "当前为静默登录");
            SyGlobalUtils.event().showSilentTipPopupForUserName(entity.getUserName());
            SyGlobalUtils.event().floatShowEnable(false);
        }
        userInfo.setPassword(null);
        LoginActivityBean bean = ActUtil.getSerializable(LoginActivityBean.class, getArguments(),
                new LoginActivityBean()).setSyUserInfo(userInfo);
        setResult(LoginRegisterActivity.LOGIN_SUCCESS, bean);
        SyGlobalUtils.event().clearRoleMessage();
        // If a sign-up prompt was started during this fragment, finishing is handed to it through
        // run; otherwise the fragment closes at once.
        if (null != signUpPromptFragment) {
            signUpPromptFragment.run(this::finish);
        } else finish();
    }

    @SyHandler("registShowFloatFunction")
    public void isShowFloat(@ToJson SyShowFloatConfigWebResp message) {
        // Only a value of 0 changes the float status, setting it to hidden; other values leave the
        // existing status as it is.
        if (message.getIsShowFloat() == 0) {
            SyGlobalUtils.event().setFloatShowStatus(false);
        }
    }

    /**
     * Handles the app market login result registered in loadBefore; a null info becomes an empty
     * AmLoginInfo so errorMsg can be read directly.
     */
    public void amLoginCallback(LoginResult status, AmLoginInfo info) {
        if (null == info) info = new AmLoginInfo();
        String errorMsg = info.getErrorMsg();
        switch (status) {
            // SUCCESS does not finish here: the third-party result is forwarded to the page, and
            // only a failure of that step finishes with LOGIN_FAILURE.
            case SUCCESS:
                AppMarket.thirdLogin(
                        getActivity(),
                        info,
                        new SyThirdLoginCallback() {
                            @Override
                            public void loginSuccess(SyWebThirdLoginMsg msg) {
                                loginApi.thirdPartyLogins(msg).invoke();
                                Log.d(TAG, "loginSuccess: 三方SDK登录成功，通知前端");
                            }

                            @Override
                            public void loginFailure(Throwable throwable) {
                                Log.e(TAG, "手游 三方登录失败", throwable);
                                setResult(
                                        LoginRegisterActivity.LOGIN_FAILURE,
                                        ActUtil.getSerializable(LoginActivityBean.class,
                                                getArguments(), new LoginActivityBean()).setMessage("登录失败")
                                );
                                finish();
                            }
                        });
                break;
            // CANCEL returns LOGIN_CANCEL with the market's error message, which may be empty.
            case CANCEL:
                Log.d(TAG, "amLoginCallback: cancel");
                setResult(
                        LoginRegisterActivity.LOGIN_CANCEL,
                        ActUtil.getSerializable(LoginActivityBean.class,
                                getArguments(), new LoginActivityBean()).setMessage(errorMsg)
                );
                finish();
                break;
            // Any other status becomes LOGIN_FAILURE; an empty message is replaced by the default
            // text, and the status is logged inside a SyException. Example: a failing status with
            // a null errorMsg yields the message "登录异常".
            default:
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = "登录异常";
                }
                Log.e(TAG, "三方 AppMarket 登录失败 : " + errorMsg, new SyException(String.format("statue = %s", status)));
                setResult(
                        LoginRegisterActivity.LOGIN_FAILURE,
                        ActUtil.getSerializable(LoginActivityBean.class,
                                getArguments(), new LoginActivityBean()).setMessage(errorMsg)
                );
                finish();
                break;
        }
    }

}
