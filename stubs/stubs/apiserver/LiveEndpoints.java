// Stand-in for the app's API server (not available): the endpoints of the live-room jobs, answered from the state.
package stubs.apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Handlers for the live-room jobs: cover and title, opening and ending a room, the room
 * list, joining and leaving, the online list and the check of chat messages. Rooms are kept here.
 */
final class LiveEndpoints {
    private static final int PAGE_SIZE = 20;
    /** The app's gift modes of the live room: its gift list, a gift paid in coins, a gift from the backpack. */
    private static final String MODE_LIVE_LIST = "live_new";
    static final String MODE_LIVE = "live";
    private static final String MODE_LIVE_BAG = "live_knapsack";
    /** The keyword lists by name, each followed by its words, and their version. */
    private static final String[][] KEYWORDS = {{"bad", "傻瓜", "笨蛋"}, {"white"}, {"special"}, {"link"}, {"measureword"},
            {"platform", "微信", "QQ"}, {"black", "加我"}, {"av"}};
    private static final int KEYWORD_VERSION = 1;
    /** The room menus: mark, name, and a third field for the items of the "more" panel. */
    private static final String[][] MEMBER_MENU = {{"gift", "礼物"}, {"letter", "私信"}, {"red", "红包"}, {"link", "连麦"},
            {"share", "分享"}, {"menu", "更多"}, {"mount", "座驾", "sub"}, {"fount", "字体", "sub"}, {"luck", "转盘", "sub"},
            {"activity", "活动", "sub"}, {"fortune_cat", "招财猫", "sub"}};
    private static final String[][] ANCHOR_MENU = {{"mode", "互动"}, {"letter", "私信"}, {"red", "红包"}, {"camera", "翻转"},
            {"beauty", "美颜"}, {"share", "分享"}, {"menu", "更多"}, {"label", "标签", "sub"}, {"wish_list", "心愿单", "sub"},
            {"luck", "转盘", "sub"}, {"fount", "字体", "sub"}, {"activity", "活动", "sub"}, {"fortune_cat", "招财猫", "sub"}};
    /** The lucky cat's page (the app adds ?anchor_id=&room_id=); the menu's activity item opens the week's star. */
    private static final String FORTUNE_CAT_PAGE = "/h5/fortune_cat.php";
    /** The hour rank's rule page. */
    private static final String HOUR_RULE_PAGE = "/h5/hour_rank_rule.php";
    private static final long HOUR = 3600 * 1000L;
    /** Red-envelope amounts (coins) a member can send, and the rules shown beside them. */
    private static final int[] ENVELOPE_PRICES = {100, 500, 1000};
    /** Seconds after sending that a red envelope can be grabbed, and how long it is kept open after that. */
    private static final int ENVELOPE_WAIT = 10;
    private static final int ENVELOPE_KEEP = 60;
    private static final String[][] ENVELOPE_FAQS = {{"谁能抢红包？", "关注主播的观众在开抢时间到后可以抢"},
            {"红包怎么分？", "每个红包随机分成若干份，先抢先得"}};

    /** A live room: its anchor, ids and the members in it. */
    static final class Room {
        Account anchor;
        String roomId;
        String streamId;
        long startedAt;
        boolean live;
        int lookNum;
        /** Ended: the live is kept as its replay, with the cover it went live with. */
        boolean recorded;
        String cover = "";
        /** Member ids in the room now, in order of entry. */
        final Set<String> members = new LinkedHashSet<>();
        /** Member ids the anchor muted. */
        final Set<String> muted = new LinkedHashSet<>();
        /** Red envelopes sent in the room, oldest first. */
        final List<Envelope> envelopes = new ArrayList<>();
        /** The viewer on the voice link with the anchor and the stream he publishes, or null. */
        String linkedMember;
        String linkStream;
        /** The PK the anchor is in with another room's anchor, or null. */
        Pk pk;
    }

    /** A PK the inviter's room (from) asked of another room (to): when asked, when it started (0 until then), the scores. */
    static final class Pk {
        long id;
        Room from;
        Room to;
        long askedAt;
        long startedAt;
        int fromScore;
        int toScore;
    }

    /** A red envelope: who sent it, its coins in parts still to grab, who grabbed, and when it opens. */
    static final class Envelope {
        String id;
        Account sender;
        int total;
        final List<Integer> parts = new ArrayList<>();
        final Map<String, Integer> grabbed = new LinkedHashMap<>();
        long opensAt;
    }

    /** A gift sent in a live room: when, where, from whom to whom, and its worth in coins. */
    static final class GiftRecord {
        long time;
        String roomId;
        String anchorId;
        String senderId;
        int value;
    }

    private final State state;
    /** Every gift sent in a live room, oldest first. */
    private final List<GiftRecord> gifts = new ArrayList<>();
    /** The gift handlers of the chat gifts, which live gifts hand on to. */
    private ApiServer.Handler giftList;
    private ApiServer.Handler sendGift;
    /** The home lists' handler, which the pages other than the live tab's "follow" hand on to. */
    private ApiServer.Handler userList;
    /** Rooms by room id, in order of opening. */
    private final Map<String, Room> rooms = new LinkedHashMap<>();
    /** Blind-date rooms by room id, for the red envelopes sent in them. */
    private final Map<String, Room> blindRooms = new LinkedHashMap<>();
    /** Each anchor's fans medal name: anchor id → name. */
    private final Map<String, String> medalNames = new LinkedHashMap<>();
    /** The fans medal each member wears: member id → anchor id. */
    private final Map<String, String> wornMedals = new LinkedHashMap<>();
    /** Members whose medal is worn by itself for the anchor they last gave a gift to. */
    private final Set<String> autoWear = new LinkedHashSet<>();
    /** The anchors who turned voice links off (set_live.php anchorLinkSwitch "2"); on for the others. */
    private final Set<String> linksOff = new LinkedHashSet<>();
    /** Coins a viewer gives the anchor as the link gift when his voice link starts. */
    static final int LINK_FEE = 10;
    /** Seconds a link request waits for the anchor's answer. */
    static final int LINK_TIMEOUT = 30;
    /** The guard products: id (16 silver, 17 gold, as the app's badges have them), name, price in yuan for GUARD_DAYS. */
    private static final String[][] GUARD_PRODUCTS = {{"16", "白银守护", "188"}, {"17", "黄金守护", "588"}};
    static final int GUARD_DAYS = 30;
    /** The anchors who refuse PKs (set_live.php anchorPkSwitch "2"). */
    private final Set<String> pksOff = new LinkedHashSet<>();
    /** PKs asked or running, by id. */
    private final Map<Long, Pk> pks = new LinkedHashMap<>();
    private long nextPkId = 1;
    /** Seconds of a PK, of its punishment time after, and that an invitation waits for the answer (short, as a test server's). */
    static final int PK_TIME = 5;
    static final int PK_PUNISH_TIME = 3;
    static final int PK_TIMEOUT = 30;
    /** Cover and title each member set for going live: userid → {cover, title}. */
    private final Map<String, String[]> covers = new LinkedHashMap<>();

    LiveEndpoints(State state) {
        this.state = state;
        latest = this;
    }

