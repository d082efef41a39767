/*
 * Binds one video trend record to a list row and wires the row's taps. setData first decides
 * whether the trend belongs to the session user. For the user's own trend it shows the review
 * state and a delete button; for anyone else's it shows greeting, follow, like and a "more" menu.
 * Delete, follow and like go through service calls. Their success callbacks restyle this row,
 * write the new values back onto the same TrendsModel and post EventBus events. The isFollower
 * field is shared by setData, the follow callbacks and the tap handlers, which read it only when a
 * tap fires.
 */
package com.mm.michat.home.adapter;

import android.app.Activity;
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
import com.mm.michat.common.widget.VideoImage;
import com.mm.michat.common.widget.collapsibletextview.CollapsibleTextView;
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

public class UserTrendsVideoViewHolder2 extends BaseViewHolder<TrendsModel> {
    /**
     * True when the bound trend's userid equals the session user id; recomputed on every setData,
     * so it follows the holder as it is recycled.
     */
    boolean isSelf;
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
    CollapsibleTextView tvTitle;//动态标题
    @BindView(R.id.ll_reason)
    LinearLayout llReason;
    @BindView(R.id.tv_reson)
    TextView tvReson;//动态审核反馈

    @BindView(R.id.videoimage)
    VideoImage videoimage;//动态图片

