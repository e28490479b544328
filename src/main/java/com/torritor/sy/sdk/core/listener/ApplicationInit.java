package com.torritor.sy.sdk.core.listener;

import android.app.Application;

/**
 * Application init. Not a ModelFactory: modules receive it only when their own class lists this
 * interface directly.
 */
public interface ApplicationInit {

    /**
     * Only modules whose own class lists this interface receive the call; inheriting it through
     * another interface is not enough.
     */
    void init(Application application);
}
