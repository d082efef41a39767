/*
 * Binds one video post (a TrendsModel) into a list row: the author header, an age and area line, a
 * looping muted video with a cover image, a live or dating jump link, a topic tag, and like,
 * comment, share, follow and menu actions. setData fills the views and installs click listeners
 * that close over the bound model. The listeners call the follow, delete and like helpers, which
 * go through UserService or FriendshipService. On success those helpers update both the model and
 * the views, and some post EventBus events. The fields isSelf, sameSex and isFollower are shared
 * between setData, the listeners and the menus, and the follow results change isFollower.
 * setCurrentTopicId supplies the topic the list is filtered by, so that tapping that same topic
 * tag does nothing.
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
import com.mm.michat.utils.FileUtil;
import com.mm.michat.utils.NoDoubleClickUtils;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.videoplayer.view.TrendVideoView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Row holder for video posts; one instance is rebound to different models as the list scrolls, so
 * every bind must reset each view and listener it touches.
 */
public class DynamicVideoViewHolder extends BaseViewHolder<TrendsModel> {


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
    @BindView(R.id.ll_reason)
    LinearLayout llReason;
    @BindView(R.id.tv_reson)
    TextView tvReson;
    @BindView(R.id.layout_trendvideo)
    RelativeLayout layoutTrendvideo;
    @BindView(R.id.trendvideo_view)
    TrendVideoView trendVideoView;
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
     * Recomputed on each setData from the model's userid and gender against the logged-in session;
     * the comment gate and the follow gate read them at click time.
     */
    boolean isSelf = false;
    boolean sameSex = false;
    /**
     * Set in setData for other users' posts and overwritten by the follow and unfollow success
     * callbacks; both the follow button and the "关注/取消关注" menu label read it.
     */
    boolean isFollower = false;
    public Activity activity;
    private UserService userService = new UserService();
    private FriendshipService friendshipService = new FriendshipService();
    /**
     * Share scene written into the model's share object and passed to the share dialog, from both
     * the share button and the menu.
     */
    String scene = AppConstants.SHARE_TRENDS;
    /**
     * Topic the hosting list is showing, set through setCurrentTopicId and compared in the
     * topic-tag click.
     */
    private String topic_id;
    public static String VIDEO = "1";
    public FragmentManager fragmentManager;
    /**
     * Passed to the video view as its key on each bind.
     */
    String type;

