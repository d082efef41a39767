/*
 * A general message object: the String what holds a kind, usually one of the constants declared
 * below, and every other field is an optional payload. Each overloaded constructor sets what plus
 * a small group of payload fields, and the rest keep their defaults (null, 0 or false). Setters
 * can fill more fields after construction, and getters read them back. Nothing in the class checks
 * which fields belong to which what value, so reading a field the sender never set returns its
 * default.
 */
package com.mm.michat.liveroom.event;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntity;
import com.mm.michat.zego.bean.LiveLabelBean;
import com.mm.michat.zego.bean.LuckyCatMoneyBean;
import com.mm.michat.zego.bean.TempMountsBean;
import com.mm.michat.zego.model.OpenOnLineBoxEntity;

import java.util.List;

public class DoSomethingEven {

    /**
     * Candidate values for what. The class never reads them itself. UPDATE_VIDEO_STATE's value is
     * upper case while the others are lower case, so a case-sensitive comparison must use the
     * constant, not a retyped literal.
     */
    public static final String SEND_LUCKYCAT_MESSAGE = "send_luckycat_message";
    public static final String OPEN_PROP_BAG = "open_prop_bag";//打开道具背包
    public static final String CLOSE_WEB_DIALOG = "close_web_dialog";
    public static final String UPDATE_EFFECTS = "update_effects";
    public static final String DOWN_EFFECTS_PROGRESS = "down_effects_progress";//拿到下载文件进度后更新
    public static final String CLOSE_LUCKYCAT_DIALOG = "close_luckycat_dialog";
    public static final String OPEN_SHOP = "open_shop";//打开商店
    public static final String OPEN_LUCK = "open_luck";//打开幸运购商店
    public static final String OPEN_SLIDE = "open_slide";
    public static final String TO_ASK_GIFT = "to_ask_gift";
    public static final String UPDATE_VIDEO_DATA = "update_video_data";
    public static final String UPDATE_VIDEO_STATE = "UPDATE_VIDEO_STATE";//更新直播状态
    public static final String SHOW_WEB_DIALOG = "show_web_dialog";//打开webdialog
    public static final String OPEN_FANS_PROP_BAG = "open_fans_prop_bag";
    public static final String REFRESH_ANCHOR_FOLLOW = "refresh_anchor_follow";//直播间关注主播
    public static final String REFRESH_GIFT = "refresh_gift";//刷新最近礼物


    public static final String PAY_FIRST_SUCCESS = "pay_first_success";//首充成功的回调
    public static final String SHOW_LIVE_LABEL = "show_live_label";//显示直播间口语
    public static final String SHOW_CHANGE_LIVE_LABEL = "show_change_live_label";//切换直播间口语
    public static final String SHOW_NOTICE_LIVE_LABEL = "show_notice_live_label";
    public static final String GIFT_MESSAGE_BY_DOUBLE = "gift_message_by_double";
    public static final String SHOW_AI_TE = "show_ai_te";//从显示艾特界面
    public static final String CLOSE_HOUR_DIALOG = "close_hour_dialog";//关闭小时榜top得dialog

