/*
 * Shows one trend in full, with its comment list below it, and lets the viewer like, comment on,
 * follow, chat with, share, report or delete it. initView reads the trend id and context extras
 * from the Intent. initData then fires two independent requests: getData builds the header from
 * the trend, and queryDiscuss pages comments into mData, which is the list the adapter renders.
 * The header, bottom bar and follow button depend on isSelf, which is known only after getData
 * succeeds. A private-message quota on MarriageSquareActivity.copyBean gates chat and follow, and
 * list screens learn of changes through EventBus events that carry position.
 */
package com.mm.michat.home.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mm.framework.actionsheet.AlertDialog;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.shinebutton.ShineButton;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.ChatIntentManager;
import com.mm.michat.chat.service.FriendshipService;
import com.mm.michat.chat.ui.dialog.ChatManagerDialog;
import com.mm.michat.chat.ui.emoticons.Constants;
import com.mm.michat.chat.ui.emoticons.EmojiBean;
import com.mm.michat.chat.ui.emoticons.QqEmoticonsToolBarView;
import com.mm.michat.chat.ui.emoticons.QqEmoticonsUtil;
import com.mm.michat.chat.ui.emoticons.filter.QqFilter;
import com.mm.michat.chat.ui.keyboard.adpater.PageSetAdapter;
import com.mm.michat.chat.ui.keyboard.data.EmoticonEntity;
import com.mm.michat.chat.ui.keyboard.data.PageSetEntity;
import com.mm.michat.chat.ui.keyboard.interfaces.EmoticonClickListener;
import com.mm.michat.chat.ui.keyboard.interfaces.EmoticonFilter;
import com.mm.michat.chat.ui.keyboard.utils.EmoticonsKeyboardUtils;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsFuncView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsIndicatorView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsToolBarView;
import com.mm.michat.collect.activity.MarriageSquareActivity;
import com.mm.michat.collect.bean.BlindChatCheckBean;
import com.mm.michat.collect.dialog.OnMicTimeOutDialog;
import com.mm.michat.collect.even.BlindDateSomeEven;
import com.mm.michat.collect.http.BlindDateHttpApi;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.collect.widget.NewMultiImageView;
import com.mm.michat.collect.widget.musicmove.SLoadingIndicatorView;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.base.ResponseResult;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.common.share.ShareBottomDialog;
import com.mm.michat.common.utils.StatisticsUtil;
import com.mm.michat.common.widget.ninegrid.preview.UnlockEvent;
import com.mm.michat.db.OtherUserInfoDB;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.adapter.TrendDetailAdapter;
import com.mm.michat.home.adapter.UserTrendsPhotoViewHolder2;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.ui.fragment.AccusationDialog;
import com.mm.michat.liveroom.livehttp.LiveForAllHttpApi;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.event.DealTrendListEvent;
import com.mm.michat.personal.event.TrendEvent;
import com.mm.michat.personal.model.TrendsModel;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.utils.AppUtil;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.utils.GetUnReadListTopUtils;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.videoplayer.ShortVideoPlayerManager;
import com.mm.michat.videoplayer.view.TrendVideoView;
import com.mm.michat.zego.model.TrendDetailEntity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the emoticon pager and toolbar listener interfaces so the emoji panel's pager, page
 * indicator and toolbar stay in step, with each one relaying through this activity.
 */
