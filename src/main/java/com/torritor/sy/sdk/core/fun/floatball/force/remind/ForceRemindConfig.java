/*
 * Fetches the float-ball reminder from the server and answers the ball's questions about it. check
 * stores the response, resets clicked and fires notifyFloatStatusCheck. isForceRemind and
 * isWeakRemind then combine the server flags with the read-article ids kept in SharedPreferences.
 * Each reader first copies the volatile remind into a local, so one call sees a single response
 * even if check replaces it meanwhile.
 */
package com.torritor.sy.sdk.core.fun.floatball.force.remind;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.exception.SyException;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.http.EntityCallback;
import com.torritor.sy.sdk.core.http.SyResp;
import com.torritor.sy.sdk.core.http.entity.SyFloatRemindReq;
import com.torritor.sy.sdk.core.http.entity.SyFloatRemindResp;

import java.util.HashSet;
import java.util.Set;

/**
 * 悬浮球文章提醒：强提醒时悬浮球换成提醒图标，点击打开文章；弱提醒时显示红点。
 * 文章读过（点击或页面通知）后不再提醒，已读的文章 id 保存在本地。
 */
public class ForceRemindConfig {
    public static final String TAG = "sy-float-remind";
    public static final String SP_NAME = "sy-float-remind-cache";
    public static final String READ_ARTICLE_IDS_KEY = "read_article_ids";
    private final UtilFactory utilFactory;
    private volatile SyFloatRemindResp remind;
    private volatile boolean clicked = false;

    public ForceRemindConfig(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
    }

    /**
     * 向服务器获取提醒配置，拿到后通知悬浮球更新
     */
    public void check() {
        utilFactory.http().sy().floatRemind(new SyFloatRemindReq()
                .setAppKey(utilFactory.base().appKey())
                .setDeviceId(utilFactory.base().deviceId())
                .setUserId(utilFactory.config().getUserId())
        ).enqueue(new EntityCallback<SyResp<SyFloatRemindResp>>() {
            @Override
            public void onResponse(SyResp<SyFloatRemindResp> response) throws Exception {
                // A null or non-1 ret throws, leaving the previous reminder and clicked state in
                // place.
                if (response.getRet() == null || response.getRet() != 1) {
                    throw new SyException("获取悬浮球提醒配置失败 " + response);
                }
                remind = response.getContent();
                // A new response clears clicked, so the force icon can show again for the new
                // reminder.
                clicked = false;
                Log.d(TAG, "check: 强提醒 " + isForceRemind() + " 弱提醒 " + isWeakRemind());
                SyGlobalUtils.event().notifyFloatStatusCheck();
            }
        });
    }

    public boolean isForceRemind() {
        SyFloatRemindResp r = remind;
        // Integer.valueOf(1).equals avoids unboxing a null flag. All four conditions must hold:
        // for example, forceRemind 1 with an icon but an already-read article gives false.
        return r != null && Integer.valueOf(1).equals(r.getForceRemind()) && !TextUtils.isEmpty(r.getIconUrl())
                && !clicked && !isRead(r);
    }

    public boolean isWeakRemind() {
        SyFloatRemindResp r = remind;
        // The weak reminder ignores the icon and clicked. A clicked force reminder can therefore
        // still report a weak reminder while its article is unread.
        return r != null && Integer.valueOf(1).equals(r.getWeakRemind()) && !isRead(r);
    }

    public String getIconUrl() {
        SyFloatRemindResp r = remind;
        return r != null ? r.getIconUrl() : null;
    }

    public Integer getRemindArticleId() {
        SyFloatRemindResp r = remind;
        return r != null ? r.getArticleId() : null;
    }

    public Integer getRemindType() {
        SyFloatRemindResp r = remind;
        return r != null ? r.getType() : null;
    }

    public Integer getRemindMenuId() {
        SyFloatRemindResp r = remind;
        return r != null ? r.getMenuId() : null;
    }

    /**
     * 记下已读的文章，若正是当前提醒的文章则通知悬浮球更新
     */
    public void notifyRemindReadArticleId(String articleId) {
        if (TextUtils.isEmpty(articleId)) {
            return;
        }
        SharedPreferences sp = utilFactory.activity().sp(SP_NAME);
        // getStringSet's returned instance must not be modified, so a copy is edited and written
        // back. Nothing is written when the id was already present.
        Set<String> ids = new HashSet<>(sp.getStringSet(READ_ARTICLE_IDS_KEY, new HashSet<>()));
        if (ids.add(articleId)) {
            sp.edit().putStringSet(READ_ARTICLE_IDS_KEY, ids).apply();
        }
        SyFloatRemindResp r = remind;
        // The incoming id is a string, so the reminder's Integer id is compared through
        // String.valueOf.
        if (r != null && articleId.equals(String.valueOf(r.getArticleId()))) {
            SyGlobalUtils.event().notifyFloatStatusCheck();
        }
    }

    /**
     * 强提醒图标被点击
     */
    public void click() {
        clicked = true;
    }

    private boolean isRead(SyFloatRemindResp r) {
        // A reminder without an article id never counts as read.
        if (r.getArticleId() == null) {
            return false;
        }
        return utilFactory.activity().sp(SP_NAME).getStringSet(READ_ARTICLE_IDS_KEY, new HashSet<>())
                .contains(String.valueOf(r.getArticleId()));
    }
}
