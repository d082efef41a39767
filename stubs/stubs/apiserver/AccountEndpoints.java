// Stand-in for the app's API server (not available): the endpoints of the account, profile and home jobs (part 1, A1-A20), answered from the state.
package stubs.apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Handlers for the account, profile and home jobs (part 1, A1-A20). */
public final class AccountEndpoints {
    private static final int RANK_PAGE = 20;
    /** Text messages the server sent, by phone number: what each phone received last. */
    private static final Map<String, String> SMS_OUTBOX = new HashMap<>();
    /** The state of the server last made in this JVM, for profile look-ups. */
    private static State current;

    private final State state;
    private final SecureRandom random = new SecureRandom();
    /** Verification code issued for each phone number, until it is used. */
    private final Map<String, String> codes = new HashMap<>();

    AccountEndpoints(State state) {
        this.state = state;
        current = state;
    }

    void register(ApiServer server) {
        server.route("/verifycode/validation.php", true, this::sendCode);
        server.route("/user/verify_sms.php", true, this::verifyPhone);
        server.route("/user/get_user_info.php", true, this::userInfo);
        server.route("/friend/get_ranking_list.php", true, this::rankList);
    }

    /**
     * The home screen's bottom tabs (bottom_menulist): key, name, icon urls ("" for the app's own icons). HomeActivity
     * knows one more key, "videochat", but its tab bar has text colours for seven tabs; the video chat pages open from
     * the first tab's second menu (SECOND_MENU) instead.
     */
    private static final String[][] BOTTOM_TABS = {{"first", "首页"}, {"live", "直播"}, {"shortvideo", "小视频"},
            {"trends", "动态"}, {"rank", "排行"}, {"message", "消息"}, {"me", "我"}};
    /** Shortcut cards over the first tab's lists (nearlist_second_menu): key, title, tip. */
    private static final String[][] SECOND_MENU = {{"sayhi", "打招呼", "一键问候新朋友"}, {"videochat", "视频聊", "和主播视频聊天"},
            {"swait", "视频接单", "坐等视频来电"}, {"simulation", "速配", "随机匹配聊天"}};
    /** Pages of the trends tab (hallmenu "trends"): name, type. */
    private static final String[][] TREND_PAGES = {{"推荐", "recomm"}, {"最新", "new"}, {"关注", "follow"}, {"附近", "nearlist"},
            {"小视频", "shortvideo"}};
    /** Pages of the live tab (new_livemenu): key, title, layout type. */
    private static final String[][] LIVE_PAGES = {{"hot", "热门", "box"}, {"follow", "关注", "line"}, {"blind_date", "相亲", "box"},
            {"exclusive", "专属", "box"}, {"dating", "交友", "line"}};
    /** Pages of the short-video tab (shortvideomenu): key, title, "1" on the page it opens on. */
    private static final String[][] SHORT_VIDEO_PAGES = {{"new", "最新", "1"}, {"perfect", "精选", "0"}};
    /** Pages of the friends page of the message tab and of the friends screen (messagemenu "fried"): name, type. */
    private static final String[][] FRIEND_PAGES = {{"好友", "all"}, {"关注", "follow"}, {"粉丝", "follower"}};
    /** Time ranges of the rank pages (rankmenu summenu): name, timetype. */
    private static final String[][] RANK_PAGES = {{"总榜", "all"}};
    /** Rankings in a live room (livingmenu): key, title, timetype; the room's own page (anchor_ranklist) starts with the givers' (zxzb_live). */
    private static final String[][] ROOM_RANKS = {{"day", "日榜", "day"}, {"week", "周榜", "week"}, {"total", "总榜", "total"}};
    private static final String[][] ANCHOR_ROOM_RANKS = {{"zxzb_live", "贡献榜", "day"}, {"day", "日榜", "day"}, {"total", "总榜", "total"}};
    /** Gift counts offered in a room's gift dialog (seng_gift_num): count, meaning, type ("0" all one has). */
    private static final String[][] GIFT_COUNTS = {{"1", "一心一意", "1"}, {"10", "十全十美", "1"}, {"99", "长长久久", "1"},
            {"520", "我爱你", "1"}};

