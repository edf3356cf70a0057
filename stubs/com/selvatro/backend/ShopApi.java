// Stands in for the app backend's shop: group-buy home, goods and SKUs, group-buy teams, orders,
// shipping addresses and payment (wallet balance with the pay password; Alipay and WeChat Pay are
// billing stand-ins that answer unpaid).
package com.selvatro.backend;

import com.selvatro.backend.BackendServer.Req;
import com.selvatro.backend.Store.Address;
import com.selvatro.backend.Store.Campaign;
import com.selvatro.backend.Store.Member;
import com.selvatro.backend.Store.Order;
import com.selvatro.backend.Store.Sku;
import com.selvatro.backend.Store.Team;
import com.selvatro.backend.Store.User;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import static com.selvatro.backend.BackendServer.fail;
import static com.selvatro.backend.BackendServer.m;
import static com.selvatro.backend.UserApi.list;
import static com.selvatro.backend.UserApi.page;

class ShopApi {
    static final int[][] TABS = {{-1}, {10}, {30}, {50}, {70}};
    static final String[] TAB_TITLES = {"全部", "待支付", "待发货", "待收货", "已完成"};

    static void register(BackendServer s) {
        Store st = s.store;

        // ---- group-buy home and lists
        s.route("index/home", r -> {
            List<Object> msgs = new ArrayList<>();
            for (Campaign c : st.campaigns.values()) {
                for (Team t : c.teams) for (Member mb : t.members) {
                    msgs.add(m("content", Store.mask(mb.user.mobile) + " 参与了「" + c.title + "」", "time", mb.time, "dateTime", Store.fmt(mb.time)));
                }
            }
            msgs.sort((a, b) -> Long.compare((Long) UserApi.cast(b).get("time"), (Long) UserApi.cast(a).get("time")));
            return m("banners", list(m("bid", 1L, "pic", st.img(750, 300, "ff7043"), "title", "全民拼团", "type", 1, "params", "",
                            "content", "低价好物，拼中即得", "url", st.base + "h5/#/marketing"),
                    m("bid", 2L, "pic", st.img(750, 300, "42a5f5"), "title", "邀请好友", "type", 1, "params", "",
                            "content", "邀请好友一起拼团", "url", st.base + "h5/#/Download")),
                    "userMsgs", msgs.subList(0, Math.min(10, msgs.size())),
                    "teamCategorys", list(m("teamCategoryId", 1L, "title", "热门推荐"), m("teamCategoryId", 2L, "title", "数码"),
                            m("teamCategoryId", 3L, "title", "生活")));
        });
        s.route("index/homeGoods", r -> {
            long cat = r.lng("teamCategoryId", 1);
            User u = st.optUser(r);
            List<Object> items = new ArrayList<>();
            for (Campaign c : st.campaigns.values()) {
                if (Store.campaignStatus(c) == 1 && (cat == 1 || c.categoryId == cat)) items.add(st.campaignMap(c, u));
            }
            return teams(items, r);
        });
        s.route("goodsteam/goodsTeamDetail", r -> m("goodsTeam", st.campaignMap(st.campaign(r.lng("goodsTeamId", -1)), st.optUser(r))));
        s.route("goodsteam/historyGoodsTeams", r -> {
            List<Object> items = new ArrayList<>();
            for (Campaign c : st.campaigns.values()) if (Store.campaignStatus(c) == 2) items.add(st.campaignMap(c, st.optUser(r)));
            return teams(items, r);
        });
        s.route("goodsteam/myGoodsTeams", r -> {
            User u = st.user(r);
            int status = r.num("status", -1);
            List<Object> items = new ArrayList<>();
            for (Campaign c : st.campaigns.values()) {
                Member mb = st.memberOf(c, u);
                if (mb == null) continue;
                boolean open = Store.teamStatus(mb.order.team) == 0;
                if (status == 0 && !open || status == 1 && open) continue;
                Map<String, Object> x = st.campaignMap(c, u);
                x.put("status", open ? 1 : 0);
                items.add(x);
            }
            return teams(items, r);
        });
        s.route("goodsteam/ptSuccess", r -> {
            long id = r.lng("goodsTeamId", -1);
            List<Object> items = new ArrayList<>();
            for (Campaign c : st.campaigns.values()) {
                if (c.id != id && Store.campaignStatus(c) == 1) items.add(st.campaignMap(c, st.optUser(r)));
            }
            return m("goodsTeams", items, "hasNext", false);
        });
        s.route("goodsinfo/detail", r -> {
            Store.Goods g = st.goods.get(r.lng("goodsId", -1));
            if (g == null) throw fail("商品不存在");
            return m("goodsinfo", st.goodsMap(g, st.optUser(r)));
        });

        // ---- orders
        s.route("goodsorder/toCreateOrder", r -> {
            User u = st.user(r);
            Sku sku = st.sku(r.lng("goodsAttrId", -1), r.lng("goodsId", -1));
            int num = Math.max(1, r.num("goodsNum", 1));
            if (sku.stock < num) throw fail("库存不足");
            Address a = address(st, u, r.lng("addressId", -1), false);
            Map<String, Object> g = st.goodsMap(sku.goods, u);
            g.put("goodsNum", num);
            g.put("price", sku.price);
            g.put("pic", sku.pic);
            g.put("attrs", null);
            g.put("goodsAttrValues", null);
            return m("hasAddress", a != null, "address", st.addressMap(a), "goods", list(g), "postAmount", 0,
                    "totalPrice", sku.price.multiply(new BigDecimal(num)), "account", st.accountMap(u));
        });
        s.route("goodsorder/createOrder", r -> {
            User u = st.user(r);
            Sku sku = st.sku(r.lng("goodsAttrId", -1), r.lng("goodsId", -1));
            int num = Math.max(1, r.num("goodsNum", 1));
            Address a = address(st, u, r.lng("addressId", -1), true);
            if (sku.stock < num) throw fail("库存不足");
            return created(st.newOrder(u, 0, sku, num, sku.price, a));
        });
        s.route("goodsorder/toCreateTeamOrder", r -> {
            User u = st.user(r);
            Campaign c = st.campaign(r.lng("goodsTeamId", -1));
            if (Store.campaignStatus(c) != 1) throw fail("拼团已结束");
            Address a = st.defaultAddress(u);
            return teamOrder(st, u, c, st.openTeam(c), a);
        });
        s.route("goodsorder/createTeamOrder", r -> {
            User u = st.user(r);
            Campaign c = st.campaign(r.lng("goodsTeamId", -1));
            if (Store.campaignStatus(c) != 1) throw fail("拼团已结束");
            Member mb = st.memberOf(c, u);
            if (mb != null && Store.teamStatus(mb.order.team) == 0) throw fail("您已参与该拼团");
            Address a = address(st, u, r.lng("addressId", -1), true);
            if (c.sku.stock < 1) throw fail("库存不足");
            Order o = st.newOrder(u, 1, c.sku, 1, c.price, a);
            o.campaign = c;
            return created(o);
        });
        s.route("goodsorder/teamOrderDetail", r -> {
            User u = st.user(r);
            Order o = mine(st, u, r.lng("goodsTeamOrderId", -1));
            if (o.campaign == null) throw fail("不是拼团订单");
            return teamOrder(st, u, o.campaign, o.team != null ? o.team : st.openTeam(o.campaign), st.defaultAddress(u));
        });
        s.route("goodsorder/getListTab", r -> {
            User u = st.user(r);
            st.expireOrders();
            List<Object> tabs = new ArrayList<>();
            for (int i = 0; i < TABS.length; i++) {
                int status = TABS[i][0], n = 0;
                for (Order o : st.orders.values()) if (o.user == u && (status == -1 || o.status == status)) n++;
                tabs.add(m("title", TAB_TITLES[i], "status", status, "count", n, "showCount", n > 0 && status != -1 && status != 70));
            }
            return m("tabs", tabs);
        });
        s.route("goodsorder/orderList", r -> {
            User u = st.user(r);
            st.expireOrders();
            int status = r.num("status", -1), size = Math.max(1, r.num("size", 10));
            long lastId = r.lng("lastId", 0), last = 0;
            List<Object> out = new ArrayList<>();
            boolean more = false;
            List<Order> all = new ArrayList<>(st.orders.values());
            for (int i = all.size() - 1; i >= 0; i--) {
                Order o = all.get(i);
                if (o.user != u || (status != -1 && o.status != status) || (lastId > 0 && o.id >= lastId)) continue;
                if (out.size() == size) { more = true; break; }
                out.add(orderMap(o));
                last = o.id;
            }
            return m("goodsOrders", out, "lastId", last, "hasNext", more);
        });
        s.route("goodsorder/orderDetail", r -> {
            st.expireOrders();
            return m("order", orderMap(mine(st, st.user(r), r.lng("orderId", -1))));
        });
        s.route("goodsorder/changeOrderStatus", r -> {
            Order o = mine(st, st.user(r), r.lng("orderId", -1));
            int to = r.num("status", -1);
            if (o.status == 50 && to == 70) {
                st.log(o, "已确认收货，订单完成");
            } else if (o.status == 10 && to == 90) {
                o.sku.stock += o.num;
                st.log(o, "订单已取消");
            } else {
                throw fail("订单当前状态不能进行此操作");
            }
            o.status = to;
            return null;
        });

        // ---- addresses
        s.route("goodsAddress/list", r -> {
            List<Object> l = new ArrayList<>();
            for (Address a : st.addressesOf(st.user(r))) l.add(st.addressMap(a));
            return m("list", l);
        });
        s.route("goodsAddress/addAddress", r -> {
            User u = st.user(r);
            Address a = new Address();
            a.id = st.nextId();
            a.user = u;
            fill(st, a, r);
            st.addresses.put(a.id, a);
            return m("addressId", a.id);
        });
        s.route("goodsAddress/editAddress", r -> {
            fill(st, address(st, st.user(r), r.lng("addressId", -1), true), r);
            return null;
        });
        s.route("goodsAddress/delAddress", r -> {
            User u = st.user(r);
            Address a = address(st, u, r.lng("addressId", -1), true);
            st.addresses.remove(a.id);
            Address next = st.defaultAddress(u);
            if (a.def && next != null) next.def = true;
            return null;
        });

        // ---- pay
        s.route("pay/getPayInfo", r -> {
            User u = st.user(r);
            Order o = unpaid(st, u, r.lng("orderId", -1));
            int payType = r.num("payType", 0);
            String nonce = Store.md5(o.no + Store.RND.nextLong()).substring(0, 16);
            String ts = String.valueOf(Store.now() / 1000);
            if (payType == 1) {
                String biz = "{\"out_trade_no\":\"" + o.no + "\",\"total_amount\":\"" + o.total + "\",\"subject\":\"" + o.sku.goods.name + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
                String content = "app_id=YOUR_ALIPAY_APP_ID&biz_content=" + enc(biz) + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp="
                        + enc(Store.fmt(Store.now())) + "&version=1.0";
                String sign = Base64.getEncoder().encodeToString(Store.md5(content).getBytes(StandardCharsets.UTF_8));
                return m("alipayInfo", content + "&sign=" + enc(sign));
            }
            if (payType == 2) {
                String prepay = "wx" + ts + o.id;
                String sign = Store.md5("appid=YOUR_WECHAT_APP_ID&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=stand-in&prepayid=" + prepay + "&timestamp=" + ts).toUpperCase();
                return m("wxpayInfo", m("appid", "YOUR_WECHAT_APP_ID", "partnerid", "stand-in", "prepayid", prepay, "package", "Sign=WXPay",
                        "noncestr", nonce, "timestamp", ts, "signType", "MD5", "paySign", sign, "trade_type", "APP"));
            }
            throw fail("不支持的支付方式");
        });
        s.route("pay/payOk", r -> {
            User u = st.user(r);
            Order o = unpaid(st, u, r.lng("orderId", -1));
            int payType = r.num("payType", 0);
            if (payType == 3) {
                if (u.payPwd == null) throw fail("请先设置支付密码");
                if (!u.payPwd.equals(r.str("payPwd"))) throw fail("支付密码错误");
                if (u.balance.compareTo(o.total) < 0) throw fail("余额不足");
            } else if (payType == 1 || payType == 2) {
                if (!o.providerPaid) throw fail("订单未支付");
            } else {
                throw fail("不支持的支付方式");
            }
            st.pay(o, payType);
            return m("orderId", o.id, "status", o.status);
        });
    }

