/*
 * Checks an incoming invite call from ringing to rejection. A man is signed in with the IM service
 * running, and pending screens are drained first. A new woman member then sends him a custom C2C
 * message that carries the invite JSON. The test checks that the next screen is the call screen
 * for that call id, and that rejecting it finishes the activity.
 */
package com.mm.michat.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.mm.michat.R;
import com.mm.michat.call.model.InviteCalledUserInfo;
import com.mm.michat.call.ui.activity.CallVideoActivity;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;

import org.json.JSONObject;
import org.junit.Test;

/** A man gets an invite ("reverse") video call pushed by IM; the app rings with her clip, and he rejects it. */
public class InviteCallTest extends CallJobTest {

    @Test
    public void manRejectsAnInviteCall() throws Exception {
        String[] woman = server().newMember("2");
        launchHome("1");
        runImService();
        while (nextScreen() != null) ;
        // The callid 4242 is asserted again on the ringing screen's InviteCalledUserInfo, so the
        // two values must change together.
        JSONObject invite = new JSONObject().put("type", 0).put("userId", woman[0]).put("nickName", woman[3])
                .put("callid", 4242).put("timestamp", System.currentTimeMillis() / 1000).put("timeout", 30)
                .put("talent_video_url", "").put("call_tips", "邀请您视频").put("inviteCallVersion", 0);
        TIMCustomElem elem = new TIMCustomElem();
        // The simulate_call_video marker goes both into the JSON data and into the element's ext
        // bytes.
        elem.setData(new JSONObject().put("Ext", "simulate_call_video").put("text", invite).toString().getBytes("UTF-8"));
        elem.setExt("simulate_call_video".getBytes("UTF-8"));
        TIMMessage msg = new TIMMessage();
        msg.addElement(elem);
        // The woman's id is the sender and the signed-in user's id the receiver, so the message
        // arrives as one he received.
        TIMManager.sendMessageAs(woman[0], TIMConversationType.C2C, com.mm.michat.login.entity.UserSession.getUserid(), msg);

        Intent ring = awaitScreen();
        assertEquals(CallVideoActivity.class.getName(), ring.getComponent().getClassName());
        assertEquals(4242, ((InviteCalledUserInfo) ring.getParcelableExtra("InviteCalledUserInfo")).callid);
        CallVideoActivity call = open(CallVideoActivity.class, ring);
        tap(call.findViewById(R.id.img_reject_simulate_called));
        assertTrue("still ringing", waitUntil(call::isFinishing));
    }
}
