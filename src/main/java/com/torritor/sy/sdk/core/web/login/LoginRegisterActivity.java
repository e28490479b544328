/*
 * Opens the login page in a container activity and turns the activity's result into one
 * LoginCallback call. The page sets one of four codes; success reads the user info from the
 * returned bean, and LOGIN_NO_CALLBACK makes no call. Activity and permission results this
 * activity receives are also forwarded to AppMarket.
 */
package com.torritor.sy.sdk.core.web.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.torritor.android.lib.util.acitvity.ActUtil;
import com.torritor.sy.sdk.core.base.ContainerActivity;
import com.torritor.sy.sdk.core.fun.auth.LoginActivityBean;
import com.torritor.sy.sdk.core.fun.auth.LoginCallback;
import com.torritor.sy.sdk.core.fun.auth.Result;
import com.torritor.sy.sdk.core.plugin.AppMarket;

/**
 * Hosts the login page; its result becomes the login callback.
 */
public class LoginRegisterActivity extends ContainerActivity {
    /**
     * Result codes the hosted page sets; any other code, including RESULT_CANCELED when the
     * activity finishes without a result, goes to the default branch.
     */
    public static final int LOGIN_SUCCESS = 1001;
    public static final int LOGIN_FAILURE = 1002;
    public static final int LOGIN_CANCEL = 1003;
    /**
     * The result reaches the game another way (market login), so no callback is made.
     */
    public static final int LOGIN_NO_CALLBACK = 1004;

    /**
     * Closing the page without a result gives CANCEL with closed = true.
     */
    public static void login(Activity activity, LoginActivityBean bean, LoginCallback callback) {
        ActUtil.startActivityForResult(activity, LoginRegisterActivity.class, bean, (resultCode, data) -> {
            // A missing intent or bean leaves result and message null.
            LoginActivityBean result = data == null ? null : ActUtil.getSerializable(LoginActivityBean.class, data);
            String message = result == null ? null : result.getMessage();
            switch (resultCode) {
                case LOGIN_SUCCESS:
                    // The page must send a LoginActivityBean with LOGIN_SUCCESS, since its user
                    // info is read here.
                    callback.loginResult(Result.SUCCESS, result.getSyUserInfo(), message, false);
                    break;
                case LOGIN_FAILURE:
                    callback.loginResult(Result.FAILURE, null, message, false);
                    break;
                case LOGIN_CANCEL:
                    callback.loginResult(Result.CANCEL, null, message, false);
                    break;
                case LOGIN_NO_CALLBACK:
                    break;
                default:
                    // The last argument true marks the page as closed, unlike an explicit
                    // LOGIN_CANCEL, which passes false.
                    callback.loginResult(Result.CANCEL, null, "登录页已关闭", true);
                    break;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start; after recreation the fragment manager restores the login
        // fragment, which keeps its state instead of being replaced.
        if (savedInstanceState == null) {
            LoginFragment fragment = new LoginFragment();
            // The launch extras, which carry the bean given to login, become the fragment's
            // arguments.
            fragment.setArguments(getIntent().getExtras());
            replace(fragment);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // AppMarket sees every activity result this activity receives, after the superclass has
        // handled it.
        AppMarket.singleInstance().onWebActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded the same way, after the superclass.
        AppMarket.singleInstance().onWebRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
