/*
 * Builds the serializable init payload handed to the web layer, with its JSON keys fixed by Gson
 * SerializedName annotations. The static make method reads app identity and versions from the
 * global UtilFactory and derives the app-market, auto-login, third-party, emulator, app-install,
 * box and cloud values. It also attaches two nested beans, each built by its own make from the
 * same factory. The emulator flag is settled first and may then be forced to true by the cloud
 * step, so that step must stay after detection. Several Boolean fields stay null unless a
 * condition sets them.
 */
package com.torritor.sy.sdk.core.web;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.Log;

import com.google.gson.annotations.SerializedName;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.fun.auth.LoginType;
import com.torritor.sy.sdk.core.plugin.AppMarket;
import com.torritor.sy.sdk.core.plugin.am.AppMarketType;
import com.torritor.sy.sdk.core.plugin.cloudapp.CloudApp;
import com.torritor.sy.sdk.core.utils.emulator.EmulatorCheckUtil;
import com.torritor.sy.sdk.core.utils.emulator.EmulatorUtils;

import java.io.Serializable;

public class SyWebInit implements Serializable {

    public static final String TAG = "sy-web-init";

    /**
     * 构建当前对象
     * @param activity 上下文
     * @return 当前配置对象
     */
    public static SyWebInit make(Activity activity){
        // Each call builds and fills a new instance; make keeps no state between calls.
        SyWebInit syWebInit = new SyWebInit();

      // Nearly every value below comes from this factory or from the global event hub, so both
      // must be available before make is called.
      UtilFactory factory =  SyGlobalUtils.instance().getUtilFactory();

        // Identity and version strings are copied as the factory returns them, without checks.
        syWebInit.gameVersion = factory.base().getAppVersionName();
        syWebInit.jhAppId = factory.base().appKey();
        syWebInit.jhChannel = factory.base().channelId();
        syWebInit.sdkVersion = factory.base().getSdkVersion();

        AppMarket.Config appMarketConfig = factory.config().getAppMarketConfig();
        // isYsdk is 0 only when third-platform support is on and the platform is YYB. Support on
        // with any other platform gives 1, and so does support off; with support off, && stops
        // getPlatform() from being consulted.
        if (appMarketConfig.isSupportThirdPlatform() && appMarketConfig.getPlatform() == AppMarketType.YYB){
            syWebInit.isYsdk = 0;
        }else{
            syWebInit.isYsdk = 1;
        }
        // Copied into a primitive boolean, so the value is always present, false included.
        syWebInit.setSelectAutoLogin(factory.config().isSelectAutoLogin());
        // A true literal binds to the primitive setThirdSdkStatus(boolean) overload, while the
        // null in the else branch can only bind to the Boolean overload. After make the field is
        // therefore either true or null, never false.
        if (appMarketConfig.isSupportThirdPlatform()){
            syWebInit.setThirdSdkStatus(true);
        }
        else{
            //删除该字段
            syWebInit.setThirdSdkStatus(null);
        }

        try {
            // The system-property check decides the emulator flag. Its callback is empty, so only
            // the returned boolean is used. If the check throws, the catch falls back to
            // EmulatorUtils.isEmulator on the same application context.
            syWebInit.setEmulator(EmulatorCheckUtil.getSingleInstance().readSysProperty(factory.application(),(pipeName) ->{

            }));
        }catch (Exception e){
            e.printStackTrace();
            syWebInit.setEmulator(EmulatorUtils.isEmulator(factory.application()));
        }


        // Each install flag is the result of looking up one literal package name through the
        // system helper on the application context.
        syWebInit.setInstallAlipay(factory.system().checkApplicationIsInstall(factory.application(), "com.eg.android.AlipayGphone"));
        syWebInit.setInstallWeChat(factory.system().checkApplicationIsInstall(factory.application(), "com.tencent.mm"));
        // The nested beans query the factory again on their own. The activity supplies the package
        // name and screen size for the attribute bean and serves as the context for the extra-data
        // bean.
        syWebInit.attributeReportParams = AttributeReportParamsBean.make(activity);
        syWebInit.extraData = ExtraDataBean.make(activity);

        /**
         * 盒子游戏 -- 先取盒子sdk的类型,在获取盒子渠道的code
         */
       LoginType loginType = SyGlobalUtils.event().getBoxType();
        // Only the two listed box types set a flag, and only to true; any other login type leaves
        // both box fields null.
        switch (loginType) {
            case WX_BOX:
                syWebInit.setWxBoxGame(true);
                break;
            case BT_BOX:
                syWebInit.setBtBoxGame(true);
                break;
        }

        // The box code is fetched whatever the box type, so a game outside a box still carries
        // whatever the event hub returns.
        syWebInit.setBoxCode(SyGlobalUtils.event().boxGetAuthCode());


        /**
         * 云挂机 ---
         */
        if (CloudApp.isLive()){
            // Cloud state is read only while CloudApp.isLive() is true; otherwise isCloudEnv stays
            // null.
            syWebInit.setCloudEnv(SyGlobalUtils.event().isCloudEnv());
            // The cloud environment can raise the emulator flag but never clears it. Emulator
            // false with cloud env true gives true, and emulator true stays true whatever the
            // cloud value. This must follow detection, which would otherwise overwrite it.
            if (!syWebInit.getEmulator() && syWebInit.getCloudEnv()){
                syWebInit.setEmulator(true);
            }
        }


        return syWebInit;
    }


