/*
 * Adapts Retrofit's callback so subclasses receive only a decoded body, on the main thread. Both
 * Retrofit entry points repost to a main-looper Handler. A 2xx response goes to the abstract
 * onResponse. A non-2xx status, or any throwable from that method, goes to onFailure, which logs
 * according to the error type.
 */
package com.torritor.fx.sdk.core.api;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.torritor.sy.sdk.core.http.converter.gson.RespJsonSyntaxException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public abstract class EntityCallback<T> implements Callback<T> {
    private static final String TAG = "fx-resp";
    /**
     * Each callback instance creates its own Handler on the main looper.
     */
    protected final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * May throw; anything thrown is caught and passed to onFailure.
     */
    public abstract void onResponse(Call<T> call, T body) throws Exception;

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        MAIN_HANDLER.post(() -> {
            if (response.isSuccessful()) {
                try {
                    // The body may be null, for example on a 204 response, and is passed on as is.
                    T body = response.body();
                    if (tokenStatusCheck(call, body)) return;
                    this.onResponse(call, body);
                } catch (Throwable throwable) {
                    // onFailure posts again, so its logging runs on a later pass of the main loop.
                    this.onFailure(call, throwable);
                }
            } else {
                this.onFailure(call, new HttpException(response));
            }
        });
    }

    @Override
    public void onFailure(Call<T> call, Throwable throwable) {
        MAIN_HANDLER.post(() -> {
            if (throwable instanceof HttpException) {
                HttpException e = (HttpException) throwable;
                Response<?> response = e.response();
                String errorBefore;
                // A null response leaves only the prefix, without a status code or URL.
                if (response != null) {
                    errorBefore = "http异常:[" + response.code() + "]" + call.request().url();
                } else {
                    errorBefore = "http异常:";
                }
                Log.e(TAG, errorBefore, e);
            } else if (throwable instanceof RespJsonSyntaxException) {
                RespJsonSyntaxException e = (RespJsonSyntaxException) throwable;
                String errorBefore = "格式转换异常：\n";
                errorBefore += "url:" + call.request().url() + "\n";
                Gson gson = new Gson();
                errorBefore += gson.toJson(call.request().body());
                errorBefore += "\nresult body:" + e.getResponseBody();
                Log.e(TAG, errorBefore, throwable);
            } else {
                Log.e(TAG, "请求异常", throwable);
            }
        });
    }

    private boolean tokenStatusCheck(Call<T> call, T body) {
        return false;
    }
}
