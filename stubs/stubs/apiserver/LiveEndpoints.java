// Stand-in for the app's API server (not available): the endpoints of the live-room jobs (part 4, R), answered from the state.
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
 * Handlers for the live-room jobs (part 4, R): cover and title, opening and ending a room, the room
 * list, joining and leaving, the online list and the check of chat messages. Rooms are kept here.
 */
final class LiveEndpoints {
    private static final int PAGE_SIZE = 20;
    /** The app's gift modes of the live room: its gift list, a gift paid in coins, a gift from the backpack. */
    private static final String MODE_LIVE_LIST = "live_new";
    private static final String MODE_LIVE = "live";
    private static final String MODE_LIVE_BAG = "live_knapsack";
    /** The keyword lists by name, each followed by its words, and their version. */
    private static final String[][] KEYWORDS = {{"bad", "傻瓜", "笨蛋"}, {"white"}, {"special"}, {"link"}, {"measureword"},
            {"platform", "微信", "QQ"}, {"black", "加我"}, {"av"}};
    private static final int KEYWORD_VERSION = 1;
    /** The room menus: mark, name, and a third field for the items of the "more" panel. */
    private static final String[][] MEMBER_MENU = {{"gift", "礼物"}, {"letter", "私信"}, {"red", "红包"}, {"link", "连麦"},
            {"share", "分享"}, {"menu", "更多"}, {"mount", "座驾", "sub"}, {"fount", "字体", "sub"}};
    private static final String[][] ANCHOR_MENU = {{"mode", "互动"}, {"letter", "私信"}, {"red", "红包"}, {"camera", "翻转"},
            {"beauty", "美颜"}, {"share", "分享"}, {"menu", "更多"}, {"label", "标签", "sub"}, {"wish_list", "心愿单", "sub"},
            {"luck", "转盘", "sub"}, {"fount", "字体", "sub"}};
    /** Red-envelope amounts (coins) a member can send, and the rules shown beside them. */
    private static final int[] ENVELOPE_PRICES = {100, 500, 1000};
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
        /** Member ids in the room now, in order of entry. */
        final Set<String> members = new LinkedHashSet<>();
        /** Member ids the anchor muted. */
        final Set<String> muted = new LinkedHashSet<>();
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
    /** Cover and title each member set for going live: userid → {cover, title}. */
    private final Map<String, String[]> covers = new LinkedHashMap<>();

    LiveEndpoints(State state) {
        this.state = state;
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
        rooms.put(roomId, room);
        JsonObject data = new JsonObject();
        data.addProperty("room_id", roomId);
        data.add("share", share(room));
        return Endpoints.ok("开播成功", data);
    }

    /** One page (pagenum from 0) of live rooms, newest first. */
    private JsonObject liveList(ApiServer.Request req, Account me) {
        int page = number(req.param("pagenum"));
        List<Room> live = new ArrayList<>();
        for (Room room : rooms.values()) {
            if (room.live) {
                live.add(0, room);
            }
        }
        long now = System.currentTimeMillis();
        JsonArray data = new JsonArray();
        for (int i = page * PAGE_SIZE; i < Math.min(live.size(), (page + 1) * PAGE_SIZE); i++) {
            data.add(listItem(live.get(i), now));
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
        data.addProperty("anchorLinkSwitch", "0");
        data.addProperty("introduce_id", "ID:" + room.anchor.usernum);
        data.addProperty("is_guard", "0");
        data.addProperty("is_follow", me.follows.contains(room.anchor.userid) ? "1" : "0");
        data.addProperty("gethongbao", 0);
        data.addProperty("online_count_down", -1);
        data.addProperty("status", "0");
        data.add("share", share(room));
        data.add("history_message", new JsonArray());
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
        r.addProperty("get_prize", String.valueOf(giftsWorth(room.roomId, room.anchor.userid, room.startedAt)));
        return r;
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

    /** The coins' worth of the gifts an anchor got since a time, in one room (or in any, roomId null). */
    private int giftsWorth(String roomId, String anchorId, long since) {
        int worth = 0;
        for (GiftRecord g : gifts) {
            if (g.anchorId.equals(anchorId) && g.time >= since && (roomId == null || roomId.equals(g.roomId))) {
                worth += g.value;
            }
        }
        return worth;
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
            o.addProperty("jump_url", "");
            o.addProperty("sub_menu", item.length > 2);
            data.add(o);
        }
        return Endpoints.ok("获取成功", data);
    }

    /**
     * What the room offers (LiveActivityEntity): bullet comments and emoticons on, the web lucky wheel, no banner;
     * the red-envelope amounts and their rules beside the data.
     */
    private JsonObject activityInfo(ApiServer.Request req, Account me) {
        JsonObject data = new JsonObject();
        data.addProperty("is_dan", 1);
        data.addProperty("is_emoticon", 1);
        data.addProperty("is_luck_local", 0);
        data.addProperty("lunck_whell", "");
        data.addProperty("treasure_chest_url", "");
        data.add("treasure_chest_mark", new JsonArray());
        data.addProperty("luck_nums", 0);
        data.addProperty("time_limit", 0);
        data.add("float_window", new JsonArray());
        JsonObject envelopes = new JsonObject();
        JsonArray prices = new JsonArray();
        for (int price : ENVELOPE_PRICES) {
            prices.add(price);
        }
        envelopes.add("price_option", prices);
        envelopes.addProperty("description_title", "红包说明");
        envelopes.add("description_faqs", Endpoints.rows(new String[]{"question", "content"}, ENVELOPE_FAQS));
        JsonObject r = Endpoints.ok("获取成功", data);
        r.add("envelopesInfo", envelopes);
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
        JsonObject data = r.getAsJsonObject("data");
        data.addProperty("level", String.valueOf(level(me.liveExp)));
        data.addProperty("gift_price", Integer.parseInt(g[2]));
        data.addProperty("send_msg", "0");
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
        Map<String, Integer> worth = new LinkedHashMap<>();
        for (GiftRecord g : gifts) {
            if (g.time >= since && (roomId == null || roomId.equals(g.roomId)) && (anchors || g.anchorId.equals(anchorId))) {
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
        o.addProperty("is_live", true);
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
        return giftsWorth(room.roomId, room.anchor.userid, room.startedAt);
    }
}
