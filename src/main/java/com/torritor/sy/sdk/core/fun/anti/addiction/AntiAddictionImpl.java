/*
 * Polls the anti-addiction service every two minutes while the user is logged in and acts on its
 * verdict. startReport creates a fixed-rate task on the scheduler obtained in constructorInit,
 * which must run first. onCreate, onResume and checkAnti call startReport, which does nothing
 * while a task is still pending. The volatile isLooper flag is shared by the lifecycle calls and
 * the scheduler thread: a result of 0 clears it and cancels the task, and only checkAnti sets it
 * again. Results 4 and 3 open the anti-addiction page with a quit type, and pressing back there
 * exits the app.
 */
package com.torritor.sy.sdk.core.fun.anti.addiction;

import android.text.TextUtils;
import android.util.Log;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.entity.URLType;
import com.torritor.sy.sdk.core.exception.SyException;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.factory.model.AntiAddiction;
import com.torritor.sy.sdk.core.http.EntityCallback;
import com.torritor.sy.sdk.core.http.SyResp;
import com.torritor.sy.sdk.core.http.entity.SyAntiAddictionReq;
import com.torritor.sy.sdk.core.http.entity.SyAntiAddictionResp;
import com.torritor.sy.sdk.core.listener.UtilModule;
import com.torritor.sy.sdk.core.utils.Utils;
import com.torritor.sy.sdk.core.utils.lifecycle.SyLifeType;
import com.torritor.sy.sdk.core.utils.lifecycle.SyLifecycle;
import com.torritor.sy.sdk.core.web.login.SyUserInfo;
import com.torritor.sy.sdk.core.web.third.LoadConfig;
import com.torritor.sy.sdk.core.web.third.ThirdApplicationContainerActivity;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;

