/*
 * Saves a profile as Gson JSON under its userid, then reads it back both by nickname and as a
 * whole object. It also checks that changing the follow flag replaces isfollow while the nickname
 * survives the write.
 */
package com.mm.michat.db;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.mm.michat.AppTest;
import com.mm.michat.home.params.OtherUserInfoReqParam;

import org.junit.Test;

/** The local cache of other members' profiles, on the app's DBFlow database. */
public class OtherUserInfoDBTest extends AppTest {

    @Test
    public void savedProfileIsReadBackAndUpdatedInPlace() {
        OtherUserInfoReqParam profile = new OtherUserInfoReqParam();
        profile.userid = "200001";
        profile.nickname = "晚风";
        profile.isfollow = "N";
        OtherUserInfoDB.saveOtherUserInfo("200001", new Gson().toJson(profile), 0);

        assertEquals("晚风", OtherUserInfoDB.getOtherInfoNickname("200001"));
        // The update is keyed by userid, so the next read must find the same record with the new
        // flag.
        OtherUserInfoDB.updateOtherUserInfoReqParamIsfollow("200001", "Y");
        assertEquals("Y", OtherUserInfoDB.getOtherUserInfo("200001").isfollow);
        assertEquals("晚风", OtherUserInfoDB.getOtherUserInfo("200001").nickname);
    }
}
