package com.mm.michat.home;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.mm.michat.AppTest;
import com.mm.michat.R;
import com.mm.michat.home.ui.activity.RankActivity;

import org.junit.Test;

/** A20: the top-rank icon on the first tab opens the rankings, which list the members the server ranks. */
public class RankTest extends AppTest {

    @Test
    public void charmRankingListsAWoman() throws Exception {
        String[] woman = server().newMember("2");
        Activity home = launchHome("1");
        tap(home.findViewById(R.id.iv_toprank));
        RankActivity rank = open(RankActivity.class, nextScreen());
        assertTrue(waitUntil(() -> findText(rank.getWindow().getDecorView(), woman[3]) != null));
    }
}
