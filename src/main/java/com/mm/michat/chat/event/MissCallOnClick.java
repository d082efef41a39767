/*
 * Callback that hands one missed call record to the implementer.
 */
package com.mm.michat.chat.event;

import com.mm.michat.chat.model.MissCallRecordBean;

public interface MissCallOnClick{
    void call(MissCallRecordBean record);
}
