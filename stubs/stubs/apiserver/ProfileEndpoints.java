// Stand-in for the app's API server (not available): the endpoints of the profile, settings and money jobs, answered from the state.
package stubs.apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Handlers for the profile, settings and money jobs. */
public final class ProfileEndpoints {
    /** The Me tab's server menus: {name, tag} rows. */
    private static final String[][] LINE_MENU = {{"我的相册", "in://myphotos"}, {"我的动态", "in://mytrends"},
            {"我的背包", "in://supreme_knapsack"}, {"访客记录", "in://visitorrecord"}, {"认证中心", "in://mycertified"},
            {"价格设置", "in://setprice?type=chat"}, {"青少年模式", "in://setadolescentmodel"}, {"锁定账号", "in://lockaccount"},
            {"意见反馈", "in://feedback"}, {"关于我们", "in://about"}, {"设置", "in://settings"}};
    private static final String[][] BOX_MENU = {{"充值", "in://payment"}, {"开通VIP", "in://buyvip"}};
    /** Recharge products: productid, coins, price (yuan). */
    private static final String[][] PRODUCTS = {{"201", "60", "6"}, {"202", "300", "30"}, {"203", "980", "98"}};
    /** Pay modes of the points shop's products: chongType, chongName. */
    private static final String[][] PAY_MODES = {{"wxpay", "微信支付"}, {"alipay", "支付宝支付"}};
    /** Server-driven setting switches: key, name, VIP level needed ("0" none). */
    private static final String[][] CONFIG_SWITCHES = {{"hide_location", "隐藏位置", "1"}, {"popup_notice", "消息弹窗提醒", "0"},
            {"follow_disturb", "仅接收关注的人消息", "0"}};
    /** The state of the server last made in this JVM, for what the tests look up. */
    static ProfileEndpoints current;

    /** Greeting phrases a member may keep, and their longest length. */
    private static final int MAX_GREETINGS = 10;
    private static final int MAX_GREETING_LENGTH = 50;
    /** Cover photos a member may show, the head photo counted. */
    private static final int MAX_COVERS = 3;

    /** VIP tiers: key, productid, name; and their prices: priceid, name, yuan. */
    private static final String[][] VIP_TIERS = {{"violet", "301", "紫钻VIP"}, {"gold", "302", "黄金VIP"}};
    private static final String[][] VIP_PRICES = {{"1", "1个月", "30"}, {"3", "3个月", "78"}, {"12", "12个月", "268"}};

    private final State state;
    /** Album photos per user id, front first. */
    private final Map<String, List<String[]>> photos = new HashMap<>();
    /** The cover photo's id per user id. */
    private final Map<String, String> albumCovers = new HashMap<>();
    /** Likes ("Y") and dislikes ("N") of each photo id: the user ids who gave them. */
    private final Map<String, Map<String, String>> photoVotes = new HashMap<>();
    /** Feedback per user id: {memo, link}. */
    private final Map<String, List<String[]>> feedback = new HashMap<>();
    /** Settings switches per user id. */
    private final Map<String, Map<String, String>> configs = new HashMap<>();
    /** Cover photos per user id: {id, url}, at most MAX_COVERS with the head photo. */
    private final Map<String, List<String[]>> covers = new HashMap<>();
    /** The talent video per user id: {id, url, cover url, review state "0" under review, "1" passed, "2" refused}. */
    private final Map<String, String[]> talentVideos = new HashMap<>();
    /** Greeting phrases per user id: {id, message}, oldest first. */
    private final Map<String, List<String[]>> greetings = new HashMap<>();
    /** Youth mode per user id: its password while on. */
    private final Map<String, String> youthPasswords = new HashMap<>();
    /** Orders by trade number: {userid, productid, mode, state}; state stays "unpaid" (no payment service here). */
    private final Map<String, String[]> orders = new LinkedHashMap<>();
    private int lastId = 1000;
    /** The pages of the Me tab's boxes (goexchange, exchangelog). */
    private static final String VIP_PAGE = "/h5/vip.html";
    private static final String ORDERS_PAGE = "/h5/orders.html";
    /** The latest build the server offers: version name, version code, the path that serves its apk ("" none). */
    private String[] latestBuild = {"1.0", "1", ""};

    ProfileEndpoints(State state) {
        this.state = state;
        current = this;
    }

    void register(ApiServer server) {
        server.route("/setting/get_my_param.php", true, this::myParam);
        server.route("/photo/get_photo_list.php", true, this::photoList);
        server.route("/photo/add_photo.php", true, this::addPhoto);
        server.route("/photo/delete_photo.php", true, this::deletePhotos);
        server.route("/photo/set_photo_order.php", true, this::frontPhoto);
        server.route("/friend/get_access_list.php", true, this::accessList);
        server.route("/userconfig/get_user_config.php", true, this::userConfig);
        server.route("/userconfig/set_user_config.php", true, this::setUserConfig);
        server.route("/userconfig/user_return.php", true, this::userReturn);
        server.route("/setting/get_upgrade_info.php", true, this::upgradeInfo);
        server.route("/user/get_bind_info.php", true, this::bindInfo);
        server.route("/user/set_userid_pwd.php", true, this::setLoginPassword);
        server.route("/user/get_young_info.php", true, this::youngInfo);
        server.route("/user/set_young_info.php", true, this::setYoungInfo);
        server.route("/user/get_anchor_talent.php", true, this::talents);
        server.route("/file/upload_talent.php", true, this::uploadTalent);
        server.route("/user/get_anchor_talent_delete.php", true, this::deleteTalent);
        server.route("/setting/custom_message.php", true, this::greetings);
        server.route("/user/get_auth.php", false, this::verifyAccount);
        server.route("/pay/get_pay_list.php", true, this::payList);
        server.route("/pay/get_order_info.php", true, this::orderInfo);
        server.route("/pay/query_order.php", true, this::queryOrder);
        server.route("/pay/get_new_vip_pay_list.php", true, this::vipList);
        server.route("/pay/get_vip_order_info.php", true, this::vipOrderInfo);
        server.route("/photo/cover_photo.php", true, this::coverPhoto);
        server.route("/photo/evaluation_photo.php", true, this::evaluatePhoto);
        server.page(VIP_PAGE, this::vipPage);
        server.page(ORDERS_PAGE, this::ordersPage);
    }

