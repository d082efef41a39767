/*
 * Binds one video post, a TrendsModel, into a list row and wires up its actions. setData fills the
 * header, title, view count and video cover, then splits on whether the post belongs to the
 * logged-in user. The owner sees the review status and a delete button; anyone else sees greeting,
 * follow, like, share and a more menu. Click handlers call UserService or FriendshipService and,
 * on success, update the row in place and post EventBus events so other screens can react. The
 * isFollower field is shared by setData, the follow handlers and their callbacks, so the follow
 * button and the menu read the state last shown in the row.
 */
package com.mm.michat.home.adapter;

import android.app.Activity;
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
import com.mm.michat.common.widget.VideoImage;
import com.mm.michat.common.widget.ninegrid.preview.UnlockEvent;
import com.mm.michat.db.OtherUserInfoDB;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.ui.fragment.AccusationDialog;
import com.mm.michat.home.ui.widget.DrawableCenterButton;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.event.TrendEvent;
import com.mm.michat.personal.model.TrendsModel;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.TimeUtil;
import com.mm.michat.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户的视频动态
 */
public class UserTrendsVideoViewHolderForYaoyiyao extends BaseViewHolder<TrendsModel> {

    /**
     * One service instance of each kind per holder, reused by every click this holder handles.
     */
    private UserService userService = new UserService();
    private FriendshipService friendshipService = new FriendshipService();

    @BindView(R.id.cirheadpho)
    CircleImageView cirheadpho;
    @BindView(R.id.tv_nickname)
    TextView       tvNickname;
    @BindView(R.id.tv_seecount)
    TextView       tvSeecount;
    @BindView(R.id.iv_more)
    ImageView       ivMore;
    @BindView(R.id.iv_delete)
    ImageView      ivDelete;
    @BindView(R.id.ll_follow)
    LinearLayout   llFollow;
    @BindView(R.id.tv_follow)
    TextView       tvFollow;
    @BindView(R.id.tv_title)
    TextView       tvTitle;
    @BindView(R.id.ll_reason)
    LinearLayout   llReason;
    @BindView(R.id.tv_reson)
    TextView       tvReson;
    @BindView(R.id.videoimage)
    VideoImage    videoimage;
    @BindView(R.id.ll_useroperation)
    LinearLayout  llUseroperation;
    @BindView(R.id.dcb_sayhellow)
    DrawableCenterButton       dcbSayhellow;
    @BindView(R.id.sb_evaluationok)
    ShineButton sbEvaluationok;
    @BindView(R.id.layout_evaluationok)
    RelativeLayout layoutEvaluationok;
    @BindView(R.id.tv_evaluationok)
    TextView       tvEvaluationok;
    @BindView(R.id.ll_share)
    LinearLayout   llShare;
    @BindView(R.id.tv_share)
    TextView       tvShare;
    @BindView(R.id.iv_share)
    ImageView      ivShare;

    public static String VIDEO = "1";
    /**
     * Display mode given by the creator; setData calls equals on it with "recomm", so it must not
     * be null.
     */
    String type;
    /**
     * Used to show each dialog fragment this row opens: share, greeting and report.
     */
    public FragmentManager fragmentManager;
    /**
     * Recomputed on each setData by comparing the post owner with the session user.
     */
    boolean isSelf;
    boolean isFollower = false;

