/*
 * Drives the custom gift screens in Robolectric against the stub API server, with checks on both
 * the screens and the server's store (SocialEndpoints). The first test signs in a woman and opens
 * the gift list from home. It then opens the editor and picks an existing gift picture through the
 * chooser, returning the chooser's result to the editor by hand. It names and saves the gift, sees
 * it listed, then deletes it. The second test saves with no name and expects a toast and nothing
 * kept.
 */
package com.mm.michat.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.mm.michat.AppTest;
import com.mm.michat.R;
import com.mm.michat.home.ui.activity.ChooseGiftPicActivity;
import com.mm.michat.home.ui.activity.PersonalTailorGiftActivity;
import com.mm.michat.home.ui.activity.TailorGiftCompileActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

import stubs.apiserver.SocialEndpoints;

/**
 * Custom gifts: a new one made from an existing gift's picture and a name of her own is kept by the server and
 * listed, then deleted; without a name it is refused.
 */
public class TailorGiftTest extends AppTest {

    @Test
    public void customGiftAddedListedAndDeleted() throws Exception {
        String[] woman = signIn("2");
        Activity home = launch();
        HomeIntentManager.navtoTailorGiftActivity(home);
        Activity list = open(PersonalTailorGiftActivity.class, nextScreen());
        assertTrue(waitUntil(() -> findText(list.getWindow().getDecorView(), "还没有定制礼物，点击下方添加吧~") != null));

        TailorGiftCompileActivity editor = openEditor(list);
        tap(editor.findViewById(R.id.addgiftpic));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "使用现有礼物图片");
        // The chooser is started for a result, so its intent comes from the editor's for-result
        // queue, not from nextScreen.
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        Activity pictures = open(ChooseGiftPicActivity.class, pick);
        assertTrue(waitUntil(() -> findText(pictures.getWindow().getDecorView(), "爱心") != null));
        assertTrue(tapRow(pictures.getWindow().getDecorView(), "爱心"));
        // Robolectric does not return the chooser's result by itself; handing its result intent to
        // the editor here does what returning to the editor would.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, shadowOf(pictures).getResultIntent());
        ((EditText) editor.findViewById(R.id.et_giftname)).setText("我的小心心");
        draw(editor, "editor");
        tap(editor.findViewById(R.id.tv_right));
        // The editor closes only after the server answers the save, so the store is read after
        // this wait.
        assertTrue(waitUntil(editor::isFinishing));
        assertEquals(Collections.singletonList("我的小心心"), SocialEndpoints.customGiftsOf(woman[0]));
        assertTrue(waitUntil(() -> findText(list.getWindow().getDecorView(), "我的小心心") != null));
        draw(list, "list");

        // Delete mode comes first, a row tap then marks the gift, and the commit sends the
        // deletion.
        tap(list.findViewById(R.id.tv_delete));
        assertTrue(tapRow(list.getWindow().getDecorView(), "我的小心心"));
        tap(list.findViewById(R.id.tv_commitdelete));
        assertTrue(waitUntil(() -> SocialEndpoints.customGiftsOf(woman[0]).isEmpty()));
        assertTrue(waitUntil(() -> findText(list.getWindow().getDecorView(), "还没有定制礼物，点击下方添加吧~") != null));
    }

    @Test
    public void customGiftWithoutNameIsRefused() throws Exception {
        String[] woman = signIn("2");
        HomeIntentManager.navtoTailorGiftActivity(launch());
        TailorGiftCompileActivity editor = openEditor(open(PersonalTailorGiftActivity.class, nextScreen()));
        tap(editor.findViewById(R.id.tv_right));
        // Checked at once with no wait: the refusal comes before any request is made.
        assertEquals("请输入礼物名称", toastText());
        assertTrue(SocialEndpoints.customGiftsOf(woman[0]).isEmpty());
    }

    /** The add button of the list opens the editor for a new gift. */
    private static TailorGiftCompileActivity openEditor(Activity list) {
        tap(list.findViewById(R.id.rl_addgift));
        return open(TailorGiftCompileActivity.class, nextScreen());
    }
}
