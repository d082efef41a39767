// Stand-in for the app's API server (not available): the endpoints of the chat jobs (part 2, C), answered from the state.
package stubs.apiserver;

import com.google.gson.JsonObject;

/** Handlers for the chat jobs (part 2, C). */
final class ChatEndpoints {
    private final State state;

    ChatEndpoints(State state) {
        this.state = state;
    }

    void register(ApiServer server) {
    }

    /** The viewer's relation to a profile, as the chat header reads it (OtherUserInfoReqParam). */
    static void addRelation(JsonObject p, Account me, Account a) {
        boolean follow = me.follows.contains(a.userid);
        p.addProperty("isfollow", follow ? "Y" : "N");
        p.addProperty("isblack", me.denied.contains(a.userid) ? "Y" : "N");
        p.addProperty("is_friend", follow && a.follows.contains(me.userid) ? "1" : "0");
        p.addProperty("verify", a.get("verify").isEmpty() ? "0" : a.get("verify"));
        p.addProperty("friendly", "0");
        // The server keeps no greetings, so it offers no greeting row (is_greet "0" would).
        p.addProperty("is_greet", "1");
    }

    /** Purple VIP validity (seconds) against the server clock: no member holds it here, so validity is 0. */
    static void addPurpleVip(JsonObject d, Account me) {
        JsonObject purple = new JsonObject();
        purple.addProperty("serverTime", System.currentTimeMillis() / 1000);
        purple.addProperty("validity", 0);
        d.add("purpleVip", purple);
    }
}
