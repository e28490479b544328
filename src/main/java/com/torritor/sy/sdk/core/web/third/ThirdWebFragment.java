/*
 * Shows a web page whose URL comes from the fragment arguments. Before loading, it installs the
 * third-party client and sends the voucher content and the current role data to the page through
 * CallApi. It then registers the web view with the cloud-app event bridge. Each resume schedules a
 * check of the order state through a PayCallApi proxy built in loadBefore, so loadBefore must run
 * before that task fires. The jsbridge-annotated methods are handlers the page calls: saving an
 * image, recording a flash id, and reopening the float ball in a new container.
 */
package com.torritor.sy.sdk.core.web.third;

import android.util.Log;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.entity.URLType;
import com.torritor.sy.sdk.core.utils.Utils;
import com.torritor.android.lib.util.acitvity.ActUtil;
import com.torritor.sy.sdk.core.utils.sync.SyHandler;
import com.torritor.sy.sdk.core.web.SDKWebView;
import com.torritor.sy.sdk.core.web.WebFragment;
import com.torritor.sy.sdk.core.web.pay.PayFragment;

import java.util.Date;

/**
 * 通用的展示一个WEB页面的fragment
 */
public class ThirdWebFragment extends WebFragment {

    /**
     * Set only in loadBefore; onResume's delayed task dereferences it.
     */
    private PayFragment.PayCallApi payCallApi;

    @Override
    protected String webUrl() {
        // The URL is the serializable String stored in the fragment arguments.
        return ActUtil.getSerializable(String.class,getArguments());
    }

    @Override
    protected void loadBefore(SDKWebView webView, WebFragment.CallApi callApi) {
        webView.setWebViewClient(new SyThirdWebViewClient(webView, callApi));
        // A proxy through which calls to PayCallApi methods reach the page.
        payCallApi= webView.create(PayFragment.PayCallApi.class);

        callApi.transferVoucherData(SyGlobalUtils.event().getVoucherContent());
        RoleMessage message = SyGlobalUtils.event().getRoleMessage();
        // Stays null when there is no role message, and then no role data is sent.
        SyWebRoleEntity entity=null;
        if(message!=null){
            entity=new SyWebRoleEntity();
            Date serverCreatedTime = message.getServerCreatedTime();
            // serverCreatedAt is set only for a non-null date. A formatting failure is logged and
            // the other fields are still sent.
            if(serverCreatedTime!=null){
                try {
                    entity.setServerCreatedAt(Utils.date(serverCreatedTime).format());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            try {
                // showFlashId is always empty and level is sent as text. A failure here is logged,
                // so loading continues.
                callApi.sendRoleMessage(
                        entity.setRoleId(message.getRoleId())
                                .setLevel(String.valueOf(message.getLevel()))
                                .setShowFlashId("")
                                .setUserId(message.getUserId())
                                .setRoleName(message.getRoleName())
                                .setGuild(message.getGuild())
                                .setServerId(message.getServerId())
                                .setServerName(message.getServerName())
                                .setBattlePower(message.getBattlePower())
                                .setTotalRecharge(message.getTotalRecharge())
                                .setTurnLevel(message.getTurnLevel())
                                .setVipLevel(message.getVipLevel())
                );
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // 向云手机注册当前WebView
        SyGlobalUtils.event().cloudAppRegisterWeb(webView, requireActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs 2000 ms after every resume, so two quick resumes schedule two checks.
        SyHandler.getUi().postDelayed(() -> {
            payCallApi.checkOrderState();
        }, 2000);
    }

    @com.torritor.lib.jsbridge.SyHandler("registSaveImgFunction")
    public void savePictureToLocation(String url) {
        SyGlobalUtils.syUtil().activity().downloadForPhoto(url);
    }

    @com.torritor.lib.jsbridge.SyHandler("setActionFloatParams")
    public void setActionFloatParams(String flashId) {
        SyGlobalUtils.event().setAlreadyShowFlashId(flashId);
    }

    @com.torritor.lib.jsbridge.SyHandler("openFloatBall")
    public void openFloatBall(String reRoute) {
        String floatBallUrl = SyGlobalUtils.syUtil().config().webUrl()
                .get(URLType.FLOAT_BALL_FUN_URL);
        // For base URL B and reRoute "pay" this gives B?reRoute=pay.
        final String url = floatBallUrl + "?reRoute=" + reRoute;
        Log.d(TAG, "openFloatBall: " + url);
        // load newPage and finish old page
        getActivity().finish();
        // wait old activity finished, then start the new container from the application
        SyHandler.getUi().postDelayed(() -> {
            // Started from the application Context because the old activity has been finished.
            ThirdApplicationContainerActivity.load(SyGlobalUtils.syUtil().application(), new LoadConfig(url));
        }, 1000);
    }

    @com.torritor.lib.jsbridge.SyHandler("registHiddenRedDotFunction")
    public void hiddenRedDot() {
    }
}
