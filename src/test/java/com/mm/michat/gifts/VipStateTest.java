package com.mm.michat.gifts;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.mm.michat.R;
import com.mm.michat.personal.PersonalTest;

import org.junit.Test;

/**
 * The VIP flags follow the member's state. Orders stay unpaid here, so a member holds VIP only where the test gives
 * it, as a paid VIP order would.
 */
public class VipStateTest extends PersonalTest {

    /** A violet VIP sees who visited him listed, and his Me-tab data carries the purple badge. */
    @Test
    public void violetVipSeesHisVisitorsListed() throws Exception {
        String[] man = signIn("1");
        String[] woman = server().newMember("2");
        post(woman, "/user/get_user_info.php", "userid", man[0]);
        server().giveVip(man[0], "violet", 30);
        Activity visitors = openTag("in://visitorrecord");
        assertTrue(waitUntil(() -> findText(decor(visitors), woman[3]) != null));
        assertTrue(!visitors.findViewById(R.id.layout_openvip).isShown());
        String me = post(man, "/setting/get_my_param.php");
        assertTrue(me, me.contains("\"purple\":\"Y\"") && me.contains("\"yellow\":\"N\""));
    }
}
