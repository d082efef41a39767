/*
 * Binds one TrendsModel feed item (avatar, nickname, time and view count, collapsible title,
 * picture grid, and comment, like, share and follow controls) into a reusable row, and wires its
 * taps to navigation, dialogs or calls on UserService and FriendshipService. setData splits on
 * whether the item's userid equals the session user. Your own items show delete and moderation
 * state; other users' items show greeting, follow, like and a "more" menu. Network callbacks write
 * the result back into the same TrendsModel (isfollow, is_up, evaluationok), restyle the views
 * directly, and post a TrendEvent on the default EventBus so other screens can sync. The
 * constructor must run before setData, since it is where every view field gets assigned.
 */
package com.mm.michat.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentManager;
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
import com.mm.framework.actionsheet.ActionSheetDialog;
import com.mm.framework.actionsheet.AlertDialog;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.shinebutton.ShineButton;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.service.FriendshipService;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.CommonClickCallback;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.dialog.SayHellowDialog;
import com.mm.michat.common.share.ShareBottomDialog;
import com.mm.michat.common.utils.StatisticsUtil;
import com.mm.michat.common.widget.collapsibletextview.CollapsibleTextView;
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
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.TimeUtil;
import com.mm.michat.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Row holder for a trend with pictures; one instance is rebound to different TrendsModel items
 * through setData.
 */
public class UserTrendsPhotoViewHolder2 extends BaseViewHolder<TrendsModel> {

    public static String PHOTO = "0";

    /**
     * super inflates item_trendslist_photo2, then every view field is assigned by id lookup, so
     * later methods can use them as soon as construction ends. fragmentManager is kept only to
     * show the greeting, share, report and menu dialogs.
     */
    public UserTrendsPhotoViewHolder2(ViewGroup parent, FragmentManager fragmentManager, String type, String scene) {
        super(parent, R.layout.item_trendslist_photo2);
        this.fragmentManager = fragmentManager;
        this.type = type;
        this.scene = scene;
        cirheadpho = (CircleImageView) $(R.id.cirheadpho);
        tvNickname = (TextView) $(R.id.tv_nickname);
        tvSeecount = (TextView) $(R.id.tv_seecount);
        ivMore = (ImageView) $(R.id.iv_more);
        ivDelete = (ImageView) $(R.id.iv_delete);
        llFollow = (LinearLayout) $(R.id.ll_follow);
        ivIconfollow = (ImageView) $(R.id.iv_icon_follow);
        tvFollow = (TextView) $(R.id.tv_follow);
        tvTitle = (CollapsibleTextView) $(R.id.tv_title);
        nine = (MultiImageView) $(R.id.nine);
        llReason = (LinearLayout) $(R.id.ll_reason);
        tvReson = (TextView) $(R.id.tv_reson);
        llUseroperation = (LinearLayout) $(R.id.ll_useroperation);
        dcbSayhellow = (DrawableCenterButton) $(R.id.dcb_sayhellow);
        sbEvaluationok = (ShineButton) $(R.id.sb_evaluationok);
        layoutEvaluationok = (RelativeLayout) $(R.id.layout_evaluationok);
        sbEvaluationok = (ShineButton) $(R.id.sb_evaluationok);
        tvEvaluationok = (TextView) $(R.id.tv_evaluationok);
        llShare = (LinearLayout) $(R.id.ll_share);
        tvShare = (TextView) $(R.id.tv_share);
        ivShare = (ImageView) $(R.id.iv_share);
        tv_discuss_count = (TextView) $(R.id.tv_discuss_count);
        rb_living = (RoundButton) $(R.id.rb_living);

    }

