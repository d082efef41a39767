/*
 * Renders the chat list of a live room. Each ChatEntity is first mapped from its numeric type code
 * to a view type, and convert then hands it to a builder method. That method composes a
 * SpannableStringBuilder from a badge span, colored name and content spans and, for gifts, an
 * image span filled in once Glide delivers the drawable. Fields such as name_color, content_color,
 * separate, mounts_remark and gift_remark are overwritten by each bind before spans read them, so
 * they act as scratch state shared by all binds. setCurrentTextSize changes the size that every
 * bind applies and rebinds all rows, and setMsgListener supplies the callback used by every row
 * except notices.
 */
package com.mm.michat.liveroom.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.chat.ui.keyboard.utils.EmoticonsKeyboardUtils;
import com.mm.michat.collect.widget.RoundBackgroundColorSpan;
import com.mm.michat.liveroom.callback.MsgSubCallback;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.model.ChatEntity;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.liveroom.view.CenterImageSpan;
import com.mm.michat.liveroom.view.MarkerViewSpan;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.WriteLogFileUtil;
import com.mm.michat.zego.ui.LiveQqFilter;
import com.mm.michat.zego.widgets.UserTagView;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

/**
 * 房间聊天的弹幕Adapter
 */
public class LiveChatMsgAdapter extends BaseQuickAdapter<ChatEntity,BaseViewHolder> {

    /**
     * View-type ids returned by the type delegate; they are not the ChatEntity type codes, which
     * getItemType translates into these values.
     */
    public static final int LIVE_MSG_MEMBER_JOIN = 100;//成员加入
    public static final int LIVE_MSG_GIFT = 200;//礼物消息
    public static final int LIVE_MSG_NOTICE = 300;//系统公告消息
    public static final int LIVE_MSG_COMMON = 400;//普通消息
    public static final int LIVE_MSG_MANAGER = 501;//管理员消息
    public static final int LIVE_MSG_FOLLOW = 500;//关注消息
    public static final int LIVE_MSG_SHARE = 600;//分享消息
    public static final int LIVE_BLIND_DATE = 888;//相亲消息
    public static final int LIVE_MSG_GET_LUCKYCAT = 700;

    /**
     * Paint used only by getSingleCharWidth; its size follows mCurrentTextSize through
     * setCurrentTextSize.
     */
    private TextPaint mTextPaint;
    /**
     * Text size in sp applied to every bound TextView; 0 means no size was set, and the layout's
     * own size is kept.
     */
    private float mCurrentTextSize;
    private int main_color = Color.parseColor("#74FEF8");
    private int normal_name_color = Color.parseColor("#d9d4d7");
    private int normal_content_color = Color.parseColor("#ffffff");
    /**
     * Scratch colors that each bind method assigns for the current message before building its
     * spans.
     */
    private int content_color;
    private int name_color;
    private int guard_name_color = Color.parseColor("#d9d4d7");
    private int guard_content_color = Color.parseColor("#ffffff");
    private int manager_name_color = Color.parseColor("#74FEF8");
    private int manager_content_color = Color.parseColor("#F44257");
    private int mounts_name_color = Color.parseColor("#FF7A21");
    private int mounts_content_color = Color.parseColor("#ffffff");
    private int gift_name_color = Color.parseColor("#74FEF8");
    private int gift_content_color = Color.parseColor("#FFDF1A");
    private int share_name_color = Color.parseColor("#74FEF8");
    private int share_content_color = Color.parseColor("#74FEF8");
    private int join_name_color = Color.parseColor("#74FEF8");
    private int join_content_color = Color.parseColor("#74FEF8");
    private int lucky_cat_color = Color.parseColor("#FF571C");
    private int lucky_cat_content_color = Color.parseColor("#FFFFFF");
    private ForegroundColorSpan mountsColorSpan = new ForegroundColorSpan(Color.parseColor("#FF0000"));
    /**
     * Inserted between sender and gift name; setGiftMessage overwrites it in blind-date mode, and
     * the new wording stays for later binds.
     */
    private String gift_remark = " 送出 ";//礼物提示语
    /**
     * Holds the last phrase chosen by getMountsRemark; every phrase it can hold ends with a double
     * quote, so the mount name that follows appears quoted.
     */
    private String mounts_remark = "开着\"";//坐骑进场提示语
    /**
     * Text placed between name and content; its length feeds the span offsets in setMessage.
     */
    private String separate;
    private String luckycat_remark = " 通过招财";
    private String luckycat_get_remark = " 获得 ";
    /**
     * The three pool phrases each have 6 characters, which lets setLuckyCatMessage use
     * luckycat_q_remark's length for any of them.
     */
    private String luckycat_q_remark = " 千金猫聚宝";
    private String luckycat_w_remark = " 万贯猫聚宝";
    private String luckycat_c_remark = " 财神猫聚宝";

    private StringBuilder lineStringBuilder = new StringBuilder();
    private StringBuilder otherTextBuilder = new StringBuilder();
    /**
     * Gift image edge in pixels (22dp), used as the bounds of each loaded drawable so it sits
     * inline with the text.
     */
    private int giftSize;
    private Context mContext;
    /**
     * Same list instance handed to the base adapter, so clearing it empties the rows the adapter
     * shows.
     */
    public List<ChatEntity> data;
    /**
     * Fixed at construction; it switches avatar display, blind-date remarks, gift wording and how
     * type code 4114 is classified.
     */
    private boolean isBindDate;

