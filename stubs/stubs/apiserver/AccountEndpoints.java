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
        server.route("/user/find_account.php", false, this::findAccount);
        server.route("/friend/get_ranking_list.php", true, this::rankList);
    }

    /** Adds the menu of the rank pages (rankmenu) to the system parameters r. */
    static void addMenus(JsonObject r) {
        JsonArray rank = new JsonArray();
        rank.add(menu("魅力榜", "nvshen", "all", "总榜"));
        rank.add(menu("富豪榜", "fuhao", "all", "总榜"));
        r.add("rankmenu", rank);
    }

    private static JsonObject menu(String title, String type, String subType, String subName) {
        JsonObject m = new JsonObject();
        m.addProperty("titlename", title);
        m.addProperty("type", type);
        m.addProperty("adurl", "");
        m.addProperty("adheight", "0");
        JsonArray sub = new JsonArray();
        JsonObject s = new JsonObject();
        s.addProperty("name", subName);
        s.addProperty("type", subType);
        sub.add(s);
        m.add("summenu", sub);
        return m;
    }

    /** The last text message the server sent to this phone number, or null: what its owner reads. */
    public static synchronized String smsTo(String phone) {
        return SMS_OUTBOX.get(phone);
    }

    /** A stored profile field (or usernum, pushToken) of the member with this user id ("" for none): what the server keeps. */
    public static String profileField(String userid, String key) {
        synchronized (current) {
            Account a = current.findForLogin(userid);
            return a == null ? "" : "usernum".equals(key) ? a.usernum : "pushToken".equals(key) ? a.pushToken : a.get(key);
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
        if (code == null || !code.equals(req.param("code"))) {
            return Endpoints.fail(2, "验证码错误");
        }
        codes.remove(phone);
        Account owner = state.findForLogin(phone);
        if (owner != null && owner != me) {
            JsonObject data = new JsonObject();
            data.addProperty("user_list", switchTo(owner));
            JsonObject r = Endpoints.fail(-6, "该手机号已绑定其他账号");
            r.add("data", data);
            return r;
        }
        me.phone = phone;
        me.loginmode = "1";
        JsonObject data = new JsonObject();
        data.addProperty("is_setinfo", me.profileComplete() ? "2" : "1");
        data.addProperty("loginmode", me.loginmode);
        JsonObject r = Endpoints.ok("登录成功");
        r.add("data", data);
        return r;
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
        JsonObject r = Endpoints.ok("已找到账号");
        r.add("data", data);
        return r;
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
        p.addProperty("status", System.currentTimeMillis() - a.lastActive < State.ONLINE_MILLIS ? "1" : "0");
        ChatEndpoints.addRelation(p, me, a);
        JsonObject r = Endpoints.ok("获取成功");
        r.add("data", p);
        return r;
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
        JsonObject r = Endpoints.ok("获取成功");
        r.add("data", data);
        r.add("self_data", self);
        r.addProperty("see_level", state.rankSeeLevel);
        return r;
    }
}
