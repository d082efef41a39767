// Stand-in for the app's API server (not available): the endpoints of the blind-date room and marriage-square jobs, answered from the state.
package stubs.apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Handlers for the blind-date room and marriage-square jobs. */
final class BlindDateEndpoints {
    private final State state;
    /** Cards per page of the marriage square. */
    private static final int SQUARE_PAGE = 10;
    /** Free square greetings a member gets. */
    static final int FREE_SQUARE_MESSAGES = 3;
    /** Square greetings sent by each member (user id). */
    private final Map<String, Integer> squareMessagesSent = new HashMap<>();

    BlindDateEndpoints(State state) {
        this.state = state;
        latest = this;
    }

    void register(ApiServer server) {
        server.route("/dating/get_blind_list.php", true, this::blindList);
        server.route("/dating/get_blind_info.php", true, this::blindInfo);
        server.route("/dating/blind_chat.php", true, this::blindChat);
        server.route("/dating/add_blind.php", true, this::addBlind);
        server.route("/dating/start_live.php", true, this::startRoom);
        server.route("/dating/live_list.php", true, this::roomList);
        server.route("/dating/join_room.php", true, this::joinRoom);
        server.route("/dating/leave_room.php", true, this::leaveRoom);
        server.route("/dating/member_list.php", true, this::roomMembers);
        server.route("/dating/change_room_type.php", true, this::changeRoomType);
        server.route("/dating/link_apply.php", true, this::linkApply);
        server.route("/dating/link_apply_list.php", true, this::applications);
        server.route("/dating/link_invite.php", true, this::linkInvite);
        server.route("/dating/link_start.php", true, this::linkStart);
        server.route("/dating/link_over.php", true, this::linkOver);
        server.route("/dating/end_live.php", true, this::endRoom);
        server.route("/dating/recommend_list.php", true, this::recommendRooms);
        server.route("/dating/get_activity_info.php", true, this::roomExtras);
        server.route("/dating/join_bachelor_group.php", true, this::joinGroup);
        server.route("/dating/bachelor_group_list.php", true, this::groupList);
        server.route("/dating/get_my_room_info.php", true, this::myRoomInfo);
        server.route("/dating/get_union_info.php", true, this::unionInfo);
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
            c.addProperty("blind_id", posts.containsKey(a.userid) ? a.userid : "");
            data.add(c);
        }
        JsonObject r = Endpoints.ok("获取成功", data);
        chatAllowance(r, me);
        return r;
    }

    /** The viewer's square chat allowance: can_private (0 until the profile has an area and a height), free messages left. */
    private int chatAllowance(JsonObject r, Account me) {
        boolean profileDone = !me.get("area").isEmpty() && !me.get("height").isEmpty();
        int left = Math.max(0, FREE_SQUARE_MESSAGES - squareMessagesSent.getOrDefault(me.userid, 0));
        r.addProperty("can_private", profileDone ? 1 : 0);
        r.addProperty("msg_num", left);
        r.addProperty("msg_desc", left > 0 ? "今日还可免费打招呼" + left + "次" : "今日免费次数已用完，私聊需要" + SQUARE_CHAT_PRICE + "聊币");
        return left;
    }

    // ---- Marriage posts: one post a member, its id (blind_id) the member's user id ----

    /** Coins a square chat costs once the free messages are used. */
    static final int SQUARE_CHAT_PRICE = 10;
    /** The fields of a post as add_blind.php receives them. */
    private static final String[] POST_FIELDS = {"birthday", "height", "hometown", "area", "label", "marital_status", "marry_time",
            "income", "have_house", "have_car", "introduce", "reg_age", "reg_height", "reg_area", "requirement", "education", "work",
            "reg_car", "reg_house", "reg_income"};
    /** Posts by user id: the fields sent, "status" ("1" shown: no reviewer here) and the photos' URLs. */
    private final Map<String, JsonObject> posts = new HashMap<>();
    /** Who opened a square chat with whom ("from>to"), and how each was paid: "free" or "paid". */
    final Map<String, String> squareChats = new LinkedHashMap<>();

    /** Publishes or replaces my post: the fields and the photos sent. */
    private JsonObject addBlind(ApiServer.Request req, Account me) {
        List<String> photos = req.keepAll("attachment[]");
        JsonObject post = new JsonObject();
        for (String f : POST_FIELDS) post.addProperty(f, req.param(f));
        post.addProperty("status", "1");
        post.add("pictures", Endpoints.strings(photos));
        posts.put(me.userid, post);
        JsonObject d = new JsonObject();
        d.addProperty("statusstr", "征婚资料已发布");
        return Endpoints.ok("发布成功", d);
    }

    /** A post (blind_id) in MarriageDetailInfoBean's fields, with the viewer's chat allowance; the violet VIP offer once the free messages are used. */
    private JsonObject blindInfo(ApiServer.Request req, Account me) {
        JsonObject post = posts.get(req.param("blind_id").isEmpty() ? me.userid : req.param("blind_id"));
        if (post == null) return Endpoints.fail(-101, "征婚资料不存在");
        Account owner = state.findForLogin(req.param("blind_id").isEmpty() ? me.userid : req.param("blind_id"));
        JsonObject d = post.deepCopy();
        d.addProperty("user_num", owner.usernum);
        JsonObject r = Endpoints.ok("获取成功", d);
        if (chatAllowance(r, me) == 0 && !MoneyEndpoints.holds(me, "violet")) {
            JsonObject vip = new JsonObject();
            vip.addProperty("product_id", "301");
            vip.add("img", new JsonArray());
            vip.add("prices", new JsonArray());
            vip.add("mode", new JsonArray());
            r.add("vip_info", vip);
        }
        r.addProperty("is_send", squareChats.containsKey(me.userid + ">" + owner.userid) ? 0 : 1);
        return r;
    }

    /**
     * A square chat with to_user_id: type 0 uses a free message, 1 pays SQUARE_CHAT_PRICE coins, 2 goes on with a chat
     * already open, 3 passes the card by. The profile must have an area and a height first.
     */
    private JsonObject blindChat(ApiServer.Request req, Account me) {
        Account to = state.findForLogin(req.param("to_user_id"));
        if (to == null) return Endpoints.fail(1, "用户不存在");
        String type = req.param("type");
        JsonObject check = new JsonObject();
        int left = chatAllowance(check, me);
        if (!"3".equals(type) && check.get("can_private").getAsInt() == 0) return Endpoints.fail(1, "请先完善个人资料");
        if ("0".equals(type)) {
            if (left == 0) return Endpoints.fail(2, "今日免费次数已用完");
            squareMessagesSent.merge(me.userid, 1, Integer::sum);
            left--;
            squareChats.put(me.userid + ">" + to.userid, "free");
        } else if ("1".equals(type)) {
            if (me.coins < SQUARE_CHAT_PRICE) return rechargeFirst("私聊", SQUARE_CHAT_PRICE);
            me.coins -= SQUARE_CHAT_PRICE;
            squareChats.put(me.userid + ">" + to.userid, "paid");
        } else if (!"2".equals(type) && !"3".equals(type)) {
            return Endpoints.fail(1, "参数错误");
        }
        JsonObject r = Endpoints.ok("3".equals(type) ? "已跳过" : "可以私聊");
        r.addProperty("msg_num", left);
        r.addProperty("new_chat_msg", "你好，我在相亲角看到了你的资料，想认识你");
        r.addProperty("notice_msg", me.get("nickname") + "看了你的征婚资料，想和你聊聊");
        return r;
    }

    // ---- Blind-date rooms: rooms, seats, applications and invitations ----

    /** Coins a man pays to go on the mic for LINK_SECONDS in a public room, and in an exclusive room. */
    static final int MIC_PRICE = 20;
    static final int ALONE_PRICE = 50;
    static final int LINK_SECONDS = 600;
    /** Seconds a viewer watches before the room offers to join the host's single group. */
    private static final int BACHELOR_TIP_SECONDS = 60;
    /** The host's share of what a guest pays, in percent. */
    private static final int HOST_SHARE = 50;

    /** A blind-date room: its host (matchmaker), type ("1" public, "2" exclusive), onlookers and the two seats. */
    static final class Room {
        Account host;
        String roomId;
        String type = "1";
        long startedAt;
        long endedAt;
        boolean live = true;
        int lookNum;
        /** Coins the host earned in this room. */
        int prize;
        /** Members in the room now (the host aside), in order of entry. */
        final Set<String> members = new LinkedHashSet<>();
        /** The man's and the woman's seat: user id, "" when free; and the stream each publishes. */
        String man = "";
        String woman = "";
        String manStream = "";
        String womanStream = "";
        /** Links started on the man's and the woman's seat, and the coins each guest paid, by user id. */
        int manLinks;
        int womanLinks;
        final Map<String, Integer> paid = new HashMap<>();
        /** Members who asked for the mic, and members the host invited, each once. */
        final Set<String> applied = new LinkedHashSet<>();
        final Set<String> invited = new LinkedHashSet<>();
    }

    /** Rooms by room id, in order of opening. */
    private final Map<String, Room> rooms = new LinkedHashMap<>();

    private void close(Room room) {
        room.live = false;
        room.endedAt = System.currentTimeMillis();
        state.openBlindRooms.remove(room.roomId);
    }

    private Room liveRoom(String roomId) {
        Room room = rooms.get(roomId);
        return room != null && room.live ? room : null;
    }

    /** A matchmaker opens a room (type "2" exclusive, else public); the host's earlier room closes. */
    private JsonObject startRoom(ApiServer.Request req, Account me) {
        String roomId = req.param("room_id");
        if (roomId.isEmpty()) {
            return Endpoints.fail(2, "缺少房间号");
        }
        for (Room other : rooms.values()) {
            if (other.host == me) {
                close(other);
            }
        }
        Room room = new Room();
        room.host = me;
        room.roomId = roomId;
        room.type = "2".equals(req.param("type")) ? "2" : "1";
        room.startedAt = System.currentTimeMillis();
        rooms.put(roomId, room);
        state.openBlindRooms.add(roomId);
        JsonObject r = Endpoints.ok("开播成功");
        r.addProperty("official_say", "欢迎来到" + roomName(room) + "，请文明相亲");
        r.addProperty("introduce_id", "ID:" + me.usernum);
        r.addProperty("balance", String.valueOf(me.coins));
        r.add("share", share(room));
        r.add("dating_menu", menu(req, true));
        JsonObject data = new JsonObject();
        data.addProperty("room_id", roomId);
        data.addProperty("stream_level", "1");
        data.addProperty("hold_mic_time", 0);
        data.addProperty("reward_hold_time", 0);
        r.add("data", data);
        return r;
    }

    /**
     * One page (pagenum from 0) of open rooms, newest first: the "exclusive" page lists the exclusive rooms, every
     * other page all of them; with the mic prices.
     */
    private JsonObject roomList(ApiServer.Request req, Account me) {
        boolean exclusiveOnly = "exclusive".equals(req.param("type"));
        List<Room> open = new ArrayList<>();
        for (Room room : rooms.values()) {
            if (room.live && (!exclusiveOnly || "2".equals(room.type))) {
                open.add(0, room);
            }
        }
        int page = Endpoints.page(req);
        long now = System.currentTimeMillis();
        JsonArray data = new JsonArray();
        for (int i = page * SQUARE_PAGE; i < Math.min(open.size(), (page + 1) * SQUARE_PAGE); i++) {
            data.add(roomItem(open.get(i), now));
        }
        JsonObject r = Endpoints.ok("获取成功", data);
        r.addProperty("price", String.valueOf(MIC_PRICE));
        r.addProperty("alone_price", String.valueOf(ALONE_PRICE));
        return r;
    }

    /**
     * A member enters a room. An exclusive room keeps out onlookers: only its guests, and the members it accepted
     * or invited, stay (is_out "2" otherwise).
     */
    private JsonObject joinRoom(ApiServer.Request req, Account me) {
        Room room = liveRoom(req.param("room_id"));
        if (room == null || !room.host.userid.equals(req.param("anchor"))) {
            return Endpoints.fail(-1, "相亲已结束");
        }
        boolean welcome = !"2".equals(room.type) || seated(room, me) || room.applied.contains(me.userid) || room.invited.contains(me.userid);
        if (welcome && room.members.add(me.userid)) {
            room.lookNum++;
        }
        JsonObject r = Endpoints.ok("进入成功");
        r.addProperty("goldcoin", String.valueOf(me.coins));
        r.addProperty("is_say", "1");
        r.addProperty("is_out", welcome ? "1" : "2");
        r.addProperty("is_housekeeper", "0");
        r.addProperty("introduce_id", "ID:" + room.host.usernum);
        r.addProperty("is_guard", "0");
        r.addProperty("is_follow", me.follows.contains(room.host.userid) ? "1" : "0");
        r.add("share", share(room));
        r.add("history_message", new JsonArray());
        r.add("dating_menu", menu(req, false));
        JsonObject d = new JsonObject();
        d.addProperty("room_id", room.roomId);
        d.addProperty("is_say", "1");
        d.addProperty("is_out", welcome ? "1" : "2");
        d.addProperty("out_prompt", welcome ? "" : "专属房间无法围观");
        d.addProperty("official_say", "欢迎来到" + roomName(room));
        d.addProperty("in_back", "0");
        d.addProperty("goldcoin", String.valueOf(me.coins));
        d.addProperty("is_single_dog", group(room.host).containsKey(me.userid) ? 1 : 0);
        d.addProperty("bachelor_tip_time", BACHELOR_TIP_SECONDS);
        d.addProperty("price", MIC_PRICE);
        d.addProperty("price_desc", MIC_PRICE + "聊币/" + LINK_SECONDS / 60 + "分钟");
        d.addProperty("alone_price", ALONE_PRICE);
        d.addProperty("alone_price_desc", ALONE_PRICE + "聊币/" + LINK_SECONDS / 60 + "分钟");
        d.addProperty("price_desc_girl", "免费相亲");
        d.addProperty("link_time", LINK_SECONDS);
        d.addProperty("anchor_friend", me.follows.contains(room.host.userid) ? 1 : 0);
        d.addProperty("male_guests_friend", follows(me, room.man));
        d.addProperty("female_guests_friend", follows(me, room.woman));
        d.addProperty("gethongbao", 0);
        r.add("data", d);
        return r;
    }

    /** A member leaves the room, and the seat they held; the host leaving closes the room. */
    private JsonObject leaveRoom(ApiServer.Request req, Account me) {
        Room room = rooms.get(req.param("room_id"));
        if (room == null) {
            return Endpoints.fail(2, "房间不存在");
        }
        if (room.host == me) {
            close(room);
        }
        room.members.remove(me.userid);
        room.applied.remove(me.userid);
        leaveSeat(room, me.userid);
        return Endpoints.ok("已离开");
    }

    /** The room's onlookers and guests: the seats, the applications waiting and the members in it. */
    private JsonObject roomMembers(ApiServer.Request req, Account me) {
        Room room = rooms.get(req.param("room_id"));
        if (room == null) {
            return Endpoints.fail(2, "房间不存在");
        }
        long now = System.currentTimeMillis();
        JsonObject r = Endpoints.ok("获取成功");
        r.addProperty("total_online_member", room.members.size());
        r.addProperty("apply_num", room.applied.size());
        r.addProperty("anchor_friend", me.follows.contains(room.host.userid) ? 1 : 0);
        r.addProperty("male_guests_friend", follows(me, room.man));
        r.addProperty("female_guests_friend", follows(me, room.woman));
        if (!room.man.isEmpty()) {
            r.add("man", guest(state.findForLogin(room.man), now));
        }
        if (!room.woman.isEmpty()) {
            r.add("woman", guest(state.findForLogin(room.woman), now));
        }
        JsonArray list = new JsonArray();
        for (String id : room.members) {
            Account a = state.findForLogin(id);
            if (a != null) {
                list.add(guest(a, now));
            }
        }
        r.add("data", list);
        return r;
    }

    /** The host switches the room public ("1") or exclusive ("2"); going exclusive sends the onlookers out. */
    private JsonObject changeRoomType(ApiServer.Request req, Account me) {
        Room room = liveRoom(req.param("room_id"));
        String type = req.param("type");
        if (room == null || room.host != me) {
            return Endpoints.fail(2, "只有红娘可以切换房间");
        }
        if (!"1".equals(type) && !"2".equals(type)) {
            return Endpoints.fail(2, "房间类型无效");
        }
        room.type = type;
        if ("2".equals(type)) {
            room.members.removeIf(id -> !id.equals(room.man) && !id.equals(room.woman));
        }
        return Endpoints.ok("切换成功");
    }

    /**
     * A member asks for the seat of their sex (type "2" withdraws the request); the host hears of it by an IM message.
     * A taken seat answers -3; a man short of the price is sent to recharge (gotourl).
     */
    private JsonObject linkApply(ApiServer.Request req, Account me) {
        Room room = liveRoom(req.param("room_id"));
        if (room == null || !room.host.userid.equals(req.param("anchor"))) {
            return Endpoints.fail(2, "相亲已结束");
        }
        if ("2".equals(req.param("type"))) {
            return room.applied.remove(me.userid) ? Endpoints.ok("取消成功") : Endpoints.fail(2, "没有待处理的申请");
        }
        if (!(me.sex().equals("1") ? room.man : room.woman).isEmpty()) {
            return Endpoints.fail(-3, "嘉宾席位已有人");
        }
        if (me.coins < price(room, me)) {
            return rechargeFirst("上麦", price(room, me));
        }
        room.applied.add(me.userid);
        JsonObject ask = new JsonObject();
        ask.addProperty("Ext", "dating_link_apply");
        ask.addProperty("userId", me.userid);
        ask.addProperty("room_id", room.roomId);
        ask.addProperty("nickName", me.get("nickname"));
        ask.addProperty("usernum", me.usernum);
        ask.addProperty("headpho", me.get("headpho"));
        ask.addProperty("sex", me.sex());
        ask.addProperty("dialog", true);
        Endpoints.imPush(me.userid, room.host.userid, ask);
        return Endpoints.ok("申请成功");
    }

    /** The members of one sex ("1" men, "2" women) waiting for the host to agree, with the count of each. */
    private JsonObject applications(ApiServer.Request req, Account me) {
        Room room = liveRoom(req.param("room_id"));
        if (room == null || room.host != me) {
            return Endpoints.fail(2, "相亲已结束");
        }
        long now = System.currentTimeMillis();
        JsonArray data = new JsonArray();
        int men = 0;
        for (String id : room.applied) {
            Account a = state.findForLogin(id);
            men += "1".equals(a.sex()) ? 1 : 0;
            if (a.sex().equals(req.param("sex"))) {
                JsonObject o = guest(a, now);
                o.addProperty("usernum", a.usernum);
                data.add(o);
            }
        }
        JsonObject r = Endpoints.ok("获取成功", data);
        r.addProperty("user_count", men);
        r.addProperty("women_count", room.applied.size() - men);
        return r;
    }

    /** The host invites a member to the seat of their sex; the member gets the invitation by an IM message. */
    private JsonObject linkInvite(ApiServer.Request req, Account me) {
        Room room = liveRoom(req.param("room_id"));
        Account to = state.findForLogin(req.param("to_userid"));
        if (room == null || room.host != me || to == null || !to.hasSex()) {
            return Endpoints.fail(2, "邀请无效");
        }
        if (!(to.sex().equals("1") ? room.man : room.woman).isEmpty()) {
            return Endpoints.fail(-3, "嘉宾席位已有人");
        }
        long now = System.currentTimeMillis();
        long wait = INVITE_COOLDOWN - (now - invitedAt.getOrDefault(room.roomId + to.userid, 0L)) / 1000;
        if (wait > 0) {
            return Endpoints.fail(2, wait + "s后可再次邀请该用户");
        }
        invitedAt.put(room.roomId + to.userid, now);
        refused.remove(room.roomId + to.userid);
        room.invited.add(to.userid);
        Endpoints.imPush(me.userid, to.userid, invitation(room, to));
        JsonObject r = Endpoints.ok("邀请已发送");
        r.addProperty("remaining_time", String.valueOf(INVITE_COOLDOWN));
        return r;
    }

    /**
     * An accepted or invited member takes the seat of their sex and starts publishing stream_id; a man pays the
     * mic price, of which the host earns a share.
     */
    private JsonObject linkStart(ApiServer.Request req, Account me) {
        Room room = liveRoom(req.param("room_id"));
        if (room == null) {
            return Endpoints.fail(2, "相亲已结束");
        }
        if (!room.applied.contains(me.userid) && !room.invited.contains(me.userid)) {
            return Endpoints.fail(2, "请先申请上麦");
        }
        boolean man = "1".equals(me.sex());
        String seat = man ? room.man : room.woman;
        if (!seat.isEmpty() && !seat.equals(me.userid)) {
            return Endpoints.fail(-3, "嘉宾席位已有人");
        }
        int price = price(room, me);
        if (me.coins < price) {
            return rechargeFirst("上麦", price);
        }
        me.coins -= price;
        room.paid.merge(me.userid, price, Integer::sum);
        room.prize += price * HOST_SHARE / 100;
        room.host.coins += price * HOST_SHARE / 100;
        room.applied.remove(me.userid);
        room.invited.remove(me.userid);
        room.members.add(me.userid);
        if (man) {
            room.manLinks++;
            room.man = me.userid;
            room.manStream = req.param("stream_id");
        } else {
            room.womanLinks++;
            room.woman = me.userid;
            room.womanStream = req.param("stream_id");
        }
        JsonObject d = new JsonObject();
        d.addProperty("balance", String.valueOf(me.coins));
        d.addProperty("link_time", LINK_SECONDS);
        d.addProperty("anchor_friend", me.follows.contains(room.host.userid) ? 1 : 0);
        d.addProperty("guest_friend", follows(me, man ? room.woman : room.man));
        d.addProperty("delay_time", 0);
        d.addProperty("reward_hold_time", 0);
        return Endpoints.ok("上麦成功", d);
    }

    /**
     * Ends a link: type "1" the guest leaves, "2" the host takes the guest of stream_id off, "3" the member turns
     * the host's invitation down.
     */
    private JsonObject linkOver(ApiServer.Request req, Account me) {
        Room room = rooms.get(req.param("room_id"));
        if (room == null) {
            return Endpoints.fail(2, "房间不存在");
        }
        String type = req.param("type");
        if ("3".equals(type)) {
            if (!room.invited.remove(me.userid)) {
                return Endpoints.fail(2, "没有待处理的邀请");
            }
            refused.add(room.roomId + me.userid);
            return Endpoints.ok("已拒绝");
        }
        String stream = req.param("stream_id");
        String guest = "2".equals(type) && room.host == me
                ? (stream.equals(room.manStream) ? room.man : stream.equals(room.womanStream) ? room.woman : "")
                : me.userid;
        if (guest.isEmpty() || !leaveSeat(room, guest)) {
            return Endpoints.fail(2, "不在麦上");
        }
        return Endpoints.ok("已下麦");
    }

    /** The host ends the room: the viewers it had and what the host earned. */
    private JsonObject endRoom(ApiServer.Request req, Account me) {
        Room room = rooms.get(req.param("room_id"));
        if (room == null || room.host != me) {
            return Endpoints.fail(2, "房间不存在");
        }
        close(room);
        room.members.clear();
        room.man = "";
        room.woman = "";
        JsonObject d = new JsonObject();
        d.addProperty("look_num", String.valueOf(room.lookNum));
        d.addProperty("get_prize", String.valueOf(room.prize));
        d.addProperty("live_time", String.valueOf((System.currentTimeMillis() - room.startedAt) / 1000));
        return Endpoints.ok("相亲已结束", d);
    }

    /** Open rooms to go on to after one ended: those where the seat of the viewer's sex is free. */
    private JsonObject recommendRooms(ApiServer.Request req, Account me) {
        long now = System.currentTimeMillis();
        JsonArray data = new JsonArray();
        for (Room room : rooms.values()) {
            if (room.live && room.host != me && ("1".equals(me.sex()) ? room.man : room.woman).isEmpty()) {
                data.add(roomItem(room, now));
            }
        }
        JsonObject r = Endpoints.ok("获取成功", data);
        r.addProperty("price", String.valueOf(MIC_PRICE));
        return r;
    }

    /** What a room offers besides the seats: emoticons and danmaku in its chat, the red-envelope amounts; no activities or quick gifts here. */
    private JsonObject roomExtras(ApiServer.Request req, Account me) {
        if (liveRoom(req.param("room_id")) == null) {
            return Endpoints.fail(2, "相亲已结束");
        }
        JsonObject d = new JsonObject();
        d.addProperty("is_emoticon", 1);
        d.addProperty("is_dan", 1);
        d.addProperty("is_luck_local", 0);
        d.addProperty("luck_nums", 0);
        d.addProperty("time_limit", 0);
        d.add("float_window", new JsonArray());
        JsonObject r = Endpoints.ok("获取成功", d);
        r.add("envelopesInfo", LiveEndpoints.envelopesInfo());
        return r;
    }

    private static boolean seated(Room room, Account a) {
        return a.userid.equals(room.man) || a.userid.equals(room.woman);
    }

    /** Frees the seat of this member; whether they held one. */
    private static boolean leaveSeat(Room room, String userid) {
        if (userid.equals(room.man)) {
            room.man = "";
            room.manStream = "";
            return true;
        }
        if (userid.equals(room.woman)) {
            room.woman = "";
            room.womanStream = "";
            return true;
        }
        return false;
    }

    /** What a member pays to go on the mic: women go free. */
    private static int price(Room room, Account a) {
        return "1".equals(a.sex()) ? ("2".equals(room.type) ? ALONE_PRICE : MIC_PRICE) : 0;
    }

    private static JsonObject rechargeFirst(String what, int price) {
        JsonObject d = new JsonObject();
        d.addProperty("gotourl", "in%3A%2F%2Fpayment");
        return Endpoints.fail(-2, "聊币不足，" + what + "需要" + price + "聊币，请先充值", d);
    }

    private static int follows(Account me, String userid) {
        return userid.isEmpty() ? -1 : me.follows.contains(userid) ? 1 : 0;
    }

    private static String roomName(Room room) {
        return room.host.get("nickname") + "的相亲房";
    }

    /** A room in BlindDataBean's fields: status 1 while someone is on the mic, 2 while the seats wait. */
    private static JsonObject roomItem(Room room, long now) {
        Account a = room.host;
        JsonObject o = Endpoints.member(a, now);
        o.addProperty("room_id", room.roomId);
        o.addProperty("anchor_id", a.userid);
        o.addProperty("headpho", a.get("headpho"));
        o.addProperty("location", a.get("area"));
        o.addProperty("blind_name", roomName(room));
        o.addProperty("cover", a.get("headpho"));
        o.addProperty("type", room.type);
        o.addProperty("status", room.man.isEmpty() && room.woman.isEmpty() ? 2 : 1);
        o.addProperty("gethongbao", 0);
        o.addProperty("itemtype", "0");
        return o;
    }

    /** A member on a seat or in a list: the member fields with head, height and area. */
    private static JsonObject guest(Account a, long now) {
        JsonObject o = Endpoints.member(a, now);
        o.addProperty("headpho", a.get("headpho"));
        o.addProperty("height", a.get("height"));
        o.addProperty("area", a.get("area"));
        return o;
    }

    /** The invitation to a room as the app reads it (type "2" when the host brings a guest of the other sex). */
    private JsonObject invitation(Room room, Account to) {
        Account host = room.host;
        Account other = state.findForLogin("1".equals(to.sex()) ? room.woman : room.man);
        JsonObject o = new JsonObject();
        o.addProperty("Ext", "blind_date_invite");
        o.addProperty("room_id", room.roomId);
        o.addProperty("room_type", room.type);
        o.addProperty("anchor_id", host.userid);
        o.addProperty("anchor_usernum", host.usernum);
        o.addProperty("invite_type", "1");
        o.addProperty("is_sys", "0");
        o.addProperty("delay_time", 30);
        o.addProperty("MsgTime", String.valueOf(System.currentTimeMillis() / 1000));
        o.addProperty("price_desc", "1".equals(to.sex()) ? price(room, to) + "聊币/" + LINK_SECONDS / 60 + "分钟" : "免费相亲");
        if (other == null) {
            o.addProperty("type", "1");
            o.addProperty("nickname", host.get("nickname"));
            o.addProperty("headpho", host.get("headpho"));
            o.addProperty("sex", host.sex());
            o.addProperty("age", host.age(System.currentTimeMillis()));
            o.addProperty("area", host.get("area"));
        } else {
            o.addProperty("type", "2");
            o.addProperty("anchor_nickname", host.get("nickname"));
            o.addProperty("anchor_headpho", host.get("headpho"));
            o.addProperty("anchor_sex", host.sex());
            o.addProperty("blind_nickname", other.get("nickname"));
            o.addProperty("blind_headpho", other.get("headpho"));
            o.addProperty("blind_age", other.age(System.currentTimeMillis()));
            o.addProperty("blind_sex", other.sex());
            o.addProperty("blind_area", other.get("area"));
            o.addProperty("blind_hometown", other.get("hometown"));
            o.addProperty("blind_love_desc", other.get("memotext"));
        }
        return o;
    }

    /**
     * The bottom menu of a room, each item the room handles: the host switches the room type, flips the camera and sets
     * the beauty, a guest sends gifts, buys mounts and turns the lucky wheel; both send red envelopes.
     */
    private static JsonArray menu(ApiServer.Request req, boolean host) {
        String[][] items = host
                ? new String[][]{{"letter", "私信", "0"}, {"switch", "切换房间", "0"}, {"menu", "更多", "0"}, {"red", "红包", "1"},
                        {"share", "分享", "1"}, {"camera", "翻转", "1"}, {"beauty", "美颜", "1"}, {"fount", "字体", "1"}}
                : new String[][]{{"letter", "私信", "0"}, {"gift", "礼物", "0"}, {"menu", "更多", "0"}, {"red", "红包", "1"},
                        {"share", "分享", "1"}, {"mounts", "座驾", "1"}, {"luck", "转盘", "1"}, {"fount", "字体", "1"}};
        JsonArray menu = new JsonArray();
        for (String[] item : items) {
            JsonObject o = new JsonObject();
            o.addProperty("menu_mark", item[0]);
            o.addProperty("menu_name", item[1]);
            o.addProperty("menu_img", "http://" + req.header("Host") + "/menu/" + item[0] + ".png");
            o.addProperty("jump_url", "");
            o.addProperty("sub_menu", "1".equals(item[2]));
            menu.add(o);
        }
        return menu;
    }

    private static JsonObject share(Room room) {
        JsonObject s = new JsonObject();
        s.addProperty("title", roomName(room));
        s.addProperty("body", "来看看谁在相亲");
        s.addProperty("imgurl", room.host.get("headpho"));
        s.addProperty("url", "");
        return s;
    }

    // ---- Single groups: each matchmaker's members waiting for a date ----

    /** Seconds before the host may invite the same member again. */
    private static final int INVITE_COOLDOWN = 60;
    /** Members of each host's single group (host user id) with the time each joined, in order of joining. */
    private final Map<String, Map<String, Long>> groups = new HashMap<>();
    /** When each member was last invited (room id + user id), and the invitations turned down. */
    private final Map<String, Long> invitedAt = new HashMap<>();
    private final Set<String> refused = new HashSet<>();

    private Map<String, Long> group(Account host) {
        return groups.computeIfAbsent(host.userid, k -> new LinkedHashMap<>());
    }

    /** type "1" joins the host's single group, "2" leaves it. */
    private JsonObject joinGroup(ApiServer.Request req, Account me) {
        Account host = state.findForLogin(req.param("anchor"));
        if (host == null || host == me) {
            return Endpoints.fail(2, "单身团不存在");
        }
        if ("1".equals(req.param("type"))) {
            return group(host).putIfAbsent(me.userid, System.currentTimeMillis()) == null ? Endpoints.ok("加入成功") : Endpoints.fail(2, "你已在单身团中");
        }
        return group(host).remove(me.userid) != null ? Endpoints.ok("退出成功") : Endpoints.fail(2, "你不在单身团中");
    }

    /**
     * One page of a host's single group, or with type "member_list" of the room's onlookers: the men (sex or type
     * "1") or the women ("2") or all; with the count, whether the viewer is in the group, and each member's state
     * in the room for the host's invitations.
     */
    private JsonObject groupList(ApiServer.Request req, Account me) {
        Account host = state.findForLogin(req.param("anchor"));
        if (host == null) {
            return Endpoints.fail(2, "单身团不存在");
        }
        Room room = liveRoom(req.param("room_id"));
        boolean onlookers = "member_list".equals(req.param("type"));
        if (onlookers && room == null) {
            return Endpoints.fail(2, "相亲已结束");
        }
        String sex = req.param("sex").isEmpty() ? req.param("type") : req.param("sex");
        List<Account> list = new ArrayList<>();
        for (String id : onlookers ? room.members : group(host).keySet()) {
            Account a = state.findForLogin(id);
            if (a != null && (!"1".equals(sex) && !"2".equals(sex) || sex.equals(a.sex()))) {
                list.add(a);
            }
        }
        int page = Endpoints.page(req);
        long now = System.currentTimeMillis();
        JsonArray data = new JsonArray();
        for (int i = page * SQUARE_PAGE; i < Math.min(list.size(), (page + 1) * SQUARE_PAGE); i++) {
            Account a = list.get(i);
            JsonObject o = guest(a, now);
            o.addProperty("username", a.usernum);
            String key = room == null ? "" : room.roomId + a.userid;
            o.addProperty("status", room != null && seated(room, a) ? "1" : refused.contains(key) ? "2" : room != null && room.invited.contains(a.userid) ? "3" : "0");
            o.addProperty("remaining", Math.max(0, INVITE_COOLDOWN - (now - invitedAt.getOrDefault(key, 0L)) / 1000));
            data.add(o);
        }
        JsonObject r = Endpoints.ok("获取成功", data);
        r.addProperty("num", String.valueOf(onlookers ? list.size() : group(host).size()));
        r.addProperty("is_in", group(host).containsKey(me.userid) ? "1" : "0");
        return r;
    }

    /** The latest instance, for the chat header card (CallEndpoints.addLiveStatus). */
    private static BlindDateEndpoints latest;

    /** The host of the open room roomId, or null. */
    static Account hostOf(String roomId) {
        Room room = latest == null ? null : latest.liveRoom(roomId);
        return room == null ? null : room.host;
    }

    /** The open room host holds, as LiveListInfo with the price viewer pays for the mic, or null. */
    static JsonObject hostedNow(Account host, Account viewer) {
        for (Room room : latest == null ? new java.util.ArrayList<Room>() : latest.rooms.values()) {
            if (room.live && room.host == host) {
                JsonObject o = roomItem(room, System.currentTimeMillis());
                o.addProperty("anchor", host.userid);
                o.addProperty("price", String.valueOf(price(room, viewer)));
                return o;
            }
        }
        return null;
    }

    // ---- Matchmaker statistics: the host's rooms and single group over a date range ----

    /** The host's rooms opened from start_date to end_date (yyyyMMdd, both days included): earnings, totals, each room. */
    private JsonObject myRoomInfo(ApiServer.Request req, Account me) {
        long[] range = dayRange(req);
        if (range == null) {
            return Endpoints.fail(-101, "请选择正确的日期");
        }
        int prize = 0;
        int men = 0;
        int women = 0;
        int viewers = 0;
        JsonArray list = new JsonArray();
        java.text.SimpleDateFormat time = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm");
        for (Room room : rooms.values()) {
            if (room.host != me || room.startedAt < range[0] || room.startedAt >= range[1]) {
                continue;
            }
            prize += room.prize;
            men += room.manLinks;
            women += room.womanLinks;
            viewers += room.lookNum;
            long end = room.live ? System.currentTimeMillis() : room.endedAt;
            JsonObject o = new JsonObject();
            o.addProperty("time_desc", time.format(new java.util.Date(room.startedAt)));
            o.addProperty("man_link_num", String.valueOf(room.manLinks));
            o.addProperty("woman_link_num", String.valueOf(room.womanLinks));
            o.addProperty("hold_time", (end - room.startedAt) / 60000 + "分钟");
            o.addProperty("jifen", String.valueOf(room.prize));
            list.add(o);
        }
        JsonArray totals = new JsonArray();
        totals.add(total("相亲场次", list.size()));
        totals.add(total("男嘉宾上麦", men));
        totals.add(total("女嘉宾上麦", women));
        totals.add(total("观看人数", viewers));
        JsonObject d = new JsonObject();
        d.addProperty("value", String.valueOf(prize));
        d.addProperty("desc", "相亲收益(聊币)");
        d.addProperty("msg", "");
        d.add("arr", totals);
        d.add("list", list);
        return Endpoints.ok("获取成功", d);
    }

    /**
     * The host's union: the members who joined the host's single group in the range, with what each paid on the mic
     * in the host's rooms and how often they went on it.
     */
    private JsonObject unionInfo(ApiServer.Request req, Account me) {
        long[] range = dayRange(req);
        if (range == null) {
            return Endpoints.fail(-101, "请选择正确的日期");
        }
        long now = System.currentTimeMillis();
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy-MM-dd");
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Long> e : group(me).entrySet()) {
            Account a = state.findForLogin(e.getKey());
            if (a == null || e.getValue() < range[0] || e.getValue() >= range[1]) {
                continue;
            }
            int paid = 0;
            int links = 0;
            for (Room room : rooms.values()) {
                Integer p = room.host == me ? room.paid.get(a.userid) : null;
                if (p != null) {
                    paid += p;
                    links++;
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("user_id", a.userid);
            o.addProperty("username", a.usernum);
            o.addProperty("nickname", a.get("nickname"));
            o.addProperty("headpho", a.get("headpho"));
            o.addProperty("sex", a.sex());
            o.addProperty("is_online", now - a.lastActive < State.ONLINE_MILLIS ? 1 : 0);
            o.addProperty("add_time", day.format(new java.util.Date(e.getValue())));
            o.addProperty("rechargemoney", String.valueOf(paid));
            o.addProperty("total_jifen", String.valueOf(paid * HOST_SHARE / 100));
            o.addProperty("weight", String.valueOf(links));
            o.add("arr", new JsonArray());
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.addProperty("msg", "单身团新成员<font color='#FE4F6A'>" + list.size() + "</font>人");
        d.add("list", list);
        return Endpoints.ok("获取成功", d);
    }

    /** [start, end) in milliseconds of the days start_date and end_date (yyyyMMdd), or null. */
    private static long[] dayRange(ApiServer.Request req) {
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyyMMdd");
        day.setLenient(false);
        try {
            long start = day.parse(req.param("start_date")).getTime();
            long end = day.parse(req.param("end_date")).getTime() + 24 * 3600 * 1000L;
            return start < end ? new long[]{start, end} : null;
        } catch (java.text.ParseException e) {
            return null;
        }
    }

    private static JsonObject total(String desc, int value) {
        JsonObject o = new JsonObject();
        o.addProperty("desc", desc);
        o.addProperty("value", String.valueOf(value));
        o.addProperty("value_text", "");
        o.addProperty("value_2", "");
        return o;
    }
}
