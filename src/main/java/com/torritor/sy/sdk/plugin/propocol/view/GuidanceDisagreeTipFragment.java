/*
 * Shows the protocol's disagree tip and forwards the user's two choices to the host activity
 * through OnActivityEventCallback. The callback is taken from the host when the fragment attaches.
 * The refuse button calls disagreeProtocol, and the agree button calls agreeProtocol.
 */
package com.torritor.sy.sdk.plugin.propocol.view;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yw.lib.view.propocol.R;

/**
 * Shown after the user refuses the protocol: agreeing now still enters the game, refusing again
 * exits.
 */
public class GuidanceDisagreeTipFragment extends Fragment {

    private OnActivityEventCallback onActivityEventCallback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnActivityEventCallback) {
            onActivityEventCallback = (OnActivityEventCallback) context;
        }
    }

    /**
     * This overload covers platforms that call only onAttach(Activity). Both overloads can run,
     * and the null check stops this one from replacing the callback that onAttach(Context) already
     * set.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OnActivityEventCallback && onActivityEventCallback == null) {
            onActivityEventCallback = (OnActivityEventCallback) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.wx_lib_view_guidance_disagree_tip, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView content = view.findViewById(R.id.tv_content);
        content.setText(getString(R.string.wx_person_provider_guidance_disagree_msg));
        // The host must implement OnActivityEventCallback; if it does not, the field is still null
        // when either button is clicked.
        view.findViewById(R.id.btn_refuse).setOnClickListener(v -> onActivityEventCallback.disagreeProtocol());
        view.findViewById(R.id.btn_agree).setOnClickListener(v -> onActivityEventCallback.agreeProtocol());
    }
}
