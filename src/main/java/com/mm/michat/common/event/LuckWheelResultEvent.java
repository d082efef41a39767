/*
 * Event object wrapping one LuckWheelLotteryEntity, stored as given in a public field.
 */
package com.mm.michat.common.event;

import com.mm.michat.common.entity.luckwheel.LuckWheelLotteryEntity;

public class LuckWheelResultEvent {

    public LuckWheelLotteryEntity entity;
    public LuckWheelResultEvent(LuckWheelLotteryEntity entity) {
        this.entity = entity;
    }
}