    /** For tests: the feedback texts a member sent, oldest first. */
    public static List<String> feedbackOf(String userid) {
        return column(current.feedback, userid, 0);
    }

    /** For tests: one field of each row a member has in one of the server's lists. */
    private static List<String> column(Map<String, List<String[]>> rows, String userid, int field) {
        synchronized (current.state) {
            List<String> values = new ArrayList<>();
            for (String[] row : list(rows, userid)) {
                values.add(row[field]);
            }
            return values;
        }
    }

    /** For tests: the orders a member made and their state ("unpaid" until a payment service confirms one). */
    public static List<String> ordersOf(String userid) {
        synchronized (current.state) {
            List<String> list = new ArrayList<>();
            for (String[] o : current.orders.values()) {
                if (o[0].equals(userid)) {
                    list.add(o[1] + ":" + o[2] + ":" + o[3]);
                }
            }
            return list;
        }
    }

    /** Whether a member has paid an order. */
    static boolean hasPaid(String userid) {
        for (String[] o : current.orders.values()) {
            if (o[0].equals(userid) && "paid".equals(o[3])) {
                return true;
            }
        }
        return false;
    }

    /** For tests: a phone number bound to a member, as a finished phone binding leaves it. */
    public static void bindPhone(String userid, String phone) {
        synchronized (current.state) {
            current.state.findForLogin(userid).phone = phone;
        }
    }

    /** For tests: the urls of a member's album, front first. */
    public static List<String> photosOf(String userid) {
        return column(current.photos, userid, 1);
    }

    /** Whether a member's youth mode is on. */
    public static boolean youthModeOn(String userid) {
        synchronized (current.state) {
            return current.youthPasswords.containsKey(userid);
        }
    }

    /** For tests: a member's stored setting value. */
    public static String configOf(String userid, String key) {
        synchronized (current.state) {
            return current.config(userid).get(key);
        }
    }

    /** The Me tab: header, counters, VIP flags, coins and the menus (PersonalListBean). */
    private JsonObject myParam(ApiServer.Request req, Account me) {
        JsonObject d = new JsonObject();
        d.addProperty("nickname", me.get("nickname"));
        d.addProperty("usernum", me.usernum);
        d.addProperty("headpho", me.get("headpho"));
        d.addProperty("money", String.valueOf(me.coins));
        d.addProperty("concernNum", String.valueOf(me.follows.size()));
        d.addProperty("access", String.valueOf(me.visitors.size()));
        d.add("vipInfo", MoneyEndpoints.vipInfo(me));
        ChatEndpoints.addPurpleVip(d, me);
        d.add("float_blind", VerifyEndpoints.floatBlind(req, me));
        d.add("boxmenu", menu(BOX_MENU));
        d.add("linemenu", menu(LINE_MENU));
        // The recharge box follows gopay; every other box opens the goexchange page, with exchangelog on its title bar.
        d.addProperty("gopay", "in://payment");
        d.addProperty("goexchange", "http://" + req.header("Host") + VIP_PAGE);
        d.addProperty("exchangelog", "http://" + req.header("Host") + ORDERS_PAGE);
        return Endpoints.ok("获取成功", d);
    }

    /** The signed-in member a web page is for (WebActivity sends the API headers), or null. */
    private Account pageReader(ApiServer.Request req) {
        return state.authenticate(req.header("X-API-USERID"), req.header("X-API-PASSWORD"));
    }

    /** The VIP box's page: each tier with the member's end date or "未开通", and a link to the VIP screen. */
    private String vipPage(ApiServer.Request req) {
        Account me = pageReader(req);
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>开通VIP</title></head><body><h1>开通VIP</h1>");
        if (me == null) {
            return html.append("<p>请先登录</p></body></html>").toString();
        }
        for (String[] t : VIP_TIERS) {
            html.append("<p>").append(t[2]).append("：").append(MoneyEndpoints.vipState(me, t[0])).append("</p>");
        }
        return html.append("<p><a href=\"in://buyvip\">开通VIP</a></p></body></html>").toString();
    }

    /** The title bar's record page: the member's orders, newest first, with their state. */
    private String ordersPage(ApiServer.Request req) {
        Account me = pageReader(req);
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>兑换记录</title></head><body><h1>兑换记录</h1>");
        List<String> rows = new ArrayList<>();
        for (String[] o : orders.values()) {
            if (me != null && o[0].equals(me.userid)) {
                rows.add(0, "<p>订单 " + o[1] + "（" + o[2] + "）" + ("paid".equals(o[3]) ? "已支付" : "未支付") + "</p>");
            }
        }
        html.append(rows.isEmpty() ? "<p>暂无记录</p>" : String.join("", rows));
        return html.append("</body></html>").toString();
    }

