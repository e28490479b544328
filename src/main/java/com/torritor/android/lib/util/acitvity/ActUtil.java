/*
 * Starts activities and, through a headless ActivityForResultFragment found by tag, hands their
 * results to per-call OnActivityResultListener callbacks instead of the activity's own
 * onActivityResult. Serializable entities travel in extras under RESULT_ENTITY_KEY: makeBundle and
 * makeIntent write them, and the getSerializable overloads read them back on the receiving side.
 * Every result-based call goes through getFragment, which reuses the fragment already attached to
 * the activity, so listeners from earlier calls stay registered until their results arrive. The
 * class also converts dimensions to pixels and resumes GLSurfaceViews found just under the content
 * view.
 */
package com.torritor.android.lib.util.acitvity;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

import java.io.Serializable;

public class ActUtil {
    /**
     * Tag under which the single result fragment of an activity is found again, so repeated calls
     * reuse it rather than stacking new fragments.
     */
    public static final String SY_ACTIVITY_FOR_RESULT = "lib-utils-activity-for-result";

    /**
     * Single extras key shared by every entity writer and reader here, so both sides must use
     * these helpers for the value to be found.
     */
    public static final String RESULT_ENTITY_KEY = "result_entity";

    public static void startActivity(Context context, Class<?> cl) {
        startActivity(context, cl, (Bundle) null);
    }

