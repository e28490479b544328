/*
 * Collects device, app and channel identifiers for the SDK and bundles them into an extra-data map
 * or its JSON form. make registers an implementation for lifecycle callbacks and wraps it in a
 * proxy of BaseMessageFactory that stores and reuses results of @SpCache-annotated methods in the
 * global SharedPreferences. The OAID is fetched asynchronously, from a Cps intercept or from
 * Device2 (whose certificate comes from DeviceCertContent), and cached under cache_oaid. oaid()
 * only reads that cache, so init prepares Device2 and the initActivity hook calls oaid() to start
 * the fetch early. A direct call on the implementation bypasses the proxy and its caching.
 */
package com.torritor.sy.sdk.core.utils.app.msg;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;

import com.torritor.auto.service.Auto;
import com.torritor.sy.sdk.core.BuildConfig;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.listener.RequestOAIDCallback;
import com.torritor.sy.sdk.core.plugin.AppMarket;
import com.torritor.sy.sdk.core.plugin.Cps;
import com.torritor.sy.sdk.core.plugin.channel.ChannelMessage;
import com.torritor.sy.sdk.core.utils.MapUtil;
import com.torritor.sy.sdk.core.utils.emulator.EmulatorCheckUtil;
import com.torritor.sy.sdk.core.utils.emulator.EmulatorUtils;
import com.torritor.sy.sdk.core.utils.lifecycle.SyLifeType;
import com.torritor.sy.sdk.core.utils.lifecycle.SyLifecycle;
import com.torritor.sy.sdk.core.utils.sync.SyHandler;
import com.meituan.android.walle.WalleChannelReader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

import site.melradex.yw.utils.mdid2.Device2;
import site.melradex.yw.utils.mdid2.DeviceException;

public class BaseMessageFactoryImpl implements BaseMessageFactory {

    public static final String TAG = "sy-base";

    public static final String META_DATA_KEY_YW_APP_KEY = "sy_app_key";
    public static final String META_DATA_KEY_APP_SECRET = "sy_app_secret";

    public static final String SDK_VERSION = "4.5.1";

    public static final String CHANNEL_ID_CACHE_KEY = "channel_id";
    public static final String LOCAL_UUID = "local_uuid";
    /**
     * The literal string "null" marks a missing identifier throughout this class:
     * SharedPreferences defaults, failed lookups and OAID callbacks all use it, and callers test
     * for it with equals rather than a null check.
     */
    public static final String DEFAULT_EMPTY = "null";
    public static final String ANDROID_ID = "android_id";
    public static final String APP_NAME = "app_name";
    /**
     * Written only by the syncOAID success paths and read by oaid and syncOAID.
     */
    public static final String SP_CACHE_OAID_KEY = "cache_oaid";

    public static final String SP_CACHE_IMEI_KEY = "cache_imei";

    private static final Pattern OAID_PATTERN = Pattern.compile("[0\\-_]+");

    /**
     * 设备
     */
    private final Device2 device2;

    /**
     * 初始化证书数据
     */
    private boolean isCertInit = false;

    /**
     * 是否打印SDK日志
     */
    private boolean isSDKLogOn = true;

    /**
     * 获取到设备流水实现类
     */
    public BaseMessageFactoryImpl(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
        // Device2 asks DeviceCertContent for its certificate text; throwables it reports through
        // the listener are only logged as warnings.
        this.device2 = new Device2();
        this.device2.setCertContentInvoke(new DeviceCertContent(utilFactory));
        this.device2.setThrowableListener(throwable -> Log.w(TAG, "device2(OAID) throw: " + throwable.getMessage(), throwable));
    }

    /**
     * Callers should use the returned proxy rather than a bare instance, since only the proxy
     * gives lifecycle registration and SpCache handling.
     */
    public static BaseMessageFactory make(UtilFactory utilFactory) {
        return make(new BaseMessageFactoryImpl(utilFactory));
    }

