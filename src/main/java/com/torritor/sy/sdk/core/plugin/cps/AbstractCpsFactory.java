/*
 * Base class for CPS channel plugins that report events to the SDK's ad service.
 * checkChannelReport asks the service whether this channel may report. It stores the answer in
 * canReport and, when reporting is allowed, passes an AdReportCheckMessage to the caller's
 * ReportListener. reportAd posts a signed log that carries device ids, the channel type and a JSON
 * map, usually the one built by getContent. The lifecycle hooks are empty defaults, and overrides
 * of those marked @CallSuper must still call super.
 */
package com.torritor.sy.sdk.core.plugin.cps;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.torritor.auto.service.channel.Cps;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.Report;
import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.http.EntityCallback;
import com.torritor.sy.sdk.core.http.entity.AdReportCheckMessage;
import com.torritor.sy.sdk.core.http.entity.AdResp;
import com.torritor.sy.sdk.core.plugin.AbstractExpendsFactory;
import com.torritor.sy.sdk.core.plugin.CpsFactory;
import com.torritor.sy.sdk.core.utils.Utils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public abstract class AbstractCpsFactory extends AbstractExpendsFactory implements CpsFactory {

  public static final String PACK_TIME = "Pack_Time";
  public static final String CHANNEL_PACK_TIME = "WX_SY_CHANNEL_PACK_TIME";
  private static final String SALT = "YOUR_SIGN_SALT";
  /**
   * Only the callbacks of checkChannelReport write this flag, so it is volatile. It stays false
   * until a check answers 1 or the check request fails.
   */
  private volatile boolean canReport = false;

  @NonNull
  @Override
  public String tag() {
    // For a subclass named MyChannel this gives "sy-cps-MyChannel". The same string tags log lines
    // and names this plugin's SharedPreferences in sp().
    return "sy-cps-" + getClass().getSimpleName();
  }

  protected SharedPreferences sp() {
    return activity().sp(tag());
  }

  protected boolean isCanReport() {
    return canReport;
  }

  @Override
  public void checkChannelReport(int sdkReportRequestCode, int sdkReportReqResultCode, BigDecimal sdkReportReqResultMoney, String sdkReportReqResultErrMsg, ReportListener reportListener) {
    String appId = SyGlobalUtils.syUtil().appKey();
    String channel = Utils.notNull(SyGlobalUtils.syUtil().channelId(), "null");
    String imei = Utils.notNull(SyGlobalUtils.syUtil().imei(), "null");
    String oaid = Utils.notNull(SyGlobalUtils.syUtil().oaid(), "null");
    Integer configUserId = SyGlobalUtils.syUtil().config().getUserId();
    // An unset config user id is sent as an empty string.
    String userId = configUserId != null ? String.valueOf(configUserId) : "";
    BigDecimal sdkReportReqResultMoneyReal = Utils.notNull(sdkReportReqResultMoney, BigDecimal.ZERO);
    String sdkReportReqResultErrMsgReal = Utils.notNull(sdkReportReqResultErrMsg, "null");
    Call<AdResp<AdReportCheckMessage>> call = SyGlobalUtils.syUtil().ad().sdkReportCheck(
      sdkReportRequestCode,
      appId,
      sdkReportReqResultCode,
      channel,
      imei,
      oaid,
      userId,
      sdkReportReqResultMoneyReal,
      sdkReportReqResultErrMsgReal);

    call.enqueue(new EntityCallback<AdResp<AdReportCheckMessage>>() {
      @Override
      public void onResponse(AdResp<AdReportCheckMessage> response) throws Exception {
        Log.i("sy-sdkReport", "onResponse:\n " + utilFactory.gson().toJson(response));
        // Only code 0 is examined. Any other code just logs a warning, so the listener is not
        // called and canReport keeps its previous value.
        if (response.getCode() == 0) {
          AdReportCheckMessage message = new AdReportCheckMessage();
          // A missing data object throws here, but the exception is only printed, so message keeps
          // the value that AdReportCheckMessage starts with.
          try {
            message.setCanReport(response.getData().getCanReport());
          } catch (Exception e) {
            e.printStackTrace();
          }
          // Reporting is allowed only when the service's value is exactly 1. For example, 0 or 2
          // sets canReport to false and skips the listener.
          canReport = message.getCanReport() == 1;
          try {
            message.setPrice(response.getData().getPrice());
          } catch (Exception e) {
            e.printStackTrace();
          }
          if (canReport) {
            reportListener.report(message);
          }
        } else {
          Log.w(tag(), "onResponse: 检查 report code != 0");
        }
      }

      @Override
      public void onFailure(Call<AdResp<AdReportCheckMessage>> call, Throwable t) {
        super.onFailure(call, t);
        Log.w(tag(), "媒体上报 false");
        // A failed check counts as permission to report. The listener gets canReport 1 and a zero
        // price through MAIN_HANDLER, not directly from the callback as on success.
        MAIN_HANDLER.post(() -> {
          AdReportCheckMessage message = new AdReportCheckMessage();
          message.setCanReport(1)
            .setPrice(BigDecimal.ZERO);
          canReport = message.getCanReport() == 1;
          reportListener.report(message);
        });
      }
    });
  }

  public void reportAd(Integer adLogRequestCode, String sdkReportReqResultErrMsg) {
    // The concrete subclass must carry @Cps. Without it getAnnotation returns null and this line
    // throws NullPointerException. This short form passes no SdkLog, so it never marks the channel
    // active.
    int sdkLogChannelType = getClass().getAnnotation(Cps.class).sdkLogChannelType();
    Map<String, String> content = getContent();
    reportAd(adLogRequestCode, sdkLogChannelType, sdkReportReqResultErrMsg, content, null);
  }

  @Override
  public void reportAd(Integer sdkRequestCode, Integer sdkLogChannelType, String adLogRespCode, Map<String, String> extend, SdkLog log) {
    // The value is in whole seconds. The same number goes into the request and into the sign,
    // which is the MD5 of SALT followed by these digits.
    long reportTime = System.currentTimeMillis() / 1000L;
    String sign = Utils.md5(SALT + reportTime);
    String channel = Utils.notNull(SyGlobalUtils.syUtil().channelId(), "");
    String imei = "null";
    String oaid = "null";
    // Before the privacy agreement is accepted, both ids are sent as the literal text "null".
    if (SyGlobalUtils.syUtil().config().isPrivateAgree()) {
      imei = Utils.notNull(SyGlobalUtils.syUtil().imei(), "");
      oaid = Utils.notNull(SyGlobalUtils.syUtil().oaid(), "");
    }
    String uuid = SyGlobalUtils.syUtil().localUUID();
    Integer userId = Utils.notNull(SyGlobalUtils.syUtil().config().getUserId(), 0);
    String parameter = SyGlobalUtils.syUtil().toJson(Utils.notNull(extend, new HashMap<>()));
    Log.d(tag(), "channelId: " + channel);
    Log.d(tag(), "imei: " + imei);
    Log.d(tag(), "oaid: " + oaid);
    Call<AdResp<String>> call =
      SyGlobalUtils.syUtil().ad().sdkLog(
        sdkRequestCode
        , sdkLogChannelType
        , reportTime
        , imei
        , oaid
        , channel
        , userId
        , Utils.notNull(adLogRespCode, "null")
        , parameter
        , uuid
        , sign);
    call.enqueue(new EntityCallback<AdResp<String>>() {
      @Override
      public void onResponse(AdResp<String> response) throws Exception {
        // A non-zero code logs and returns before the active flag can be set.
        if (response.getCode() != 0) {
          Log.d(tag(), String.format("(.../sdk/log\t(channel/type)%d/%d）广告接口上失败",
            sdkLogChannelType, sdkRequestCode));
          return;
        }
        Log.d(tag(), String.format("(.../sdk/log\t(channel/type)%d/%d）广告接口上报成功",
          sdkLogChannelType, sdkRequestCode));
        // Only a supplied SdkLog whose active() returns true marks the channel active, through
        // Cps.setActive.
        if (log != null) {
          if (log.active()) {
            com.torritor.sy.sdk.core.plugin.Cps.setActive(utilFactory, true);
          }
        }
      }

      @Override
      public void onFailure(Call<AdResp<String>> call, Throwable t) {
        super.onFailure(call, t);
        Log.d(tag(), String.format("(.../sdk/log\t(channel/type)%d/%d）广告接口上失败",
          sdkLogChannelType, sdkRequestCode));
      }
    });
  }

  @CallSuper
  @Override
  public void logoutEvent() {

  }

  @Override
  public Map<String, String> getContent(int sequence, CpsLoginSuccess cpsLoginUserInfo, CpsRegisterSuccess cpsRegisterUserInfo, CpsPaySuccessInfo cpsPayInfo, Report report, RoleMessage cpsRoleInfo) {
    // Every argument is ignored, and the result is the base map from getContent().
    return getContent();
  }

  /**
   * A new HashMap is built on each call, so callers can add keys. pack_Time reads the Pack_Time
   * meta-data entry with "" passed as its default.
   */
  protected Map<String, String> getContent() {
    String appName = base().appName();
    String packageName = application().getPackageName();
    String appKey = base().appKey();
    String packTime = activity().getMetaData(PACK_TIME, "");
    Map<String, String> map = new HashMap<>();
    map.put("packageName", packageName);
    map.put("gameName", appName);
    map.put("yw_appkey", appKey);
    map.put("pack_Time", packTime);
    map.put("SY_SDK_VERSION", base().getSdkVersion());
    map.put("DEVICE_TYPE", "Android");
    map.put("BOARD", Build.BOARD);
    map.put("BRAND", Build.BRAND);
    map.put("DEVICE", Build.DEVICE);

    // 用于描述设备上特定设备的硬件名称（来自内核命令行或 /proc）。
    map.put("HARDWARE", Build.HARDWARE);

    // 整个产品的名字
    map.put("PRODUCT", Build.PRODUCT);

    // 终端用户可见的设备名称
    map.put("MODEL", Build.MODEL);

    map.put("SDK_INT", String.valueOf(Build.VERSION.SDK_INT));

    map.put("RELEASE", Build.VERSION.RELEASE);
    map.put("report_time", Utils.date().format());
    return map;
  }

  @CallSuper
  @Override
  public void init(Activity activity) {

  }

  @CallSuper
  @Override
  public void initApplication(Application application) {

  }

  @Override
  public void payOrders(CpsPayOrdersInfo cpsPayOrdersInfo) {

  }

  @Override
  public void exit() {
  }

  @CallSuper
  @Override
  public boolean oaidIntercept(OaidIntercept oaidIntercept) {
    return false;
  }

  /**
   * It is called only when reporting is allowed, with the canReport value and the price.
   */
  public interface ReportListener {
    void report(AdReportCheckMessage message);
  }
}
