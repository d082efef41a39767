/*
 * Sends, as the woman, a call-cancel custom message to the signed-in man through the IM stub, then
 * waits for the app to start MissCallActivity and show her in its list.
 */
package com.mm.michat.message;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.mm.michat.chat.CustomMsgRecordType.CustomMsgRecord;
import com.mm.michat.AppTest;
import com.mm.michat.home.ui.activity.MissCallActivity;
import com.mm.michat.trtc.callvideo.model.ITRTCVideoCall;
import com.mm.michat.trtc.model.CallModel;
import com.mm.michat.trtc.utils.CallSignal;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;

import org.junit.Test;

/** A woman's video call to a man is cancelled before he answers; his app opens the missed-call list with her call. */
public class MissedCallTest extends AppTest {

    @Test
    public void cancelledCallShowsAsMissed() throws Exception {
        String[] woman = server().newMember("2");
        String[] man = signIn("1");
        launch();
        runImService();

        // Her device's cancel signal (131), in the app's own call-signal format.
        CallModel call = new CallModel();
        // The room id is an arbitrary value, carried in the signal JSON together with the video
        // call type.
        call.aVRoomID = 4321;
        call.callType = ITRTCVideoCall.TYPE_VIDEO_CALL;
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(CallSignal.generateCallJson(man[0], 131, call, 0).getBytes());
        // The ext marks the element as a call notification, next to the JSON payload set above.
        elem.setExt(CustomMsgRecord.CUSTOM_TRTC_CALL_NOTIFICATION_VALUE.getBytes());
        TIMMessage signal = new TIMMessage();
        signal.addElement(elem);
        TIMManager.sendMessageAs(woman[0], TIMConversationType.C2C, man[0], signal);

        Intent[] next = new Intent[1];
        // Each poll moves the next started screen into next[0]; a screen of another class is
        // dropped and polling goes on.
        assertTrue(waitUntil(() -> (next[0] = nextScreen()) != null && MissCallActivity.class.getName().equals(next[0].getComponent().getClassName())));
        Activity missed = open(MissCallActivity.class, next[0]);
        android.view.View decor = missed.getWindow().getDecorView();
        // Either her id or woman[3] on screen counts as her call being listed.
        assertTrue(waitUntil(() -> findText(decor, woman[0]) != null || findText(decor, woman[3]) != null));
    }
}
