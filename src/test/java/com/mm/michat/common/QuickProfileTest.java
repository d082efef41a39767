package com.mm.michat.common;

import com.mm.michat.AppTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.michat.R;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.home.ui.activity.QuickSetUserInfoBySelfActivity2;
import com.mm.michat.personal.UserIntentManager;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import stubs.apiserver.AccountEndpoints;

/**
 * A woman completes her profile on the quick setup screen: her filled-in fields come from the server, she picks
 * an avatar (uploaded), commits, and returns to the home screen; without an avatar the form is refused.
 */
public class QuickProfileTest extends AppTest {

    @Test
    public void avatarUploadedAndProfileCommitted() throws Exception {
        Activity form = openForm();
        tap(form.findViewById(R.id.addheadpho));
        Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
        File photo = new File(form.getCacheDir(), "head.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        LocalMedia media = new LocalMedia(photo.getAbsolutePath(), 0, 1);
        media.setCompressed(true);
        media.setCompressPath(photo.getAbsolutePath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        String userid = com.mm.michat.login.entity.UserSession.getUserid();
        // With every field filled (the avatar uploaded), the commit button turns white on the primary colour.
        android.widget.TextView commit = form.findViewById(R.id.rb_commit);
        int ready = form.getResources().getColor(R.color.white);
        assertTrue(waitUntil(() -> commit.getCurrentTextColor() == ready));

        tap(commit);
        // The picker the avatar tap started may still be queued before the home screen that the commit opens.
        assertTrue(waitUntil(() -> nextScreen(HomeActivity.class) != null));
        assertTrue(AccountEndpoints.profileField(userid, "headpho").endsWith(".jpg"));
        assertEquals("爱好旅行的程序员", AccountEndpoints.profileField(userid, "memotext"));
    }

    @Test
    public void withoutAvatarTheFormIsRefused() throws Exception {
        Activity form = openForm();
        tap(form.findViewById(R.id.rb_commit));
        assertEquals("请上传个人头像", toastText());
        assertNull(nextScreen());
    }

    /** The woman filled in her city, signature and label earlier; the form loads them from her profile. */
    private Activity openForm() throws Exception {
        String[] woman = signIn("2");
        Activity home = launch();
        assertTrue(post(woman, "/user/set_user_info.php", "area", "北京", "memotext", "爱好旅行的程序员", "label", "温柔").contains("\"errno\":0"));
        UserIntentManager.navToQuickSetUserInfo(home, false);
        Activity form = open(QuickSetUserInfoBySelfActivity2.class, nextScreen());
        assertTrue(waitUntil(() -> findText(form.getWindow().getDecorView(), "爱好旅行的程序员") != null));
        return form;
    }
}
