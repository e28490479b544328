/*
 * Contract for the activity, preferences, manifest metadata, unit conversion, image saving, asset
 * and navigation helpers, implemented by SyActivityFactory and extending UtilModule.
 */
package com.torritor.sy.sdk.core.utils.activity;

import android.app.Activity;
import android.graphics.Bitmap;

import com.torritor.sy.sdk.core.entity.Orientation;
import com.torritor.sy.sdk.core.listener.UtilModule;

import java.io.IOException;
import java.io.InputStream;

public interface SyActivityUtilFactory extends UtilModule {

    /**
     * In SyActivityFactory this empties every preferences file opened through it, keeping the
     * files themselves.
     */
    void clearSharedPreferencesCache();



    /**
     * 获取 MetaData
     *
     * @param name
     */
    String getMetaData(String name);

    /**
     * 获取 MetaData 信息
     *
     * @param name         名
     * @param defaultValue 默认值
     */
    String getMetaData(String name, String defaultValue);

    /**
     * Result is in pixels as an unrounded float.
     */
    float dp2px(int dp);

    float dimension(int identity);


    float Sp2px(int sp);


    /**
     * 保存图片
     */
    void downloadForPhoto(Bitmap bitmap,String desc);


    /**
     * Fetching happens asynchronously, so the call returns before the image is saved.
     */
    void downloadForPhoto(String url);

    /**
     * 获取屏幕方向
     */
    Orientation getOrientation(Activity activity);

    /**
     * 是否栈顶
     */
    boolean isTopActivity(String activityName);

    /**
     * 获取assets文件字符串
     * */
    String getAssetsFile(String file);

    /**
     * The caller must close the returned stream.
     */
    InputStream getAssetsInputStream(String file) throws IOException;

    void intentLoadUrl(String url);

    void intentTo(Class<? extends Activity> target);

}
