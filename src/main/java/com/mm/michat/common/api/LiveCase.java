/*
 * Builds the full request URLs for the /livecase, /hongbao, /guard, /user, /gift, /medal,
 * /checkpoint, /mounts, /operation, /trends, /dating and /activity server scripts, plus one /pay
 * script. Every method takes a server ip and returns HttpApi.BASE_URL_HEAD + ip + ":" +
 * HttpApi.PORT + a prefix + a script path, so the host varies per call while the head and port
 * come from HttpApi. The prefixes are instance fields on one shared object reached through
 * getInstance(). No method keeps other state, checks its input or sends a request itself.
 */
package com.mm.michat.common.api;

public class LiveCase {
    /**
     * Created eagerly when the class loads, so getInstance() hands out this one object and every
     * caller reads the same set of module prefix fields through it.
     */
    private static LiveCase liveApi = new LiveCase();

    public static LiveCase getInstance() {
        // Rebuilds the instance when the field is null, so this method never returns null to its
        // callers.
        if (liveApi == null) {
            liveApi = new LiveCase();
        }
        return liveApi;
    }

    /*module 根目录*/
    private String MODULE = "/livecase";

    /*红包模块*/
    private String MODULE_ENVELOPES = "/hongbao";

    //守护模块
    private String MODULE_GUARD = "/guard";

    //用户等级
    private String MODULE_LEVEL = "/user";
    //礼物
    private String MODULE_GIFT = "/gift";
    //勋章
    private String MODULE_MEDAL = "/medal";
    //闯关
    private String MODULE_CHECKPOINT = "/checkpoint";
    //坐骑
    private String MODULE_MOUNTS = "/mounts";
    //互动运营
    private String MODULE_DISCUSS = "/operation";
    //动态
    private String MODULE_TRENDS = "/trends";
    //相亲
    private String MODULE_BLIND = "/dating";

    //活动
    private String MODULE_ACTIVITY = "/activity";

    /*创建直播间*/
    public String liveCreateRoom(String ip) {
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE + "/start_live.php";
    }

    /*房间详情*/
    public String liveAddCover(String ip) {
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE + "/add_live_info.php";
    }

    /*直播列表*/
    public String liveGetList(String ip) {
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE + "/live_list.php";
    }

    /*进入直播间*/
    public String liveJoinRoom(String ip) {
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE + "/new_add_live_member.php";
    }

    /*退出*/
    public String liveExitRoom(String ip) {
        // Resolves to the same /livecase/end_live.php as liveExit further down.
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE + "/end_live.php";
    }

    /*踢人*/
    public String liveRemoveMember(String ip) {
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE + "/remove_live.php";
    }

    /*踢人列表*/
    public String liveRemoveList(String ip) {
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE + "/get_live_remove.php";
    }

    /*踢人撤销*/
    public String liveRevokeRemoveMember(String ip) {
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE + "/live_revoke.php";
    }

    /*直播间贡献榜*/
    public String liveDevoteList(String ip) {
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE + "/rank_list.php";
    }

    /*直播间之星排行榜*/
    public String liveRankList(String ip) {
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE + "/get_ranking_list.php";
    }
    /*直播间明星主播排行榜*/
    public String starRankList(String ip) {
        // The /activity segment here sits under /livecase, giving
        // /livecase/activity/zxzb_live.php, not the top-level prefix held in MODULE_ACTIVITY.
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE + "/activity/zxzb_live.php";
    }

    /**
     * Builds /hongbao/get_hongbao_info.php; this and the send, grab and account methods below are
     * the four users of MODULE_ENVELOPES, so changing that field moves all four together.
     */
    public String getRedEnvelopes(String ip) {
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE_ENVELOPES + "/get_hongbao_info.php";

    }

    /**
     * Builds /guard/get_guard_info.php; getGuardRank shares the same /guard prefix.
     */
    public String getGuardInfo(String ip) {
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE_GUARD + "/get_guard_info.php";
    }

    /**
     * The only user of MODULE_GIFT: resolves to /gift/open_free_gift.php.
     */
    public String openFreeGift(String ip) {
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE_GIFT + "/open_free_gift.php";
    }

    /**
     * Builds /guard/get_guard_rank_list.php.
     */
    public String getGuardRank(String ip) {
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE_GUARD + "/get_guard_rank_list.php";
    }

    /**
     * MODULE_LEVEL holds "/user", so this resolves to /user/get_level_info.php rather than any
     * level-named path.
     */
    public String getUserLevel(String ip) {
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE_LEVEL + "/get_level_info.php";
    }

    /**
     * Builds /user/get_level_list.php from the same MODULE_LEVEL prefix.
     */
    public String getLevelList(String ip) {
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE_LEVEL + "/get_level_list.php";
    }

