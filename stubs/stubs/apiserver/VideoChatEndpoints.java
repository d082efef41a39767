// Stand-in for the app's API server (not available): the endpoints of the 1v1 video-chat square, the level pages and the site-wide banner, answered from the state.
package stubs.apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Handlers for the video-chat square (women sit and wait in their own iLive room, men browse them), the level pages
 * and the banner a big gift sends to everyone.
 */
public final class VideoChatEndpoints {
    /** IM account the server's own messages come from. */
    private static final String SERVER_SENDER = "administrator";
    /** A gift worth this many coins or more in a live room is announced to everyone by the banner. */
    private static final int BANNER_GIFT_VALUE = 520;
    /** Live levels that open a privilege (the rooms' own checks): level, name, what it gives. */
    private static final String[][] PRIVILEGES = {{"17", "弹幕", "在直播间发送弹幕"}, {"23", "炫彩弹幕", "发送炫彩弹幕"}};
    /** The ways to gain experience the level page explains: title, explanation. */
    private static final String[][] PROMOTE = {{"送礼物", "在直播间送出1金币礼物得1点经验"}};

    /** A woman sitting and waiting: her iLive room and the address its stream is played from. */
    private static final class Waiting {
        String room;
        String playUrl;
    }

    /** The server's latest instance, for tests. */
    private static VideoChatEndpoints current;

    private final State state;
    /** Women waiting for video calls, by user id, in the order they sat down. */
    private final Map<String, Waiting> waiting = new LinkedHashMap<>();
    /** Streams the men's players reported as failed: "room:userid". */
    private final List<String> failedStreams = new ArrayList<>();
    /** Whether the operator puts the video-chat tab in the bottom menu (in the rank tab's place: it holds seven). */
    private boolean videoChatTab;
    private ApiServer.Handler sysParam;
    private ApiServer.Handler sendGift;

    VideoChatEndpoints(State state) {
        this.state = state;
        current = this;
        // The banner's pictures: its background, the sender's mark and the gift, each of its own colour, served by GET.
        state.files.put("/banner/back.png", CallEndpoints.icon(0xFFE91E63));
        state.files.put("/banner/icon.png", CallEndpoints.icon(0xFFFFC107));
        state.files.put("/banner/gift.png", CallEndpoints.icon(0xFF3F51B5));
    }

    void register(ApiServer server) {
        sysParam = server.routed("/setting/get_sys_param.php");
        sendGift = server.routed("/gift/send_gift.php");
        server.route("/setting/get_sys_param.php", false, this::sysParam);
        server.route("/gift/send_gift.php", true, this::sendGift);
        server.route("/live/video_chat_push.php", true, this::sitOrLeave);
        server.route("/live/get_video_chat_list.php", true, this::waitingList);
        server.route("/live/video_chat_price.php", true, this::ownPrice);
        server.route("/live/video_chat_stream_status.php", true, this::streamFailed);
        server.route("/user/get_level_info.php", true, this::levelPage);
        server.route("/user/get_level_list.php", true, this::levelList);
    }

    /** For tests: the operator shows the video-chat tab in the bottom menu (or not). */
    public static void showVideoChatTab(boolean show) {
        synchronized (current.state) {
            current.videoChatTab = show;
        }
    }

    /** For tests: the room a woman waits in ("" when she is not waiting). */
    public static String waitingRoom(String userid) {
        synchronized (current.state) {
            Waiting w = current.waiting.get(userid);
            return w == null ? "" : w.room;
        }
    }

    /** For tests: whether a man's player reported this woman's stream as failed. */
    public static boolean streamReported(String room, String userid) {
        synchronized (current.state) {
            return current.failedStreams.contains(room + ":" + userid);
        }
    }

    private JsonObject sysParam(ApiServer.Request req, Account me) {
        JsonObject r = sysParam.handle(req, me);
        if (videoChatTab) {
            for (com.google.gson.JsonElement tab : r.getAsJsonArray("bottom_menulist")) {
                JsonObject t = tab.getAsJsonObject();
                if ("rank".equals(Endpoints.string(t, "key"))) {
                    t.addProperty("key", "videochat");
                    t.addProperty("name", "视频聊");
                }
            }
        }
        return r;
    }