    static String enc(String s) {
        try { return URLEncoder.encode(s, "UTF-8"); } catch (Exception e) { return s; }
    }

    static Map<String, Object> teams(List<Object> items, Req r) {
        Map<String, Object> p = page(m(), "goodsTeams", items, r.num("pageNo", 1), r.num("size", 20));
        p.remove("total");
        return p;
    }

    /** The given address (or, with id <= 0, the default one) of this user; required throws when none. */
    static Address address(Store st, User u, long id, boolean required) {
        Address a = id > 0 ? st.addresses.get(id) : st.defaultAddress(u);
        if (a != null && a.user != u) a = null;
        if (a == null && required) throw fail(id > 0 ? "收货地址不存在" : "请先选择收货地址");
        return a;
    }

    static void fill(Store st, Address a, Req r) {
        String[] v = {r.str("name"), r.str("phone"), r.str("province"), r.str("city"), r.str("district"), r.str("address")};
        for (String x : v) if (UserApi.empty(x)) throw fail("请填写完整的收货信息");
        a.name = v[0];
        a.phone = v[1];
        a.province = v[2];
        a.city = v[3];
        a.district = v[4];
        a.address = v[5];
        boolean first = st.addressesOf(a.user).isEmpty() || (st.addressesOf(a.user).size() == 1 && st.addressesOf(a.user).contains(a));
        if (r.num("isDefault", 0) == 1 || first) {
            for (Address x : st.addressesOf(a.user)) x.def = false;
            a.def = true;
        } else a.def = false;
    }

