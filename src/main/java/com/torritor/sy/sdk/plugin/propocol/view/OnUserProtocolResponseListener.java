package com.torritor.sy.sdk.plugin.propocol.view;

/**
 * The user's answer to the protocol dialog.
 */
public interface OnUserProtocolResponseListener {

    void agree();

    /**
     * The refusal answer, the counterpart of agree.
     */
    void unAgree();
}
