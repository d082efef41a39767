// Stand-in for the app's API server (not available): the endpoints of the call, short-video and camera jobs (part 2, K, S, F, L), answered from the state.
package stubs.apiserver;

import com.google.gson.JsonObject;

import java.util.UUID;

/** Handlers for the call, short-video and camera jobs (part 2, K, S, F, L). */
final class CallEndpoints {
    /** App id of the room service this server issues room signatures for. */
    private static final int TRTC_APPID = 1400000001;
    /** Longest call the server allows, in seconds. */
    private static final int MAX_CALL_SECONDS = 3600;

    private final State state;

    CallEndpoints(State state) {
        this.state = state;
    }

    void register(ApiServer server) {
        server.route("/call/user_check_call.php", true, this::checkCall);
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
}
