package com.torritor.sy.sdk.core.factory;

/**
 * Base of the lifecycle dispatchers registered under ActivityLifecycle.
 */
public abstract class AbstractLifecycleManager implements ActivityLifecycle {
}
