package com.mm.michat.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.mm.michat.R;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.shortvideo.ui.activity.RecommendedVideoCasesActivity;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageStatus;
import com.tencent.TIMTextElem;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubs.apiserver.ChatEndpoints;

/** Texts in a chat: sending, the long-press menu (copy, delete, revoke), drafts, links, quick replies. */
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

    /** A sent text is revoked from its long-press menu: the revoke goes out and the bubble says so. */
    @Test
    public void sentTextIsRevoked() throws Exception {
        String[] woman = server().newMember("2");
        String[] me = phoneMember("1");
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
        // She gets the revoke of that message, which her app shows as revoked.
        TIMMessage text = TIMManager.messagesAs(woman[0], me[0]).get(0);
        JSONObject revoke = lastCustomAs(woman[0], me[0]);
        assertEquals("RevokeMsg", revoke.getString("Ext"));
        assertEquals(text.getMsgId(), revoke.getString("MsgRandom"));
    }

    /** A sent text is copied from its long-press menu, then deleted from the chat. */
    @Test
    public void sentTextIsCopiedAndDeleted() throws Exception {
        Chat c = openChatWithNew("1");
        send(c, "第一句");

        longPressMenu(c, "第一句", "复制");
        ClipboardManager clipboard = (ClipboardManager) c.screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("第一句", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        longPressMenu(c, "第一句", "删除");

        assertTrue(waitUntil(() -> findText(c.root(), "第一句") == null));
    }

    /** A text that failed to go out (IM signed out) shows the resend button; once back in, a tap sends it to her. */
    @Test
    public void failedTextIsResent() throws Exception {
        Chat c = openChatWithNew("1");
        TIMManager.getInstance().logout(null);
        assertTrue(waitUntil(() -> TIMManager.getInstance().getLoginUser().isEmpty()));
        ((EditText) c.screen.findViewById(R.id.et_chat)).setText("网络不好");
        tap(c.screen.findViewById(R.id.btn_send));
        View[] resend = new View[1];
        assertTrue(waitUntil(() -> (resend[0] = c.screen.findViewById(R.id.michat_ib_msgitem_resend)) != null && resend[0].isShown()));
        assertTrue(TIMManager.messagesAs(c.peer[0], c.me[0]).isEmpty());

        TIMManager.getInstance().login(c.me[0], c.me[2], null);
        assertTrue(waitUntil(() -> c.me[0].equals(TIMManager.getInstance().getLoginUser())));
        tap(resend[0]);

        assertTrue(waitUntil(() -> TIMManager.messagesAs(c.peer[0], c.me[0]).size() == 1));
        assertEquals("网络不好", ((TIMTextElem) TIMManager.messagesAs(c.peer[0], c.me[0]).get(0).getElement(0)).getText());
    }

    /** A text she revokes shows as revoked in his chat. */
    @Test
    public void textThePeerRevokedShowsRevoked() throws Exception {
        Chat c = openChatWithNew("1");
        TIMMessage text = peerSays(c, "说错话了");
        assertTrue(waitUntil(() -> findText(c.root(), "说错话了") != null));

        TIMManager.sendMessageAs(c.peer[0], TIMConversationType.C2C, c.me[0],
                new CustomMessage(c.peer[0], "", Long.parseLong(text.getMsgId()), text.timestamp(), text.getSeq()).getMessage());
        hold(2000);

        assertTrue(waitUntil(() -> findText(c.root(), "对方撤回了一条消息") != null && findText(c.root(), "说错话了") == null));
    }

    /** What he typed in answer to her and left unsent is back in the box when he opens her chat again, and only hers. */
    @Test
    public void draftIsKeptPerPeer() throws Exception {
        Chat c = openChatWithNew("1");
        peerSays(c, "在吗");
        assertTrue(waitUntil(() -> findText(c.root(), "在吗") != null));
        ((EditText) c.screen.findViewById(R.id.et_chat)).setText("还没写完的话");
        tap(c.screen.findViewById(R.id.iv_back));
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(c.screen);

        String[] other = server().newMember("2");
        MiChatActivity otherChat = openChat(c.screen, other[0]);
        assertEquals("", ((EditText) otherChat.findViewById(R.id.et_chat)).getText().toString());
        MiChatActivity again = openChat(otherChat, c.peer[0]);
        assertTrue(waitUntil(() -> "还没写完的话".equals(((EditText) again.findViewById(R.id.et_chat)).getText().toString())));
    }

    /** A link in her text goes through the app's router: here the example videos. */
    @Test
    public void linkInATextOpensItsPage() throws Exception {
        Chat c = openChatWithNew("1");
        peerSays(c, "看看<a href=\"in://videoExample\">推荐视频</a>");
        TextView[] shown = new TextView[1];
        assertTrue(waitUntil(() -> (shown[0] = findText(c.root(), "看看推荐视频")) != null));

        ((Spanned) shown[0].getText()).getSpans(0, shown[0].length(), ClickableSpan.class)[0].onClick(shown[0]);

        assertTrue(nextScreen(RecommendedVideoCasesActivity.class) != null);
    }

    /** A member of the customer service adds a quick reply; it is kept, and one tap on it sends it. */
    @Test
    public void quickReplyIsKeptAndSentWithOneTap() throws Exception {
        String[] staff = phoneMember("2");
        ChatEndpoints.makeServiceStaff(staff[0]);
        Chat c = openChatWith(staff, server().newMember("1"));
        tap(c.screen.findViewById(R.id.btn_quickreply));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.et_quickreply)).setText("您好，请问有什么可以帮您？");
        tap(dialog.findViewById(R.id.rb_addmessage));
        draw(c.screen, "quickreply");
        ShadowDialog.getLatestDialog().dismiss();

        tap(c.screen.findViewById(R.id.btn_quickreply));
        View again = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(waitUntil(() -> tapText(again, "您好，请问有什么可以帮您？")));

        assertTrue(waitUntil(() -> !TIMManager.messagesAs(c.peer[0], c.me[0]).isEmpty()));
        TIMMessage got = TIMManager.messagesAs(c.peer[0], c.me[0]).get(0);
        assertEquals("您好，请问有什么可以帮您？", ((TIMTextElem) got.getElement(0)).getText());
    }

    /** The peer sends this text to the member of the chat; the message sent. */
    private static TIMMessage peerSays(Chat c, String text) {
        TIMMessage m = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        m.addElement(elem);
        TIMManager.sendMessageAs(c.peer[0], TIMConversationType.C2C, c.me[0], m);
        return m;
    }

    /** Types text into the chat's box and sends it; returns once its bubble shows. */
    private static void send(Chat c, String text) throws Exception {
        ((EditText) c.screen.findViewById(R.id.et_chat)).setText(text);
        tap(c.screen.findViewById(R.id.btn_send));
        assertTrue(waitUntil(() -> findText(c.root(), text) != null));
    }

    /** Long-presses the bubble showing text and taps the menu entry. */
    private static void longPressMenu(Chat c, String text, String entry) {
        findText(c.root(), text).performLongClick();
        View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tap((View) findText(menu, entry).getParent());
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

    /** An emoticon code in the input shows as its picture, and stays one while more text is typed after it. */
    @Test
    public void emoticonStaysAPictureWhileTyping() throws Exception {
        Chat c = openChatWithNew("1");
        EditText input = c.screen.findViewById(R.id.et_chat);

        input.setText("[微笑]");
        for (char typed : "晚上好呀你".toCharArray()) {
            input.append(String.valueOf(typed));
        }

        assertEquals(1, input.getText().getSpans(0, input.length(), android.text.style.ImageSpan.class).length);
    }
}
