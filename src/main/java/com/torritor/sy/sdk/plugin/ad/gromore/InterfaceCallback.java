/*
 * One-method callback that receives a single value, used to reach the load-finish listener.
 */
package com.torritor.sy.sdk.plugin.ad.gromore;

public interface InterfaceCallback<T> {

    void invoke(T t);
}