    void register(ApiServer server) {
        server.route("/livecase/add_live_info.php", true, this::liveInfo);
        server.route("/livecase/start_live.php", true, this::startLive);
        server.route("/livecase/live_list.php", true, this::liveList);
        server.route("/livecase/new_add_live_member.php", true, this::joinRoom);
        server.route("/livecase/end_live.php", true, this::exitRoom);
        server.route("/livecase/new_member_list.php", true, this::onlineMembers);
        server.route("/livecase/upload_live_room_msg.php", true, this::checkMessage);
        server.route("/livecase/get_keyword.php", true, this::keywords);
        server.route("/livecase/living_list.php", true, this::recommendRooms);
        server.route("/setting/get_live_menu.php", true, this::menu);
        giftList = server.routed("/gift/get_gifts_list_bymode.php");
        sendGift = server.routed("/gift/send_gift.php");
        server.route("/gift/get_gifts_list_bymode.php", true, this::liveGiftList);
        server.route("/gift/send_gift.php", true, this::sendLiveGift);
        userList = server.routed("/friend/get_user_list.php");
        server.route("/friend/get_user_list.php", true, this::followedAnchors);
        server.route("/livecase/get_activity_info.php", true, this::activityInfo);
        server.route("/livecase/get_user_info.php", true, this::userCard);
        server.route("/livecase/get_follow.php", true, this::followStatus);
        server.route("/livecase/get_ranking_list.php", true, this::rankList);
        server.route("/livecase/activity/zxzb_live.php", true, this::starRankList);
        server.route("/hongbao/hongbao.php", true, this::sendEnvelope);
        server.route("/hongbao/get_hongbao_info.php", true, this::envelopes);
        server.route("/hongbao/grabhb.php", true, this::grabEnvelope);
        server.route("/hongbao/hongbao_account.php", true, this::envelopeDetail);
        server.route("/medal/medal_user_list.php", true, this::myMedals);
        server.route("/medal/medal_user_list_editor.php", true, this::wearMedal);
        server.route("/medal/medal_automatic_wear.php", true, this::autoWearMedal);
        server.route("/medal/medal_anchor_editor.php", true, this::nameMedal);
        server.route("/livecase/set_live.php", true, this::liveSwitches);
        server.route("/guard/get_guard_rank_list.php", true, this::guards);
        server.route("/guard/get_guard_info.php", true, this::guardProducts);
        server.route("/livecase/live_link_check.php", true, this::linkCheck);
        server.route("/livecase/live_link_start.php", true, this::linkStart);
        server.route("/livecase/live_link_over.php", true, this::linkEnd);
        server.route("/livecase/live_pk_check.php", true, this::pkCheck);
        server.route("/livecase/live_pk_start.php", true, this::pkStart);
        server.route("/livecase/live_pk_over.php", true, this::pkEnd);
        server.route("/livecase/get_pk_ranklist.php", true, this::pkRanks);
        server.route("/livecase/get_hour_ranklist.php", true, this::hourRankList);
        server.page(HOUR_RULE_PAGE, this::hourRulePage);
        server.page(FORTUNE_CAT_PAGE, this::fortuneCatPage);
    }

    /** Cover and title of the user's next live: read them, or set them with cover_img / title. */
    private JsonObject liveInfo(ApiServer.Request req, Account me) {
        String[] info = covers.get(me.userid);
        if (info == null) {
            info = new String[]{"", ""};
            covers.put(me.userid, info);
        }
        if (!req.param("cover_img").isEmpty()) {
            info[0] = req.param("cover_img");
        }
        if (!req.param("title").isEmpty()) {
            info[1] = req.param("title");
        }
        JsonObject data = new JsonObject();
        data.addProperty("cover_img", info[0]);
        data.addProperty("title", info[1]);
        return Endpoints.ok("获取成功", data);
    }

    /** Opens the anchor's room; one live room per anchor. */
    private JsonObject startLive(ApiServer.Request req, Account me) {
        String roomId = req.param("room_id");
        if (roomId.isEmpty()) {
            return Endpoints.fail(2, "缺少房间号");
        }
        for (Room other : rooms.values()) {
            if (other.live && other.anchor == me) {
                other.live = false;
            }
        }
        Room room = new Room();
        room.anchor = me;
        room.roomId = roomId;
        room.streamId = req.param("stream_id").isEmpty() ? roomId : req.param("stream_id");
        room.startedAt = System.currentTimeMillis();
        room.live = true;
        room.cover = covers.containsKey(me.userid) ? covers.get(me.userid)[0] : "";
        rooms.put(roomId, room);
        JsonObject data = new JsonObject();
        data.addProperty("room_id", roomId);
        data.addProperty("anchorPkSwitch", pksOff.contains(me.userid) ? "2" : "1");
        data.addProperty("anchorLinkSwitch", linksOff.contains(me.userid) ? "2" : "1");
        // A viewer's link request waits this long for her answer; the link gift he pays is hers.
        data.addProperty("timeOut", LINK_TIMEOUT);
        data.addProperty("jifenIncome", String.valueOf(LINK_FEE));
        data.add("share", share(room));
        return Endpoints.ok("开播成功", data);
    }

    /** One page (pagenum from 0) of live rooms, newest first, then the replays of ended ones (type 1), newest first. */
    private JsonObject liveList(ApiServer.Request req, Account me) {
        int page = number(req.param("pagenum"));
        List<Room> live = new ArrayList<>();
        List<Room> replays = new ArrayList<>();
        for (Room room : rooms.values()) {
            if (room.live) {
                live.add(0, room);
            } else if (room.recorded) {
                replays.add(0, room);
            }
        }
        live.addAll(replays);
        long now = System.currentTimeMillis();
        JsonArray data = new JsonArray();
        for (int i = page * PAGE_SIZE; i < Math.min(live.size(), (page + 1) * PAGE_SIZE); i++) {
            JsonObject item = listItem(live.get(i), now);
            if (live.get(i).recorded) {
                // The stand-in keeps no media: the replay's address names the recording the room's stream would make.
                item.addProperty("type", "1");
                item.addProperty("is_live", false);
                item.addProperty("video_url", "http://" + req.header("Host") + "/replay/" + live.get(i).streamId + ".mp4");
                item.addProperty("video_cover_url", live.get(i).cover);
                item.addProperty("isfollow", me.follows.contains(live.get(i).anchor.userid) ? "1" : "0");
            }
            data.add(item);
        }
        return Endpoints.ok("获取成功", data);
    }

    /** Rooms to go on to when one ended: those live now but the caller's own, the most watched first. */
    private JsonObject recommendRooms(ApiServer.Request req, Account me) {
        List<Room> live = new ArrayList<>();
        for (Room room : rooms.values()) {
            if (room.live && room.anchor != me) {
                live.add(room);
            }
        }
        live.sort((x, y) -> Integer.compare(y.members.size(), x.members.size()));
        long now = System.currentTimeMillis();
        JsonArray data = new JsonArray();
        for (Room room : live.subList(0, Math.min(live.size(), PAGE_SIZE))) {
            data.add(listItem(room, now));
        }
        return Endpoints.ok("获取成功", data);
    }

    /** A viewer enters a live room: the viewer's state in it (LiveMemberJoin). */
    private JsonObject joinRoom(ApiServer.Request req, Account me) {
        Room room = rooms.get(req.param("room_id"));
        if (room == null || !room.live || !room.anchor.userid.equals(req.param("anchor"))) {
            return Endpoints.fail(-1, "主播已下播");
        }
        if (room.members.add(me.userid)) {
            room.lookNum++;
        }
        JsonObject data = new JsonObject();
        data.addProperty("goldcoin", String.valueOf(me.coins));
        data.addProperty("is_say", room.muted.contains(me.userid) ? "2" : "1");
        data.addProperty("is_out", "1");
        data.addProperty("is_housekeeper", "0");
        data.addProperty("anchorLinkSwitch", linksOff.contains(room.anchor.userid) ? "2" : "1");
        data.addProperty("linkFee", String.valueOf(LINK_FEE));
        data.addProperty("linkTimeOut", LINK_TIMEOUT);
        data.addProperty("introduce_id", "ID:" + room.anchor.usernum);
        data.addProperty("is_guard", "0");
        data.addProperty("is_follow", me.follows.contains(room.anchor.userid) ? "1" : "0");
        data.addProperty("gethongbao", openEnvelope(room, me, System.currentTimeMillis()) != null ? 1 : 0);
        data.addProperty("online_count_down", -1);
        if (medalNames.containsKey(room.anchor.userid)) {
            // The room anchor's fans medal, which the chat bar shows beside the input.
            data.addProperty("fans_medal_unparalleled_name", medalNames.get(room.anchor.userid));
        }
        String worn = wornMedals.get(me.userid);
        if (worn != null && medalNames.containsKey(worn)) {
            // The fans medal the viewer wears, which his chat lines carry.
            data.addProperty("fans_medal_name", medalNames.get(worn));
            data.addProperty("fans_medal_level", String.valueOf(medalLevel(giftsWorth(null, worn, me.userid, 0))));
        }
        data.addProperty("status", "0");
        if (room.pk != null && room.pk.startedAt != 0) {
            // The room is in a PK: status "1", the other anchor and her stream, and the PK's seconds left.
            Room other = room.pk.from == room ? room.pk.to : room.pk.from;
            long left = PK_TIME - (System.currentTimeMillis() - room.pk.startedAt) / 1000;
            data.addProperty("status", "1");
            data.add("linkUser", Endpoints.rows(new String[]{"userid", "nickname", "usernum", "headpho", "streamId"},
                    new String[][]{{other.anchor.userid, other.anchor.get("nickname"), other.anchor.usernum, other.anchor.get("headpho"), other.streamId}}).get(0));
            data.addProperty("pkStatus", left > 0 ? 0 : 1);
            data.addProperty("pkTime", Math.max(0, left));
            data.addProperty("pkPuniTime", PK_PUNISH_TIME);
        }
        data.add("share", share(room));
        data.add("history_message", new JsonArray());
        Long rideUntil = me.mounts.get(me.wornMount);
        if (rideUntil != null && rideUntil > System.currentTimeMillis()) {
            // The mount the member rides: its entry effect and name, which the app announces on entering.
            data.addProperty("svga_url", "http://" + req.header("Host") + "/mounts/" + me.wornMount + ".svga");
            data.addProperty("mount_name", MoneyEndpoints.mountName(me.wornMount));
        }
        return Endpoints.ok("进入成功", data);
    }

