// Stand-in for the app's API server (not available): the live room's host-side endpoints, answered from the state.
package stubs.apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Handlers for the anchor's jobs in a live room: moderation (mutes, removals, admins), the anchor's label, the wish
 * list, the room's banner pages; the cover upload and the summary of an ended live. The rooms are LiveEndpoints'.
 */
final class LiveHostEndpoints {
    /** Admins an anchor may appoint. */
    private static final int MAX_ADMINS = 5;
    /** The labels an anchor picks from: picture labels and text labels (type 2, editable), with a colour. */
    private static final String[][] LABELS = {{"1", "", "#ff7a21"}, {"2", "心情不错", "#ff4f9a"}, {"2", "求关注", "#4a90e2"}};
    /** The room banner's pages: the week's star (the app adds ?anchor_id=) and the first recharge offer. */
    static final String WEEK_STAR_PAGE = "/h5/week_star.php";
    private static final String FIRST_RECHARGE_PAGE = "/h5/first_recharge.php";
    /** The first recharge offer: yuan, coins. */
    private static final int[] FIRST_RECHARGE = {6, 120};

    /** The online treasure boxes a viewer opens one after another: seconds in rooms before it opens, gift id, count. */
    private static final int[][] ONLINE_BOXES = {{5, 1, 2}, {600, 3, 1}, {1800, 11, 1}};
    /**
     * The anchor's challenge in a live: the coins' worth of her gifts that passes each level, and the gift id and
     * count in the chest that passing it drops in her room.
     */
    private static final int[][] CHALLENGE = {{100, 1, 3}, {500, 3, 2}, {2000, 11, 1}};
    /** The challenge's rules (treasure_chest_mark) and its page. */
    private static final String[] CHALLENGE_RULES = {"主播本场收到的礼物价值达到每关的目标即闯关成功", "每闯过一关，直播间掉落一个宝箱，每位观众可开一次"};
    private static final String CHALLENGE_PAGE = "/h5/challenge.php";

    /** One mute ("1") or removal ("2") in an anchor's rooms: whom, why, when. */
    private static final class Removal {
        String userid;
        String type;
        String reason;
        long time;
    }

    /** An anchor's wish list: gift id to {wanted, received}, the promised return, and the givers' coins' worth. */
    private static final class Wish {
        final Map<String, int[]> gifts = new LinkedHashMap<>();
        String reward = "";
        final Map<String, Integer> givers = new LinkedHashMap<>();
    }

    private final State state;
    private final LiveEndpoints live;
    /** Mutes and removals by anchor, oldest first; revoked ones are taken out. */
    private final Map<String, List<Removal>> removals = new LinkedHashMap<>();
    /** Admins by anchor, in the order appointed. */
    private final Map<String, Set<String>> admins = new LinkedHashMap<>();
    /** The label each anchor shows (as the app sends it). */
    private final Map<String, String> labels = new LinkedHashMap<>();
    private final Map<String, Wish> wishes = new LinkedHashMap<>();
    /** Each viewer's next online box: {index in ONLINE_BOXES, time it opens}. */
    private final Map<String, long[]> onlineBoxes = new LinkedHashMap<>();
    /** The challenge chests (room id, "_", level passed) each member opened. */
    private final Map<String, Set<String>> openedChests = new LinkedHashMap<>();
    private ApiServer.Handler cover;
    private ApiServer.Handler start;
    private ApiServer.Handler join;
    private ApiServer.Handler exit;
    private ApiServer.Handler card;
    private ApiServer.Handler sendGift;
    private ApiServer.Handler online;
    private ApiServer.Handler activity;

    LiveHostEndpoints(State state, LiveEndpoints live) {
        this.state = state;
        this.live = live;
    }

