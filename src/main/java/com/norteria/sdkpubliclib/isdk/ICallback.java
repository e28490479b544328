package com.norteria.sdkpubliclib.isdk;

import org.json.JSONObject;

/**
 * 结果回调接口
 */
public interface ICallback {
    /**
     * code follows Constants (Init 64, User 0/1/2, Pay 32/33/34); data may be null.
     */
    void onFinished(int code, JSONObject data);
}
