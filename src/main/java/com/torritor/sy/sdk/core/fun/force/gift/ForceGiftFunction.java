/*
 * Keeps one gift page address in the config's web URL store: saving overwrites it and clearing
 * removes it. Opening reads the address, removes it, and loads it once in the in-app web container
 * at medium-small size.
 */
package com.torritor.sy.sdk.core.fun.force.gift;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.torritor.sy.sdk.core.entity.URLType;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.web.third.LoadConfig;
import com.torritor.sy.sdk.core.web.third.ThirdApplicationContainerActivity;

/**
 * 强制领取礼包：登录返回的领取页面在游戏传入用户信息后打开一次，新的登录开始时清除
 */
public class ForceGiftFunction implements SyForceGiftEvent {
    public static final String TAG = "sy-force-gift";

    private final UtilFactory utilFactory;

    public ForceGiftFunction(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
    }

    @Override
    public void forceGiftClearCache() {
        utilFactory.config().webUrl().remove(URLType.UPDATE_GIFT_URL);
    }

    @Override
    public void forceGiftSaveUrl(String url) {
        utilFactory.config().webUrl().put(URLType.UPDATE_GIFT_URL, url);
    }

    @Override
    public void forceGiftOpenPage(Activity activity) {
        String url = utilFactory.config().webUrl().get(URLType.UPDATE_GIFT_URL);
        // No saved address, or an empty one, means there is nothing to open, so repeated calls
        // after the first are no-ops.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Shown once per login.
        forceGiftClearCache();
        Log.d(TAG, "forceGiftOpenPage: 打开免费领取页面 " + url);
        // Without an activity, the application context is used to start the container.
        Context context = activity != null ? activity : utilFactory.application();
        ThirdApplicationContainerActivity.load(context, new LoadConfig(url).setSizeType(LoadConfig.SizeType.MEDIUM_SMALL));
    }
}
