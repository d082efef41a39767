// Stand-in for the app's API server (not available): the endpoints of the call, short-video and camera jobs (part 2, K, S, F, L), answered from the state.
package stubs.apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/** Handlers for the call, short-video and camera jobs (part 2, K, S, F, L). */
final class CallEndpoints {
    /** App id of the room service this server issues room signatures for. */
    private static final int TRTC_APPID = 1400000001;
    /** Longest call the server allows, in seconds. */
    private static final int MAX_CALL_SECONDS = 3600;

    /** Short videos per page. */
    private static final int PAGE_SIZE = 20;

    /** One posted short video; status "1" shown (this stand-in has no reviewers, so uploads pass at once). */
    private static final class Video {
        String id;
        Account owner;
        String url;
        String cover;
        String status = "1";
        String top = "0";
        String dating = "0";
        int shares;
        int views;
        int informs;
        final Set<String> likedBy = new HashSet<>();
    }

    private final State state;
    /** Heartbeats received per call room id (the billing ticks of a call). */
    private final java.util.Map<Integer, Integer> heartbeats = new java.util.HashMap<>();
    /** Answers to invite ("reverse") calls: callid -> type (2 timeout, 3 busy, 4 rejected, 5 expired). */
    private final java.util.Map<String, String> inviteAnswers = new java.util.HashMap<>();
    /** Members waiting in the video match queue, by user id. */
    private final Set<String> matchQueue = new HashSet<>();
    /** Posted videos, newest first. */
    private final List<Video> videos = new ArrayList<>();
    private int lastVideoId = 5000;

    CallEndpoints(State state) {
        this.state = state;
    }

    void register(ApiServer server) {
        server.route("/call/user_check_call.php", true, this::checkCall);
        server.route("/call/client_action.php", true, this::callHeart);
        server.route("/call/reverse_call_reject.php", true, this::inviteFeedback);
        server.route("/match/match_config.php", true, this::matchConfig);
        server.route("/match/call_match_queue.php", true, this::matchQueue);
        server.route("/file/upload_short_video.php", true, this::uploadVideo);
        server.route("/short_video/get_short_video_list.php", true, this::videoFeed);
        server.route("/short_video/short_video_user.php", true, this::userVideos);
        server.route("/short_video/update_short_video.php", true, this::updateVideo);
    }

    /**
     * Pre-check of a call from the signed-in user to to_userid (isvideo "Y" video, else voice): refused for an
     * unknown member or oneself; else the room version (1) with the room app id and both users' room
     * signatures, encrypted as the app reads them, and the longest call time.
     */
    private JsonObject checkCall(ApiServer.Request req, Account me) {
        Account peer = state.findForLogin(req.param("to_userid"));
        if (peer == null || !peer.userid.equals(req.param("to_userid"))) {
            return Endpoints.fail(2, "对方不存在");
        }
        if (peer == me) {
            return Endpoints.fail(3, "不能和自己通话");
        }
        boolean video = "Y".equals(req.param("isvideo"));
        String price = peer.get(video ? "videoprice" : "soundprice");
        JsonObject r = Endpoints.ok("可以通话");
        r.addProperty("calltime", MAX_CALL_SECONDS);
        r.addProperty("is_video_chat", video ? 1 : 0);
        r.addProperty("to_prompt_content", "");
        r.addProperty("callPrice", price.isEmpty() ? "" : price + "金币/分钟");
        r.addProperty("callFrom", req.param("videoid"));
        r.addProperty("callVersion", 1);
        r.addProperty("video_resolution", 108);
        r.addProperty("video_fps", 15);
        r.addProperty("video_bitrate", 900);
        r.addProperty("custom_camera_data", 0);
        r.addProperty("nsfw_sex_num", 3);
        r.addProperty("nsfw_min_version_num", 0);
        r.addProperty("nsfw_min_sex_score", 80);
        r.addProperty("nsfw_check_period", 10);
        r.addProperty("trtc_appid", FieldCrypto.encrypt(String.valueOf(TRTC_APPID)));
        r.addProperty("trtc_initiative_userid", me.userid);
        r.addProperty("trtc_initiative_usersign", FieldCrypto.encrypt(roomSig()));
        r.addProperty("trtc_passivity_userid", peer.userid);
        r.addProperty("trtc_passivity_usersign", FieldCrypto.encrypt(roomSig()));
        return r;
    }

    private static String roomSig() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** heartjson: {From_Account, To_Account, AVRoomID, UserAction 136, ...} from a party of a call; counted per room. */
    private JsonObject callHeart(ApiServer.Request req, Account me) {
        JsonObject heart;
        try {
            heart = new JsonParser().parse(req.param("heartjson")).getAsJsonObject();
        } catch (RuntimeException e) {
            return Endpoints.fail(2, "心跳数据无效");
        }
        if (!me.userid.equals(text(heart, "From_Account")) || !"136".equals(text(heart, "UserAction"))) {
            return Endpoints.fail(3, "心跳数据不匹配");
        }
        int room;
        try {
            room = Integer.parseInt(text(heart, "AVRoomID"));
        } catch (NumberFormatException e) {
            return Endpoints.fail(2, "通话不存在");
        }
        Integer count = heartbeats.get(room);
        heartbeats.put(room, count == null ? 1 : count + 1);
        return Endpoints.ok("心跳已记录");
    }

