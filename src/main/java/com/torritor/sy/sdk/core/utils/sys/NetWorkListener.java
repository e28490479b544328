/*
 * Callback receiving a network availability result as a boolean.
 */
package com.torritor.sy.sdk.core.utils.sys;

public interface NetWorkListener {

    void result(boolean isNetwork);
}
