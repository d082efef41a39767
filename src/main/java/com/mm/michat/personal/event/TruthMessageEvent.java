/*
 * Wraps one TruthMessageSendBean in a public field that the constructor fills.
 */
package com.mm.michat.personal.event;

import com.mm.michat.chat.bean.TruthMessageSendBean;

public class TruthMessageEvent {
    public TruthMessageSendBean bean;

    public TruthMessageEvent(TruthMessageSendBean bean) {
        this.bean = bean;
    }
}
