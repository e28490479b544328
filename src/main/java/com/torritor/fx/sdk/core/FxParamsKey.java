/*
 * Holds three lookup names rather than the values themselves; each getter resolves its name
 * through AppUtil.getMetaData with the given context and a null third argument. Setters return
 * this so the names can be chained at setup.
 */
package com.torritor.fx.sdk.core;

import android.content.Context;

import com.torritor.fx.sdk.core.utils.AppUtil;

public class FxParamsKey {
    private String gameId;
    private String gameSecret;
    private String platformId;

    /**
     * An unset name passes null as the lookup name.
     */
    public String getGameId(Context context) {
        return AppUtil.getMetaData(context, gameId, null);
    }

    public FxParamsKey setGameId(String gameId) {
        this.gameId = gameId;
        return this;
    }


    public String getGameSecret(Context context) {
        return AppUtil.getMetaData(context, gameSecret, null);
    }

    public FxParamsKey setGameSecret(String gameSecret) {
        this.gameSecret = gameSecret;
        return this;
    }


    public String getPlatformId(Context context) {
        return AppUtil.getMetaData(context, platformId, null);
    }

    public FxParamsKey setPlatformId(String platformId) {
        this.platformId = platformId;
        return this;
    }
}
