/*
 * Loads the pay page with the order's fields in its URL and handles the page's JavaScript calls.
 * Before the page loads, loadBefore installs the pay WebViewClient, builds the PayCallApi proxy
 * and registers AppMarket's pay observer. Each time the fragment resumes, it asks the page to
 * check the order. The page reports order creation and payment success to the event tracker.
 * Success or failure becomes the activity result that PayActivity.pay turns into the listener
 * call.
 */
package com.torritor.sy.sdk.core.web.pay;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.torritor.android.lib.util.acitvity.ActUtil;
import com.torritor.lib.jsbridge.SyHandler;
import com.torritor.lib.jsbridge.proxy.SyCallHandler;
import com.torritor.lib.jsbridge.register.ToJson;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.URLType;
import com.torritor.sy.sdk.core.fun.pay.PayInfo;
import com.torritor.sy.sdk.core.plugin.AppMarket;
import com.torritor.sy.sdk.core.plugin.am.ThirdPayResultListener;
import com.torritor.sy.sdk.core.web.SDKWebView;
import com.torritor.sy.sdk.core.web.WebFragment;
import com.torritor.sy.sdk.core.web.pay.entity.OrderInfo;

import java.util.Map;

/**
 * 支付页：以订单参数加载支付页面，页面回传支付结果
 */
public class PayFragment extends WebFragment {
    public static final String TAG = "sy-pay-web";

    /**
     * Set in loadBefore; onResume uses it to reach the page.
     */
    private PayCallApi payCallApi;

    /**
     * The pay page's URL with each field of the order as a query parameter.
     */
    @Override
    protected String webUrl() {
        // With no configured URL or no PayInfo in the arguments, the URL is returned unchanged and
        // without parameters.
        String url = SyGlobalUtils.config().webUrl().get(URLType.PAY);
        PayInfo payInfo = ActUtil.getSerializable(PayInfo.class, getArguments());
        if (TextUtils.isEmpty(url) || payInfo == null) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        // Gson turns PayInfo into a JSON object, and each top-level member becomes one query pair:
        // fields amount 6 and productName gem give ?amount=6&productName=gem. Gson leaves out null
        // fields by default, so unset fields add no parameter.
        for (Map.Entry<String, JsonElement> entry : new Gson().toJsonTree(payInfo).getAsJsonObject().entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue().getAsString());
        }
        return builder.build().toString();
    }

    @Override
    protected void loadBefore(SDKWebView webView, CallApi callApi) {
        webView.setWebViewClient(new SyPayWebViewClient(webView, callApi));
        payCallApi = webView.create(PayCallApi.class);
        // An empty anonymous listener, so this fragment adds no handling of the market's pay
        // result.
        webView.register(AppMarket.singleInstance().payWebObserver(this, webView, new ThirdPayResultListener() {
        }));
    }

    /**
     * Back from a payment app, the page checks the order.
     */
    @Override
    public void onResume() {
        super.onResume();
        payCallApi.checkOrderState();
    }

    @SyHandler("registCreateOrderFunction")
    public void createOrder(@ToJson OrderInfo orderInfo) {
        Log.d(TAG, "createOrder: " + orderInfo.getOrderId());
        SyGlobalUtils.event().createOrder(orderInfo);
    }

    @SyHandler("registPaySuccessFunction")
    public void paySuccess(@ToJson OrderInfo orderInfo) {
        Log.d(TAG, "paySuccess: " + orderInfo.getOrderId());
        SyGlobalUtils.event().paySuccessOrder(orderInfo.getOrderId());
        // The result is set before finish so that PayActivity.pay sees PAY_SUCCESS rather than the
        // cancel default.
        setResult(PayActivity.PAY_SUCCESS, "支付成功");
        finish();
    }

    @SyHandler("registPayFailureFunction")
    public void payFailure(String message) {
        Log.d(TAG, "payFailure: " + message);
        // A null or empty message from the page is replaced by the default failure text.
        setResult(PayActivity.PAY_FAILURE, TextUtils.isEmpty(message) ? "支付失败" : message);
        finish();
    }

    public interface PayCallApi {
        /**
         * 让页面查询订单状态
         */
        @SyCallHandler("checkOrderState")
        void checkOrderState();
    }
}
