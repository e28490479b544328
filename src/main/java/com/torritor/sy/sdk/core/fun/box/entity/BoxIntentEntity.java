package com.torritor.sy.sdk.core.fun.box.entity;

import java.io.Serializable;

/**
 * 页面要求的跳转：网页地址，或带盒子信息的盒子地址
 */
public class BoxIntentEntity implements Serializable {
    private String url;
    private String appKey;
    private BoxConfig boxConfig;

    public String getUrl() {
        return url;
    }

    /**
     * Setters return this so calls can be chained.
     */
    public BoxIntentEntity setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getAppKey() {
        return appKey;
    }

    public BoxIntentEntity setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public BoxConfig getBoxConfig() {
        return boxConfig;
    }

    public BoxIntentEntity setBoxConfig(BoxConfig boxConfig) {
        this.boxConfig = boxConfig;
        return this;
    }

    public boolean isHttp() {
        // Case-sensitive prefix check; a null url, or an address in any other scheme, is not http.
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /**
     * @return 带有盒子信息时为盒子跳转
     */
    public boolean isBox() {
        // Only needs a non-null boxConfig; whether it is complete is left to isFullConfig.
        return boxConfig != null;
    }
}
