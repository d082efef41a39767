package com.mm.michat.zego;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.liveroom.LiveAppTest;
import com.mm.michat.zego.ui.GradeExplainActivity;
import com.mm.michat.zego.ui.MyGradeActivity;

import org.junit.Test;

/** The member's live level and the level list. */
public class MyLevelTest extends LiveAppTest {

    /**
     * After a 52-coin gift in a room, in://mygrade shows level 2, 24% of the way to level 3, the experience still
     * needed and the privileges; its "check" button opens the level list, as in://grade_explain does.
     */
    @Test
    public void myLevelAndTheLevelList() throws Exception {
        String[] anchor = server().newMember("2");
        String roomId = "room" + anchor[0];
        goLive(anchor, roomId);
        String[] me = signIn("1");
        server().giveCoins(me[0], 52);
        assertTrue(post(me, "/gift/send_gift.php", "userid", anchor[0], "giftid", "3", "count", "1", "immode", "live", "room_id", roomId)
                .contains("\"errno\":0"));
        Activity home = launch();

        PaseJsonData.parseWebViewTag("in://mygrade", home);
        Activity grade = open(MyGradeActivity.class, nextScreen(MyGradeActivity.class));
        TextView level = grade.findViewById(R.id.tv_mine_level);
        assertTrue(waitUntil(() -> "LV2".contentEquals(level.getText())));
        assertEquals("还需38点经验值升级", ((TextView) grade.findViewById(R.id.tv_remark)).getText().toString());
        assertEquals(me[3], ((TextView) grade.findViewById(R.id.tv_name)).getText().toString());
        View root = grade.getWindow().getDecorView();
        assertTrue(waitUntil(() -> laidOut() && findText(root, "弹幕") != null && findText(root, "送礼物") != null));
        TextView progress = grade.findViewById(R.id.tv_level_progress);
        assertTrue(waitUntil(() -> laidOut() && "24%".contentEquals(progress.getText())));
        draw(grade, "mygrade");

        Thread.sleep(1100); // LiveUtils.isAllowClick takes one tap a second
        tap(grade.findViewById(R.id.rb_check));
        Activity list = open(GradeExplainActivity.class, nextScreen(GradeExplainActivity.class));
        assertTrue(waitUntil(() -> laidOut() && findText(list.getWindow().getDecorView(), "LV2") != null));
        draw(list, "grade-explain");

        PaseJsonData.parseWebViewTag("in://grade_explain", home);
        assertNotNull(nextScreen(GradeExplainActivity.class));
    }

    /** A level list that fails to load offers the reload button, which loads the levels once the server is back. */
    @Test
    public void levelListReloads() throws Exception {
        signIn("1");
        launch();
        server().stop();
        Activity list = open(GradeExplainActivity.class, new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), GradeExplainActivity.class));
        View root = list.getWindow().getDecorView();
        View reload = root.findViewById(R.id.rb_reloading);
        assertTrue(waitUntil(reload::isShown));
        server().start();
        tap(reload);
        assertTrue(waitUntil(() -> laidOut() && findText(root, "LV2") != null));
    }

    /** Lets a tenth of a second pass, so that the screen lays out what changed; true. */
    private static boolean laidOut() {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        return true;
    }
}
