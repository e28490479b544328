/*
 * Hosts fragments in one FrameLayout container inside a layout that subclasses can swap through
 * contentViewRes and getContainerId, and can shrink that container to a dialog-sized box. onCreate
 * sets the layout and applies the keyboard resize workaround. Unless transparentBackground is
 * overridden to return false, it also clears the content and panel backgrounds. The alive flag,
 * set in onCreate and cleared in onDestroy, gates every fragment transaction. The smallContainer
 * overloads all end in the two-ratio version, which derives pixel sizes from the display metrics
 * and the orientation.
 */
package com.torritor.sy.sdk.core.base;

import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;

import com.torritor.sy.sdk.core.R;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.web.AndroidBug5497Workaround;
import com.torritor.sy.sdk.core.web.third.LoadConfig;

public abstract class ContainerActivity extends BaseActivity implements FragmentActivityEvent {
    /**
     * 横屏长宽比 屏幕的 85% 75%
     */
    public static final double LANDSCAPE_RATIO = 0.85;
    /**
     * 竖屏长宽比 屏幕的 90% 75%
     */
    public static final double PORTRAIT_RATIO = 0.9;
    public static final double rate = 0.75;
    /**
     * True only between onCreate and onDestroy; replace, add and remove return silently while it
     * is false, so no transaction is committed on a destroyed activity.
     */
    private boolean alive = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.alive = true;
        // Must come before the workaround and the findViewById calls below, which look up views in
        // this layout.
        setContentView(contentViewRes());
        AndroidBug5497Workaround.assistActivity(this);
        if (transparentBackground()) {
            //设置背景为透明色。
            findViewById(android.R.id.content).setBackgroundColor(Color.TRANSPARENT);
            //隐藏组建的背景
            setPanelColor(Color.TRANSPARENT);
        }
    }

    protected int contentViewRes() {
        return R.layout.sy_activity_web_container;
    }

    protected int getContainerId() {
        return R.id.sy_fl_web_container;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.alive = false;
    }

    /**
     * 设置最外层颜色
     *
     * @param color 默认透明
     */
    protected void setPanelColor(@ColorInt int color) {
        // A layout returned by an override of contentViewRes may lack this id; then neither the
        // panel nor the status bar color changes.
        View panel = findViewById(R.id.sy_fl_panel);
        if (panel != null) {
            panel.setBackgroundColor(color);
            getWindow().setStatusBarColor(color);
        }
    }

    /**
     * 返回 容器
     *
     * @return FrameLayout
     */
    protected FrameLayout getContainer() {
        return findViewById(getContainerId());
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * 注意 不是Fragment.replace
     *
     * @param baseFragment
     */
    @Override
    public void replace(BaseFragment baseFragment) {
        if (!alive) {
            return;
        }
        getSupportFragmentManager()
                .beginTransaction()
                .replace(getContainerId(), baseFragment)
                .commit();
    }

    @Override
    public void add(BaseFragment baseFragment) {
        if (!alive) {
            return;
        }
        getSupportFragmentManager()
                .beginTransaction()
                .add(getContainerId(), baseFragment)
                .commit();
    }

    @Override
    public void remove(BaseFragment baseFragment) {
        if (!alive) {
            return;
        }
        getSupportFragmentManager()
                .beginTransaction()
                .remove(baseFragment)
                .commit();
    }

    /**
     * 根据配置缩小dialog窗口
     */
    protected void smallContainer() {
        // Gives the same sizes as the SMALL case below.
        smallContainer(isLandscape() ? LANDSCAPE_RATIO : PORTRAIT_RATIO, rate);
    }

    protected void smallContainer(final LoadConfig.SizeType type) {
        switch (type) {
            case SMALL: {
                smallContainer(isLandscape() ? LANDSCAPE_RATIO : PORTRAIT_RATIO, rate);
                break;
            }
            case MEDIUM_SMALL: {
                // MEDIUM_SMALL in landscape takes the full screen height and derives the width
                // from a 0.7 ratio, e.g. height 1080 gives width 1080 / 0.7 = 1542 after
                // truncation. Any other size type leaves the container untouched.
                smallContainer(isLandscape() ? 1d : PORTRAIT_RATIO, 0.7);
                break;
            }
            default:
                break;
        }
    }

    protected boolean isLandscape() {
        return SyGlobalUtils.syUtil().isLandscape(this);
    }

    /**
     * 缩小WebView的 宽度和高度
     *
     * @param widthRatio width
     * @param heightRatio height
     */
    protected void smallContainer(double widthRatio, double heightRatio) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int width;
        int height;
        // Portrait starts from the screen width: 1080 px wide with ratios 0.9 and 0.75 gives width
        // 972 and height 729.
        if (!isLandscape()) {
            width = (int) (displayMetrics.widthPixels * widthRatio);
            height = (int) (width * heightRatio);
        } else {
            // 当为横屏时 以公共高度为基准
            height = (int) (displayMetrics.heightPixels * widthRatio);
            // Landscape divides instead of multiplying, so the box is wider than tall: 1080 px
            // high with ratios 0.85 and 0.75 gives height 918 and width 1224.
            width = (int) (height / heightRatio);
        }
        // Reuses the container's existing params so only width and height change; setLayoutParams
        // is needed for the new size to be applied.
        ViewGroup.LayoutParams params = getContainer().getLayoutParams();
        params.width = width;
        params.height = height;
        getContainer().setLayoutParams(params);
    }

    /**
     * 是否将背景透明
     *
     * @return true 透明
     */
    protected boolean transparentBackground() {
        return true;
    }

}