    /**
     * Builds /hongbao/hongbao.php.
     */
    public String sendRedEnvelopes(String ip) {
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE_ENVELOPES + "/hongbao.php";
    }

    /**
     * Builds /hongbao/grabhb.php.
     */
    public String robRedEnvelopes(String ip) {
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE_ENVELOPES + "/grabhb.php";
    }

    /**
     * Builds /hongbao/hongbao_account.php.
     */
    public String queryEnvelopesDetail(String ip) {
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE_ENVELOPES + "/hongbao_account.php";
    }

    /*查询房管列表*/
    public String queryAdminNameList(String ip) {
        // Builds /livecase/room_manager_list.php; operationAdmin below posts to
        // set_housekeeper.php under the same prefix.
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE + "/room_manager_list.php";
    }

    /*房管设置操作*/
    public String operationAdmin(String ip) {
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE + "/set_housekeeper.php";
    }

    /*退出直播间*/
    public String liveExit(String ip) {
        // Identical URL to liveExitRoom, so changing the path in one without the other sends their
        // callers to different scripts.
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE + "/end_live.php";
    }

    /*在线列表*/
    public String liveOnlineMemberList(String ip) {
        // Builds /livecase/new_member_list.php, a different script from the /dating
        // member_list.php used by newMemberList.
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE + "/new_member_list.php";
    }

    /*拦截消息关键字匹配*/
    public String liveMsgKeywordIntercept(String ip) {
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE + "/get_keyword.php";
    }

    /*PK相关接口*/

    /*检查PK状态*/
    public String livePkCheck(String ip) {
        // The three PK URLs share /livecase and differ only by the live_pk_check, live_pk_start
        // and live_pk_over script names.
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE + "/live_pk_check.php";
    }

    /*请求PK*/
    public String livePkStart(String ip) {
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE + "/live_pk_start.php";
    }

    /*结束PK*/
    public String livePkEnd(String ip) {
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE + "/live_pk_over.php";
    }

    //连麦相关接口
    public String liveLinkCheck(String ip) {
        // The link URLs follow the same check/start/over pattern with live_link_* scripts under
        // /livecase; the /dating module has its own link_* scripts further down.
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE + "/live_link_check.php";
    }

    public String liveLinkStart(String ip) {
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE + "/live_link_start.php";
    }

    public String liveLinkEnd(String ip) {
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE + "/live_link_over.php";
    }

    /*设置直播间*/
    public String liveSet(String ip) {
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE + "/set_live.php";
    }

    /*获取当前用户是否关注主播*/
    public String liveGetFollowStatus(String ip) {
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE + "/get_follow.php";
    }

    /*查询我的勋章信息*/
    public String queryMineMedal(String ip) {
        // Every medal URL from here through queryFansRank uses the /medal prefix.
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE_MEDAL + "/medal_user_list.php";
    }

    /*修改我的勋章状态*/
    public String updateMineMedalState(String ip) {
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE_MEDAL + "/medal_user_list_editor.php";
    }

    /*我的勋章自动佩戴开关*/
    public String autoWearMedal(String ip) {
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE_MEDAL + "/medal_automatic_wear.php";
    }

    /*主播修改粉丝勋章*/
    public String changeFansMedalMedal(String ip) {
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE_MEDAL + "/medal_anchor_editor.php";
    }

    /*获取粉丝排行*/
    public String queryFansRank(String ip) {
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE_MEDAL + "/medal_fan_rank.php";
    }
    /*上传直播间消息*/
    public String uploadLiveRoomMsg(String ip){
        // Builds /livecase/upload_live_room_msg.php; getLiveMessage reads from a separate
        // live_message.php script.
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE + "/upload_live_room_msg.php";
    }

    //获取用户是否有宝箱且获取宝箱信息
    public String robLiveBox(String ip){
        // Uses the /checkpoint prefix, which only this method and openOnLineBox share.
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE_CHECKPOINT + "/get_user_chest_info.php";
    }

    /*请求直播间活动*/
    public String queryLiveActivity(String ip) {
        // Same script name as queryBlindActivity, but under /livecase instead of /dating.
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE + "/get_activity_info.php";
    }

    /*获取直播间消息*/
    public String getLiveMessage(String ip) {
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE + "/live_message.php";
    }
    //请求直播间推荐
    public String queryRecommend(String ip) {
        // Builds /livecase/living_list.php, a different script from the live_list.php returned by
        // liveGetList.
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE + "/living_list.php";
    }

