/*
 * Sends SDK activation and game-role event reports to the backend over asynchronous HTTP calls.
 * sdkActive waits up to three seconds for the outer network IP and OAID lookups. requestActive
 * then posts one activation request on the UI thread and, on success, sets the SharedPreferences
 * flag that isActive reads. reportedData keeps the latest RoleMessage for getRoleMessage and, once
 * the user is logged in, sends each Report type to a page, role-creation, enter-game or
 * level-change report. Most of these build their fields from getCommonInfo. floatBallReport sends
 * float-ball events independently of login.
 */
package com.torritor.sy.sdk.core.fun.report;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.Report;
import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.factory.model.DataReport;
import com.torritor.sy.sdk.core.http.EntityCallback;
import com.torritor.sy.sdk.core.http.SyResp;
import com.torritor.sy.sdk.core.http.WebRequestFactory;
import com.torritor.sy.sdk.core.http.entity.SyActiveReq;
import com.torritor.sy.sdk.core.http.entity.SyReportActivityShowReq;
import com.torritor.sy.sdk.core.http.entity.SyUpdateReportReq;
import com.torritor.sy.sdk.core.utils.Utils;
import com.torritor.sy.sdk.core.utils.activity.SyActivityFactory;
import com.torritor.sy.sdk.core.utils.app.msg.BaseMessageFactory;
import com.torritor.sy.sdk.core.utils.sync.SyHandler;
import com.torritor.sy.sdk.core.web.SyWebInit;
import com.torritor.sy.sdk.core.web.login.SyUserInfo;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class DataReportImpl implements DataReport, DataReportEvent {
    public static final String TAG = "sy-data-report";
    /**
     * Retry cap compared with times in the activation failure handler: a retry is scheduled while
     * times is at most 10, so with times starting at 0, failures stop being retried after the
     * eleventh request.
     */
    public static final int MAX_REPORT_TIMES = 10;

    private final UtilFactory utilFactory;
    /**
     * Last RoleMessage passed to reportedData, kept even when the user is not logged in;
     * clearRoleMessage sets it to null.
     */
    private RoleMessage roleMessage;
    /**
     * Handle of the current activation task; sdkActive checks it so that a new wait-and-request
     * task starts only after the previous one has finished.
     */
    private Future<?> activeSubmit;
    /**
     * Counts activation requests made by requestActive over this object's lifetime; it is never
     * reset, so the retry cap covers all attempts, not just one sdkActive call.
     */
    private int times = 0;

    public DataReportImpl(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
    }

    @Override
    public void activeForPermCheck(Activity activity) {
        // The flag is persisted in SharedPreferences, so once an activation has succeeded, later
        // permission checks skip the network work entirely.
        if (isActive()) {
            Log.d(TAG, "activeForPermCheck: sy 已经激活");
            return;
        }
        sdkActive(activity);
    }

    @Override
    public void sdkActive(Activity activity) {
        // A task that is still waiting on the IP and OAID would otherwise run alongside a second
        // one and send duplicate activations.
        if (activeSubmit != null && !activeSubmit.isDone()) {
            return;
        }
        activeSubmit = SyGlobalUtils.syUtil().async().submit(new Runnable() {
            // Set by whichever of the two paths below requests first, so the other path skips; it
            // is volatile because the two paths can run on different threads.
            private volatile boolean isReq = false;

            @Override
            public void run() {
                // Starts with no permits; the OAID callback releases one, and the timed wait below
                // is waiting for that release.
                Semaphore semaphore = new Semaphore(0);
                BaseMessageFactory base = utilFactory.base();
                long startTime = System.currentTimeMillis();
                Log.i(TAG, "outerNetIp active");
                // Callback chain: fetch the outer IP, then switch to the UI thread to sync the
                // OAID; this path fires the request only after both have completed.
                SyGlobalUtils.syUtil().outerNetIp(ip -> {
                    Log.i(TAG, "outerNetIp time: " + ((System.currentTimeMillis() - startTime) / 1000.0f));
                    utilFactory.async().uiThread(new Runnable() {
                        @Override
                        public void run() {
                            base.syncOAID(oaid -> {
                                Log.i(TAG, "outerNetIp syncOAID time: " + ((System.currentTimeMillis() - startTime) / 1000.0f));
                                // Released before the isReq check, so the waiting thread wakes up
                                // even if the timeout path has already sent the request.
                                semaphore.release();
                                if (isReq) {
                                    return;
                                }
                                isReq = true;
                                requestActive(activity);
                            });
                        }
                    });
                });
                try {
                    // 最多等待 3 秒，超时后直接发起激活
                    if (!semaphore.tryAcquire(3, TimeUnit.SECONDS) && !isReq) {
                        isReq = true;
                        requestActive(activity);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void requestActive(Activity activity) {
        // Re-checked here because activation may have succeeded between the sdkActive call and
        // this point, for example through an earlier retry.
        if (isActive()) {
            Log.d(TAG, "sdkActive: sy 已经激活");
            return;
        }
        Log.d(TAG, "sdkActive: 去激活");
        // The request is built and the counter updated inside this UI-thread post, so times is
        // incremented only on that thread.
        SyHandler.getUi().post(() -> {
            BaseMessageFactory base = utilFactory.base();
            WebRequestFactory http = utilFactory.http();
            SyActivityFactory activityFactory = utilFactory.activity();
            // Incremented before sending, so the first attempt sees times as 1 in onFailure.
            times++;
            http.log().active(new SyActiveReq()
                            .setWhat("attribute")
                            .setAppId(base.appKey())
                            .setDeviceId(getDeviceId())
                            .setBundleId(activity.getPackageName())
                            .setChannelId(base.channelId())
                            .setUuid(base.oaIdForUUID())
                            .setDeviceType(Build.MODEL)
                            .setInIp(http.ip())
                            .setTablet(activityFactory.isPad())
                            .setNetwork(http.netWorkType())
                            .setOp(http.getOperator())
                            .setOsVersion(Build.VERSION.RELEASE)
                            .setWifiName("default")
                            .setAndroidId(base.androidId())
                            .setIdfv("null")
                            .setMac("null")
                            .setOs("android")
                            .setOaid(base.oaid())
                            .setAndroidUuid(base.localUUID())
                            .setImei(base.imei())
                            .setJhChannel(base.channelId())
                            .setAndroidId2(base.androidId())
                            .setAppKey(base.appKey())
                            .setExtraData(base.getExtraData())
                    )
                    .enqueue(new EntityCallback<ResponseBody>() {
                        @Override
                        public void onResponse(ResponseBody data) throws Exception {
                            Log.d(TAG, "onResponse: 激活成功");
                            // Persisting true makes isActive return true, so activeForPermCheck
                            // and requestActive skip all later activations, even after a restart.
                            setActive(true);
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            super.onFailure(call, t);
                            // A retry goes back through sdkActive one second later and re-runs the
                            // IP/OAID wait. After the tenth failure times is 10, so one more retry
                            // is scheduled; after the eleventh, times is 11 and retries stop.
                            if (MAX_REPORT_TIMES >= times) {
                                HANDLER.postDelayed(() -> sdkActive(activity), 1000);
                            }
                        }
                    });
        });
    }


    /**
     * sy是否激活标识
     */
    public static final String SY_SP_KEY_IS_ACTIVE = "sy-active-report-state";

    public boolean isActive() {
        // Read from the global SharedPreferences with false as the default, so an app that has
        // never stored the key counts as not activated.
        return utilFactory.activity().globalSP().getBoolean(SY_SP_KEY_IS_ACTIVE, false);
    }

    private void setActive(boolean isActive) {
        utilFactory.activity().putSp(SY_SP_KEY_IS_ACTIVE, isActive);
    }

    private String getDeviceId() {
        return utilFactory.base().deviceId();
    }

    @Override
    public void reportedData(Report report, RoleMessage roleMessage) {
        // Stored before the login check, so getRoleMessage returns the latest role even when the
        // report itself is dropped.
        this.roleMessage = roleMessage;
        if (!utilFactory.config().isLogin()) {
            Log.w(TAG, "roleChange: 还未登录");
            return;
        }
        Log.i(TAG, "上报: " + report.name() + "\n roleId:" + (roleMessage == null ? null : roleMessage.getRoleId()));
        // A Report value without a case here is only logged. ENTER_GAME also asks the event module
        // to check the active config. UPGRADE_POWER and TOTAL_RECHARGE send no report of their own
        // and only trigger the red-packet rule check.
        switch (report) {
            case SELECT_SERVER_PAGE:
                selectServerPage(roleMessage);
                break;
            case CREATE_ROLE_PAGE:
                roleCreatePage(roleMessage);
                break;
            case CREATE_ROLE:
                roleCreateSuccess(roleMessage);
                break;
            case ENTER_GAME:
                enterGame(roleMessage);
                reportRuleGet(roleMessage);
                SyGlobalUtils.event().checkActiveConfig(roleMessage);
                break;
            case UPGRADE_LEVEL:
                roleChange(roleMessage);
                reportRuleGet(roleMessage);
                break;
            case UPGRADE_POWER:
            case TOTAL_RECHARGE:
                reportRuleGet(roleMessage);
                break;
        }
    }

    private void roleCreateSuccess(RoleMessage roleMessage) {
        // Starts from the common fields, then adds or overwrites the ones this endpoint needs.
        // roleMessage must be non-null here because its getters are called directly.
        HashMap<String, String> map = getCommonInfo(roleMessage);

        map.put("user_id", String.valueOf(utilFactory.config().getUserId()));
        map.put("server_id", Utils.notNull(roleMessage.getServerId(), ""));
        map.put("server_name", Utils.notNull(roleMessage.getServerName(), ""));
        // The profession fields fall back to the literal text "null", whereas the server and
        // channel fields fall back to an empty string.
        map.put("professionid", Utils.notNull(roleMessage.getProfessionId(), "null"));
        map.put("professionname", Utils.notNull(roleMessage.getProfessionName(), "null"));
        map.put("channel", Utils.notNull(utilFactory.base().channelId(), ""));
        Log.i(TAG, "roleCreateSuccess: " + map.get("role_id"));
        utilFactory.http()
                .log()
                .reportRoleCreateSuccess(map)
                .enqueue(new EntityCallback<ResponseBody>() {
                    @Override
                    public void onResponse(ResponseBody data) throws Exception {
                        Log.i(TAG, "req：创角上报成功");
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        super.onFailure(call, t);
                        Log.e(TAG, "req：创角上报异常", t);
                        // Each failure re-posts the same report with the same RoleMessage one
                        // second later; the shown code sets no attempt limit for this loop.
                        MAIN_HANDLER.postDelayed(() -> roleCreateSuccess(roleMessage), 1000);
                    }
                });
    }

    @Override
    public RoleMessage getRoleMessage() {
        return this.roleMessage;
    }

    @Override
    public void clearRoleMessage() {
        this.roleMessage = null;
    }

    @Override
    public void floatBallReport(Context context, ReportEnum event, Map<String, Object> map) {
        // Two separate JSON strings go out: the client extras built by ExtraDataBean, and the
        // caller's map as extraData.
        SyWebInit.ExtraDataBean extraDataBean = SyWebInit.ExtraDataBean.make(context);
        String syExtraData = utilFactory.gson().toJson(extraDataBean);
        String extraData = utilFactory.gson().toJson(map);
        SyReportActivityShowReq syReportActivityShowReq = new SyReportActivityShowReq()
                .setEvent(event.name())
                .setDeviceId(utilFactory.base().deviceId())
                .setAppKey(utilFactory.base().appKey())
                .setDeviceName(utilFactory.base().getDeviceName())
                .setOs("android")
                .setSystemVersion(Build.VERSION.RELEASE)
                .setUserId(String.valueOf(utilFactory.config().getUserId()))
                .setExtraData(extraData)
                .setClientExtraData(syExtraData);
        Log.w(TAG, "floatBallReport: " + utilFactory.gson().toJson(syReportActivityShowReq));
        // Unlike the role reports, this one is not gated on login and is not retried on failure.
        utilFactory.http()
                .sy()
                .reportActivityShow(syReportActivityShowReq)
                .enqueue(new EntityCallback<ResponseBody>() {
                    @Override
                    public void onResponse(ResponseBody data) throws Exception {
                        Log.i(TAG, event.name() + " report success");
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        super.onFailure(call, t);
                        Log.e(TAG, event.name() + "report onFailure: \n" + t);
                    }
                });

    }

    /**
     * 上报之后，检测红包配置的获取
     */
    private void reportRuleGet(RoleMessage roleMessage) {
        SyGlobalUtils.event().checkRedPacketRule(roleMessage);
    }

    /**
     * 进入游戏上报
     */
    private void enterGame(RoleMessage roleMessage) {
        // The enter-game fields are added alongside the snake_case keys that getCommonInfo already
        // set, so for example both battle_power and battlePower are sent.
        HashMap<String, String> map = getCommonInfo(roleMessage);
        map.put("user_id", String.valueOf(utilFactory.config().getUserId()));
        map.put("server_id", Utils.notNull(roleMessage.getServerId(), ""));
        map.put("server_name", Utils.notNull(roleMessage.getServerName(), ""));
        map.put("role_id", Utils.notNull(roleMessage.getRoleId(), ""));

        map.put("role_name", Utils.notNull(roleMessage.getRoleName(), ""));
        map.put("level", String.valueOf(Utils.notNull(roleMessage.getLevel(), 0)));
        map.put("guild", Utils.notNull(roleMessage.getGuild(), ""));
        // String.valueOf turns BigDecimal.ZERO into "0", so a missing money value is sent as "0".
        map.put("money", String.valueOf(Utils.notNull(roleMessage.getMoney(), BigDecimal.ZERO)));
        map.put("battlePower", String.valueOf(Utils.notNull(roleMessage.getBattlePower(), "")));
        map.put("totalRecharge", String.valueOf(Utils.notNull(roleMessage.getTotalRecharge(), "")));
        map.put("vipLevel", String.valueOf(Utils.notNull(roleMessage.getVipLevel(), "")));
        if (roleMessage.getServerCreatedTime() != null) {
            // Converted from milliseconds to seconds: a getTime() of 1700000000123 becomes
            // "1700000000". The key is omitted when the time is null.
            map.put("serverCreatedTime", String.valueOf(roleMessage.getServerCreatedTime().getTime() / 1000));
        }
        map.put("turnLevel", String.valueOf(Utils.notNull(roleMessage.getTurnLevel(), 0)));
        utilFactory.http()
                .log()
                .reportEnterGame(map)
                .enqueue(new EntityCallback<ResponseBody>() {
                    @Override
                    public void onResponse(ResponseBody data) throws Exception {
                        Log.i(TAG, "req：进入游戏上报成功");
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        super.onFailure(call, t);
                        Log.e(TAG, "req：进入游戏上报异常 ", t);
                        // Same one-second re-post of the unchanged RoleMessage as
                        // roleCreateSuccess uses.
                        MAIN_HANDLER.postDelayed(() -> enterGame(roleMessage), 1000);
                    }
                });
    }

    /**
     * 角色创建页面上报
     */
    private void roleCreatePage(RoleMessage roleMessage) {
        HashMap<String, String> map = getCommonInfo(roleMessage);
        map.put("user_id", String.valueOf(utilFactory.config().getUserId()));
        map.put("server_id", Utils.notNull(roleMessage.getServerId(), ""));
        map.put("server_name", Utils.notNull(roleMessage.getServerName(), ""));
        map.put("channel", Utils.notNull(utilFactory.base().channelId(), ""));
        utilFactory.http()
                .log()
                .reportRoleCreatePage(map)
                .enqueue(new EntityCallback<ResponseBody>() {
                    @Override
                    public void onResponse(ResponseBody data) throws Exception {
                        Log.i(TAG, "req：进入创角界面上报成功");
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        super.onFailure(call, t);
                        Log.e(TAG, "req：进入创角界面上报异常 ", t);
                        // Retries with the same one-second delay and the same RoleMessage as the
                        // other page reports.
                        MAIN_HANDLER.postDelayed(() -> roleCreatePage(roleMessage), 1000);
                    }
                });
    }

    /**
     * 选择服务器页面上报
     */
    private void selectServerPage(RoleMessage roleMessage) {
        // Sends only the common fields; the role keys are present only when roleMessage is
        // non-null, because getCommonInfo skips them otherwise.
        HashMap<String, String> map = getCommonInfo(roleMessage);
        utilFactory.http()
                .log()
                .reportServerPage(map)
                .enqueue(new EntityCallback<ResponseBody>() {
                    @Override
                    public void onResponse(ResponseBody data) throws Exception {
                        Log.i(TAG, "req:进入服务器选择界面上报成功");
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        super.onFailure(call, t);
                        Log.e(TAG, "req:进入服务器选择界面上报失败", t);
                        // Retries with the same one-second delay as the other role reports.
                        MAIN_HANDLER.postDelayed(() -> selectServerPage(roleMessage), 1000);
                    }
                });
    }


    /**
     * 获取一些公共信息
     */
    private HashMap<String, String> getCommonInfo(RoleMessage roleMessage) {
        BaseMessageFactory base = utilFactory.base();
        WebRequestFactory http = utilFactory.http();
        SyUserInfo userInfo = utilFactory.config().getUserInfo();
        HashMap<String, String> commonInfo = new HashMap<>();
        commonInfo.put("device_id", base.deviceId());
        commonInfo.put("device_id_second", base.androidId());
        commonInfo.put("device_type", Build.MODEL);
        commonInfo.put("network", http.netWorkType());
        commonInfo.put("op", http.getOperator());
        commonInfo.put("os", "android");
        commonInfo.put("osversion", Build.VERSION.RELEASE);
        // Whole seconds, truncated: 1700000000999 ms becomes "1700000000".
        commonInfo.put("device_time", String.valueOf(System.currentTimeMillis() / 1000));
        commonInfo.put("appkey", base.appKey());
        commonInfo.put("game_version", base.getAppVersionName());
        commonInfo.put("sdk_version", base.getSdkVersion());
        if (userInfo != null) {
            // user_id here comes from the stored user info; roleCreateSuccess, enterGame and
            // roleCreatePage then replace it with config().getUserId().
            commonInfo.put("user_id", String.valueOf(userInfo.getUserId()));
        }

        String channelId = base.channelId();
        String androidId = base.androidId();
        // The map returned by getExtraDataMap is filled in directly with the identifiers and the
        // client IP.
        Map<String, String> extraDataMap = utilFactory.base().getExtraDataMap();
        extraDataMap.put("android_uuid", base.localUUID());
        extraDataMap.put("oaid", base.oaid());
        extraDataMap.put("imei", base.imei());
        extraDataMap.put("jh_channel", TextUtils.isEmpty(channelId) ? "" : channelId);
        extraDataMap.put("android_id", TextUtils.isEmpty(androidId) ? "" : androidId);
        extraDataMap.put("appkey", base.appKey());
        extraDataMap.put("client_ip", http.outerNetIp());
        // The same entries are sent twice: once as the extra_data JSON string and once as
        // top-level keys through putAll. In that merge, the appkey entry replaces the one set
        // above with the same base.appKey() value.
        commonInfo.put("extra_data", utilFactory.gson().toJson(extraDataMap));

        commonInfo.putAll(extraDataMap);

        // With a null roleMessage the first getter throws, the exception is caught and no role
        // keys are added, so page reports can still be sent without a role. A null level or VIP
        // level becomes the text "null" through String.valueOf.
        try {
            commonInfo.put("role_id", roleMessage.getRoleId());
            commonInfo.put("role_name", roleMessage.getRoleName());
            commonInfo.put("level", String.valueOf(roleMessage.getLevel()));
            commonInfo.put("guild", roleMessage.getGuild());
            commonInfo.put("battle_power", String.valueOf(roleMessage.getBattlePower()));
            commonInfo.put("total_recharge", String.valueOf(roleMessage.getTotalRecharge()));
            commonInfo.put("access_token", roleMessage.getAccessToken());
            commonInfo.put("vip_level", String.valueOf(roleMessage.getVipLevel()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return commonInfo;
    }


    /**
     * 角色升级
     */
    private void roleChange(RoleMessage roleMessage) {
        // userInfo is used without a null check; reportedData calls this method only after its
        // login check.
        SyUserInfo userInfo = utilFactory.config().getUserInfo();
        String extraData = utilFactory.base().getExtraData();
        Log.d(TAG, "roleChange: " + roleMessage.getRoleId());
        SyUpdateReportReq syUpdateReportReq = new SyUpdateReportReq()
                .setUserId(userInfo.getUserId())
                .setAppKey(utilFactory.base().appKey())
                .setServerId(roleMessage.getServerId())
                .setServerName(roleMessage.getServerName())
                .setRoleId(roleMessage.getRoleId())
                .setRoleName(roleMessage.getRoleName())
                .setRoleLevel(roleMessage.getLevel())
                .setGuild(roleMessage.getGuild())
                .setMoney(roleMessage.getMoney())
                .setAccessToken(userInfo.getAccessToken())
                .setDeviceId(utilFactory.base().deviceId())
                .setDeviceIdSecond(utilFactory.base().androidId())
                .setDeviceType(Build.MODEL)
                .setNetwork(utilFactory.http().netWorkType())
                .setDeviceTime(System.currentTimeMillis())
                .setGameVersion(utilFactory.base().getAppVersionName())
                .setExtraData(extraData)
                .setVipLevel(roleMessage.getVipLevel());
        // This report goes to the sy service rather than the log service and, unlike the other
        // role reports, is not retried on failure.
        utilFactory.http()
                .sy()
                .roleMessageReport(syUpdateReportReq)
                .enqueue(new EntityCallback<SyResp<List<String>>>() {
                    @Override
                    public void onResponse(SyResp<List<String>> data) throws Exception {
                        Log.i(TAG, "req：角色升级（信息变化）上报成功");
                    }

                    @Override
                    public void onFailure(Call<SyResp<List<String>>> call, Throwable t) {
                        super.onFailure(call, t);
                        Log.e(TAG, "req：角色升级（信息变化）上报失败", t);
                    }
                });
    }
}
