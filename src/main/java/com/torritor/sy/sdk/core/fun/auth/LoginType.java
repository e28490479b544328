/*
 * Maps the server's numeric login type to a login mode, and for the two box types also to a
 * factory that builds that game box.
 */
package com.torritor.sy.sdk.core.fun.auth;

import com.torritor.sy.sdk.core.fun.box.bt.BtBox;
import com.torritor.sy.sdk.core.fun.box.listener.GameBoxFactory;
import com.torritor.sy.sdk.core.fun.box.wx.WxBox;

public enum LoginType {
    NONE(1, null),
    WX_BOX(2, new WxBox.Factory()),
    BT_BOX(3, new BtBox.Factory()),
    SILENT_LOGIN(4, null);

    private final int index;
    private final GameBoxFactory gameBoxFactory;

    LoginType(int index, GameBoxFactory gameBoxFactory) {
        this.index = index;
        this.gameBoxFactory = gameBoxFactory;
    }

    public int getIndex() {
        return index;
    }

    public GameBoxFactory getGameBoxFactory() {
        return gameBoxFactory;
    }

    /**
     * Linear search over the values; any unmatched number, such as 0 or 5, falls back to NONE
     * instead of failing.
     */
    public static LoginType getForIndex(int index) {
        for (LoginType value : values()) {
            if (value.index == index) {
                return value;
            }
        }
        return NONE;
    }
}