    public static final String LIVE_START_STATUS = "live_start_status";//打开直播的状态
    //在线红包相关 which
    public static final String RECEIVE_ONLINE_BOX = "receive_online_box";//领取在线红包
    public static final String SEND_ENVELOPES_SUCCESS = "send_envelopes_success";//发布普通红包成功
    public static final String CHECK_ENVELOPES_DETAIL = "check_envelopes_detail";
    public static final String GONE_ENVELOPES = "gone_envelopes";//显示不显示红包
    public static final String OPEN_ENVELOPES = "open_envelopes";//打开红包
    public static final String OPEN_SHARE = "open_share";//直播间分享
    public static final String SET_CAMERA = "set_camera";//摄像头设置
    public static final String SET_BEAUTY = "set_beauty";//滤镜设置
    public static final String SET_TEXT_SIZE = "set_text_size";//弹幕大小设置
    public static final String SHOW_DOWNLOAD_IMAGEVIEW = "show_download_imageview";//显示下载
    public static final String QUERY_ROOM_ENVELOPES = "query_room_envelopes";//查询直播间红包
    public static final String CHECK_OTHER_INFO = "check_other_info";//查看另一个的情况
    public static final String BUY_MOUNTS = "buy_mounts";//购买了之后更新坐骑和礼物
    public static final String OPEN_WISHLIST_LIVER = "open_wishlist_liver";//更新主播的愿望清单
    public static final String OPEN_WISHLIST_VIEWER = "open_wishlist_viewer";//更新用户的愿望清单
    public static final String FINISH_LIVE = "finish_live";
    public static final String RUSH_RANK = "rush_rank";//抢榜的回调
    public static final String HOUR_RANK_TIP = "hour_rank_tip";//小时榜的tip
    public static final String UPDATE_PROP_GIFT = "update_prop_gift";
    public static final String JS_MSG = "js_msg";
    public static final String JUMP_OTHER_ANCHOR = "jump_other_anchor";//跳到另外一个主播那里
    public static final String LIVE_VOICE_LINK = "live_voice_link";//语音连麦
    public static final String UPDATE_MINE_RANKING = "update_mine_ranking";//更新用户自己的位置
    public static final String UPDATE_SELECT_INDEX = "update_select_index";
    public static final String TO_SEND_GIFT = "to_send_gift";//发送礼物以及
    public static final String TO_SEND_GIFT_SHOP = "to_send_gift_shop";//跳转到商店
    public static final String FINISH_HOST_LIVE = "finish_host_live";

    public static final String CLICK_USER_DIALOG_ITEM = "click_user_dialog_item";
    public static final String ATTENTION_ANCHOR = "attention_anchor";

    public static final String OPEN_PRIVATE_MSG = "open_private_msg";

    /**
     * Payloads settable only through setters include tempMountsBeanList, luck_gift_content,
     * order_id, mine_sort, backstage_json, jump_anchor_id, nick_name, day_type, top_type, js_json,
     * web_dialog_url, live_is_follow, robMoney, the fans_gift fields and ask_gift_bean.
     */
    private List<LuckyCatMoneyBean.LuckyCatBean> luckyCatBeanList;
    private List<TempMountsBean> tempMountsBeanList;
    private String luck_gift_content;
    private String order_id;
    private String product_id;
    private String mine_sort;
    private String svg_url;
    private String backstage_json;
    private String jump_anchor_id;
    private String what;
    private String money;
    private String nick_name;
    private String day_type;
    private String top_type;
    private String js_json;
    private String web_dialog_url;
    private String live_is_follow;
    private String robMoney;
    /**
     * imageView, bitmap and imageUrl have getters but no setters, so the four-argument constructor
     * is the only way to fill them.
     */
    private ImageView imageView;
    private Bitmap bitmap;
    private String imageUrl;
    private String envelopes_id;
    private int gift_count;
    private int down_effects_progress;
    private int update_position;
    private int fans_gift_count;
    private String fans_gift_name;
    private String fans_gift_url;
    /**
     * The explicit 0 matches the int default; only the two-int constructor or setEnvelopes_price
     * changes it.
     */
    private int envelopes_price = 0;
    private boolean isDismissGiftDialog = false;//是否关闭面板
    private LiveOnlineMemberEntity liveOnlineMemberEntity;
    private LiveLabelBean.DataBean liveLabelBean;
    private GiftsListsInfo.GiftBean ask_gift_bean;
    private OpenOnLineBoxEntity.DataBean onlineData;


    /**
     * Leaves what null, so setWhat must be called before the object carries a kind.
     */
    public DoSomethingEven() {

    }

    public DoSomethingEven(String what) {
        this.what = what;
    }

    /**
     * The second int is stored as envelopes_price, not gift_count. For example, passing 50 gives
     * getEnvelopes_price() == 50 and getGift_count() == 0.
     */
    public DoSomethingEven(String what, int what2) {
        this.what = what;
        this.envelopes_price = what2;
    }

