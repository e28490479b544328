/*
 * Builds dynamic proxies over an interface so each annotated method either calls a named
 * JavaScript handler in a SyWebView or registers one. The invocation handler picks the path by
 * annotation, @SyCallHandler or @SyRegisterHandler and never both, and then by return type. A void
 * method runs its Call or Register at once with no listener, while a method returning Call or
 * Register hands back an object that is not yet run, for the caller to invoke with a listener.
 * Handler names come from syHandlerName, and Call turns the arguments into a single JSON string.
 */
package com.torritor.lib.jsbridge.proxy;

import android.util.Log;

import com.google.gson.Gson;
import com.torritor.lib.jsbridge.SyHandler;
import com.torritor.lib.jsbridge.SyWebView;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;

public class SyWeb {

    @SuppressWarnings("unchecked")
    public static <T> T create(final SyWebView webView, final Class<T> service, final Gson gson) {
        // Every call on the proxy goes through this handler, including toString, equals and
        // hashCode, so any method without one of the two annotations throws.
        return (T) Proxy.newProxyInstance(SyWeb.class.getClassLoader(), new Class[]{service}, (proxy, method, args) -> {

            SyRegisterHandler syRegisterHandler = method.getAnnotation(SyRegisterHandler.class);
            SyCallHandler syCallHandler = method.getAnnotation(SyCallHandler.class);

            // Having both annotations is rejected when the method is called, not when the proxy is
            // created.
            if (syRegisterHandler != null && syCallHandler != null) {
                // 两个都写了
                throw new RuntimeException("最多只能指定一个Handler类型");
            }

            if (syRegisterHandler != null) {
                // 注册事件
                Class<?> returnType = method.getReturnType();
                // A void register method registers the handler at once with no listener, so
                // JavaScript always gets a null reply.
                if (void.class == returnType) {
                    invokeRegister(webView, method).invoke();
                    return null;
                } else if (returnType == Register.class) {
                    return invokeRegister(webView, method);
                } else {
                    throw new RuntimeException("返回值不是类 " + Register.class.getName());
                }

            } else if (syCallHandler != null) {
                // 调用事件
                Class<?> returnType = method.getReturnType();
                if (void.class == returnType) {
                    // A void call method sends the call right away and discards whatever
                    // JavaScript replies.
                    invokeCall(webView, method, args, gson).invoke();
                    return null;
                } else if (returnType == Call.class) {
                    return invokeCall(webView, method, args, gson);
                } else {
                    throw new RuntimeException("@SyCallHandler 的返回值不是类 " + Call.class.getName());
                }

            } else {
                // 未指定
                throw new RuntimeException("没有指定类型");
            }
        });
    }

    private static Register invokeRegister(SyWebView view, Method method) {
        return new Register.Builder(view, method).build();
    }

    private static Call invokeCall(SyWebView view, Method method, Object[] args, Gson gson) {
        Call.Builder builder = new Call.Builder(view, method, args);

        // A null gson leaves the Builder's default plain Gson in place.
        if (gson != null) {
            builder.setGson(gson);
        }

        return builder.build();
    }

    private static String syHandlerName(Method method) {
        SyHandler syHandler = method.getAnnotation(SyHandler.class);
        if (syHandler != null && !"".equals(syHandler.value())) {
            return syHandler.value();
        }

        SyCallHandler syCallHandler = method.getAnnotation(SyCallHandler.class);
        if (syCallHandler != null && !"".equals(syCallHandler.value())) {
            return syCallHandler.value();
        }

        SyRegisterHandler syRegisterHandler = method.getAnnotation(SyRegisterHandler.class);
        if (syRegisterHandler != null && !"".equals(syRegisterHandler.value())) {
            return syRegisterHandler.value();
        }

        return method.getName();
    }


    public static class Call {

        private final Builder builder;

        public Call(Builder builder) {
            this.builder = builder;
        }

        /**
         * 调用JavaScript方法
         *
         * @param listener JavaScript方法执行后返回结果, 在监听继续处理
         */
        public void invoke(final CallMethodResultListener listener) {

            // JSON
            // 单参数/复杂参数
            String json = null;
            // Empty or null args, or one null argument, send null; one String is sent as it is; one
            // other object becomes JSON.
            Object[] args = builder.args;
            if (args != null && args.length > 0) {
                if (args.length == 1 && (args[0] == null || String.class == args[0].getClass())) {
                    json = (String) args[0];
                } else if (args.length == 1) {
                    json = builder.gson.toJson(args[0]);
                } else {
                    // With several args, keys come from the method's type parameters by position; an
                    // arg without one is keyed by its position (arg0, arg1, ...).
                    final Map<String, Object> argMap = new HashMap<String, Object>();
                    // Example: <A, B> void m(A a, B b, int c) called with (x, y, 3) is sent as
                    // {"A": x, "B": y, "arg2": 3}.
                    final TypeVariable<Method>[] typeVariables = builder.method.getTypeParameters();

                    for (int i = 0; i < args.length; i++) {
                        argMap.put(i < typeVariables.length ? typeVariables[i].getName() : "arg" + i, args[i]);
                    }
                    json = builder.gson.toJson(argMap);
                }
            }
            String handlerName = syHandlerName(builder.method);

            if (builder.webView.isDebug()) {
                Log.d(SyWebView.TAG, String.format("invoke(%s): %s", handlerName, json));
            }

            // Goes through the view's callHandler, so the call is queued until the page has
            // loaded; the listener gets the raw reply string, and with no listener the reply is
            // dropped.
            builder.webView.callHandler(handlerName, json, result -> {
                if (listener != null) {
                    listener.invoke(result);
                }
            });
        }

        /**
         * 调用JavaScript方法
         * 无返回值
         */
        public void invoke() {
            invoke(null);
        }


        public static class Builder {

            private final SyWebView webView;
            private final Method method;
            private final Object[] args;
            private Gson gson;

            public Builder(SyWebView webView, Method method, Object[] args) {
                this.webView = webView;
                this.method = method;
                this.args = args;
                // A plain Gson by default; setGson replaces it whenever SyWeb receives a non-null
                // Gson.
                this.gson = new Gson();
            }

            public Builder setGson(Gson gson) {
                this.gson = gson;
                return this;
            }

            public Call build() {
                return new Call(this);
            }
        }
    }

    public static class Register {

        private final Builder builder;

        public Register(Builder builder) {
            this.builder = builder;
        }

        /**
         * 注册JavaScript方法
         *
         * @param listener 当JavaScript方法执行后, 传递事件到Java端后, Java处理逻辑. 输出的内容会传递给JavaScript
         */
        public void invoke(RegisterMethodResultListener listener) {
            // Registered under the resolved name; each time JavaScript calls it, the listener gets
            // the raw data and its return string is sent back, or null is sent when there is no
            // listener.
            builder.webView.registerHandler(syHandlerName(builder.method), (data, callback) -> {
                if (listener != null) {
                    callback.onCallBack(listener.invoke(data));
                } else {
                    callback.onCallBack(null);
                }
            });
        }

        /**
         * 注册JavaScript方法
         * 不需要返回值
         */
        public void invoke() {
            invoke(null);
        }


        public static class Builder {

            private final SyWebView webView;
            private final Method method;

            public Builder(SyWebView webView, Method method) {
                this.webView = webView;
                this.method = method;
            }

            public Register build() {
                return new Register(this);
            }
        }
    }

}
