// Stand-in for the app's API server (not available): the endpoints of trends, rankings, gifts, payment and messaging support, answered from the state.
package stubs.apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Handlers for trends, rankings, gifts, payment and messaging support. */
public final class SocialEndpoints {
    private static final int PAGE_SIZE = 20;

    /** The gift catalogue by category: id, name, price in coins. */
    private static final String[][][] GIFTS = {
            {{"1", "玫瑰", "10"}, {"2", "棒棒糖", "20"}, {"3", "爱心", "52"}},
            {{"11", "跑车", "1314"}, {"12", "城堡", "5200"}}};
    private static final String[] GIFT_CATEGORIES = {"热门", "豪华"};
    /** A send costing this many coins or more is confirmed first. */
    private static final int CONFIRM_COST = 1000;
    /** The category of a member's own custom gifts in the gift list, and their mark. */
    private static final String CUSTOM_CATEGORY = "定制";
    private static final String CUSTOM = "custom";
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
    static final String[][] MEDALS = {{"1", "初获礼物", "1"}, {"2", "人气之星", "10"}};

    /** Apps whose use in chat the server wants to hear of: package, name; and the list's version. */
    private static final String[][] BLACK_APPS = {{"com.autoclick.helper", "自动点击助手"}, {"com.chatbot.autoreply", "聊天自动回复"}};
    private static final int BLACK_APPS_VERSION = 1;
    /** The last black-app report per user id (JSON of the installed ones, "" for none). */
    private static final Map<String, String> BLACK_APP_REPORTS = new HashMap<>();
    /** The user-action reports per user id: {kind of log, attack apps, black-listed apps} (JSON texts, "" for none). */
    private static final Map<String, List<String[]>> USER_ACTIONS = new HashMap<>();

    /** Where the report page and a member's shared page are served. */
    static final String REPORT_PAGE = "/h5/report.php";
    static final String SHARE_PAGE = "/h5/user.php";
    /** The server last made in this JVM, for the profile sections and for tests. */
    private static SocialEndpoints current;

    private final State state;
    /** Memo names per user id: the member's name for others by their user id. */
    private final Map<String, Map<String, String>> memoNames = new HashMap<>();
    /** Custom (tailor) gifts per user id: {id, name, price, picture url}. */
    private final Map<String, List<String[]>> customGifts = new HashMap<>();
    private int lastCustomGift = 9000;
    /** Shares reported per user id: {scene, channel}. */
    private final Map<String, List<String[]>> shares = new HashMap<>();
    /** Bulk greetings sent per user id on the day of greetDay. */
    private final Map<String, Integer> bulkGreetings = new HashMap<>();
    private String greetDay = "";
    /** Gifts received per user id: gift id to sender id to count. */
    private final Map<String, Map<String, Map<String, Integer>>> received = new HashMap<>();

    SocialEndpoints(State state) {
        this.state = state;
        current = this;
    }

