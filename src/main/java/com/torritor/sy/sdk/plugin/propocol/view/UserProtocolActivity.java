/*
 * Runs the user-agreement consent flow and remembers the answer in SharedPreferences. toSkip
 * answers through the listener at once when agreement is already stored; otherwise it launches
 * this activity through a headless ResultFragment and saves the flag only on RESULT_OK. The
 * activity sizes its container as a dialog-like box and shows GuidanceFragment. It finishes
 * through the OnActivityEventCallback methods, which set the result toSkip receives. agree and
 * setAgree read and overwrite the same stored flag.
 */
package com.torritor.sy.sdk.plugin.propocol.view;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yw.lib.view.propocol.R;

/**
 * 激活弹框样式
 */

public class UserProtocolActivity extends Activity implements OnActivityEventCallback {

    /**
     * Default links that GuidanceFragment falls back to when its arguments carry no URL.
     */
    public static final String WX_USER_SERVER_PROTOCOL = "https://static.game-sdk.example/Lianyun/yinsi/fuwu-wx.html";
    public static final String WX_USER_PRIVATE_PROTOCOL = "http://h5.game-sdk.example/game/info/private";

    public static final String USER_URL_TAG = "User_url_tag";
    public static final String PRIVATE_URL_TAG = "PRIVATE_URL_TAG";

    private static final String FRAGMENT_TAG = "result-fragment";
    /**
     * The preference file name and key for the agreement flag; toSkip, agree and setAgree all use
     * this same pair.
     */
    public static final String USER_PROTOCOL_SP_NAME = "AgreementResult-key-namne";
    public static final String USER_PROTOCOL_AGREE_KEY = "userAgreementResult";


    private GuidanceFragment guidanceFragment;
    private GuidanceDisagreeTipFragment guidanceDisagreeTipFragment;

    /**
     * Passes null URLs, which GuidanceFragment replaces with the defaults above.
     */
    public static void toSkip(Activity activity, OnUserProtocolResponseListener listener) {
        toSkip(activity, null, null, listener);
    }

    public static void toSkip(Activity activity, String userUrl, String privateUrl, OnUserProtocolResponseListener listener) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(UserProtocolActivity.USER_PROTOCOL_SP_NAME, Activity.MODE_PRIVATE);
        if (sharedPreferences.getBoolean(UserProtocolActivity.USER_PROTOCOL_AGREE_KEY, false)) {
            listener.agree();
            return;
        }

        // Looking the fragment up by tag reuses the one already attached when toSkip runs again on
        // the same activity, instead of adding a second one.
        ResultFragment resultFragment = (ResultFragment) activity.getFragmentManager()
                .findFragmentByTag(FRAGMENT_TAG);

        if (resultFragment == null) {
            resultFragment = new ResultFragment();
            activity.getFragmentManager()
                    .beginTransaction()
                    .add(resultFragment, FRAGMENT_TAG)
                    .commitAllowingStateLoss();
            // Running the pending add at once attaches the fragment now, so
            // resultFragment.getActivity() below returns the host activity rather than null.
            activity.getFragmentManager().executePendingTransactions();
        }
        Intent intent = new Intent(resultFragment.getActivity(), UserProtocolActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(UserProtocolActivity.USER_URL_TAG, userUrl);
        bundle.putString(UserProtocolActivity.PRIVATE_URL_TAG, privateUrl);
        intent.putExtras(bundle);

        // The same request code 100 is given to the result listener and to startActivityForResult.
        resultFragment
                .setResultListener(100, (int resultCode, Intent data) -> {
                    // Only RESULT_OK saves agreement, so the next toSkip call skips the screen;
                    // any other result code reaches unAgree and leaves the flag unchanged.
                    if (resultCode == RESULT_OK) {
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putBoolean(UserProtocolActivity.USER_PROTOCOL_AGREE_KEY, true);
                        editor.apply();
                        listener.agree();
                    } else {
                        listener.unAgree();
                    }
                }).startActivityForResult(intent, 100);
    }


    /**
     * Reads the stored flag, which is false when nothing has been saved yet.
     */
    public static boolean agree(Activity activity) {
        return activity.getSharedPreferences(UserProtocolActivity.USER_PROTOCOL_SP_NAME, Activity.MODE_PRIVATE)
                .getBoolean(UserProtocolActivity.USER_PROTOCOL_AGREE_KEY, false);
    }

    /**
     * Overwrites the flag; passing false makes the next toSkip show the consent screen again.
     */
    public static void setAgree(Activity activity, boolean agree) {
        activity.getSharedPreferences(UserProtocolActivity.USER_PROTOCOL_SP_NAME, Activity.MODE_PRIVATE)
                .edit()
                .putBoolean(UserProtocolActivity.USER_PROTOCOL_AGREE_KEY, agree)
                .apply();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }
        // 弹框样式启动
        setContentView(R.layout.wx_lib_protocol_container);
        // 布局成默认dialog样式
        smallContainer();

        // 布局初始化
        findViewById(android.R.id.content).setBackgroundColor(Color.TRANSPARENT);
        // The root content view and the top view draw no background of their own.
        findViewById(R.id.wx_protocol_container_top_view).setBackgroundColor(Color.TRANSPARENT);

