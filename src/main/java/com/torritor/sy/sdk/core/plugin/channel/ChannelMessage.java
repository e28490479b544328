package com.torritor.sy.sdk.core.plugin.channel;

import android.text.TextUtils;

import com.torritor.sy.sdk.core.factory.UtilFactory;

/**
 * Channel id set in the manifest (meta-data SY_CHANNEL_ID); when present it overrides the channel
 * written into the APK.
 */
public class ChannelMessage {

    public static final String CHANNEL_META_DATA = "SY_CHANNEL_ID";

    private static final ChannelMessage INSTANCE = new ChannelMessage();

    private UtilFactory utilFactory;

    public static ChannelMessage instance() {
        return INSTANCE;
    }

    public void setUtilFactory(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
    }

    public static boolean isIntercept() {
        // utilFactory is checked first, so before setUtilFactory this answers false instead of
        // calling channel().
        return INSTANCE.utilFactory != null && !TextUtils.isEmpty(INSTANCE.channel());
    }

    public String channel() {
        // The empty default means a missing meta-data key gives "", so isIntercept stays false.
        return utilFactory.activity().getMetaData(CHANNEL_META_DATA, "");
    }
}
