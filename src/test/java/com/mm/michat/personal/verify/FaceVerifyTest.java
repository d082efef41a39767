package com.mm.michat.personal.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.mm.michat.AppTest;
import com.mm.michat.R;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.ui.activity.verifynew.tencentverify.FaceVerifyActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** P27: real-name plus face verification (tag in://verifyfacename); no identity or face service answers here. */
public class FaceVerifyTest extends AppTest {

    @Test
    public void realNameCheckIsNotAvailableAndMemberStaysUncertified() throws Exception {
        Activity home = launchHome("2");
        PaseJsonData.parseWebViewTag("in://verifyfacename", home);
        Intent next = nextScreen();
        assertEquals(FaceVerifyActivity.class.getName(), next.getComponent().getClassName());
        FaceVerifyActivity verify = open(FaceVerifyActivity.class, next);

        ((EditText) verify.findViewById(R.id.et_name)).setText("张三");
        ((EditText) verify.findViewById(R.id.et_sfz)).setText("11010519491231002X");
        tap(verify.findViewById(R.id.btn_into_faceVerify));
        assertTrue(waitUntil(() -> "实名核验服务暂不可用，请稍后再试".equals(toastText())));
        assertEquals("0", UserSession.getIsCertified());
    }
}
