// Stands in for the MDUI task-wall server (the mdtec.host of com.drabevia.sdk.mduisdk.url.UrlBuilder): a small JDK
// HttpServer on 127.0.0.1. Each request carries appid, userid, deviceid and sign = md5(appid+userid+deviceid+appkey);
// media unknown to it or a wrong sign are refused with {"code":0,"msg":..}. api/init answers the media's ad
// platforms, api/adEvent and the other reports are recorded, api/taskFinish pays a task once per user, h5/* is a page,
// apk/* the package of a task's app.
package com.selvatro.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MdtecServer {
    private HttpServer http;
    /** appid -> {appKey, csjAppId, ksAppId, gdtAppId, csjNativeCodeId} */
    private final Map<String, String[]> media = new HashMap<>();
    private final List<String> events = new ArrayList<>();
    private final Set<String> finished = new HashSet<>();

    public synchronized MdtecServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.start();
        return this;
    }

    /** e.g. "http://127.0.0.1:43210/", the value for the mdtec.host property. */
    public String baseUrl() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/"; }

    /** A media and the ad platforms its task wall uses (empty: the platform is not used). */
    public synchronized void addMedia(String appId, String appKey, String csjAppId, String ksAppId, String gdtAppId, String csjNativeCodeId) {
        media.put(appId, new String[]{appKey, csjAppId, ksAppId, gdtAppId, csjNativeCodeId});
    }

    /** The reports received, "path event adType" for ad events, in order. */
    public synchronized List<String> events() { return new ArrayList<>(events); }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String kv : raw == null ? new String[0] : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) q.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        String body;
        synchronized (this) { body = path.startsWith("apk/") ? "PK apk " + path : answer(path, q); }
        byte[] out = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", path.startsWith("h5/") ? "text/html; charset=utf-8" : "application/json");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    private String answer(String path, Map<String, String> q) {
        String[] m = media.get(q.get("appid"));
        String user = q.get("userid") + "/" + q.get("deviceid");
        if (m == null) return "{\"code\":0,\"msg\":\"appid无效\"}";
        if (!md5(q.get("appid") + q.get("userid") + q.get("deviceid") + m[0]).equals(q.get("sign"))) return "{\"code\":0,\"msg\":\"签名错误\"}";
        if (path.startsWith("h5/")) {
            return "<html><body><h3>任务墙</h3><p>pageType " + q.get("pageType") + "</p></body></html>";
        }
        switch (path) {
            case "api/init":
                return "{\"code\":1,\"data\":{\"csjAppId\":\"" + m[1] + "\",\"ksAppId\":\"" + m[2] + "\",\"gdtAppId\":\"" + m[3]
                        + "\",\"csjNativeCodeId\":\"" + m[4] + "\"}}";
            case "api/adEvent":
                events.add(path + " " + q.get("event") + " " + q.get("adType"));
                return "{\"code\":1}";
            case "api/taskFinish":
                if (q.get("taskId") == null || q.get("taskId").isEmpty()) return "{\"code\":0,\"msg\":\"任务不存在\"}";
                if (!finished.add(user + "/" + q.get("taskId"))) return "{\"code\":0,\"msg\":\"任务奖励已领取\"}";
                events.add(path + " " + q.get("taskId"));
                return "{\"code\":1}";
            case "api/pageShow":
            case "api/share":
            case "api/taskEvent":
                events.add(path);
                return "{\"code\":1}";
            default:
                return "{\"code\":0,\"msg\":\"接口不存在\"}";
        }
    }

    private static String md5(String text) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
