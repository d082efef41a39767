/*
 * Shows one video post (a TrendsModel) as a list row and wires its taps to profile, share sheet,
 * delete, follow, like, say-hello, report and video playback. setData chooses between two layouts,
 * one for the signed-in user's own post and one for other users' posts, by comparing the post's
 * userid with UserSession. It applies the isDetail override to the follow button and the say area
 * last. Network actions go through UserService and FriendshipService with a ReqCallback; on
 * success they update the TrendsModel and the row's views, and delete and follow also post a
 * TrendEvent on the default EventBus. isFollower holds the follow state that both the follow
 * button and the more-menu read, and attention draws the follow button for a given state.
 */
package com.mm.michat.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentManager;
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
import com.mm.framework.actionsheet.ActionSheetDialog;
import com.mm.framework.actionsheet.AlertDialog;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.shinebutton.ShineButton;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.chat.service.FriendshipService;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.dialog.SayHellowDialog;
import com.mm.michat.common.share.ShareBottomDialog;
import com.mm.michat.common.utils.StatisticsUtil;
import com.mm.michat.common.widget.VideoImage;
import com.mm.michat.db.OtherUserInfoDB;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.ui.fragment.AccusationDialog;
import com.mm.michat.home.ui.widget.DrawableCenterButton;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.event.TrendEvent;
import com.mm.michat.personal.model.TrendsModel;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.utils.AppUtil;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.TimeUtil;
import com.mm.michat.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class UserTrendsVideoViewHolderK1 extends BaseViewHolder<TrendsModel> {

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
    @BindView(R.id.ll_follow)
    LinearLayout llFollow;
    @BindView(R.id.iv_icon_follow)
    ImageView ivIconfollow;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_reason)
    LinearLayout llReason;
    @BindView(R.id.tv_reson)
    TextView tvReson;
    @BindView(R.id.videoimage)
    VideoImage videoimage;
    @BindView(R.id.rl_useroperation)
    RelativeLayout rlUseroperation;
    @BindView(R.id.dcb_sayhellow)
    DrawableCenterButton dcbSayhellow;
    @BindView(R.id.sb_evaluationok)
    ShineButton sbEvaluationok;
    @BindView(R.id.layout_evaluationok)
    RelativeLayout layoutEvaluationok;
    @BindView(R.id.tv_evaluationok)
    TextView tvEvaluationok;
    @BindView(R.id.iv_new_more)
    ImageView iv_new_more;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.rl_say)
    RelativeLayout rl_say;


    @BindView(R.id.ll_age)
    LinearLayout ll_age;

    @BindView(R.id.iv_sex)
    ImageView iv_sex;

    @BindView(R.id.tv_age)
    TextView tv_age;

    public static String VIDEO = "1";

    /**
     * Set at the start of each setData call; it chooses between the own-post layout and the
     * other-user layout.
     */
    boolean isSelf;
    /**
     * Set in setData from data.isfollow, and updated when a follow or unfollow succeeds. The follow
     * handler and the menu label read it when tapped.
     */
    boolean isFollower = false;
    private UserService userService = new UserService();
    private FriendshipService friendshipService = new FriendshipService();
    public FragmentManager fragmentManager;
    String type;
    String scene;
    private boolean isDetail;

    /**
     * Every view is assigned here through $, so the fields are set whether or not a ButterKnife
     * binder also runs. fm is used to show the share, say-hello and report dialogs; type and scene
     * shape the view-count text and the share scene.
     */
    public UserTrendsVideoViewHolderK1(ViewGroup itemView, FragmentManager fm, String type, String scene, boolean isDetail) {
        super(itemView, R.layout.item_trendslist_video_k1);
        this.fragmentManager = fm;
        this.type = type;
        this.scene = scene;
        this.isDetail = isDetail;
        cirheadpho = (CircleImageView) $(R.id.cirheadpho);
        tvNickname = (TextView) $(R.id.tv_nickname);
        tvSeecount = (TextView) $(R.id.tv_seecount);
        ivMore = (ImageView) $(R.id.iv_more);
        ivDelete = (ImageView) $(R.id.iv_delete);
        llFollow = (LinearLayout) $(R.id.ll_follow);
        ivIconfollow = (ImageView) $(R.id.iv_icon_follow);
        tvFollow = (TextView) $(R.id.tv_follow);
        tvTitle = (TextView) $(R.id.tv_title);
        llReason = (LinearLayout) $(R.id.ll_reason);
        tvReson = (TextView) $(R.id.tv_reson);
        videoimage = (VideoImage) $(R.id.videoimage);
        rlUseroperation = (RelativeLayout) $(R.id.rl_useroperation);
        dcbSayhellow = (DrawableCenterButton) $(R.id.dcb_sayhellow);
        sbEvaluationok = (ShineButton) $(R.id.sb_evaluationok);
        layoutEvaluationok = (RelativeLayout) $(R.id.layout_evaluationok);
        sbEvaluationok = (ShineButton) $(R.id.sb_evaluationok);
        tvEvaluationok = (TextView) $(R.id.tv_evaluationok);
        iv_new_more = (ImageView) $(R.id.iv_new_more);
        tvShare = (TextView) $(R.id.tv_share);
        ivShare = (ImageView) $(R.id.iv_share);
        rl_say = (RelativeLayout) $(R.id.rl_say);

        ll_age = (LinearLayout) $(R.id.ll_age);
        iv_sex = (ImageView) $(R.id.iv_sex);
        tv_age = (TextView) $(R.id.tv_age);
    }

    @Override
    public void setData(final TrendsModel data) {
        // data.userid must not be null, or equals throws before anything is drawn.
        isSelf = data.userid.equals(UserSession.getUserid());
        tvEvaluationok.setText(data.evaluationok);
        // Nickname and title are set only when not empty; otherwise the view keeps its current
        // text.
        if (!StringUtil.isEmpty(data.nickname)) {
            tvNickname.setText(data.nickname);
        }
        if (!StringUtil.isEmpty(data.title)) {
            tvTitle.setText(data.title);
        }
        // Glide loads the small avatar at high priority, skips the memory cache, caches the source
        // on disk, does not animate, and shows head_default if loading fails.
        if (data.smallheadpho != null) {
            Glide.with(cirheadpho.getContext()).load(data.smallheadpho).priority(Priority.HIGH).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().error(R.drawable.head_default).into(cirheadpho);
        }

        // Only gender "2" gets the woman styling; any other value, null included, gets the man
        // styling.
        if ("2".equals(data.gender)) {
            ll_age.setBackgroundResource(R.drawable.bg_square_age_woman);
            iv_sex.setImageResource(R.drawable.home_icon_woman);
        } else {
            ll_age.setBackgroundResource(R.drawable.bg_square_age_man);
            iv_sex.setImageResource(R.drawable.home_icon_man);
        }
        tv_age.setText(data.age);

        // type must not be null. In "recomm" rows only the view count is shown, and the line is
        // hidden when unlocktick is "0". Other rows always show the time since posting, with the
        // count appended when it is not "0".
        if (type.equals("recomm")) {
            if (!data.unlocktick.equals("0")) {
                tvSeecount.setVisibility(View.VISIBLE);
                tvSeecount.setText(" 浏览" + data.unlocktick + "次");
            }else {
                tvSeecount.setVisibility(View.GONE);
            }
        } else {
            // dateline is in seconds and is multiplied by 1000 for milliseconds, e.g. "60" becomes
            // 60000. A non-numeric dateline makes parseLong throw.
            String local = TimeUtil.getFriendlyTimeSpanByNow(Long.parseLong(data.dateline) * 1000);
            tvSeecount.setVisibility(View.VISIBLE);
            if (!data.unlocktick.equals("0")) {
                tvSeecount.setText(local + " 浏览" + data.unlocktick + "次");
            } else {
                tvSeecount.setText(local);
            }
        }
        cirheadpho.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The other user's info is saved to the local database only if no row exists yet,
                // then the profile screen opens with that userid.
                if (OtherUserInfoDB.queryOtherUserInfo(data.userid) == null) {
                    OtherUserInfoDB.saveOtherUserInfo(data.userid, data.convertToOtherUserInfo(), 0);
                }
                HomeIntentManager.navToOtherUserInfoActivity(getContext(), data.userid);
            }
        });
        iv_new_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share scene is written onto data.share before the dialog is built, so the
                // dialog and the share model carry the same scene.
                if (data != null && data.share != null) {
                    data.share.scene = scene;
                }
                ShareBottomDialog dialog = new ShareBottomDialog(getContext(), data.share);
                dialog.setSharescene(scene);
                dialog.show(fragmentManager);
            }
        });
        if (isSelf) {
            ivDelete.setVisibility(View.VISIBLE);
            llReason.setVisibility(View.VISIBLE);
            dcbSayhellow.setVisibility(View.GONE);
            ivMore.setVisibility(View.GONE);
            llFollow.setVisibility(View.GONE);
            // Clearing these listeners matters because the holder is rebound: a holder that last
            // showed another user's post would otherwise keep its like and say-hello handlers.
            layoutEvaluationok.setOnClickListener(null);
            dcbSayhellow.setOnClickListener(null);
            // status "0" shows the in-review notice in blue, "1" shows the operation bar, and "2"
            // shows data.reason in red. Any other value leaves llReason visible and the other
            // views as they were.
            if ("0".equals(data.status)) {
                llReason.setVisibility(View.VISIBLE);
                tvReson.setVisibility(View.VISIBLE);
                rlUseroperation.setVisibility(View.GONE);
                tvReson.setTextColor(Color.parseColor("#004bff"));
                tvReson.setText("动态正在审核中...");
            } else if ("1".equals(data.status)) {
                llReason.setVisibility(View.GONE);
                tvReson.setVisibility(View.GONE);
                rlUseroperation.setVisibility(View.VISIBLE);
            } else if ("2".equals(data.status)) {
                llReason.setVisibility(View.VISIBLE);
                tvReson.setVisibility(View.VISIBLE);
                rlUseroperation.setVisibility(View.GONE);
                tvReson.setTextColor(Color.parseColor("#df5d4f"));
                tvReson.setText(data.reason);
            }
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeleteTrend(data);
                }
            });
        } else {
            ivDelete.setVisibility(View.GONE);
            llReason.setVisibility(View.GONE);
            ivMore.setVisibility(View.VISIBLE);
            rlUseroperation.setVisibility(View.VISIBLE);
            dcbSayhellow.setVisibility(View.VISIBLE);
            llFollow.setVisibility(View.VISIBLE);
            dcbSayhellow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SayHellowDialog dialog = new SayHellowDialog(data.userid, data.nickname, data.smallheadpho, "5");
                    dialog.show(fragmentManager);
                }
            });
            // data.isfollow must not be null. Only "Y" counts as followed, and both the flag and
            // the button's look are set from it.
            if (data.isfollow.equals("Y")) {
                isFollower = true;
                attention(true);
            } else {
                isFollower = false;
                attention(false);
            }
            // A post already liked shows a checked, disabled ShineButton. In both cases the button
            // itself is made unclickable, so taps reach the surrounding layoutEvaluationok.
            if (!StringUtil.isEmpty(data.is_up) && data.is_up.equals("1")) {
                sbEvaluationok.setChecked(true);
                sbEvaluationok.setEnabled(false);
            } else {
                sbEvaluationok.setChecked(false);
                sbEvaluationok.setEnabled(true);
            }
            sbEvaluationok.setClickable(false);
            layoutEvaluationok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A trend already liked sends nothing. data.evaluationok must parse as an int,
                    // or the tap throws. The model is updated once the like succeeds.
                    if ("1".equals(data.is_up)) {
                        return;
                    }
                    evaluateTrends(data, "Y", Integer.valueOf(data.evaluationok));
                }
            });
            // The handler checks isFollower when tapped, so it acts on the latest state.
            llFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isFollower) {
                        cancleFollowUser(data);
                    } else {
                        followUser(data);
                    }
                }
            });
            ivMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // which 1 toggles follow by the current isFollower, and which 2 opens the
                    // report dialog for this post.
                    ActionSheetDialog.OnSheetItemClickListener sheetItemListener = new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            switch (which) {
                                case 1:
                                    if (isFollower) {
                                        cancleFollowUser(data);
                                    } else {
                                        followUser(data);
                                    }
                                    break;
                                case 2:
                                    accusationTrends(data.userid, data.trendid);
                                    break;
                            }
                        }
                    };
                    new ActionSheetDialog(getContext())
                            .builder()
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(true)
                            .addSheetItem(isFollower ? "取消关注" : "关注", ActionSheetDialog.SheetItemColor.Blue, sheetItemListener)
                            .addSheetItem("举报", ActionSheetDialog.SheetItemColor.Blue, sheetItemListener)
                            .show();
                }
            });
        }
        videoimage.setVisibility(View.VISIBLE);
        // data.pictures must contain at least one entry; the first entry supplies the cover image
        // and, on play, the video url.
        videoimage.setContentImage(data.pictures.get(0).converurl);
        videoimage.setPlayimageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserIntentManager.navToVideoPlayerActivity(getContext(), data.pictures.get(0).url, data.pictures.get(0).converurl);

            }
        });

        // This runs last. A detail view hides llFollow, and elsewhere it stays hidden on the
        // user's own trend.
        if (isDetail) {
            llFollow.setVisibility(View.GONE);
            rl_say.setVisibility(View.GONE);
        }else {
            llFollow.setVisibility(isSelf ? View.GONE : View.VISIBLE);
            rl_say.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Asks for confirmation before deleting. On success the row is not removed here; the
     * DeleteEvent tells its subscribers which trend and user to remove. The failure toast casts
     * getContext() to Activity, so the holder must sit in an Activity context.
     */
    public void DeleteTrend(final TrendsModel data) {
        AlertDialog dialog = new AlertDialog(getContext()).builder();
        dialog.setMsg("是否确认删除该条动态?");
        dialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userService.deleteTrend(data.trendid, new ReqCallback<String>() {
                    @Override
                    public void onSuccess(String value) {
                        EventBus.getDefault().post(new TrendEvent.DeleteEvent(data.trendid, data.userid));
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        ToastUtil.showShortToastCenter((Activity) getContext(),
                                "删除失败，请稍后再试下吧~");
                    }
                });

            }
        });
        // The cancel button has no action of its own, and setCancelable(false) stops the dialog
        // from being cancelled outside its buttons.
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Unlike followUser, this has no login check. On success it updates the model, the flag and
     * the button, then posts a followEvent with false so other views can match. On failure nothing
     * changes except a toast.
     */
    public void cancleFollowUser(final TrendsModel data) {
        friendshipService.cancelFollowUser(data.userid, new ReqCallback<String>() {
            @Override
            public void onSuccess(String message) {
                ToastUtil.showShortToastCenter("取消关注");
                data.isfollow = "N";
                isFollower = false;
                ivIconfollow.setImageResource(R.drawable.icon_plus);
                llFollow.setBackgroundResource(R.drawable.bg_square_follow_false);
                tvFollow.setText("关注");
                tvFollow.setTextColor(getContext().getResources().getColor(R.color.white));
                EventBus.getDefault().post(new TrendEvent.followEvent(data.userid, false));
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                ToastUtil.showShortToastCenter("取消关注失败");
            }
        });
    }

    public void followUser(final TrendsModel data) {
        // When AppUtil.checkUserLoginStatus returns true for the "follow" action, the method stops
        // before any request is sent.
        if (AppUtil.checkUserLoginStatus(getContext(), "follow")) {
            return;
        }
        // The follow request carries the current statistics scene. Success sets the model to "Y",
        // the flag and the button, then posts a followEvent with true; failure shows the server's
        // errMsg.
        friendshipService.followUser(StatisticsUtil.getInstance().getScene(), data.userid, new ReqCallback<String>() {
            @Override
            public void onSuccess(String nickName) {
                ToastUtil.showShortToastCenter("关注成功");
                data.isfollow = "Y";
                isFollower = true;
                attention(true);
                EventBus.getDefault().post(new TrendEvent.followEvent(data.userid, true));
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                ToastUtil.showShortToastCenter(errMsg);
            }
        });
    }

    /**
     * The parameter shadows the field, so this only redraws the button and never changes
     * isFollower. The icon's right margin is 2dp when followed and 5dp otherwise; the cast assumes
     * the icon's parent is a LinearLayout.
     */
    private void attention(boolean isFollower) {
        if (isFollower) {
            ivIconfollow.setImageResource(R.drawable.icon_right);
            llFollow.setBackgroundResource(R.drawable.bg_square_follow_true);
            tvFollow.setText("已关注");
            tvFollow.setTextColor(getContext().getResources().getColor(R.color.square_text_true));

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivIconfollow.getLayoutParams();
            params.rightMargin = DimenUtil.dp2px(getContext(), 2);
            ivIconfollow.setLayoutParams(params);
        } else {
            ivIconfollow.setImageResource(R.drawable.icon_plus);
            llFollow.setBackgroundResource(R.drawable.bg_square_follow_false);
            tvFollow.setText("关注");
            tvFollow.setTextColor(getContext().getResources().getColor(R.color.white));

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivIconfollow.getLayoutParams();
            params.rightMargin = DimenUtil.dp2px(getContext(), 5);
            ivIconfollow.setLayoutParams(params);
        }
    }

    /**
     * Opens the report dialog for this user's trend through the holder's fragmentManager.
     */
    public void accusationTrends(String userid, String trendid) {
        AccusationDialog dialog = new AccusationDialog(userid, "2", trendid);
        dialog.show(fragmentManager);
    }

    /**
     * The count shown after success is the tap-time count plus one, e.g. 12 becomes 13, and the
     * trend is marked liked. Views and data change only when isok is "Y".
     */
    void evaluateTrends(final TrendsModel data, final String isok, final int evaluatecount) {
        userService.evaluationTrend(data.trendid, isok, new ReqCallback<String>() {
            @Override
            public void onSuccess(String message) {
                int i = evaluatecount + 1;
                if (isok.equals("Y")) {
                    data.is_up = "1";
                    data.evaluationok = String.valueOf(i);
                    tvEvaluationok.setText(String.valueOf(i));
                    sbEvaluationok.setChecked(true,true);
                    ToastUtil.showShortToastCenter("点赞成功");
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                ToastUtil.showShortToastCenter(errMsg);
            }
        });
    }
}
