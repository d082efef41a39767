/*
 * Shows one trend in a list row: the author's head photo and nickname, a time or view-count line,
 * the title, a grid of pictures or videos, and like, follow, share and accusation actions. setData
 * decides from data.userid whether the viewer owns the trend; owners get delete and review status,
 * others get say-hello, follow, like and a more menu. Click listeners call the methods further
 * down, which go to UserService or FriendshipService and on success update both the views and the
 * same TrendsModel, so a rebind shows the change. The isFollower and isSelf fields are set by
 * setData and read later by the listeners, and delete and follow changes are also posted on
 * EventBus.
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
import com.mm.michat.common.widget.ninegrid.preview.UnlockEvent;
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

public class UserTrendsPhotoViewHolderForYaoyiyao extends BaseViewHolder<TrendsModel> {
    /**
     * The constructor assigns each of these fields itself through $(id), so their values come from
     * those lookups.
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

    public static String PHOTO = "0";

    /**
     * True when the trend's userid equals the logged-in user's id. It is set at the start of each
     * setData and read by the picture grid's click listener at tap time.
     */
    boolean isSelf;

    /**
     * Set in the non-owner branch of setData and when a follow change succeeds. The follow
     * button reads it at tap time, and the ivMore menu when it opens, to pick the action.
     */
    boolean isFollower = false;

    /**
     * Each holder builds its own service instances, and their callbacks update this holder's
     * views.
     */
    private UserService userService = new UserService();
    private FriendshipService friendshipService = new FriendshipService();
    /**
     * The share, say-hello and accusation dialogs are all shown through this manager.
     */
    public FragmentManager fragmentManager;

    /**
     * Only "recomm" changes behavior: setData then leaves the time out of tvSeecount.
     */
    String type;

    /**
     * Inflates item_trendslist_photoforyaoyiyao into parent and looks up each view with $(id), so
     * every field is set before setData runs.
     */
    public UserTrendsPhotoViewHolderForYaoyiyao(ViewGroup parent, FragmentManager fragmentManager, String type) {
        super(parent, R.layout.item_trendslist_photoforyaoyiyao);
        this.fragmentManager = fragmentManager;
        this.type = type;

        cirheadpho=(CircleImageView)$(R.id.cirheadpho);
        tvNickname=(TextView)$(R.id.tv_nickname);
        tvSeecount=(TextView)$(R.id.tv_seecount);
        ivMore=(ImageView)$(R.id.iv_more);
        ivDelete=(ImageView)$(R.id.iv_delete);
        llFollow=(LinearLayout)$(R.id.ll_follow);
        tvFollow=(TextView)$(R.id.tv_follow);
        tvTitle=(TextView)$(R.id.tv_title);
        nine=(MultiImageView)$(R.id.nine);
        llReason=(LinearLayout)$(R.id.ll_reason);
        tvReson=(TextView)$(R.id.tv_reson);
        llUseroperation=(LinearLayout)$(R.id.ll_useroperation);
        dcbSayhellow=(DrawableCenterButton)$(R.id.dcb_sayhellow);
        sbEvaluationok=(ShineButton)$(R.id.sb_evaluationok);
        layoutEvaluationok=(RelativeLayout)$(R.id.layout_evaluationok);
        sbEvaluationok=(ShineButton)$(R.id.sb_evaluationok);
        tvEvaluationok=(TextView)$(R.id.tv_evaluationok);
        llShare=(LinearLayout)$(R.id.ll_share);
        tvShare=(TextView)$(R.id.tv_share);
        ivShare=(ImageView)$(R.id.iv_share);
    }

    @Override
    public void setData(final TrendsModel data) {
        // data.userid must be non-null, as must unlocktick, isfollow and type further down, since
        // each has equals called on it.
        isSelf = data.userid.equals(UserSession.getUserid());

        tvEvaluationok.setText(data.evaluationok);

        // An empty nickname or title clears the view's text.
        if (!StringUtil.isEmpty(data.nickname)) {
            tvNickname.setText(data.nickname);
        } else {
            tvNickname.setText("");
        }

        if (!StringUtil.isEmpty(data.title)) {
            tvTitle.setText(data.title);
        } else {
            tvTitle.setText("");
        }

        // With a null smallheadpho no load starts, and cirheadpho keeps the drawable it already
        // has. The load skips the memory cache, keeps the transformed result on disk and shows
        // shanlian_default if loading fails.
        if (data.smallheadpho != null) {
            Glide.with(cirheadpho.getContext())
                    .load(data.smallheadpho)
                    .priority(Priority.HIGH)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .dontAnimate()
                    .error(R.drawable.shanlian_default)
                    .into(cirheadpho);
        }

        // For "recomm" the line shows only the view count and is hidden when unlocktick is "0";
        // for example "5" gives " 浏览5次". Other types always show a relative time and add the count
        // when it is not "0".
        if (type.equals("recomm")) {
            if (!data.unlocktick.equals("0")) {
                tvSeecount.setVisibility(View.VISIBLE);
                tvSeecount.setText(" 浏览" + data.unlocktick + "次");
            }else{
                tvSeecount.setVisibility(View.GONE);
            }
        }else {
            // dateline is read as seconds and must parse as a long; for example "90" becomes 90000
            // ms before it is turned into a span relative to now.
            String time = TimeUtil.getFriendlyTimeSpanByNow(Long.parseLong(data.dateline) * 1000);
            tvSeecount.setVisibility(View.VISIBLE);
            if (!data.unlocktick.equals("0")) {
                tvSeecount.setText(time + " 浏览" + data.unlocktick + "次");
            }else {
                tvSeecount.setText(time);
            }


        }

        cirheadpho.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user's info is saved locally only when no entry exists yet, so an existing
                // record is not overwritten before that user's page opens.
                if (OtherUserInfoDB.queryOtherUserInfo(data.userid) == null) {
                    OtherUserInfoDB.saveOtherUserInfo(data.userid, data.convertToOtherUserInfo(), 0);
                }
                HomeIntentManager.navToOtherUserInfoActivity(getContext(), data.userid);
            }
        });

        llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // data.share is passed to the dialog as it is.
                ShareBottomDialog shareBottomDialog = new ShareBottomDialog(getContext(), data.share);
                shareBottomDialog.show(fragmentManager);
            }
        });

        // On the owner's own trend the like area and say-hello lose their listeners, so a listener
        // set in an earlier bind to another user's trend cannot remain.
        if (isSelf) {
            ivDelete.setVisibility(View.VISIBLE);
            llReason.setVisibility(View.VISIBLE);
            dcbSayhellow.setVisibility(View.GONE);
            ivMore.setVisibility(View.GONE);
            llFollow.setVisibility(View.GONE);
            layoutEvaluationok.setOnClickListener(null);
            dcbSayhellow.setOnClickListener(null);
            // A status other than "0", "1" or "2" matches none of these branches, which leaves
            // llReason visible from above and tvReson and llUseroperation as they were.
            if ("0".equals(data.status)) {//0:审核中1:通过2:驳回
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

            // Delete is wired only in this owner branch.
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
            // Opens SayHellowDialog for the trend's author through fragmentManager.
            dcbSayhellow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SayHellowDialog shd = new SayHellowDialog(data.userid, data.nickname, data.smallheadpho, "4");
                    shd.show(fragmentManager);
                }
            });
            // Only an exact "Y" counts as followed, and any other value gets the unfollowed style.
            if (data.isfollow.equals("Y")) {
                isFollower = true;
                tvFollow.setText("已关注");
                llFollow.setBackgroundResource(R.drawable.bg_trend_followedforyaoyiyao);
                tvFollow.setTextColor(getContext().getResources().getColor(R.color.TextColorFinal));
            }else {
                isFollower = false;
                tvFollow.setText("关注");
                llFollow.setBackgroundResource(R.drawable.bg_trend_followforyaoyiyao);
                tvFollow.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
            }


            // A trend already liked (is_up "1") shows a checked, disabled button. Any other value,
            // including empty, shows it unchecked and enabled.
            if (!StringUtil.isEmpty(data.is_up) && data.is_up.equals("1")) {
                sbEvaluationok.setChecked(true);
                sbEvaluationok.setEnabled(false);
            } else {
                sbEvaluationok.setChecked(false);
                sbEvaluationok.setEnabled(true);
            }
            // The ShineButton takes no taps itself, so liking runs through layoutEvaluationok's
            // listener below.
            sbEvaluationok.setClickable(false);
            layoutEvaluationok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // evaluationok is parsed at tap time, so a non-numeric value throws from this
                    // click. A trend already liked sends nothing.
                    if ("1".equals(data.is_up)) {
                        return;
                    }
                    evaluateTrends(data, "Y", Integer.valueOf(data.evaluationok));
                }
            });


            // The action is read from isFollower at tap time. followUser and cancleFollowUser
            // update it, and data.isfollow, on success.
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


            // The first item's label is chosen from isFollower when the sheet opens, and the
            // follow action is chosen again from it when the item is tapped.
            ivMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActionSheetDialog.OnSheetItemClickListener listener = new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            // which is 1 for the follow item and 2 for the accusation item, in the
                            // order they are added below; any other value does nothing.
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
                    new ActionSheetDialog(getContext()).builder().setCancelable(false).setCanceledOnTouchOutside(true).
                            addSheetItem(isFollower ? "取消关注" : "关注", ActionSheetDialog.SheetItemColor.Blue, listener).
                            addSheetItem("举报", ActionSheetDialog.SheetItemColor.Blue, listener).
                            show();

                }
            });
        }
        // The grid gets the owner flag and trend id before the list, then the click listener.
        // position indexes data.pictures, the same list given to setList.
        nine.setisSelf(isSelf);
        nine.setTrendid(data.trendid);
        nine.setList(data.pictures);
                nine.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Whether or not the viewer is the owner, an item whose isvideo is "1"
                        // opens the video player with its url and converurl. Any other item opens
                        // the photo preview at that position with the whole list and the isSelf
                        // flag.
                        if (isSelf) {
                            if(data.pictures.get(position).isvideo.equals("1")){
                                UserIntentManager.navToVideoPlayerActivity(getContext(), data.pictures.get(position).url,data.pictures.get(position).converurl);
                            }else{
                                UserIntentManager.navToTrendPhoPrevierActivity(getContext(), data.pictures, position, isSelf);
                            }

                        } else {
                            if(data.pictures.get(position).isvideo.equals("1")){
                                UserIntentManager.navToVideoPlayerActivity(getContext(), data.pictures.get(position).url,data.pictures.get(position).converurl);
                            }else {
                                UserIntentManager.navToTrendPhoPrevierActivity(getContext(), data.pictures, position, isSelf);
                            }


                        }
                    }
                });

    }


    /**
     * Only the two buttons close the dialog, because it is not cancelable. The row position is
     * read when the delete is confirmed. The failure toast casts the context to Activity, so
     * the holder must live in an Activity.
     */
    public void DeleteTrend(final TrendsModel data) {
        AlertDialog dialog = new AlertDialog(getContext()).builder();
        dialog.setMsg("是否确认删除该条动态?");
        dialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Captured when confirm is tapped, before the request, and posted in DeleteEvent
                // only once the server reports success; a failure posts nothing.
                final int position = getPosition();
                userService.deleteTrend(data.trendid, new ReqCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        EventBus.getDefault().post(new UnlockEvent.DeleteEvent(position));
                    }

                    @Override
                    public void onFail(int errorCode, String message) {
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

    public void cancleFollowUser(final TrendsModel data) {
        // On success the model, isFollower and the follow button all switch to unfollowed, and a
        // followEvent with false is posted. On failure only a toast shows, and state is unchanged.
        friendshipService.cancelFollowUser(data.userid, new ReqCallback<String>() {
            @Override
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
            public void onFail(int errorCode, String message) {
                ToastUtil.showShortToastCenter("取消关注失败");
            }
        });
    }

    public void followUser(final TrendsModel data) {
        // Works like cancleFollowUser in the other direction, passing the "thrends" source string;
        // on failure it shows the server's message.
        friendshipService.followUser("thrends", data.userid, new ReqCallback<String>() {

            @Override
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
            public void onFail(int errorCode, String message) {
                ToastUtil.showShortToastCenter(message);
            }
        });
    }

    public void accusationTrends(String userid, String trendId) {
        // Opens AccusationDialog for this author and trend through fragmentManager.
        AccusationDialog accusationDialog = new AccusationDialog(userid, "2", trendId);
        accusationDialog.show(fragmentManager);
    }


    /**
     * The new count is the one parsed at tap time plus one, e.g. "12" shows 13. Only "Y" updates
     * the views and the tapped trend, and this holder calls it only with "Y".
     */
    void evaluateTrends(final TrendsModel target, final String isOK, final int count) {
        userService.evaluationTrend(target.trendid, isOK, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
                int evaluationok = count + 1;
                if (isOK.equals("Y")) {
                    tvEvaluationok.setText(String.valueOf(evaluationok));
                    sbEvaluationok.setChecked(true, true);
                    sbEvaluationok.setEnabled(false);
                    // Removing the listener stops a second like in this bind. After a rebind the
                    // listener is set again, but is_up is now "1", so its early return sends
                    // nothing.
                    layoutEvaluationok.setOnClickListener(null);
                    target.evaluationok = String.valueOf(evaluationok);
                    target.is_up = "1";
                    ToastUtil.showShortToastCenter("点赞成功");
                }
            }

            @Override
            public void onFail(int errorCode, String message) {
                // On failure nothing changes, so the button stays enabled and a later tap sends
                // the request again.
                ToastUtil.showShortToastCenter(message);
            }
        });
    }
}