    /** A viewer leaves, or the anchor ends the room (then the summary: viewers and length). */
    private JsonObject exitRoom(ApiServer.Request req, Account me) {
        Room room = rooms.get(req.param("room_id"));
        if (room == null) {
            return Endpoints.fail(2, "房间不存在");
        }
        JsonObject data = new JsonObject();
        if (room.anchor == me) {
            room.recorded |= room.live;
            room.live = false;
            room.members.clear();
            data.addProperty("look_num", String.valueOf(room.lookNum));
            data.addProperty("get_prize", "0");
            data.addProperty("live_time", String.valueOf((System.currentTimeMillis() - room.startedAt) / 1000));
        } else {
            room.members.remove(me.userid);
        }
        return Endpoints.ok("已退出", data);
    }

    /**
     * The members in the room now (LiveOnlineMemberEntity) and the room's figures beside them: the count, the
     * viewers so far, the coins' worth of the gifts of this live.
     */
    private JsonObject onlineMembers(ApiServer.Request req, Account me) {
        Room room = rooms.get(req.param("room_id"));
        if (room == null) {
            return Endpoints.fail(2, "房间不存在");
        }
        JsonArray list = new JsonArray();
        for (String id : room.members) {
            Account a = state.findForLogin(id);
            if (a != null) {
                list.add(onlineMember(a, me));
            }
        }
        JsonObject r = Endpoints.ok("获取成功", list);
        r.addProperty("sum_member", String.valueOf(room.members.size()));
        r.addProperty("look_num", String.valueOf(room.lookNum));
        r.addProperty("get_prize", String.valueOf(giftsWorth(room.roomId, room.anchor.userid, null, room.startedAt)));
        if (room.pk != null && room.pk.startedAt != 0) {
            // In a PK: 1 while it runs, then 3 (punishment) until an anchor ends it; both scores and both top givers.
            r.addProperty("pkStatus", System.currentTimeMillis() - room.pk.startedAt < PK_TIME * 1000L ? 1 : 3);
            r.addProperty("pkPrize", room.pk.from == room ? room.pk.fromScore : room.pk.toScore);
            r.addProperty("otherPkPrize", room.pk.from == room ? room.pk.toScore : room.pk.fromScore);
            r.add("pk_rank_data", pkRank(room, 0));
            r.add("other_pk_rank_data", pkRank(room.pk.from == room ? room.pk.to : room.pk.from, 0));
        }
        return r;
    }

    /** The PK's givers of a room (type "self") or of the other room ("other") of room_id's PK, a page of them. */
    private JsonObject pkRanks(ApiServer.Request req, Account me) {
        Room room = rooms.get(req.param("room_id"));
        if (room == null || room.pk == null || room.pk.startedAt == 0) {
            return Endpoints.ok("获取成功", new JsonArray());
        }
        Room side = "other".equals(req.param("type")) ? (room.pk.from == room ? room.pk.to : room.pk.from) : room;
        return Endpoints.ok("获取成功", pkRank(side, number(req.param("page"))));
    }

    /** A page of the members who gave most in the room since its PK started (RankGuardBean), by place. */
    private JsonArray pkRank(Room room, int page) {
        JsonArray rows = rankPage(rank(false, room.anchor.userid, room.roomId, room.pk.startedAt), page);
        for (com.google.gson.JsonElement row : rows) {
            row.getAsJsonObject().addProperty("sort", row.getAsJsonObject().get("ranking").getAsString());
        }
        return rows;
    }

    /** A member as the room's lists give one (LiveOnlineMemberEntity), and whether the caller follows them. */
    private static JsonObject onlineMember(Account a, Account me) {
        JsonObject m = new JsonObject();
        m.addProperty("userId", a.userid);
        m.addProperty("headUrl", a.get("headpho"));
        m.addProperty("nickName", a.get("nickname"));
        m.addProperty("usernum", a.usernum);
        m.addProperty("age", a.age(System.currentTimeMillis()));
        m.addProperty("sex", a.sex());
        m.addProperty("signature", a.get("memotext"));
        m.addProperty("is_follow", me.follows.contains(a.userid) ? "1" : "0");
        return m;
    }

    /**
     * The coins' worth of the gifts an anchor got since a time, in one room (or in any, roomId null), from one member
     * (or from any, senderId null).
     */
    private int giftsWorth(String roomId, String anchorId, String senderId, long since) {
        int worth = 0;
        for (GiftRecord g : gifts) {
            if (g.anchorId.equals(anchorId) && g.time >= since && (roomId == null || roomId.equals(g.roomId))
                    && (senderId == null || senderId.equals(g.senderId))) {
                worth += g.value;
            }
        }
        return worth;
    }

    /** The level of a fans medal from the coins' worth of the live gifts behind it: a level each 100 coins. */
    private static int medalLevel(int worth) {
        return 1 + worth / 100;
    }

    /** Checks a chat message (of a live room or an open blind-date room) before the app broadcasts it: a muted member is refused (-1101). */
    private JsonObject checkMessage(ApiServer.Request req, Account me) {
        Room room = rooms.get(req.param("roomId"));
        if ((room == null || !room.live) && !state.openBlindRooms.contains(req.param("roomId"))) {
            return Endpoints.fail(2, "直播已结束");
        }
        if (room != null && room.muted.contains(me.userid)) {
            return Endpoints.fail(-1101, "你已被禁言");
        }
        return Endpoints.ok("发送成功");
    }

    /**
     * The chat keyword lists (KeywordBean) when the app's copy (ver) is older: bad words are masked, the
     * platform, black and av words and runs of digits stop a bullet comment.
     */
    private JsonObject keywords(ApiServer.Request req, Account me) {
        JsonObject data = new JsonObject();
        for (String[] list : KEYWORDS) {
            JsonArray words = new JsonArray();
            for (int i = 1; i < list.length; i++) {
                words.add(list[i]);
            }
            data.add(list[0], words);
        }
        data.addProperty("num", "0123456789");
        data.addProperty("eng", "");
        JsonObject r = Endpoints.ok("获取成功", data);
        r.addProperty("version", KEYWORD_VERSION);
        return r;
    }

    /** The room's bottom menu for a role ("anchor" or "member"): the bar items, and the "more" panel's (sub_menu). */
    private JsonObject menu(ApiServer.Request req, Account me) {
        String[][] items = "anchor".equals(req.param("role_type")) ? ANCHOR_MENU : MEMBER_MENU;
        JsonArray data = new JsonArray();
        for (String[] item : items) {
            JsonObject o = new JsonObject();
            o.addProperty("menu_mark", item[0]);
            o.addProperty("menu_name", item[1]);
            o.addProperty("menu_img", "http://" + req.header("Host") + "/menu/" + item[0] + ".png");
            String page = "activity".equals(item[0]) ? LiveHostEndpoints.WEEK_STAR_PAGE : "fortune_cat".equals(item[0]) ? FORTUNE_CAT_PAGE : null;
            o.addProperty("jump_url", page == null ? "" : "http://" + req.header("Host") + page);
            o.addProperty("sub_menu", item.length > 2);
            data.add(o);
        }
        return Endpoints.ok("获取成功", data);
    }

    /**
     * What the room offers (LiveActivityEntity): bullet comments and emoticons on, the app's own lucky wheel and the member's lucky coupons, no banner;
     * the red-envelope amounts and their rules beside the data.
     */
    private JsonObject activityInfo(ApiServer.Request req, Account me) {
        JsonObject data = new JsonObject();
        data.addProperty("is_dan", 1);
        data.addProperty("is_emoticon", 1);
        data.addProperty("is_luck_local", 1);
        data.addProperty("lunck_whell", "");
        data.addProperty("treasure_chest_url", "");
        data.add("treasure_chest_mark", new JsonArray());
        data.addProperty("luck_nums", ChatEndpoints.luckCoupons(me.userid));
        data.addProperty("time_limit", 0);
        data.add("float_window", new JsonArray());
        JsonObject r = Endpoints.ok("获取成功", data);
        r.add("envelopesInfo", envelopesInfo());
        r.add("first_punch_list", new JsonArray());
        return r;
    }