    static Order mine(Store st, User u, long id) {
        Order o = st.order(id);
        if (o.user != u) throw fail("订单不存在");
        return o;
    }

    static Order unpaid(Store st, User u, long id) {
        st.expireOrders();
        Order o = mine(st, u, id);
        if (o.status != 10) throw fail(o.status == 90 ? "订单已取消" : "订单已支付");
        return o;
    }

    static Map<String, Object> created(Order o) {
        return m("orderId", o.id, "orderNo", o.no, "payPrice", o.total, "payBalance", Store.ZERO, "goodsTitle", o.sku.goods.name,
                "expireTime", (int) Math.max(0, (o.created + 30 * 60_000L - Store.now()) / 1000));
    }

    static Map<String, Object> teamOrder(Store st, User u, Campaign c, Team t, Address a) {
        Map<String, Object> first;
        if (t.members.isEmpty()) {
            first = m("nickName", u.nickName, "mobile", Store.mask(u.mobile), "pic", u.pic, "joinTime", "", "score", String.valueOf(c.bonusScore));
        } else {
            Member h = t.members.get(0);
            first = m("nickName", h.user.nickName, "mobile", Store.mask(h.user.mobile), "pic", h.user.pic,
                    "joinTime", Store.fmt(h.time), "score", String.valueOf(c.bonusScore));
        }
        return m("hasAddress", a != null, "addresse", st.addressMap(a), "goodsTeam", st.campaignMap(c, u), "teams", st.teamMap(t),
                "account", st.accountMap(u), "firstJoinScore", first);
    }

