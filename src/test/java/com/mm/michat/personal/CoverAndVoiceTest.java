/*
 * Robolectric tests for the profile media editors: the voice signature, the cover photos and the
 * talent video. Each test signs in, opens a screen by its tag and acts through its views or
 * through picker results sent back with receiveResult. It then checks the stub server's stored
 * fields (profileField, coversOf, talentVideoOf) and the screen's state. The gallery test installs
 * Device as the media-store provider, so the real picture selector lists one crafted video. pick,
 * tile, deliver and sheet share the idea that grid child index equals tile position.
 */
package com.mm.michat.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.MatrixCursor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.michat.R;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.entity.UpCoverBean;
import com.mm.michat.upload.UploadFileService;
import com.mm.michat.utils.FileUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubs.apiserver.AccountEndpoints;
import stubs.apiserver.ProfileEndpoints;

/**
 * The voice signature (tag in://setselfmemosound) is recorded, uploaded and deleted; the cover photos (tag
 * in://setselfcoverpho) are added, replaced and deleted, the first being the head photo; the talent video (tag
 * in://setselfcovervideo) is uploaded and shows its review, and one past the picker's length is refused.
 */
public class CoverAndVoiceTest extends PersonalTest {

    @Test
    public void voiceSignatureIsRecordedUploadedAndDeleted() throws Exception {
        String userid = signIn("2")[0];
        // Without this grant the recorder cannot start, and the status would never change from its
        // idle text.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        Activity voice = openTag("in://setselfmemosound");
        TextView status = voice.findViewById(R.id.record_status);
        assertTrue(waitUntil(() -> "点击开始录音".contentEquals(status.getText()) && status.isShown()));

        tap(voice.findViewById(R.id.layout_startandpause));
        // The first tap starts recording, and the test waits until the status timer reads five
        // seconds before the second tap stops it.
        assertTrue(waitUntil(() -> "00:05".contentEquals(status.getText())));
        tap(voice.findViewById(R.id.layout_startandpause));
        File recorded = new File(FileUtil.VOICE_PATH + userid + "voicememo.mp3");
        assertTrue(waitUntil(() -> recorded.length() > 0 && voice.findViewById(R.id.fl_ok).isShown()));
        // The file must be non-empty but stay below 32000 × 7 = 224000 bytes.
        assertTrue(recorded.length() < 32000 * 7);
        tap(voice.findViewById(R.id.fl_ok));
        assertTrue(waitUntil(voice::isFinishing));
        String url = AccountEndpoints.profileField(userid, "memosound");
        // After the upload the server keeps the signature as an http URL in the member's memosound
        // field.
        assertTrue(url, url.startsWith("http://"));

        // Opened again, it has the signature and deletes it after asking.
        Activity again = openTag("in://setselfmemosound");
        assertTrue(waitUntil(() -> again.findViewById(R.id.fl_close).isShown()));
        draw(again, "SeSelfMemosoundActivity");
        tap(again.findViewById(R.id.fl_close));
        // The confirm dialog is a dialog fragment, so tipsDialog idles the main looper before
        // reading the latest dialog.
        assertTrue(clickText(tipsDialog(again), "删除"));
        assertTrue(waitUntil(() -> AccountEndpoints.profileField(userid, "memosound").isEmpty()));
        assertTrue(waitUntil(() -> "删除成功".equals(toastText())));
    }

    @Test
    public void aVoiceSignatureWhoseDeleteFailsStaysShown() throws Exception {
        String userid = signIn("2")[0];
        // A signature already kept by the server.
        new UploadFileService().upload_add_talent("voice", "3", "0", file("memo.mp3", 2048), new ReqCallback<UpCoverBean>() {
            @Override
            public void onSuccess(UpCoverBean bean) {
            }

            @Override
            public void onFail(int errCode, String errMsg) {
            }
        });
        assertTrue(waitUntil(() -> !AccountEndpoints.profileField(userid, "memosound").isEmpty()));
        Activity voice = openTag("in://setselfmemosound");
        assertTrue(waitUntil(() -> voice.findViewById(R.id.fl_close).isShown()));
        // With the server down, the delete request fails. The finally block restarts the server
        // even when an assertion throws, so later tests still reach it.
        server().stop();
        try {
            tap(voice.findViewById(R.id.fl_close));
            assertTrue(clickText(tipsDialog(voice), "删除"));
            assertTrue(waitUntil(() -> "网络连接失败，请检查网络后重试".equals(toastText())));
        } finally {
            server().start();
        }
        // The signature is still on the server, so the screen still offers to play and delete it.
        assertTrue(voice.findViewById(R.id.fl_close).isShown());
        assertTrue(!AccountEndpoints.profileField(userid, "memosound").isEmpty());
    }

