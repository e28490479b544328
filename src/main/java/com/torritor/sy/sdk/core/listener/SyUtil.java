package com.torritor.sy.sdk.core.listener;

import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.http.WebRequestFactory;
import com.torritor.sy.sdk.core.utils.activity.SyActivityUtilFactory;
import com.torritor.sy.sdk.core.utils.app.msg.BaseMessageFactory;
import com.torritor.sy.sdk.core.utils.gson.GsonFactory;
import com.torritor.sy.sdk.core.utils.perm.PermissionFactory;
import com.torritor.sy.sdk.core.utils.sync.AsyncFactory;
import com.torritor.sy.sdk.core.utils.sys.SystemFactory;

/**
 * All utilities in one type: the global proxy that SyGlobalUtils builds dispatches each method to
 * the util registered under its declaring interface.
 */
public interface SyUtil extends UtilFactory, BaseMessageFactory, SyActivityUtilFactory, SystemFactory,
        WebRequestFactory, AsyncFactory, GsonFactory, PermissionFactory {
}
