package com.torritor.sy.sdk.core.factory.model;

import android.app.Activity;

import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.factory.ModelFactory;
import com.torritor.sy.sdk.core.fun.auth.CancellationAccountCallback;
import com.torritor.sy.sdk.core.fun.auth.LoginCallback;
import com.torritor.sy.sdk.core.listener.LogoutCallback;
import com.torritor.sy.sdk.core.listener.SwitchAccountCallback;

/**
 * 用户授权登录 模块
 */
public interface LoginAuth extends ModelFactory {

    /**
     * 初始化用户数据
     * @param token token
     * @param userId userId
     * @param userName userName
     */
    void initUserInfo(String token,String userId, String userName);


    /**
     * 调用 登录
     * @param activity activity
     */
    void login(Activity activity);


    /**
     * 调用 切换账号
     * @param activity activity
     */
    void switchAccount(Activity activity);


    /**
     * 调用 登出
     */
    default void logout(){
        // Both flags default to false: no automatic re-login and no forced float-ball hiding.
        logout(false,false);
    }

    /**
     * 调用 登出
     * @param autoLogin 自动登录
     * @param forceFloatStatus 强制隐藏浮窗
     */
    void logout(boolean autoLogin,boolean forceFloatStatus);

    /**
     * 设置 登录 成功之后的回调
     */
    void setLoginCallback(LoginCallback loginCallback);

    /**
     * 设置 切换账号 成功之后的回调
     */
    void setSwitchAccountCallback(SwitchAccountCallback switchAccountCallback);
    /**
     * 设置 登出 成功之后的回调
     */
    void setLogoutCallback(LogoutCallback logoutCallback);

    /**
     * 设置注销账号功能
     * @param cancellationAccountCallback 注销账号通知接口
     */
    void cancellationAccount(RoleMessage roleMessage, CancellationAccountCallback cancellationAccountCallback);



}