    @Test
    public void coverPhotosAreAddedReplacedAndDeleted() throws Exception {
        String userid = signIn("2")[0];
        Activity covers = openTag("in://setselfcoverpho");
        GridView grid = covers.findViewById(R.id.gridview);
        // The grid is only tapped once its adapter has tiles.
        assertTrue(waitUntil(() -> grid.getAdapter().getCount() > 0));

        // The first tile is the head photo.
        pick(covers, grid, 0, "head.jpg");
        assertTrue(waitUntil(() -> AccountEndpoints.profileField(userid, "headpho").startsWith("http://")));
        pick(covers, grid, 1, "cover1.jpg");
        // The head photo goes to headpho, so only the tile-1 upload counts as a cover, which makes
        // the size exactly 1.
        assertTrue(waitUntil(() -> ProfileEndpoints.coversOf(userid).size() == 1));
        String first = ProfileEndpoints.coversOf(userid).get(0);
        // The tile takes the server's id when the upload's answer is back; until then it can't be replaced.
        assertTrue(waitUntil(() -> !com.mm.michat.utils.StringUtil.isEmpty(((com.mm.michat.home.entity.SelfCoverlInfo.CoverPho) grid.getAdapter().getItem(1)).id)));

        // Its sheet: 查看, 删除, 相册 (replace).
        sheet(covers, grid, 1, "相册");
        deliver(covers, "cover2.jpg");
        // Replacement is detected when the server's first cover differs from the one recorded
        // before.
        assertTrue(waitUntil(() -> !ProfileEndpoints.coversOf(userid).get(0).equals(first)));
        // The size staying at 1 shows the picked photo replaced the cover instead of being added.
        assertEquals(1, ProfileEndpoints.coversOf(userid).size());

        Activity again = openTag("in://setselfcoverpho");
        GridView shown = again.findViewById(R.id.gridview);
        // The count includes the head-photo tile: head plus one cover gives 2/3, and after the
        // delete at 455 it gives 1/3.
        assertTrue(waitUntil(() -> findText(decor(again), "请上传本人的封面照（2/3）") != null));
        draw(again, "SetCoverPhoActivity");
        sheet(again, shown, 1, "删除");
        assertTrue(waitUntil(() -> ProfileEndpoints.coversOf(userid).isEmpty()));
        assertTrue(waitUntil(() -> findText(decor(again), "请上传本人的封面照（1/3）") != null));
    }