    /**
     * These ids match the lookups done in the constructor one for one.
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
    @BindView(R.id.ll_follow)
    LinearLayout llFollow;
    @BindView(R.id.iv_icon_follow)
    ImageView ivIconfollow;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.tv_title)
    CollapsibleTextView tvTitle;
    @BindView(R.id.nine)
    MultiImageView nine;
    @BindView(R.id.ll_reason)
    LinearLayout llReason;
    @BindView(R.id.tv_reson)
    TextView tvReson;
    @BindView(R.id.ll_useroperation)
    LinearLayout llUseroperation;
    @BindView(R.id.dcb_sayhellow)
    DrawableCenterButton dcbSayhellow;
    @BindView(R.id.sb_evaluationok)
    ShineButton sbEvaluationok;
    @BindView(R.id.layout_evaluationok)
    RelativeLayout layoutEvaluationok;
    @BindView(R.id.tv_evaluationok)
    TextView tvEvaluationok;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.tv_discuss_count)
    TextView tv_discuss_count;
    @BindView(R.id.rb_living)
    RoundButton rb_living;

    /**
     * Compared with "recomm" in setData to choose between a label with only the view count and a
     * label with time plus view count.
     */
    String type;
    private UserService userService = new UserService();
    private FriendshipService friendshipService = new FriendshipService();
    /**
     * Assigned only in setData from data.isfollow; it picks the follow-button listener and the
     * first "more" menu item and its action.
     */
    boolean isFollower = false;//是否已关注该用户
    /**
     * Recomputed on every bind; it decides which controls show and is passed to the picture grid
     * and the photo preview.
     */
    boolean isSelf;//是否是自己的动态
    /**
     * Copied onto data.share.scene and onto the share dialog before each share dialog is shown.
     */
    String scene;//分享埋点数据
    public FragmentManager fragmentManager;

    /**
     * Called for each bind of a reused holder, so both ownership branches set visibility and
     * listeners explicitly for the controls they touch.
     */
    @Override
    public void setData(final TrendsModel data) {
        // data.userid must be non-null here, because equals is called on it.
        isSelf = data.userid.equals(UserSession.getUserid());
        // Shown as-is, but the like tap parses this string with Integer.valueOf, so it has to hold
        // a decimal integer.
        tvEvaluationok.setText(data.evaluationok);
        if (!StringUtil.isEmpty(data.nickname)) {
            tvNickname.setText(data.nickname);
        }
        // A non-empty title gets a callback that opens the detail screen at this adapter position.
        // An empty title still calls setDesc with "" so the view is reset for this item.
        if (!StringUtil.isEmpty(data.title)) {
            tvTitle.setCallBack(new CommonClickCallback() {

                @Override
                public void onclick(int position, Object object) {
                    if (data != null) {
                        HomeIntentManager.navtoTrendDetailActivity(getContext(), data.trendid, getAdapterPosition(),data.go_to_live, data.theme_id, data.theme_name);
                    }
                }
            });
            tvTitle.setDesc(data.title, tvTitle, data, TextView.BufferType.NORMAL);
        } else {
            tvTitle.setDesc("", tvTitle, data, TextView.BufferType.NORMAL);
        }
        // Defaulting to "0" also writes back into the model, so later binds of the same item see
        // "0" instead of an empty value.
        if (StringUtil.isEmpty(data.comments)) {
            data.comments = "0";
        }
        tv_discuss_count.setText(data.comments);
        // 显示头像
        if (data.smallheadpho != null) {
            // Loaded only when a URL is present. It skips the memory cache, keeps the transformed
            // result on disk, and shows head_default on error.
            Glide.with(cirheadpho.getContext()).load(data.smallheadpho).priority(Priority.HIGH).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESULT).dontAnimate().error(R.drawable.head_default).into(cirheadpho);
        }

        // For "recomm" only the view count is shown, and it is hidden when unlocktick is "0". Any
        // other type always shows a relative time, with the count added when it is non-zero.
        if (type.equals("recomm")) {
            if (!data.unlocktick.equals("0")) {
                tvSeecount.setVisibility(View.VISIBLE);
                tvSeecount.setText(" 浏览" + data.unlocktick + "次");
            } else {
                tvSeecount.setVisibility(View.GONE);
            }
        } else {
            // dateline is in seconds and is scaled to milliseconds, e.g. "60" gives 60000. A
            // non-numeric dateline throws NumberFormatException.
            String trendTime = TimeUtil.getFriendlyTimeSpanByNow(Long.parseLong(data.dateline) * 1000);
            tvSeecount.setVisibility(View.VISIBLE);
            if (!data.unlocktick.equals("0")) {
                // e.g. unlocktick "12" gives the relative time followed by " 浏览12次".
                tvSeecount.setText(trendTime + " 浏览" + data.unlocktick + "次");
            } else {
                tvSeecount.setText(trendTime);
            }
        }

