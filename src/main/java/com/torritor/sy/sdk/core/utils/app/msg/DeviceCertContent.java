/*
 * Supplies Device2 with the OAID certificate text kept in the web-request SharedPreferences under
 * oaid_cret_perm_content_str, or null when no usable certificate is stored.
 */
package com.torritor.sy.sdk.core.utils.app.msg;

import android.text.TextUtils;
import android.util.Log;

import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.http.WebRequestFactoryImpl;

import site.melradex.yw.utils.mdid2.Device2;

public class DeviceCertContent implements Device2.CertContentInvoke {

    public static final String TAG = "sy-oaid-cert";

    private final UtilFactory utilFactory;

    public DeviceCertContent(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
    }

    @Override
    public String certContent() {
        String certStr = this.utilFactory.activity().sp(WebRequestFactoryImpl.SP_NAME)
                .getString("oaid_cret_perm_content_str", "null");
        Log.i(TAG, "OAID Cert Str: \n" + certStr);

        // Values shorter than 10 characters, including the "null" default, count as no
        // certificate.
        if (TextUtils.isEmpty(certStr) || certStr.length() < 10) {
            certStr = null;
        }

        return certStr;
    }

}
