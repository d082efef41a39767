// Stand-in for the app's API server (not available): the endpoints of the money jobs (part 3, P20-P23: VIP state, backpack mounts, medals), answered from the state.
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
    /** Mounts on sale (the mount shop's and the backpack's): product id, name. */
    static final String[][] MOUNTS = {{"401", "白马"}, {"402", "跑车"}, {"403", "游艇"}};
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

    /** The caller's mounts (MineMountsEntity, at the top level of the reply): each with its days left and whether it is ridden. */
    private JsonObject myMounts(ApiServer.Request req, Account me) {
        JsonArray products = new JsonArray();
        long now = System.currentTimeMillis();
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
        r.add("guard_mounts", new JsonArray());
        r.add("level_mounts", new JsonArray());
        r.add("products", products);
        return r;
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

    private static String mountName(String productId) {
        for (String[] m : MOUNTS) {
            if (m[0].equals(productId)) {
                return m[1];
            }
        }
        return productId;
    }
}
