/*
 * Wraps a WarnMsgBean; getWarnMsg returns the same object as the public warnMsgBean field.
 */
package com.mm.michat.liveroom.event;

import com.mm.michat.zego.bean.WarnMsgBean;

/**
 * 封装对用户警告信息，由后台下发，面向主播和嘉宾
 */

public class WarnMsgEvent {
    public WarnMsgBean warnMsgBean;

    public WarnMsgEvent(WarnMsgBean warnMsgBean) {
        this.warnMsgBean = warnMsgBean;
    }

    public WarnMsgBean getWarnMsg() {
        return warnMsgBean;
    }
}