    /** The gift catalogue; in a live room (mode live_new) with the caller's backpack as its last tab, "背包". */
    private JsonObject liveGiftList(ApiServer.Request req, Account me) {
        JsonObject r = giftList.handle(req, me);
        if (MODE_LIVE_LIST.equals(req.param("mode")) && r.get("errno").getAsInt() == 0) {
            JsonArray bag = new JsonArray();
            for (Map.Entry<String, Integer> e : me.backpack.entrySet()) {
                JsonObject g = SocialEndpoints.gift(req, SocialEndpoints.findGift(e.getKey()));
                g.addProperty("num", String.valueOf(e.getValue()));
                g.addProperty("is_show", 1);
                g.addProperty("fans_is_show", 1);
                bag.add(g);
            }
            r.getAsJsonObject("data").getAsJsonObject("allgifts").add("背包", bag);
        }
        return r;
    }

    /**
     * A gift in a live room (immode live, or live_knapsack from the backpack, which costs no coins): the anchor
     * gets it as a chat gift would, the room keeps its worth for the ranks, and the sender gains as much
     * experience; the reply adds the sender's level. Other gifts are chat gifts.
     */
    private JsonObject sendLiveGift(ApiServer.Request req, Account me) {
        String mode = req.param("immode");
        boolean fromBag = MODE_LIVE_BAG.equals(mode);
        if (!fromBag && !MODE_LIVE.equals(mode)) {
            return sendGift.handle(req, me);
        }
        Room room = rooms.get(req.param("room_id"));
        String[] g = SocialEndpoints.findGift(req.param("giftid"));
        int count = number(req.param("count"));
        if (room == null || !room.live || !room.anchor.userid.equals(req.param("userid")) || g == null || count <= 0) {
            return Endpoints.fail(2, "赠送信息无效");
        }
        JsonObject r;
        if (fromBag) {
            int held = me.backpack.getOrDefault(g[0], 0);
            if (held < count) {
                return Endpoints.fail(103, "背包里的礼物不够了");
            }
            if (held == count) {
                me.backpack.remove(g[0]);
            } else {
                me.backpack.put(g[0], held - count);
            }
            JsonObject data = new JsonObject();
            data.addProperty("giftid", g[0]);
            data.addProperty("count", String.valueOf(count));
            data.addProperty("money", String.valueOf(me.coins));
            r = Endpoints.ok("赠送成功", data);
        } else {
            r = sendGift.handle(req, me);
            if (r.get("errno").getAsInt() != 0) {
                return r;
            }
        }
        GiftRecord gift = new GiftRecord();
        gift.time = System.currentTimeMillis();
        gift.roomId = room.roomId;
        gift.anchorId = room.anchor.userid;
        gift.senderId = me.userid;
        gift.value = Integer.parseInt(g[2]) * count;
        gifts.add(gift);
        me.liveExp += gift.value;
        if (autoWear.contains(me.userid) && medalNames.containsKey(room.anchor.userid)) {
            wornMedals.put(me.userid, room.anchor.userid);
        }
        JsonObject data = r.getAsJsonObject("data");
        data.addProperty("level", String.valueOf(level(me.liveExp)));
        data.addProperty("gift_price", Integer.parseInt(g[2]));
        data.addProperty("send_msg", "0");
        if (room.pk != null) {
            if (room.pk.from == room) {
                room.pk.fromScore += gift.value;
            } else {
                room.pk.toScore += gift.value;
            }
            pkStatus(room.pk);
        }
        return r;
    }

    /** The live level of an experience: level n from 10·n² coins' worth of gifts sent. */
    static int level(int exp) {
        return (int) Math.sqrt(exp / 10.0);
    }

    /** A member's live level and progress (PersonalInfo.LivePrivilegeData), with the own profile. */
    static JsonObject levelInfo(Account a) {
        int level = level(a.liveExp);
        int from = 10 * level * level;
        int to = 10 * (level + 1) * (level + 1);
        JsonObject o = new JsonObject();
        o.addProperty("level", String.valueOf(level));
        o.addProperty("exp", String.valueOf(a.liveExp));
        o.addProperty("exp_per", String.valueOf((a.liveExp - from) * 100 / (to - from)));
        o.addProperty("welcome_type", "0");
        o.addProperty("bullet_screen_type", "0");
        o.addProperty("img", "");
        return o;
    }

    /** A member's card in a room (LiveCheckUserInfoEntity): profile, whether the caller follows them (2: the caller). */
    private JsonObject userCard(ApiServer.Request req, Account me) {
        Account a = state.findForLogin(req.param("userid"));
        if (a == null) {
            return Endpoints.fail(2, "用户不存在");
        }
        long now = System.currentTimeMillis();
        JsonObject data = Endpoints.member(a, now);
        for (String key : new String[]{"headpho", "height", "area", "memotext"}) {
            data.addProperty(key, a.get(key));
        }
        data.addProperty("location_area", a.get("area"));
        data.addProperty("is_follow", a == me ? 2 : me.follows.contains(a.userid) ? 1 : 0);
        data.addProperty("is_friend", me.follows.contains(a.userid) && a.follows.contains(me.userid) ? 1 : 0);
        data.addProperty("is_housekeeper", 0);
        data.addProperty("cancel_manager", false);
        JsonObject vip = new JsonObject();
        for (String colour : new String[]{"yellow", "blue", "purple", "red"}) {
            vip.addProperty(colour, "N");
        }
        data.add("vip_info", vip);
        return Endpoints.ok("获取成功", data);
    }

    /** Whether the caller follows userid: isfollow Y or N. */
    private JsonObject followStatus(ApiServer.Request req, Account me) {
        JsonObject data = new JsonObject();
        data.addProperty("isfollow", me.follows.contains(req.param("userid")) ? "Y" : "N");
        return Endpoints.ok("获取成功", data);
    }

    /**
     * A ranking by the gifts of a time range (timetype day, week or total), one page: datatype "anchor" ranks the
     * anchors by what they got, with the asked anchor's place; otherwise the members who gave to the anchor, with
     * the caller's place. The rows and places in LiveRankReqParam's fields, beside the data.
     */
    private JsonObject rankList(ApiServer.Request req, Account me) {
        boolean anchors = "anchor".equals(req.param("datatype"));
        List<Object[]> ranked = rank(anchors, req.param("anchor"), null, since(req.param("timetype")));
        JsonObject r = Endpoints.ok("获取成功", rankPage(ranked, Endpoints.page(req)));
        addRankFigures(r, ranked, anchors ? state.findForLogin(req.param("anchor")) : me);
        return r;
    }

    /** The anchors' ranking of the time range (the host's view) or the anchor's givers (a viewer's), as in rankList. */
    private JsonObject starRankList(ApiServer.Request req, Account me) {
        return rankList(req, me);
    }

    /**
     * Members and the coins' worth of the gifts behind their place, most first: anchors by what they got, or the
     * givers to one anchor; gifts from since on, in one room or in any (roomId null).
     */
    private List<Object[]> rank(boolean anchors, String anchorId, String roomId, long since) {
        return rank(anchors, anchorId, roomId, since, Long.MAX_VALUE);
    }

    /** As rank above, of the gifts sent from since until (not counting until). */
    private List<Object[]> rank(boolean anchors, String anchorId, String roomId, long since, long until) {
        Map<String, Integer> worth = new LinkedHashMap<>();
        for (GiftRecord g : gifts) {
            if (g.time >= since && g.time < until && (roomId == null || roomId.equals(g.roomId)) && (anchors || g.anchorId.equals(anchorId))) {
                worth.merge(anchors ? g.anchorId : g.senderId, g.value, Integer::sum);
            }
        }
        List<Object[]> ranked = new ArrayList<>();
        for (Map.Entry<String, Integer> e : worth.entrySet()) {
            ranked.add(new Object[]{state.findForLogin(e.getKey()), e.getValue()});
        }
        ranked.sort((x, y) -> Integer.compare((Integer) y[1], (Integer) x[1]));
        return ranked;
    }

