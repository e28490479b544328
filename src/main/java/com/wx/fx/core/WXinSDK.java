/*
 * Process-wide singleton over FXSDKCore that exposes the publisher SDK to the game. Public
 * overloads that take this module's CallBackListener wrap it in an anonymous LWCallBackListener
 * that forwards onSuccess and onFailure unchanged, then call the parent directly. Some entry
 * points check for a null activity or listener; on a null they log and return without invoking any
 * callback, so a caller waiting on that callback gets nothing. A local userID is set by
 * initUserInfo and cleared by logout, and switchAccount refuses to run while it is null. The
 * lifecycle overrides log under TAG and then delegate.
 */
package com.wx.fx.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.torritor.fx.sdk.core.entity.RequestParams;
import com.torritor.fx.sdk.core.entity.RoleMessage;
import com.torritor.fx.sdk.core.listener.FxSplashListener;
import com.torritor.fx.sdk.core.listener.OnInnerAdPlayFinishListener;
import com.prinodor.baselibrary.interfaces.LWCallBackListener;
import com.prinodor.baselibrary.interfaces.LWLogoutCallback;
import com.prinodor.lssuedsdk.FXSDKCore;
import com.prinodor.lssuedsdk.bean.info.Orientation;
import com.prinodor.lssuedsdk.bean.params.GameRoleParams;
import com.prinodor.lssuedsdk.bean.params.IngotsParams;
import com.prinodor.lssuedsdk.bean.params.PayParams;
import com.wx.fx.core.interfaces.CallBackListener;
import com.wx.fx.core.interfaces.LifeCycleInterface;
import com.wx.fx.core.interfaces.LogoutCallback;

import java.util.HashMap;

/**
 * 继承自 FXSDKCore 的 自己的 SDK 类
 * 
 */
public class WXinSDK extends FXSDKCore implements LifeCycleInterface {

    /**
     * Shared log tag for every Log.d call in this class.
     */
    private static final String TAG = "fx-api1-core";

    /**
     * volatile makes the double-checked locking in getInstance correct: a thread that sees a
     * non-null INSTANCE also sees it fully constructed.
     */
    private static volatile WXinSDK INSTANCE;

