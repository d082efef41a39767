package com.mm.michat.personal.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.EditText;

import com.mm.michat.AppTest;
import com.mm.michat.R;
import com.mm.michat.common.activity.CommonButtonWithXiaoMiShu;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.ui.activity.verifynew.AnchorHeadImageActivity;
import com.mm.michat.personal.ui.activity.verifynew.tencentverify.FaceVerifyActivity;
import com.mm.michat.utils.ProgressDialogUtils;
import com.webank.facelight.api.WbCloudFaceVerifySdk;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/**
 * Real-name plus face verification (tag in://verifyfacename): the server checks the name and the ID number,
 * then hands out a face order on its face port, which the face SDK stand-in runs (it has no camera or face service).
 */
public class FaceVerifyTest extends AppTest {

    @Test
    public void realNamePassesAndTheFaceStepRunsThroughTheFaceSdk() throws Exception {
        FaceVerifyActivity verify = openFaceVerify();
        String[] me = {UserSession.getUserid(), UserSession.getPassword()};
        enter(verify, "张三", "11010519491231002X");
        assertTrue(waitUntil(() -> WbCloudFaceVerifySdk.NOT_AVAILABLE.equals(toastText())));
        assertEquals("1", UserSession.getIsCertified());
        assertTrue(post(me, "/user/get_anchor_authinfo.php").contains("\"is_certified\":\"1\""));
    }

    /** A man's own ID number read as a woman's: he confirms it is his, and the real-name check passes on the resend. */
    @Test
    public void idOfTheOtherSexConfirmedAsOwnPasses() throws Exception {
        FaceVerifyActivity verify = openFaceVerify("1");
        String[] me = {UserSession.getUserid(), UserSession.getPassword()};
        enter(verify, "李四", "110105198001010040");
        Intent[] hint = new Intent[1];
        assertTrue(waitUntil(() -> (hint[0] = nextScreen(CommonButtonWithXiaoMiShu.class)) != null));
        tap(open(CommonButtonWithXiaoMiShu.class, hint[0]).findViewById(R.id.tv_commit_round));
        assertTrue(waitUntil(() -> "1".equals(UserSession.getIsCertified())));
        assertTrue(post(me, "/user/get_anchor_authinfo.php").contains("\"is_certified\":\"1\""));
    }

    /** A mistyped ID number (wrong check character) is refused before anything is sent. */
    @Test
    public void wrongIdNumberIsRefused() throws Exception {
        FaceVerifyActivity verify = openFaceVerify();
        String[] me = {UserSession.getUserid(), UserSession.getPassword()};
        enter(verify, "张三", "110105194912310021");
        assertEquals("证件号错误", toastText());
        assertTrue(post(me, "/user/get_anchor_authinfo.php").contains("\"is_certified\":\"0\""));
    }

    /** Camera and microphone refused at the face step (tag in://faceverify): the app shows how to turn them on, and asks no more. */
    @Test
    public void refusedCameraIsNotAskedForAgain() throws Exception {
        Activity home = launchHome("2");
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        PaseJsonData.parseWebViewTag("in://faceverify?truthman=1", home);
        Activity head = open(AnchorHeadImageActivity.class, nextScreen());
        tap(head.findViewById(R.id.rb_goto_verify));
        refuseAndAssertNotAskedAgain(head);
        assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), AppConstants.DIALOG_SETTING_CAMERA_TITLE));
    }

    /** The name passes but the camera is refused: the check's spinner closes and the camera isn't asked for again. */
    @Test
    public void refusedCameraAfterTheNameCheckClosesItsSpinner() throws Exception {
        FaceVerifyActivity verify = openFaceVerify();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        enter(verify, "王五", "110105198001010024");
        assertTrue(waitUntil(() -> shadowOf(verify).getLastRequestedPermission() != null));
        refuseAndAssertNotAskedAgain(verify);
        assertFalse(ProgressDialogUtils.stateProgressDialog());
    }

    /** Refuses everything the screen has just asked for, and checks that it asks no more. */
    private static void refuseAndAssertNotAskedAgain(Activity screen) {
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        int[] refused = new int[asked.requestedPermissions.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, refused);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(asked, shadowOf(screen).getLastRequestedPermission());
    }

    private static FaceVerifyActivity openFaceVerify() throws Exception {
        return openFaceVerify("2");
    }

    private static FaceVerifyActivity openFaceVerify(String sex) throws Exception {
        Activity home = launchHome(sex);
        PaseJsonData.parseWebViewTag("in://verifyfacename", home);
        Intent next = nextScreen();
        assertEquals(FaceVerifyActivity.class.getName(), next.getComponent().getClassName());
        return open(FaceVerifyActivity.class, next);
    }

    private static void enter(FaceVerifyActivity verify, String name, String idNumber) {
        ((EditText) verify.findViewById(R.id.et_name)).setText(name);
        ((EditText) verify.findViewById(R.id.et_sfz)).setText(idNumber);
        tap(verify.findViewById(R.id.btn_into_faceVerify));
    }
}
