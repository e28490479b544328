/*
 * Holds process-wide SDK state in one shared instance: the application, the two debug configs, the
 * parameter keys, the host, a tip callback and a Device2 object. Callers fill it through the
 * setters, and other classes, such as the debug dialog, read it back through instance(). Nothing
 * here synchronizes access.
 */
package com.torritor.fx.sdk.core;

import android.app.Application;
import android.content.Context;

import com.torritor.fx.sdk.core.entity.HostConfig;
import com.torritor.fx.sdk.core.listener.DebugConfig;
import com.torritor.fx.sdk.core.plugin.ShowTipCallback;

import site.melradex.yw.utils.mdid2.Device2;

public class FxGlobalUtil {

    private Application application;
    private DebugConfig debugConfig;
    private DebugConfig platformDebugConfig;
    private FxParamsKey params;
    private HostConfig host;
    private ShowTipCallback showTipCallback;
    /**
     * Created eagerly, so getDevice2 never returns null.
     */
    private Device2 device2 = new Device2();

    /**
     * The enum holder creates the instance when Single is first used, and JVM class initialization
     * makes that happen once across threads.
     */
    enum Single {
        SINGLE;
        public final FxGlobalUtil fxGlobalUtil = new FxGlobalUtil();
    }

    public static FxGlobalUtil instance() {
        return Single.SINGLE.fxGlobalUtil;
    }

    public DebugConfig getDebugConfig() {
        return debugConfig;
    }

    public void setDebugConfig(DebugConfig debugConfig) {
        this.debugConfig = debugConfig;
    }

    /**
     * Requires setHost to have been called with a non-null HostConfig first.
     */
    public String getHost() {
        return host.getHost();
    }

    public void setHost(HostConfig host) {
        this.host = host;
    }

    public DebugConfig getPlatformDebugConfig() {
        return platformDebugConfig;
    }

    public void setPlatformDebugConfig(DebugConfig platformDebugConfig) {
        this.platformDebugConfig = platformDebugConfig;
    }

    public FxParamsKey getParams() {
        return params;
    }

    public void setParams(FxParamsKey params) {
        this.params = params;
    }


    /**
     * Does nothing until a callback is set.
     */
    public void showPlatformTip(Context context) {
        if (showTipCallback != null) {
            showTipCallback.showTip(context);
        }
    }

    public FxGlobalUtil setShowTipCallback(ShowTipCallback showTipCallback) {
        this.showTipCallback = showTipCallback;
        return this;
    }

    public Application getApplication() {
        return this.application;
    }


    public FxGlobalUtil setApplication(Application application) {
        this.application = application;
        return this;
    }

    public Device2 getDevice2() {
        return device2;
    }
}
