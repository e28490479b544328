package com.torritor.sy.sdk.core.fun.init;

import android.os.Build;

import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.http.WebRequestFactory;
import com.torritor.sy.sdk.core.utils.app.msg.BaseMessageFactory;

/**
 * Answers getSDkInfo with the app and device facts; the core factory has already refused the call
 * when the SDK is not initialised.
 */
public class SdkInfoModelImpl implements SdkInfoModel {
    public static final String TAG = "sy-sdk-info";

    private final UtilFactory utilFactory;

    public SdkInfoModelImpl(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
    }

    @Override
    public void getSDkInfo(SdkInfoCallback callback) {
        // Waits for the OAID, then answers on the UI thread.
        utilFactory.base().syncOAID(oaid -> {
            // Values are read when the OAID arrives, not when getSDkInfo was called.
            BaseMessageFactory base = utilFactory.base();
            WebRequestFactory http = utilFactory.http();
            SdkInfo info = new SdkInfo()
                    .setAppKey(base.appKey())
                    .setChannel(base.channelId())
                    .setInIp(http.ip())
                    .setDeviceType(Build.MODEL)
                    .setNetwork(http.netWorkType())
                    .setOp(http.getOperator())
                    .setOs("android")
                    .setOsVersion(Build.VERSION.RELEASE)
                    .setGameVersion(base.getAppVersionName())
                    .setSdkVersion(base.getSdkVersion())
                    .setAndroidId(base.androidId())
                    .setImei(base.imei())
                    .setOaid(oaid);
            // This path never reports failure; flag is always true and msg is fixed.
            utilFactory.async().uiThread(() -> callback.loadMsg(true, info, "获取成功"));
        });
    }
}
