package com.mm.michat.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.mm.michat.AppTest;
import com.mm.michat.home.params.OtherUserInfoReqParam;

import org.junit.Test;

/** A12: the "first" tab lists the members the server recommends to a signed-in man; tapping a card opens her profile. */
public class RecommendListTest extends AppTest {

    @Test
    public void firstTabShowsARecommendedWoman() throws Exception {
        String[] woman = server().newMember("2");
        Activity home = launchHome("1");
        assertTrue(waitUntil(() -> findText(home.getWindow().getDecorView(), woman[3]) != null));

        // The person taps her nickname: the tap goes to the card around it.
        View card = findText(home.getWindow().getDecorView(), woman[3]);
        while (!card.isClickable() && card.getParent() instanceof View) card = (View) card.getParent();
        tap(card);
        Intent profile = nextScreen();
        assertEquals("MyselfUserInfoforXianqinActivity", profile.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        assertEquals(woman[0], ((OtherUserInfoReqParam) profile.getParcelableExtra("otheruserinfo")).userid);
    }
}