    @BindView(R.id.ll_useroperation)
    LinearLayout llUseroperation; //交互操作布局
    @BindView(R.id.dcb_sayhellow)
    DrawableCenterButton dcbSayhellow;//打招呼
    @BindView(R.id.sb_evaluationok)
    ShineButton sbEvaluationok; //点赞
    @BindView(R.id.layout_evaluationok)
    RelativeLayout layoutEvaluationok;
    @BindView(R.id.tv_evaluationok)
    TextView tvEvaluationok; //点赞个数
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.tv_discuss_count)
    TextView tv_discuss_count;
    /**
     * Mirrors data.isfollow for the trend currently bound. setData sets it from "Y", follow or
     * unfollow success flips it, and the follow button and the "more" menu read it to pick the
     * action and the menu label.
     */
    boolean isFollower = false;

    @BindView(R.id.rb_living)
    RoundButton rb_living;
    /**
     * Each holder creates its own service instances; they carry the delete, like and follow
     * requests started from this row.
     */
    private UserService userService = new UserService();
    private FriendshipService friendshipService = new FriendshipService();


    public static String VIDEO = "1";
    /**
     * Used to show the share, greeting and report dialogs; it must be set for those taps to work.
     */
    public FragmentManager fragmentManager;
    /**
     * The value "recomm" changes what the time/view-count line shows; any other value shows the
     * relative post time.
     */
    String type;
    /**
     * Copied onto the trend's share data and the share dialog each time sharing is opened.
     */
    String scene;
    public UserTrendsVideoViewHolder2(ViewGroup parent, FragmentManager manager, String type, String scene) {
        super(parent, R.layout.item_trendslist_video2);
        fragmentManager = manager;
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
        tvTitle = (CollapsibleTextView) $(R.id.tv_title);//动态标题
        llReason = (LinearLayout) $(R.id.ll_reason);
        tvReson = (TextView) $(R.id.tv_reson);

        videoimage = (VideoImage) $(R.id.videoimage);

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

    @Override
    public void setData(final TrendsModel data) {
        // data.userid must be non-null, since equals is called on it; a null userid throws here
        // before anything is drawn.
        isSelf = data.userid.equals(UserSession.getUserid());
        // The raw like count is shown as is; the like tap later parses this same string as an int.
        tvEvaluationok.setText(data.evaluationok);
        if (!StringUtil.isEmpty(data.nickname)) {
            tvNickname.setText(data.nickname);
        } else {
            tvNickname.setText("");
        }

        if (!StringUtil.isEmpty(data.title)) {
            tvTitle.setCallBack(new CommonClickCallback() {
                @Override
                public void onclick(int position, Object object) {
                    if (data != null) {
                        HomeIntentManager.navtoTrendDetailActivity(getContext(), data.trendid, getAdapterPosition(), data.go_to_live, data.theme_id, data.theme_name);
                    }
                }
            });
            tvTitle.setDesc(data.title, tvTitle, data, TextView.BufferType.NORMAL);
        } else {
            // An empty title still goes through setDesc, so a recycled row is reset to empty text
            // instead of keeping the previous trend's title.
            tvTitle.setDesc("", tvTitle, data, TextView.BufferType.NORMAL);
        }

        // A missing comment count is written back into the model as "0", so later binds of the
        // same record see "0" too.
        if (StringUtil.isEmpty(data.comments)) {
            data.comments = "0";
        }
        tv_discuss_count.setText(data.comments);
        // With a URL the avatar loads at high priority, skips the memory cache, caches the source
        // on disk and falls back to head_default on error. Without one, Glide.clear cancels any
        // load still running for this recycled view, so it cannot replace the default image set
        // next.
        if (data.smallheadpho != null) {
            Glide.with(cirheadpho.getContext())
                    .load(data.smallheadpho)
                    .priority(Priority.HIGH)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .dontAnimate()
                    .error(R.drawable.head_default)
                    .into(cirheadpho);
        } else {
            Glide.clear(cirheadpho);
            cirheadpho.setImageResource(R.drawable.head_default);
        }

        // type and unlocktick must be non-null. In "recomm" only the view count is shown, and the
        // line is hidden when the count is "0". Otherwise dateline, in seconds, must parse as a
        // long: for example, "60" becomes 60000 ms for TimeUtil, and with unlocktick "12" the text
        // is the time span followed by " 浏览12次".
        if (type.equals("recomm")) {
            //推荐列表只显示浏览次数，不显示发表时间
            if (!data.unlocktick.equals("0")) {
                tvSeecount.setVisibility(View.VISIBLE);
                tvSeecount.setText(" 浏览" + data.unlocktick + "次");
            } else {
                tvSeecount.setVisibility(View.GONE);
            }

        } else {
            long timeLong = Long.parseLong(data.dateline) * 1000;
            String time = TimeUtil.getFriendlyTimeSpanByNow(timeLong);
            tvSeecount.setVisibility(View.VISIBLE);
            if (!data.unlocktick.equals("0")) {
                tvSeecount.setText(time + " " + "浏览" + data.unlocktick + "次");
            } else {
                tvSeecount.setText(time);
            }
        }

        //直播标志
        if(!TextUtils.isEmpty(data.go_to_live)){
            rb_living.setVisibility(View.VISIBLE);
        }else{
            rb_living.setVisibility(View.GONE);
        }

        //头像点击：在直播则跳转直播间，否则进入他人主页
        cirheadpho.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(data.go_to_live)) {
                    PaseJsonData.parseWebViewTag(data.go_to_live, getContext());
                } else {
                    // A converted OtherUserInfo is stored only when none exists yet for this user,
                    // so an existing cached entry is never overwritten before the profile opens.
                    if (OtherUserInfoDB.queryOtherUserInfo(data.userid) == null) {
                        OtherUserInfoDB.saveOtherUserInfo(data.userid, data.convertToOtherUserInfo(), 0);
                    }
                    HomeIntentManager.navToOtherUserInfoActivity(getContext(), data.userid);
                }
            }
        });

        //分享
        llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scene is set on the model's own share object, so it stays on that record; a
                // null share is still passed to the dialog unchanged.
                if(data!=null && data.share!=null){
                    data.share.scene = scene;
                }
                ShareBottomDialog dialog = new ShareBottomDialog(getContext(),data.share);
                dialog.setSharescene(scene);
                dialog.show(fragmentManager);

            }
        });

        //跳转到评论
        tv_discuss_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the same detail screen as the title callback, with the adapter position
                // read at tap time rather than at bind time.
                HomeIntentManager.navtoTrendDetailActivity(getContext(), data.trendid, getAdapterPosition(),data.go_to_live, data.theme_id, data.theme_name);
            }
        });
        //区分自己的还是他人
        if (isSelf) {
            ivDelete.setVisibility(View.VISIBLE);
            llReason.setVisibility(View.VISIBLE);
            dcbSayhellow.setVisibility(View.GONE);
            ivMore.setVisibility(View.GONE);
            llFollow.setVisibility(View.GONE);
            // Clearing these listeners stops a recycled row, previously bound to another user's
            // trend, from still liking or greeting on the user's own trend.
            layoutEvaluationok.setOnClickListener(null);
            dcbSayhellow.setOnClickListener(null);
            // A status other than "0", "1" or "2" leaves tvReson and llUseroperation as the
            // previous bind left them, with llReason shown by the line above.
            if ("0".equals(data.status)) {   //待审核
                llReason.setVisibility(View.VISIBLE);
                tvReson.setVisibility(View.VISIBLE);
                llUseroperation.setVisibility(View.GONE);
                tvReson.setTextColor(Color.parseColor("#004bff"));
                tvReson.setText("动态正在审核中...");
            } else if ("1".equals(data.status)) { //审核通过
                llReason.setVisibility(View.GONE);
                tvReson.setVisibility(View.GONE);
                llUseroperation.setVisibility(View.VISIBLE);
            } else if ("2".equals(data.status)) { //审核被拒绝
                llReason.setVisibility(View.VISIBLE);
                tvReson.setVisibility(View.VISIBLE);
                llUseroperation.setVisibility(View.GONE);
                tvReson.setTextColor(Color.parseColor("#df5d4f"));
                tvReson.setText(data.reason);
            }
            // Deleting is offered only on the user's own trends, and it goes through a
            // confirmation dialog first.
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeleteTrend(data);
                }
            });
        } else {
            ivDelete.setVisibility(View.GONE);
            llReason.setVisibility(View.GONE);
            dcbSayhellow.setVisibility(View.VISIBLE);
            ivMore.setVisibility(View.VISIBLE);
            llFollow.setVisibility(View.VISIBLE);
            llUseroperation.setVisibility(View.VISIBLE);
            dcbSayhellow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new SayHellowDialog(data.userid, data.nickname, data.smallheadpho, "5").show(fragmentManager);
                }
            });
            // isfollow must be non-null; only the exact value "Y" counts as followed, and any
            // other value is drawn as not followed.
            if (data.isfollow.equals("Y")) {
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
            // An already liked trend shows a checked, disabled button; an empty or other is_up
            // shows it unchecked and enabled.
            if (!StringUtil.isEmpty(data.is_up) && data.is_up.equals("1")) {
                sbEvaluationok.setChecked(true);
                sbEvaluationok.setEnabled(false);
            } else {
                sbEvaluationok.setChecked(false);
                sbEvaluationok.setEnabled(true);
            }
            // The button takes no clicks itself, so likes go only through the surrounding layout's
            // listener below.
            sbEvaluationok.setClickable(false);
            //点赞
            layoutEvaluationok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A trend already liked sends nothing. evaluationok must parse as an int, or
                    // the tap throws. The parsed count is passed so that success can show it plus one.
                    if ("1".equals(data.is_up)) {
                        return;
                    }
                    evaluateTrends(data, "Y", Integer.valueOf(data.evaluationok));
                }
            });


            // Which action a tap performs is read from isFollower at tap time.
            llFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isFollower) cancleFollowUser(data); else followUser(data);
                }
            });

            // The switch treats which 1, 2 and 3 as the first, second and third item added below:
            // follow or unfollow, report, share. The follow item re-reads isFollower when chosen.
            ivMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActionSheetDialog.OnSheetItemClickListener onSheetItemClickListener = new ActionSheetDialog.OnSheetItemClickListener() {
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
                                case 3:
                                    if(data!=null && data.share!=null){
                                        data.share.scene = scene;
                                    }
                                    ShareBottomDialog dialog = new ShareBottomDialog(getContext(),data.share);
                                    dialog.setSharescene(scene);
                                    dialog.show(fragmentManager);
                                    break;
                            }
                        }
                    };
                    // The first item's label comes from isFollower when the sheet opens. The sheet
                    // cannot be dismissed with back, but it can be by touching outside.
                    new ActionSheetDialog(getContext())
                            .builder()
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(true)
                            .addSheetItem(isFollower ? "取消关注" : "关注", ActionSheetDialog.SheetItemColor.Blue, onSheetItemClickListener)
                            .addSheetItem("举报", ActionSheetDialog.SheetItemColor.Blue, onSheetItemClickListener)
                            .addSheetItem("分享", ActionSheetDialog.SheetItemColor.Blue, onSheetItemClickListener)
                            .show();
                }
            });
        }

        // pictures must hold at least one entry. The first entry's converurl is the cover, and on
        // play its url and converurl go to the player.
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
     * Shows a non-cancelable confirmation. On confirm it asks the service to delete, and success
     * only posts a DeleteEvent with trendid and userid; this row is not changed here. The failure
     * toast casts getContext() to Activity, so the holder's context must be an Activity. The
     * negative button's handler is empty.
     */
    public void DeleteTrend(final TrendsModel data) {
        AlertDialog dialog = new AlertDialog(getContext()).builder();
        dialog.setMsg("是否确认删除该条动态?");
        dialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userService.deleteTrend(data.trendid, new ReqCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        EventBus.getDefault().post(new TrendEvent.DeleteEvent(data.trendid,data.userid));
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        ToastUtil.showShortToastCenter((Activity) getContext(), "删除失败，请稍后再试下吧~");
                    }
                });
            }
        });
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * On success it sets the model's isfollow to "N", clears isFollower, restyles the button to
     * the unfollowed look and posts a followEvent with false. On failure it shows a fixed toast
     * and changes nothing.
     */
    public void cancleFollowUser(final TrendsModel data) {
        friendshipService.cancelFollowUser(data.userid, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ToastUtil.showShortToastCenter("取消关注");
                data.isfollow = "N";
                isFollower = false;
                ivIconfollow.setImageResource(R.drawable.ic_trend_follow);
                llFollow.setBackgroundResource(R.drawable.bg_trend_follow);
                tvFollow.setText("关注");
                tvFollow.setTextColor(getContext().getResources().getColor(R.color.trendfollow));
                EventBus.getDefault().post(new TrendEvent.followEvent(data.userid, false));
            }

            @Override
            public void onFail(int errcode, String errmsg) {
                ToastUtil.showShortToastCenter("取消关注失败");
            }
        });
    }

    /**
     * Sends the current statistics scene with the request. Success mirrors the unfollow path in
     * reverse, setting isfollow to "Y" and posting true; failure shows the server's errmsg.
     */
    public void followUser(final TrendsModel data) {

        friendshipService.followUser(StatisticsUtil.getInstance().getScene(), data.userid, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ToastUtil.showShortToastCenter("关注成功");
                data.isfollow = "Y";
                isFollower = true;
                ivIconfollow.setImageResource(R.drawable.ic_trend_followed);
                llFollow.setBackgroundResource(R.drawable.bg_trend_followed);
                tvFollow.setText("已关注");
                tvFollow.setTextColor(getContext().getResources().getColor(R.color.TextColorFinal));
                EventBus.getDefault().post(new TrendEvent.followEvent(data.userid, true));

            }

            @Override
            public void onFail(int errcode, String errmsg) {
                ToastUtil.showShortToastCenter(errmsg);
            }
        });
    }

    /**
     * Opens the report dialog for this user and trend; fragmentManager must be set.
     */
    public void accusationTrends(String userid, String trendid) {
        AccusationDialog dialog = new AccusationDialog(userid, "2", trendid);
        dialog.show(fragmentManager);
    }

    /**
     * The new count is worked out locally as evaluateCount + 1, not read from the server. For
     * example, evaluationok "7" passes 7 and success shows and stores "8". Success also sets is_up
     * to "1", so the tap guard stops a second request. Only isLike "Y" updates anything on
     * success.
     */
    void evaluateTrends(final TrendsModel data, final String isLike, final int evaluateCount) {
        final String trendid = data.trendid;
        userService.evaluationTrend(trendid, isLike, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
                int count = evaluateCount + 1;
                if (isLike.equals("Y")) {
                    data.is_up = "1";
                    data.evaluationok = String.valueOf(count);
                    tvEvaluationok.setText(String.valueOf(count));
                    sbEvaluationok.setChecked(true, true);
                    ToastUtil.showShortToastCenter("点赞成功");
                    //点赞成功发送事件
                    EventBus.getDefault().post(new TrendEvent.DealTrendListEvent(trendid, "update_like", true));
                }
            }

            @Override
            public void onFail(int errcode, String errmsg) {
                ToastUtil.showShortToastCenter(errmsg);
            }
        });
    }

}
