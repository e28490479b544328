/*
 * Gives SDK code one shared, eagerly built instance whose getters fetch the app key and app secret
 * from SyGlobalUtils.syUtil() on every call, so changes there are always seen, plus two
 * sensor-driven orientation constants.
 */
package com.brivovex.sdk.union.common;

import android.content.pm.ActivityInfo;

import com.torritor.sy.sdk.core.SyGlobalUtils;

/**
 * 登陆参数
 * 
 * 
 */
public class SdkInfo {
	// 横屏
	public final static int LANDSCAPE = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
	// 竖屏
	public final static int PORTRAIT = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;

	private static SdkInfo instance = new SdkInfo();

	private SdkInfo() {
	}

	public static SdkInfo getInstance() {
		return instance;
	}

	/**
	 * appKey
	 */
	public String getAppKey() {
		return SyGlobalUtils.syUtil().appKey();
	}

	/**
	 * appSecret
	 */
	public String getJhSign() {
		return SyGlobalUtils.syUtil().appSecret();
	}

}
