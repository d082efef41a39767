// Stand-in for the app's API server (not available): the endpoints of the verification jobs, answered from the state.
package stubs.apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Handlers for ID-card, anchor, real-person, real-name and face verification, the certification centre and the
 * call settings. There is no reviewer, identity registry or face service here: submissions stay
 * under review, the real-name check looks at the ID number itself, and a face order is handed to the face SDK.
 */
final class VerifyEndpoints {
    /** Call prices a member has until they set their own. */
    private static final String DEFAULT_SOUND_PRICE = "30";
    private static final String DEFAULT_VIDEO_PRICE = "60";
    /** Face verification orders a member may ask for a day. */
    static final int FACE_ORDERS_PER_DAY = 3;
    /** Length limits (seconds) of the verification video. */
    private static final int VIDEO_MIN_SECONDS = 3;
    private static final int VIDEO_MAX_SECONDS = 15;
    /** Weights and check characters of an 18-digit ID number. */
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECKS = "10X98765432";

    private final State state;

    /** What a member has submitted for verification and what was decided. */
    static final class Verification {
        /** ID-card status as the app reads it: -4 not submitted, -3 under review, -5 failed, 0 passed. */
        int idcardCode = -4;
        String idcardFront = "";
        String idcardBack = "";
        /** "1" once a name and ID number passed the real-name check; with them. */
        String certified = "0";
        String realName = "";
        String idNumber = "";
        /** "1" once the live photo was found to match the head photo (a face check or a reviewer). */
        String verify = "0";
        String livingPhoto = "";
        /** The verification video, its cover and the code read out in it. */
        String video = "";
        String videoCover = "";
        String videoCode = "";
        /** Face orders asked for on faceDay. */
        int faceOrders;
        String faceDay = "";
    }

    VerifyEndpoints(State state) {
        this.state = state;
    }

    void register(ApiServer server) {
        server.route("/user/get_anchor_info.php", true, this::anchorInfo);
        server.route("/user/get_anchor_authinfo.php", true, this::anchorAuthInfo);
        server.route("/user/id_card_verification.php", true, this::checkNameAndCard);
        server.route("/user/face_auth.php", true, this::faceOrder);
        server.route("/user/get_user_auth.php", true, this::authCentre);
        server.route("/authen/attestation.php", true, this::idCardStatus);
        server.route("/authen/index.php", true, this::submitIdCard);
        server.route("/authen/auth_result.php", true, this::authVideo);
        server.route("/user/get_user_privilege.php", true, this::privileges);
    }

    /** Real-name passed, by the name check or by a passed ID-card review. */
    static boolean certified(Account a) {
        return "1".equals(a.verification.certified) || a.verification.idcardCode == 0;
    }

    /** The anchor application: "0" under review once head photo, video and ID card are in, "1" when passed, else "-1". */
    private static String anchorStatus(Account a) {
        Verification v = a.verification;
        if (v.idcardCode == 0 && "1".equals(v.verify)) {
            return "1";
        }
        return v.idcardCode == -3 && !v.video.isEmpty() && !a.get("headpho").isEmpty() ? "0" : "-1";
    }

    /** The Me tab's certification-centre entry (PersonalListBean.float_blind): its icon by state, and its tag. */
    static JsonObject floatBlind(ApiServer.Request req, Account me) {
        JsonObject o = new JsonObject();
        o.addProperty("certified_tips", "http://" + req.header("Host") + "/icon/certified_" + (certified(me) ? "on" : "off") + ".png");
        o.addProperty("rightTag", "in://auth_manage");
        return o;
    }

    /**
     * set_user_info's check of the paid-chat switch: an uncertified member may not charge for chat (errno -11 with
     * the dialog the app shows); null when the form may be stored.
     */
    static JsonObject refuseChatCharge(ApiServer.Request req, Account me) {
        if (!"1".equals(req.param("ischarcharge")) || certified(me)) {
            return null;
        }
        JsonObject d = new JsonObject();
        d.addProperty("content", "完成实名认证后才能开启文字聊天收费");
        d.addProperty("tips", "去认证");
        d.addProperty("link", "in://auth_manage");
        return Endpoints.fail(-11, "请先完成实名认证", d);
    }