    /**
     * The entity is wrapped under RESULT_ENTITY_KEY, the same way makeBundle does, then passed to
     * the Bundle overload.
     */
    public static <T extends Serializable> void startActivity(Context context, Class<?> cl, T entity) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(RESULT_ENTITY_KEY, entity);
        startActivity(context, cl, bundle);
    }

    public static void startActivity(Context context, Class<?> cl, Bundle extras) {
        Intent intent = new Intent(context, cl);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    public static void startActivityForResult(Activity activity, Class<?> cl, OnActivityResultListener onActivityResultListener) {
        startActivityForResult(activity, cl, (Bundle) null, onActivityResultListener);
    }

    public static <T extends Serializable> void startActivityForResult(Activity activity, Class<?> cl, T entity, OnActivityResultListener onActivityResultListener) {
        startActivityForResult(activity, cl, makeBundle(entity), onActivityResultListener);
    }

    /**
     * The request code is a fresh random key from the fragment, so the result goes back to this
     * listener only. Starting from the fragment rather than the activity is what makes the
     * fragment's onActivityResult receive the result.
     */
    public static void startActivityForResult(Activity activity, Class<?> cl, Bundle extras, OnActivityResultListener onActivityResultListener) {
        ActivityForResultFragment fragment = getFragment(activity);
        Intent intent = new Intent(activity, cl);
        if (extras != null) {
            intent.putExtras(extras);
        }
        fragment.startActivityForResult(intent, fragment.registerCallback(onActivityResultListener));
    }

    public static void startActivityForResult(Activity activity, Intent intent, OnActivityResultListener onActivityResultListener) {
        ActivityForResultFragment fragment = getFragment(activity);
        fragment.startActivityForResult(intent, fragment.registerCallback(onActivityResultListener));
    }

    /**
     * The caller's own request code is registered, so the result reaches the listener under it.
     */
    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, OnActivityResultListener onActivityResultListener) {
        ActivityForResultFragment fragment = getFragment(activity);
        // Registered before starting so the listener is in place when the result arrives. A code
        // already held by another pending call replaces that call's listener.
        fragment.registerCallback(requestCode, onActivityResultListener);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the uri with whichever app handles ACTION_VIEW for it, in that app's own task.
     */
    public static void startUriActivity(Activity activity, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * Finds the headless fragment or adds it. executePendingTransactions makes the add take effect
     * at once, because the fragment must be attached before startActivityForResult is called on
     * it. commitAllowingStateLoss lets the add go through even after the activity has saved its
     * state.
     */
    private static ActivityForResultFragment getFragment(Activity activity) {
        final FragmentManager fragmentManager = activity.getFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(SY_ACTIVITY_FOR_RESULT);
        if (fragment == null) {
            fragment = new ActivityForResultFragment();
            fragmentManager.beginTransaction().add(fragment, SY_ACTIVITY_FOR_RESULT).commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
        return (ActivityForResultFragment) fragment;
    }

    /**
     * 生成intent附带实体数据
     *
     * @param entity 实体数据
     * @return 生成intent对象
     */
    public static <T extends Serializable> Intent makeIntent(T entity) {
        Intent intent = new Intent();
        intent.putExtras(makeBundle(entity));
        return intent;
    }

    /**
     * 获取结果传递的实体
     *
     * @param result 实体标记对象
     * @return 实体
     */
    public static <T extends Serializable> T getResultIntentEntity(ActivityResult<T> result, Intent data) {
        // result only supplies the entity type through getResultClass; the value itself comes from
        // the extras of data.
        return getSerializable(result.getResultClass(), data);
    }

    /**
     * 获取intent传递过来的实体
     *
     * @param clazz  实体类型标记
     * @param intent intent
     * @return 实体
     */
    public static <T extends Serializable> T getSerializable(@NonNull Class<T> clazz, Intent intent) {
        // Returns null when the intent carries no extras at all.
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return null;
        }
        return getSerializable(clazz, extras);
    }

    public static <T extends Serializable> T getSerializable(@NonNull Class<T> clazz, Intent intent, T def) {
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return null;
        }
        return getSerializable(clazz, extras, def);
    }

    /**
     * 获取intent传递过来的实体
     *
     * @param clazz  实体类型标记
     * @param extras extras
     * @return 实体
     */
    public static <T extends Serializable> T getSerializable(@NonNull Class<T> clazz, Bundle extras) {
        if (extras == null) {
            return null;
        }

        // clazz takes no part in the lookup, and the cast is unchecked, so a stored value of
        // another type fails only where the caller assigns it.
        return (T) extras.getSerializable(RESULT_ENTITY_KEY);
    }

    public static <T extends Serializable> T getSerializable(Class<T> clazz, Bundle extras, T def) {
        if (extras == null) {
            return null;
        }

        // def covers the case where the bundle has nothing under RESULT_ENTITY_KEY or holds null
        // there.
        Serializable serializable = extras.getSerializable(RESULT_ENTITY_KEY);
        if (serializable == null) {
            return def;
        }

        return (T) serializable;
    }

    /**
     * 生成绑定实体的bundle
     *
     * @param entity 实体
     * @return bundle
     */
    public static <T extends Serializable> Bundle makeBundle(T entity) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(RESULT_ENTITY_KEY, entity);
        return bundle;
    }

    /**
     * Looks only two levels deep. The first child of the content view must itself be a
     * FrameLayout, and only its direct GLSurfaceView children are switched to continuous rendering
     * and resumed. Any exception, such as a missing content view, is printed and swallowed, so the
     * caller's resume carries on.
     */
    public static void onGLSurfaceViewResume(Activity activity) {
        try {
            FrameLayout frameLayout = activity.findViewById(android.R.id.content);
            if (frameLayout.getChildCount() > 0) {
                View firstChild = frameLayout.getChildAt(0);
                if (firstChild instanceof FrameLayout && ((FrameLayout) firstChild).getChildCount() > 0) {
                    for (int i = 0, childCount = ((FrameLayout) firstChild).getChildCount(); i < childCount; i++) {
                        View child = ((FrameLayout) firstChild).getChildAt(i);
                        if (child instanceof GLSurfaceView) {
                            ((GLSurfaceView) child).setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
                            ((GLSurfaceView) child).onResume();
                        }
                    }
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * 单位
     */
    public enum DimenUnit {
        /**
         * 像素
         * 相对于Android机上的内容的相关尺寸,使用这种单位。还建议使用另一种尺寸dp或者sp(Density-independent Pised(一种Android提供的一种独立密度的尺寸单位))
         */
        PX(TypedValue.COMPLEX_UNIT_PX),
        /**
         * 是用户码度的单位
         * dp是一种基于屏幕密度的抽象单位.在每英寸160点的显示器上,1dp=1px(像素),但dp的值,会随分辨率的变化而变化
         * 密度每分辨率由(dpi)测量,它是每英寸的像素点的数量.通常,可以使用以下换算
         * px=dp*(dpi/160) 建议在开发中只使用"px"和"dp"两种单位
         */
        DIP(TypedValue.COMPLEX_UNIT_DIP),
        /**
         * 此单位和dp相同
         * 推荐使用dp
         */
        SP(TypedValue.COMPLEX_UNIT_SP),
        /**
         * 为独立设备尺寸的测量单位,与像素密度无关.1pt等于1/72英寸
         */
        PT(TypedValue.COMPLEX_UNIT_PT),
        /**
         * 表示长度(1英寸=2.54厘米)
         */
        IN(TypedValue.COMPLEX_UNIT_IN),
        /**
         * 表示长度(1毫米1/1000米)
         */
        MM(TypedValue.COMPLEX_UNIT_MM);

        /**
         * TypedValue COMPLEX_UNIT constant that is handed to TypedValue.applyDimension.
         */
        private int unit;

        DimenUnit(int unit) {
            this.unit = unit;
        }

        public int getUnit() {
            return unit;
        }
    }

    /**
     * 单位转换
     *
     * @param context 上下文
     * @param unit    目标单位
     * @param value   待转值
     * @return 转换后的值
     */
    public static float applyDimension(Context context, DimenUnit unit, float value) {
        // unit names the unit that value is given in, and the result is in pixels. For example,
        // DIP with value 10 on a screen whose density is 2.0 gives 20.
        return TypedValue.applyDimension(unit.getUnit(), value, context.getResources().getDisplayMetrics());
    }
}