    public static BaseMessageFactory make(BaseMessageFactoryImpl factory) {
        SyGlobalUtils.instance().registerLifecycle(factory);

        // Captured once, when the proxy is created, so error logs show where the factory was made
        // rather than where the failing call came from.
        StackTraceElement[] creationStack = Thread.currentThread().getStackTrace();

        return Auto.proxy(BaseMessageFactory.class, ((proxy, method, args) -> {
            Object res = null;
            Class implClass = BaseMessageFactoryImpl.class;
            String errorLines = "err_line:";
            try {
                // The lookup uses the parameter types so overloads resolve correctly; it goes to
                // the implementation class because SpCache sits on the implementation method, not
                // on the interface method the proxy receives.
                Method implMethod = (method.getParameterTypes().length > 0)
                        ? implClass.getMethod(method.getName(), method.getParameterTypes())
                        : implClass.getMethod(method.getName());
                if (implMethod.isAnnotationPresent(SpCache.class)) {
                    SpCache spCache = implMethod.getAnnotation(SpCache.class);

                    // emptyDefault doubles as the SharedPreferences default, so a missing key and
                    // a stored sentinel read the same.
                    String emptyDefault = spCache.emptyDefault();
                    String storedValue = SyGlobalUtils.syUtil().activity().globalSP().getString(spCache.value(), emptyDefault);

                    switch (spCache.type()) {
                        // The stored value wins; the real method runs only while nothing usable is
                        // stored, and its result is written with String.valueOf, so a null result
                        // is stored as "null".
                        case FIRST_CACHE:
                            if (TextUtils.isEmpty(storedValue) || emptyDefault.equals(storedValue)) {
                                res = Auto.methodInvoke(factory, method, args);
                                SyGlobalUtils.syUtil().activity().globalSP().edit().putString(spCache.value(), String.valueOf(res)).apply();
                            } else {
                                res = storedValue;
                            }
                            break;
                        // A fresh call wins when it gives a real value, and the stored value is
                        // only the fallback. Example for channelId with emptyDefault "null": if no
                        // channel is found the method returns "null", so the proxy returns the
                        // previously stored channel, or "null" if none was ever stored.
                        case FIRST_INVOKE:
                            Object invokeResult = Auto.methodInvoke(factory, method, args);
                            String invokeText = (invokeResult == null) ? emptyDefault : invokeResult.toString();
                            if (TextUtils.isEmpty(invokeText) || emptyDefault.equals(invokeText)) {
                                res = storedValue;
                                break;
                            }

                            res = invokeResult;

                            // Writes only when the value changed, so repeated calls do not rewrite
                            // SharedPreferences each time.
                            if (storedValue != null && !storedValue.equals(String.valueOf(res))) {
                                SyGlobalUtils.syUtil().activity().putSp(spCache.value(), String.valueOf(res));
                            }
                            break;
                    }
                } else {
                    res = Auto.methodInvoke(factory, method, args);
                }
            } catch (Exception e) {
                try {
                    for (StackTraceElement element : creationStack) {
                        // Lists only frames from this SDK's own packages, one per line in
                        // Class.method(File:line) form.
                        if (element.getClassName().startsWith("com.torritor")) {
                            errorLines += String.format(Locale.CHINA, "\n%s.%s(%s:%d)",
                                    element.getClassName(),
                                    element.getMethodName(),
                                    element.getFileName(),
                                    element.getLineNumber());
                        }
                    }
                } catch (Exception ignore) {
                }

                Log.e(TAG, "base factory invoke error is " + method.getName() + " for " + errorLines, e);
            }
            return res;
        }));
    }

    @Override
    public void constructorInit() {
    }

    @Override
    public String getSdkVersion() {
        return SDK_VERSION;
    }

    @Override
    public void init(Application application) {
        // Goes through utilFactory.base() rather than this, because a direct call would bypass the
        // make proxy and its LOCAL_UUID caching.
        utilFactory.base().localUUID();
        // 初始化设备ID获取
        try {
            device2.init(application);
            Log.d(TAG, "init: 设备ID获取初始化");
        } catch (Throwable e) {
            Log.e(TAG, "init: MDID 初始化异常", e);
        }
    }

