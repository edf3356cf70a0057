// Stands in for the app's backend (the API host of HttpConfig, the H5 host of H5Config and the OSS
// bucket host; under haodanku/ the DouQuan video-goods feed, under jgvideo/ the JG video feed): a small
// JDK HttpServer on 127.0.0.1 with in-memory state. Every API path answers with the envelope the app
// parses: {code, msg, scode, datas}, code "200" ok, "102" not logged in.
package com.selvatro.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class BackendServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    interface Api { Object call(Req r); }

    /** A refused request: its code and msg go into the envelope. */
    static class ApiError extends RuntimeException {
        final String code;
        ApiError(String code, String msg) { super(msg); this.code = code; }
    }

    static ApiError fail(String msg) { return new ApiError("400", msg); }

    private final int port;
    private HttpServer http;
    private ExecutorService pool;
    private String base;
    final Map<String, Api> routes = new HashMap<>();
    final Store store = new Store();

    public BackendServer() { this(0); }

    /** port 0 takes any free port. */
    public BackendServer(int port) { this.port = port; }

    public synchronized BackendServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        store.seed(base);
        UserApi.register(this);
        ShopApi.register(this);
        ContentApi.register(this);
        http.createContext("/", this::handle);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.start();
        return this;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            pool.shutdownNow();
            http = null;
        }
    }

    /** e.g. "http://127.0.0.1:43210/", the value for the selvatro.backend property. */
    public String baseUrl() { return base; }

    public int port() { return http.getAddress().getPort(); }

    /** The last SMS code issued for this phone (null when none is pending). */
    public String lastSmsCode(String mobile) {
        synchronized (store) { return store.smsCodes.get(mobile); }
    }

    /** The merchant ships a paid order (status 30 -> 50). */
    public void shipOrder(long orderId) {
        synchronized (store) { store.ship(orderId); }
    }

    /** Alipay / WeChat Pay report the order as paid; only a test may call this. */
    public void providerPaid(long orderId) {
        synchronized (store) { store.order(orderId).providerPaid = true; }
    }

    /** Publishes a new app version; older clients are then told to update. */
    public void publishVersion(int code, String title, String content) {
        synchronized (store) { store.publishVersion(code, title, content); }
    }

    /** The event-log lines accepted so far (their signature checked), oldest first. */
    public List<String> eventLog() {
        synchronized (store) { return new ArrayList<>(store.eventLog); }
    }

    /** Queues a push message (pushmsg/getPushMsg) ahead of the others for every device; returns its id. */
    public int pushMessage(String title, String url) {
        synchronized (store) {
            int id = 1000 + store.pushes.size();
            store.pushes.add(0, m("id", id, "icon", store.img(96, 96, "6b5b95"), "title", title, "subTitle", title, "type", "1",
                    "url", url, "limit", Store.now() + Store.DAY));
            return id;
        }
    }

    void route(String path, Api api) { routes.put(path, api); }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            Api api = routes.get(path);
            if (api != null) {
                Req r = new Req(ex);
                Map<String, Object> env = new LinkedHashMap<>();
                try {
                    Object datas;
                    synchronized (store) { datas = api.call(r); }
                    env.put("code", "200");
                    env.put("msg", "成功");
                    env.put("scode", "200");
                    env.put("datas", datas);
                } catch (ApiError e) {
                    env.put("code", e.code);
                    env.put("msg", e.getMessage());
                    env.put("scode", e.code);
                }
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("haodanku/ratesurl")) {   // haodanku's own shape: {code 1, data{coupon_click_url, item_url}}
                long item = new Req(ex).lng("itemid", 0);
                Map<String, Object> res = item <= 0 ? m("code", 0, "msg", "itemid 无效") : m("code", 1, "msg", "ok", "data",
                        m("coupon_click_url", base + "h5/#/coupon?itemid=" + item, "item_url", base + "h5/#/item?itemid=" + item));
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(res).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("jgvideo/openv2/video/")) {   // JG video: ugcfeed {code 0, data[video]}, play?video_id= {data{url}}
                List<Object> feed = new ArrayList<>();
                for (int i = 1; i <= 2; i++) feed.add(m("video_id", "jg" + i, "title", "极光视频 " + i, "description", "短视频 " + i + " 的介绍",
                        "source", "jiguang", "author", m("name", "作者 " + i, "avatar", store.img(96, 96, i == 1 ? "4a90e2" : "50e3c2"))));
                String vid = new Req(ex).str("video_id");
                Map<String, Object> res = path.endsWith("/ugcfeed") ? m("code", 0, "data", feed) : path.endsWith("/play") && vid != null
                        && vid.matches("jg[12]") ? m("code", 0, "data", m("video_id", vid, "url", base + "video/" + vid + ".mp4")) : m("code", 404, "message", "no such video");
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(res).getBytes(StandardCharsets.UTF_8));
            } else if ("PUT".equals(ex.getRequestMethod())) {
                Req r = new Req(ex);
                int status;
                synchronized (store) { status = ContentApi.ossPut(store, path, r); }
                ex.getResponseHeaders().add("ETag", "\"" + Store.md5(r.raw).toUpperCase() + "\"");
                ex.getResponseHeaders().add("x-oss-request-id", "stand-in-" + System.nanoTime());
                send(ex, status, "application/xml", new byte[0]);
            } else {
                Object[] got;
                synchronized (store) { got = ContentApi.serve(store, path); }
                if (got == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, (String) got[0], (byte[]) got[1]);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) { os.write(body); }
        }
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    /** One request: the query, a form body and the JSON body merged, the headers and, for uploads, the raw bytes. */
    static class Req {
        final Map<String, String> query = new HashMap<>();
        final JsonObject body;
        final byte[] raw;
        final String contentType;
        final String tokenHeader;
        final com.sun.net.httpserver.Headers headers;

        Req(HttpExchange ex) throws IOException {
            headers = ex.getRequestHeaders();
            raw = readAll(ex.getRequestBody());
            contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            String q = ex.getRequestURI().getRawQuery();
            if (contentType.startsWith("application/x-www-form-urlencoded")) q = (q == null ? "" : q + "&") + new String(raw, StandardCharsets.UTF_8);
            if (q != null) {
                for (String kv : q.split("&")) {
                    int i = kv.indexOf('=');
                    if (i > 0) query.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
                }
            }
            tokenHeader = ex.getRequestHeaders().getFirst("Ad-Access-Token");
            JsonObject b = new JsonObject();
            if (!contentType.startsWith("multipart/") && raw.length > 0) {
                try {
                    JsonElement e = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
                    if (e.isJsonObject()) b = e.getAsJsonObject();
                } catch (RuntimeException ignored) {
                    // not JSON: a file body (OSS PUT)
                }
            }
            body = b;
        }

        private static String dec(String s) {
            try { return URLDecoder.decode(s, "UTF-8"); } catch (Exception e) { return s; }
        }

        String header(String k) { return headers.getFirst(k); }

        /** The caller's token: the Ad-Access-Token header, else the "token" field of the body. */
        String token() {
            if (tokenHeader != null && !tokenHeader.isEmpty() && !"null".equals(tokenHeader)) return tokenHeader;
            return str("token");
        }

        String str(String k) {
            JsonElement e = body.get(k);
            if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            return query.get(k);
        }

        long lng(String k, long def) {
            String s = str(k);
            try { return s == null || s.trim().isEmpty() ? def : new BigDecimal(s.trim()).longValue(); } catch (NumberFormatException e) { return def; }
        }

        int num(String k, int def) { return (int) lng(k, def); }

        BigDecimal money(String k) {
            String s = str(k);
            try { return s == null ? null : new BigDecimal(s.trim()).setScale(2, java.math.RoundingMode.HALF_UP); } catch (NumberFormatException e) { return null; }
        }

        JsonElement json(String k) { return body.get(k); }

        /** Multipart parts as {name, filename, bytes}. */
        List<Object[]> parts() {
            List<Object[]> out = new ArrayList<>();
            int bi = contentType.indexOf("boundary=");
            if (bi < 0) return out;
            byte[] sep = ("--" + contentType.substring(bi + 9).replace("\"", "").split(";")[0].trim()).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(raw, sep, 0);
            while (pos >= 0) {
                int start = pos + sep.length;
                if (start + 1 < raw.length && raw[start] == '-' && raw[start + 1] == '-') break;
                int headEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (headEnd < 0) break;
                int next = indexOf(raw, sep, headEnd + 4);
                int end = next < 0 ? raw.length : next;
                if (end >= 2 && raw[end - 2] == '\r' && raw[end - 1] == '\n') end -= 2;
                String head = new String(raw, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] data = new byte[Math.max(0, end - headEnd - 4)];
                System.arraycopy(raw, headEnd + 4, data, 0, data.length);
                out.add(new Object[]{attr(head, "name"), attr(head, "filename"), data});
                pos = next;
            }
            return out;
        }

        private static String attr(String head, String key) {
            java.util.regex.Matcher mt = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
            return mt.find() ? mt.group(1) : null;
        }
    }

    static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bos.write(buf, 0, n);
        return bos.toByteArray();
    }

    /** A w x h PNG in one colour, shaded a little from top to bottom. */
    static byte[] png(int w, int h, int rgb) {
        ByteArrayOutputStream rows = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            rows.write(0);
            int f = 255 - y * 80 / h;
            for (int x = 0; x < w; x++) {
                rows.write((rgb >> 16 & 255) * f / 255);
                rows.write((rgb >> 8 & 255) * f / 255);
                rows.write((rgb & 255) * f / 255);
            }
        }
        Deflater d = new Deflater();
        d.setInput(rows.toByteArray());
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!d.finished()) z.write(buf, 0, d.deflate(buf));
        d.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        chunk(out, "IHDR", new byte[]{(byte) (w >> 24), (byte) (w >> 16), (byte) (w >> 8), (byte) w,
                (byte) (h >> 24), (byte) (h >> 16), (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        int n = data.length;
        out.write(new byte[]{(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n}, 0, 4);
        out.write(t, 0, 4);
        out.write(data, 0, n);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c}, 0, 4);
    }

    /** An installable-looking package: a zip naming the version it carries. */
    static byte[] apk(String name) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bos)) {
            zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
            zip.write(("Manifest-Version: 1.0\nCreated-By: stand-in backend\nName: " + name + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bos.toByteArray();
    }
}
