// Stand-in for the app's API server (not available): the endpoints of trends, rankings, gifts, payment and messaging support (part 1, A21-A40), answered from the state.
package stubs.apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Handlers for trends, rankings, gifts, payment and messaging support (part 1, A21-A40). */
public final class SocialEndpoints {
    private static final int PAGE_SIZE = 20;

    /** The gift catalogue by category: id, name, price in coins. */
    private static final String[][][] GIFTS = {
            {{"1", "玫瑰", "10"}, {"2", "棒棒糖", "20"}, {"3", "爱心", "52"}},
            {{"11", "跑车", "1314"}, {"12", "城堡", "5200"}}};
    private static final String[] GIFT_CATEGORIES = {"热门", "豪华"};
    /** Recharge tiers offered when coins run short (the recharge products of ProfileEndpoints): productid, name, price (yuan), coins. */
    private static final String[][] RECHARGE = {{"201", "60金币", "6", "60"}, {"202", "300金币", "30", "300"}};

    /** Price tiers (coins per message or minute) by type; the last one needs longer average calls than a new member has. */
    private static final Map<String, String[]> PRICE_TIERS = new HashMap<>();

    static {
        PRICE_TIERS.put("chat", new String[]{"0", "5", "10", "20"});
        PRICE_TIERS.put("sound", new String[]{"10", "20", "40", "60"});
        PRICE_TIERS.put("video", new String[]{"20", "40", "80", "120"});
    }

    /** Bulk greetings a member without VIP may send a day. */
    private static final int FREE_BULK_GREETINGS = 1;
    private static final int GREET_LIST_SIZE = 9;

    /** Medals earned by gifts received: id, name, gifts needed. */
    private static final String[][] MEDALS = {{"1", "初获礼物", "1"}, {"2", "人气之星", "10"}};

    /** Apps whose use in chat the server wants to hear of: package, name; and the list's version. */
    private static final String[][] BLACK_APPS = {{"com.autoclick.helper", "自动点击助手"}, {"com.chatbot.autoreply", "聊天自动回复"}};
    private static final int BLACK_APPS_VERSION = 1;
    /** The last black-app report per user id (JSON of the installed ones, "" for none). */
    private static final Map<String, String> BLACK_APP_REPORTS = new HashMap<>();

    private final State state;
    /** Bulk greetings sent per user id on the day of greetDay. */
    private final Map<String, Integer> bulkGreetings = new HashMap<>();
    private String greetDay = "";
    /** Gifts received per user id: gift id to sender id to count. */
    private final Map<String, Map<String, Map<String, Integer>>> received = new HashMap<>();

    SocialEndpoints(State state) {
        this.state = state;
    }

    void register(ApiServer server) {
        server.route("/friend/follow_user.php", true, this::follow);
        server.route("/friend/cancel_followuser.php", true, this::unfollow);
        server.route("/friend/get_follow_list.php", true, this::followList);
        server.route("/gift/get_gifts_list_bymode.php", true, this::giftList);
        server.route("/gift/send_gift.php", true, this::sendGift);
        server.route("/user/get_gift_list.php", true, this::giftWall);
        server.route("/user/get_cdr_price.php", true, this::priceSetting);
        server.route("/friend/get_randsend_users.php", true, this::randSendUsers);
        server.route("/file/upload.php", true, this::upload);
        server.route("/user/get_medal_main.php", true, this::medals);
        server.route("/user/get_black_app_list.php", true, this::blackApps);
    }

    private JsonObject follow(ApiServer.Request req, Account me) {
        Account other = state.findForLogin(req.param("userid"));
        if (other == null || other == me) {
            return Endpoints.fail(2, "用户不存在");
        }
        me.follows.add(other.userid);
        return Endpoints.ok("关注成功");
    }

    private JsonObject unfollow(ApiServer.Request req, Account me) {
        if (!me.follows.remove(req.param("userid"))) {
            return Endpoints.fail(2, "未关注该用户");
        }
        return Endpoints.ok("已取消关注");
    }

