/*
 * Typed listener for registered handlers. invoke(String) parses the data JavaScript sent with
 * Gson, by Class or else by TypeToken, and returns the subclass's string, which Register sends
 * back to JavaScript. A parse failure or runtime exception goes to failure, which logs it.
 */
package com.torritor.lib.jsbridge.proxy;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torritor.lib.jsbridge.SyWebView;

public abstract class SyWebRegisterEntityListener<T> implements RegisterMethodResultListener {

    private Class<T> tClass;
    private TypeToken<T> typeToken;
    private final Gson gson;

    public SyWebRegisterEntityListener(Class<T> tClass) {
        this.tClass = tClass;
        this.gson = new Gson();
    }

    public SyWebRegisterEntityListener(Gson gson, Class<T> tClass) {
        this.gson = gson;
        this.tClass = tClass;
    }

    public SyWebRegisterEntityListener(TypeToken<T> typeToken) {
        this.typeToken = typeToken;
        this.gson = new Gson();
    }

    public SyWebRegisterEntityListener(Gson gson, TypeToken<T> typeToken) {
        this.gson = gson;
        this.typeToken = typeToken;
    }

    @Override
    public String invoke(String data) {
        try {
            T t = null;
            if (tClass != null) {
                t = gson.fromJson(data, tClass);
            } else if (typeToken != null) {
                t = gson.fromJson(data, typeToken.getType());
            }

            return invoke(t);
        } catch (Exception e) {
            failure(data, e);
        }

        // Reached only after failure, so JavaScript receives null instead of an error.
        return null;
    }

    public void failure(String data, Exception e) {
        Log.e(SyWebView.TAG, "failure: " + data, e);
    }

    public abstract String invoke(T result);

}
