/*
 * Serializable holder for a box's name, package and download URL, filled through plain setters.
 * isFullConfig is true only when all three strings are non-empty, which is what installation
 * checks and downloads need. Any null or "" field makes it false.
 */
package com.torritor.sy.sdk.core.fun.box.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 盒子信息：名称、包名、下载地址
 */
public class BoxConfig implements Serializable {
    private String boxName;
    private String packagePath;
    private String boxDownloadUrl;

    public String getBoxName() {
        return boxName;
    }

    public void setBoxName(String boxName) {
        this.boxName = boxName;
    }

    public String getPackagePath() {
        return packagePath;
    }

    public void setPackagePath(String packagePath) {
        this.packagePath = packagePath;
    }

    public String getBoxDownloadUrl() {
        return boxDownloadUrl;
    }

    public void setBoxDownloadUrl(String boxDownloadUrl) {
        this.boxDownloadUrl = boxDownloadUrl;
    }

    /**
     * @return 三项都有值才能判断安装并下载
     */
    public boolean isFullConfig() {
        return !TextUtils.isEmpty(boxName) && !TextUtils.isEmpty(packagePath) && !TextUtils.isEmpty(boxDownloadUrl);
    }
}
