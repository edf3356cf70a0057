// Stands in for the MobiSdk ad server and the MobiPub config/report service (the selvatro.mobiserver host of
// ad.api.AdApi and com.fentalix.core.common.MobiPubSdk): a small JDK HttpServer on 127.0.0.1. It holds the ad
// positions it serves: GET mbid/?posid= answers an ad built from the position (style, click type, creative),
// mobipub/config answers the mediation list, and the creatives, landing pages, apks and tracking URLs it hands out
// are served from itself; tracking hits and MobiPub reports are recorded.
package com.selvatro.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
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
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class MobiAdServer {
    private HttpServer http;
    private String base;
    /** posid -> {style, ctype, creative ("png", "gif" or "mp4")} */
    private final Map<String, Object[]> positions = new HashMap<>();
    /** MobiPub posid -> networks "name:sdk:app_id:post_id" in order */
    private final Map<String, String[]> mediation = new LinkedHashMap<>();
    private final List<String> hits = new ArrayList<>();
    private boolean refuseReports;

    public synchronized MobiAdServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        http.createContext("/", this::handle);
        http.start();
        return this;
    }

    /** e.g. "http://127.0.0.1:43210", the value for the selvatro.mobiserver property. */
    public String baseUrl() { return base; }

    public synchronized void position(String posId, int style, int ctype, String creative) {
        positions.put(posId, new Object[]{style, ctype, creative});
    }

    /** A MobiPub position and its networks, each "name:sdk:app_id:post_id", tried in this order. */
    public synchronized void mediation(String posId, String... networks) {
        mediation.put(posId, networks);
    }

    /** While set, MobiPub reports are answered 503 (the service is down). */
    public synchronized void refuseReports(boolean refuse) { refuseReports = refuse; }

    /** Tracking hits ("imp posid", "clk posid", "play_mid posid"...) and MobiPub reports ("report n"), in order. */
    public synchronized List<String> hits() { return new ArrayList<>(hits); }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String kv : raw == null ? new String[0] : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) q.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        ByteArrayOutputStream in = new ByteArrayOutputStream();
        try (InputStream is = ex.getRequestBody()) { is.transferTo(in); }
        String type = "application/json";
        byte[] out;
        synchronized (this) {
            if (path.startsWith("/img/")) {
                String ext = path.substring(path.lastIndexOf('.') + 1);
                BufferedImage img = new BufferedImage(64, 36, BufferedImage.TYPE_INT_RGB);
                img.setRGB(1, 1, 0xF7541C);
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                ImageIO.write(img, ext, bytes);
                out = bytes.toByteArray();
                type = "image/" + ext;
            } else if (path.startsWith("/apk/") || path.startsWith("/video/")) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                    zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
                    zip.write(path.getBytes(StandardCharsets.UTF_8));
                }
                out = bytes.toByteArray();
                type = "application/octet-stream";
            } else if (path.startsWith("/page/")) {
                out = ("<html><body><h3>落地页 " + path.substring(6) + "</h3></body></html>").getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            } else if (path.startsWith("/track/")) {
                hits.add(path.substring(7) + " " + q.get("posid"));
                out = new byte[0];
            } else if (path.equals("/mobipub/report") && refuseReports) {
                ex.sendResponseHeaders(503, -1);
                return;
            } else if (path.equals("/mobipub/report")) {
                hits.add("report " + (in.toString("UTF-8").split("\"event\"", -1).length - 1));
                out = "{\"code\":0}".getBytes(StandardCharsets.UTF_8);
            } else if (path.equals("/mobipub/config")) {
                out = config().getBytes(StandardCharsets.UTF_8);
            } else if (path.startsWith("/mbid")) {
                out = ads(q.get("posid")).getBytes(StandardCharsets.UTF_8);
            } else {
                ex.sendResponseHeaders(404, -1);
                return;
            }
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    private String tracks(String kind, String posId) {
        return "[\"" + base + "/track/" + kind + "?posid=" + posId + "\"]";
    }

    private String ads(String posId) {
        Object[] p = positions.get(posId);
        if (p == null) return "{\"code\":40004,\"msg\":\"广告位不存在\",\"ads\":[]}";
        String creative = (String) p[2];
        boolean video = creative.equals("mp4");
        int ctype = (Integer) p[1];
        String curl = ctype == 1 ? base + "/apk/" + posId + ".apk" : base + "/page/" + posId + ".html";
        StringBuilder ad = new StringBuilder("{\"style\":").append(p[0]).append(",\"ctype\":").append(ctype)
                .append(",\"adid\":\"").append(posId).append("-1\",\"pkg\":\"com.example.ad").append(posId)
                .append("\",\"title\":\"广告 ").append(posId).append("\",\"desc\":\"").append(posId).append(" 的广告\"")
                .append(",\"logo\":\"").append(base).append("/img/logo.png\",\"img\":[");
        // the three-image template (style 10211) takes three pictures
        for (int i = 1; i <= ((Integer) p[0] == 10211 ? 3 : 1); i++) {
            ad.append(i > 1 ? "," : "").append("{\"url\":\"").append(base).append("/img/").append(posId).append('-').append(i)
                    .append('.').append(video ? "png" : creative).append("\",\"w\":").append(video ? 1080 : 640)
                    .append(",\"h\":").append(video ? 1920 : 360).append('}');
        }
        ad.append("],\"curl\":\"").append(curl).append('"')
                .append(",\"imp_track\":").append(tracks("imp", posId)).append(",\"clk_track\":").append(tracks("clk", posId));
        for (String t : new String[]{"start_download", "finish_download", "start_install", "finish_install"}) {
            ad.append(",\"").append(t).append("\":").append(tracks(t, posId));
        }
        if (video) {
            ad.append(",\"video_adm\":{\"video_url\":\"").append(base).append("/video/").append(posId).append(".mp4\",\"logo\":\"")
                    .append(base).append("/img/logo.png\",\"title\":\"广告 ").append(posId).append("\",\"desc\":\"").append(posId)
                    .append(" 的视频\",\"button\":\"").append(ctype == 1 ? "立即下载" : "查看详情").append('"');
            for (String t : new String[]{"start_play", "first_quarter_play", "mid_play", "third_quarter_play", "finish_play",
                    "skip_play", "imp_track", "clk_track"}) {
                ad.append(",\"").append(t).append("\":").append(tracks("video_" + t, posId));
            }
            ad.append('}');
        }
        return "{\"code\":0,\"msg\":\"\",\"ads\":[" + ad.append('}') + "]}";
    }

    private String config() {
        StringBuilder list = new StringBuilder();
        for (Map.Entry<String, String[]> e : mediation.entrySet()) {
            StringBuilder nets = new StringBuilder();
            int order = 0;
            for (String n : e.getValue()) {
                String[] f = n.split(":", -1);
                nets.append(nets.length() == 0 ? "" : ",").append("{\"name\":\"").append(f[0]).append("\",\"nt_name\":\"")
                        .append(f[0]).append("\",\"sdk\":\"").append(f[1]).append("\",\"order\":").append(++order)
                        .append(",\"parameter\":{\"app_id\":\"").append(f[2]).append("\",\"post_id\":\"").append(f[3]).append("\"}}");
            }
            list.append(list.length() == 0 ? "" : ",").append("{\"posid\":\"").append(e.getKey())
                    .append("\",\"sort_type\":1,\"network\":[").append(nets).append("]}");
        }
        return "{\"code\":0,\"data\":{\"timeout\":3600,\"ad_adk_req_timeout\":800,\"report_url\":\"" + base
                + "/mobipub/report\",\"list\":[" + list + "]}}";
    }
}
