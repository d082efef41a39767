package com.mm.michat.personal.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.CompoundButton;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.home.ui.activity.SetUserPriceActivity;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.PersonalTest;
import com.mm.michat.utils.AesUtils2;
import com.mm.qcloud.sdk.TLSConfiguration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubs.apiserver.AccountEndpoints;

/** Call availability and prices (tag in://anchorsetting); prices and paid chat need a certified member. */
public class AnchorSettingTest extends PersonalTest {

    /** An uncertified member goes online for voice calls, but is told to certify before setting its price. */
    @Test
    public void uncertifiedMemberIsToldToCertifyBeforeSettingPrices() throws Exception {
        String[] me = signIn("2");
        Activity settings = openSettings();
        tap(settings.findViewById(R.id.sb_audioswitch));
        assertTrue(waitUntil(() -> "语音上线成功".equals(toastText())));
        assertEquals("1", AccountEndpoints.profileField(me[0], "canvoice"));
        tap(settings.findViewById(R.id.ll_audiopricesetting));
        assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "未认证用户无法设置通话价格，请先去认证哦~"));
        assertEquals(null, nextScreen());
    }

    /** Paid chat refused with errno -11: the server's dialog shows and the switch goes back off. */
    @Test
    public void paidChatOfAnUncertifiedMemberShowsTheServersDialog() throws Exception {
        String[] me = signIn("2");
        Activity settings = openSettings();
        CompoundButton charge = settings.findViewById(R.id.sb_charswitch);
        tap(charge);
        assertTrue(waitUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && findText(d.getWindow().getDecorView(), "完成实名认证后才能开启文字聊天收费") != null;
        }));
        assertFalse(charge.isChecked());
        assertEquals("", AccountEndpoints.profileField(me[0], "ischarcharge"));
    }

    /** After the real-name check the member turns paid chat on and opens the video price tiers. */
    @Test
    public void certifiedMemberSetsPaidChatAndOpensPrices() throws Exception {
        String[] me = signIn("2");
        String result = post(me, "/user/id_card_verification.php", "name", encrypt("李四"), "id_card", encrypt("11010519491231002X"));
        assertTrue(result, result.contains("\"errno\":0"));
        Activity settings = openSettings();
        tap(settings.findViewById(R.id.sb_charswitch));
        assertTrue(waitUntil(() -> "文字聊天收费开启".equals(toastText())));
        assertEquals("1", AccountEndpoints.profileField(me[0], "ischarcharge"));
        tap(settings.findViewById(R.id.sb_videoswitch));
        assertTrue(waitUntil(() -> "视频上线成功".equals(toastText())));
        tap(settings.findViewById(R.id.ll_videopricesetting));
        assertEquals(SetUserPriceActivity.class, openNext().getClass());
    }

    /** A member online for voice calls only starts the app with voice on and video off. */
    @Test
    public void voiceOnlyMemberStartsWithVoiceOnAndVideoOff() throws Exception {
        String[] me = signIn("2");
        String result = post(me, "/user/set_user_info.php", "canvoice", "1", "canvideo", "0");
        assertTrue(result, result.contains("\"errno\":0"));
        launch();
        assertTrue(waitUntil(() -> "0".equals(UserSession.getCanVideo())));
        assertEquals("1", UserSession.getCanVoice());
    }

    private static Activity openSettings() throws Exception {
        Activity settings = openTag("in://anchorsetting");
        assertTrue(waitUntil(() -> settings.findViewById(R.id.osv_content).isShown()));
        return settings;
    }

    /** As the member's app encrypts the real-name fields. */
    private static String encrypt(String text) {
        return AesUtils2.encrypt(text, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
    }
}
