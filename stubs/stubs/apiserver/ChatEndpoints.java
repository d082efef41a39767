// Stand-in for the app's API server (not available): the endpoints of the chat jobs, answered from the state.
package stubs.apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Handlers for the chat jobs: blocking members (the denial list), reports, message files, truth questions,
 * photos sent on request, the lucky wheel and its coupons.
 */
public final class ChatEndpoints {
    private static final int PAGE_SIZE = 20;
    /** The truth questions (真心话): id, title, the answers to choose from. */
    private static final String[][] TRUTHS = {
            {"1", "第一次约会你会选择？", "看电影", "逛公园", "一起做饭"},
            {"2", "你更喜欢哪种旅行？", "说走就走", "做好攻略", "跟团省心"},
            {"3", "周末你通常怎么过？", "宅在家里", "约朋友出去", "运动健身"},
            {"4", "你能接受异地恋吗？", "可以", "不可以", "看情况"},
            {"5", "你心动的第一眼是？", "笑容", "眼睛", "声音"}};
    /** Questions given at a time. */
    private static final int TRUTH_BATCH = 3;
    /** The lucky wheel's gift (爱心 of the gift list): each one sent earns a lucky coupon (幸运券). */
    private static final String LUCK_GIFT = "3";
    /** The lucky wheel's segments, clockwise from the pointer: gift id, name, count (ten times that on the advanced wheel). */
    private static final String[][] WHEEL = {{"1", "玫瑰", "1"}, {"2", "棒棒糖", "1"}, {"1", "玫瑰", "5"}, {"3", "爱心", "1"},
            {"2", "棒棒糖", "5"}, {"11", "跑车", "1"}, {"1", "玫瑰", "10"}, {"12", "城堡", "1"}};
    /** Turns a wheel's three buttons offer; a turn of the advanced wheel costs this many coupons. */
    private static final int[] WHEEL_TURNS = {1, 10, 50};
    private static final int EXALTED_COST = 10;
    /** The state of the server last made in this JVM, for tests. */
    private static State current;

    private final State state;
    /** Lucky coupons each member holds. */
    private final Map<String, Integer> coupons = new HashMap<>();
    /** The wheel's prizes, newest first: who, what. */
    private final List<String[]> draws = new ArrayList<>();
    private final Random random = new Random();
    /** The gift sender this one adds coupons to. */
    private ApiServer.Handler sendGift;
    /** The endpoints of the server last made in this JVM, for tests. */
    private static ChatEndpoints currentEndpoints;

    ChatEndpoints(State state) {
        currentEndpoints = this;
        this.state = state;
        current = state;
    }

    void register(ApiServer server) {
        server.route("/friend/denial_user.php", true, this::block);
        server.route("/friend/revert_denial.php", true, this::unblock);
        server.route("/friend/get_denial_list.php", true, this::blockedList);
        server.route("/friend/accusation_user.php", true, this::reportUser);
        server.route("/friend/accusation_data.php", true, this::reportData);
        server.route("/file/upload_msg.php", true, this::uploadMessageFile);
        server.route("/activity/zhenxinhua.php", true, this::truthQuestions);
        server.route("/file/ask_photo.php", true, this::askedPhoto);
        server.route("/activity/lucky_wheel_api.php", true, this::luckyWheel);
        sendGift = server.routed("/gift/send_gift.php");
        server.route("/gift/send_gift.php", true, this::sendGiftForCoupons);
    }

    /** For tests: whether userid has blocked other. */
    public static boolean blocked(String userid, String other) {
        synchronized (current) {
            Account a = current.findForLogin(userid);
            return a != null && a.denied.contains(other);
        }
    }

    /** For tests: a member made one of the customer service (verify "4"), as the operator sets it. */
    public static void makeServiceStaff(String userid) {
        synchronized (current) {
            current.findForLogin(userid).verification.verify = "4";
        }
    }

    /** The lucky coupons a member holds (also the luck count of a live room's extras). */
    public static int luckCoupons(String userid) {
        synchronized (current) {
            return currentEndpoints.coupons.getOrDefault(userid, 0);
        }
    }

    /** For tests: how many of a gift a member's backpack holds. */
    public static int backpackCount(String userid, String giftid) {
        synchronized (current) {
            return current.findForLogin(userid).backpack.getOrDefault(giftid, 0);
        }
    }