    /** Adds the menus that the screens build their tabs and pages from to the system parameters r. */
    static void addMenus(JsonObject r) {
        r.add("bottom_menulist", Endpoints.rows(new String[]{"key", "name", "ico", "ico_gray"}, BOTTOM_TABS));
        r.add("nearlist_second_menu", Endpoints.rows(new String[]{"key", "title", "tip"}, SECOND_MENU));
        JsonArray hall = new JsonArray();
        hall.add(menu("动态", "trends", TREND_PAGES));
        r.add("hallmenu", hall);
        r.add("new_livemenu", Endpoints.rows(new String[]{"key", "title", "type", "mainadurl", "adheight"}, LIVE_PAGES));
        r.add("shortvideomenu", Endpoints.rows(new String[]{"key", "title", "in", "type", "url"}, SHORT_VIDEO_PAGES));
        JsonArray message = new JsonArray();
        JsonObject conversations = menu("消息", "message", new String[0][]);
        conversations.add("second_menu", Endpoints.rows(new String[]{"key", "title", "tip"}, new String[][]{{"secretary", "谁看过我", "看看谁访问了你"}}));
        message.add(conversations);
        message.add(menu("好友", "fried", FRIEND_PAGES));
        message.add(menu("单身团", "single", new String[0][]));
        r.add("messagemenu", message);
        JsonArray rank = new JsonArray();
        rank.add(menu("魅力榜", "nvshen", RANK_PAGES));
        rank.add(menu("富豪榜", "fuhao", RANK_PAGES));
        rank.add(menu("守护榜", "love", RANK_PAGES));
        r.add("rankmenu", rank);
        JsonObject living = new JsonObject();
        living.add("user_ranklist", Endpoints.rows(new String[]{"key", "title", "type"}, ROOM_RANKS));
        living.add("anchor_ranklist", Endpoints.rows(new String[]{"key", "title", "type"}, ANCHOR_ROOM_RANKS));
        r.add("livingmenu", living);
        r.add("room_menu", Endpoints.rows(new String[]{"key", "name"}, new String[][]{{"member_list", "在线嘉宾"}}));
        r.add("seng_gift_num", Endpoints.rows(new String[]{"gift_count", "gift_mean", "type"}, GIFT_COUNTS));
    }

    /** One menu (MenuBean): its title and type, no ad, and its pages (name, type). */
    private static JsonObject menu(String title, String type, String[][] pages) {
        JsonObject m = new JsonObject();
        m.addProperty("titlename", title);
        m.addProperty("type", type);
        m.addProperty("adurl", "");
        m.addProperty("adheight", "0");
        m.add("summenu", Endpoints.rows(new String[]{"name", "type"}, pages));
        return m;
    }

    /** The last text message the server sent to this phone number, or null: what its owner reads. */
    public static synchronized String smsTo(String phone) {
        return SMS_OUTBOX.get(phone);
    }

    /** A stored profile field of the member with this user id ("" for none): what the server keeps. */
    public static String profileField(String userid, String key) {
        synchronized (current) {
            Account a = current.findForLogin(userid);
            return a == null ? "" : "usernum".equals(key) ? a.usernum : a.get(key);
        }
    }

