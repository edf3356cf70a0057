// Stands in for the ad server of the st ad SDK (ad.core ApiClient / ConfigKeys, set by -Dselvatro.adserver): a JDK
// HttpServer on 127.0.0.1 with in-memory apps and ad slots. It answers st/settings, st/config (the slots in the
// SDK's config shape), st/ad (an ad built from the slot asked for), the materials and trackers it hands out, and
// records st/log, st/stats and tracker calls. Its config keys under "" are those the SDK reads through
// DesDecryptor.decrypt of empty strings.
package com.selvatro.adserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class StAdServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** One ad slot of the config: its source (self, gdt), kind (video, cp, hf, kp, native) and the ad it serves. */
    static class Slot {
        String network, type, tag, format, action = "", link;
        int builtInOpen, interval = 5;
    }

    private HttpServer http;
    private String base;
    private final List<String> apps = new ArrayList<>();
    private final List<Slot> slots = new ArrayList<>();
    private final List<String> hits = new ArrayList<>();
    private int builtInOpen, redCount, duration = 5, gdt = 1;

    public synchronized StAdServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        // the app ids and the video slot of the app (MainActivity, OpenSplashActivity, YouweiShowActivity, TianMiAdProvider)
        apps.add("YOUR_APP_ID");
        apps.add("YOUR_ST_APP_ID");
        apps.add("TGKCCEQWQ");
        slot("self", "video", "sdkKXABGXSD", 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "st-adserver-stand-in");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        return this;
    }

    /** e.g. "http://127.0.0.1:43210/", the value for the selvatro.adserver property. */
    public String baseUrl() { return base; }

    /** Adds (or replaces) a slot of the config; builtInOpen 1 lets the SDK's own popup/banner scheduler use it. */
    public synchronized void slot(String network, String type, String tag, int builtInOpen) {
        Slot s = find(network, tag);
        if (s == null) slots.add(s = new Slot());
        s.network = network;
        s.type = type;
        s.tag = tag;
        s.builtInOpen = builtInOpen;
        s.format = "video".equals(type) ? "video" : "png";
    }

    /** The ad of a slot: format png, gif, video or web; action "" (landing page: sent as "web" for a video), "video" (web page), "download" or "deeplink". */
    public synchronized void ad(String tag, String format, String action) {
        for (Slot s : slots) {
            if (s.tag.equals(tag)) {
                s.format = format;
                s.action = action;
            }
        }
    }

    /** Switches the built-in popup/banner scheduling, its delay in seconds and the red packet count of the config. */
    public synchronized void builtIn(int open, int seconds, int reds) { builtInOpen = open; duration = seconds; redCount = reds; }

    /** The settings' gdt switch. */
    public synchronized void gdt(int on) { gdt = on; }

    /** How many requests so far had a path (and query) starting with prefix, e.g. "track/imp", "st/stats?event=130". */
    public synchronized int hits(String prefix) {
        int n = 0;
        for (String h : hits) if (h.startsWith(prefix)) n++;
        return n;
    }

    /** Takes back every slot and switch to the start state. */
    public synchronized void reset() {
        slots.clear();
        hits.clear();
        builtInOpen = redCount = 0;
        duration = 5;
        gdt = 1;
        slot("self", "video", "sdkKXABGXSD", 0);
    }

    private Slot find(String network, String tag) {
        for (Slot s : slots) if (s.tag.equals(tag) && (network == null || s.network.equals(network))) return s;
        return null;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            String raw = ex.getRequestURI().getRawQuery();
            Map<String, String> q = new HashMap<>();
            if (raw != null) {
                for (String kv : raw.split("&")) {
                    int i = kv.indexOf('=');
                    if (i > 0) q.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
                }
            }
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Object[] got;
            synchronized (this) {
                hits.add(path + (raw == null ? "" : "?" + raw) + (body.isEmpty() ? "" : " " + body));
                got = answer(path, q);
            }
            byte[] out = got == null ? "not found".getBytes(StandardCharsets.UTF_8) : (byte[]) got[1];
            ex.getResponseHeaders().set("Content-Type", got == null ? "text/plain" : (String) got[0]);
            ex.sendResponseHeaders(got == null ? 404 : 200, out.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(out); }
        } catch (Exception e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private Object[] answer(String path, Map<String, String> q) throws IOException {
        boolean known = apps.contains(q.get("appid"));
        switch (path) {
            case "st/settings":
                return known ? json(m("gdt", gdt, "gated", 0, "optional", 0, "sex", "0")) : null;
            case "st/config":
                return known ? json(config()) : null;
            case "st/ad": {
                Slot s = find(null, String.valueOf(q.get("slotid")));
                return known ? json(s == null ? m() : m("ad", ad(s, q))) : null;
            }
            case "st/log":
            case "st/stats":
                return json(m("code", 0));
        }
        if (path.startsWith("track/") || path.startsWith("landing/"))
            return new Object[]{"text/html; charset=utf-8", ("<html><body>" + path + "</body></html>").getBytes(StandardCharsets.UTF_8)};
        if (path.startsWith("material/")) {
            String name = path.substring(9);
            int w = parse(q.get("w"), 320), h = parse(q.get("h"), 180);
            if (name.endsWith(".png")) return new Object[]{"image/png", image(w, h, name.hashCode(), "png")};
            if (name.endsWith(".gif")) return new Object[]{"image/gif", image(w, h, name.hashCode(), "gif")};
            if (name.endsWith(".mp4") || name.endsWith(".apk"))
                return new Object[]{"application/octet-stream", (path + "\n").getBytes(StandardCharsets.UTF_8)};
        }
        return null;
    }

    /** The config the SDK parses: base info, the slots of each source under "", the order of the sources. */
    private Map<String, Object> config() {
        Map<String, Object> bySource = new LinkedHashMap<>();
        for (Slot s : slots) {
            if (!bySource.containsKey(s.network)) {
                List<Object> items = new ArrayList<>();
                for (Slot t : slots) {
                    if (t.network.equals(s.network))
                        items.add(m("", t.type, "rradunitid", t.tag, "builtInOpen", t.builtInOpen, "advertInterval", t.interval,
                                "closeAble", 0));
                }
                List<Object> list = new ArrayList<>();
                list.add(m("", items));
                bySource.put(s.network, list);
            }
        }
        List<Object> priority = new ArrayList<>();
        for (Slot s : slots) priority.add(m("key", s.tag, "value", new ArrayList<>(bySource.keySet())));
        return m("timestamp", System.currentTimeMillis() / 1000, "builtInOopen", builtInOpen, "builtInDuration", duration,
                "materialClear", 604800, "redCount", redCount, "params", "", "", bySource, "priority", priority);
    }

    /** The ad of a slot for one request: id from the slot and the request count, material and trackers under this host. */
    private Map<String, Object> ad(Slot s, Map<String, String> q) {
        String id = s.tag + "-" + q.getOrDefault("count", "0");
        String link = base + ("download".equals(s.action) ? "material/" + s.tag + ".apk" : "landing/" + s.tag);
        Map<String, Object> ad = m("id", id, "title", "广告 " + s.tag, "desc", s.type + " " + s.format,
                "action", "download".equals(s.action) ? "" : s.action.isEmpty() && "video".equals(s.format) ? "web" : s.action, "landing", link,
                "download", "download".equals(s.action) ? link : "",
                "imp", List.of(base + "track/imp?id=" + id), "clk", List.of(base + "track/clk?id=" + id));
        if ("video".equals(s.format)) {
            ad.put("video", m("videoUrl", base + "material/" + s.tag + ".mp4", "coverUrl", base + "material/" + s.tag + ".png",
                    "cover", base + "material/" + s.tag + ".png", "type", "mp4", "height", "720", "endcard", ""));
        } else if ("web".equals(s.format)) {
            ad.put("web", m("type", "web", "url", base + "landing/" + s.tag, "w", 0, "h", 0));
        } else {
            int w = "hf".equals(s.type) ? 640 : 600, h = "hf".equals(s.type) ? 100 : 500;
            ad.put("image", m("type", s.format, "url", base + "material/" + s.tag + "." + s.format + "?w=" + w + "&h=" + h, "w", w, "h", h));
        }
        if ("deeplink".equals(s.action))
            ad.put("deeplink", "stad://ad/" + id);
        if ("video".equals(s.action))
            ad.put("web", m("type", "web", "url", base + "landing/" + s.tag, "w", 0, "h", 0));
        return ad;
    }

    private static byte[] image(int w, int h, int seed, String format) throws IOException {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = img.getGraphics();
        g.setColor(new Color(seed & 0xffffff));
        g.fillRect(0, 0, w, h);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, format, out);
        return out.toByteArray();
    }

    private static int parse(String s, int def) {
        try { return Integer.parseInt(s); } catch (Exception e) { return def; }
    }

    private static Object[] json(Object o) {
        return new Object[]{"application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8)};
    }

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }
}