    /** Gifts a member received: gift id to sender id to count. */
    static Map<String, Map<String, Integer>> received(String userid) {
        return current.received.getOrDefault(userid, new HashMap<>());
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
        server.route("/file/upload_user_action.php", true, this::userAction);
        server.route("/friend/set_user_memo_name.php", true, this::memoName);
        server.route("/clientpage/share_stat.php", true, this::shareReport);
        server.route("/gift/add_custom_gift.php", true, this::addCustomGift);
        server.route("/gift/delete_custom_gift.php", true, this::deleteCustomGifts);
        server.page(REPORT_PAGE, this::reportPage);
        server.page(SHARE_PAGE, this::sharePage);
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

    /** type "follow": whom I follow; "follower": who follows me; "all": both ways. status "1" marks those I follow. */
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
            o.addProperty("status", me.follows.contains(a.userid) ? "1" : "0");
            data.add(o);
        }
        return Endpoints.ok("获取成功", data);
    }

    /** The gift catalogue (GiftsListsInfo) with the caller's coins. */
    private JsonObject giftList(ApiServer.Request req, Account me) {
        JsonObject all = new JsonObject();
        // The backpack (mode supreme_knapsack) lists the gifts the member holds, each with its count.
        boolean backpack = "supreme_knapsack".equals(req.param("mode"));
        if (backpack) {
            JsonArray bag = new JsonArray();
            for (Map.Entry<String, Integer> b : me.backpack.entrySet()) {
                JsonObject o = gift(req, findGift(b.getKey()));
                o.addProperty("num", b.getValue());
                o.addProperty("price", "x" + b.getValue());
                bag.add(o);
            }
            all.add("背包", bag);
        }
        for (int c = 0; c < GIFTS.length && !backpack; c++) {
            JsonArray list = new JsonArray();
            for (String[] g : GIFTS[c]) {
                list.add(gift(req, g));
            }
            all.add(GIFT_CATEGORIES[c], list);
        }
        JsonObject data = new JsonObject();
        List<String[]> mine = customGifts.getOrDefault(me.userid, new ArrayList<>());
        if (!mine.isEmpty()) {
            JsonArray list = new JsonArray();
            for (String[] g : mine) {
                JsonObject o = gift(req, g);
                o.addProperty("url", g[3]);
                o.addProperty("mark", CUSTOM);
                list.add(o);
            }
            all.add(CUSTOM_CATEGORY, list);
            data.addProperty("custom", CUSTOM_CATEGORY);
        }
        data.addProperty("money", String.valueOf(me.coins));
        data.addProperty("base", "http://" + req.header("Host") + "/gift/");
        data.add("allgifts", all);
        return Endpoints.ok("获取成功", data);
    }

    /** 502 with a recharge link (the fast-pay tiers): the coins run short. */
    static JsonObject shortOfCoins() {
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

    /**
     * Sends count of a gift to userid, paid in coins; 502 with a recharge link when coins run short; -999 (confirm and
     * send again with confirm=1) when it costs CONFIRM_COST coins or more, outside a live room (whose gift dialog asks
     * nothing).
     */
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
            return shortOfCoins();
        }
        if (cost >= CONFIRM_COST && !"1".equals(req.param("confirm")) && !LiveEndpoints.MODE_LIVE.equals(req.param("immode"))) {
            return Endpoints.fail(-999, "本次赠送将花费" + cost + "金币，确认赠送吗？");
        }
        me.coins -= cost;
        me.wealth += cost;
        to.charm += cost;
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
        JsonArray gifts = giftsOf(req, owner);
        JsonObject tab = new JsonObject();
        tab.addProperty("name", "收到的礼物");
        tab.addProperty("content", "共" + giftsReceived(owner.userid) + "个");
        tab.addProperty("key", "received");
        JsonArray title = new JsonArray();
        title.add(tab);
        JsonObject data = new JsonObject();
        data.add("title", title);
        data.add("received", gifts);
        return Endpoints.ok("获取成功", data);
    }

    /** The gifts a member received (OtherUserInfoGifts), each with its count and senders. */
    private JsonArray giftsOf(ApiServer.Request req, Account owner) {
        JsonArray gifts = new JsonArray();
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
        }
        return gifts;
    }

    /** How many gifts a member received. */
    private int giftsReceived(String userid) {
        int gifts = 0;
        for (Map<String, Integer> senders : received.getOrDefault(userid, new HashMap<>()).values()) {
            for (int n : senders.values()) {
                gifts += n;
            }
        }
        return gifts;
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
        if (sent >= FREE_BULK_GREETINGS && !MoneyEndpoints.isVip(me)) {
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

    /**
     * A member's medals (OtherUserInfoHonorsNew): each one's progress by the gifts the member has received; with
     * medalid, that one medal in detail (MoneyEndpoints.medalDetail).
     */
    private JsonObject medals(ApiServer.Request req, Account me) {
        if (!req.param("medalid").isEmpty()) {
            return MoneyEndpoints.medalDetail(req, me, state);
        }
        Account owner = state.findForLogin(req.param("userid").isEmpty() ? me.userid : req.param("userid"));
        if (owner == null) {
            return Endpoints.fail(2, "用户不存在");
        }
        int gifts = giftsReceived(owner.userid);
        JsonArray list = new JsonArray();
        int lit = 0;
        for (String[] m : MEDALS) {
            int need = Integer.parseInt(m[2]);
            boolean own = gifts >= need;
            lit += own ? 1 : 0;
            list.add(medal(req, m, gifts));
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

    /** A medal (OtherUserInfoHonors) and how far the gifts a member received light it. */
    private static JsonObject medal(ApiServer.Request req, String[] m, int gifts) {
        JsonObject o = new JsonObject();
        o.addProperty("id", m[0]);
        o.addProperty("name", m[1]);
        o.addProperty("percent", Math.min(100, gifts * 100 / Integer.parseInt(m[2])));
        o.addProperty("is_own", gifts >= Integer.parseInt(m[2]) ? "1" : "0");
        o.addProperty("ishide", "0");
        o.addProperty("usercount", "1");
        o.addProperty("image", "http://" + req.header("Host") + "/medal/" + m[0] + ".png");
        o.addProperty("image_owner", "http://" + req.header("Host") + "/medal/" + m[0] + "_on.png");
        return o;
    }

    /**
     * What a profile page shows beyond the profile fields (OtherUserInfoReqParam): the viewer's memo name for the
     * member, the cover (the album's cover photo, else the head photo), the album's size, the gifts received and the
     * medals they light, whether the viewer has reported the member, what sharing the page shares; the live room.
     */
    static void addProfileSections(JsonObject p, Account me, Account a, ApiServer.Request req) {
        SocialEndpoints s = current;
        String memo = s.memoNames.getOrDefault(me.userid, new HashMap<>()).get(a.userid);
        if (memo != null) {
            p.addProperty("nickname", memo);
        }
        List<String[]> album = ProfileEndpoints.albumOf(a.userid);
        String cover = a.get("headpho");
        for (String[] photo : album) {
            cover = photo[0].equals(ProfileEndpoints.coverOf(a.userid)) ? photo[1] : cover;
        }
        JsonArray covers = new JsonArray();
        if (!cover.isEmpty()) {
            JsonObject c = new JsonObject();
            c.addProperty("coverpho", cover);
            covers.add(c);
        }
        p.add("coverList", covers);
        p.addProperty("photoscount", String.valueOf(album.size()));
        p.addProperty("giftscount", String.valueOf(s.giftsReceived(a.userid)));
        p.add("giftsList", s.giftsOf(req, a));
        JsonArray medals = new JsonArray();
        int lit = 0;
        for (String[] m : MEDALS) {
            JsonObject o = medal(req, m, s.giftsReceived(a.userid));
            lit += "1".equals(o.get("is_own").getAsString()) ? 1 : 0;
            medals.add(o);
        }
        p.add("medalsList", medals);
        p.addProperty("medalscount", String.valueOf(MEDALS.length));
        p.addProperty("medalsusercount", String.valueOf(lit));
        p.addProperty("cancel_report", me.reports.containsKey(a.userid) ? "1" : "0");
        JsonObject share = new JsonObject();
        share.addProperty("title", a.get("nickname") + "的主页");
        share.addProperty("body", a.get("memotext").isEmpty() ? "来看看" + a.get("nickname") + "吧" : a.get("memotext"));
        share.addProperty("imgurl", a.get("headpho"));
        share.addProperty("url", "http://" + req.header("Host") + SHARE_PAGE + "?userid=" + a.userid);
        p.add("share", share);
        CallEndpoints.addLiveStatus(p, me, a);
    }

    /** memoname names userid for the caller ("" takes the name back); the answer's nickname is the name shown now. */
    private JsonObject memoName(ApiServer.Request req, Account me) {
        Account other = state.findForLogin(req.param("userid"));
        if (other == null || other == me) {
            return Endpoints.fail(2, "用户不存在");
        }
        String memo = req.param("memoname").trim();
        Map<String, String> mine = memoNames.computeIfAbsent(me.userid, k -> new HashMap<>());
        if (memo.isEmpty()) {
            mine.remove(other.userid);
        } else {
            mine.put(other.userid, memo);
        }
        JsonObject data = new JsonObject();
        data.addProperty("nickname", memo.isEmpty() ? other.get("nickname") : memo);
        return Endpoints.ok("设置成功", data);
    }

    /**
     * The report page (config.report_url with fromid and toid): a form of the report reasons; its submit (reason,
     * memo) records the report.
     */
    private String reportPage(ApiServer.Request req) {
        Account from = state.findForLogin(req.param("fromid"));
        Account to = state.findForLogin(req.param("toid"));
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>举报</title></head><body>");
        if (from == null || to == null) {
            return html.append("<p>用户不存在</p></body></html>").toString();
        }
        if (req.params.containsKey("reason")) {
            String reason = (req.param("reason") + " " + req.param("memo")).trim();
            if (!reason.isEmpty()) {
                from.reports.put(to.userid, reason);
            }
            return html.append("<p>").append(reason.isEmpty() ? "请选择举报原因" : "举报成功，我们会尽快处理").append("</p></body></html>").toString();
        }
        html.append("<h1>举报 ").append(to.get("nickname")).append("</h1><form method=\"post\" action=\"").append(REPORT_PAGE)
                .append("?fromid=").append(from.userid).append("&toid=").append(to.userid).append("\">");
        for (String reason : state.reportReasons) {
            html.append("<label><input type=\"radio\" name=\"reason\" value=\"").append(reason).append("\">").append(reason).append("</label><br>");
        }
        return html.append("<textarea name=\"memo\"></textarea><br><input type=\"submit\" value=\"提交\"></form></body></html>").toString();
    }

    /** A member's shared page: name, age, signature and head photo. */
    private String sharePage(ApiServer.Request req) {
        Account a = state.findForLogin(req.param("userid"));
        if (a == null) {
            return "<html><body><p>用户不存在</p></body></html>";
        }
        return "<html><head><meta charset=\"utf-8\"><title>" + a.get("nickname") + "</title></head><body><h1>" + a.get("nickname")
                + "</h1><p>" + a.age(System.currentTimeMillis()) + "岁</p><p>" + a.get("memotext") + "</p><img src=\"" + a.get("headpho")
                + "\"></body></html>";
    }

    /**
     * A custom gift of the caller's (giftid for one to change): a name, a price in coins and a picture, the one
     * uploaded (mode "custom", attachment) or that of the catalogue gift of the price picked (mode "system").
     */
    private JsonObject addCustomGift(ApiServer.Request req, Account me) {
        String name = req.param("name").trim();
        int price;
        try {
            price = Integer.parseInt(req.param("price"));
        } catch (NumberFormatException e) {
            price = 0;
        }
        if (name.isEmpty() || price <= 0) {
            return Endpoints.fail(2, "请填写礼物名称和价格");
        }
        String picture = "";
        if (CUSTOM.equals(req.param("mode"))) {
            picture = req.keep("attachment");
        } else {
            for (String[][] category : GIFTS) {
                for (String[] g : category) {
                    picture = g[2].equals(String.valueOf(price)) ? gift(req, g).get("url").getAsString() : picture;
                }
            }
        }
        List<String[]> mine = customGifts.computeIfAbsent(me.userid, k -> new ArrayList<>());
        for (String[] g : mine) {
            if (g[0].equals(req.param("giftid"))) {
                g[1] = name;
                g[2] = String.valueOf(price);
                g[3] = picture.isEmpty() ? g[3] : picture;
                return Endpoints.ok("修改成功");
            }
        }
        if (picture.isEmpty()) {
            return Endpoints.fail(2, "请选择礼物图片");
        }
        mine.add(new String[]{String.valueOf(++lastCustomGift), name, String.valueOf(price), picture});
        return Endpoints.ok("定制成功");
    }

    /** ids: comma-separated ids of the caller's custom gifts. */
    private JsonObject deleteCustomGifts(ApiServer.Request req, Account me) {
        List<String> ids = java.util.Arrays.asList(req.param("ids").split(","));
        List<String[]> mine = customGifts.getOrDefault(me.userid, new ArrayList<>());
        int before = mine.size();
        mine.removeIf(g -> ids.contains(g[0]));
        return mine.size() == before ? Endpoints.fail(2, "礼物不存在") : Endpoints.ok("删除成功");
    }

    /** For tests: the names of userid's custom gifts. */
    public static List<String> customGiftsOf(String userid) {
        synchronized (current.state) {
            List<String> names = new ArrayList<>();
            for (String[] g : current.customGifts.getOrDefault(userid, new ArrayList<>())) {
                names.add(g[1]);
            }
            return names;
        }
    }

    /** A share the caller made (SET_SHARE_REPORT): the scene it was made from and the channel (wxfriend, qqzone...). */
    private JsonObject shareReport(ApiServer.Request req, Account me) {
        if (req.param("channel").isEmpty()) {
            return Endpoints.fail(2, "缺少分享渠道");
        }
        shares.computeIfAbsent(me.userid, k -> new ArrayList<>()).add(new String[]{req.param("scenetype"), req.param("channel")});
        return Endpoints.ok("已记录");
    }

    /** For tests: the channels of the shares userid reported, oldest first. */
    public static List<String> sharesOf(String userid) {
        synchronized (current.state) {
            List<String> channels = new ArrayList<>();
            for (String[] share : current.shares.getOrDefault(userid, new ArrayList<>())) {
                channels.add(share[1]);
            }
            return channels;
        }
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

    /**
     * A user-action report: the kind of log (get_type, or type in the form without a file), the attack apps and the
     * black-listed apps found on the device (actively, beactively); the multipart form also carries the log file.
     */
    private JsonObject userAction(ApiServer.Request req, Account me) {
        String kind = req.param("get_type").isEmpty() ? req.param("type") : req.param("get_type");
        if (kind.isEmpty()) {
            return Endpoints.fail(2, "上报类型为空");
        }
        synchronized (USER_ACTIONS) {
            USER_ACTIONS.computeIfAbsent(me.userid, k -> new ArrayList<>()).add(new String[]{kind, req.param("actively"), req.param("beactively")});
        }
        return Endpoints.ok("已上报");
    }

    /** For tests: the kinds of the user-action reports a member sent, oldest first. */
    public static List<String> userActionsOf(String userid) {
        synchronized (USER_ACTIONS) {
            List<String> kinds = new ArrayList<>();
            for (String[] report : USER_ACTIONS.getOrDefault(userid, new ArrayList<>())) {
                kinds.add(report[0]);
            }
            return kinds;
        }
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

    /** For tests: userid's memo name for other, or null. */
    public static String memoNameOf(String userid, String other) {
        synchronized (current.state) {
            return current.memoNames.getOrDefault(userid, new HashMap<>()).get(other);
        }
    }
}