    @Test
    public void talentVideoIsUploadedAndShownUnderReview() throws Exception {
        String userid = signIn("2")[0];
        Activity page = openTag("in://setselfcovervideo");
        assertTrue(waitUntil(() -> page.findViewById(R.id.rl_addcovervideo).isShown()));
        tap(page.findViewById(R.id.rl_addcovervideo));
        Intent picker = requestFrom(page);
        File video = file("talent.mp4", 2048);
        // The duration is 60_000 ms (60 s), which is below the 180-second limit checked in the
        // next test.
        LocalMedia media = new LocalMedia(video.getAbsolutePath(), 60_000, PictureMimeType.TYPE_VIDEO);
        media.setCoverPath(file("talent.jpg", 64).getAbsolutePath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // The picker result carries the selection list under PictureConfig.EXTRA_RESULT_SELECTION,
        // the key the screen reads the picked video from.
        shadowOf(page).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        assertTrue(waitUntil(() -> ProfileEndpoints.talentVideoOf(userid) != null));
        // The server keeps the video as an array, and its fourth field is expected to be "0".
        assertEquals("0", ProfileEndpoints.talentVideoOf(userid)[3]);

        Activity again = openTag("in://setselfcovervideo");
        assertTrue(waitUntil(() -> findText(decor(again), "审核中") != null));
        assertNotNull(findText(decor(again), "请上传本人才艺视频（1/1）"));
        draw(again, "SetCoverVideoActivity");
        // No confirm dialog is handled here; the test only waits for the server record to
        // disappear and the add tile to return.
        tap(again.findViewById(R.id.ll_delete));
        assertTrue(waitUntil(() -> ProfileEndpoints.talentVideoOf(userid) == null && again.findViewById(R.id.rl_addcovervideo).isShown()));
    }

    @Test
    public void aVideoLongerThanThreeMinutesIsRefused() throws Exception {
        signIn("2");
        Activity page = openTag("in://setselfcovervideo");
        assertTrue(waitUntil(() -> page.findViewById(R.id.rl_addcovervideo).isShown()));
        // The device holds one video of 200 seconds.
        MatrixCursor store = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DATE_ADDED,
                MediaStore.MediaColumns.MIME_TYPE, MediaStore.Video.VideoColumns.DURATION});
        // The duration is in milliseconds: 200_000 ms is 200 s, which is above 180 s.
        store.addRow(new Object[]{file("long.mp4", 2048).getAbsolutePath(), 1L, "video/mp4", 200_000L});
        Device.videos = store;
        // The provider must be registered before the picker opens, so its query reaches Device.
        org.robolectric.Robolectric.setupContentProvider(Device.class, MediaStore.AUTHORITY);
        tap(page.findViewById(R.id.rl_addcovervideo));
        Activity gallery = open(com.luck.picture.lib.PictureSelectorActivity.class, requestFrom(page));
        GridView tiles = find(decor(gallery), GridView.class);
        assertTrue(waitUntil(() -> tiles.getAdapter().getCount() == 1));
        // The click goes through the adapter's own view for position 0, which runs the picker's
        // selection check.
        tiles.performItemClick(tiles.getAdapter().getView(0, null, tiles), 0, 0);
        assertEquals("请选择180秒以内的视频", toastText());
        assertTrue(!gallery.isFinishing());
        assertNull(ProfileEndpoints.talentVideoOf(UserSession.getUserid()));
    }

    /** The device's media store: the videos it holds. */
    public static class Device extends android.content.ContentProvider {
        /**
         * This static field is set before the provider is registered. It is shared with every
         * query and keeps its value after the test.
         */
        static android.database.Cursor videos;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            return videos;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Taps a tile of the cover grid that opens the picker, and hands it the picked photo. */
    private static void pick(Activity covers, GridView grid, int tile, String name) throws Exception {
        // Tapping a tile that opens the picker, followed by deliver, stands for one full photo
        // pick.
        grid.performItemClick(tile(grid, tile), tile, tile);
        deliver(covers, name);
    }

    /** The grid's tile as the screen lays it out: shown, with a size a finger can tap. */
    private static View tile(GridView grid, int tile) throws Exception {
        // getChildAt takes a child index, so it equals the tile position only while the grid shows
        // from its first tile. The test waits for a positive size so the click acts on a laid-out
        // view.
        assertTrue("tile " + tile + " not shown", waitUntil(() -> grid.getChildAt(tile) != null && grid.getChildAt(tile).isShown()
                && grid.getChildAt(tile).getWidth() > 0 && grid.getChildAt(tile).getHeight() > 0));
        return grid.getChildAt(tile);
    }

    /** Answers the picker the screen started with one photo. */
    private static void deliver(Activity screen, String name) throws Exception {
        // requestFrom(screen) gives the intent the screen started, and the result is sent back on
        // that same request. The third byte is the name's length.
        shadowOf(screen).receiveResult(requestFrom(screen), Activity.RESULT_OK, pickedPhoto(name, new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) name.length(), (byte) 0xD9}));
    }

    /** Taps a cover tile and the item of the sheet it shows. */
    private static void sheet(Activity covers, GridView grid, int tile, String item) throws Exception {
        grid.performItemClick(tile(grid, tile), tile, tile);
        // Idling the main looper shows the sheet dialog before it is searched. The second idle
        // runs the work the chosen item posts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(item, clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The shown tips dialog (a dialog fragment) of the screen. */
    private static View tipsDialog(Activity screen) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /**
     * Writes size zero bytes into the app's cache dir, replacing any file of the same name, and
     * returns the file.
     */
    private static File file(String name, int size) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
        return f;
    }
}
