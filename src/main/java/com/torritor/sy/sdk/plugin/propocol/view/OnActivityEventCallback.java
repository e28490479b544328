package com.torritor.sy.sdk.plugin.propocol.view;

/**
 * What the protocol screens ask of their activity.
 */
public interface OnActivityEventCallback {

    /**
     * Shows the tip that follows a refusal.
     */
    void replaceToTip();

    /**
     * Called by the tip's agree button, so agreeing after a refusal still goes ahead.
     */
    void agreeProtocol();

    void disagreeProtocol();
}
