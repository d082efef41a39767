package com.mm.michat.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;

import com.mm.michat.R;
import com.mm.michat.AppTest;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.defense.ReportBlackAppUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubs.apiserver.SocialEndpoints;

/** When a man sends a chat message, the app fetches the server's black-app list and reports the listed app installed on his phone; the 819 command uploads the action log. */
public class BlackAppReportTest extends AppTest {

    @Test
    public void installedListedAppIsReported() throws Exception {
        PackageInfo clicker = new PackageInfo();
        clicker.packageName = "com.autoclick.helper";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(clicker);
        String[] woman = server().newMember("2");
        String[] man = phoneMember("1");
        Activity home = launch();
        runImService();
        // A new device: this app process has not reported yet (other tests in this JVM may have).
        ReportBlackAppUtils.starttime = 0;
        MiChatActivity chat = openChat(home, woman[0]);
        ((android.widget.EditText) chat.findViewById(R.id.et_chat)).setText("你好呀");
        tap(chat.findViewById(R.id.btn_send));

        assertTrue(waitUntil(() -> SocialEndpoints.blackAppReportOf(man[0]) != null));
        assertEquals("{\"com.autoclick.helper\":\"自动点击助手\"}", SocialEndpoints.blackAppReportOf(man[0]));
    }

    /** The server's 819 command makes the app upload the day's user-action log with what it finds on the device. */
    @Test
    public void actionCommandUploadsTheActionLog() throws Exception {
        // A phone whose storage is mounted, where the app keeps its logs.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        String[] man = phoneMember("1");
        last(follow(null, null));
        runStartedServices();
        String day = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        com.tencent.TIMCustomElem command = new com.tencent.TIMCustomElem();
        command.setData(("{\"UserAction\":819,\"type\":\"action\",\"text\":\"" + day + "\"}").getBytes("UTF-8"));
        com.tencent.TIMMessage message = new com.tencent.TIMMessage();
        message.addElement(command);
        com.tencent.TIMManager.sendMessageAs(server().newMember("2")[0], com.tencent.TIMConversationType.C2C, man[0], message);
        assertTrue(waitUntil(() -> SocialEndpoints.userActionsOf(man[0]).contains("action")));
    }
}
