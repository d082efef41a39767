package com.mm.michat.zego.dialog;

import com.mm.michat.R;

/**
 * des:首充成功 (the prizes of "box_gift", LiveActivityEntity.FirstPunchListBean items, as ChallengeGiftDialog shows
 * them)
 */
public class BuyFirstPunchDialog extends ChallengeGiftDialog {

    @Override
    protected int getContentLayOut() {
        return R.layout.dialog_buy_first_punch;
    }

    @Override
    protected String getTitle() {
        return "首充成功，恭喜获得";
    }
}