    /** Anchor and matchmaker centre: roles, rights, call switches and prices; prices need certification. */
    private JsonObject anchorInfo(ApiServer.Request req, Account me) {
        boolean lady = "2".equals(me.sex());
        boolean certified = certified(me);
        JsonObject d = new JsonObject();
        d.addProperty("nickname", me.get("nickname"));
        d.addProperty("usernum", me.usernum);
        d.addProperty("headpho", me.get("headpho"));
        d.addProperty("verify", me.verification.verify);
        d.addProperty("is_certified", certified ? "1" : "0");
        d.addProperty("anchor_type", "0");
        d.addProperty("anchor_status", anchorStatus(me));
        d.addProperty("matchmaker_status", "-1");
        d.addProperty("anchor_title", "主播");
        d.addProperty("matchmaker_title", lady ? "红娘" : "月老");
        d.addProperty("anchor_tips", "认证主播后可开启收费聊天和通话");
        d.addProperty("matchmaker_tips", "认证" + (lady ? "红娘" : "月老") + "后可开相亲房间，新人需通过试播审核");
        d.addProperty("anchor_text", certified ? "已认证" : "去认证");
        JsonArray anchorRights = new JsonArray();
        anchorRights.add(right("words", "文字聊天收费", ""));
        anchorRights.add(right("voice", "语音通话", priceOf(me, "soundprice", DEFAULT_SOUND_PRICE)));
        anchorRights.add(right("vedio", "视频通话", priceOf(me, "videoprice", DEFAULT_VIDEO_PRICE)));
        d.add("anchor_rights", anchorRights);
        JsonArray matchRights = new JsonArray();
        matchRights.add(right("room", "开相亲房间", ""));
        matchRights.add(right("group", "单身团", ""));
        matchRights.add(right("income", "相亲收益", ""));
        d.add("matchmaker_rights", matchRights);
        d.addProperty("show_char_set", "1");
        d.addProperty("ischarcharge", me.get("ischarcharge"));
        d.addProperty("show_call_switch", "1");
        d.addProperty("colorhinttext", "#999999");
        d.addProperty("canvoice", me.get("canvoice"));
        d.addProperty("soundprice", priceOf(me, "soundprice", DEFAULT_SOUND_PRICE));
        d.addProperty("canvideo", me.get("canvideo"));
        d.addProperty("videoprice", priceOf(me, "videoprice", DEFAULT_VIDEO_PRICE));
        // "1" means the price may not be set yet: the app then sends the member to verification.
        d.addProperty("can_set_price", certified ? "0" : "1");
        d.addProperty("set_price_link", "in://auth_manage");
        return Endpoints.ok("获取成功", d);
    }

    /** The member's verification material and flags (AuthinfoBean). */
    private JsonObject anchorAuthInfo(ApiServer.Request req, Account me) {
        Verification v = me.verification;
        JsonObject d = new JsonObject();
        d.addProperty("is_certified", certified(me) ? "1" : "0");
        d.addProperty("anchor_status", anchorStatus(me));
        d.addProperty("verify", v.verify);
        for (String key : new String[]{"headpho", "smallheadpho", "midleheadpho"}) {
            d.addProperty(key, me.get(key));
        }
        d.addProperty("living_photo", v.livingPhoto);
        d.addProperty("front_idcard", v.idcardFront);
        d.addProperty("opposite_idcard", v.idcardBack);
        return Endpoints.ok("获取成功", d);
    }

    /**
     * Real-name check of an encrypted name and ID number. No identity registry answers here, so the server checks
     * what the number itself tells: its length, digits, birth date (18 or older) and check character, the holder's
     * sex against the member's (errno -800 until change_sex confirms it), and that no other member used it.
     */
    private JsonObject checkNameAndCard(ApiServer.Request req, Account me) {
        String name = FieldCrypto.decrypt(req.param("name"));
        String idCard = FieldCrypto.decrypt(req.param("id_card"));
        if (name == null || name.trim().isEmpty() || idCard == null || idCard.trim().isEmpty()) {
            return Endpoints.fail(2, "请填写姓名和证件号");
        }
        name = name.trim();
        idCard = idCard.trim().toUpperCase();
        if (!name.matches("[\\u4e00-\\u9fa5·]{2,15}")) {
            return Endpoints.fail(3, "姓名与证件号不一致");
        }
        String birth = idCard.length() == 15 ? "19" + idCard.substring(6, 12) : idCard.length() == 18 ? idCard.substring(6, 14) : "";
        if (!idCard.matches("\\d{15}|\\d{17}[\\dX]") || !adult(birth) || (idCard.length() == 18 && checkChar(idCard) != idCard.charAt(17))) {
            return Endpoints.fail(3, "证件号无效，请核对后重新填写");
        }
        String sex = (idCard.charAt(idCard.length() == 18 ? 16 : 14) - '0') % 2 == 1 ? "1" : "2";
        if (me.hasSex() && !sex.equals(me.sex()) && !"1".equals(req.param("change_sex"))) {
            return Endpoints.fail(-800, "证件上的性别与账号性别不一致，确定是本人证件吗？");
        }
        for (Account other : state.members(me, "new")) {
            if (idCard.equals(other.verification.idNumber)) {
                return Endpoints.fail(3, "该证件已认证其他账号");
            }
        }
        Verification v = me.verification;
        v.certified = "1";
        v.realName = name;
        v.idNumber = idCard;
        return Endpoints.ok("实名认证成功");
    }

