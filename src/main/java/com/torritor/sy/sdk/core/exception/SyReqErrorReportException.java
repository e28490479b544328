/*
 * Turns a failed HTTP call into an exception whose message is a JSON object describing the request
 * and, for known failure kinds, the response, with the original throwable kept as the cause. make
 * reads the URL, method and body from the call's request and stamps the current time and the
 * build's version. It then adds response details for HTTP-status and JSON-parse failures.
 */
package com.torritor.sy.sdk.core.exception;

import com.google.gson.Gson;
import com.torritor.sy.sdk.core.BuildConfig;
import com.torritor.sy.sdk.core.http.converter.gson.RespJsonSyntaxException;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Request;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Call;
import retrofit2.HttpException;
import retrofit2.Response;

public class SyReqErrorReportException extends Exception {
    /**
     * SimpleDateFormat is not thread-safe, so every call to make formats under its lock.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    public SyReqErrorReportException(String message, Throwable cause) {
        super(message, cause);
    }

    public static SyReqErrorReportException make(Call call, Throwable t) {
        Map<String, String> stringMap = new HashMap<>();
        Request request = call.request();
        stringMap.put("requestUrl", request.url().toString());
        synchronized (dateFormat) {
            stringMap.put("time", dateFormat.format(System.currentTimeMillis()));
        }
        stringMap.put("method", request.method());
        stringMap.put("apkVersion", BuildConfig.MAVEN_AAR_VERSION);
        // A body that fails to serialise is printed and skipped, so the report is still built,
        // just without requestBody.
        try {
            RequestBody body = request.body();
            if (body != null) {
                Buffer out = new Buffer();
                body.writeTo(out);
                // The body is decoded as UTF-8 whatever its content type.
                stringMap.put("requestBody", out.readUtf8());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        final Gson gson = new Gson();

        // Any other throwable type adds no response keys, so only the request fields remain.
        if (t instanceof HttpException) {
            Response<?> resp = ((HttpException) t).response();
            stringMap.put("response_type", "http error");
            // A missing response is recorded as code -1, so the key is present for every HTTP
            // error.
            stringMap.put("response_code", String.valueOf(resp != null ? resp.code() : -1));
        } else if (t instanceof RespJsonSyntaxException) {
            RespJsonSyntaxException jsonSyntaxException = (RespJsonSyntaxException) t;
            stringMap.put("response_type", "gson format error");
            try {
                stringMap.put("response_body", jsonSyntaxException.getResponseBody());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return new SyReqErrorReportException(gson.toJson(stringMap), t);
    }
}