    /**
     * Runs on the initActivity lifecycle event, which make registers; oaid() is called for its
     * side effect of starting a background fetch when no OAID is cached.
     */
    @SyLifecycle(SyLifeType.initActivity)
    public void initForActivity(Activity activity) {
        Log.d(TAG, "base-initForActivity: ");
        oaid();
    }

    @Override
    public String appKey() {
        // Reads the application's manifest meta-data under the name given by metaDataName(); an
        // absent entry yields an empty string.
        return utilFactory.activity().getMetaData(
                utilFactory.metaDataName().appKeyName(), "");
    }

    @Override
    public String appSecret() {
        return utilFactory.activity().getMetaData(
                utilFactory.metaDataName().appSecretName(), "");
    }

    @Override
    public String oaid() {
        // Returns only what is cached right now; on a first run this is "null", and the fetch
        // started below fills the cache for later calls.
        String oaid = utilFactory.activity().globalSP().getString(SP_CACHE_OAID_KEY, DEFAULT_EMPTY);
        if (TextUtils.isEmpty(oaid) || DEFAULT_EMPTY.equals(oaid)) {
            // The callback can be empty because every success path of syncOAID writes the cache
            // itself.
            syncOAID(oaidRes -> {
                // do nothing
            });
        }
        Log.d(TAG, "oaid: " + oaid);

        // Setting the meta-data SY_HANDLER_PRINT_STACK to "true" logs the caller stack of every
        // oaid() read.
        final boolean handlerPrintStack = "true".equals(SyGlobalUtils.syUtil().getMetaData("SY_HANDLER_PRINT_STACK", "false"));

        if (handlerPrintStack) {
            Log.d(TAG, "获取oaid请求路径: \n" +
                    SyHandler.makeStackTraceMessage(Thread.currentThread().getStackTrace()));
        }

        return oaid;
    }

    /**
     * 同步获取
     */
    @Override
    public void syncOAID(RequestOAIDCallback callback) {
        Log.d(TAG, "syncOAID: ");
        // A cached value longer than 8 characters is accepted without refetching; the "null"
        // sentinel (4 characters) and other short values fall through to a new fetch.
        String oaidSP = utilFactory.activity().globalSP().getString(SP_CACHE_OAID_KEY, DEFAULT_EMPTY);
        if (!TextUtils.isEmpty(oaidSP)) {
            if (oaidSP.length() > 8) {
                Log.i(TAG, "get oaid from sp: " + oaidSP);
                callback.invoke(oaidSP);
                return;
            }
        }

        // When the Cps plugin is live and oaidIntercept returns true, Cps supplies the OAID
        // asynchronously and it is cached and passed on; Device2 is then not used.
        if (Cps.isLive() && Cps.singleInstance().oaidIntercept(oid -> {
            Log.i(TAG, "cps Oaid ： " + oid);
            utilFactory.activity().putSp(SP_CACHE_OAID_KEY, oid);
            callback.invoke(oid);
        })) {
            Log.i(TAG, "Use cps get Oaid");
            return;
        }

        try {
            device2.getOaid(utilFactory.application(),
                    oaid -> {
                        Log.d(TAG, "通信院oaid: " + oaid);

                        // An empty result is reported as "null" and not cached, so the next oaid()
                        // call tries again.
                        if (TextUtils.isEmpty(oaid)) {
                            callback.invoke(BaseMessageFactoryImpl.DEFAULT_EMPTY);
                            return;
                        }

                        utilFactory.activity().putSp(SP_CACHE_OAID_KEY, oaid);
                        callback.invoke(oaid);
                    },
                    throwable -> {
                        // Only the two missing-certificate error types call back with "null"; for
                        // other error types the callback is not invoked, and only DeviceException
                        // errors are logged here.
                        if (throwable instanceof DeviceException) {
                            DeviceException de = (DeviceException) throwable;
                            switch (de.getErrorType()) {
                                case MDID_2_0_0_NOT_CERT_GET_INSTANCE:
                                case MDID_2_0_0_NOT_CERT_CONTENT_EMPTY:
                                    callback.invoke(BaseMessageFactoryImpl.DEFAULT_EMPTY);
                                    break;
                                default:
                                    break;
                            }
                            Log.w(TAG, String.format("syncOAID:（%s） %s", de.getErrorType().name(), de.getMessage()));
                        }
                    });
        } catch (Throwable throwable) {
            // Synchronous failures from device2.getOaid are reported to the callback as "null".
            Log.e(TAG, String.format("syncOAID 获取异常(%S.java:324): %s",
                    getClass().getSimpleName(), throwable.getMessage()));
            callback.invoke(BaseMessageFactoryImpl.DEFAULT_EMPTY);
        }
    }


