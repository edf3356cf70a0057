// Stands in for the app backend's user side: device register and config (auth/*), SMS sign-in,
// user info and its updates, devices and teams, fans, wallet and cash-out, tasks and rewards,
// notices, messages and feedback.
package com.selvatro.backend;

import com.selvatro.backend.BackendServer.Req;
import com.selvatro.backend.Store.Device;
import com.selvatro.backend.Store.Msg;
import com.selvatro.backend.Store.Record;
import com.selvatro.backend.Store.User;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.selvatro.backend.BackendServer.fail;
import static com.selvatro.backend.BackendServer.m;

class UserApi {
    static final String[] MSG_TYPES = {"系统通知", "订单消息", "收益消息", "活动消息"};

    static void register(BackendServer s) {
        Store st = s.store;

        // ---- device register and config
        s.route("auth/auth", r -> {
            String key = firstNonEmpty(r.str("androidID"), r.str("imei"), r.str("sn"));
            Long id = key == null ? null : st.deviceIds.get(key);
            if (id == null) id = st.nextId();
            if (key != null) st.deviceIds.put(key, id);
            String token = Store.md5("device:" + id + ":" + Store.RND.nextLong());
            st.deviceTokens.put(token, id);
            return m("token", token, "deviceId", String.valueOf(id), "tokenExpire", 43200);
        });
        s.route("auth/config", r -> m("configs", m("playtimes", "3", "wifi", "1")));

        // ---- sign-in by SMS code
        s.route("user/checkMobile", r -> {
            User u = st.byMobile(mobile(r));
            return m("showShareCode", u == null, "bindStatus", u != null && !u.devices.isEmpty());
        });
        s.route("user/smsCode", r -> {
            String code = String.format("%06d", Store.RND.nextInt(1_000_000));
            st.smsCodes.put(mobile(r), code);
            return null;
        });
        s.route("user/register", r -> {
            String mobile = mobile(r);
            checkSms(st, mobile, r.str("smsCode"));
            User u = st.byMobile(mobile);
            if (u == null) {
                String share = r.str("shareCode");
                User ref = share == null || share.isEmpty() ? null : st.byShareCode(share);
                if (share != null && !share.isEmpty() && ref == null) throw fail("邀请码不存在");
                u = st.newUser(mobile, null, ref);
            }
            return m("user", st.userMap(u), "token", st.issueToken(u), "tokenExpire", 43200);
        });
        s.route("user/checkDevice", r -> m("exist", st.deviceByImei(String.valueOf(r.str("deviceNo"))) != null));
        s.route("user/bindDevice", r -> {
            User u = st.user(r);
            String imei = r.str("deviceNo");
            if (imei == null || imei.trim().isEmpty()) throw fail("设备号不能为空");
            Device d = st.deviceByImei(imei);
            if (d != null && d.owner != u) throw fail("该设备已被其他账号绑定");
            if (d == null) st.addDevice(u, imei, Store.now());
            return m("uinfo", m("userId", u.id, "nickName", u.nickName, "pic", u.pic, "sex", u.sex, "mobile", u.mobile,
                    "levelId", u.levelId, "levelName", u.levelName, "education", u.education, "amounts", u.amounts));
        });

        // ---- user info and its updates
        s.route("user/userInfo", r -> {
            User u = st.user(r);
            return m("user", st.userMap(u), "account", st.accountMap(u),
                    "banners", list(m("pic", st.img(690, 200, "ff8a65"), "url", st.base + "h5/#/marketing", "type", 1, "title", "邀请好友一起拼")),
                    "recommentApps", list(m("name", "乐豆游戏", "icon", st.img(96, 96, "7e57c2"), "url", st.base + "apk/ledou-game.apk", "type", 2),
                            m("name", "每日资讯", "icon", st.img(96, 96, "26a69a"), "url", st.base + "h5/#/news", "type", 1)));
        });
        s.route("user/updateUserInfo", r -> {
            User u = st.user(r);
            if (r.str("payPwd") != null) {
                checkSms(st, u.mobile, r.str("smsCode"));
                if (!r.str("payPwd").matches("\\d{6}")) throw fail("支付密码须为6位数字");
                u.payPwd = r.str("payPwd");
            }
            if (r.str("nickName") != null) {
                if (r.str("nickName").trim().isEmpty()) throw fail("昵称不能为空");
                u.nickName = r.str("nickName").trim();
            }
            if (r.str("pic") != null) u.pic = r.str("pic");
            if (r.str("realName") != null) u.realName = r.str("realName");
            if (r.str("idCard") != null) u.idCard = r.str("idCard");
            if (r.str("alipayNo") != null) u.alipayNo = r.str("alipayNo");
            if (r.str("sex") != null) u.sex = r.str("sex");
            if (r.str("province") != null) u.province = r.str("province");
            if (r.str("city") != null) u.city = r.str("city");
            if (r.str("district") != null) u.district = r.str("district");
            if (r.str("education") != null) u.education = r.str("education");
            if (r.str("amounts") != null) u.amounts = r.str("amounts");
            return null;
        });
        s.route("feedback/saveFeedBack", r -> {
            User u = st.user(r);
            String content = r.str("content");
            if (content == null || content.trim().isEmpty()) throw fail("反馈内容不能为空");
            st.feedbacks.add(m("userId", u.id, "content", content, "time", Store.fmt(Store.now())));
            return null;
        });

        // ---- devices, teams, commissions
        s.route("device/myDevices", r -> {
            User u = st.user(r);
            String kw = r.str("keyword") == null ? "" : r.str("keyword").trim();
            List<Object> items = new ArrayList<>();
            for (User f : st.fans(u)) {
                if (!kw.isEmpty() && !f.nickName.contains(kw) && !f.mobile.contains(kw)) continue;
                Map<String, Object> it = info(st, f);
                it.put("date", Store.fmt(f.registered));
                it.put("deviceCount", f.devices.size());
                items.add(it);
            }
            return page(m("uinfo", info(st, u)), "list", items, r.num("pageNo", 1), r.num("size", 10));
        });
        s.route("device/deviceDetails", r -> {
            User me = st.user(r);
            long id = r.lng("userId", 0);
            User u = id <= 0 ? me : st.byId(id);
            if (u == null || (u != me && !st.fans(me).contains(u) && !st.indirectFans(me).contains(u))) throw fail("无权查看该用户的设备");
            String kw = r.str("keyword") == null ? "" : r.str("keyword").trim();
            List<Object> items = new ArrayList<>();
            for (Device d : u.devices) {
                if (!kw.isEmpty() && !d.imei.contains(kw)) continue;
                items.add(m("deviceId", d.id, "imei", d.imei, "date", Store.fmt(d.boundAt), "status", 1, "userId", u.id,
                        "nickName", u.nickName, "mobile", u.mobile, "userPic", u.pic, "roleName", u.levelName, "rolePic", st.rolePic(u),
                        "totalAdShare", st.sum(u, 1, 0), "totalAdCommission", st.sum(u, 9, 0), "totalProfit", st.sum(u, 0, 0),
                        "ownCount", u.devices.size(), "ownActCount", u.devices.size(), "deviceCount", u.devices.size()));
            }
            return page(m("uinfo", info(st, u)), "list", items, r.num("pageNo", 1), r.num("size", 10));
        });

        // ---- wallet
        s.route("user/accountDetails", r -> {
            User u = st.user(r);
            int type = r.num("type", 0), size = Math.max(1, r.num("size", 10));
            long lastId = r.lng("lastId", 0);
            List<Object> list = new ArrayList<>();
            long last = 0;
            boolean more = false;
            for (int i = st.records.size() - 1; i >= 0; i--) {
                Record x = st.records.get(i);
                if (x.user != u || (type != 0 && x.type != type) || (lastId > 0 && x.id >= lastId)) continue;
                if (list.size() == size) { more = true; break; }
                list.add(m("id", x.id, "type", x.type, "typeInfo", x.typeInfo, "money", x.money, "adId", x.adId,
                        "fromUname", x.from == null ? "" : x.from.nickName, "fromMobile", x.from == null ? "" : Store.mask(x.from.mobile),
                        "levelName", x.from == null ? "" : x.from.levelName, "time", Store.fmt(x.time)));
                last = x.id;
            }
            Map<String, Object> acc = st.accountMap(u);
            return m("account", m("totalMoney", acc.get("totalMoney"), "monthMoney", acc.get("monthMoney"), "balance", u.balance),
                    "typeList", list(m("title", "全部", "type", 0), m("title", "广告收益", "type", 1), m("title", "团队佣金", "type", 9),
                            m("title", "提现", "type", 3), m("title", "消费", "type", 4), m("title", "退款", "type", 5)),
                    "list", list, "hasNext", more, "lastId", last);
        });
        s.route("usercashout/toCashOut", r -> {
            User u = st.user(r);
            return m("account", st.accountMap(u), "warnMsg", "提现将打款至绑定的支付宝账户，1个工作日内审核到账");
        });
        s.route("usercashout/cashOutList", r -> {
            User u = st.user(r);
            return afterLastId(st.records, x -> x.id, x -> x.user == u && x.type == 3, x -> m("statusInfo",
                    Store.now() - x.time < Store.DAY ? "审核中" : "已到账", "alipayNo", x.alipayNo, "money", x.money.negate(), "time", Store.fmt(x.time)), "list", r);
        });
        s.route("usercashout/saveCashOut", r -> {
            User u = st.user(r);
            if (u.realName == null || u.realName.isEmpty() || u.alipayNo == null || u.alipayNo.isEmpty()) throw fail("请先绑定支付宝账户");
            BigDecimal money = r.money("money");
            if (money == null || money.signum() <= 0) throw fail("请输入正确的提现金额");
            if (money.compareTo(u.balance) > 0) throw fail("余额不足");
            u.balance = u.balance.subtract(money);
            st.record(u, 3, "提现", money.negate(), null, 0, Store.now()).alipayNo = u.alipayNo;
            st.msg(u, 3, "提现申请已提交", "提现 " + money + " 元至支付宝 " + u.alipayNo + "，1个工作日内到账。");
            return m("balance", u.balance);
        });

        // ---- fans
        s.route("user/myFans", r -> {
            User u = st.user(r);
            List<User> d = st.fans(u);
            Map<String, Object> out = m("dFansCount", d.size(), "rFansCount", st.indirectFans(u).size(),
                    "refName", u.referrer == null ? "" : u.referrer.nickName, "refMobile", u.referrer == null ? "" : Store.mask(u.referrer.mobile));
            return fanPage(st, out, "dFansInfoList", "isDHasNext", d, 1, r);
        });
        s.route("user/myRFans", r -> {
            User u = st.user(r);
            List<User> f = st.indirectFans(u);
            return fanPage(st, m("rFansCount", f.size()), "rFansInfoList", "isRHasNext", f, 2, r);
        });
        s.route("user/searchFans", r -> {
            User u = st.user(r);
            String key = r.str("mobileNo") == null ? "" : r.str("mobileNo").trim();
            List<User> found = new ArrayList<>();
            for (User f : st.fans(u)) if (f.mobile.contains(key)) found.add(f);
            for (User f : st.indirectFans(u)) if (f.mobile.contains(key)) found.add(f);
            Map<String, Object> out = m("searchFCount", found.size());
            fanPage(st, out, "sFansDtoList", "isSHasNext", found, 0, r);
            for (Object o : (List<?>) out.get("sFansDtoList")) {
                Map<String, Object> x = cast(o);
                x.put("fansRelation", st.fans(u).contains(st.byId((Long) x.get("fansId"))) ? 1 : 2);
            }
            return out;
        });
        s.route("user/fansInfo", r -> {
            User f = fanOf(st, st.user(r), r);
            List<User> d = st.fans(f);
            Map<String, Object> out = m("fansName", f.nickName, "fansMobile", Store.mask(f.mobile), "fansPromotionNo", f.shareCode,
                    "fansRegisteTime", Store.fmt(f.registered), "fansActiveTime", Store.fmt(f.devices.isEmpty() ? f.registered : f.devices.get(0).boundAt),
                    "fansTeamCount", d.size() + st.indirectFans(f).size(), "fansAdProfit", String.valueOf(st.sum(f, 1, 0)),
                    "fansTeamProfit", String.valueOf(teamProfit(st, f)), "fansDFansCount", String.valueOf(d.size()),
                    "dFansCount", d.size(), "rFansCount", st.indirectFans(f).size());
            return fanPage(st, out, "dFansInfoList", "isDHasNext", d, 1, r);
        });
        s.route("user/rFansInfo", r -> {
            User f = fanOf(st, st.user(r), r);
            List<User> l = st.indirectFans(f);
            return fanPage(st, m("rFansCount", l.size()), "rFansInfoList", "isRHasNext", l, 2, r);
        });

        // ---- tasks and rewards
        s.route("taskinfo/indexTask", r -> {
            User u = st.user(r);
            boolean ready = Store.now() - u.lastRewardAt >= Store.HOUR;
            return m("certification", empty(u.realName) || empty(u.idCard) ? 1 : 0,
                    "perfectUinfo", empty(u.sex) || empty(u.province) || empty(u.education) ? 1 : 0,
                    "rewardScoreInfo", m("score", 10, "vedioType", 1, "enable", ready ? 1 : 0));
        });
        s.route("taskinfo/doubleScoreOver", r -> {
            User u = st.user(r);
            String time = String.valueOf(r.str("noneStr"));
            if (!Store.md5(r.token() + time + Store.SIGN_SALT).equalsIgnoreCase(String.valueOf(r.str("sign")))) throw fail("签名错误");
            if (Store.now() - u.lastRewardAt < Store.HOUR) throw fail("奖励已领取，请稍后再来");
            int add = "1".equals(r.str("type")) ? 10 : 20;
            u.score += add;
            u.lastRewardAt = Store.now();
            return m("score", u.score, "addScore", add);
        });
        s.route("taskinfo/excTask", r -> {
            User u = st.user(r);
            String task = r.str("taskId");
            if (empty(task)) throw fail("任务不存在");
            Long done = u.tasksDone.get(task);
            if (done != null && Store.now() - done < Store.DAY) throw fail("今日任务已完成");
            u.tasksDone.put(task, Store.now());
            u.score += 20;
            return m("score", u.score, "addScore", 20);
        });

        // ---- notices and messages
        s.route("noticeinfo/getNotice", r -> {
            Map<String, Object> n = st.notices.get(String.valueOf(r.str("position")));
            return n == null ? m() : m("notice", n);
        });
        s.route("usermsg/getMsgTypeCount", r -> {
            User u = st.user(r);
            List<Object> types = new ArrayList<>();
            for (int t = 1; t <= MSG_TYPES.length; t++) {
                Msg last = null;
                int unread = 0;
                for (Msg x : st.msgs) if (x.user == u && x.type == t) { last = x; if (!x.read) unread++; }
                types.add(m("type", t, "title", MSG_TYPES[t - 1], "lastMsg", last == null ? "暂无消息" : last.title,
                        "count", unread > 0 ? "1" : "0", "msgTime", last == null ? "" : Store.fmt(last.time)));
            }
            return m("msgtypes", types);
        });
        s.route("usermsg/getMsgList", r -> {
            User u = st.user(r);
            int type = r.num("type", 0);
            return afterLastId(st.msgs, x -> x.id, x -> x.user == u && (type == 0 || x.type == type), x -> {
                x.read = true;
                return m("id", x.id, "type", x.type, "title", x.title, "content", x.content, "msgTime", Store.fmt(x.time));
            }, "msgs", r);
        });
    }