    /**
     * The hour's ranking (HourHostBean, HourUserBean): time_type "now" this hour so far, "before" the hour before;
     * data_type "anchor" ranks the anchors by the gifts they got, each with her top giver, and gives the asked
     * anchor's own place (my_ranking); "user" ranks the members who gave to the asked anchor. With the seconds left
     * in this hour (receice_time) and the rule page.
     */
    private JsonObject hourRankList(ApiServer.Request req, Account me) {
        java.util.Calendar hour = java.util.Calendar.getInstance();
        hour.set(java.util.Calendar.MINUTE, 0);
        hour.set(java.util.Calendar.SECOND, 0);
        hour.set(java.util.Calendar.MILLISECOND, 0);
        boolean before = "before".equals(req.param("time_type"));
        long from = hour.getTimeInMillis() - (before ? HOUR : 0);
        long until = before ? hour.getTimeInMillis() : Long.MAX_VALUE;
        boolean anchors = !"user".equals(req.param("data_type"));
        List<Object[]> ranked = rank(anchors, req.param("anchor"), null, from, until);
        JsonArray rows = new JsonArray();
        for (int i = 0; i < Math.min(ranked.size(), PAGE_SIZE); i++) {
            Account a = (Account) ranked.get(i)[0];
            JsonObject o = new JsonObject();
            if (anchors) {
                hourAnchor(o, a, i + 1, (Integer) ranked.get(i)[1]);
                List<Object[]> givers = rank(false, a.userid, null, from, until);
                a = givers.isEmpty() ? null : (Account) givers.get(0)[0];
            } else {
                o.addProperty("ranking", i + 1);
                o.addProperty("score", String.valueOf(ranked.get(i)[1]));
            }
            if (a != null) {
                o.addProperty("user_id", a.userid);
                o.addProperty("user_nickname", a.get("nickname"));
                o.addProperty("user_headpho", a.get("headpho"));
                o.addProperty("user_sex", a.sex());
            }
            rows.add(o);
        }
        JsonObject r = Endpoints.ok("获取成功", rows);
        Account anchor = state.findForLogin(req.param("anchor"));
        if (anchors && anchor != null) {
            int at = ranked.size();
            for (int i = 0; i < ranked.size(); i++) {
                at = ranked.get(i)[0] == anchor ? i : at;
            }
            int score = at < ranked.size() ? (Integer) ranked.get(at)[1] : 0;
            JsonObject mine = new JsonObject();
            hourAnchor(mine, anchor, at + 1, score);
            // What she needs to pass the one above (or the last place, unranked).
            mine.addProperty("promote_score", String.valueOf(at == 0 ? 0 : (Integer) ranked.get(at - 1)[1] - score));
            r.add("my_ranking", mine);
        }
        r.addProperty("receice_time", (hour.getTimeInMillis() + HOUR - System.currentTimeMillis()) / 1000);
        r.addProperty("rule", "http://" + req.header("Host") + HOUR_RULE_PAGE);
        return r;
    }

    /** An anchor's place in the hour's ranking (HourHostBean's anchor fields). */
    private void hourAnchor(JsonObject o, Account a, int place, int score) {
        o.addProperty("anchor_userid", a.userid);
        o.addProperty("anchor_nickname", a.get("nickname"));
        o.addProperty("anchor_headpho", a.get("headpho"));
        o.addProperty("anchor_sex", a.sex());
        o.addProperty("is_living", liveRoomOf(a) != null ? 1 : 0);
        o.addProperty("ranking", place);
        o.addProperty("score", String.valueOf(score));
    }

    /** The hour rank's rule. */
    private String hourRulePage(ApiServer.Request req) {
        return "<html><head><meta charset=\"utf-8\"><title>小时榜规则</title></head><body><h1>小时榜规则</h1>"
                + "<p>每个整点开始新的一轮，主播按本小时收到的直播礼物价值排名，观众按本小时送给该主播的礼物价值排名。</p>"
                + "<p>前" + PAGE_SIZE + "名上榜，整点结算后可查看上一个小时的榜单。</p></body></html>";
    }

    /** The lucky cat of an anchor's room (anchor_id): the anchor and the coins of the member who opened it. */
    private String fortuneCatPage(ApiServer.Request req) {
        Account anchor = state.findForLogin(req.param("anchor_id"));
        Account me = state.authenticate(req.header("X-API-USERID"), req.header("X-API-PASSWORD"));
        String body = anchor == null ? "<p>主播不存在</p>" : "<h1>招财猫</h1><p>为" + anchor.get("nickname") + "招财</p>"
                + (me == null ? "" : "<p>我的金币：" + me.coins + "</p>");
        return "<html><head><meta charset=\"utf-8\"><title>招财猫</title></head><body>" + body + "</body></html>";
    }

    /** The start of a ranking's time range: today, the last seven days, or all time. */
    private static long since(String timetype) {
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.set(java.util.Calendar.HOUR_OF_DAY, 0);
        day.set(java.util.Calendar.MINUTE, 0);
        day.set(java.util.Calendar.SECOND, 0);
        day.set(java.util.Calendar.MILLISECOND, 0);
        if ("day".equals(timetype)) {
            return day.getTimeInMillis();
        }
        return "week".equals(timetype) ? day.getTimeInMillis() - 6 * 24 * 3600 * 1000L : 0;
    }

    private JsonArray rankPage(List<Object[]> ranked, int page) {
        JsonArray rows = new JsonArray();
        for (int i = page * PAGE_SIZE; i < Math.min(ranked.size(), (page + 1) * PAGE_SIZE); i++) {
            rows.add(rankRow(ranked, i));
        }
        return rows;
    }

    /** The total, the count and one member's place (my_ranking: -1 when unranked, and what the one above has more). */
    private void addRankFigures(JsonObject r, List<Object[]> ranked, Account one) {
        int total = 0;
        int at = -1;
        for (int i = 0; i < ranked.size(); i++) {
            total += (Integer) ranked.get(i)[1];
            if (ranked.get(i)[0] == one) {
                at = i;
            }
        }
        r.addProperty("sum_money", String.valueOf(total));
        r.addProperty("total_num", ranked.size());
        if (one != null) {
            JsonObject mine = at >= 0 ? rankRow(ranked, at) : rankRow(one, 0, -1);
            int ahead = at > 0 ? (Integer) ranked.get(at - 1)[1] - (Integer) ranked.get(at)[1] : at < 0 && !ranked.isEmpty() ? (Integer) ranked.get(ranked.size() - 1)[1] : 0;
            mine.addProperty("promote_num", String.valueOf(ahead));
            mine.addProperty("promote_jifen", String.valueOf(ahead));
            r.add("my_ranking", mine);
        }
    }

    private static JsonObject rankRow(List<Object[]> ranked, int i) {
        return rankRow((Account) ranked.get(i)[0], (Integer) ranked.get(i)[1], i + 1);
    }

    /** One place of a ranking (LiveRankReqParam.DataBean, DevoteTopMemberInfo): the member, the worth, the place from 1. */
    private static JsonObject rankRow(Account a, int worth, int place) {
        JsonObject o = Endpoints.member(a, System.currentTimeMillis());
        o.addProperty("headpho", a.get("headpho"));
        o.addProperty("num", String.valueOf(worth));
        o.addProperty("jifen", String.valueOf(worth));
        o.addProperty("earnedmoney", String.valueOf(worth));
        o.addProperty("ranking", place);
        return o;
    }

    /**
     * A member sends a red envelope of total coins in num parts (split at random, at least one coin each) in a live
     * room; it opens ENVELOPE_WAIT seconds later. 502 with the pay link when the coins run short.
     */
    private JsonObject sendEnvelope(ApiServer.Request req, Account me) {
        Room room = envelopeRoom(req.param("roomid"));
        int total = number(req.param("total"));
        int num = number(req.param("num"));
        if (room == null || !room.live || total <= 0 || num <= 0 || num > total) {
            return Endpoints.fail(2, "红包信息无效");
        }
        if (me.coins < total) {
            return SocialEndpoints.shortOfCoins();
        }
        me.coins -= total;
        Envelope e = new Envelope();
        e.id = String.valueOf(room.envelopes.size() + 1) + room.roomId;
        e.sender = me;
        e.total = total;
        e.opensAt = System.currentTimeMillis() + ENVELOPE_WAIT * 1000L;
        java.util.Random random = new java.util.Random();
        int left = total;
        for (int i = num; i > 1; i--) {
            int part = 1 + random.nextInt(Math.max(1, 2 * (left - i) / i + 1));
            e.parts.add(part);
            left -= part;
        }
        e.parts.add(left);
        room.envelopes.add(e);
        JsonObject data = new JsonObject();
        data.addProperty("hongbaoid", e.id);
        data.addProperty("money", String.valueOf(me.coins));
        return Endpoints.ok("发送成功", data);
    }

