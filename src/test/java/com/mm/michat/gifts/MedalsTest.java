package com.mm.michat.gifts;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.mm.michat.AppTest;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.ui.activity.HonorsDetailActivity;
import com.mm.michat.home.ui.activity.OtherUserHonorsActivity;

import org.junit.Test;

import java.util.ArrayList;

/** A woman who received two gifts has lit the first-gift medal; a man opening her medal hall sees the progress and the medal in detail. */
public class MedalsTest extends AppTest {

    @Test
    public void medalHallShowsProgressFromGifts() throws Exception {
        String[] woman = server().newMember("2");
        String[] giver = server().newMember("1");
        server().giveCoins(giver[0], 20);
        assertTrue(post(giver, "/gift/send_gift.php", "userid", woman[0], "giftid", "1", "count", "2").contains("\"errno\":0"));

        Activity home = launchHome("1");
        HomeIntentManager.navToOtherUserInfoHonors(home, woman[0], new ArrayList<>());
        Activity hall = open(OtherUserHonorsActivity.class, nextScreen());
        View decor = hall.getWindow().getDecorView();
        assertTrue(waitUntil(() -> findText(decor, "已点亮1枚勋章") != null));
        assertTrue(findText(decor, "初获礼物") != null && findText(decor, "100%") != null);
        assertTrue(findText(decor, "人气之星") != null && findText(decor, "20%") != null);

        // Her first medal opens in detail: how it is lit.
        View medal = findText(decor, "初获礼物");
        while (!(medal.getParent() instanceof android.support.v7.widget.RecyclerView)) medal = (View) medal.getParent();
        tap(medal);
        Activity detail = open(HonorsDetailActivity.class, nextScreen());
        assertTrue(waitUntil(() -> findText(detail.getWindow().getDecorView(), "收到1个礼物即可点亮") != null));
    }
}
