package com.mm.michat.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.mm.michat.R;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.new_message_db.ChatMessageDB;
import com.mm.michat.new_message_db.ConversionDB;
import com.mm.michat.chat.entity.TextMessage;
import com.mm.michat.utils.SPUtil;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import stubs.apiserver.ProfileEndpoints;

/**
 * The About screen (tag in://about) shows the version, checks it against the server's latest build and opens the
 * chat with the support member; the clear-cache screen of the settings hub clears the conversation list, the chat
 * records or the cache, as each prompt says.
 */
public class AboutTest extends PersonalTest {

    @Test
    public void checkUpdateSaysTheAppIsCurrent() throws Exception {
        // Version 1.0 with code 1 is published, which the test expects the app to judge not newer
        // than itself.
        ProfileEndpoints.publishBuild("1.0", 1, new byte[]{1});
        signIn("1");
        Activity about = openTag("in://about");
        // The screen's texts are the failure message, so a mismatch shows what the screen did say.
        assertTrue(texts(decor(about)), texts(decor(about)).contains("[版本: 1.0]"));
        tap(about.findViewById(R.id.stv_checkversion));
        assertTrue(waitUntil(() -> "已是最新版本".equals(toastText())));
    }

    @Test
    public void checkUpdateOffersTheNewerBuild() throws Exception {
        ProfileEndpoints.publishBuild("1.1", 2, new byte[]{1, 2});
        signIn("1");
        Activity about = openTag("in://about");
        // Taps until the server's answer has arrived and the update dialog shows.
        assertTrue(waitUntil(() -> {
            tap(about.findViewById(R.id.stv_checkversion));
            // The latest dialog may be an earlier one or not yet showing, so its title text is
            // what decides.
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && findText(d.getWindow().getDecorView(), "发现新版本 1.1") != null;
        }));
    }

    /** A package of the offered size in shared storage was not downloaded by the app: the dialog does not offer to install it. */
    @Test
    public void updateDoesNotInstallAPackageLeftInSharedStorage() throws Exception {
        signIn("1");
        ProfileEndpoints.publishBuild("1.1", 2, new byte[]{1, 2});
        // This file sits in shared storage, apart from anything the app downloaded during the
        // test.
        File shared = new File(android.os.Environment.getExternalStorageDirectory(), "VersionChecker/闪恋.apk");
        assertTrue(shared.getParentFile().mkdirs() || shared.getParentFile().isDirectory());
        // Two bytes, the same length as the published package, so only its size matches the offer.
        java.nio.file.Files.write(shared.toPath(), new byte[]{7, 7});
        Activity about = openTag("in://about");
        Dialog[] d = new Dialog[1];
        assertTrue(waitUntil(() -> {
            tap(about.findViewById(R.id.stv_checkversion));
            d[0] = ShadowDialog.getLatestDialog();
            return d[0] != null && d[0].isShowing() && findText(d[0].getWindow().getDecorView(), "发现新版本 1.1") != null;
        }));
        // rb_up's label tells whether the dialog offers to install; any label but 点击安装 passes.
        assertFalse("点击安装".equals(((android.widget.TextView) d[0].findViewById(R.id.rb_up)).getText().toString()));
    }

    @Test
    public void contactSupportOpensTheChatWithTheSupportMember() throws Exception {
        launchHome("1");
        // Read after launchHome; requiring it non-empty keeps the final equality from passing on
        // two empty strings.
        String support = new SPUtil(SPUtil.SPNAME_COMMON).getString("systemuser", "");
        assertFalse(support.isEmpty());
        Activity about = openTag("in://about");
        draw(about, "about");
        tap(about.findViewById(R.id.rb_lianxikefu));
        Intent chat = awaitScreen();
        assertEquals(MiChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(support, ((OtherUserInfoReqParam) chat.getParcelableExtra("personal_info")).userid);
    }

    @Test
    public void clearingTheListKeepsTheChatRecordsAndClearingRecordsDeletesThem() throws Exception {
        String[] woman = server().newMember("2");
        launchHome("1");
        runImService();
        TIMManager.sendMessageAs(woman[0], TIMConversationType.C2C, UserSession.getUserid(), new TextMessage("你好").getMessage());
        // Each peer's records live in a table named by the prefix plus her id.
        String table = ChatMessageDB.tableNamePrefix + woman[0];
        // The IM message is handled asynchronously, so both the record and the conversation row
        // are waited for before clearing starts.
        assertTrue(waitUntil(() -> ChatMessageDB.queryRecord(table, 0).size() > 0 && ConversionDB.queryOneData(woman[0]) != null));

        Activity settings = openTag("in://settings");
        tap(settings.findViewById(R.id.stv_cleanappspace));
        Activity clean = openNext();
        // Clearing the list must drop her conversation row while her chat records remain.
        clean(clean, R.id.cleansessionlist, "清空消息列表后，聊天记录依然保留，确定要清空消息列表？");
        assertTrue(waitUntil(() -> ConversionDB.queryOneData(woman[0]) == null));
        assertFalse(ChatMessageDB.queryRecord(table, 0).isEmpty());

        // The prompt embeds the app name from resources, so the expected text is built the same
        // way.
        clean(clean, R.id.cleanchattingrecords, "确认清空" + clean.getString(R.string.appname) + "本地的所有聊天记录？");
        assertTrue(waitUntil(() -> ChatMessageDB.queryRecord(table, 0).isEmpty()));
    }

    @Test
    public void clearingTheCacheEmptiesTheCacheFolderAndKeepsTheList() throws Exception {
        String[] woman = server().newMember("2");
        launchHome("1");
        runImService();
        TIMManager.sendMessageAs(woman[0], TIMConversationType.C2C, UserSession.getUserid(), new TextMessage("你好").getMessage());
        assertTrue(waitUntil(() -> ConversionDB.queryOneData(woman[0]) != null));
        // createNewFile returning true shows the file is new, so its later absence comes from the
        // clearing.
        File cached = new File(host().getCacheDir(), "cached.tmp");
        assertTrue(cached.createNewFile());

        Activity settings = openTag("in://settings");
        tap(settings.findViewById(R.id.stv_cleanappspace));
        Activity clean = openNext();
        clean(clean, R.id.cleanappcache, "确认清空" + clean.getString(R.string.appname) + "本地的所有缓存数据？");
        // Checked straight after the confirm tap, with no wait: the conversation row must remain
        // and the cache file must be gone.
        assertNotNull(ConversionDB.queryOneData(woman[0]));
        assertFalse(cached.exists());
    }

    /** Taps a row of the clear-cache screen and confirms its prompt. */
    private static void clean(Activity screen, int row, String prompt) {
        // The prompt must be found in the latest dialog's window, so a wrong row fails before
        // anything is confirmed; tv_clean is then tapped to confirm.
        tap(screen.findViewById(row));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(findText(dialog.getWindow().getDecorView(), prompt));
        tap(dialog.findViewById(R.id.tv_clean));
    }
}