public class AntiAddictionImpl implements SyAntiAddictionEvent,
        AntiAddiction, UtilModule {

    public static final String TAG = "sy-anti";

    private final UtilFactory utilFactory;
    //延迟检查，毫秒
    private static final long DELAY_MILLIS = 120 * 1000L;

    public AntiAddictionImpl(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
    }

    /**
     * Starts true, so the first lifecycle call begins polling; it is volatile so a write on one
     * thread is seen by the scheduler thread or the lifecycle calls.
     */
    private volatile boolean isLooper = true;
    private ScheduledExecutorService scheduled;
    /**
     * Handle of the current polling task; once it is done or cancelled, startReport may schedule a
     * new one.
     */
    private ScheduledFuture<?> future;

    @Override
    public void constructorInit() {
        // Must run before any lifecycle call reaches startReport, which uses this scheduler.
        this.scheduled = utilFactory.async().getScheduled();
    }

    /**
     * 开始上报定时检查
     * 如果定时器已开启，或已经停止，那么不会开始定时器任务
     */
    private void startReport() {
        Log.d(TAG, "startReport: 检查调度器状态");

        if (!isLooper) {
            return;
        }

        // A pending task blocks a second one. If a run throws, the executor stops further runs and
        // the future counts as done, so the next onCreate, onResume or checkAnti schedules a fresh
        // task.
        if (null != future && !future.isDone()) {
            return;
        }

        // The initial delay in milliseconds comes from Utils.intRandom; after it, runs repeat
        // every DELAY_MILLIS, which is 120 * 1000 = 120000 ms.
        final long random = Utils.intRandom(
                500, 5000,
                10000, 1000);
        Log.d(TAG, "startReport: 创建一个新的 scheduleAtFixedRate 任务 initial:" + random);

        future = scheduled.scheduleAtFixedRate(
                this::antiAddictionCheck,
                random,
                DELAY_MILLIS, TimeUnit.MILLISECONDS);
    }

    /**
     * 每次生命周期执行时，都要检查上报是否停止
     */
    @SyLifecycle(SyLifeType.onCreate)
    public void onCreate() {
        if (!isLooper) {
            return;
        }
        startReport();
    }

    @SyLifecycle(SyLifeType.onResume)
    public void onResume() {
        if (!isLooper) {
            return;
        }
        startReport();
    }


    /**
     * 请求SDK的时候检查，如果防沉迷是已经停止状态的，那么启动防沉迷
     */
    @Override
    public void checkAnti() {
        // Turns polling back on after a result of 0 stopped it; startReport still skips if a task
        // is pending.
        isLooper = true;
        startReport();
    }

    @Override
    public void saveAntiUrl(String antiUrl) {
        // Read back by showPopupExitGame; until a URL is saved, results 3 and 4 show nothing.
        utilFactory
                .config()
                .webUrl()
                .put(URLType.ANTI_ADDICTION, antiUrl);
        Log.d(TAG, "saveAntiUrl: " + antiUrl);
    }

    private void antiAddictionCheck() {
        // When not logged in, this run is skipped but the task stays scheduled, so polling resumes
        // after login.
        if (!utilFactory.config().isLogin()) {
            return;
        }
        //如果在通知防沉迷停止时，暂停防沉迷任务，就不请求了
        if (!isLooper) {
            return;
        }
        Log.i(TAG, "FCM轮训");
        SyUserInfo userInfo = utilFactory.config().getUserInfo();
        String appKey = utilFactory.base().appKey();
        String deviceId = utilFactory.base().deviceId();
        SyAntiAddictionReq antiAddictionReq = new SyAntiAddictionReq();

        //设置角色参数
        RoleMessage roleMessage = SyGlobalUtils.event().getRoleMessage();
        // The role fields stay unset when no role has been reported yet.
        if (roleMessage != null) {
            antiAddictionReq.setRoleId(roleMessage.getRoleId());
            antiAddictionReq.setRoleName(roleMessage.getRoleName());
            antiAddictionReq.setServerId(roleMessage.getServerId());
            antiAddictionReq.setServerName(roleMessage.getServerName());
        }

        EntityCallback.execute(utilFactory.http().sy().checkAnti(
                antiAddictionReq.setAppKey(appKey)
                        .setUserId(userInfo.getUserId())
                        .setAccessToken(userInfo.getAccessToken())
                        .setDeviceId(deviceId)
                        .setIsGuest("")
                        .setExtraData(utilFactory.base().getExtraData())), new EntityCallback<SyResp<SyAntiAddictionResp>>() {

            @Override
            public void onResponse(SyResp<SyAntiAddictionResp> resp) throws Exception {
                SyAntiAddictionResp content = resp.getContent();
                // Empty content throws instead of acting, so this run applies no result.
                if (content == null) {
                    throw new SyException("null == content");
                }
                //0：直接成功,即上次轮询成功
                //4: 需要登录游戏实名认证
                //3: 游戏时间到
                switch (content.getResult()) {
                    case 0:
                        //已经授权直接停止
                        isLooper = false;
                        // future is set here, because this method runs only from the task that
                        // startReport scheduled; cancel(false) lets the current run finish without
                        // interruption.
                        future.cancel(false);
                        Log.d(TAG, "onResponse: 停止轮训");
                        break;
                    // Result 4 maps to quit_type 1 and result 3 to quit_type 4; any other result
                    // shows nothing and leaves polling running.
                    case 4:
                        showPopupExitGame(1);
                        Log.d(TAG, "onResponse: 唤起实名认证");
                        //不用通知，直接唤起实名认证
                        break;
                    case 3:
                        showPopupExitGame(4);
                        Log.d(TAG, "onResponse: 游戏时间到");
                        break;
                }
            }

            @Override
            public void onFailure(Call<SyResp<SyAntiAddictionResp>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * 退出游戏提示
     *
     * @param quitType 4: 健康系统会以弹窗的形式展示错误信息以及退出游戏
     */
    private void showPopupExitGame(Integer quitType) {
        // E.g. result 3 with a saved URL opens that URL + "?quit_type=4" in a small container from
        // the application context; back does not close it and calls eventExitApp instead.
        final String antiAddictionUrl = utilFactory.config().webUrl().get(URLType.ANTI_ADDICTION);
        if (TextUtils.isEmpty(antiAddictionUrl)) {
            return;
        }

        ThirdApplicationContainerActivity.load(
                utilFactory.application(),
                new LoadConfig(antiAddictionUrl + "?quit_type=" + quitType)
                        .setSizeType(LoadConfig.SizeType.SMALL)
                        .setCanBackToFinishActivity(false)
                        //再点退出游戏要退出
                        .setOnBackPressedListener(() -> SyGlobalUtils.event().eventExitApp())
        );
    }
}
