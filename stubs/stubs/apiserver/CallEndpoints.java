// Stand-in for the app's API server (not available): the endpoints of the call, short-video and camera jobs, answered from the state.
package stubs.apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** Handlers for the call, short-video and camera jobs. */
public final class CallEndpoints {
    /** App id of the room service this server issues room signatures for. */
    private static final int TRTC_APPID = 1400000001;
    /** Longest call the server allows, in seconds. */
    private static final int MAX_CALL_SECONDS = 3600;

    /** IM account the server's own messages come from. */
    private static final String SERVER_SENDER = "administrator";
    /** Seconds a matched pair has to connect before either is matched again. */
    private static final int MATCH_RING_SECONDS = 15;
    /** Seconds between two heartbeats of a call; a member stays busy for two of them after each. */
    private static final int CALL_HEART_SECONDS = 15;
    /** Match results kept for the match screens' captions. */
    private static final int MATCH_LOG_SIZE = 5;

    /** The beauty camera's stickers the server offers, and the version of that list. */
    private static final String[] STICKERS = {"rabbit", "cat", "glasses"};
    private static final String STICKER_EDITION = "2";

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
        /** Calls placed from the clip (its id sent as videoid of a call's pre-check). */
        int calls;
        final Set<String> likedBy = new HashSet<>();
    }

    /** The server's latest instance, for tests. */
    private static CallEndpoints current;

    private final State state;
    /** Heartbeats received per call room id (the billing ticks of a call). */
    private final java.util.Map<Integer, Integer> heartbeats = new java.util.HashMap<>();
    /** Answers to invite ("reverse") calls: callid -> type (2 timeout, 3 busy, 4 rejected, 5 expired). */
    private final java.util.Map<String, String> inviteAnswers = new java.util.HashMap<>();
    /** Members waiting in the video match queue, by user id, in the order they joined. */
    private final Set<String> matchQueue = new LinkedHashSet<>();
    /** Matched pairs by call (room) id: {man, woman}. */
    private final Map<Integer, String[]> matches = new HashMap<>();
    /** Until when (ms) a member rings or talks in a call and so is not matched again. */
    private final Map<String, Long> busyUntil = new HashMap<>();
    /** The latest match results, newest first ("A 和 B 匹配成功"). */
    private final List<String> matchLog = new ArrayList<>();
    private int lastCallId = 700000;
    /** Posted videos, newest first. */
    private final List<Video> videos = new ArrayList<>();
    private int lastVideoId = 5000;

    CallEndpoints(State state) {
        this.state = state;
        current = this;
        TIMManager.setSendCheck(this::chargeMessage);
        // Each sticker: its icon (a small picture of its own colour) and its effect bundle, served by GET.
        for (int i = 0; i < STICKERS.length; i++) {
            state.files.put("/sticker/" + STICKERS[i] + ".png", icon(0xFF000000 | (0x3F51B5 * (i + 1) & 0xFFFFFF)));
            state.files.put("/sticker/" + STICKERS[i] + ".bundle", ("bundle " + STICKERS[i]).getBytes(StandardCharsets.UTF_8));
        }
    }

    static byte[] icon(int argb) {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(48, 48, java.awt.image.BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < 48; y++) {
            for (int x = 0; x < 48; x++) {
                image.setRGB(x, y, argb);
            }
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** For tests: how often the clip was reported, -1 for no such clip. */
    public static int reportsOf(String videoid) {
        synchronized (current.state) {
            Video v = current.find(videoid);
            return v == null ? -1 : v.informs;
        }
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
        server.route("/setting/get_velcro.php", true, this::stickers);
    }

    /**
     * Pre-check of a call from the signed-in user to to_userid (isvideo "Y" video, else voice): refused for an
     * unknown member or oneself, and a match call (inmode matchvideo) unless invitecallid is this pair's match;
     * else the room version (1) with the room app id and both users' room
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
        if ("matchvideo".equals(req.param("inmode"))) {
            String[] pair = matches.get(parseInt(req.param("invitecallid")));
            if (pair == null || !pair[0].equals(me.userid) || !pair[1].equals(peer.userid)) {
                return Endpoints.fail(4, "匹配已失效，请重新匹配");
            }
        }
        boolean video = "Y".equals(req.param("isvideo"));
        Video clip = find(req.param("videoid"));
        if (clip != null && clip.owner == peer) {
            clip.calls++;
        }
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
        long until = System.currentTimeMillis() + 2 * CALL_HEART_SECONDS * 1000L;
        busyUntil.put(me.userid, until);
        busyUntil.put(text(heart, "To_Account"), until);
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

    /**
     * The video match settings (type "2" a caller's, "1" a lady's): heartbeat, timeouts, rules, the heads of
     * those waiting and the latest matches; a lady's also her match-call video (her "dating" clip) and its review.
     */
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
        data.addProperty("call_timeout", MATCH_RING_SECONDS);
        data.addProperty("match_timeout", 60);
        JsonArray tips = new JsonArray();
        tips.add("正在为你寻找有缘人...");
        data.add("match_call_txt", tips);
        data.add("match_success_cdr", Endpoints.strings(matchLog));
        JsonArray waiting = new JsonArray();
        for (String id : matchQueue) {
            Account a = state.findForLogin(id);
            if (a != null && a != me && !a.sex().equals(me.sex()) && !a.get("headpho").isEmpty()) {
                waiting.add(a.get("headpho"));
            }
        }
        data.add("match_headpho_pv", waiting);
        data.addProperty("rule_explain", "匹配成功后双方进入视频通话，通话按分钟计费。");
        data.addProperty("earnings_hint", "");
        Video clip = null;
        for (Video v : videos) {
            if (v.owner == me && "1".equals(v.dating)) {
                clip = v;
            }
        }
        data.addProperty("talent_video_status", clip == null ? 0 : Integer.parseInt(clip.status));
        data.addProperty("talent_video_url", clip == null ? "" : clip.url);
        data.addProperty("talent_cover_url", clip == null ? "" : clip.cover);
        return Endpoints.ok("获取成功", data);
    }

    /**
     * type join (members with a sex), heart (only while queued) or quit. A heartbeat may pair the queue, not the
     * join: the app takes the match only once its join has come back.
     */
    private JsonObject matchQueue(ApiServer.Request req, Account me) {
        switch (req.param("type")) {
            case "join":
                if (!me.hasSex()) {
                    return Endpoints.fail(2, "请先完善资料");
                }
                matchQueue.add(me.userid);
                return Endpoints.ok("已加入匹配");
            case "heart":
                if (!matchQueue.contains(me.userid)) {
                    return Endpoints.fail(3, "不在匹配中");
                }
                pairQueue();
                return Endpoints.ok("匹配中");
            case "quit":
                return matchQueue.remove(me.userid) ? Endpoints.ok("已退出匹配") : Endpoints.fail(3, "不在匹配中");
            default:
                return Endpoints.fail(2, "参数错误");
        }
    }

    /**
     * Pairs the man and the woman who have waited longest and are not ringing or talking: both stay queued
     * (the woman takes the next call after this one), and the man is told by IM whom to call in which room.
     */
    private void pairQueue() {
        long now = System.currentTimeMillis();
        Account man = null;
        Account woman = null;
        for (String id : matchQueue) {
            Account a = state.findForLogin(id);
            Long busy = busyUntil.get(id);
            if (a == null || (busy != null && busy > now)) {
                continue;
            }
            if (man == null && "1".equals(a.sex())) {
                man = a;
            } else if (woman == null && "2".equals(a.sex())) {
                woman = a;
            }
        }
        if (man == null || woman == null) {
            return;
        }
        int callid = ++lastCallId;
        matches.put(callid, new String[]{man.userid, woman.userid});
        busyUntil.put(man.userid, now + MATCH_RING_SECONDS * 1000L);
        busyUntil.put(woman.userid, now + MATCH_RING_SECONDS * 1000L);
        matchLog.add(0, man.get("nickname") + " 和 " + woman.get("nickname") + " 匹配成功");
        if (matchLog.size() > MATCH_LOG_SIZE) {
            matchLog.remove(MATCH_LOG_SIZE);
        }
        JsonObject match = new JsonObject();
        match.addProperty("to_userid", woman.userid);
        match.addProperty("userNum", woman.usernum);
        match.addProperty("nickName", woman.get("nickname"));
        match.addProperty("headUrl", woman.get("headpho"));
        match.addProperty("callid", callid);
        JsonObject push = new JsonObject();
        push.addProperty("Ext", "match_call_video");
        push.add("text", match);
        Endpoints.imPush(SERVER_SENDER, man.userid, push);
    }

    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    /**
     * A multipart upload (video and cover) posts a new short video of the signed-in user; one posted for the
     * match call (scene invitecall) becomes her match-call video.
     */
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
        if ("invitecall".equals(req.param("scene"))) {
            setDating(v);
        }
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
     * views (the id field is a JSON list of ids or of {videoid}); the owner's delete, top (value 1/2) and
     * dating (the one match-call video).
     */
    private JsonObject updateVideo(ApiServer.Request req, Account me) {
        String field = req.param("field");
        if ("views".equals(field)) {
            int counted = 0;
            try {
                String watched = req.param("newvideo_id").isEmpty() ? req.param("video_id") : req.param("newvideo_id");
                for (JsonElement e : new JsonParser().parse(watched).getAsJsonArray()) {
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
                setDating(v);
                return Endpoints.ok("设置成功");
            default:
                return Endpoints.fail(2, "不支持的操作");
        }
    }

    /**
     * The beauty camera's stickers. With a name: the url (murl) of that sticker's bundle. Else the icons' urls
     * and the list's edition: none when the app's edition is current; all when it has none yet; all with
     * forceUpdate "2" (drop the old icons and bundles) when it has an older one.
     */
    private JsonObject stickers(ApiServer.Request req, Account me) {
        String base = "http://" + req.header("Host") + "/sticker/";
        JsonObject data = new JsonObject();
        String name = req.param("name");
        if (!name.isEmpty()) {
            if (!java.util.Arrays.asList(STICKERS).contains(name)) {
                return Endpoints.fail(2, "贴纸不存在");
            }
            data.addProperty("murl", base + name + ".bundle");
            return Endpoints.ok("获取成功", data);
        }
        String edition = req.param("edition");
        JsonArray urls = new JsonArray();
        if (!STICKER_EDITION.equals(edition)) {
            for (String sticker : STICKERS) {
                urls.add(base + sticker + ".png");
            }
        }
        data.add("url", urls);
        data.addProperty("edition", STICKER_EDITION);
        data.addProperty("forceUpdate", edition.isEmpty() || "0".equals(edition) || STICKER_EDITION.equals(edition) ? "0" : "2");
        return Endpoints.ok("获取成功", data);
    }

    /** The owner has one match-call video: this one. */
    private void setDating(Video v) {
        for (Video other : videos) {
            if (other.owner == v.owner) {
                other.dating = other == v ? "1" : "0";
            }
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
            o.addProperty("isfollow", me.follows.contains(v.owner.userid) ? "Y" : "N");
            o.addProperty("callcount", v.calls);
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

    /**
     * A profile's live state for the chat header card (OtherUserInfoReqParam): "1" live, with the go_to_live link;
     * "2" hosting a blind-date room, with the go_to_dating link; else "0".
     */
    static void addLiveStatus(JsonObject p, Account me, Account a) {
        JsonObject live = LiveEndpoints.liveNow(a);
        JsonObject dating = live == null ? BlindDateEndpoints.hostedNow(a, me) : null;
        p.addProperty("live_status", live != null ? "1" : dating != null ? "2" : "0");
        if (live != null) {
            p.addProperty("go_to_live", "in://go_to_live?data=" + live);
        }
        if (dating != null) {
            p.addProperty("go_to_dating", "in://go_to_dating?data=" + dating);
        }
    }

    /**
     * The IM server's charge of a text message: a member who set a chat price earns it from the sender of each
     * text to her; a sender without the coins is refused with the no-money code (120101) and the server's reply
     * (Base64) holding the recharge link.
     */
    private String[] chargeMessage(String sender, TIMConversationType type, String peer, TIMMessage msg) {
        boolean text = false;
        for (int i = 0; i < msg.getElementCount(); i++) {
            text |= msg.getElement(i) instanceof com.tencent.TIMTextElem;
        }
        if (type != TIMConversationType.C2C || !text) {
            return null;
        }
        synchronized (state) {
            Account from = state.findForLogin(sender);
            Account to = state.findForLogin(peer);
            int price = to == null || !to.userid.equals(peer) ? 0 : parseInt(to.get("chatprice"));
            if (from == null || !from.userid.equals(sender) || price <= 0) {
                return null;
            }
            if (from.coins < price) {
                JsonObject d = new JsonObject();
                d.addProperty("gotourl", "in%3A%2F%2Fpayment");
                String reply = Endpoints.fail(502, "聊币不足，每条消息需要" + price + "聊币", d).toString();
                return new String[]{"120101", java.util.Base64.getEncoder().encodeToString(reply.getBytes(StandardCharsets.UTF_8))};
            }
            from.coins -= price;
            to.coins += price;
            return null;
        }
    }
}
