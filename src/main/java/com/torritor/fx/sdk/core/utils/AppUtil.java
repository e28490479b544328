package com.torritor.fx.sdk.core.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.torritor.fx.sdk.core.listener.RequestOAIDCallback;
import com.torritor.fx.sdk.core.plugin.ThirdPlatform;
import com.torritor.sy.sdk.core.http.converter.gson.GsonConverterFactory;
import com.torritor.sy.sdk.core.utils.sys.SystemFactoryImpl;
import com.torritor.sy.sdk.plugin.propocol.view.GuidanceFragment;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import retrofit2.Retrofit;

/**
 * Static helpers of the fx layer.
 */
public final class AppUtil {

    private static final String TAG = "fx-util";
    /**
     * One Gson is shared by toJson and by every Retrofit built here; Gson is thread-safe.
     */
    private static final Gson GSON = new Gson();

    private AppUtil() {
    }

    /**
     * Manifest meta-data as a string; the same lookup as the protocol page's.
     */
    public static String getMetaData(Context context, String key, String defaultValue) {
        return GuidanceFragment.getMetaData(context, key, defaultValue);
    }

    /**
     * Replies are read by the Gson converter that keeps the raw body when parsing fails.
     */
    public static Retrofit makeRetrofit(String baseUrl) {
        // Retrofit's builder throws unless baseUrl ends with "/".
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(GSON))
                .build();
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * {"msg": msg}
     */
    public static JSONObject json(String msg) {
        return json("msg", msg);
    }

    public static JSONObject json(String key, String value) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
            // A failed put is only logged, and the object comes back empty.
            Log.w(TAG, "json: " + key, e);
        }
        return jsonObject;
    }

    /**
     * Lower-case hex MD5 of the UTF-8 bytes.
     */
    public static String md5(String src) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(src.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // & 0xFF makes each byte two unsigned hex digits, so the result is always 32
                // characters. It matches WebResCache.fileName for the same string.
                builder.append(String.format("%02x", b & 0xFF));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Asks the channel SDK for the device id (its OAID path); an empty answer is given as
     * "unknown", as the SDK's own device id does.
     */
    public static void getDeviceId(Context context, RequestOAIDCallback callback) {
        // Both an empty answer and the literal string "null" become "unknown".
        ThirdPlatform.instance().getDeviceId(context, oaid -> callback.invoke(
                TextUtils.isEmpty(oaid) || "null".equals(oaid) ? "unknown" : oaid));
    }

    public static float dp2px(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * First IPv4 address of this device that is not a loopback one, else the loopback address.
     */
    public static String getLocalIpAddress() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    // IPv6 addresses are skipped. The first match wins, in the order the system
                    // lists interfaces.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            Log.w(TAG, "getLocalIpAddress: ", e);
        }
        // This is also the answer when listing the interfaces fails.
        return "127.0.0.1";
    }

    /**
     * Clears the WebView cache, then ends the activity and the app's process.
     */
    public static void exitApp(Activity activity) {
        // Must run on the main thread, as creating a WebView requires. clearCache(true) also
        // removes the disk files.
        new WebView(activity).clearCache(true);
        SystemFactoryImpl.Exit.exitGameProcess(activity);
    }

    public static final class TimeUtil {

        private TimeUtil() {
        }

        /**
         * A unix time in seconds (or milliseconds, 13 digits), "yyyy-MM-dd HH:mm:ss" or
         * "yyyy-MM-dd"; null when it is none of these.
         */
        public static Date forDate(String time) {
            // Null and empty input give null.
            if (TextUtils.isEmpty(time)) {
                return null;
            }
            String value = time.trim();
            // Up to 13 digits counts as a number. Over 10 digits is taken as milliseconds, so
            // "1700000000" is multiplied by 1000 and "1700000000000" is used as is.
            if (value.matches("\\d{1,13}")) {
                long number = Long.parseLong(value);
                return new Date(value.length() > 10 ? number : number * 1000L);
            }
            // The longer pattern goes first, because parse accepts a prefix and "yyyy-MM-dd" would
            // silently drop the time.
            for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"}) {
                try {
                    // A new format is made per call because SimpleDateFormat is not thread-safe.
                    // Parsing is lenient, so an out-of-range month rolls over instead of failing.
                    return new SimpleDateFormat(pattern, Locale.CHINA).parse(value);
                } catch (ParseException ignored) {
                    // try the next form
                }
            }
            return null;
        }
    }
}
