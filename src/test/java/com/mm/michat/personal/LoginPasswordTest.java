package com.mm.michat.personal;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.personal.model.EquipmentInfo;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.utils.AesUtils2;
import com.mm.qcloud.sdk.TLSConfiguration;

import org.junit.Test;

import stubs.apiserver.ProfileEndpoints;

/** P14: a member with a bound phone sets an 8-character login password; the phone and that password then sign in. */
public class LoginPasswordTest extends PersonalTest {

    @Test
    public void passwordSetThenSignsInWithThePhone() throws Exception {
        String userid = signIn("2")[0];
        ProfileEndpoints.bindPhone(userid, "13700002222");
        HomeIntentManager.navtoSetUserPwdActivity(host(), "13700002222", "");
        Activity set = openNext();
        ((EditText) set.findViewById(R.id.et_password)).setText("abcd1234");
        ((EditText) set.findViewById(R.id.et_passwordagain)).setText("abcd1234");
        tap(set.findViewById(R.id.tv_commit));
        assertTrue(waitUntil(set::isFinishing));

        final boolean[] signedIn = {false};
        String tmm = AesUtils2.encrypt("{\"t\":\"13700002222\",\"mm\":\"abcd1234\"}", MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
        new UserService().userpwslogin(tmm, new ReqCallback<EquipmentInfo>() {
            @Override
            public void onSuccess(EquipmentInfo info) {
                signedIn[0] = userid.equals(info.userid);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
            }
        });
        assertTrue(waitUntil(() -> signedIn[0]));
    }
}
