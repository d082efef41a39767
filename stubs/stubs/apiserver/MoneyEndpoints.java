// Stand-in for the app's API server (not available): the endpoints of the money jobs (VIP state, backpack mounts, medals), answered from the state.
package stubs.apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The VIP flags every reply takes from a member's state, the mounts of the backpack, and the medal pages (a
 * medal's detail, the times it was lit, its contributors), which follow from the gifts a member received.
 */
final class MoneyEndpoints {
    private static final long DAY = 24 * 60 * 60 * 1000L;
    /** Mounts on sale (the mount shop's and the backpack's): product id, name, coins a day. */
    static final String[][] MOUNTS = {{"401", "白马", "10"}, {"402", "跑车", "20"}, {"403", "游艇", "30"}};
    /** The days a mount is sold for (each its price id). */
    private static final int[] MOUNT_DAYS = {7, 30};
    /** Days a lit medal is kept. */
    private static final int MEDAL_DAYS = 30;

    private final State state;

    MoneyEndpoints(State state) {
        this.state = state;
    }

    void register(ApiServer server) {
        server.route("/mounts/get_mounts_user_list.php", true, this::myMounts);
        server.route("/mounts/add_mounts_user_status.php", true, this::wearMount);
        server.route("/mounts/delete_mounts_user_product.php", true, this::deleteMount);
        server.route("/mounts/get_mounts_pay_list.php", true, this::mountShop);
        server.route("/mounts/get_mounts_order_info.php", true, this::mountOrder);
        server.route("/user/get_medal_record.php", true, this::medalRecords);
        server.route("/user/get_medal_gold.php", true, this::medalContributors);
    }

    /** Whether the member holds this VIP tier ("violet" or "gold") now. */
    static boolean holds(Account a, String tier) {
        Long until = a.vipUntil.get(tier);
        return until != null && until > System.currentTimeMillis();
    }

    static boolean isVip(Account a) {
        return holds(a, "violet") || holds(a, "gold");
    }

    /** The VIP badges (vipInfo): purple for violet VIP, yellow for gold; red and blue are not sold here. */
    static JsonObject vipInfo(Account a) {
        JsonObject vip = new JsonObject();
        vip.addProperty("yellow", holds(a, "gold") ? "Y" : "N");
        vip.addProperty("purple", holds(a, "violet") ? "Y" : "N");
        vip.addProperty("red", "N");
        vip.addProperty("blue", "N");
        return vip;
    }

    /** When a tier runs out, in seconds (0 when not held). */
    static long vipSeconds(Account a, String tier) {
        return holds(a, tier) ? a.vipUntil.get(tier) / 1000 : 0;
    }

    /** The VIP page's line for a tier: its end date, or not opened. */
    static String vipState(Account a, String tier) {
        return holds(a, tier) ? new SimpleDateFormat("yyyy-MM-dd").format(new Date(a.vipUntil.get(tier))) + "到期" : "未开通";
    }

    /**
     * The caller's mounts (MineMountsEntity, at the top level of the reply): each with its days left and whether it is
     * ridden; a guard's mount for each anchor he guards or guarded, with her id, number and head.
     */
    private JsonObject myMounts(ApiServer.Request req, Account me) {
        JsonArray products = new JsonArray();
        long now = System.currentTimeMillis();
        JsonArray guards = new JsonArray();
        for (Account anchor : state.members(me, "new")) {
            long[] guard = anchor.guardians.get(me.userid);
            if (guard == null) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", "guard" + anchor.userid);
            o.addProperty("product_id", String.valueOf(guard[0]));
            o.addProperty("name", "守护座驾");
            o.addProperty("logo_url", "http://" + req.header("Host") + "/mounts/" + guard[0] + ".png");
            o.addProperty("type", "guard");
            o.addProperty("status", "0");
            o.addProperty("validity_day", String.valueOf(Math.max(0, (guard[1] - now + DAY - 1) / DAY)));
            o.addProperty("renew_button", "1");
            o.addProperty("headpho", anchor.get("headpho"));
            o.addProperty("user_num", anchor.usernum);
            o.addProperty("anchor_id", anchor.userid);
            guards.add(o);
        }
        for (Map.Entry<String, Long> m : me.mounts.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("id", m.getKey());
            o.addProperty("product_id", m.getKey());
            o.addProperty("name", mountName(m.getKey()));
            o.addProperty("logo_url", "http://" + req.header("Host") + "/mounts/" + m.getKey() + ".png");
            o.addProperty("type", "product");
            o.addProperty("status", m.getKey().equals(me.wornMount) ? "1" : "0");
            o.addProperty("validity_day", String.valueOf(Math.max(0, (m.getValue() - now + DAY - 1) / DAY)));
            o.addProperty("renew_button", "1");
            products.add(o);
        }
        JsonObject r = Endpoints.ok("获取成功");
        r.add("guard_mounts", guards);
        r.add("level_mounts", new JsonArray());
        r.add("products", products);
        return r;
    }

