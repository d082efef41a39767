// Stand-in for the app's API server (not available): the endpoints of the start-up path, answered from the state.
package stubs.apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Handlers for the paths the start-up calls: system parameters, device account, password login,
 * IM signature, own profile, profile completion (sex choice), random nicknames, home user lists,
 * message poll and the login, push token and location reports.
 */
final class Endpoints {
    private static final int PAGE_SIZE = 20;
    /** Form fields set_user_info never takes as plain profile fields. */
    private static final List<String> FIXED_FIELDS = Arrays.asList("reg_data", "userid", "usernum", "sex", "pwd", "usersig");
    /** Profile strings the app stores from its own profile; "" when unset. */
    private static final List<String> PROFILE_STRINGS = Arrays.asList("headpho", "smallheadpho", "midleheadpho",
            "area", "height", "work", "income", "education", "marital_status", "married", "label", "likelabel",
            "interest", "wc", "videoprice", "soundprice", "pricedesc", "canvideo", "canvoice", "live_resolution",
            "reg_age", "reg_area", "reg_height", "reg_education", "reg_income", "reg_car", "reg_house",
            "blind_open_time", "group_open_time");

    private final State state;

    Endpoints(State state) {
        this.state = state;
    }

    void register(ApiServer server) {
        server.route("/setting/get_sys_param.php", false, this::sysParam);
        server.route("/user/get_userid.php", false, this::deviceAccount);
        server.route("/user/get_userid_pwd.php", false, this::passwordLogin);
        server.route("/user/get_rand_nickname.php", false, this::randNicknames);
        server.route("/user/gen_new_usersig.php", true, this::newUserSig);
        server.route("/user/get_user_info_byself.php", true, this::ownProfile);
        server.route("/user/set_user_info.php", true, this::setUserInfo);
        server.route("/friend/get_user_list.php", true, this::userList);
        server.route("/user/get_messages.php", true, this::messages);
        server.route("/setting/set_client_login.php", true, this::reportLogin);
        server.route("/user/set_user_token.php", true, this::pushToken);
        server.route("/user/report_user_location.php", true, this::reportLocation);
        for (String[] agreement : state.agreements) {
            server.page(agreement[0], req -> agreementPage(agreement));
        }
    }

