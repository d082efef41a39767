package com.mm.michat.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mm.michat.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubs.apiserver.AccountEndpoints;

/** The profile editor (tag in://setmyinfo) and its sub-editors; what is saved is kept by the server and shown again. */
public class EditProfileTest extends PersonalTest {
    /** The intent of the sub-editor last started for a result. */
    private static android.content.Intent request;

    @Test
    public void editedProfileIsSavedAndShownAgain() throws Exception {
        // A member who logged in with a phone (a device account is sent to bind one first), on the started app.
        String userid = phoneMember("2")[0];
        launch();
        Activity edit = openEditor();

        Activity nick = openFor(edit, R.id.layout_nickname);
        ((EditText) nick.findViewById(R.id.et_input)).setText("春天的小鹿");
        finishInto(edit, nick, titleRight(nick));

        Activity memo = openFor(edit, R.id.layout_memotext);
        EditText signature = memo.findViewById(R.id.et_input);
        signature.setText("喜欢安静的午后");
        // A signature past 72 characters is not taken.
        signature.append(new String(new char[70]).replace('\0', '好'));
        assertEquals("喜欢安静的午后", signature.getText().toString());
        finishInto(edit, memo, titleRight(memo));

        Activity labels = openFor(edit, R.id.layout_label);
        pick(labels, "温柔", "可爱", "文艺");
        finishInto(edit, labels, labels.findViewById(R.id.tv_right));
        Activity liked = openFor(edit, R.id.layout_likelabel);
        pick(liked, "阳光", "顾家");
        finishInto(edit, liked, liked.findViewById(R.id.tv_right));

        tap(titleRight(edit));
        assertTrue(waitUntil(() -> "春天的小鹿".equals(AccountEndpoints.profileField(userid, "nickname"))));
        assertEquals("喜欢安静的午后", AccountEndpoints.profileField(userid, "memotext"));
        assertEquals("温柔|可爱|文艺|", AccountEndpoints.profileField(userid, "label"));
        assertEquals("阳光|顾家|", AccountEndpoints.profileField(userid, "likelabel"));
        // Opened from the tag, the editor closes back to where it was opened.
        assertTrue(edit.isFinishing());

        Activity again = openEditor();
        assertTrue(waitUntil(() -> "春天的小鹿".contentEquals(((TextView) again.findViewById(R.id.stv_nickname)).getText())));
        assertEquals("喜欢安静的午后", ((TextView) again.findViewById(R.id.stv_memotext)).getText().toString());
        assertNotNull(findText(again.findViewById(R.id.selectlabel), "文艺"));
        draw(again, "SetUserInfoActivity4");
        // The liked labels show where they are edited.
        assertNotNull(findText(decor(openFor(again, R.id.layout_likelabel)), "感兴趣的标签（2/5）"));
    }

    @Test
    public void aChangedMarryTimeIsOfferedForSavingOnBack() throws Exception {
        phoneMember("2");
        launch();
        Activity edit = openEditor();
        tap(edit.findViewById(R.id.layout_marry_time));
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        edit.onBackPressed();
        assertTrue(!edit.isFinishing());
        assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "个人资料已修改，退出前是否保存？"));
    }

    @Test
    public void aSixthLabelIsRefused() throws Exception {
        phoneMember("2");
        launch();
        Activity labels = openFor(openEditor(), R.id.layout_label);
        pick(labels, "温柔", "可爱", "文艺", "爱旅行", "爱美食", "独立");
        assertEquals("标签最多选择5个", toastText());
        assertNotNull(findText(decor(labels), "个人标签（5/5）"));
    }

    @Test
    public void newHeadPhotoIsKeptAndShownUnderReview() throws Exception {
        String userid = phoneMember("1")[0];
        launch();
        Activity edit = openEditor();
        assertTrue(edit.findViewById(R.id.rl_checking_head).getVisibility() != android.view.View.VISIBLE);
        tap(edit.findViewById(R.id.rb_changeheadpho));
        tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_local));
        shadowOf(edit).receiveResult(requestFrom(edit), Activity.RESULT_OK, pickedPhoto("head.jpg", new byte[]{(byte) 0xFF, (byte) 0xD8, 7, (byte) 0xD9}));
        assertTrue(waitUntil(() -> AccountEndpoints.profileField(userid, "headpho").startsWith("http://")));
        assertTrue(waitUntil(() -> edit.findViewById(R.id.rl_checking_head).getVisibility() == android.view.View.VISIBLE));
    }

    /** The profile editor, once it shows the member's profile. */
    private static Activity openEditor() throws Exception {
        Activity edit = openTag("in://setmyinfo");
        assertTrue(waitUntil(() -> ((TextView) edit.findViewById(R.id.stv_nickname)).getText().length() > 0));
        return edit;
    }

    /** Taps a row of the editor and starts the sub-editor it opens for a result. */
    private static Activity openFor(Activity edit, int row) {
        tap(edit.findViewById(row));
        request = requestFrom(edit);
        try {
            return open(Class.forName(request.getComponent().getClassName()).asSubclass(Activity.class), request);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the sub-editor's save and hands its result to the editor. */
    private static void finishInto(Activity edit, Activity sub, View save) {
        tap(save);
        assertTrue(sub.isFinishing());
        shadowOf(edit).receiveResult(request, shadowOf(sub).getResultCode(), shadowOf(sub).getResultIntent());
    }

    /** Taps the labels of a label screen's flow layout. */
    private static void pick(Activity labels, String... names) {
        ViewGroup flow = labels.findViewById(R.id.labelflowlayout);
        for (String name : names) {
            tap(findText(flow, name));
        }
    }
}
