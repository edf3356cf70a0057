// Stands in for the app's backend database: users, devices, fans, wallet records, goods, group-buy
// teams, orders, addresses, adverts, wallpapers and messages, kept in memory and seeded in code.
package com.selvatro.backend;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.selvatro.backend.BackendServer.fail;
import static com.selvatro.backend.BackendServer.m;

class Store {
    static final BigDecimal ZERO = new BigDecimal("0.00");
    static final long HOUR = 3600_000L, DAY = 24 * HOUR;
    static final String SIGN_SALT = "SIGN_SALT_PLACEHOLDER", LOG_SALT = "LOG_SALT_PLACEHOLDER";
    static final SecureRandom RND = new SecureRandom();

    static class User {
        long id, registered, lastRewardAt;
        String mobile, nickName, pic, sex, province, city, district, realName, alipayNo, idCard, education, amounts;
        String shareCode, payPwd, jgtoken;
        int levelId = 16, score;
        String levelName = "普通会员";
        User referrer;
        BigDecimal balance = ZERO;
        final List<Device> devices = new ArrayList<>();
        final Map<String, Long> tasksDone = new HashMap<>();
    }

    static class Device { long id, boundAt; String imei; User owner; }

    /** A wallet record: 1 advert income, 3 cash-out, 4 spending, 5 refund, 9 team commission. */
    static class Record { long id, adId, time; User user, from; int type; String typeInfo, alipayNo; BigDecimal money; }

    static class Goods {
        long id;
        String name, pic, description;
        BigDecimal price, originPrice;
        int volume;
        final List<String> attrNames = new ArrayList<>();
        final List<List<String>> attrValues = new ArrayList<>();
        final List<Sku> skus = new ArrayList<>();
    }

    static class Sku { long id; Goods goods; String attrValues, pic; BigDecimal price, originPrice; int stock; }

    /** A group-buy campaign ("goods team") and its teams, one open at a time. */
    static class Campaign {
        long id, start, end;
        int categoryId, persons, hits, bonusScore;
        Sku sku;
        String title;
        BigDecimal price;
        final List<Team> teams = new ArrayList<>();
    }

    static class Team { long id; String no; Campaign c; final List<Member> members = new ArrayList<>(); }

    static class Member { long id, time; User user; Order order; boolean hit; }

    static class Order {
        long id, created, paid;
        String no, logisticalName, logisticalNo;
        User user;
        int type, num, status = 10, payType;
        Campaign campaign;
        Team team;
        Sku sku;
        BigDecimal price, total;
        Map<String, Object> address;
        boolean providerPaid;
        final List<Map<String, Object>> logs = new ArrayList<>();
    }

    static class Address { long id; User user; String name, phone, province, city, district, address; boolean def; }

    static class MyAd { long id, goodsId, created; User user; int type, status; String title, content, pic, url; }

    static class Delivery {
        long id, created, shows;
        MyAd ad;
        int kind;
        String startDate, endDate, startTime, endTime, address;
        BigDecimal total, price, used = ZERO;
        Object userTags;
    }

    static class Msg { long id, time; User user; int type; String title, content; boolean read; }

    long seq = 1000;
    String base;
    final List<User> users = new ArrayList<>();
    final Map<String, User> tokens = new HashMap<>();
    final Map<String, Long> deviceTokens = new HashMap<>();
    final Map<String, Long> deviceIds = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final List<Record> records = new ArrayList<>();
    final Map<Long, Goods> goods = new LinkedHashMap<>();
    final Map<Long, Sku> skus = new HashMap<>();
    final Map<Long, Campaign> campaigns = new LinkedHashMap<>();
    final Map<Long, Order> orders = new LinkedHashMap<>();
    final Map<Long, Address> addresses = new LinkedHashMap<>();
    final Map<Long, MyAd> myAds = new LinkedHashMap<>();
    final Map<Long, Delivery> deliveries = new LinkedHashMap<>();
    final List<Msg> msgs = new ArrayList<>();
    final List<Map<String, Object>> feedbacks = new ArrayList<>();
    final List<Map<String, Object>> feedAds = new ArrayList<>(), lockAds = new ArrayList<>();
    final List<Map<String, Object>> categories = new ArrayList<>(), wallpapers = new ArrayList<>();
    final Map<String, Map<String, Object>> notices = new HashMap<>();
    final List<Map<String, Object>> pushes = new ArrayList<>();
    final Map<String, List<Object>> pushSeen = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, Long> ossKeys = new HashMap<>();
    final List<String> eventLog = new ArrayList<>();
    Map<String, Object> version;