    /** type "follow": whom I follow; "follower": who follows me; "all": both ways. status "1" marks both ways. */
    private JsonObject followList(ApiServer.Request req, Account me) {
        String type = req.param("type");
        List<Account> list = new ArrayList<>();
        for (Account a : state.members(me, "new")) {
            boolean mine = me.follows.contains(a.userid);
            boolean theirs = a.follows.contains(me.userid);
            if ("follow".equals(type) ? mine : "follower".equals(type) ? theirs : mine && theirs) {
                list.add(a);
            }
        }
        int page = Endpoints.page(req);
        long now = System.currentTimeMillis();
        JsonArray data = new JsonArray();
        for (int i = page * PAGE_SIZE; i < Math.min(list.size(), (page + 1) * PAGE_SIZE); i++) {
            Account a = list.get(i);
            JsonObject o = user(a, now);
            o.addProperty("status", me.follows.contains(a.userid) && a.follows.contains(me.userid) ? "1" : "0");
            data.add(o);
        }
        return Endpoints.ok("获取成功", data);
    }

    /** The gift catalogue (GiftsListsInfo) with the caller's coins. */
    private JsonObject giftList(ApiServer.Request req, Account me) {
        JsonObject all = new JsonObject();
        for (int c = 0; c < GIFTS.length; c++) {
            JsonArray list = new JsonArray();
            for (String[] g : GIFTS[c]) {
                list.add(gift(req, g));
            }
            all.add(GIFT_CATEGORIES[c], list);
        }
        JsonObject data = new JsonObject();
        data.addProperty("money", String.valueOf(me.coins));
        data.addProperty("base", "http://" + req.header("Host") + "/gift/");
        data.add("allgifts", all);
        return Endpoints.ok("获取成功", data);
    }

    /** Sends count of a gift to userid, paid in coins; 502 with a recharge link when coins run short. */
    private JsonObject sendGift(ApiServer.Request req, Account me) {
        Account to = state.findForLogin(req.param("userid"));
        String[] g = findGift(req.param("giftid"));
        int count;
        try {
            count = Integer.parseInt(req.param("count").trim());
        } catch (NumberFormatException e) {
            count = 0;
        }
        if (to == null || to == me || g == null || count <= 0) {
            return Endpoints.fail(2, "赠送信息无效");
        }
        int cost = Integer.parseInt(g[2]) * count;
        if (me.coins < cost) {
            JsonArray tiers = new JsonArray();
            for (String[] t : RECHARGE) {
                JsonObject o = new JsonObject();
                o.addProperty("productid", t[0]);
                o.addProperty("name", t[1]);
                o.addProperty("price", t[2]);
                o.addProperty("desc", t[3] + "金币");
                o.addProperty("pro_modes", "1");
                o.addProperty("productType", "coin");
                tiers.add(o);
            }
            JsonObject data = new JsonObject();
            data.addProperty("gotourl", urlEncode("in://fastpay?title=金币不足&data=" + urlEncode(tiers.toString())));
            return Endpoints.fail(502, "金币不足，请充值", data);
        }
        me.coins -= cost;
        received.computeIfAbsent(to.userid, k -> new LinkedHashMap<>()).computeIfAbsent(g[0], k -> new LinkedHashMap<>())
                .merge(me.userid, count, Integer::sum);
        JsonObject data = new JsonObject();
        data.addProperty("giftid", g[0]);
        data.addProperty("count", String.valueOf(count));
        data.addProperty("money", String.valueOf(me.coins));
        data.addProperty("jifens", "0");
        return Endpoints.ok("赠送成功", data);
    }