    static String mobile(Req r) {
        String mobile = r.str("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) throw fail("请输入正确的手机号码");
        return mobile;
    }

    static void checkSms(Store st, String mobile, String code) {
        String issued = st.smsCodes.get(mobile);
        if (issued == null || !issued.equals(code)) throw fail("验证码错误");
        st.smsCodes.remove(mobile);
    }

    static boolean empty(String s) { return s == null || s.trim().isEmpty(); }

    static String firstNonEmpty(String... s) {
        for (String x : s) if (!empty(x)) return x;
        return null;
    }

    static List<Object> list(Object... items) { return new ArrayList<>(java.util.Arrays.asList(items)); }

    @SuppressWarnings("unchecked")
    static Map<String, Object> cast(Object o) { return (Map<String, Object>) o; }

    /** One page (pageNo from 1) of items into out[key], with total and hasNext. */
    static Map<String, Object> page(Map<String, Object> out, String key, List<Object> items, int pageNo, int size) {
        size = Math.max(1, size);
        int from = Math.max(0, (Math.max(1, pageNo) - 1) * size), to = Math.min(items.size(), from + size);
        out.put(key, from >= to ? new ArrayList<>() : new ArrayList<>(items.subList(from, to)));
        out.put("total", items.size());
        out.put("hasNext", to < items.size());
        return out;
    }

    /** Newest first (ids grow with time): the rows after lastId, size of them, into out[key] with lastId and hasNext. */
    static <T> Map<String, Object> afterLastId(List<T> all, java.util.function.ToLongFunction<T> id, java.util.function.Predicate<T> keep,
                                               java.util.function.Function<T, Object> row, String key, Req r) {
        int size = Math.max(1, r.num("size", 10));
        long lastId = r.lng("lastId", 0), last = 0;
        List<Object> out = new ArrayList<>();
        boolean more = false;
        for (int i = all.size() - 1; i >= 0; i--) {
            T x = all.get(i);
            if (!keep.test(x) || (lastId > 0 && id.applyAsLong(x) >= lastId)) continue;
            if (out.size() == size) { more = true; break; }
            out.add(row.apply(x));
            last = id.applyAsLong(x);
        }
        return m(key, out, "lastId", last, "hasNext", more);
    }

    /** The device and team summary of a user (DeviceAndUserInfo / team list row). */
    static Map<String, Object> info(Store st, User u) {
        int sxAct = 0;
        for (User f : st.fans(u)) if (!f.devices.isEmpty()) sxAct++;
        return m("userId", u.id, "nickName", u.nickName, "mobile", u.mobile, "userPic", u.pic, "roleName", u.levelName,
                "rolePic", st.rolePic(u), "ownCount", u.devices.size(), "ownActCount", u.devices.size(),
                "sxCount", st.fans(u).size(), "sxActCount", sxAct, "totalAdShare", st.sum(u, 1, 0), "totalAdCommission", st.sum(u, 9, 0));
    }

    static BigDecimal teamProfit(Store st, User u) {
        BigDecimal s = Store.ZERO;
        for (User f : st.fans(u)) s = s.add(st.sum(f, 1, 0));
        for (User f : st.indirectFans(u)) s = s.add(st.sum(f, 1, 0));
        return s;
    }

    static User fanOf(Store st, User me, Req r) {
        User f = st.byId(r.lng("fansId", -1));
        if (f == null || (!st.fans(me).contains(f) && !st.indirectFans(me).contains(f))) throw fail("该用户不是您的粉丝");
        return f;
    }

    /** A fans page: flag is 1 while more pages follow; relation is put on each row when not 0. */
    static Map<String, Object> fanPage(Store st, Map<String, Object> out, String key, String flag, List<User> fans, int relation, Req r) {
        List<Object> rows = new ArrayList<>();
        for (User f : fans) {
            Map<String, Object> row = new LinkedHashMap<>(m("fansId", f.id, "fansName", f.nickName, "fansRoleName", f.levelName,
                    "fansMobile", Store.mask(f.mobile), "fansTeamCount", st.fans(f).size() + st.indirectFans(f).size(),
                    "fansTeamProfit", teamProfit(st, f), "fansDFansCount", st.fans(f).size(), "fansAdProfit", st.sum(f, 1, 0)));
            if (relation != 0) row.put("fansRelation", relation);
            rows.add(row);
        }
        Map<String, Object> p = page(m(), key, rows, r.num("pageNo", 1), r.num("size", 10));
        out.put(key, p.get(key));
        out.put(flag, Boolean.TRUE.equals(p.get("hasNext")) ? 1 : 0);
        return out;
    }
}
