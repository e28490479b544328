package com.torritor.sy.sdk.core.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.torritor.auto.service.Auto;

import java.io.ByteArrayInputStream;
import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * Static helpers shared by the sy core.
 */
public final class Utils {

    public static final Gson gson = new Gson();

    public static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * Stands for the pay apps' URL prefixes, whose values are not in this tree: no URL starts with
     * a NUL character, so no URL is taken for a pay app's.
     */
    private static final String NO_PREFIX = "\u0000";

    private static final Random RANDOM = new Random();

    private Utils() {
    }

    public static String wpK() {
        return NO_PREFIX;
    }

    public static String aliPStr() {
        return NO_PREFIX;
    }

    public static String aliPStr2() {
        return NO_PREFIX;
    }

    public static String qaqaq() {
        return NO_PREFIX;
    }

    /**
     * Lower-case hex MD5 of the UTF-8 bytes.
     */
    public static String md5(String msg) {
        return Safe.calculate(msg, Safe.Type.MD5);
    }

    public static <T> T notNull(T value, T def) {
        return value == null ? def : value;
    }

    public static boolean isEmpty(WeakReference<?> reference) {
        return reference == null || reference.get() == null;
    }

    /**
     * Keeps the entries whose key names a constant of the enum; other keys (CONFIG_NAME, sort, ...)
     * are skipped, and constants without a key get no entry.
     */
    public static <E extends Enum<E>> Map<E, String> stringMapToEnumMap(Map<String, String> map, Class<E> cls) {
        Map<E, String> res = new EnumMap<>(cls);
        for (E e : cls.getEnumConstants()) {
            if (map.containsKey(e.name())) {
                res.put(e, map.get(e.name()));
            }
        }
        return res;
    }

    /**
     * A proxy of target that logs each call under tag before passing it on.
     */
    public static <T> T logProxy(Class<T> iface, T target, String tag) {
        return Auto.proxy(iface, (proxy, method, args) -> {
            if (method.getDeclaringClass() != Object.class) {
                Log.v(tag, "invoke: " + method.getName());
            }
            return Auto.methodInvoke(target, method, args);
        });
    }

    /**
     * A random value in [min, max]; def when the range is empty or the value passes limit.
     */
    public static int intRandom(int min, int max, int limit, int def) {
        if (max < min) {
            return def;
        }
        int value = min + RANDOM.nextInt(max - min + 1);
        return value > limit ? def : value;
    }

    /**
     * Reads a server creation time given as seconds or milliseconds since the epoch, or as
     * "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd"; null when it is none of these.
     */
    public static Date parse(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        if (TextUtils.isDigitsOnly(time)) {
            long value = Long.parseLong(time);
            return new Date(time.length() > 10 ? value : value * 1000);
        }
        for (String pattern : new String[]{DATE_PATTERN, "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(time);
            } catch (ParseException ignore) {
            }
        }
        return null;
    }

    public static DateText date() {
        return new DateText(new Date());
    }

    public static DateText date(Date date) {
        return new DateText(date);
    }

    public static class DateText {
        private final Date date;

        DateText(Date date) {
            this.date = date;
        }

        /**
         * "yyyy-MM-dd HH:mm:ss", or "null" for no date.
         */
        public String format() {
            return date == null ? "null" : new SimpleDateFormat(DATE_PATTERN, Locale.CHINA).format(date);
        }
    }

    /**
     * SHA-256 of each certificate the app is signed with, in lower-case hex, joined with commas;
     * empty when they cannot be read.
     */
    public static String getSignListToStr(Context context) {
        StringBuilder builder = new StringBuilder();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures != null) {
                for (Signature signature : info.signatures) {
                    if (builder.length() > 0) {
                        builder.append(',');
                    }
                    builder.append(Safe.calculate(new ByteArrayInputStream(signature.toByteArray()), Safe.Type.SHA_256));
                }
            }
        } catch (PackageManager.NameNotFoundException | CalculateException e) {
            Log.e("sy-utils", "getSignListToStr: ", e);
        }
        return builder.toString();
    }

    /**
     * Standard Base64 without line breaks.
     */
    public static class Base64 {
        public static byte[] decode(String str) {
            return android.util.Base64.decode(str, android.util.Base64.NO_WRAP);
        }

        public static byte[] encode(byte[] bytes) {
            return android.util.Base64.encode(bytes, android.util.Base64.NO_WRAP);
        }
    }
}