    /**
     * The room's red envelopes still to grab, those the caller has not opened first, each oldest first
     * (RedEnvelopesEntity; the room offers the first): whether the caller grabbed it
     * (gethongbao 1), the seconds until it closes (keep_time) and how long it is open before that, its sender; the
     * amounts on offer.
     */
    private JsonObject envelopes(ApiServer.Request req, Account me) {
        Room room = envelopeRoom(req.param("roomid"));
        JsonArray list = new JsonArray();
        JsonArray opened = new JsonArray();
        long now = System.currentTimeMillis();
        for (Envelope e : room == null ? new ArrayList<Envelope>() : room.envelopes) {
            if (e.parts.isEmpty() || now > e.opensAt + ENVELOPE_KEEP * 1000L) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("gethongbao", e.grabbed.containsKey(me.userid) ? 1 : 0);
            o.addProperty("keep_time", (e.opensAt + ENVELOPE_KEEP * 1000L - now) / 1000);
            o.addProperty("inherent_time", ENVELOPE_KEEP);
            o.addProperty("hongbaoid", e.id);
            o.addProperty("nickname", e.sender.get("nickname"));
            o.addProperty("headpho", e.sender.get("headpho"));
            (e.grabbed.containsKey(me.userid) ? opened : list).add(o);
        }
        list.addAll(opened);
        JsonObject data = new JsonObject();
        data.add("hongbao", list);
        data.add("price_option", envelopePrices());
        return Endpoints.ok("获取成功", data);
    }

    /** What the red-envelope sheet offers (LiveActivityEntity.EnvelopesInfo): the amounts and their rules. */
    static JsonObject envelopesInfo() {
        JsonObject envelopes = new JsonObject();
        envelopes.add("price_option", envelopePrices());
        envelopes.addProperty("description_title", "红包说明");
        envelopes.add("description_faqs", Endpoints.rows(new String[]{"question", "content"}, ENVELOPE_FAQS));
        return envelopes;
    }

    /** The room a red envelope is sent in: a live room, or an open blind-date room (kept here for its envelopes). */
    private Room envelopeRoom(String roomId) {
        Account host = rooms.containsKey(roomId) ? null : BlindDateEndpoints.hostOf(roomId);
        if (host == null) {
            return rooms.get(roomId);
        }
        Room room = blindRooms.computeIfAbsent(roomId, id -> new Room());
        room.anchor = host;
        room.roomId = roomId;
        room.live = true;
        return room;
    }

    /** The red-envelope amounts a member can send. */
    private static JsonArray envelopePrices() {
        JsonArray prices = new JsonArray();
        for (int price : ENVELOPE_PRICES) {
            prices.add(price);
        }
        return prices;
    }

    /**
     * A member grabs a part of the red envelope hongbaoid (RobEnvelopesEntity): only one who follows the anchor, once
     * it is open and once each; -3 when no part is left, -2 when it closed.
     */
    private JsonObject grabEnvelope(ApiServer.Request req, Account me) {
        Room room = envelopeRoom(req.param("roomid"));
        Envelope e = null;
        for (Envelope x : room == null ? new ArrayList<Envelope>() : room.envelopes) {
            e = x.id.equals(req.param("hongbaoid")) ? x : e;
        }
        long now = System.currentTimeMillis();
        if (e == null || now > e.opensAt + ENVELOPE_KEEP * 1000L) {
            return Endpoints.fail(-2, "红包已过期");
        }
        if (!me.follows.contains(room.anchor.userid)) {
            return Endpoints.fail(2, "关注主播才能抢红包哦");
        }
        if (now < e.opensAt) {
            return Endpoints.fail(3, "红包开启时间未到");
        }
        if (e.grabbed.containsKey(me.userid)) {
            return Endpoints.fail(4, "你已经抢过这个红包了");
        }
        if (e.parts.isEmpty()) {
            return Endpoints.fail(-3, "红包已被抢完");
        }
        int price = e.parts.remove(0);
        e.grabbed.put(me.userid, price);
        me.coins += price;
        JsonObject data = new JsonObject();
        data.addProperty("price", String.valueOf(price));
        return Endpoints.ok("抢到了", data);
    }

    /** Who sent the red envelope hongbaoid and what the caller got of it (userinfo), and every part grabbed (hongbaolist). */
    private JsonObject envelopeDetail(ApiServer.Request req, Account me) {
        Room room = envelopeRoom(req.param("roomid"));
        for (Envelope e : room == null ? new ArrayList<Envelope>() : room.envelopes) {
            if (e.id.equals(req.param("hongbaoid"))) {
                JsonObject sender = new JsonObject();
                sender.addProperty("nickname", e.sender.get("nickname"));
                sender.addProperty("midleheadpho", e.sender.get("headpho"));
                sender.addProperty("gender", e.sender.sex());
                sender.addProperty("price", String.valueOf(e.grabbed.getOrDefault(me.userid, 0)));
                JsonArray list = new JsonArray();
                for (Map.Entry<String, Integer> g : e.grabbed.entrySet()) {
                    Account a = state.findForLogin(g.getKey());
                    JsonObject o = new JsonObject();
                    o.addProperty("nickname", a.get("nickname"));
                    o.addProperty("smallheadpho", a.get("headpho"));
                    o.addProperty("price", String.valueOf(g.getValue()));
                    list.add(o);
                }
                JsonObject data = new JsonObject();
                data.add("userinfo", sender);
                data.add("hongbaolist", list);
                return Endpoints.ok("获取成功", data);
            }
        }
        return Endpoints.fail(2, "红包不存在");
    }

    /** The oldest envelope of the room that is still open with parts left and not grabbed by the member, or null. */
    private static Envelope openEnvelope(Room room, Account me, long now) {
        for (Envelope e : room.envelopes) {
            if (!e.parts.isEmpty() && now <= e.opensAt + ENVELOPE_KEEP * 1000L && !e.grabbed.containsKey(me.userid)) {
                return e;
            }
        }
        return null;
    }

    /**
     * The caller's fans medals (MineMedalEntity): one for each anchor the caller gave live gifts to, its level from
     * their worth (a level each 100 coins), the anchor's medal name and whether the caller wears it; the caller's
     * own medal name and auto-wear setting, and whether the caller has gone live.
     */
    private JsonObject myMedals(ApiServer.Request req, Account me) {
        Map<String, Integer> worth = new LinkedHashMap<>();
        for (GiftRecord g : gifts) {
            if (g.senderId.equals(me.userid)) {
                worth.merge(g.anchorId, g.value, Integer::sum);
            }
        }
        JsonArray watchman = new JsonArray();
        for (Map.Entry<String, Integer> e : worth.entrySet()) {
            Account anchor = state.findForLogin(e.getKey());
            int level = medalLevel(e.getValue());
            JsonObject o = new JsonObject();
            o.addProperty("watchmanid", anchor.userid);
            o.addProperty("live_nickname", anchor.get("nickname"));
            o.addProperty("live_headpho", anchor.get("headpho"));
            o.addProperty("medal_name", medalNames.getOrDefault(anchor.userid, ""));
            o.addProperty("level", level);
            o.addProperty("fan_value", String.valueOf(e.getValue()));
            o.addProperty("max_value", level * 100);
            o.addProperty("wear_medal", anchor.userid.equals(wornMedals.get(me.userid)) ? "1" : "0");
            o.addProperty("progress_time", 0);
            watchman.add(o);
        }
        boolean anchor = false;
        for (Room room : rooms.values()) {
            anchor |= room.anchor == me;
        }
        JsonObject data = new JsonObject();
        data.addProperty("medal_name", medalNames.getOrDefault(me.userid, ""));
        data.addProperty("medal_describe_url", "http://" + req.header("Host") + "/clientpage/medal_message_info.php");
        data.addProperty("medal_level_list_url", "http://" + req.header("Host") + "/clientpage/medal_level_list.php");
        data.addProperty("auth_wear_medal", autoWear.contains(me.userid) ? "1" : "0");
        data.addProperty("is_live", anchor ? 1 : 0);
        data.add("watchman", watchman);
        return Endpoints.ok("获取成功", data);
    }

    /** Wears (authwear 1) the fans medal of the anchor watchmanid, instead of any other, or takes it off (0). */
    private JsonObject wearMedal(ApiServer.Request req, Account me) {
        String anchorId = req.param("watchmanid");
        if ("1".equals(req.param("authwear"))) {
            if (!medalNames.containsKey(anchorId)) {
                return Endpoints.fail(2, "主播暂未申请粉丝勋章");
            }
            wornMedals.put(me.userid, anchorId);
        } else if (anchorId.equals(wornMedals.get(me.userid))) {
            wornMedals.remove(me.userid);
        }
        return Endpoints.ok("设置成功");
    }