public class TrendDetailActivity extends MichatBaseActivity implements EmoticonsFuncView.OnEmoticonsPageViewListener,
        EmoticonsToolBarView.OnToolBarItemClickListener {

    /**
     * Made visible only when a comment query finishes with mData still empty.
     */
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    /**
     * Shows a progress state while getData runs. Once loaded, its adapter holds the trend header
     * on top, the comments, and possibly a load-more footer.
     */
    @BindView(R.id.recycler_view)
    EasyRecyclerView recycler_view;
    /**
     * Comment input. It also receives emoticon text from emoticonClickListener and is passed
     * through every filter in mFilterList on each change.
     */
    @BindView(R.id.et_chat)
    EditText et_chat;
    @BindView(R.id.rb_send)
    RoundButton rb_send;
    /**
     * Hidden until a header has been built, so showMore cannot run before trendModel is set.
     */
    @BindView(R.id.iv_more)
    ImageView iv_more;
    /**
     * Shown only for another user's trend that the viewer does not already follow. Follow and
     * unfollow callbacks toggle it.
     */
    @BindView(R.id.tv_follow)
    TextView tv_follow;

    /**
     * Lives inside the header, so it is null until getData succeeds. dealDiscussTitle checks for
     * null because comments may arrive first.
     */
    private TextView tv_discuss_title;
    private TrendDetailAdapter mAdapter;
    /**
     * The same list instance is handed to the adapter, so appending here and notifying the adapter
     * is how comments appear. Its last element's id is the paging cursor for queryDiscuss.
     */
    private List<TrendDetailEntity.DataBean> mData = new ArrayList<>();

    /**
     * Identifies the trend for the detail, comment list, comment post and delete requests; all of
     * them use this one value.
     */
    private String trend_id;
    private String topic_id;
    private String topic_name;
    private String go_to_live;
    /**
     * Index of this trend in the screen that opened it. It is echoed back in delete, like and
     * follow events so that screen can update the matching row, and defaults to 0 when absent.
     */
    private int position;
    /**
     * Null until getData succeeds. onDestroy uses that to tell whether a statistics page scene was
     * pushed.
     */
    private TrendsModel trendModel;
    /**
     * True when the session user id equals the trend author's id. It must be set before
     * getHeaderView runs, because the header branches on it.
     */
    private boolean isSelf;
    /**
     * Trend author's id, empty until getData succeeds. blindChat returns early while it is empty.
     */
    private String user_id = "";



    /**
     * Resumes the header video through the shared player manager; this is a no-op until a video
     * header exists. It also starts page timing under this class's simple name, which onPause
     * ends.
     */
    @Override
    public void onResume() {
        super.onResume();
        resumePlayVideo();

        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    /**
     * Pauses the header video, re-applying mute first in pausePlayVideo, and closes the page
     * timing opened in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        pausePlayVideo();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    /**
     * Releases every player registered under videoplayertype. The scene is cleared only when
     * trendModel is set, because only a successful getData pushes a page onto StatisticsUtil.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePlayVideo();
        if (trendModel != null) {
            StatisticsUtil.getInstance().clearTopScene();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_trend_detail;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    /**
     * Reads the extras before building the list and emoji panel. Missing string extras stay null
     * and position falls back to 0. A non-empty go_to_live turns on the live mask over the avatar
     * and reroutes avatar taps.
     */
    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_white);
        if (getIntent() != null) {
            Intent intent = getIntent();
            trend_id = intent.getStringExtra("trend_id");
            topic_id = intent.getStringExtra("topic_id");
            topic_name = intent.getStringExtra("topic_name");
            position = intent.getIntExtra("position", 0);
            go_to_live = intent.getStringExtra("go_to_live");
        }
        initRecycle();
        initEmoticons();

    }

    /**
     * The two requests run independently, so comments may arrive before the header exists.
     * dealDiscussTitle is called from both paths to cover either order.
     */
    @Override
    protected void initData() {
        getData();
        queryDiscuss(false);

    }

    /**
     * Single click handler for the top bar, input row, root layout and follow button. Each id maps
     * to one branch of the switch below.
     */
    @OnClick({R.id.iv_topback, R.id.iv_more, R.id.et_chat,
            R.id.iv_emoticon, R.id.rb_send, R.id.ll_root, R.id.tv_follow})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_topback:
                finish();
                break;
            case R.id.iv_more:
                showMore();
                break;
            // Tapping the input always swaps the emoji panel out for the soft keyboard.
            case R.id.et_chat:
                et_chat.requestFocus();
                EmoticonsKeyboardUtils.openSoftKeyboard(et_chat);
                rl_emoticon.setVisibility(View.GONE);
                break;
            // Toggles between the emoji panel and the keyboard. The face icon is reset only when
            // going back to the keyboard.
            case R.id.iv_emoticon:
                if (rl_emoticon.getVisibility() == View.VISIBLE) {
                    rl_emoticon.setVisibility(View.GONE);
                    EmoticonsKeyboardUtils.openSoftKeyboard(et_chat);
                    iv_emoticon.setImageResource(R.drawable.inputting_icon_face);
                } else {
                    EmoticonsKeyboardUtils.closeSoftKeyboard(et_chat);
                    // If the keyboard still reports as shown right after the close call, a worker
                    // thread waits 230 ms and then asks mHandler, on the main looper, to show the
                    // panel. This keeps the panel and keyboard from appearing together. Otherwise
                    // the panel is shown at once.
                    if (EmoticonsKeyboardUtils.softKeyboardIsShow(et_chat)) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(230);
                                    mHandler.sendEmptyMessage(0);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    } else {
                        rl_emoticon.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.rb_send:
                discussTrend();
                break;
            case R.id.ll_root:
                EmoticonsKeyboardUtils.closeSoftKeyboard(et_chat);
                rl_emoticon.setVisibility(View.GONE);
                break;
            case R.id.tv_follow:
                // Follow is refused while messaging is banned. Otherwise isfollow "Y" leads to
                // unfollow and any other value to follow. The button only becomes visible from
                // getHeaderView, after trendModel is set.
                if (LiveUtils.banMessage()) {
                    return;
                }
                if (trendModel.isfollow.equals("Y")) {
                    //取消关注
                    cancleFollowUser();
                } else {
                    //关注
                    followUser();
                }
                break;
        }
    }

    /**
     * Builds a two-entry menu: the first entry is delete for one's own trend and report otherwise,
     * and the second is share.
     */
    private void showMore() {
        List<String> list_border = new ArrayList<>();
        if (isSelf) {
            list_border.add("删除");
        } else {
            list_border.add("举报");
        }
        list_border.add("分享");

        ChatManagerDialog dialog = new ChatManagerDialog(this, R.style.CustomNewDialog, list_border);
        dialog.setOnClickItemListener(new ChatManagerDialog.OnClickItemListener() {
            @Override
            public void onItem(int i) {
                // ChatManagerDialog reports the clicked row's view id. ll_manager_1 is the first
                // entry, so its action again depends on isSelf.
                switch (i) {
                    case R.id.ll_manager_1:
                        if (isSelf) {
                            DeleteTrend();
                        } else {
                            accusationTrends(trendModel.userid, trendModel.trendid);
                        }
                        break;
                    case R.id.ll_manager_2:
                        // The share scene is the photo detail page when isvideo equals PHOTO, and
                        // the video detail page for any other value. Failures while building or
                        // showing the dialog are swallowed.
                        try {
                            ShareBottomDialog shareBottomDialog = new ShareBottomDialog(TrendDetailActivity.this, trendModel.share);
                            if (UserTrendsPhotoViewHolder2.PHOTO.equals(trendModel.isvideo)) {
                                shareBottomDialog.setSharescene(AppConstants.PAGE_TRENDSDETAIL);
                            } else {
                                shareBottomDialog.setSharescene(AppConstants.PAGE_TRENDSVIDEODETAIL);
                            }
                            shareBottomDialog.show(getSupportFragmentManager());
                        } catch (Exception e) {
                        }
                        break;
                }
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    //删除动态
    public void DeleteTrend() {
        // Asks for confirmation before deleting. setCancelable(false) means back or outside taps
        // cannot dismiss it; only the two buttons close it.
        AlertDialog alertDialog = new AlertDialog(this).builder();
        alertDialog.setMsg("是否确认删除该条动态?");
        alertDialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new UserService().deleteTrend(trend_id, new ReqCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        ToastUtil.showShortToastCenter("已删除");
                        // Posts DeleteEvent with position so the opening list can drop that row,
                        // then closes. On failure the screen stays open with a toast.
                        EventBus.getDefault().post(new UnlockEvent.DeleteEvent(position));
                        finish();

                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        ToastUtil.showShortToastCenter(TrendDetailActivity.this, "删除失败，请稍后再试下吧~");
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
     * Vertical list whose adapter shares mData, so later appends in queryDiscuss show up after
     * notifyDataSetChanged.
     */
    private void initRecycle() {
        recycler_view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new TrendDetailAdapter(R.layout.item_trend_detail_discuss, mData);
        recycler_view.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Looks up the tapped comment in mData by the position the adapter reports. Both
                // the avatar and the reply button use its replyto_userid.
                TrendDetailEntity.DataBean dataBean = mData.get(position);
                switch (view.getId()) {
                    case R.id.iv_head:
                        // The avatar opens that user's profile, while the reply button opens a
                        // private chat with them, tagged with the trend-detail source.
                        HomeIntentManager.navToOtherUserInfoActivity(TrendDetailActivity.this, dataBean.getReplyto_userid());
                        break;
                    case R.id.rb_reply:
                        OtherUserInfoReqParam param = new OtherUserInfoReqParam();
                        param.userid = dataBean.getReplyto_userid();
                        ChatIntentManager.navToMiChatActivity(TrendDetailActivity.this, param, AppConstants.CHAT_TRENDDETAIL);

                        break;
                }
            }
        });

    }

    /**
     * Assigned each time getHeaderView inflates a header; they point at the current header's video
     * container and player.
     */
    RelativeLayout layoutTrendvideo;
    TrendVideoView trendVideoView;

    /**
     * Inflates a fresh header and binds trendsModel into it: avatar, counts, author info, time and
     * place, like state, follow, chat, share and media. It also stores tv_discuss_title and the
     * video views into fields. getData adds the returned view as the adapter header.
     */
    private View getHeaderView(final TrendsModel trendsModel) {
        View view = View.inflate(this, R.layout.header_trend_detail, null);
        CircleImageView headImage = view.findViewById(R.id.cirheadpho);
        CircleImageView iv_mask = view.findViewById(R.id.iv_mask);
        SLoadingIndicatorView music_move1 = view.findViewById(R.id.music_move1);
        TextView nicknameView = view.findViewById(R.id.tv_nickname);
        TextView infoView = view.findViewById(R.id.tv_info);
        RoundButton ladyButton = view.findViewById(R.id.rb_lady);
        RoundButton manButton = view.findViewById(R.id.rb_man);
        TextView titleView = view.findViewById(R.id.tv_title);
        TextView topicView = view.findViewById(R.id.tv_topic);
        // The topic row appears only when a topic name came in the Intent. Tapping it opens the
        // topic's trend list with topic_id and blank remaining arguments.
        if (!TextUtils.isEmpty(topic_name)) {
            topicView.setVisibility(View.VISIBLE);
            topicView.setText(topic_name);
            topicView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserIntentManager.navToTrendByTopicActivity(TrendDetailActivity.this, topic_id, "", "", "");
                }
            });
        }

        NewMultiImageView nineImageView = view.findViewById(R.id.nine);
        layoutTrendvideo = view.findViewById(R.id.layout_trendvideo);
        trendVideoView = view.findViewById(R.id.trendvideo_view);
        TextView timeView = view.findViewById(R.id.tv_time);
        LinearLayout trendInfoLayout = view.findViewById(R.id.layout_trendinfo);
        AppCompatTextView publishTimeView = view.findViewById(R.id.tv_trendpublishtime);
        AppCompatTextView publishAddressView = view.findViewById(R.id.tv_trendpublishadress);
        AppCompatTextView publishDistrictView = view.findViewById(R.id.tv_trendpublishdistrict);
        RelativeLayout evaluationOkLayout = view.findViewById(R.id.layout_evaluationok);
        final TextView tv_evaluationok = view.findViewById(R.id.tv_evaluationok);
        final ShineButton sb_evaluationok = view.findViewById(R.id.sb_evaluationok);
        final ImageView iv_good = view.findViewById(R.id.iv_good);
        TextView discussCountView = view.findViewById(R.id.tv_discuss_count);
        LinearLayout discussLayout = view.findViewById(R.id.ll_discuss);
        RelativeLayout shareLayout = view.findViewById(R.id.rl_share);
        LinearLayout helloLayout = view.findViewById(R.id.ll_hello);

        tv_discuss_title = view.findViewById(R.id.tv_discuss_title);

        // Loads the small avatar URL with a gender-based default on error. Without a URL it loads
        // that default resource directly. Both paths skip the memory cache.
        if (!StringUtil.isEmpty(trendsModel.smallheadpho)) {
            Glide.with(headImage.getContext()).load(trendsModel.smallheadpho).priority(Priority.HIGH).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESULT).dontAnimate().error(ToolsUtils.defaultHead(trendsModel.gender)).placeholder(R.drawable.shanlian_default).into(headImage);
        } else {
            Glide.with(view.getContext()).load(Integer.valueOf(ToolsUtils.defaultHead(trendsModel.gender))).priority(Priority.HIGH).dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESULT).skipMemoryCache(true).into(headImage);
        }

        tv_evaluationok.setText(trendsModel.evaluationok);//点赞数

        if (!StringUtil.isEmpty(trendsModel.nickname)) {
            nicknameView.setText(trendsModel.nickname);
        }
        if (!StringUtil.isEmpty(trendsModel.title)) {
            titleView.setText(trendsModel.title);
        }

        // An empty comment count is written back into the model as "0" before display.
        if (StringUtil.isEmpty(trendsModel.comments)) {
            trendsModel.comments = "0";
        }
        discussCountView.setText(trendsModel.comments);

        //设置年龄跟地区
        StringBuilder infoBuffer = new StringBuilder();

        // Example: age "25" with area "X" gives "25岁 | X". Age "0" or empty gives just "X", and
        // both empty hides the view.
        if (!TextUtils.isEmpty(trendsModel.age) && !"0".equals(trendsModel.age)) {
            infoBuffer.append(trendsModel.age + "岁");
        }
        if (!TextUtils.isEmpty(trendsModel.area)) {
            if (infoBuffer.length() != 0) {
                infoBuffer.append(" | ");
            }
            infoBuffer.append(trendsModel.area);
        }

        if (infoBuffer.length() != 0) {
            infoView.setText(infoBuffer);
            infoView.setVisibility(View.VISIBLE);
        } else {
            infoView.setVisibility(View.GONE);
        }

        //设置发布时间
        if (StringUtil.isEmpty(trendsModel.onlineDes)) {//判断是否在线
            // An online description takes precedence over the publish-time text. The 4 dp right
            // padding is added only when text is present.
            if (!StringUtil.isEmpty(trendsModel.timedes)) {
                publishTimeView.setText(trendsModel.timedes);
                publishTimeView.setPadding(0, 0, DimenUtil.dp2px(this, 4), 0);
            } else {
                publishTimeView.setText("");
            }
        } else {
            publishTimeView.setText(trendsModel.onlineDes);
            publishTimeView.setPadding(0, 0, DimenUtil.dp2px(this, 4), 0);
        }

        // Empty distance or address blanks the view's text rather than hiding it.
        if (!StringUtil.isEmpty(trendsModel.dist)) {
            publishDistrictView.setText(trendsModel.dist);
            publishDistrictView.setPadding(0, 0, DimenUtil.dp2px(this, 4), 0);
        } else {
            publishDistrictView.setText("");
        }
        if (!StringUtil.isEmpty(trendsModel.address)) {
            publishAddressView.setText(trendsModel.address);
        } else {
            publishAddressView.setText("");
        }
        // Called here too, to catch comments that loaded before this header existed.
        dealDiscussTitle();


        //设置点赞
        if (!StringUtil.isEmpty(trendsModel.is_up)) {
            // is_up "1" means already liked, so the star is checked and disabled and the iv_good
            // prompt is hidden. Any other or empty value leaves liking available.
            if (trendsModel.is_up.equals("1")) {
                sb_evaluationok.setChecked(true);
                sb_evaluationok.setEnabled(false);
                iv_good.setVisibility(View.GONE);
            } else {
                sb_evaluationok.setChecked(false);
                sb_evaluationok.setEnabled(true);
                iv_good.setVisibility(View.VISIBLE);
            }
        } else {
            sb_evaluationok.setChecked(false);
            sb_evaluationok.setEnabled(true);
            iv_good.setVisibility(View.VISIBLE);
        }
        // The more button appears only now, after trendModel has been assigned in getData.
        iv_more.setVisibility(View.VISIBLE);

        //设置聊一聊
        if (!isSelf) {
            // Hidden again when isfollow is "Y"; only a not-yet-followed author keeps the follow
            // button.
            tv_follow.setVisibility(View.VISIBLE);
            if (trendsModel.isfollow.equals("Y")) {
                tv_follow.setVisibility(View.GONE);
            } else {
                tv_follow.setVisibility(View.VISIBLE);
            }
            helloLayout.setVisibility(View.VISIBLE);
            trendsModel.gender.equals(UserSession.getUserSex());

            // The chat entry checks the message ban, then the private-message quota when copyBean
            // exists. Only if both pass does it open the chat and post the blind-square event. A
            // false from btnClickCheck stops here, though the quota path may still open chat later
            // through blindChat.
            helloLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (LiveUtils.banMessage()) {
                        return;
                    }
                    if (MarriageSquareActivity.copyBean != null) {
                        if (!btnClickCheck(0)) {
                            return;
                        }
                    }
                    OtherUserInfoReqParam param = new OtherUserInfoReqParam();
                    param.userid = trendsModel.userid;
                    ChatIntentManager.navToMiChatActivity(TrendDetailActivity.this, param, AppConstants.CHAT_TRENDDETAIL);
                    blindSquare();
                }
            });

            // Tapping the comment area opens the soft keyboard on the input.
            discussLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EmoticonsKeyboardUtils.openSoftKeyboard(et_chat);
                }
            });

        } else {//自己
            // One's own trend gets neither the chat entry nor the follow button.
            helloLayout.setVisibility(View.GONE);//聊一聊
            tv_follow.setVisibility(View.GONE);//关注
        }

        // When go_to_live is present, the avatar shows the mask and the moving indicator.
        if (!TextUtils.isEmpty(go_to_live)) {
            iv_mask.setVisibility(View.VISIBLE);
            music_move1.setVisibility(View.VISIBLE);

        } else {
            iv_mask.setVisibility(View.GONE);
            music_move1.setVisibility(View.GONE);
        }

        headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With go_to_live, the tag is handed to PaseJsonData to route. Otherwise the
                // author is cached in OtherUserInfoDB if not already there, and their profile
                // opens.
                if (!TextUtils.isEmpty(go_to_live)) {
                    PaseJsonData.parseWebViewTag(go_to_live, TrendDetailActivity.this);
                } else {
                    if (null == OtherUserInfoDB.queryOtherUserInfo(trendsModel.userid))
                        OtherUserInfoDB.saveOtherUserInfo(trendsModel.userid, trendsModel.convertToOtherUserInfo(), 0);
                    HomeIntentManager.navToOtherUserInfoActivity(TrendDetailActivity.this, trendsModel.userid);
                }

            }
        });

        // The ShineButton itself ignores taps so they fall to its layout or to iv_good. Both call
        // evaluateTrends with the same arguments.
        sb_evaluationok.setClickable(false);
        evaluationOkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // evaluationok is parsed with Integer.valueOf on every tap, and the shown count
                // after a successful like is that value plus one.
                evaluateTrends(tv_evaluationok, sb_evaluationok, trendsModel.trendid, "Y", Integer.valueOf(trendsModel.evaluationok), iv_good);
            }
        });
        iv_good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                evaluateTrends(tv_evaluationok, sb_evaluationok, trendsModel.trendid, "Y", Integer.valueOf(trendsModel.evaluationok), iv_good);
            }
        });

        // Same share flow as the more menu. It reads the trendModel field rather than the
        // trendsModel parameter.
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    ShareBottomDialog shareBottomDialog = new ShareBottomDialog(TrendDetailActivity.this, trendModel.share);
                    if (UserTrendsPhotoViewHolder2.PHOTO.equals(trendModel.isvideo)) {
                        shareBottomDialog.setSharescene(AppConstants.PAGE_TRENDSDETAIL);
                    } else {
                        shareBottomDialog.setSharescene(AppConstants.PAGE_TRENDSVIDEODETAIL);
                    }
                    shareBottomDialog.show(getSupportFragmentManager());
                } catch (Exception e) {
                }
            }
        });

        // A photo trend gets the nine-grid with 8 dp top and 10 dp right margins on the media
        // container. Any other isvideo value takes the video branch.
        if (UserTrendsPhotoViewHolder2.PHOTO.equals(trendsModel.isvideo)) {
            LinearLayout.LayoutParams LP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            LP.topMargin = DimenUtil.dp2px(this, 8);
            LP.rightMargin = DimenUtil.dp2px(this, 10);
            layoutTrendvideo.setLayoutParams(LP);
            nineImageView.setisSelf(isSelf);
            nineImageView.setVisibility(View.VISIBLE);
            nineImageView.setTrendid(trendsModel.trendid);
            nineImageView.setList(trendsModel.pictures);
            nineImageView.setOnItemClickListener(new NewMultiImageView.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // A cell whose isvideo is "1" opens the video player with the first entry's
                    // url and cover. Other cells open the photo preview at the tapped position.
                    if (trendsModel.pictures.get(position).isvideo.equals("1")) {
                        UserIntentManager.navToVideoPlayerActivity(TrendDetailActivity.this, trendsModel.pictures.get(0).url, trendsModel.pictures.get(0).converurl);
                    } else {
                        UserIntentManager.navToTrendPhoPrevierActivity(TrendDetailActivity.this, trendsModel.pictures, position, isSelf);
                    }
                }
            });
        } else {
            // The manager is fetched by the videoplayertype key and muted. pause, resume and
            // release check it for null, so they act only after this branch has run.
            shortVideoPlayerManager = ShortVideoPlayerManager.getCustomManager(videoplayertype);
            shortVideoPlayerManager.setNeedMute(true);
            // Only the first picture entry is used as the video. A null list hides the video
            // container.
            TrendsModel.PicturesBean mPictureBean = trendsModel.pictures == null ? null : trendsModel.pictures.get(0);
            if (mPictureBean != null) {
                layoutTrendvideo.setVisibility(View.VISIBLE);
                trendVideoView.setVisibility(View.VISIBLE);
                // Sizes the container from the video's own width and height through
                // drawVideoContainerSize.
                LinearLayout.LayoutParams LP = drawVideoContainerSize(mPictureBean.width, mPictureBean.height);
                LP.topMargin = DimenUtil.dp2px(this, 8);
                LP.rightMargin = DimenUtil.dp2px(this, 10);
                layoutTrendvideo.setLayoutParams(LP);
                // The thumbnail is a new ImageView loaded from converurl and center-cropped, shown
                // until playback starts.
                ImageView imageView = new ImageView(this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                final String imageUrl = mPictureBean.converurl;
                Glide.with(imageView.getContext())
                        .load(imageUrl)
                        .priority(Priority.HIGH)
                        .skipMemoryCache(false)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .dontAnimate()
                        .into(imageView);
                trendVideoView.setThumbImageView(imageView);
                // Plays looped and muted under the shared key, tagged with the trend id, with the
                // video cache directory as the third argument to setUp. Playback starts at once.
                trendVideoView.setLooping(true);
                trendVideoView.setmNeedMute(true);
                trendVideoView.setKey(videoplayertype);
                trendVideoView.setPlayTag(trendsModel.trendid);
                trendVideoView.setUp(mPictureBean.url, true, FileUtil.getFileByPath(FileUtil.VIDEO_PATH), "");
                trendVideoView.startPlayLogic();
                // Tapping the video opens the video detail screen with the model, trend id and
                // position.
                trendVideoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HomeIntentManager.navtoNewTrendVideoDetailActivity(TrendDetailActivity.this, trendsModel, trendsModel.trendid,position);
                    }
                });
            } else {
                layoutTrendvideo.setVisibility(View.GONE);
            }
        }
        return view;
    }
    /**
     * Fits the video into the screen width less 68 dp. For example, on a 1080 px screen where 68
     * dp is 204 px, screenWidth is 876. A 1920x1080 video (ratio about 1.78, over 1.3) gets 584
     * wide and 328 high. A 720x1280 video (ratio 0.5625, under 0.8) gets 406 wide and 721 high.
     * Any other ratio, or a zero dimension, gets a 438 square.
     */
    public LinearLayout.LayoutParams drawVideoContainerSize(int width, int height) {
        int screenWidth = DimenUtil.getScreenWidth(this) - DimenUtil.dp2px(this, 68);
        // The halving is integer division done before the float conversion, so an odd width loses
        // its half pixel.
        float halfWidth = screenWidth / 2;
        if (width != 0 && height != 0) {
            float scalex = (float) width / height;
            if (scalex > 1.3) {
                // Wide videos take two thirds of the width. Dividing by 3 first truncates, so 876
                // becomes 292 and then 584.
                int scarewidth = screenWidth / 3 * 2;
                int scareheight = (int) (scarewidth / scalex);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(scarewidth, scareheight);
                return lp;
            } else if (scalex < 0.8) {
                int scarewidth = screenWidth / 15 * 7;
                int scareheight = (int) (scarewidth / scalex);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(scarewidth, scareheight);
                return lp;
            } else {
                int scarewidth = (int) halfWidth;
                int scareheight = (int) halfWidth;
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(scarewidth, scareheight);
                return lp;
            }
        } else {
            int scarewidth = (int) halfWidth;
            int scareheight = (int) halfWidth;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(scarewidth, scareheight);
            return lp;

        }
    }
    /**
     * Created only in the video branch of getHeaderView; it stays null for photo trends.
     */
    ShortVideoPlayerManager shortVideoPlayerManager;
    /**
     * Key that ties the header player, pause, resume and release to the same player group.
     */
    private String videoplayertype = "trenddetail";//视频播放器唯一标记

    /**
     * Mute is applied again before pausing, matching the muted setup in the header.
     */
    private void pausePlayVideo() {
        if (null != shortVideoPlayerManager) {
            shortVideoPlayerManager.setNeedMute(true);
            shortVideoPlayerManager.onPause(videoplayertype);
        }
    }

    private void resumePlayVideo() {
        if (null != shortVideoPlayerManager) {
            shortVideoPlayerManager.setNeedMute(true);
            shortVideoPlayerManager.onResume(videoplayertype);
        }
    }

    /**
     * Releases through the static call by key. The null check limits this to screens that actually
     * built a video header.
     */
    private void releasePlayVideo() {
        if (null != shortVideoPlayerManager) {
            ShortVideoPlayerManager.releaseAllVideos(videoplayertype);
        }
    }

    /**
     * The whole footer is one tap target that loads the next comment page after the current last
     * id.
     */
    private View getFooterView() {
        View view = View.inflate(this, R.layout.footer_trend_detail, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queryDiscuss(false);
            }
        });
        return view;
    }

    /**
     * Loads the trend, then records the statistics page, derives user_id and isSelf, adds the
     * header and shows or hides the bottom bar. Any exception in those steps is printed, which can
     * leave the page partly set up.
     */
    public void getData() {
        recycler_view.showProgress();
        LiveForAllHttpApi.getInstance().queryTrendDetail(trend_id, new ReqCallback<TrendsModel>() {
            @Override
            public void onSuccess(TrendsModel data) {
                recycler_view.showRecycler();
                try {
                    trendModel = data;
                    if (UserTrendsPhotoViewHolder2.PHOTO.equals(trendModel.isvideo)) {
                        // Pushes the page scene, which onDestroy clears because trendModel is now
                        // non-null.
                        StatisticsUtil.getInstance().addToList(AppConstants.PAGE_TRENDSDETAIL);
                    } else {
                        StatisticsUtil.getInstance().addToList(AppConstants.PAGE_TRENDSVIDEODETAIL);
                    }
                    user_id = data.userid;
                    isSelf = UserSession.getUserid().equals(user_id);
                    // Adds one header per successful load. getData is called only from initData.
                    mAdapter.addHeaderView(getHeaderView(data));
                    if (isSelf) {
                        // Authors cannot comment through the bottom bar on their own trend, so it
                        // and its divider are hidden.
                        view_bottom.setVisibility(View.GONE);
                        rl_bottom.setVisibility(View.GONE);
                    } else {
                        view_bottom.setVisibility(View.VISIBLE);
                        rl_bottom.setVisibility(View.VISIBLE);
                    }
                    recycler_view.scrollToPosition(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                try {
                    ToastUtil.showShortToastCenter(errMsg);
                    recycler_view.showRecycler();
                    // Error code -1100 closes the screen. Other failures leave it open with the
                    // error toast.
                    if (errCode == -1100) {
                        finish();
                    }

                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Pages comments using the last loaded comment's id as the cursor; an empty cursor asks for
     * the first page. Example: with five comments whose last id is "c5", the request asks for
     * comments after "c5", and an empty reply shows the end-of-list toast. On the first page an
     * empty reply shows no toast.
     */
    public void queryDiscuss(final boolean isDiscuss) {
        String last_id = "";
        if (mData != null && mData.size() != 0) {
            last_id = mData.get(mData.size() - 1).getId();
        }
        final String finalLast_id = last_id;
        LiveForAllHttpApi.getInstance().queryTrendDiscuss(trend_id, finalLast_id, new ReqCallback<TrendDetailEntity>() {
            @Override
            public void onSuccess(TrendDetailEntity data) {
                // A null response or a non-zero errno is ignored with no UI change.
                if (data == null) {
                    return;
                }
                if (data.getErrno() == 0) {
                    try {
                        List<TrendDetailEntity.DataBean> dataBeanList = data.getData();
                        if (dataBeanList != null && dataBeanList.size() != 0) {
                            mData.addAll(dataBeanList);
                            mAdapter.notifyDataSetChanged();
                            // The footer is added once, as soon as at least five comments are
                            // loaded. The getFooterLayout null check stops duplicates on later
                            // pages.
                            if (mAdapter.getFooterLayout() == null && mData.size() >= 5) {
                                mAdapter.addFooterView(getFooterView());
                            }

                        } else {
                            if (!TextUtils.isEmpty(finalLast_id)) {
                                ToastUtil.showShortToastCenter("到底啦");
                            }
                        }

                        // The empty view tracks the total loaded count, not the size of this page.
                        if (mData.size() == 0) {
                            ll_empty.setVisibility(View.VISIBLE);
                        } else {
                            ll_empty.setVisibility(View.GONE);
                        }
                        dealDiscussTitle();
                        // When called after posting, scrolls to the adapter's last item, whose
                        // index counts the header and any footer.
                        if (isDiscuss) {
                            recycler_view.getRecyclerView().smoothScrollToPosition(mAdapter.getItemCount() - 1);
                        }
                        //通知列表页更新评论数
                        EventBus.getDefault().post(new TrendEvent.DealTrendListEvent(trend_id, "update_discuss", mData.size()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
            }
        });
    }

    /**
     * Shows the loaded comment count, for example "评论内容(3)" for three comments, and hides the
     * title at zero. The count is mData.size(), not the trend's comments field.
     */
    private void dealDiscussTitle() {
        if (tv_discuss_title != null) {
            if (mData.size() != 0) {
                tv_discuss_title.setText("评论内容(" + mData.size() + ")");
                tv_discuss_title.setVisibility(View.VISIBLE);
            } else {
                tv_discuss_title.setVisibility(View.GONE);
            }
        }
    }

    private void discussTrend() {
        // A true result from the login check stops the post, as does empty input.
        if (AppUtil.checkUserLoginStatus(this, "livequickmessage")) {
            return;
        }
        String content = et_chat.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showShortToastCenter("说点什么吧...");
            return;
        }
        // Sends the raw input text as the comment body.
        LiveForAllHttpApi.getInstance().addDiscussToTrend(trend_id, content, new ReqCallback<ResponseResult>() {
            @Override
            public void onSuccess(ResponseResult data) {
                ToastUtil.showShortToastCenter("评论成功");
                // On success it closes the keyboard, hides the panel and clears the input. It then
                // reloads from the current cursor with scrolling, so only the new comments are
                // appended.
                EmoticonsKeyboardUtils.closeSoftKeyboard(et_chat);
                rl_emoticon.setVisibility(View.GONE);
                et_chat.setText("");
                queryDiscuss(true);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // Error code -8888 starts the phone-binding flow instead of showing the message.
                if (errCode == -8888) {
                    AppUtil.bindPhoneByService(TrendDetailActivity.this);
                } else {
                    ToastUtil.showShortToastCenter(errMsg);
                }
            }
        });
    }


//****************************************************emoticon

    @BindView(R.id.rl_emoticon)
    RelativeLayout rl_emoticon;
    @BindView(R.id.view_etv)
    QqEmoticonsToolBarView mEmoticonsToolBarView;

    @BindView(R.id.view_epv)
    EmoticonsFuncView mEmoticonsFuncView;

    @BindView(R.id.view_eiv)
    EmoticonsIndicatorView mEmoticonsIndicatorView;

    /**
     * Every filter here runs on each text change of et_chat; initEmoticons adds a QqFilter.
     */
    List<EmoticonFilter> mFilterList;
    @BindView(R.id.iv_emoticon)
    ImageView iv_emoticon;

    /**
     * Bottom input bar and its divider, shown only for other users' trends.
     */
    @BindView(R.id.rl_bottom)
    RelativeLayout rl_bottom;

    @BindView(R.id.iv_topback)
    ImageView iv_topback;

    @BindView(R.id.view_bottom)
    View view_bottom;

    /**
     * afterTextChanged only shows a toast at or beyond this length; nothing in this class cuts the
     * text.
     */
    private int MAX_MESSAGE_LEN = 50;

    /**
     * Bound to the main looper so the delayed emoji-panel show from the worker thread touches
     * views on the UI thread. Only what 0 is handled.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int type = msg.what;
            if (type == 0) {
                rl_emoticon.setVisibility(View.VISIBLE);
            }
        }
    };


    /**
     * A delete button removes text through QqEmoticonsUtil.delClick. Otherwise the text is taken
     * from EmojiBean.emoji or EmoticonEntity.getContent; null or empty text inserts nothing.
     */
    EmoticonClickListener emoticonClickListener = new EmoticonClickListener() {
        @Override
        public void onEmoticonClick(Object o, int actionType, boolean isDelBtn) {
            if (isDelBtn) {
                QqEmoticonsUtil.delClick(et_chat);
            } else {
                if (o == null) {
                    return;
                }

                if (actionType == Constants.EMOTICON_CLICK_BIGIMAGE) {
                    if (o instanceof EmoticonEntity) {
                    }
                } else {
                    String content = null;
                    if (o instanceof EmojiBean) {
                        content = ((EmojiBean) o).emoji;
                    } else if (o instanceof EmoticonEntity) {
                        content = ((EmoticonEntity) o).getContent();
                    }

                    if (TextUtils.isEmpty(content)) {
                        return;
                    }
                    // Inserts at the selection start without replacing a selected range.
                    int index = et_chat.getSelectionStart();
                    Editable editable = et_chat.getText();
                    editable.insert(index, content);
                }
            }
        }
    };//****************************************************emoticon


    /**
     * Makes the input multi-line and registers this activity with the pager and toolbar. It adds
     * one toolbar item per page set, then gives the pager the same adapter. The adapter is set
     * even when it is null.
     */
    private void initEmoticons() {
        et_chat.setInputType(EditorInfo.TYPE_TEXT_FLAG_MULTI_LINE);
        et_chat.setSingleLine(false);
        if (mFilterList == null) {
            mFilterList = new ArrayList<>();
        }
        // Each call appends another QqFilter. initView calls this once per activity.
        mFilterList.add(new QqFilter());
        mEmoticonsFuncView.setOnIndicatorListener(this);
        mEmoticonsToolBarView.setOnToolBarItemClickListener(this);
        PageSetAdapter pageSetAdapter = QqEmoticonsUtil.getCommonAdapter(this, emoticonClickListener);
        if (pageSetAdapter != null) {
            ArrayList<PageSetEntity> pageSetEntities = pageSetAdapter.getPageSetEntityList();
            if (pageSetEntities != null) {
                for (PageSetEntity pageSetEntity : pageSetEntities) {
                    mEmoticonsToolBarView.addToolItemView(pageSetEntity);
                }
            }
        }
        mEmoticonsFuncView.setAdapter(pageSetAdapter);


        et_chat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mFilterList == null) {
                    return;
                }
                for (EmoticonFilter emoticonFilter : mFilterList) {
                    emoticonFilter.filter(et_chat, s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: once the text reaches 50 characters, every further change shows the
                // toast again.
                if (s.length() >= MAX_MESSAGE_LEN) {
                    ToastUtil.showShortToastCenter("最大消息长度" + MAX_MESSAGE_LEN);
                }
            }
        });

        et_chat.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // The send action posts the comment. Unspecified actions are consumed so they do
                // nothing, and all others fall through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    discussTrend();
                    return true;
                } else if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    return true;
                }
                return false;
            }
        });
    }


    /**
     * The pager reports a page-set change and the toolbar highlights the matching uuid.
     * onToolBarItemClick does the reverse.
     */
    @Override
    public void emoticonSetChanged(PageSetEntity pageSetEntity) {
        mEmoticonsToolBarView.setToolBtnSelect(pageSetEntity.getUuid());
    }

    /**
     * Moves the indicator directly to a page within the given page set.
     */
    @Override
    public void playTo(int position, PageSetEntity pageSetEntity) {
        mEmoticonsIndicatorView.playTo(position, pageSetEntity);
    }

    /**
     * Animates the indicator from the old page to the new one within the page set.
     */
    @Override
    public void playBy(int oldPosition, int newPosition, PageSetEntity pageSetEntity) {
        mEmoticonsIndicatorView.playBy(oldPosition, newPosition, pageSetEntity);
    }

    @Override
    public void onToolBarItemClick(PageSetEntity pageSetEntity) {
        mEmoticonsFuncView.setCurrentPageSet(pageSetEntity);
    }

    /**
     * Shared by follow and unfollow.
     */
    private FriendshipService friendshipService = new FriendshipService();

    /**
     * 点击屏幕其他位置关闭软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Only ACTION_DOWN is checked, and the event is always passed on to super, so the tap
        // still reaches its target after the keyboard closes.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
            View v = getCurrentFocus();

            if (isShouldHideInput(v, ev)) {

                EmoticonsKeyboardUtils.closeSoftKeyboard(et_chat);

            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        // Compares the touch point with the focused EditText's window bounds. The comparisons are
        // strict, so a touch exactly on an edge counts as outside and closes the keyboard.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略，这个发生在视图刚绘制完，第一个焦点不在EditView上，和用户用轨迹球选择其他的焦点
        return false;
    }


    /**
     * Sends the like and, for "Y", updates the prompt, count, star animation and toast. It then
     * posts update_like with position and user_id. Every caller in this class passes "Y".
     */
    private void evaluateTrends(final TextView tvEvaluationok, final ShineButton sbEvaluationok, String trendid, final String evaluationok, final int evaluateCount,
                                final ImageView iv_good) {
        new UserService().evaluationTrend(trendid, evaluationok, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Example: with evaluationok "12", a successful like shows "13".
                int evaluate = evaluateCount + 1;
                if (evaluationok.equals("Y")) {
                    if (iv_good.getVisibility() == View.VISIBLE) {
                        iv_good.setVisibility(View.GONE);
                    }
                    tvEvaluationok.setText(String.valueOf(evaluate));
                    sbEvaluationok.setChecked(true, true);
                    ToastUtil.showShortToastCenter("点赞成功");
                    EventBus.getDefault().post(new DealTrendListEvent("update_like", position, true, user_id));
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                ToastUtil.showShortToastCenter(errMsg);
            }
        });
    }

    //取消关注
    public void cancleFollowUser() {
        // On success the follow button is shown again and update_follow with "N" is posted for the
        // list row at position.
        friendshipService.cancelFollowUser(user_id, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ToastUtil.showShortToastCenter("取消关注");
                tv_follow.setVisibility(View.VISIBLE);
                EventBus.getDefault().post(new DealTrendListEvent("update_follow", position, "N", user_id));
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                ToastUtil.showShortToastCenter("取消关注失败");
            }
        });
    }

    /**
     * 关注用户
     */
    public void followUser() {
        // The order is login check, then quota check only when copyBean exists, then the actual
        // follow. When quota is exhausted, the follow may still happen later through blindChat
        // with where 3.
        if (AppUtil.checkUserLoginStatus(MiChatApplication.getContext(), "follow")) {
            return;
        }
        if (MarriageSquareActivity.copyBean != null) {
            if (!btnClickCheck(3)) {
                return;
            }
        }
        toFollowUser();
    }


    /**
     * 关注用户
     */
    private void toFollowUser() {
        // Passes the current statistics scene with the follow. On success it hides the button,
        // posts update_follow "Y" and a followEvent, then the blind-square event.
        friendshipService.followUser(StatisticsUtil.getInstance().getScene(), user_id, new ReqCallback<String>() {
            @Override
            public void onSuccess(String data) {
                ToastUtil.showShortToastCenter("关注成功");
                tv_follow.setVisibility(View.GONE);
                EventBus.getDefault().post(new DealTrendListEvent("update_follow", position, "Y", user_id));
                EventBus.getDefault().post(new TrendEvent.followEvent(user_id, true));
                blindSquare();
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                ToastUtil.showShortToastCenter(errMsg);
            }
        });
    }


    /**
     * type 为 0 时扣减剩余私信次数，否则按 where 继续去聊天(0)或关注(3)
     */
    private void blindChat(final int type, final int where) {
        // type 0 records use of one message and decrements the local msg_num after the server
        // accepts. Any other type continues the blocked action: where 0 opens chat, and where 3
        // follows. Failures and exceptions are dropped silently.
        if (TextUtils.isEmpty(user_id)) {
            return;
        }
        BlindDateHttpApi.getInstance().blindChat(user_id, type, new ReqCallback<BlindChatCheckBean>() {
            @Override
            public void onSuccess(BlindChatCheckBean data) {
                try {
                    if (type != 0) {
                        if (where == 0) {
                            // Before opening chat, refreshes the unread-top data for this user.
                            // The chat here is tagged with the user-info source.
                            GetUnReadListTopUtils.getInstance().getUnReadTop(user_id, null);
                            //去聊天
                            OtherUserInfoReqParam param = new OtherUserInfoReqParam();
                            param.userid = user_id;
                            ChatIntentManager.navToMiChatActivity(TrendDetailActivity.this, param, AppConstants.CHAT_USERINFO);
                            blindSquare();
                        } else if (where == 3) {
                            toFollowUser();
                        }
                    } else {
                        if (MarriageSquareActivity.copyBean != null) {
                            final int msg_num = MarriageSquareActivity.copyBean.getMsg_num();
                            MarriageSquareActivity.copyBean.setMsg_num(msg_num - 1);
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
            }
        });
    }

    /**
     * Returns true when the caller may proceed now, after recording one message use through
     * blindChat(0). It returns false when login fails or when the quota is at or below zero. In
     * the zero case the VIP dialog or the no-messages dialog may run blindChat(1, where) later,
     * and with quick private messages on it runs immediately. Any exception yields true.
     */
    private boolean btnClickCheck(final int where) {
        try {
            if (AppUtil.checkUserLoginStatus(this, "private_marriage")) {
                return false;
            }
            if (MarriageSquareActivity.copyBean.getMsg_num() <= 0) {
                if (MarriageSquareActivity.copyBean.getVip_info() != null) {
                    LiveUtils.showVioletDialog(MarriageSquareActivity.copyBean.getVip_info());
                } else if (!UserSession.isQuickPrivateMsg()) {
                    LiveUtils.showNoMsgPrivateDialog(getSupportFragmentManager(), MarriageSquareActivity.copyBean.getMsg_desc(), new OnMicTimeOutDialog.OnClickListener() {
                        @Override
                        public void onSure() {
                            blindChat(1, where);
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                } else {
                    blindChat(1, where);
                }
                return false;
            } else {
                blindChat(0, where);
            }
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * Posts the blind_square_to_like event after a chat is opened or a follow succeeds.
     */
    private void blindSquare() {
        EventBus.getDefault().post(new BlindDateSomeEven("blind_square_to_like"));
    }

    /**
     * Opens the report dialog for the author and trend, with the fixed kind argument "2".
     */
    public void accusationTrends(String accususerid, String trendid) {
        AccusationDialog accusationDialog = new AccusationDialog(accususerid, "2", trendid);
        accusationDialog.show(getSupportFragmentManager());
    }
}
