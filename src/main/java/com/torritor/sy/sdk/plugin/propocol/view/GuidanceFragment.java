/*
 * Shows the consent screen inside its host activity. onAttach captures the host as an
 * OnActivityEventCallback, and onViewCreated reads the two agreement URLs from the arguments. It
 * then turns the two bracketed titles in the message into links that open ProtocolWebActivity and
 * wires the buttons: agree calls agreeProtocol and refuse calls replaceToTip. getMetaData reads
 * manifest meta-data, which picks an alternate skin here.
 */
package com.torritor.sy.sdk.plugin.propocol.view;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.yw.lib.view.propocol.R;

public class GuidanceFragment extends Fragment {

    /**
     * Set by whichever onAttach overload first sees a host implementing OnActivityEventCallback;
     * both button handlers call it without a null check.
     */
    private OnActivityEventCallback onActivityEventCallback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnActivityEventCallback) {
            this.onActivityEventCallback = (OnActivityEventCallback) context;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The null check keeps a value already set by onAttach(Context) when both overloads run
        // for the same attach.
        if (activity instanceof OnActivityEventCallback && onActivityEventCallback == null) {
            this.onActivityEventCallback = (OnActivityEventCallback) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.wx_lib_view_guidance, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments, an empty Bundle lets both lookups fall back to their defaults.
        // getString with a default also returns the default for a stored null, so toSkip(activity,
        // listener), which stores null URLs, ends with WX_USER_SERVER_PROTOCOL and
        // WX_USER_PRIVATE_PROTOCOL.
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        final String userUrl = bundle.getString(UserProtocolActivity.USER_URL_TAG, UserProtocolActivity.WX_USER_SERVER_PROTOCOL);
        final String privateUrl = bundle.getString(UserProtocolActivity.PRIVATE_URL_TAG, UserProtocolActivity.WX_USER_PRIVATE_PROTOCOL);


        String content = getString(R.string.wx_person_provider_guidance_protocol_msg);

        Log.w("sy-GuidanceFragment", "privateUrl:\n " + privateUrl);

        final Button btnDisagree = view.findViewById(R.id.btn_refuse);
        final Button btnAgree = view.findViewById(R.id.btn_agree);
        LinearLayout ll_guidance = view.findViewById(R.id.ll_guidance);
        ScrollView sl_guidance_content = view.findViewById(R.id.sl_guidance_content);

        TextView textTitle = view.findViewById(R.id.tx_title);

        // When the meta-data GAME_NAME_UI equals tgfml2, the screen switches to the alternate
        // title padding, colors and backgrounds. The literal comes first so a null from
        // getMetaData does no harm.
        if ("tgfml2".equals(getMetaData(getActivity(), "GAME_NAME_UI", ""))) {
            textTitle.setPadding(20,80,0,30);
            textTitle.setTextColor(getResources().getColor(R.color.default_background_color));
            ll_guidance.setBackgroundResource(R.drawable.sy_tg2_bg);
            sl_guidance_content.setBackgroundResource(R.drawable.sy_tg2_bg2);
            btnDisagree.setBackgroundResource(R.drawable.sy_switch_cancel_btn);
            btnAgree.setBackgroundResource(R.drawable.sy_tg2_switch_switch_btn);
        }

        SpannableStringBuilder ssb = new SpannableStringBuilder(content);
        // The string resource must contain both bracketed titles: indexOf returns -1 for a missing
        // one, and setSpan then rejects the negative start.
        int privateEnd = content.indexOf("《用户隐私保护协议》") + "《用户隐私保护协议》".length();
        int userEnd = content.indexOf("《用户服务协议》") + "《用户服务协议》".length();
        // Tapping the privacy title opens privateUrl in ProtocolWebActivity; updateDrawState keeps
        // the default link styling and only overrides its color.
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ProtocolWebActivity.skip(getActivity(), privateUrl);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // 设置文字的颜色
                ds.setColor(getActivity().getResources().getColor(R.color.wx_default_primary_color));
            }
        }, content.indexOf("《用户隐私保护协议》"), privateEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Gives the service-agreement title the same link treatment, opening userUrl.
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ProtocolWebActivity.skip(getActivity(), userUrl);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // 设置文字的颜色
                ds.setColor(getActivity().getResources().getColor(R.color.wx_default_primary_color));
            }
        }, content.indexOf("《用户服务协议》"), userEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        final TextView tv_content = view.findViewById(R.id.tv_content);
        tv_content.setText(ssb);
        // LinkMovementMethod routes touches to the ClickableSpans; without it the titles are drawn
        // in color but do not respond to taps.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        // Refusing does not finish the activity here; the host swaps this fragment for the
        // disagree tip screen.
        btnDisagree.setOnClickListener((v) -> {
            onActivityEventCallback.replaceToTip();
        });


        btnAgree.setOnClickListener((v) -> {
            onActivityEventCallback.agreeProtocol();
        });
    }

    /**
     * Returns defaultValue when the app has no meta-data bundle or the package lookup fails, but
     * null when the bundle exists and lacks the key. Any value found is turned into a trimmed
     * string, with a leading id= removed first, so a stored "id=abc " yields "abc".
     */
    public static String getMetaData(Context context, String key, String defaultValue) {
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            if (bundle == null) {
                return defaultValue;
            }
            Object value = bundle.get(key);
            if (value == null) {
                return null;
            }
            String string = String.valueOf(value);
            if (string.startsWith("id=")) {
                return string.substring(3).trim();
            }
            return string.trim();
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }
        return defaultValue;
    }
}
