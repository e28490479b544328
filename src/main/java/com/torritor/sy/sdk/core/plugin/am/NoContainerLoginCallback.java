package com.torritor.sy.sdk.core.plugin.am;

/**
 * Login callback used when the market logs in without the SDK's login page (no container).
 */
public interface NoContainerLoginCallback extends AppMarketLoginCallback {
}
