package com.mm.michat.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.chat.event.SendGiftMessageEvent;
import com.mm.michat.chat.service.QuickSendServer;
import com.mm.michat.common.dialog.SayHellowDialog;
import com.mm.michat.personal.ui.activity.PayMoneyActivity;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import stubs.apiserver.ChatEndpoints;

/**
 * The greeting dialog (as a profile shows it) hands its text and one's card to QuickSendServer, which sends
 * each as an IM message; a text the sender cannot pay for is refused by the IM server and opens recharge.
 */
public class QuickSendTest extends ChatAppTest {

    /** A man with a bound phone at home. */
    private static FragmentActivity home() throws Exception {
        phoneMember("1");
        FragmentActivity home = (FragmentActivity) launch();
        runImService();
        return home;
    }

    /** The greeting dialog for woman, shown over home as a profile shows it; its view. */
    private static View greet(FragmentActivity home, String[] woman) throws Exception {
        SayHellowDialog dialog = new SayHellowDialog(woman[0], woman[3], "", "4");
        dialog.show(home.getSupportFragmentManager());
        assertTrue(waitUntil(() -> dialog.getView() != null));
        return dialog.getView();
    }

    /** The texts reader holds from peer. */
    private static java.util.List<String> textsAs(String reader, String peer) {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (TIMMessage m : TIMManager.messagesAs(reader, peer)) {
            if (m.getElement(0) instanceof TIMTextElem) out.add(((TIMTextElem) m.getElement(0)).getText());
        }
        return out;
    }

    @Test
    public void greetingAndCardReachThePeer() throws Exception {
        String[] woman = server().newMember("2");
        FragmentActivity home = home();
        View dialog = greet(home, woman);
        String me = com.mm.michat.login.entity.UserSession.getUserid();
        String hello = ((TextView) dialog.findViewById(R.id.rb_oftenone)).getText().toString();

        tap(dialog.findViewById(R.id.rb_oftenone));
        runStartedServices();
        assertTrue(waitUntil(() -> textsAs(woman[0], me).contains(hello)));

        tap(greet(home, woman).findViewById(R.id.rb_send_card));
        runStartedServices();
        JSONObject[] card = new JSONObject[1];
        assertTrue(waitUntil(() -> (card[0] = lastCustomAs(woman[0], me)) != null));
        assertEquals(801, card[0].getInt("UserAction"));
    }

    /** The clean icon empties his typed greeting and an empty send only asks for text: the dialog stays for the greeting he types next. */
    @Test
    public void clearedGreetingIsRetyped() throws Exception {
        String[] woman = server().newMember("2");
        View dialog = greet(home(), woman);
        String me = com.mm.michat.login.entity.UserSession.getUserid();
        TextView input = dialog.findViewById(R.id.et_sayhellow);

        input.setText("周末一起爬山吗");
        tap(dialog.findViewById(R.id.iv_clean));
        assertEquals("", input.getText().toString());
        tap(dialog.findViewById(R.id.rb_sendmessage));
        assertEquals("请输入打招呼内容", toastText());
        input.setText("一起去看电影吧");
        tap(dialog.findViewById(R.id.rb_sendmessage));
        runStartedServices();
        assertTrue(waitUntil(() -> textsAs(woman[0], me).contains("一起去看电影吧")));
    }

    /** She charges 5 coins a message: without them the IM server refuses his greeting and recharge opens; with them it is paid. */
    @Test
    public void unpaidGreetingOpensRecharge() throws Exception {
        String[] woman = server().newMember("2");
        post(woman, "/user/set_user_info.php", "chatprice", "5");
        FragmentActivity home = home();
        View dialog = greet(home, woman);
        String me = com.mm.michat.login.entity.UserSession.getUserid();

        tap(dialog.findViewById(R.id.rb_oftenone));
        runStartedServices();
        android.content.Intent[] pay = new android.content.Intent[1];
        assertTrue(waitUntil(() -> (pay[0] = nextScreen(PayMoneyActivity.class)) != null));
        assertTrue(textsAs(woman[0], me).isEmpty());

        server().giveCoins(me, 8);
        tap(greet(home, woman).findViewById(R.id.rb_oftenone));
        runStartedServices();
        assertTrue(waitUntil(() -> textsAs(woman[0], me).size() == 1));
        assertEquals(3, ChatEndpoints.coinsOf(me));
    }

    /** The gift events the app posts. */
    public static final class Gifts extends java.util.ArrayList<SendGiftMessageEvent> {
        @Subscribe
        public void on(SendGiftMessageEvent e) {
            add(e);
        }
    }

    /** A gift sent while the IM is logging in again fails once; its retry reaches her and the gift is announced as a first send's is. */
    @Test
    public void retriedGiftIsAnnounced() throws Exception {
        String[] woman = server().newMember("2");
        home();
        String me = com.mm.michat.login.entity.UserSession.getUserid();
        android.content.Intent gift = new android.content.Intent(RuntimeEnvironment.getApplication(), QuickSendServer.class);
        gift.putExtra(QuickSendServer.QUICK_SEND_TYPE, 3);
        gift.putExtra(QuickSendServer.QUICK_SEND_CUSTOM_GIFT_URL, "http://127.0.0.1:8009/gift/1.png");
        gift.putExtra(QuickSendServer.QUICK_SEND_CUSTOM_GIFT_NUM, 1);
        gift.putExtra(QuickSendServer.QUICK_SEND_CUSTOM_GIFT_ID, "1");
        gift.putExtra(QuickSendServer.QUICK_SEND_CUSTOM_GIFT_NAME, "玫瑰");
        gift.putExtra(QuickSendServer.SERVICE_USER_ID, woman[0]);
        Gifts gifts = new Gifts();
        EventBus.getDefault().register(gifts);
        try {
            TIMManager.getInstance().logout(null);
            ServiceController<QuickSendServer> service = Robolectric.buildService(QuickSendServer.class, gift).create();
            // The login completes before the failed send's answer arrives, so the retry goes out logged in.
            TIMManager.getInstance().login(me, com.mm.michat.login.entity.UserSession.getUsersig(), null);
            service.startCommand(0, 1);
            assertTrue(waitUntil(() -> customsAs(woman[0], me).size() == 1));
            assertTrue(waitUntil(() -> gifts.size() == 1 && woman[0].equals(gifts.get(0).userId)));
        } finally {
            EventBus.getDefault().unregister(gifts);
        }
    }

    /** The greeting screen keeps the typed greetings newest first: two sent in a row are both in its history. */
    @Test
    public void typedGreetingsKeptInHistory() throws Exception {
        String[] woman = server().newMember("2");
        FragmentActivity home = home();
        android.content.Intent intent = new android.content.Intent(home, com.mm.michat.common.activity.SayHellowActivity.class);
        intent.putExtra(com.mm.michat.common.activity.SayHellowActivity.USER_ID, woman[0]);
        android.app.Activity screen = open(com.mm.michat.common.activity.SayHellowActivity.class, intent);
        android.widget.EditText text = screen.findViewById(R.id.et_sayhellow);

        text.setText("你好呀");
        tap(screen.findViewById(R.id.rb_sendmessage));
        text.setText("在吗");
        tap(screen.findViewById(R.id.rb_sendmessage));

        com.mm.michat.utils.SPUtil history = new com.mm.michat.utils.SPUtil("defaultmessage");
        assertEquals("在吗", history.getString("defaultone", ""));
        assertEquals("你好呀", history.getString("defaulttwo", ""));
    }
}
