package com.mm.michat.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.mm.michat.R;
import com.mm.michat.chat.ChatAppTest;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.trtc.callvideo.ui.TRTCVideoCallActivity;
import com.mm.michat.trtc.utils.CallSignal;

import org.junit.Test;

import stubs.apiserver.ProfileEndpoints;

/**
 * In a connected video call a man without coins sends a gift; the server's in://fastpay link opens the quick
 * pay dialog over the call with its products; he picks one and WeChat pay: the order is made and stays unpaid (no
 * WeChat on the device).
 */
public class FastPayTest extends ChatAppTest {

    @Test
    public void fastPayInACallMakesAnUnpaidOrder() throws Exception {
        String[] woman = server().newMember("2");
        Activity home = launchHome("1");
        CallSignal.callAudioOrVideo(home, 1000, woman[0], "userinfo", "", woman[3], "");
        TRTCVideoCallActivity call = open(TRTCVideoCallActivity.class, awaitScreen());
        CallJobTest.peerEntersRoom(CallJobTest.awaitInvite(woman[0]));
        assertTrue("not connected", waitUntil(() -> findText(call.getWindow().getDecorView(), "通话时长:00:00") != null));

        tap(call.findViewById(R.id.iv_sendgifts));
        View panel = call.findViewById(R.id.sendGiftView);
        assertTrue(waitUntil(() -> panel.isShown() && findText(panel, "玫瑰") != null));
        assertTrue(tapText(panel, "玫瑰"));
        tap(panel.findViewById(R.id.btn_gift_send));

        assertTrue(waitUntil(() -> call.getSupportFragmentManager().findFragmentByTag("fast_pay") != null));
        DialogFragment dialog = (DialogFragment) call.getSupportFragmentManager().findFragmentByTag("fast_pay");
        View pay = dialog.getView();
        assertTrue(waitUntil(() -> findText(pay, "300金币") != null));
        assertTrue(tapText(pay, "300金币"));
        tap(pay.findViewById(R.id.rl_wxpay));

        assertTrue(waitUntil(() -> "没有安装微信,或版本太低".equals(toastText())));
        assertEquals("[202:wxpay:unpaid]", ProfileEndpoints.ordersOf(UserSession.getUserid()).toString());
        tap(call.findViewById(R.id.iv_hangup));
    }
}
