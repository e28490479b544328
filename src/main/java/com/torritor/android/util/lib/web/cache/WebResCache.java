package com.torritor.android.util.lib.web.cache;

import android.content.Context;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Serves a WebView's GET requests whose whole URL matches the rule from a file cache under the
 * app's cache folder, fetching each such resource once. Other requests, and any that cannot be
 * fetched, go to the given default.
 */
public class WebResCache {
    public static final String TAG = "web-res-cache";

    private Pattern rule;

    public interface DefaultLoader {
        WebResourceResponse load();
    }

    public void setRule(Pattern rule) {
        this.rule = rule;
    }

    /**
     * Runs on the WebView's loading thread, where the blocking fetch is allowed.
     */
    public WebResourceResponse load(Context context, WebResourceRequest request, DefaultLoader defaultLoader) {
        String url = request.getUrl().toString();
        // Only GET is cached. matches() needs the whole URL to fit the rule, not just a part of
        // it.
        if (rule == null || !"GET".equalsIgnoreCase(request.getMethod()) || !rule.matcher(url).matches()) {
            return defaultLoader.load();
        }
        File dir = new File(context.getCacheDir(), "web-res-cache");
        // The name is the URL's MD5, so every distinct URL gets its own file, query string
        // included.
        File file = new File(dir, fileName(url));
        try {
            // An existing file is served as it is, and is never refetched or checked for age.
            if (!file.exists()) {
                dir.mkdirs();
                download(url, file);
            }
            Map<String, String> headers = new HashMap<>();
            // Fonts are fetched across origins, which the page only accepts with this header.
            headers.put("Access-Control-Allow-Origin", "*");
            // The charset is left null. The header map allows cross-origin reads of the cached
            // body.
            return new WebResourceResponse(mimeType(url), null, 200, "OK", headers, new FileInputStream(file));
        } catch (IOException e) {
            Log.w(TAG, "load: " + url, e);
            // Any fetch or read failure falls back, so the page still loads without the cache.
            return defaultLoader.load();
        }
    }

    private static String mimeType(String url) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
        // Unknown extensions are served as a binary stream.
        return type != null ? type : "application/octet-stream";
    }

    /**
     * Writes to a temporary file first, so a broken download never stands in the cache.
     */
    public static void download(String url, File target) throws IOException {
        File tmp = new File(target.getPath() + ".tmp");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Each limit is 15 seconds, given in milliseconds.
        connection.setConnectTimeout(15_000);
        connection.setReadTimeout(15_000);
        // getInputStream throws on HTTP error codes, so an error page is never written to the
        // cache.
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            connection.disconnect();
        }
        // The target only appears once the body is complete.
        if (!tmp.renameTo(target)) {
            throw new IOException("缓存失败: " + target);
        }
    }

    /** The cache file name of a URL: its MD5 in hex. */
    public static String fileName(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            // %032x pads with leading zeros, so the name is always 32 hex characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // MD5 is always available on the platform.
            throw new IllegalStateException(e);
        }
    }
}
