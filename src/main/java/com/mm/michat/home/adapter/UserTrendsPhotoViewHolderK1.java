/*
 * Shows one trend in a list row, with its author, header, text, pictures or videos and like count,
 * and handles the taps on it. The constructor looks up all views once. setData then fills them
 * from a TrendsModel and sets click listeners that branch on whether the trend belongs to the
 * logged-in user. Own trends can be deleted and show their review state. Other users' trends can
 * be greeted, followed or unfollowed, reported and liked. Request results come back through
 * ReqCallback, which updates the same TrendsModel, the isFollower flag and the views, and posts
 * TrendEvent messages on the EventBus for subscribers.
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
import com.mm.michat.common.widget.ninegrid4.MultiImageView;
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

public class UserTrendsPhotoViewHolderK1 extends BaseViewHolder<TrendsModel> {
    public static String PHOTO = "0";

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
    @BindView(R.id.nine)
    MultiImageView nine;
    @BindView(R.id.ll_reason)
    LinearLayout llReason;
    @BindView(R.id.tv_reson)
    TextView tvReson;

    @BindView(R.id.rl_useroperation)
    RelativeLayout rlUseroperation;
    @BindView(R.id.dcb_sayhellow)
    DrawableCenterButton dcbSayhellow;
    @BindView(R.id.layout_evaluationok)
    RelativeLayout layoutEvaluationok;
    @BindView(R.id.sb_evaluationok)
    ShineButton sbEvaluationok;
    @BindView(R.id.tv_evaluationok)
    TextView tvEvaluationok;

    @BindView(R.id.iv_new_more)
    ImageView iv_new_more;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.iv_share)
    ImageView ivShare;

    @BindView(R.id.ll_age)
    LinearLayout ll_age;
    @BindView(R.id.iv_sex)
    ImageView iv_sex;
    @BindView(R.id.tv_age)
    TextView tv_age;

    @BindView(R.id.rl_say)
    RelativeLayout rl_say;//招呼按钮

    /**
     * Fixed in the constructor. When true, the end of setData hides the follow control and the
     * greet area whatever the owner.
     */
    private boolean isDetail;

    private UserService userService = new UserService();
    private FriendshipService friendshipService = new FriendshipService();

    /**
     * Recomputed on every setData call. The picture click listener reads it at tap time.
     */
    boolean isSelf;
    /**
     * Mirrors data.isfollow for the current trend. Listeners read it when tapped, so a follow
     * result that arrives later is seen by the next tap.
     */
    boolean isFollower = false;
    /**
     * The trend bound last. evaluateTrends compares its trendid with the liked one before it
     * changes the model.
     */
    private TrendsModel trendData;
    /**
     * Used to show the share, greet and report dialogs, so it must belong to a host that is still
     * attached.
     */
    public FragmentManager fragmentManager;

    /**
     * The value "recomm" gives a header with the view count only. Any other value adds a relative
     * post time, and null would throw in setData.
     */
    String type;
    /**
     * Copied into the share object and the share dialog. followUser uses its own statistics scene
     * instead.
     */
    String scene;

    /**
     * Each view field is filled by id lookup on the inflated item layout, so setData can use them.
     * A layout without one of these ids would leave that field unusable.
     */
    public UserTrendsPhotoViewHolderK1(ViewGroup viewGroup, FragmentManager fragmentManager, String type, String scene, boolean isDetail) {
        super(viewGroup, R.layout.item_trendslist_photo_k1);
        this.fragmentManager = fragmentManager;
        this.isDetail = isDetail;
        this.type = type;
        this.scene = scene;
        cirheadpho = $(R.id.cirheadpho);
        tvNickname = $(R.id.tv_nickname);
        tvSeecount = $(R.id.tv_seecount);
        ivMore = $(R.id.iv_more);
        ivDelete = $(R.id.iv_delete);
        llFollow = $(R.id.ll_follow);
        ivIconfollow = $(R.id.iv_icon_follow);
        tvFollow = $(R.id.tv_follow);
        tvTitle = $(R.id.tv_title);
        nine = $(R.id.nine);
        llReason = $(R.id.ll_reason);
        tvReson = $(R.id.tv_reson);
        rlUseroperation = $(R.id.rl_useroperation);
        dcbSayhellow = $(R.id.dcb_sayhellow);
        layoutEvaluationok = $(R.id.layout_evaluationok);
        sbEvaluationok = $(R.id.sb_evaluationok);
        tvEvaluationok = $(R.id.tv_evaluationok);
        iv_new_more = $(R.id.iv_new_more);
        tvShare = $(R.id.tv_share);
        ivShare = $(R.id.iv_share);
        ll_age = $(R.id.ll_age);
        iv_sex = $(R.id.iv_sex);
        tv_age = $(R.id.tv_age);
        rl_say = $(R.id.rl_say);
    }


    /**
     * 设置动态数据
     *
     * @param data
     */
    @Override
    public void setData(final TrendsModel data) {
        // data.userid must be non-null. The result decides every owner-specific branch below.
        isSelf = data.userid.equals(UserSession.getUserid());
        trendData = data;
        tvEvaluationok.setText(data.evaluationok);

        // An empty nickname leaves whatever text the view already held; an empty title clears it.
        if (!StringUtil.isEmpty(data.nickname)) {
            tvNickname.setText(data.nickname);
        }

        // Only gender "2" gets the woman styling. Any other value, including null, gets the man
        // styling.
        if ("2".equals(data.gender)) {
            ll_age.setBackgroundResource(R.drawable.bg_square_age_woman);
            iv_sex.setImageResource(R.drawable.home_icon_woman);
        } else {
            ll_age.setBackgroundResource(R.drawable.bg_square_age_man);
            iv_sex.setImageResource(R.drawable.home_icon_man);
        }
        tv_age.setText(data.age);

        if (!StringUtil.isEmpty(data.title)) {
            tvTitle.setText(data.title);
        } else {
            tvTitle.setText("");
        }

        // A null photo URL leaves the view's current image unchanged, so a reused row can keep an
        // earlier avatar.
        if (data.smallheadpho != null) {
            Glide.with(cirheadpho.getContext())
                    .load(data.smallheadpho)
                    .priority(Priority.HIGH)
                    .skipMemoryCache(true)                              //跳过内存缓存
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)        //只缓存最终的图片
                    .dontAnimate()                                      //去掉显示动画
                    .error(R.drawable.head_default)
                    .into(cirheadpho);
        }

        // With unlocktick "12", recomm mode shows " 浏览12次". Other modes show the friendly time
        // followed by " 浏览12次". A tick of "0" hides the view in recomm mode and shows the time
        // alone otherwise.
        if (type.equals("recomm")) {
            if (!data.unlocktick.equals("0")) {
                tvSeecount.setVisibility(View.VISIBLE);
                tvSeecount.setText(" 浏览" + data.unlocktick + "次");
            } else {
                tvSeecount.setVisibility(View.GONE);
            }
        } else {
            // dateline holds seconds and is multiplied by 1000 for milliseconds. A non-numeric
            // value makes parseLong throw.
            String time = TimeUtil.getFriendlyTimeSpanByNow(Long.parseLong(data.dateline) * 1000);
            tvSeecount.setVisibility(View.VISIBLE);
            if (!data.unlocktick.equals("0")) {
                tvSeecount.setText(time + " 浏览" + data.unlocktick + "次");
            } else {
                tvSeecount.setText(time);
            }
        }
        cirheadpho.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A local record of the author is saved only if none exists yet, then the profile
                // screen opens for that user id.
                if (OtherUserInfoDB.queryOtherUserInfo(data.userid) == null) {
                    OtherUserInfoDB.saveOtherUserInfo(data.userid, data.convertToOtherUserInfo(), 0);
                }
                HomeIntentManager.navToOtherUserInfoActivity(getContext(), data.userid);
            }
        });

        iv_new_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share object takes this holder's scene before the dialog is built. A null
                // share object is still passed to the dialog.
                if (data != null && data.share != null) {
                    data.share.scene = scene;
                }
                ShareBottomDialog shareBottomDialog = new ShareBottomDialog(getContext(), data.share);
                shareBottomDialog.setSharescene(scene);
                shareBottomDialog.show(fragmentManager);
            }
        });

        //自己还是别人的动态（自己的动态可以删除）
        if (isSelf) {
            ivDelete.setVisibility(View.VISIBLE);
            llReason.setVisibility(View.VISIBLE);
            //隐藏用户操作
            dcbSayhellow.setVisibility(View.GONE);
            ivMore.setVisibility(View.GONE);
            llFollow.setVisibility(View.GONE);

            // Clears any like or greet listener left by an earlier setData call for another user's
            // trend, so one's own trend cannot be liked or greeted.
            layoutEvaluationok.setOnClickListener(null);
            dcbSayhellow.setOnClickListener(null);
            // Status "0" (pending review) shows blue text, "1" shows the action row, and "2" shows
            // the rejection reason in red. Any other status keeps the reason row visible from
            // above and leaves the text and action row as the last bind set them.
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
                public void onClick(View view) {
                    DeleteTrend(data);
                }
            });
        }
        //不是我的动态
        else {
            ivDelete.setVisibility(View.GONE);
            llReason.setVisibility(View.GONE);
            //用户操作 展示
            dcbSayhellow.setVisibility(View.VISIBLE);
            llFollow.setVisibility(View.VISIBLE);

            // Greeting passes the author's id, nickname and avatar to the dialog.
            dcbSayhellow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new SayHellowDialog(data.userid, data.nickname, data.smallheadpho, "5")
                            .show(fragmentManager);
                }
            });

            // isfollow must be non-null. Only "Y" counts as followed.
            if (data.isfollow.equals("Y")) {
                isFollower = true;
                attention(true);
            } else {
                isFollower = false;
                attention(false);
            }

            // A trend already liked shows the checked state and is disabled, so it cannot be liked
            // again from this row.
            if (!StringUtil.isEmpty(data.is_up) && data.is_up.equals("1")) {
                sbEvaluationok.setChecked(true);
                sbEvaluationok.setEnabled(false);
            } else {
                sbEvaluationok.setChecked(false);
                sbEvaluationok.setEnabled(true);
            }

            // The button takes no taps itself. Likes go through the enclosing layout's listener,
            // which can also check is_up first.
            sbEvaluationok.setClickable(false);
            layoutEvaluationok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if ("1".equals(data.is_up)) {
                        return;
                    }
                    // The count is parsed at tap time, so evaluationok must be numeric. With "7",
                    // a successful like shows 8.
                    evaluateTrends(data.trendid, "Y", Integer.valueOf(data.evaluationok));
                }
            });

            // isFollower is set at bind time and by a follow result, which also changes
            // data.isfollow. The listener reads isFollower at tap time.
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
                public void onClick(View view) {
                    ActionSheetDialog.OnSheetItemClickListener onSheetItemClickListener = new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            switch (which) {
                                case 1://关注 取消关注
                                    if (isFollower) {
                                        cancleFollowUser(data);
                                    } else {
                                        followUser(data);
                                    }
                                    break;
                                case 2://举报
                                    accusationTrends(data.userid, data.trendid);
                                    break;
                            }
                        }
                    };

                    // The first item's label is chosen from isFollower when the sheet opens. The
                    // choice itself is checked again from isFollower when an item is tapped.
                    new ActionSheetDialog(getContext()).builder()
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(true)
                            .addSheetItem(isFollower ? "取消关注" : "关注", ActionSheetDialog.SheetItemColor.Blue, onSheetItemClickListener)
                            .addSheetItem("举报", ActionSheetDialog.SheetItemColor.Blue, onSheetItemClickListener).show();

                }
            });

        }

        // Ownership and trend id are set before the list so the grid has them when it lays out the
        // pictures.
        nine.setisSelf(isSelf);
        nine.setTrendid(data.trendid);
        nine.setList(data.pictures);
        nine.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                if (isSelf) {
                    // Items with isvideo "1" open the player with their url and cover url. Other
                    // items open the preview with the whole list and the tapped position. position
                    // must be a valid index into data.pictures.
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

        // This runs last so that detail mode overrides the follow visibility set in both branches above.
        if (isDetail) {
            llFollow.setVisibility(View.GONE);
            rl_say.setVisibility(View.GONE);
        } else {
            llFollow.setVisibility(isSelf ? View.GONE : View.VISIBLE);
            rl_say.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 删除个人动态
     *
     * @param data
     */
    public void DeleteTrend(TrendsModel data) {
        // Nothing is sent until the user confirms. Cancel does nothing, and setCancelable(false)
        // keeps the dialog from closing any other way.
        AlertDialog alertDialog = new AlertDialog(getContext()).builder();
        alertDialog.setMsg("是否确认删除该条动态?");
        alertDialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userService.deleteTrend(data.trendid, new ReqCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        // This holder does not remove its own row. Subscribers to DeleteEvent
                        // receive the trend and user ids and act on them.
                        EventBus.getDefault().post(new TrendEvent.DeleteEvent(data.trendid, data.userid));
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        // The cast requires this holder's context to be an Activity, or the
                        // failure path throws.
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
     * 取消关注
     */
    public void cancleFollowUser(TrendsModel data) {
        // On success the model, the flag and the button style all switch to not-followed, and
        // other holders learn of it through followEvent.
        friendshipService.cancelFollowUser(data.userid, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ToastUtil.showShortToastCenter("取消关注");
                data.isfollow = "N";
                isFollower = false;
                attention(false);
                EventBus.getDefault().post(new TrendEvent.followEvent(data.userid, false));
            }

            @Override
            public void onFail(int code, String message) {
                ToastUtil.showShortToastCenter("取消关注失败");
            }
        });
    }


    /**
     * 关注用户
     */
    public void followUser(final TrendsModel data) {
        // When the login check returns true, no request is sent.
        if (AppUtil.checkUserLoginStatus(getContext(), "follow")) {
            return;
        }
        // This local scene comes from StatisticsUtil and hides the field of the same name, so the
        // follow request does not use the holder's scene.
        String scene = StatisticsUtil.getInstance().getScene();
        friendshipService.followUser(scene, data.userid, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ToastUtil.showShortToastCenter("关注成功");
                data.isfollow = "Y";
                isFollower = true;
                attention(true);
                EventBus.getDefault().post(new TrendEvent.followEvent(data.userid, true));
            }

            @Override
            public void onFail(int code, String message) {
                // The server's message is shown as it is, unlike the fixed text on unfollow
                // failure.
                ToastUtil.showShortToastCenter(message);
            }
        });
    }

    /**
     * Sets the icon, background, label and text color for the followed or not-followed state. The
     * icon's right margin is 2dp when followed and 5dp otherwise.
     */
    private void attention(boolean follow) {
        if (follow) {
            ivIconfollow.setImageResource(R.drawable.icon_right);
            llFollow.setBackgroundResource(R.drawable.bg_square_follow_true);
            tvFollow.setText("已关注");
            tvFollow.setTextColor(getContext().getResources().getColor(R.color.square_text_true));
            // The cast assumes the icon's parent is a LinearLayout. Other parent layout params
            // would throw here.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)ivIconfollow.getLayoutParams();
            lp.rightMargin = DimenUtil.dp2px(getContext(), 2);
            ivIconfollow.setLayoutParams(lp);
        } else {
            ivIconfollow.setImageResource(R.drawable.icon_plus);
            llFollow.setBackgroundResource(R.drawable.bg_square_follow_false);
            tvFollow.setText("关注");
            tvFollow.setTextColor(getContext().getResources().getColor(R.color.white));
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)ivIconfollow.getLayoutParams();
            lp.rightMargin = DimenUtil.dp2px(getContext(), 5);
            ivIconfollow.setLayoutParams(lp);
        }
    }


    /**
     * 举报动态
     *
     * @param userid
     * @param trendid
     */
    public void accusationTrends(final String userid, final String trendid) {
        // Opens the report dialog for this author and trend.
        new AccusationDialog(userid, "2", trendid).show(fragmentManager);
    }

    /**
     * 动态点赞
     *
     * @param trendid
     * @param isOk
     */
    void evaluateTrends(final String trendid, final String isOk, final int evaluateCount) {
        userService.evaluationTrend(trendid, isOk, new ReqCallback<String>() {
            @Override
            public void onSuccess(String response) {
                // The new count is the count captured at tap time plus one, so evaluateCount 7
                // becomes 8 whatever the server now holds.
                int count = evaluateCount + 1;
                if (isOk.equals("Y")) {
                    // The model and the disabled state change only if this holder still shows the
                    // liked trend. The label and the check animation below are updated either way.
                    if (trendData != null && trendid.equals(trendData.trendid)) {
                        trendData.is_up = "1";
                        trendData.evaluationok = String.valueOf(count);
                        sbEvaluationok.setEnabled(false);
                    }

                    tvEvaluationok.setText(String.valueOf(count));
                    // Nothing in this success path runs for an isOk value other than "Y".
                    sbEvaluationok.setChecked(true, true);  //true表示需要播放点赞动画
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