    long nextId() { return ++seq; }

    static long now() { return System.currentTimeMillis(); }

    static String fmt(long t) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t)); }

    static String md5(String s) { return md5(s.getBytes(StandardCharsets.UTF_8)); }

    static String md5(byte[] b) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(b)) sb.append(String.format("%02x", x & 255));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String mask(String mobile) {
        return mobile == null || mobile.length() < 11 ? mobile : mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    static BigDecimal yuan(String s) { return new BigDecimal(s).setScale(2, java.math.RoundingMode.HALF_UP); }

    String img(int w, int h, String rgb) { return base + "img/" + w + "x" + h + "/" + rgb + ".png"; }

    // ---------------------------------------------------------------- users

    User user(BackendServer.Req r) {
        User u = r.token() == null ? null : tokens.get(r.token());
        if (u == null) throw new BackendServer.ApiError("102", "请先登录");
        return u;
    }

    User optUser(BackendServer.Req r) { return r.token() == null ? null : tokens.get(r.token()); }

    User byMobile(String mobile) {
        for (User u : users) if (u.mobile.equals(mobile)) return u;
        return null;
    }

    User byId(long id) {
        for (User u : users) if (u.id == id) return u;
        return null;
    }

    User newUser(String mobile, String nick, User referrer) {
        User u = new User();
        u.id = nextId();
        u.mobile = mobile;
        u.nickName = nick != null ? nick : "用户" + mobile.substring(mobile.length() - 4);
        u.referrer = referrer;
        u.registered = now();
        u.jgtoken = "jg" + md5(mobile).substring(0, 16);
        do {
            StringBuilder sc = new StringBuilder();
            for (int i = 0; i < 6; i++) sc.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(RND.nextInt(32)));
            u.shareCode = sc.toString();
        } while (byShareCode(u.shareCode) != null);
        users.add(u);
        msg(u, 1, "欢迎加入", "欢迎使用，完善资料和实名认证后即可领取更多奖励。");
        return u;
    }

    User byShareCode(String code) {
        for (User u : users) if (u.shareCode != null && u.shareCode.equalsIgnoreCase(code)) return u;
        return null;
    }

    String issueToken(User u) {
        String t = md5(u.id + ":" + RND.nextLong());
        tokens.put(t, u);
        return t;
    }

    List<User> fans(User u) {
        List<User> out = new ArrayList<>();
        for (User x : users) if (x.referrer == u) out.add(x);
        return out;
    }

    List<User> indirectFans(User u) {
        List<User> out = new ArrayList<>();
        for (User f : fans(u)) out.addAll(fans(f));
        return out;
    }

    Device addDevice(User u, String imei, long at) {
        Device d = new Device();
        d.id = nextId();
        d.imei = imei;
        d.owner = u;
        d.boundAt = at;
        u.devices.add(d);
        return d;
    }

    Device deviceByImei(String imei) {
        for (User u : users) for (Device d : u.devices) if (d.imei.equals(imei)) return d;
        return null;
    }

    Record record(User u, int type, String info, BigDecimal money, User from, long adId, long time) {
        Record r = new Record();
        r.id = nextId();
        r.user = u;
        r.type = type;
        r.typeInfo = info;
        r.money = money;
        r.from = from;
        r.adId = adId;
        r.time = time;
        records.add(r);
        return r;
    }

    BigDecimal sum(User u, int type, long since) {
        BigDecimal s = ZERO;
        for (Record r : records) if (r.user == u && (type == 0 ? r.money.signum() > 0 && r.type != 5 : r.type == type) && r.time >= since) s = s.add(r.money);
        return s;
    }

    void msg(User u, int type, String title, String content) {
        Msg x = new Msg();
        x.id = nextId();
        x.user = u;
        x.type = type;
        x.title = title;
        x.content = content;
        x.time = now();
        msgs.add(x);
    }

    static String roleName(int levelId) { return levelId >= 20 ? "合伙人" : "普通会员"; }

    String rolePic(User u) { return img(64, 64, u.levelId >= 20 ? "f5a623" : "9b9b9b"); }

    Map<String, Object> userMap(User u) {
        return m("userId", u.id, "nickName", u.nickName, "pic", u.pic, "sex", u.sex, "mobile", u.mobile, "shareCode", u.shareCode,
                "bindDevice", !u.devices.isEmpty(), "province", u.province, "city", u.city, "district", u.district,
                "realName", u.realName, "alipayNo", u.alipayNo, "idCard", u.idCard, "levelName", u.levelName, "jgtoken", u.jgtoken,
                "levelId", u.levelId, "education", u.education, "amounts", u.amounts);
    }

    /** The account block; score, totalCashOut and totalScore are whole numbers (int in the app's beans). */
    Map<String, Object> accountMap(User u) {
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.set(cal.get(java.util.Calendar.YEAR), cal.get(java.util.Calendar.MONTH), 1, 0, 0, 0);
        long monthStart = cal.getTimeInMillis();
        return m("score", u.score, "scoreInfo", "约" + new BigDecimal(u.score).movePointLeft(3).setScale(2, java.math.RoundingMode.DOWN) + "元",
                "realName", u.realName, "alipayNo", u.alipayNo, "balance", u.balance, "mobile", u.mobile,
                "totalMoney", sum(u, 0, 0), "monthMoney", sum(u, 0, monthStart), "totalScore", u.score,
                "totalCashOut", sum(u, 3, 0).negate().intValue(), "setPayPwd", u.payPwd != null);
    }

    // ---------------------------------------------------------------- shop

    Map<String, Object> addressMap(Address a) {
        if (a == null) return null;
        return m("addressId", a.id, "name", a.name, "phone", a.phone, "province", a.province, "city", a.city,
                "district", a.district, "address", a.address, "isDefault", a.def ? 1 : 0);
    }

    List<Address> addressesOf(User u) {
        List<Address> out = new ArrayList<>();
        for (Address a : addresses.values()) if (a.user == u) { if (a.def) out.add(0, a); else out.add(a); }
        return out;
    }

    Address defaultAddress(User u) {
        List<Address> l = addressesOf(u);
        return l.isEmpty() ? null : l.get(0);
    }

    Map<String, Object> skuMap(Sku s) {
        return m("goodsId", s.goods.id, "goodsAttrId", s.id, "attrValues", s.attrValues, "price", s.price,
                "originPrice", s.originPrice, "pic", s.pic, "stock", s.stock, "status", s.stock > 0 ? 1 : 0);
    }

    Map<String, Object> goodsMap(Goods g, User viewer) {
        List<Object> attrs = new ArrayList<>(), values = new ArrayList<>(), small = new ArrayList<>();
        for (int i = 0; i < g.attrNames.size(); i++) attrs.add(m("attrName", g.attrNames.get(i), "attrValues", g.attrValues.get(i)));
        int stock = 0;
        for (Sku s : g.skus) {
            values.add(skuMap(s));
            small.add(s.pic);
            stock += s.stock;
        }
        return m("goodsId", g.id, "goodsName", g.name, "title", g.name, "info", g.name + "，品质好物，拼团更优惠", "description", g.description,
                "pic", g.pic, "smallPic", small, "originPrice", g.originPrice, "price", g.price, "goodsType", 1, "volume", g.volume,
                "payType", 0, "goodsNum", 1, "stock", stock, "status", stock > 0 ? 1 : 0, "attrs", attrs, "goodsAttrValues", values,
                "defaultAddress", viewer == null ? null : addressMap(defaultAddress(viewer)));
    }

    Sku sku(long goodsAttrId, long goodsId) {
        Sku s = skus.get(goodsAttrId);
        if (s == null || (goodsId > 0 && s.goods.id != goodsId)) throw fail("商品规格不存在");
        return s;
    }

    Campaign campaign(long id) {
        Campaign c = campaigns.get(id);
        if (c == null) throw fail("拼团不存在");
        return c;
    }

    static int campaignStatus(Campaign c) { return now() > c.end ? 2 : 1; }

    Team openTeam(Campaign c) {
        Team last = c.teams.isEmpty() ? null : c.teams.get(c.teams.size() - 1);
        if (last != null && last.members.size() < c.persons) return last;
        Team t = new Team();
        t.id = nextId();
        t.no = "T" + t.id;
        t.c = c;
        c.teams.add(t);
        return t;
    }

    Member memberOf(Campaign c, User u) {
        for (Team t : c.teams) for (Member mb : t.members) if (mb.user == u) return mb;
        return null;
    }

    int joined(Campaign c) {
        int n = 0;
        for (Team t : c.teams) n += t.members.size();
        return n;
    }

    Map<String, Object> campaignMap(Campaign c, User viewer) {
        Member mine = viewer == null ? null : memberOf(c, viewer);
        Team open = c.teams.isEmpty() ? null : c.teams.get(c.teams.size() - 1);
        int need = open == null || open.members.size() >= c.persons ? c.persons : c.persons - open.members.size();
        List<String> pics = new ArrayList<>();
        pics.add(c.sku.goods.pic);
        for (Sku s : c.sku.goods.skus) pics.add(s.pic);
        return m("goodsTeamId", c.id, "goodsId", c.sku.goods.id, "goodsAttrId", c.sku.id, "title", c.title,
                "description", c.sku.goods.description, "pic", c.sku.pic, "smallPics", pics, "originPrice", c.sku.originPrice,
                "price", c.price, "persons", c.persons, "needPerson", campaignStatus(c) == 1 ? need : 0,
                "userRate", "已拼" + joined(c) + "件", "status", campaignStatus(c), "starttime", c.start, "endtime", c.end,
                "hasJoin", mine != null, "goodsTeamOrderId", mine != null ? mine.order.id : 0);
    }

    static int teamStatus(Team t) { return t.members.size() >= t.c.persons ? 1 : campaignStatus(t.c) == 2 ? 2 : 0; }

    Map<String, Object> teamMap(Team t) {
        List<Object> details = new ArrayList<>();
        int hit = 0, i = 0;
        for (Member mb : t.members) {
            if (mb.hit) hit++;
            details.add(m("detailId", mb.id, "index", String.valueOf(++i), "nickName", mb.user.nickName, "mobile", mask(mb.user.mobile),
                    "orderNo", mb.order.no, "time", fmt(mb.time), "status", mb.hit ? 1 : 0));
        }
        return m("tdId", t.id, "tdNo", t.no, "persons", t.c.persons, "hits", t.c.hits, "hadHits", hit,
                "joinPersons", t.members.size(), "status", teamStatus(t), "details", details);
    }

    /** A paid team order joins the open team; a full team draws its hits, refunds the others and rewards the first joiner. */
    void join(Order o) {
        Team t = openTeam(o.campaign);
        Member mb = new Member();
        mb.id = nextId();
        mb.user = o.user;
        mb.order = o;
        mb.time = o.paid;
        t.members.add(mb);
        o.team = t;
        if (t.members.size() < t.c.persons) return;
        int first = (int) (t.id % t.c.persons);
        for (int k = 0; k < t.c.hits; k++) t.members.get((first + k) % t.c.persons).hit = true;
        for (Member x : t.members) {
            Order xo = x.order;
            if (x.hit) {
                log(xo, "拼团成功，恭喜拼中，等待发货");
                msg(x.user, 2, "拼团成功", "恭喜您拼中「" + t.c.title + "」，我们将尽快发货。");
            } else {
                xo.status = 90;
                x.user.balance = x.user.balance.add(xo.total);
                record(x.user, 5, "拼团未中退款", xo.total, null, 0, now());
                log(xo, "拼团结束未拼中，已退款至余额");
                msg(x.user, 2, "拼团结束", "「" + t.c.title + "」未拼中，" + xo.total + "元已退回余额。");
            }
        }
        Member head = t.members.get(0);
        head.user.score += t.c.bonusScore;
    }

    void log(Order o, String title) { o.logs.add(0, m("title", title, "time", fmt(now()))); }

    Order order(long id) {
        Order o = orders.get(id);
        if (o == null) throw fail("订单不存在");
        return o;
    }

    /** Unpaid orders lapse after 30 minutes; their stock comes back. */
    void expireOrders() {
        for (Order o : orders.values()) {
            if (o.status == 10 && now() - o.created > 30 * 60_000L) {
                o.status = 90;
                o.sku.stock += o.num;
                log(o, "订单超时未支付，已取消");
            }
        }
    }

    void ship(long orderId) {
        Order o = order(orderId);
        if (o.status != 30) throw fail("订单不是待发货状态");
        o.status = 50;
        o.logisticalName = "顺丰速运";
        o.logisticalNo = "SF" + (o.id * 7919 % 100000000L);
        log(o, "商家已发货，" + o.logisticalName + " " + o.logisticalNo);
        msg(o.user, 2, "订单已发货", "您的订单" + o.no + "已发货。");
    }

    void publishVersion(int code, String title, String content) {
        version = m("code", code, "title", title, "content", content, "url", base + "apk/selvatro-" + code + ".apk");
    }

    // ---------------------------------------------------------------- seed

    void seed(String base) {
        this.base = base;
        long now = now();
        publishVersion(10390, "当前版本", "已是最新版本");

        User ref = newUser("13900000000", "推荐人小王", null);
        ref.levelId = 20;
        ref.levelName = roleName(20);
        User demo = newUser("13800138000", "体验用户", ref);
        demo.levelId = 20;
        demo.levelName = roleName(20);
        demo.balance = yuan("500");
        demo.score = 1200;
        demo.payPwd = "123456";
        demo.realName = "王体验";
        demo.alipayNo = "13800138000";
        demo.sex = "男";
        demo.province = "浙江省";
        demo.city = "杭州市";
        demo.district = "西湖区";
        demo.education = "本科";
        demo.amounts = "5000-10000";
        for (int i = 1; i <= 3; i++) addDevice(demo, "8600000000000" + i, now - i * DAY);
        addDevice(ref, "86000000000099", now - 40 * DAY);
        for (int i = 1; i <= 12; i++) {
            String no = String.format("%02d", i);
            User f = newUser("137000000" + no, "粉丝" + no, demo);
            f.registered = now - (20 - i) * DAY;
            addDevice(f, "861000000000" + no, f.registered + HOUR);
            record(f, 1, "广告收益", yuan(String.valueOf(i % 3 + 1)), null, 0, now - i * HOUR);
            record(demo, 9, "团队佣金", yuan(String.valueOf(i + 1)), f, 0, now - i * HOUR);
            if (i <= 3) {
                for (int k = 1; k <= 2; k++) {
                    User g = newUser("136000" + no + "0" + k + "0", "粉丝" + no + "-" + k, f);
                    addDevice(g, "862000000" + no + "00" + k, now - DAY);
                    record(f, 9, "团队佣金", yuan("1"), g, 0, now - k * HOUR);
                }
            }
        }
        for (int i = 1; i <= 5; i++) record(demo, 1, "广告收益", yuan("3"), null, 900000 + i, now - (i + 12) * HOUR);
        record(demo, 3, "提现", yuan("-50"), null, 0, now - 2 * DAY).alipayNo = demo.alipayNo;
        records.sort(java.util.Comparator.comparingLong(r -> r.time)); // ids in time order, as the lists expect
        for (Record r : records) r.id = nextId();
        Address home = new Address();
        home.id = nextId();
        home.user = demo;
        home.name = "王体验";
        home.phone = "13800138000";
        home.province = "浙江省";
        home.city = "杭州市";
        home.district = "西湖区";
        home.address = "文三路 100 号";
        home.def = true;
        addresses.put(home.id, home);

        String[][] g = {
                {"无线蓝牙耳机", "199", "99", "4a90e2", "颜色", "白色,黑色"},
                {"不锈钢保温杯", "89", "39", "e94e77", "颜色", "红色,蓝色", "容量", "350ml,500ml"},
                {"纯棉短袖T恤", "79", "29", "50e3c2", "颜色", "白色,黑色", "尺码", "M,L,XL"},
                {"每日坚果礼盒", "128", "68", "f5a623", "规格", "标准装"}};
        for (String[] row : g) {
            Goods x = new Goods();
            x.id = nextId();
            x.name = row[0];
            x.originPrice = yuan(row[1]);
            x.price = yuan(row[2]);
            x.pic = img(400, 400, row[3]);
            x.description = "<p>" + row[0] + "，品质好物，拼团更优惠。</p>";
            x.volume = 100 + (int) (x.id % 50);
            List<String> combos = new ArrayList<>();
            combos.add("");
            for (int a = 4; a < row.length; a += 2) {
                x.attrNames.add(row[a]);
                List<String> vals = java.util.Arrays.asList(row[a + 1].split(","));
                x.attrValues.add(vals);
                List<String> next = new ArrayList<>();
                for (String c : combos) for (String v : vals) next.add(c.isEmpty() ? v : c + "," + v);
                combos = next;
            }
            int i = 0;
            for (String c : combos) {
                Sku s = new Sku();
                s.id = nextId();
                s.goods = x;
                s.attrValues = c;
                s.price = x.price.add(new BigDecimal(i * 5));
                s.originPrice = x.originPrice;
                s.stock = 20;
                s.pic = img(400, 400, Integer.toHexString(0x1000000 | (Integer.parseInt(row[3], 16) ^ (i * 0x151515))).substring(1));
                x.skus.add(s);
                skus.put(s.id, s);
                i++;
            }
            goods.put(x.id, x);
        }
        List<Goods> gl = new ArrayList<>(goods.values());
        Object[][] cs = {{0, 2, "9.90", 3, 2, 1}, {1, 3, "4.90", 5, 1, 1}, {2, 3, "3.90", 3, 0, 1}, {3, 3, "19.90", 2, 0, 1}, {0, 2, "8.80", 3, 3, -8}};
        int fan = 1;
        for (Object[] row : cs) {
            Campaign c = new Campaign();
            c.id = nextId();
            c.sku = gl.get((Integer) row[0]).skus.get(0);
            c.categoryId = (Integer) row[1];
            c.price = yuan((String) row[2]);
            c.persons = (Integer) row[3];
            c.hits = 1;
            c.bonusScore = 50;
            c.title = c.sku.goods.name + " " + c.persons + "人团";
            c.start = now + ((Integer) row[5] < 0 ? (Integer) row[5] * DAY : -DAY);
            c.end = now + ((Integer) row[5] < 0 ? -DAY : 7 * DAY);
            campaigns.put(c.id, c);
            for (int k = 0; k < (Integer) row[4]; k++) {
                User f = byMobile(String.format("137000000%02d", fan++));
                f.balance = f.balance.add(c.price);
                Order o = newOrder(f, 1, c.sku, 1, c.price, null);
                o.campaign = c;
                pay(o, 3);
            }
        }

        for (int i = 1; i <= 8; i++) {
            int type = i <= 3 ? 1 : i <= 6 ? 6 : 2;
            Map<String, Object> ad = m("adId", (long) (900000 + i), "title", "精选推荐 " + i, "content", "每日好物与活动，点击查看详情",
                    "img_url", img(720, 1280, String.format("%06x", 0x204080 + i * 0x101f0f)), "type", type, "hasSub", type == 6);
            if (type == 1) ad.put("detail_url", base + "h5/#/marketing?adId=" + (900000 + i));
            if (type == 2) ad.put("detail_url", base + "apk/partner-app-" + i + ".apk");
            if (type == 6) {
                Goods x = gl.get(i - 4);
                ad.put("detail_url", base + "h5/#/goods?goodsId=" + x.id);
                ad.put("subInfo", m("pic", x.pic, "jumpUrl", base + "h5/#/goods?goodsId=" + x.id, "subTitle", "限时特惠",
                        "originPrice", x.originPrice, "price", x.price, "title", x.name, "goodsId", String.valueOf(x.id)));
            }
            feedAds.add(ad);
        }
        // video adverts (Kuaishou 11, DouQuan 14): their pages show a video of the app's pool
        int[][] videos = {{1, 11}, {3, 14}};
        for (int[] v : videos) {
            long id = 900010 + v[1];
            feedAds.add(v[0], m("adId", id, "title", "精选视频 " + v[1], "content", "看视频，领红包", "img_url", img(720, 1280, "2e7d32"),
                    "type", v[1], "hasSub", false, "detail_url", base + "h5/#/marketing?adId=" + id));
        }
        for (int i = 1; i <= 6; i++) {
            lockAds.add(m("adId", (long) (910000 + i), "title", "锁屏画报 " + i, "content", "每天一张好看的锁屏画报",
                    "img_url", img(720, 1280, String.format("%06x", 0x3a6080 + i * 0x0f1a21)), "type", 1,
                    "detail_url", base + "h5/#/magazine?adId=" + (910000 + i), "hasSub", false));
        }
        String[] cats = {"风景", "城市", "萌宠"};
        for (int c = 1; c <= cats.length; c++) {
            categories.add(m("id", c, "title", cats[c - 1], "content", cats[c - 1] + "壁纸精选", "pic", img(300, 300, String.format("%06x", 0x336699 * c & 0xffffff))));
            for (int i = 1; i <= 12; i++) {
                int id = c * 100 + i;
                String color = String.format("%06x", (0x224466 + id * 0x030507) & 0xffffff);
                wallpapers.add(m("id", id, "cid", c, "pid", id, "type", 1, "name", cats[c - 1] + " " + i, "info", "高清" + cats[c - 1] + "壁纸",
                        "pic", img(720, 1280, color), "category", cats[c - 1], "adStatus", i % 3 == 0 ? "1" : "0", "watermark", "Selvatro"));
                for (int k = 1; k <= 2; k++) {
                    wallpapers.add(m("id", id * 10 + k, "cid", c, "pid", id, "type", 2, "name", cats[c - 1] + " " + i + "-" + k, "info", "同系列壁纸",
                            "pic", img(720, 1280, String.format("%06x", (0x224466 + id * 0x030507 + k * 0x101010) & 0xffffff)),
                            "category", cats[c - 1], "adStatus", "0", "watermark", "Selvatro"));
                }
            }
        }
        notices.put("1", m("pic", img(600, 800, "ff6f61"), "type", 1, "url", base + "h5/#/activation?isNeedAppBar=0&isDarkMode=1"));
        notices.put("2", m("pic", img(600, 800, "6b5b95"), "type", 4, "url", ""));
        pushes.add(m("id", 1, "icon", img(96, 96, "ff6f61"), "title", "拼团上新", "subTitle", "今日好物低至 3.9 元，快来拼",
                "type", "1", "url", base + "h5/#/marketing", "limit", now + 7 * DAY));
    }

    Order newOrder(User u, int type, Sku s, int num, BigDecimal price, Address a) {
        Order o = new Order();
        o.id = nextId();
        o.no = "SO" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + o.id;
        o.user = u;
        o.type = type;
        o.sku = s;
        o.num = num;
        o.price = price;
        o.total = price.multiply(new BigDecimal(num)).setScale(2, java.math.RoundingMode.HALF_UP);
        o.address = addressMap(a);
        o.created = now();
        s.stock -= num;
        orders.put(o.id, o);
        log(o, "订单已创建，等待支付");
        return o;
    }

    /** Settles an order from the balance (payType 3) or after the provider's confirmation (1, 2). */
    void pay(Order o, int payType) {
        if (payType == 3) {
            o.user.balance = o.user.balance.subtract(o.total);
            record(o.user, 4, "购物消费", o.total.negate(), null, 0, now());
        }
        o.payType = payType;
        o.paid = now();
        o.status = 30;
        log(o, "支付成功，等待发货");
        msg(o.user, 2, "支付成功", "订单" + o.no + "已支付 " + o.total + " 元。");
        if (o.type == 1) join(o);
    }
}
