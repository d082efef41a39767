package com.mm.michat.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.mm.michat.AppTest;
import com.mm.michat.home.params.OtherUserInfoReqParam;

import org.junit.Test;

/** A12: the "first" tab shows the members the server recommends to a signed-in man; tapping a card opens the profile. */
public class RecommendListTest extends AppTest {

    @Test
    public void firstTabShowsRecommendedWomenAndOpensAProfile() throws Exception {
        String[] first = server().newMember("2");
        String[] second = server().newMember("2");
        Activity home = launchHome("1");
        View decor = home.getWindow().getDecorView();
        assertTrue(waitUntil(() -> onScreen(findText(decor, first[3])) && onScreen(findText(decor, second[3]))));

        // The person taps the card where its name shows: the tap goes to the card that holds the name.
        View card = findText(decor, second[3]);
        while (card != null && !card.isClickable()) card = card.getParent() instanceof View ? (View) card.getParent() : null;
        tap(card);
        Intent profile = nextScreen();
        assertEquals(second[0], ((OtherUserInfoReqParam) profile.getParcelableExtra("otheruserinfo")).userid);
    }

    /** Shown with some of its area inside the screen. */
    private static boolean onScreen(TextView view) {
        return view != null && view.getHeight() > 0 && view.getGlobalVisibleRect(new Rect());
    }
}
