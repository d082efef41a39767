package com.mm.michat.call;

import android.content.Intent;

import com.mm.michat.AppTest;
import com.mm.michat.impush.IMEventService;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;

import org.json.JSONObject;
import org.robolectric.Robolectric;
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

    /** The peer answers a room call: it enters the room of the invite from its own room client. */
    protected static TRTCCloud peerEntersRoom(JSONObject invite) throws Exception {
        TRTCCloud.destroySharedInstance();
        TRTCCloud peer = TRTCCloud.sharedInstance(RuntimeEnvironment.getApplication());
        TRTCCloud.destroySharedInstance();
        peer.enterRoom(new TRTCCloudDef.TRTCParams(invite.getInt("trtcappid"), invite.getString("trtcPassivityUserid"),
                invite.getString("trtcPassivityUsersign"), invite.getInt("AVRoomID"), "", ""), TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL);
        return peer;
    }

    /** Runs the IM event service the app started at launch (it registers the call listeners and logs in). */
    protected static void runImService() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent started;
        while ((started = org.robolectric.Shadows.shadowOf(app).getNextStartedService()) != null) {
            if (started.getComponent() != null && started.getComponent().getClassName().equals(IMEventService.class.getName())) {
                Robolectric.buildService(IMEventService.class, started).create().startCommand(0, 1);
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("the app started no IM service");
    }

    /** Waits for the next screen the app starts. */
    protected static Intent awaitScreen() throws Exception {
        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextScreen()) != null);
        return next[0];
    }
}