    /**
     * The unsynchronized first check skips the lock once the instance exists; the second check
     * inside the lock stops two racing threads from each constructing one.
     */
    public static WXinSDK getInstance() {
        if (INSTANCE == null) {
            synchronized (WXinSDK.class) {
                if (INSTANCE == null) {
                    INSTANCE = new WXinSDK();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Returns a literal URL and logs it on every call; it does not read BuildConfig, so changing
     * APP_HOST or HOST_CONFIG there leaves this value unchanged.
     */
    public String host() {
        String fxSdkServerUrl = "https://api.publisher.example/";
        Log.d(TAG,"host: " + fxSdkServerUrl);
        return fxSdkServerUrl;
    }

    @Override
    public String TOKEN() {
        // Endpoint path resolved against the server base by the inherited toUrl.
        return toUrl("oauth/token");
    }

    @Override
    public String DEMO_NOTIFY() {
        return toUrl("pay/demoNotify");
    }

    /**
     * Only this overload rejects a null activity. On that path fxSplashListener is never called;
     * the other three overloads pass straight through with no check.
     */
    @Override
    public void startSplashFragment(Activity activity, boolean isBack, FxSplashListener fxSplashListener) {
        if (activity == null) {
            Log.d(TAG,"activity is null");
            return;
        }
        super.startSplashFragment(activity, isBack, fxSplashListener);
    }

    @Override
    public void startSplashFragment(Activity activity, boolean isBack) {
        super.startSplashFragment(activity, isBack);
    }

    @Override
    public void startSplashFragment(Activity activity) {
        super.startSplashFragment(activity);
    }

    @Override
    public void startSplashFragment(Activity activity, FxSplashListener fxSplashListener) {
        super.startSplashFragment(activity, fxSplashListener);
    }

    /**
     * A null application is logged and ignored, so the parent SDK stays uninitialised with no
     * error raised.
     */
    public void initApplication(Application application) {
        if (application == null) {
            Log.d(TAG,"application is null");
            return;
        }
        super.initApplication(application);
    }

    /**
     * Both the activity and the listener must be non-null, otherwise init is skipped silently. The
     * other three init overloads further down have no such guard.
     */
    public void init(Activity activity, boolean isPermission , CallBackListener initCallBackListener) {
        if (activity == null || initCallBackListener == null) {
            Log.d(TAG,"activity or initCallBackListener is null");
            return;
        }
        super.init(activity, isPermission, new LWCallBackListener() {
            @Override
            public void onSuccess(Object data) {
                initCallBackListener.onSuccess(data);
            }

            @Override
            public void onFailure(int code, String msg) {
                initCallBackListener.onFailure(code, msg);
            }
        });
    }

    /**
     * Takes this module's CallBackListener. The override further down takes LWCallBackListener,
     * and Java picks between them by the static type of the argument.
     */
    public void setAccountCallBackLister(Activity activity, CallBackListener callBackLister) {
        if (activity == null || callBackLister == null) {
            Log.d(TAG,"activity or callBackLister is null");
            return;
        }
        super.setAccountCallBackLister(activity, new LWCallBackListener() {
            @Override
            public void onSuccess(Object data) {
                callBackLister.onSuccess(data);
            }

            @Override
            public void onFailure(int code, String msg) {
                callBackLister.onFailure(code, msg);
            }
        });
    }

    /**
     * No null check here, unlike most other entry points.
     */
    public void switchRoles(Activity activity) {
        super.switchRoles(activity);
    }

    /**
     * Only activity is checked; hashMap is passed to the parent as given, including null.
     */
    public void login(Activity activity, HashMap<String, Object> hashMap) {
        if (activity == null) {
            Log.d(TAG, " activity is null");
            return;
        }
        super.login(activity,hashMap);
    }

    /**
     * The bound method reference adapts LogoutCallback to LWLogoutCallback. Evaluating it on a
     * null logoutCallback throws NullPointerException at this line, before the parent is reached.
     */
    public void setLogoutCallback(LogoutCallback logoutCallback) {
        super.setLogoutCallback(logoutCallback::logout);
    }

    /**
     * 切换账号
     *
     * @param activity
     */
    public void switchAccount(Activity activity) {
        if (activity == null) {
            Log.d(TAG," activity is null");
            return;
        }
        // userID is non-null only between initUserInfo and logout, so this shows a short toast and
        // stops when no user has been recorded.
        if (userID == null) {
            Toast.makeText(activity, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        // The floating view is dismissed before the parent switches accounts.
        super.dismissFloatView(activity);
        super.switchAccount(activity);
    }

    public void logout(Activity context) {
        if (context == null) {
            Log.d(TAG," activity is null");
            return;
        }
        // Cleared before delegating, so switchAccount is refused from here on, whatever the parent
        // logout does.
        userID = null;
        super.logout(context);
    }

    public void initUserInfo(Activity activity, String token, String openID, String userName) {
        // The openID becomes the login marker; a null openID leaves switchAccount refusing just as
        // before login.
        this.userID = openID;
        super.initUserInfo(activity, token, openID, userName);
    }

    /**
     * Written by initUserInfo and logout and read only by switchAccount.
     */
    private String userID;

    /**
     * params must be non-null, or the first getter throws. Only the fields listed below are copied
     * into a fresh PayParams, so anything else set on params stays at PayParams defaults. The copy
     * goes to FXSDKCore.pay through super, which bypasses this class's own pay override further
     * down.
     */
    public void pay(Activity activity, PayParams params, CallBackListener payCallBackListener) {
        PayParams payParams = new PayParams();
        payParams.setProductId(params.getProductID());
        payParams.setProductName(params.getProductName());
        payParams.setProductDesc(params.getProductDesc());
        payParams.setProductNumber(params.getProductNumber());
        payParams.setAccessToken(params.getAccessToken());
        payParams.setMoney(params.getMoney());
        payParams.setRate(params.getRate());
        payParams.setRoleID(params.getRoleID());
        payParams.setRoleName(params.getRoleName());
        payParams.setRoleLevel(params.getRoleLevel());
        payParams.setRoleVipLevel(params.getRoleVipLevel());
        payParams.setServerID(params.getServerID());
        payParams.setServerName(params.getServerName());
        payParams.setNotifyUrl(params.getNotifyUrl());
        payParams.setExtension(params.getExtension());
        payParams.setGorder(params.getGorder());
        payParams.setExtension(params.getExtension());
        // payCallBackListener is not checked; a null one throws only when the parent reports a
        // result.
        super.pay(activity, payParams, new LWCallBackListener() {
            @Override
            public void onSuccess(Object data) {
                payCallBackListener.onSuccess(data);
            }

            @Override
            public void onFailure(int code, String msg) {
                payCallBackListener.onFailure(code, msg);
            }
        });
    }

    @Override
    public void onBackGameEntranceBefore() {
        // Plain pass-through kept as an explicit override.
        super.onBackGameEntranceBefore();
    }

    public void exit(Activity activity) {
        // Passes straight through with no null check.
        super.exit(activity);
    }

    @Override
    public void showFloatView(Activity activity) {
        super.showFloatView(activity);
    }

    public void dismissFloatView(Activity activity) {
        super.dismissFloatView(activity);
    }

    /**
     * 扩展功能
     *
     * @param mContext
     * @param actionCode
     * @param object
     * @param callBackListener
     */
    public void extendFunction(Activity mContext, int actionCode, Object object, CallBackListener callBackListener) {
        // No guards; a null callBackListener throws only when the parent calls back.
        super.extendFunction(mContext, actionCode, object, new LWCallBackListener() {
            @Override
            public void onSuccess(Object data) {
                callBackListener.onSuccess(data);
            }

            @Override
            public void onFailure(int code, String msg) {
                callBackListener.onFailure(code, msg);
            }
        });
    }

    /**
     * 实名认证回调监听
     *
     * @param activity
     * @param callBackLister
     */
    public void setRealNameCallbackListener(Activity activity, CallBackListener callBackLister) {
        // Same null guard as setAccountCallBackLister; a rejected call never registers a listener.
        if (activity == null || callBackLister == null) {
            Log.d(TAG,"activity or callBackLister is null");
            return;
        }
        super.setRealNameCallbackListener(activity, new LWCallBackListener() {
            @Override
            public void onSuccess(Object data) {
                callBackLister.onSuccess(data);
            }

            @Override
            public void onFailure(int code, String msg) {
                callBackLister.onFailure(code, msg);
            }
        });
    }

    /**
     * 触发防沉迷
     *
     * @param activity
     * @param actionType
     */
    public void showTrigAntiIndulgence(Activity activity, int actionType, CallBackListener realnameCallback) {
        // Forwards actionType unchanged and adapts realnameCallback, which is not null-checked.
        super.showTrigAntiIndulgence(activity, actionType, new LWCallBackListener() {
            @Override
            public void onSuccess(Object data) {
                realnameCallback.onSuccess(data);
            }

            @Override
            public void onFailure(int code, String msg) {
                realnameCallback.onFailure(code, msg);
            }
        });
    }

    public void isVip(String productId, CallBackListener<Boolean> callbackListener) {
        // Typed adapter, so the parent's Boolean result reaches the caller without a cast.
        super.isVip(productId, new LWCallBackListener<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                callbackListener.onSuccess(data);
            }

            @Override
            public void onFailure(int code, String msg) {
                callbackListener.onFailure(code, msg);
            }
        });
    }

    /**
     * VIP
     *
     * @param context
     */
    public void showVipWindow(Context context) {
        // Accepts any Context, not only an Activity.
        super.showVipWindow(context);
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        // Each lifecycle hook logs its name under TAG and then delegates with the same arguments.
        Log.d(TAG,"onCreate");
        super.onCreate(activity, savedInstanceState);
    }

    @Override
    public void onStart(Activity activity) {
        Log.d(TAG,"onStart");
        super.onStart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        Log.d(TAG,"onResume");
        super.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        Log.d(TAG,"onPause");
        super.onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        Log.d(TAG,"onStop");
        super.onStop(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        Log.d(TAG,"onRestart");
        super.onRestart(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        Log.d(TAG,"onDestroy");
        super.onDestroy(activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        Log.d(TAG,"onNewIntent");
        super.onNewIntent(activity, intent);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.d(TAG,"onActivityResult");
        // requestCode, resultCode and data reach the parent untouched.
        super.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG,"onRequestPermissionsResult");
        // The permissions and grantResults arrays are passed as given.
        super.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
        Log.d(TAG,"onSaveInstanceState");
        super.onSaveInstanceState(activity, outState);
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        Log.d(TAG,"onConfigurationChanged");
        super.onConfigurationChanged(activity, newConfig);
    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        Log.d(TAG,"onWindowFocusChanged");
        super.onWindowFocusChanged(activity, hasFocus);
    }

    @Override
    public void onBackPressed(Activity activity) {
        Log.d(TAG,"onBackPressed");
        super.onBackPressed(activity);
    }

    @Override
    public void initApplicationAttach(Context base, Application application) {
        // Pass-through with no logging, unlike the activity lifecycle hooks above.
        super.initApplicationAttach(base, application);
    }

    /**
     * No null checks; a null initCallBackListener throws only when the parent reports the init
     * result.
     */
    public void init(Activity activity, CallBackListener initCallBackListener) {
        super.init(activity, new LWCallBackListener() {
            @Override
            public void onSuccess(Object data) {
                initCallBackListener.onSuccess(data);
            }

            @Override
            public void onFailure(int code, String msg) {
                initCallBackListener.onFailure(code, msg);
            }
        });
    }

    /**
     * Adds an Orientation; otherwise adapts the listener as the overload above does.
     */
    public void init(Activity activity, Orientation orientation, CallBackListener initCallBackListener) {
        super.init(activity, orientation, new LWCallBackListener() {
            @Override
            public void onSuccess(Object data) {
                initCallBackListener.onSuccess(data);
            }

            @Override
            public void onFailure(int code, String msg) {
                initCallBackListener.onFailure(code, msg);
            }
        });
    }

    /**
     * Passes isCustom and orientation unchanged and wraps the listener the same way.
     */
    public void init(Activity activity, boolean isCustom, Orientation orientation, CallBackListener initCallBackListener) {
        super.init(activity, isCustom, orientation, new LWCallBackListener() {
            @Override
            public void onSuccess(Object data) {
                initCallBackListener.onSuccess(data);
            }

            @Override
            public void onFailure(int code, String msg) {
                initCallBackListener.onFailure(code, msg);
            }
        });
    }

    @Override
    public void setAccountCallBackLister(Activity activity, LWCallBackListener eventCallbackListener) {
        // The overrides from here on take LWCallBackListener and only delegate; the
        // CallBackListener overloads above call super directly, so they never pass through these.
        super.setAccountCallBackLister(activity, eventCallbackListener);
    }

    @Override
    public void setLogoutCallback(LWLogoutCallback logoutCallback) {
        super.setLogoutCallback(logoutCallback);
    }

    @Override
    public void pay(Activity context, PayParams payParams, LWCallBackListener eventCallbackListener) {
        // Unlike the CallBackListener overload, this passes the caller's PayParams object itself
        // rather than a copy.
        super.pay(context, payParams, eventCallbackListener);
    }

    @Override
    public void ingotConsumption(IngotsParams ingotsParams) {
        // Passes ingotsParams through with no check or callback.
        super.ingotConsumption(ingotsParams);
    }

    @Override
    public void submitRoleInfo(Activity context, GameRoleParams gameRoleParams) {
        // Passes gameRoleParams through as given.
        super.submitRoleInfo(context, gameRoleParams);
    }

    @Override
    public void extendFunction(Activity mContext, int actionCode, Object object, LWCallBackListener listener) {
        super.extendFunction(mContext, actionCode, object, listener);
    }

    @Override
    public void setRealNameCallbackListener(Activity activity, LWCallBackListener callBackLister) {
        super.setRealNameCallbackListener(activity, callBackLister);
    }

    @Override
    public void showTrigAntiIndulgence(Activity activity, int actionType, LWCallBackListener realnameCall) {
        super.showTrigAntiIndulgence(activity, actionType, realnameCall);
    }

    @Override
    public void isVip(String productId, LWCallBackListener<Boolean> callbackListener) {
        super.isVip(productId, callbackListener);
    }

    @Override
    public void getSDKInfo(Context activity, LWCallBackListener callBackLister) {
        // The SDK info result comes back through callBackLister.
        super.getSDKInfo(activity, callBackLister);
    }

    @Override
    public void cancellationAccount(RoleMessage roleMessage, LWCallBackListener lwCallBackListener) {
        // Passes roleMessage and the listener through with no check.
        super.cancellationAccount(roleMessage, lwCallBackListener);
    }

    public void showStimulateAd(Activity activity, RequestParams requestParams, OnInnerAdPlayFinishListener onInnerAdPlayFinishListener){
        // Ad request and finish listener go to the parent unchanged.
        super.showStimulateAd(activity, requestParams, onInnerAdPlayFinishListener);
    }

    public void preloadStimulateAd(Activity activity, RequestParams requestParams){
        // Same request type as showStimulateAd, but without a listener.
        super.preloadStimulateAd(activity, requestParams);
    }
}