    /**
     * A face verification order (served on the face port), its data encrypted as the app reads it (FaceAuthBean).
     * After a real-name check the face is compared with the ID holder's (faceId). A few orders a day.
     */
    private JsonObject faceOrder(ApiServer.Request req, Account me) {
        Verification v = me.verification;
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        if (!today.equals(v.faceDay)) {
            v.faceDay = today;
            v.faceOrders = 0;
        }
        if (v.faceOrders >= FACE_ORDERS_PER_DAY) {
            return Endpoints.fail(-5, "今日人脸认证次数已用完，请明天再试");
        }
        v.faceOrders++;
        String orderNo = "FACE" + me.userid + today.replace("-", "") + v.faceOrders;
        JsonObject bean = new JsonObject();
        bean.addProperty("ignore_face", 0);
        bean.addProperty("orderNo", orderNo);
        bean.addProperty("faceId", "1".equals(v.certified) ? "ID" + orderNo : "");
        bean.addProperty("appId", "face-" + req.param("from"));
        bean.addProperty("nonce", Long.toHexString(System.nanoTime()));
        bean.addProperty("sign", Integer.toHexString((orderNo + me.userid).hashCode()));
        bean.addProperty("keyLicence", "");
        JsonObject r = Endpoints.ok("获取成功");
        r.addProperty("data", FieldCrypto.encrypt(bean.toString()));
        return r;
    }

    /** The certification centre (AnchorAuthModelNew): badges, and groups of rows each leading to its step. */
    private JsonObject authCentre(ApiServer.Request req, Account me) {
        Verification v = me.verification;
        boolean certified = certified(me);
        String anchor = anchorStatus(me);
        JsonObject d = new JsonObject();
        d.addProperty("nickname", me.get("nickname"));
        d.addProperty("headpho", me.get("headpho"));
        d.addProperty("verify", v.verify);
        d.addProperty("verify_name", v.realName.isEmpty() ? "" : v.realName.charAt(0) + "*" + "（已实名）");
        d.addProperty("is_certified", certified ? "1" : "0");
        d.addProperty("is_anchor", "1".equals(anchor) ? "1" : "0");
        d.addProperty("is_hongniang", "0");
        d.addProperty("anchor_status", Integer.parseInt(anchor));
        d.addProperty("anchor_type", "0");
        String idcard = v.idcardCode == 0 ? "已认证" : v.idcardCode == -3 ? "审核中" : v.idcardCode == -5 ? "未通过" : "去认证";
        String person = "1".equals(v.verify) ? "已认证" : v.video.isEmpty() ? "去认证" : "审核中";
        JsonArray menu = new JsonArray();
        menu.add(group("身份认证", Endpoints.rows(new String[]{"name", "hint", "right_text", "jump_page", "is_jump"}, new String[][]{
                {"实名认证", "核验姓名和身份证号", "1".equals(v.certified) ? "已认证" : "去认证", "1".equals(v.certified) ? "" : "in://verifycardname", "1"},
                {"身份证认证", "上传身份证正反面照片", idcard, "in://real_name_auth", "1"},
                {"真人认证", "上传本人头像和认证视频", person, "in://newtruth_person_auth", "1"}})));
        menu.add(group("角色申请", Endpoints.rows(new String[]{"name", "hint", "right_text", "jump_page", "is_jump"}, new String[][]{
                {"主播认证", "开启收费聊天和通话", "1".equals(anchor) ? "已认证" : "0".equals(anchor) ? "审核中" : "去申请",
                        "in://to_agreement?type=1&is_certified=" + (certified ? "1" : "0"), "1"},
                {"2".equals(me.sex()) ? "红娘认证" : "月老认证", "开相亲房间", "去申请", "in://to_agreement?type=2&is_certified=" + (certified ? "1" : "0"), "1"},
                {"通话设置", "通话开关和价格", "", "in://anchorsetting", "1"}})));
        d.add("menu", menu);
        return Endpoints.ok("获取成功", d);
    }

