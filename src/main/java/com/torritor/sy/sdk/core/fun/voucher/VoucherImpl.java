/*
 * Fetches the logged-in user's vouchers after login and keeps them as a JSON string for web pages
 * to read. checkVoucher clears the cached value and sends an async request, and the callback
 * stores the content only on ret 1. getVoucherContent returns an empty string until then, and also
 * when nothing usable came back.
 */
package com.torritor.sy.sdk.core.fun.voucher;

import android.util.Log;

import com.google.gson.JsonElement;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.http.EntityCallback;
import com.torritor.sy.sdk.core.http.SyResp;
import com.torritor.sy.sdk.core.utils.MapUtil;
import com.torritor.sy.sdk.core.web.login.SyUserInfo;

/**
 * 代金券：登录后获取用户的代金券，以 JSON 交给web页面
 */
public class VoucherImpl implements VoucherEvent {
    public static final String TAG = "sy-voucher";

    private final UtilFactory utilFactory;
    /**
     * Written on the network callback thread and read by web page calls, hence volatile; null
     * means no vouchers are known.
     */
    private volatile String voucherContent;

    public VoucherImpl(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
    }

    @Override
    public void checkVoucher() {
        // The previous user's vouchers are dropped before asking for the current user's.
        voucherContent = null;
        SyUserInfo userInfo = utilFactory.config().getUserInfo();
        if (userInfo == null) {
            return;
        }
        utilFactory.http().sy().voucher(MapUtil.<Object>builder()
                .put("appkey", utilFactory.base().appKey())
                .put("user_id", userInfo.getUserId())
                .put("access_token", userInfo.getAccessToken())
                .build()).enqueue(new EntityCallback<SyResp<JsonElement>>() {
            @Override
            public void onResponse(SyResp<JsonElement> resp) throws Exception {
                if (resp.getRet() != null && resp.getRet() == 1 && resp.getContent() != null) {
                    // toString of a Gson JsonElement gives its JSON text, which is what the web
                    // page receives.
                    voucherContent = resp.getContent().toString();
                    Log.d(TAG, "checkVoucher: " + voucherContent);
                }
            }
        });
    }

    @Override
    public String getVoucherContent() {
        return voucherContent == null ? "" : voucherContent;
    }
}