    /** Turns the caller's auto-wear on or off. */
    private JsonObject autoWearMedal(ApiServer.Request req, Account me) {
        if (!autoWear.remove(me.userid)) {
            autoWear.add(me.userid);
        }
        return Endpoints.ok("设置成功");
    }

    /** An anchor names her fans medal (name); only one who has gone live, for herself. */
    private JsonObject nameMedal(ApiServer.Request req, Account me) {
        String name = req.param("name").trim();
        if (name.isEmpty()) {
            return Endpoints.fail(2, "请输入粉丝勋章名称");
        }
        if (!me.userid.equals(req.param("userid")) || rooms.values().stream().noneMatch(r -> r.anchor == me)) {
            return Endpoints.fail(3, "你还不是主播");
        }
        medalNames.put(me.userid, name);
        return Endpoints.ok("设置成功");
    }

    /** The live tab's "follow" page (tab follow): the members one follows, those live now first (living_info: their room). */
    private JsonObject followedAnchors(ApiServer.Request req, Account me) {
        if (!"follow".equals(req.param("tab"))) {
            return userList.handle(req, me);
        }
        List<Account> followed = new ArrayList<>();
        List<Account> offline = new ArrayList<>();
        for (String id : me.follows) {
            Account a = state.findForLogin(id);
            if (a != null) {
                (liveRoomOf(a) != null ? followed : offline).add(a);
            }
        }
        followed.addAll(offline);
        long now = System.currentTimeMillis();
        int page = Endpoints.page(req);
        JsonArray data = new JsonArray();
        for (int i = page * PAGE_SIZE; i < Math.min(followed.size(), (page + 1) * PAGE_SIZE); i++) {
            JsonObject card = Endpoints.card(followed.get(i), now);
            Room room = liveRoomOf(followed.get(i));
            if (room != null) {
                card.add("living_info", listItem(room, now));
            }
            data.add(card);
        }
        JsonObject r = Endpoints.ok("获取成功", data);
        r.addProperty("lasttime", now / 1000);
        return r;
    }

    /** The room a member is live in now, or null. */
    private Room liveRoomOf(Account a) {
        for (Room room : rooms.values()) {
            if (room.live && room.anchor == a) {
                return room;
            }
        }
        return null;
    }

    /** A live room in LiveListInfo's fields. */
    private static JsonObject listItem(Room room, long now) {
        Account a = room.anchor;
        JsonObject o = new JsonObject();
        o.addProperty("anchor", a.userid);
        o.addProperty("room_id", room.roomId);
        o.addProperty("type", "0");
        o.addProperty("itemtype", "0");
        o.addProperty("nick_name", a.get("nickname"));
        o.addProperty("usernum", a.usernum);
        o.addProperty("header", a.get("headpho"));
        o.addProperty("sex", a.sex());
        o.addProperty("age", a.age(now));
        o.addProperty("area", a.get("area"));
        o.addProperty("look_num", String.valueOf(room.members.size()));
        o.addProperty("cover_img", room.cover);
        o.addProperty("is_live", true);
        o.addProperty("linkStatus", room.pk != null ? 1 : room.linkedMember != null ? 2 : 0);
        return o;
    }

    private static JsonObject share(Room room) {
        JsonObject s = new JsonObject();
        s.addProperty("title", room.anchor.get("nickname") + "的直播间");
        s.addProperty("body", "");
        s.addProperty("imgurl", "");
        s.addProperty("url", "");
        return s;
    }