    /**
     * The second argument is stored as onlineData.
     */
    public DoSomethingEven(String what, OpenOnLineBoxEntity.DataBean mRedPacketSign) {
        this.what = what;
        this.onlineData = mRedPacketSign;
    }

    /**
     * Stores the list reference as given, without copying it, together with the money string.
     */
    public DoSomethingEven(String what, List<LuckyCatMoneyBean.LuckyCatBean> luckyCatBeanList, String money) {
        this.what = what;
        this.luckyCatBeanList = luckyCatBeanList;
        this.money = money;
    }

    /**
     * Both trailing arguments are Strings, filled as svg_url then product_id. Swapping them at a
     * call site still compiles but fills the wrong fields.
     */
    public DoSomethingEven(String what, String svg_url, String product_id) {
        this.what = what;
        this.svg_url = svg_url;
        this.product_id = product_id;
    }

    /**
     * Sets the three image fields together; each may be null, since nothing checks the arguments.
     */
    public DoSomethingEven(String what, String url, ImageView view, Bitmap bitmap) {
        this.what = what;
        this.imageUrl = url;
        this.imageView = view;
        this.bitmap = bitmap;
    }

    /**
     * Chosen over the three-String overload by argument count alone; the second String goes to
     * envelopes_id.
     */
    public DoSomethingEven(String what, String envelopes_id) {
        this.what = what;
        this.envelopes_id = envelopes_id;
    }

    public DoSomethingEven(String what, LiveOnlineMemberEntity liveOnlineMemberEntity) {
        this.what = what;
        this.liveOnlineMemberEntity = liveOnlineMemberEntity;
    }

    /**
     * Three ints map as gift_count then update_position. For example, (what, 3, 7) yields
     * getGift_count() == 3 and getUpdate_position() == 7, while envelopes_price stays 0.
     */
    public DoSomethingEven(String what, int anInt, int updatePosition) {
        this.what = what;
        this.gift_count = anInt;
        this.update_position = updatePosition;
    }

    public DoSomethingEven(String what, LiveLabelBean.DataBean liveLabelBean) {
        this.what = what;
        this.liveLabelBean = liveLabelBean;
    }

    /**
     * Accessors from here on only store and return references. Lists and beans are shared, not
     * copied, so mutating a returned object changes the sender's instance.
     */
    public void setWeb_dialog_url(String web_dialog_url) {
        this.web_dialog_url = web_dialog_url;
    }

    public String getWeb_dialog_url() {
        return web_dialog_url;
    }

    public String getJs_json() {
        return js_json;
    }

    public void setJs_json(String js_json) {
        this.js_json = js_json;
    }

    public String getRobMoney() {
        return robMoney;
    }

    public void setRobMoney(String robMoney) {
        this.robMoney = robMoney;
    }

    public GiftsListsInfo.GiftBean getAsk_gift_bean() {
        return ask_gift_bean;
    }

