package com.torritor.sy.sdk.core.utils.app.msg;

import android.app.Activity;
import android.app.Application;
import android.graphics.Point;

import com.torritor.sy.sdk.core.listener.RequestOAIDCallback;
import com.torritor.sy.sdk.core.listener.UtilModule;

import java.util.Map;

/**
 * 获取到设备流水
 */
public interface BaseMessageFactory extends UtilModule {

    /**
     * 应用绑定Key
     *
     * @return 应用Key
     */
    String appKey();

    /**
     * 应用绑定密钥
     *
     * @return 应用密钥
     */
    String appSecret();

    /**
     * 早期 oaid
     *
     * @return oaid 为null时，建议采用 imei
     */
    String oaid();

    /**
     * 同步获取 oaid {@link BaseMessageFactory#syncOAID(RequestOAIDCallback)}
     */
    void syncOAID(RequestOAIDCallback callback);

    /**
     * 获取设备唯一标识
     *
     * @see BaseMessageFactoryImpl#oaid()
     * @see BaseMessageFactoryImpl#imei()
     * @apiNote Android 10 返回OAID; 无Android 权限 返回OAID; 有Android 权限 返回IMEI
     */
    String deviceId();

    /**
     * 获取设备名称
     *
     * @return 厂商 + 型号
     */
    String getDeviceName();

    /**
     * 获取旧版本imei
     *
     * @return imei
     */
    String imei();

    /**
     * 本地UUID
     *
     * @return 本地UUID
     */
    String localUUID();

    /**
     * 设备标识
     *
     * @return android_id
     */
    String androidId();

    /**
     * mac地址
     *
     * @return mac绑定的mac地址
     */
    String wlanMac();

    /**
     * 获取设备名称
     *
     * @return 厂商 + 型号
     */
    String deviceName();

    /**
     * 获取渠道id
     *
     * @return 渠道Id
     */
    String channelId();

    /**
     * 获取应用名称
     *
     * @return 程序名
     */
    String appName();

    /**
     * 获取SDK状态
     *
     * @return 状态值
     */
    int getSdkStatus();

    /**
     * 设置moudle数据
     *
     * @param app 应用
     */
    void init(Application app);

    /**
     * 获取APP版本号
     *
     * @return 版本号
     */
    String getAppVersionName();

    /**
     * 获取APP版本号
     *
     * @return 版本号
     */
    int getAppVersionCode();

    /**
     * 是否平板
     *
     * @return 是否平板
     */
    boolean isPad();

    /**
     * 获取SDK版本
     *
     * @return skd版本
     */
    String getSdkVersion();

    /**
     * 分辩率
     *
     * @return 分辩率
     */
    Point ResolutionRatio(Activity activity);

    /**
     * OA ID For UUID
     *
     * @return 通过OAID生成唯一识别码
     */
    String oaIdForUUID();

    /**
     * 获取附加设备数据
     *
     * @return 附加数据JSON
     */
    String getExtraData();

    /**
     * 获取附加设备数据
     *
     * @return 附加数据map
     */
    Map<String, String> getExtraDataMap();
}
