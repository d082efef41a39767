package com.mm.michat.chat;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.chat.entity.TextMessage;
import com.mm.michat.common.PopTipView.ViewContainer;
import com.mm.michat.new_message_db.ChatMessageDB;
import com.mm.michat.login.entity.UserSession;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** C1: a woman writes to a man at home; a tip shows her message, and in the chat he sees her nickname and her message. */
public class OpenChatTest extends ChatAppTest {

    @Test
    public void chatShowsPeerNicknameAndHerMessage() throws Exception {
        String[] woman = server().newMember("2");
        Activity home = homeWithIm("1", null);
        TIMManager.sendMessageAs(woman[0], TIMConversationType.C2C, UserSession.getUserid(),
                new TextMessage("你好，在吗").getMessage());
        assertTrue(waitUntil(() -> ChatMessageDB.queryRecord(ChatMessageDB.tableNamePrefix + woman[0], 0).size() > 0));
        // Away from the message tab, her message also shows in the in-app tip over the screen.
        WindowManager windows = (WindowManager) home.getApplication().getSystemService(Context.WINDOW_SERVICE);
        assertTrue(waitUntil(() -> ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews().stream().anyMatch(v -> v instanceof ViewContainer
                && "你好，在吗".contentEquals(((TextView) v.findViewById(R.id.tv_recvmsg)).getText()))));

        Activity chat = openChat(home, woman[0]);
        assertTrue(waitUntil(() -> findText(chat.getWindow().getDecorView(), woman[3]) != null));
        assertTrue(waitUntil(() -> findText(chat.getWindow().getDecorView(), "你好，在吗") != null));
    }
}