    /**
     * type "add": the signed-in woman sits and waits in her iLive room room_id (refused -4 until her face check passed,
     * -99 without a voice memo); push_url (Base64) is where her stream is played from, else her room's address.
     * type "pop": she leaves that room (also to take a call from boy_userid).
     */
    private JsonObject sitOrLeave(ApiServer.Request req, Account me) {
        if (!me.userid.equals(req.param("user_id")) || !req.param("room_id").matches("\\d+")) {
            return Endpoints.fail(2, "参数错误");
        }
        if ("pop".equals(req.param("type"))) {
            Waiting w = waiting.get(me.userid);
            if (w == null || !w.room.equals(req.param("room_id"))) {
                return Endpoints.fail(2, "不在坐等中");
            }
            waiting.remove(me.userid);
            return Endpoints.ok("已退出坐等");
        }
        if (!"add".equals(req.param("type"))) {
            return Endpoints.fail(2, "参数错误");
        }
        if (!"2".equals(me.sex())) {
            return Endpoints.fail(-1, "只有女生可以开启视频聊坐等");
        }
        if (!"1".equals(me.verification.verify)) {
            return Endpoints.fail(-4, "开启视频聊需要先完成真人认证");
        }
        if (me.get("memosound").isEmpty()) {
            return Endpoints.fail(-99, "请先录制一段语音签名，让更多人认识你");
        }
        String sent = new String(Base64.getDecoder().decode(req.param("push_url")), StandardCharsets.UTF_8);
        Waiting w = new Waiting();
        w.room = req.param("room_id");
        w.playUrl = sent.isEmpty() ? "rtmp://" + req.header("Host").replaceAll(":\\d+$", "") + "/live/" + w.room + "_" + me.userid : sent;
        waiting.remove(me.userid);
        waiting.put(me.userid, w);
        return Endpoints.ok("开启坐等成功");
    }

    /** The women waiting (the signed-in member aside), at most number of them when it is given; push_url in Base64. */
    private JsonObject waitingList(ApiServer.Request req, Account me) {
        int most = req.param("number").matches("[1-9]\\d*") ? Integer.parseInt(req.param("number")) : Integer.MAX_VALUE;
        long now = System.currentTimeMillis();
        JsonArray data = new JsonArray();
        for (Map.Entry<String, Waiting> e : waiting.entrySet()) {
            Account a = state.findForLogin(e.getKey());
            if (a == me || data.size() >= most) {
                continue;
            }
            JsonObject o = Endpoints.member(a, now);
            o.addProperty("room_id", e.getValue().room);
            o.addProperty("headpho", a.get("headpho"));
            o.addProperty("price", price(a));
            o.addProperty("memosound", a.get("memosound"));
            o.addProperty("push_url", Base64.getEncoder().encodeToString(e.getValue().playUrl.getBytes(StandardCharsets.UTF_8)));
            data.add(o);
        }
        return Endpoints.ok("获取成功", data);
    }

    /** The video-call price a member set, as shown ("" when none is set). */
    private static String price(Account a) {
        return a.get("videoprice").isEmpty() ? "" : a.get("videoprice") + "金币/分钟";
    }

    /** The fee the signed-in woman's callers pay (video_chat_fee). */
    private JsonObject ownPrice(ApiServer.Request req, Account me) {
        JsonObject data = new JsonObject();
        data.addProperty("video_chat_fee", price(me).isEmpty() ? "未设置视频价格" : "视频聊 " + price(me));
        return Endpoints.ok("获取成功", data);
    }

    /** A man's player could not play the stream of user_id's room room_id: she leaves the list until she sits again. */
    private JsonObject streamFailed(ApiServer.Request req, Account me) {
        Waiting w = waiting.get(req.param("user_id"));
        if (w == null || !w.room.equals(req.param("room_id"))) {
            return Endpoints.fail(2, "对方已离开");
        }
        failedStreams.add(w.room + ":" + req.param("user_id"));
        waiting.remove(req.param("user_id"));
        return Endpoints.ok("已上报");
    }

