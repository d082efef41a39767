/*
 * Groups the join answer into nested beans: top-level fields with getters, DataBean for the
 * blind-date part, LinkUser, ShareBean, HistoryMessageBean, and the guard and menu objects. Only
 * is_say, is_out, is_housekeeper and anchorLinkSwitch have setters, so app code can change only
 * those after the object is built; the rest are read through getters. Each getter hands back the
 * stored reference, not a copy. A field never assigned reads null or 0 by Java defaults.
 */
package com.mm.michat.liveroom.model;

import com.mm.michat.collect.bean.BlindBottomMenuBean;
import com.mm.michat.common.entity.ShareInfo;
import com.mm.michat.zego.model.OnlineBoxContentEntity;
import java.util.List;

/** Answer of joining a live room as a viewer: balance, mute/kick state, link/PK state, share, guard and history. */
public class LiveMemberJoin {
    /**
     * goldcoin is text here and in DataBean, so any arithmetic on it needs a parse first.
     */
    private String goldcoin;
    /**
     * is_say, is_out, is_housekeeper, is_guard and is_follow are Strings, not booleans, so their
     * values are compared as text. One that is never assigned stays null.
     */
    private String is_say;
    private String is_out;
    private String is_housekeeper;
    private String out_prompt;
    private String saymsg_prompt;
    private String anchorLinkSwitch;
    private String official_say;
    private String introduce_id;
    private String is_guard;
    private String first_pay_medal;
    private String is_follow;
    /**
     * gethongbao is an int here, in DataBean and in LiveListInfo. An int that is never assigned
     * reads 0, so 0 cannot be told apart from an unset value.
     */
    private int gethongbao;
    private int online_count_down;
    private int online_treasuer_id;
    /**
     * Items are OnlineBoxContentEntity, and the list stays null when never assigned.
     */
    private List<OnlineBoxContentEntity> online_treasure_content;
    private String fans_medal_name;
    private String fans_medal_level;
    private String fans_medal_unparalleled_name;
    private int fans_medal_min;
    private String svga_url;
    private String mount_name;
    private String status;
    private int linkTime;
    private String linkFee;
    private int linkTimeOut;
    /**
     * Null unless assigned, so getLinkUser may return null.
     */
    private LinkUser linkUser;
    /**
     * pkStatus, pkTime and pkPuniTime are ints that read 0 when unset.
     */
    private int pkStatus;
    private int pkTime;
    private int pkPuniTime;
    /**
     * ShareBean is also the share type of AnchorCreateRoomInfo, so a change to its fields changes
     * both answers.
     */
    private ShareBean share;
    /**
     * AnchorCreateRoomInfo.guard_info uses the same AnchorGuardEntity type.
     */
    private AnchorGuardEntity guard_info;
    private List<HistoryMessageBean> history_message;
    /**
     * data has its own is_say, is_out, is_housekeeper, official_say and goldcoin, separate from
     * the outer fields of the same names.
     */
    private DataBean data;
    /**
     * Same element type as AnchorCreateRoomInfo's dating_menu.
     */
    private List<BlindBottomMenuBean> dating_menu;

    public String getGoldcoin() {
        return goldcoin;
    }

    public String getIs_say() {
        return is_say;
    }

    /**
     * Changes only this outer is_say. data's is_say keeps the value it was built with, so code
     * reading one of the two can see a different state.
     */
    public void setIs_say(String is_say) {
        this.is_say = is_say;
    }

    public String getIs_out() {
        return is_out;
    }

    /**
     * Like setIs_say, this leaves data's is_out unchanged.
     */
    public void setIs_out(String is_out) {
        this.is_out = is_out;
    }

    public String getIs_housekeeper() {
        return is_housekeeper;
    }

    /**
     * data's is_housekeeper is not updated here.
     */
    public void setIs_housekeeper(String is_housekeeper) {
        this.is_housekeeper = is_housekeeper;
    }

    public String getOut_prompt() {
        return out_prompt;
    }

    public String getSaymsg_prompt() {
        return saymsg_prompt;
    }

    public String getAnchorLinkSwitch() {
        return anchorLinkSwitch;
    }