    public MsgSubCallback<ChatEntity> msgSubCallback;

    /**
     * The callback is read only when a row is clicked, so it must be set before the first click
     * arrives.
     */
    public void setMsgListener(MsgSubCallback<ChatEntity> msgSubCallback) {
        this.msgSubCallback = msgSubCallback;
    }

    /**
     * Size and paint are prepared before any bind can run, and the delegate must be installed
     * before registerItemType is called on it.
     */
    public LiveChatMsgAdapter(Context context, List<ChatEntity> data,boolean isBindDate) {
        super(data);
        this.data = data;
        this.mContext = context;
        this.isBindDate = isBindDate;
        giftSize = DimenUtil.dp2px(mContext,22);
        initPaint();
        setMultiTypeDelegate(new MultiTypeDelegate<ChatEntity>() {
            @Override
            protected int getItemType(ChatEntity entity) {

                // Maps a type code to a view type: for example 4114 becomes LIVE_MSG_COMMON in
                // blind-date mode and LIVE_MSG_GET_LUCKYCAT otherwise, 7 and 11 become
                // LIVE_BLIND_DATE, and any code not listed falls through to LIVE_MSG_COMMON.
                int userLevel = entity.getType();//类型
                if(userLevel == 4114){
                    if(isBindDate){
                        return LIVE_MSG_COMMON;
                    }else{
                        return  LIVE_MSG_GET_LUCKYCAT;
                    }
                }else if(userLevel == 300){
                    return LIVE_MSG_NOTICE;
                }else if(userLevel == 200||userLevel == 4115){
                    return LIVE_MSG_GIFT;
                }else if(userLevel == 100||userLevel == 4098){
                    return LIVE_MSG_MEMBER_JOIN;
                }else if(userLevel == 4100||
                        userLevel == 4101||
                        userLevel == 4104||
                        userLevel == 4107||
                        userLevel == 4108){

                    return LIVE_MSG_MANAGER;
                }else if(userLevel==  700){
                    return LIVE_MSG_GET_LUCKYCAT;
                }else if(userLevel == 7||userLevel == 11){
                    return LIVE_BLIND_DATE;
                }else{
                    return LIVE_MSG_COMMON;
                }
            }
        });

        // 绑定多布局
        getMultiTypeDelegate().registerItemType(LIVE_MSG_NOTICE, R.layout.live_chat_notice_item)
                .registerItemType(LIVE_MSG_GIFT, R.layout.live_chat_gift_item)//礼物消息
                .registerItemType(LIVE_MSG_MEMBER_JOIN, R.layout.live_chat_item)//进入房间
                .registerItemType(LIVE_MSG_MANAGER, R.layout.live_chat_manager_item)
                .registerItemType(LIVE_MSG_COMMON, R.layout.live_chat_item) //普通消息
                .registerItemType(LIVE_MSG_GET_LUCKYCAT, R.layout.live_chat_gift_item)
                .registerItemType(LIVE_BLIND_DATE, R.layout.live_blind_notice_item);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ChatEntity ChatEntity) {
        // Every case except the notice installs the row click listener; member-join and common
        // rows share setMessage and one layout, while gift and lucky-cat rows share the gift
        // layout.
        switch (baseViewHolder.getItemViewType()){
            case LIVE_MSG_COMMON:
                setMessage(ChatEntity,baseViewHolder);
                setOnclick(baseViewHolder,ChatEntity);
                break;
            case LIVE_MSG_GET_LUCKYCAT:
                setLuckyCatMessage(ChatEntity,baseViewHolder);
                setOnclick(baseViewHolder,ChatEntity);
                break;
            case LIVE_MSG_MEMBER_JOIN:
                setMessage(ChatEntity,baseViewHolder);
                setOnclick(baseViewHolder,ChatEntity);
                break;
            case LIVE_MSG_MANAGER:
                setManagerMessage(ChatEntity,baseViewHolder);
                setOnclick(baseViewHolder,ChatEntity);
                break;
            case LIVE_MSG_GIFT:
                setGiftMessage(ChatEntity,baseViewHolder);
                setOnclick(baseViewHolder,ChatEntity);
                break;
            case LIVE_MSG_NOTICE:
                TextView txt_notice = (TextView) baseViewHolder.getView(R.id.txt_notice);
                // Zero means no size has been set, so the layout's size stays.
                if(mCurrentTextSize!= 0){
                    txt_notice.setTextSize(mCurrentTextSize);
                }
                txt_notice.setText(ChatEntity.getMsgContent());
                break;
            case LIVE_BLIND_DATE:

                // Only codes 7 and 11 reach this case; for 7 the host sees the plain message,
                // while other viewers get the fixed tip label appended by titleTip at 14sp with
                // padding 20.
                int type = ChatEntity.getType();
                String message = ChatEntity.getMsgContent();
                TextView txt_blind_notice = (TextView) baseViewHolder.getView(R.id.txt_notice);
                if(type == 7){
                    if(LiveConstants.isHost){//如果是主播
                        txt_blind_notice.setText(message);
                        // The typeface is reset on each bind because a recycled view may come from
                        // a type 11 row that made it bold.
                        txt_blind_notice.setTypeface(Typeface.DEFAULT);
                    }else{
                        titleTip(txt_blind_notice,"我要上麦",message,6,14,20);
                        txt_blind_notice.setTypeface(Typeface.DEFAULT);
                    }
                }else if(type == 11){
                    txt_blind_notice.setText(message);
                    txt_blind_notice.setTypeface(Typeface.DEFAULT_BOLD);
                    // Only the type 11 path applies mCurrentTextSize here.
                    if(mCurrentTextSize != 0){
                        txt_blind_notice.setTextSize(mCurrentTextSize);
                    }
                }
                setOnclick(baseViewHolder,ChatEntity);
                break;
        }
    }

