package com.torritor.sy.sdk.core.utils.lifecycle;

import android.app.Activity;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The @SyLifecycle methods of one object, found on its class, its super classes and their
 * interfaces, public or not. A method overridden lower down is taken once, with the annotation
 * found first from the object's own class upwards.
 */
public class Lifecycle {
    public static final String TAG = "sy-lifecycle";

    private final Object target;
    private final List<Method> methods = new ArrayList<>();

    public Lifecycle(Object target) {
        this.target = target;
        Set<String> seen = new HashSet<>();
        Set<Class<?>> interfaces = new HashSet<>();
        // Walks up from the object's own class, so a subclass's annotated method claims its key
        // before the method it overrides.
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            collect(c, seen);
            addInterfaces(c, interfaces);
        }
        // Interfaces come after all classes, so a class method always wins over an interface
        // method with the same key. Among interfaces, HashSet order decides.
        for (Class<?> i : interfaces) {
            collect(i, seen);
        }
    }

    private void collect(Class<?> c, Set<String> seen) {
        for (Method method : c.getDeclaredMethods()) {
            Class<?>[] params = method.getParameterTypes();
            // The parameter only has to accept an Activity, so Activity, Context or Object all
            // fit.
            boolean fits = params.length == 0 || (params.length == 1 && params[0].isAssignableFrom(Activity.class));
            // Only annotated methods are remembered: an override without the annotation leaves
            // the annotated one above it to be taken, and the call still reaches the override.
            String key = method.getName() + (params.length == 0 ? "()" : "(Activity)");
            // Every fitting one-parameter method gets the key "(Activity)", so foo(Context) and
            // foo(Activity) count as the same method.
            if (!fits || !method.isAnnotationPresent(SyLifecycle.class) || !seen.add(key)) {
                continue;
            }
            // Lets private and package-private methods be called; this is done once here, not on
            // each call.
            method.setAccessible(true);
            methods.add(method);
        }
    }

    private static void addInterfaces(Class<?> c, Set<Class<?>> interfaces) {
        for (Class<?> i : c.getInterfaces()) {
            if (interfaces.add(i)) {
                addInterfaces(i, interfaces);
            }
        }
    }

    public boolean isInvoke() {
        return !methods.isEmpty();
    }

    /**
     * Calls each method annotated with this type; one that fails is logged and the others still
     * run.
     */
    public void invoke(SyLifeType type, Activity activity) {
        for (Method method : methods) {
            if (method.getAnnotation(SyLifecycle.class).value() != type) {
                continue;
            }
            try {
                if (method.getParameterTypes().length == 0) {
                    method.invoke(target);
                } else {
                    method.invoke(target, activity);
                }
            } catch (IllegalAccessException | InvocationTargetException e) {
                Log.e(TAG, "invoke: " + target.getClass().getName() + "#" + method.getName(), e);
            }
        }
    }
}