    /** The signed-in member's level page (MineGradeEntity): level, progress, the experience still needed, privileges. */
    private JsonObject levelPage(ApiServer.Request req, Account me) {
        int level = LiveEndpoints.level(me.liveExp);
        JsonObject data = new JsonObject();
        data.addProperty("nickname", me.get("nickname"));
        data.addProperty("smallheadpho", me.get("smallheadpho"));
        data.addProperty("level", String.valueOf(level));
        data.addProperty("exp_per", String.valueOf(Integer.parseInt(LiveEndpoints.levelInfo(me).get("exp_per").getAsString()) / 100.0));
        data.addProperty("upgrade_exp", String.valueOf(10 * (level + 1) * (level + 1) - me.liveExp));
        JsonArray privileges = new JsonArray();
        String next = "";
        for (String[] p : PRIVILEGES) {
            JsonObject o = new JsonObject();
            o.addProperty("level", p[0]);
            o.addProperty("title", p[1]);
            o.addProperty("privilege_explain", "LV" + p[0] + "开启：" + p[2]);
            o.addProperty("icon", "");
            o.addProperty("img", "");
            privileges.add(o);
            if (next.isEmpty() && Integer.parseInt(p[0]) == level + 1) {
                next = p[1];
            }
        }
        data.add("level_privilege", privileges);
        data.addProperty("next_level_privilege", next);
        JsonObject promote = new JsonObject();
        promote.add("data", Endpoints.rows(new String[]{"title", "explain", "img"}, PROMOTE));
        promote.addProperty("explain", "经验值越高，等级越高");
        data.add("level_promote", promote);
        return Endpoints.ok("获取成功", data);
    }

    /** The levels explained (LevelExplainEntity): each level up to the last privilege, the experience it needs. */
    private JsonObject levelList(ApiServer.Request req, Account me) {
        JsonArray data = new JsonArray();
        int last = Integer.parseInt(PRIVILEGES[PRIVILEGES.length - 1][0]);
        for (int level = 1; level <= last; level++) {
            JsonObject o = new JsonObject();
            o.addProperty("level", String.valueOf(level));
            o.addProperty("img", "");
            o.addProperty("img_new", "");
            o.addProperty("describe", "LV" + level);
            o.addProperty("credithigher", String.valueOf(10 * level * level));
            o.addProperty("friends_num", "");
            data.add(o);
        }
        return Endpoints.ok("获取成功", data);
    }

    /**
     * A gift in a live room (LiveEndpoints answers it); one worth BANNER_GIFT_VALUE or more is announced to every member
     * by the banner push (IM "float_ad_info").
     */
    private JsonObject sendGift(ApiServer.Request req, Account me) {
        int exp = me.liveExp;
        JsonObject r = sendGift.handle(req, me);
        Account anchor = state.findForLogin(req.param("userid"));
        if (me.liveExp - exp < BANNER_GIFT_VALUE || anchor == null || req.param("room_id").isEmpty()) {
            return r;
        }
        JsonObject text = new JsonObject();
        // Type "1": a gift banner, shown once its background, icon and gift pictures have loaded.
        text.addProperty("type", "1");
        String base = "http://" + req.header("Host") + "/banner/";
        text.addProperty("img", base + "back.png");
        text.addProperty("icon_img", me.get("headpho").isEmpty() ? base + "icon.png" : me.get("headpho"));
        text.addProperty("gift_img", base + "gift.png");
        text.addProperty("userid", anchor.userid);
        text.addProperty("nick_name", anchor.get("nickname"));
        text.addProperty("headpho", anchor.get("headpho"));
        text.addProperty("sex", anchor.sex());
        text.addProperty("room_id", req.param("room_id"));
        text.addProperty("is_blind", state.openBlindRooms.contains(req.param("room_id")) ? "1" : "0");
        text.addProperty("msg_time", System.currentTimeMillis() / 1000);
        text.addProperty("title", me.get("nickname") + " 送给 " + anchor.get("nickname") + " " + req.param("count") + "个礼物");
        text.addProperty("gift_num", req.param("count"));
        text.addProperty("show_time", "5");
        JsonObject push = new JsonObject();
        push.addProperty("Ext", "float_ad_info");
        push.add("text", text);
        for (Account a : state.members(null, "new")) {
            Endpoints.imPush(SERVER_SENDER, a.userid, push);
        }
        return r;
    }
}
