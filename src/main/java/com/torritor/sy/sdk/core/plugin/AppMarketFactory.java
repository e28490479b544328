/*
 * Lists what a channel plugin must provide on top of the lifecycle, web bridge and data report
 * contracts: login, logout, payment, account cancellation, splash and exit handling, forwarding of
 * web activity and permission results, and several channel values. AppMarket loads one
 * implementation by reflection and hands it out from singleInstance, or an empty proxy when the
 * plugin is absent.
 */
package com.torritor.sy.sdk.core.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.torritor.lib.jsbridge.register.WebBridgeObserver;
import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.factory.model.DataReport;
import com.torritor.sy.sdk.core.fun.auth.CancellationAccountCallback;
import com.torritor.sy.sdk.core.fun.splash.SplashFinish;
import com.torritor.sy.sdk.core.listener.LogoutCallback;
import com.torritor.sy.sdk.core.plugin.am.AmExitAppCallback;
import com.torritor.sy.sdk.core.plugin.am.AppMarketLoginCallback;
import com.torritor.sy.sdk.core.plugin.am.LoginType;
import com.torritor.sy.sdk.core.plugin.am.NoContainerLoginCallback;
import com.torritor.sy.sdk.core.plugin.am.SyAmProtocol;
import com.torritor.sy.sdk.core.plugin.am.ThirdPayInfo;
import com.torritor.sy.sdk.core.plugin.am.ThirdPayResultListener;

/**
 * 渠道用来扩展的接口
 */
public interface AppMarketFactory extends SdkExpendFactory, WebBridgeObserver, DataReport {
    /**
     * AppMarket.Config.suffixParams uses this value when it is non-empty and otherwise uses the
     * value chosen by SDK status.
     */
    String getDefaultUrlParam();

    boolean login(Activity context, LoginType loginType, AppMarketLoginCallback appMarketLoginCallback);

    void logout(boolean notifyWeb);

    void pay(Activity context, ThirdPayInfo payInfo, ThirdPayResultListener payResultListener);

    void setLogoutCallback(LogoutCallback callback);

    void preloadAppMarketLoginCallback(AppMarketLoginCallback appMarketLoginCallback);

    void cancellationAccount(RoleMessage roleMessage, CancellationAccountCallback cancellationAccountCallback);

    boolean showSplashView(Activity context, SplashFinish splashFinish);

    void onWebActivityResult(FragmentActivity context, int requestCode, int resultCode, Intent data);

    void onWebRequestPermissionsResult(FragmentActivity context, int requestCode, String[] permissions, int[] grantResults);

    boolean exitApp(Activity activity, AmExitAppCallback exitAppCallback);

    /**
     * AppMarket.thirdLogin sends this value as the third app id in its login request; it is not
     * part of the signed value.
     */
    String thirdAppId(Context context);

    void switchAccountYes();

    /**
     * 该账号是不是a包
     */
    boolean isInvisible();

    SyAmProtocol getProtocol();

    void setNoContainerLoginCallback(NoContainerLoginCallback noContainerLoginCallback);

    String channelIntercept();
}