    private void setBlindDateMessage(ChatEntity ChatEntity, BaseViewHolder baseViewHolder) {

    }

    /**
     * Builds the row for ordinary and join messages: with a user level, a badge span at index 0 is
     * followed by the colored name, separator and content; without one, plain text in the main
     * color is shown with no badge.
     */
    private void setMessage(ChatEntity ChatEntity, BaseViewHolder baseViewHolder) {
        try {
            // Blind-date mode needs the layout to contain an avatar view; outside it, the null
            // check lets layouts without one pass.
            CircleImageView cir_head = (CircleImageView)baseViewHolder.getView(R.id.cir_head);

            String remark = "";//相亲人信息
            if(isBindDate){//如果是相亲
                cir_head.setVisibility(View.VISIBLE);
                LiveUtils.showHeadIcon(ChatEntity.getHeadurl(),cir_head,ChatEntity.getSex());//加载头像
                // The remark is appended to the displayed name, so its characters take the name
                // color and shift every content offset by their length.
                remark = dealBlindRemark(ChatEntity.getUserid(),ChatEntity.getSex(),ChatEntity.getAge(),ChatEntity.getArea());
            }else{//不是相亲
                if(cir_head!=null)cir_head.setVisibility(View.GONE);
            }

            TextView tv_content = (TextView) baseViewHolder.getView(R.id.tv_content);
            if(mCurrentTextSize!= 0){
                tv_content.setTextSize(mCurrentTextSize);
            }
            // The entity is stored as a tag so asynchronous image callbacks can tell whether this
            // view still shows the same entry.
            tv_content.setTag(R.id.tv_content, ChatEntity);

            String userlv = ChatEntity.getUser_level();
            String guard_id = ChatEntity.getGuard_id();
            String nickName;
            if(!StringUtil.isEmpty(ChatEntity.getNickname())){
                nickName = ChatEntity.getNickname();
            }else{
                nickName = ChatEntity.getUsernum();
            }
            // Falls back from nickname to user number and then to a single space, so the name span
            // always covers at least one character.
            String username = TextUtils.isEmpty(nickName)?" ":nickName;
            String message;

            if(isBindDate){
                username = username+remark;
            }

            if(!TextUtils.isEmpty(userlv)){
                String fansMedalName = ChatEntity.getFans_medal_name();
                String fansMedalLevel = ChatEntity.getFans_medal_level();
                String firstPunch = ChatEntity.getFirst_punch();
                // The type picks the separator and color pair; only the fallback branch uses ": ",
                // while the listed types use a single space.
                int type = ChatEntity.getType();
                if(type == 4110){//守护
                    separate = " ";
                    message = username+separate+ChatEntity.getMsgContent();
                    name_color = guard_name_color;
                    content_color = guard_content_color;
                }else if(type == 4105||type == 4106  ){//分享消息
                    separate = " ";
                    message = username+separate+ChatEntity.getMsgContent();
                    name_color = share_name_color;
                    content_color = share_content_color;
                }else if(type == 4098||type == 100) {//坐骑进场//进场消息
                    if(!TextUtils.isEmpty(ChatEntity.getMounts_name())){
                        separate = " ";
                        String mounts_name = ChatEntity.getMounts_name();
                        // The message becomes name, space, phrase ending in a quote, mount name,
                        // closing quote, then the content, all colored by the mount color pair.
                        mounts_remark = getMountsRemark(mounts_name);
                        message = username+separate+mounts_remark+mounts_name+"\""+ChatEntity.getMsgContent();
                        name_color = mounts_name_color;
                        content_color = mounts_content_color;
                    }else {
                        separate = " ";
                        message = username+separate+ChatEntity.getMsgContent();
                        name_color = join_name_color;
                        content_color = join_content_color;
                    }

                }else if(type == 3||type ==9||type ==12){
                    separate = " ";
                    message = username+separate+ChatEntity.getMsgContent();
                    name_color = normal_name_color;
                    content_color = normal_content_color;
                }else{//普通消息
                    separate = ": ";
                    message = username+separate+ChatEntity.getMsgContent();
                    name_color = normal_name_color;
                    content_color = normal_content_color;
                }
                // The tag view is inflated without a parent and used only as the content of a
                // MarkerViewSpan; a new one is built on every bind.
                UserTagView userTagView = (UserTagView) LayoutInflater.from(mContext).inflate(R.layout.live_item_user_tag_view,null).findViewById(R.id.user_tag);
                userTagView.builder().setUserLevel(userlv)
                        .setGuardId(guard_id)
                        .setFanMedalName(fansMedalName)
                        .setFanMedalLevel(fansMedalLevel)
                        .setFirstPunch(firstPunch)
                        .addUserTag();

                // Offsets are shifted by the leading marker character; example: username "Amy" and
                // separator ": " give usernameLength 5, so the name span [1,5) covers "Amy:" and
                // the content span starts at index 5.
                int usernameLength = username.length()+separate.length();
                SpannableStringBuilder builder = new SpannableStringBuilder();
                // Index 0 is a placeholder space that the MarkerViewSpan draws as the badge view.
                builder.append(" ");
                builder.append(message);
                builder.setSpan(new MarkerViewSpan(userTagView),0," ".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(name_color), " ".length(),usernameLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                //富文本
                List<ChatEntity.WebContent> webContents = ChatEntity.getWeb_content();
                // Rich content colors the message in segments, so each segment's text has to match
                // the next characters of the message content, since start only advances by each
                // segment's length.
                if(webContents != null && webContents.size() != 0){
                    // The first content character comes after the marker, name and separator; with
                    // usernameLength 5 it is index 6.
                    int start = usernameLength + " ".length();
                    for (ChatEntity.WebContent web_content : webContents) {
                        String content = web_content.getContent();
                        String color = web_content.getColor();

                        if(!TextUtils.isEmpty(content)&&!TextUtils.isEmpty(color)){
                            int end = start+content.length();
                            // A malformed color string makes Color.parseColor throw; the outer
                            // catch then ends the bind before setText, so the view keeps its
                            // earlier text.
                            builder.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            start = end;
                        }else{
                            if(!TextUtils.isEmpty(web_content.getImg_url())){//礼物
                                try {
                                    // The appended space gives the builder one more character,
                                    // room for a one-character image span.
                                    builder.append(" ");
                                    View giftview = LayoutInflater.from(mContext).inflate(R.layout.live_item_gift_layout, null);
                                    int finalStart = start;
                                    int finalEnd = start + " ".length();

                                    try {
                                        ImageView img_gift = (ImageView)giftview.findViewById(R.id.img_gift);
                                        // The inflated ImageView is only the load target. The
                                        // shown image is the drawable that onResourceReady places
                                        // in the span, and because the callback returns false,
                                        // Glide still delivers it to the target.
                                        Glide.with(mContext).load(web_content.getImg_url())
                                                .placeholder(R.drawable.default_img)
                                                .listener(new RequestListener<String, GlideDrawable>() {
                                                    @Override
                                                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                                        return false;
                                                    }

                                                    @Override
                                                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                                        resource.setBounds(0, 0, giftSize,giftSize);
                                                        // The builder and tv_content are captured from this
                                                        // bind. Once the image is ready, the whole builder
                                                        // is set on the view again while it still shows this entry.
                                                        builder.setSpan(new CenterImageSpan(resource),finalStart,finalEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                        if(tv_content.getTag(R.id.tv_content) == ChatEntity){
                                                            tv_content.setText(builder);
                                                        }
                                                        return false;
                                                    }
                                                }).priority(Priority.HIGH).dontAnimate().skipMemoryCache(true)
                                                .diskCacheStrategy(DiskCacheStrategy.RESULT).into(img_gift);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // start moves past the one-character image slot so the next
                                    // segment's offsets follow it.
                                    start = finalEnd;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    }
                    // Rich rows always get the 8dp corner radius without measuring their lines.
                    dealBackground((ViewGroup)baseViewHolder.getView(R.id.root_layout),true);
                }else{//不是富文本
                    // The end is message.length()+1 because of the leading marker, which makes it
                    // the builder's end.
                    builder.setSpan(new ForegroundColorSpan(content_color), usernameLength, message.length()+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // This overload waits for layout and picks the radius from the line count.
                    dealBackground((ViewGroup)baseViewHolder.getView(R.id.root_layout),tv_content);
                }
                tv_content.setText(builder);
            }else{
                String info = ChatEntity.getMsgContent();
                // Without a user level, type 4109 has its content replaced by a fixed phrase;
                // other types show their own content.
                if(ChatEntity.getType() == 4109){
                    info = "发送了一个红包";
                }
                name_color = main_color;
                content_color = main_color;
                // The color goes on the view itself because this path uses no spans.
                tv_content.setTextColor(content_color);
                tv_content.setText(username+" "+info);
            }
        } catch (Exception e) {
            // Any exception ends the bind quietly, and the row keeps whatever it showed before.
            e.printStackTrace();
        }
    }

    /**
     * 处理相亲信息
     */
    private String dealBlindRemark(String userid,String sex, String age, String area) {

        // Builds the "(sex | age | area)" suffix for a blind-date name. For another user the area
        // is narrowed to the first part that differs from the local user's province or city; for
        // oneself it is cut to its first two parts. It returns "" when nothing applies or anything
        // throws.
        try {
            String sex_remark = "";
            // Area narrowing and the sex prefix apply only to other users; for oneself sex_remark
            // stays empty.
            if(!UserSession.getUserid().equals(userid)){//先通过对方id确定要不要显示位置
                String province = UserSession.getProvince();//从登录信息中本地获取用户的省市区
                String city = UserSession.getCity();
                String distric = UserSession.getDistrict();
                // Narrowing needs all three local location fields plus an area containing a space;
                // otherwise the area text is used unchanged.
                if(!TextUtils.isEmpty(province)&&!TextUtils.isEmpty(city)&&!TextUtils.isEmpty(distric)&&!TextUtils.isEmpty(area)&&area.contains(" ")){
                    String helper_city[] = area.split(" ");//取到helper的城市信息
                    String district = area;
                    // Example: with local province P and city C, area "P C X" gives "X", "P Y Z"
                    // gives "Y" and "Q Y Z" gives "Q"; when no part differs and there is no third
                    // part, the whole area is kept.
                    for(int i = 0;i<helper_city.length;i++){
                        //i==0是省份
                        //i==1是市区
                        //i==2是区县范围
                        KLog.e("???","对方的位置:"+helper_city[i]);
                        if(i==0){
                            if(!province.equals(helper_city[i])){
                                district = helper_city[i];
                                break;
                            }
                        }else if(i == 1){
                            if(!city.equals(helper_city[i])){
                                district = helper_city[i];
                                break;
                            }
                        }else if(i == 2){
                            district = helper_city[i];
                        }
                    }
                    area = district;
                }
                // Sex codes "1" and "2" add a prefix; any other value adds nothing.
                if("1".equals(sex)){
                    sex_remark = "男 | ";
                }else if("2".equals(sex)){
                    sex_remark = "女 | ";
                }
            }else{
                //处理显示文案
                if(!TextUtils.isEmpty(area)){
                    // Example: "P C X" becomes "P C", and a single part stays as it is.
                    String city[] = area.split(" ");
                    if(city != null &&city.length > 0){
                        if(city.length == 1){
                            area = city[0];
                        }else{
                            area = city[0]+" "+city[1];
                        }
                    }
                }
            }

            // Example for another user: sex "2", age "25" and area "X" give "女 | 25岁 | X"; with no
            // age, the area alone is used without the sex prefix.
            if(TextUtils.isEmpty(age)){
                if(TextUtils.isEmpty(area)){
                    area = "";
                }
            }else{
                if(!TextUtils.isEmpty(area)){
                    area = sex_remark+age+"岁 | "+area;
                }else{
                    area = sex_remark+age+"岁";
                }
            }

            if(!TextUtils.isEmpty(area)){
                // Non-empty results are wrapped in full-width parentheses; an empty one returns
                // "".
                return "（"+area+"）";
            }

        } catch (Exception e) {
            //保存日志
            String log = "处理相亲加入房间的位置报错："+e.getMessage();
            // Failures are written to the log file and yield an empty remark, so the name still
            // shows.
            WriteLogFileUtil.writeMessageLogToSD("相亲接口",log);
            return "";
        }
        return "";
    }

    /**
     * Shows manager messages as a name prefix in manager_name_color, followed by the message in
     * manager_content_color, which is set as the view's text color.
     */
    private void setManagerMessage(ChatEntity ChatEntity, BaseViewHolder baseViewHolder) {

        try {
            TextView tv_content = (TextView) baseViewHolder.getView(R.id.tv_content);
            if(mCurrentTextSize!= 0){
                tv_content.setTextSize(mCurrentTextSize);
            }

            String message = ChatEntity.getMsgContent();
            // With no point nickname the prefix is just ":", so the colored span covers that
            // single character.
            String username = ":";
            name_color = manager_name_color;
            content_color = manager_content_color;

            tv_content.setTextColor(content_color);
            if(!TextUtils.isEmpty(ChatEntity.getPointnickname())){
                username = ChatEntity.getPointnickname();
            }
            SpannableStringBuilder builder = new SpannableStringBuilder(username + message);
            builder.setSpan(new ForegroundColorSpan(name_color), 0, username.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_content.setText(builder);

            dealBackground((ViewGroup)baseViewHolder.getView(R.id.root_layout),tv_content);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Builds the gift line: badge, colored sender name, gift phrase, gift name and count, then a
     * trailing space that the gift image later replaces.
     */
    private void setGiftMessage(ChatEntity ChatEntity, BaseViewHolder baseViewHolder) {

        try {
            if(isBindDate){//如果是相亲
                CircleImageView cir_head = (CircleImageView)baseViewHolder.getView(R.id.cir_head);
                //显示头像
                cir_head.setVisibility(View.VISIBLE);
                LiveUtils.showHeadIcon(ChatEntity.getHeadurl(),cir_head,ChatEntity.getSex());

                // Because gift_remark is a field, this blind-date wording stays for every later
                // gift bind.
                gift_remark = " 送给 ";
            }

            String nickName;
            if(!StringUtil.isEmpty(ChatEntity.getNickname())){
                nickName = ChatEntity.getNickname();
            }else{
                nickName = ChatEntity.getUsernum();
            }

            String giftName = ChatEntity.getGiftdata().getName();
            String giftCount  = ChatEntity.getGiftdata().getCount() +"";

            // A count of 0 is shown as 1; every other count is printed as it is.
            if(TextUtils.equals(giftCount,"0")){//避免出现0个情况
                giftCount = "1";
            }

            name_color = gift_name_color;
            content_color = gift_content_color;
            TextView tv_content = (TextView) baseViewHolder.getView(R.id.tv_content);
            tv_content.setTag(R.id.tv_content, ChatEntity);
            if(mCurrentTextSize!= 0){
                tv_content.setTextSize(mCurrentTextSize);
            }
            String userlv = ChatEntity.getUser_level();
            String guard_id = ChatEntity.getGuard_id();
            String fansMedalName = ChatEntity.getFans_medal_name();
            String fansMedalLevel = ChatEntity.getFans_medal_level();
            String firstPunch = ChatEntity.getFirst_punch();
            String tipMessage;//自己创建消息
            if(isBindDate){
                // The blind-date form also names the receiver: sender, phrase, receiver nickname,
                // space, gift, " x", count, trailing space.
                tipMessage = nickName + gift_remark+ChatEntity.getPointnickname()+" "+ giftName +" x"+giftCount+" ";
            }else{
                // A luckycat_type of "1" inserts luckycat_remark before the gift phrase.
                if(!StringUtil.isEmpty(ChatEntity.getLuckycat_type())&&ChatEntity.getLuckycat_type().equals("1")){
                    tipMessage = nickName +luckycat_remark+ gift_remark +giftName+" x"+giftCount+" ";
                }else{
                    tipMessage = nickName + gift_remark+ giftName+" x"+giftCount+" ";
                }
            }
            UserTagView userTagView = (UserTagView) LayoutInflater.from(mContext).inflate(R.layout.live_item_user_tag_view,null).findViewById(R.id.user_tag);
            userTagView.builder().setUserLevel(userlv).setGuardId(guard_id)
                    .setFanMedalName(fansMedalName)
                    .setFanMedalLevel(fansMedalLevel)
                    .setFirstPunch(firstPunch)
                    .addUserTag();

            View gift_view = LayoutInflater.from(mContext).inflate(R.layout.live_item_gift_layout, null);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(" ");
            builder.append(tipMessage);

            builder.setSpan(new MarkerViewSpan(userTagView),0," ".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The span [1, nickName.length()+1) covers exactly the nickname after the marker.
            builder.setSpan(new ForegroundColorSpan(name_color), " ".length(), nickName.length()+" ".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


            if(isBindDate){
                // Example: sender "Bo", a 4-character phrase, receiver "Al", gift "Rose", count 1:
                // phrase span [3,7), receiver span [7,9), tipEnd 9, gift span [10,17) skipping the
                // space after the receiver; index 17 is the trailing space.
                int tipEnd = nickName.length()+" ".length()+gift_remark.length()+ChatEntity.getPointnickname().length();
                builder.setSpan(new ForegroundColorSpan(content_color), nickName.length()+" ".length(), nickName.length()+" ".length()+gift_remark.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置送礼提示语的颜色
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF7A21")), nickName.length()+" ".length()+gift_remark.length(), tipEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置收礼人昵称的颜色
                builder.setSpan(new ForegroundColorSpan(content_color),tipEnd + 1, tipMessage.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置礼物的颜色
            }else{
                if(!StringUtil.isEmpty(ChatEntity.getLuckycat_type())&&ChatEntity.getLuckycat_type().equals("1")){
                    builder.setSpan(new ForegroundColorSpan(lucky_cat_content_color), nickName.length()+" ".length(), nickName.length()+" ".length()+luckycat_remark.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置招财提示语的颜色
                    // Everything after the lucky-cat phrase, including the gift phrase, takes the
                    // gift content color up to the builder's end.
                    builder.setSpan(new ForegroundColorSpan(content_color), nickName.length()+" ".length()+luckycat_remark.length(), tipMessage.length()+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置礼物的颜色
                }else{
                    builder.setSpan(new ForegroundColorSpan(content_color), nickName.length()+" ".length(), tipMessage.length()+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            // Text is set first without the image; onResourceReady sets it again with the image
            // once loaded.
            tv_content.setText(builder);
            try {

                Glide.with(mContext).load(ChatEntity.getGiftdata().getGifturl())
                        .placeholder(R.drawable.default_img).listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {

                        resource.setBounds(0, 0, giftSize,giftSize);
                        // Since the marker shifts everything by one, tipMessage.length() is the
                        // index of the trailing space, which the image span replaces; a
                        // 17-character tipMessage puts the image at [17,18).
                        builder.setSpan(new CenterImageSpan(resource),tipMessage.length(),tipMessage.length()+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        if(tv_content.getTag(R.id.tv_content) == ChatEntity){
                            tv_content.setText(builder);
                        }
                        return false;
                    }
                })
                        .priority(Priority.HIGH).dontAnimate().skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT).into((ImageView) gift_view.findViewById(R.id.img_gift));

                // Gift rows always use the 8dp radius.
                dealBackground((ViewGroup)baseViewHolder.getView(R.id.root_layout),true);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the lucky-cat reward line for luckycat_type "2" or "3"; for "3", luckycat_cat_type
     * "1", "2" or anything else picks the pool phrase.
     */
    private void setLuckyCatMessage(ChatEntity ChatEntity, BaseViewHolder baseViewHolder) {

        try {
            String nickName;
            if(!StringUtil.isEmpty(ChatEntity.getNickname())){
                nickName = ChatEntity.getNickname();
            }else{
                nickName = ChatEntity.getUsernum();
            }

            String giftName = ChatEntity.getGiftdata().getName();
            String giftCount  = ChatEntity.getGiftdata().getCount() +"";

            if(TextUtils.equals(giftCount,"0")){//避免出现0个情况
                giftCount = "1";
            }

            // Name and content use the normal colors; only the lucky-cat phrase gets
            // lucky_cat_color.
            name_color = normal_name_color;
            content_color = normal_content_color;
            TextView tv_content = (TextView) baseViewHolder.getView(R.id.tv_content);
            tv_content.setTag(R.id.tv_content, ChatEntity);
            if(mCurrentTextSize!= 0){
                tv_content.setTextSize(mCurrentTextSize);
            }
            String userlv = ChatEntity.getUser_level();
            String guard_id = ChatEntity.getGuard_id();
            String fansMedalName = ChatEntity.getFans_medal_name();
            String fansMedalLevel = ChatEntity.getFans_medal_level();
            String firstPunch = ChatEntity.getFirst_punch();
            String tipMessage;//自己创建消息
            if(!StringUtil.isEmpty(ChatEntity.getLuckycat_type())&&ChatEntity.getLuckycat_type().equals("2")){
                tipMessage = nickName+luckycat_remark+luckycat_get_remark+giftName+" x"+giftCount+" ";

            }else if(!StringUtil.isEmpty(ChatEntity.getLuckycat_type())&&ChatEntity.getLuckycat_type().equals("3")){
                if(!StringUtil.isEmpty(ChatEntity.getLuckycat_cat_type())&&ChatEntity.getLuckycat_cat_type().equals("1")){
                    tipMessage = nickName+luckycat_q_remark+luckycat_get_remark+giftName+" x"+giftCount+" ";
                }else if(!StringUtil.isEmpty(ChatEntity.getLuckycat_cat_type())&&ChatEntity.getLuckycat_cat_type().equals("2")){
                    tipMessage = nickName+luckycat_w_remark+luckycat_get_remark+giftName+" x"+giftCount+" ";
                }else{
                    tipMessage = nickName+luckycat_c_remark+luckycat_get_remark+giftName+" x"+giftCount+" ";
                }
            }else{
                // Any other luckycat type shows no text.
                tipMessage = "";
                tv_content.setText("");
                return;
            }

            UserTagView userTagView = (UserTagView) LayoutInflater.from(mContext).inflate(R.layout.live_item_user_tag_view,null).findViewById(R.id.user_tag);
            userTagView.builder().setUserLevel(userlv).setGuardId(guard_id)
                    .setFanMedalName(fansMedalName)
                    .setFanMedalLevel(fansMedalLevel)
                    .setFirstPunch(firstPunch)
                    .addUserTag();

            View gift_view = LayoutInflater.from(mContext).inflate(R.layout.live_item_gift_layout, null);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(" ");
            builder.append(tipMessage);

            builder.setSpan(new MarkerViewSpan(userTagView),0," ".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // As in the gift line, [1, nickName.length()+1) is the nickname.
            builder.setSpan(new ForegroundColorSpan(name_color), " ".length(), nickName.length()+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            if(!StringUtil.isEmpty(ChatEntity.getLuckycat_type())&&ChatEntity.getLuckycat_type().equals("2")){
                builder.setSpan(new ForegroundColorSpan(content_color), nickName.length()+" ".length(), tipMessage.length()+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The offset 3 skips the leading space and first two characters of
                // luckycat_remark, so only its last two characters take lucky_cat_color over the
                // content span set just before.
                builder.setSpan(new ForegroundColorSpan(lucky_cat_color), nickName.length()+" ".length()+3, nickName.length()+" ".length()+luckycat_remark.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置招财的颜色
            }else{
                // All three pool phrases have 6 characters, so luckycat_q_remark's length ends the
                // phrase span for any of them.
                builder.setSpan(new ForegroundColorSpan(lucky_cat_color), nickName.length()+" ".length(), nickName.length()+" ".length()+luckycat_q_remark.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置聚宝提示语的颜色
                builder.setSpan(new ForegroundColorSpan(content_color), nickName.length()+" ".length()+luckycat_q_remark.length(), tipMessage.length()+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            tv_content.setText(builder);
            try {

                Glide.with(mContext).load(ChatEntity.getGiftdata().getGifturl())
                        .placeholder(R.drawable.default_img).listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {

                        resource.setBounds(0, 0, giftSize,giftSize);
                        // Same trailing-space slot as in setGiftMessage: index tipMessage.length()
                        // in the builder.
                        builder.setSpan(new CenterImageSpan(resource),tipMessage.length(),tipMessage.length()+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        if(tv_content.getTag(R.id.tv_content) == ChatEntity){
                            tv_content.setText(builder);
                        }
                        return false;
                    }
                })
                        .priority(Priority.HIGH).dontAnimate().skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT).into((ImageView) gift_view.findViewById(R.id.img_gift));

                dealBackground((ViewGroup)baseViewHolder.getView(R.id.root_layout),true);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the builder and content through LiveQqFilter.spannableFilter with the TextView's font
     * height and resouceId, then sets the result as the view's text.
     */
    private void emoticonsFilter(SpannableStringBuilder builder, String content, TextView tv_chat,int resouceId) {
        int faceHeight = EmoticonsKeyboardUtils.getFontHeight(tv_chat);
        // 表情包过滤处理
        tv_chat.setText(LiveQqFilter.spannableFilter(mContext, builder, content, faceHeight,
                null,resouceId));
    }

    private void dealBackground(ViewGroup root_layout, TextView tv_content) {
        if(root_layout == null||tv_content == null) return;
        tv_content.post(new Runnable() {
            @Override
            public void run() {

                int radius;
                if(tv_content.getLineCount()>1){
                    radius = DimenUtil.dp2px(mContext,8);
                }else {
                    radius = DimenUtil.dp2px(mContext,20);
                }


                GradientDrawable backGradientDrawable= new GradientDrawable();
                // Each call builds a new drawable, so rows do not share background state.
                backGradientDrawable.setColor(Color.parseColor("#30000000"));
                backGradientDrawable .setCornerRadius(radius);
                root_layout.setBackground(backGradientDrawable);

            }
        });

    }

    /**
     * Synchronous variant: true selects the 8dp radius and false 20dp, without measuring text.
     */
    private void dealBackground(ViewGroup root_layout, boolean f) {
        if(root_layout == null) return;

        int radius;

        if(f){
            radius = DimenUtil.dp2px(mContext,8);
        }else {
            radius = DimenUtil.dp2px(mContext,20);
        }

        GradientDrawable backGradientDrawable= new GradientDrawable();
        backGradientDrawable.setColor(Color.parseColor("#30000000"));
        backGradientDrawable .setCornerRadius(radius);

        root_layout.setBackground(backGradientDrawable);
    }


    /**
     * 设置item点击的回调
     */
    private void setOnclick(BaseViewHolder holder,final ChatEntity chatEntity){
        // The listener is rebound on every bind, so a recycled row reports its current entity.
        try {
            View view = holder.getView(R.id.root_layout);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // msgSubCallback is read at click time, so setMsgListener must have been
                    // called by then.
                    msgSubCallback.onClick(chatEntity);
                }
            });
        } catch (Exception e) {
            Log.i(TAG,"setOnclick exception = "+e.toString());
        }
    }

    //清空
    public void clear(){
        // Clearing data empties the adapter's own list; notifyDataSetChanged runs even when data
        // is null.
        if(data != null)
            data.clear();
        notifyDataSetChanged();
    }

    /**
     * Measures one character with mTextPaint, so the width follows the size last passed to
     * setCurrentTextSize, 14sp by default.
     */
    public float getSingleCharWidth(char mChar) {//获取单个字符的宽度
        float[] widths = new float[1];
        mTextPaint.getTextWidths(new char[]{mChar}, 0, 1, widths);
        return widths[0];
    }

    private void initPaint(){
        mTextPaint = new TextPaint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextSize(UIUtil.sp2px(mContext, 14));
        mTextPaint.setColor(Color.parseColor("#ffffff"));
        mTextPaint.setTextAlign(Paint.Align.LEFT);
    }

    /**
     * Colors every case-insensitive occurrence of each key gray; for example key "ab" in content
     * "xAbyab" gives spans [1,3) and [4,6), and an empty key array changes nothing.
     */
    public static void matcherSearchContent(SpannableStringBuilder spannableString, String content, String[] key) {
        //对每个关键字查找
        for (int i = 0; i < key.length; i++) {
            // The (?i) flag makes matching case-insensitive, and the caller's key is quoted so every
            // character of it matches literally. The offsets come from content, so content must
            // have the same text as the builder at those indices.
            Pattern p = Pattern.compile("(?i)" + Pattern.quote(key[i]));
            Matcher m = p.matcher(content);
            while (m.find()) {
                int start = m.start();
                int end = m.end();
                // SPAN_INCLUSIVE_EXCLUSIVE lets text inserted at a match's start join the span,
                // but not text inserted at its end.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * 获取坐骑提示语
     */
    private String getMountsRemark(String mounts_name) {
        // Names in the first group get one phrase and those in the second another; any other name,
        // null included, gets the default, and every phrase ends with an opening quote.
        if("凤凰".equals(mounts_name)||"青龙".equals(mounts_name)||"玄武".equals(mounts_name)||
                "白虎".equals(mounts_name)||"大白鲨".equals(mounts_name)){
            return "骑着\"";
        }else if("滑板".equals(mounts_name)||"筋斗云".equals(mounts_name)){
            return "脚踩\"";
        }
        return "开着\"";
    }

    /**
     * The size is kept in sp for TextView.setTextSize and converted to pixels for the paint, then
     * all rows rebind; passing 0 makes binds keep layout sizes again.
     */
    public void setCurrentTextSize(float currentTextSize) {
        this.mCurrentTextSize = currentTextSize;
        mTextPaint.setTextSize(UIUtil.sp2px(mContext, mCurrentTextSize));
        notifyDataSetChanged();
    }

    //标示
    private void titleTip(TextView v,String tip,String message,int height,int textSize,int padding){
        // Appends the tip after the message; the rounded background covers only the tip and bold
        // covers only the message, so a 2-character message with a 4-character tip gets rounded
        // span [2,6) and bold [0,2).
        String workIntroduce= message+tip;
        SpannableStringBuilder spannable = new SpannableStringBuilder(workIntroduce);
        RoundBackgroundColorSpan span = new RoundBackgroundColorSpan(mContext,
                mContext.getResources().getColor(R.color.trendfollow),
                mContext.getResources().getColor(R.color.white),
                padding,
                UIUtil.sp2px(mContext, textSize));
        spannable.setSpan(span, message.length(), workIntroduce.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // SPAN_INCLUSIVE_INCLUSIVE lets the size span grow to text later inserted at either end.
        spannable.setSpan(new AbsoluteSizeSpan(UIUtil.sp2px(mContext,textSize)), 0, spannable.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        //设置粗体
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        spannable.setSpan(styleSpan,0,message.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(spannable);

        v.setText(builder);
    }
}
