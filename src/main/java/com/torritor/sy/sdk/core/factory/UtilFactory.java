/*
 * Groups the SDK's helpers behind one accessor each. The modules shown reach the application
 * context, downloads, the current valid activity, APK install, JSON and the app key and name only
 * through these calls.
 */
package com.torritor.sy.sdk.core.factory;

import android.app.Activity;
import android.app.Application;

import com.torritor.sy.sdk.core.config.ConfigFactory;
import com.torritor.sy.sdk.core.config.meta.MetaDataNameFactory;
import com.torritor.sy.sdk.core.http.WebRequestFactory;
import com.torritor.sy.sdk.core.utils.activity.OnSyActivityResultListener;
import com.torritor.sy.sdk.core.utils.activity.SyActivityFactory;
import com.torritor.sy.sdk.core.utils.app.msg.BaseMessageFactory;
import com.torritor.sy.sdk.core.utils.gson.GsonFactory;
import com.torritor.sy.sdk.core.utils.perm.PermissionFactory;
import com.torritor.sy.sdk.core.utils.sync.AsyncFactory;
import com.torritor.sy.sdk.core.utils.sys.SystemFactory;

/**
 * Access to the SDK's utilities; every module gets one in its constructor.
 */
public interface UtilFactory {

    /**
     * Application context; ApkUpdateModule uses it for the cache directory and for toasts.
     */
    Application application();

    WebRequestFactory http();

    PermissionFactory perm();

    SyActivityFactory activity();

    BaseMessageFactory base();

    GsonFactory gson();

    SystemFactory system();

    ConfigFactory config();

    AsyncFactory async();

    /**
     * Names of the manifest meta-data keys of the current channel.
     */
    MetaDataNameFactory metaDataName();

    /**
     * Starts the activity class given as startIntent from the given activity; its result goes to
     * the listener.
     */
    void startActivityForResult(Activity activity, Class<?> startIntent, OnSyActivityResultListener onSyActivityResultListener);
}
