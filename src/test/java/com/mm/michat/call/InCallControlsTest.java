package com.mm.michat.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.mm.michat.R;
import com.mm.michat.call.ui.activity.CallVideoActivity;
import com.mm.michat.trtc.callvideo.ui.TRTCVideoCallActivity;
import com.mm.michat.trtc.utils.CallSignal;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.callsdk.ILVCallManager;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.trtc.TRTCCloud;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** In a connected video call the caller mutes the microphone and turns the camera off; the peer is told of the camera. */
public class InCallControlsTest extends CallJobTest {

    @Test
    public void callerMutesAndTurnsCameraOff() throws Exception {
        String[] woman = server().newMember("2");
        Activity home = launchHome("1");
        CallSignal.callAudioOrVideo(home, 1000, woman[0], "userinfo", "", woman[3], "");
        TRTCVideoCallActivity call = open(TRTCVideoCallActivity.class, awaitScreen());
        TRTCCloud room = TRTCCloud.sharedInstance(RuntimeEnvironment.getApplication());
        peerEntersRoom(awaitInvite(woman[0]));
        assertTrue("not connected", waitUntil(() -> findText(call.getWindow().getDecorView(), "通话时长:00:00") != null));

        // The controls show where they can be tapped; the gift panel opens only from its button.
        for (int id : new int[]{R.id.iv_muted, R.id.iv_close_camera, R.id.iv_sendgifts, R.id.iv_hangup}) assertTrue(seen(call.findViewById(id)));
        assertFalse(call.findViewById(R.id.sendGiftView).isShown());
        draw(call, "controls");

        tap(call.findViewById(R.id.iv_muted));
        assertTrue(room.isLocalAudioMuted());
        assertTrue(waitUntil(() -> "开启静音".equals(toastText())));

        tap(call.findViewById(R.id.iv_close_camera));
        assertFalse(room.isLocalPreviewStarted());
        assertTrue("peer not told", waitUntil(() -> cameraNotice(woman[0], "0")));
        tap(call.findViewById(R.id.iv_hangup));
    }

    /** On the iLive stack (check's callVersion 0): in a connected video call the caller turns the camera off, and it goes off. */
    @Test
    public void iliveCallerTurnsCameraOff() throws Exception {
        String[] woman = server().newMember("2");
        Activity home = launchHome("1");
        runImService();
        while (nextScreen() != null) ;
        CallIntentManager.makeCallVideo(home, woman[0], "", 600, "userinfo", "", 0, "", "");
        CallVideoActivity call = open(CallVideoActivity.class, awaitScreen());
        // She answers the call once it rings on her side (the only outgoing one waiting).
        assertTrue("not connected", waitUntil(() -> {
            for (int id = 100001; id < 100100; id++) ILVCallManager.peerAccept(id);
            return ILiveRoomManager.getInstance().isEnterRoom() && seen(call.findViewById(R.id.iv_close_camera));
        }));
        assertTrue(ILiveRoomManager.getInstance().getActiveCameraId() != -1);

        tap(call.findViewById(R.id.iv_close_camera));
        assertEquals(-1, ILiveRoomManager.getInstance().getActiveCameraId());
        tap(call.findViewById(R.id.iv_hangup));
    }

    /** Whether the app sent peer a camera notice with this state ("0" off, "1" on). */
    private static boolean cameraNotice(String peer, String state) throws Exception {
        for (TIMMessage m : TIMManager.getInstance().getConversation(TIMConversationType.C2C, peer).getLastMsgs(100)) {
            for (int i = 0; i < m.getElementCount(); i++) {
                if (m.isSelf() && m.getElement(i) instanceof TIMCustomElem && ((TIMCustomElem) m.getElement(i)).getData() != null) {
                    String data = new String(((TIMCustomElem) m.getElement(i)).getData(), "UTF-8");
                    if (data.contains("call_video_close_camear") && data.replace(" ", "").contains("\"camera_status\":\"" + state + "\"")) return true;
                }
            }
        }
        return false;
    }
}
