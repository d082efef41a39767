package com.mm.michat.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.mm.michat.R;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageStatus;
import com.tencent.TIMTextElem;

import org.junit.Test;

import java.util.List;

/** C2: a man with a bound phone types a text and taps send; the bubble shows and the IM service delivered it to her. */
public class SendTextTest extends ChatAppTest {

    @Test
    public void typedTextIsSentToThePeer() throws Exception {
        String[] woman = server().newMember("2");
        phoneMember("1");
        Activity home = launch();
        runImService();
        MiChatActivity chat = openChat(home, woman[0]);

        ((android.widget.EditText) chat.findViewById(R.id.et_chat)).setText("晚上好，认识一下");
        tap(chat.findViewById(R.id.btn_send));

        assertTrue(waitUntil(() -> findText(chat.getWindow().getDecorView(), "晚上好，认识一下") != null));
        List<TIMMessage> sent = TIMManager.getInstance().getConversation(TIMConversationType.C2C, woman[0]).getLastMsgs(1);
        assertEquals(1, sent.size());
        assertEquals("晚上好，认识一下", ((TIMTextElem) sent.get(0).getElement(0)).getText());
        assertEquals(TIMMessageStatus.SendSucc, sent.get(0).status());
    }

    /** A36: a sent text is revoked from its long-press menu: the revoke goes out and the bubble says so. */
    @Test
    public void sentTextIsRevoked() throws Exception {
        String[] woman = server().newMember("2");
        phoneMember("1");
        Activity home = launch();
        runImService();
        MiChatActivity chat = openChat(home, woman[0]);
        ((android.widget.EditText) chat.findViewById(R.id.et_chat)).setText("发错了");
        tap(chat.findViewById(R.id.btn_send));
        android.view.View decor = chat.getWindow().getDecorView();
        assertTrue(waitUntil(() -> findText(decor, "发错了") != null));

        findText(decor, "发错了").performLongClick();
        android.view.View menu = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tap((android.view.View) findText(menu, "撤回").getParent());
        assertTrue(waitUntil(() -> findText(decor, "你撤回了一条消息") != null));
    }

    /** A device account without a bound phone is sent to sign in with one; nothing goes out. */
    @Test
    public void deviceAccountIsAskedToBindAPhoneFirst() throws Exception {
        String[] woman = server().newMember("2");
        Activity home = launchHome("1");
        runImService();
        MiChatActivity chat = openChat(home, woman[0]);

        ((android.widget.EditText) chat.findViewById(R.id.et_chat)).setText("你好");
        tap(chat.findViewById(R.id.btn_send));

        Intent next = nextScreen();
        assertTrue(next != null && next.getComponent().getClassName().matches(".*(Login|Register).*"));
        assertTrue(TIMManager.getInstance().getConversation(TIMConversationType.C2C, woman[0]).getLastMsgs(1).isEmpty());
    }

    /** A message of blanks only is refused ("消息不能为空哦~"), the box is cleared and nothing goes out. */
    @Test
    public void blankMessageIsRefused() throws Exception {
        Chat c = openChatWithNew("1");

        ((android.widget.EditText) c.screen.findViewById(R.id.et_chat)).setText("   ");
        tap(c.screen.findViewById(R.id.btn_send));

        assertTrue(waitUntil(() -> "消息不能为空哦~".equals(toastText())));
        assertEquals("", ((android.widget.EditText) c.screen.findViewById(R.id.et_chat)).getText().toString());
        assertTrue(TIMManager.messagesAs(c.peer[0], c.me[0]).isEmpty());
    }
}