    static Map<String, Object> orderMap(Order o) {
        List<Integer> actions = new ArrayList<>();
        if (o.status == 10) actions.add(1);
        if (o.status == 50) actions.add(2);
        String attrs = o.sku.attrValues.replaceFirst("^,", "").replace(",", " ");
        return m("orderId", o.id, "orderNo", o.no, "type", o.type, "status", o.status, "payStatus", o.paid > 0 ? 1 : 0,
                "payType", o.payType, "refundStatus", 0, "orderTime", Store.fmt(o.created), "address", o.address,
                "totalPrice", o.total, "payPrice", o.total, "payBalance", o.payType == 3 ? o.total : Store.ZERO, "couponPrice", Store.ZERO,
                "postAmount", 0, "expireTime", o.status == 10 ? (int) Math.max(0, (o.created + 30 * 60_000L - Store.now()) / 1000) : 0,
                "logisticalName", o.logisticalName, "logisticalNo", o.logisticalNo, "orderLogs", o.logs, "actions", actions,
                "goods", list(m("orderDetailId", o.id, "goodsId", o.sku.goods.id, "goodsName", o.sku.goods.name, "goodsPic", o.sku.pic,
                        "price", o.price, "originPrice", o.sku.originPrice, "num", o.num, "totalPrice", o.total, "attrs", attrs,
                        "status", o.status, "goodsType", 1, "payType", o.payType, "refundStatus", 0)));
    }
}