    /** The album of userid (the caller's when none is sent), with each photo's cover mark and likes and dislikes. */
    private JsonObject photoList(ApiServer.Request req, Account me) {
        String owner = req.param("userid").isEmpty() ? me.userid : req.param("userid");
        if (state.findForLogin(owner) == null) {
            return Endpoints.fail(2, "用户不存在");
        }
        JsonArray data = new JsonArray();
        for (String[] p : list(photos, owner)) {
            JsonObject o = new JsonObject();
            o.addProperty("id", p[0]);
            o.addProperty("url", p[1]);
            o.addProperty("converurl", p[1]);
            o.addProperty("islock", p[2]);
            o.addProperty("iscover", p[0].equals(albumCovers.get(owner)) ? "1" : "0");
            o.addProperty("verify", "1");
            o.addProperty("evaluationok", String.valueOf(evaluations(p[0], "Y")));
            o.addProperty("evaluationno", String.valueOf(evaluations(p[0], "N")));
            data.add(o);
        }
        return Endpoints.ok("获取成功", data);
    }

    /** A multipart upload (attachment): the server keeps one photo per upload, under a new id. */
    private JsonObject addPhoto(ApiServer.Request req, Account me) {
        String url = req.keep("attachment");
        if (url.isEmpty()) {
            return Endpoints.fail(2, "请选择照片");
        }
        String id = String.valueOf(++lastId);
        list(photos, me.userid).add(0, new String[]{id, url, "N"});
        return Endpoints.ok("上传成功", new JsonObject());
    }

    /** ids: comma-separated photo ids of the caller's album. */
    private JsonObject deletePhotos(ApiServer.Request req, Account me) {
        List<String> ids = java.util.Arrays.asList(req.param("ids").split(","));
        int removed = 0;
        for (java.util.Iterator<String[]> it = list(photos, me.userid).iterator(); it.hasNext(); ) {
            if (ids.contains(it.next()[0])) {
                it.remove();
                removed++;
            }
        }
        return removed == 0 ? Endpoints.fail(2, "照片不存在") : Endpoints.ok("删除成功");
    }

    /** photoid: a JSON array of photo ids of the caller's album (or one plain id), moved to the front in that order. */
    private JsonObject frontPhoto(ApiServer.Request req, Account me) {
        List<String> ids = new ArrayList<>();
        try {
            for (com.google.gson.JsonElement e : new com.google.gson.JsonParser().parse(req.param("photoid")).getAsJsonArray()) {
                ids.add(e.getAsString());
            }
        } catch (RuntimeException notArray) {
            ids.add(req.param("photoid"));
        }
        List<String[]> album = list(photos, me.userid);
        List<String[]> moved = new ArrayList<>();
        for (String id : ids) {
            for (String[] p : album) {
                if (p[0].equals(id) && !moved.contains(p)) {
                    moved.add(p);
                }
            }
        }
        if (moved.isEmpty()) {
            return Endpoints.fail(2, "照片不存在");
        }
        album.removeAll(moved);
        album.addAll(0, moved);
        return Endpoints.ok("已移到最前");
    }

    /** Who viewed my profile, newest first; config.isvip from the member's VIP state. */
    private JsonObject accessList(ApiServer.Request req, Account me) {
        long now = System.currentTimeMillis();
        JsonArray data = new JsonArray();
        for (int i = me.visitors.size() - 1; i >= 0; i--) {
            Account a = state.findForLogin(me.visitors.get(i));
            JsonObject o = Endpoints.member(a, now);
            o.addProperty("smallheadpho", a.get("smallheadpho"));
            data.add(o);
        }
        JsonObject config = new JsonObject();
        config.addProperty("isvip", MoneyEndpoints.isVip(me) ? "Y" : "N");
        config.addProperty("total", me.visitors.size());
        JsonObject r = Endpoints.ok("获取成功", data);
        r.add("config", config);
        return r;
    }

    /** The caller's server-kept settings (UserConfigInfo): switch rows with their values. */
    private JsonObject userConfig(ApiServer.Request req, Account me) {
        Map<String, String> mine = config(me.userid);
        JsonArray rows = new JsonArray();
        for (String[] s : CONFIG_SWITCHES) {
            JsonObject o = new JsonObject();
            o.addProperty("key", s[0]);
            o.addProperty("type", "button");
            o.addProperty("name", s[1]);
            o.addProperty("desc", "");
            o.addProperty("value", mine.get(s[0]));
            // The VIP level the member still lacks for the switch: "0" when none is needed or the member is a VIP.
            o.addProperty("viplevle", MoneyEndpoints.isVip(me) ? "0" : s[2]);
            rows.add(o);
        }
        JsonObject d = new JsonObject();
        for (Map.Entry<String, String> e : mine.entrySet()) {
            d.addProperty(e.getKey(), e.getValue());
        }
        d.add("newlistparam", rows);
        return Endpoints.ok("获取成功", d);
    }

    /** One setting per call, the form field named by its key; a VIP-only switch is refused. */
    private JsonObject setUserConfig(ApiServer.Request req, Account me) {
        Map<String, String> mine = config(me.userid);
        for (Map.Entry<String, String> e : req.params.entrySet()) {
            for (String[] s : CONFIG_SWITCHES) {
                if (s[0].equals(e.getKey()) && !"0".equals(s[2]) && !MoneyEndpoints.isVip(me)) {
                    return Endpoints.fail(3, "开通VIP后才能设置");
                }
            }
            if (mine.containsKey(e.getKey())) {
                mine.put(e.getKey(), e.getValue());
                return Endpoints.ok("设置成功");
            }
        }
        return Endpoints.fail(2, "没有这个设置项");
    }

