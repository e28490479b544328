/*
 * Adapts Retrofit callbacks so subclasses receive only a parsed body on the main handler, while
 * every failure is logged and an optional finish hook is fired. A response posted to MAIN_HANDLER
 * passes through tokenStatusCheck and then reaches the abstract onResponse(T). Any exception
 * thrown there, a non-successful response or a failed token check is routed to onFailure, which
 * also posts to MAIN_HANDLER. The static execute runs a call synchronously and feeds the same two
 * entry points, and invokeFinally follows each dispatch of the response path.
 */
package com.torritor.sy.sdk.core.http;

import android.util.Log;
import android.widget.Toast;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.config.InitRegister;
import com.torritor.sy.sdk.core.exception.SyException;
import com.torritor.sy.sdk.core.exception.SyHttpIoException;
import com.torritor.sy.sdk.core.http.converter.gson.RespJsonSyntaxException;
import com.torritor.sy.sdk.core.utils.sync.SyHandler;

import java.io.IOException;
import java.util.Locale;

import okhttp3.HttpUrl;
import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public abstract class EntityCallback<T> implements Callback<T> {
    private static final String TAG = "sy-http";
    /**
     * MAIN_HANDLER and HANDLER refer to the same handler object, which is taken from
     * WebRequestFactoryImpl.
     */
    protected final SyHandler MAIN_HANDLER = WebRequestFactoryImpl.MAIN_HANDLER;
    protected final SyHandler HANDLER = MAIN_HANDLER;


    /**
     * Optional hook, called after the body handler returns normally and at the start of every
     * onFailure; exceptions it throws are printed and swallowed.
     */
    private InitRegister.RegisterEventFinish eventRegister;

    public EntityCallback() {
    }

    public EntityCallback(InitRegister.RegisterEventFinish eventRegister) {
        this.eventRegister = eventRegister;
    }

    /**
     * Blocks the calling thread, and only IOException is caught. Here only code 200 counts as
     * success, so a 204 becomes a failure "code:204 msg:...", whereas the async path accepts any
     * 2xx through isSuccessful.
     */
    public static <T> void execute(Call<T> call, EntityCallback<T> entityCallback) {
        try {
            Response<T> response = call.execute();
            if (200 == response.code()) {
                entityCallback.onResponse(call, response);
            } else {
                entityCallback.onFailure(call, new SyHttpIoException(String.format(Locale.CHINA, "code:%d msg:%s", response.code(), response.message())));
            }
        } catch (IOException e) {
            entityCallback.onFailure(call, e);
        }
    }

    /**
     * Subclass hook running on MAIN_HANDLER; an exception thrown here is passed to onFailure,
     * which then fires the finish hook.
     */
    public abstract void onResponse(T body) throws Exception;

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        HttpUrl url = call.request().url();
        MAIN_HANDLER.post("请求链接：" + url.toString(), () -> {
            try {
                if (response.isSuccessful()) {
                    try {
                        T body = response.body();
                        // A true result means the token check has already reported a failure, so
                        // the body handler and the finish hook are skipped here; onFailure fires
                        // the hook instead.
                        if (!tokenStatusCheck(call, body)) {
                            onResponse(body);
                            if (eventRegister != null) {
                                try {
                                    eventRegister.finish();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }


                    } catch (Exception e) {
                        onFailure(call, e);
                    }
                } else {
                    // The HttpException is wrapped so that onFailure's third branch logs the
                    // method and the status code.
                    onFailure(call, new SyHttpIoException(new HttpException(response)));
                }
            } finally {
                // Runs whether success or failure was chosen, but only on this path; execute's
                // IOException branch and direct onFailure calls never reach it.
                invokeFinally();
            }
        });
    }


    /**
     * Acts only on SyResp bodies with ret from 501 to 504 inclusive: 503 gives true, while 505 or
     * null give false. A true result means logout(false, true) was called, a failure was reported
     * and a toast was queued.
     */
    private boolean tokenStatusCheck(Call<T> call, T body) {
        if (body instanceof SyResp) {
            SyResp resp = (SyResp) body;
            Integer retValue = resp.getRet();
            //token异常 需要重新登陆
            if (retValue != null && retValue > 500 && retValue < 505) {
                SyGlobalUtils.event().logout(false,true);
                onFailure(call, new SyException("token 异常，需要重新登录 " + resp.getMsg()));
                // The toast is posted to SyHandler.getUi() rather than MAIN_HANDLER, and any error
                // while showing it is printed.
                SyHandler.getUi().post(() -> {
                    try {
                        Toast.makeText(SyGlobalUtils.syUtil().application(), "登录已过期，请重新登录", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });

                return true;
            }
        }
        return false;
    }


    @Override
    public void onFailure(Call<T> call, Throwable t) {
        MAIN_HANDLER.post(() -> {
            if (eventRegister != null) {
                try {
                    eventRegister.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Branch order matters: a plain HttpException first, then a conversion error that also
            // logs the raw body, then a SyHttpIoException wrapping an HttpException, and otherwise
            // a generic line with the method and URL.
            if (t instanceof HttpException) {
                Response response = ((HttpException) t).response();
                Log.e(TAG, "http异常:" + (response != null ? "[" + response.code() + "]" + call.request().url() : ""), t);
            } else if (t instanceof RespJsonSyntaxException) {
                String msg = "格式转换异常：" + "\n" + "url:" + call.request().url();
                Log.e(TAG, msg + "\n" + "result body:" + ((RespJsonSyntaxException) t).getResponseBody(), t);
            } else if (t instanceof SyHttpIoException && t.getCause() instanceof HttpException) {
                HttpException httpException = (HttpException) t.getCause();
                Response<?> response = httpException.response();
                Request request = call.request();
                try {
                    // The inner try keeps any error in formatting or logging from escaping the
                    // posted task.
                    Log.e(TAG, String.format(Locale.CHINA, "请求异常: [%s/%d]%s %s", request.method(), response.code(), request.url(), t.getMessage()), t);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                Request request = call.request();
                Log.e(TAG, String.format("请求异常: [%s]%s %s", request.method(), request.url(), t.getMessage()), t);
            }
        });
    }

    /**
     * Empty by default; subclasses override it for work that must follow each dispatch of an async
     * response.
     */
    public void invokeFinally() {

    }

}
