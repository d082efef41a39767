/*
 * Shows one feed post from a TrendsModel and handles the actions a viewer can take on it: open the
 * author or a live link, share, comment, pick a topic, like, follow, report, delete, and view
 * pictures. The constructor looks up the views once. setData fills them for the bound model and
 * sets click listeners that capture that model. It also sets the isSelf, sameSex and isFollower
 * fields, which the listeners and menu methods read at click time. Requests go through UserService
 * and FriendshipService. Their success callbacks change the bound model in place, update the views
 * and post EventBus events for the rest of the app.
 */
package com.mm.michat.collect.adapter;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.actionsheet.AlertDialog;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.shinebutton.ShineButton;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.chat.ChatIntentManager;
import com.mm.michat.chat.service.FriendshipService;
import com.mm.michat.chat.ui.dialog.ChatManagerDialog;
import com.mm.michat.collect.activity.MyselfUserInfoforXianqinActivity;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.collect.widget.NewMultiImageView;
import com.mm.michat.collect.widget.more.ExpandableTextView;
import com.mm.michat.collect.widget.musicmove.SLoadingIndicatorView;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.common.share.TrendShareNewBottomDialog;
import com.mm.michat.common.utils.StatisticsUtil;
import com.mm.michat.common.widget.ninegrid.preview.UnlockEvent;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.ui.fragment.AccusationDialog;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.event.TrendEvent;
import com.mm.michat.personal.model.TrendsModel;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.NoDoubleClickUtils;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * setData is the hook the base holder calls with each row's TrendsModel; everything else in the
 * class is reached from the listeners it sets.
 */
public class DynamicPhotoViewHolder extends BaseViewHolder<TrendsModel> {

    public static String PHOTO = "0";
     /**
      * The BindView annotations only name the ids; the constructor fills every one of these fields
      * itself through $(id) lookups.
      */
     @BindView(R.id.cirheadpho)
     CircleImageView cirheadpho;
     @BindView(R.id.tv_nickname)
     TextView tvNickname;
     @BindView(R.id.tv_seecount)
     TextView tvSeecount;
     @BindView(R.id.iv_more)
     ImageView ivMore;
     @BindView(R.id.iv_delete)
     ImageView ivDelete;
     @BindView(R.id.tv_follow)
     TextView tvFollow;
     @BindView(R.id.tv_title)
     ExpandableTextView tvTitle;
     @BindView(R.id.nine)
     NewMultiImageView nine;
     @BindView(R.id.ll_reason)
     LinearLayout llReason;
     @BindView(R.id.tv_reson)
     TextView tvReson;
     @BindView(R.id.ll_useroperation)
     LinearLayout llUseroperation;
     @BindView(R.id.sb_evaluationok)
     ShineButton sbEvaluationok;
     @BindView(R.id.layout_evaluationok)
     RelativeLayout layoutEvaluationok;
     @BindView(R.id.tv_evaluationok)
     TextView tvEvaluationok;

     @BindView(R.id.rl_share)
     RelativeLayout rl_share;
     @BindView(R.id.tv_share)
     TextView tvShare;
     @BindView(R.id.iv_share)
     ImageView ivShare;
    @BindView(R.id.tv_discuss_count)
    TextView tv_discuss_count;
     @BindView(R.id.tv_live)
     TextView tv_live;
     @BindView(R.id.iv_good)
     ImageView iv_good;
    @BindView(R.id.ll_hello)
    LinearLayout ll_hello;
     @BindView(R.id.rl_name_info)
     RelativeLayout rl_name_info;
    @BindView(R.id.ll_discuss)
    LinearLayout ll_discuss;
    @BindView(R.id.view_line)
    View view_line;
    @BindView(R.id.tv_topic)
    TextView tv_topic;
    @BindView(R.id.tv_info)
    TextView tv_info;
    @BindView(R.id.iv_mask)
    CircleImageView iv_mask;
    @BindView(R.id.ll_live)
    LinearLayout ll_live;
    @BindView(R.id.music_move1)
    SLoadingIndicatorView music_move1;
    @BindView(R.id.music_move2)
    SLoadingIndicatorView music_move2;
     @BindView(R.id.layout_trendinfo)
     LinearLayout layoutTrendinfo;