    @Override
    public String deviceId() {
        String deviceId = null;

        Application application = utilFactory.application();
        // Below Android 10, IMEI is tried only when READ_PHONE_STATE is granted
        // (checkSelfPermission returns 0), otherwise OAID; from Android 10 on OAID is used
        // directly. Example: on Android 12 with no cached OAID, oaid returns "null" and the method
        // returns "unknown".
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (ActivityCompat.checkSelfPermission(application, android.Manifest.permission.READ_PHONE_STATE) != 0) {
                deviceId = oaid();
            } else {
                deviceId = imei();
                // Checks empty, "unknown" and "null" so that any missing IMEI falls back to OAID.
                if (TextUtils.isEmpty(deviceId) || "unknown".equals(deviceId) || DEFAULT_EMPTY.equals(deviceId)) {
                    deviceId = utilFactory.base().oaid();
                }
            }
        } else {
            deviceId = utilFactory.base().oaid();
        }

        // Both empty and "null" become "unknown", so the result is never empty.
        if (TextUtils.isEmpty(deviceId) || DEFAULT_EMPTY.equals(deviceId)) {
            deviceId = "unknown";
        }

        return deviceId;
    }

    @Override
    public String imei() {
        return "null";
    }

    /**
     * Picks a source by API level: before Android 6 the ril.gsm.imei system property read by
     * reflection, on 6 to 9 TelephonyManager with READ_PHONE_STATE, and from 10 on none; each miss
     * gives "null".
     */
    private String getIMEIImpl() {
        // When AppMarket forbids reading system parameters, no identifier is read.
        if (AppMarket.isReadSystemParamsIntercept()) {
            return "null";
        }

        String imei = DEFAULT_EMPTY;
        Application application = utilFactory.application();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            try {
                int type = getPhoneType(application);
                Class<?> clazz = Class.forName("android.os.SystemProperties");
                Method getProperty = clazz.getMethod("get", new Class[]{String.class, String.class});
                imei = (String) getProperty.invoke(null, new Object[]{"ril.gsm.imei", ""});
                if (!TextUtils.isEmpty(imei)) {
                    // The property can hold one value per SIM slot, separated by commas, and
                    // getPhoneType picks the index. Example: "A,B,C" with type 2 gives "C"; with
                    // only "A,B", index 2 is out of range and the whole string is kept.
                    String[] split = imei.split(",");
                    if (split.length > type) {
                        imei = split[type];
                    }
                }
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException | ClassNotFoundException e) {
                e.printStackTrace();
                Log.w(TAG, "getIMEI error : " + e.getMessage());
            }
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            if (application != null &&
                    ActivityCompat.checkSelfPermission(application, android.Manifest.permission.READ_PHONE_STATE) == 0) {
                try {
                    TelephonyManager telephonyManager = (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE);
                    imei = telephonyManager.getDeviceId();
                    // A null or 14-character result from the default slot triggers a second read
                    // from slot 1.
                    if (imei == null || (imei != null && imei.length() == 14)) {
                        imei = telephonyManager.getDeviceId(1);
                    }

                    if (imei == null || imei.isEmpty()) {
                        imei = DEFAULT_EMPTY;
                    } else {
                        Log.d(TAG, "getIMEIImpl: 获取到的imei" + imei);
                    }
                } catch (Exception e) {
                    imei = DEFAULT_EMPTY;
                    Log.e(TAG, "getIMEIImpl: 获取异常", e);
                }

            } else {
                Log.d(TAG, "getIMEIImpl: 无权限");
                imei = DEFAULT_EMPTY;
            }
        } else {
            Log.d(TAG, "getIMEIImpl: Android 10 return OAID");
            imei = DEFAULT_EMPTY;
        }
        return imei;
    }

    /**
     * 获取手机的卡槽类型
     */
    private int getPhoneType(Context context) {
        // Returns 2 for the listed SIM operator codes and 1 for any other or empty operator; the
        // value is used as an index into the comma-separated property above.
        String operator = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
        if ("46003".equals(operator) || "46005".equals(operator) ||
                "46011".equals(operator) || "45502".equals(operator) ||
                "45507".equals(operator)) {
            return 2;
        }

        return 1;
    }

    /**
     * A new random UUID on every call; a stable per-install value depends on the LOCAL_UUID
     * SpCache handling in the proxy.
     */
    @SpCache(LOCAL_UUID)
    @Override
    public String localUUID() {
        return UUID.randomUUID().toString();
    }


    @Override
    public String oaIdForUUID() {
        String oaid = oaid();
        // Without an OAID there is nothing to derive from, so "null" is returned rather than a
        // random UUID.
        if (TextUtils.isEmpty(oaid) || DEFAULT_EMPTY.equals(oaid)) {
            return DEFAULT_EMPTY;
        }

        // 以OAID的哈希值作为高低位生成UUID
        long most = oaid.hashCode();
        // The 32-bit hashCode is sign-extended to a long and used as both halves, so equal OAIDs
        // always give equal UUIDs. Example: "ab" hashes to 3105 (0xC21), giving
        // 00000000-0000-0c21-0000-000000000c21; a negative hash fills the upper digits with f.
        UUID deviceUuid = new UUID(most, most);
        return deviceUuid.toString();
    }

    @SpCache(ANDROID_ID)
    @Override
    public String androidId() {
        // When AppMarket blocks system reads, the literal "null" is returned instead of the
        // Android ID.
        if (AppMarket.isReadSystemParamsIntercept()) {
            return "null";
        }

        String id = Settings.System.getString(
                utilFactory.application().getContentResolver(),
                Settings.Secure.ANDROID_ID);

        Log.d(TAG, "androidId: " + id);

        return id;
    }

    @Override
    public String wlanMac() {
        // Looks for the interface named wlan0 (case-insensitive) and joins its hardware address as
        // uppercase hex pairs. Example: bytes 02 AB 3F give "02:AB:3F" once the trailing colon is
        // removed. No wlan0, or an exception, yields the all-zero address; wlan0 without a
        // hardware address yields "".
        if (AppMarket.isReadSystemParamsIntercept()) {
            return "null";
        }

        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : interfaces) {
                if (nif.getName().equalsIgnoreCase("wlan0")) {
                    byte[] macBytes = nif.getHardwareAddress();
                    if (macBytes == null) {
                        return "";
                    }

                    StringBuilder mac = new StringBuilder();
                    for (byte b : macBytes) {
                        mac.append(String.format("%02X:", b));
                    }

                    if (mac.length() > 0) {
                        mac.deleteCharAt(mac.length() - 1);
                    }
                    return mac.toString();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "00:00:00:00:00:00";
    }

    @Override
    public String deviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // startsWith is case-sensitive. Example: manufacturer "samsung" with model "SM-G960F"
        // gives "Samsung SM-G960F"; model "Xiaomi 12" with manufacturer "Xiaomi" gives just
        // "Xiaomi 12".
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Upper-cases only the first character and leaves the rest as is; null or empty input gives
     * "".
     */
    private String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    /**
     * Channel sources in priority order: a third-party app market channel, then a ChannelMessage
     * override, then the channel that Walle writes into the APK. Combined with FIRST_INVOKE, a
     * channel found once keeps being returned when later lookups give "null".
     */
    @SpCache(value = CHANNEL_ID_CACHE_KEY, emptyDefault = DEFAULT_EMPTY, type = SpCache.CacheType.FIRST_INVOKE)
    @Override
    public String channelId() {
        if (AppMarket.isLive() && AppMarket.config().isThirdPlatform()) {
            String channel = AppMarket.singleInstance().channelIntercept();
            // An empty market channel becomes "null", so the proxy falls back to the last stored
            // channel.
            if (TextUtils.isEmpty(channel)) {
                return DEFAULT_EMPTY;
            }

            return channel;
        }

        if (ChannelMessage.isIntercept()) {
            return ChannelMessage.instance().channel();
        }

        String channel = DEFAULT_EMPTY;
        try {
            channel = WalleChannelReader.getChannel(utilFactory.application(), DEFAULT_EMPTY);
        } catch (Exception e) {
            e.printStackTrace();
        }

        channel = TextUtils.isEmpty(channel) ? DEFAULT_EMPTY : channel;
        return channel;
    }

    @SpCache(APP_NAME)
    @Override
    public String appName() {
        Application application = utilFactory.application();

        String label;
        try {
            // Uses the app's label resource; if labelRes does not resolve, it falls back to the
            // non-localized label, which String.valueOf turns into "null" when absent.
            label = application.getResources().getString(application.getApplicationInfo().labelRes);
        } catch (Resources.NotFoundException e) {
            label = String.valueOf(application.getApplicationInfo().nonLocalizedLabel);
        }
        return label;
    }

    @Override
    public int getSdkStatus() {
        // Manifest meta-data with default "1"; a non-numeric value is logged and also treated as
        // 1.
        String str = utilFactory.activity().getMetaData(
                utilFactory.metaDataName().sdkStatusName(), "1");
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            Log.e(TAG, "getSdkStatus: 异常渠道参数 >>" + str, e);
        }
        return 1;
    }

    @Override
    public String getAppVersionName() {
        try {
            Application application = utilFactory.application();
            PackageManager pm = application.getPackageManager();
            PackageInfo info = pm.getPackageInfo(application.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "getAppVersion: 获取App版本异常", e);
        }
        return "0.0.0";
    }

    @Override
    public int getAppVersionCode() {
        try {
            Application application = utilFactory.application();
            PackageManager pm = application.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(application.getPackageName(), 0);
            return pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "getAppVersion: 获取App版本异常", e);
        }

        return 0;
    }

    @Override
    public boolean isPad() {
        Configuration configuration = utilFactory.application().getResources().getConfiguration();
        // Compares the screen-size bits with LARGE, so both large and xlarge screens count as a
        // pad.
        return (configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >=
                Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    @Override
    public Point ResolutionRatio(Activity activity) {
        Point point = new Point();
        Display display = activity.getWindowManager().getDefaultDisplay();
        // getRealSize includes system decorations such as the navigation bar, so the point holds
        // the full physical resolution.
        display.getRealSize(point);
        return point;
    }

    @Override
    public String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Reports an emulator when either detector says so: the EmulatorCheckUtil system-property
     * check first, then EmulatorUtils when that check throws or says no.
     */
    public boolean isEmulator() {
        boolean emulator;
        try {
            emulator = EmulatorCheckUtil.getSingleInstance().
                    readSysProperty(utilFactory.application(), data -> {

                    });
        } catch (Exception e) {
            e.printStackTrace();
            emulator = EmulatorUtils.isEmulator(utilFactory.application());
        }

        if (!emulator) {
            emulator = EmulatorUtils.isEmulator(utilFactory.application());
        }

        return emulator;
    }

    @Override
    public String getExtraData() {
        return utilFactory.gson().toJson(getExtraDataMap());
    }

    @Override
    public Map<String, String> getExtraDataMap() {
        // Read once through utilFactory.base() and reused for both device_id_second and
        // android_id.
        String androidId = utilFactory.base().androidId();
        boolean isEmulator = isEmulator();

        MapUtil.Builder builder = MapUtil.builder();

        // Role fields are added only once a role is known; the device fields below are always
        // present.
        final RoleMessage roleMessage = SyGlobalUtils.event().getRoleMessage();
        if (roleMessage != null) {
            builder.put("role_id", roleMessage.getRoleId())
                    .put("role_name", roleMessage.getRoleName())
                    .put("level", String.valueOf(roleMessage.getLevel()))
                    .put("guild", roleMessage.getGuild())
                    .put("battle_power", String.valueOf(roleMessage.getBattlePower()))
                    .put("total_recharge", String.valueOf(roleMessage.getTotalRecharge()))
                    .put("access_token", roleMessage.getAccessToken())
                    .put("vip_level", String.valueOf(roleMessage.getVipLevel()));
        }

        return builder
                .put("android_sdk_level", this.getSdkVersion())
                .put("android_version", Build.VERSION.RELEASE)
                .put("device_name", Build.MODEL)
                .put("wifiname", utilFactory.http().getWifiName())
                .put("system_proprety", String.valueOf(isEmulator ? 2 : 0))
                .put("system_property", String.valueOf(isEmulator ? 2 : 0))
                .put("device_id", this.deviceId())
                .put("device_id_second", androidId)
                .put("device_type", Build.MODEL)
                .put("network", utilFactory.http().netWorkType())
                .put("op", utilFactory.http().getOperator())
                .put("os", "android")
                .put("os_version", Build.VERSION.RELEASE)
                .put("device_time", String.valueOf(System.currentTimeMillis()))
                .put("time", String.valueOf(System.currentTimeMillis()))
                .put("app_id", this.appKey())
                .put("game_version", this.getAppVersionName())
                .put("sdk_version", this.getSdkVersion())
                .put("apk_maven_version", BuildConfig.MAVEN_AAR_VERSION)
                .put("android_uuid", utilFactory.base().localUUID())
                .put("oaid", oaid())
                .put("imei", imei())
                .put("jh_channel", channelId())
                .put("channel_id", channelId())
                .put("android_id", TextUtils.isEmpty(androidId) ? "" : androidId)
                .put("appkey", this.appKey())
                .put("ip_addr", utilFactory.http().ip())
                .put("client_ip", utilFactory.http().outerNetIp())
                .build();
    }

    /**
     * Each line is followed by '\n', so the text ends with a newline; any read failure yields an
     * empty string.
     */
    public String loadPemFromAssetFile(Context context, String path) {
        // The stream, and with it the reader, is closed on both paths.
        InputStream stream = null;
        try {
            stream = context.getAssets().open(path);
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
            String line;
            StringBuilder builder = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                builder.append(line);
                builder.append('\n');
            }
            return builder.toString();
        } catch (IOException e) {
            Log.e(TAG, "loadPemFromAssetFile failed");
            return "";
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Builds the asset name <package>.cert.pem from the PackageInfo package name, falling back to
     * getPackageName() when the lookup fails.
     */
    private String getOaidPem() {
        PackageManager manager = utilFactory.application().getPackageManager();
        String certFileName = "";
        try {
            PackageInfo packageInfo = manager.getPackageInfo(utilFactory.application().getPackageName(), 0);
            String pkgName = packageInfo.packageName;
            Log.d(TAG, "PackageInfo\u8fd4\u56de\u5305\u540d" + pkgName);
            certFileName = pkgName + ".cert.pem";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Log.d(TAG, "mContext.getPackageName\u8fd4\u56de\u5305\u540d");
            certFileName = utilFactory.application().getPackageName() + ".cert.pem";
        }
        return certFileName;
    }


    /**
     * Supplies the application, SharedPreferences, meta-data, HTTP helpers and Gson to every
     * method; it is set once in the constructor.
     */
    private final UtilFactory utilFactory;

}
