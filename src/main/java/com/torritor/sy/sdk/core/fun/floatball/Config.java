/*
 * Decides which icon and tap action the float ball uses, and handles those taps. check tries three
 * cases in order. First is the force-remind icon, whose tap opens the float ball page with the
 * remind article, type and menu ids added as query parameters. Next is the active icon, whose
 * first tap opens the summary page; later taps fall back to the normal action. Last is the default
 * icon with the weak-remind flag. Tap paths may report the click, post a status recheck 300 ms
 * later, and report and dismiss bubbles when a float view is set. The handler is set only in
 * setConfig(ForceRemindConfig), so that call must come before any tap that posts a delay.
 */
package com.torritor.sy.sdk.core.fun.floatball;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.URLType;
import com.torritor.sy.sdk.core.fun.floatball.active.ActiveConfig;
import com.torritor.sy.sdk.core.fun.floatball.force.remind.ForceRemindConfig;
import com.torritor.sy.sdk.core.fun.floatball.view.ActionFloatView;
import com.torritor.sy.sdk.core.fun.report.ReportEnum;
import com.torritor.sy.sdk.core.http.EntityCallback;
import com.torritor.sy.sdk.core.http.SyResp;
import com.torritor.sy.sdk.core.http.entity.FloatReportMessage;
import com.torritor.sy.sdk.core.http.entity.SyClickMessageReq;
import com.torritor.sy.sdk.core.utils.MapUtil;
import com.torritor.sy.sdk.core.utils.sync.SyHandler;
import com.torritor.sy.sdk.core.web.third.LoadConfig;
import com.torritor.sy.sdk.core.web.third.ThirdApplicationContainerActivity;

import java.util.Locale;

public class Config {
    public static final String TAG = "sy-float-config";
    private ForceRemindConfig forceRemindConfig;
    private ActiveConfig activeConfig;
    /**
     * UI handler, assigned only by setConfig(ForceRemindConfig); the force-remind tap and the
     * first active tap post through it.
     */
    private SyHandler handler;
    /**
     * The last context passed to check; onClick sends its report with this context, but opens the
     * page with the tapped view's context.
     */
    private Context context;
    /**
     * Optional; while it is null, taps skip bubble reporting and dismissal.
     */
    private ActionFloatView floatView;

    public void setConfig(ForceRemindConfig forceRemindConfig) {
        this.forceRemindConfig = forceRemindConfig;
        // Only this overload sets the handler, so a Config given only an ActiveConfig has none.
        handler = SyHandler.getUi();
    }

    public void setConfig(ActiveConfig activeConfig) {
        this.activeConfig = activeConfig;
    }

