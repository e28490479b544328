/*
 * Lists the reporting hooks a CPS plugin provides on top of the shared plugin lifecycle and data
 * report contracts: activation, registration, login, order and payment events, ad events, OAID
 * interception, and logout and exit notices. Cps loads one implementation by reflection and wraps
 * it in proxies before handing it out.
 */
package com.torritor.sy.sdk.core.plugin;

import android.app.Activity;

import com.torritor.sy.sdk.core.entity.Report;
import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.factory.model.DataReport;
import com.torritor.sy.sdk.core.plugin.cps.AbstractCpsFactory;
import com.torritor.sy.sdk.core.plugin.cps.CpsLoginSuccess;
import com.torritor.sy.sdk.core.plugin.cps.CpsPayOrdersInfo;
import com.torritor.sy.sdk.core.plugin.cps.CpsPaySuccessInfo;
import com.torritor.sy.sdk.core.plugin.cps.CpsRegisterSuccess;
import com.torritor.sy.sdk.core.plugin.cps.SdkLog;

import java.math.BigDecimal;
import java.util.Map;

/**
 * Cps.active calls active only when the plugin is present and the activation flag in shared
 * preferences is still false.
 */
public interface CpsFactory extends SdkExpendFactory, DataReport {
    /**
     * 设置激活
     */
    void active(Activity activity);

    /**
     * 支付成功上报
     */
    void paySuccess(CpsPaySuccessInfo paySuccessInfo);

    /**
     * 注册成功上报
     */
    void registerSuccess(CpsRegisterSuccess registerSuccess);

    /**
     * 登陆成功上报
     */
    void loginSuccess(CpsLoginSuccess loginSuccess);

    /**
     * 支付订单上报
     */
    void payOrders(CpsPayOrdersInfo payOrdersInfo);

    /**
     * 拦截oaid的获取
     */
    boolean oaidIntercept(OaidIntercept oaidIntercept);

    /**
     * 获取标签
     */
    String tag();

    /**
     * 广告位上报
     */
    void reportAd(Integer adType, Integer adStatus, String appName, Map<String, String> extraData, SdkLog sdkLog);

    /**
     * 通过类型获取提交的数据
     */
    Map<String, String> getContent(int status, CpsLoginSuccess loginSuccess, CpsRegisterSuccess registerSuccess, CpsPaySuccessInfo orderSuccess, Report report, RoleMessage roleMessage);

    /**
     * 注销事件，游戏主动调用
     */
    void logoutEvent();

    /**
     * 检查渠道的上报
     *
     * @param type           类型
     * @param state          状态
     * @param amount         金额
     * @param productName    商品名字
     * @param reportListener 监听器
     */
    void checkChannelReport(int type, int state, BigDecimal amount, String productName, AbstractCpsFactory.ReportListener reportListener);

    /**
     * 系统主动退出
     */
    void exit();

    /**
     * 拿到oaid时的回调
     */
    interface OaidIntercept {
        void invokeOiad(String oaid);
    }

}