    //获取直播间坐骑信息
    public String getLiveMounts(String ip){
        // Sits under /livecase, not under /mounts like the mount shop methods that follow.
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE + "/get_live_mounts.php";
    }
    /*坐骑商城*/
    public String queryMountsShop(String ip) {
        // The MODULE_MOUNTS methods run from here through payMount, all resolving under /mounts.
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE_MOUNTS + "/get_mounts_pay_list.php";
    }

    /*请求我的坐骑*/
    public String queryMineMounts(String ip) {
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE_MOUNTS + "/get_mounts_user_list.php";
    }

    /*修改我的坐骑状态(切换)*/
    public String updateMountsStatus(String ip) {
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE_MOUNTS + "/add_mounts_user_status.php";
    }

    /*删除我的坐骑*/
    public String deleteMounts(String ip) {
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE_MOUNTS + "/delete_mounts_user_product.php";
    }

    /*坐骑支付请求*/
    public String payMount(String ip) {
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE_MOUNTS + "/get_mounts_order_info.php";
    }

    /*动态添加评论*/
    public String addDiscussToTrend(String ip) {
        // MODULE_DISCUSS holds "/operation", so this resolves to /operation/add_blog_comment.php.
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE_DISCUSS + "/add_blog_comment.php";
    }

    /*查询动态评论*/
    public String queryTrendDiscuss(String ip) {
        // Builds /operation/get_blog_comment.php from the same MODULE_DISCUSS prefix.
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE_DISCUSS + "/get_blog_comment.php";
    }

    /*获取动态详情*/
    public String queryTrendDetail(String ip) {
        // Builds /trends/get_trends_info.php; getNoticeList also uses MODULE_TRENDS, while
        // getThemeList writes "/trends" out directly.
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE_TRENDS + "/get_trends_info.php";
    }

    /*打开在线宝箱*/
    public String openOnLineBox(String ip) {
        // Builds /checkpoint/get_online_treasure_chest.php.
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE_CHECKPOINT + "/get_online_treasure_chest.php";
    }

    //获取直播间用户信息
    public String getLiveUserInfo(String ip){
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE + "/get_user_info.php";
    }
    /**
     * Builds /livecase/update_live_status.php.
     */
    public String updateLiveStatus(String ip){
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE + "/update_live_status.php";
    }
    /**
     * Builds /livecase/refresh_live_list.php.
     */
    public String refreshLiveList(String ip){
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE + "/refresh_live_list.php";
    }
    //获取幸运大转盘信息
    public String getLuckyWheel(String ip){
        // MODULE_ACTIVITY is used by this method, the two wish-list methods and getRanklistReward.
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE_ACTIVITY + "/lucky_wheel_api.php";
    }
    //设置许愿池信息
    public String setWishList(String ip){
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE_ACTIVITY + "/wish_list.php";
    }
    //查询许愿池信息
    public String getWishList(String ip){
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE_ACTIVITY + "/get_wish_info.php";
    }
    //PK排行榜
    public String getPkRankList(String ip){
        // Builds /livecase/get_pk_ranklist.php; getHourRankList uses the same prefix with
        // get_hour_ranklist.php.
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE + "/get_pk_ranklist.php";
    }

    //按照每小时榜单查询
    public String getHourRankList(String ip){
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE + "/get_hour_ranklist.php";
    }

    //主播领取榜单奖励
    public String getRanklistReward(String ip){
        // Unlike the two ranking reads above it, which sit under /livecase, this resolves under
        // /activity.
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE_ACTIVITY + "/hour_ranklist_reward.php";
    }

    //解除禁播
    public String LIVE_CANCEL_LVIE_STATUS(String ip){
        // Builds /livecase/relieve_live.php.
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE + "/relieve_live.php";
    }

    //创建相亲直播间
    public String createLiveXiangqinRoom(String ip){
        // Resolves to the same /dating/start_live.php as startLive.
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE_BLIND + "/start_live.php";
    }
    //获取主题列表
    public String getThemeList(String ip){
        // Writes "/trends" literally instead of using MODULE_TRENDS, so it matches that prefix
        // only while the field keeps its current value.
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + "/trends/get_theme_list.php";
    }

    /**
     * Builds /livecase/live_label.php.
     */
    public String getLiveLabelList(String ip){
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE + "/live_label.php";
    }

    /**
     * Same URL as createLiveXiangqinRoom; the methods from here through getBlindParam use
     * MODULE_BLIND, except linkReward and getNewVipList.
     */
    public String startLive(String ip){
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE_BLIND + "/start_live.php";
    }

    /**
     * Builds /dating/end_live.php, separate from the /livecase/end_live.php used by liveExitRoom
     * and liveExit.
     */
    public String endLive(String ip){
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE_BLIND + "/end_live.php";
    }