    /** Feedback: memo required, link (contact) optional. */
    private JsonObject userReturn(ApiServer.Request req, Account me) {
        String memo = req.param("memo").trim();
        if (memo.isEmpty()) {
            return Endpoints.fail(2, "请输入意见或建议");
        }
        list(feedback, me.userid).add(new String[]{memo, req.param("link")});
        return Endpoints.ok("感谢您的反馈，我们会尽快处理");
    }

    /** For tests: the server publishes a build (its version name and code, the apk) as the latest. */
    public static void publishBuild(String versionName, int versionCode, byte[] apk) {
        synchronized (current.state) {
            current.latestBuild = new String[]{versionName, String.valueOf(versionCode), current.state.keepFile("michat-" + versionName + ".apk", apk)};
        }
    }

    /** The latest build when the app's version (Ver/ of its User-Agent) is older, else errno -900 (the app is current). */
    private JsonObject upgradeInfo(ApiServer.Request req, Account me) {
        java.util.regex.Matcher ver = java.util.regex.Pattern.compile("Ver/(\\S*)").matcher(req.header("User-Agent"));
        if (!olderThan(ver.find() ? ver.group(1) : "", latestBuild[0])) {
            return Endpoints.fail(-900, "已是最新版本");
        }
        JsonObject r = Endpoints.ok("发现新版本");
        r.addProperty("version", Integer.parseInt(latestBuild[1]));
        r.addProperty("title", "发现新版本 " + latestBuild[0]);
        r.addProperty("message", "新版本 " + latestBuild[0] + " 已发布，请更新");
        r.addProperty("url", "http://" + req.header("Host") + latestBuild[2]);
        r.addProperty("filesize", String.valueOf(state.files.get(latestBuild[2]).length));
        r.addProperty("forces", "0");
        return r;
    }