    /**
     * The mount shop (MountShopEntity): the mounts on sale, or the one of productid, each with its prices in money
     * (1元=10金币) and in coins; the buy page's tabs (pay, and with the points shop on, the coins exchange with the
     * caller's coins) and the prompt when the coins run short.
     */
    private JsonObject mountShop(ApiServer.Request req, Account me) {
        String files = "http://" + req.header("Host") + "/mounts/";
        JsonArray products = new JsonArray();
        for (String[] m : MOUNTS) {
            if (!req.param("productid").isEmpty() && !req.param("productid").equals(m[0])) {
                continue;
            }
            JsonArray prices = new JsonArray();
            JsonArray exchanges = new JsonArray();
            for (int days : MOUNT_DAYS) {
                int coins = days * Integer.parseInt(m[2]);
                JsonObject price = new JsonObject();
                price.addProperty("priceid", String.valueOf(days));
                price.addProperty("validity", String.valueOf(days));
                price.addProperty("money", String.valueOf(coins / 10));
                price.addProperty("modes", "alipay,wxpay");
                prices.add(price);
                JsonObject exchange = new JsonObject();
                exchange.addProperty("priceid", String.valueOf(days));
                exchange.addProperty("validity", days + "天");
                exchange.addProperty("money", String.valueOf(coins));
                exchange.addProperty("unit", "金币");
                exchange.addProperty("button", "兑换");
                exchanges.add(exchange);
            }
            JsonObject o = new JsonObject();
            o.addProperty("productid", m[0]);
            o.addProperty("name", m[1]);
            o.addProperty("url", files + m[0] + ".png");
            o.addProperty("svga_url", files + m[0] + ".svga");
            o.addProperty("money", prices.get(0).getAsJsonObject().get("money").getAsString());
            o.addProperty("label", exchanges.get(0).getAsJsonObject().get("money").getAsString() + "金币起");
            o.add("prices", prices);
            o.add("jifen", exchanges);
            products.add(o);
        }
        String[][] titles = "1".equals(state.jifenShop) ? new String[][]{{"money", "购买"}, {"jifen", "金币兑换", String.valueOf(me.coins), "金币余额"}}
                : new String[][]{{"money", "购买"}};
        JsonObject d = new JsonObject();
        d.add("title", Endpoints.rows(new String[]{"key", "name", "money_sum", "money_name"}, titles));
        d.add("popup", Endpoints.rows(new String[]{"content", "buttom", "url"}, new String[][]{{"金币不足，请先充值", "去充值", "in://payment"}}).get(0));
        JsonObject r = Endpoints.ok("获取成功", d);
        r.add("products", products);
        return r;
    }