    void register(ApiServer server) {
        server.route("/livecase/remove_live.php", true, this::remove);
        server.route("/livecase/get_live_remove.php", true, this::removedList);
        server.route("/livecase/live_revoke.php", true, this::revoke);
        server.route("/livecase/room_manager_list.php", true, this::adminList);
        server.route("/livecase/set_housekeeper.php", true, this::setAdmin);
        server.route("/livecase/live_label.php", true, this::label);
        server.route("/activity/wish_list.php", true, this::setWishList);
        server.route("/activity/get_wish_info.php", true, this::wishList);
        cover = server.routed("/livecase/add_live_info.php");
        server.route("/livecase/add_live_info.php", true, this::cover);
        start = server.routed("/livecase/start_live.php");
        server.route("/livecase/start_live.php", true, this::startLive);
        join = server.routed("/livecase/new_add_live_member.php");
        exit = server.routed("/livecase/end_live.php");
        card = server.routed("/livecase/get_user_info.php");
        sendGift = server.routed("/gift/send_gift.php");
        activity = server.routed("/livecase/get_activity_info.php");
        server.route("/livecase/get_activity_info.php", true, this::activityInfo);
        server.page(WEEK_STAR_PAGE, this::weekStarPage);
        server.page(FIRST_RECHARGE_PAGE, this::firstRechargePage);
        online = server.routed("/livecase/new_member_list.php");
        server.route("/livecase/new_member_list.php", true, this::onlineMembers);
        server.route("/livecase/new_add_live_member.php", true, this::joinRoom);
        server.route("/livecase/end_live.php", true, this::exitRoom);
        server.route("/livecase/get_user_info.php", true, this::userCard);
        server.route("/gift/send_gift.php", true, this::sendGift);
        server.route("/checkpoint/get_online_treasure_chest.php", true, this::openOnlineBox);
        server.route("/checkpoint/get_user_chest_info.php", true, this::openChest);
        server.page(CHALLENGE_PAGE, this::challengePage);
    }

    /** The anchor's cover and title; a cover photo she uploads (attachment[]) is kept and becomes her cover. */
    private JsonObject cover(ApiServer.Request req, Account me) {
        String photo = req.keep("attachment[]");
        if (!photo.isEmpty()) {
            req.params.put("cover_img", photo);
        }
        return cover.handle(req, me);
    }

    /**
     * The anchor's room opens (AnchorCreateRoomInfo): with her room id to show (her PK and link switches come from
     * LiveEndpoints).
     */
    private JsonObject startLive(ApiServer.Request req, Account me) {
        JsonObject reply = start.handle(req, me);
        if (reply.get("errno").getAsInt() == 0) {
            JsonObject data = reply.getAsJsonObject("data");
            data.addProperty("introduce_id", "ID:" + me.usernum);
            data.addProperty("official_say", "");
        }
        return reply;
    }

    /**
     * What the room offers (LiveActivityEntity), with its banner (float_window): the week's star (type 1), and for a
     * member without coins the first recharge offer (type 2).
     */
    private JsonObject activityInfo(ApiServer.Request req, Account me) {
        JsonObject reply = activity.handle(req, me);
        JsonArray banner = new JsonArray();
        String host = "http://" + req.header("Host");
        String[][] pages = {{"1", WEEK_STAR_PAGE, "week_star"}, {"2", FIRST_RECHARGE_PAGE, "first_recharge"}};
        for (String[] page : pages) {
            if ("1".equals(page[0]) || me.coins == 0) {
                JsonObject o = new JsonObject();
                o.addProperty("type", Integer.parseInt(page[0]));
                o.addProperty("url", host + page[1]);
                o.addProperty("img_url", host + "/banner/" + page[2] + ".png");
                banner.add(o);
            }
        }
        reply.getAsJsonObject("data").add("float_window", banner);
        reply.getAsJsonObject("data").addProperty("treasure_chest_url", host + CHALLENGE_PAGE);
        JsonArray rules = new JsonArray();
        for (String rule : CHALLENGE_RULES) {
            rules.add(rule);
        }
        reply.getAsJsonObject("data").add("treasure_chest_mark", rules);
        return reply;
    }

