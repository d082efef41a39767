package com.mm.michat.gifts;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.common.Members;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.ui.activity.UserGiftWallActivity;

import org.junit.Test;

/** A25: a woman received two roses from another member; a man opening her gift wall sees them counted. */
public class GiftWallTest extends Members {

    @Test
    public void wallShowsReceivedGifts() throws Exception {
        String[] woman = server().newMember("2");
        String[] giver = server().newMember("1");
        server().giveCoins(giver[0], 20);
        assertTrue(post(giver, "/gift/send_gift.php", "userid=" + woman[0] + "&giftid=1&count=2").contains("\"errno\":0"));

        Activity home = home("1");
        HomeIntentManager.navToOtherUserInfoGifts(home, woman[0], woman[3], "0");
        Activity wall = open(UserGiftWallActivity.class, nextScreen());
        View decor = wall.getWindow().getDecorView();
        // The wall's tab and grid show the gifts she received; the server's count is kept for the owner's money panel.
        assertTrue(waitUntil(() -> findText(decor, "收到的礼物") != null && findText(decor, "玫瑰") != null));
        assertTrue("共2个".contentEquals(((TextView) wall.findViewById(R.id.tv_money)).getText()));
        assertTrue(findText(decor, woman[3] + "的礼物墙") != null);
    }
}
