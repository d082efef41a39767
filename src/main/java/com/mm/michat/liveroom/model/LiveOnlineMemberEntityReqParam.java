/*
 * Holds one page of a live room's online members, in pagenum and alldataList, together with
 * room-wide values that arrive in the same answer: treasure-chest data, counters, PK prizes and
 * status, the wish list, and both sides' PK rank lists. RankGuardBean is shared by pk_rank_data
 * and other_pk_rank_data. HourRankReward groups a title with its MountsBean choices. Every nested
 * class here keeps its data without any logic, and mounts can be written only through the
 * is_checked setter.
 */
package com.mm.michat.liveroom.model;

import com.mm.michat.liveroom.fragment.wishlist.WishListViewerBean;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntity;
import java.util.List;

/** One page of the room's online members plus the room state that comes with it. */
public class LiveOnlineMemberEntityReqParam {
    /**
     * pagenum is an int, so it is 0 when no page number was set.
     */
    public int pagenum;
    public List<LiveOnlineMemberEntity> alldataList;
    public List<String> treasure_chest_arr;
    public String treasure_chest_image;
    public String treasure_chest_level;
    /**
     * The total member count and look_num are strings while guard_num and the vitality values are
     * ints. Any arithmetic on the text counts needs a conversion first.
     */
    public String total_online_member;
    public int self_current_order;
    public String look_num;
    public String get_prize;
    public int guard_num;
    public int vitality_end;
    public int vitality_sum;
    /**
     * The three PK ints (otherPkPrize, pkPrize, pkStatus) default to 0 when absent, so 0 cannot be
     * told apart from a missing value.
     */
    public int otherPkPrize;
    public int pkPrize;
    public int pkStatus;
    public List<WishListViewerBean.WishGiftBean> wish_list;
    /**
     * These two lists use the same element type and are filled independently, so either one may be
     * null or empty while the other has entries.
     */
    public List<RankGuardBean> pk_rank_data;
    public List<RankGuardBean> other_pk_rank_data;
    public HourRankReward hour_rank_reward;
    public String anchor_ranking;
    public String live_label;

    /** A top giver of one side of a PK. */
    public static class RankGuardBean {
        /**
         * position (an int) and sort (a String) have no accessors and are reached only as public
         * fields. The other fields of this class also have getters and setters.
         */
        public int position;
        public String sort;
        public String userid;
        public String headpho;
        public String nickname;
        public String sex;
        public String num;

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getHeadpho() {
            return headpho;
        }

        public void setHeadpho(String headpho) {
            this.headpho = headpho;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }

    /** The hour-rank reward shown in the room: mounts to choose one from. */
    public static class HourRankReward {
        private String title;
        /**
         * title and mounts are private and have only getters, so no shown code can change them
         * once they are set.
         */
        private List<MountsBean> mounts;

        public String getTitle() {
            return title;
        }

        public List<MountsBean> getMounts() {
            return mounts;
        }

        /** One mount the user may choose. */
        public static class MountsBean {
            private String id;
            private String name;
            private String logo_url;
            /**
             * is_checked is the only mount field with a setter, so a selection can be changed on
             * the client. The setter accepts any int without a range check.
             */
            private int is_checked;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getLogo_url() {
                return logo_url;
            }

            public int getIs_checked() {
                return is_checked;
            }

            public void setIs_checked(int is_checked) {
                this.is_checked = is_checked;
            }
        }
    }
}
