/*
 * Holds two silent-login settings, a debug UUID string and an emptyUUID flag, through plain
 * getters and setters.
 */
package com.torritor.sy.sdk.core.fun.auth.silent;

public class SilentConfig {

    private String debugUuid;

    /**
     * Stays false until setEmptyUUID is called.
     */
    private boolean emptyUUID = false;

    public String getDebugUuid() {
        return debugUuid;
    }

    public void setDebugUuid(String debugUuid) {
        this.debugUuid = debugUuid;
    }

    public boolean getEmptyUUID() {
        return emptyUUID;
    }

    public void setEmptyUUID(boolean emptyUUID) {
        this.emptyUUID = emptyUUID;
    }
}