     @BindView(R.id.tv_trendpublishtime)
     AppCompatTextView tvTrendpublishtime;
     @BindView(R.id.tv_trendpublishadress)
     AppCompatTextView tvTrendpublishadress;
     @BindView(R.id.tv_trendpublishdistrict)
     AppCompatTextView tvTrendpublishdistrict;
     /**
      * Used to show the share bottom sheet and the report dialog, both of which need a
      * FragmentManager.
      */
     public FragmentManager fragmentManager;
     String type;
     /**
      * Used for navigation and also checked with instanceof MyselfUserInfoforXianqinActivity,
      * which hides the live entry and changes what a tap on the name area opens.
      */
     public Activity activity;

     /**
      * Recomputed on every setData; listeners read the field when clicked, so they see the value
      * from this holder's latest bind.
      */
     boolean isSelf = false;
     /**
      * Stays false when the post has no gender, so comment and follow blocking only apply when
      * both genders are known and equal.
      */
     boolean sameSex = false;

     /**
      * Set only for other users' posts, from isfollow, and flipped by followUser and
      * cancleFollowUser on success; it picks the menu label and which request the follow button
      * sends.
      */
     boolean isFollower = false;
     /**
      * Set through setCurrentTopicId; a topic tap is ignored when the post's theme_id equals this
      * value.
      */
     private String topic_id;

    private UserService userService = new UserService();
    private FriendshipService friendshipService = new FriendshipService();
    /**
     * Share scene stamped onto the share payload and the share dialog from both share entry
     * points.
     */
    String scene = AppConstants.SHARE_TRENDS;

    /**
     * The super call inflates item_dynamic_photo into parent; the lookups below must follow it
     * because $(id) searches that inflated view.
     */
    public DynamicPhotoViewHolder(ViewGroup parent, FragmentManager fragmentManager, String type, Activity activity) {
        super(parent, R.layout.item_dynamic_photo);
        this.fragmentManager = fragmentManager;
        this.type = type;
        this.activity = activity;
        cirheadpho = $(R.id.cirheadpho);
        tvNickname = $(R.id.tv_nickname);
        tvSeecount = $(R.id.tv_seecount);
        ivMore = $(R.id.iv_more);
        ivDelete = $(R.id.iv_delete);
        tvFollow = $(R.id.tv_follow);
        tvTitle = $(R.id.tv_title);
        nine = $(R.id.nine);
        llReason = $(R.id.ll_reason);
        tvReson = $(R.id.tv_reson);
        llUseroperation = $(R.id.ll_useroperation);
        sbEvaluationok = $(R.id.sb_evaluationok);
        layoutEvaluationok = $(R.id.layout_evaluationok);
        sbEvaluationok = $(R.id.sb_evaluationok);
        tvEvaluationok = $(R.id.tv_evaluationok);

        rl_share = $(R.id.rl_share);
        tvShare = $(R.id.tv_share);
        ivShare = $(R.id.iv_share);
        tv_discuss_count = $(R.id.tv_discuss_count);
        tv_live = $(R.id.tv_live);
        iv_good = $(R.id.iv_good);
        ll_hello = $(R.id.ll_hello);
        rl_name_info = $(R.id.rl_name_info);
        ll_discuss = $(R.id.ll_discuss);
        view_line = $(R.id.view_line);
        tv_topic = $(R.id.tv_topic);
        tv_info = $(R.id.tv_info);
        iv_mask = $(R.id.iv_mask);
        ll_live = $(R.id.ll_live);
        music_move1 = $(R.id.music_move1);
        music_move2 = $(R.id.music_move2);
        layoutTrendinfo = $(R.id.layout_trendinfo);
        tvTrendpublishtime = $(R.id.tv_trendpublishtime);
        tvTrendpublishadress = $(R.id.tv_trendpublishadress);
        tvTrendpublishdistrict = $(R.id.tv_trendpublishdistrict);
    }

