package com.torritor.sy.sdk.core.utils;

import android.util.Log;

import com.torritor.auto.service.Auto;

import java.lang.reflect.Method;

/**
 * Reflective calls with the arguments before the target, as the SDK proxies pass them.
 */
public final class Reflect {
    public static final String TAG = "sy-reflect";

    private Reflect() {
    }

    /**
     * Any failure is logged and gives null.
     */
    public static Object invoke(Method method, Object[] args, Object target) {
        // Throwable is caught, so even an Error thrown by the method is logged and goes no
        // further.
        try {
            return invokeThrow(method, args, target);
        } catch (Throwable e) {
            Log.e(TAG, "invoke: " + method.getName(), e);
            // This null cannot be told apart from a method that itself returned null.
            return null;
        }
    }

    /**
     * What the method itself throws comes out as is, not wrapped in InvocationTargetException.
     */
    public static Object invokeThrow(Method method, Object[] args, Object target) throws Throwable {
        return Auto.methodInvoke(target, method, args);
    }
}
