package com.torritor.sy.sdk.core.plugin.inner.ad;

import android.app.Activity;
import android.app.Application;

import com.torritor.sy.sdk.core.entity.RequestParams;
import com.torritor.sy.sdk.core.fun.inner.ad.InnerAdLoadFinishListener;
import com.torritor.sy.sdk.core.fun.inner.ad.OnInnerAdPlayFinishListener;

/**
 * Implemented by the plugin class that InnerAD loads by name; when it is absent, InnerAD hands out
 * a proxy of this interface instead.
 */
public interface InnerAdPlugin {

  /**
   * 初始化本地广告
   */
  void init(Activity activity);

  /**
   * 初始化本地广告
   */
  void init(Application application);

  /**
   * 如果需要等待注册的登陆，订单接口请返回false
   *
   * @return true 初始化完毕
   */
  boolean isInit();

  /**
   * 显示调试视图
   */
  void showDebugView(Activity activity);

  /**
   * 广告的插件ID
   *
   * @return 对应的插件ID
   */
  Integer sdkTypeId();

  /**
   * 预加载广告
   *
   * @param placementId 广告位ID
   */
  void preload(Activity activity, RequestParams requestParams, String placementId);

  /**
   * 加载并播放激励视频广告
   *
   * @param placementId 广告位ID
   * @param listener    广告监听
   */
  void loadRewardAdVideo(Activity activity, RequestParams requestParams, String placementId, OnInnerAdPlayFinishListener listener);

  /**
   * 注册一个广告加载结果监听
   *
   * @param listener 广告监听
   */
  void registerAdLoadResultListener(InnerAdLoadFinishListener listener);

}