    public void setAsk_gift_bean(GiftsListsInfo.GiftBean ask_gift_bean) {
        this.ask_gift_bean = ask_gift_bean;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    /**
     * Reads a flag that starts false; only setDismissGiftDialog turns it on.
     */
    public boolean isDismissGiftDialog() {
        return isDismissGiftDialog;
    }

    public void setDismissGiftDialog(boolean dismissGiftDialog) {
        isDismissGiftDialog = dismissGiftDialog;
    }

    /**
     * Stored as given with no bounds, so any int, negative included, passes through.
     */
    public int getDown_effects_progress() {
        return down_effects_progress;
    }

    public void setDown_effects_progress(int down_effects_progress) {
        this.down_effects_progress = down_effects_progress;
    }

    public String getSvg_url() {
        return svg_url;
    }

    public void setSvg_url(String svg_url) {
        this.svg_url = svg_url;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public int getEnvelopes_price() {
        return envelopes_price;
    }

    public void setEnvelopes_price(int envelopes_price) {
        this.envelopes_price = envelopes_price;
    }

    public OpenOnLineBoxEntity.DataBean getOnlineData() {
        return onlineData;
    }

    public void setOnlineData(OpenOnLineBoxEntity.DataBean onlineData) {
        this.onlineData = onlineData;
    }

    public String getLuck_gift_content() {
        return luck_gift_content;
    }

    public void setLuck_gift_content(String luck_gift_content) {
        this.luck_gift_content = luck_gift_content;
    }

    public int getFans_gift_count() {
        return fans_gift_count;
    }

    public void setFans_gift_count(int fans_gift_count) {
        this.fans_gift_count = fans_gift_count;
    }

    public String getFans_gift_name() {
        return fans_gift_name;
    }

    public void setFans_gift_name(String fans_gift_name) {
        this.fans_gift_name = fans_gift_name;
    }

    public String getFans_gift_url() {
        return fans_gift_url;
    }

    public void setFans_gift_url(String fans_gift_url) {
        this.fans_gift_url = fans_gift_url;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getJump_anchor_id() {
        return jump_anchor_id;
    }

    public void setJump_anchor_id(String jump_anchor_id) {
        this.jump_anchor_id = jump_anchor_id;
    }

    public String getBackstage_json() {
        return backstage_json;
    }

    public void setBackstage_json(String backstage_json) {
        this.backstage_json = backstage_json;
    }

    public String getLive_is_follow() {
        return live_is_follow;
    }

    public void setLive_is_follow(String live_is_follow) {
        this.live_is_follow = live_is_follow;
    }

    public LiveOnlineMemberEntity getLiveOnlineMemberEntity() {
        return liveOnlineMemberEntity;
    }

    public void setLiveOnlineMemberEntity(LiveOnlineMemberEntity liveOnlineMemberEntity) {
        this.liveOnlineMemberEntity = liveOnlineMemberEntity;
    }

    public int getGift_count() {
        return gift_count;
    }

    public void setGift_count(int gift_count) {
        this.gift_count = gift_count;
    }

    public String getEnvelopes_id() {
        return envelopes_id;
    }

    public void setEnvelopes_id(String envelopes_id) {
        this.envelopes_id = envelopes_id;
    }

    public int getUpdate_position() {
        return update_position;
    }

    public void setUpdate_position(int update_position) {
        this.update_position = update_position;
    }

    /**
     * Null when the no-argument constructor was used and setWhat was never called.
     */
    public String getWhat() {
        return what;
    }

    public void setWhat(String what) {
        this.what = what;
    }

    /**
     * No constructor takes this list, so it stays null unless setTempMountsBeanList is called.
     */
    public List<TempMountsBean> getTempMountsBeanList() {
        return tempMountsBeanList;
    }

    public void setTempMountsBeanList(List<TempMountsBean> tempMountsBeanList) {
        this.tempMountsBeanList = tempMountsBeanList;
    }

    public List<LuckyCatMoneyBean.LuckyCatBean> getLuckyCatBeanList() {
        return luckyCatBeanList;
    }

    public void setLuckyCatBeanList(List<LuckyCatMoneyBean.LuckyCatBean> luckyCatBeanList) {
        this.luckyCatBeanList = luckyCatBeanList;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public LiveLabelBean.DataBean getLiveLabelBean() {
        return liveLabelBean;
    }

    public void setLiveLabelBean(LiveLabelBean.DataBean liveLabelBean) {
        this.liveLabelBean = liveLabelBean;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }



    /**
     * Both are Strings filled only by their setters, so they stay null otherwise.
     */
    private String likeCount;
    private String isFollow;

    public String getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    /**
     * mine_sort, day_type and top_type are plain Strings with no format check, settable only here.
     */
    public String getMine_sort() {
        return mine_sort;
    }

    public void setMine_sort(String mine_sort) {
        this.mine_sort = mine_sort;
    }

    public String getDay_type() {
        return day_type;
    }

    public void setDay_type(String day_type) {
        this.day_type = day_type;
    }

    public String getTop_type() {
        return top_type;
    }

    public void setTop_type(String top_type) {
        this.top_type = top_type;
    }
}
