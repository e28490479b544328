package com.torritor.auto.service;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Runtime glue behind the SDK's proxies: building proxies and forwarding reflective calls.
 */
public final class Auto {

    private Auto() {
    }

    /**
     * An empty implementation: void methods do nothing, the others return the return type's
     * default (null, false, 0); equals/hashCode/toString work by identity.
     */
    public static <T> T proxy(Class<T> iface) {
        // Object's methods are answered by identity. Otherwise equals and hashCode would get null
        // as their result.
        return proxy(iface, (proxy, method, args) -> method.getDeclaringClass() == Object.class
                ? objectMethod(proxy, method, args, iface)
                : defaultValue(method.getReturnType()));
    }

    /**
     * A dynamic proxy that hands every call, Object's methods included, to the handler.
     */
    @SuppressWarnings("unchecked")
    public static <T> T proxy(Class<T> iface, InvocationHandler handler) {
        // Uses the interface's own class loader, so the proxy class can see the interface.
        return (T) Proxy.newProxyInstance(iface.getClassLoader(), new Class<?>[]{iface}, handler);
    }

    /**
     * Calls the method on the target; an exception thrown by the method itself is rethrown as is.
     */
    public static Object methodInvoke(Object target, Method method, Object[] args) throws Throwable {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            // Unwraps the reflection wrapper, so callers catch what the method itself threw.
            throw e.getCause();
        }
    }

    /**
     * Calls the public static no-argument method of the named class and returns its result.
     */
    public static <T> T instanceThrow(Class<T> type, String className, String staticMethod)
            throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        // getMethod finds public methods only. A result of the wrong type throws
        // ClassCastException.
        return type.cast(Class.forName(className).getMethod(staticMethod).invoke(null));
    }

    public static <T> ProxyBuilder<T> proxyBuilder(Class<T> iface) {
        return new ProxyBuilder<>(iface);
    }

    static Object defaultValue(Class<?> type) {
        // A one-element primitive array holds that type's zero: int gives 0 and boolean gives
        // false. Void and reference types give null.
        return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
    }

    /**
     * equals, hashCode and toString of a proxy made here, by identity.
     */
    static Object objectMethod(Object proxy, Method method, Object[] args, Class<?> iface) {
        switch (method.getName()) {
            case "equals":
                // A proxy is equal only to itself.
                return proxy == args[0];
            case "hashCode":
                return System.identityHashCode(proxy);
            default:
                // toString looks like com.x.Foo$Proxy@1b6d3586.
                return iface.getName() + "$Proxy@" + Integer.toHexString(System.identityHashCode(proxy));
        }
    }
}
