/*
 * Shows an age-rating badge over the current activity. reqSuitAgeConfig, tied to the initActivity
 * lifecycle type, asks the server for the setting using the app key. When the status is 1 it calls
 * showSuitAge, which picks a drawable, adds an ImageView near the bottom-right of the decor view
 * and opens a non-cancelable dialog with the server's text when tapped. closeSuitAge and
 * showSuitAgeAgain toggle that stored view through the main-thread handler.
 */
package com.torritor.sy.sdk.core.fun;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torritor.sy.sdk.core.R;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.http.EntityCallback;
import com.torritor.sy.sdk.core.http.SyResp;
import com.torritor.sy.sdk.core.http.entity.SySuitAgeReq;
import com.torritor.sy.sdk.core.http.entity.SySuitAgeResp;
import com.torritor.sy.sdk.core.utils.lifecycle.SyLifeType;
import com.torritor.sy.sdk.core.utils.lifecycle.SyLifecycle;

public class SuitAgeRemind implements SuitAgeRemindEvent {
    private final UtilFactory utilFactory;

    public static final String TAG = "sy-suit-age";

    public SuitAgeRemind(UtilFactory utilFactory){
        this.utilFactory = utilFactory;
    }

    /**
     * Holds the last badge created. closeSuitAge and showSuitAgeAgain act only on this view, so a
     * second showSuitAge replaces the reference and leaves the earlier badge beyond their reach.
     */
    private ImageView imageView;

    public void showSuitAge(Activity activity, int suitAge, String content){
        if(suitAge < 0) return;

        Log.d(TAG, "showSuitAge: "+suitAge);
        imageView = new ImageView(activity);
        // Only 8, 12 and 16 have drawables. Any other non-negative age, such as 10, returns here
        // and nothing is added.
        switch (suitAge){
            case 8:
                imageView.setImageResource(R.drawable.sy_age_eight);
                break;
            case 12:
                imageView.setImageResource(R.drawable.sy_age_twelve);
                break;
            case 16:
                imageView.setImageResource(R.drawable.sy_age_sixteen);
                break;
            default:
                return;
        }
        final int phoneWidth = activity.getResources().getDisplayMetrics().widthPixels;
        final int phoneHeight = activity.getResources().getDisplayMetrics().heightPixels;
        final int width = (int) utilFactory.activity().dp2px(72);
        final int height = (int) utilFactory.activity().dp2px(88);

        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        layoutParams.rightMargin = (int) utilFactory.activity().dp2px(25);
        imageView.setLayoutParams(layoutParams);
        // The 30 and 40 offsets are raw pixels, not dp. For a 1080x1920 screen where dp2px gives
        // 216 and 264, the badge sits at x = 1080 - 216 - 30 = 834 and y = 1920 - 264 - 40 = 1616.
        imageView.setX(phoneWidth - width - 30 );
        imageView.setY(phoneHeight - height - 40 );

        imageView.setOnClickListener(v -> {
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("适龄提示")
                    .setCancelable(false)
                    .setMessage(content)
                    .setNegativeButton("我已阅读", (dialog, which) -> {
                        builder.show().dismiss();
                    }).create();
            builder.show();
        });
        // The cast requires the window's decor view to be a FrameLayout; otherwise it throws
        // ClassCastException.
        FrameLayout decorView = (FrameLayout)activity.getWindow().getDecorView();
        decorView.addView(imageView);
    }



    @Override
    public void closeSuitAge(){
        // isShown is false while the view or any parent is hidden, or while the view is detached.
        // The visibility change is posted to the main handler so these methods can be called from
        // other threads.
        if(this.imageView != null && this.imageView.isShown()){
            SyGlobalUtils.syUtil().mainUiHandler().post(() ->{
                imageView.setVisibility(View.GONE);
            });
        }
    }

    @Override
    public void showSuitAgeAgain(){
        if(this.imageView != null && !this.imageView.isShown()){
            SyGlobalUtils.syUtil().mainUiHandler().post(() ->{
                imageView.setVisibility(View.VISIBLE);
            });
        }
    }

    @SyLifecycle(SyLifeType.initActivity)
    public void reqSuitAgeConfig(final Activity activity){
        Log.d(TAG, "reqSuitAgeConfig: 检查适龄提醒");
        this.utilFactory.http().sy().getSuitAge(new SySuitAgeReq()
                .setAppKey(utilFactory.base().appKey() )
        ).enqueue(new EntityCallback<SyResp<SySuitAgeResp>>() {
            @Override
            public void onResponse(SyResp<SySuitAgeResp> suitAgeRespSyResp) throws Exception {
                final SySuitAgeResp resp = suitAgeRespSyResp.getContent();
                if(null == resp){
                    Log.d(TAG, "onResponse: null == resp");
                    return;
                }
                String content = resp.getContent();
                Integer status = resp.getStatus();
                Integer suitAge = resp.getSuitAge();

                // Only status 1 shows the badge, on the activity captured when the initActivity
                // lifecycle fired.
                if(1 == status){
                    showSuitAge(activity,suitAge,content);
                }
            }
        });
    }

}