    /**
     * Inflates the item layout through the BaseViewHolder constructor, then fills each view field
     * by id with the inherited $ lookup, so the fields are usable without a separate binding step.
     */
    public UserTrendsVideoViewHolderForYaoyiyao(ViewGroup parent, FragmentManager fragmentManager,String type) {
        super(parent, R.layout.item_trendslist_videoforyaoyiyao);
        this.fragmentManager = fragmentManager;
        this.type = type;
        cirheadpho = $(R.id.cirheadpho);
        tvNickname = $(R.id.tv_nickname);
        tvSeecount = $(R.id.tv_seecount);
        ivMore = $(R.id.iv_more);
        ivDelete = $(R.id.iv_delete);
        llFollow = $(R.id.ll_follow);
        tvFollow = $(R.id.tv_follow);
        tvTitle = $(R.id.tv_title);
        llReason = $(R.id.ll_reason);
        tvReson = $(R.id.tv_reson);
        videoimage = $(R.id.videoimage);
        llUseroperation = $(R.id.ll_useroperation);
        dcbSayhellow = $(R.id.dcb_sayhellow);
        sbEvaluationok = $(R.id.sb_evaluationok);
        layoutEvaluationok = $(R.id.layout_evaluationok);
        sbEvaluationok = $(R.id.sb_evaluationok);
        tvEvaluationok = $(R.id.tv_evaluationok);
        llShare = $(R.id.ll_share);
        tvShare = $(R.id.tv_share);
        ivShare = $(R.id.iv_share);
    }

