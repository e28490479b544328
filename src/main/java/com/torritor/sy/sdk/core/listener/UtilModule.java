/*
 * Declares one callback that an implementation receives right after it is created.
 */
package com.torritor.sy.sdk.core.listener;

public interface UtilModule {
    /*
     * 在UtilModule实例化后调用的函数。
     * */
    void constructorInit();
}
