/*
 * Default splash content: the bundled splash picture, scaled to fit and centred on a white
 * full-screen view, kept for two seconds. All values are fixed fields, so every instance shows the
 * same splash, and as a SplashConfig it can travel serialized in the activity intent.
 */
package com.torritor.sy.sdk.core.fun.splash.config;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.torritor.sy.sdk.core.R;

/**
 * 图片闪屏：整屏背景色上居中显示闪屏图片
 */
public class PictureSplashConfig implements SplashConfig {

    private final int pictureRes = R.drawable.sy_splash;
    private final int backgroundColor = Color.WHITE;
    private final long showTimeMillis = 2000;

    @Override
    public long showTimeMillis() {
        return showTimeMillis;
    }

    @Override
    public View createView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setBackgroundColor(backgroundColor);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageResource(pictureRes);
        return imageView;
    }
}