    /** The week's star page of an anchor (anchor_id): the coins' worth of the gifts her room got in this live. */
    private String weekStarPage(ApiServer.Request req) {
        Account anchor = state.findForLogin(req.param("anchor_id"));
        LiveEndpoints.Room room = liveRoom(anchor);
        String body = anchor == null ? "<p>主播不存在</p>" : "<h1>" + anchor.get("nickname") + "</h1><p>本场收到礼物 "
                + (room == null ? 0 : live.earned(room)) + " 金币</p>";
        return "<html><head><meta charset=\"utf-8\"><title>周星榜</title></head><body>" + body + "</body></html>";
    }

    /** The first recharge offer. */
    private String firstRechargePage(ApiServer.Request req) {
        return "<html><head><meta charset=\"utf-8\"><title>首充礼包</title></head><body><h1>首充礼包</h1><p>首次充值" + FIRST_RECHARGE[0]
                + "元，得" + FIRST_RECHARGE[1] + "金币</p></body></html>";
    }

    /** The anchor's admins, in the order appointed. */
    private Set<String> adminsOf(String anchorId) {
        return admins.computeIfAbsent(anchorId, k -> new LinkedHashSet<>());
    }

    /** Whether me may manage the anchor's room: the anchor or one of the anchor's admins. */
    private boolean manages(Account me, String anchorId) {
        return me.userid.equals(anchorId) || adminsOf(anchorId).contains(me.userid);
    }

    /**
     * The anchor or an admin mutes (type 1) or removes (type 2) a member of the room, with a reason; the anchor and
     * admins cannot be. A muted member's chat is refused from then on, a removed one is out of the room.
     */
    private JsonObject remove(ApiServer.Request req, Account me) {
        LiveEndpoints.Room room = live.room(req.param("room_id"));
        String type = req.param("type");
        String target = req.param("remove_uid");
        if (room == null || !room.live || !room.anchor.userid.equals(req.param("anchor"))) {
            return Endpoints.fail(2, "直播已结束");
        }
        if (!manages(me, room.anchor.userid)) {
            return Endpoints.fail(-2, "你没有管理权限");
        }
        if (state.findForLogin(target) == null || manages(state.findForLogin(target), room.anchor.userid)) {
            return Endpoints.fail(-2, "不能操作主播或管理员");
        }
        if (!"1".equals(type) && !"2".equals(type)) {
            return Endpoints.fail(2, "操作类型无效");
        }
        List<Removal> list = removals.computeIfAbsent(room.anchor.userid, k -> new ArrayList<>());
        list.removeIf(r -> r.userid.equals(target) && r.type.equals(type));
        Removal r = new Removal();
        r.userid = target;
        r.type = type;
        r.reason = req.param("reason");
        r.time = System.currentTimeMillis();
        list.add(r);
        if ("1".equals(type)) {
            room.muted.add(target);
        } else {
            room.members.remove(target);
        }
        return Endpoints.ok("1".equals(type) ? "禁言成功" : "移除成功");
    }

