package com.mm.michat.personal.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.personal.PersonalTest;
import com.mm.michat.personal.ui.activity.AddIdentityVerifyActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.time.Duration;

/** The ID card, anchor and real-person verifications, each sent in and left under review. */
public class IdentityVerifyTest extends PersonalTest {

    /** Tag in://real_name_auth; both sides photographed with the camera and submitted: under review. */
    @Test
    public void idCardPhotosGoToReview() throws Exception {
        String[] me = signIn("2");
        installCamera();
        Activity verify = openTag("in://real_name_auth");
        assertTrue(waitUntil(() -> verify.findViewById(R.id.addverifylayout).isShown()));
        tap(verify.findViewById(R.id.iv_addidentityfront));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        takePhoto(verify);
        tap(verify.findViewById(R.id.iv_addidentityback));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        takePhoto(verify);
        waitUntil(() -> verify.findViewById(R.id.delidcardback).isShown());
        assertTrue(waitUntil(() -> verify.findViewById(R.id.delidcardback).isShown()));
        tap(verify.findViewById(R.id.rb_commit));
        assertTrue(waitUntil(() -> findText(decor(verify), "认证已提交，等待审核中") != null));
        String status = post(me, "/authen/attestation.php");
        assertTrue(status, status.contains("\"code\":-3") && status.contains("/upload/"));
    }

    /**
     * Tag in://anchorauthinfo; a head photo, the verification video (recorded through the FaceUnity stand-in)
     * and, once the live photo check has passed, both sides of the ID card: the application is under review.
     */
    @Test
    public void anchorVerificationGoesToReview() throws Exception {
        String[] me = signIn("2");
        installCamera();
        Activity verify = openTag("in://anchorauthinfo");
        pickHeadPhoto(verify, R.id.rb_commit);
        recordVideo(verify);
        // Without a passed live photo check the ID card cannot be sent yet.
        tap(titleRight(verify));
        assertTrue(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请先完成所有操作后再提交") != null);

        server().passFaceCheck(me[0]);
        Activity again = openTag("in://anchorauthinfo");
        assertTrue(waitUntil(() -> again.findViewById(R.id.iv_verifyphowatermark).isShown()));
        tap(again.findViewById(R.id.iv_addidentityfront));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        takePhoto(again);
        tap(again.findViewById(R.id.iv_addidentityback));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        takePhoto(again);
        assertTrue(waitUntil(() -> again.findViewById(R.id.delidcardback).isShown()));
        tap(titleRight(again));
        assertTrue(waitUntil(() -> findText(decor(again), "身份验证提交成功，等待审核中") != null));
        assertTrue(post(me, "/user/get_anchor_authinfo.php").contains("\"anchor_status\":\"0\""));
    }

    /** Tag in://newtruth_person_auth; head photo and verification video sent: the real-person check is under review. */
    @Test
    public void realPersonVerificationGoesToReview() throws Exception {
        String[] me = signIn("1");
        installCamera();
        Activity verify = openTag("in://newtruth_person_auth");
        pickHeadPhoto(verify, R.id.rb_commit);
        recordVideo(verify);
        tap(verify.findViewById(R.id.rb_commit));
        assertEquals("提交成功", toastText());
        assertTrue(verify.isFinishing());
        String centre = post(me, "/user/get_user_auth.php");
        assertTrue(centre, centre.contains("\"name\":\"真人认证\",\"hint\":\"上传本人头像和认证视频\",\"right_text\":\"审核中\""));

        // The square's real-person page (the gate before publishing a post) finds both already sent.
        com.mm.michat.personal.UserIntentManager.navToRealPerson(verify);
        Activity person = openNext();
        assertTrue(waitUntil(() -> person.findViewById(R.id.iv_auth_play).isShown()));
    }

    /** Tag in://newtruth_person_auth once the live photo check has passed: the passed panel shows instead of the form. */
    @Test
    public void realPersonAlreadyVerifiedSeesThePassedPanel() throws Exception {
        String[] me = signIn("1");
        server().passFaceCheck(me[0]);
        Activity verify = openTag("in://newtruth_person_auth");
        assertTrue(waitUntil(() -> verify.findViewById(R.id.addstatuslayout).isShown()));
        assertFalse(verify.findViewById(R.id.content).isShown());
    }

    /** The head photo step: the hint dialog, then one photo picked from the album; it is uploaded and set. */
    private static void pickHeadPhoto(Activity screen, int hintButton) throws Exception {
        tap(screen.findViewById(R.id.iv_headpho));
        tap(ShadowDialog.getLatestDialog().findViewById(hintButton));
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, pickedPhoto("head.jpg", jpeg()));
        assertTrue(waitUntil(() -> screen.findViewById(R.id.tv_changeheadpho).isShown()));
    }

    /** The verification video: read the code, record five seconds, send it; back on the screen its cover shows. */
    private static void recordVideo(Activity screen) throws Exception {
        tap(screen.findViewById(R.id.round_auth));
        Activity video = openNext();
        TextView code = video.findViewById(R.id.record_code);
        assertTrue(waitUntil(() -> code.getText().length() == 4));
        tap(video.findViewById(R.id.layout_record));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        tap(video.findViewById(R.id.layout_record));
        assertTrue(waitUntil(() -> "录制完成".equals(toastText())));
        tap(titleRight(video));
        assertTrue(waitUntil(() -> "视频上传成功".equals(toastText())));
        assertTrue(video.isFinishing());
        assertTrue(screen.findViewById(R.id.iv_auth_play).isShown());
    }

    private static byte[] jpeg() {
        Bitmap photo = Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF3366CC);
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        return bytes.toByteArray();
    }

    /** The device's camera app: it answers MediaStore.ACTION_IMAGE_CAPTURE; the person lets the app use camera and microphone. */
    static void installCamera() throws Exception {
        // FileProvider keeps the folders of the first device it served in this JVM; each test is a new device.
        java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "com.android.camera.Camera";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    /** The camera app takes the photo the screen asked for: it writes a JPEG where asked and answers OK. */
    static void takePhoto(Activity screen) throws Exception {
        Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.getAction());
        Uri out = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream os = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(out)) {
            os.write(jpeg());
        }
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, new Intent());
    }
}