    /**
     * This is the one switch with a setter. AnchorCreateRoomInfo exposes its anchorLinkSwitch
     * through a getter only.
     */
    public void setAnchorLinkSwitch(String anchorLinkSwitch) {
        this.anchorLinkSwitch = anchorLinkSwitch;
    }

    public String getOfficial_say() {
        return official_say;
    }

    public String getIntroduce_id() {
        return introduce_id;
    }

    public String getIs_guard() {
        return is_guard;
    }

    public String getFirst_pay_medal() {
        return first_pay_medal;
    }

    public String getIs_follow() {
        return is_follow;
    }

    public int getGethongbao() {
        return gethongbao;
    }

    public int getOnline_count_down() {
        return online_count_down;
    }

    public int getOnline_treasuer_id() {
        return online_treasuer_id;
    }

    /**
     * Returns the held list, so a caller's edits show in this object.
     */
    public List<OnlineBoxContentEntity> getOnline_treasure_content() {
        return online_treasure_content;
    }

    public String getFans_medal_name() {
        return fans_medal_name;
    }

    public String getFans_medal_level() {
        return fans_medal_level;
    }

    public String getFans_medal_unparalleled_name() {
        return fans_medal_unparalleled_name;
    }

    public int getFans_medal_min() {
        return fans_medal_min;
    }

    public String getSvga_url() {
        return svga_url;
    }

    public String getMount_name() {
        return mount_name;
    }

    public String getStatus() {
        return status;
    }

    public int getLinkTime() {
        return linkTime;
    }

    public String getLinkFee() {
        return linkFee;
    }

    public int getLinkTimeOut() {
        return linkTimeOut;
    }

    public LinkUser getLinkUser() {
        return linkUser;
    }

    public int getPkStatus() {
        return pkStatus;
    }

    public int getPkTime() {
        return pkTime;
    }

    public int getPkPuniTime() {
        return pkPuniTime;
    }

    public ShareBean getShare() {
        return share;
    }

    public AnchorGuardEntity getGuard_info() {
        return guard_info;
    }

