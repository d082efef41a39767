// Stand-in for the app's API server (not available): the endpoints of the verification, blind-date room and marriage-square jobs (part 3, P23-P45), answered from the state.
package stubs.apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/** Handlers for the verification, blind-date room and marriage-square jobs (part 3, P23-P45). */
final class BlindDateEndpoints {
    /** Call prices a member has until they set their own. */
    private static final String DEFAULT_SOUND_PRICE = "30";
    private static final String DEFAULT_VIDEO_PRICE = "60";

    private final State state;
    /** Cards per page of the marriage square. */
    private static final int SQUARE_PAGE = 10;
    /** Free square greetings a member gets. */
    static final int FREE_SQUARE_MESSAGES = 3;
    /** Square greetings sent by each member (user id). */
    private final Map<String, Integer> squareMessagesSent = new HashMap<>();
    /** Verification of each member by user id; absent means nothing submitted. */
    private final Map<String, Verification> verifications = new HashMap<>();

    /** What a member has submitted for verification and what was decided. */
    static final class Verification {
        /** ID-card status as the app reads it: -4 not submitted, -3 under review, -5 failed, 0 passed. */
        int idcardCode = -4;
        /** Real-name checks asked for. */
        int nameChecks;
        /** "1" once real-name and face checks passed (no reviewer or face service here, so it stays "0"). */
        String certified = "0";
    }

    BlindDateEndpoints(State state) {
        this.state = state;
    }

    void register(ApiServer server) {
        server.route("/user/get_anchor_info.php", true, this::anchorInfo);
        server.route("/user/get_anchor_authinfo.php", true, this::anchorAuthInfo);
        server.route("/user/id_card_verification.php", true, this::checkNameAndCard);
        server.route("/dating/get_blind_list.php", true, this::blindList);
    }

    private Verification verification(Account a) {
        Verification v = verifications.get(a.userid);
        if (v == null) {
            v = new Verification();
            verifications.put(a.userid, v);
        }
        return v;
    }

    /** Anchor and matchmaker centre: roles, rights, call switches and prices; prices need certification. */
    private JsonObject anchorInfo(ApiServer.Request req, Account me) {
        Verification v = verification(me);
        boolean lady = "2".equals(me.sex());
        JsonObject d = new JsonObject();
        d.addProperty("nickname", me.get("nickname"));
        d.addProperty("usernum", me.usernum);
        d.addProperty("headpho", me.get("headpho"));
        d.addProperty("verify", "0");
        d.addProperty("is_certified", v.certified);
        d.addProperty("anchor_type", "0");
        d.addProperty("anchor_status", "-1");
        d.addProperty("matchmaker_status", "-1");
        d.addProperty("anchor_title", "主播");
        d.addProperty("matchmaker_title", lady ? "红娘" : "月老");
        d.addProperty("anchor_tips", "认证主播后可开启收费聊天和通话");
        d.addProperty("matchmaker_tips", "认证" + (lady ? "红娘" : "月老") + "后可开相亲房间，新人需通过试播审核");
        d.addProperty("anchor_text", "1".equals(v.certified) ? "已认证" : "去认证");
        JsonArray anchorRights = new JsonArray();
        anchorRights.add(right("words", "文字聊天收费", "0", ""));
        anchorRights.add(right("voice", "语音通话", "0", priceOf(me, "soundprice", DEFAULT_SOUND_PRICE)));
        anchorRights.add(right("vedio", "视频通话", "0", priceOf(me, "videoprice", DEFAULT_VIDEO_PRICE)));
        d.add("anchor_rights", anchorRights);
        JsonArray matchRights = new JsonArray();
        matchRights.add(right("room", "开相亲房间", "0", ""));
        matchRights.add(right("group", "单身团", "0", ""));
        matchRights.add(right("income", "相亲收益", "0", ""));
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
        d.addProperty("can_set_price", "1".equals(v.certified) ? "0" : "1");
        d.addProperty("set_price_link", "in://auth_manage");
        return Endpoints.ok("获取成功", d);
    }

    /** The member's verification material and flags. */
    private JsonObject anchorAuthInfo(ApiServer.Request req, Account me) {
        Verification v = verification(me);
        JsonObject d = new JsonObject();
        d.addProperty("is_certified", v.certified);
        d.addProperty("anchor_status", "-1");
        d.addProperty("verify", "0");
        for (String key : new String[]{"headpho", "smallheadpho", "midleheadpho"}) {
            d.addProperty(key, me.get(key));
        }
        return Endpoints.ok("获取成功", d);
    }

    /**
     * Real-name check of an encrypted name and ID number: there is no identity registry to ask here,
     * so a well-formed request is answered "not available" and the member stays uncertified.
     */
    private JsonObject checkNameAndCard(ApiServer.Request req, Account me) {
        String name = FieldCrypto.decrypt(req.param("name"));
        String idCard = FieldCrypto.decrypt(req.param("id_card"));
        if (name == null || name.trim().isEmpty() || idCard == null || idCard.trim().isEmpty()) {
            return Endpoints.fail(2, "请填写姓名和证件号");
        }
        verification(me).nameChecks++;
        return Endpoints.fail(3, "实名核验服务暂不可用，请稍后再试");
    }

    /**
     * One page (from 0) of the marriage square: members of the other sex with a profile, and the
     * viewer's chat allowance. can_private is 0 until the viewer's own profile has an area and a height.
     */
    private JsonObject blindList(ApiServer.Request req, Account me) {
        int page;
        try {
            page = Math.max(0, Integer.parseInt(req.param("page")));
        } catch (NumberFormatException e) {
            page = 0;
        }
        java.util.List<Account> members = state.members(me, "recomm");
        long now = System.currentTimeMillis();
        JsonArray data = new JsonArray();
        for (int i = page * SQUARE_PAGE; i < Math.min(members.size(), (page + 1) * SQUARE_PAGE); i++) {
            Account a = members.get(i);
            JsonObject c = Endpoints.member(a, now);
            for (String key : new String[]{"headpho", "area", "height", "marital_status", "hometown", "income", "education",
                    "work", "marry_time", "label", "reg_age", "reg_height", "reg_area", "reg_car", "reg_house", "reg_income"}) {
                c.addProperty(key, a.get(key));
            }
            c.addProperty("introduce", a.get("memotext"));
            c.addProperty("have_house", a.get("house"));
            c.addProperty("have_car", a.get("car"));
            c.add("photos", new JsonArray());
            c.addProperty("photosCount", "0");
            c.addProperty("trendsCount", 0);
            data.add(c);
        }
        boolean profileDone = !me.get("area").isEmpty() && !me.get("height").isEmpty();
        int left = Math.max(0, FREE_SQUARE_MESSAGES - squareMessagesSent.getOrDefault(me.userid, 0));
        JsonObject r = Endpoints.ok("获取成功", data);
        r.addProperty("can_private", profileDone ? 1 : 0);
        r.addProperty("msg_num", left);
        r.addProperty("msg_desc", "今日还可免费打招呼" + left + "次");
        return r;
    }

    private static String priceOf(Account a, String key, String fallback) {
        return a.get(key).isEmpty() ? fallback : a.get(key);
    }

    private static JsonObject right(String key, String title, String isShow, String price) {
        JsonObject o = new JsonObject();
        o.addProperty("key", key);
        o.addProperty("title", title);
        o.addProperty("is_show", isShow);
        o.addProperty("price", price);
        o.addProperty("counts", "分钟");
        return o;
    }
}
