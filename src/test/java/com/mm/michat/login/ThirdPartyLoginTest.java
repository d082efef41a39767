package com.mm.michat.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mm.michat.AppTest;
import com.mm.michat.R;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.login.ui.activity.RegisterUserActivity4;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The WeChat and QQ buttons of the login screen; neither app is on this device, so the login is refused. */
public class ThirdPartyLoginTest extends AppTest {

    @Test
    public void weChatAndQqAreNotAvailable() throws Exception {
        RegisterUserActivity4 login = PhoneLoginTest.openLogin(launchHome("1"));
        tap(login.findViewById(R.id.iv_wxregister));
        assertEquals("本机未安装微信应用", toastText());
        // QQ is not installed either; the QQ login then answers that it failed.
        tap(login.findViewById(R.id.iv_qqregister));
        assertTrue(waitUntil(() -> ShadowToast.showedToast("QQ登录失败")));
        assertFalse(login.isFinishing());
        assertEquals("2", UserSession.getUserLoginMode());
    }
}