    @Override
    public void setData(final TrendsModel data) {
        // data.userid must be non-null here, because equals is called on it.
        isSelf = data.userid.equals(UserSession.getUserid());

        // The like count is shown as given; the like handler later parses the same string with
        // Integer.valueOf, so it must hold a decimal integer.
        tvEvaluationok.setText(data.evaluationok);
        if (!StringUtil.isEmpty(data.nickname))
            tvNickname.setText(data.nickname);
        else
            tvNickname.setText("");
        if (!StringUtil.isEmpty(data.title)) {
            tvTitle.setText(data.title);
        } else {
            tvTitle.setText("");
        }
        // Loads the avatar at high priority without the memory cache, keeps the source on disk and
        // shows the default picture on error.
        if (data.smallheadpho != null) {
            Glide.with(cirheadpho.getContext())
                    .load(data.smallheadpho).priority(Priority.HIGH)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .dontAnimate()
                    .error(R.drawable.shanlian_default)
                    .into(cirheadpho);
        } else {
            // Rows are recycled, so any request still running for this ImageView from an earlier
            // post is cancelled before the default picture is set; otherwise that request could
            // finish later and overwrite it.
            Glide.clear(cirheadpho);
            cirheadpho.setImageResource(R.drawable.shanlian_default);
        }

        // In "recomm" mode only the view count is shown, and it is hidden when it is "0". In every
        // other mode the post time is shown, followed by the count when it is not "0". unlocktick
        // must be non-null.
        if (type.equals("recomm")) {
            if (!data.unlocktick.equals("0")) {
                tvSeecount.setVisibility(View.VISIBLE);
                tvSeecount.setText(" 浏览" + data.unlocktick + "次");
            } else {
                tvSeecount.setVisibility(View.GONE);
            }
        } else {
            // dateline is in seconds and is scaled to milliseconds; for example "1500000000"
            // becomes 1500000000000. A non-numeric dateline throws NumberFormatException.
            String datetime = TimeUtil.getFriendlyTimeSpanByNow(Long.parseLong(data.dateline) * 1000);
            tvSeecount.setVisibility(View.VISIBLE);
            if (!data.unlocktick.equals("0")) {
                tvSeecount.setText(datetime + " 浏览" + data.unlocktick + "次");
            } else {
                tvSeecount.setText(datetime);
            }
        }

        cirheadpho.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user's info is saved to the local table only when no entry exists yet, so an
                // existing entry is not overwritten before the profile screen opens.
                if (OtherUserInfoDB.queryOtherUserInfo(data.userid) == null) {
                    OtherUserInfoDB.saveOtherUserInfo(data.userid, data.convertToOtherUserInfo(), 0);
                }
                HomeIntentManager.navToOtherUserInfoActivity(getContext(), data.userid);
            }
        });

        llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareBottomDialog(getContext(), data.share)
                        .show(fragmentManager);
            }
        });

        // Visibilities are set in both branches because a recycled row may have shown a post of a
        // different owner.
        if (isSelf) {
            ivDelete.setVisibility(View.VISIBLE);
            llReason.setVisibility(View.VISIBLE);
            dcbSayhellow.setVisibility(View.GONE);
            ivMore.setVisibility(View.GONE);
            llFollow.setVisibility(View.GONE);

            // Clearing these listeners stops a listener left by an earlier, non-owned post from
            // firing on the owner's row.
            layoutEvaluationok.setOnClickListener(null);
            dcbSayhellow.setOnClickListener(null);

            // Status "0" shows the pending-review notice in blue, "1" shows the normal action bar
            // and "2" shows the rejection reason in red. Any other value leaves tvReson and
            // llUseroperation as the previous bind left them.
            if ("0".equals(data.status)) {
                llReason.setVisibility(View.VISIBLE);
                tvReson.setVisibility(View.VISIBLE);
                llUseroperation.setVisibility(View.GONE);
                tvReson.setTextColor(Color.parseColor("#004bff"));
                tvReson.setText("动态正在审核中...");
            } else if ("1".equals(data.status)) {
                llReason.setVisibility(View.GONE);
                tvReson.setVisibility(View.GONE);
                llUseroperation.setVisibility(View.VISIBLE);
            } else if ("2".equals(data.status)) {
                llReason.setVisibility(View.VISIBLE);
                tvReson.setVisibility(View.VISIBLE);
                llUseroperation.setVisibility(View.GONE);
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
            llUseroperation.setVisibility(View.VISIBLE);
            dcbSayhellow.setVisibility(View.VISIBLE);
            ivMore.setVisibility(View.VISIBLE);
            llFollow.setVisibility(View.VISIBLE);

            dcbSayhellow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new SayHellowDialog(data.userid, data.nickname, data.smallheadpho, "5")
                            .show(fragmentManager);
                }
            });

            // isfollow must be non-null; only "Y" counts as followed, and any other value counts
            // as not followed.
            String followed = data.isfollow;
            if (followed.equals("Y")) {
                isFollower = true;
                tvFollow.setText("已关注");
                llFollow.setBackgroundResource(R.drawable.bg_trend_followedforyaoyiyao);
                tvFollow.setTextColor(getContext().getResources().getColor(R.color.TextColorFinal));
            } else {
                isFollower = false;
                tvFollow.setText("关注");
                llFollow.setBackgroundResource(R.drawable.bg_trend_followforyaoyiyao);
                tvFollow.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
            }

            // A post already liked ("1") shows a checked, disabled button, which the click handler
            // below treats as already liked.
            if (!StringUtil.isEmpty(data.is_up) && data.is_up.equals("1")) {
                sbEvaluationok.setChecked(true);
                sbEvaluationok.setEnabled(false);
            } else {
                sbEvaluationok.setChecked(false);
                sbEvaluationok.setEnabled(true);
            }
            // The ShineButton ignores taps itself; the surrounding layout takes the click, so the
            // whole area triggers the like.
            sbEvaluationok.setClickable(false);
            layoutEvaluationok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!sbEvaluationok.isEnabled())
                        return;
                    // The count is parsed at click time from the string that was bound.
                    evaluateTrends(data.trendid, "Y", Integer.valueOf(data.evaluationok));
                }
            });

            // The click action follows the current follow state at click time.
            llFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isFollower)
                        cancleFollowUser(data);
                    else
                        followUser(data);
                }
            });

            ivMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Case 1 answers the first sheet item (follow or unfollow) and case 2 the
                    // second (report), in the order the items are added below.
                    ActionSheetDialog.OnSheetItemClickListener itemClickListener = new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            switch (which) {
                                case 1:
                                    if (isFollower)
                                        cancleFollowUser(data);
                                    else
                                        followUser(data);
                                    break;
                                case 2:
                                    accusationTrends(data.userid, data.trendid);
                                    break;
                            }
                        }
                    };

                    // The first item's label is chosen from isFollower when the menu opens, so it
                    // matches the action case 1 will take.
                    new ActionSheetDialog(getContext()).builder()
                            .setCancelable(false).setCanceledOnTouchOutside(true)
                            .addSheetItem(isFollower ? "取消关注" : "关注", ActionSheetDialog.SheetItemColor.Blue, itemClickListener)
                            .addSheetItem("举报", ActionSheetDialog.SheetItemColor.Blue, itemClickListener)
                            .show();
                }
            });
        }

        // pictures must hold at least one entry. Its cover URL is shown, and its video URL plus
        // cover go to the player.
        videoimage.setVisibility(View.VISIBLE);
        videoimage.setContentImage(data.pictures.get(0).converurl);
        videoimage.setPlayimageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserIntentManager.navToVideoPlayerActivity(getContext(), data.pictures.get(0).url, data.pictures.get(0).converurl);
            }
        });
    }

    /**
     * 删除自己的动态
     *
     * @param data
     */
    public void DeleteTrend(final TrendsModel data) {

        // Asks for confirmation first; the delete request is sent only from the positive button.
        AlertDialog alertDialog = new AlertDialog(getContext()).builder();

        alertDialog.setMsg("是否确认删除该条动态?");
        alertDialog.setPositiveButton("确认", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                userService.deleteTrend(data.trendid, new ReqCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // getPosition is read when the response arrives, so it gives the row's
                        // position at that time, not when the button was pressed.
                        EventBus.getDefault().post(new UnlockEvent.DeleteEvent(getPosition()));
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        // This cast requires the holder's context to be an Activity.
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

    /**
     * 取消关注用户
     *
     * @param data
     */
    public void cancleFollowUser(final TrendsModel data) {
        // On success the model, isFollower and the button style are all set back to not followed,
        // so a later rebind or click agrees with the server. The event lets other screens showing
        // this user update as well.
        friendshipService.cancelFollowUser(data.userid, new ReqCallback<String>() {
            public void onSuccess(String result) {
                ToastUtil.showShortToastCenter("取消关注");
                data.isfollow = "N";
                isFollower = false;
                llFollow.setBackgroundResource(R.drawable.bg_trend_followforyaoyiyao);
                tvFollow.setText("关注");
                tvFollow.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
                EventBus.getDefault().post(new TrendEvent.followEvent(data.userid, false));
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                ToastUtil.showShortToastCenter("取消关注失败");
            }
        });
    }

    /**
     * 关注用户
     *
     * @param data
     */
    public void followUser(final TrendsModel data) {
        // Mirrors cancleFollowUser for the followed state. A failure shows the server's message
        // instead of fixed text.
        friendshipService.followUser("thrends", data.userid, new ReqCallback<String>() {
            public void onSuccess(String result) {
                ToastUtil.showShortToastCenter("关注成功");
                data.isfollow = "Y";
                isFollower = true;
                llFollow.setBackgroundResource(R.drawable.bg_trend_followedforyaoyiyao);
                tvFollow.setText("已关注");
                tvFollow.setTextColor(getContext().getResources().getColor(R.color.TextColorFinal));
                EventBus.getDefault().post(new TrendEvent.followEvent(data.userid, true));
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                ToastUtil.showShortToastCenter(errMsg);
            }
        });
    }

    /**
     * 动态举报
     *
     * @param userid
     */
    public void accusationTrends(String userid, String trendid) {
        // Opens the report dialog for this post through the row's fragment manager.
        new AccusationDialog(userid, "2", trendid).show(fragmentManager);
    }

    /**
     * 点赞操作
     */
    void evaluateTrends(final String trendid, final String isok, final int count) {
        // Only the "Y" case changes the row, and the call in setData passes "Y". On success the
        // shown count is count + 1, so 7 becomes 8. The button is then checked and disabled, so
        // the click handler refuses a second like.
        userService.evaluationTrend(trendid, isok, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {

                int newCount = count + 1;
                if (isok.equals("Y")) {
                    tvEvaluationok.setText(String.valueOf(newCount));
                    sbEvaluationok.setChecked(true, true);
                    sbEvaluationok.setEnabled(false);

                    ToastUtil.showShortToastCenter("点赞成功");
                }
            }

            @Override
            public void onFail(int code, String message) {

                ToastUtil.showShortToastCenter(message);
            }
        });
    }
}