    /**
     * The held list is returned as is, and it is null when no history was assigned.
     */
    public List<HistoryMessageBean> getHistory_message() {
        return history_message;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Returns the held list itself, the same reference on each call.
     */
    public List<BlindBottomMenuBean> getDating_menu() {
        return dating_menu;
    }

    /** The user linked with the anchor when the viewer joins. */
    public static class LinkUser {
        /**
         * All LinkUser fields, streamId included, are Strings with getters only.
         */
        private String userid;
        private String nickname;
        private String usernum;
        private String headpho;
        private String streamId;

        public String getUserid() {
            return userid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUsernum() {
            return usernum;
        }

        public String getHeadpho() {
            return headpho;
        }

        public String getStreamId() {
            return streamId;
        }
    }

    /** Share texts of the room. */
    public static class ShareBean {
        /**
         * ShareBean holds text fields and two pairs of app id and key Strings, all with getters
         * only. An unset text reads null.
         */
        private String title;
        private String body;
        private String imgurl;
        private String url;
        private String wx_shareappid;
        private String wx_shareapp_key;
        private String qq_shareappid;
        private String qq_shareapp_key;

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        public String getImgurl() {
            return imgurl;
        }

        public String getUrl() {
            return url;
        }

        public String getWx_shareappid() {
            return wx_shareappid;
        }

        public String getWx_shareapp_key() {
            return wx_shareapp_key;
        }

        public String getQq_shareappid() {
            return qq_shareappid;
        }

        public String getQq_shareapp_key() {
            return qq_shareapp_key;
        }
    }

    /** One chat message said before the viewer joined. */
    public static class HistoryMessageBean {
        /**
         * Every field here is a String, level and is_guard included, so a level is compared or
         * parsed as text.
         */
        private String userid;
        private String headurl;
        private String nickname;
        private String username;
        private String message;
        private String level;
        private String is_guard;

        public String getUserid() {
            return userid;
        }

        public String getHeadurl() {
            return headurl;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUsername() {
            return username;
        }

        public String getMessage() {
            return message;
        }

        public String getLevel() {
            return level;
        }

        public String getIs_guard() {
            return is_guard;
        }
    }

    /** Join answer of a blind-date room. */
    public static class DataBean {
        /**
         * DataBean mixes types. room_id and the *_in_back and *_mic_status fields are Strings.
         * hidden_pos, man_delay_time, the prices, link_time and the three *_friend counts are ints
         * that read 0 when unset.
         */
        private String room_id;
        private String welcome_msg;
        private String anchor_level;
        /**
         * These three repeat outer names but are separate fields with no setters, so the outer
         * setters never reach them.
         */
        private String is_say;
        private String is_out;
        private String is_housekeeper;
        private String out_prompt;
        private String saymsg_prompt;
        private String official_say;
        private String in_back;
        private int hidden_pos;
        private String man_in_back;
        private String woman_in_back;
        private String mic_status;
        private String man_mic_status;
        private String woman_mic_status;
        private int man_delay_time;
        private int is_first_recharge;
        private int friend_fee;
        private int is_single_dog;
        private String goldcoin;
        /**
         * Null unless assigned, so getFavor_gift may return null.
         */
        private FavorGift favor_gift;
        private int bachelor_tip_time;
        /**
         * price and alone_price are ints, each with a String description beside it.
         * LiveListInfo.price is a String instead.
         */
        private int price;
        private String price_desc;
        private int alone_price;
        private String alone_price_desc;
        /**
         * price_desc_girl is a separate text with no int price of its own.
         */
        private String price_desc_girl;
        private int link_time;
        private int anchor_friend;
        private int male_guests_friend;
        private int female_guests_friend;
        private String old_head;
        /**
         * A second gethongbao, apart from the outer one; the two may differ.
         */
        private int gethongbao;

        public String getRoom_id() {
            return room_id;
        }

        public String getWelcome_msg() {
            return welcome_msg;
        }

        public String getAnchor_level() {
            return anchor_level;
        }

        public String getIs_say() {
            return is_say;
        }

        public String getIs_out() {
            return is_out;
        }

        public String getIs_housekeeper() {
            return is_housekeeper;
        }

        public String getOut_prompt() {
            return out_prompt;
        }

        public String getSaymsg_prompt() {
            return saymsg_prompt;
        }

        public String getOfficial_say() {
            return official_say;
        }

        public String getIn_back() {
            return in_back;
        }

        public int getHidden_pos() {
            return hidden_pos;
        }

        public String getMan_in_back() {
            return man_in_back;
        }

        public String getWoman_in_back() {
            return woman_in_back;
        }

        public String getMic_status() {
            return mic_status;
        }

        public String getMan_mic_status() {
            return man_mic_status;
        }

        public String getWoman_mic_status() {
            return woman_mic_status;
        }

        public int getMan_delay_time() {
            return man_delay_time;
        }

        public int getIs_first_recharge() {
            return is_first_recharge;
        }

        public int getFriend_fee() {
            return friend_fee;
        }

        public int getIs_single_dog() {
            return is_single_dog;
        }

        public String getGoldcoin() {
            return goldcoin;
        }

        public FavorGift getFavor_gift() {
            return favor_gift;
        }

        public int getBachelor_tip_time() {
            return bachelor_tip_time;
        }

        public int getPrice() {
            return price;
        }

        public String getPrice_desc() {
            return price_desc;
        }

        public int getAlone_price() {
            return alone_price;
        }

        public String getAlone_price_desc() {
            return alone_price_desc;
        }

        public String getPrice_desc_girl() {
            return price_desc_girl;
        }

        public int getLink_time() {
            return link_time;
        }

        public int getAnchor_friend() {
            return anchor_friend;
        }

        public int getMale_guests_friend() {
            return male_guests_friend;
        }

        public int getFemale_guests_friend() {
            return female_guests_friend;
        }

        public String getOld_head() {
            return old_head;
        }

        public int getGethongbao() {
            return gethongbao;
        }

        /** The anchor's favourite gift. */
        public static class FavorGift {
            /**
             * FavorGift has getters only: gift_id, gift_name and image are Strings, and time is an
             * int.
             */
            private String gift_id;
            private String gift_name;
            private String image;
            private int time;

            public String getGift_id() {
                return gift_id;
            }

            public String getGift_name() {
                return gift_name;
            }

            public String getImage() {
                return image;
            }

            /**
             * Reads 0 when time was never assigned.
             */
            public int getTime() {
                return time;
            }
        }
    }
}