    /** A member's gift wall: one tab of the gifts received, each with its count and senders. */
    private JsonObject giftWall(ApiServer.Request req, Account me) {
        Account owner = state.findForLogin(req.param("userid"));
        if (owner == null) {
            return Endpoints.fail(2, "用户不存在");
        }
        JsonArray gifts = new JsonArray();
        int total = 0;
        long now = System.currentTimeMillis();
        for (Map.Entry<String, Map<String, Integer>> e : received.getOrDefault(owner.userid, new HashMap<>()).entrySet()) {
            JsonObject o = gift(req, findGift(e.getKey()));
            JsonArray senders = new JsonArray();
            int num = 0;
            for (Map.Entry<String, Integer> s : e.getValue().entrySet()) {
                Account from = state.findForLogin(s.getKey());
                JsonObject u = user(from, now);
                u.addProperty("num", String.valueOf(s.getValue()));
                senders.add(u);
                num += s.getValue();
            }
            o.addProperty("num", String.valueOf(num));
            o.add("sendUserList", senders);
            gifts.add(o);
            total += num;
        }
        JsonObject tab = new JsonObject();
        tab.addProperty("name", "收到的礼物");
        tab.addProperty("content", "共" + total + "个");
        tab.addProperty("key", "received");
        JsonArray title = new JsonArray();
        title.add(tab);
        JsonObject data = new JsonObject();
        data.add("title", title);
        data.add("received", gifts);
        return Endpoints.ok("获取成功", data);
    }

    /** The price tiers of a type with the member's current one checked (PriceSettingBean). */
    private JsonObject priceSetting(ApiServer.Request req, Account me) {
        String type = req.param("type");
        String[] tiers = PRICE_TIERS.get(type);
        if (tiers == null) {
            return Endpoints.fail(2, "类型错误");
        }
        String current = me.get(type + "price");
        JsonArray prices = new JsonArray();
        for (int i = 0; i < tiers.length; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("price", tiers[i]);
            o.addProperty("desc", i < tiers.length - 1 ? "" : "平均通话满10分钟可选");
            o.addProperty("can_checked", i < tiers.length - 1 ? 1 : 0);
            o.addProperty("is_checked", tiers[i].equals(current) ? 1 : 0);
            prices.add(o);
        }
        JsonObject data = new JsonObject();
        data.addProperty("desc", "选择你的" + ("chat".equals(type) ? "私信" : "sound".equals(type) ? "语音" : "视频") + "价格");
        data.addProperty("my_acd", "平均通话时长：0分钟");
        data.addProperty("jump_page", "");
        data.add("prices", prices);
        return Endpoints.ok("获取成功", data);
    }

    /**
     * Members to greet in bulk (opposite sex, most recently active) with the greeting texts; type "2" records
     * that a bulk greeting went out. After the free ones of the day the list is refused with 103 (VIP only).
     */
    private JsonObject randSendUsers(ApiServer.Request req, Account me) {
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        if (!today.equals(greetDay)) {
            greetDay = today;
            bulkGreetings.clear();
        }
        int sent = bulkGreetings.getOrDefault(me.userid, 0);
        if ("2".equals(req.param("type"))) {
            bulkGreetings.put(me.userid, sent + 1);
            return Endpoints.ok("已记录");
        }
        if (sent >= FREE_BULK_GREETINGS) {
            return Endpoints.fail(103, "今日免费打招呼次数已用完，开通会员可继续打招呼");
        }
        long now = System.currentTimeMillis();
        JsonArray data = new JsonArray();
        for (Account a : state.members(me, "recomm")) {
            if (data.size() == GREET_LIST_SIZE) {
                break;
            }
            data.add(user(a, now));
        }
        JsonArray more = new JsonArray();
        for (String m : state.hiMessages) {
            more.add(m);
        }
        JsonObject r = Endpoints.ok("获取成功", data);
        r.addProperty("willmsg", state.hiMessages.get(0));
        r.addProperty("type", "1");
        r.add("moremsg", more);
        return r;
    }

    /** A multipart upload (attachment): the server keeps the file and answers its url (UpLoadBean); it makes no smaller copies. */
    private JsonObject upload(ApiServer.Request req, Account me) {
        String url = req.keep("attachment");
        if (url.isEmpty()) {
            return Endpoints.fail(2, "请选择文件");
        }
        JsonObject data = new JsonObject();
        for (String key : new String[]{"url", "smallurl", "midleurl", "thumburl"}) {
            data.addProperty(key, url);
        }
        data.addProperty("update_status", "1");
        return Endpoints.ok("上传成功", data);
    }

