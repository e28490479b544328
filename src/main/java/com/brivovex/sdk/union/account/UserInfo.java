/*
 * Builds the JSON login result for the game: each of the five string arguments goes in under its
 * key from Constants.User. A null argument is not an error, because Android's JSONObject.put with
 * a null value removes the key, so that field is simply absent.
 */
package com.brivovex.sdk.union.account;

import android.util.Log;

import com.norteria.sdkpubliclib.api.Constants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录用户信息
 */
public class UserInfo {

    /**
     * The login result handed to the game.
     */
    public static JSONObject makeLoginResponse(String userId, String userName, String authorizeCode,
                                               String isBindIdCard, String isAdult) {
        JSONObject jsonObject = new JSONObject();
        // If a put throws, the warning is logged and the object is still returned, holding only
        // the fields put before the failure; the caller never gets null.
        try {
            jsonObject.put(Constants.User.USER_ID, userId);
            jsonObject.put(Constants.User.USER_NAME, userName);
            jsonObject.put(Constants.User.AUTHORIZE_CODE, authorizeCode);
            jsonObject.put(Constants.User.IS_BIND_ID_CARD, isBindIdCard);
            jsonObject.put(Constants.User.IS_ADULT, isAdult);
        } catch (JSONException e) {
            Log.w(Constants.TAG, "makeLoginResponse: ", e);
        }
        return jsonObject;
    }
}
