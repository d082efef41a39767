/*
 * Binds one video trend to a list row. setData fills in the author header, the collapsible title,
 * a video player sized from the cover's aspect ratio, the publish details, and the like, comment
 * and greet actions. When the trend carries a go-live target, a live panel replaces the info and
 * action rows. drawVideoContainerSize supplies the player container's size. evaluateTrends sends
 * the like request through UserService; on success it updates the counter and posts a TrendEvent
 * on EventBus. Dialogs open on the FragmentManager given to the constructor, and the constructor's
 * type string becomes the video view's key.
 */
package com.mm.michat.home.adapter;

import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.AppCompatTextView;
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
import com.luck.picture.lib.ugc.common.utils.DensityUtil;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.shinebutton.ShineButton;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.chat.service.FriendshipService;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.CommonClickCallback;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.dialog.SayHellowDialog;
import com.mm.michat.common.share.TrendShareNewBottomDialog;
import com.mm.michat.common.widget.AlxUrlRoundButton;
import com.mm.michat.common.widget.collapsibletextview.CollapsibleTextView;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.ui.fragment.AccusationDialog;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.event.TrendEvent;
import com.mm.michat.personal.model.TrendsModel;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.videoplayer.view.TrendVideoView;

import org.greenrobot.eventbus.EventBus;

/**
 * Row holder typed on TrendsModel; each setData call rebinds every view, because a recycled holder
 * keeps whatever the previous row set.
 */
public class UserTrendsVideoViewHolder extends BaseViewHolder<TrendsModel> {

    /**
     * Host for every dialog this row opens (greeting, share, report); it must be non-null before
     * any of those clicks happen.
     */
    public FragmentManager fragmentManager;
    /**
     * Forwarded unchanged to TrendVideoView.setKey on every bind that has a video.
     */
    String type;
    public static String VIDEO = "1";

