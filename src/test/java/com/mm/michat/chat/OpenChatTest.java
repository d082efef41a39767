package com.mm.michat.chat;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;
import android.widget.TextView;

import com.mm.michat.AppTest;
import com.mm.michat.R;
import com.mm.michat.chat.entity.TextMessage;
import com.mm.michat.common.PopTipView.ViewContainer;
import com.mm.michat.new_message_db.ChatMessageDB;
import com.mm.michat.login.entity.UserSession;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** A woman writes to a man at home; a tip shows her message, and in the chat he sees her nickname and her messages in time order. */
public class OpenChatTest extends AppTest {

    @Test
    public void chatShowsPeerNicknameAndHerMessage() throws Exception {
        String[] woman = server().newMember("2");
        Activity home = launchHome("1");
        runImService();
        TIMManager.sendMessageAs(woman[0], TIMConversationType.C2C, UserSession.getUserid(),
                new TextMessage("你好，在吗").getMessage());
        assertTrue(waitUntil(() -> ChatMessageDB.queryRecord(ChatMessageDB.tableNamePrefix + woman[0], 0).size() > 0));
        // Away from the message tab, her message also shows in the in-app tip over the screen.
        WindowManager windows = (WindowManager) home.getApplication().getSystemService(Context.WINDOW_SERVICE);
        assertTrue(waitUntil(() -> ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews().stream().anyMatch(v -> v instanceof ViewContainer
                && "你好，在吗".contentEquals(((TextView) v.findViewById(R.id.tv_recvmsg)).getText()))));
        TIMManager.sendMessageAs(woman[0], TIMConversationType.C2C, UserSession.getUserid(),
                new TextMessage("我是新来的").getMessage());
        assertTrue(waitUntil(() -> ChatMessageDB.queryRecord(ChatMessageDB.tableNamePrefix + woman[0], 0).size() > 1));

        Activity chat = openChat(home, woman[0]);
        assertTrue(waitUntil(() -> findText(chat.getWindow().getDecorView(), woman[3]) != null));
        assertTrue(waitUntil(() -> findText(chat.getWindow().getDecorView(), "我是新来的") != null));
        draw(chat, "chat");
        // Newest last: the second message below the first, the new-messages line above both.
        int first = top(findText(chat.getWindow().getDecorView(), "你好，在吗"));
        int second = top(findText(chat.getWindow().getDecorView(), "我是新来的"));
        assertTrue(first + " < " + second, first < second);
        TextView divider = findText(chat.getWindow().getDecorView(), "—— 以下为新消息 ——");
        assertTrue(divider != null && top(divider) < first);
    }

    @Test
    public void eachMessageFromHerBuzzes() throws Exception {
        String[] woman = server().newMember("2");
        Activity home = launchHome("1");
        runImService();
        Activity chat = openChat(home, woman[0]);
        ShadowVibrator vibrator = Shadow.extract(chat.getSystemService(Context.VIBRATOR_SERVICE));
        for (String text : new String[]{"你好，在吗", "我是新来的"}) {
            ShadowVibrator.reset();
            TIMManager.sendMessageAs(woman[0], TIMConversationType.C2C, UserSession.getUserid(), new TextMessage(text).getMessage());
            // A short buzz (50 ms wait, 100 ms on) for each of her messages, once the one before has ended.
            assertTrue(text, waitUntil(() -> Arrays.equals(new long[]{50, 100}, vibrator.getPattern())));
            Thread.sleep(200);
        }
    }

    private static int top(android.view.View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        return at[1];
    }
}
