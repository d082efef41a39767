// Stand-in for the app's API server (not available): the endpoints of the account, profile and home jobs, answered from the state.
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

/** Handlers for the account, profile and home jobs. */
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
        server.route("/verifycode/validation.php", false, this::sendCode);
        server.route("/user/user_register.php", false, this::register);
        server.route("/user/user_mobile_register.php", false, this::mobileRegister);
        server.route("/user/verify_sms.php", true, this::verifyPhone);
        server.route("/user/get_user_info.php", true, this::userInfo);
        server.route("/user/find_account.php", false, this::findAccount);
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

    /** Adds the menus that the screens build their tabs and pages from to the system parameters r, with this ad (url, height). */
    static void addMenus(JsonObject r, String[] ad) {
        r.add("bottom_menulist", Endpoints.rows(new String[]{"key", "name", "ico", "ico_gray"}, BOTTOM_TABS));
        r.add("nearlist_second_menu", Endpoints.rows(new String[]{"key", "title", "tip"}, SECOND_MENU));
        JsonArray hall = new JsonArray();
        hall.add(menu("动态", "trends", TREND_PAGES, ad));
        r.add("hallmenu", hall);
        r.add("new_livemenu", Endpoints.rows(new String[]{"key", "title", "type", "mainadurl", "adheight"}, LIVE_PAGES));
        r.add("shortvideomenu", Endpoints.rows(new String[]{"key", "title", "in", "type", "url"}, SHORT_VIDEO_PAGES));
        JsonArray message = new JsonArray();
        JsonObject conversations = menu("消息", "message", new String[0][], ad);
        conversations.add("second_menu", Endpoints.rows(new String[]{"key", "title", "tip"}, new String[][]{{"secretary", "谁看过我", "看看谁访问了你"}}));
        message.add(conversations);
        message.add(menu("好友", "fried", FRIEND_PAGES, ad));
        message.add(menu("单身团", "single", new String[0][], ad));
        r.add("messagemenu", message);
        JsonArray rank = new JsonArray();
        rank.add(menu("魅力榜", "nvshen", RANK_PAGES, ad));
        rank.add(menu("富豪榜", "fuhao", RANK_PAGES, ad));
        rank.add(menu("守护榜", "love", RANK_PAGES, ad));
        r.add("rankmenu", rank);
        JsonObject living = new JsonObject();
        living.add("user_ranklist", Endpoints.rows(new String[]{"key", "title", "type"}, ROOM_RANKS));
        living.add("anchor_ranklist", Endpoints.rows(new String[]{"key", "title", "type"}, ANCHOR_ROOM_RANKS));
        r.add("livingmenu", living);
        r.add("room_menu", Endpoints.rows(new String[]{"key", "name"}, new String[][]{{"member_list", "在线嘉宾"}}));
        r.add("seng_gift_num", Endpoints.rows(new String[]{"gift_count", "gift_mean", "type"}, GIFT_COUNTS));
    }

    /** One menu (MenuBean): its title and type, its ad (url, height in dp) and its pages (name, type). */
    private static JsonObject menu(String title, String type, String[][] pages, String[] ad) {
        JsonObject m = new JsonObject();
        m.addProperty("titlename", title);
        m.addProperty("type", type);
        m.addProperty("adurl", ad[0]);
        m.addProperty("adheight", ad[1]);
        m.add("summenu", Endpoints.rows(new String[]{"name", "type"}, pages));
        return m;
    }

    /** The last text message the server sent to this phone number, or null: what its owner reads. */
    public static synchronized String smsTo(String phone) {
        return SMS_OUTBOX.get(phone);
    }

    /**
     * A stored profile field (or usernum, pushToken, usersig, loginCount) of the member with this user id ("" for
     * none): what the server keeps.
     */
    public static String profileField(String userid, String key) {
        synchronized (current) {
            Account a = current.findForLogin(userid);
            if (a == null) {
                return "";
            }
            switch (key) {
                case "usernum":
                    return a.usernum;
                case "pushToken":
                    return a.pushToken;
                case "usersig":
                    return a.usersig;
                case "loginCount":
                    return String.valueOf(a.loginCount);
                default:
                    return a.get(key);
            }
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
     * Phone login: t (encrypted phone) and the code sent to it. A phone no one has binds to this device's account
     * (is_setinfo "1" while its profile lacks what the completion screen asks for);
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
        // The code the server sent, or the one the SMS service sent for the app's SMS SDK.
        if ((code == null || !code.equals(req.param("code"))) && !cn.smssdk.SmsService.verify(req.param("zone"), phone, req.param("code"))) {
            return Endpoints.fail(2, "验证码错误");
        }
        codes.remove(phone);
        Account owner = state.findForLogin(phone);
        if (owner != null && owner != me) {
            JsonObject data = new JsonObject();
            data.addProperty("user_list", switchTo(owner));
            return Endpoints.fail(-6, "该手机号已绑定其他账号", data);
        }
        me.phone = phone;
        me.loginmode = "1";
        JsonObject data = new JsonObject();
        data.addProperty("is_setinfo", me.profileComplete() ? "2" : "1");
        data.addProperty("loginmode", me.loginmode);
        return Endpoints.ok("登录成功", data);
    }

    /**
     * Quick registration of this device (udid): its account, or a new one when the device's account has chosen a sex
     * already, takes the sex and the API password (pwd) the app chose, and a free nickname.
     */
    private JsonObject register(ApiServer.Request req, Account me) {
        if (req.param("udid").isEmpty() || req.param("pwd").isEmpty()) {
            return Endpoints.fail(2, "缺少设备信息");
        }
        if (!"1".equals(req.param("sex")) && !"2".equals(req.param("sex"))) {
            return Endpoints.fail(2, "请选择性别");
        }
        Account a = state.accountForDevice(req.param("udid"));
        if (a.hasSex()) {
            a = state.newAccountForDevice(req.param("udid"));
        }
        a.profile.put("sex", req.param("sex"));
        a.profile.put("nickname", state.freeNicknames(1).get(0));
        a.profile.put("invite_num", req.param("invite_num"));
        a.pwd = req.param("pwd");
        return Endpoints.ok("注册成功", registered(a));
    }

    /**
     * Registration with a phone (t, encrypted) and its code: type "1" a code Mob's SMS service sent, "3" one this
     * server sent (one-key, "2", cannot be checked here). A phone bound to an account logs in to it; else this
     * device's account (a new one when it has a phone or a sex already) binds the phone and takes the sex, the
     * nickname (a free one when none is sent) and the API password.
     */
    private JsonObject mobileRegister(ApiServer.Request req, Account me) {
        String phone = FieldCrypto.decrypt(req.param("t"));
        if (phone == null) {
            phone = req.param("t");
        }
        String code = req.param("code");
        boolean sent;
        if ("1".equals(req.param("type"))) {
            sent = cn.smssdk.SmsService.verify(req.param("zone"), phone, code);
        } else if ("3".equals(req.param("type"))) {
            sent = code.equals(codes.get(phone));
            if (sent) {
                codes.remove(phone);
            }
        } else {
            return Endpoints.fail(2, "该注册方式暂不可用，请使用手机验证码注册");
        }
        if (!sent) {
            return Endpoints.fail(-804, "验证码错误");
        }
        Account a = state.findForLogin(phone);
        if (a == null) {
            if (req.param("pwd").isEmpty() || (!"1".equals(req.param("sex")) && !"2".equals(req.param("sex")))) {
                return Endpoints.fail(2, "注册信息不完整");
            }
            a = state.accountForDevice(req.param("udid"));
            if (a.hasSex() || !a.phone.isEmpty()) {
                a = state.newAccountForDevice(req.param("udid"));
            }
            String nickname = req.param("nickname").trim();
            a.profile.put("sex", req.param("sex"));
            a.profile.put("nickname", nickname.isEmpty() || state.nicknameTaken(nickname, a) ? state.freeNicknames(1).get(0) : nickname);
            a.pwd = req.param("pwd");
            a.phone = phone;
        }
        a.loginmode = "1";
        return Endpoints.ok("登录成功", registered(a));
    }

    /** A registered account in PersonalInfo's fields (EquipmentInfo's, the phone also as "phone"). */
    private static JsonObject registered(Account a) {
        JsonObject data = Endpoints.equipment(a);
        data.addProperty("umappkey", "");
        if (data.has("phonenumber")) {
            data.add("phone", data.get("phonenumber"));
        }
        return data;
    }

    /**
     * Finds the account bound to a phone (type "1": zone, t = encrypted phone and the code the SMS service sent to
     * it): userinfo is that account to switch to; -900 when no account has the phone. One-key finding (type "2")
     * cannot be checked here and is refused.
     */
    private JsonObject findAccount(ApiServer.Request req, Account me) {
        if (!"1".equals(req.param("type"))) {
            return Endpoints.fail(2, "该找回方式暂不可用，请使用手机验证码找回");
        }
        String phone = FieldCrypto.decrypt(req.param("t"));
        if (phone == null) {
            phone = req.param("t");
        }
        if (!cn.smssdk.SmsService.verify(req.param("zone"), phone, req.param("code"))) {
            return Endpoints.fail(2, "验证码错误");
        }
        Account owner = state.findForLogin(phone);
        if (owner == null || !phone.equals(owner.phone)) {
            return Endpoints.fail(-900, "该手机号没有绑定账号");
        }
        JsonObject data = new JsonObject();
        data.addProperty("userinfo", switchTo(owner));
        return Endpoints.ok("已找到账号", data);
    }

    /** The account a device switches to (FindAccountInfoBean's fields), encrypted. */
    private static String switchTo(Account owner) {
        JsonObject user = new JsonObject();
        user.addProperty("userid", owner.userid);
        user.addProperty("usersig", owner.usersig);
        user.addProperty("password", owner.pwd);
        user.addProperty("username", owner.usernum);
        user.addProperty("nickname", owner.get("nickname"));
        user.addProperty("headpho", owner.get("headpho"));
        user.addProperty("age", owner.age(System.currentTimeMillis()));
        user.addProperty("sex", owner.sex());
        return FieldCrypto.encrypt(user.toString());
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
        p.addProperty("memoSound", a.get("memosound"));
        p.addProperty("status", System.currentTimeMillis() - a.lastActive < State.ONLINE_MILLIS ? "1" : "0");
        ChatEndpoints.addRelation(p, me, a);
        SocialEndpoints.addProfileSections(p, me, a, req);
        p.add("vipInfo", MoneyEndpoints.vipInfo(a));
        return Endpoints.ok("获取成功", p);
    }

    /**
     * One page (pagenum from 0) of a ranking: datatype "nvshen" ranks women by charm value (gifts received),
     * "fuhao" men by wealth value (gifts sent), both totals the server keeps (it keeps no per-day values, so every
     * timetype gives the totals). self_data is the caller's place ("0" when not ranked) and whether the caller has
     * paid; see_level the level that opens the ranked members' profiles.
     */
    private JsonObject rankList(ApiServer.Request req, Account me) {
        final String sex;
        final boolean charm;
        if ("nvshen".equals(req.param("datatype"))) {
            sex = "2";
            charm = true;
        } else if ("fuhao".equals(req.param("datatype"))) {
            sex = "1";
            charm = false;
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
        Collections.sort(ranked, (x, y) -> Long.compare(charm ? y.charm : y.wealth, charm ? x.charm : x.wealth));
        JsonArray data = new JsonArray();
        for (int i = page * RANK_PAGE; i < Math.min(ranked.size(), (page + 1) * RANK_PAGE); i++) {
            Account a = ranked.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("userid", a.userid);
            o.addProperty("nickname", a.get("nickname"));
            o.addProperty("headpho", a.get("headpho"));
            o.addProperty("age", a.age(System.currentTimeMillis()));
            o.addProperty("num_str", String.valueOf(charm ? a.charm : a.wealth));
            o.addProperty("hide", 0);
            data.add(o);
        }
        JsonObject self = new JsonObject();
        self.addProperty("sort", String.valueOf(ranked.indexOf(me) + 1));
        self.addProperty("is_paid", ProfileEndpoints.hasPaid(me.userid) ? 1 : 0);
        JsonObject positive = new JsonObject();
        positive.addProperty("name", "去升级");
        positive.addProperty("url", "in://mygrade");
        positive.addProperty("title", "我的等级");
        positive.addProperty("right_name", "");
        positive.addProperty("right_url", "");
        self.add("positive", positive);
        JsonObject negative = new JsonObject();
        negative.addProperty("name", "去充值");
        negative.addProperty("url", "in://payment");
        self.add("negative", negative);
        JsonObject r = Endpoints.ok("获取成功", data);
        r.add("self_data", self);
        r.addProperty("see_level", state.rankSeeLevel);
        return r;
    }
}
