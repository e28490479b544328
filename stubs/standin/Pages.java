/*
 * Stand-ins for the sy H5 login and pay pages (not the product's pages). Robolectric's WebView
 * loads nothing and runs no JavaScript, so this plays the pages' script over the bridge
 * replacement: every load finishes through the view's own clients; the login page keeps the init
 * payload, logs the user in at the stand-in server and calls the handlers the SDK registers (first
 * syApkUpdate when the server offers the user a new package); the pay
 * page creates the order from its URL at the server, asks its state and returns through the pay
 * handlers. Other pages only load: their URL is what the user sees, and the vouchers the SDK hands
 * them.
 */
package standin;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.Message;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.WeakHashMap;

public class Pages implements BridgeWebView.Page {

    private static class State {
        final String url;
        final String kind;
        JsonObject init;
        JsonObject order;
        String shown = "";

        State(String url) {
            this.url = url;
            String path = String.valueOf(Uri.parse(url).getPath());
            kind = path.endsWith("/client/v2/login") || path.endsWith("/client/silent/login") ? "login"
                    : path.endsWith("/charge") ? "pay" : "page";
        }
    }

    private final StandInServer server;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<BridgeWebView, State> states = new WeakHashMap<>();
    /** The session cookie of the pages' origin, set by the login page. */
    private String cookie;

    public Pages(StandInServer server) {
        this.server = server;
    }

    @Override
    public void onLoadUrl(BridgeWebView view, String url) {
        State s = new State(url);
        states.put(view, s);
        main.post(() -> finishLoad(view, s));
    }

    private void finishLoad(BridgeWebView view, State s) {
        if (states.get(view) != s) return;
        WebViewClient client = view.getWebViewClient();
        WebChromeClient chrome = view.getWebChromeClient();
        if (client != null) client.onPageStarted(view, s.url, null);
        if (chrome != null) chrome.onProgressChanged(view, 100);
        if (client != null) client.onPageFinished(view, s.url);
        if ("pay".equals(s.kind)) createOrder(view, s);
    }

    @Override
    public void onMessage(BridgeWebView view, Message message) {
        State s = states.get(view);
        if (s != null && "init".equals(message.getHandlerName()) && message.getData() != null) {
            s.init = JsonParser.parseString(message.getData()).getAsJsonObject();
        }
        if (s != null && "transferVoucherData".equals(message.getHandlerName()) && message.getData() != null
                && message.getData().startsWith("[{")) {
            s.shown = "代金券 " + message.getData();
        }
        if (message.getCallbackId() != null) {
            view.answerFromPage(message.getCallbackId(), null);
        }
        if (s != null && "checkOrderState".equals(message.getHandlerName()) && s.order != null) {
            reportState(view, s);
        }
    }

    /** What the page shows besides its URL (a server's message, the login result), or "". */
    public String shown(BridgeWebView view) {
        State s = states.get(view);
        return s == null ? "" : s.shown;
    }

    /** Whether view holds a login page. */
    public boolean isLoginPage(BridgeWebView view) {
        State s = states.get(view);
        return s != null && "login".equals(s.kind);
    }

    /**
     * The user enters name and password on the login page in view: the page sends them to the
     * server (a new name registers) and hands the user record to the SDK. Returns what the page
     * shows afterwards.
     */
    public String login(BridgeWebView view, String name, String password) {
        State s = states.get(view);
        if (s == null || !"login".equals(s.kind)) throw new IllegalStateException("no login page in " + view);
        if (s.init == null) return s.shown = "页面未初始化";
        JsonObject extra = s.init.has("extra_data") && s.init.get("extra_data").isJsonObject()
                ? s.init.getAsJsonObject("extra_data") : new JsonObject();
        JsonObject resp = post("h5sdk/api/login", "appkey", StandInServer.str(extra, "appkey"), "user_name", name,
                "password", password, "device_id", StandInServer.str(extra, "device_id"));
        if (resp.get("ret").getAsInt() != 1) return s.shown = resp.get("msg").getAsString();
        JsonObject user = resp.getAsJsonObject("content");
        cookie = user.get("accessToken").getAsString();
        String apk = user.remove("apkUpdateUrl").getAsString();
        if (!apk.isEmpty()) view.callFromPage("syApkUpdate", apk, null);
        if (user.remove("registered").getAsBoolean()) {
            view.callFromPage("registScreenShotingFunction", StandInServer.obj("userId", user.get("userId"),
                    "userName", name, "password", password).toString(), null);
        }
        view.callFromPage("registLoginVerifySuccessFunction", user.toString(), null);
        return s.shown = "登录成功";
    }

    /** The user closes the page: back to the game without a result. */
    public void close(BridgeWebView view) {
        view.callFromPage("registReturnGameFunction", null, null);
    }

    private void createOrder(BridgeWebView view, State s) {
        Uri uri = Uri.parse(s.url);
        Object[] form = new Object[uri.getQueryParameterNames().size() * 2];
        int i = 0;
        for (String name : uri.getQueryParameterNames()) {
            form[i++] = name;
            form[i++] = uri.getQueryParameter(name);
        }
        JsonObject resp = post("h5sdk/api/order", form);
        if (resp.get("ret").getAsInt() != 1) {
            s.shown = resp.get("msg").getAsString();
            view.callFromPage("registPayFailureFunction", s.shown, null);
            return;
        }
        s.order = resp.getAsJsonObject("content");
        s.shown = "订单 " + s.order.get("orderId").getAsString() + " ￥" + s.order.get("amount");
        view.callFromPage("registCreateOrderFunction", s.order.toString(), null);
        reportState(view, s);
    }

    private void reportState(BridgeWebView view, State s) {
        JsonObject resp = post("h5sdk/api/order/state", "order_id", s.order.get("orderId").getAsString());
        s.shown = resp.get("msg").getAsString();
        if (resp.get("ret").getAsInt() == 1 && "1".equals(StandInServer.str(resp, "content"))) {
            view.callFromPage("registPaySuccessFunction", s.order.toString(), null);
        } else {
            view.callFromPage("registPayFailureFunction", s.shown, null);
        }
    }

    /** A form POST to the stand-in server with the pages' cookie, as the page's script sends it. */
    private JsonObject post(String path, Object... form) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < form.length; i += 2) {
                if (body.length() > 0) body.append('&');
                body.append(URLEncoder.encode(String.valueOf(form[i]), "UTF-8")).append('=')
                        .append(URLEncoder.encode(form[i + 1] == null ? "" : String.valueOf(form[i + 1]), "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            if (cookie != null) c.setRequestProperty("Cookie", "sy_token=" + cookie);
            try (OutputStream os = c.getOutputStream()) {
                os.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
            byte[] bytes = readAll(in);
            return JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            return StandInServer.obj("ret", 0, "msg", "网络异常：" + e.getMessage());
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream is = in) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = is.read(buf)) > 0) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }
}