    /** The anchor's muted (type 1) or removed (type 2) members, newest first (LiveNoSpeakAndRemoveInfo). */
    private JsonObject removedList(ApiServer.Request req, Account me) {
        String anchorId = req.param("anchor");
        if (!manages(me, anchorId)) {
            return Endpoints.fail(-2, "你没有管理权限");
        }
        JsonArray data = new JsonArray();
        long now = System.currentTimeMillis();
        List<Removal> list = new ArrayList<>(removals.getOrDefault(anchorId, new ArrayList<>()));
        java.util.Collections.reverse(list);
        for (Removal r : list) {
            Account a = state.findForLogin(r.userid);
            if (a != null && r.type.equals(req.param("type"))) {
                JsonObject o = Endpoints.member(a, now);
                o.addProperty("headpho", a.get("headpho"));
                o.addProperty("punish_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(r.time)));
                o.addProperty("reason", r.reason);
                data.add(o);
            }
        }
        JsonObject reply = Endpoints.ok("获取成功", data);
        reply.addProperty("lasttime", 0);
        return reply;
    }

    /** Lifts a mute (type 1) or a removal (type 2) of the anchor's rooms. */
    private JsonObject revoke(ApiServer.Request req, Account me) {
        String anchorId = req.param("anchor");
        String target = req.param("revoke_uid");
        if (!manages(me, anchorId)) {
            return Endpoints.fail(-2, "你没有管理权限");
        }
        if (!removals.getOrDefault(anchorId, new ArrayList<>()).removeIf(r -> r.userid.equals(target) && r.type.equals(req.param("type")))) {
            return Endpoints.fail(2, "记录不存在");
        }
        LiveEndpoints.Room room = live.room(req.param("room_id"));
        if (room != null && "1".equals(req.param("type"))) {
            room.muted.remove(target);
        }
        return Endpoints.ok("撤销成功");
    }

    /** Whether the anchor removed userid (and has not taken it back). */
    private boolean removed(String anchorId, String userid) {
        for (Removal r : removals.getOrDefault(anchorId, new ArrayList<>())) {
            if (r.userid.equals(userid) && "2".equals(r.type)) {
                return true;
            }
        }
        return false;
    }

    /** The anchor's admins (AdminNameListEntity) and how many more may be appointed. */
    private JsonObject adminList(ApiServer.Request req, Account me) {
        Set<String> ids = adminsOf(req.param("anchor").isEmpty() ? me.userid : req.param("anchor"));
        JsonArray data = new JsonArray();
        long now = System.currentTimeMillis();
        for (String id : ids) {
            JsonObject o = Endpoints.member(state.findForLogin(id), now);
            o.addProperty("headpho", state.findForLogin(id).get("headpho"));
            data.add(o);
        }
        JsonObject reply = Endpoints.ok("获取成功", data);
        reply.addProperty("manager_num", ids.size());
        reply.addProperty("max_num", MAX_ADMINS);
        return reply;
    }

    /** The anchor appoints (status 1) or dismisses (status 0) an admin of her rooms. */
    private JsonObject setAdmin(ApiServer.Request req, Account me) {
        Account target = state.findForLogin(req.param("userid"));
        if (!me.userid.equals(req.param("anchor")) || target == null || target == me) {
            return Endpoints.fail(-2, "只有主播可以设置管理员");
        }
        Set<String> ids = adminsOf(me.userid);
        if (!"1".equals(req.param("status"))) {
            ids.remove(target.userid);
            return Endpoints.ok("已撤销管理员");
        }
        if (ids.size() >= MAX_ADMINS && !ids.contains(target.userid)) {
            return Endpoints.fail(2, "管理员已满" + MAX_ADMINS + "人");
        }
        ids.add(target.userid);
        return Endpoints.ok("已任命管理员");
    }

    /**
     * A viewer enters: one the anchor removed is told so (is_out 2, out_prompt) and not counted in; admins are
     * marked (is_housekeeper 1).
     */
    private JsonObject joinRoom(ApiServer.Request req, Account me) {
        String anchorId = req.param("anchor");
        JsonObject reply = join.handle(req, me);
        JsonElement data = reply.get("data");
        if (data != null && data.isJsonObject()) {
            JsonObject d = data.getAsJsonObject();
            if (removed(anchorId, me.userid)) {
                live.room(req.param("room_id")).members.remove(me.userid);
                d.addProperty("is_out", "2");
                d.addProperty("out_prompt", "你已被主播移出直播间");
            }
            d.addProperty("is_housekeeper", adminsOf(anchorId).contains(me.userid) ? "1" : "0");
            onlineBox(d, onlineBoxes.computeIfAbsent(me.userid, id -> new long[]{0, System.currentTimeMillis() + ONLINE_BOXES[0][0] * 1000L}));
        }
        return reply;
    }

    /** The room the anchor is live in, or null. */
    private LiveEndpoints.Room liveRoom(Account anchor) {
        LiveEndpoints.Room room = null;
        for (LiveEndpoints.Room r : live.rooms()) {
            if (r.live && r.anchor == anchor) {
                room = r;
            }
        }
        return room;
    }

    /** The challenge page of an anchor (another_id): the level her live plays and the coins' worth still to get. */
    private String challengePage(ApiServer.Request req) {
        Account anchor = state.findForLogin(req.param("another_id"));
        LiveEndpoints.Room room = liveRoom(anchor);
        String body = "<p>主播未开播</p>";
        if (room != null) {
            int passed = passedLevels(room);
            body = passed == CHALLENGE.length ? "<p>已闯过全部" + passed + "关</p>" : "<h1>第" + (passed + 1) + "关</h1><p>还差 "
                    + (CHALLENGE[passed][0] - live.earned(room)) + " 金币的礼物</p>";
        }
        return "<html><head><meta charset=\"utf-8\"><title>主播挑战</title></head><body>" + body + "</body></html>";
    }

    /** The levels of the challenge the anchor passed in her live. */
    private int passedLevels(LiveEndpoints.Room room) {
        int earned = live.earned(room);
        int passed = 0;
        while (passed < CHALLENGE.length && earned >= CHALLENGE[passed][0]) {
            passed++;
        }
        return passed;
    }

    /**
     * The room's challenge into its online list: the level played (from 1), the coins' worth got toward it and its
     * goal (0 past the last level), and the chests dropped that the caller, a viewer, has not opened.
     */
    private void challenge(JsonObject reply, LiveEndpoints.Room room, Account me, ApiServer.Request req) {
        int passed = passedLevels(room);
        int from = passed == 0 ? 0 : CHALLENGE[passed - 1][0];
        reply.addProperty("treasure_chest_level", String.valueOf(passed + 1));
        reply.addProperty("vitality_sum", live.earned(room) - from);
        reply.addProperty("vitality_end", passed < CHALLENGE.length ? CHALLENGE[passed][0] - from : 0);
        JsonArray chests = new JsonArray();
        for (int level = 1; level <= passed && room.anchor != me; level++) {
            if (!openedChests.getOrDefault(me.userid, new LinkedHashSet<>()).contains(room.roomId + "_" + level)) {
                chests.add(room.roomId + "_" + level);
            }
        }
        reply.add("treasure_chest_arr", chests);
        reply.addProperty("treasure_chest_image", "http://" + req.header("Host") + "/checkpoint/chest.png");
    }

    /** A viewer opens a chest (chest_id) that his room's anchor dropped passing a level: its gifts go to his backpack, once. */
    private JsonObject openChest(ApiServer.Request req, Account me) {
        String id = req.param("chest_id");
        int cut = id.lastIndexOf('_');
        LiveEndpoints.Room room = cut < 0 ? null : live.room(id.substring(0, cut));
        String level = cut < 0 ? "" : id.substring(cut + 1);
        if (room == null || room.anchor == me || !level.matches("[1-9]") || Integer.parseInt(level) > passedLevels(room)) {
            return Endpoints.fail(1, "宝箱不存在");
        }
        if (!openedChests.computeIfAbsent(me.userid, k -> new LinkedHashSet<>()).add(id)) {
            return Endpoints.fail(104, "你已经开过这个宝箱了");
        }
        int[] chest = CHALLENGE[Integer.parseInt(level) - 1];
        me.backpack.merge(String.valueOf(chest[1]), chest[2], Integer::sum);
        JsonArray data = new JsonArray();
        data.add(prize(chest[1], chest[2]));
        return Endpoints.ok("开启成功", data);
    }

    /** A prize of a box or chest (OpenLiveBoxEntity.DataBean): the gift's name and count. */
    private static JsonObject prize(int giftId, int count) {
        JsonObject prize = new JsonObject();
        prize.addProperty("url", "");
        prize.addProperty("name", SocialEndpoints.findGift(String.valueOf(giftId))[1]);
        prize.addProperty("num", String.valueOf(count));
        return prize;
    }

    /** The viewer's next online box into a reply: its id, seconds until it opens (-1: none left), and its prize. */
    private static void onlineBox(JsonObject d, long[] box) {
        int i = (int) box[0];
        JsonArray content = new JsonArray();
        if (i < ONLINE_BOXES.length) {
            content.add(prize(ONLINE_BOXES[i][1], ONLINE_BOXES[i][2]));
        }
        d.addProperty("online_count_down", i < ONLINE_BOXES.length ? Math.max(0, (box[1] - System.currentTimeMillis() + 999) / 1000) : -1);
        d.addProperty("online_treasuer_id", i + 1);
        d.add("online_treasure_content", content);
    }

    /** The viewer opens his online box once its time came: its gifts go to his backpack, and the next box starts. */
    private JsonObject openOnlineBox(ApiServer.Request req, Account me) {
        long[] box = onlineBoxes.get(me.userid);
        if (box == null || box[0] >= ONLINE_BOXES.length || !req.param("chest_id").equals(String.valueOf(box[0] + 1))) {
            return Endpoints.fail(1, "宝箱不存在");
        }
        long now = System.currentTimeMillis();
        // The app counts down one tick ahead of the clock.
        if (now + 1000 < box[1]) {
            return Endpoints.fail(2, "领取时间未到");
        }
        int[] prize = ONLINE_BOXES[(int) box[0]];
        me.backpack.merge(String.valueOf(prize[1]), prize[2], Integer::sum);
        box[0]++;
        box[1] = box[0] < ONLINE_BOXES.length ? now + ONLINE_BOXES[(int) box[0]][0] * 1000L : 0;
        JsonObject data = new JsonObject();
        onlineBox(data, box);
        return Endpoints.ok("领取成功", data);
    }

    /** A member's room card says whether they are the anchor's admin; the anchor's own card lists none. */
    private JsonObject userCard(ApiServer.Request req, Account me) {
        JsonObject reply = card.handle(req, me);
        JsonElement data = reply.get("data");
        if (data != null && data.isJsonObject()) {
            boolean admin = adminsOf(req.param("anchor")).contains(req.param("userid"));
            data.getAsJsonObject().addProperty("is_housekeeper", admin ? 1 : 0);
        }
        return reply;
    }

    /** The anchor's summary when she ends her live: the coins' worth of the gifts she got in it. */
    private JsonObject exitRoom(ApiServer.Request req, Account me) {
        LiveEndpoints.Room room = live.room(req.param("room_id"));
        JsonObject reply = exit.handle(req, me);
        if (room != null && room.anchor == me && reply.get("errno").getAsInt() == 0) {
            reply.getAsJsonObject("data").addProperty("get_prize", String.valueOf(live.earned(room)));
        }
        return reply;
    }

    /** The label the anchor shows (live_label, as the app sends it), or without one the labels to pick from (LiveLabelBean). */
    private JsonObject label(ApiServer.Request req, Account me) {
        if (!req.param("live_label").isEmpty()) {
            labels.put(me.userid, req.param("live_label"));
            return Endpoints.ok("设置成功");
        }
        JsonObject data = new JsonObject();
        JsonArray img = new JsonArray();
        JsonArray imgText = new JsonArray();
        for (int i = 0; i < LABELS.length; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("image", "http://" + req.header("Host") + "/label/" + i + ".png");
            o.addProperty("type", LABELS[i][0]);
            o.addProperty("text", LABELS[i][1]);
            o.addProperty("color", LABELS[i][2]);
            o.addProperty("isShow", "1");
            ("2".equals(LABELS[i][0]) ? imgText : img).add(o);
        }
        data.add("img", img);
        data.add("img_text", imgText);
        return Endpoints.ok("获取成功", data);
    }

    /** The anchor sets her wish list (data: [{id, num}]) and the return she promises; the progress starts again. */
    private JsonObject setWishList(ApiServer.Request req, Account me) {
        if (!me.userid.equals(req.param("anchor"))) {
            return Endpoints.fail(2, "只有主播可以设置心愿单");
        }
        Wish wish = new Wish();
        try {
            for (JsonElement e : new JsonParser().parse(req.param("data")).getAsJsonArray()) {
                String id = e.getAsJsonObject().get("id").getAsString();
                int num = e.getAsJsonObject().get("num").getAsInt();
                if (SocialEndpoints.findGift(id) == null || num <= 0) {
                    return Endpoints.fail(2, "礼物无效");
                }
                wish.gifts.put(id, new int[]{num, 0});
            }
        } catch (RuntimeException e) {
            return Endpoints.fail(2, "心愿单无效");
        }
        if (wish.gifts.isEmpty()) {
            return Endpoints.fail(2, "请选择礼物");
        }
        wish.reward = req.param("reward");
        wishes.put(me.userid, wish);
        return Endpoints.ok("创建成功");
    }

    /** The room's online members, with the anchor's wished gifts and their progress (wish_list) beside them. */
    private JsonObject onlineMembers(ApiServer.Request req, Account me) {
        JsonObject reply = online.handle(req, me);
        LiveEndpoints.Room room = live.room(req.param("room_id"));
        if (room != null) {
            reply.add("wish_list", wishedGifts(req, wishes.get(room.anchor.userid)));
            challenge(reply, room, me, req);
        }
        return reply;
    }

    /** The anchor's wish list (WishListViewerBean): each gift wanted and received, and the givers, the most first. */
    private JsonObject wishList(ApiServer.Request req, Account me) {
        Wish wish = wishes.get(req.param("anchor"));
        JsonObject data = new JsonObject();
        JsonArray givers = new JsonArray();
        if (wish != null) {
            List<Map.Entry<String, Integer>> ranked = new ArrayList<>(wish.givers.entrySet());
            ranked.sort((x, y) -> y.getValue() - x.getValue());
            for (int i = 0; i < ranked.size(); i++) {
                JsonObject o = new JsonObject();
                o.addProperty("userid", ranked.get(i).getKey());
                o.addProperty("headpho", state.findForLogin(ranked.get(i).getKey()).get("headpho"));
                o.addProperty("sort", String.valueOf(i + 1));
                givers.add(o);
            }
        }
        data.addProperty("reward", wish == null ? "" : wish.reward);
        data.add("wish_list", wishedGifts(req, wish));
        data.add("rank_list", givers);
        return Endpoints.ok(wish == null ? "主播还没有心愿单" : "获取成功", data);
    }

    /** The gifts of a wish list (WishGiftBean), wanted and received; none without a list. */
    private static JsonArray wishedGifts(ApiServer.Request req, Wish wish) {
        JsonArray gifts = new JsonArray();
        if (wish != null) {
            for (Map.Entry<String, int[]> e : wish.gifts.entrySet()) {
                String[] g = SocialEndpoints.findGift(e.getKey());
                JsonObject o = new JsonObject();
                o.addProperty("gift_id", g[0]);
                o.addProperty("gift_name", g[1]);
                o.addProperty("gift_price", g[2]);
                o.addProperty("gift_img", giftImage(req, g[0]));
                o.addProperty("need_num", e.getValue()[0]);
                o.addProperty("receive_num", e.getValue()[1]);
                o.addProperty("svga_url", "");
                o.addProperty("double_hit_svga_url", "");
                gifts.add(o);
            }
        }
        return gifts;
    }

    /** A live gift the room took counts toward the anchor's wish list when she wished for it. */
    private JsonObject sendGift(ApiServer.Request req, Account me) {
        JsonObject reply = sendGift.handle(req, me);
        Wish wish = wishes.get(req.param("userid"));
        if (wish != null && reply.get("errno").getAsInt() == 0 && req.param("immode").startsWith("live")
                && wish.gifts.containsKey(req.param("giftid"))) {
            int count = Integer.parseInt(req.param("count"));
            wish.gifts.get(req.param("giftid"))[1] += count;
            wish.givers.merge(me.userid, count * Integer.parseInt(SocialEndpoints.findGift(req.param("giftid"))[2]), Integer::sum);
        }
        return reply;
    }

    private static String giftImage(ApiServer.Request req, String giftId) {
        return "http://" + req.header("Host") + "/gift/" + giftId + ".png";
    }
}