    /** For tests: the coins a member holds. */
    public static int coinsOf(String userid) {
        synchronized (current) {
            return current.findForLogin(userid).coins;
        }
    }

    /** For tests: what userid reported about a member ("type:dataid" for a photo or trend), null when nothing. */
    public static String report(String userid, String what) {
        synchronized (current) {
            Account a = current.findForLogin(userid);
            return a == null ? null : a.reports.get(what);
        }
    }

    /**
     * Reports a member: mode is the picked reason's index in the report list (0, a reason of one's own, needs memo),
     * with an optional photo (attachment). cancel_report "1" withdraws the report instead.
     */
    private JsonObject reportUser(ApiServer.Request req, Account me) {
        Account other = state.findForLogin(req.param("userid"));
        if (other == null || other == me) {
            return Endpoints.fail(2, "用户不存在");
        }
        if ("1".equals(req.param("cancel_report"))) {
            return me.reports.remove(other.userid) == null ? Endpoints.fail(2, "没有可撤销的举报") : Endpoints.ok("已撤销举报");
        }
        int mode;
        try {
            mode = Integer.parseInt(req.param("mode"));
        } catch (NumberFormatException e) {
            mode = -1;
        }
        String memo = req.param("memo").trim();
        if (mode < 0 || mode >= state.reportReasons.size() || (mode == 0 && memo.isEmpty())) {
            return Endpoints.fail(2, "请选择举报原因");
        }
        String reason = mode == 0 ? memo : state.reportReasons.get(mode) + (memo.isEmpty() ? "" : "：" + memo);
        String photo = req.keep("attachment");
        me.reports.put(other.userid, photo.isEmpty() ? reason : reason + " " + photo);
        return Endpoints.ok("举报成功，我们会尽快处理");
    }

    /** Reports a member's photo (type 1) or trend (type 2), dataid naming it, content the reason. */
    private JsonObject reportData(ApiServer.Request req, Account me) {
        String type = req.param("type");
        if (state.findForLogin(req.param("userid")) == null || !("1".equals(type) || "2".equals(type))
                || req.param("dataid").isEmpty() || req.param("content").isEmpty()) {
            return Endpoints.fail(2, "举报信息无效");
        }
        me.reports.put(type + ":" + req.param("dataid"), req.param("content"));
        return Endpoints.ok("举报成功，我们会尽快处理");
    }

    /** A chat message's voice clip or video (mediatype), kept and served at its url (UpLoadBean). */
    private JsonObject uploadMessageFile(ApiServer.Request req, Account me) {
        if (!"voice".equals(req.param("mediatype")) && !"video".equals(req.param("mediatype"))) {
            return Endpoints.fail(2, "不支持的文件类型");
        }
        String url = req.keep("attachment");
        if (url.isEmpty()) {
            return Endpoints.fail(2, "请选择文件");
        }
        JsonObject data = new JsonObject();
        data.addProperty("url", url);
        // A video's cover frame (thumburl) is not cut here: no decoder in the stand-in.
        data.addProperty("thumburl", "");
        data.addProperty("update_status", "1");
        return Endpoints.ok("上传成功", data);
    }

    /** A photo sent in answer to a photo request, kept and served at its url (DemandPhoBean: url, smallurl). */
    private JsonObject askedPhoto(ApiServer.Request req, Account me) {
        String url = req.keep("attachment");
        if (url.isEmpty()) {
            return Endpoints.fail(2, "请选择照片");
        }
        JsonObject data = new JsonObject();
        data.addProperty("url", url);
        // No thumbnail is cut here: the small picture is the photo itself.
        data.addProperty("smallurl", url);
        return Endpoints.ok("上传成功", data);
    }

    /** Sends a gift as before; each of the wheel's gift sent earns its sender a lucky coupon. */
    private JsonObject sendGiftForCoupons(ApiServer.Request req, Account me) {
        JsonObject r = sendGift.handle(req, me);
        if (r.get("errno").getAsInt() == 0 && LUCK_GIFT.equals(req.param("giftid"))) {
            coupons.merge(me.userid, Integer.parseInt(req.param("count").trim()), Integer::sum);
        }
        return r;
    }