    /** The invited member's answer to an invite call from userid: type 2, 3, 4 or 5. */
    private JsonObject inviteFeedback(ApiServer.Request req, Account me) {
        if (!java.util.Arrays.asList("2", "3", "4", "5").contains(req.param("type")) || req.param("callid").isEmpty()) {
            return Endpoints.fail(2, "参数错误");
        }
        inviteAnswers.put(req.param("callid"), req.param("type"));
        return Endpoints.ok("已反馈");
    }

    /** The video match settings (type "2" a caller's, "1" a lady's): heartbeat, timeouts, rules and tips. */
    private JsonObject matchConfig(ApiServer.Request req, Account me) {
        String base = "http://" + req.header("Host");
        JsonObject data = new JsonObject();
        data.addProperty("headpho", me.get("headpho"));
        data.addProperty("call_version", "1");
        data.addProperty("call_scene", "matchvideo");
        data.addProperty("call_clicks", 0);
        data.addProperty("hearttime", 10);
        data.addProperty("heart_error_count", 3);
        data.addProperty("rule_explain_url", base + "/h5/match_rule.html");
        data.addProperty("match_music", "");
        data.addProperty("call_timeout", 15);
        data.addProperty("match_timeout", 60);
        JsonArray tips = new JsonArray();
        tips.add("正在为你寻找有缘人...");
        data.add("match_call_txt", tips);
        data.add("match_success_cdr", new JsonArray());
        data.add("match_headpho_pv", new JsonArray());
        data.addProperty("rule_explain", "匹配成功后双方进入视频通话，通话按分钟计费。");
        data.addProperty("earnings_hint", "");
        data.addProperty("talent_video_status", 0);
        data.addProperty("talent_video_url", "");
        data.addProperty("talent_cover_url", "");
        return Endpoints.ok("获取成功", data);
    }

