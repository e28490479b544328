/*
 * Routes each call on an SDK proxy interface to its targets: first the SdkFactory, then every
 * ModelFactory registered for the method's declaring interface, then any other listeners
 * registered for that interface. Builder collects these targets. It seeds ActivityLifecycle and
 * ActivityInit with one shared AnnotationLifecycleImpl and adds whatever the auto-registration
 * instance supplies. Calls declared on ActivityInit are diverted through GuidanceCheck, which
 * shows a splash and asks for protocol consent before it runs the normal dispatch. LifecycleUtil
 * turns lifecycle events of registered activities into calls on an ActivityLifecycle proxy created
 * with this handler.
 */
package com.torritor.sy.sdk.core;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.torritor.auto.service.Auto;
import com.torritor.sy.auto.SyAutoInstance;
import com.torritor.sy.sdk.core.entity.SyInitConfig;
import com.torritor.sy.sdk.core.exception.SyFunctionException;
import com.torritor.sy.sdk.core.factory.ActivityLifecycle;
import com.torritor.sy.sdk.core.factory.AnnotationLifecycleImpl;
import com.torritor.sy.sdk.core.factory.ModelFactory;
import com.torritor.sy.sdk.core.factory.SdkFactory;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.fun.SyEventCallback;
import com.torritor.sy.sdk.core.listener.ActivityInit;
import com.torritor.sy.sdk.core.listener.ApplicationInit;
import com.torritor.sy.sdk.core.listener.InitCallback;
import com.torritor.sy.sdk.core.listener.LoadUtilFactory;
import com.torritor.sy.sdk.core.plugin.AppMarket;
import site.melradex.yw.utils.ListUtil;
import com.torritor.sy.sdk.core.utils.Reflect;
import com.torritor.sy.sdk.core.utils.sync.SyHandler;
import com.torritor.sy.sdk.plugin.propocol.view.OnUserProtocolResponseListener;
import com.torritor.sy.sdk.plugin.propocol.view.UserProtocolActivity;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SDKInvocationHandler implements InvocationHandler {

    public static final String TAG = "sy-invoke";

    /**
     * Holds the SdkFactory and both target maps read on every dispatch; the handler never changes
     * it after build.
     */
    private final Builder builder;
    private final LifecycleUtil lifecycleUtil;
    /**
     * Created on the first ActivityInit call and then reused, so its invokeInit keeps dispatching
     * the proxy, method and arguments captured from that first call.
     */
    private GuidanceCheck guidanceCheck;

    private SDKInvocationHandler(Builder builder) {
        this.builder = builder;
        // This handler is passed to Auto.proxy, so lifecycle calls made by LifecycleUtil can come
        // back through invoke and reach the factories registered for ActivityLifecycle.
        this.lifecycleUtil = new LifecycleUtil(Auto.proxy(ActivityLifecycle.class, this));
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        Class<?> declaringClass = method.getDeclaringClass();
        Log.v(TAG, "sdk invoke: " + method.getName());
        Object res;
        // 特殊方法，初始化
        if (declaringClass == ActivityInit.class) {
            if (guidanceCheck == null) {
                guidanceCheck = new GuidanceCheck() {
                    @Override
                    void invokeInit() {
                        proxyInvoke(proxy, method, args);
                    }
                };
            }
            // Runs init on GuidanceCheck instead of dispatching right away; the real dispatch
            // happens later through invokeInit, once splash and consent are done or skipped.
            res = Reflect.invoke(method, args, guidanceCheck);
        } else {
            res = proxyInvoke(proxy, method, args);
        }

        return res;
    }

    public SyAutoInstance getAutoInstance() {
        return builder.syAutoInstance;
    }

    public <T> T get(Class<T> cls) {
        // Only interfaces are accepted; the lookup itself is left to the auto-registration
        // instance.
        if (!cls.isInterface()) throw new RuntimeException("入参必须是接口");
        return getAutoInstance().mapGetForProxy(cls);
    }

    /**
     * The returned value comes only from the SdkFactory call; results of model factories and
     * listeners are discarded. For example, a call to ActivityLifecycle.onStart reaches
     * sdkFactory, then AnnotationLifecycleImpl, then any auto-registered ActivityLifecycle
     * factories, in registration order.
     */
    private Object proxyInvoke(Object proxy, Method method, Object[] args) {
        Class<?> declaringClass = method.getDeclaringClass();

        Object res = null;
        try {
            res = Reflect.invokeThrow(
                    method, args, builder.sdkFactory
            );
        } catch (SyFunctionException e) {
            // A SyFunctionException stops the whole dispatch, so model factories and listeners are
            // skipped, and res is still null because the assignment never completed.
            return res;
        } catch (Throwable e) {
            // Any other failure is only printed; dispatch goes on to the factories and listeners,
            // and null is returned.
            e.printStackTrace();

        }

        if (builder.modelList.keySet().contains(declaringClass)) {
            List<ModelFactory> modelFactories = builder.modelList.get(declaringClass);
            if (ListUtil.isNotEmpty(modelFactories)) {
                for (ModelFactory modelFactory : modelFactories) {
                    Reflect.invoke(method, args, modelFactory);
                }
            }
        }

        // Builder fills this map only through registerOther, which autoRegister calls for
        // ApplicationInit implementations.
        if (builder.otherInterList.keySet().contains(declaringClass)) {
            List<Object> listeners = builder.otherInterList.get(declaringClass);
            if (ListUtil.isNotEmpty(listeners)) {
                for (Object listener : listeners) {
                    Reflect.invoke(method, args, listener);
                }
            }
        }
        return res;
    }

    public void registerLifecycle(FragmentActivity activity) {
        lifecycleUtil.register(activity);
    }

    public abstract static class GuidanceCheck implements ActivityInit {
        /**
         * Set by splashFinish and read by both the splash callback and the 10-second fallback, so
         * whichever finishes first runs splashFinish and the other skips it.
         */
        private volatile boolean isInit = false;

        @Override
        public void init(Activity activity, SyInitConfig config, final InitCallback callback) {
            // A splash is shown when there is no config, when the config asks for one, or whenever
            // AppMarket.isLive() is true; otherwise initialization goes straight to splashFinish.
            if (config == null || config.isShowSplash() || AppMarket.isLive()) {
                Log.d(TAG, "init: 执行闪页操作");
                // Reset so that a repeated init arms both the splash callback and the fallback
                // again.
                isInit = false;
                SyGlobalUtils.event().showSplash(
                        activity,
                        () -> {
                            // The fallback below may already have run splashFinish.
                            if (!isInit) splashFinish(activity);
                        }
                );
                // 出现没有闪页直接初始化SDK的情况
                SyHandler.getUi().postDelayed(() -> {
                    // Runs 10_000 ms after the splash starts.
                    if (!isInit) {
                        Log.d(TAG, "init: 闪页异常，辅助调起初始化");
                        splashFinish(activity);
                    } else {
                        Log.d(TAG, "init: 初始化已经成功，无需辅助");
                    }
                }, 10_000);
            } else {
                splashFinish(activity);
            }
        }

        private void splashFinish(Activity activity) {
            // Set first, so that a splash callback or fallback arriving later sees it and does not
            // repeat the flow.
            isInit = true;
            // The metadata defaults to "true", so a missing SHOW_PROTOCOL key still shows the
            // protocol screen; only an explicit "false" skips it and records agreement.
            if ("false".equals(SyGlobalUtils.syUtil().getMetaData("SHOW_PROTOCOL", "true"))) {
                UserProtocolActivity.setAgree(activity, true);
                toInit(activity);
            } else {
                String protocolUrl = SyGlobalUtils.syUtil().getMetaData("WX_PROTOCOL_USER", null);
                // Without WX_PROTOCOL_PRIVATE metadata, the private-policy URL is built from the
                // app key.
                String privateUrl = SyGlobalUtils.syUtil().getMetaData("WX_PROTOCOL_PRIVATE", "http://h5.sdkhost.example/game/info/private?appkey=" + SyGlobalUtils.syUtil().appKey());
                Log.w(TAG, "wxProtocolPrivate:\n" + privateUrl);
                UserProtocolActivity.toSkip(activity, protocolUrl, privateUrl, new OnUserProtocolResponseListener() {
                    @Override
                    public void agree() {
                        SyGlobalUtils.syUtil().config().setPrivateAgree(true);
                        toInit(activity);
                    }

                    @Override
                    public void unAgree() {
                        // Refusal exits the app, so invokeInit is never reached.
                        SyGlobalUtils.syUtil().exitApp(activity);
                    }
                });
            }
        }

        private void toInit(Activity activity) {
            // The 2000 ms delay applies only when both AppMarket.isLive() is true and WX_LAZY_INIT
            // is "true"; in every other case init runs right away.
            if (AppMarket.isLive() && "true".equals(SyGlobalUtils.syUtil().getMetaData("WX_LAZY_INIT", "false"))) {
                SyHandler.getUi().postDelayed(this::agreeInvoke, 2000);
            } else {
                agreeInvoke();
            }
        }

        private void agreeInvoke() {
            Log.d(TAG, "agreeInvoke: ");
            invokeInit();
        }

        /**
         * Implemented by the handler's anonymous subclass to run proxyInvoke with the captured
         * ActivityInit call.
         */
        abstract void invokeInit();
    }

    public static class Builder {
        private final SdkFactory sdkFactory;
        private final UtilFactory utilFactory;
        private final SyAutoInstance syAutoInstance;
        /**
         * Keyed by the declaring interface; each list keeps registration order, which is also
         * dispatch order, and duplicates are kept.
         */
        private final Map<Class<?>, List<ModelFactory>> modelList;
        private final Map<Class<?>, List<Object>> otherInterList;

        public Builder(SdkFactory sdkFactory, UtilFactory utilFactory, SyAutoInstance syAutoInstance) {
            this.sdkFactory = sdkFactory;
            this.utilFactory = utilFactory;
            this.syAutoInstance = syAutoInstance;
            modelList = new HashMap<>();
            otherInterList = new HashMap<>();
            // The same instance is stored under two keys, so it receives both lifecycle calls and
            // the ActivityInit call dispatched after consent.
            AnnotationLifecycleImpl annotationLifecycle = new AnnotationLifecycleImpl();
            // 内置默认的方法实现
            putFactory(ActivityLifecycle.class, annotationLifecycle);
            putFactory(ActivityInit.class, annotationLifecycle);
            // Runs after the defaults are stored, so built-in implementations are dispatched
            // before auto-registered modules.
            autoRegister();
        }

        /**
         * A module that is both a ModelFactory and a SyEventCallback goes through both branches.
         * Because putFactory does not deduplicate, calling this again after construction appends
         * each module a second time, and each would then be dispatched twice.
         */
        public void autoRegister() {
            Map<Class<?>, List<Object>> map = syAutoInstance.getMap();
            for (Map.Entry<Class<?>, List<Object>> entry : map.entrySet()) {
                Class<?> key = entry.getKey();
                List<Object> value = entry.getValue();
                if (value != null && !value.isEmpty()) {
                    for (Object module : value) {
                        if (module instanceof ModelFactory) {
                            register((Class<ModelFactory>) key, (ModelFactory) module);
                            Log.d(TAG, "auto reg model( " + key + " ): " + module.toString());
                        }
                        if (module instanceof SyEventCallback) {
                            registerEvent((Class<SyEventCallback>) key, (SyEventCallback) module);
                            Log.d(TAG, "auto reg event( " + key + " ): " + module.toString());
                        }
                        // Every module is offered for lifecycle registration whatever its type;
                        // repeats from register and registerEvent are ignored by SyGlobalUtils by
                        // hash code.
                        SyGlobalUtils.instance().registerLifecycle(module);
                    }
                }

            }
            List<ApplicationInit> applicationInit = syAutoInstance.getApplicationInit();
            for (ApplicationInit application : applicationInit) {
                registerOther(ApplicationInit.class, application);
                Log.d(TAG, "auto reg other( " + ApplicationInit.class + " ): " + application.toString());
            }
        }

        public <K extends ModelFactory, V extends K> Builder register(Class<K> cls, V listener) {
            // A null listener is ignored and the builder is returned unchanged.
            if (listener == null) return this;
            putFactory(cls, listener);

            registerLifecycle(listener);
            loadUtilFactory(listener);
            return this;
        }

        private void registerOther(Class<?> cls, Object listener) {
            if (listener == null) return;
            // getInterfaces lists only the interfaces the runtime class declares directly, so a
            // listener that gets cls from a superclass or a sub-interface is skipped silently.
            Class<?>[] classes = listener.getClass().getInterfaces();
            if (!Arrays.asList(classes).contains(cls)) return;
            putOtherInner(cls, listener);
        }

        public <T extends SyEventCallback, V extends T> Builder registerEvent(Class<T> cls, V listener) {
            // Event callbacks go to the SyEvent proxy in SyGlobalUtils, not into modelList, so
            // this handler never dispatches to them.
            SyGlobalUtils.instance().registerEvent(cls, listener);
            registerLifecycle(listener);
            loadUtilFactory(listener);
            return this;
        }

        private void registerLifecycle(Object listener) {
            SyGlobalUtils.instance().registerLifecycle(listener);
        }

        private void loadUtilFactory(Object listener) {
            if (listener instanceof LoadUtilFactory) {
                ((LoadUtilFactory) listener).setUtilFactory(utilFactory);
            }
        }

        /**
         * Creates the list on first use for a key; no duplicate check.
         */
        private <K extends ModelFactory, V extends K> void putFactory(Class<K> cls, V modelFactory) {
            List<ModelFactory> list = modelList.get(cls);
            if (list == null) {
                list = new ArrayList<>();
                modelList.put(cls, list);
            }
            list.add(modelFactory);
        }

        private void putOtherInner(Class<?> cls, Object listener) {
            List<Object> list = otherInterList.get(cls);
            if (list == null) {
                list = new ArrayList<>();
                otherInterList.put(cls, list);
            }
            list.add(listener);
        }

        public SDKInvocationHandler build() {
            return new SDKInvocationHandler(this);
        }
    }

    /**
     * Observer added to each registered activity; every event is forwarded with the owner cast to
     * FragmentActivity, which holds because register only accepts FragmentActivity.
     */
    public static class LifecycleUtil implements LifecycleObserver {

        private final ActivityLifecycle lifecycle;

        public LifecycleUtil(ActivityLifecycle lifecycle) {
            this.lifecycle = lifecycle;
        }

        public void register(FragmentActivity activity) {
            // Every registered activity keeps this observer, and each event reports the activity
            // whose lifecycle sent it.
            activity.getLifecycle().addObserver(this);
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
        public void onCreate(LifecycleOwner owner) {
            // The lifecycle event carries no saved state, so null is passed in place of a Bundle.
            lifecycle.onCreate((FragmentActivity) owner, null);
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        public void onStart(LifecycleOwner owner) {
            lifecycle.onStart((FragmentActivity) owner);
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        public void onResume(LifecycleOwner owner) {
            lifecycle.onResume((FragmentActivity) owner);
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        public void onPause(LifecycleOwner owner) {
            lifecycle.onPause((FragmentActivity) owner);
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        public void onStop(LifecycleOwner owner) {
            lifecycle.onStop((FragmentActivity) owner);
        }


        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestroy(LifecycleOwner owner) {
            lifecycle.onDestroy((FragmentActivity) owner);
        }
    }
}
