package com.mm.michat.gifts;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.mm.michat.AppTest;
import com.mm.michat.R;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.ui.activity.UserGiftWallActivity;

import org.junit.Test;

/** A woman received two roses from another member; a man opening her gift wall sees them counted and the rose in its grid. */
public class GiftWallTest extends AppTest {

    @Test
    public void wallShowsReceivedGifts() throws Exception {
        String[] woman = server().newMember("2");
        String[] giver = server().newMember("1");
        server().giveCoins(giver[0], 20);
        assertTrue(post(giver, "/gift/send_gift.php", "userid", woman[0], "giftid", "1", "count", "2").contains("\"errno\":0"));

        Activity home = launchHome("1");
        HomeIntentManager.navToOtherUserInfoGifts(home, woman[0], woman[3], "0");
        Activity wall = open(UserGiftWallActivity.class, nextScreen());
        View decor = wall.getWindow().getDecorView();
        // The wall's tab shows the gifts she received; the server's count goes to the money panel, which only the
        // wall's owner sees.
        assertTrue(waitUntil(() -> findText(decor, "收到的礼物") != null && findText(decor, "玫瑰") != null));
        assertTrue("共2个".contentEquals(((TextView) wall.findViewById(R.id.tv_money)).getText()));
        assertTrue(findText(decor, woman[3] + "的礼物墙") != null);
        // The grid of her gifts is laid out on the screen: the rose shows.
        assertTrue(waitUntil(() -> {
            android.widget.TextView rose = findText(decor, "玫瑰");
            return rose != null && rose.getHeight() > 0 && rose.getGlobalVisibleRect(new android.graphics.Rect());
        }));
    }
}