    public void check(Context context, ActionFloatView.ConfigCheckResult configCheckResult) {
        this.context = context;
        // Used only by the default branch; a config that is not forcing still passes its weak flag
        // on to it.
        boolean weakRemind = false;
        if (forceRemindConfig != null) {
            weakRemind = forceRemindConfig.isWeakRemind();
            // Force remind wins over the active icon: the return below skips every later branch.
            if (forceRemindConfig.isForceRemind()) {
                configCheckResult.iconMake(true,
                          forceRemindConfig.getIconUrl(),
                        false, view -> {
                            String webLink = SyGlobalUtils.syUtil().config().webUrl().get(URLType.FLOAT_BALL_FUN_URL);
                            // The base link gets '?' if it has none, else '&'. Ids 5, 1 and 2 then
                            // add FRArticleId=5&FRType=1&FRMenuId=2.
                            if (!webLink.contains("?")) {
                                webLink += "?";
                            } else {
                                webLink += "&";
                            }
                            // A fixed locale keeps the %d output the same whatever the device
                            // locale is.
                            webLink += String.format(Locale.CHINA, "FRArticleId=%d&FRType=%d&FRMenuId=%d",
                                    forceRemindConfig.getRemindArticleId(),
                                    forceRemindConfig.getRemindType(),
                                    forceRemindConfig.getRemindMenuId());
                            ThirdApplicationContainerActivity.load(context, new LoadConfig(webLink));
                            // Marks the article as read and records the click before the delayed
                            // notifyFloatStatusCheck asks the ball to pick its icon again.
                            forceRemindConfig.notifyRemindReadArticleId(String.valueOf(forceRemindConfig.getRemindArticleId()));
                            forceRemindConfig.click();
                            clickSubmit(SyClickMessageReq.FloatClickType.BALL_WITH_STRONG_REMIND);
                            handler.postDelayed(() -> SyGlobalUtils.event().notifyFloatStatusCheck(), 300);
                            if (floatView != null) {
                                reportBubbleClick(context);
                                floatView.dismissAirBubblesForClick();
                            }
                        });
                return;
            }
        }
        if (activeConfig != null) {
            if (activeConfig.isChangeIcon()) {
                configCheckResult.iconMake(true, activeConfig.getIconUrl(),
                        false, (v) -> {
                            // The summary page opens only while isClick is false; setOnclick is
                            // called after it opens, and once isClick returns true, taps go to the
                            // normal onClick.
                            if (!activeConfig.isClick()) {
                                String webLink = SyGlobalUtils.config().webUrl().get(URLType.ACTIVE_LINK_SUMMARY);
                                ThirdApplicationContainerActivity.load(context,
                                        new LoadConfig(webLink).setSizeType(LoadConfig.SizeType.NORMAL));
                                activeConfig.setOnclick();
                                handler.postDelayed(() -> SyGlobalUtils.event().notifyFloatStatusCheck(), 300);
                                // The summary and activity ids and names come from the shared
                                // FloatReportMessage instance.
                                FloatReportMessage floatReportMessage = FloatReportMessage.getInstance();
                                SyGlobalUtils.event().floatBallReport(context, ReportEnum.SDK_FLOAT_ACTIVITY, MapUtil.builder()
                                        .put("sum_id", floatReportMessage.getSumId())
                                        .put("activity_id", floatReportMessage.getActivityId())
                                        .put("sum_name", floatReportMessage.getSumName())
                                        .put("activity_name", floatReportMessage.getActivityName())
                                        .build());
                            } else {
                                onClick(v);
                            }
                            if (floatView != null) {
                                reportBubbleClick(context);
                                floatView.dismissAirBubblesForClick();
                            }
                        });
                return;
            }
        }
        // Default case: no custom icon (false, null), the weak-remind flag, and onClick for taps.
        configCheckResult.iconMake(false, null, weakRemind, this::onClick);
    }

    /**
     * Callers check that floatView is non-null first. A click is reported only when the bubble is
     * showing and a bubble id was stored, which FloatBallImpl.setAirBubblesConfig does.
     */
    private void reportBubbleClick(Context context) {
        if (floatView.getAirConfig().isShow() && FloatReportMessage.getInstance().getBubbleId() != null) {
            SyGlobalUtils.event().floatBallReport(context, ReportEnum.SDK_FLOAT_BUBBLE, MapUtil.builder()
                    .put("bubble_id", FloatReportMessage.getInstance().getBubbleId())
                    .put("bubble_name", FloatReportMessage.getInstance().getBubbleName())
                    .build());
        }
    }

    /**
     * The tap that is neither force remind nor a first active tap; it reports through the context
     * field, so check must have run before.
     */
    private void onClick(View v) {
        Log.w(TAG, "正常悬浮球点击 onclick");
        String webLink = SyGlobalUtils.syUtil().config().webUrl().get(URLType.FLOAT_BALL_FUN_URL);
        ThirdApplicationContainerActivity.load(v.getContext(),
                new LoadConfig(webLink));
        clickSubmit(SyClickMessageReq.FloatClickType.BALL_WITHOUT_STRONG_REMIND);
        // The normal tap report sends no extra fields.
        SyGlobalUtils.event().floatBallReport(context, ReportEnum.SDK_FLOAT_NORMAL, null);
        if (floatView != null) {
            reportBubbleClick(context);
            floatView.dismissAirBubblesForClick();
        }
    }

    /**
     * Sends the click type with the app key, device id and user id. Only a successful response is
     * logged, and no failure handling is given here.
     */
    private void clickSubmit(SyClickMessageReq.FloatClickType floatClickType) {
        SyClickMessageReq syClickMessageReq = new SyClickMessageReq();
        syClickMessageReq.setEvent(floatClickType);
        syClickMessageReq.setAppKey(SyGlobalUtils.syUtil().appKey());
        syClickMessageReq.setDeviceId(SyGlobalUtils.syUtil().deviceId());
        syClickMessageReq.setUserId(SyGlobalUtils.syUtil().config().getUserId());
        syClickMessageReq.setOs("android");
        SyGlobalUtils.syUtil().http().sy().clickSubmit(syClickMessageReq).enqueue(new EntityCallback<SyResp<String>>() {
            @Override
            public void onResponse(SyResp<String> entity) throws Exception {
                Log.d(TAG, "onResponse: " + entity.toString());
            }
        });
    }

    public void setFloatView(ActionFloatView floatView) {
        this.floatView = floatView;
    }
}
