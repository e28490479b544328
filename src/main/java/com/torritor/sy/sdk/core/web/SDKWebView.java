/*
 * Extends the bridged web view: each constructor installs a SyBaseWebViewClient bound to this
 * view, one optional listener hears when a page finishes, and the current drawing can be saved to
 * the device's image gallery.
 */
package com.torritor.sy.sdk.core.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.Log;

import com.torritor.lib.jsbridge.SyWebView;

/**
 * The SDK's bridged WebView: installs the base client and tells a listener when a page finished.
 */
public class SDKWebView extends SyWebView {

    /**
     * One listener at a time; setting another replaces it, and null removes it.
     */
    private OnPageLoadFinishListener pageLoadFinishListener;

    public SDKWebView(Context context) {
        super(context);
        setWebViewClient(new SyBaseWebViewClient(this));
    }

    public SDKWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(new SyBaseWebViewClient(this));
    }

    public SDKWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWebViewClient(new SyBaseWebViewClient(this));
    }

    public void setPageLoadFinishListener(OnPageLoadFinishListener pageLoadFinishListener) {
        this.pageLoadFinishListener = pageLoadFinishListener;
    }

    @Override
    protected void onPageLoadFinish(String url) {
        // The superclass handling runs first, then the listener; with none set nothing more
        // happens.
        super.onPageLoadFinish(url);
        if (pageLoadFinishListener != null) {
            pageLoadFinishListener.onFinish();
        }
    }

    /**
     * 将当前页面（注册成功后的账号信息）截图保存到相册
     */
    public void saveAccountInfo2Phone(String userName) {
        try {
            Bitmap bitmap = getDrawingCache();
            // getDrawingCache may give null when no cache has been built; then only a warning is
            // logged.
            if (bitmap == null) {
                Log.w(TAG, "saveAccountInfo2Phone: 页面截图为空");
                return;
            }
            // Title is sy_account_ plus the user name and description is the user name; the
            // returned URI string, null if the insert failed, is logged, and any exception is
            // caught and logged.
            String uri = MediaStore.Images.Media.insertImage(getContext().getContentResolver(), bitmap, "sy_account_" + userName, userName);
            Log.d(TAG, "saveAccountInfo2Phone: 账号截图已保存 " + uri);
        } catch (Exception e) {
            Log.e(TAG, "saveAccountInfo2Phone: 账号截图保存失败", e);
        }
    }

    public interface OnPageLoadFinishListener {
        void onFinish();
    }
}
