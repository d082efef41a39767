package com.mm.michat.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.mm.michat.R;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.personal.service.UserService;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * A woman's app fetches a man's profile (as his profile page does); on his visitors page (tag in://visitorrecord) he, not a VIP, sees that one
 * person came, and tapping the avatar offers VIP instead of her profile.
 */
public class VisitorsTest extends PersonalTest {

    @Test
    public void nonVipSeesTheVisitCountAndIsOfferedVip() throws Exception {
        String[] man = server().newMember("1");
        signIn("2");
        final boolean[] seen = {false};
        OtherUserInfoReqParam param = new OtherUserInfoReqParam();
        param.userid = man[0];
        new UserService().getUserinfo(param, new ReqCallback<OtherUserInfoReqParam>() {
            @Override
            public void onSuccess(OtherUserInfoReqParam info) {
                seen[0] = true;
            }

            @Override
            public void onFail(int errCode, String errMsg) {
            }
        });
        assertTrue(waitUntil(() -> seen[0]));

        signInAs(man, "1");
        Activity visitors = openTag("in://visitorrecord");
        assertTrue(texts(decor(visitors)), waitUntil(() -> findText(decor(visitors), "有 1 个人来看过你~") != null));
        tap(visitors.findViewById(R.id.iv_1));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(findText(dialog.getWindow().getDecorView(), "您还不是VIP用户，无法查看访客资料哦~"));
        assertTrue(clickText(dialog.getWindow().getDecorView(), "开通VIP"));
        assertEquals("com.mm.michat.collect.activity.NewVipActivity", nextScreen().getComponent().getClassName());
    }
}
