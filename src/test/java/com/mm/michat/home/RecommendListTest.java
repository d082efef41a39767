package com.mm.michat.home;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.mm.michat.AppTest;

import org.junit.Test;

/** A12: the "first" tab lists the members the server recommends to a signed-in man. */
public class RecommendListTest extends AppTest {

    @Test
    public void firstTabShowsARecommendedWoman() throws Exception {
        String[] woman = server().newMember("2");
        Activity home = launchHome("1");
        assertTrue(waitUntil(() -> findText(home.getWindow().getDecorView(), woman[3]) != null));
    }
}
