/*
 * Replacement server for the newer app's (com.aldatra.jilinmamatong) backend platform, which can't
 * be had here. It answers the new protocol (NewApi: member, SMS, ride code, account, pay gateway,
 * home page, services, FAQ, feedback, version), the old protocol (OldApi) at /old/login (newer app)
 * and /login (older app; GET /login is its H5 ride-code page), the older app's ad platform (no ad),
 * analytics uploads and MQTT broker (startMqtt, or -Dreplacement.mqtt=<port>),
 * file upload/download, the agreement and H5 pages, and small working replacements of the outside
 * services the app names outright: the weather API (/weather_mini), the points/promotion service
 * (/promotion) and the net-bank pay page. Test-only admin calls (/admin/...) stand in for the pay
 * channels' notifications, bus readers, WeChat authorisation and the ID-card reader.
 * Listens on loopback only; main() serves on 127.0.0.1:18080, the app's default SERVER.
 */
package replacement;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import replacement.State.Card;
import replacement.State.Member;
import replacement.State.Order;
import replacement.State.Record;
import replacement.State.Refused;

/**
 * Reads the seed data file, builds the shared State and both protocol handlers from it, copies the
 * offered package into the download folder, and then serves HTTP on the loopback address through a
 * pool of eight daemon threads. Every request goes through serve, which picks one handler by
 * method and path in a fixed order. NewApi paths are tested first, so they win over any later
 * route, and non-POST calls to them get 405. An exception becomes a 500 text reply, and the
 * exchange is closed in every case. The handlers in this class that touch members, orders, points,
 * uploads or the download counter hold the State object's lock while they do so. The MQTT broker
 * is optional and is started once; after that, each recorded ride is forwarded to it through a
 * State listener.
 */
public final class ReplacementServer {

    private final HttpServer http;
    private final ExecutorService pool;
    private final State state;
    private final NewApi newApi;
    private final OldApi oldApi;
    private MqttBroker mqtt;
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();

