package com.torritor.sy.sdk.core.utils.wait.queue;

import com.torritor.sy.sdk.core.fun.SyEventCallback;

/**
 * The wait queue's part of SyEvent. No member of it is called in this tree.
 */
public interface WaitQueueEvent extends SyEventCallback {
}