    /**
     * 游戏版本号
     */
    @SerializedName("game_version")
    private String gameVersion;

    /**
     * 上报参数
     */
    @SerializedName("attributeReportParams")
    private AttributeReportParamsBean attributeReportParams;

    /**
     * 额外参数
     */
    @SerializedName("extra_data")
    private ExtraDataBean extraData;

    /**
     * jh appID
     */
    @SerializedName("jh_app_id")
    private String jhAppId;

    /**
     * jh渠道
     */
    @SerializedName("jh_channel")
    private String jhChannel;

    /**
     * sdk版本号
     */
    @SerializedName("sdk_version")
    private String sdkVersion;

    /**
     * 是否为应用宝平台（0：是，1：否）
     */
    @SerializedName("is_ysdk")
    private Integer isYsdk;

    /**
     * 登陆界面是否选中自动登陆
     */
    @SerializedName("isSelectAutoLogin")
    private boolean isSelectAutoLogin;

    /**
     * 是否集成第三方sdk
     */
    @SerializedName("third_sdk_status")
    private Boolean thirdSdkStatus;

    /**
     * 是否为模拟器
     */
    @SerializedName("isEmulator")
    private Boolean isEmulator;

    /**
     * 是否安装微信
     */
    @SerializedName("isInstallWeChat")
    private Boolean isInstallWeChat;

    /**
     * 是否安装支付宝
     */
    @SerializedName("isInstallAlipay")
    private Boolean isInstallAlipay;

    /**
     * 是否盒子游戏--微信盒子
     */
    @SerializedName("is_wx_box_game")
    private Boolean isWxBoxGame;

    /**
     * 是否盒子游戏--BT盒子
     */
    @SerializedName("is_box_game")
    private Boolean isBtBoxGame;

    /**
     * 盒子渠道的code
     */
    @SerializedName("box_code")
    private String boxCode;


    /**
     * 是否云挂机
     */
    @SerializedName("is_cloud_env")
    private Boolean isCloudEnv;


    /**
     * Set by make from the attribute bean's own make; the setter lets a caller replace the whole
     * block afterwards.
     */
    public AttributeReportParamsBean getAttributeReportParams() {
        return attributeReportParams;
    }

    public void setAttributeReportParams(AttributeReportParamsBean attributeReportParams) {
        this.attributeReportParams = attributeReportParams;
    }

