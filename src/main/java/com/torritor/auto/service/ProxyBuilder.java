package com.torritor.auto.service;

import java.lang.reflect.Method;
import java.util.AbstractMap;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Builds one proxy of T over implementations registered by interface. A call goes to every value
 * registered under the interface that declares the called method (or under one extending it), in
 * registration order, and returns the first one's result. Registrations are read at call time, so
 * the proxy may be built before anything is registered.
 */
public class ProxyBuilder<T> {

    public interface ThrowListener {
        void exception(AutoException e);
    }

    private final Class<T> type;
    /**
     * Copy-on-write, so a registration made during a call neither breaks the loop nor joins that
     * call.
     */
    private final List<Map.Entry<Class<?>, Object>> registered = new CopyOnWriteArrayList<>();
    private volatile ThrowListener throwListener;

    ProxyBuilder(Class<T> type) {
        this.type = type;
    }

    public ProxyBuilder<T> registerThrowListener(ThrowListener throwListener) {
        this.throwListener = throwListener;
        return this;
    }

    /**
     * V extends K ensures the value implements the key. The same value may be registered under
     * several keys.
     */
    public <K, V extends K> ProxyBuilder<T> register(Class<K> key, V value) {
        registered.add(new AbstractMap.SimpleImmutableEntry<>(key, value));
        return this;
    }

    public T build() {
        return Auto.proxy(type, this::invoke);
    }

    private Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        Class<?> owner = method.getDeclaringClass();
        if (owner == Object.class) {
            return Auto.objectMethod(proxy, method, args, type);
        }
        Object result = null;
        // Identity set: a value registered under several keys is still called only once per call.
        Set<Object> called = Collections.newSetFromMap(new IdentityHashMap<>());
        for (Map.Entry<Class<?>, Object> entry : registered) {
            Object value = entry.getValue();
            // The key must be the declaring interface or one that extends it.
            if (owner.isAssignableFrom(entry.getKey()) && !called.contains(value)) {
                // An exception from any value stops the loop, and later values are not called.
                Object returned = Auto.methodInvoke(value, method, args);
                // Only the first value's result is returned; the rest are dropped.
                if (called.isEmpty()) {
                    result = returned;
                }
                called.add(value);
            }
        }
        // With no match, the listener is told and the caller gets the return type's default, not
        // an exception.
        if (called.isEmpty()) {
            ThrowListener listener = throwListener;
            if (listener != null) {
                listener.exception(new AutoException(owner.getName() + "." + method.getName()));
            }
            return Auto.defaultValue(method.getReturnType());
        }
        return result;
    }
}