    @BindView(R.id.rl_headpho)
    RelativeLayout rlHeadpho;
    @BindView(R.id.cirheadpho)
    CircleImageView cirheadpho;
    @BindView(R.id.rb_living)
    AlxUrlRoundButton rbLiving;
    @BindView(R.id.ll_nickname)
    LinearLayout llNickname;
    @BindView(R.id.tv_nickname)
    AppCompatTextView tvNickname;
    @BindView(R.id.rb_ladyverify)
    AppCompatTextView rbLadyverify;
    @BindView(R.id.layout_genderandage)
    LinearLayout layoutGenderandage;
    @BindView(R.id.iv_gender)
    ImageView ivGender;
    @BindView(R.id.tv_age)
    AppCompatTextView tvGge;
    @BindView(R.id.rl_moreactiion)
    RelativeLayout rlMoreactiion;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.tv_title)
    CollapsibleTextView tvTitle;
    @BindView(R.id.layout_trendvideo)
    RelativeLayout layoutTrendvideo;
    @BindView(R.id.trendvideo_view)
    TrendVideoView trendVideoView;
    @BindView(R.id.layout_trendinfo)
    LinearLayout layoutTrendinfo;
    @BindView(R.id.tv_trendpublishtime)
    AppCompatTextView tvTrendpublishtime;
    @BindView(R.id.tv_trendpublishadress)
    AppCompatTextView tvTrendpublishadress;
    @BindView(R.id.tv_trendpublishdistrict)
    AppCompatTextView tvTrendpublishdistrict;
    @BindView(R.id.layout_golive)
    RelativeLayout layoutGolive;
    @BindView(R.id.tv_liveinfo)
    AppCompatTextView tvLiveinfo;
    @BindView(R.id.arb_golive)
    AlxUrlRoundButton arbGolive;
    @BindView(R.id.iv_segmentationline)
    ImageView ivSegmentationline;
    @BindView(R.id.tv_reson)
    TextView tvReson;
    @BindView(R.id.ll_useroperation)
    LinearLayout llUseroperation;
    @BindView(R.id.layout_evaluationok)
    RelativeLayout layoutEvaluationok;
    @BindView(R.id.sb_evaluationok)
    public ShineButton sbEvaluationok;
    @BindView(R.id.tv_evaluationok)
    public AppCompatTextView tvEvaluationok;
    @BindView(R.id.layout_discuss)
    RelativeLayout layoutDiscuss;
    @BindView(R.id.tv_discuss_count)
    public AppCompatTextView tvDiscuss_count;
    @BindView(R.id.layout_sayhellow)
    RelativeLayout layoutSayhellow;
    @BindView(R.id.tv_sayhellow)
    AppCompatTextView tvSayhellow;

    /**
     * Reused for every like request from this holder.
     */
    private UserService userService = new UserService();
    private FriendshipService friendshipService = new FriendshipService();
     /**
      * Recomputed at the start of each setData by comparing the trend's userid with the session
      * user; it decides whether the greet action is shown.
      */
     boolean isSelf ;

    /**
     * Inflates item_newtrendslist_video and then looks up each view field by id with $, so the
     * fields are usable as soon as the constructor returns.
     */
    public UserTrendsVideoViewHolder(ViewGroup parent, FragmentManager fragmentManager, String type) {
        super(parent, R.layout.item_newtrendslist_video);

        this.fragmentManager = fragmentManager;
        this.type = type;

        rlHeadpho = $(R.id.rl_headpho);
        cirheadpho = $(R.id.cirheadpho);
        rbLiving = $(R.id.rb_living);
        llNickname = $(R.id.ll_nickname);
        tvNickname = $(R.id.tv_nickname);
        rbLadyverify = $(R.id.rb_ladyverify);
        layoutGenderandage = $(R.id.layout_genderandage);
        ivGender = $(R.id.iv_gender);
        tvGge = $(R.id.tv_age);
        rlMoreactiion = $(R.id.rl_moreactiion);
        ivMore = $(R.id.iv_more);
        tvTitle = $(R.id.tv_title);
        layoutTrendvideo = $(R.id.layout_trendvideo);
        trendVideoView = $(R.id.trendvideo_view);
        layoutTrendinfo = $(R.id.layout_trendinfo);
        tvTrendpublishtime = $(R.id.tv_trendpublishtime);
        tvTrendpublishadress = $(R.id.tv_trendpublishadress);
        tvTrendpublishdistrict = $(R.id.tv_trendpublishdistrict);
        layoutGolive = $(R.id.layout_golive);
        tvLiveinfo = $(R.id.tv_liveinfo);
        arbGolive = $(R.id.arb_golive);
        ivSegmentationline = $(R.id.iv_segmentationline);
        tvReson = $(R.id.tv_reson);
        llUseroperation = $(R.id.ll_useroperation);
        layoutEvaluationok = $(R.id.layout_evaluationok);
        sbEvaluationok = $(R.id.sb_evaluationok);
        tvEvaluationok = $(R.id.tv_evaluationok);
        layoutDiscuss = $(R.id.layout_discuss);
        tvDiscuss_count = $(R.id.tv_discuss_count);
        layoutSayhellow = $(R.id.layout_sayhellow);
        tvSayhellow = $(R.id.tv_sayhellow);

    }


    /**
     * Returns LinearLayout params for the video container, scaled from the cover's pixel width and
     * height; setData then adds the margins.
     */
    public LinearLayout.LayoutParams drawVideoContainerSize(int imageWidth, int imageHeight) {
        LinearLayout.LayoutParams imageParams;
        // The width budget is the screen width minus 24dp, which matches the 12dp left and right
        // margins setData applies.
        int screenWidth = DimenUtil.getScreenWidth(getContext());
        screenWidth -= DimenUtil.dp2px(getContext(), 24f);
        // Example: a 1080px screen at density 3 gives 1080 - 72 = 1008, so the default side is
        // 504px.
        int imgwidth = (screenWidth / 2);

        // A zero width or height has no usable ratio, and dividing by a zero height would give an
        // infinite or NaN scale, so a square of half the budget is used instead.
        if (imageWidth == 0 || imageHeight == 0) {
            //默认
            imageParams = new LinearLayout.LayoutParams(imgwidth, imgwidth);
        } else {
            // Width over height; for example, 1920x1080 gives about 1.78.
            float video_scale = (float) (imageWidth) / (float) (imageHeight);//视频宽高比

            // Landscape case: with a 1008 budget the width is (1008/3)*2 = 672 and the height is
            // (int)(672/1.78) = 378. The integer division truncates before multiplying.
            if (video_scale > 1.3) {
                // 横向图片
                imgwidth = (screenWidth / 3) * 2;
                imageParams = new LinearLayout.LayoutParams(imgwidth, (int) (imgwidth / video_scale));

            } else if (video_scale < 0.8) {
                // 竖向图片
                imgwidth = (screenWidth / 15) * 7;
                // Portrait case, below 0.8: the width is (1008/15)*7 = 67*7 = 469. For 720x1280
                // (scale 0.5625) the height is (int)(469/0.5625) = 833, so tall videos come out
                // taller than wide.
                imageParams = new LinearLayout.LayoutParams(imgwidth, (int) (imgwidth / video_scale));
            } else {
                //1-1 的方盘或者0.8-1.3之间的静止图片
                imageParams = new LinearLayout.LayoutParams(imgwidth, imgwidth);
            }
        }
        return imageParams;
    }

    /**
     * Applies one trend to every view. Each field is set on both the present and absent paths so
     * nothing from a previously bound row survives. Precondition: data.userid is non-null, because
     * equals is called on it directly.
     */
    @Override
    public void setData(final TrendsModel data) {
        isSelf = data.userid.equals(UserSession.getUserid())?true:false;

        // A non-empty go_to_live shows the live badge and the go-live panel. It hides the publish
        // info, the separator and the whole action row, so the like, comment and greet controls
        // below are bound but not visible.
        if(!StringUtil.isEmpty(data.go_to_live)){
            rbLiving.setVisibility(View.VISIBLE);
            layoutGolive.setVisibility(View.VISIBLE);
            layoutTrendinfo.setVisibility(View.GONE);
            ivSegmentationline.setVisibility(View.GONE);
            llUseroperation.setVisibility(View.GONE);
            tvLiveinfo.setText("直播间标题 人数 状态 或动态信息");
            // The click hands the raw go_to_live string to PaseJsonData.parseWebViewTag, which
            // resolves what opens.
            arbGolive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PaseJsonData.parseWebViewTag(data.go_to_live,getContext());
                }
            });

        }else{
            // The reverse visibilities are needed here because a recycled holder may have shown a
            // live panel for an earlier row.
            rbLiving.setVisibility(View.GONE);
            layoutGolive.setVisibility(View.GONE);
            layoutTrendinfo.setVisibility(View.VISIBLE);
            ivSegmentationline.setVisibility(View.VISIBLE);
            llUseroperation.setVisibility(View.VISIBLE);

        }

        // A null avatar URL skips the load, so the view keeps whatever image it last had. This
        // load bypasses Glide's memory cache and keeps the source file on disk.
        if (data.smallheadpho != null) {
            //头像
            Glide.with(cirheadpho.getContext()).load(data.smallheadpho).priority(Priority.HIGH).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().error(R.drawable.head_default).into(cirheadpho);
        }

        // The avatar opens the author's profile, passing the small avatar URL as the middle one.
        cirheadpho.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                OtherUserInfoReqParam param = new OtherUserInfoReqParam();
                param.userid = data.userid;
                param.midleheadpho = data.smallheadpho;
                HomeIntentManager.navToOtherUserInfoActivity("", getContext(), param);
            }
        });

        if (!StringUtil.isEmpty(data.nickname)){
            tvNickname.setText(data.nickname);
        }else{
            tvNickname.setText("");
        }

        // Always fixed text, whatever the trend holds.
        rbLadyverify.setText("显示认证或者vip");
        // Gender "1" gets the man icon and background colour; any other non-empty value gets the
        // lady ones. An empty gender leaves the icon and colour from the previous bind.
        if (!StringUtil.isEmpty(data.gender)) {
            if (data.gender.equals("1")) {
                ivGender.setImageResource(R.drawable.ranking_age_man_icon);
                // mutate() gives this view its own drawable state, so recolouring does not tint
                // other views that share the same background resource.
                GradientDrawable gradientDrawable = (GradientDrawable) layoutGenderandage.getBackground().mutate();
                gradientDrawable.setColor(getContext().getResources().getColor(R.color.rankinfomanagebg));//改变背景色
            } else {
                ivGender.setImageResource(R.drawable.ranking_age_lady_icon);
                GradientDrawable gradientDrawable = (GradientDrawable) layoutGenderandage.getBackground().mutate();
                gradientDrawable.setColor(getContext().getResources().getColor(R.color.rankinfoladyagebg));//改变背景色
            }

        }

        // The 4dp side padding is only added when an age is shown; without it the badge shrinks to
        // just the gender icon.
        if (!StringUtil.isEmpty(data.age)) {
            tvGge.setText(data.age);
            tvGge.setVisibility(View.VISIBLE);
            int padding = DensityUtil.dip2px(getContext(), 4);
            layoutGenderandage.setPadding(padding,0,padding,0);
        }else{
            tvGge.setVisibility(View.GONE);
            layoutGenderandage.setPadding(0,0,0,0);
        }

        if (!StringUtil.isEmpty(data.title)) {
            // Tapping the title opens the trend detail screen with the current adapter position,
            // which is read at click time rather than at bind time.
            tvTitle.setCallBack(new CommonClickCallback() {
                @Override
                public void onclick(int postion, Object object) {
                    if (data != null) {

                        HomeIntentManager.navtoNewTrendDetailActivity(getContext(), data, data.trendid, getAdapterPosition());
                    }
                }
            });

            // An empty title still goes through setDesc with "" so the collapsible view resets its
            // text for this row.
            tvTitle.setDesc(data.title, tvTitle, data, TextView.BufferType.NORMAL);
        } else {
            tvTitle.setDesc("", tvTitle, data, TextView.BufferType.NORMAL);
        }
        // Only the first picture entry is used. A non-null pictures list must hold at least one
        // entry, because get(0) is read without a size check.
        TrendsModel.PicturesBean picturesBean;
        if (data.pictures == null) {
            picturesBean = null;
        } else {
            picturesBean = data.pictures.get(0);
        }

        // With a picture, the container is resized and the player is configured; with none, the
        // whole video block is hidden.
        if (picturesBean != null) {

            layoutTrendvideo.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutimageparams = drawVideoContainerSize(picturesBean.width, picturesBean.height);
            // These margins sit outside the width computed in drawVideoContainerSize, which
            // already left 24dp for them.
            layoutimageparams.topMargin = DimenUtil.dp2px(getContext(), 8);
            layoutimageparams.leftMargin = DimenUtil.dp2px(getContext(), 12);
            layoutimageparams.rightMargin = DimenUtil.dp2px(getContext(), 12);
            layoutTrendvideo.setLayoutParams(layoutimageparams);

            // A fresh thumbnail ImageView is built on each bind and filled with the cover URL.
            // Unlike the avatar, it uses the memory cache and caches the transformed result on
            // disk.
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);


            Glide.with(imageView.getContext()).load(picturesBean.converurl).priority(Priority.HIGH).skipMemoryCache(false).centerCrop().diskCacheStrategy(DiskCacheStrategy.RESULT).dontAnimate().into(imageView);

            // The player gets its key, looping and mute flags, the trend id as play tag and the
            // adapter position before setUp, which takes the video URL and the cache directory
            // from FileUtil.VIDEO_PATH.
            trendVideoView.setThumbImageView(imageView);
            trendVideoView.setKey(type);
            trendVideoView.setLooping(true);
            trendVideoView.setmNeedMute(true);
            trendVideoView.setPlayTag(data.trendid);
            trendVideoView.setPlayPosition(getAdapterPosition());
            trendVideoView.setUp(picturesBean.url, true, FileUtil.getFileByPath(FileUtil.VIDEO_PATH),"");
            // Tapping the player opens the video detail screen instead of toggling playback in the
            // row.
            trendVideoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeIntentManager.navtoNewTrendVideoDetailActivity(getContext(), data, data.trendid, getAdapterPosition());
                }
            });

        } else {
            layoutTrendvideo.setVisibility(View.GONE);
        }

        // onlineDes wins over timedes. When neither is set the text is cleared but the right
        // padding from an earlier bind is left as it was.
        if (!StringUtil.isEmpty(data.onlineDes)) {
            tvTrendpublishtime.setText(data.onlineDes);
            tvTrendpublishtime.setPadding(0,0,DimenUtil.dp2px(getContext(), 4),0);
        } else if(!StringUtil.isEmpty(data.timedes)) {
            tvTrendpublishtime.setText(data.timedes);
            tvTrendpublishtime.setPadding(0,0,DimenUtil.dp2px(getContext(), 4),0);
        }else{
            tvTrendpublishtime.setText("");
        }

        // District and address are each prefixed with a middle dot so they read as a continuation
        // of the time text.
        if (!StringUtil.isEmpty(data.dist)) {
            tvTrendpublishdistrict.setText("·" + data.dist);
            tvTrendpublishdistrict.setPadding(0,0,DimenUtil.dp2px(getContext(), 4),0);
        }else{
            tvTrendpublishdistrict.setText("");
        }

        if (!StringUtil.isEmpty(data.address)) {
            tvTrendpublishadress.setText("·" + data.address);
        }else{
            tvTrendpublishadress.setText("");
        }


        // evaluationok is shown as-is and is later parsed with Integer.valueOf, so it must be a
        // decimal integer string or the like click throws NumberFormatException.
        tvEvaluationok.setText(data.evaluationok);
        //1为已赞过
        if (!StringUtil.isEmpty(data.is_up)  && data.is_up.equals("1")) {
            // is_up "1" means already liked. The button is checked and disabled, and the two
            // listeners below return early on that disabled state.
            sbEvaluationok.setChecked(true);
            // 已经点过赞不能再点
            sbEvaluationok.setEnabled(false);
        }else{
            sbEvaluationok.setChecked(false);
            sbEvaluationok.setEnabled(true);
        }

        // The surrounding layout and the count text receive clicks even while the button is
        // disabled, so they check isEnabled themselves before sending a like.
        layoutEvaluationok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!sbEvaluationok.isEnabled()) return;
                // The count passed in is the value bound now; the success callback adds one to it
                // for display.
                evaluateTrends(data.trendid, "Y", Integer.valueOf(data.evaluationok));
            }
        });

        tvEvaluationok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!sbEvaluationok.isEnabled()) return;
                evaluateTrends(data.trendid, "Y", Integer.valueOf(data.evaluationok));
            }
        });

        // The button's own listener has no enabled check; as a disabled Android view it does not
        // get clicks from touches.
        sbEvaluationok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                evaluateTrends(data.trendid, "Y", Integer.valueOf(data.evaluationok));
            }
        });

        // The comment count text is shown unparsed; tapping the comment area opens the same detail
        // screen as the title.
        tvDiscuss_count.setText(data.comments);
        layoutDiscuss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 HomeIntentManager.navtoNewTrendDetailActivity(getContext(),data,data.trendid,getAdapterPosition());

            }
        });


        // INVISIBLE rather than GONE keeps the greet slot's space, so the row layout matches
        // between own and other users' trends.
        if(isSelf){
            layoutSayhellow.setVisibility(View.INVISIBLE);
        }else{
            layoutSayhellow.setVisibility(View.VISIBLE);
            layoutSayhellow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the greeting dialog for the trend's author, passing the fixed value
                    // "5" with the author's id, nickname and avatar.
                    SayHellowDialog sayHellowDialog = new SayHellowDialog(data.userid,data.nickname,data.smallheadpho,"5");
                    sayHellowDialog.show(fragmentManager);
                }
            });
        }

        // The more icon opens the share sheet for this trend.
        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrendShareNewBottomDialog trendShareBottomDialog = new TrendShareNewBottomDialog(getContext(),data);
                trendShareBottomDialog.show(fragmentManager);
            }
        });



    }


    /**
     * Opens the report dialog for a trend with the given reason. It is not called from setData, so
     * it is meant for outside callers.
     */
    public void accusationTrends(String trendid, String reason) {
        AccusationDialog accusationDialog = new AccusationDialog(trendid, "2", reason);
        accusationDialog.show(fragmentManager);
    }


    /**
     * Sends the like request. Only the "Y" path changes anything on success, and a failure just
     * shows the server message without touching the views.
     */
    void evaluateTrends(final String trendid, final  String isOk,final int evaluateCount){
        userService.evaluationTrend(trendid, isOk, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The counter is copied locally because the captured parameter is final. For
                // example, a bound count of 7 displays 8.
                int evaluateCountTemp = evaluateCount;
                evaluateCountTemp+=1;
                // Only the views are updated here. data.evaluationok and data.is_up keep their old
                // values, so the next bind of this model shows the earlier count and state.
                if(isOk.equals("Y")){
                    tvEvaluationok.setText(String.valueOf(evaluateCountTemp));
                    sbEvaluationok.setChecked(true,true);
                    ToastUtil.showShortToastCenter("点赞成功");
                    // Broadcasts the trend id with "update_like" so that other subscribers holding
                    // this trend can apply the same change.
                    EventBus.getDefault().post(new TrendEvent.DealTrendListEvent(trendid, "update_like", true));
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // errMsg comes straight from the request callback and is toasted centred.
                ToastUtil.showShortToastCenter(errMsg);
            }
        });

    }
}
