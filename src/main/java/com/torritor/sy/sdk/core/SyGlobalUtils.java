/*
 * Process-wide singleton holding shared SDK state: the application, the current main activity held
 * weakly, debug settings, the init register, and two proxies built by Auto, one for SyUtil and one
 * for SyEvent. registerUtil and registerEvent add implementations to the matching ProxyBuilder and
 * also wrap them for lifecycle handling. Either proxy reports failures back to exception, which
 * logs them only in debug mode.
 */
package com.torritor.sy.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.torritor.auto.service.Auto;
import com.torritor.auto.service.AutoException;
import com.torritor.auto.service.ProxyBuilder;
import com.torritor.sy.sdk.core.config.ConfigFactory;
import com.torritor.sy.sdk.core.config.InitRegister;
import com.torritor.sy.sdk.core.factory.SdkFactory;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.fun.SyEvent;
import com.torritor.sy.sdk.core.fun.SyEventCallback;
import com.torritor.sy.sdk.core.listener.DebugConfig;
import com.torritor.sy.sdk.core.listener.SyUtil;
import com.torritor.sy.sdk.core.utils.lifecycle.Lifecycle;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SyGlobalUtils implements ProxyBuilder.ThrowListener {
    public static final String DEBUG_CONFIG_SP_NAME = "debug_config_sp_name";
    public static final String DEBUG_CONFIG_SP_KEY = "debug_config_sp_key";
    public static final String TAG= "sy-global";

    /**
     * The enum constant is created once by the JVM on first access, which makes the singleton lazy
     * and thread-safe.
     */
    enum Single {
        INSTANCE;
        public final SyGlobalUtils syGlobalUtils = new SyGlobalUtils();
    }

    /**
     * Keyed by hashCode rather than identity: a second object with the same hash code is treated
     * as already registered.
     */
    private final Map<Integer, Lifecycle> lifecycleMap = new ConcurrentHashMap<>();
    /**
     * Weak reference, so getInitMainActivity returns null before setActivity or after the activity
     * has been collected.
     */
    private WeakReference<Activity> activityWeakReference = new WeakReference<>(null);
    private Application application;
    private DebugConfig debugConfig;
    private SdkFactory sdkFactory;
    private InitRegister initRegister;
    private boolean isDebug = false;
    /**
     * Field order matters: each builder must exist before its proxy is built from it on the next
     * line.
     */
    private final ProxyBuilder<SyUtil> proxyBuilder = Auto.proxyBuilder(SyUtil.class).registerThrowListener(this);
    private final SyUtil syUtil = proxyBuilder.build();
    private final ProxyBuilder<SyEvent> syEventProxyBuilder = Auto.proxyBuilder(SyEvent.class).registerThrowListener(this);
    private final SyEvent syEvent = syEventProxyBuilder.build();

    private SyGlobalUtils() {
    }

    public static SyGlobalUtils instance() {
        return Single.INSTANCE.syGlobalUtils;
    }

    public static ConfigFactory config() {
        // getUtilFactory returns the SyUtil proxy, so config() reaches whichever implementation
        // was registered for it.
        return instance().getUtilFactory().config();
    }

    public static SyUtil syUtil() {
        return instance().getSyUtil();
    }

    public static SyEvent event() {
        return instance().getSyEvent();
    }

    public static ProxyBuilder<SyEvent> eventProxy() {
        return instance().syEventProxyBuilder;
    }

    public static InitRegister.RegisterEventFinish initEventRegister(String eventKey) {
        // initRegister stays null until setInitRegister, so calling this earlier throws
        // NullPointerException.
        return instance().initRegister.register(eventKey);
    }

    public void registerLifecycle(Object object) {
        if (object == null || lifecycleMap.containsKey(object.hashCode())) {
            return;
        }
        int hashCode = object.hashCode();
        Lifecycle lifecycle = new Lifecycle(object);
        // Only wrappers that report something to invoke are stored, so a rejected object can be
        // offered again later.
        if (lifecycle.isInvoke()) {
            lifecycleMap.put(hashCode, lifecycle);
        }
    }

    public Collection<Lifecycle> getLifecycleList() {
        return lifecycleMap.values();
    }

    private SyEvent getSyEvent() {
        return syEvent;
    }

    public <T, V extends T> SyGlobalUtils registerUtil(Class<T> intercept, V value) {
        proxyBuilder.register(intercept, value);
        registerLifecycle(value);
        return this;
    }

    public <T extends SyEventCallback, V extends T> SyGlobalUtils registerEvent(Class<T> intercept, V value) {
        syEventProxyBuilder.register(intercept, value);
        registerLifecycle(value);
        return this;
    }

    public void register(SdkFactory sdkFactory) {
        this.sdkFactory = sdkFactory;
    }

    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public UtilFactory getUtilFactory() {
        return syUtil;
    }

    public DebugConfig getDebugConfig() {
        return debugConfig;
    }

    public SyGlobalUtils setDebugConfig(DebugConfig debugConfig) {
        this.debugConfig = debugConfig;
        return this;
    }

    private SyUtil getSyUtil() {
        return syUtil;
    }

    @Override
    public void exception(AutoException autoException) {
        // isDebug defaults to false, so unimplemented-call reports are silent until
        // setDebug(true).
        if (isDebug) Log.w(TAG, "未实现的注册行为: " + autoException.getMessage());
    }

    public SyGlobalUtils setInitRegister(InitRegister initRegister) {
        this.initRegister = initRegister;
        return this;
    }

    public void setActivity(Activity activity) {
        this.activityWeakReference = new WeakReference<>(activity);
    }

    public Activity getInitMainActivity() {
        return activityWeakReference.get();
    }

    public SyGlobalUtils setDebug(boolean debug) {
        isDebug = debug;
        return this;
    }
}
