/*
 * Builds and publishes the SDK's shared utilities. Field initialisers create a SyAutoInstance from
 * the subclass's configParams() and copy its parts into public final fields. The constructor then
 * registers this object and each part in SyGlobalUtils under an interface type, passes itself to
 * ChannelMessage and runs constructorInit on each mapped UtilModule. A subclass later calls
 * init(Application) to store the application and start the HTTP, config and base-message parts
 * with one configuration. The accessors return the same objects as the fields, so callers going
 * through UtilFactory and through the registry reach identical instances.
 */
package com.torritor.sy.sdk.core.factory;

import android.app.Activity;
import android.app.Application;

import com.torritor.sy.auto.SyAutoInstance;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.config.ConfigFactory;
import com.torritor.sy.sdk.core.config.InitRegister;
import com.torritor.sy.sdk.core.config.meta.DefaultMetaDataNameFactoryImpl;
import com.torritor.sy.sdk.core.config.meta.MetaDataNameFactory;
import com.torritor.sy.sdk.core.entity.ConfigParams;
import com.torritor.sy.sdk.core.http.WebRequestFactory;
import com.torritor.sy.sdk.core.listener.UtilModule;
import com.torritor.sy.sdk.core.plugin.channel.ChannelMessage;
import com.torritor.android.lib.util.acitvity.ActUtil;
import com.torritor.sy.sdk.core.utils.activity.OnSyActivityResultListener;
import com.torritor.sy.sdk.core.utils.activity.SyActivityFactory;
import com.torritor.sy.sdk.core.utils.activity.SyActivityUtilFactory;
import com.torritor.sy.sdk.core.utils.app.msg.BaseMessageFactory;
import com.torritor.sy.sdk.core.utils.app.msg.BaseMessageFactoryImpl;
import com.torritor.sy.sdk.core.utils.gson.GsonFactory;
import com.torritor.sy.sdk.core.utils.perm.PermissionFactory;
import com.torritor.sy.sdk.core.utils.sync.AsyncFactory;
import com.torritor.sy.sdk.core.utils.sys.SystemFactory;

public abstract class AbstractSDKFactory implements UtilFactory{

    private static final DefaultMetaDataNameFactoryImpl DEFAULT_META_DATA_NAME_FACTORY = new DefaultMetaDataNameFactoryImpl();
    /**
     * Field initialisers run in textual order, so this must stay above every field that reads from
     * syAutoInstance. configParams() runs here while the subclass is still being constructed,
     * before the subclass's own field initialisers, so its result must not rely on the subclass's
     * instance fields.
     */
    public final SyAutoInstance syAutoInstance = new SyAutoInstance(this,configParams());
    public final GsonFactory gsonFactory = syAutoInstance.gsonFactoryImpl;
    public final PermissionFactory permissionFactory = syAutoInstance.requestPermissionImpl;
    public final SystemFactory systemFactory = syAutoInstance.systemFactoryImpl;
    public final SyActivityFactory syActivityFactory = syAutoInstance.syActivityFactory;
    public final AsyncFactory asyncFactory = syAutoInstance.asyncFactoryImpl;
    public final WebRequestFactory webRequestFactory = syAutoInstance.webRequestFactoryImpl;
    public final ConfigFactory configFactory = syAutoInstance.configFactory;
    /**
     * Unlike the other parts, this one goes through BaseMessageFactoryImpl.make, and that wrapped
     * result is what gets registered and what base() returns.
     */
    public final BaseMessageFactory baseMessageFactory = BaseMessageFactoryImpl.make(syAutoInstance.baseMessageFactoryImpl);

    protected final InitRegister initRegister = syAutoInstance.initRegister;

    public AbstractSDKFactory() {
        // This factory is registered first, so it is already in the registry for every later step,
        // including the module hooks below.
        SyGlobalUtils.instance().registerUtil(UtilFactory.class,this);
        configParams();
        SyGlobalUtils.instance().registerUtil(WebRequestFactory.class,webRequestFactory);
        SyGlobalUtils.instance().registerUtil(PermissionFactory.class,permissionFactory);
        // syActivityFactory is registered under the SyActivityUtilFactory key, not under the type
        // of its field.
        SyGlobalUtils.instance().registerUtil(SyActivityUtilFactory.class,syActivityFactory);
        SyGlobalUtils.instance().registerUtil(SystemFactory.class,systemFactory);
        SyGlobalUtils.instance().registerUtil(BaseMessageFactory.class,baseMessageFactory);
        SyGlobalUtils.instance().registerUtil(GsonFactory.class,gsonFactory);
        SyGlobalUtils.instance().registerUtil(AsyncFactory.class,asyncFactory);

        SyGlobalUtils.instance().setInitRegister(initRegister);

        ChannelMessage.instance().setUtilFactory(this);

        //UtilModule 初始化
        for(UtilModule utilModule : syAutoInstance.mapGet(UtilModule.class)){
            // Runs only after all registrations, the init register and ChannelMessage are set, so
            // each module starts with those in place.
            utilModule.constructorInit();
        }
    }


    /**
     * The application is stored first, so application() returns it while the parts start.
     * configParams() is read once here, and that single object goes to both the HTTP and config
     * parts; the base-message part starts last.
     */
    protected void init(Application application){
        SyGlobalUtils.instance().setApplication(application);
        final ConfigParams configParams = configParams();
        webRequestFactory.init(application,configParams);
        configFactory.init(application,configParams);
        base().init(application);
    }

    @Override
    public Application application() {
        return SyGlobalUtils.instance().getApplication();
    }

    @Override
    public WebRequestFactory http() {
        return webRequestFactory;
    }

    @Override
    public PermissionFactory perm() {
        return permissionFactory;
    }

    @Override
    public SyActivityFactory activity() {
        return syActivityFactory;
    }

    @Override
    public BaseMessageFactory base() {
        return baseMessageFactory;
    }

    @Override
    public GsonFactory gson() {
        return gsonFactory;
    }

    @Override
    public SystemFactory system() {
        return systemFactory;
    }

    @Override
    public ConfigFactory config() {
        return configFactory;
    }

    @Override
    public AsyncFactory async() {
        return asyncFactory;
    }

    /**
     * Called from the field initialiser, from the constructor and from init.
     */
    protected abstract ConfigParams configParams();

    @Override
    public MetaDataNameFactory metaDataName() {
        // Every factory instance shares this one static default.
        return DEFAULT_META_DATA_NAME_FACTORY;
    }

    @Override
    public void startActivityForResult(Activity activity, Class<?> startIntent, OnSyActivityResultListener onSyActivityResultListener) {
        ActUtil.startActivityForResult(activity,startIntent,onSyActivityResultListener);
    }
}
