/*
 * OkHttp interceptor that encrypts request bodies, and decrypts responses, for requests carrying
 * the header encrypt-version set to v1. Other requests, and requests without a body, pass through
 * unchanged. The current time in milliseconds is sent as the "timestamp" header. Its SHA-256
 * digest, used with the shared DEFAULT_IV, is the AES key for both directions, so a response can
 * only be decrypted with the timestamp from the same intercept call.
 */
package com.torritor.sy.sdk.core.http;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.torritor.sy.sdk.core.utils.Safe;
import com.torritor.sy.sdk.core.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import javax.crypto.spec.IvParameterSpec;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

public class SecretInterceptor implements Interceptor {

    public static final String TAG = "sy-http-secret";
    public static final IvParameterSpec DEFAULT_IV = Safe.aes().defaultIv();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String version = request.header("encrypt-version");
        // A missing header or any other value, such as "v2", skips encryption entirely.
        if (TextUtils.isEmpty(version)
                || !"v1".equals(version)) {
            return chain.proceed(request);
        }
        String timestamp = System.currentTimeMillis() + "";
        RequestBody requestBody = request.body();
        if (requestBody != null) {
            //请求的明文数据
            Buffer sink = new Buffer();
            requestBody.writeTo(sink);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            sink.copyTo(outputStream);
            // The ciphertext is Base64 text with its newlines removed, wrapped as {data:"..."}
            // with an unquoted key. The request keeps its HTTP method but is sent as
            // application/json in UTF-8.
            String requestContent = String.format("{data:\"%s\"}",
                    encode(outputStream.toByteArray(), timestamp).replace("\n", "").trim());
            outputStream.close();
            //时间戳增加到header
            Response response = chain.proceed(request.newBuilder()
                    .method(request.method(), RequestBody.create(requestContent.getBytes(StandardCharsets.UTF_8), MediaType.get("application/json; charset=UTF-8")))
                    .addHeader("timestamp", timestamp)
                    .build());
            // The response is decrypted only when the server echoes encrypt-version v1 and the
            // content type string is exactly "application/json"; "application/json; charset=utf-8"
            // would be returned as is.
            if ("v1".equals(response.header("encrypt-version"))) {
                ResponseBody body = response.body();
                if (body != null && "application/json".equals(body.contentType().toString())) {
                    String respContent = body.string();
                    SyResp<String> resp = Utils.gson.fromJson(respContent, new TypeToken<SyResp<String>>() {
                    }.getType());
                    String content = resp.getContent();
                    String msg = resp.getMsg();
                    // msg arrives Base64-encoded and is always decoded, while content is decrypted
                    // only when present.
                    resp.setMsg(new String(Utils.Base64.decode(msg)));
                    if (content != null) {
                        respContent = decrypt(content, timestamp);
                        resp.setContent(respContent);
                    }
                    // msg 作为 JSON 字符串转义后写入
                    final String respJson =
                            String.format(Locale.CHINA, "{\"ret\":%d,\"msg\":%s,\"content\":%s}", resp.getRet(), Utils.gson.toJson(resp.getMsg()), resp.getContent());
                    return response.newBuilder().body(ResponseBody.create(respJson, body.contentType())).build();
                }
            }
            return response;
        }

        return chain.proceed(request);
    }

    /**
     * The key is the SHA-256 digest of the timestamp string. When AES returns null the result is
     * an empty string, so the request then carries empty data.
     */
    private String encode(byte[] requestBuffer, String ts) {
        byte[] tsBytes = Safe.calculateToByte(ts, Safe.Type.SHA_256);
        byte[] bytes = Safe.aes().encode(requestBuffer, tsBytes, DEFAULT_IV);
        if (bytes == null) return "";
        return new String(Utils.Base64.encode(bytes), StandardCharsets.UTF_8);
    }

    /**
     * Reverses encode: Base64 decode, AES decrypt with the same key and IV, then UTF-8 text; a
     * null result becomes an empty string.
     */
    private String decrypt(String ciphertext, String ts) {
        byte[] srcBytes = Utils.Base64.decode(ciphertext);
        byte[] tsBytes = Safe.calculateToByte(ts, Safe.Type.SHA_256);
        byte[] bytes = Safe.aes().decrypt(srcBytes, tsBytes, DEFAULT_IV);
        if (bytes == null) return "";
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