    private ReplacementServer(int port) throws Exception {
        System.setProperty("java.awt.headless", "true");
        JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(dataFile()), StandardCharsets.UTF_8), Feature.OrderedField);
        state = new State(seed, Paths.get(System.getProperty("replacement.dir", "target/replacement-server")));
        newApi = new NewApi(state);
        oldApi = new OldApi(state);
        publishApk();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "replacement-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
        if (System.getProperty("replacement.mqtt") != null) startMqtt(Integer.parseInt(System.getProperty("replacement.mqtt")));
    }

    /**
     * Starts the MQTT broker on 127.0.0.1:port (0 = any free port) once; from then on every ride
     * the server records is pushed to topic PersonApplication<cardno> as TxnComplete. Returns the port.
     */
    public synchronized int startMqtt(int port) throws IOException {
        if (mqtt == null) {
            MqttBroker broker = new MqttBroker(port);
            state.addRideListener(r -> broker.publish(OldApi.RIDE_TOPIC + r.cardno, OldApi.rideMessage(r)));
            mqtt = broker;
        }
        return mqtt.port();
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port). */
    public static ReplacementServer start(int port) throws Exception {
        return new ReplacementServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        if (mqtt != null) mqtt.stop();
        http.stop(0);
        pool.shutdownNow();
    }

    /** The shared data (members, cards, records, …). */
    public State state() {
        return state;
    }

    /** The SMS stand-in; a test reads verify codes with sms().lastCode(phone). */
    public SmsGateway sms() {
        return state.sms;
    }

    public static void main(String[] args) throws Exception {
        ReplacementServer s = start(18080);
        System.out.println("Replacement server listening on " + s.url());
        try {
            System.out.println("MQTT broker on tcp://127.0.0.1:" + s.startMqtt(Integer.getInteger("replacement.mqtt", 61613)));
        } catch (IOException e) {
            System.out.println("MQTT broker not started: " + e);
        }
        Thread.currentThread().join();
    }

    /** The data file: -Dreplacement.data, else stubs/server/replacement/data.json from the working dir or above the classes. */
    private static Path dataFile() throws Exception {
        String p = System.getProperty("replacement.data");
        if (p != null) return Paths.get(p);
        Path rel = Paths.get("stubs", "server", "replacement", "data.json");
        if (Files.isRegularFile(rel)) return rel;
        Path dir = Paths.get(ReplacementServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        for (; dir != null; dir = dir.getParent()) {
            if (Files.isRegularFile(dir.resolve(rel))) return dir.resolve(rel);
        }
        throw new IOException("data file not found: " + rel);
    }

    // ------------------------------------------------------------------ HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod(), path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = host == null ? url() : "http://" + host;
            byte[] body = ex.getRequestBody().readAllBytes();
            boolean post = method.equals("POST"), get = method.equals("GET");
            if (newApi.handles(path)) {
                if (!post) send(ex, 405, "text/plain", "POST only");
                else sendJson(ex, 200, newApi.handle(path, utf8(body), base));
            } else if (post && (path.equals("/old/login") || path.equals("/login"))) {
                sendJson(ex, 200, oldApi.handle(path, ex.getRequestHeaders().getFirst("Content-Type"), utf8(body), base));
            } else if (get && path.equals("/login")) {
                send(ex, 200, "text/html", OldApi.twocodePage());
            } else if (post && path.equals("/h5/twocode")) {
                sendJson(ex, 200, oldApi.twocode(utf8(body)));
            } else if (post && path.equals("/advert")) {
                sendJson(ex, 200, OldApi.advert());
            } else if (get && (path.equals("/advert/choice") || path.equals("/advert/applets"))) {
                sendJson(ex, 200, OldApi.flagFalse());
            } else if (post && path.equals("/analytics/")) {
                Object[] r = oldApi.analytics(utf8(body));
                sendJson(ex, (Integer) r[0], (String) r[1]);
            } else if (post && path.equals("/file/upload")) {
                upload(ex, body, base);
            } else if (get && path.startsWith("/file/")) {
                String name = state.uploadedName(path);
                if (name == null) send(ex, 404, "text/plain", "not found");
                else sendBytes(ex, 200, contentType(name), Files.readAllBytes(state.filesDir.resolve(name)));
            } else if (get && path.startsWith("/download/")) {
                download(ex, path.substring("/download/".length()));
            } else if (get && path.matches("/static/[A-Za-z0-9_-]+\\.png")) {
                sendBytes(ex, 200, "image/png", images.computeIfAbsent(path, ReplacementServer::picture));
            } else if (get && path.matches("/(agreement|h5)/[a-z0-9_]+\\.html")) {
                page(ex, path.substring(1, path.length() - 5));
            } else if (get && path.equals("/weather_mini")) {
                sendJson(ex, 200, weather(q.getOrDefault("city", "")));
            } else if (post && path.equals("/promotion")) {
                sendJson(ex, 200, promotion(utf8(body), base));
            } else if (get && path.equals("/promotion/score")) {
                scorePage(ex, q.getOrDefault("userId", ""));
            } else if (path.equals("/paygateway/nbk/pay") && (get || post)) {
                bankPage(ex, q.getOrDefault("orderid", ""), post);
            } else if (post && path.startsWith("/admin/")) {
                sendJson(ex, 200, admin(path.substring(7), q));
            } else {
                sendJson(ex, 404, "{\"result\":\"E0404\",\"resultdesc\":\"接口不存在\",\"data\":{}}");
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", "server error: " + e);
        } finally {
            ex.close();
        }
    }

    private static String utf8(byte[] b) {
        return new String(b, StandardCharsets.UTF_8);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static void sendJson(HttpExchange ex, int status, String json) throws IOException {
        sendBytes(ex, status, "application/json;charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        sendBytes(ex, status, type + (type.startsWith("text/") ? ";charset=UTF-8" : ""), text.getBytes(StandardCharsets.UTF_8));
    }

    private static void sendBytes(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String contentType(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        switch (ext) {
            case "jpg": case "jpeg": return "image/jpeg";
            case "png": return "image/png";
            case "gif": return "image/gif";
            case "webp": return "image/webp";
            case "apk": return "application/vnd.android.package-archive";
            default: return "application/octet-stream";
        }
    }

    // ------------------------------------------------------------------ files

    /** multipart/form-data with the file in field "photo"; answers {"putInData":{"photo":"<url>"}}. */
    private void upload(HttpExchange ex, byte[] body, String base) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b >= 0) {
            byte[] boundary = ("--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim()).getBytes(StandardCharsets.ISO_8859_1);
            for (int start = indexOf(body, boundary, 0); start >= 0; ) {
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                int next = indexOf(body, boundary, start + boundary.length);
                if (headEnd < 0 || next < 0) break;
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
                if (data.length > 0 && head.matches("(?is).*content-disposition:[^\r\n]*\\bname=\"photo\".*")) {
                    String ext = head.replaceAll("(?is).*filename=\"[^\"]*?(?:\\.([A-Za-z0-9]{1,5}))?\".*", "$1").toLowerCase();
                    if (!ext.matches("[a-z0-9]{1,5}")) ext = head.toLowerCase().contains("image/png") ? "png" : "jpg";
                    String name;
                    synchronized (state) {
                        name = state.saveUpload(data, ext);
                    }
                    System.out.println("[file] upload " + name + " (" + data.length + " bytes)");
                    JSONObject put = new JSONObject(true);
                    put.put("photo", base + "/file/" + name);
                    JSONObject o = new JSONObject(true);
                    o.put("putInData", put);
                    sendJson(ex, 200, o.toJSONString());
                    return;
                }
                start = next;
            }
        }
        sendJson(ex, 400, "{\"result\":\"E0003\",\"resultdesc\":\"缺少上传文件：photo\",\"data\":{}}");
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    /**
     * Puts the package that the version service offers (data file "version.apk") into the download
     * folder: a copy of the app's own resource package as aapt builds it (-Dreplacement.apk, else the
     * one Robolectric runs on, else target/resources.ap_), standing in for the release build.
     */
    private void publishApk() throws IOException {
        Path source = null;
        if (System.getProperty("replacement.apk") != null) {
            source = Paths.get(System.getProperty("replacement.apk"));
        } else {
            java.io.InputStream in = ReplacementServer.class.getResourceAsStream("/com/android/tools/test_config.properties");
            if (in != null) {
                java.util.Properties config = new java.util.Properties();
                try (in) {
                    config.load(in);
                }
                if (config.getProperty("android_resource_apk") != null) source = Paths.get(config.getProperty("android_resource_apk"));
            }
            if (source == null || !Files.isRegularFile(source)) source = Paths.get("target", "resources.ap_");
        }
        if (Files.isRegularFile(source)) {
            Files.copy(source, state.downloadDir.resolve(state.seed.getJSONObject("version").getString("apk")),
                    java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
    }

    private void download(HttpExchange ex, String name) throws IOException {
        Path f = state.downloadDir.resolve(name);
        if (name.isEmpty() || name.contains("/") || name.contains("..") || !Files.isRegularFile(f)) {
            send(ex, 404, "text/plain", "not found");
            return;
        }
        synchronized (state) {
            state.downloads++;
        }
        sendBytes(ex, 200, contentType(name), Files.readAllBytes(f));
    }

    /** Icons and pictures named in the data file: a plain picture in a colour taken from the name. */
    private static byte[] picture(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        int w = name.startsWith("banner") ? 750 : name.startsWith("pic") ? 345 : 96;
        int h = name.startsWith("banner") ? 300 : name.startsWith("pic") ? 160 : 96;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        Color c = Color.getHSBColor((name.hashCode() & 0xffff) / 65536f, 0.55f, 0.9f);
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, w, h);
        g.setColor(c);
        g.fillRoundRect(w / 8, h / 8, w * 3 / 4, h * 3 / 4, w / 5, h / 5);
        g.setColor(c.brighter());
        g.fillOval(w * 3 / 8, h * 3 / 8, w / 4, h / 4);
        g.dispose();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ pages

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<title>" + esc(title) + "</title><style>body{font-family:sans-serif;margin:16px;line-height:1.6;color:#333}"
                + "h1{font-size:20px}table{border-collapse:collapse;width:100%}td{border-bottom:1px solid #eee;padding:6px}"
                + "button{font-size:16px;padding:8px 24px}</style></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>";
    }

    /** Agreement and H5 pages from the data file's "pages". */
    private void page(HttpExchange ex, String key) throws IOException {
        JSONObject p = state.seed.getJSONObject("pages").getJSONObject(key);
        if (p == null) {
            send(ex, 404, "text/plain", "not found");
            return;
        }
        StringBuilder sb = new StringBuilder();
        JSONArray paras = p.getJSONArray("paragraphs");
        for (int i = 0; i < paras.size(); i++) sb.append("<p>").append(esc(paras.getString(i))).append("</p>");
        send(ex, 200, "text/html", html(p.getString("title"), sb.toString()));
    }

    /** Stand-in for the net bank's pay page that preOrder's payparams URL (paytype nbkpay) opens. */
    private void bankPage(HttpExchange ex, String orderid, boolean pay) throws IOException {
        String body;
        synchronized (state) {
            Order o = state.orders.get(orderid);
            if (o == null || !"nbkpay".equals(o.paytype)) {
                body = "<p>订单不存在</p>";
            } else if ("99".equals(o.status)) {
                body = "<p>订单 " + esc(o.orderid) + " 已支付 " + yuan(o.orderamt) + " 元。</p><p>请返回应用查看充值结果。</p>";
            } else {
                // a stand-in bank takes no money: the button leaves the order unpaid
                body = "<p>订单号：" + esc(o.orderid) + "</p><p>支付金额：" + yuan(o.orderamt) + " 元</p>"
                        + (pay ? "<p>支付未完成，订单未支付。</p>" : "")
                        + "<form method=\"post\" action=\"/paygateway/nbk/pay?orderid=" + esc(o.orderid) + "\"><button>确认支付</button></form>";
            }
        }
        send(ex, 200, "text/html", html("网银支付", body));
    }

    private static String yuan(long fen) {
        return String.format("%d.%02d", fen / 100, fen % 100);
    }

    // ------------------------------------------------------------------ weather service

    /** The weather API's shape (data.forecast[].type/high/low, data.wendu) from the data file's per-city table. */
    private String weather(String city) {
        JSONObject table = state.seed.getJSONObject("weather").getJSONObject(city);
        JSONObject o = new JSONObject(true);
        if (table == null) {
            o.put("desc", "invalid-citykey");
            o.put("status", 1002);
            return o.toJSONString();
        }
        JSONArray days = table.getJSONArray("days"), forecast = new JSONArray();
        LocalDate today = LocalDate.now();
        String[] week = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
        for (int i = 0; i < 5; i++) {
            LocalDate d = today.plusDays(i);
            // Unlike a live weather service, whose forecast follows real conditions, each day's
            // entry here is taken from the data file's fixed list by day of year modulo the list's
            // length, so the same dates always give the same weather. With 7 entries, 1 January
            // (day 1) takes entry (1 + 7) % 7 = 1 and the list repeats every 7 days. Likewise,
            // wendu below is not a measured temperature but the integer midpoint of today's high
            // and low: for example, 30 and 21 give 25.
            JSONObject e = days.getJSONObject((d.getDayOfYear() + days.size()) % days.size());
            JSONObject f = new JSONObject(true);
            f.put("date", d.getDayOfMonth() + "日" + week[d.getDayOfWeek().getValue() - DayOfWeek.MONDAY.getValue()]);
            f.put("high", "高温 " + e.getIntValue("high") + "℃");
            f.put("fengli", "<![CDATA[" + e.getString("fengli") + "]]>");
            f.put("low", "低温 " + e.getIntValue("low") + "℃");
            f.put("fengxiang", e.getString("fengxiang"));
            f.put("type", e.getString("type"));
            forecast.add(f);
        }
        JSONObject first = days.getJSONObject((today.getDayOfYear() + days.size()) % days.size());
        JSONObject data = new JSONObject(true);
        data.put("city", city);
        data.put("forecast", forecast);
        data.put("ganmao", table.getString("ganmao"));
        data.put("wendu", String.valueOf((first.getIntValue("high") + first.getIntValue("low")) / 2));
        o.put("data", data);
        o.put("status", 1000);
        o.put("desc", "OK");
        return o.toJSONString();
    }

    // ------------------------------------------------------------------ points / promotion service

    /**
     * {appId, appVersion, datas, deviceId, reqType, timestamp, userId, sign}; sign = upper MD5 of
     * "appId=…&appVersion=…&datas=<json>[&deviceId=…]&reqType=…&timestamp=…&userId=…&key=<key>".
     * MkScoreAdd adds the scene's points; MkScoreH5 answers the URL of the member's points page.
     */
    private String promotion(String body, String base) {
        JSONObject cfg = state.seed.getJSONObject("promotion");
        JSONObject o = new JSONObject(true);
        JSONObject req;
        try {
            req = JSON.parseObject(body, Feature.OrderedField);
        } catch (Exception e) {
            req = null;
        }
        if (req == null) return promo(o, 1001, "报文格式错误", null);
        String text = "appId=" + req.get("appId") + "&appVersion=" + req.get("appVersion") + "&datas=" + req.get("datas");
        if (req.getString("deviceId") != null && !req.getString("deviceId").isEmpty()) text += "&deviceId=" + req.get("deviceId");
        text += "&reqType=" + req.get("reqType") + "&timestamp=" + req.get("timestamp") + "&userId=" + req.get("userId") + "&key=" + cfg.getString("key");
        if (!cfg.getString("appId").equals(req.getString("appId"))) return promo(o, 1001, "appId无效", null);
        if (!State.digest("MD5", text).toUpperCase().equals(req.getString("sign"))) return promo(o, 1002, "签名错误", null);
        String userId = req.getString("userId");
        synchronized (state) {
            Member m = userId == null ? null : state.members.get(userId);
            if (m == null || m.deleted) return promo(o, 1003, "用户不存在", null);
            JSONObject datas = req.getJSONObject("datas");
            JSONObject results = new JSONObject(true);
            switch (String.valueOf(req.getString("reqType"))) {
                case "MkScoreAdd":
                    try {
                        results.put("added", state.addPoints(m.accno, datas == null ? null : datas.getString("scene")));
                    } catch (Refused e) {
                        return promo(o, 1004, e.getMessage(), null);
                    }
                    results.put("score", state.points.getOrDefault(m.accno, 0));
                    return promo(o, 1000, "成功", results);
                case "MkScoreH5":
                    results.put("scoreH5Url", base + "/promotion/score?userId=" + m.accno);
                    return promo(o, 1000, "成功", results);
                default:
                    return promo(o, 1004, "不支持的请求类型", null);
            }
        }
    }

    private static String promo(JSONObject o, int code, String msg, JSONObject results) {
        o.put("msgCode", code);
        o.put("msg", msg);
        o.put("results", results == null ? new JSONObject() : results);
        System.out.println("[promotion] -> " + code + " " + msg);
        return o.toJSONString();
    }

    private void scorePage(HttpExchange ex, String userId) throws IOException {
        StringBuilder sb = new StringBuilder();
        synchronized (state) {
            JSONObject scenes = state.seed.getJSONObject("promotion").getJSONObject("scenes");
            sb.append("<p>当前碳积分：<b>").append(state.points.getOrDefault(userId, 0)).append("</b></p><table>");
            for (int i = state.pointLog.size() - 1; i >= 0; i--) {
                String[] e = state.pointLog.get(i);
                if (!e[0].equals(userId)) continue;
                String when = e[3].replaceAll("(\\d{4})(\\d\\d)(\\d\\d)(\\d\\d)(\\d\\d)\\d\\d", "$1-$2-$3 $4:$5");
                sb.append("<tr><td>").append(esc(scenes.getJSONObject(e[1]).getString("name"))).append("</td><td>")
                        .append(when).append("</td><td>+").append(e[2]).append("</td></tr>");
            }
            sb.append("</table>");
        }
        send(ex, 200, "text/html", html("碳积分", sb.toString()));
    }

    // ------------------------------------------------------------------ test-only admin calls

    /**
     * pay?orderid= (the pay channel reports the order paid), ride?cardno=&amt=[&line=][&mode=] or
     * ride?qrcode=&amt= (a bus reader charges a ride), wxcode?openid= (WeChat hands out an
     * authorisation code), idcard?url=&name=&idno= (what the ID-card reader reads from an uploaded
     * front photo); facereview, legacypwd and authexpire (OldApi.admin).
     */
    private String admin(String call, Map<String, String> q) {
        JSONObject o = new JSONObject(true), data = new JSONObject(true);
        try {
            synchronized (state) {
                switch (call) {
                    case "pay": {
                        Order order = state.pay(q.getOrDefault("orderid", ""));
                        data.put("orderid", order.orderid);
                        data.put("orderstatus", order.status);
                        data.put("accountbal", String.valueOf(state.card(order.cardno).balance));
                        break;
                    }
                    case "ride": {
                        String cardno = q.containsKey("qrcode") ? state.cardOfQr(q.get("qrcode")) : q.getOrDefault("cardno", "");
                        long amt;
                        try {
                            amt = Long.parseLong(q.getOrDefault("amt", ""));
                        } catch (NumberFormatException e) {
                            throw new Refused("D101", "金额无效");
                        }
                        Record r = state.ride(cardno, amt, q.getOrDefault("mode", "qrcode"), q.getOrDefault("line", ""));
                        Card card = state.card(cardno);
                        data.put("txnid", r.txnid);
                        data.put("cardno", cardno);
                        data.put("accountbal", String.valueOf(card.balance));
                        break;
                    }
                    case "wxcode":
                        if (q.getOrDefault("openid", "").isEmpty()) throw new Refused("E0003", "缺少必填字段：openid");
                        data.put("code", state.issueWxCode(q.get("openid")));
                        break;
                    case "idcard": {
                        String name = state.uploadedName(q.get("url"));
                        if (name == null) throw new Refused("R101", "不是本服务器上传的文件");
                        if (q.getOrDefault("name", "").isEmpty() || q.getOrDefault("idno", "").isEmpty()) {
                            throw new Refused("E0003", "缺少必填字段：name/idno");
                        }
                        state.idCardReadings.put(name, new String[]{q.get("name"), q.get("idno")});
                        data.put("file", name);
                        break;
                    }
                    default:
                        if (!oldApi.admin(call, q, data)) throw new Refused("E0404", "接口不存在");
                }
            }
            o.put("result", "0000");
            o.put("resultdesc", "成功");
        } catch (Refused e) {
            o.put("result", e.code);
            o.put("resultdesc", e.getMessage());
            data.clear();
        }
        o.put("data", data);
        System.out.println("[admin] " + call + " -> " + o.getString("result") + " " + o.getString("resultdesc"));
        return o.toJSONString();
    }
}
