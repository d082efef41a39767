package com.mm.michat.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.mm.michat.AppTest;
import com.mm.michat.R;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.login.entity.NewUserInfo;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.login.ui.activity.ChooseSexActivity4;
import com.mm.michat.login.ui.activity.RegisterUserActivity4;

import org.junit.Test;

import stubs.apiserver.AccountEndpoints;

/** A phone login of a member without a photo opens the profile completion: sex and a nickname offered by the server. */
public class CompleteProfileTest extends AppTest {

    @Test
    public void chosenNicknameIsStored() throws Exception {
        Activity home = launchHome("2");
        // A new member, with no photo yet, logs in with a phone: the server finds the profile incomplete.
        RegisterUserActivity4 login = PhoneLoginTest.openLogin(home);
        String phone = "137" + (10000000 + (int) (Math.random() * 89999999));
        ((EditText) login.findViewById(R.id.et_authcode)).setText(PhoneLoginTest.requestCode(login, phone));
        tap(login.findViewById(R.id.tv_commit));
        ChooseSexActivity4 screen = open(ChooseSexActivity4.class, awaitScreen());
        // The sex images and the next-name button show where a person can tap them.
        for (int id : new int[]{R.id.iv_boy, R.id.iv_girl, R.id.iv_nextname}) assertTrue(seen(screen.findViewById(id)));
        draw(screen, "complete-profile");
        tap(screen.findViewById(R.id.iv_girl));
        // Past the built-in names the app asks the server for names no one uses.
        for (int i = 0; i < 10; i++) tap(screen.findViewById(R.id.iv_nextname));
        EditText nickname = screen.findViewById(R.id.et_nickname);
        String before = nickname.getText().toString();
        assertTrue(waitUntil(() -> !nickname.getText().toString().equals(before)));
        String chosen = nickname.getText().toString();

        tap(screen.findViewById(R.id.rb_commit));
        assertTrue(waitUntil(() -> screen.isFinishing() && login.isFinishing()));
        assertEquals(chosen, AccountEndpoints.profileField(UserSession.getUserid(), "nickname"));
    }

    @Test
    public void nicknameOfAnotherMemberIsRefused() throws Exception {
        String[] other = server().newMember("1");
        Activity home = launchHome("1");
        ChooseSexActivity4 screen = openScreen(home);
        tap(screen.findViewById(R.id.iv_boy));
        ((EditText) screen.findViewById(R.id.et_nickname)).setText(other[3]);
        tap(screen.findViewById(R.id.rb_commit));
        assertTrue(waitUntil(() -> "昵称已被使用".equals(toastText())));
        assertFalse(screen.isFinishing());
    }

    private static ChooseSexActivity4 openScreen(Activity home) {
        HomeIntentManager.navToChooseSexActivity3(home, new NewUserInfo("", "", "", "", ""));
        Intent next = nextScreen();
        return open(ChooseSexActivity4.class, next);
    }
}
