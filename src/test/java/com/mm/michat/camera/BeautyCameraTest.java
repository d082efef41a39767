package com.mm.michat.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.faceunity.entity.EffectsHelperUtils;
import com.faceunity.nama.entity.Sticker;
import com.faceunity.nama.entity.StickerEnum;
import com.faceunity.nama.ui.RecordBtn;
import com.faceunity.ui.VideoRecordAndEidtActivity;
import com.luck.picture.lib.ugc.common.activity.videopreview.CompressionAndPreviewVideoActivity3;
import com.mm.michat.AppTest;
import com.mm.michat.R;
import com.mm.michat.utils.FileUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The beauty camera, its stickers, and the compress-and-preview screen of a picked video. */
public class BeautyCameraTest extends AppTest {

    /**
     * The beauty camera, opened from its intent, takes the device's front camera; a tap writes the photo of the
     * preview's size, a hold of more than 3 s writes the clip from the frames recorded.
     */
    @Test
    public void beautyCameraTakesAPhotoAndAClip() throws Exception {
        ActivityController<VideoRecordAndEidtActivity> camera = openCamera("beauty");
        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, ShadowCamera.getLastOpenedCameraId());
        RecordBtn button = camera.get().findViewById(R.id.fu_base_take_pic);

        press(button, 0);
        File photo = new File(FileUtil.getCacheFilePath("trendpic_beauty.png"));
        assertTrue("no photo", waitUntil(() -> photo.length() > 0 && "拍照保存成功".equals(toastText())));
        byte[] png = Files.readAllBytes(photo.toPath());
        Bitmap picture = BitmapFactory.decodeByteArray(png, 0, png.length);
        Camera.Size preview = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT).getParameters().getPreviewSize();
        assertEquals(preview.height + "x" + preview.width, picture.getWidth() + "x" + picture.getHeight());

        press(button, 4500); // the clip's 3 s count from the encoders' start, after the long press
        File clip = new File(FileUtil.VIDEO_PATH, "trendvideo_beauty.mp4");
        assertTrue("no clip", waitUntil(() -> clip.length() > 0));
        String[] track = new String(Files.readAllBytes(clip.toPath()), StandardCharsets.UTF_8).split("\n");
        assertEquals("video " + preview.height + "x" + preview.width + " " + (track.length - 1) + " frames", track[0]);
        assertTrue("few frames: " + track.length, track.length > 30);
        camera.pause().stop().destroy();
    }

    /** A hold of less than 3 s is refused: "too short", and no clip. */
    @Test
    public void shortClipIsRefused() throws Exception {
        ActivityController<VideoRecordAndEidtActivity> camera = openCamera("tooshort");
        press(camera.get().findViewById(R.id.fu_base_take_pic), 1500);
        assertTrue(waitUntil(() -> "录制时间太短".equals(toastText())));
        assertFalse(new File(FileUtil.VIDEO_PATH, "trendvideo_tooshort.mp4").exists());
        camera.pause().stop().destroy();
    }

    /** The beauty camera started from its intent (it has no caller) with this output name, camera allowed. */
    private static ActivityController<VideoRecordAndEidtActivity> openCamera(String name) throws Exception {
        signIn("2");
        Activity host = host();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        return Robolectric.buildActivity(VideoRecordAndEidtActivity.class,
                new Intent(host, VideoRecordAndEidtActivity.class).putExtra("outputfilename", name)).setup();
    }

    /** A finger on the button: let go at once (a tap), or after holding it this long (real time). */
    private static void press(View button, long holdMillis) throws Exception {
        long down = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        long start = System.currentTimeMillis(), held = 0;
        while (held < holdMillis) {
            Thread.sleep(50);
            // The main looper's clock keeps pace with the finger (the long press starts the recording on that clock).
            long now = System.currentTimeMillis() - start;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - held));
            held = now;
        }
        button.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A picked video (480x270, 12 s, 8 Mbit/s), opened as the picker opens it, is previewed; "done" saves its
     * cover and compresses it, and path, cover path and duration come back with RESULT_OK.
     */
    @Test
    public void pickedVideoIsCompressedAndPreviewed() throws Exception {
        File video = pickedVideo(64 * 1024);
        CompressionAndPreviewVideoActivity3 preview = openPreview(video);
        tap(preview.findViewById(com.luck.picture.lib.R.id.tv_done));
        assertTrue("no result", waitUntil(preview::isFinishing));
        Intent result = shadowOf(preview).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        File compressed = new File(result.getStringExtra("path"));
        assertFalse(compressed.equals(video));
        assertTrue(Arrays.equals(Files.readAllBytes(video.toPath()), Files.readAllBytes(compressed.toPath())));
        assertEquals(12000, result.getIntExtra("duration", 0));
        File cover = new File(result.getStringExtra("coverpath"));
        assertTrue("no cover", waitUntil(() -> {
            byte[] png = cover.exists() ? Files.readAllBytes(cover.toPath()) : new byte[0];
            Bitmap picture = BitmapFactory.decodeByteArray(png, 0, png.length);
            return picture != null && picture.getWidth() == 480 && picture.getHeight() == 270;
        }));
    }

    /** A video over the size limit (20 MiB) is refused. */
    @Test
    public void oversizedVideoIsRefused() throws Exception {
        CompressionAndPreviewVideoActivity3 preview = openPreview(pickedVideo(21 * 1024 * 1024));
        tap(preview.findViewById(com.luck.picture.lib.R.id.tv_done));
        assertEquals("超出文件限制大小，重新选择", toastText());
        assertTrue(preview.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(preview).getResultCode());
    }

    /** A video file of this size on the device, with what the device's media reader finds in it. */
    private static File pickedVideo(int size) throws Exception {
        signIn("2");
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked" + size + ".mp4");
        byte[] content = new byte[size];
        new java.util.Random(size).nextBytes(content);
        Files.write(video.toPath(), content);
        String path = video.getPath();
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "480");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "270");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_BITRATE, "8000000");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "12000");
        // The frame in the middle, which the cover is taken from.
        Bitmap frame = Bitmap.createBitmap(480, 270, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.BLUE);
        ShadowMediaMetadataRetriever.addFrame(path, 6000 * 1000L, frame);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(12000, 0));
        return video;
    }

    /** The compress-and-preview screen as the picker opens it for a video of a trend (scenario 1, level 2). */
    private static CompressionAndPreviewVideoActivity3 openPreview(File video) {
        Intent intent = new Intent(host(), CompressionAndPreviewVideoActivity3.class)
                .putExtra("key_video_editer_path", video.getPath()).putExtra("USAGE_SCENARIOS", 1).putExtra("CompressLevel", 2);
        return open(CompressionAndPreviewVideoActivity3.class, intent);
    }

    /**
     * At the start the server's sticker icons are downloaded; a later start with an older list clears the old
     * icons and bundles first; a sticker's bundle downloads when asked for.
     */
    @Test
    public void stickerAssets() throws Exception {
        launchHome("2");
        File icons = new File(FileUtil.EFFECTS_IMAGE_PATH);
        assertTrue("no icons", waitUntil(() -> icons.list() != null && icons.list().length == 3));

        File stale = new File(icons, "old.png");
        File staleBundle = new File(FileUtil.EFFECTS_BUNDLE_PATH, "old.bundle");
        assertTrue(stale.createNewFile() && staleBundle.createNewFile());
        // The device holds the icons of an older list.
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().putString("effect_icon_version", "1").commit();
        EffectsHelperUtils.getInstance().getStickersIconsList();
        assertTrue("old icons kept", waitUntil(() -> !stale.exists() && !staleBundle.exists() && icons.list().length == 3));

        EffectsHelperUtils.getInstance().addDataToEffect();
        Sticker rabbit = null;
        for (Sticker s : StickerEnum.getEffects()) {
            if ("rabbit".equals(s.getFileName())) rabbit = s;
        }
        List<Sticker> ready = new ArrayList<>();
        EffectsHelperUtils.getInstance().getSticksBundleUrl(rabbit, ready::add);
        assertTrue("no bundle", waitUntil(() -> ready.size() == 1));
        assertTrue(new File(rabbit.getBundlePath()).length() > 0);
        assertEquals(rabbit, ready.get(0));
    }

    /**
     * A device that keeps the sticker icons but lost the list's version (its data cleared) counts the icons it
     * holds and saves the server's version, so the list is not fetched and cleared again at each start.
     */
    @Test
    public void stickerVersionIsSavedForIconsOnDevice() throws Exception {
        launchHome("2");
        Application app = RuntimeEnvironment.getApplication();
        android.content.SharedPreferences prefs = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
        assertTrue("version not saved", waitUntil(() -> "2".equals(prefs.getString("effect_icon_version", ""))));
        prefs.edit().putString("effect_icon_version", "0").commit();
        EffectsHelperUtils.getInstance().getStickersIconsList();
        assertTrue("version not saved again", waitUntil(() -> "2".equals(prefs.getString("effect_icon_version", ""))));
    }
}
