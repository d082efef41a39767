/*
 * Each test opens a chat between a man and a new woman member and sends or receives one kind of
 * media message: voice, photo, video or location. It then checks what the peer holds, through
 * customsAs, lastCustomAs or TIMManager.messagesAs. It also checks the bubble in the chat and the
 * screen a tap on it opens. File contents are compared byte for byte with what was picked or what
 * the server serves through fetch. Results of the picker and location screens are handed back with
 * receiveResult, since Robolectric does not deliver a started screen's result by itself.
 */
package com.mm.michat.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;

import com.mm.michat.R;
import com.mm.michat.chat.ui.activity.MyLocationActivity;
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

/** Voice, photo, video and location messages in a chat opened from HomeActivity. */
public class ChatMediaTest extends ChatAppTest {

    /** Hold "按住说话" for over a second, release: the clip is uploaded and the peer gets a voice message of it. */
    @Test
    public void voiceMessage() throws Exception {
        // With "1" the signed-in member is a man and the peer a new woman; c.me[0] and c.peer[0]
        // key every message query below.
        Chat c = openChatWithNew("1");
        // The voice button swaps the text input for the hold-to-talk button, which must be shown
        // before touches reach it.
        tap(c.screen.findViewById(R.id.btn_voice));
        View talk = c.screen.findViewById(R.id.btn_talk);
        assertTrue(talk.isShown());

        // touch dispatches at the button's centre and idles the main looper after each event;
        // hold(1600) keeps the press past the one second that the next test shows is refused.
        touch(talk, MotionEvent.ACTION_DOWN);
        hold(1600);
        touch(talk, MotionEvent.ACTION_UP);

        JSONObject[] voice = new JSONObject[1];
        // The voice message is the peer's last custom message; for a 1.6 s hold, voice_duration
        // must be at least 1.
        assertTrue(waitUntil(() -> (voice[0] = lastCustomAs(c.peer[0], c.me[0])) != null));
        assertEquals("voice", voice[0].getString("Ext"));
        assertTrue(voice[0].getLong("voice_duration") >= 1);
        // The sender's own bubble shows, and its long-press opens the message menu.
        View[] own = new View[1];
        assertTrue(waitUntil(() -> (own[0] = c.screen.findViewById(R.id.michat_tv_voice_length)) != null && own[0].isShown()));
        // The long-press goes to the message view in the same parent as the length label, and the
        // dialog it opens must offer "删除".
        assertTrue(((View) own[0].getParent()).findViewById(R.id.michat_tv_msgitem_message).performLongClick());
        assertTrue(findText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除") != null);
        draw(c.screen, "own-voice");
        // voice_path is the sender's local recording; its bytes must equal those served at
        // voice_url, so the upload carried the whole clip.
        byte[] recorded = Files.readAllBytes(new File(voice[0].getString("voice_path")).toPath());
        assertTrue(recorded.length > 0);
        assertArrayEquals(recorded, fetch(voice[0].getString("voice_url")));
        draw(c.screen, "voice");
    }

    /** A press released before the recording's first second is counted is refused ("录音时间太短！"); nothing goes out. */
    @Test
    public void voiceClipUnderASecondIsRefused() throws Exception {
        Chat c = openChatWithNew("1");
        tap(c.screen.findViewById(R.id.btn_voice));
        View talk = c.screen.findViewById(R.id.btn_talk);

        // Released at once: before the recording timer counts its first second.
        talk.dispatchTouchEvent(press(talk, MotionEvent.ACTION_DOWN));
        talk.dispatchTouchEvent(press(talk, MotionEvent.ACTION_UP));

        // After the toast, hold(1500) gives a late send time to arrive, so the empty list is not
        // just a message still on its way.
        assertTrue(waitUntil(() -> "录音时间太短！".equals(toastText())));
        hold(1500);
        assertTrue(customsAs(c.peer[0], c.me[0]).isEmpty());
    }

    /** A clip she recorded and sent shows in his chat; a tap fetches it from the server into the clip's file and plays it. */
    @Test
    public void receivedVoiceClipPlays() throws Exception {
        Chat c = openChatWithNew("1");
        // The 32000 bytes follow a fixed pattern, so a truncated download fails the length check
        // and a changed one fails the byte comparison.
        byte[] clip = new byte[32000];
        for (int i = 0; i < clip.length; i++) clip[i] = (byte) (i * 7);
        // The peer uploads as herself, and the url at data.url in the server's reply is the
        // address put into the voice message.
        String url = new JSONObject(upload(c.peer, "/file/upload_msg.php?mediatype=voice", "attachment", "clip.mp3", clip))
                .getJSONObject("data").getString("url");
        // Sent as the peer into the C2C chat with me, the message arrives in the open chat as an
        // incoming voice bubble.
        TIMManager.sendMessageAs(c.peer[0], TIMConversationType.C2C, c.me[0],
                new CustomMessage(new CustomVoiceInfo(url, 1, "", c.me[0])).getMessage());
        View[] bubble = new View[1];
        assertTrue(waitUntil(() -> (bubble[0] = c.screen.findViewById(R.id.michat_tv_voice_length)) != null && bubble[0].isShown()));

        tap(((View) bubble[0].getParent()).findViewById(R.id.michat_tv_msgitem_message));

        String[] path = new String[1];
        // The downloaded path is read from the first record of the local message table for this
        // peer (tableNamePrefix plus her id); the wait ends only once the path is set and its file
        // holds all 32000 bytes.
        assertTrue(waitUntil(() -> !(path[0] = ChatMessageDB.queryRecord(ChatMessageDB.tableNamePrefix + c.peer[0], 0).get(0).getVoice_path()).isEmpty()
                && new File(path[0]).length() == clip.length));
        assertArrayEquals(clip, Files.readAllBytes(new File(path[0]).toPath()));
    }

    /** Picture panel, "本地照片", a photo picked: the peer receives the image message; a tap on it opens the full-screen preview. */
    @Test
    public void photoMessage() throws Exception {
        Chat c = openChatWithNew("1");
        // panelEntry opens the picture panel only when "本地照片" is not already shown.
        panelEntry(c, R.id.btn_image, "本地照片");
        android.content.Intent picker = nextScreen();
        assertEquals(PictureSelectorActivity.class.getName(), picker.getComponent().getClassName());
        byte[] photo = jpeg(0xFF3366CC);

        // pickedCompressedPhoto sets the compress path to the photo's own path, so the file sent
        // holds the JPEG bytes unchanged, which the check on the sent file relies on.
        shadowOf(c.screen).receiveResult(picker, android.app.Activity.RESULT_OK, pickedCompressedPhoto("chat.jpg", photo));

        TIMMessage[] got = new TIMMessage[1];
        // The chat is new, so the peer's first message must be the image; the wait ends once its
        // first element is a TIMImageElem.
        assertTrue(waitUntil(() -> !TIMManager.messagesAs(c.peer[0], c.me[0]).isEmpty()
                && (got[0] = TIMManager.messagesAs(c.peer[0], c.me[0]).get(0)).getElement(0) instanceof TIMImageElem));
        String path = ((TIMImageElem) got[0].getElement(0)).getPath();
        assertArrayEquals(photo, Files.readAllBytes(new File(path).toPath()));
        View[] bubble = new View[1];
        assertTrue(waitUntil(() -> (bubble[0] = c.screen.findViewById(R.id.michat_iv_msgitem_photo)) != null && bubble[0].isShown()));
        draw(c.screen, "photo");

        tap(bubble[0]);
        android.content.Intent preview = nextScreen(SingleHeadPhoPreviewActivity.class);
        // The preview screen is given the local file path under userHeadphoUrl.
        assertEquals(path, preview.getStringExtra("userHeadphoUrl"));
        draw(open(SingleHeadPhoPreviewActivity.class, preview), "preview");
    }

    /** Picture panel, "本地视频", a clip picked: it is uploaded and the peer gets a video message of it; a tap on the cover opens the player. */
    @Test
    public void videoMessage() throws Exception {
        Chat c = openChatWithNew("1");
        panelEntry(c, R.id.btn_image, "本地视频");
        android.content.Intent picker = nextScreen();
        assertEquals(PictureSelectorActivity.class.getName(), picker.getComponent().getClassName());
        // Plain text bytes are enough for the clip, since only its bytes are compared after the
        // upload.
        File video = new File(c.screen.getCacheDir(), "clip.mp4"), cover = new File(c.screen.getCacheDir(), "clip.jpg");
        byte[] clip = "a short video of the sea".getBytes("UTF-8");
        Files.write(video.toPath(), clip);
        Files.write(cover.toPath(), jpeg(0xFF22AA66));
        // The 6500 given here comes back as video_duration 6 in the peer's message below.
        com.luck.picture.lib.entity.LocalMedia media = new com.luck.picture.lib.entity.LocalMedia(video.getPath(), 6500, 2);
        media.setCoverPath(cover.getPath());
        java.util.ArrayList<com.luck.picture.lib.entity.LocalMedia> picked = new java.util.ArrayList<>();
        picked.add(media);

        // The result carries the picked list under EXTRA_RESULT_SELECTION, which is where the
        // picker returns it.
        shadowOf(c.screen).receiveResult(picker, android.app.Activity.RESULT_OK,
                new android.content.Intent().putExtra(com.luck.picture.lib.config.PictureConfig.EXTRA_RESULT_SELECTION, picked));

        JSONObject[] got = new JSONObject[1];
        assertTrue(waitUntil(() -> (got[0] = lastCustomAs(c.peer[0], c.me[0])) != null));
        assertEquals("video", got[0].getString("Ext"));
        assertEquals(6, got[0].getLong("video_duration"));
        assertArrayEquals(clip, fetch(got[0].getString("video_url")));
        View[] bubble = new View[1];
        // The wait is for the cover's click listener, because the tap below only works once it is
        // set.
        assertTrue(waitUntil(() -> (bubble[0] = c.screen.findViewById(R.id.michat_iv_msgitem_cover)) != null && bubble[0].hasOnClickListeners()));
        draw(c.screen, "video");

        tap(bubble[0]);
        // The player is given the sender's local path as "url", not the served address.
        assertEquals(video.getPath(), nextScreen(com.mm.michat.common.activity.VideoPlayer3.class).getStringExtra("url"));
    }

    /**
     * "+" panel, "位置": the location screen finds the device's fix (the AMap client stand-in) and the place there;
     * "确定" sends it, the peer gets the location message, a tap on it opens the map of it.
     */
    @Test
    public void locationMessage() throws Exception {
        Chat c = openChatWithNew("1");
        // The last-known GPS fix is set before the location screen opens, so the screen can find
        // it at once.
        android.location.LocationManager lm = (android.location.LocationManager) c.screen.getSystemService(android.content.Context.LOCATION_SERVICE);
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, fix);
        panelEntry(c, R.id.btn_plus, "位置");
        android.content.Intent pick = nextScreen();
        assertEquals(MyLocationActivity.class.getName(), pick.getComponent().getClassName());
        MyLocationActivity where = open(MyLocationActivity.class, pick);
        // The screen shows the fix as text with four decimals of latitude and longitude.
        assertTrue(waitUntil(() -> findText(where.getWindow().getDecorView(), "北纬31.2304 东经121.4737") != null));
        draw(where, "where");

        tap(where.findViewById(R.id.tv_right));
        // The location screen's own result code and intent are handed back to the chat as its
        // result.
        shadowOf(c.screen).receiveResult(pick, shadowOf(where).getResultCode(), shadowOf(where).getResultIntent());

        JSONObject[] got = new JSONObject[1];
        assertTrue(waitUntil(() -> (got[0] = lastCustomAs(c.peer[0], c.me[0])) != null));
        assertEquals("ext_LocationData", got[0].getString("Ext"));
        assertEquals("当前位置", got[0].getString("locationPoi"));
        // Longitude is compared within 1e-6 because it travels through JSON as a double.
        assertEquals(121.4737, got[0].getDouble("locationLng"), 1e-6);
        tap(c.screen.findViewById(R.id.btn_plus));
        draw(c.screen, "location-chat");
        // tapText climbs to the nearest ancestor of the "当前位置" text that takes clicks, because the
        // text view itself may not.
        assertTrue(tapText(c.root(), "当前位置"));
        android.app.Activity see = open(com.mm.michat.chat.ui.activity.SeeLocationActivity.class, nextScreen(com.mm.michat.chat.ui.activity.SeeLocationActivity.class));
        // The map screen must show the same coordinates that were sent.
        assertTrue(waitUntil(() -> findText(see.getWindow().getDecorView(), "北纬31.2304 东经121.4737") != null));
        draw(see, "see");
    }
}
