/*
 * Keeps unpaid orders in shared preferences as a JSON map from order id to order, so they survive
 * restarts. createOrder adds an entry; a fixed-rate task started by startPolling asks the server
 * about each stored id, and a paid reply removes the entry and reports it to the Cps singleton.
 * The stored map is only read and written inside methods synchronized on this object.
 */
package com.torritor.sy.sdk.core.fun.pay;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.http.EntityCallback;
import com.torritor.sy.sdk.core.http.SyResp;
import com.torritor.sy.sdk.core.plugin.Cps;
import com.torritor.sy.sdk.core.plugin.cps.CpsPayOrdersInfo;
import com.torritor.sy.sdk.core.plugin.cps.CpsPaySuccessInfo;
import com.torritor.sy.sdk.core.utils.MapUtil;
import com.torritor.sy.sdk.core.web.login.SyUserInfo;
import com.torritor.sy.sdk.core.web.pay.entity.OrderInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 订单轮询（仅在 Cps 插件存在时创建）：保存未完成的订单，定时向服务器查询其状态，把已支付的订单上报给 Cps
 */
public class OrderPolling {
    public static final String TAG = "sy-order-polling";
    public static final String SP_NAME = "sy-order-polling";
    private static final String SP_KEY_ORDERS = "open_orders";
    private static final long POLLING_SECONDS = 60;
    /**
     * 订单状态：已支付
     */
    private static final int ORDER_PAID = 1;

    private final UtilFactory utilFactory;
    private ScheduledFuture<?> future;

    public OrderPolling(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
    }

    private SharedPreferences sp() {
        return utilFactory.application().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Open orders by order id, kept across restarts.
     */
    private synchronized Map<String, OrderInfo> openOrders() {
        // A missing key, or JSON that parses to null, gives an empty map, so callers never get
        // null.
        String json = sp().getString(SP_KEY_ORDERS, null);
        Map<String, OrderInfo> orders = json == null ? null
                : utilFactory.gson().from(json, new TypeToken<LinkedHashMap<String, OrderInfo>>() {
        });
        return orders == null ? new LinkedHashMap<>() : orders;
    }

    private synchronized void saveOrders(Map<String, OrderInfo> orders) {
        sp().edit().putString(SP_KEY_ORDERS, utilFactory.gson().toJson(orders)).apply();
    }

    public synchronized void startPolling() {
        // A second call while the task is live does nothing, so only one schedule exists; a
        // cancelled or failed task can be restarted.
        if (future != null && !future.isDone()) {
            return;
        }
        // The first check comes 60 s after start, then one every 60 s; a run that throws stops all
        // later runs.
        future = utilFactory.async().getScheduled()
                .scheduleAtFixedRate(this::checkOrder, POLLING_SECONDS, POLLING_SECONDS, TimeUnit.SECONDS);
    }

    public synchronized void createOrder(OrderInfo orderInfo) {
        // The id is the map key, so orders without one are dropped and a repeated id overwrites
        // the stored order.
        if (orderInfo == null || orderInfo.getOrderId() == null) {
            return;
        }
        Map<String, OrderInfo> orders = openOrders();
        orders.put(orderInfo.getOrderId(), orderInfo);
        saveOrders(orders);
        Cps.singleInstance().payOrders(new CpsPayOrdersInfo());
        Log.d(TAG, "createOrder: " + orderInfo.getOrderId());
    }

    /**
     * Asks the server for the state of every open order.
     */
    public void checkOrder() {
        // Without a logged-in user there is no token to ask with, so the round is skipped and the
        // orders remain stored.
        SyUserInfo userInfo = utilFactory.config().getUserInfo();
        if (userInfo == null) {
            return;
        }
        // Ids are copied first, so removals by replies during the loop cannot disturb it; each id
        // gets its own request.
        for (String orderId : new ArrayList<>(openOrders().keySet())) {
            utilFactory.http().sy().orderState(MapUtil.<Object>builder()
                    .put("appkey", utilFactory.base().appKey())
                    .put("user_id", userInfo.getUserId())
                    .put("access_token", userInfo.getAccessToken())
                    .put("order_id", orderId)
                    .build()).enqueue(new EntityCallback<SyResp<Integer>>() {
                @Override
                public void onResponse(SyResp<Integer> resp) throws Exception {
                    // Only content equal to the paid state removes the order; null or any other
                    // state leaves it for the next round.
                    if (resp.getContent() != null && resp.getContent() == ORDER_PAID) {
                        paySuccessOrder(orderId);
                    }
                }
            });
        }
    }

    /**
     * Reports a paid order to Cps and forgets it.
     */
    public synchronized void sendPaySuccessMessage(String orderId) {
        Map<String, OrderInfo> orders = openOrders();
        // An id that is not stored, or was already removed, returns without reporting, so each
        // order is reported to Cps at most once.
        if (orders.remove(orderId) == null) {
            return;
        }
        saveOrders(orders);
        Cps.singleInstance().paySuccess(new CpsPaySuccessInfo());
        Log.d(TAG, "sendPaySuccessMessage: " + orderId);
    }

    public void paySuccessOrder(String orderId) {
        Log.d(TAG, "paySuccessOrder: " + orderId);
        sendPaySuccessMessage(orderId);
    }
}
