/*
 * Checks how Gson fills a ResponseResult from the server's reply. isSuccess follows errno: 0 is
 * success, and 502 is a refusal whose content text is kept. A reply with no errno at all reads as
 * NET_ERROR, and getErrorMsg turns that into the request-failed message.
 */
package com.mm.michat.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The server's {errno, content, data} reply as the app reads it. */
@RunWith(RobolectricTestRunner.class)
public class ResponseResultTest {

    @Test
    public void parsesReplyAndTellsSuccessByErrno() {
        // The data object stays raw JSON, so the userid is read through Gson's JsonObject API.
        ResponseResult ok = new Gson().fromJson("{\"errno\":0,\"content\":\"\",\"data\":{\"userid\":\"1001\"}}", ResponseResult.class);
        assertTrue(ok.isSuccess());
        assertEquals("1001", ok.getJsonData().getAsJsonObject().get("userid").getAsString());

        ResponseResult refused = new Gson().fromJson("{\"errno\":502,\"content\":\"密码错误\"}", ResponseResult.class);
        assertFalse(refused.isSuccess());
        assertEquals("密码错误", refused.getContent());
    }

    @Test
    public void replyWithoutErrnoCountsAsNetworkError() {
        ResponseResult empty = new Gson().fromJson("{}", ResponseResult.class);
        assertFalse(empty.isSuccess());
        assertEquals(ResponseResult.NET_ERROR, empty.getErrno());
        assertEquals("请求失败", ResponseResult.getErrorMsg(empty.getErrno()));
    }
}
