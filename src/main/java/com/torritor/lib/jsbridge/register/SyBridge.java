/*
 * Registers JS bridge handlers by reflection on an observer object. register first collects the
 * observer's exception-handler methods, then walks the observer's class and its superclasses
 * outside java. and android. For each SyHandler method it builds one value supplier per parameter
 * and registers a handler under the annotation value or the method name. When JS calls a handler,
 * the work is posted to the main thread, arguments are pulled from the suppliers, and the method
 * is invoked. Its result goes back through the CallBackFunction as null, JSON or String.valueOf
 * text, and any failure is passed to invokeThrow.
 */
package com.torritor.lib.jsbridge.register;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.torritor.lib.jsbridge.SyHandler;
import com.torritor.lib.jsbridge.SyWebView;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class SyBridge {
    /**
     * Handler bound to the main looper; every registered bridge call is posted here, so observer
     * methods run on the UI thread whichever thread delivers the JS data.
     */
    public final static Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Does nothing when the observer or web view is null. throwMethods runs first, so an observer
     * that marks one method with both SyRegisterException and SyHandler is rejected before any
     * handler is registered.
     */
    public static void register(final SyWebView syWebView, final Gson gson, final WebBridgeObserver webBridgeObserver, final SyBridgeExceptionListener exceptionListener) {
        if (webBridgeObserver == null || syWebView == null) {
            return;
        }
        final List<Method> exceptionMethods = throwMethods(webBridgeObserver.getClass(), webBridgeObserver);
        registerWebHandlerMethods(syWebView, gson, webBridgeObserver, exceptionListener, exceptionMethods, webBridgeObserver.getClass(), webBridgeObserver.getClass().getDeclaredMethods());
    }

    /**
     * Registers every SyHandler method declared directly on clazz, then recurses into its
     * superclass. A setup error from makeInvokeParameter is thrown out to the caller of register,
     * and handlers registered before it stay registered.
     */
    private static void registerWebHandlerMethods(final SyWebView syWebView, final Gson gson, final WebBridgeObserver webBridgeObserver, final SyBridgeExceptionListener exceptionListener,
                                                  final List<Method> exceptionMethods,
                                                  Class<?> clazz, Method[] declaredMethods) {
        if (declaredMethods != null && declaredMethods.length > 0) {
            for (final Method method : declaredMethods) {
                final SyHandler syHandler = method.getAnnotation(SyHandler.class);
                if (syHandler == null) {
                    continue;
                }
                // An empty annotation value falls back to the Java method name, e.g.
                // @SyHandler("") on request(String) registers as "request".
                final String handlerName = "".equals(syHandler.value()) ? method.getName() : syHandler.value();
                final Class<?>[] parameterTypes = method.getParameterTypes();
                // A method that takes the CallBackFunction answers JS through it itself.
                final boolean answersItself = Arrays.asList(parameterTypes).contains(CallBackFunction.class);
                final InvokeParameterValue[] values;
                // There are three layouts: no parameters, or a single String that receives the raw
                // JS data as is, or any other list resolved per parameter by makeInvokeParameter,
                // which throws for an unsupported type.
                if (parameterTypes.length == 0) {
                    values = new InvokeParameterValue[]{};
                } else if (parameterTypes.length == 1 && parameterTypes[0] == String.class) {
                    values = new InvokeParameterValue[parameterTypes.length];
                    values[0] = (data, function) -> data;
                } else {
                    values = new InvokeParameterValue[parameterTypes.length];
                    for (int i = 0; i < parameterTypes.length; i++) {
                        values[i] = makeInvokeParameter(parameterTypes[i], method, i, syWebView, gson, webBridgeObserver, clazz);
                    }
                }
                // The body is posted to MAIN_HANDLER, so the bridge callback returns at once and
                // the observer method runs later on the UI thread.
                syWebView.registerHandler(handlerName, (data, function) -> MAIN_HANDLER.post(() -> {
                    Object result;
                    try {
                        // Accessibility is switched on so that non-public observer methods can be
                        // invoked; the finally block switches it off again after each call.
                        method.setAccessible(true);
                        if (parameterTypes.length == 0) {
                            result = method.invoke(webBridgeObserver);
                        } else {
                            final Object[] args = new Object[parameterTypes.length];
                            for (int i = 0; i < parameterTypes.length; i++) {
                                try {
                                    // A supplier that throws is reported with its index and the
                                    // raw data, e.g. "params(1) : {...}". Its slot stays null and
                                    // the method is still invoked with the other arguments.
                                    args[i] = values[i].invoke(data, function);
                                } catch (Throwable e) {
                                    invokeThrow(webBridgeObserver, exceptionMethods, new SyBridgeException(String.format(Locale.CHINA, "params(%d) : %s", i, data), e), exceptionListener);
                                }
                            }
                            result = method.invoke(webBridgeObserver, args);
                        }
                        // A void method, or one that returns null, still answers JS with a null
                        // callback so the JS side is not left waiting, unless it takes the
                        // CallBackFunction and answers through it itself.
                        if (result == null || void.class == method.getReturnType()) {
                            if (!answersItself) {
                                function.onCallBack(null);
                            }
                        } else {
                            // With CallToJson the result is serialized by the shared Gson;
                            // otherwise a returned 42 reaches JS as the text "42".
                            if (method.isAnnotationPresent(CallToJson.class)) {
                                function.onCallBack(gson.toJson(result));
                            } else {
                                function.onCallBack(String.valueOf(result));
                            }
                        }
                    } catch (Exception e) {
                        // Reflection failures are reported here with the raw data, including an
                        // exception thrown inside the observer method, which arrives wrapped as
                        // InvocationTargetException.
                        invokeThrow(webBridgeObserver, exceptionMethods, new SyBridgeException("callback: " + data, e), exceptionListener);
                    } finally {
                        method.setAccessible(false);
                    }
                }));
            }
        }
        // The walk stops at Object and at classes named under java. or android., so platform
        // classes are never scanned for handlers.
        final Class<?> superclass = clazz.getSuperclass();
        if (superclass != null && Object.class != superclass
                && !superclass.getName().startsWith("java.")
                && !superclass.getName().startsWith("android.")) {
            registerWebHandlerMethods(syWebView, gson, webBridgeObserver, exceptionListener, exceptionMethods, superclass, superclass.getDeclaredMethods());
        }
    }

    private static InvokeParameterValue makeInvokeParameter(final Class<?> parameterType, final Method method, final int index, final SyWebView syWebView, final Gson gson, final WebBridgeObserver webBridgeObserver, Class<?> clazz) {
        final InvokeParameterValue parameterValue;
        if (parameterType == CallBackFunction.class) {
            // A method that takes the callback must be void, because any returned value would also
            // be sent back to JS through the same function.
            if (method.getReturnType() != void.class) {
                throw new SyBridgeException(String.format(Locale.CHINA, "方法 %s#%s(%d|%s)：" +
                        "当有返回值时，参数值不能同时存在 CallBackFunction 回调", clazz.getName(), method.getName(), index, parameterType.getName()));
            }
            parameterValue = (data, function) -> function;
        } else if (parameterType == WebView.class || parameterType == BridgeWebView.class || isSuperClass(parameterType, SyWebView.class)) {
            parameterValue = (data, function) -> syWebView;
        } else if (parameterType == Context.class) {
            parameterValue = (data, function) -> syWebView.getContext();
        } else if (parameterType == WebBridgeObserver.class) {
            parameterValue = (data, function) -> webBridgeObserver;
        } else if (parameterType == Gson.class) {
            parameterValue = (data, function) -> gson;
        } else if (isToJson(method, index)) {
            // Gson cannot build an instance of an interface or annotation type, so these are
            // refused during registration.
            if (parameterType.isAnnotation() || parameterType.isInterface()) {
                throw new SyBridgeException(String.format(Locale.CHINA, "方法 %s#%s(%d|%s)：注解或接口类无法转换实体", clazz.getName(), method.getName(), index, parameterType.getName()));
            }
            parameterValue = (data, function) -> {
                try {
                    // Parsing happens on every call; a malformed payload becomes a
                    // SyBridgeException, which the invoking handler reports as a failure for this
                    // parameter index.
                    return gson.fromJson(data, parameterType);
                } catch (JsonSyntaxException e) {
                    throw new SyBridgeException("json 转换异常：" + data, e);
                }
            };
        } else if (isDataBody(method, index)) {
            if (parameterType != String.class) {
                throw new SyBridgeException(String.format(Locale.CHINA, "方法 %s#%s(%d|%s)：DataBody 注解只能是 String 类型 ", clazz.getName(), method.getName(), index, parameterType.getName()));
            }
            parameterValue = (data, function) -> data;
        } else {
            throw new SyBridgeException(String.format(Locale.CHINA, "方法 %s#%s(%d|%s)：不是定义的实体 "
                    , clazz.getName(), method.getName(), index, parameterType.getName()));
        }
        return parameterValue;
    }

    /**
     * Collects methods marked SyRegisterException from clz and from each superclass below Object,
     * with subclass methods first. Unlike the handler walk, java. and android. classes are not
     * skipped here.
     */
    private static List<Method> throwMethods(Class<?> clz, Object webBridgeObserver) {
        final Method[] methods = clz.getDeclaredMethods();
        final List<Method> exceptions = new ArrayList<>();
        for (Method method : methods) {
            if (method.isAnnotationPresent(SyRegisterException.class)) {
                if (method.isAnnotationPresent(SyHandler.class)) {
                    throw new SyBridgeException(String.format("方法 %s#%s 不能同时使用 SyRegisterException 和 SyHandler", clz.getName(), method.getName()));
                }
                exceptions.add(method);
            }
        }
        Class<?> superclass = clz.getSuperclass();
        if (superclass != null && superclass != Object.class) {
            exceptions.addAll(throwMethods(superclass, webBridgeObserver));
        }
        return exceptions;
    }

    /**
     * The listener, if set, is told first. With no exception methods the stack trace is printed
     * instead. Otherwise each exception method is called with each parameter set to the throwable
     * when the throwable's class is that type or a subclass of it, and null when it is not.
     */
    private static void invokeThrow(WebBridgeObserver webBridgeObserver, List<Method> methods, Throwable throwable, SyBridgeExceptionListener exceptionListener) {
        try {
            if (exceptionListener != null) {
                exceptionListener.invokeThrow(throwable);
            }
            if (methods == null || methods.size() == 0) {
                throwable.printStackTrace();
                return;
            }

            for (Method method : methods) {
                if (!method.isAnnotationPresent(SyRegisterException.class)) {
                    continue;
                }
                final Class<?>[] parameterTypes = method.getParameterTypes();
                // A misdeclared exception method throws here, and the outer catch only prints the
                // trace, so later methods in the list are not called.
                if (parameterTypes.length == 0) {
                    throw new SyBridgeException(webBridgeObserver, method, "没有返回值，至少存在一个异常类型");
                }
                final Object[] args = new Object[parameterTypes.length];
                for (int i = 0; i < parameterTypes.length; i++) {
                    final Class parameterType = parameterTypes[i];
                    // Every parameter must be Throwable or a subclass. E.g. for (Exception e,
                    // Error err) with a SyBridgeException thrown, e receives it and err gets null.
                    if (!isSuperClass(parameterType, Throwable.class)) {
                        throw new SyBridgeException(webBridgeObserver, method, "该方法的参数值必须是 异常类型 ");
                    }
                    if (isSuperClass(throwable.getClass(), parameterType)) {
                        args[i] = throwable;
                    } else {
                        args[i] = null;
                    }
                }
                try {
                    method.invoke(webBridgeObserver, args);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    if (exceptionListener != null) {
                        exceptionListener.invokeThrow(e);
                    } else {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when c is superClass or extends it, following getSuperclass only. Interfaces are not
     * considered, and the walk stops before Object, so isSuperClass(String.class, Object.class) is
     * false.
     */
    private static boolean isSuperClass(Class<?> c, Class<?> superClass) {
        if (c == null) return false;
        if (c == superClass) return true;
        final Class<?> superclass = c.getSuperclass();
        if (superclass == null || superclass == Object.class) {
            return false;
        }
        return isSuperClass(superclass, superClass);
    }

    /**
     * Looks only at the annotations on the given parameter index; isDataBody below does the same
     * check for DataBody.
     */
    private static boolean isToJson(Method method, int index) {
        Annotation[] annotations = method.getParameterAnnotations()[index];
        if (annotations != null && annotations.length > 0) {
            for (Annotation annotation : annotations) {
                if (annotation instanceof ToJson) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean isDataBody(Method method, int index) {
        Annotation[] annotations = method.getParameterAnnotations()[index];
        if (annotations != null && annotations.length > 0) {
            for (Annotation annotation : annotations) {
                if (annotation instanceof DataBody) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Optional sink that is told about every reported failure before any exception methods run.
     */
    public interface SyBridgeExceptionListener {
        void invokeThrow(Throwable throwable);
    }

    /**
     * Produces one argument per JS call from the raw data string and the bridge callback; a thrown
     * error is reported for that parameter index.
     */
    public interface InvokeParameterValue {
        Object invoke(String data, CallBackFunction function) throws Throwable;
    }

    public static class SyBridgeSimple implements WebBridgeObserver {
        @SyHandler("emptyParam")
        public void emptyParameter() {

        }

        @SyHandler("jsRequest")
        public void request(String data) {

        }

        @SyHandler("jsRequest")
        public void requestAnnotation(@DataBody String data, CallBackFunction callBackFunction) {

        }

        @SyHandler("entity_exp")
        public void entitySimple(android.content.Context c, android.webkit.WebView webView
                , SyWebView syWebView, com.github.lzyzsd.jsbridge.BridgeWebView bridgeWebView
                , com.torritor.lib.jsbridge.register.WebBridgeObserver webBridgeObserver
                , com.github.lzyzsd.jsbridge.CallBackFunction f) {

        }

        public static class GsonSimpleEntity {

        }

        @SyHandler("gson_test")
        public void toJsonBody(@ToJson GsonSimpleEntity simpleEntity) {

        }

        @SyHandler("gson_test")
        public void toJsonBodyCallback(@ToJson GsonSimpleEntity simpleEntity, CallBackFunction function) {

        }
    }
}
