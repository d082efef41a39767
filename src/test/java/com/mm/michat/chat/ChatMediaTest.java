package com.mm.michat.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;

import com.mm.michat.R;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.model.CustomVoiceInfo;
import com.mm.michat.new_message_db.ChatMessageDB;
import com.luck.picture.lib.PictureSelectorActivity;
import com.mm.michat.personal.ui.activity.SingleHeadPhoPreviewActivity;
import com.tencent.TIMConversationType;
import com.tencent.TIMImageElem;
import com.tencent.TIMMessage;
import com.tencent.TIMManager;

import org.json.JSONObject;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

/** C3-C6: voice, photo, video and location messages in a chat opened from HomeActivity. */
public class ChatMediaTest extends ChatAppTest {

    /** C3: hold "按住说话" for over a second, release: the clip is uploaded and the peer gets a voice message of it. */
    @Test
    public void voiceMessage() throws Exception {
        Chat c = openChatWithNew("1");
        tap(c.screen.findViewById(R.id.btn_voice));
        View talk = c.screen.findViewById(R.id.btn_talk);
        assertTrue(talk.isShown());

        touch(talk, MotionEvent.ACTION_DOWN);
        hold(1600);
        touch(talk, MotionEvent.ACTION_UP);

        JSONObject[] voice = new JSONObject[1];
        assertTrue(waitUntil(() -> (voice[0] = lastCustomAs(c.peer[0], c.me[0])) != null));
        assertEquals("voice", voice[0].getString("Ext"));
        assertTrue(voice[0].getLong("voice_duration") >= 1);
        byte[] recorded = Files.readAllBytes(new File(voice[0].getString("voice_path")).toPath());
        assertTrue(recorded.length > 0);
        assertArrayEquals(recorded, fetch(voice[0].getString("voice_url")));
        draw(c.screen, "C3-voice");
    }

    /** C3: a press released before the recording's first second is counted is refused ("录音时间太短！"); nothing goes out. */
    @Test
    public void voiceClipUnderASecondIsRefused() throws Exception {
        Chat c = openChatWithNew("1");
        tap(c.screen.findViewById(R.id.btn_voice));
        View talk = c.screen.findViewById(R.id.btn_talk);

        touch(talk, MotionEvent.ACTION_DOWN);
        touch(talk, MotionEvent.ACTION_UP);

        assertTrue(waitUntil(() -> "录音时间太短！".equals(toastText())));
        hold(1500);
        assertTrue(customsAs(c.peer[0], c.me[0]).isEmpty());
    }

    /** C3: a clip she recorded and sent shows in his chat; a tap fetches it from the server into the clip's file and plays it. */
    @Test
    public void receivedVoiceClipPlays() throws Exception {
        Chat c = openChatWithNew("1");
        byte[] clip = new byte[32000];
        for (int i = 0; i < clip.length; i++) clip[i] = (byte) (i * 7);
        String url = new JSONObject(upload(c.peer, "/file/upload_msg.php?mediatype=voice", "attachment", "clip.mp3", clip))
                .getJSONObject("data").getString("url");
        TIMManager.sendMessageAs(c.peer[0], TIMConversationType.C2C, c.me[0],
                new CustomMessage(new CustomVoiceInfo(url, 1, "", c.me[0])).getMessage());
        View[] bubble = new View[1];
        assertTrue(waitUntil(() -> (bubble[0] = c.screen.findViewById(R.id.michat_tv_voice_length)) != null && bubble[0].isShown()));

        tap(((View) bubble[0].getParent()).findViewById(R.id.michat_tv_msgitem_message));

        String[] path = new String[1];
        assertTrue(waitUntil(() -> !(path[0] = ChatMessageDB.queryRecord(ChatMessageDB.tableNamePrefix + c.peer[0], 0).get(0).getVoice_path()).isEmpty()));
        assertArrayEquals(clip, Files.readAllBytes(new File(path[0]).toPath()));
    }

    /** C4: picture panel, "本地照片", a photo picked: the peer receives the image message; a tap on it opens the full-screen preview. */
    @Test
    public void photoMessage() throws Exception {
        Chat c = openChatWithNew("1");
        panelEntry(c, R.id.btn_image, "本地照片");
        android.content.Intent picker = nextScreen();
        assertEquals(PictureSelectorActivity.class.getName(), picker.getComponent().getClassName());
        byte[] photo = jpeg(0xFF3366CC);

        shadowOf(c.screen).receiveResult(picker, android.app.Activity.RESULT_OK, pickedCompressedPhoto("chat.jpg", photo));

        TIMMessage[] got = new TIMMessage[1];
        assertTrue(waitUntil(() -> !TIMManager.messagesAs(c.peer[0], c.me[0]).isEmpty()
                && (got[0] = TIMManager.messagesAs(c.peer[0], c.me[0]).get(0)).getElement(0) instanceof TIMImageElem));
        String path = ((TIMImageElem) got[0].getElement(0)).getPath();
        assertArrayEquals(photo, Files.readAllBytes(new File(path).toPath()));
        View[] bubble = new View[1];
        assertTrue(waitUntil(() -> (bubble[0] = c.screen.findViewById(R.id.michat_iv_msgitem_photo)) != null && bubble[0].isShown()));
        draw(c.screen, "C4-photo");

        tap(bubble[0]);
        android.content.Intent preview = nextScreen(SingleHeadPhoPreviewActivity.class);
        assertEquals(path, preview.getStringExtra("userHeadphoUrl"));
        draw(open(SingleHeadPhoPreviewActivity.class, preview), "C4-preview");
    }
}