    /**
     * The identity privileges (SettingListBean): the switches of paid chat and of taking voice and video calls, each
     * with the profile field set_user_info stores it in and its value; paid chat needs certification there.
     */
    private JsonObject privileges(ApiServer.Request req, Account me) {
        JsonObject d = new JsonObject();
        d.addProperty("title", "身份特权");
        d.add("menu", Endpoints.rows(new String[]{"name", "hint", "field", "value", "is_jump"}, new String[][]{
                {"文字聊天收费", certified(me) ? "" : "完成实名认证后才能开启", "ischarcharge", on(me, "ischarcharge"), "0"},
                {"语音通话", "", "canvoice", on(me, "canvoice"), "0"},
                {"视频通话", "", "canvideo", on(me, "canvideo"), "0"}}));
        return Endpoints.ok("获取成功", d);
    }

    private static String on(Account a, String field) {
        return "1".equals(a.get(field)) ? "1" : "0";
    }

    /** The ID-card verification's state (IdCardVerifyStatus). */
    private JsonObject idCardStatus(ApiServer.Request req, Account me) {
        return Endpoints.ok("获取成功", idCardState(me.verification));
    }

    /** Both sides of the ID card (attachment[0] front, attachment[1] back) go to review. */
    private JsonObject submitIdCard(ApiServer.Request req, Account me) {
        Verification v = me.verification;
        if (v.idcardCode == 0) {
            return Endpoints.fail(3, "身份证认证已通过");
        }
        if (!req.files.containsKey("attachment[0]") || !req.files.containsKey("attachment[1]")) {
            return Endpoints.fail(2, "请上传身份证正反面照片");
        }
        v.idcardFront = req.keep("attachment[0]");
        v.idcardBack = req.keep("attachment[1]");
        v.idcardCode = -3;
        return Endpoints.ok("提交成功", idCardState(v));
    }

    private static JsonObject idCardState(Verification v) {
        JsonObject d = new JsonObject();
        d.addProperty("code", v.idcardCode);
        d.addProperty("msg", v.idcardCode == -3 ? "认证已提交，等待审核中" : "");
        d.addProperty("reason", "");
        d.addProperty("httpstr", "请拍摄本人身份证的人像面和国徽面，<font color='#f15757'>仅用于身份核验</font>");
        d.addProperty("frontIdcard", v.idcardFront);
        d.addProperty("oppositeIdcard", v.idcardBack);
        return d;
    }

    /**
     * The verification video in two stages: type 1 hands out the code to read out and the length limits, type 2
     * keeps the recorded clip (file). No video decoder runs here, so the clip's cover is the member's head photo.
     */
    private JsonObject authVideo(ApiServer.Request req, Account me) {
        Verification v = me.verification;
        JsonObject d = new JsonObject();
        if ("1".equals(req.param("type"))) {
            v.videoCode = String.valueOf(1000 + Math.abs((me.userid + System.nanoTime()).hashCode()) % 9000);
            d.addProperty("v_code", v.videoCode);
            d.addProperty("min_time", VIDEO_MIN_SECONDS);
            d.addProperty("max_time", VIDEO_MAX_SECONDS);
            return Endpoints.ok("获取成功", d);
        }
        if (!"2".equals(req.param("type")) || v.videoCode.isEmpty()) {
            return Endpoints.fail(2, "请先获取认证码");
        }
        String video = req.keep("file");
        if (video.isEmpty()) {
            return Endpoints.fail(2, "请录制认证视频");
        }
        v.video = video;
        v.videoCover = me.get("headpho");
        d.addProperty("video_url", v.video);
        d.addProperty("img_url", v.videoCover);
        return Endpoints.ok("上传成功，等待审核", d);
    }

    /** Whether yyyyMMdd is a real date at least 18 years ago. */
    private static boolean adult(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        format.setLenient(false);
        try {
            Date birth = format.parse(yyyyMMdd);
            Calendar limit = Calendar.getInstance();
            limit.add(Calendar.YEAR, -18);
            return yyyyMMdd.length() == 8 && !birth.after(limit.getTime());
        } catch (ParseException e) {
            return false;
        }
    }

    private static char checkChar(String id) {
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return ID_CHECKS.charAt(sum % 11);
    }

    private static JsonObject group(String title, JsonArray rows) {
        JsonObject g = new JsonObject();
        g.addProperty("title", title);
        g.add("menu", rows);
        return g;
    }

    private static String priceOf(Account a, String key, String fallback) {
        return a.get(key).isEmpty() ? fallback : a.get(key);
    }

    private static JsonObject right(String key, String title, String price) {
        JsonObject o = new JsonObject();
        o.addProperty("key", key);
        o.addProperty("title", title);
        o.addProperty("is_show", "0");
        o.addProperty("price", price);
        o.addProperty("counts", "分钟");
        return o;
    }
}
