package com.torritor.sy.sdk.core.plugin.cps;

import android.util.Log;

import com.torritor.sy.sdk.core.plugin.Cps;
import com.torritor.sy.sdk.core.plugin.CpsFactory;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Forwards every call to the CPS plugin. A report that fails inside the plugin is logged and must
 * not break the game's flow, so the call then answers its type's default.
 */
public class CpsInvocationHandler implements InvocationHandler {

    private final CpsFactory cpsFactory;

    public CpsInvocationHandler(CpsFactory cpsFactory) {
        this.cpsFactory = cpsFactory;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        try {
            return method.invoke(cpsFactory, args);
        } catch (InvocationTargetException e) {
            // Only exceptions thrown inside the plugin are caught; access errors and wrong
            // arguments still propagate.
            Log.e(Cps.TAG, "cps " + method.getName() + " 异常", e.getCause());
        }
        Class<?> type = method.getReturnType();
        // A new one-element primitive array holds that type's zero, such as 0 for int and false
        // for boolean; object and void returns get null.
        return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
    }
}
