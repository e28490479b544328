/*
 * Contract for one game box: install state, one-key login URI, display name and package name.
 */
package com.torritor.sy.sdk.core.fun.box.listener;

import android.net.Uri;

/**
 * 一种游戏盒子的基本信息
 */
public interface GameBoxFactory {
    /**
     * @return 盒子是否已安装
     */
    boolean isInstall();

    /**
     * @return 拉起盒子一键登录的地址
     */
    Uri getOneKeyLoginBoxUrl();

    String getBoxName();

    String getBoxPackage();
}