    /** info is encrypted JSON {t: phone, zone, udid}: a 6-digit code goes to the phone by text message. */
    private JsonObject sendCode(ApiServer.Request req, Account me) {
        JsonObject info = Endpoints.parseObject(FieldCrypto.decrypt(req.param("info")));
        String phone = info == null ? "" : Endpoints.string(info, "t");
        if (!phone.matches("1[0-9]{10}")) {
            return Endpoints.fail(2, "请填写正确的手机号码");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        synchronized (AccountEndpoints.class) {
            SMS_OUTBOX.put(phone, "您的验证码是" + code + "，请勿告诉他人。");
        }
        return Endpoints.ok("验证码已发送");
    }

    /**
     * Phone login: t (encrypted phone) and the code sent to it. A phone no one has binds to this device's account;
     * a phone bound to another account answers -6 with that account (encrypted user_list) to switch to.
     * Third-party (findaccounttype) and one-key (onekeyinfo) logins cannot be checked here and are refused.
     */
    private JsonObject verifyPhone(ApiServer.Request req, Account me) {
        if (!req.param("findaccounttype").isEmpty() || !req.param("onekeyinfo").isEmpty()) {
            return Endpoints.fail(2, "该登录方式暂不可用，请使用手机号登录");
        }
        String phone = FieldCrypto.decrypt(req.param("t"));
        if (phone == null) {
            phone = req.param("t");
        }
        String code = codes.get(phone);
        if (code == null || !code.equals(req.param("code"))) {
            return Endpoints.fail(2, "验证码错误");
        }
        codes.remove(phone);
        Account owner = state.findForLogin(phone);
        if (owner != null && owner != me) {
            JsonObject user = new JsonObject();
            user.addProperty("userid", owner.userid);
            user.addProperty("usersig", owner.usersig);
            user.addProperty("password", owner.pwd);
            user.addProperty("username", owner.usernum);
            user.addProperty("nickname", owner.get("nickname"));
            user.addProperty("headpho", owner.get("headpho"));
            user.addProperty("age", owner.age(System.currentTimeMillis()));
            user.addProperty("sex", owner.sex());
            JsonObject data = new JsonObject();
            data.addProperty("user_list", FieldCrypto.encrypt(user.toString()));
            return Endpoints.fail(-6, "该手机号已绑定其他账号", data);
        }
        me.phone = phone;
        me.loginmode = "1";
        JsonObject data = new JsonObject();
        data.addProperty("is_setinfo", me.hasSex() ? "2" : "1");
        data.addProperty("loginmode", me.loginmode);
        return Endpoints.ok("登录成功", data);
    }

    /** Another member's profile (OtherUserInfoReqParam's fields), by userid or by usernum. */
    private JsonObject userInfo(ApiServer.Request req, Account me) {
        Account a = null;
        if (!req.param("userid").isEmpty()) {
            a = state.findForLogin(req.param("userid"));
        } else if (!req.param("usernum").isEmpty()) {
            a = state.findByUsernum(req.param("usernum"));
        }
        if (a == null || !a.hasSex()) {
            return Endpoints.fail(2, "用户不存在");
        }
        if (a != me) {
            a.visitors.remove(me.userid);
            a.visitors.add(me.userid);
        }
        JsonObject p = new JsonObject();
        for (Map.Entry<String, String> e : a.profile.entrySet()) {
            p.addProperty(e.getKey(), e.getValue());
        }
        p.addProperty("userid", a.userid);
        p.addProperty("usernum", a.usernum);
        p.addProperty("age", a.age(System.currentTimeMillis()));
        p.addProperty("status", System.currentTimeMillis() - a.lastActive < State.ONLINE_MILLIS ? "1" : "0");
        ChatEndpoints.addRelation(p, me, a);
        return Endpoints.ok("获取成功", p);
    }

    /**
     * One page (pagenum from 0) of a ranking: datatype "nvshen" ranks women by charm value, "fuhao" men by wealth
     * value, both from the totals the server keeps (it keeps no per-day values, so every timetype gives the totals).
     */
    private JsonObject rankList(ApiServer.Request req, Account me) {
        final String sex;
        final String key;
        if ("nvshen".equals(req.param("datatype"))) {
            sex = "2";
            key = "charmvalue";
        } else if ("fuhao".equals(req.param("datatype"))) {
            sex = "1";
            key = "plutevalue";
        } else {
            return Endpoints.fail(2, "没有这个榜单");
        }
        int page = Endpoints.page(req);
        List<Account> ranked = new ArrayList<>();
        for (Account a : state.members(me, "new")) {
            if (sex.equals(a.sex())) {
                ranked.add(a);
            }
        }
        if (sex.equals(me.sex())) {
            ranked.add(me);
        }
        Collections.sort(ranked, (x, y) -> Long.compare(value(y, key), value(x, key)));
        JsonArray data = new JsonArray();
        for (int i = page * RANK_PAGE; i < Math.min(ranked.size(), (page + 1) * RANK_PAGE); i++) {
            Account a = ranked.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("userid", a.userid);
            o.addProperty("nickname", a.get("nickname"));
            o.addProperty("headpho", a.get("headpho"));
            o.addProperty("age", a.age(System.currentTimeMillis()));
            o.addProperty("num_str", String.valueOf(value(a, key)));
            o.addProperty("hide", 0);
            data.add(o);
        }
        return Endpoints.ok("获取成功", data);
    }

    private static long value(Account a, String key) {
        try {
            return Long.parseLong(a.get(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