    /** Whether dotted version a is older than b (a missing part counts as 0). */
    private static boolean olderThan(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(number(x, i), number(y, i));
            if (d != 0) {
                return d < 0;
            }
        }
        return false;
    }

    private static int number(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i]) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * What the account is bound to (BindInfoBean): phone and login password go out encrypted, "" when unset;
     * bindmobile the bound phone, masked. With t (an encrypted phone), is_bindmobile "1" says another member has it.
     */
    private JsonObject bindInfo(ApiServer.Request req, Account me) {
        JsonObject d = new JsonObject();
        d.addProperty("tmob", me.phone.isEmpty() ? "" : FieldCrypto.encrypt(me.phone));
        d.addProperty("mm", me.loginPassword.isEmpty() ? "" : FieldCrypto.encrypt(me.loginPassword));
        d.addProperty("bindmobile", me.phone.replaceAll("^(\\d{3})\\d{4}", "$1****"));
        if (!req.param("t").isEmpty()) {
            Account owner = state.findForLogin(String.valueOf(FieldCrypto.decrypt(req.param("t"))));
            d.addProperty("is_bindmobile", owner != null && owner != me ? "1" : "0");
        }
        d.addProperty("showBind", "1");
        return Endpoints.ok("获取成功", d);
    }

    /**
     * t_mm is encrypted JSON {t: bound phone, mm: password} to set the login password, plus xmm (the new one) to
     * change it, when mm matches. A bound phone is needed; passwords have at least 8 characters. The forgotten
     * password's form {t: phone, code, zone, xmm} sets xmm as the password of the account bound to that phone, when
     * code is the one the SMS service sent to it.
     */
    private JsonObject setLoginPassword(ApiServer.Request req, Account me) {
        String json = FieldCrypto.decrypt(req.param("t_mm"));
        JsonObject o;
        try {
            o = json == null ? null : new com.google.gson.JsonParser().parse(json).getAsJsonObject();
        } catch (RuntimeException e) {
            o = null;
        }
        if (o != null && o.has("t") && o.has("code") && o.has("xmm")) {
            return resetLoginPassword(o);
        }
        if (o == null || !o.has("t") || !o.has("mm")) {
            return Endpoints.fail(2, "参数无效");
        }
        if (me.phone.isEmpty() || !me.phone.equals(o.get("t").getAsString())) {
            return Endpoints.fail(3, "请先绑定手机");
        }
        String mm = o.get("mm").getAsString();
        String next = mm;
        if (o.has("xmm")) {
            if (!mm.equals(me.loginPassword)) {
                return Endpoints.fail(3, "原密码错误");
            }
            next = o.get("xmm").getAsString();
        } else if (!me.loginPassword.isEmpty()) {
            return Endpoints.fail(3, "已设置密码，请修改密码");
        }
        if (next.length() < 8) {
            return Endpoints.fail(2, "密码不能小于8位");
        }
        me.loginPassword = next;
        return Endpoints.ok("密码设置成功");
    }

    private JsonObject resetLoginPassword(JsonObject o) {
        String phone = o.get("t").getAsString();
        String zone = o.has("zone") ? o.get("zone").getAsString() : "+86";
        if (!cn.smssdk.SmsService.verify(zone, phone, o.get("code").getAsString())) {
            return Endpoints.fail(2, "验证码错误");
        }
        Account owner = state.findForLogin(phone);
        if (owner == null || !phone.equals(owner.phone)) {
            return Endpoints.fail(3, "该手机号没有绑定账号");
        }
        String next = o.get("xmm").getAsString();
        if (next.length() < 8) {
            return Endpoints.fail(2, "密码不能小于8位");
        }
        owner.loginPassword = next;
        return Endpoints.ok("密码重置成功");
    }

    /** Youth mode status (AdolescentStatusBean). */
    private JsonObject youngInfo(ApiServer.Request req, Account me) {
        JsonObject d = new JsonObject();
        d.addProperty("isAdolescentStatus", youthPasswords.containsKey(me.userid) ? "1" : "0");
        if (!me.phone.isEmpty()) {
            d.addProperty("phonenumber", FieldCrypto.encrypt(me.phone));
        }
        if (youthPasswords.containsKey(me.userid)) {
            d.addProperty("password", FieldCrypto.encrypt(youthPasswords.get(me.userid)));
        }
        JsonArray rules = new JsonArray();
        rules.add("开启青少年模式后，将无法使用充值、直播等功能。");
        rules.add("关闭青少年模式需要输入设置的密码。");
        d.add("adolescentContent", rules);
        return Endpoints.ok("获取成功", d);
    }

    /**
     * mode "1" turns youth mode on with pwd (encrypted); mode "0" turns it off when pwd matches. A forgotten
     * password (is_verifycode "1") turns it off with the code the SMS service sent to the bound phone (t, encrypted).
     */
    private JsonObject setYoungInfo(ApiServer.Request req, Account me) {
        if ("1".equals(req.param("is_verifycode"))) {
            String phone = FieldCrypto.decrypt(req.param("t"));
            if (me.phone.isEmpty() || !me.phone.equals(phone)) {
                return Endpoints.fail(3, "请先绑定手机");
            }
            if (!cn.smssdk.SmsService.verify(req.param("zone"), phone, req.param("code"))) {
                return Endpoints.fail(2, "验证码错误");
            }
            return youthPasswords.remove(me.userid) == null ? Endpoints.fail(2, "青少年模式未开启") : Endpoints.ok("青少年模式已关闭");
        }
        String pwd = FieldCrypto.decrypt(req.param("pwd"));
        if (pwd == null) {
            return Endpoints.fail(2, "密码无效");
        }
        if ("1".equals(req.param("mode"))) {
            if (pwd.length() != 4) {
                return Endpoints.fail(2, "请输入4位密码");
            }
            youthPasswords.put(me.userid, pwd);
            return Endpoints.ok("青少年模式已开启");
        }
        String set = youthPasswords.get(me.userid);
        if (set == null) {
            return Endpoints.fail(2, "青少年模式未开启");
        }
        if (!set.equals(pwd)) {
            return Endpoints.fail(3, "密码错误");
        }
        youthPasswords.remove(me.userid);
        return Endpoints.ok("青少年模式已关闭");
    }

    /**
     * The caller's talents (SelfCoverlInfo) of one type: "1" cover photos (the head photo first), "2" the talent video
     * with its review state, "3" the voice signature (the profile's memosound); each with the server's requirements.
     */
    private JsonObject talents(ApiServer.Request req, Account me) {
        JsonObject d = new JsonObject();
        d.addProperty("anchor_type", "0");
        switch (req.param("type")) {
            case "1":
                JsonArray list = new JsonArray();
                if (!me.get("headpho").isEmpty()) {
                    list.add(cover("", me.get("headpho")));
                }
                for (String[] c : list(covers, me.userid)) {
                    list.add(cover(c[0], c[1]));
                }
                d.add("coverList", list);
                d.addProperty("coverRequire", "请上传本人清晰正脸照片\\n第一张为头像，最多" + MAX_COVERS + "张");
                break;
            case "2":
                String[] video = talentVideos.get(me.userid);
                d.addProperty("id", video == null ? "" : video[0]);
                d.addProperty("videoCoverUrl", video == null ? "" : video[1]);
                d.addProperty("videoCoverImgUrl", video == null ? "" : video[2]);
                d.addProperty("videoStatus", video == null ? "" : video[3]);
                d.addProperty("videoCoverRequire", "请上传本人出镜的才艺视频\\n时长3分钟以内，大小20M以内");
                break;
            case "3":
                d.addProperty("voiceUrl", me.get("memosound"));
                d.addProperty("voiceRequest", "录制一段5秒以上的语音签名");
                JsonArray examples = new JsonArray();
                examples.add("你好，很高兴在这里遇见你");
                examples.add("喜欢旅行和美食，期待认识有趣的你");
                d.add("dating_voice_example", examples);
                break;
            default:
                return Endpoints.fail(2, "参数错误");
        }
        return Endpoints.ok("获取成功", d);
    }

    private static JsonObject cover(String id, String url) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("coverpho", url);
        return o;
    }

    /**
     * A talent upload: type "1" a cover photo (attachment; is_replace "1" replaces talent_id), "2" the talent video
     * (attachment[] with its cover converfiles, under review until checked), "3" the voice signature (attachment).
     */
    private JsonObject uploadTalent(ApiServer.Request req, Account me) {
        // The reply (UpCoverBean): talentId, url, thumburl.
        String[] kept;
        switch (req.param("type")) {
            case "1":
                List<String[]> mine = list(covers, me.userid);
                String[] replaced = null;
                for (String[] c : mine) {
                    if ("1".equals(req.param("is_replace")) && c[0].equals(req.param("talent_id"))) {
                        replaced = c;
                    }
                }
                if ("1".equals(req.param("is_replace")) && replaced == null) {
                    return Endpoints.fail(2, "封面照不存在");
                }
                if (replaced == null && mine.size() + (me.get("headpho").isEmpty() ? 0 : 1) >= MAX_COVERS) {
                    return Endpoints.fail(3, "封面照最多" + MAX_COVERS + "张");
                }
                String url = req.keep("attachment");
                if (url.isEmpty()) {
                    return Endpoints.fail(2, "请选择照片");
                }
                if (replaced == null) {
                    replaced = new String[]{String.valueOf(++lastId), url};
                    mine.add(replaced);
                }
                replaced[1] = url;
                kept = new String[]{replaced[0], url, url};
                break;
            case "2":
                String video = req.keep("attachment[]");
                String poster = req.keep("converfiles");
                if (video.isEmpty() || poster.isEmpty()) {
                    return Endpoints.fail(2, "请选择视频和封面");
                }
                String[] v = {String.valueOf(++lastId), video, poster, "0"};
                talentVideos.put(me.userid, v);
                kept = new String[]{v[0], video, poster};
                break;
            case "3":
                String voice = req.keep("attachment");
                if (voice.isEmpty()) {
                    return Endpoints.fail(2, "请录制语音签名");
                }
                me.profile.put("memosound", voice);
                kept = new String[]{"", voice, voice};
                break;
            default:
                return Endpoints.fail(2, "参数错误");
        }
        return Endpoints.ok("上传成功", Endpoints.rows(new String[]{"talentId", "url", "thumburl"}, new String[][]{kept}).get(0));
    }

    /** Deletes a cover photo (type "1", talent_id), the talent video ("2") or the voice signature ("3"). */
    private JsonObject deleteTalent(ApiServer.Request req, Account me) {
        switch (req.param("type")) {
            case "1":
                for (java.util.Iterator<String[]> it = list(covers, me.userid).iterator(); it.hasNext(); ) {
                    if (it.next()[0].equals(req.param("talent_id"))) {
                        it.remove();
                        return Endpoints.ok("删除成功");
                    }
                }
                return Endpoints.fail(2, "封面照不存在");
            case "2":
                return talentVideos.remove(me.userid) == null ? Endpoints.fail(2, "才艺视频不存在") : Endpoints.ok("删除成功");
            case "3":
                if (me.get("memosound").isEmpty()) {
                    return Endpoints.fail(2, "语音签名不存在");
                }
                me.profile.put("memosound", "");
                return Endpoints.ok("删除成功");
            default:
                return Endpoints.fail(2, "参数错误");
        }
    }

    /** For tests: a member's cover photo urls, the head photo aside. */
    public static List<String> coversOf(String userid) {
        return column(current.covers, userid, 1);
    }

    /** For tests: a member's talent video {id, url, cover url, review state}, or null. */
    public static String[] talentVideoOf(String userid) {
        synchronized (current.state) {
            return current.talentVideos.get(userid);
        }
    }

    /**
     * The caller's greeting phrases (GreetInfoBean list) after type "list", "add" (message) or "delete" (id: a JSON
     * array of phrase ids).
     */
    private JsonObject greetings(ApiServer.Request req, Account me) {
        List<String[]> mine = list(greetings, me.userid);
        switch (req.param("type")) {
            case "list":
                break;
            case "add":
                String message = req.param("message").trim();
                if (message.isEmpty() || message.length() > MAX_GREETING_LENGTH) {
                    return Endpoints.fail(2, "打招呼语为1到" + MAX_GREETING_LENGTH + "个字");
                }
                if (mine.size() >= MAX_GREETINGS) {
                    return Endpoints.fail(3, "打招呼语最多" + MAX_GREETINGS + "条");
                }
                mine.add(new String[]{String.valueOf(++lastId), message});
                break;
            case "delete":
                List<String> ids = new ArrayList<>();
                try {
                    for (com.google.gson.JsonElement e : new com.google.gson.JsonParser().parse(req.param("id")).getAsJsonArray()) {
                        ids.add(e.getAsString());
                    }
                } catch (RuntimeException e) {
                    return Endpoints.fail(2, "请选择删除项");
                }
                if (!mine.removeIf(g -> ids.contains(g[0]))) {
                    return Endpoints.fail(2, "打招呼语不存在");
                }
                break;
            default:
                return Endpoints.fail(2, "参数错误");
        }
        JsonArray data = new JsonArray();
        for (String[] g : mine) {
            JsonObject o = new JsonObject();
            o.addProperty("id", Integer.parseInt(g[0]));
            o.addProperty("message", g[1]);
            data.add(o);
        }
        return Endpoints.ok("操作成功", data);
    }

    /** For tests: a member's greeting phrases, oldest first. */
    public static List<String> greetingsOf(String userid) {
        return column(current.greetings, userid, 1);
    }

    /**
     * Account verification (the app's API password may be wrong here, so no sign-in is asked): the member userid
     * proves it owns its account with the phone bound to it (type "1": zone, t = encrypted phone, the code the SMS
     * service sent); userinfo is then the account's credentials, encrypted. QQ and WeChat (findaccounttype) cannot be
     * checked here and are refused.
     */
    private JsonObject verifyAccount(ApiServer.Request req, Account me) {
        if (!"1".equals(req.param("type"))) {
            return Endpoints.fail(2, "该验证方式暂不可用，请使用手机验证码验证");
        }
        String phone = FieldCrypto.decrypt(req.param("t"));
        if (phone == null) {
            phone = req.param("t");
        }
        if (!cn.smssdk.SmsService.verify(req.param("zone"), phone, req.param("code"))) {
            return Endpoints.fail(2, "验证码错误");
        }
        Account owner = state.findForLogin(req.param("userid"));
        if (owner == null || owner.phone.isEmpty()) {
            return Endpoints.fail(-900, "该账号没有绑定手机");
        }
        if (!owner.phone.equals(phone)) {
            return Endpoints.fail(3, "手机号与账号绑定的手机不一致");
        }
        JsonObject user = new JsonObject();
        user.addProperty("userid", owner.userid);
        user.addProperty("password", owner.pwd);
        user.addProperty("usersig", owner.usersig);
        JsonObject d = new JsonObject();
        d.addProperty("userinfo", FieldCrypto.encrypt(user.toString()));
        return Endpoints.ok("验证成功", d);
    }

    /** Recharge products (top-level "products") and the caller's coins (PayListModel). */
    private JsonObject payList(ApiServer.Request req, Account me) {
        JsonArray products = new JsonArray();
        for (String[] p : PRODUCTS) {
            JsonObject o = new JsonObject();
            o.addProperty("productid", p[0]);
            o.addProperty("maintitle", p[1] + "金币");
            o.addProperty("subtitle", "");
            o.addProperty("money", "￥" + p[2]);
            o.addProperty("modes", "alipay,wxpay");
            JsonObject title2 = new JsonObject();
            title2.add("line1", segments(p[1] + "金币"));
            title2.add("line2", segments("￥" + p[2]));
            o.add("title2", title2);
            if ("1".equals(state.jifenShop)) {
                // The points shop gives as many points as coins, and lists the pay modes itself.
                o.addProperty("otherTitle", "送" + p[1] + "积分");
                o.add("modeschong", Endpoints.rows(new String[]{"chongType", "chongName"}, PAY_MODES));
            }
            products.add(o);
        }
        JsonObject d = new JsonObject();
        d.addProperty("money", String.valueOf(me.coins));
        d.addProperty("moneydesc", "1元=10金币");
        d.addProperty("mainadurl", "");
        d.addProperty("adheight", "0");
        JsonObject r = Endpoints.ok("获取成功", d);
        r.add("products", products);
        return r;
    }

    /**
     * An order for a product in a pay mode, kept unpaid: the reply carries what the pay SDK needs; only the pay
     * service's notice (not served here) could mark it paid and credit the coins.
     */
    private JsonObject orderInfo(ApiServer.Request req, Account me) {
        String[] product = null;
        for (String[] p : PRODUCTS) {
            if (p[0].equals(req.param("productid"))) {
                product = p;
            }
        }
        if (product == null) {
            return Endpoints.fail(2, "商品不存在");
        }
        return order(req, me, product[0], product[2]);
    }

    /** Stores an unpaid order and answers what the chosen pay SDK needs. */
    JsonObject order(ApiServer.Request req, Account me, String product, String price) {
        String mode = req.param("mode");
        if (!mode.equals("alipay") && !mode.equals("wxpay")) {
            return Endpoints.fail(2, "不支持该支付方式");
        }
        String tradeNo = "T" + System.currentTimeMillis() + (++lastId);
        orders.put(tradeNo, new String[]{me.userid, product, mode, "unpaid"});
        JsonObject r = Endpoints.ok("下单成功");
        r.addProperty("price", price);
        if (mode.equals("alipay")) {
            r.addProperty("paymode", "alipay");
            r.addProperty("out_trade_no", tradeNo);
            r.addProperty("data", java.util.Base64.getEncoder().encodeToString(("out_trade_no=" + tradeNo + "&total_amount=" + price)
                    .getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        } else {
            JsonObject wx = new JsonObject();
            wx.addProperty("appid", "wx-not-served");
            wx.addProperty("partnerid", "0");
            wx.addProperty("prepayid", tradeNo);
            wx.addProperty("package", "Sign=WXPay");
            wx.addProperty("noncestr", tradeNo);
            wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            wx.addProperty("sign", "");
            JsonObject d = new JsonObject();
            d.addProperty("paymode", "wxpay");
            d.addProperty("out_trade_no", tradeNo);
            d.addProperty("data", wx.toString());
            r.add("data", d);
        }
        if (!r.has("data")) {
            r.add("data", new JsonObject());
        }
        return r;
    }

    /** orderid: the base64 trade number; the answer is its state. */
    private JsonObject queryOrder(ApiServer.Request req, Account me) {
        String tradeNo;
        try {
            tradeNo = new String(java.util.Base64.getDecoder().decode(req.param("orderid")), java.nio.charset.StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return Endpoints.fail(2, "订单号无效");
        }
        String[] o = orders.get(tradeNo);
        if (o == null || !o[0].equals(me.userid)) {
            return Endpoints.fail(2, "订单不存在");
        }
        return "paid".equals(o[3]) ? Endpoints.ok("支付成功") : Endpoints.fail(3, "订单未支付");
    }

    /** The two VIP tiers (NewVipListBean), each with the member's end date or "未开通". */
    private JsonObject vipList(ApiServer.Request req, Account me) {
        JsonArray data = new JsonArray();
        for (String[] t : VIP_TIERS) {
            JsonObject o = new JsonObject();
            o.addProperty("key", t[0]);
            o.addProperty("productid", t[1]);
            o.addProperty("have_vip", MoneyEndpoints.vipState(me, t[0]));
            o.addProperty("activity", "");
            JsonArray items = new JsonArray();
            JsonObject item = new JsonObject();
            item.addProperty("new_item_name", t[2] + "专属标识");
            item.addProperty("detail", "开通后资料页显示" + t[2] + "标识");
            items.add(item);
            o.add("items", items);
            JsonArray prices = new JsonArray();
            for (String[] p : VIP_PRICES) {
                JsonObject price = new JsonObject();
                price.addProperty("priceid", p[0]);
                price.addProperty("new_name", p[1]);
                price.addProperty("money", p[2]);
                price.addProperty("orgin_money", p[2]);
                prices.add(price);
            }
            o.add("prices", prices);
            data.add(o);
        }
        JsonObject r = Endpoints.ok("获取成功", data);
        r.add("mode", new JsonArray());
        return r;
    }

    /** A VIP order (productid, pricesid, mode), kept unpaid like a recharge order. */
    private JsonObject vipOrderInfo(ApiServer.Request req, Account me) {
        String guardPrice = LiveEndpoints.guardPrice(req.param("productid"), req.param("pricesid"));
        if (guardPrice != null && state.findForLogin(req.param("anotherid")) != null) {
            // A guard of the anchor (anotherid).
            return order(req, me, "guard " + req.param("anotherid") + "/" + req.param("productid"), guardPrice);
        }
        for (String[] t : VIP_TIERS) {
            for (String[] p : VIP_PRICES) {
                if (t[1].equals(req.param("productid")) && p[0].equals(req.param("pricesid"))) {
                    return order(req, me, t[1] + "/" + p[0], p[2]);
                }
            }
        }
        return Endpoints.fail(2, "商品不存在");
    }

    private Map<String, String> config(String userid) {
        Map<String, String> c = configs.get(userid);
        if (c == null) {
            c = new LinkedHashMap<>();
            for (String[] s : CONFIG_SWITCHES) {
                c.put(s[0], "0");
            }
            c.put("not_disturb_enable", "0");
            c.put("not_disturb_starttime", "23:00");
            c.put("not_disturb_endtime", "08:00");
            configs.put(userid, c);
        }
        return c;
    }

    /** A member's album (rows {id, url, islock}, front first) and its cover, for the profile page. */
    static List<String[]> albumOf(String userid) {
        return list(current.photos, userid);
    }

    static String coverOf(String userid) {
        String cover = current.albumCovers.get(userid);
        return cover == null ? "" : cover;
    }

    /** iscover "1" makes a photo of the caller's album the cover, "0" takes it back. */
    private JsonObject coverPhoto(ApiServer.Request req, Account me) {
        String id = req.param("photoid");
        boolean mine = false;
        for (String[] p : list(photos, me.userid)) {
            mine |= p[0].equals(id);
        }
        if (!mine) {
            return Endpoints.fail(2, "照片不存在");
        }
        if ("1".equals(req.param("iscover"))) {
            albumCovers.put(me.userid, id);
            return Endpoints.ok("已设为封面");
        }
        albumCovers.remove(me.userid, id);
        return Endpoints.ok("已取消封面");
    }

    /** cmd "Y" likes, "N" dislikes another member's photo, once per member and photo. */
    private JsonObject evaluatePhoto(ApiServer.Request req, Account me) {
        String id = req.param("photoid");
        if (!"Y".equals(req.param("cmd")) && !"N".equals(req.param("cmd"))) {
            return Endpoints.fail(2, "参数错误");
        }
        for (Map.Entry<String, List<String[]>> album : photos.entrySet()) {
            for (String[] p : album.getValue()) {
                if (p[0].equals(id)) {
                    if (album.getKey().equals(me.userid)) {
                        return Endpoints.fail(2, "不能评价自己的照片");
                    }
                    Map<String, String> votes = photoVotes.computeIfAbsent(id, k -> new HashMap<>());
                    if (votes.containsKey(me.userid)) {
                        return Endpoints.fail(2, "你已经评价过这张照片了");
                    }
                    votes.put(me.userid, req.param("cmd"));
                    return Endpoints.ok("评价成功");
                }
            }
        }
        return Endpoints.fail(2, "照片不存在");
    }

    /** How many members gave this photo the vote ("Y" or "N"). */
    private int evaluations(String photoid, String vote) {
        int n = 0;
        for (String v : photoVotes.getOrDefault(photoid, new HashMap<>()).values()) {
            n += v.equals(vote) ? 1 : 0;
        }
        return n;
    }

    private static List<String[]> list(Map<String, List<String[]>> map, String userid) {
        List<String[]> l = map.get(userid);
        if (l == null) {
            l = new ArrayList<>();
            map.put(userid, l);
        }
        return l;
    }

    private static JsonArray segments(String text) {
        JsonObject s = new JsonObject();
        s.addProperty("t", text);
        s.addProperty("c", "#333333");
        s.addProperty("s", 14);
        JsonArray a = new JsonArray();
        a.add(s);
        return a;
    }

    private static JsonArray menu(String[][] rows) {
        JsonArray a = new JsonArray();
        for (int i = 0; i < rows.length; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("id", String.valueOf(i + 1));
            o.addProperty("name", rows[i][0]);
            o.addProperty("url", rows[i][1]);
            a.add(o);
        }
        return a;
    }
}
