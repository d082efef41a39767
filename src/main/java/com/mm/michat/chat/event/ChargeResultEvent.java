/*
 * Building this event has a side effect: it stores true under the key ChargeResultCheck through
 * SPUtil in the common store.
 */
package com.mm.michat.chat.event;

import com.mm.michat.utils.SPUtil;

/**
 *
 * 功能描述：充值界面 充值结果 回调
 */

public class ChargeResultEvent {
    public ChargeResultEvent() {
        SPUtil sp = new SPUtil(SPUtil.SPNAME_COMMON);
        sp.put("ChargeResultCheck", true);
    }
}
