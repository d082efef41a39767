package com.mm.michat.call;

import static org.junit.Assert.assertTrue;

import com.mm.michat.AppTest;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Base of the call job tests: reads the call signals the app sent to a peer and lets the peer act. */
public abstract class CallJobTest extends AppTest {

    /** The room call signals (UserAction JSON) the signed-in user sent to peer, oldest first. */
    protected static List<JSONObject> signalsTo(String peer) throws Exception {
        TIMConversation c = TIMManager.getInstance().getConversation(TIMConversationType.C2C, peer);
        List<JSONObject> out = new ArrayList<>();
        for (TIMMessage m : c.getLastMsgs(100)) {
            if (!m.isSelf()) continue;
            for (int i = 0; i < m.getElementCount(); i++) {
                TIMElem e = m.getElement(i);
                if (e instanceof TIMCustomElem && ((TIMCustomElem) e).getData() != null) {
                    String data = new String(((TIMCustomElem) e).getData(), "UTF-8");
                    if (data.contains("UserAction")) out.add(0, new JSONObject(data));
                }
            }
        }
        return out;
    }

    /** The last signal with this UserAction sent to peer, or null. */
    protected static JSONObject lastSignal(String peer, int action) throws Exception {
        JSONObject found = null;
        for (JSONObject s : signalsTo(peer)) {
            if (s.optInt("UserAction") == action) found = s;
        }
        return found;
    }

    /** The invite (signal 129) sent to peer, once it went out. */
    protected static JSONObject awaitInvite(String peer) throws Exception {
        assertTrue("no invite", waitUntil(() -> lastSignal(peer, 129) != null));
        return lastSignal(peer, 129);
    }

    /** The peer answers a room call: it enters the room of the invite from its own room client. */
    protected static TRTCCloud peerEntersRoom(JSONObject invite) throws Exception {
        TRTCCloud.destroySharedInstance();
        TRTCCloud peer = TRTCCloud.sharedInstance(RuntimeEnvironment.getApplication());
        TRTCCloud.destroySharedInstance();
        peer.enterRoom(new TRTCCloudDef.TRTCParams(invite.getInt("trtcappid"), invite.getString("trtcPassivityUserid"),
                invite.getString("trtcPassivityUsersign"), invite.getInt("AVRoomID"), "", ""), TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL);
        return peer;
    }
}