    /**
     * The lucky wheel (source): its page (show_page: both wheels, coupons, coins, the coupon gift), the recent prizes
     * (get_list), or a draw (lottery_draw: wheel_type common or exalted, draw_type turns) that spends coupons and puts
     * the prizes in the backpack; a draw's result goes out AES-coded as the app reads it.
     */
    private JsonObject luckyWheel(ApiServer.Request req, Account me) {
        String source = req.param("source");
        if ("show_page".equals(source)) {
            JsonObject data = new JsonObject();
            data.addProperty("have_num", String.valueOf(coupons.getOrDefault(me.userid, 0)));
            data.addProperty("goldname", "金币");
            data.addProperty("gold", String.valueOf(me.coins));
            data.addProperty("help_content", "");
            data.add("roll", rolls());
            data.add("common", wheel(req, 1));
            data.add("exalted", wheel(req, EXALTED_COST));
            String[] g = SocialEndpoints.findGift(LUCK_GIFT);
            JsonObject gift = new JsonObject();
            gift.addProperty("id", g[0]);
            gift.addProperty("anim_type", "0");
            gift.addProperty("image", "http://" + req.header("Host") + "/gift/" + g[0] + ".png");
            gift.addProperty("name", g[1]);
            gift.addProperty("price", g[2]);
            gift.addProperty("describe", "每赠送1个" + g[1] + "得1张幸运券");
            data.add("gift", gift);
            return Endpoints.ok("", data);
        }
        if ("get_list".equals(source)) {
            JsonObject r = Endpoints.ok("");
            r.add("list", rolls());
            return r;
        }
        if (!"lottery_draw".equals(source)) {
            return Endpoints.fail(2, "未知的请求");
        }
        int per = "exalted".equals(req.param("wheel_type")) ? EXALTED_COST : 1;
        int turns;
        try {
            turns = Integer.parseInt(req.param("draw_type").trim());
        } catch (NumberFormatException e) {
            turns = 0;
        }
        int held = coupons.getOrDefault(me.userid, 0);
        if (turns <= 0 || held < turns * per) {
            return Endpoints.fail(2, "幸运券不足");
        }
        coupons.put(me.userid, held - turns * per);
        Map<String, Integer> won = new LinkedHashMap<>();
        int segment = 0;
        for (int i = 0; i < turns; i++) {
            segment = random.nextInt(WHEEL.length);
            String[] w = WHEEL[segment];
            int count = Integer.parseInt(w[2]) * per;
            me.backpack.merge(w[0], count, Integer::sum);
            won.merge(w[0], count, Integer::sum);
            draws.add(0, new String[]{me.get("nickname"), w[1] + "x" + count});
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Integer> e : won.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("name", SocialEndpoints.findGift(e.getKey())[1]);
            o.addProperty("image", "http://" + req.header("Host") + "/gift/" + e.getKey() + ".png");
            o.addProperty("num", String.valueOf(e.getValue()));
            list.add(o);
        }
        JsonObject result = new JsonObject();
        result.add("reword_list", list);
        result.addProperty("number", coupons.get(me.userid));
        // Whole turns the wheel makes before it stops.
        result.addProperty("turn", 3);
        // The segment the wheel stops on (the last prize), in the app's own numbering of its segments.
        int stop = segment + 1;
        result.addProperty("product_key", stop == 1 ? 1 : WHEEL.length - stop + 2);
        JsonObject r = Endpoints.ok("抽奖成功");
        r.addProperty("data", FieldCrypto.encrypt(result.toString()));
        return r;
    }

    /** One wheel: its three buttons (turns and their cost in coupons) and its segments. */
    private static JsonObject wheel(ApiServer.Request req, int per) {
        JsonArray buttons = new JsonArray();
        for (int turns : WHEEL_TURNS) {
            JsonObject b = new JsonObject();
            b.addProperty("number", turns);
            b.addProperty("title_1", "转" + turns + "次");
            b.addProperty("title_2", turns * per + "张幸运券");
            buttons.add(b);
        }
        JsonArray gifts = new JsonArray();
        for (String[] w : WHEEL) {
            JsonObject g = new JsonObject();
            g.addProperty("id", w[0]);
            g.addProperty("img", "http://" + req.header("Host") + "/gift/" + w[0] + ".png");
            g.addProperty("name", w[1]);
            g.addProperty("num", String.valueOf(Integer.parseInt(w[2]) * per));
            gifts.add(g);
        }
        JsonObject o = new JsonObject();
        o.add("button", buttons);
        o.add("gift", gifts);
        return o;
    }

