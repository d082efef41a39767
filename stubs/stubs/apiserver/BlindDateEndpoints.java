// Stand-in for the app's API server (not available): the endpoints of the blind-date room and marriage-square jobs (part 3, P30-P45), answered from the state.
package stubs.apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/** Handlers for the blind-date room and marriage-square jobs (part 3, P30-P45). */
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
    }

    void register(ApiServer server) {
        server.route("/dating/get_blind_list.php", true, this::blindList);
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
}
