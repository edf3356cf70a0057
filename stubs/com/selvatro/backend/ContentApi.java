// Stands in for the app backend's content side: adverts for the lock screen and the swipe-up
// screen, wallpapers, app version and its apk, push messages, the event-log upload, file uploads
// and the OSS bucket (STS parameters, PUT of objects, served back by URL), my adverts and advert
// delivery, the H5 pages and the generated images.
package com.selvatro.backend;

import com.selvatro.backend.BackendServer.Req;
import com.selvatro.backend.Store.Delivery;
import com.selvatro.backend.Store.MyAd;
import com.selvatro.backend.Store.User;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.selvatro.backend.BackendServer.fail;
import static com.selvatro.backend.BackendServer.m;
import static com.selvatro.backend.UserApi.empty;
import static com.selvatro.backend.UserApi.page;

class ContentApi {
    static final String BUCKET = "selvatro-pics";
    static final Pattern IMG = Pattern.compile("img/(\\d{1,4})x(\\d{1,4})/([0-9a-fA-F]{6})\\.png");
    static final Map<String, byte[]> PNG_CACHE = new java.util.concurrent.ConcurrentHashMap<>();

    static void register(BackendServer s) {
        Store st = s.store;

        // ---- adverts of the swipe-up / home screen and of the lock screen
        s.route("ads/mixture4", r -> {
            List<Object> items = new ArrayList<>();
            for (Delivery d : st.deliveries.values()) if (deliveryStatus(d) == 1) items.add(deliveryAd(st, d));
            items.addAll(st.feedAds);
            Map<String, Object> p = feed(st, items, r.num("pageNo", 1), 5);
            for (Object o : (List<?>) p.get("adinfos")) {
                Delivery d = st.deliveries.get((Long) UserApi.cast(o).get("adId"));
                if (d != null) {
                    d.shows++;
                    d.used = d.used.add(d.price).min(d.total);
                }
            }
            return p;
        });
        s.route("ads/image4", r -> feed(st, new ArrayList<>(st.lockAds), r.num("pageNo", 1), 5));
        s.route("ads/image4all", r -> feed(st, new ArrayList<>(st.lockAds), 1, st.lockAds.size()));

        // ---- wallpapers
        s.route("wallpapercategory/getCategorys", r -> m("cs", st.categories));
        s.route("wallpaperinfo/getWallpapers", r -> {
            int cid = r.num("cid", 0);
            String name = "";
            List<Object> items = new ArrayList<>();
            for (Map<String, Object> w : st.wallpapers) {
                if ((Integer) w.get("cid") == cid && (Integer) w.get("type") == 1) {
                    items.add(w);
                    name = (String) w.get("category");
                }
            }
            Map<String, Object> p = page(m("category", name), "wallpapers", items, r.num("pageNum", 1), r.num("pageSize", 10));
            return p;
        });
        s.route("wallpaperinfo/getWallpapersByPid", r -> {
            int pid = r.num("pid", -1);
            List<Object> items = new ArrayList<>();
            for (Map<String, Object> w : st.wallpapers) if ((Integer) w.get("pid") == pid) items.add(w);
            if (items.isEmpty()) throw fail("壁纸不存在");
            return m("wallpapers", items);
        });

        // ---- version, push, event log
        s.route("appversion/getNewVersion", r -> {
            boolean newer = (Integer) st.version.get("code") > r.num("appversion", 0);
            return m("hasNewVersion", String.valueOf(newer), "version", newer ? st.version : null);
        });
        s.route("pushmsg/getPushMsg", r -> {
            String key = UserApi.firstNonEmpty(r.str("deviceId"), r.str("androidID"), r.token());
            List<Object> seen = st.pushSeen.computeIfAbsent(String.valueOf(key), k -> new ArrayList<>());
            for (Map<String, Object> p : st.pushes) {
                if (!seen.contains(p.get("id")) && (Long) p.get("limit") > Store.now()) {
                    seen.add(p.get("id"));
                    return m("hasMsg", "true", "limitTime", p.get("limit"), "msg", p);
                }
            }
            return m("hasMsg", "false", "limitTime", 0L);
        });
        s.route("log/saveUserLogFile", r -> {
            int ok = 0, bad = 0;
            for (Object[] part : r.parts()) {
                if (!"logFile".equals(part[0])) continue;
                for (String line : new String((byte[]) part[2], StandardCharsets.UTF_8).split("\n")) {
                    int i = line.lastIndexOf("md5:");
                    if (line.trim().isEmpty()) continue;
                    if (i > 0 && Store.md5(line.substring(0, i) + Store.LOG_SALT).equals(line.substring(i + 4).trim())) {
                        st.eventLog.add(line.substring(0, i));
                        ok++;
                    } else {
                        bad++;
                    }
                }
            }
            return m("received", ok, "rejected", bad);
        });

        // ---- uploads
        s.route("upload/uploadFiles", r -> {
            st.user(r);
            List<Object> files = new ArrayList<>();
            for (Object[] part : r.parts()) {
                if (!"files".equals(part[0])) continue;
                String name = part[1] == null ? "file" : ((String) part[1]).replaceAll(".*[/\\\\]", "").replaceAll("[^A-Za-z0-9._-]", "_");
                String key = "files/" + st.nextId() + "/" + name;
                st.files.put(key, (byte[]) part[2]);
                files.add(m("showUrl", st.base + key, "uploadUrl", key, "originFileName", part[1]));
            }
            if (files.isEmpty()) throw fail("没有上传文件");
            return m("files", files);
        });
        for (String path : new String[]{"get/ossButter", "post/updateOssPic", "v47/update/preUpdatePic"}) {
            s.route(path, r -> {
                User u = st.optUser(r);
                String ak = "STS." + Store.md5("ak" + Store.RND.nextLong()).substring(0, 16);
                String token = Store.md5("sts" + Store.RND.nextLong());
                long expire = Store.now() / 1000 + 3600;
                st.ossKeys.put(ak + ":" + token, expire);
                String picName = r.str("the_picName");
                return m("accessKeyId", ak, "accessKeySecret", Store.md5("sk" + ak), "accessToken", token, "expire", String.valueOf(expire),
                        "bucket", BUCKET, "bucketUrl", st.base + BUCKET + "/", "dir", "pics/" + (u == null ? "guest" : "u" + u.id) + "/",
                        "picName", empty(picName) ? null : picName);
            });
        }

        // ---- my adverts and their delivery
        s.route("adinfo/addAds", r -> {
            User u = st.user(r);
            MyAd a = new MyAd();
            a.id = st.nextId();
            a.user = u;
            a.type = r.num("adInfoType", 1);
            a.title = r.str("title");
            a.content = r.str("content");
            a.pic = r.str("pic");
            a.url = r.str("url");
            a.goodsId = r.lng("goodsId", 0);
            a.created = Store.now();
            if (empty(a.title) || empty(a.pic)) throw fail("请填写广告标题并上传图片");
            // review: the picture must be one uploaded here and the target must exist
            boolean picOk = a.pic.startsWith(st.base) && st.files.containsKey(a.pic.substring(st.base.length()));
            boolean target = a.type == 6 ? st.goods.containsKey(a.goodsId) : a.url != null && a.url.matches("https?://.+");
            a.status = picOk && target ? 1 : -1;
            st.myAds.put(a.id, a);
            st.msg(u, 1, "广告审核结果", "广告「" + a.title + "」" + (a.status == 1 ? "已通过审核" : "未通过审核"));
            return m("adId", a.id, "status", a.status);
        });
        s.route("adinfo/getMyAds", r -> {
            User u = st.user(r);
            int status = r.num("adInfoStatus", 1);
            List<Object> items = new ArrayList<>();
            for (MyAd a : st.myAds.values()) {
                if (a.user != u || a.status != status) continue;
                items.add(0, m("id", a.id, "pic", a.pic, "smailPic", a.pic, "goodsId", String.valueOf(a.goodsId), "type", a.type, "url", a.url,
                        "title", a.title, "content", a.content, "status", a.status, "deleteStatus", 0, "uid", u.id,
                        "createTime", Store.fmt(a.created), "updateTime", Store.fmt(a.created)));
            }
            return byLastId(items, "adinfos", r);
        });
        s.route("advertisingInfo/add", r -> {
            User u = st.user(r);
            MyAd a = st.myAds.get(r.lng("adId", -1));
            if (a == null || a.user != u) throw fail("请选择广告");
            if (a.status != 1) throw fail("广告未通过审核");
            BigDecimal total = r.money("totalPrice");
            if (total == null || total.signum() <= 0) throw fail("请输入投放预算");
            long from = day(r.str("startDate")), to = day(r.str("endDate"));
            if (from < 0 || to <= from) throw fail("投放日期不正确");
            if (u.balance.compareTo(total) < 0) throw fail("余额不足");
            u.balance = u.balance.subtract(total);
            st.record(u, 4, "广告投放", total.negate(), null, a.id, Store.now());
            Delivery d = new Delivery();
            d.id = st.nextId();
            d.ad = a;
            d.kind = r.num("advertisingType", 1);
            d.startDate = r.str("startDate");
            d.endDate = r.str("endDate");
            d.startTime = r.str("startTime");
            d.endTime = r.str("endTime");
            d.address = r.str("address");
            d.total = total;
            d.price = new BigDecimal("0.02");
            d.userTags = r.json("userTags");
            d.created = Store.now();
            st.deliveries.put(d.id, d);
            return m("id", d.id);
        });
        s.route("advertisingInfo/getMyAdvertising", r -> {
            User u = st.user(r);
            int kind = r.num("advertisingType", 1), status = r.num("status", 1);
            List<Object> items = new ArrayList<>();
            for (Delivery d : st.deliveries.values()) {
                if (d.ad.user != u || d.kind != kind || deliveryStatus(d) != status) continue;
                items.add(0, m("id", d.id, "adId", d.ad.id, "pic", d.ad.pic, "smailPic", d.ad.pic, "type", d.ad.type, "url", d.ad.url,
                        "title", d.ad.title, "content", d.ad.content, "startDate", d.startDate, "endDate", d.endDate, "price", d.price,
                        "totalPrice", d.total, "useMoney", d.used, "balance", d.total.subtract(d.used), "displayTimes", d.shows,
                        "status", deliveryStatus(d), "deleteStatus", 0, "uid", u.id, "tacticsId", d.kind,
                        "tacticsTitle", d.kind == 1 ? "整点广告" : "精准广告", "weight", 1, "sort", 0, "sortDesc", "",
                        "userTags", d.userTags, "createTime", Store.fmt(d.created), "updateTime", Store.fmt(d.created)));
            }
            return byLastId(items, "advertisingInfos", r);
        });
    }

