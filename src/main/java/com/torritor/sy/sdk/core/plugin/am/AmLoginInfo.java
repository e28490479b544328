/*
 * Holds the result of an app market login: success stores the third-party unique id, err stores an
 * error message with a null id, and the no-arg constructor gives an empty id.
 */
package com.torritor.sy.sdk.core.plugin.am;

import java.io.Serializable;

public class AmLoginInfo implements Serializable {
    /**
     * 第三方唯一id
     */
    private final String thirdLoginUniqueId;
    /**
     * Null for successful results; only err fills it.
     */
    private String errorMsg;

    public AmLoginInfo() {
        this.thirdLoginUniqueId = "";
    }

    public AmLoginInfo(String thirdLoginUniqueId) {
        this.thirdLoginUniqueId = thirdLoginUniqueId;
    }

    public static AmLoginInfo success(String thirdLoginUniqueId) {
        return new AmLoginInfo(thirdLoginUniqueId);
    }

    public static AmLoginInfo err(String errorMsg) {
        return new AmLoginInfo(null).setErrorMsg(errorMsg);
    }

    public String getThirdLoginUniqueId() {
        return thirdLoginUniqueId;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /**
     * Returns this so err can build and fill the object in one expression.
     */
    public AmLoginInfo setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
        return this;
    }
}