        // A non-empty go_to_live both shows this badge and reroutes the avatar tap below.
        if (!TextUtils.isEmpty(data.go_to_live)) {
            rb_living.setVisibility(View.VISIBLE);
        } else {
            rb_living.setVisibility(View.GONE);
        }

        cirheadpho.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With go_to_live set, the tap is handed to PaseJsonData.parseWebViewTag.
                // Otherwise the profile opens.
                if (!TextUtils.isEmpty(data.go_to_live)) {
                    PaseJsonData.parseWebViewTag(data.go_to_live, getContext());
                } else {
                    // A converted OtherUserInfo is stored only when none is saved yet for this
                    // userid, so an existing entry is never overwritten here.
                    if (OtherUserInfoDB.queryOtherUserInfo(data.userid) == null) {
                        OtherUserInfoDB.saveOtherUserInfo(data.userid, data.convertToOtherUserInfo(), 0);
                    }
                    HomeIntentManager.navToOtherUserInfoActivity(getContext(), data.userid);
                }
            }
        });

        llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scene goes onto the share payload when there is one. The dialog is still
                // built when data.share is null.
                if (data != null && data.share != null) {
                    data.share.scene = scene;
                }
                ShareBottomDialog shareBottomDialog = new ShareBottomDialog(getContext(), data.share);
                shareBottomDialog.setSharescene(scene);
                shareBottomDialog.show(fragmentManager);
            }
        });

        tv_discuss_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the same detail screen as the title callback, with the current adapter
                // position.
                HomeIntentManager.navtoTrendDetailActivity(getContext(), data.trendid, getAdapterPosition(), data.go_to_live, data.theme_id, data.theme_name);
            }
        });

        // The listeners are cleared so a reused holder does not keep the greeting or like handlers
        // bound for another user's item.
        if (isSelf) {
            ivDelete.setVisibility(View.VISIBLE);
            llReason.setVisibility(View.VISIBLE);
            dcbSayhellow.setVisibility(View.GONE);
            ivMore.setVisibility(View.GONE);
            llFollow.setVisibility(View.GONE);
            layoutEvaluationok.setOnClickListener(null);
            dcbSayhellow.setOnClickListener(null);

            // "0" shows a fixed pending text and hides the operation bar. "1" hides the reason row
            // and shows the bar. "2" hides the bar and shows the server's data.reason.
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

            // Deleting always goes through the confirmation dialog in DeleteTrend first.
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeleteTrend(data);
                }
            });

        } else {
            // In this branch the operation bar is always shown, whatever data.status holds.
            ivDelete.setVisibility(View.GONE);
            llReason.setVisibility(View.GONE);
            dcbSayhellow.setVisibility(View.VISIBLE);
            ivMore.setVisibility(View.VISIBLE);
            llFollow.setVisibility(View.VISIBLE);
            llUseroperation.setVisibility(View.VISIBLE);

            dcbSayhellow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the greeting dialog for the item's author, with the literal "5" passed
                    // through.
                    new SayHellowDialog(data.userid, data.nickname, data.smallheadpho, "5").show(fragmentManager);
                }
            });
            //是否关注
            if (data.isfollow.equals("Y")) {
                // Only "Y" counts as followed; any other value gets the unfollowed style.
                // data.isfollow must be non-null.
                isFollower = true;
                tvFollow.setText("已关注");
                ivIconfollow.setImageResource(R.drawable.ic_trend_followed);
                llFollow.setBackgroundResource(R.drawable.bg_trend_followed);
                tvFollow.setTextColor(getContext().getResources().getColor(R.color.TextColorFinal));
            } else {
                isFollower = false;
                tvFollow.setText("关注");
                ivIconfollow.setImageResource(R.drawable.ic_trend_follow);
                llFollow.setBackgroundResource(R.drawable.bg_trend_follow);
                tvFollow.setTextColor(getContext().getResources().getColor(R.color.trendfollow));
            }
            //赞

            if (!StringUtil.isEmpty(data.is_up) && data.is_up.equals("1")) {
                // An item that is already liked shows as checked and disabled. Otherwise the
                // button is reset to unchecked and enabled for this bind.
                sbEvaluationok.setChecked(true);
                sbEvaluationok.setEnabled(false);
            } else {
                sbEvaluationok.setChecked(false);
                sbEvaluationok.setEnabled(true);
            }


            // The ShineButton ignores taps, so likes only go through the surrounding layout. There
            // the "1" check stops a second request after a successful like.
            sbEvaluationok.setClickable(false);
            layoutEvaluationok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("1".equals(data.is_up)) {
                        return;
                    }
                    // e.g. evaluationok "7" passes 7, and a successful call then shows 8.
                    evaluateTrends(data, "Y", Integer.valueOf(data.evaluationok));
                }
            });
            // The listener is chosen once per bind. After a follow or unfollow succeeds it stays
            // unchanged until the next setData rebuilds it from data.isfollow.
            if (isFollower) {
                llFollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancleFollowUser(data);
                    }
                });
            } else {
                llFollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        followUser(data);
                    }
                });
            }
            ivMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击更多
                    ActionSheetDialog.OnSheetItemClickListener clickListener = new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            // Cases 1 to 3 are handled as the follow, report and share items, in
                            // the order they are added to the sheet below.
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
                                case 3:
                                    if (data != null && data.share != null) {
                                        data.share.scene = scene;
                                    }
                                    ShareBottomDialog shareBottomDialog = new ShareBottomDialog(getContext(), data.share);
                                    shareBottomDialog.setSharescene(scene);
                                    shareBottomDialog.show(fragmentManager);
                                    break;
                                default:
                                    break;
                            }
                        }

                    };
                    // The back key does not close the sheet, but a touch outside does. The first
                    // item's label reflects isFollower at the moment the menu opens.
                    new ActionSheetDialog(getContext())
                            .builder().setCancelable(false)
                            .setCanceledOnTouchOutside(true)
                            .addSheetItem(isFollower ? "取消关注" : "关注", ActionSheetDialog.SheetItemColor.Blue, clickListener)
                            .addSheetItem("举报", ActionSheetDialog.SheetItemColor.Blue, clickListener)
                            .addSheetItem("分享", ActionSheetDialog.SheetItemColor.Blue, clickListener).show();
                }
            });
        }

        // isSelf and the trend id are handed to the grid before the picture list itself.
        nine.setisSelf(isSelf);
        nine.setTrendid(data.trendid);
        nine.setList(data.pictures);
        nine.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A video item plays the tapped item's url. An image opens the preview at the
                // tapped position.
                if (isSelf) {
                    // isvideo must be non-null for the tapped picture, because equals is called on
                    // it.
                    if (data.pictures.get(position).isvideo.equals("1")) {
                        UserIntentManager.navToVideoPlayerActivity(getContext(), data.pictures.get(position).url, data.pictures.get(position).converurl);
                    } else {
                        //图片预览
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
    }

    /**
     * 删除动态
     */
    public void DeleteTrend(final TrendsModel data) {
        // The delete request is sent only from the positive button. Nothing else in this method
        // changes the row.
        AlertDialog dialog = new AlertDialog(getContext()).builder();
        dialog.setMsg("是否确认删除该条动态?");
        dialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userService.deleteTrend(data.trendid, new ReqCallback<String>() {
                    @Override
                    public void onSuccess(final String t) {
                        // Success changes no view here; the DeleteEvent with trendid and userid is
                        // the only signal that the item is gone.
                        EventBus.getDefault().post(new TrendEvent.DeleteEvent(data.trendid, data.userid));
                    }

                    @Override
                    public void onFail(int errCode, String msg) {
                        // This cast requires the holder's context to be an Activity.
                        ToastUtil.showShortToastCenter((Activity)getContext(), "删除失败，请稍后再试下吧~");
                    }
                });
            }
        });
        // Cancelling sends no request.
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Only the two buttons can answer the dialog.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 取消关注
     * @param data
     */
    public void cancleFollowUser(final TrendsModel data) {
        // On success the model's isfollow becomes "N" and the follow views get the unfollowed
        // style. isFollower keeps its value until the next setData, which rebuilds it from the
        // model.
        friendshipService.cancelFollowUser(data.userid, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ToastUtil.showShortToastCenter("取消关注");
                data.isfollow = "N";
                ivIconfollow.setImageResource(R.drawable.ic_trend_follow);
                llFollow.setBackgroundResource(R.drawable.bg_trend_follow);
                tvFollow.setText("关注");
                tvFollow.setTextColor(getContext().getResources().getColor(R.color.trendfollow));
                // false tells listeners that this userid is no longer followed.
                EventBus.getDefault().post(new TrendEvent.followEvent(data.userid, false));
            }

            @Override
            public void onFail(int i, String desc) {
                ToastUtil.showShortToastCenter("取消关注失败");
            }
        });
    }

    /**
     * 关注
     * @param data
     */
    public void followUser(final TrendsModel data) {
        // The follow request carries the current scene from StatisticsUtil along with the target
        // userid.
        friendshipService.followUser(StatisticsUtil.getInstance().getScene(), data.userid, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ToastUtil.showShortToastCenter("关注成功");
                // Mirrors cancleFollowUser: the model and the follow views switch to the followed
                // state, then a followEvent with true is posted.
                data.isfollow = "Y";
                ivIconfollow.setImageResource(R.drawable.ic_trend_followed);
                llFollow.setBackgroundResource(R.drawable.bg_trend_followed);
                tvFollow.setText("已关注");
                tvFollow.setTextColor(getContext().getResources().getColor(R.color.TextColorFinal));
                EventBus.getDefault().post(new TrendEvent.followEvent(data.userid, true));
            }
            @Override
            public void onFail(int i, String desc) {
                // On failure the server's desc is shown as-is.
                ToastUtil.showShortToastCenter(desc);
            }
        });
    }

    /**
     * 举报
     */
    public void accusationTrends(String userid, String trendid) {
        // Report dialog for this trend, with the literal "2" passed through and shown through the
        // holder's fragmentManager.
        AccusationDialog accusationDialog = new AccusationDialog(userid, "2", trendid);
        accusationDialog.show(fragmentManager);
    }

    /**
     * 赞
     * @param data
     * @param isOk
     */
    void evaluateTrends(final TrendsModel data, final String isOk, final int evaluateCount) {
        // The new count is worked out from the evaluateCount passed in at tap time, not re-read
        // from the model, e.g. 7 becomes 8.
        final String trendid = data.trendid;
        userService.evaluationTrend(trendid, isOk, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
                int count = evaluateCount + 1;
                // Only "Y" updates anything. A successful call with any other isOk changes neither
                // the model nor the views.
                if (isOk.equals("Y")) {
                    data.is_up = "1";
                    data.evaluationok = String.valueOf(count);
                    tvEvaluationok.setText(String.valueOf(count));
                    sbEvaluationok.setChecked(true, true);
                    // Listeners get the trend id with the "update_like" action, so other lists
                    // holding the same trend can update.
                    EventBus.getDefault().post(new TrendEvent.DealTrendListEvent(trendid, "update_like", true));
                    ToastUtil.showShortToastCenter("点赞成功");
                }
            }
            @Override
            public void onFail(int i, String desc) {
                ToastUtil.showShortToastCenter(desc);
            }
        });
    }
}
