/*
 * Stand-in for the GroMore ad SDK (com.bytedance.msdk, a vendor AAR that is not served): only what
 * GroMorePlugin and GMAdManagerHolder use. No ad network is reached.
 */
package com.bytedance.msdk.api.v2;

public interface GMSettingConfigCallback {
    void configLoad();
}
