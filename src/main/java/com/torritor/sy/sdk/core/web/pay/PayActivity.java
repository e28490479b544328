/*
 * Launches the pay page for a PayInfo and turns the activity result into exactly one
 * PayResultListener call. pay starts this activity for a result carrying the PayInfo, and onCreate
 * hands the intent extras to a PayFragment. That fragment sets PAY_SUCCESS or PAY_FAILURE with a
 * message before finishing. Result and permission callbacks go on to AppMarket, so flows the page
 * starts in market apps get their answers.
 */
package com.torritor.sy.sdk.core.web.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.torritor.android.lib.util.acitvity.ActUtil;
import com.torritor.sy.sdk.core.base.ContainerActivity;
import com.torritor.sy.sdk.core.fun.auth.Result;
import com.torritor.sy.sdk.core.fun.pay.PayInfo;
import com.torritor.sy.sdk.core.fun.pay.PayResultListener;
import com.torritor.sy.sdk.core.plugin.AppMarket;

/**
 * Hosts the pay page; its result becomes the pay listener's call.
 */
public class PayActivity extends ContainerActivity {
    /**
     * Custom codes, distinct from RESULT_OK (-1) and RESULT_CANCELED (0), so a back press or any
     * other close falls into the default branch.
     */
    public static final int PAY_SUCCESS = 2001;
    public static final int PAY_FAILURE = 2002;

    /**
     * Closing the page without a result gives CANCEL.
     */
    public static void pay(Activity activity, PayInfo payInfo, PayResultListener listener) {
        ActUtil.startActivityForResult(activity, PayActivity.class, payInfo, (resultCode, data) -> {
            // The message is read back from the result intent as a Serializable String; a null
            // intent leaves it null.
            String message = data == null ? null : ActUtil.getSerializable(String.class, data);
            switch (resultCode) {
                case PAY_SUCCESS:
                    listener.finish(Result.SUCCESS, message);
                    break;
                case PAY_FAILURE:
                    listener.finish(Result.FAILURE, message);
                    break;
                default:
                    listener.finish(Result.CANCEL, "支付页已关闭");
                    break;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation: after a recreation the restored fragment is already in place,
        // and adding another would stack two pages.
        if (savedInstanceState == null) {
            PayFragment fragment = new PayFragment();
            fragment.setArguments(getIntent().getExtras());
            replace(fragment);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppMarket.singleInstance().onWebActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AppMarket.singleInstance().onWebRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