    /** type join (members with a sex), heart (only while queued) or quit. */
    private JsonObject matchQueue(ApiServer.Request req, Account me) {
        switch (req.param("type")) {
            case "join":
                if (!me.hasSex()) {
                    return Endpoints.fail(2, "请先完善资料");
                }
                matchQueue.add(me.userid);
                return Endpoints.ok("已加入匹配");
            case "heart":
                return matchQueue.contains(me.userid) ? Endpoints.ok("匹配中") : Endpoints.fail(3, "不在匹配中");
            case "quit":
                return matchQueue.remove(me.userid) ? Endpoints.ok("已退出匹配") : Endpoints.fail(3, "不在匹配中");
            default:
                return Endpoints.fail(2, "参数错误");
        }
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    /** A multipart upload (video and cover) posts a new short video of the signed-in user. */
    private JsonObject uploadVideo(ApiServer.Request req, Account me) {
        if (!req.files.containsKey("attachment")) {
            return Endpoints.fail(2, "请选择视频");
        }
        Video v = new Video();
        v.id = String.valueOf(++lastVideoId);
        v.owner = me;
        v.url = req.keep("attachment");
        v.cover = req.keep("converfiles");
        videos.add(0, v);
        JsonObject data = new JsonObject();
        data.addProperty("url", v.url);
        data.addProperty("thumburl", v.cover);
        data.addProperty("talentId", v.id);
        return Endpoints.ok("上传成功", data);
    }

    /** The feed of one category (videotype; "perfect" = most liked first): everyone's shown videos, paged from 0. */
    private JsonObject videoFeed(ApiServer.Request req, Account me) {
        List<Video> list = new ArrayList<>();
        for (Video v : videos) {
            if ("1".equals(v.status)) {
                list.add(v);
            }
        }
        if ("perfect".equals(req.param("videotype"))) {
            list.sort((a, b) -> b.likedBy.size() - a.likedBy.size());
        }
        return page(list, req, me);
    }

    /**
     * One member's videos. Without type: the tabs of "my videos" (posted, liked) with their counts and the
     * upload limits; with type "all" (posted; others see only shown ones) or "like" (liked by them): a page.
     */
    private JsonObject userVideos(ApiServer.Request req, Account me) {
        String userid = req.param("userid").isEmpty() ? me.userid : req.param("userid");
        List<Video> posted = new ArrayList<>();
        List<Video> liked = new ArrayList<>();
        for (Video v : videos) {
            if (v.owner.userid.equals(userid) && ("1".equals(v.status) || v.owner == me)) {
                posted.add(v);
            }
            if (v.likedBy.contains(userid) && "1".equals(v.status)) {
                liked.add(v);
            }
        }
        posted.sort((a, b) -> b.top.compareTo(a.top));
        if (req.param("type").isEmpty()) {
            JsonObject data = new JsonObject();
            data.addProperty("maxSize", 20);
            data.addProperty("maxTime", 60);
            data.addProperty("compressLevel", 2);
            data.addProperty("videoCount", String.valueOf(posted.size()));
            JsonArray tabs = new JsonArray();
            tabs.add(tab("all", "视频", posted.size()));
            tabs.add(tab("like", "喜欢", liked.size()));
            data.add("shortVideoListBeans", tabs);
            return Endpoints.ok("获取成功", data);
        }
        return page("like".equals(req.param("type")) ? liked : posted, req, me);
    }

    /**
     * Changes a video (newvideo_id or video_id): praise (value 1 like, 2 unlike), shares, inform (report),
     * views (newvideo_id is a JSON list of ids or of {videoid}); the owner's delete, top (value 1/2) and
     * dating (the one match-call video).
     */
    private JsonObject updateVideo(ApiServer.Request req, Account me) {
        String field = req.param("field");
        if ("views".equals(field)) {
            int counted = 0;
            try {
                for (JsonElement e : new JsonParser().parse(req.param("newvideo_id")).getAsJsonArray()) {
                    String id = e.isJsonObject() ? e.getAsJsonObject().get("videoid").getAsString() : e.getAsString();
                    Video v = find(id);
                    if (v != null) {
                        v.views++;
                        counted++;
                    }
                }
            } catch (RuntimeException e) {
                return Endpoints.fail(2, "参数错误");
            }
            return Endpoints.ok("已记录" + counted + "次播放");
        }
        Video v = find(req.param("video_id").isEmpty() ? req.param("newvideo_id") : req.param("video_id"));
        if (v == null) {
            return Endpoints.fail(2, "视频不存在");
        }
        boolean mine = v.owner == me;
        switch (field) {
            case "praise":
                if ("2".equals(req.param("value"))) {
                    v.likedBy.remove(me.userid);
                    return Endpoints.ok("已取消");
                }
                v.likedBy.add(me.userid);
                return Endpoints.ok("已点赞");
            case "shares":
                v.shares++;
                return Endpoints.ok("分享成功");
            case "inform":
                v.informs++;
                return Endpoints.ok("举报成功");
            case "delete":
                if (!mine) {
                    return Endpoints.fail(3, "只能删除自己的视频");
                }
                videos.remove(v);
                return Endpoints.ok("删除成功");
            case "top":
                if (!mine) {
                    return Endpoints.fail(3, "只能置顶自己的视频");
                }
                v.top = "2".equals(req.param("value")) ? "0" : "1";
                return Endpoints.ok("设置成功");
            case "dating":
                if (!mine) {
                    return Endpoints.fail(3, "只能设置自己的视频");
                }
                for (Video other : videos) {
                    if (other.owner == me) {
                        other.dating = other == v ? "1" : "0";
                    }
                }
                return Endpoints.ok("设置成功");
            default:
                return Endpoints.fail(2, "不支持的操作");
        }
    }

    private Video find(String id) {
        for (Video v : videos) {
            if (v.id.equals(id)) {
                return v;
            }
        }
        return null;
    }

    private static JsonObject tab(String type, String name, int count) {
        JsonObject t = new JsonObject();
        t.addProperty("type", type);
        t.addProperty("name", name);
        t.addProperty("count", count);
        return t;
    }

    /** Page pagenum (from 0) of list in ShortVideoModel's fields, as the viewer me sees them. */
    private JsonObject page(List<Video> list, ApiServer.Request req, Account me) {
        int page = Endpoints.page(req);
        long now = System.currentTimeMillis();
        JsonArray data = new JsonArray();
        for (int i = page * PAGE_SIZE; i < Math.min(list.size(), (page + 1) * PAGE_SIZE); i++) {
            Video v = list.get(i);
            JsonObject o = Endpoints.member(v.owner, now);
            o.addProperty("videoid", v.id);
            o.addProperty("videourl", v.url);
            o.addProperty("videoimgurl", v.cover);
            o.addProperty("title", "");
            o.addProperty("smallheadpho", v.owner.get("smallheadpho"));
            o.addProperty("user_status", now - v.owner.lastActive < State.ONLINE_MILLIS ? "1" : "0");
            o.addProperty("isUp", v.likedBy.contains(me.userid) ? "Y" : "N");
            o.addProperty("praise", v.likedBy.size());
            o.addProperty("shares", v.shares);
            o.addProperty("views", v.views);
            o.addProperty("status", v.status);
            o.addProperty("top", v.top);
            o.addProperty("isSimulationVideo", v.dating);
            o.addProperty("show", v.owner != me && !v.owner.sex().equals(me.sex()) ? "1" : "0");
            // What a share of the clip shows; no share app is registered for this server, so the app ids are empty.
            JsonObject share = new JsonObject();
            share.addProperty("title", v.owner.get("nickname") + "的短视频");
            share.addProperty("body", "来看看TA的精彩视频");
            share.addProperty("imgurl", v.cover);
            share.addProperty("url", "http://" + req.header("Host") + "/share/short_video.php?id=" + v.id);
            share.addProperty("wx_shareappid", "");
            share.addProperty("qq_shareappid", "");
            o.add("share", share);
            data.add(o);
        }
        return Endpoints.ok("获取成功", data);
    }
}
