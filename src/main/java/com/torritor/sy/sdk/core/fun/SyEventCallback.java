package com.torritor.sy.sdk.core.fun;

/**
 * Marks an event interface; modules implementing one are registered into the global SyEvent proxy.
 */
public interface SyEventCallback {
}
