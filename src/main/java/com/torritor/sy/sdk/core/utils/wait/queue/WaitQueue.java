package com.torritor.sy.sdk.core.utils.wait.queue;

/**
 * Registered under WaitQueueEvent by SyAutoInstance; it has nothing to do until a member of that
 * event is called.
 */
public class WaitQueue implements WaitQueueEvent {
}
