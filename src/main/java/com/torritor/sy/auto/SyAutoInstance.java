/*
 * Builds every SDK feature module and utility from one shared UtilFactory and config, then indexes
 * them in three ways. The first is a flat list in construction order. The second maps an interface
 * class to the instances registered under it. The third is a lazily filled cache of one proxy per
 * interface. Callers get the raw instance list with mapGet, or with mapGetForProxy a single object
 * that forwards each call to every registered instance. The three getModelFactory-style methods
 * ignore the map and scan the flat list by runtime type. All registration happens in the
 * constructor through objectsInit, so the indexes are filled before any lookup method can run.
 */
package com.torritor.sy.auto;

import com.torritor.auto.service.Auto;
import com.torritor.sy.sdk.core.config.ConfigFactory;
import com.torritor.sy.sdk.core.config.InitRegister;
import com.torritor.sy.sdk.core.entity.ConfigParams;
import com.torritor.sy.sdk.core.factory.ModelFactory;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.factory.model.AntiAddiction;
import com.torritor.sy.sdk.core.factory.model.AppExit;
import com.torritor.sy.sdk.core.factory.model.DataReport;
import com.torritor.sy.sdk.core.factory.model.LoginAuth;
import com.torritor.sy.sdk.core.factory.model.Pay;
import com.torritor.sy.sdk.core.factory.model.StimulateAdApi;
import com.torritor.sy.sdk.core.factory.model.Vip;
import com.torritor.sy.sdk.core.fun.SuitAgeRemind;
import com.torritor.sy.sdk.core.fun.SuitAgeRemindEvent;
import com.torritor.sy.sdk.core.fun.SyEventCallback;
import com.torritor.sy.sdk.core.fun.active.SyActiveEvent;
import com.torritor.sy.sdk.core.fun.active.SyActiveImpl;
import com.torritor.sy.sdk.core.fun.anti.addiction.AntiAddictionImpl;
import com.torritor.sy.sdk.core.fun.anti.addiction.SyAntiAddictionEvent;
import com.torritor.sy.sdk.core.fun.apk.update.ApkUpdateEvent;
import com.torritor.sy.sdk.core.fun.apk.update.ApkUpdateModule;
import com.torritor.sy.sdk.core.fun.auth.LoginAuthImpl;
import com.torritor.sy.sdk.core.fun.auth.LoginEvent;
import com.torritor.sy.sdk.core.fun.box.BoxModule;
import com.torritor.sy.sdk.core.fun.box.listener.BoxEvent;
import com.torritor.sy.sdk.core.fun.cloudapp.CloudAppEvent;
import com.torritor.sy.sdk.core.fun.cloudapp.TencentCloudAppImpl;
import com.torritor.sy.sdk.core.fun.error.exce.SyErrorEvent;
import com.torritor.sy.sdk.core.fun.error.exce.SyErrorImpl;
import com.torritor.sy.sdk.core.fun.exit.popup.AppExitEventCallBack;
import com.torritor.sy.sdk.core.fun.exit.popup.AppExitImpl;
import com.torritor.sy.sdk.core.fun.floatball.FloatBall;
import com.torritor.sy.sdk.core.fun.floatball.FloatBallEvent;
import com.torritor.sy.sdk.core.fun.floatball.FloatBallImpl;
import com.torritor.sy.sdk.core.fun.force.gift.ForceGiftFunction;
import com.torritor.sy.sdk.core.fun.force.gift.SyForceGiftEvent;
import com.torritor.sy.sdk.core.fun.init.SdkInfoModel;
import com.torritor.sy.sdk.core.fun.init.SdkInfoModelImpl;
import com.torritor.sy.sdk.core.fun.inner.ad.InnerAdEvent;
import com.torritor.sy.sdk.core.fun.inner.ad.InnerAdModuleImpl;
import com.torritor.sy.sdk.core.fun.pay.PayEventCallback;
import com.torritor.sy.sdk.core.fun.pay.PayImpl;
import com.torritor.sy.sdk.core.fun.red.packets.RedPacketEvent;
import com.torritor.sy.sdk.core.fun.red.packets.RedPackets;
import com.torritor.sy.sdk.core.fun.report.DataReportEvent;
import com.torritor.sy.sdk.core.fun.report.DataReportImpl;
import com.torritor.sy.sdk.core.fun.vip.VipEvent;
import com.torritor.sy.sdk.core.fun.vip.VipModel;
import com.torritor.sy.sdk.core.fun.voucher.VoucherEvent;
import com.torritor.sy.sdk.core.fun.voucher.VoucherImpl;
import com.torritor.sy.sdk.core.http.WebRequestFactoryImpl;
import com.torritor.sy.sdk.core.listener.ApplicationInit;
import com.torritor.sy.sdk.core.listener.UtilModule;
import com.torritor.sy.sdk.core.utils.activity.SyActivityFactory;
import com.torritor.sy.sdk.core.utils.app.msg.BaseMessageFactoryImpl;
import com.torritor.sy.sdk.core.utils.gson.GsonFactoryImpl;
import com.torritor.sy.sdk.core.utils.perm.RequestPermissionImpl;
import com.torritor.sy.sdk.core.utils.sync.AsyncFactoryImpl;
import com.torritor.sy.sdk.core.utils.sys.SystemFactoryImpl;
import com.torritor.sy.sdk.core.utils.wait.queue.WaitQueue;
import com.torritor.sy.sdk.core.utils.wait.queue.WaitQueueEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SyAutoInstance {
    /**
     * Holds all 28 instances in the order objectsInit adds them. This order is the order the
     * scan-based getters return, and it includes webRequestFactoryImpl, requestPermissionImpl and
     * asyncFactoryImpl, which are never put into objectsMap.
     */
    private final List<Object> objects = new ArrayList<>();
    /**
     * Maps each key interface to its instances in registration order. One instance can sit under
     * several keys; antiAddictionImpl, for example, is under AntiAddiction, UtilModule and
     * SyAntiAddictionEvent. UtilModule collects eight instances.
     */
    private final Map<Class<?>, List<Object>> objectsMap = new HashMap<>();
    /**
     * Caches the result of mapGetForProxy per key, so each key's proxy or single instance is
     * created once and then reused for the life of this object.
     */
    private final Map<Class<?>, Object> objectsProxyMap = new HashMap<>();

    public final ConfigFactory configFactory;
    public final InitRegister initRegister;
    public final SyActiveImpl syActiveImpl;
    public final AntiAddictionImpl antiAddictionImpl;
    public final ApkUpdateModule apkUpdateModule;
    public final LoginAuthImpl loginAuthImpl;
    public final BoxModule boxModule;
    public final TencentCloudAppImpl tencentCloudAppImpl;
    public final SyErrorImpl syErrorImpl;
    public final AppExitImpl appExitImpl;
    public final FloatBallImpl floatBallImpl;
    public final ForceGiftFunction forceGiftFunction;
    public final SdkInfoModelImpl sdkInfoModelImpl;
    public final InnerAdModuleImpl innerAdModuleImpl;
    public final PayImpl payImpl;
    public final RedPackets redPackets;
    public final DataReportImpl dataReportImpl;
    public final SuitAgeRemind suitAgeRemind;
    public final VipModel vipModel;
    public final VoucherImpl voucherImpl;
    public final WebRequestFactoryImpl webRequestFactoryImpl;
    public final SyActivityFactory syActivityFactory;
    public final BaseMessageFactoryImpl baseMessageFactoryImpl;
    public final GsonFactoryImpl gsonFactoryImpl;
    public final RequestPermissionImpl requestPermissionImpl;
    public final AsyncFactoryImpl asyncFactoryImpl;
    public final SystemFactoryImpl systemFactoryImpl;
    public final WaitQueue waitQueue;


    /**
     * Every module receives the same utilFactory. Only configFactory and webRequestFactoryImpl
     * also receive config, and gsonFactoryImpl and waitQueue take no arguments. All fields are
     * assigned before objectsInit runs, because it reads them; calling it earlier would register
     * nulls.
     */
    public SyAutoInstance(UtilFactory utilFactory, ConfigParams config){
        configFactory = new ConfigFactory(utilFactory, config);
        initRegister = new InitRegister(utilFactory);
        syActiveImpl = new SyActiveImpl(utilFactory);
        antiAddictionImpl = new AntiAddictionImpl(utilFactory);
        apkUpdateModule = new ApkUpdateModule(utilFactory);
        loginAuthImpl = new LoginAuthImpl(utilFactory);
        boxModule = new BoxModule(utilFactory);
        tencentCloudAppImpl = new TencentCloudAppImpl(utilFactory);
        syErrorImpl = new SyErrorImpl(utilFactory);
        appExitImpl = new AppExitImpl(utilFactory);
        floatBallImpl = new FloatBallImpl(utilFactory);
        forceGiftFunction = new ForceGiftFunction(utilFactory);
        sdkInfoModelImpl = new SdkInfoModelImpl(utilFactory);
        innerAdModuleImpl = new InnerAdModuleImpl(utilFactory);
        payImpl = new PayImpl(utilFactory);
        redPackets = new RedPackets(utilFactory);
        dataReportImpl = new DataReportImpl(utilFactory);
        suitAgeRemind = new SuitAgeRemind(utilFactory);
        vipModel = new VipModel(utilFactory);
        voucherImpl = new VoucherImpl(utilFactory);

        webRequestFactoryImpl = new WebRequestFactoryImpl(utilFactory, config);
        syActivityFactory = new SyActivityFactory(utilFactory);
        baseMessageFactoryImpl = new BaseMessageFactoryImpl(utilFactory);
        gsonFactoryImpl = new GsonFactoryImpl();
        requestPermissionImpl = new RequestPermissionImpl(utilFactory);
        asyncFactoryImpl = new AsyncFactoryImpl(utilFactory);
        systemFactoryImpl = new SystemFactoryImpl(utilFactory);
        waitQueue = new WaitQueue();

        objectsInit(utilFactory, config);
    }

    /**
     * Fills the flat list first and the key map second. The order of the put calls decides which
     * instance comes first under a key, and therefore whose return value a multi-instance proxy
     * hands back.
     */
    private void objectsInit(UtilFactory utilFactory, ConfigParams config){
        objects.add(configFactory);
        objects.add(initRegister);
        objects.add(syActiveImpl);
        objects.add(antiAddictionImpl);
        objects.add(apkUpdateModule);
        objects.add(loginAuthImpl);
        objects.add(boxModule);
        objects.add(tencentCloudAppImpl);
        objects.add(syErrorImpl);
        objects.add(appExitImpl);
        objects.add(floatBallImpl);
        objects.add(forceGiftFunction);
        objects.add(sdkInfoModelImpl);
        objects.add(innerAdModuleImpl);
        objects.add(payImpl);
        objects.add(redPackets);
        objects.add(dataReportImpl);
        objects.add(suitAgeRemind);
        objects.add(vipModel);
        objects.add(voucherImpl);
        objects.add(webRequestFactoryImpl);
        objects.add(syActivityFactory);
        objects.add(baseMessageFactoryImpl);
        objects.add(gsonFactoryImpl);
        objects.add(requestPermissionImpl);
        objects.add(asyncFactoryImpl);
        objects.add(systemFactoryImpl);
        objects.add(waitQueue);

        // UtilModule ends up with configFactory, initRegister, antiAddictionImpl, floatBallImpl,
        // payImpl, syActivityFactory, gsonFactoryImpl and systemFactoryImpl in that order. A
        // UtilModule proxy call therefore returns configFactory's result.
        put(UtilModule.class, configFactory);
        put(UtilModule.class, initRegister);
        put(SyActiveEvent.class, syActiveImpl);
        put(AntiAddiction.class, antiAddictionImpl);
        put(UtilModule.class, antiAddictionImpl);
        put(SyAntiAddictionEvent.class, antiAddictionImpl);
        put(ApkUpdateEvent.class, apkUpdateModule);
        put(LoginAuth.class, loginAuthImpl);
        put(LoginEvent.class, loginAuthImpl);
        put(BoxEvent.class, boxModule);
        put(CloudAppEvent.class, tencentCloudAppImpl);
        put(SyErrorEvent.class, syErrorImpl);
        put(AppExit.class, appExitImpl);
        put(AppExitEventCallBack.class, appExitImpl);
        put(UtilModule.class, floatBallImpl);
        put(FloatBall.class, floatBallImpl);
        put(FloatBallEvent.class, floatBallImpl);
        put(SyForceGiftEvent.class, forceGiftFunction);
        put(SdkInfoModel.class, sdkInfoModelImpl);
        put(InnerAdEvent.class, innerAdModuleImpl);
        put(StimulateAdApi.class, innerAdModuleImpl);
        put(UtilModule.class, payImpl);
        put(PayEventCallback.class, payImpl);
        put(Pay.class, payImpl);
        put(RedPacketEvent.class, redPackets);
        put(DataReport.class, dataReportImpl);
        put(DataReportEvent.class, dataReportImpl);
        put(SuitAgeRemindEvent.class, suitAgeRemind);
        put(VipEvent.class, vipModel);
        put(Vip.class, vipModel);
        put(VoucherEvent.class, voucherImpl);

        put(UtilModule.class, syActivityFactory);
        put(ApplicationInit.class, syActivityFactory);
        // This key is UtilFactory, so mapGet(UtilFactory.class) yields baseMessageFactoryImpl, not
        // the utilFactory passed to the constructor.
        put(UtilFactory.class, baseMessageFactoryImpl);
        put(UtilModule.class, gsonFactoryImpl);
        put(UtilModule.class, systemFactoryImpl);
        put(WaitQueueEvent.class, waitQueue);
    }

    /**
     * Returns the live map itself. Lists that callers add to or change here are the same lists
     * mapGet returns and that proxies built later read.
     */
    public Map<Class<?>, List<Object>> getMap(){
        return objectsMap;
    }

    /**
     * Creates the list the first time a key is seen and appends afterwards. Duplicates are not
     * checked, so the same instance put twice under one key would be called twice by that key's
     * proxy.
     */
    private void put(Class<?> key, Object value){
        List<Object> values = objectsMap.get(key);
        if (values == null){
            values = new ArrayList<>();
            objectsMap.put(key, values);
        }
        values.add(value);
    }

    /**
     * The cast is unchecked and relies on put only ever storing implementations under their own
     * interface key. An unregistered key gives null, and a registered key gives the live list, not
     * a copy.
     */
    public <T> List<T> mapGet(Class<T> key){
        return (List<T>) objectsMap.get(key);
    }

    // With several registered instances, the proxy forwards each call to all of them and returns the first one's result.
    public <T> T mapGetForProxy(Class<T> key){
        Object proxyInstance = objectsProxyMap.get(key);
        if (null == proxyInstance) {
            // A key that was never registered gets the proxy over an empty list.
            List<T> modules = objectsMap.containsKey(key) ? mapGet(key) : new ArrayList<>();
            // With exactly one registered instance, that instance is cached and returned directly
            // with no proxy. For example, LoginAuth resolves straight to loginAuthImpl, and Pay
            // resolves to payImpl. Instances added to that key's list later are not reached
            // through this cached object.
            if (modules.size() == 1) {
                proxyInstance = modules.get(0);
            } else {
                // The handler reads the list it captured at creation time. For the UtilModule list
                // of eight, a call runs on configFactory first and keeps its return value, then
                // runs on the other seven in order and discards their results.
                proxyInstance = Auto.proxy(key, (proxy, method, args) -> {
                    Object result = null;
                    // For a key that was never registered, the list is empty, so no module is
                    // invoked and the call returns null.
                    if (!modules.isEmpty()){
                        for (int i = 0; i < modules.size(); i++) {
                            T module = modules.get(i);
                            if (i == 0){
                                result = Auto.methodInvoke(module, method, args);
                            } else {
                                Auto.methodInvoke(module, method, args);
                            }
                        }
                    }
                    return result;
                });
            }
            // Stores whichever object was chosen above. A key first looked up while unregistered
            // keeps its empty-list proxy even if objectsMap gains that key later.
            objectsProxyMap.put(key, proxyInstance);
        }
        return (T) proxyInstance;
    }

    /**
     * Finds modules by their runtime type, not by the key map, so any instance implementing
     * ModelFactory is included whether or not it was registered under that key. Each call builds a
     * new list in construction order.
     */
    public List<ModelFactory> getModelFactory(){
        List<ModelFactory> modelFactories = new ArrayList<>();
        for (Object object : objects){
            if (object instanceof ModelFactory){
                modelFactories.add((ModelFactory) object);
            }
        }
        return modelFactories;
    }

    /**
     * Scans the flat list by runtime type in the same way, so syActivityFactory, which is also
     * registered under ApplicationInit in the map, appears here along with any other instance that
     * implements the interface.
     */
    public List<ApplicationInit> getApplicationInit(){
        List<ApplicationInit> applicationInits = new ArrayList<>();
        for (Object object : objects){
            if (object instanceof ApplicationInit){
                applicationInits.add((ApplicationInit) object);
            }
        }
        return applicationInits;
    }

    /**
     * Returns every instance implementing SyEventCallback, in construction order, as a new list
     * each call. Because the map has no SyEventCallback key, this scan is the only lookup for that
     * type.
     */
    public List<SyEventCallback> getSyEventCallback(){
        List<SyEventCallback> syEventCallbacks = new ArrayList<>();
        for (Object object : objects){
            if (object instanceof SyEventCallback){
                syEventCallbacks.add((SyEventCallback) object);
            }
        }
        return syEventCallbacks;
    }

}
