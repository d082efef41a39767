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
    /** The keyword lists by name, each followed by its words, and their version. */
    private static final String[][] KEYWORDS = {{"bad", "傻瓜", "笨蛋"}, {"white"}, {"special"}, {"link"}, {"measureword"},
            {"platform", "微信", "QQ"}, {"black", "加我"}, {"av"}};
    private static final int KEYWORD_VERSION = 1;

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

    private final State state;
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
        data.addProperty("goldcoin", "0");
        data.addProperty("is_say", room.muted.contains(me.userid) ? "2" : "1");
        data.addProperty("is_out", "1");
        data.addProperty("is_housekeeper", "0");
        data.addProperty("anchorLinkSwitch", "0");
        data.addProperty("introduce_id", "ID:" + room.anchor.usernum);
        data.addProperty("is_guard", "0");
        data.addProperty("is_follow", "0");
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

    /** The members in the room now. */
    private JsonObject onlineMembers(ApiServer.Request req, Account me) {
        Room room = rooms.get(req.param("room_id"));
        if (room == null) {
            return Endpoints.fail(2, "房间不存在");
        }
        long now = System.currentTimeMillis();
        JsonArray list = new JsonArray();
        for (String id : room.members) {
            Account a = state.findForLogin(id);
            if (a == null) {
                continue;
            }
            JsonObject m = Endpoints.member(a, now);
            m.addProperty("headpho", a.get("headpho"));
            list.add(m);
        }
        JsonObject data = new JsonObject();
        data.addProperty("online_num", room.members.size());
        data.add("list", list);
        return Endpoints.ok("获取成功", data);
    }

    /** Checks a chat message before the app broadcasts it: a muted member is refused (-1101). */
    private JsonObject checkMessage(ApiServer.Request req, Account me) {
        Room room = rooms.get(req.param("roomId"));
        if (room == null || !room.live) {
            return Endpoints.fail(2, "直播已结束");
        }
        if (room.muted.contains(me.userid)) {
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
}