    /** 1 delivering, 2 ended (budget used up or past its end date). */
    static int deliveryStatus(Delivery d) {
        long end = day(d.endDate);
        return d.used.compareTo(d.total) >= 0 || (end > 0 && Store.now() > end + Store.DAY) ? 2 : 1;
    }

    static long day(String s) {
        if (s == null || s.length() < 10) return -1;
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(s.substring(0, 10)).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    static Map<String, Object> deliveryAd(Store st, Delivery d) {
        MyAd a = d.ad;
        Map<String, Object> ad = m("adId", d.id, "title", a.title, "content", a.content, "img_url", a.pic, "type", a.type,
                "detail_url", a.url, "hasSub", false);
        Store.Goods g = a.type == 6 ? st.goods.get(a.goodsId) : null;
        if (g != null) {
            ad.put("hasSub", true);
            ad.put("detail_url", st.base + "h5/#/goods?goodsId=" + g.id);
            ad.put("subInfo", m("pic", g.pic, "jumpUrl", st.base + "h5/#/goods?goodsId=" + g.id, "subTitle", a.content,
                    "originPrice", g.originPrice, "price", g.price, "title", g.name, "goodsId", String.valueOf(g.id)));
        }
        return ad;
    }

    /** One page of adverts, each with the md5 of its image. */
    static Map<String, Object> feed(Store st, List<Object> items, int pageNo, int size) {
        Map<String, Object> p = page(m(), "adinfos", items, pageNo, size);
        List<Object> withMd5 = new ArrayList<>();
        for (Object o : (List<?>) p.get("adinfos")) {
            Map<String, Object> ad = new java.util.LinkedHashMap<>(UserApi.cast(o));
            Object[] img = serve(st, String.valueOf(ad.get("img_url")).replace(st.base, ""));
            if (img != null) ad.put("md5", Store.md5((byte[]) img[1]));
            withMd5.add(ad);
        }
        p.put("adinfos", withMd5);
        p.remove("total");
        return p;
    }

    static Map<String, Object> byLastId(List<Object> items, String key, Req r) {
        long lastId = r.lng("lastId", 0), last = 0;
        int size = Math.max(1, r.num("size", 10));
        List<Object> out = new ArrayList<>();
        for (Object o : items) {
            long id = (Long) UserApi.cast(o).get("id");
            if (lastId > 0 && id >= lastId) continue;
            if (out.size() == size) break;
            out.add(o);
            last = id;
        }
        return m("total", (long) items.size(), "lastId", last, "hasNext", !out.isEmpty() && items.indexOf(out.get(out.size() - 1)) < items.size() - 1, key, out);
    }

    /** PUT of an OSS object under /<bucket>/<key>, signed with STS credentials issued here. */
    static int ossPut(Store st, String path, Req r) {
        if (!path.startsWith(BUCKET + "/")) return 404;
        Matcher mt = Pattern.compile("OSS (\\S+?):").matcher(String.valueOf(r.header("Authorization")));
        Long expire = mt.find() ? st.ossKeys.get(mt.group(1) + ":" + r.header("x-oss-security-token")) : null;
        if (expire == null || expire < Store.now() / 1000) return 403;
        st.files.put(path, r.raw);
        return 200;
    }

    /** GET of what this server holds: generated images, uploads, OSS objects, apks and the H5 page. */
    static Object[] serve(Store st, String path) {
        Matcher mt = IMG.matcher(path);
        if (mt.matches()) {
            byte[] png = PNG_CACHE.computeIfAbsent(path, k -> BackendServer.png(Math.max(1, Integer.parseInt(mt.group(1))),
                    Math.max(1, Integer.parseInt(mt.group(2))), Integer.parseInt(mt.group(3), 16)));
            return new Object[]{"image/png", png};
        }
        byte[] file = st.files.get(path);
        if (file != null) return new Object[]{path.endsWith(".png") ? "image/png" : "image/jpeg", file};
        if (path.startsWith("apk/") && path.endsWith(".apk")) {
            try {
                return new Object[]{"application/vnd.android.package-archive", BackendServer.apk(path.substring(4))};
            } catch (java.io.IOException e) {
                return null;
            }
        }
        Matcher trill = Pattern.compile("haodanku/get_trill_data/.*/min_id/(\\d+)/.*").matcher(path);
        if (trill.matches()) {   // the haodanku video-goods feed (DouQuan): two items per page, cursor min_id
            int page = Integer.parseInt(trill.group(1));
            List<Object> data = new ArrayList<>();
            for (long id = page * 2L; id < page * 2L + 2; id++) {
                data.add(m("itemid", 600000 + id, "shopid", String.valueOf(7000 + id), "seller_id", String.valueOf(7000 + id),
                        "itemtitle", "抖券好物 " + id, "itemendprice", new BigDecimal("19.90"), "couponmoney", new BigDecimal(id % 2 == 0 ? "5" : "0"),
                        "couponurl", st.base + "h5/#/coupon?itemid=" + (600000 + id), "shoptype", id % 2 == 0 ? "B" : "C",
                        "dy_video_url", st.base + "video/" + (600000 + id) + ".mp4", "dy_video_title", "好物视频 " + id,
                        "first_frame", st.img(360, 640, "ff2d55")));
            }
            return new Object[]{"application/json", BackendServer.GSON.toJson(m("code", 1, "min_id", page + 1, "msg", "ok", "data", data))
                    .getBytes(StandardCharsets.UTF_8)};
        }
        if (path.equals("h5") || path.startsWith("h5/")) {
            String html = "<!doctype html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                    + "<title>Selvatro</title></head><body><h3 id=\"t\"></h3><p id=\"q\"></p><script>"
                    + "var h=location.hash.replace(/^#\\//,'').split('?');document.getElementById('t').textContent=h[0]||'home';"
                    + "document.getElementById('q').textContent=decodeURIComponent(h[1]||'');</script></body></html>";
            return new Object[]{"text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8)};
        }
        return null;
    }
}