    /** A member's medals (OtherUserInfoHonorsNew): each one's progress by the gifts the member has received. */
    private JsonObject medals(ApiServer.Request req, Account me) {
        Account owner = state.findForLogin(req.param("userid").isEmpty() ? me.userid : req.param("userid"));
        if (owner == null) {
            return Endpoints.fail(2, "用户不存在");
        }
        int gifts = 0;
        for (Map<String, Integer> senders : received.getOrDefault(owner.userid, new HashMap<>()).values()) {
            for (int n : senders.values()) {
                gifts += n;
            }
        }
        JsonArray list = new JsonArray();
        int lit = 0;
        for (String[] m : MEDALS) {
            int need = Integer.parseInt(m[2]);
            boolean own = gifts >= need;
            lit += own ? 1 : 0;
            JsonObject o = new JsonObject();
            o.addProperty("id", m[0]);
            o.addProperty("name", m[1]);
            o.addProperty("percent", Math.min(100, gifts * 100 / need));
            o.addProperty("is_own", own ? "1" : "0");
            o.addProperty("ishide", "0");
            o.addProperty("usercount", "1");
            o.addProperty("image", "http://" + req.header("Host") + "/medal/" + m[0] + ".png");
            o.addProperty("image_owner", "http://" + req.header("Host") + "/medal/" + m[0] + "_on.png");
            list.add(o);
        }
        JsonArray ruler = new JsonArray();
        JsonObject rule = new JsonObject();
        rule.addProperty("title", "如何点亮勋章");
        rule.addProperty("content", "收到礼物即可点亮对应勋章");
        ruler.add(rule);
        JsonObject data = new JsonObject();
        data.addProperty("content", "已点亮" + lit + "枚勋章");
        data.add("medal", list);
        data.add("ruler", ruler);
        return Endpoints.ok("获取成功", data);
    }

    /**
     * version_num asks for the black-app list (empty when the device's copy is current); softwares reports the
     * listed apps installed on the device.
     */
    private JsonObject blackApps(ApiServer.Request req, Account me) {
        if (req.params.containsKey("softwares")) {
            synchronized (BLACK_APP_REPORTS) {
                BLACK_APP_REPORTS.put(me.userid, req.param("softwares"));
            }
            return Endpoints.ok("已上报");
        }
        JsonArray data = new JsonArray();
        if (!String.valueOf(BLACK_APPS_VERSION).equals(req.param("version_num"))) {
            for (String[] app : BLACK_APPS) {
                JsonObject o = new JsonObject();
                o.addProperty("client_id", app[0]);
                o.addProperty("app_name", app[1]);
                data.add(o);
            }
        }
        JsonObject r = Endpoints.ok("获取成功", data);
        r.addProperty("version", BLACK_APPS_VERSION);
        return r;
    }

    /** For tests: the last black-app report of a member, null when none came. */
    public static String blackAppReportOf(String userid) {
        synchronized (BLACK_APP_REPORTS) {
            return BLACK_APP_REPORTS.get(userid);
        }
    }

    static JsonObject gift(ApiServer.Request req, String[] g) {
        JsonObject o = new JsonObject();
        o.addProperty("id", g[0]);
        o.addProperty("name", g[1]);
        o.addProperty("price", g[2]);
        o.addProperty("url", "http://" + req.header("Host") + "/gift/" + g[0] + ".png");
        o.addProperty("svg_url", "");
        o.addProperty("anim_type", "0");
        o.addProperty("desc", "");
        return o;
    }

    static String[] findGift(String id) {
        for (String[][] category : GIFTS) {
            for (String[] g : category) {
                if (g[0].equals(id)) {
                    return g;
                }
            }
        }
        return null;
    }

    private static String urlEncode(String s) {
        try {
            return java.net.URLEncoder.encode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A member in the list fields the app's beans share. */
    private static JsonObject user(Account a, long now) {
        JsonObject o = Endpoints.member(a, now);
        o.addProperty("smallheadpho", a.get("smallheadpho"));
        o.addProperty("headpho", a.get("headpho"));
        o.addProperty("memotext", a.get("memotext"));
        o.addProperty("verify", "0");
        o.addProperty("anchor_type", "0");
        return o;
    }
}
