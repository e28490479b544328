package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Float ball remind of an article: a strong remind swaps the ball icon, a weak one shows its red
 * point; 1 means on.
 */
public class SyFloatRemindResp {

    /**
     * Boxed, so a missing key reads as null; test for 1 with equals, because unboxing a null
     * throws.
     */
    @SerializedName("force_remind")
    private Integer forceRemind;
    @SerializedName("weak_remind")
    private Integer weakRemind;
    @SerializedName("icon_url")
    private String iconUrl;
    /**
     * articleId, type and menuId are null when the server omits them.
     */
    @SerializedName("article_id")
    private Integer articleId;
    @SerializedName("type")
    private Integer type;
    @SerializedName("menu_id")
    private Integer menuId;

    public Integer getForceRemind() {
        return forceRemind;
    }

    public Integer getWeakRemind() {
        return weakRemind;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public Integer getArticleId() {
        return articleId;
    }

    public Integer getType() {
        return type;
    }

    public Integer getMenuId() {
        return menuId;
    }
}
