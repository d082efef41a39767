package com.mm.michat.personal.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.mm.michat.AppTest;
import com.mm.michat.R;
import com.mm.michat.collect.activity.OldAnchorCenterActivity;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.login.ui.activity.RegisterUserActivity4;

import org.junit.Test;

/** P28: the certification centre (tag in://mycertified) offers a woman the matchmaker role; applying needs a bound phone. */
public class CertificationCenterTest extends AppTest {

    @Test
    public void applyingAsMatchmakerWithoutPhoneOpensRegistration() throws Exception {
        String nickname = signIn("2")[3];
        Activity home = launch();
        PaseJsonData.parseWebViewTag("in://mycertified", home);
        Intent next = nextScreen();
        assertEquals(OldAnchorCenterActivity.class.getName(), next.getComponent().getClassName());
        OldAnchorCenterActivity center = open(OldAnchorCenterActivity.class, next);
        TextView name = center.findViewById(R.id.tv_nickname);
        assertTrue(waitUntil(() -> nickname.contentEquals(name.getText())));

        tap(center.findViewById(R.id.ll_right));
        TextView apply = center.findViewById(R.id.tv_to_check);
        assertEquals("去认证成红娘", apply.getText().toString());
        tap(apply);
        assertEquals(RegisterUserActivity4.class.getName(), nextScreen().getComponent().getClassName());
    }
}
