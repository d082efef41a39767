package com.mm.michat.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.mm.michat.AppTest;
import com.mm.michat.R;
import com.mm.michat.home.ui.activity.RankActivity;

import org.junit.Test;

/**
 * The top-rank icon on the first tab opens the rankings: a woman who received gifts tops the charm ranking with
 * their worth, and tapping her opens her profile.
 */
public class RankTest extends AppTest {

    @Test
    public void womanWithGiftsTopsTheCharmRanking() throws Exception {
        String[] woman = server().newMember("2");
        String[] giver = server().newMember("1");
        server().giveCoins(giver[0], 30);
        assertTrue(post(giver, "/gift/send_gift.php", "userid", woman[0], "giftid", "1", "count", "3").contains("\"errno\":0"));

        Activity home = launchHome("1");
        tap(home.findViewById(R.id.iv_toprank));
        RankActivity rank = open(RankActivity.class, nextScreen());
        assertTrue(waitUntil(() -> findText(rank.getWindow().getDecorView(), woman[3]) != null));
        TextView name = findText(rank.getWindow().getDecorView(), woman[3]);
        assertEquals(R.id.tv_fristrankname, name.getId());
        View header = name;
        while (header.findViewById(R.id.civ_fristrankhead) == null) header = (View) header.getParent();
        assertTrue(((TextView) header.findViewById(R.id.tv_fristrankcharmvalue)).getText().toString().startsWith("30"));

        tap(header.findViewById(R.id.civ_fristrankhead));
        Intent profile = nextScreen();
        assertEquals(woman[0], profile.getStringExtra("userid"));
    }

    /** The server's ad page on another host over the rankings loads without the member's password and runs no http scripts inside an https page. */
    @Test
    public void adOnAnotherHostGetsNoPassword() throws Exception {
        String ad = "http://ads.example/banner.html";
        server().showMenuAd(ad, 60);
        try {
            Activity home = launchHome("1");
            tap(home.findViewById(R.id.iv_toprank));
            RankActivity rank = open(RankActivity.class, nextScreen());
            WebView rankAd = rank.findViewById(R.id.wv_ad);
            assertTrue(waitUntil(() -> ad.equals(shadowOf(rankAd).getLastLoadedUrl())));
            assertFalse(shadowOf(rankAd).getLastAdditionalHttpHeaders().containsKey("X-API-PASSWORD"));
            assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, rankAd.getSettings().getMixedContentMode());
        } finally {
            server().showMenuAd("", 0);
        }
    }
}
