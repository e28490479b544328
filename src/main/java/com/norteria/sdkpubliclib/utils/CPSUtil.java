/*
 * Builds a JSON string describing the app and device: package name, label, two Util.getMetaData
 * values, Build fields and a TimeUtil.now() timestamp, with caller entries merged last.
 */
package com.norteria.sdkpubliclib.utils;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class CPSUtil {

    public static final String toContent(Context context, HashMap<String, String> paramsMap) {
        HashMap<String, String> params = new HashMap<String, String>();
        String gameName = "";
        String packageName = context.getApplicationInfo().packageName;
        try {
            // If the label resource lookup throws, the non-localized label is used, which
            // String.valueOf turns into "null" when absent.
            gameName = context.getResources().getString(context.getApplicationInfo().labelRes);
        } catch (Resources.NotFoundException e) {
            gameName = String.valueOf(context.getApplicationInfo().nonLocalizedLabel);
        }
        String ywAppKey = "";
        try {
            ywAppKey = Util.getMetaData(context, "YW_APPKEY");
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("packageName", packageName);
        params.put("gameName", gameName);
        params.put("yw_appkey", ywAppKey);

        String packTime = Util.getMetaData(context, "Pack_Time");
        // Pack_Time is added only when non-null and non-empty, so the key is absent otherwise.
        if (!TextUtils.isEmpty(packTime)) {
            params.put("pack_Time", packTime);
        }

        params.put("DEVICE_TYPE", "Android");
        params.put("BOARD", Build.BOARD);
        params.put("BRAND", Build.BRAND);
        params.put("DEVICE", Build.DEVICE);
        params.put("HARDWARE", Build.HARDWARE);
        params.put("PRODUCT", Build.PRODUCT);
        params.put("MODEL", Build.MODEL);
        params.put("SDK_INT", String.valueOf(Build.VERSION.SDK_INT));
        params.put("RELEASE", Build.VERSION.RELEASE);
        params.put("report_time", TimeUtil.now());
        // Caller entries are copied last, so a key such as report_time in paramsMap replaces the
        // generated value; null skips the merge.
        if(paramsMap != null){
            params.putAll(paramsMap);
        }
        return new JSONObject(params).toString();
    }
}