    /**
     * A mount bought for the caller, or given to the member anotherid: type "add_mounts" exchanges coins for it at
     * once (its days added to what is left); a pay mode (mode) makes an order that stays unpaid.
     */
    private JsonObject mountOrder(ApiServer.Request req, Account me) {
        String[] mount = null;
        for (String[] m : MOUNTS) {
            if (m[0].equals(req.param("productid"))) {
                mount = m;
            }
        }
        int days = 0;
        for (int d : MOUNT_DAYS) {
            if (String.valueOf(d).equals(req.param("pricesid"))) {
                days = d;
            }
        }
        Account owner = req.param("anotherid").isEmpty() ? me : state.findForLogin(req.param("anotherid"));
        if (mount == null || days == 0 || owner == null) {
            return Endpoints.fail(2, "商品不存在");
        }
        int coins = days * Integer.parseInt(mount[2]);
        if (!"add_mounts".equals(req.param("type"))) {
            return ProfileEndpoints.current.order(req, me, "mount" + mount[0], String.valueOf(coins / 10));
        }
        if (me.coins < coins) {
            return Endpoints.fail(502, "金币不足，请先充值");
        }
        me.coins -= coins;
        Long until = owner.mounts.get(mount[0]);
        owner.mounts.put(mount[0], Math.max(until == null ? 0 : until, System.currentTimeMillis()) + days * DAY);
        JsonObject d = new JsonObject();
        d.addProperty("content", owner == me ? "兑换成功" : "已赠送给" + owner.get("nickname"));
        d.addProperty("goldmin", String.valueOf(me.coins));
        return Endpoints.ok("兑换成功", d);
    }

    /** id: a mount of the caller; status "1" rides it (instead of any other), "0" gets off. An expired one cannot be ridden. */
    private JsonObject wearMount(ApiServer.Request req, Account me) {
        Long until = me.mounts.get(req.param("id"));
        if (until == null) {
            return Endpoints.fail(2, "没有这个坐骑");
        }
        if ("1".equals(req.param("status"))) {
            if (until <= System.currentTimeMillis()) {
                return Endpoints.fail(3, "坐骑已过期，请续费");
            }
            me.wornMount = req.param("id");
            return Endpoints.ok("佩戴成功");
        }
        if (me.wornMount.equals(req.param("id"))) {
            me.wornMount = "";
        }
        return Endpoints.ok("取消成功");
    }

    private JsonObject deleteMount(ApiServer.Request req, Account me) {
        if (me.mounts.remove(req.param("id")) == null) {
            return Endpoints.fail(2, "没有这个坐骑");
        }
        if (me.wornMount.equals(req.param("id"))) {
            me.wornMount = "";
        }
        return Endpoints.ok("删除成功");
    }

    /**
     * One medal of a member (OtherUserInfoHonors; get_medal_main with medalid): lit or not by the gifts received,
     * how many members lit it, and the three members who gave most toward it.
     */
    static JsonObject medalDetail(ApiServer.Request req, Account me, State state) {
        Account owner = state.findForLogin(req.param("userid").isEmpty() ? me.userid : req.param("userid"));
        String[] medal = medal(req.param("medalid"));
        if (owner == null || medal == null) {
            return Endpoints.fail(2, "勋章不存在");
        }
        int usercount = 0;
        for (Account a : state.members(me, "new")) {
            usercount += litAt(a, medal) > 0 ? 1 : 0;
        }
        usercount += litAt(me, medal) > 0 ? 1 : 0;
        long lit = litAt(owner, medal);
        JsonObject d = new JsonObject();
        d.addProperty("id", medal[0]);
        d.addProperty("name", medal[1]);
        d.addProperty("image", "http://" + req.header("Host") + "/medal/" + medal[0] + ".png");
        d.addProperty("image_owner", "http://" + req.header("Host") + "/medal/" + medal[0] + "_on.png");
        d.addProperty("is_own", lit > 0 ? "1" : "0");
        d.addProperty("ishide", "0");
        d.addProperty("desc", "收到" + medal[2] + "个礼物即可点亮");
        d.addProperty("usercount", String.valueOf(usercount));
        d.addProperty("expirytime", lit > 0 ? keepUntil(lit) : "");
        d.addProperty("field", lit > 0 ? 1 : 2);
        d.addProperty("gift_hidden", 0);
        d.add("giftinfo", new JsonArray());
        JsonArray top = contributors(owner, state);
        while (top.size() > 3) {
            top.remove(3);
        }
        d.add("honorList", top);
        return Endpoints.ok("获取成功", d);
    }

