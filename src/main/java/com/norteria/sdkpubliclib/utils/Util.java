/*
 * Static helpers for the public SDK layer. One reads manifest meta-data through the protocol
 * page's shared lookup, with no default value. The other wraps a message into a one-key JSON
 * object.
 */
package com.norteria.sdkpubliclib.utils;

import android.content.Context;
import android.util.Log;

import com.norteria.sdkpubliclib.api.Constants;
import com.torritor.sy.sdk.plugin.propocol.view.GuidanceFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class Util {

    /**
     * Manifest meta-data as a string, null when absent.
     */
    public static String getMetaData(Context context, String key) {
        return GuidanceFragment.getMetaData(context, key, null);
    }

    /**
     * {"msg": msg}
     */
    public static JSONObject jsonData(String msg) {
        JSONObject jsonObject = new JSONObject();
        // A failed put is only logged, so the caller always gets a non-null object; a null msg
        // leaves the object empty.
        try {
            jsonObject.put(Constants.User.MSG, msg);
        } catch (JSONException e) {
            Log.w(Constants.TAG, "jsonData: ", e);
        }
        return jsonObject;
    }
}
