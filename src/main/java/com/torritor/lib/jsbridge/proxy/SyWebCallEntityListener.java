/*
 * Turns the raw JavaScript reply of a Call into a typed value. invoke(String) parses the reply
 * with Gson, by Class when one was given and otherwise by TypeToken, then passes the result to the
 * abstract typed invoke. Any exception from parsing or from the subclass's invoke goes to failure,
 * which by default only logs it.
 */
package com.torritor.lib.jsbridge.proxy;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torritor.lib.jsbridge.SyWebView;

public abstract class SyWebCallEntityListener<T> implements CallMethodResultListener {

    private Class<T> tClass;
    private TypeToken<T> typeToken;
    private final Gson gson;


    public SyWebCallEntityListener(Class<T> tClass) {
        this.tClass = tClass;
        this.gson = new Gson();
    }

    public SyWebCallEntityListener(Gson gson, Class<T> tClass) {
        this.gson = gson;
        this.tClass = tClass;
    }

    public SyWebCallEntityListener(TypeToken<T> typeToken) {
        this.typeToken = typeToken;
        this.gson = new Gson();
    }

    public SyWebCallEntityListener(Gson gson, TypeToken<T> typeToken) {
        this.gson = gson;
        this.typeToken = typeToken;
    }

    @Override
    public void invoke(String data) {

        try {

            T t = null;

            // Each constructor sets only one of tClass and typeToken; a null reply parses to null,
            // so the typed invoke must accept null.
            if (tClass != null) {
                t = gson.fromJson(data, tClass);
            } else if (typeToken != null) {
                t = gson.fromJson(data, typeToken.getType());
            }

            invoke(t);

        } catch (Exception e) {
            failure(data, e);
        }

    }

    public void failure(String data, Exception e) {
        Log.e(SyWebView.TAG, "failure: " + data, e);
    }

    public abstract void invoke(T result) throws Exception;

}
