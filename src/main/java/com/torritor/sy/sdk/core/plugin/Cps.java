/*
 * Finds the CPS reporting plugin by reflection and gives the SDK one shared instance of it.
 * singleInstance wraps the plugin in a CpsInvocationHandler proxy and then in a logging proxy,
 * stores that in a volatile field, and returns an empty proxy when the plugin is missing. Whether
 * activation has been reported is kept as a flag in global shared preferences, read by isActive
 * and written by setActive. init runs both init forms and ties the second one to a registered init
 * event.
 */
package com.torritor.sy.sdk.core.plugin;

import android.app.Activity;
import android.util.Log;

import com.torritor.auto.service.Auto;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.config.InitRegister;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.plugin.cps.CpsInvocationHandler;
import com.torritor.sy.sdk.core.utils.Utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 使用Cps之前必须先加载实现类，不然这里没法使用
 */
public class Cps {
    public static final String TAG = "sy-cps";
    public static final String SY_CPS_SP_KEY_IS_ACTIVE = "sy-cps-active-report-state";
    public static final CpsFactory EMPTY_FACTORY = Auto.proxy(CpsFactory.class);
    /**
     * Cleared after the first message about the lookup outcome, so that message is logged only
     * once.
     */
    private static volatile boolean showLog = true;

    /**
     * Volatile so the unlocked read in singleInstance sees the fully built proxy stored by another
     * thread; it stays null while the plugin is missing.
     */
    private static volatile CpsFactory proxyCpsFactory = null;

    public static CpsFactory singleInstance() {
        if (proxyCpsFactory != null) {
            return proxyCpsFactory;
        }
        synchronized (CpsFactory.class) {
            if (proxyCpsFactory != null) {
                return proxyCpsFactory;
            }
            try {
                Class<?> cpsExpendClass = Class.forName("com.torritor.sy.cps.CpsExpend");
                Method getInstanceMethod = cpsExpendClass.getMethod("getInstance");
                CpsFactory cpsFactory = (CpsFactory) getInstanceMethod.invoke(null);
                if (showLog) {
                    // Logging errors are caught separately so that a failure while printing the
                    // class name cannot turn a found plugin into the empty factory.
                    try {
                        Log.d(TAG, "singleInstance: 找到注册类：" + cpsFactory.getClass()
                                .getSimpleName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    showLog = false;
                }
                // The logging proxy wraps the CpsInvocationHandler proxy, which in turn wraps the
                // plugin; only this outer wrapper is stored and returned.
                proxyCpsFactory = Utils.logProxy(CpsFactory.class, proxy(cpsFactory), TAG);
                return proxyCpsFactory;
            } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                if (showLog) {
                    Log.e(TAG, "singleInstance:没有找到注册的CPS类，使用默认");
                    showLog = false;
                }
                return EMPTY_FACTORY;
            }
        }
    }

    private static CpsFactory proxy(CpsFactory cpsFactory) {
        return Auto.proxy(CpsFactory.class, new CpsInvocationHandler(cpsFactory));
    }

    /**
     * CPS是不是有用
     *
     * @return true 表示是有效的，false 表示是无效的
     */
    public static boolean isLive() {
        // Repeats the reflective getInstance call each time instead of reading the stored
        // instance; any reflection failure means the plugin is absent.
        String className = "com.torritor.sy.cps.CpsExpend";
        try {
            CpsFactory invoke = (CpsFactory) Class.forName(className)
                    .getMethod("getInstance")
                    .invoke(null);
            return true;
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            //do nothing.
        }
        return false;
    }

    /**
     * Skips when the plugin is absent or the stored flag is already true. This method only reads
     * the flag; setActive is what stores it.
     */
    public static void active(Activity activity, UtilFactory utilFactory) {
        if (!isLive()) {
            return;
        }
        if (isActive(utilFactory)) {
            Log.d(TAG, "active: cps 已经上报过");
            return;
        }
        singleInstance().active(activity);
    }

    /**
     * 上报有没有上报过
     */
    public static boolean isActive(UtilFactory utilFactory) {
        // Reads false when no value has been stored, so activation counts as not yet reported.
        return utilFactory.activity()
                .globalSP()
                .getBoolean(SY_CPS_SP_KEY_IS_ACTIVE, false);
    }

    /**
     * 设置上报状态
     */
    public static void setActive(UtilFactory utilFactory, boolean state) {
        utilFactory.activity()
                .putSp(SY_CPS_SP_KEY_IS_ACTIVE, state);
    }

    /**
     * Same pattern as AppMarket.init: the one-argument init runs first, then the callback form
     * tied to a registered init event, which is finished by the plugin or at once on an exception.
     */
    public static void init(Activity activity) {
        try {
            Cps.singleInstance()
                    .init(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        InitRegister.RegisterEventFinish finish = SyGlobalUtils.initEventRegister("Cps初始化");
        try {
            CpsFactory factory = Cps.singleInstance();
            factory.init(activity, finish::finish);
            // Without a CPS plugin the empty factory never calls back, so the event ends here.
            if (factory == EMPTY_FACTORY) finish.finish();
        } catch (Exception e) {
            e.printStackTrace();
            finish.finish();
        }
    }
}