    public String changeRoomType(String ip){
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE_BLIND + "/change_room_type.php";
    }

    /**
     * Same script name as liveGetList, but under /dating.
     */
    public String liveList(String ip){
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE_BLIND + "/live_list.php";
    }

    /**
     * Builds /dating/join_room.php.
     */
    public String joinRoom(String ip){
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE_BLIND + "/join_room.php";
    }

    /**
     * Builds /dating/leave_room.php.
     */
    public String leaveRoom(String ip){
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE_BLIND + "/leave_room.php";
    }

    /**
     * The seven /dating link scripts, link_apply, link_apply_list, link_start, link_over,
     * link_invite, link_invite_check and link_renew, are separate from the /livecase live_link_*
     * ones.
     */
    public String linkApply(String ip){
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE_BLIND + "/link_apply.php";
    }

    public String linkApplyList(String ip){
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE_BLIND + "/link_apply_list.php";
    }

    public String linkStart(String ip){
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE_BLIND + "/link_start.php";
    }

    public String linkOver(String ip){
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE_BLIND + "/link_over.php";
    }

    /**
     * Builds /dating/join_bachelor_group.php; singleDogList reads the matching
     * bachelor_group_list.php.
     */
    public String joinSingleDog(String ip){
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE_BLIND + "/join_bachelor_group.php";
    }

    public String singleDogList(String ip){
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE_BLIND + "/bachelor_group_list.php";
    }

    public String linkInvite(String ip){
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE_BLIND + "/link_invite.php";
    }
    /**
     * Builds /dating/member_list.php.
     */
    public String newMemberList(String ip){
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE_BLIND + "/member_list.php";
    }
    /**
     * Same script name as liveDevoteList, but under /dating.
     */
    public String rankList(String ip){
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE_BLIND + "/rank_list.php";
    }
    /**
     * Builds /dating/recommend_list.php.
     */
    public String recommendList(String ip){
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE_BLIND + "/recommend_list.php";
    }

    /**
     * Builds /dating/call_check.php.
     */
    public String callCheck(String ip){
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE_BLIND + "/call_check.php";
    }

    public String linkInviteCheck(String ip){
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE_BLIND + "/link_invite_check.php";
    }

    /**
     * Builds /dating/user_invite.php.
     */
    public String userInvite(String ip){
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE_BLIND + "/user_invite.php";
    }

    /**
     * Builds /dating/update_dating_status.php.
     */
    public String updateDatingStatus(String ip){
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE_BLIND + "/update_dating_status.php";
    }

    public String linkRenew(String ip){
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE_BLIND + "/link_renew.php";
    }

    /**
     * Builds /dating/get_activity_info.php.
     */
    public String queryBlindActivity(String ip) {
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE_BLIND + "/get_activity_info.php";
    }

    /**
     * Skips MODULE_BLIND and writes /activity/link_reward.php directly; that text equals
     * MODULE_ACTIVITY only while the field keeps its current value.
     */
    public String linkReward(String ip){
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + "/activity/link_reward.php";
    }

    /**
     * Builds /dating/add_blind.php; getBlindList and getBlindInfo read from sibling scripts under
     * the same prefix.
     */
    public String addBlind(String ip){
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE_BLIND + "/add_blind.php";
    }

    public String getBlindList(String ip){
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE_BLIND + "/get_blind_list.php";
    }

    public String getBlindInfo(String ip){
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE_BLIND + "/get_blind_info.php";
    }


    /**
     * Reaches the /pay prefix from this class, the same prefix PayApi keeps in its own MODULE
     * field, which has no method for this script.
     */
    public String getNewVipList(String ip) {
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + "/pay/get_new_vip_pay_list.php";
    }

    /**
     * Builds /dating/blind_chat.php.
     */
    public String blindChat(String ip){
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE_BLIND + "/blind_chat.php";
    }

    /**
     * Builds /dating/msg_notice.php.
     */
    public String msgNotice(String ip){
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE_BLIND + "/msg_notice.php";
    }

    /**
     * Builds /dating/get_my_room_info.php.
     */
    public String getMyRoomInfo(String ip){
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE_BLIND + "/get_my_room_info.php";
    }

    /**
     * Builds /dating/get_union_info.php.
     */
    public String getUnionInfo(String ip){
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE_BLIND + "/get_union_info.php";
    }

    /**
     * Builds /dating/get_blind_param.php.
     */
    public String getBlindParam(String ip){
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE_BLIND + "/get_blind_param.php";
    }

    //获取公告列表
    public String getNoticeList(String ip){
        // The last MODULE_TRENDS user: resolves to /trends/get_notice_list.php.
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE_TRENDS + "/get_notice_list.php";
    }

}