    @Override
    public void setData(final TrendsModel data) {

        // Reset first because the holder is reused, so a post without gender does not inherit the
        // previous row's result.
        sameSex = false;
        if (!StringUtil.isEmpty(data.gender)) {
            sameSex = data.gender.equals(UserSession.getUserSex());
        }

        // The viewer owns the post when its userid equals the session user id; this drives the
        // self/other branches below and the picture grid.
        isSelf = data.userid.equals(UserSession.getUserid());

        tvEvaluationok.setText(data.evaluationok);
        // Falls back to the user number when there is no nickname.
        if (!StringUtil.isEmpty(data.nickname)) {
            tvNickname.setText(data.nickname);
        } else {
            tvNickname.setText(data.usernum);
        }

        if (!StringUtil.isEmpty(data.title)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setContent(data.title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        // Writes "0" back into the model, so the comment view and any later rebind show a count
        // rather than blank text.
        if(StringUtil.isEmpty(data.comments)){
            data.comments = "0";
        }

        tv_discuss_count.setText(data.comments);
        // Age is shown only when present and not "0", then area, with " | " added only when both
        // exist; for example age "25" and area "A" give the age, its suffix, " | A", and with
        // neither the whole line is hidden.
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(data.age) && !"0".equals(data.age)){
            stringBuilder.append(data.age+"\u5c81");
        }
        if (!TextUtils.isEmpty(data.area)){
            if (stringBuilder.length() != 0) stringBuilder.append(" | ");
            stringBuilder.append(data.area);

        }
        if (stringBuilder.length() != 0)   {
            tv_info.setText(stringBuilder);
            tv_info.setVisibility(View.VISIBLE);
        }else {
            tv_info.setVisibility(View.GONE);
        }
        // A head URL is loaded at high priority, skipping the memory cache and disk-caching the
        // source, with the gender default head as the error image; with no URL the gender default
        // is loaded directly.
        if (data.smallheadpho != null) {
            Glide.with(cirheadpho.getContext()).load(data.smallheadpho).priority(Priority.HIGH).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().error(ToolsUtils.defaultHead(data.gender)).into(cirheadpho);
        }else{
            Glide.with(cirheadpho.getContext()).load(ToolsUtils.defaultHead(data.gender)).dontAnimate().into(cirheadpho);
        }
        // An online description takes precedence over the publish time; the 4dp right padding that
        // separates it from the next label is added only when text is set.
        if(StringUtil.isEmpty(data.onlineDes)){
            if (!StringUtil.isEmpty(data.timedes)) {
                tvTrendpublishtime.setText(data.timedes);
                tvTrendpublishtime.setPadding(0,0, DimenUtil.dp2px(getContext(),4),0);
            } else {
                tvTrendpublishtime.setText("");
            }
        }else{
            tvTrendpublishtime.setText(data.onlineDes);
            tvTrendpublishtime.setPadding(0,0,DimenUtil.dp2px(getContext(),4),0);
        }


        // Distance and address below follow the same rule: show the text when present, otherwise
        // clear it so a recycled row does not keep old text.
        if(!StringUtil.isEmpty(data.dist)) {
            tvTrendpublishdistrict.setText(data.dist);
            tvTrendpublishdistrict.setPadding(0,0,DimenUtil.dp2px(getContext(),4),0);
        } else {
            tvTrendpublishdistrict.setText("");
        }

        if (!StringUtil.isEmpty(data.address)) {
            tvTrendpublishadress.setText(data.address);
        }else{
            tvTrendpublishadress.setText("");
        }
        // The divider under the card is controlled per item by showLine.
        if(data.showLine){
            view_line.setVisibility(View.VISIBLE);
        }else{
            view_line.setVisibility(View.GONE);
        }

        // A live link wins over a dating link; each sets its own fixed label, and whichever is
        // chosen becomes the target of the live entry and the head tap.
        String go_to_live = "";
        if (!TextUtils.isEmpty(data.go_to_live)){
            go_to_live = data.go_to_live;
            tv_live.setText("\u770b\u76f4\u64ad");
        }else if(!TextUtils.isEmpty(data.go_to_dating)){
            go_to_live = data.go_to_dating;
            tv_live.setText("\u53bb\u56f4\u89c2");
        }
        // The live overlay, both music animations and the entry are hidden together, and the click
        // target is cleared, when there is no link or when hosted in
        // MyselfUserInfoforXianqinActivity.
        if (TextUtils.isEmpty(go_to_live) || activity instanceof MyselfUserInfoforXianqinActivity){
            iv_mask.setVisibility(View.GONE);
            ll_live.setVisibility(View.GONE);
            music_move1.setVisibility(View.GONE);
            music_move2.setVisibility(View.GONE);
            ll_live.setOnClickListener(null);
        }else {
            iv_mask.setVisibility(View.VISIBLE);
            music_move1.setVisibility(View.VISIBLE);
            music_move2.setVisibility(View.VISIBLE);
            ll_live.setVisibility(View.VISIBLE);
            // go_to_live is reassigned above, so the anonymous listener needs this effectively
            // final copy.
            String finalGo_to_live = go_to_live;
            ll_live.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PaseJsonData.parseWebViewTag(finalGo_to_live,getContext());
                }
            });
        }
        // Separate copy for the head listener; unlike the live entry, it is kept even in
        // MyselfUserInfoforXianqinActivity, so a head tap there still opens the link.
        String finalGo_to_live1 = go_to_live;
        // A head tap opens the live or dating link when one exists; otherwise it opens the
        // author's profile with the small head as the preview image. The double-click guard is
        // keyed on the view id.
        cirheadpho.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NoDoubleClickUtils.isDoubleClick(view.getId())) return;
                if (!TextUtils.isEmpty(finalGo_to_live1)){
                    PaseJsonData.parseWebViewTag(finalGo_to_live1,getContext());
                }else {
                    OtherUserInfoReqParam otherUserInfoReqParam = new OtherUserInfoReqParam();
                    otherUserInfoReqParam.userid = data.userid;
                    otherUserInfoReqParam.midleheadpho = data.smallheadpho;
                    HomeIntentManager.navToOtherUserInfoActivity("", getContext(),otherUserInfoReqParam);
                }
            }
        });
        // On the profile activity a tap on the name area opens this post's detail; elsewhere it
        // checks only go_to_live, not go_to_dating, before falling back to the author's profile.
        rl_name_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NoDoubleClickUtils.isDoubleClick(view.getId())) return;
                if (activity instanceof MyselfUserInfoforXianqinActivity){
                    HomeIntentManager.navtoTrendDetailActivity(getContext(),data.trendid, getAdapterPosition(),data.go_to_live,data.theme_id,data.theme_name);
                }else {
                    if (!TextUtils.isEmpty(data.go_to_live)){
                        PaseJsonData.parseWebViewTag(data.go_to_live,getContext());
                    }else {
                        OtherUserInfoReqParam otherUserInfoReqParam = new OtherUserInfoReqParam();
                        otherUserInfoReqParam.userid = data.userid;
                        otherUserInfoReqParam.midleheadpho = data.smallheadpho;
                        HomeIntentManager.navToOtherUserInfoActivity("", getContext(),otherUserInfoReqParam);
                    }
                }
            }
        });

        // The scene is set on the share payload only when one exists; the dialog still gets the
        // scene through setSharescene.
        rl_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (data != null && data.share != null) {
                    data.share.scene = scene;
                }
                TrendShareNewBottomDialog trendSharedialog = new TrendShareNewBottomDialog(getContext(), data);
                trendSharedialog.setSharescene(scene);
                trendSharedialog.show(fragmentManager);
            }
        });
        // Tapping the comment count shows a toast and stops for the viewer's own post or a
        // same-sex author; otherwise it opens the detail page with this row's adapter position.
        tv_discuss_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isSelf) {
                    ToastUtil.showShortToastCenter("\u81ea\u5df1\u4e0d\u80fd\u8bc4\u8bba\u81ea\u5df1");
                    return;
                }
                if (sameSex) {
                    ToastUtil.showShortToastCenter("\u540c\u6027\u4e4b\u95f4\u4e0d\u80fd\u8bc4\u8bba");
                    return;
                }
                HomeIntentManager.navtoTrendDetailActivity(getContext(),data.trendid,getAdapterPosition(),data.go_to_live,data.theme_id,data.theme_name);
            }
        });
        // The topic label appears only with a theme name; its tap opens the topic list only when
        // theme_id is present and differs from topic_id, so a topic page does not link to itself.
        if (!TextUtils.isEmpty(data.theme_name)){
            tv_topic.setText(data.theme_name);
            tv_topic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(data.theme_id) && !data.theme_id.equals(topic_id)){
                        UserIntentManager.navToTrendByTopicActivity(getContext(),data.theme_id,"","","");
                    }
                }
            });
            tv_topic.setVisibility(View.VISIBLE);
        }else{
            tv_topic.setVisibility(View.GONE);
            tv_topic.setOnClickListener(null);
        }
        // Own post: no greeting and no follow button; the more button opens the delete menu
        // instead of the follow/report/share menu.
        if (isSelf) {
            ivDelete.setVisibility(View.GONE);
            llReason.setVisibility(View.VISIBLE);
            ll_hello.setVisibility(View.GONE);
            ivMore.setVisibility(View.VISIBLE);
            tvFollow.setVisibility(View.GONE);
            layoutEvaluationok.setOnClickListener(null);
            ll_hello.setOnClickListener(null);
            // Review status "0" shows a fixed pending message, "1" shows the normal action row,
            // "2" shows the server's reason; any other value leaves the reason row visible from
            // above and the action row as it was.
            if ("0".equals(data.status)) {
                llReason.setVisibility(View.VISIBLE);
                tvReson.setVisibility(View.VISIBLE);
                tvReson.setText("\u52a8\u6001\u6b63\u5728\u5ba1\u6838\u4e2d...");
                llUseroperation.setVisibility(View.GONE);
            } else if ("1".equals(data.status)) {
                llReason.setVisibility(View.GONE);
                tvReson.setVisibility(View.GONE);
                llUseroperation.setVisibility(View.VISIBLE);
            } else if ("2".equals(data.status)) {
                llReason.setVisibility(View.VISIBLE);
                tvReson.setVisibility(View.VISIBLE);
                tvReson.setText(data.reason);
                llUseroperation.setVisibility(View.GONE);
            }
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeleteTrend(data);
                }
            });
            // showDeletedialog still asks for confirmation through DeleteTrend before anything is
            // sent.
            ivMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDeletedialog(data);
                }
            });
        } else {
            // Other user's post: the greeting opens a chat with the author unless
            // LiveUtils.banMessage() reports true.
            ivDelete.setVisibility(View.GONE);
            llReason.setVisibility(View.GONE);
            llUseroperation.setVisibility(View.VISIBLE);
            ll_hello.setVisibility(View.VISIBLE);
            ll_hello.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (LiveUtils.banMessage()) return ;
                    OtherUserInfoReqParam otherUserInfoReqParam = new OtherUserInfoReqParam();
                    otherUserInfoReqParam.userid = data.userid;
                    ChatIntentManager.navToMiChatActivity(activity, otherUserInfoReqParam, AppConstants.PAGE_TRENDS);
                }
            });

            // Already followed hides the button; otherwise it appears only when the author has no
            // live or dating link, the same rule cancleFollowUser applies.
            if (data.isfollow.equals("Y")) {
                isFollower = true;
                tvFollow.setVisibility(View.GONE);
            } else {
                isFollower = false;
                if (TextUtils.isEmpty(data.go_to_live) && TextUtils.isEmpty(data.go_to_dating)){
                    tvFollow.setVisibility(View.VISIBLE);
                }else {
                    tvFollow.setVisibility(View.GONE);
                }
            }
            // isFollower is read at tap time, so after a follow succeeds the same button sends an
            // unfollow next.
            tvFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (LiveUtils.banMessage())return ;
                    if (sameSex) {
                        ToastUtil.showShortToastCenter("\u540c\u6027\u4e4b\u95f4\u4e0d\u80fd\u5173\u6ce8");
                        return;
                    }
                    if (isFollower) {
                        cancleFollowUser(data);
                    } else {
                        followUser(data);
                    }
                }
            });
            ivMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showOtherdialog(data);
                }
            });
        }

        // A liked post shows a checked, disabled heart and hides the extra like icon; otherwise
        // the heart is unchecked and the icon is shown.
        if(!StringUtil.isEmpty(data.is_up) && data.is_up.equals("1")) {
            sbEvaluationok.setChecked(true);
            sbEvaluationok.setEnabled(false);
            iv_good.setVisibility(View.GONE);
        } else {
            sbEvaluationok.setChecked(false);
            sbEvaluationok.setEnabled(true);
            iv_good.setVisibility(View.VISIBLE);
        }
        // The heart does not take taps itself; the surrounding layout's listener below decides and
        // only changes the heart after the server answers.
        sbEvaluationok.setClickable(false);
        // Toggles the like using is_up at tap time; e.g. liked with count "12" sends "N", and on
        // success the count shows 11 and the model becomes is_up "0", evaluationok "11".
        layoutEvaluationok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if("1".equals(data.is_up)) {
                    evaluateTrends(data.trendid,"N",Integer.valueOf(data.evaluationok), new CallBack() {
                        @Override
                        public void success() {
                            data.is_up = "0";
                            data.evaluationok = String.valueOf(Integer.valueOf(data.evaluationok) - 1);
                        }
                    });
                }else{
                    evaluateTrends(data.trendid,"Y",Integer.valueOf(data.evaluationok), new CallBack() {
                        @Override
                        public void success() {
                            data.is_up = "1";
                            data.evaluationok = String.valueOf(Integer.valueOf(data.evaluationok) + 1);
                        }
                    });
                }
            }
        });
        // The extra like icon always sends "Y", whatever is_up holds.
        iv_good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                evaluateTrends(data.trendid,"Y",Integer.valueOf(data.evaluationok), new CallBack() {
                    @Override
                    public void success() {
                        data.is_up = "1";
                        data.evaluationok = String.valueOf(Integer.valueOf(data.evaluationok) + 1);
                    }
                });
            }
        });
        // The grid gets the owner flag and trend id along with the pictures before the list is
        // set.
        nine.setisSelf(isSelf);
        nine.setTrendid(data.trendid);
        nine.setList(data.pictures);
        // Both branches act alike: a video entry opens the player with the first picture's url and
        // cover url, and a photo opens the preview at the tapped position with isSelf passed on.
        nine.setOnItemClickListener(new NewMultiImageView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (isSelf) {
                    if (data.pictures.get(position).isvideo.equals("1")) {
                        UserIntentManager.navToVideoPlayerActivity(activity, data.pictures.get(0).url, data.pictures.get(0).converurl);
                    } else {
                        UserIntentManager.navToTrendPhoPrevierActivity(activity, data.pictures, position, isSelf);
                    }
                }else{
                    if (data.pictures.get(position).isvideo.equals("1")) {
                        UserIntentManager.navToVideoPlayerActivity(activity, data.pictures.get(0).url, data.pictures.get(0).converurl);
                    } else {
                        UserIntentManager.navToTrendPhoPrevierActivity(activity, data.pictures, position, isSelf);
                    }
                }
            }
        });
    }

    /**
     * One-entry menu for the owner; the first item maps to ll_manager_1 and leads to the delete
     * confirmation, and cancel does nothing.
     */
    private void showDeletedialog(TrendsModel data) {
        List<String> menu1Texts = new ArrayList<>();
        menu1Texts.add("\u5220\u9664");
        ChatManagerDialog managerDialog = new ChatManagerDialog(getContext(),R.style.CustomNewDialog, menu1Texts);
        managerDialog.setOnClickItemListener(new ChatManagerDialog.OnClickItemListener() {
            @Override
            public void onItem(int id) {
                switch (id) {
                    case R.id.ll_manager_1:
                        DeleteTrend(data);
                        break;
                }
            }

            @Override
            public void onCancel() {

            }
        });
        managerDialog.show();
    }

    /**
     * Entries are added in the order the switch expects: follow or unfollow (chosen by isFollower
     * when the menu opens), report, share, matched to ll_manager_1 to ll_manager_3.
     */
    private void showOtherdialog(TrendsModel data) {
        List<String> menu1Texts = new ArrayList<>();
        menu1Texts.add(isFollower ? "\u53d6\u6d88\u5173\u6ce8" : "\u5173\u6ce8" );
        menu1Texts.add("\u4e3e\u62a5");
        menu1Texts.add("\u5206\u4eab");
        ChatManagerDialog managerDialog = new ChatManagerDialog(getContext(),R.style.CustomNewDialog, menu1Texts);
        managerDialog.setOnClickItemListener(new ChatManagerDialog.OnClickItemListener() {
            @Override
            public void onItem(int id) {
                switch (id) {
                    case R.id.ll_manager_1:
                        // Same check as the follow button: a same-sex author gets a toast and the
                        // menu action stops before any request.
                        if (sameSex) {
                            ToastUtil.showShortToastCenter("\u540c\u6027\u4e4b\u95f4\u4e0d\u80fd\u5173\u6ce8");
                            return;
                        }
                        if (isFollower) {
                            cancleFollowUser(data);
                        } else {
                            followUser(data);
                        }
                        break;
                    case R.id.ll_manager_2:
                        accusationTrends(data.userid, data.trendid);
                        break;
                    case R.id.ll_manager_3:
                        // Same share steps as the share row in setData.
                        if (data != null && data.share != null) {
                            data.share.scene = scene;
                        }
                        TrendShareNewBottomDialog trendSharedialog = new TrendShareNewBottomDialog(getContext(), data);
                        trendSharedialog.setSharescene(scene);
                        trendSharedialog.show(fragmentManager);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onCancel() {

            }
        });
        managerDialog.show();
    }

    /**
     * Asks first in a dialog that cannot be dismissed by cancel; only the positive button sends
     * the delete request, and the negative button does nothing.
     */
    public void DeleteTrend(final  TrendsModel data) {
        AlertDialog dialog = new AlertDialog(getContext()).builder();
        dialog.setMsg("\u662f\u5426\u786e\u8ba4\u5220\u9664\u8be5\u6761\u52a8\u6001?");
        dialog.setPositiveButton("\u786e\u8ba4", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userService.deleteTrend(data.trendid, new ReqCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        ToastUtil.showShortToastCenter("\u5df2\u5220\u9664");
                        // The list owner receives this holder's position through the event and
                        // removes the row.
                        EventBus.getDefault().post(new UnlockEvent.DeleteEvent(getPosition()));
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        // On failure only a toast is shown; the row and the model stay as they
                        // were.
                        ToastUtil.showShortToastCenter((Activity) getContext(), "\u5220\u9664\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\u4e0b\u5427~");
                    }
                });
            }
        });
        dialog.setNegativeButton("\u53d6\u6d88", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Unfollows the author of the trend.
     */
    public void cancleFollowUser(final TrendsModel data) {
        // On failure only a toast is shown; isfollow, isFollower and the button stay unchanged.
        friendshipService.cancelFollowUser(data.userid, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ToastUtil.showShortToastCenter("\u53d6\u6d88\u5173\u6ce8");
                // Only the model, the follow flag and the button change here. Other lists learn of
                // the change through the posted followEvent.
                data.isfollow = "N";
                isFollower = false;
                // The button reappears only when the author has no live or dating link, matching
                // the rule in setData.
                if (TextUtils.isEmpty(data.go_to_live) && TextUtils.isEmpty(data.go_to_dating)){
                    tvFollow.setVisibility(View.VISIBLE);
                }else {
                    tvFollow.setVisibility(View.GONE);
                }
                EventBus.getDefault().post(new TrendEvent.followEvent(data.userid, false));
            }

            @Override
            public void onFail(int errcode, String errmsg) {
                ToastUtil.showShortToastCenter("\u53d6\u6d88\u5173\u6ce8\u5931\u8d25");
            }
        });
    }
    /**
     * Follows the author of the trend.
     */
    public void followUser(final  TrendsModel data) {
        // The current statistics scene is sent with the follow request; on success the model, the
        // flag and the button change, and the event tells other screens the author is now
        // followed.
        friendshipService.followUser(StatisticsUtil.getInstance().getScene(), data.userid, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ToastUtil.showShortToastCenter("\u5173\u6ce8\u6210\u529f");
                data.isfollow = "Y";
                isFollower = true;
                tvFollow.setVisibility(View.GONE);
                EventBus.getDefault().post(new TrendEvent.followEvent(data.userid, true));
            }

            @Override
            public void onFail(int errcode, String errmsg) {
                // The server's error message is shown as is, and nothing else changes.
                ToastUtil.showShortToastCenter(errmsg);

            }
        });
    }

    /**
     * Opens the report dialog for the trend.
     */
    public void accusationTrends(String targetnum, String trendid) {
        // The author's user id is passed as the report target, with the fixed type "2" and the
        // trend id.
        new AccusationDialog(targetnum, "2", trendid).show(fragmentManager);
    }

    /**
     * evaluateCount is the count before the change; the new count shown is one more for "Y" and
     * one less otherwise, and callBack lets the caller update its model only after the server
     * accepts. Any value other than "Y" is handled as an unlike.
     */
    void evaluateTrends(String trendid,final String isOk, final int evaluateCount, final CallBack callBack) {
        userService.evaluationTrend(trendid, isOk, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if(isOk.equals("Y")){
                    int number = evaluateCount + 1;

                    if (iv_good.getVisibility() == View.VISIBLE) {
                        iv_good.setVisibility(View.GONE);
                    }
                    // The callback runs before the label and heart update, so the model and the
                    // screen both reflect the server's result when the toast appears.
                    callBack.success();
                    tvEvaluationok.setText(String.valueOf(number));
                    sbEvaluationok.setChecked(true,true);
                    ToastUtil.showShortToastCenter("\u70b9\u8d5e\u6210\u529f");
                }else{
                    int number = evaluateCount - 1;
                    if (iv_good.getVisibility() == View.GONE) {
                        iv_good.setVisibility(View.VISIBLE);
                    }
                    callBack.success();
                    tvEvaluationok.setText(String.valueOf(number));
                    // The second argument animates the heart change; the extra like icon is shown
                    // again so the post can be liked from it.
                    sbEvaluationok.setChecked(false,true);
                    iv_good.setVisibility(View.VISIBLE);
                    ToastUtil.showShortToastCenter("\u53d6\u6d88\u6210\u529f");
                }
            }
            @Override
            public void onFail(int errcode, String errmsg) {
                // On failure the count, heart and model stay unchanged, and only the server
                // message is shown.
                ToastUtil.showShortToastCenter(errmsg);
            }
        });
    }


    /**
     * Hook the like listeners use to update is_up and evaluationok on the bound model after a
     * successful request.
     */
    private interface CallBack {
        void success();
    }

    /**
     * Call from the screen that lists one topic, so posts tagged with that topic do not open it
     * again.
     */
    public void setCurrentTopicId(String topic_id){
        this.topic_id = topic_id;
    }

}
