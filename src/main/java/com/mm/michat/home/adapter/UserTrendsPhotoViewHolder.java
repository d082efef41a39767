/*
 * Binds one TrendsModel post to a recycled feed row: avatar, nickname, gender and age badge,
 * collapsible title, picture or video grid, time, distance and address line, and the like,
 * comment, greet and more buttons. setData resets every view and listener on each bind, since the
 * holder is reused for other posts. A non-empty go_to_live swaps the info line and action bar for
 * a go-to-live button. A like goes through evaluateTrends, which calls UserService asynchronously
 * and checks boundTrendid, set in setData, before touching the views. Greeting, sharing and report
 * dialogs are shown through the FragmentManager given to the constructor.
 */
package com.mm.michat.home.adapter;

import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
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
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.CommonClickCallback;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.dialog.SayHellowDialog;
import com.mm.michat.common.share.TrendShareNewBottomDialog;
import com.mm.michat.common.widget.AlxUrlRoundButton;
import com.mm.michat.common.widget.collapsibletextview.CollapsibleTextView;
import com.mm.michat.common.widget.ninegrid4.MultiImageView;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.ui.fragment.AccusationDialog;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.event.TrendEvent;
import com.mm.michat.personal.model.TrendsModel;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class UserTrendsPhotoViewHolder extends BaseViewHolder<TrendsModel> {

    public static String PHOTO = "0";
    /**
     * Set from the constructor; accusationTrends takes its own type parameter and does not read
     * this field.
     */
    String type;
    public FragmentManager fragmentManager;
    /**
     * Recomputed on every bind. The grid click listener reads this field when the click happens,
     * not when the listener is created.
     */
    boolean isSelf;
    /**
     * Each holder has its own UserService, used only by evaluateTrends.
     */
    private UserService userService = new UserService();
    /**
     * Trend id of the post this holder shows now. The like callback compares against it, so a late
     * server reply does not mark a post that has since been bound to this recycled row.
     */
    private String boundTrendid;

    @BindView(R.id.rl_headpho)
    RelativeLayout rlHeadpho;//头像布局
    @BindView(R.id.cirheadpho)
    CircleImageView cirheadpho;//头像
    @BindView(R.id.rb_living)
    AlxUrlRoundButton rbLiving;//是否在直播
    @BindView(R.id.ll_nickname)
    LinearLayout llNickname;//名称布局
    @BindView(R.id.tv_nickname)
    AppCompatTextView tvNickname;//昵称
    @BindView(R.id.rb_ladyverify)
    AppCompatTextView rbLadyverify;//认证
    @BindView(R.id.layout_genderandage)
    LinearLayout layoutGenderandage;//性别年龄布局
    @BindView(R.id.iv_gender)
    ImageView ivGender;//性别png
    @BindView(R.id.tv_age)
    AppCompatTextView tvGge;//年龄
    @BindView(R.id.rl_moreactiion)
    RelativeLayout rlMoreactiion;//更多操作布局
    @BindView(R.id.iv_more)
    ImageView ivMore;//右上角箭头
    @BindView(R.id.tv_title)
    CollapsibleTextView tvTitle;//标题
    @BindView(R.id.nine)
    MultiImageView nine;//图片
    @BindView(R.id.layout_trendinfo)
    LinearLayout layoutTrendinfo;//发布时间 地址布局
    @BindView(R.id.tv_trendpublishtime)
    AppCompatTextView tvTrendpublishtime;//发布时间
    @BindView(R.id.tv_trendpublishadress)
    AppCompatTextView tvTrendpublishadress;//发布地址
    @BindView(R.id.tv_trendpublishdistrict)
    AppCompatTextView tvTrendpublishdistrict;//距离
    @BindView(R.id.layout_golive)
    RelativeLayout layoutGolive;//进入直播间布局
    @BindView(R.id.tv_liveinfo)
    AppCompatTextView tvLiveinfo;//直播间的标题
    @BindView(R.id.arb_golive)
    AlxUrlRoundButton arbGolive;//前往直播间按钮
    @BindView(R.id.iv_segmentationline)
    ImageView ivSegmentationline;//分割线（图片）
    @BindView(R.id.tv_reson)
    TextView tvReson;//举报原因
    @BindView(R.id.ll_useroperation)
    LinearLayout llUseroperation;//用户操作布局
    @BindView(R.id.layout_evaluationok)
    RelativeLayout layoutEvaluationok;//点赞布局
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


    public UserTrendsPhotoViewHolder(ViewGroup parent, FragmentManager supportFragmentManager, String type) {
        super(parent, R.layout.item_newtrendslist_photo);
        this.fragmentManager = supportFragmentManager;
        this.type = type;

        rlHeadpho = (RelativeLayout) $(R.id.rl_headpho);//头像布局
        cirheadpho = (CircleImageView) $(R.id.cirheadpho);//头像
        rbLiving = (AlxUrlRoundButton) $(R.id.rb_living);//是否在直播
        llNickname = (LinearLayout) $(R.id.ll_nickname);//名称布局
        tvNickname = (AppCompatTextView) $(R.id.tv_nickname);//昵称
        rbLadyverify = (AppCompatTextView) $(R.id.rb_ladyverify);//认证
        layoutGenderandage = (LinearLayout) $(R.id.layout_genderandage);//性别年龄布局
        ivGender = (ImageView) $(R.id.iv_gender);//性别png
        tvGge = (AppCompatTextView) $(R.id.tv_age);//年龄
        rlMoreactiion = (RelativeLayout) $(R.id.rl_moreactiion);//更多操作布局
        ivMore = (ImageView) $(R.id.iv_more);//右上角箭头
        tvTitle = (CollapsibleTextView) $(R.id.tv_title);//标题
        nine = (MultiImageView) $(R.id.nine);//图片
        layoutTrendinfo = (LinearLayout) $(R.id.layout_trendinfo);//发布时间 地址布局
        tvTrendpublishtime = (AppCompatTextView) $(R.id.tv_trendpublishtime);//发布时间
        tvTrendpublishadress = (AppCompatTextView) $(R.id.tv_trendpublishadress);//发布地址
        tvTrendpublishdistrict = (AppCompatTextView) $(R.id.tv_trendpublishdistrict);//距离
        layoutGolive = (RelativeLayout) $(R.id.layout_golive);//进入直播间布局
        tvLiveinfo = (AppCompatTextView) $(R.id.tv_liveinfo);//直播间的标题
        arbGolive = (AlxUrlRoundButton) $(R.id.arb_golive);//前往直播间按钮
        ivSegmentationline = (ImageView) $(R.id.iv_segmentationline);//分割线（图片）
        tvReson = (TextView) $(R.id.tv_reson);//举报原因
        llUseroperation = (LinearLayout) $(R.id.ll_useroperation);//用户操作布局
        layoutEvaluationok = (RelativeLayout) $(R.id.layout_evaluationok);//点赞布局
        sbEvaluationok = (ShineButton) $(R.id.sb_evaluationok);
        tvEvaluationok = (AppCompatTextView) $(R.id.tv_evaluationok);
        layoutDiscuss = (RelativeLayout) $(R.id.layout_discuss);
        tvDiscuss_count = (AppCompatTextView) $(R.id.tv_discuss_count);
        layoutSayhellow = (RelativeLayout) $(R.id.layout_sayhellow);
        tvSayhellow = (AppCompatTextView) $(R.id.tv_sayhellow);

    }

    @Override
    public void setData(final TrendsModel data) {
        // data.userid must be non-null, because equals is called on it.
        isSelf = data.userid.equals(UserSession.getUserid());
        boundTrendid = data.trendid;

        //直播
        if (!StringUtil.isEmpty(data.go_to_live)) {
            // Live mode: the live badge and the go-live bar are shown, while the time/address
            // line, the divider and the like/comment/greet bar are hidden.
            rbLiving.setVisibility(View.VISIBLE);//进入直播布局显示
            layoutGolive.setVisibility(View.VISIBLE);
            layoutTrendinfo.setVisibility(View.GONE);
            ivSegmentationline.setVisibility(View.GONE);//分割线图片
            llUseroperation.setVisibility(View.GONE);
            tvLiveinfo.setText("直播间标题 人数 状态 或动态信息");
            arbGolive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands the raw go_to_live string to parseWebViewTag, which decides where the
                    // click leads.
                    PaseJsonData.parseWebViewTag(data.go_to_live, getContext());
                }
            });

        } else {
            // Resets every view toggled by the live branch, so a row previously bound to a live
            // post does not keep the live layout.
            rbLiving.setVisibility(View.GONE);
            layoutGolive.setVisibility(View.GONE);
            layoutTrendinfo.setVisibility(View.VISIBLE);
            ivSegmentationline.setVisibility(View.VISIBLE);
            llUseroperation.setVisibility(View.VISIBLE);

        }

        //头像
        if (data.smallheadpho != null) {
            // skipMemoryCache(true) makes every bind fetch the avatar from the disk cache of the
            // original source or from the network. head_default is shown if loading fails.
            Glide.with(cirheadpho.getContext()).load(data.smallheadpho).priority(Priority.HIGH).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().error(R.drawable.head_default).into(cirheadpho);
        }
        cirheadpho.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds the profile request from the post's user id and small avatar, then opens
                // that user's profile page with an empty first argument.
                OtherUserInfoReqParam param = new OtherUserInfoReqParam();
                param.userid = data.userid;
                param.midleheadpho = data.smallheadpho;
                HomeIntentManager.navToOtherUserInfoActivity("", getContext(), param);
            }
        });

        //用户昵称
        if (!StringUtil.isEmpty(data.nickname)) {
            tvNickname.setText(data.nickname);
        } else {
            tvNickname.setText("");
        }
        //用户认证显示
        rbLadyverify.setText("显示认证或者vip");

        //性别
        if (!StringUtil.isEmpty(data.gender)) {
            // Only the exact value "1" selects the male icon and background. Any other non-empty
            // value selects the female ones.
            if (data.gender.equals("1")) {
                ivGender.setImageResource(R.drawable.ranking_age_man_icon);
                // mutate() gives this view its own copy of the background drawable, so setColor
                // does not recolour other views that share the same drawable resource.
                GradientDrawable drawable = (GradientDrawable) layoutGenderandage.getBackground().mutate();
                drawable.setColor(getContext().getResources().getColor(R.color.rankinfomanagebg));
            } else {
                ivGender.setImageResource(R.drawable.ranking_age_lady_icon);
                GradientDrawable drawable = (GradientDrawable) layoutGenderandage.getBackground().mutate();
                drawable.setColor(getContext().getResources().getColor(R.color.rankinfoladyagebg));
            }
        }

        //年龄
        if (!StringUtil.isEmpty(data.age)) {
            tvGge.setText(data.age);
            tvGge.setVisibility(View.VISIBLE);
            // With an age, 4dp of horizontal padding frames the text inside the badge. Without
            // one, the padding is removed so the badge fits the icon alone.
            int dpwidth = DensityUtil.dip2px(getContext(), 4);
            layoutGenderandage.setPadding(dpwidth, 0, dpwidth, 0);
        } else {
            tvGge.setVisibility(View.GONE);
            layoutGenderandage.setPadding(0, 0, 0, 0);
        }

        //标题
        if (!StringUtil.isEmpty(data.title)) {
            // The callback is installed only when there is a title. At click time it opens the
            // trend detail for this post, passing the holder's current adapter position.
            tvTitle.setCallBack(new CommonClickCallback() {
                @Override
                public void onclick(int position, Object object) {
                    //进入动态详情
                    if (data != null) {
                        HomeIntentManager.navtoNewTrendDetailActivity(getContext(), data, "", getAdapterPosition());
                    }
                }
            });

            tvTitle.setDesc(data.title, tvTitle, data, TextView.BufferType.NORMAL);

        } else{
            // setDesc is still called with an empty string, so the text of the previous post is
            // cleared.
            tvTitle.setDesc("",tvTitle, data, TextView.BufferType.NORMAL);
        }


        //图片
        nine.setisSelf(isSelf);
        nine.setTrendid(data.trendid);
        nine.setList(data.pictures);
        // Both isSelf branches act the same way. A picture whose isvideo is "1" opens the video
        // player with its url and converurl. Any other picture opens the preview with the whole
        // list, starting at the tapped index.
        nine.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (isSelf) {
                    if (data.pictures.get(position).isvideo.equals("1")) {
                        UserIntentManager.navToVideoPlayerActivity(getContext(), data.pictures.get(position).url, data.pictures.get(position).converurl);
                    } else {
                        UserIntentManager.navToTrendPhoPrevierActivity(getContext(), data.pictures, position, isSelf);
                    }
                } else {
                    if (data.pictures.get(position).isvideo.equals("1")) {
                        UserIntentManager.navToVideoPlayerActivity(getContext(), data.pictures.get(position).url, data.pictures.get(position).converurl);
                    } else {
                        UserIntentManager.navToTrendPhoPrevierActivity(getContext(), data.pictures, position, isSelf);
                    }
                }
            }
        });

        //发布时间，在线描述优先
        if (StringUtil.isEmpty(data.onlineDes)) {
            if (!StringUtil.isEmpty(data.timedes)) {
                tvTrendpublishtime.setText(data.timedes);
                tvTrendpublishtime.setPadding(0, 0, DimenUtil.dp2px(getContext(), 4), 0);
            } else {
                tvTrendpublishtime.setText("");
            }
        } else {
            tvTrendpublishtime.setText(data.onlineDes);
            tvTrendpublishtime.setPadding(0, 0, DimenUtil.dp2px(getContext(), 4), 0);
        }

        //发布地址-距离
        if (!StringUtil.isEmpty(data.dist)) {
            // Same pattern as the time: the distance gets 4dp of right padding when present, and
            // its text is cleared when absent.
            tvTrendpublishdistrict.setText(data.dist);
            tvTrendpublishdistrict.setPadding(0, 0, DimenUtil.dp2px(getContext(), 4), 0);
        } else {
            tvTrendpublishdistrict.setText("");
        }

        //发布地址-地址
        if (!StringUtil.isEmpty(data.address)) {
            tvTrendpublishadress.setText(data.address);
        } else {
            tvTrendpublishadress.setText("");
        }


        //点赞
        tvEvaluationok.setText(data.evaluationok);
        // A post the user already liked (is_up "1") shows the shine button checked and disabled.
        // Any other value, including empty, leaves it unchecked and enabled.
        if (!StringUtil.isEmpty(data.is_up) && data.is_up.equals("1")) {  //点赞过了

            sbEvaluationok.setChecked(true);
            sbEvaluationok.setEnabled(false);

        } else {//未点赞

            sbEvaluationok.setChecked(false);
            sbEvaluationok.setEnabled(true);

        }

        // The like layout, the count text and the shine button all call evaluateTrends with the
        // same arguments. data.evaluationok is parsed with Integer.valueOf, so a non-numeric count
        // throws NumberFormatException on click.
        layoutEvaluationok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                evaluateTrends(data.trendid, "Y", Integer.valueOf(data.evaluationok));
            }
        });

        tvEvaluationok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                evaluateTrends(data.trendid, "Y", Integer.valueOf(data.evaluationok));
            }
        });

        sbEvaluationok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                evaluateTrends(data.trendid, "Y", Integer.valueOf(data.evaluationok));
            }
        });

        // Shows the comment count as given. Tapping the comment area opens the same detail page as
        // the title.
        tvDiscuss_count.setText(data.comments);

        //评论
        layoutDiscuss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入动态详情
                HomeIntentManager.navtoNewTrendDetailActivity(getContext(), data, "", getAdapterPosition());
            }
        });


        //打招呼-判断是否为自己的动态
        if (isSelf) {

            // INVISIBLE rather than GONE keeps the greet slot's space, so the other action buttons
            // stay where they are on your own posts.
            layoutSayhellow.setVisibility(View.INVISIBLE);

        } else {

            layoutSayhellow.setVisibility(View.VISIBLE);
            layoutSayhellow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The greeting dialog receives the poster's id, nickname and small avatar,
                    // plus the fixed argument "5".
                    new SayHellowDialog(data.userid, data.nickname, data.smallheadpho, "5").show(fragmentManager);

                }


            });

        }

        //更多
        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "more" arrow opens the share bottom dialog for the whole post.
                new TrendShareNewBottomDialog(getContext(), data).show(fragmentManager);
            }
        });


    }


    /**
     * evaluateCount is the like count before this like. For example, with "12" in
     * data.evaluationok, a success shows 13. Only isOk "Y" has any effect on success, and a
     * failure only toasts the server's message.
     */
    void evaluateTrends(final String trendid, final String isOk, final int evaluateCount) {
        userService.evaluationTrend(trendid, isOk, new ReqCallback<String>() {
            @Override
            public void onSuccess(String responseData) {
                int tempeva = evaluateCount + 1;
                if (isOk.equals("Y")) {
                    // The count and the check mark are updated only if the holder still shows the
                    // same trend. The toast and the event below fire either way.
                    if (TextUtils.equals(trendid, boundTrendid)) {
                        tvEvaluationok.setText(String.valueOf(tempeva));
                        sbEvaluationok.setChecked(true, true);
                    }
                    ToastUtil.showShortToastCenter("点赞成功");

                    // Broadcasts an "update_like" event for this trend id, so EventBus subscribers
                    // can update their own copies of the post. data.evaluationok itself is not
                    // changed here.
                    EventBus.getDefault().post(new TrendEvent.DealTrendListEvent(trendid, "update_like", true));
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                ToastUtil.showShortToastCenter(errMsg);
            }
        });
    }

    /**
     * Opens the report dialog for matchId with the fixed argument "2" and the caller's type.
     * Nothing in setData calls this method.
     */
    public void accusationTrends(String matchId, String type) {
        new AccusationDialog(matchId, "2", type).show(fragmentManager);
    }


}