    /** The latest prizes for the wheel's marquee: name, type, product. */
    private JsonArray rolls() {
        JsonArray roll = new JsonArray();
        for (String[] d : draws.subList(0, Math.min(draws.size(), PAGE_SIZE))) {
            JsonObject o = new JsonObject();
            o.addProperty("name", d[0]);
            o.addProperty("type", "抽中了");
            o.addProperty("product", d[1]);
            roll.add(o);
        }
        return roll;
    }

    /** The next truth questions after the one with id (from the first again after the last): {data: [{id, title, content}]}. */
    private JsonObject truthQuestions(ApiServer.Request req, Account me) {
        int after = 0;
        for (int i = 0; i < TRUTHS.length; i++) {
            if (TRUTHS[i][0].equals(req.param("id"))) {
                after = i + 1;
            }
        }
        JsonArray data = new JsonArray();
        for (int i = 0; i < TRUTH_BATCH; i++) {
            String[] q = TRUTHS[(after + i) % TRUTHS.length];
            JsonObject o = new JsonObject();
            o.addProperty("id", q[0]);
            o.addProperty("title", q[1]);
            JsonArray answers = new JsonArray();
            for (int a = 2; a < q.length; a++) {
                answers.add(q[a]);
            }
            // The answers as one JSON text, as the card reads them.
            o.addProperty("content", answers.toString());
            data.add(o);
        }
        return Endpoints.ok("获取成功", data);
    }

    private JsonObject block(ApiServer.Request req, Account me) {
        Account other = state.findForLogin(req.param("userid"));
        if (other == null || other == me) {
            return Endpoints.fail(2, "用户不存在");
        }
        if (!me.denied.add(other.userid)) {
            return Endpoints.fail(2, "已在黑名单中");
        }
        return Endpoints.ok("拉黑成功");
    }

    private JsonObject unblock(ApiServer.Request req, Account me) {
        if (!me.denied.remove(req.param("userid"))) {
            return Endpoints.fail(2, "该用户不在黑名单中");
        }
        return Endpoints.ok("已解除黑名单");
    }

    /** One page (pagenum from 0) of the members I blocked, newest first (AllListInfo). */
    private JsonObject blockedList(ApiServer.Request req, Account me) {
        List<String> ids = new ArrayList<>(me.denied);
        java.util.Collections.reverse(ids);
        int page = Endpoints.page(req);
        long now = System.currentTimeMillis();
        JsonArray data = new JsonArray();
        for (int i = page * PAGE_SIZE; i < Math.min(ids.size(), (page + 1) * PAGE_SIZE); i++) {
            Account a = state.findForLogin(ids.get(i));
            JsonObject o = Endpoints.member(a, now);
            o.addProperty("headpho", a.get("headpho"));
            o.addProperty("smallheadpho", a.get("smallheadpho"));
            data.add(o);
        }
        JsonObject r = Endpoints.ok("获取成功", data);
        r.addProperty("lasttime", now / 1000);
        return r;
    }

    /** The viewer's relation to a profile, as the chat header reads it (OtherUserInfoReqParam). */
    static void addRelation(JsonObject p, Account me, Account a) {
        boolean follow = me.follows.contains(a.userid);
        p.addProperty("isfollow", follow ? "Y" : "N");
        p.addProperty("isblack", me.denied.contains(a.userid) ? "Y" : "N");
        p.addProperty("is_friend", follow && a.follows.contains(me.userid) ? "1" : "0");
        p.addProperty("verify", a.get("verify").isEmpty() ? "0" : a.get("verify"));
        p.addProperty("friendly", "0");
        p.addProperty("cancel_report", me.reports.containsKey(a.userid) ? "1" : "0");
        // The server keeps no greetings, so it offers no greeting row (is_greet "0" would).
        p.addProperty("is_greet", "1");
    }

    /** Purple (violet) VIP validity (seconds, 0 when not held) against the server clock. */
    static void addPurpleVip(JsonObject d, Account me) {
        JsonObject purple = new JsonObject();
        purple.addProperty("serverTime", System.currentTimeMillis() / 1000);
        purple.addProperty("validity", MoneyEndpoints.vipSeconds(me, "violet"));
        d.add("purpleVip", purple);
    }
}
