/*
 * Fetches the server's activity configuration for the current role and acts on it. It fills the
 * shared FloatReportMessage with the activity and sum identifiers, shows or hides the active float
 * ball, and opens a flash page in a web container when the response asks for one.
 * checkActiveConfig and the timed checkFlashShow both go through requestActivityShow. That method
 * sends the role, the server open date and the flash ids already shown, then hands the content to
 * a callback. When the response sets timing to 1, it also schedules checkFlashShow on the UI
 * handler and keeps only one check pending.
 */
package com.torritor.sy.sdk.core.fun.active;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.entity.URLType;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.fun.floatball.active.ActiveConfig;
import com.torritor.sy.sdk.core.fun.report.ReportEnum;
import com.torritor.sy.sdk.core.http.EntityCallback;
import com.torritor.sy.sdk.core.http.SyResp;
import com.torritor.sy.sdk.core.http.entity.FloatReportMessage;
import com.torritor.sy.sdk.core.http.entity.SyActivityShowReq;
import com.torritor.sy.sdk.core.http.entity.SyActivityShowResp;
import site.melradex.yw.utils.ListUtil;
import com.torritor.sy.sdk.core.utils.MapUtil;
import com.torritor.sy.sdk.core.utils.lifecycle.SyLifeType;
import com.torritor.sy.sdk.core.utils.lifecycle.SyLifecycle;
import com.torritor.sy.sdk.core.utils.sync.SyHandler;
import com.torritor.sy.sdk.core.web.third.LoadConfig;
import com.torritor.sy.sdk.core.web.third.ThirdApplicationContainerActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class SyActiveImpl implements SyActiveEvent {

    public static final String TAG = "sy-active";
    final UtilFactory utilFactory;
    private Activity activity;
    /**
     * Sent as the click sum id only while it is not -1 and the user matches the one from the
     * previous request; otherwise an empty string is sent.
     */
    private Integer clickSumId = -1;
    // 同一个实例才能被 removeCallbacks 移除
    private final Runnable checkFlashShowTask = this::checkFlashShow;

    /**
     * Lower bound, in seconds, for the delay before the next flash check: 60 * 2 = 120 seconds.
     */
    public static final long MIN_LOOP_TIME_SECOND = 60 * 2;

    // 缓存玩家上次已显示的闪页id
    public static final String SY_ACTIVE_FLASH_SP_KEY = "sy_active_flash_sp_key";
    /**
     * Key, inside the SY_ACTIVE_FLASH_SP_KEY preferences, of the set of flash ids already shown;
     * each request sends them joined by ListUtil.toString.
     */
    public static final String SY_ACTIVE_FLASH_ID_SET_KEY = "sy_active_flash_id_set_key";
    /**
     * Holds the user id of the latest request, so the next request can tell whether the same user
     * is asking.
     */
    private static final String SY_ACTIVE_FLASH_LAST_USER_ID = "sy_active_flash_last_user_id";

    @SyLifecycle(SyLifeType.initActivity)
    public void init(Activity activity) {
        // Used as the context for the float exposure report and for opening the flash page; while
        // it is null, a requested flash page is only logged.
        this.activity = activity;
    }

    public Set<String> getShowFlashIds() {
        // Returns an empty set when nothing has been stored yet; SharedPreferences does not allow
        // the returned set to be changed in place.
        return utilFactory.activity()
                .sp(SY_ACTIVE_FLASH_SP_KEY)
                .getStringSet(SY_ACTIVE_FLASH_ID_SET_KEY, new HashSet<>());
    }

    interface ActivityShowConfigCallBack {
        /**
         * 活动配置更新
         *
         * @param config  配置
         */
        void config(SyActivityShowResp config);
    }

    public SyActiveImpl(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
    }

    @Override
    public void setAlreadyShowFlashId(String showFlashId) {
        final SharedPreferences sp = utilFactory.activity().sp(SY_ACTIVE_FLASH_SP_KEY);
        // Copies into a new set before adding, because editing the set returned by
        // SharedPreferences in place is not allowed; adding an id that is already present leaves
        // the set unchanged.
        Set<String> ids = new HashSet<>(getShowFlashIds());
        ids.add(showFlashId);
        sp.edit().putStringSet(SY_ACTIVE_FLASH_ID_SET_KEY, ids).apply();
    }


    /**
     * 首先我们会初始化该类，这时，切记传递roleId
     * 当游戏从后台回来，或使用相关功能时，我们都应该对该类的配置进行刷新
     */
    @Override
    public void checkActiveConfig(RoleMessage roleMessage) {
        // The callback runs only with non-null content; it updates the report singleton first, so
        // the exposure report below carries the current activity.
        requestActivityShow(roleMessage, resp -> {
            //把活动数据设置到点击报告url当参数上
            FloatReportMessage floatReportMessage = FloatReportMessage.getInstance();
            floatReportMessage
                    .setActivityId(resp.getActivityId())
                    .setSumId(resp.getSumId())
                    .setActivityName(resp.getActivityName())
                    .setSumName(resp.getSumName());

            //弹出闪页
            checkShowFlash(resp);

            final ActiveConfig activeConfig = SyGlobalUtils.event().getActiveFloatConfig();
            // Float type 3 turns on the active ball, reports an exposure, resets its icon and
            // click state and sets the new icon; any other type hides it. notifyFloatStatusCheck
            // runs in both cases.
            if (3 == resp.getFloatType()) {
                activeConfig.setShow(true);
                //进行曝光
                SyGlobalUtils.event().floatBallReport(
                        this.activity,
                        ReportEnum.SDK_FLOAT_ACTIVITY_EXPOSE,
                        MapUtil.builder()
                                .put("sum_id", floatReportMessage.getSumId())
                                .put("activity_id", floatReportMessage.getActivityId())
                                .put("sum_name", floatReportMessage.getSumName())
                                .put("activity_name", floatReportMessage.getActivityName())
                                .build());
                //重置悬浮球图标、点击等状态
                activeConfig.clearStatus();
                activeConfig.setIconUrl(resp.getFloatBackground());
            } else {
                activeConfig.setShow(false);
            }
            //通知悬浮球更新状态
            SyGlobalUtils.event().notifyFloatStatusCheck();

        });
    }

    /***
     * 发起其他的进行检查
     * 此方法是由 SyHandler#postDelayed(Runnable, long) 调起的，
     * 因此，我们需要直接判断，而不是创建一个新的Handler
     */
    final void checkFlashShow() {
        // 我们默认最起码登录之后才会有这个
        requestActivityShow(
                SyGlobalUtils.event().getRoleMessage(),
                this::checkShowFlash);
    }

    private void requestActivityShow(
            RoleMessage roleMessage,
            ActivityShowConfigCallBack configCallBack) {
        // Sent as yyyy-MM-dd; when the open time is missing, an empty string is sent instead of
        // failing.
        final Date serverCreatedTime = roleMessage.getServerCreatedTime();
        String serverDate;
        if (serverCreatedTime == null) {
            Log.w(TAG, "checkActiveConfig: 开服时间为空");
            serverDate = "";
        } else {
            serverDate = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(serverCreatedTime);
        }
        //上次点击哪个闪页
        final SharedPreferences sp = utilFactory.activity().sp(SY_ACTIVE_FLASH_SP_KEY);
        final int lastUserId = sp.getInt(SY_ACTIVE_FLASH_LAST_USER_ID, -1);
        final Integer userId = roleMessage.getUserId();



        String clickSumId;
        // A stored value of -1 (nothing saved) or 0, or a different user, sends an empty click sum
        // id; e.g. stored 1001 and current 1001 with clickSumId 7 sends "7", while current 1002
        // sends "".
        if (lastUserId <= 0 || userId != lastUserId) {
            clickSumId = "";
        } else {
            if (this.clickSumId != -1) {
                clickSumId = String.valueOf(this.clickSumId);
            } else {
                clickSumId = "";
            }
        }
        // Saved before the request goes out, so the next call compares against this user even if
        // this request fails.
        sp.edit().putInt(SY_ACTIVE_FLASH_LAST_USER_ID, userId).apply();
        utilFactory.http().sy().activityShow(
                new SyActivityShowReq()
                        .setAppKey(utilFactory.base().appKey())
                        .setUserId(utilFactory.config().getUserId())
                        .setServerCreatedAt(serverDate)
                        .setLevel(roleMessage.getLevel())
                        .setRoleId(roleMessage.getRoleId())
                        .setShowFlashId(ListUtil.toString(getShowFlashIds(), ""))
                        .setClickSumId(clickSumId)
                //上报是否已经显示过闪页
        ).enqueue(new EntityCallback<SyResp<SyActivityShowResp>>() {
            @Override
            public void onResponse(SyResp<SyActivityShowResp> resp) throws Exception {
                SyActivityShowResp content = resp.getContent();
                Log.d(TAG, "activity show onResponse: " + utilFactory.gson().toJson(resp));
                // Without content, neither the callback nor the rescheduling runs, so an earlier
                // pending check stays in place.
                if (null == content) {
                    return;
                }
                //回调出去，给别人配置
                configCallBack.config(content);

                //计算下次检查的时间
                if (content.getTiming() != null) {
                    // With timing 1, the delay is the gap in seconds between the target and the
                    // current online time; a gap of zero or less schedules nothing.
                    if (1 == content.getTiming()) {
                        final Integer targetOnlineTime = content.getTargetOnlineTime() == null ? 0 : content.getTargetOnlineTime();
                        final Integer roleOnlineTime = content.getRoleOnlineTime() == null ? 0 : content.getRoleOnlineTime();
                        long sub = targetOnlineTime - roleOnlineTime;
                        //计算差值
                        if (sub > 0) {
                            // 因为每次要检查时候都进行重新初始化，
                            // 只保留最新一个定时检测任务，
                            // 因此我们需要清空之前历史Stack

                            try {
                                // Removes the pending check before posting a new one, so repeated
                                // responses leave a single timer; this relies on posting and
                                // removing the same Runnable instance.
                                SyHandler.getUi().removeCallbacks(checkFlashShowTask);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // 在最小的值
                            if (sub < MIN_LOOP_TIME_SECOND) {
                                Log.d(TAG, String.format(Locale.CHINA,
                                        "onResponse: %d 小于最小值 %d",
                                        sub, MIN_LOOP_TIME_SECOND));
                                // E.g. target 300 and online 250 give 50 seconds, which is raised
                                // to 120; target 1000 and online 400 keep 600, posted as 600000
                                // ms.
                                sub = MIN_LOOP_TIME_SECOND;
                            }

                            Log.d(TAG, "checkActiveConfig: " + sub + " 秒后，再次检查闪页状态");
                            SyHandler.getUi().postDelayed(checkFlashShowTask,
                                    sub * 1000);
                        }
                    }
                }
            }

        });
    }

    /**
     * 弹出闪页广告
     *
     * @param resp 显示闪页的配置
     */
    void checkShowFlash(SyActivityShowResp resp) {
        // Only a flash value of 1 opens a page, using the URL configured under ACTIVE_LINK_FLASH.
        if (1 == resp.getFlash()) {
            //获得闪页的链接
            final String activeFlashUrl = utilFactory.config().webUrl().get(URLType.ACTIVE_LINK_FLASH);
            if (TextUtils.isEmpty(activeFlashUrl)) {
                Log.e(TAG, "活动配置要求显示闪屏，但未找到闪屏页链接");
            } else {
                //弹出页面
                SyHandler.getUi().post(() -> {
                    // Checked inside the posted task, so the Activity set at run time is used and
                    // the page is opened on the UI thread.
                    if (activity != null) {
                        ThirdApplicationContainerActivity.load(
                                activity,
                                new LoadConfig(activeFlashUrl));
                        Log.d(TAG, "checkShowFlash: 展示闪页：" + activeFlashUrl);
                    } else {
                        Log.w(TAG, "调起 activity show闪页失败 ");
                    }
                });
            }
        }
    }

}