    /** The times a member's medal (or every medal, without medalid) was lit, with the days it is still kept (OtherUserInfoHonorsNew). */
    private JsonObject medalRecords(ApiServer.Request req, Account me) {
        Account owner = state.findForLogin(req.param("userid").isEmpty() ? me.userid : req.param("userid"));
        if (owner == null) {
            return Endpoints.fail(2, "用户不存在");
        }
        JsonArray list = new JsonArray();
        long now = System.currentTimeMillis();
        for (String[] m : SocialEndpoints.MEDALS) {
            long lit = litAt(owner, m);
            if (lit == 0 || (!req.param("medalid").isEmpty() && !m[0].equals(req.param("medalid")))) {
                continue;
            }
            long left = (lit + MEDAL_DAYS * DAY - now + DAY - 1) / DAY;
            JsonObject o = new JsonObject();
            o.addProperty("id", m[0]);
            o.addProperty("name", m[1]);
            o.addProperty("img", "http://" + req.header("Host") + "/medal/" + m[0] + "_on.png");
            o.addProperty("starttime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(lit)) + " 点亮");
            o.addProperty("keep_time", left <= 0 ? "已过期" : left + "天");
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("medal", list);
        return Endpoints.ok("获取成功", d);
    }

    /** Who gave the member the gifts that light the medals, most gifts first (OtherUserInfoHonorsNew.honorList). */
    private JsonObject medalContributors(ApiServer.Request req, Account me) {
        Account owner = state.findForLogin(req.param("userid").isEmpty() ? me.userid : req.param("userid"));
        if (owner == null || medal(req.param("medalid")) == null) {
            return Endpoints.fail(2, "勋章不存在");
        }
        JsonObject d = new JsonObject();
        d.add("honorList", contributors(owner, state));
        return Endpoints.ok("获取成功", d);
    }

    /** The senders of a member's gifts with their counts and shares, most first. */
    private static JsonArray contributors(Account owner, State state) {
        Map<String, Integer> bySender = new java.util.LinkedHashMap<>();
        int total = 0;
        for (Map<String, Integer> senders : SocialEndpoints.received(owner.userid).values()) {
            for (Map.Entry<String, Integer> s : senders.entrySet()) {
                bySender.merge(s.getKey(), s.getValue(), Integer::sum);
                total += s.getValue();
            }
        }
        List<Map.Entry<String, Integer>> sorted = new ArrayList<>(bySender.entrySet());
        sorted.sort((x, y) -> y.getValue() - x.getValue());
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Integer> s : sorted) {
            Account from = state.findForLogin(s.getKey());
            JsonObject o = new JsonObject();
            o.addProperty("userid", from.userid);
            o.addProperty("nickname", from.get("nickname"));
            o.addProperty("headpho", from.get("headpho"));
            o.addProperty("gender", from.sex());
            o.addProperty("percent", s.getValue() * 100 / total);
            o.addProperty("sum", "送出" + s.getValue() + "个礼物");
            list.add(o);
        }
        return list;
    }

    /** When the member's medal was lit, 0 while its gifts fall short; the server notes the time it first finds a medal lit. */
    private static long litAt(Account a, String[] medal) {
        int gifts = 0;
        for (Map<String, Integer> senders : SocialEndpoints.received(a.userid).values()) {
            for (int n : senders.values()) {
                gifts += n;
            }
        }
        if (gifts < Integer.parseInt(medal[2])) {
            return 0;
        }
        return a.medalsLit.computeIfAbsent(medal[0], k -> System.currentTimeMillis());
    }

    private static String keepUntil(long lit) {
        return "有效期至" + new SimpleDateFormat("yyyy-MM-dd").format(new Date(lit + MEDAL_DAYS * DAY));
    }

    private static String[] medal(String id) {
        for (String[] m : SocialEndpoints.MEDALS) {
            if (m[0].equals(id)) {
                return m;
            }
        }
        return null;
    }

    static String mountName(String productId) {
        for (String[] m : MOUNTS) {
            if (m[0].equals(productId)) {
                return m[1];
            }
        }
        return productId;
    }
}
