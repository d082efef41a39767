/*
 * Groups nested event types that are plain holders, each filled by a constructor and read by
 * getters. They carry a refresh flag, a list of picked photos, follow and like state keyed by
 * position, a deletion by trend id, and a list update typed by a what string. None of them
 * validates its input.
 */
package com.mm.michat.personal.event;

import com.mm.michat.personal.entity.AddTrendsGridBean;

import java.util.List;

public class TrendEvent {
    public static class addTrendEvent{
        boolean isRefresh;
        public addTrendEvent(boolean isRefresh) {
            this.isRefresh = isRefresh;
        }
        public boolean getIsRefresh(){
            return isRefresh;
        }
    }
    
    public static class PhoSelectEvent{
    	List<AddTrendsGridBean> datas;
		
		public PhoSelectEvent(List<AddTrendsGridBean> datas){
			this.datas = datas;
		}
		
		/**
		 * Returns the same list reference given to the constructor, with no copy, so later changes
		 * by the sender show up here.
		 */
		public List<AddTrendsGridBean> setSelectPho(){
			return datas;
		}
    }
    
    public static class followEvent{
        String userId;
        int position;
        boolean isFollow;
        public followEvent(String userId, int position, boolean isFollow) {
            this.userId = userId;
            this.position = position;
            this.isFollow = isFollow;
        }

        /**
         * Leaves position at its default of 0, which is also the value a real first item would
         * have.
         */
        public followEvent(String userId, boolean isFollow) {
            this.userId = userId;
            this.isFollow = isFollow;
        }
        public int getPosition() {
            return position;
        }
        public boolean isFollow() {
            return isFollow;
        }
        public String getUserId() {
            return userId;
        }
    }

    public static  class likeEvent{
        int position;
        /**
         * Keeps the like count as a String and passes it through unchanged.
         */
        String likCount;
        boolean isLike;
        public likeEvent(int position, String likCount, boolean isLike) {
            this.position = position;
            this.likCount = likCount;
            this.isLike = isLike;
        }
        public int getPosition() {
            return position;
        }
        public String getLikCount() {
            return likCount;
        }
        public boolean isLike() {
            return isLike;
        }
    }

    public static class DeleteEvent{
        String trendid;
        String userid; //userid 评论和点赞的用户的id

        public DeleteEvent(String trendid,String userid) {
            this.trendid = trendid;
            this.userid = userid;
        }

        public String getTrendid() {
            return trendid;
        }

        public String getUserid() { return userid; }
    }

    /**
     * Differs from the top-level DealTrendListEvent in this package: it identifies the item by
     * trendid rather than by list position, and carries a discuss count rather than a follow
     * value.
     */
    public static class DealTrendListEvent{
        public static final String UPDATE_LIKE = "update_like";//点赞
        public static final  String UPDATE_DISCUSS="update_discuss";//评论

        private String what;
        private  String trendid;
        private  int discussCount;

        private  boolean like;

        public int getDiscussCount() {
            return discussCount;
        }

        public void setDiscussCount(int discussCount) {
            this.discussCount = discussCount;
        }

        /**
         * Builds a like update in which discussCount stays 0. For example, new
         * DealTrendListEvent("t1", UPDATE_LIKE, true) gives isLike true and getDiscussCount 0.
         */
        public DealTrendListEvent(String trendid,String what, boolean like) {
            this.trendid = trendid;
            this.what = what;
            this.like = like;
        }

        /**
         * Builds a discuss update in which like stays false. The compiler picks this constructor
         * over the like one because the third argument is an int rather than a boolean.
         */
        public DealTrendListEvent(String trendid,String what,   int discussCount) {
            this.trendid = trendid;
            this.what = what;
            this.discussCount = discussCount;
        }

        public String getTrendid() {
            return trendid;
        }

        public void setTrendid(String trendid) {
            this.trendid = trendid;
        }

        public boolean isLike() {
            return like;
        }

        public void setLike(boolean like) {
            this.like = like;
        }

        public String getWhat() {
            return what;
        }

        public void setWhat(String what) {
            this.what = what;
        }


    }
}