        // 非屏幕旋转的第一次create时走该流程
        if (savedInstanceState != null) {
            // After recreation the FragmentManager restores the fragments it held, so adding
            // GuidanceFragment again would stack a duplicate on top.
            return;
        }

        // 默认显示引导界面
        if (guidanceFragment == null) guidanceFragment = new GuidanceFragment();
        // Forwarding the launch extras gives the fragment the two URLs that toSkip put there.
        guidanceFragment.setArguments(bundle);
        getFragmentManager().beginTransaction().add(R.id.wx_protocol_container, guidanceFragment).commit();
    }

    /**
     * rate is the container's height-to-width ratio; the other two are the share of the screen's
     * shorter side that the box takes in each orientation.
     */
    public static final double rate = 0.75;
    public static final double LANDSCAPE_RATIO = 0.85;
    public static final double PORTRAIT_RATIO = 0.9;

    protected void smallContainer() {
        smallContainer(
                isLandscape() ? LANDSCAPE_RATIO : PORTRAIT_RATIO,
                rate);
    }

    /**
     * A square screen counts as portrait, because the width must be strictly greater than the
     * height.
     */
    protected boolean isLandscape() {
        final DisplayMetrics dm = getResources().getDisplayMetrics();
        return dm.widthPixels > dm.heightPixels;
    }

    /**
     * 布局成默认dialog样式
     */
    protected void smallContainer(double ratio, double rate) {
        // The shorter screen side fixes one edge of the box, and rate derives the other. Portrait
        // 1080x1920 at 0.9 gives width 972 and height (int)(972*0.75)=729. Landscape 1920x1080 at
        // 0.85 gives height 918 and width (int)(918/0.75)=1224.
        final DisplayMetrics dm = getResources().getDisplayMetrics();
        int width;
        int height;
        if (isLandscape()) {
            // 横屏
            height = (int) (dm.heightPixels * ratio);
            width = (int) (height / rate);
        } else {
            // 竖屏
            width = (int) (dm.widthPixels * ratio);
            height = (int) (width * rate);
        }
        FrameLayout targetLayout = findViewById(R.id.wx_protocol_container);
        ViewGroup.LayoutParams params = targetLayout.getLayoutParams();
        params.width = width;
        params.height = height;
        targetLayout.setLayoutParams(params);
    }

    /**
     * Builds a single-screen variant from a layout and ids resolved by name, with its own inline
     * message, title and default URLs. Its buttons set RESULT_OK or RESULT_CANCELED and finish
     * directly, without the fragments.
     */
    @Deprecated
    private void defaultOnCreate(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }
        final String userUrl = bundle.getString(UserProtocolActivity.USER_URL_TAG, "https://static.game-sdk.example/Lianyun/yonghu.html");
        final String privateUrl = bundle.getString(UserProtocolActivity.PRIVATE_URL_TAG, "https://static.game-sdk.example/Lianyun/yinsi-dwry.html");
        setContentView(getResources().getIdentifier(
                "iyw_lib_view_user_protocol", "layout", getPackageName()));
        String content = "感谢使用本游戏，您使用本游戏前应当阅读并同意游戏用户协议和隐私保护指引，如您拒绝，将无法进入游戏。\n"
                + " 点击查看"
                + "《隐私政策》"
                + "和"
                + "《用户协议》";
        SpannableStringBuilder ssb = new SpannableStringBuilder(content);
        ssb.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            ProtocolWebActivity.skip(UserProtocolActivity.this, privateUrl);
                        }
                    }, content.indexOf("《隐私政策》"), content.indexOf("《隐私政策》") + "《隐私政策》".length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ssb.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            ProtocolWebActivity.skip(UserProtocolActivity.this, userUrl);
                        }
                    }, content.indexOf("《用户协议》"), content.indexOf("《用户协议》") + "《用户协议》".length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView titleView = findViewById(getResources().getIdentifier(
                "tx_title", "id", getPackageName()));
        titleView.setText("用户协议和隐私政策说明");
        TextView tv_content = findViewById(getResources().getIdentifier(
                "tv_content", "id", getPackageName()));
        tv_content.setText(ssb);
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());

        Button btnAgree = findViewById(getResources().getIdentifier("btn_agree",
                "id", getPackageName()));
        Button btnDisagree = findViewById(getResources().getIdentifier("btn_refuse",
                "id", getPackageName()));

        btnAgree.setOnClickListener((v) -> {
            setResult(RESULT_OK);
            finish();
        });

        btnDisagree.setOnClickListener((v) -> {
            setResult(RESULT_CANCELED);
            finish();
        });
    }

    @Override
    public void agreeProtocol() {
        // RESULT_OK reaches the toSkip listener, which saves the flag and calls agree.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void replaceToTip() {
        // The tip fragment is created once and reused; the replace is not added to a back stack.
        if (guidanceDisagreeTipFragment == null)
            guidanceDisagreeTipFragment = new GuidanceDisagreeTipFragment();
        getFragmentManager().beginTransaction().replace(R.id.wx_protocol_container, guidanceDisagreeTipFragment).commit();
    }

    @Override
    public void disagreeProtocol() {
        // RESULT_CANCELED makes the toSkip listener call unAgree without touching the stored flag.
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * The empty body ignores the back press, so the user leaves through agreeProtocol or
     * disagreeProtocol, which set a result before finishing.
     */
    @Override
    public void onBackPressed() {
        // 阻止返回
    }
}
