/*
 * Holds the anchor's create-room answer. Every field is private with only a getter, so nothing in
 * this class sets them, and unassigned fields read null or 0. share and guard_info reuse
 * LiveMemberJoin.ShareBean and AnchorGuardEntity, the same types the viewer's join answer uses.
 * data holds the blind-date room settings in DataBean.
 */
package com.mm.michat.liveroom.model;

import com.mm.michat.collect.bean.BlindBottomMenuBean;
import com.mm.michat.liveroom.model.LiveMemberJoin;
import java.util.List;

/** Answer of creating a live room as the anchor. */
public class AnchorCreateRoomInfo {
    private String anchorPkSwitch;
    private String anchorLinkSwitch;
    private String official_say;
    private String introduce_id;
    private String linkHelpUrl;
    /**
     * linkTime and timeOut are ints. jifenIncome and balance are Strings, so those two need a
     * parse before any arithmetic.
     */
    private int linkTime;
    private String jifenIncome;
    private int timeOut;
    private LiveMemberJoin.ShareBean share;
    private AnchorGuardEntity guard_info;
    private String balance;
    private List<BlindBottomMenuBean> dating_menu;
    private DataBean data;

    public String getAnchorPkSwitch() {
        return anchorPkSwitch;
    }

    public String getAnchorLinkSwitch() {
        return anchorLinkSwitch;
    }

    public String getOfficial_say() {
        return official_say;
    }

    public String getIntroduce_id() {
        return introduce_id;
    }

    public String getLinkHelpUrl() {
        return linkHelpUrl;
    }

    public int getLinkTime() {
        return linkTime;
    }

    public String getJifenIncome() {
        return jifenIncome;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public LiveMemberJoin.ShareBean getShare() {
        return share;
    }

    public AnchorGuardEntity getGuard_info() {
        return guard_info;
    }

    public String getBalance() {
        return balance;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<BlindBottomMenuBean> getDating_menu() {
        return dating_menu;
    }

    public DataBean getData() {
        return data;
    }

    /** Room settings of a blind-date room. */
    public static class DataBean {
        private String stream_level;
        private int hold_mic_time;
        private int reward_hold_time;
        /**
         * DataBean's official_say is a separate field from the outer official_say of the same
         * name.
         */
        private String official_say;

        public String getStream_level() {
            return stream_level;
        }

        public int getHold_mic_time() {
            return hold_mic_time;
        }

        public int getReward_hold_time() {
            return reward_hold_time;
        }

        public String getOfficial_say() {
            return official_say;
        }
    }
}