    /** An agreement as a web page: its title and clauses. */
    private static String agreementPage(String[] agreement) {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>" + agreement[1] + "</title></head><body><h1>"
                + agreement[1] + "</h1>");
        for (int i = 2; i < agreement.length; i++) {
            html.append("<p>").append(i - 1).append(". ").append(agreement[i]).append("</p>");
        }
        return html.append("</body></html>").toString();
    }

    /** The page a list request asks for (pagenum, from 0). */
    static int page(ApiServer.Request req) {
        try {
            return Math.max(0, Integer.parseInt(req.param("pagenum")));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static JsonObject ok(String content) {
        return reply(0, content, null);
    }

    static JsonObject ok(String content, JsonElement data) {
        return reply(0, content, data);
    }

    static JsonObject fail(int errno, String content) {
        return reply(errno, content, null);
    }

    static JsonObject fail(int errno, String content, JsonElement data) {
        return reply(errno, content, data);
    }

    /** The shape of every reply (ResponseResult): errno (0 is success), content, and data when there is any. */
    private static JsonObject reply(int errno, String content, JsonElement data) {
        JsonObject r = new JsonObject();
        r.addProperty("errno", errno);
        r.addProperty("content", content);
        if (data != null) {
            r.add("data", data);
        }
        return r;
    }

    /** System parameters: the settings sit at the top level of the reply (SysParamBean.paseSysPamData). */
    private JsonObject sysParam(ApiServer.Request req, Account me) {
        String base = "http://" + req.header("Host");
        JsonObject r = ok("获取成功");

        JsonObject config = new JsonObject();
        config.addProperty("isappcheck", "0");
        // The caller (when signed in) has youth mode on while a youth password is set.
        Account caller = state.authenticate(req.header("X-API-USERID"), req.header("X-API-PASSWORD"));
        boolean young = caller != null && ProfileEndpoints.youthModeOn(caller.userid);
        config.addProperty("is_young_mode", young ? "1" : "0");
        config.addProperty("systemUser", state.support.userid);
        config.addProperty("sms_type", "1");
        config.addProperty("sms_num", "2");
        config.addProperty("goldName", "金币");
        config.addProperty("default_bottom_select", "first");
        config.addProperty("print_log", "N");
        config.addProperty("jifen_shop", state.jifenShop);
        // Sub-domain prefixes by path (none here): Base64 of a JSON map, as BaseHttpService reads them.
        config.addProperty("prefix_list", java.util.Base64.getEncoder().encodeToString(new JsonObject().toString().getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        config.addProperty("pushchannel", state.push[0]);
        config.addProperty("pushappid", state.push[1]);
        config.addProperty("pushappkey", state.push[2]);
        String[] protocol = state.agreements[0];
        String[] privacy = state.agreements[1];
        config.addProperty("protocol_url", base + protocol[0]);
        config.addProperty("privacy_policy_url", base + privacy[0]);
        config.addProperty("report_url", base + SocialEndpoints.REPORT_PAGE + "?from=app");
        config.addProperty("protocol_privacy_alert", "请阅读并同意<a href=\"" + base + protocol[0] + "\">《" + protocol[1] + "》</a>和<a href=\""
                + base + privacy[0] + "\">《" + privacy[1] + "》</a>后开始使用。");
        r.add("config", config);

        JsonObject defaultMessage = new JsonObject();
        defaultMessage.add("hi_message", strings(state.hiMessages));
        defaultMessage.add("refuse_message", strings(state.refuseMessages));
        r.add("defaultmessage", defaultMessage);

        JsonObject voice = new JsonObject();
        for (String key : new String[]{"v3", "v4", "v11", "v12"}) {
            voice.addProperty(key, 0);
        }
        r.add("voiceAdapter", voice);

        JsonObject label = new JsonObject();
        label.add("girl", strings(state.girlLabels));
        label.add("boy", strings(state.boyLabels));
        r.add("label", label);
        r.add("reportlist", strings(state.reportReasons));

        JsonArray tabs = new JsonArray();
        for (String[] tab : state.homeTabs) {
            JsonObject t = new JsonObject();
            t.addProperty("key", tab[0]);
            t.addProperty("title", tab[1]);
            t.addProperty("type", tab[2]);
            tabs.add(t);
        }
        r.add("nearlist", tabs);

        JsonArray searchLabels = new JsonArray();
        for (List<String> labels : Arrays.asList(state.girlLabels, state.boyLabels)) {
            for (String l : labels) {
                JsonObject o = new JsonObject();
                o.addProperty("key", l);
                o.addProperty("name", l);
                o.addProperty("value", l);
                searchLabels.add(o);
            }
        }
        r.add("search_label", searchLabels);
        JsonObject age = new JsonObject();
        age.addProperty("min", state.minSearchAge);
        age.addProperty("max", state.maxSearchAge);
        r.add("search_age", age);
        AccountEndpoints.addMenus(r, state.menuAd);
        return r;
    }

    /** The account of this device (udid), made on its first request. */
    private JsonObject deviceAccount(ApiServer.Request req, Account me) {
        String udid = req.param("udid");
        if (udid.isEmpty()) {
            return fail(2, "缺少设备信息");
        }
        return ok("获取成功", equipment(state.accountForDevice(udid)));
    }

    /** t_mm is encrypted JSON {t: phone or user id, mm: password}. */
    private JsonObject passwordLogin(ApiServer.Request req, Account me) {
        JsonObject login = parseObject(FieldCrypto.decrypt(req.param("t_mm")));
        if (login == null) {
            return fail(2, "登录信息无效");
        }
        String t = string(login, "t");
        String mm = string(login, "mm");
        Account a = state.findForLogin(t);
        if (a == null) {
            return fail(2, "账号不存在");
        }
        String password = a.loginPassword;
        if (password.isEmpty()) {
            if (!a.userid.equals(t)) {
                return fail(-110, "该账号未设置密码，请使用验证码登录");
            }
            password = a.pwd;
        }
        if (!password.equals(mm)) {
            return fail(3, "账号或密码错误");
        }
        a.loginmode = "1";
        return ok("登录成功", equipment(a));
    }

    private JsonObject randNicknames(ApiServer.Request req, Account me) {
        return ok("获取成功", strings(state.freeNicknames(10)));
    }

    private JsonObject newUserSig(ApiServer.Request req, Account me) {
        if (!me.userid.equals(req.param("userid"))) {
            return fail(2, "用户不匹配");
        }
        JsonObject data = new JsonObject();
        data.addProperty("usersig", state.renewUserSig(me));
        return ok("获取成功", data);
    }

    /** The signed-in user's profile in PersonalInfo's fields. */
    private JsonObject ownProfile(ApiServer.Request req, Account me) {
        JsonObject p = new JsonObject();
        for (Map.Entry<String, String> e : me.profile.entrySet()) {
            p.addProperty(e.getKey(), e.getValue());
        }
        for (String key : PROFILE_STRINGS) {
            p.addProperty(key, me.get(key));
        }
        p.addProperty("userid", me.userid);
        p.addProperty("usernum", me.usernum);
        p.addProperty("age", me.age(System.currentTimeMillis()));
        p.addProperty("memoText", me.get("memotext"));
        p.addProperty("memoSound", me.get("memosound"));
        p.addProperty("bind_phonenumber", me.phone);
        p.addProperty("loginmode", me.loginmode);
        p.addProperty("verify", me.verification.verify);
        p.addProperty("is_certified", VerifyEndpoints.certified(me) ? "1" : "0");
        p.addProperty("anchor_type", "0");
        p.addProperty("anchor_status", 0);
        p.addProperty("show_reverse_call", 0);
        p.addProperty("plutevalue", me.profile.containsKey("plutevalue") ? me.get("plutevalue") : "0");
        p.addProperty("charmvalue", me.profile.containsKey("charmvalue") ? me.get("charmvalue") : "0");
        p.add("level_info", LiveEndpoints.levelInfo(me));
        return ok("获取成功", p);
    }

    /**
     * reg_data (encrypted NewUserInfo JSON) completes a new account: sex "1" or "2" chosen once,
     * a nickname no one else uses, the birthday. Other fields are stored as profile fields.
     */
    private JsonObject setUserInfo(ApiServer.Request req, Account me) {
        JsonObject refused = VerifyEndpoints.refuseChatCharge(req, me);
        if (refused != null) {
            return refused;
        }
        String regData = req.param("reg_data");
        if (!regData.isEmpty()) {
            JsonObject info = parseObject(FieldCrypto.decrypt(regData));
            if (info == null) {
                return fail(2, "资料无效");
            }
            String sex = string(info, "sex");
            String nickname = string(info, "nickname").trim();
            if (nickname.isEmpty()) {
                // The quick onboarding sends the nickname as a plain field beside reg_data.
                nickname = req.param("nickname").trim();
            }
            if (!"1".equals(sex) && !"2".equals(sex)) {
                return fail(2, "请选择性别");
            }
            if (me.hasSex() && !sex.equals(me.sex())) {
                return fail(3, "性别选择后不能修改");
            }
            if (nickname.isEmpty()) {
                return fail(2, "请填写昵称");
            }
            if (state.nicknameTaken(nickname, me)) {
                return fail(3, "昵称已被使用");
            }
            for (Map.Entry<String, JsonElement> e : info.entrySet()) {
                String value = string(info, e.getKey()).trim();
                if (!value.isEmpty()) {
                    me.profile.put(e.getKey(), value);
                }
            }
        }
        String nickname = req.param("nickname").trim();
        if (!nickname.isEmpty() && state.nicknameTaken(nickname, me)) {
            return fail(3, "昵称已被使用");
        }
        for (Map.Entry<String, String> e : req.params.entrySet()) {
            if (!FIXED_FIELDS.contains(e.getKey()) && !(e.getKey().equals("birthday") && e.getValue().isEmpty())) {
                me.profile.put(e.getKey(), e.getValue());
            }
        }
        return ok("修改成功");
    }

    /**
     * One page of a home tab's members; mode "search" keeps those the search filters match. A request with pagenum
     * pages by it (from 0); the search sends none and pages by lasttime instead: 0 first, then the lasttime of the
     * page before, the list time (ms) of its last member, after which the next page starts.
     */
    private JsonObject userList(ApiServer.Request req, Account me) {
        String tab = req.param("tab").isEmpty() ? "recomm" : req.param("tab");
        List<Account> members = state.members(me, tab);
        long now = System.currentTimeMillis();
        if ("search".equals(req.param("mode"))) {
            members = searched(members, req, now);
        }
        int from = page(req) * PAGE_SIZE;
        boolean byCursor = !req.params.containsKey("pagenum");
        long cursor = byCursor ? number(req.param("lasttime")) : 0;
        while (cursor > 0 && from < members.size() && listTime(members.get(from), tab) >= cursor) {
            from++;
        }
        JsonArray data = new JsonArray();
        long last = cursor;
        for (int i = from; i < Math.min(members.size(), from + PAGE_SIZE); i++) {
            data.add(card(members.get(i), now));
            last = listTime(members.get(i), tab);
        }
        JsonObject r = ok("获取成功", data);
        r.addProperty("lasttime", byCursor ? last : now / 1000);
        return r;
    }

    /** The time a tab's list orders a member by (State.members), newest first. */
    private static long listTime(Account a, String tab) {
        return "new".equals(tab) ? a.createdAt : a.lastActive;
    }

    private static long number(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The members a search keeps: age within "min|max", one of the labels "a|b" among their labels, and every word
     * of the area in theirs; a filter that is not sent keeps everyone.
     */
    private static List<Account> searched(List<Account> members, ApiServer.Request req, long now) {
        String[] age = req.param("age").split("\\|");
        List<String> labels = Arrays.asList(req.param("label").split("\\|"));
        List<Account> kept = new ArrayList<>();
        for (Account a : members) {
            boolean keep = age.length != 2 || within(a.age(now), age[0], age[1]);
            keep &= req.param("label").isEmpty() || !Collections.disjoint(labels, Arrays.asList(a.get("label").split("\\|")));
            for (String word : req.param("area").trim().split("\\s+")) {
                keep &= a.get("area").contains(word);
            }
            if (keep) {
                kept.add(a);
            }
        }
        return kept;
    }

    private static boolean within(String age, String min, String max) {
        try {
            int years = Integer.parseInt(age);
            return years >= Integer.parseInt(min) && years <= Integer.parseInt(max);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** Messages sent to the user after gettime (seconds), and the poll interval in minutes. */
    private JsonObject messages(ApiServer.Request req, Account me) {
        long after;
        try {
            after = Long.parseLong(req.param("gettime"));
        } catch (NumberFormatException e) {
            after = 0;
        }
        JsonArray list = new JsonArray();
        for (State.Message m : state.messagesFor(me.userid, after)) {
            JsonObject o = new JsonObject();
            o.addProperty("fromid", m.fromid);
            o.addProperty("msgid", m.msgid);
            o.addProperty("rand", m.rand);
            o.addProperty("msgseq", m.msgseq);
            o.addProperty("msgtime", m.msgtime);
            o.addProperty("msgtype", m.msgtype);
            o.addProperty("msgcontent", m.msgcontent);
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.addProperty("regTime", State.MESSAGE_POLL_MINUTES);
        data.add("messageEntityArrayList", list);
        return ok("获取成功", data);
    }

    private JsonObject reportLogin(ApiServer.Request req, Account me) {
        me.loginCount++;
        return ok("第" + me.loginCount + "次登录已记录");
    }

    private JsonObject pushToken(ApiServer.Request req, Account me) {
        String token = req.param("message_token");
        if (token.isEmpty()) {
            return fail(2, "推送标识为空");
        }
        me.pushToken = token;
        return ok("推送标识已保存");
    }

    /** locationinfo (or errorinfo when locating failed) is encrypted text. */
    private JsonObject reportLocation(ApiServer.Request req, Account me) {
        String sent = req.param("locationinfo").isEmpty() ? req.param("errorinfo") : req.param("locationinfo");
        String location = FieldCrypto.decrypt(sent);
        if (location == null) {
            return fail(2, "位置信息无效");
        }
        if (!req.param("locationinfo").isEmpty()) {
            me.location = location;
        }
        return ok("位置已上报", new JsonObject());
    }

    /** The account fields of EquipmentInfo; the phone goes out encrypted. */
    static JsonObject equipment(Account a) {
        JsonObject data = new JsonObject();
        data.addProperty("userid", a.userid);
        data.addProperty("usersig", a.usersig);
        data.addProperty("pwd", a.pwd);
        data.addProperty("sex", a.sex());
        data.addProperty("usernum", a.usernum);
        data.addProperty("loginmode", a.loginmode);
        if (!a.phone.isEmpty()) {
            data.addProperty("phonenumber", FieldCrypto.encrypt(a.phone));
        }
        return data;
    }

    /** The fields every list of members gives for one: userid, usernum, nickname, sex and age. */
    static JsonObject member(Account a, long now) {
        JsonObject o = new JsonObject();
        o.addProperty("userid", a.userid);
        o.addProperty("usernum", a.usernum);
        o.addProperty("nickname", a.get("nickname"));
        o.addProperty("sex", a.sex());
        o.addProperty("age", a.age(now));
        return o;
    }

    /** A member in UserlistInfo's fields (itemtype "0" is a user card). */
    static JsonObject card(Account a, long now) {
        JsonObject c = member(a, now);
        for (String key : new String[]{"headpho", "midleheadpho", "smallheadpho", "area", "height", "work", "income", "memotext"}) {
            c.addProperty(key, a.get(key));
        }
        c.addProperty("online", now - a.lastActive < State.ONLINE_MILLIS ? "1" : "0");
        c.addProperty("verify", "0");
        c.addProperty("itemtype", "0");
        return c;
    }

    /** An array of objects, one a row, each holding the row's values under the given field names in order ("" past its end). */
    static JsonArray rows(String[] fields, String[][] rows) {
        JsonArray array = new JsonArray();
        for (String[] row : rows) {
            JsonObject o = new JsonObject();
            for (int i = 0; i < fields.length; i++) {
                o.addProperty(fields[i], i < row.length ? row[i] : "");
            }
            array.add(o);
        }
        return array;
    }

    static JsonArray strings(List<String> values) {
        JsonArray array = new JsonArray();
        for (String v : values) {
            array.add(v);
        }
        return array;
    }

    static JsonObject parseObject(String json) {
        if (json == null) {
            return null;
        }
        try {
            JsonElement e = new JsonParser().parse(json);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    /** A server message over IM from one member to another: a custom element holding the JSON. */
    static void imPush(String from, String to, JsonObject content) {
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(content.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        elem.setExt(string(content, "Ext").getBytes(java.nio.charset.StandardCharsets.UTF_8));
        TIMMessage msg = new TIMMessage();
        msg.addElement(elem);
        TIMManager.sendMessageAs(from, TIMConversationType.C2C, to, msg);
    }
}
