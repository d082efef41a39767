package com.mm.michat.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.mm.michat.R;
import com.mm.michat.call.ui.activity.CallVideoActivity;
import com.tencent.callsdk.ILVCallManager;
import com.tencent.ilivesdk.core.ILiveRoomManager;

import org.json.JSONObject;
import org.junit.Test;

/** A woman receives a video call from a man; the app rings with the call screen, and she answers. */
public class ReceiveCallTest extends CallJobTest {

    @Test
    public void womanAnswersAnIncomingVideoCall() throws Exception {
        String[] man = server().newMember("1");
        launchHome("2");
        runImService();
        JSONObject caller = new JSONObject().put("userid", man[0]).put("nickname", man[3]).put("sex", "1").put("headpho", "");
        int callId = ILVCallManager.incomingCall(man[0], 2, "userinfo", caller.toString());
        Intent next = awaitScreen();
        assertEquals(CallVideoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(callId, next.getIntExtra("CallId", 0));
        CallVideoActivity call = open(CallVideoActivity.class, next);
        // The ringing screen shows who calls and the buttons to answer, reject or reply.
        assertTrue(waitUntil(() -> findText(call.getWindow().getDecorView(), man[3]) != null));
        for (int id : new int[]{R.id.iv_answer, R.id.iv_reject, R.id.iv_quickreply}) assertTrue(seen(call.findViewById(id)));
        draw(call, "ringing");

        tap(call.findViewById(R.id.iv_answer));
        assertTrue("not answered", waitUntil(() -> ILiveRoomManager.getInstance().isEnterRoom()
                && ILiveRoomManager.getInstance().getRoomId() == callId));
    }
}