    public ExtraDataBean getExtraData() {
        return extraData;
    }

    public void setExtraData(ExtraDataBean extraData) {
        this.extraData = extraData;
    }

    public String getGameVersion() {
        return gameVersion;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    public String getJhAppId() {
        return jhAppId;
    }

    public void setJhAppId(String jhAppId) {
        this.jhAppId = jhAppId;
    }

    public String getJhChannel() {
        return jhChannel;
    }

    public void setJhChannel(String jhChannel) {
        this.jhChannel = jhChannel;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    /**
     * Holds 0 or 1 as set by make, where 0 marks the YYB third-platform case. As an Integer it is
     * null on an instance not built by make.
     */
    public Integer getIsYsdk() {
        return isYsdk;
    }

    public void setIsYsdk(Integer isYsdk) {
        this.isYsdk = isYsdk;
    }

    /**
     * Backed by a primitive, so a fresh instance reports false until set.
     */
    public boolean isSelectAutoLogin() {
        return isSelectAutoLogin;
    }

    public void setSelectAutoLogin(boolean selectAutoLogin) {
        isSelectAutoLogin = selectAutoLogin;
    }

    public boolean isThirdSdkStatus() {
        return thirdSdkStatus;
    }

    public Boolean getEmulator() {
        return isEmulator;
    }

    /**
     * Unlike the plain setters above, this setter and most that follow return this, so calls can
     * be chained.
     */
    public SyWebInit setEmulator(Boolean emulator) {
        isEmulator = emulator;
        return this;
    }

    public Boolean getInstallWeChat() {
        return isInstallWeChat;
    }

    public SyWebInit setInstallWeChat(Boolean installWeChat) {
        isInstallWeChat = installWeChat;
        return this;
    }

    public Boolean getInstallAlipay() {
        return isInstallAlipay;
    }

    public SyWebInit setInstallAlipay(Boolean installAlipay) {
        isInstallAlipay = installAlipay;
        return this;
    }

    /**
     * Returns the raw Boolean, which after make is true or null.
     */
    public Boolean getThirdSdkStatus() {
        return thirdSdkStatus;
    }

    /**
     * Two overloads share this name. A boolean argument binds here and returns nothing; a Boolean
     * or a null binds to the one below, which returns this.
     */
    public void setThirdSdkStatus(boolean thirdSdkStatus) {
        this.thirdSdkStatus = thirdSdkStatus;
    }


    public SyWebInit setThirdSdkStatus(Boolean thirdSdkStatus) {
        this.thirdSdkStatus = thirdSdkStatus;
        return this;
    }

    public Boolean getWxBoxGame() {
        return isWxBoxGame;
    }

    public SyWebInit setWxBoxGame(Boolean wxBoxGame) {
        isWxBoxGame = wxBoxGame;
        return this;
    }

    public Boolean getBtBoxGame() {
        return isBtBoxGame;
    }

    public SyWebInit setBtBoxGame(Boolean btBoxGame) {
        isBtBoxGame = btBoxGame;
        return this;
    }

    public String getBoxCode() {
        return boxCode;
    }

    /**
     * Stores the code as given; make passes the event hub's value straight through.
     */
    public SyWebInit setBoxCode(String boxCode) {
        this.boxCode = boxCode;
        return this;
    }

    public Boolean getCloudEnv() {
        return isCloudEnv;
    }

    /**
     * Set only while CloudApp.isLive(); make reads it back right away to decide whether to force
     * the emulator flag.
     */
    public SyWebInit setCloudEnv(Boolean cloudEnv) {
        isCloudEnv = cloudEnv;
        return this;
    }

    /**
     * Attribute-report block serialized under the attributeReportParams key. Its make fills every
     * field once, from the factory, the activity, Build and constant strings.
     */
    public static class AttributeReportParamsBean implements Serializable {

        /**
         * These JSON keys are mostly lowercase run-together names that differ from the Java
         * fields. Renaming a Java field leaves the JSON unchanged, but editing an annotation value
         * changes the key the receiver sees.
         */
        @SerializedName("appid")
        private String appId;

        //取当前包名
        @SerializedName("bundleid")
        private String bundleId;

        @SerializedName("channelid")
        private String channelId;

        @SerializedName("currencyamount")
        private String currencyAmount;

        @SerializedName("device_id")
        private String deviceId;

        @SerializedName("devicetype")
        private String deviceType;

        @SerializedName("idfv")
        private String idfv;

        @SerializedName("inip")
        private String inip;

        /**
         * Boxed Boolean holding the factory's isPad result.
         */
        @SerializedName("istablet")
        private Boolean isTablet;

        @SerializedName("network")
        private String network;

        @SerializedName("op")
        private String op;

        @SerializedName("os")
        private String os;

        @SerializedName("osversion")
        private String osVersion;


        /**
         * Width and height joined by an asterisk, for example 1080*2340.
         */
        @SerializedName("resolution")
        private String resolution;

        @SerializedName("sdkVersion")
        private String sdkVersion;

        /**
         * Milliseconds since the epoch, captured when make runs.
         */
        @SerializedName("time")
        private Long time;

        @SerializedName("transactionid")
        private String transactionId;

        @SerializedName("uuid")
        private String uuid;

        @SerializedName("what")
        private String what;

        @SerializedName("who")
        private String who;

        @SerializedName("zfmenttype")
        private String zfmentType;

        @SerializedName("zftype")
        private String zfType;

        /**
         * A string flag rather than a boolean; make stores "1".
         */
        @SerializedName("isUploadActive")
        private String isUploadActive;

        @SerializedName("wifiname")
        private String wifiName;

        /**
         * Also a string flag; make stores "1".
         */
        @SerializedName("set_ums_wx_sdk")
        private String setUmsWxSdk;

        /**
         * Reads identity values from the factory and device values from Build. The activity is
         * used only for the package name and the resolution.
         */
        public static AttributeReportParamsBean make(Activity activity) {
            UtilFactory utilFactory = SyGlobalUtils.instance().getUtilFactory();
            AttributeReportParamsBean attributeReportParamsBean = new AttributeReportParamsBean();
            attributeReportParamsBean.setAppId(utilFactory.base().appKey());
            attributeReportParamsBean.setBundleId(activity.getPackageName());
            attributeReportParamsBean.setChannelId(utilFactory.base().channelId());
            // Several keys get fixed strings rather than Java null. It is lowercase "null" here,
            // and uppercase "NULL" for idfv, transaction id, who and both zf types, so these keys
            // always carry a string value.
            attributeReportParamsBean.setCurrencyAmount("null");
            attributeReportParamsBean.setDeviceId(utilFactory.base().deviceId());
            attributeReportParamsBean.setDeviceType(Build.MODEL);
            attributeReportParamsBean.setIdfv("NULL");
            attributeReportParamsBean.setInip(utilFactory.http().ip());
            attributeReportParamsBean.setTablet(utilFactory.base().isPad());
            attributeReportParamsBean.setNetwork(utilFactory.http().netWorkType());
            attributeReportParamsBean.setOp(utilFactory.http().getOperator());
            attributeReportParamsBean.setOs("android");
            attributeReportParamsBean.setOsVersion(Build.VERSION.RELEASE);
            Point point = utilFactory.base().ResolutionRatio(activity);
            // Concatenation puts a literal asterisk between the two ints: x=1080 and y=2340 give
            // "1080*2340".
            attributeReportParamsBean.setResolution(point.x + "*" + point.y);
            attributeReportParamsBean.setSdkVersion(utilFactory.base().getSdkVersion());
            // Stamped once here, so serializing the same bean again keeps this value.
            attributeReportParamsBean.setTime(System.currentTimeMillis());
            attributeReportParamsBean.setTransactionId("NULL");
            // The uuid comes from oaIdForUUID, not from the localUUID call used by the extra-data
            // bean.
            attributeReportParamsBean.setUuid(utilFactory.base().oaIdForUUID());
            attributeReportParamsBean.setWhat("attribute");
            attributeReportParamsBean.setWho("NULL");
            attributeReportParamsBean.setZfmentType("NULL");
            attributeReportParamsBean.setZfType("NULL");

            attributeReportParamsBean.setIsUploadActive("1");

            attributeReportParamsBean.setWifiName(utilFactory.http().getWifiName());

            attributeReportParamsBean.setSetUmsWxSdk("1");

            // Only the uuid is logged, under the outer class's TAG.
            Log.d(TAG, "attributeReportParams.uuid 值为 " + attributeReportParamsBean.getUuid());
            return attributeReportParamsBean;
        }


        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getBundleId() {
            return bundleId;
        }

        public void setBundleId(String bundleId) {
            this.bundleId = bundleId;
        }

        public String getChannelId() {
            return channelId;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public String getCurrencyAmount() {
            return currencyAmount;
        }

        public void setCurrencyAmount(String currencyAmount) {
            this.currencyAmount = currencyAmount;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public String getIdfv() {
            return idfv;
        }

        public void setIdfv(String idfv) {
            this.idfv = idfv;
        }

        public String getInip() {
            return inip;
        }

        public void setInip(String inip) {
            this.inip = inip;
        }

        public Boolean getTablet() {
            return isTablet;
        }

        public void setTablet(Boolean tablet) {
            isTablet = tablet;
        }

        public String getNetwork() {
            return network;
        }

        public void setNetwork(String network) {
            this.network = network;
        }

        public String getOp() {
            return op;
        }

        public void setOp(String op) {
            this.op = op;
        }

        public String getOs() {
            return os;
        }

        public void setOs(String os) {
            this.os = os;
        }

        public String getOsVersion() {
            return osVersion;
        }

        public void setOsVersion(String osVersion) {
            this.osVersion = osVersion;
        }

        public String getResolution() {
            return resolution;
        }

        public void setResolution(String resolution) {
            this.resolution = resolution;
        }

        public String getSdkVersion() {
            return sdkVersion;
        }

        public void setSdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
        }

        public Long getTime() {
            return time;
        }

        public void setTime(Long time) {
            this.time = time;
        }

        public String getTransactionId() {
            return transactionId;
        }

        public void setTransactionId(String transactionId) {
            this.transactionId = transactionId;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getWhat() {
            return what;
        }

        public void setWhat(String what) {
            this.what = what;
        }

        public String getWho() {
            return who;
        }

        public void setWho(String who) {
            this.who = who;
        }

        public String getZfmentType() {
            return zfmentType;
        }

        public void setZfmentType(String zfmentType) {
            this.zfmentType = zfmentType;
        }

        public String getZfType() {
            return zfType;
        }

        public void setZfType(String zfType) {
            this.zfType = zfType;
        }

        public String getIsUploadActive() {
            return isUploadActive;
        }

        public void setIsUploadActive(String isUploadActive) {
            this.isUploadActive = isUploadActive;
        }

        public String getWifiName() {
            return wifiName;
        }

        public void setWifiName(String wifiName) {
            this.wifiName = wifiName;
        }

        public String getSetUmsWxSdk() {
            return setUmsWxSdk;
        }

        /**
         * Plain setter like the rest of this bean: none of its setters return this.
         */
        public void setSetUmsWxSdk(String setUmsWxSdk) {
            this.setUmsWxSdk = setUmsWxSdk;
        }
    }


    /**
     * Extra-data block serialized under the extra_data key. Its make gathers OS, device, network
     * and packaging values and turns emulator detection into an int code.
     */
    public static class ExtraDataBean implements Serializable {

        /**
         * Filled from Build.VERSION.SDK_INT as a number, while android_version below carries the
         * release string.
         */
        @SerializedName("android_sdk_level")
        private Integer androidSdkLevel;


        @SerializedName("android_version")
        private String androidVersion;


        @SerializedName("device_id")
        private String deviceId;


        @SerializedName("device_name")
        private String deviceName;


        @SerializedName("imei")
        private String imei;


        /**
         * Local IP from the http helper; client_ip further down holds the outer network IP from a
         * separate call.
         */
        @SerializedName("ip_addr")
        private String ipAddress;


        @SerializedName("os")
        private String os;


        @SerializedName("jh_channel")
        private String jhChannel;


        @SerializedName("sdk_version")
        private String sdkVersion;


        /**
         * make stores the literal "op" here, not the operator lookup used by the attribute bean.
         */
        @SerializedName("op")
        private String op;


        @SerializedName("wifiname")
        private String wifiName;

        /**
         * 0:正常设备
         * 2:模拟器
         */
        @SerializedName("system_proprety")
        private int systemProperty;

        //oaid
        @SerializedName("oaid")
        private String oaid;

        //androidUuid
        @SerializedName("android_uuid")
        private String androidUuid;

        //android_id
        @SerializedName("android_id")
        private String androidId;

        //appkey
        @SerializedName("appkey")
        private String appKey;

        @SerializedName("client_ip")
        private String clientIp;

        /**
         * Read from the Pack_Time metadata entry, with "" passed as the default. The channel pack
         * time below reads CHANNEL_PACK_TIME the same way.
         */
        @SerializedName("pack_time")
        private String packTime;

        @SerializedName("channel_pack_time")
        private String channelPackTime;


        /**
         * Takes a Context, so the outer make's activity serves only as a context here. The first
         * emulator check uses the factory's application, and both isEmulator calls use this
         * context.
         */
        public static ExtraDataBean make(Context context) {
            ExtraDataBean extraDataBean = new ExtraDataBean();
            UtilFactory utilFactory = SyGlobalUtils.instance().getUtilFactory();

            extraDataBean.setAndroidSdkLevel(Build.VERSION.SDK_INT);

            extraDataBean.setAndroidVersion(Build.VERSION.RELEASE);

            extraDataBean.setDeviceId(utilFactory.base().deviceId());

            extraDataBean.setDeviceName(utilFactory.base().getDeviceName());

            extraDataBean.setImei(utilFactory.base().imei());

            extraDataBean.setIpAddress(utilFactory.http().ip());

            extraDataBean.setOs("android");

            extraDataBean.setJhChannel(utilFactory.base().channelId());

            extraDataBean.setSdkVersion(utilFactory.base().getSdkVersion());

            extraDataBean.setWifiName(utilFactory.http().getWifiName());

            //app op 默认为 op
            extraDataBean.setOp("op");


            //oaid
            extraDataBean.setOaid(utilFactory.base().oaid());

            /**
             * 系统特性
             */
            try {
                // Maps the property check to the int code: true gives 2 and false gives 0. A
                // thrown exception switches to EmulatorUtils.isEmulator with the same 2 or 0
                // mapping.
                boolean readSysProperty = EmulatorCheckUtil.getSingleInstance().readSysProperty(utilFactory.application(), (pipeName) -> {

                });
                extraDataBean.setSystemProperty(readSysProperty ? 2 : 0);
            } catch (Exception e) {
                e.printStackTrace();
                extraDataBean.setSystemProperty(EmulatorUtils.isEmulator(context) ? 2 : 0);
            }

            // A 0 result gets a second check from EmulatorUtils.isEmulator, so the code ends as 2
            // if either check reports an emulator, and a 2 is never lowered. For example, a false
            // property check followed by a true isEmulator gives 2.
            if (extraDataBean.getSystemProperty() == 0) {
                //未检测到模拟器时,再检测一次
                extraDataBean.setSystemProperty(EmulatorUtils.isEmulator(context) ? 2 : 0);
            }

            // Logged under its own tag, not this class's TAG.
            Log.d("sy-login-web", "是否为模拟器 " + extraDataBean.getSystemProperty());

            // androidUuid, androidId and appKey each come from a separate factory call. The uuid
            // here is localUUID, distinct from the oaIdForUUID value in the attribute bean.
            extraDataBean.setAndroidUuid(utilFactory.base().localUUID());

            extraDataBean.setAndroidId(utilFactory.base().androidId());

            extraDataBean.setAppKey(utilFactory.base().appKey());

            //设置外网IP
            extraDataBean.setClientIp(utilFactory.http().outerNetIp());

            // 获取打包时间
            extraDataBean.setPackTime(utilFactory.activity().getMetaData("Pack_Time",""));

            //获取渠道打包时间
            extraDataBean.setChannelPackTime(utilFactory.activity().getMetaData("CHANNEL_PACK_TIME",""));


            return extraDataBean;
        }


        public Integer getAndroidSdkLevel() {
            return androidSdkLevel;
        }

        public void setAndroidSdkLevel(Integer androidSdkLevel) {
            this.androidSdkLevel = androidSdkLevel;
        }

        public String getAndroidVersion() {
            return androidVersion;
        }

        public void setAndroidVersion(String androidVersion) {
            this.androidVersion = androidVersion;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getImei() {
            return imei;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        public String getIpAddress() {
            return ipAddress;
        }

        public void setIpAddress(String ipAddress) {
            this.ipAddress = ipAddress;
        }

        public String getOs() {
            return os;
        }

        public void setOs(String os) {
            this.os = os;
        }

        public String getJhChannel() {
            return jhChannel;
        }

        public void setJhChannel(String jhChannel) {
            this.jhChannel = jhChannel;
        }

        public String getSdkVersion() {
            return sdkVersion;
        }

        public void setSdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
        }

        public String getWifiName() {
            return wifiName;
        }

        public void setWifiName(String wifiName) {
            this.wifiName = wifiName;
        }

        public String getOp() {
            return op;
        }

        public void setOp(String op) {
            this.op = op;
        }

        public String getOaid() {
            return oaid;
        }

        public void setOaid(String oaid) {
            this.oaid = oaid;
        }

        /**
         * Returns the 0 or 2 code. As a primitive int it reads 0 before make sets it, the same as
         * a normal device.
         */
        public int getSystemProperty() {
            return systemProperty;
        }

        public void setSystemProperty(int systemProperty) {
            this.systemProperty = systemProperty;
        }

        public String getAndroidUuid() {
            return androidUuid;
        }

        public void setAndroidUuid(String androidUuid) {
            this.androidUuid = androidUuid;
        }

        public String getAndroidId() {
            return androidId;
        }

        public void setAndroidId(String androidId) {
            this.androidId = androidId;
        }

        public String getAppKey() {
            return appKey;
        }

        public void setAppKey(String appKey) {
            this.appKey = appKey;
        }

        public String getClientIp() {
            return clientIp;
        }

        /**
         * This setter and the two pack-time setters return this for chaining; the other setters in
         * this bean return nothing.
         */
        public ExtraDataBean setClientIp(String clientIp) {
            this.clientIp = clientIp;
            return this;
        }

        public String getPackTime() {
            return packTime;
        }

        public ExtraDataBean setPackTime(String packTime) {
            this.packTime = packTime;
            return this;
        }

        public String getChannelPackTime() {
            return channelPackTime;
        }

        /**
         * Stores the CHANNEL_PACK_TIME value as given; make passes "" as the default for that
         * lookup.
         */
        public ExtraDataBean setChannelPackTime(String channelPackTime) {
            this.channelPackTime = channelPackTime;
            return this;
        }
    }

}
