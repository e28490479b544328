/*
 * Stand-in for the servers the demo app talks to, for runs on this machine: the publisher's fx API
 * (oauth/user, pay/pay), the game's own verification endpoint (oauth/token), the sy channel APIs
 * (SyApi, LogApi, AdApi, Ipv6SupportApi, pangle/begin) and the server side of the sy H5 login and
 * pay pages. It is not the product's server: a plain JDK HttpServer on localhost that keeps users
 * and orders in memory and computes each answer from the request and the app's server-side
 * settings (server-settings.properties beside this file), in the shapes the code reads.
 * Orders are never paid: a billing stand-in answers unpaid. It prints one line per request served.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

public class StandInServer {

    /** A user of the channel (sy) accounts, known to the publisher (fx) as channel_id + "_" + id. */
    public static class User {
        public final int id;
        public final String name;
        final String password;
        public boolean vip;
        String accessToken;
        String fxUserId;

        User(int id, String name, String password) {
            this.id = id;
            this.name = name;
            this.password = password;
        }
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    /** Fields shown in the request line when the request has them. */
    private static final List<String> SHOWN = Arrays.asList("user_name", "user_id", "appkey", "event",
            "app_order_id", "total_fee", "orderId", "order_id", "amount", "role_id", "role_level",
            "vip_level", "location_id");

    private final HttpServer http;
    private final SecureRandom random = new SecureRandom();
    private final AtomicInteger seq = new AtomicInteger(1);
    private final AtomicInteger nextUserId = new AtomicInteger(100001);
    /** gameId -> game secret (fx), appKey -> app secret (sy): the games registered at the servers. */
    private final Map<String, String> games = new ConcurrentHashMap<>();
    private final Map<String, String> apps = new ConcurrentHashMap<>();
    /** appKey -> the ad codes (reward ad slots) registered for the app. */
    private final Map<String, Set<String>> adCodes = new ConcurrentHashMap<>();
    /** appKey -> the signing certificate list registered for the package. */
    private final Map<String, String> signatures = new ConcurrentHashMap<>();
    private final Map<String, User> usersByName = new ConcurrentHashMap<>();
    private final Map<String, User> sessions = new ConcurrentHashMap<>();
    /** One-time authorize codes of the sy login: code -> user, and the app key it was issued for. */
    private final Map<String, User> codes = new ConcurrentHashMap<>();
    private final Map<String, String> codeApps = new ConcurrentHashMap<>();
    /** Publisher orders by the game's order id, channel orders by their id. */
    private final Map<String, JsonObject> fxOrders = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> orders = new ConcurrentHashMap<>();
    private final Set<String> vipNames = Collections.synchronizedSet(new HashSet<>());
    private final List<String> served = Collections.synchronizedList(new ArrayList<>());
    /** The fields of every request served: path, then the request's fields. */
    private final List<Object[]> received = Collections.synchronizedList(new ArrayList<>());
    private volatile Consumer<String> out = System.out::println;
    private volatile long lastServed = System.nanoTime();
    /** The app's server-side settings: the shipped file's, or a test's own (setSettings). */
    private volatile Properties settings = new Properties();
    /** The red packets issued: user id + "/" + role id. */
    private final Set<String> redPackets = ConcurrentHashMap.newKeySet();

    /**
     * Starts on localhost at the port of the system property standin.port, or a free one. Users
     * named in standin.vip (comma separated) are VIP; standin.sign presets the package signature
     * registered for every app (otherwise the first one seen is registered).
     */
    public static StandInServer start() throws IOException {
        return new StandInServer(Integer.getInteger("standin.port", 0));
    }

    /** The app's server-side settings the server starts with (the start's). */
    public static final String SETTINGS = "stubs/standin/server-settings.properties";

    public StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        }));
        setSettings(new String(Files.readAllBytes(Paths.get(SETTINGS)), StandardCharsets.UTF_8));
        http.createContext("/", this::handle);
        http.start();
        for (String name : System.getProperty("standin.vip", "").split(",")) {
            if (!name.trim().isEmpty()) vipNames.add(name.trim());
        }
    }

    public String url() {
        return "http://localhost:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public void registerGame(String gameId, String secret) {
        games.put(gameId, secret);
    }

    public void registerApp(String appKey, String appSecret) {
        apps.put(appKey, appSecret);
        String sign = System.getProperty("standin.sign");
        if (sign != null) signatures.put(appKey, sign);
    }

    /** Registers an ad code (a reward ad slot) of the app: pangle/begin refuses any other. */
    public void registerAdCode(String appKey, String adCode) {
        adCodes.computeIfAbsent(appKey, k -> ConcurrentHashMap.newKeySet()).add(adCode);
    }

    /** Marks a user name as VIP (now or when it registers). */
    public void setVip(String name, boolean vip) {
        if (vip) vipNames.add(name); else vipNames.remove(name);
        User u = usersByName.get(name);
        if (u != null) u.vip = vip;
    }

    public User user(String name) {
        return usersByName.get(name);
    }

    /** Where the request lines go (System.out by default; null keeps them only in served()). */
    public void setOut(Consumer<String> out) {
        this.out = out;
    }

    /** Every request line so far. */
    public List<String> served() {
        synchronized (served) {
            return new ArrayList<>(served);
        }
    }

    /** The fields of each request to the path so far, oldest first. */
    public List<JsonObject> requests(String path) {
        List<JsonObject> list = new ArrayList<>();
        synchronized (received) {
            for (Object[] r : received) {
                if (r[0].equals(path)) list.add((JsonObject) r[1]);
            }
        }
        return list;
    }

    /** Nanos (System.nanoTime) of the last request received or answered. */
    public long lastServed() {
        return lastServed;
    }

    /** Gives the server the app's settings of a test's own (properties text) in place of the shipped file's. */
    public void setSettings(String properties) {
        Properties s = new Properties();
        try {
            s.load(new StringReader(properties));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        settings = s;
    }

    private String setting(String key) {
        return settings.getProperty(key, "").trim();
    }

    private int intSetting(String key) {
        return setting(key).isEmpty() ? 0 : Integer.parseInt(setting(key));
    }

    /** The user's flag in the settings (user.<name>.<key>), or "". */
    private String flag(User u, String key) {
        return setting("user." + u.name + "." + key);
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        lastServed = System.nanoTime();
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/download/")) {
            download(ex, path);
            return;
        }
        JsonObject p = new JsonObject();
        try {
            addForm(p, ex.getRequestURI().getRawQuery());
            String body = read(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.contains("json") && !body.trim().isEmpty()) {
                JsonElement e = JsonParser.parseString(body);
                if (e.isJsonObject()) e.getAsJsonObject().entrySet().forEach(en -> p.add(en.getKey(), en.getValue()));
            } else if (type.contains("form")) {
                addForm(p, body);
            }
            String cookie = ex.getRequestHeaders().getFirst("Cookie");
            if (cookie != null && cookie.startsWith("sy_token=") && !p.has("access_token")) {
                p.addProperty("access_token", cookie.substring(9));
            }
        } catch (RuntimeException e) {
            reply(ex, path, p, 400, fail(0, "请求格式错误: " + e.getMessage()));
            return;
        }
        JsonObject answer;
        int status = 200;
        try {
            answer = answer(path, p, ex.getRemoteAddress().getAddress().getHostAddress());
            if (answer == null) {
                status = 404;
                answer = fail(404, "no such endpoint");
            }
        } catch (RuntimeException e) {
            status = 500;
            answer = fail(500, String.valueOf(e));
        }
        reply(ex, path, p, status, answer);
    }

    private void reply(HttpExchange ex, String path, JsonObject p, int status, JsonObject answer) throws IOException {
        byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
        StringBuilder line = new StringBuilder("[server] ").append(ex.getRequestMethod()).append(' ').append(path);
        for (String key : SHOWN) {
            if (p.has(key) && !p.get(key).isJsonNull()) line.append(' ').append(key).append('=').append(str(p, key));
        }
        line.append(" -> ");
        if (status != 200) line.append("HTTP ").append(status).append(' ');
        line.append(answer.has("ret") ? "ret=" + answer.get("ret") : "code=" + answer.get("code"));
        if (answer.has("msg") && !answer.get("msg").isJsonNull()) line.append(' ').append(answer.get("msg").getAsString());
        received.add(new Object[]{path, p});
        served.add(line.toString());
        lastServed = System.nanoTime();
        Consumer<String> o = out;
        if (o != null) o.accept(line.toString());
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) bytes.write(buf, 0, n);
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void addForm(JsonObject p, String form) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int i = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
                p.addProperty(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    // ---- answers ----

    private JsonObject answer(String path, JsonObject p, String remoteIp) {
        switch (path) {
            // fx: the game's verification endpoint the demo calls, then the publisher API
            case "/oauth/token":
                return oauthToken(p);
            case "/oauth/user":
                return oauthUser(p);
            case "/pay/pay":
                return fxPay(p);
            // sy
            case "/sy/sdk/check":
                return sdkCheck(p);
            case "/sy/client/url":
                return clientUrl(p);
            case "/sy/anti/check": {
                User u = session(p);
                return u == null ? expired() : antiCheck(u);
            }
            case "/sy/activity/show": {
                User u = userById(p);
                return u == null ? fail(0, "用户不存在") : activityShow(u, p);
            }
            case "/sy/suit/age":
                return app(p) == null ? fail(0, "应用不存在") : ok(obj("status", intSetting("suit_age") > 0 ? 1 : 0,
                        "suit_age", intSetting("suit_age"), "content", setting("suit_age_notice")));
            case "/sy/float/remind":
                return app(p) == null ? fail(0, "应用不存在") : ok(obj("force_remind", 0, "weak_remind", 0, "icon_url", "",
                        "article_id", 0, "type", 0, "menu_id", 0));
            case "/sy/float/click":
            case "/sy/activity/report":
                return app(p) == null ? fail(0, "应用不存在") : ok("");
            case "/sy/role/report":
                return session(p) == null ? expired() : ok(new JsonArray());
            case "/sy/box/auth_code": {
                User u = session(p);
                return u == null ? expired() : ok(obj("authorize_code", issueCode(u, str(p, "appkey"))));
            }
            case "/sy/third/login":
                return fail(0, "未开通第三方登录");
            case "/sy/exit/config":
                return session(p) == null ? expired() : ok(null);
            case "/sy/voucher": {
                User u = session(p);
                return u == null ? expired() : ok(vouchers(u));
            }
            case "/sy/red/packet/rule": {
                User u = session(p);
                return u == null ? expired() : ok(redPacket(u, p));
            }
            case "/sy/order/state":
            case "/h5sdk/api/order/state":
                return orderState(p);
            case "/pangle/begin":
                return adBegin(p);
            case "/ipv6/ip":
                return ok(obj("ip", remoteIp, "oaid_cert", ""));
            case "/log/error":
            case "/log/active":
            case "/log/role/create":
            case "/log/enter/game":
            case "/log/role/create/page":
            case "/log/server/page":
                return app(p) == null ? fail(0, "应用不存在") : ok(null);
            case "/ad/sdk/report/check":
                return obj("code", 0, "data", obj("can_report", 0, "price", 0));
            case "/ad/sdk/log":
                return obj("code", 0, "data", "");
            // the server side of the H5 pages
            case "/h5sdk/api/login":
                return pageLogin(p);
            case "/h5sdk/api/order":
                return pageOrder(p);
            default:
                return null;
        }
    }

    private JsonObject oauthToken(JsonObject p) {
        String secret = games.get(str(p, "xx_game_id"));
        if (secret == null) return fail(0, "游戏不存在");
        String src = "authorize_code=" + str(p, "authorize_code") + "&channel=" + str(p, "channel")
                + "&ext_info=" + str(p, "ext_info") + "&ip=" + str(p, "ip") + "&time=" + str(p, "time")
                + "&xx_game_id=" + str(p, "xx_game_id") + "&xx_game_secret=" + secret;
        if (!md5(src).equals(str(p, "sign"))) return fail(0, "签名错误");
        String code = str(p, "authorize_code");
        User u = codes.remove(code);
        String app = codeApps.remove(code);
        if (u == null || !app.equals(str(p, "ext_info"))) return fail(0, "授权码无效");
        u.fxUserId = str(p, "channel") + "_" + u.id;
        return ok(obj("access_token", token(), "user_id", u.fxUserId, "user_name", u.name));
    }

    private JsonObject oauthUser(JsonObject p) {
        String secret = games.get(str(p, "xx_game_id"));
        if (secret == null) return fail(0, "游戏不存在");
        StringBuilder src = new StringBuilder("channel=" + str(p, "channel") + "&device_id=" + str(p, "device_id") + "&");
        for (String key : new String[]{"imei", "oaid", "user_id"}) {
            if (!str(p, key).isEmpty()) src.append(key).append('=').append(str(p, key)).append('&');
        }
        src.append("xx_game_id=").append(str(p, "xx_game_id")).append("&xx_game_secret=").append(secret);
        if (!md5(src.toString()).equals(str(p, "sign"))) return fail(0, "签名错误");
        return fxUser(str(p, "user_id")) == null ? fail(0, "用户不存在") : ok("");
    }

    private JsonObject fxPay(JsonObject p) {
        String secret = games.get(str(p, "xx_game_id"));
        if (secret == null) return fail(0, "游戏不存在");
        User u = fxUser(str(p, "user_id"));
        if (u == null) return fail(0, "用户不存在");
        int fee;
        try {
            fee = Integer.parseInt(str(p, "total_fee"));
        } catch (NumberFormatException e) {
            fee = 0;
        }
        if (fee <= 0) return fail(0, "金额错误");
        if (str(p, "app_order_id").isEmpty()) return fail(0, "缺少订单号");
        String nonce = token().substring(0, 16);
        String notifyUrl = url() + "pay/notify";
        String sign = md5("app_order_id=" + str(p, "app_order_id") + "&nonce_str=" + nonce + "&total_fee=" + fee
                + "&user_id=" + u.fxUserId + "&xx_game_secret=" + secret);
        fxOrders.put(str(p, "app_order_id"), obj("user", u.id, "total_fee", fee, "sign", sign,
                "game_notify_url", str(p, "notify_url")));
        return ok(obj("notify_url", notifyUrl, "nonce_str", nonce, "sign", sign));
    }

    private JsonObject sdkCheck(JsonObject p) {
        String appKey = str(p, "appkey");
        if (!apps.containsKey(appKey)) return fail(0, "应用不存在");
        String sign = str(p, "sign_sha_256");
        String registered = signatures.putIfAbsent(appKey, sign);
        if (registered != null && !registered.equals(sign)) return fail(4001, "签名不一致");
        return ok(obj("os", "android", "screen_bangs", 0, "air_bubble", null, "login_type", intSetting("login_type"), "box_status", 0,
                "use_ysdk_day_status", false, "ysdk_day_status", 0, "ysdk_status", 0));
    }

    private JsonObject clientUrl(JsonObject p) {
        String secret = app(p);
        if (secret == null) return fail(0, "应用不存在");
        String sign = md5(secret + str(p, "appkey") + str(p, "sdk_version") + str(p, "timestamp"));
        if (!sign.equals(str(p, "sign"))) return fail(0, "签名错误");
        String h = url() + "h5sdk/";
        return ok(obj("login_url", h + "client/v2/login", "silent_login_url", h + "client/silent/login",
                "payment_url", h + "charge", "customer_url", h + "suspend", "gift_url", h + "apiYellowLogin/arrived",
                "new_game_url", h + "apiYellowLogin/newgames", "personal_url", h + "apiYellowLogin/personal",
                "box_url", ""));
    }

    private JsonObject adBegin(JsonObject p) {
        if (app(p) == null) return fail(0, "应用不存在");
        if (str(p, "location_id").isEmpty()) return fail(0, "缺少广告位");
        if (!adCodes.getOrDefault(str(p, "appkey"), Collections.emptySet()).contains(str(p, "location_id"))) {
            return fail(0, "广告位不存在");
        }
        return ok(obj("status", 1, "order_sn", "AD" + System.currentTimeMillis() + seq.getAndIncrement()));
    }

    /** The login page: a new name registers with its password, a known one must give it. */
    private JsonObject pageLogin(JsonObject p) {
        if (app(p) == null) return fail(0, "应用不存在");
        String name = str(p, "user_name").trim();
        String password = str(p, "password");
        if (name.isEmpty() || password.isEmpty()) return fail(0, "请输入账号和密码");
        boolean registered = false;
        User u;
        synchronized (usersByName) {
            u = usersByName.get(name);
            if (u == null) {
                u = new User(nextUserId.getAndIncrement(), name, password);
                u.vip = vipNames.contains(name);
                usersByName.put(name, u);
                registered = true;
            }
        }
        if (!u.password.equals(password)) return fail(0, "密码错误");
        if (u.accessToken != null) sessions.remove(u.accessToken);
        u.accessToken = token();
        sessions.put(u.accessToken, u);
        String h = url() + "h5sdk/";
        JsonObject c = obj("sessionId", issueCode(u, str(p, "appkey")), "accessToken", u.accessToken,
                "userId", u.id, "userName", u.name, "password", password, "registered", registered,
                "antRealUrl", h + "client/antiIndulged", "selectAutoLogin", null, "voucherUrl", h + "voucher",
                "floatUrl", h + "floatWindow", "activityLink", obj("summary", h + "activity/summary", "flash", h + "activity/flash"),
                "isVip", u.vip ? 1 : 0, "updateGiftUrl", "true".equals(flag(u, "force_gift")) ? h + "apiYellowLogin/forceGift" : "",
                "vipPush", null, "vipLink", null, "silentLogin", false,
                "apkUpdateUrl", "true".equals(flag(u, "apk_update")) ? url() + "download/update-" + setting("apk.version") + ".apk" : "");
        return ok(c);
    }

    /** The anti-addiction state of the user: real name needed (4), time up (3), or fine (0). */
    private JsonObject antiCheck(User u) {
        String anti = flag(u, "anti");
        if ("real_name".equals(anti)) return ok(obj("result", 4, "message", "请先完成实名认证"));
        if ("time_up".equals(anti)) return ok(obj("result", 3, "message", "今日游戏时间已用完"));
        return ok(obj("result", 0, "message", "已实名认证"));
    }

    /** The campaign for a user who takes part: its flash page unless the client has shown it already. */
    private JsonObject activityShow(User u, JsonObject p) {
        String id = setting("campaign.id");
        if (id.isEmpty() || !"true".equals(flag(u, "campaign"))) {
            return ok(obj("activity", 0, "flash", 0, "float_type", 0, "timing", 0));
        }
        boolean shown = Arrays.asList(str(p, "show_flash_id").split(",")).contains(id);
        return ok(obj("activity", 1, "activity_id", Integer.parseInt(id), "activity_name", setting("campaign.name"),
                "sum_id", intSetting("campaign.sum_id"), "sum_name", setting("campaign.sum_name"),
                "flash", shown ? 0 : intSetting("campaign.flash"), "float_type", intSetting("campaign.float_type"),
                "float_background", "", "timing", 0));
    }

    /** The user's vouchers (name:amount, ... in the settings). */
    private JsonArray vouchers(User u) {
        JsonArray list = new JsonArray();
        for (String v : flag(u, "vouchers").split(",")) {
            String[] na = v.split(":");
            if (!v.trim().isEmpty()) list.add(obj("id", list.size() + 1, "name", na[0].trim(), "amount", Integer.parseInt(na[1].trim())));
        }
        return list;
    }

    /** The red packet page for a role of the rule's VIP level, issued once per role; else "". */
    private String redPacket(User u, JsonObject p) {
        int min = intSetting("red_packet.min_vip_level");
        int vip = str(p, "vip_level").isEmpty() ? 0 : Integer.parseInt(str(p, "vip_level"));
        if (min <= 0 || vip < min || !redPackets.add(u.id + "/" + str(p, "role_id"))) return "";
        return url() + "h5sdk/redPacket?role_id=" + str(p, "role_id");
    }

    /** A package to download: stand-in bytes named after it. */
    private void download(HttpExchange ex, String path) throws IOException {
        lastServed = System.nanoTime();
        byte[] bytes = ("stand-in package " + path).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
        String line = "[server] " + ex.getRequestMethod() + " " + path + " -> " + bytes.length + " bytes";
        served.add(line);
        lastServed = System.nanoTime();
        Consumer<String> o = out;
        if (o != null) o.accept(line);
    }

    /** The pay page creates the channel order from its URL's fields; the user is its session. */
    private JsonObject pageOrder(JsonObject p) {
        User u = session(p);
        if (u == null) return fail(0, "请先登录");
        String cpOrderId = str(p, "orderId");
        JsonObject fx = fxOrders.get(cpOrderId);
        // a game on the channel SDK alone (UnionSDK) orders here directly: no publisher order, no sign
        boolean direct = fx == null && str(p, "extra").isEmpty();
        if (!direct && (fx == null || fx.get("user").getAsInt() != u.id)) return fail(0, "发行订单不存在");
        if (!direct && !fx.get("sign").getAsString().equals(str(p, "extra"))) return fail(0, "订单签名错误");
        if (str(p, "notifyUrl").isEmpty()) return fail(0, "缺少回调地址");
        int amount = direct ? (int) Math.floor(Double.parseDouble("0" + str(p, "amount"))) : fx.get("total_fee").getAsInt();
        if (amount <= 0 || cpOrderId.isEmpty()) return fail(0, "订单金额或单号错误");
        String orderId = "SY" + System.currentTimeMillis() + seq.getAndIncrement();
        JsonObject order = obj("orderId", orderId, "cpOrderId", cpOrderId, "amount", amount,
                "productName", str(p, "productName"));
        JsonObject stored = order.deepCopy();
        stored.addProperty("user", u.id);
        stored.addProperty("paid", false);
        orders.put(orderId, stored);
        return ok(order);
    }

    private JsonObject orderState(JsonObject p) {
        String orderId = p.has("order_id") ? str(p, "order_id") : str(p, "orderId");
        JsonObject order = orders.get(orderId);
        User u = session(p);
        if (u == null) return expired();
        if (order == null || order.get("user").getAsInt() != u.id) return fail(0, "订单不存在");
        return order.get("paid").getAsBoolean() ? ok(1, "已支付", 1) : ok(0, "订单未支付", 1);
    }

    // ---- helpers ----

    private String app(JsonObject p) {
        return apps.get(str(p, "appkey"));
    }

    /** The user of the request's access token (and user id, when it gives one), else null. */
    private User session(JsonObject p) {
        User u = sessions.get(str(p, "access_token"));
        if (u == null) return null;
        String id = str(p, "user_id");
        return id.isEmpty() || id.equals(String.valueOf(u.id)) ? u : null;
    }

    private User userById(JsonObject p) {
        for (User u : usersByName.values()) {
            if (str(p, "user_id").equals(String.valueOf(u.id))) return u;
        }
        return null;
    }

    private User fxUser(String fxUserId) {
        for (User u : usersByName.values()) {
            if (fxUserId.equals(u.fxUserId)) return u;
        }
        return null;
    }

    private String issueCode(User u, String appKey) {
        String code = token().substring(0, 20);
        codes.put(code, u);
        codeApps.put(code, appKey);
        return code;
    }

    private String token() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x & 0xFF));
        return s.toString();
    }

    static String md5(String src) {
        try {
            StringBuilder s = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(src.getBytes(StandardCharsets.UTF_8))) {
                s.append(String.format("%02x", b & 0xFF));
            }
            return s.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String str(JsonObject p, String key) {
        JsonElement e = p.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    private static JsonObject ok(Object content) {
        return ok(content, "ok", 1);
    }

    private static JsonObject ok(Object content, String msg, int ret) {
        return obj("ret", ret, "msg", msg, "content", content);
    }

    private static JsonObject fail(int ret, String msg) {
        return obj("ret", ret, "msg", msg, "content", null);
    }

    /** ret 501: the SDK logs the user out ("登录已过期"). */
    private static JsonObject expired() {
        return fail(501, "登录已失效");
    }
}