    private static int number(String text) {
        try {
            return Math.max(0, Integer.parseInt(text));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The latest instance, for the chat header card (CallEndpoints.addLiveStatus). */
    private static LiveEndpoints latest;

    /** The room a member is live in now, as LiveListInfo, or null. */
    static JsonObject liveNow(Account a) {
        Room room = latest == null ? null : latest.liveRoomOf(a);
        return room == null ? null : listItem(room, System.currentTimeMillis());
    }

    /** The anchor turns voice links on ("1") or off ("2"), or refuses PKs ("2") or takes them ("1"). */
    private JsonObject liveSwitches(ApiServer.Request req, Account me) {
        switchSet(linksOff, me, req.param("anchorLinkSwitch"));
        switchSet(pksOff, me, req.param("anchorPkSwitch"));
        return Endpoints.ok("设置成功");
    }

    private static void switchSet(Set<String> off, Account me, String value) {
        if ("2".equals(value)) {
            off.add(me.userid);
        } else if ("1".equals(value)) {
            off.remove(me.userid);
        }
    }

    /**
     * An anchor live in room_id asks the anchor beInvite, live in to_room_id, for a PK: both free and the other taking
     * PKs. The other anchor gets the invitation over IM; the reply gives the PK's id and times.
     */
    private JsonObject pkCheck(ApiServer.Request req, Account me) {
        Room room = rooms.get(req.param("room_id"));
        Room to = rooms.get(req.param("to_room_id"));
        if (room == null || !room.live || room.anchor != me || to == null || !to.live || to == room
                || !to.anchor.userid.equals(req.param("beInvite"))) {
            return Endpoints.fail(2, "对方已下播");
        }
        if (pksOff.contains(to.anchor.userid)) {
            return Endpoints.fail(2, "对方已开启拒绝对战");
        }
        if (room.pk != null || to.pk != null || to.linkedMember != null) {
            return Endpoints.fail(2, "对方正忙，请稍后再试");
        }
        Pk pk = new Pk();
        pk.id = nextPkId++;
        pk.from = room;
        pk.to = to;
        pk.askedAt = System.currentTimeMillis();
        pks.put(pk.id, pk);
        JsonObject invite = pkMessage(pk, 0);
        invite.addProperty("nickname", me.get("nickname"));
        invite.addProperty("usernum", me.usernum);
        invite.addProperty("headpho", me.get("headpho"));
        Endpoints.imPush(me.userid, to.anchor.userid, invite);
        JsonObject data = new JsonObject();
        data.addProperty("pkid", pk.id);
        data.addProperty("pkTime", PK_TIME);
        data.addProperty("pkPuniTime", PK_PUNISH_TIME);
        data.addProperty("timeOut", PK_TIMEOUT);
        return Endpoints.ok("邀请已发出", data);
    }

    /** The invited anchor accepted: the PK asked from room_id of to_room_id starts, if asked in time. */
    private JsonObject pkStart(ApiServer.Request req, Account me) {
        Pk pk = pkOf(req, me);
        if (pk == null || pk.startedAt != 0 || System.currentTimeMillis() - pk.askedAt > PK_TIMEOUT * 1000L) {
            return Endpoints.fail(2, "邀请已失效");
        }
        pk.startedAt = System.currentTimeMillis();
        pk.from.pk = pk;
        pk.to.pk = pk;
        JsonObject data = new JsonObject();
        data.addProperty("pkid", pk.id);
        return Endpoints.ok("对战开始", data);
    }

    /** Either anchor ends the PK (or refuses it): the other anchor of a started one is told over IM; the scores. */
    private JsonObject pkEnd(ApiServer.Request req, Account me) {
        Pk pk = pkOf(req, me);
        if (pk == null) {
            return Endpoints.fail(2, "对战已结束");
        }
        pks.remove(pk.id);
        if (pk.startedAt != 0) {
            pk.from.pk = null;
            pk.to.pk = null;
            Account other = pk.from.anchor == me ? pk.to.anchor : pk.from.anchor;
            Endpoints.imPush(me.userid, other.userid, pkMessage(pk, 3));
        }
        JsonObject data = new JsonObject();
        data.addProperty("pkPrize", String.valueOf(pk.fromScore));
        data.addProperty("otherPkPrize", String.valueOf(pk.toScore));
        return Endpoints.ok("对战结束", data);
    }

    /** The PK asked from room_id of to_room_id, when the caller is one of its anchors, or null. */
    private Pk pkOf(ApiServer.Request req, Account me) {
        for (Pk pk : pks.values()) {
            if (pk.from.roomId.equals(req.param("room_id")) && pk.to.roomId.equals(req.param("to_room_id"))
                    && (pk.from.anchor == me || pk.to.anchor == me)) {
                return pk;
            }
        }
        return null;
    }

    /** The anchors' PK message of this type (AnchorLinkMsgEntity): 0 the invitation, 3 the end. */
    private static JsonObject pkMessage(Pk pk, int type) {
        JsonObject m = new JsonObject();
        m.addProperty("invite", pk.from.anchor.userid);
        m.addProperty("beInvite", pk.to.anchor.userid);
        m.addProperty("room_id", pk.from.roomId);
        m.addProperty("stream_id", pk.from.streamId);
        m.addProperty("to_room_id", pk.to.roomId);
        m.addProperty("to_stream_id", pk.to.streamId);
        m.addProperty("type", type);
        m.addProperty("pkId", pk.id);
        m.addProperty("pkTime", PK_TIME);
        m.addProperty("pkPuniTime", PK_PUNISH_TIME);
        m.addProperty("timeOut", PK_TIMEOUT);
        m.addProperty("msgTime", System.currentTimeMillis() / 1000);
        m.addProperty("Ext", "anchor_pk");
        return m;
    }

    /** Each room of the PK is told the scores, its own first, as the live service's "pk_status" command. */
    private static void pkStatus(Pk pk) {
        for (Room room : new Room[]{pk.from, pk.to}) {
            JsonObject c = new JsonObject();
            c.addProperty("ext", "pk_status");
            c.addProperty("room_id", room.roomId);
            c.addProperty("pkPrize", String.valueOf(room == pk.from ? pk.fromScore : pk.toScore));
            c.addProperty("otherPkPrize", String.valueOf(room == pk.from ? pk.toScore : pk.fromScore));
            com.zego.zegoliveroom.ZegoLiveRoom.sendCustomCommandAs("", room.roomId, c.toString());
        }
    }

    /**
     * A viewer may ask the anchor for a voice link: the room is live, her links are on, nobody else is on the link,
     * and he has the link gift's coins (else -801 with the pay link).
     */
    private JsonObject linkCheck(ApiServer.Request req, Account me) {
        Room room = rooms.get(req.param("room_id"));
        if (room == null || !room.live || !room.anchor.userid.equals(req.param("anchor"))) {
            return Endpoints.fail(2, "主播已下播");
        }
        if (linksOff.contains(room.anchor.userid)) {
            return Endpoints.fail(2, "该主播已关闭连麦功能");
        }
        if (room.linkedMember != null && !room.linkedMember.equals(me.userid)) {
            return Endpoints.fail(-802, "主播正在与其他人连麦，请稍后再试");
        }
        if (me.coins < LINK_FEE) {
            JsonObject r = SocialEndpoints.shortOfCoins();
            r.addProperty("errno", -801);
            return r;
        }
        return Endpoints.ok("可以连麦");
    }

    /** The anchor accepted: the viewer's link and stream are kept, and his link gift is paid to her. */
    private JsonObject linkStart(ApiServer.Request req, Account me) {
        JsonObject refused = linkCheck(req, me);
        if (refused.get("errno").getAsInt() != 0) {
            return refused;
        }
        Room room = rooms.get(req.param("room_id"));
        room.linkedMember = me.userid;
        room.linkStream = req.param("stream_id");
        me.coins -= LINK_FEE;
        GiftRecord g = new GiftRecord();
        g.time = System.currentTimeMillis();
        g.roomId = room.roomId;
        g.anchorId = room.anchor.userid;
        g.senderId = me.userid;
        g.value = LINK_FEE;
        gifts.add(g);
        JsonObject data = new JsonObject();
        data.addProperty("money", String.valueOf(me.coins));
        return Endpoints.ok("连麦开始", data);
    }

    /** The viewer or the anchor ends the link of the stream. */
    private JsonObject linkEnd(ApiServer.Request req, Account me) {
        Room room = rooms.get(req.param("room_id"));
        if (room == null || room.linkStream == null || !room.linkStream.equals(req.param("stream_id"))) {
            return Endpoints.fail(2, "连麦已结束");
        }
        room.linkedMember = null;
        room.linkStream = null;
        return Endpoints.ok("连麦结束");
    }

    /** The anchor's guards whose time runs, those in the room first (online) and the others (offline), and the caller's own. */
    private JsonObject guards(ApiServer.Request req, Account me) {
        Account anchor = state.findForLogin(req.param("anchor_id"));
        if (anchor == null) {
            return Endpoints.fail(2, "主播不存在");
        }
        Room room = rooms.get(req.param("roomid"));
        long now = System.currentTimeMillis();
        JsonArray online = new JsonArray();
        JsonArray offline = new JsonArray();
        for (Map.Entry<String, long[]> e : anchor.guardians.entrySet()) {
            Account a = state.findForLogin(e.getKey());
            if (a == null || e.getValue()[1] <= now) {
                continue;
            }
            JsonObject g = new JsonObject();
            g.addProperty("user_id", a.userid);
            g.addProperty("name", a.get("nickname"));
            g.addProperty("headpho", a.get("headpho"));
            g.addProperty("sex", a.sex());
            g.addProperty("product_id", String.valueOf(e.getValue()[0]));
            g.addProperty("validity", String.valueOf(e.getValue()[1] / 1000));
            (room != null && room.live && room.members.contains(a.userid) ? online : offline).add(g);
        }
        long[] mine = anchor.guardians.get(me.userid);
        boolean guarding = mine != null && mine[1] > now;
        JsonObject my = new JsonObject();
        my.addProperty("headpho", me.get("headpho"));
        my.addProperty("myguard", guarding ? 1 : 0);
        my.addProperty("product_id", guarding ? String.valueOf(mine[0]) : "");
        my.addProperty("validity", guarding ? String.valueOf(mine[1] / 1000) : "0");
        my.addProperty("hit", "开通守护，享受专属特权");
        my.addProperty("button", guarding ? "续费守护" : "开通守护");
        JsonObject data = new JsonObject();
        data.add("online", online);
        data.add("offline", offline);
        data.add("mydata", my);
        return Endpoints.ok("获取成功", data);
    }

    /** The guard products to buy for the anchor (privileges, price, pay modes) and the caller's own guard of her. */
    private JsonObject guardProducts(ApiServer.Request req, Account me) {
        Account anchor = state.findForLogin(req.param("live_userid"));
        if (anchor == null) {
            return Endpoints.fail(2, "主播不存在");
        }
        JsonArray products = new JsonArray();
        for (String[] p : GUARD_PRODUCTS) {
            JsonObject product = new JsonObject();
            product.addProperty("productid", p[0]);
            product.addProperty("name", p[1]);
            JsonArray items = new JsonArray();
            for (String privilege : new String[]{"专属弹幕", "守护座驾", "守护标识"}) {
                JsonObject item = new JsonObject();
                item.addProperty("item_name", privilege);
                item.addProperty("logo_url", "");
                item.addProperty("remark", p[1] + privilege);
                item.addProperty("privilege_detail", "");
                items.add(item);
            }
            product.add("items", items);
            JsonObject price = new JsonObject();
            price.addProperty("priceid", p[0] + "_" + GUARD_DAYS);
            price.addProperty("money", p[2]);
            price.addProperty("validity", String.valueOf(GUARD_DAYS));
            price.addProperty("button", "开通");
            JsonArray modes = new JsonArray();
            for (String[] m : new String[][]{{"alipay", "支付宝"}, {"wxpay", "微信支付"}}) {
                JsonObject mode = new JsonObject();
                mode.addProperty("chong_type", m[0]);
                mode.addProperty("chong_name", m[1]);
                mode.addProperty("chong_img", "");
                modes.add(mode);
            }
            price.add("modeschong", modes);
            JsonArray prices = new JsonArray();
            prices.add(price);
            product.add("prices", prices);
            products.add(product);
        }
        JsonObject data = new JsonObject();
        data.add("product_guard_info", products);
        long[] mine = anchor.guardians.get(me.userid);
        if (mine != null && mine[1] > System.currentTimeMillis()) {
            JsonObject own = new JsonObject();
            own.addProperty("product_id", String.valueOf(mine[0]));
            own.addProperty("validity", String.valueOf(mine[1] / 1000));
            data.add("user_guard_product", own);
        }
        return Endpoints.ok("获取成功", data);
    }

    /** The price in yuan of a guard product's price id, or null when it names none. */
    static String guardPrice(String productid, String pricesid) {
        for (String[] p : GUARD_PRODUCTS) {
            if (p[0].equals(productid) && (p[0] + "_" + GUARD_DAYS).equals(pricesid)) return p[2];
        }
        return null;
    }

    /** The room with this id, or null (for the host-side endpoints). */
    Room room(String roomId) {
        return rooms.get(roomId);
    }

    /** The rooms, in order of opening. */
    java.util.Collection<Room> rooms() {
        return rooms.values();
    }

    /** The coins' worth of the gifts the room's anchor got in it since it opened. */
    int earned(Room room) {
        return giftsWorth(room.roomId, room.anchor.userid, null, room.startedAt);
    }
}