    /**
     * The layout is inflated by the super constructor. Each field is then filled by an explicit $
     * lookup against that layout, so every view is available once the constructor returns.
     */
    public DynamicVideoViewHolder(ViewGroup parentView, FragmentManager fragmentManager, String value,Activity activity) {
        super(parentView, R.layout.item_dynamic_video);
        this.fragmentManager = fragmentManager;
        this.type = value;
        this.activity = activity;
        cirheadpho = $(R.id.cirheadpho);
        tvNickname = $(R.id.tv_nickname);
        tvSeecount = $(R.id.tv_seecount);
        ivMore = $(R.id.iv_more);
        ivDelete = $(R.id.iv_delete);
        tvFollow = $(R.id.tv_follow);
        tvTitle = $(R.id.tv_title);
        llReason = $(R.id.ll_reason);
        tvReson = $(R.id.tv_reson);
        layoutTrendvideo = $(R.id.layout_trendvideo);
        trendVideoView = $(R.id.trendvideo_view);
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

    /**
     * 设置视频容器大小
     */
    public LinearLayout.LayoutParams drawVideoContainerSize(int width, int height) {
        // Available width is the screen width less 24dp; all three sizes below are fractions of
        // it.
        int maxWidth = DimenUtil.getScreenWidth(getContext()) - DimenUtil.dp2px(getContext(), 24.0f);
        // Integer division happens before the conversion to float, so an odd width loses its half
        // pixel. This value is also the side of the square used for near-square or unknown sizes.
        float mHeight = maxWidth / 2;
        LinearLayout.LayoutParams layoutParams;
        if (width != 0 && height != 0) {
            float widthHeightRatio = (float) width / (float) height;
            // Wide video: the width is two thirds of maxWidth and the height keeps the ratio.
            // Example: maxWidth 1032 and 1920x1080 (ratio 1.78) gives 1032/3*2 = 688 wide and
            // 688/1.78 ≈ 387 high.
            if (widthHeightRatio > 1.3) {
                mHeight = (maxWidth / 3 * 2) / widthHeightRatio;
                layoutParams = new LinearLayout.LayoutParams(maxWidth / 3 * 2, (int) mHeight);
            } else {
                // Tall video: the width is 7/15 of maxWidth. Example: maxWidth 1032 and 1080x1920
                // (ratio 0.5625) gives 1032/15 = 68, times 7 = 476 wide, and 476/0.5625 ≈ 846
                // high.
                if (widthHeightRatio < 0.8) {
                    mHeight = (maxWidth / 15 * 7) / widthHeightRatio;
                    layoutParams = new LinearLayout.LayoutParams(maxWidth / 15 * 7, (int) mHeight);
                } else {
                    // Ratios from 0.8 to 1.3 inclusive get a square of half the available width,
                    // for example 516x516 when maxWidth is 1032.
                    layoutParams = new LinearLayout.LayoutParams((int) mHeight, (int) mHeight);
                }
            }
        } else {
            // A zero width or height would make the ratio meaningless, so unknown sizes fall back
            // to the same half-width square.
            layoutParams = new LinearLayout.LayoutParams((int) mHeight, (int) mHeight);
        }
        return layoutParams;
    }

    @Override
    public void setData(final TrendsModel data) {

        // When gender is empty, sameSex is reset to false.
        sameSex = false;
        if (!StringUtil.isEmpty(data.gender)) {
            sameSex = data.gender.equals(UserSession.getUserSex());
        }
        // Own-post mode: it decides whether the delete menu or the follow, hello and report
        // actions are shown, and it blocks commenting.
        isSelf = data.userid.equals(UserSession.getUserid());
        // The like count is shown as the raw string; the like handlers later parse this same
        // string with Integer.valueOf.
        tvEvaluationok.setText(data.evaluationok);
        if (!StringUtil.isEmpty(data.nickname)) {
            tvNickname.setText(data.nickname);
        } else {
            // Falls back to the user number when there is no nickname.
            tvNickname.setText(data.usernum);
        }
        if (!StringUtil.isEmpty(data.title)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setContent(data.title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        if (StringUtil.isEmpty(data.comments)) {
            // Writes "0" back into the model, so the field is non-empty for later binds and for
            // anything that reads the model.
            data.comments = "0";
        }
        tv_discuss_count.setText(data.comments);
        StringBuilder infoBuilder = new StringBuilder();
        // Builds the info line. For example, age "25" and area "Shanghai" give "25岁 | Shanghai".
        // Age "0" or an empty age is skipped, leaving just the area. With neither value the line
        // is hidden.
        if (!TextUtils.isEmpty(data.age) && !"0".equals(data.age)) {
            infoBuilder.append(data.age+"岁");
        }
        if (!TextUtils.isEmpty(data.area)) {
            if (infoBuilder.length() != 0) {
                infoBuilder.append(" | ");
            }
            infoBuilder.append(data.area);
        }
        if (infoBuilder.length() != 0) {
            tv_info.setText(infoBuilder);
            tv_info.setVisibility(View.VISIBLE);
        } else {
            tv_info.setVisibility(View.GONE);
        }

        // The avatar skips the memory cache and falls back to the gender-based default head if
        // loading fails. With no URL, the default head is loaded directly.
        if (data.smallheadpho != null) {
            Glide.with(cirheadpho.getContext()).load(data.smallheadpho)
                    .priority(Priority.HIGH).skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .dontAnimate().error(ToolsUtils.defaultHead(data.gender))
                    .into(cirheadpho);
        } else {
            Glide.with(cirheadpho.getContext()).load(ToolsUtils.defaultHead(data.gender))
                    .dontAnimate()
                    .into(cirheadpho);
        }

        // Only the first picture entry is used; it carries the video URL, the cover URL and the
        // size. A null or empty list hides the video area.
        TrendsModel.PicturesBean picturesBean = data.pictures == null || data.pictures.isEmpty() ? null : data.pictures.get(0);
        if (picturesBean != null) {
            layoutTrendvideo.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = drawVideoContainerSize(picturesBean.width, picturesBean.height);
            // The margins are added after sizing, so they sit outside the computed width and
            // height.
            layoutParams.topMargin = DimenUtil.dp2px(getContext(), 8.0f);
            layoutParams.rightMargin = DimenUtil.dp2px(getContext(), 6.0f);
            layoutTrendvideo.setLayoutParams(layoutParams);
            // A new cover ImageView is created on every bind and handed to the player. This means
            // a recycled row never shows the previous post's cover.
            ImageView thumbImageView = new ImageView(getContext());
            thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(thumbImageView.getContext()).load(picturesBean.converurl)
                    .priority(Priority.HIGH).skipMemoryCache(false)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .dontAnimate()
                    .into(thumbImageView);
            trendVideoView.setThumbImageView(thumbImageView);
            // The player is tagged with the post id and the adapter position, loops muted, and
            // takes its cache directory from FileUtil.VIDEO_PATH; the empty string is passed as
            // its title.
            trendVideoView.setKey(type);
            trendVideoView.setLooping(true);
            trendVideoView.setmNeedMute(true);
            trendVideoView.setPlayTag(data.trendid);
            trendVideoView.setPlayPosition(getAdapterPosition());
            trendVideoView.setUp(picturesBean.url, true, FileUtil.getFileByPath(FileUtil.VIDEO_PATH), "");
            trendVideoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the video opens the video detail screen with the whole model and the
                    // current adapter position.
                    HomeIntentManager.navtoNewTrendVideoDetailActivity(getContext(), data, data.trendid, getAdapterPosition());
                }
            });
        } else {
            layoutTrendvideo.setVisibility(View.GONE);
        }

        // The time label prefers onlineDes over timedes. The 4dp right padding is applied only
        // when there is text, and an empty label is cleared so a recycled row keeps no stale time.
        if (!StringUtil.isEmpty(data.onlineDes)) {
            tvTrendpublishtime.setText(data.onlineDes);
            tvTrendpublishtime.setPadding(0, 0, DimenUtil.dp2px(getContext(), 4.0f), 0);
        } else {
            if (!StringUtil.isEmpty(data.timedes)) {
                tvTrendpublishtime.setText(data.timedes);
                tvTrendpublishtime.setPadding(0, 0, DimenUtil.dp2px(getContext(), 4.0f), 0);
            } else {
                tvTrendpublishtime.setText("");
            }
        }

        // The district and address each get a "·" separator prefix and are cleared when empty, for
        // the same recycling reason.
        if (!StringUtil.isEmpty(data.dist)) {
            tvTrendpublishdistrict.setText("·" + data.dist);
            tvTrendpublishdistrict.setPadding(0, 0, DimenUtil.dp2px(getContext(), 4.0f), 0);
        } else {
            tvTrendpublishdistrict.setText("");
        }

        if (!StringUtil.isEmpty(data.address)) {
            tvTrendpublishadress.setText("·" + data.address);
        } else {
            tvTrendpublishadress.setText("");
        }

        if (data.showLine) {
            view_line.setVisibility(View.VISIBLE);
        } else {
            view_line.setVisibility(View.GONE);
        }
        // The jump link prefers go_to_live over go_to_dating and sets the badge text to match. An
        // empty string means no link, and the avatar click reads it to choose between the link and
        // the profile.
        final String finalJumpUrl;
        if (!TextUtils.isEmpty(data.go_to_live)) {
            finalJumpUrl = data.go_to_live;
            tv_live.setText("看直播");
        } else if (!TextUtils.isEmpty(data.go_to_dating)) {
            finalJumpUrl = data.go_to_dating;
            tv_live.setText("去围观");
        } else {
            finalJumpUrl = "";
        }
        // The badge and both music indicators are hidden when there is no link, or when the host
        // is MyselfUserInfoforXianqinActivity even if a link exists. The listener is cleared so a
        // recycled row cannot open an old link.
        if (finalJumpUrl.equals("") || activity instanceof MyselfUserInfoforXianqinActivity) {
            ll_live.setVisibility(View.GONE);
            music_move1.setVisibility(View.GONE);
            music_move2.setVisibility(View.GONE);
            ll_live.setOnClickListener(null);
        } else {
            iv_mask.setVisibility(View.VISIBLE);
            music_move1.setVisibility(View.VISIBLE);
            music_move2.setVisibility(View.VISIBLE);
            ll_live.setVisibility(View.VISIBLE);
            ll_live.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PaseJsonData.parseWebViewTag(finalJumpUrl, getContext());
                }
            });
        }
        // The double-click guard is keyed by the view id, so a fast second tap does nothing.
        // Otherwise the jump link wins; without one, the author's profile opens with the small
        // avatar as the header image.
        cirheadpho.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NoDoubleClickUtils.isDoubleClick(view.getId())) {
                } else {
                    if (!TextUtils.isEmpty(finalJumpUrl)) {
                        PaseJsonData.parseWebViewTag(finalJumpUrl, getContext());
                    } else {
                        OtherUserInfoReqParam param = new OtherUserInfoReqParam();
                        param.userid = data.userid;
                        param.midleheadpho = data.smallheadpho;
                        HomeIntentManager.navToOtherUserInfoActivity("", getContext(), param);
                    }
                }
            }
        });
        // In MyselfUserInfoforXianqinActivity, the name area opens the trend detail instead.
        // Elsewhere only go_to_live is followed; go_to_dating is not, unlike the avatar, and the
        // profile opens otherwise.
        rl_name_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NoDoubleClickUtils.isDoubleClick(view.getId())) {

                } else {
                    if (activity instanceof MyselfUserInfoforXianqinActivity) {
                        HomeIntentManager.navtoTrendDetailActivity(getContext(), data.trendid, getAdapterPosition(), data.go_to_live, data.theme_id,data.theme_name);
                    } else {
                        if (!TextUtils.isEmpty(data.go_to_live)) {
                            PaseJsonData.parseWebViewTag(data.go_to_live, getContext());
                        } else {
                            OtherUserInfoReqParam param = new OtherUserInfoReqParam();
                            param.userid = data.userid;
                            param.midleheadpho = data.smallheadpho;
                            HomeIntentManager.navToOtherUserInfoActivity("", getContext(), param);
                        }
                    }
                }
            }
        });


        rl_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stamps the share scene onto the model's share object before the dialog receives
                // the model.
                if (data != null && data.share != null) {
                    data.share.scene = scene;
                }
                TrendShareNewBottomDialog shareBottomDialog = new TrendShareNewBottomDialog(getContext(), data);
                shareBottomDialog.setSharescene(scene);
                shareBottomDialog.show(fragmentManager);
            }
        });
        // Commenting is refused with a toast for one's own post and between same-sex users;
        // otherwise the trend detail opens with the live link and the topic.
        ll_discuss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isSelf) {
                    ToastUtil.showShortToastCenter("自己不能评论自己");
                } else {
                    if (sameSex) {
                        ToastUtil.showShortToastCenter("同性之间不能评论");
                    } else {
                        HomeIntentManager.navtoTrendDetailActivity(getContext(), data.trendid, getAdapterPosition(), data.go_to_live, data.theme_id,data.theme_name);
                    }
                }
            }
        });
        // 话题
        if (!TextUtils.isEmpty(data.theme_name)) {
            tv_topic.setText(data.theme_name);
            tv_topic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Navigation happens only when the post has a theme id and it differs from the
                    // list's current topic. For example, on the page for topic "12", tapping a
                    // "12" tag does nothing.
                    if (!TextUtils.isEmpty(data.theme_id) && !data.theme_id.equals(topic_id)) {
                        UserIntentManager.navToTrendByTopicActivity(getContext(), data.theme_id, "", "", "");
                    }
                }
            });
            tv_topic.setVisibility(View.VISIBLE);
        } else {
            tv_topic.setVisibility(View.GONE);
            // The listener is cleared so a recycled row without a topic does not keep the previous
            // post's handler.
            tv_topic.setOnClickListener(null);
        }

        // Own post: the follow, hello and report actions are hidden, and the menu offers only
        // delete.
        if (isSelf) {
            ivDelete.setVisibility(View.GONE);
            llReason.setVisibility(View.VISIBLE);
            ll_hello.setVisibility(View.GONE);
            ivMore.setVisibility(View.VISIBLE);
            tvFollow.setVisibility(View.GONE);
            layoutEvaluationok.setOnClickListener(null);
            ll_hello.setOnClickListener(null);
            // Review status: "0" shows the under-review text and hides the action bar, "1" shows
            // the action bar, and "2" shows the server-given reason. Any other value leaves these
            // three views as the previous bind set them.
            if ("0".equals(data.status)) {
                llReason.setVisibility(View.VISIBLE);
                tvReson.setVisibility(View.VISIBLE);
                llUseroperation.setVisibility(View.GONE);
                tvReson.setText("动态正在审核中...");
            } else if ("1".equals(data.status)) {
                llReason.setVisibility(View.GONE);
                tvReson.setVisibility(View.GONE);
                llUseroperation.setVisibility(View.VISIBLE);
            } else if ("2".equals(data.status)) {
                llReason.setVisibility(View.VISIBLE);
                tvReson.setVisibility(View.VISIBLE);
                llUseroperation.setVisibility(View.GONE);
                tvReson.setText(data.reason);
            }
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeleteTrend(data);
                }
            });
            // For one's own post, the more button opens the one-item delete menu.
            ivMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDeletedialog(data);
                }
            });
        } else {
            ivDelete.setVisibility(View.GONE);
            llReason.setVisibility(View.GONE);
            llUseroperation.setVisibility(View.VISIBLE);
            ll_hello.setVisibility(View.VISIBLE);
            ll_hello.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The hello button stops early when LiveUtils.banMessage() returns true;
                    // otherwise it opens the chat with the author, tagged as coming from the
                    // trends page.
                    if (LiveUtils.banMessage()) return;
                    OtherUserInfoReqParam param = new OtherUserInfoReqParam();
                    param.userid = data.userid;
                    ChatIntentManager.navToMiChatActivity(activity, param, AppConstants.PAGE_TRENDS);
                }
            });

            // The follow button appears only when the user is not followed and the post has
            // neither a live nor a dating link; it also sets isFollower for the click handler and
            // the menu.
            if (data.isfollow.equals("Y")) {
                isFollower = true;
                tvFollow.setVisibility(View.GONE);
            } else {
                isFollower = false;
                if (TextUtils.isEmpty(data.go_to_live) && TextUtils.isEmpty(data.go_to_dating)) {
                    tvFollow.setVisibility(View.VISIBLE);
                } else {
                    tvFollow.setVisibility(View.GONE);
                }
            }
            tvFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (LiveUtils.banMessage()) return;
                    if (sameSex) {
                        ToastUtil.showShortToastCenter("同性之间不能关注");
                        return;
                    }
                    // isFollower is set during setData and by the follow results, so the tap
                    // follows or unfollows based on the current state.
                    if (isFollower) {
                        cancleFollowUser(data);
                    } else {
                        followUser(data);
                    }
                }
            });
            // For other users' posts, the more button opens the menu with follow or unfollow,
            // report and share.
            ivMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showOtherdialog(data);
                }
            });
        }
        // An already-liked post shows the shine button checked and disabled and hides the separate
        // like icon. Any is_up other than "1" counts as not liked.
        if (!StringUtil.isEmpty(data.is_up) && data.is_up.equals("1")) {
            sbEvaluationok.setChecked(true);
            sbEvaluationok.setEnabled(false);
            iv_good.setVisibility(View.GONE);
        } else {
            sbEvaluationok.setChecked(false);
            sbEvaluationok.setEnabled(true);
            iv_good.setVisibility(View.VISIBLE);
        }

        // The shine button itself takes no taps; the surrounding layout handles them, so each tap
        // goes through evaluateTrends and the server result.
        sbEvaluationok.setClickable(false);
        layoutEvaluationok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the like. "1" sends "N" (unlike) and otherwise "Y". The current count
                // string is parsed as the base, and the model's is_up and count change only in the
                // success callback.
                if ("1".equals(data.is_up)) {
                    evaluateTrends(data.trendid, "N", Integer.valueOf(data.evaluationok), new CallBack() {
                        @Override
                        public void success() {
                            data.is_up = "0";
                            data.evaluationok = String.valueOf(Integer.valueOf(data.evaluationok) - 1);
                        }
                    });
                } else {
                    evaluateTrends(data.trendid, "Y", Integer.valueOf(data.evaluationok), new CallBack() {
                        @Override
                        public void success() {
                            data.is_up = "1";
                            data.evaluationok = String.valueOf(Integer.valueOf(data.evaluationok) + 1);
                        }
                    });

                }
            }
        });
        // The separate like icon always sends "Y"; on success evaluateTrends hides this icon.
        iv_good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                evaluateTrends(data.trendid, "Y", Integer.valueOf(data.evaluationok), new CallBack() {
                    @Override
                    public void success() {
                        data.is_up = "1";
                        data.evaluationok = String.valueOf(Integer.valueOf(data.evaluationok) + 1);
                    }
                });
            }
        });


    }

    /**
     * 显示弹窗
     *
     */
    private void showDeletedialog(final TrendsModel data) {
        // A single "删除" entry; choosing it opens the same confirmation as DeleteTrend.
        List<String> items = new ArrayList<>();
        items.add("删除");

        final ChatManagerDialog mFriendDialog = new ChatManagerDialog(getContext(), R.style.CustomNewDialog, items);
        mFriendDialog.setOnClickItemListener(new ChatManagerDialog.OnClickItemListener() {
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
        mFriendDialog.show();

    }

    /**
     * 显示他人弹窗
     *
     */
    private void showOtherdialog(final TrendsModel data) {
        List<String> items = new ArrayList<>();
        // The label is fixed when the menu opens, using the follow state at that moment.
        items.add(isFollower ? "取消关注" : "关注");
        items.add("举报");
        items.add("分享");

        final ChatManagerDialog mFriendDialog = new ChatManagerDialog(getContext(), R.style.CustomNewDialog, items);
        mFriendDialog.setOnClickItemListener(new ChatManagerDialog.OnClickItemListener() {
            @Override
            public void onItem(int id) {
                switch (id) {
                    case R.id.ll_manager_1:
                        // The return leaves onItem entirely, so a same-sex user gets the toast and
                        // no request is sent.
                        if (sameSex) {
                            ToastUtil.showShortToastCenter("同性之间不能关注");
                            return;
                        }
                        if (isFollower) {
                            cancleFollowUser(data);
                        } else {
                            followUser(data);
                        }
                        break;
                    case R.id.ll_manager_2:
                        // Opens the report dialog for this author and post.
                        accusationTrends(data.userid, data.trendid);
                        break;
                    case R.id.ll_manager_3:
                        // Same scene stamping and share dialog as the row's share button.
                        if (data != null && data.share != null) {
                            data.share.scene = scene;
                        }
                        TrendShareNewBottomDialog shareBottomDialog = new TrendShareNewBottomDialog(getContext(), data);
                        shareBottomDialog.setSharescene(scene);
                        shareBottomDialog.show(fragmentManager);
                        break;
                }
            }

            @Override
            public void onCancel() {

            }
        });
        mFriendDialog.show();

    }


    public void DeleteTrend(final TrendsModel data) {
        // The confirmation cannot be dismissed by touching outside; the negative button only
        // closes it.
        final AlertDialog alertDialog = new AlertDialog(getContext()).builder();
        alertDialog.setMsg("是否确认删除该条动态?");
        alertDialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete request is sent only after confirmation.
                userService.deleteTrend(data.trendid, new ReqCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        ToastUtil.showShortToastCenter("已删除");
                        // On success, a DeleteEvent carrying this holder's position is posted
                        // through EventBus, so the list can drop the row; the holder does not
                        // remove itself.
                        EventBus.getDefault().post(new UnlockEvent.DeleteEvent(getPosition()));
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // The failure toast casts the view's context to Activity.
                        ToastUtil.showShortToastCenter((Activity) getContext(), "删除失败，请稍后再试下吧~");
                    }
                });
            }
        });
        alertDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        alertDialog.setCancelable(false);
        alertDialog.show();
    }


    public void cancleFollowUser(final TrendsModel data) {
        // On success, the model and isFollower switch to unfollowed, so a later menu or rebind
        // shows "关注". The follow button returns only under the same no-link rule setData uses, and
        // a followEvent(false) is posted for other screens.
        friendshipService.cancelFollowUser(data.userid, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ToastUtil.showShortToastCenter("取消关注");
                // The model and the follow flag are updated so the menu and a later rebind show
                // the unfollowed state.
                data.isfollow = "N";
                isFollower = false;
                if (TextUtils.isEmpty(data.go_to_live) && TextUtils.isEmpty(data.go_to_dating)) {
                    tvFollow.setVisibility(View.VISIBLE);
                } else {
                    tvFollow.setVisibility(View.GONE);
                }
                EventBus.getDefault().post(new TrendEvent.followEvent(data.userid, false));
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtil.showShortToastCenter("取消关注失败");

            }
        });
    }


    public void followUser(final TrendsModel data) {
        // Sends the follow request with the current statistics scene. On success, the model and
        // isFollower become followed, the button hides, and a followEvent(true) is posted. On
        // failure, the server message is shown.
        friendshipService.followUser(StatisticsUtil.getInstance().getScene(), data.userid, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ToastUtil.showShortToastCenter("关注成功");
                data.isfollow = "Y";
                isFollower = true;
                tvFollow.setVisibility(View.GONE);
                EventBus.getDefault().post(new TrendEvent.followEvent(data.userid, true));
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtil.showShortToastCenter(msg);
            }
        });
    }

    /**
     * 跳转举报
     *
     * @param userid
     */
    public void accusationTrends(String userid, String trendId) {
        // Opens the report dialog with the user id, the type "2" and the trend id through the
        // holder's FragmentManager.
        AccusationDialog accusationDialog = new AccusationDialog(userid, "2", trendId);
        accusationDialog.show(fragmentManager);
    }


    /**
     * 动态点赞或取消点赞
     */
    void evaluateTrends(String trendsId, final String isOk, final int oldvalution, final CallBack callBack) {
        // The shown count comes from oldvalution and not from the model. For example, old 10 with
        // "Y" shows 11, while the callback separately re-parses the model's count and stores 11
        // there. Nothing changes on failure apart from a toast with the server message.
        userService.evaluationTrend(trendsId, isOk, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (isOk.equals("Y")) {
                    int cpunt = oldvalution + 1;
                    if (iv_good.getVisibility() == View.VISIBLE) {
                        iv_good.setVisibility(View.GONE);
                    }
                    // The callback runs before the label is set, so the model is already updated
                    // when the view shows the new count.
                    callBack.success();
                    tvEvaluationok.setText(String.valueOf(cpunt));
                    sbEvaluationok.setChecked(true, true);
                    ToastUtil.showShortToastCenter("点赞成功");
                } else {
                    int cpunt = oldvalution - 1;
                    if (iv_good.getVisibility() == View.GONE) {
                        iv_good.setVisibility(View.VISIBLE);
                    }
                    callBack.success();
                    tvEvaluationok.setText(String.valueOf(cpunt));
                    sbEvaluationok.setChecked(false);
                    ToastUtil.showShortToastCenter("取消成功");
                }
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtil.showShortToastCenter(msg);
            }
        });
    }

    /**
     * Lets each caller adjust the model's like state only after the server confirms.
     */
    private interface CallBack {
        void success();
    }

    /**
     * Set by the hosting list; the topic-tag click reads it, so it should be set before the user
     * taps.
     */
    public void setCurrentTopicId(String topic_id) {
        this.topic_id = topic_id;
    }
}
