package com.torritor.sy.sdk.core.utils.sys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;

import com.torritor.sy.sdk.core.listener.UtilModule;

import java.io.File;

/**
 * Device and app helpers: exiting the app, screen, emulator detection, installs, links, network
 * state and system properties.
 */
public interface SystemFactory extends UtilModule {

    /**
     * 退出应用
     *
     * @param context
     */
    void exitApp(Context context);

    /**
     * 判断屏幕是否是横屏
     *
     * @param context
     * @return
     */
    boolean isLandscape(Context context);

    /**
     * 判断当前是否为模拟器
     *
     * @return
     */
    boolean isEmulator();

    /**
     * miui 底部导航沉浸式
     *
     * @param activity
     */
    void miuiBottomBarMake(Activity activity);


    /**
     * 检查某个应用是否安装
     *
     * @param context
     * @param packageName
     * @return
     */
    boolean checkApplicationIsInstall(Context context, String packageName);

    /**
     * 检查某个应用是否安装
     *
     * @param packageName
     * @return
     */
    boolean checkApplicationIsInstall(String packageName);

    /**
     * 安装新的 apk 文件
     *
     * @param activity
     * @param file
     */
    void installApk(Activity activity, File file);

    /**
     * 检查是否有安装权限
     * 1、如果没有就跳转申请，
     * 2、如果已经有了就会直接callback true
     *
     * @param activity
     * @param callback
     */
    void checkInstallPermission(Activity activity, CheckInstallResult callback);


    /**
     * 通过浏览器打开链接
     *
     * @param url
     */
    void invokeUrlToIntent(String url);


    /**
     * 是否联网
     *
     * @return
     */
    boolean isNetwork();


    /**
     * 检查网络情况
     *
     * @param netWorkListener
     */
    void checkNetWork(NetWorkListener netWorkListener);

    /**
     * 读取系统属性
     *
     * @return
     */
    @SuppressLint("PrivateApi")
    @Nullable
    String getSystemProperty(String key);

    int screenWidthPixels(Context context);
}
