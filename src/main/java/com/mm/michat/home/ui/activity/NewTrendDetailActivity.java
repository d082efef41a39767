/*
 * Shows one trend post (author header, text, topic, image grid or a looping muted video, like and
 * comment counts) and a paged list of its comments, and lets the user like, follow, greet, share
 * and post comments through an emoticon keyboard. The post comes from the parceled TrendsModel
 * extra or, failing that, is fetched by trend id; setTrendData renders it, initRecycle builds the
 * list, queryDiscuss loads the first comment page and loadMoreDiscuss appends further pages.
 * mTrendsModel, mData and the discussId cursor are shared by these steps. The activity both posts
 * and receives DealTrendListEvent on EventBus, which keeps the like and comment labels and the
 * model in step. Video playback follows the activity's resume, pause and destroy calls.
 */
package com.mm.michat.home.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.RequiresApi;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.luck.picture.lib.tools.LightStatusBarUtils;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.klog.KLog;
import com.mm.framework.shinebutton.ShineButton;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.ChatIntentManager;
import com.mm.michat.chat.service.FriendshipService;
import com.mm.michat.chat.ui.emoticons.Constants;
import com.mm.michat.chat.ui.emoticons.EmojiBean;
import com.mm.michat.chat.ui.emoticons.QqEmoticonsUtil;
import com.mm.michat.chat.ui.keyboard.data.EmoticonEntity;
import com.mm.michat.chat.ui.keyboard.interfaces.EmoticonClickListener;
import com.mm.michat.chat.ui.keyboard.widget.FuncLayout;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.base.ResponseResult;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.common.dialog.SayHellowDialog;
import com.mm.michat.common.share.TrendShareNewBottomDialog;
import com.mm.michat.common.utils.StatisticsUtil;
import com.mm.michat.common.widget.collapsibletextview.CollapsibleTextView;
import com.mm.michat.common.widget.ninegrid4.MultiImageView;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.adapter.TrendDetailAdapter;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.ui.fragment.AccusationDialog;
import com.mm.michat.home.ui.widget.DiscussEmoticonsKeyBoard;
import com.mm.michat.liveroom.livehttp.LiveForAllHttpApi;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.event.TrendEvent;
import com.mm.michat.personal.model.TrendsModel;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.utils.AppUtil;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.utils.OSStatusBarFontUtils;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.videoplayer.ShortVideoPlayerManager;
import com.mm.michat.videoplayer.view.TrendVideoView;
import com.mm.michat.zego.model.TrendDetailEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The keyboard listener callbacks at the end of the class are empty; the activity registers itself
 * only so the keyboard accepts it as a listener in initDiscussEmoticonKeyBoard.
 */
public class NewTrendDetailActivity extends MichatBaseActivity implements FuncLayout.OnFuncKeyBoardListener {

    /**
     * The trend being shown, null until it is read from the intent or fetched by id; most click
     * handlers and network steps return early while it is null.
     */
    TrendsModel mTrendsModel;
    /**
     * Set in setTrendData by comparing the author id with the session user id; when true the
     * follow and greet controls are hidden and the flag is handed to the image grid and the photo
     * previewer.
     */
    boolean isSelf;

    //新的评论
    @BindView(R.id.recycler_view)
    EasyRecyclerView recycler_view;

    @BindView(R.id.tv_sayhellow)
    AppCompatTextView tvSayhellow;//打招呼
    @BindView(R.id.layout_sayhellow)
    RelativeLayout layoutSayhellow;//打招呼布局
    @BindView(R.id.layout_evaluationok)
    RelativeLayout layoutEvaluationok;//赞
    @BindView(R.id.layout_discuss)
    RelativeLayout layoutDiscuss;//评论

    //头部信息
    //悬浮标题栏
    @BindView(R.id.layout_trendinfo)
    RelativeLayout layoutTrendinfo;
    @BindView(R.id.layout_info)
    RelativeLayout layoutInfo;
    @BindView(R.id.cirheadpho)
    CircleImageView cirheadpho;
    @BindView(R.id.iv_usergader)
    ImageView ivUsergader;
    @BindView(R.id.tv_nickname)
    AppCompatTextView tvNickname;
    @BindView(R.id.ll_nickname)
    LinearLayout llNickname;
    @BindView(R.id.arb_follow)
    TextView arbFollow;
    @BindView(R.id.tv_title)
    CollapsibleTextView tvTitle;
    @BindView(R.id.layout_trendvideo)
    RelativeLayout layoutTrendvideo;
    @BindView(R.id.tv_topic)
    TextView tv_topic;//话题
    @BindView(R.id.nine)
    MultiImageView nine;
    @BindView(R.id.tv_useronliontimeinfo)
    AppCompatTextView tvUseronliontimeinfo;
    @BindView(R.id.tv_trendpublishdistrict)
    AppCompatTextView tvTrendpublishdistrict;
    @BindView(R.id.tv_trendpublishadress)
    AppCompatTextView tvTrendpublishadress;
    @BindView(R.id.tv_trendpublishtime)
    AppCompatTextView tvTrendpublishtime;
    //短视频播放器
    @BindView(R.id.trendvideo_view)
    TrendVideoView trendVideoView;
    /**
     * Only created for video trends in setTrendData, which is why pause, resume and release all
     * check it for null first.
     */
    ShortVideoPlayerManager shortVideoPlayerManager;
    @BindView(R.id.main_content)
    CoordinatorLayout mainContent;
    /**
     * Lives in footerView rather than the activity layout, so it is looked up by hand in initView
     * instead of being bound by ButterKnife.
     */
    RoundButton rbMore;

    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.iv_statusbg)
    ImageView ivStatusbg;
    @BindView(R.id.iv_topback)
    ImageView ivTopback;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.rl_moreactiion)
    RelativeLayout rlMoreactiion;
    @BindView(R.id.rl_titlebar)
    RelativeLayout rlTitlebar;
    @BindView(R.id.rl_headpho)
    RelativeLayout rlHeadpho;

    @BindView(R.id.iv_segmentationline)
    ImageView ivSegmentationline;
    @BindView(R.id.sb_evaluationok)
    ShineButton sbEvaluationok;
    @BindView(R.id.tv_evaluationok)
    AppCompatTextView tvEvaluationok;
    @BindView(R.id.ll_useroperation)
    LinearLayout llUseroperation;
    @BindView(R.id.tv_discuss_count)
    AppCompatTextView tvDiscussCount;
    @BindView(R.id.tv_discusstitle)
    AppCompatTextView tvDiscusstitle;//全部评论数字

    @BindView(R.id.diskeyboard)
    DiscussEmoticonsKeyBoard diskeyboard;

    /**
     * Built in initRecycle over mData itself, so changes to mData followed by notifyDataSetChanged
     * are what the list shows.
     */
    private TrendDetailAdapter mAdapter;
    /**
     * Holds every comment loaded so far; queryDiscuss replaces its contents and loadMoreDiscuss
     * appends to it.
     */
    private List<TrendDetailEntity.DataBean> mData = new ArrayList<>();
    /**
     * Inflated once in initView; the adapter's footer count is checked before adding it so it is
     * attached at most once.
     */
    View footerView;

    /**
     * Holds the id of the last loaded comment (see getDiscussId); an empty value asks the server
     * for the first page.
     */
    private String discussId = "";//评论的游标，请求更多评论的时候使用
    private String trendid = "";
    /**
     * Read from the intent and only passed on when opening the video detail screen.
     */
    private int position;//位置
    /**
     * Key shared by the player manager, the video view and releaseAllVideos, so all three refer to
     * the same player group.
     */
    private String videoplayertype = "trenddetail";
    /**
     * Only used to warn the user in the text watcher; the input itself is not cut at this length.
     */
    private int MAX_MESSAGE_LEN = 100;

    /**
     * Filled in beforeCreate and later used as the height and top padding of the status bar
     * background view.
     */
    private int statusBar_Height = 0;//状态栏的高度

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // Makes the status bar translucent so content draws under it, which is why initView
        // reserves a view of status bar height.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        try {
            // Asks the platform for its status bar height resource; a result of 0 means it was not
            // found and the size stays 0.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBar_Height = getResources().getDimensionPixelSize(resourceId);
            }
            // Falls back to 20dp when the lookup found nothing; the catch block uses the same
            // fallback.
            if (statusBar_Height <= 0) {
                statusBar_Height = DimenUtil.dp2px(MiChatApplication.getContext(), 20);
            }
        } catch (Exception e) {
            KLog.e(e.getMessage());
            statusBar_Height = DimenUtil.dp2px(MiChatApplication.getContext(), 20);
        }

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_newtrenddetail;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Switches the status bar icons to the dark style to match the white top area.
        OSStatusBarFontUtils.setStatusBarDarkIcon(this, true);

        // Registration is needed for onEventBus to receive like and comment updates, including the
        // ones this activity posts itself.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the trend video, if any, each time the screen returns to the foreground.
        resumePlayVideo();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the video, if any, while the screen is in the background.
        pausePlayVideo();

        // Closes the emoticon keyboard so it is not left open when the user comes back.
        diskeyboard.reset();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the statistics scene that initView pushed with addToList.
        StatisticsUtil.getInstance().clearTopScene();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
        // Stops and frees the player group keyed by videoplayertype.
        releasePlayVideo();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Three entry paths: a full TrendsModel, a bare trend id, or neither; initView decides
        // which applies.
        mTrendsModel = getIntent().getParcelableExtra("TrendsModel");
        trendid = getIntent().getStringExtra("trend_id");
        position = getIntent().getIntExtra("position", 0);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void initView() {

        // Pushes a statistics scene, choosing the video page constant when isvideo is "1" and the
        // plain detail page otherwise.
        if (mTrendsModel != null) {
            if (TextUtils.equals("1", mTrendsModel.isvideo)) {
                StatisticsUtil.getInstance().addToList(AppConstants.PAGE_TRENDSVIDEODETAIL);
            } else {
                StatisticsUtil.getInstance().addToList(AppConstants.PAGE_TRENDSDETAIL);
            }
        }

        // Slides the screen in from the bottom.
        overridePendingTransition(R.anim.anim_bottom_in_activity, R.anim.bottom_silent);
        setImmersive(getResources().getColor(R.color.white), false);
        LightStatusBarUtils.setLightStatusBar(this, true);

        // Gives the status bar background view exactly the height measured in beforeCreate, so the
        // content below starts under the translucent bar.
        AppBarLayout.LayoutParams layoutParams = new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBar_Height);
        ivStatusbg.setLayoutParams(layoutParams);
        ivStatusbg.setPadding(0, statusBar_Height, 0, 0);
        LightStatusBarUtils.setLightStatusBar(this, true);

        // The footer's button starts with a load-more listener; setNoMoreFooterView and
        // setLoadMoreFooterView later swap its text and listener.
        footerView = View.inflate(this,R.layout.footer_trend_detail,null);
        rbMore = (RoundButton) footerView.findViewById(R.id.rb_more);
        rbMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMoreDiscuss();
            }
        });

        // With a model, everything is rendered right away; with only an id, rendering waits for
        // getTrendData; with neither, the screen shows an error toast and closes.
        if (mTrendsModel != null) {
            trendid = mTrendsModel.trendid;
            setTrendData();
            initRecycle();
            initDiscussEmoticonKeyBoard();
        } else if(!StringUtil.isEmpty(trendid)){
            getTrendData();
        }else{
            ToastUtil.showLongToastCenter("动态异常");
            finish();
        }
    }

    private void getTrendData() {
        // Fetches the trend by id; a null result on success does nothing, so the screen stays
        // empty.
        LiveForAllHttpApi.getInstance().queryTrendDetail(trendid, new ReqCallback<TrendsModel>() {
            @Override
            public void onSuccess(TrendsModel trendsModel) {
                if(null != trendsModel){
                    mTrendsModel = trendsModel;
                    setTrendData();
                    initRecycle();
                    initDiscussEmoticonKeyBoard();
                    // Needed here because initData already ran queryDiscuss while the model was
                    // still null, and that call returned without a request.
                    queryDiscuss();
                }
            }

            @Override
            public void onFail(int errCode, String message) {
                ToastUtil.showShortToastCenter(message);
            }
        });
    }

    /**
     *设置动态数据
     */
    private void setTrendData() {

        // The topic label is shown and made clickable only when the trend has a theme name; a tap
        // opens the trend list for that theme id.
        if (!TextUtils.isEmpty(mTrendsModel.theme_name)) {
            tv_topic.setVisibility(View.VISIBLE);
            tv_topic.setText(mTrendsModel.theme_name);
            tv_topic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    UserIntentManager.navToTrendByTopicActivity(NewTrendDetailActivity.this,
                            mTrendsModel.theme_id, "", "", "");

                }
            });
        }

        // Calls equals on userid, so the model must carry an author id.
        isSelf = mTrendsModel.userid.equals(UserSession.getUserid());
        //头像
        Glide.with(cirheadpho.getContext()).load(mTrendsModel.smallheadpho).priority(Priority.HIGH).skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .dontAnimate().error(R.drawable.head_default).into(cirheadpho);
        cirheadpho.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeIntentManager.navToOtherUserInfoActivity(NewTrendDetailActivity.this, mTrendsModel.userid);
            }
        });
        //用户性别
        if (!StringUtil.isEmpty(mTrendsModel.gender)) {
            ivUsergader.setVisibility(View.VISIBLE);
            // Gender "2" shows the woman icon; any other non-empty value shows the man icon, and
            // an empty value hides the icon.
            if ("2".equals(mTrendsModel.gender)) {
                ivUsergader.setImageResource(R.drawable.ic_userinfo_woman);

            } else {
                ivUsergader.setImageResource(R.drawable.ic_userinfo_man);
            }
        } else {
            ivUsergader.setVisibility(View.GONE);
        }
        //昵称
        if (!StringUtil.isEmpty(mTrendsModel.nickname)) {
            tvNickname.setText(mTrendsModel.nickname);
        }
        // Already-followed or own trends hide the follow button and set isShowFollowHint so a like
        // tap will not show the follow hint.
        if (mTrendsModel.isfollow.equals("Y") || isSelf) {
            isShowFollowHint = true;
            arbFollow.setVisibility(View.GONE);
        } else {
            isShowFollowHint = false;
            arbFollow.setVisibility(View.VISIBLE);
        }
        if (isSelf) {
            // INVISIBLE rather than GONE keeps the greet area's space in the bottom bar for the
            // author's own trend.
            layoutSayhellow.setVisibility(View.INVISIBLE);
        } else {
            layoutSayhellow.setVisibility(View.VISIBLE);
        }
        //标题内容
        if (!StringUtil.isEmpty(mTrendsModel.title)) {
            // Both branches call setDesc; an empty title is passed as an empty string.
            tvTitle.setDesc(mTrendsModel.title, tvTitle, mTrendsModel, TextView.BufferType.NORMAL);
        } else {
            tvTitle.setDesc("", tvTitle, mTrendsModel, TextView.BufferType.NORMAL);
        }
        //点赞数量
        if (!StringUtil.isEmpty(mTrendsModel.evaluationok)) {
            tvEvaluationok.setText(mTrendsModel.evaluationok);
            if (!StringUtil.isEmpty(mTrendsModel.is_up) && mTrendsModel.is_up.equals("1")) {
                sbEvaluationok.setChecked(true);
                sbEvaluationok.setEnabled(false);
            } else {
                sbEvaluationok.setChecked(false);
                sbEvaluationok.setEnabled(true);
            }
        }
        //评论数量
        if (!StringUtil.isEmpty(mTrendsModel.comments)) {
            tvDiscussCount.setText(mTrendsModel.comments);
        }
        //内容或者图片
        if (mTrendsModel.isvideo.equals("1")) {

            //短视频
            shortVideoPlayerManager = ShortVideoPlayerManager.getCustomManager(videoplayertype);
            shortVideoPlayerManager.setNeedMute(true);

            // The first picture entry carries the video url, cover url and size.
            TrendsModel.PicturesBean videoBean = null;
            if (mTrendsModel.pictures == null) {
                videoBean = null;
            } else {
                videoBean = mTrendsModel.pictures.get(0);
            }
            if (videoBean != null) {
                layoutTrendvideo.setVisibility(View.VISIBLE);
                trendVideoView.setVisibility(View.VISIBLE);

                // Sizes the video container from the video's width and height, then adds 8dp top
                // and 12dp side margins.
                LinearLayout.LayoutParams params = drawVideoContainerSize(videoBean.width, videoBean.height);

                params.topMargin = DimenUtil.dp2px(this, 8);
                params.leftMargin = DimenUtil.dp2px(this, 12);
                params.rightMargin = DimenUtil.dp2px(this, 12);

                layoutTrendvideo.setLayoutParams(params);

                //加载封面图
                ImageView imageView = new ImageView(this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                Glide.with(imageView.getContext())
                        .load(videoBean.converurl)
                        .priority(Priority.HIGH)
                        .skipMemoryCache(false)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .dontAnimate()
                        .into(imageView);

                trendVideoView.setThumbImageView(imageView);
                trendVideoView.setLooping(true);
                trendVideoView.setmNeedMute(true);
                // The key and play tag tie this view to the trenddetail player group and to this
                // trend.
                trendVideoView.setKey(videoplayertype);
                trendVideoView.setPlayTag(mTrendsModel.trendid);
                // The second argument and the video folder are passed to setUp together with the
                // url; the last argument is an empty title.
                trendVideoView.setUp(videoBean.url, true, FileUtil.getFileByPath(FileUtil.VIDEO_PATH), "");
                trendVideoView.startPlayLogic();//设置自动播放
            } else {
                layoutTrendvideo.setVisibility(View.GONE);
            }
        } else {

            // Non-video trends let the container wrap its content across the full width, with the
            // same margins as the video case.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            params.topMargin = DimenUtil.dp2px(this, 8);
            params.leftMargin = DimenUtil.dp2px(this, 12);
            params.rightMargin = DimenUtil.dp2px(this, 12);

            layoutTrendvideo.setLayoutParams(params);

            //图片
            nine.setisSelf(isSelf);
            nine.setVisibility(View.VISIBLE);
            nine.setTrendid(mTrendsModel.trendid);
            nine.setList(mTrendsModel.pictures);
            nine.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                // An item whose isvideo is "1" opens the video player with its url and cover; any
                // other item opens the photo previewer at that position.
                @Override
                public void onItemClick(View view, int position) {
                    if (mTrendsModel.pictures.get(position).isvideo.equals("1")) {
                        UserIntentManager.navToVideoPlayerActivity(NewTrendDetailActivity.this, mTrendsModel.pictures.get(position).url, mTrendsModel.pictures.get(position).converurl);
                    } else {
                        UserIntentManager.navToTrendPhoPrevierActivity(NewTrendDetailActivity.this, mTrendsModel.pictures, position, isSelf);
                    }
                }
            });
        }
        //设置用户在线时长
        if (!StringUtil.isEmpty(mTrendsModel.onlineDes)) {
            // Adds 4dp of right padding so the online text does not run into the district text
            // after it.
            tvUseronliontimeinfo.setText(mTrendsModel.onlineDes);
            tvUseronliontimeinfo.setPadding(0, 0, DimenUtil.dp2px(this, 4), 0);
        } else {
            tvUseronliontimeinfo.setText("");
        }
        //地址
        if (!StringUtil.isEmpty(mTrendsModel.dist)) {
            tvTrendpublishdistrict.setText(mTrendsModel.dist);
        } else {
            tvTrendpublishdistrict.setText("");
        }
        //时间
        if (!StringUtil.isEmpty(mTrendsModel.timedes)) {
            tvTrendpublishtime.setText(mTrendsModel.timedes);
        } else {
            tvTrendpublishtime.setText("");
        }
        //详情地址
        if (!StringUtil.isEmpty(mTrendsModel.address)) {
            // A leading dot separates the detailed address from the district and time shown before
            // it.
            tvTrendpublishadress.setText("·" + mTrendsModel.address);
        } else {
            tvTrendpublishadress.setText("");
        }
    }

    @Override
    protected void initData() {
        // Runs right after initView; when the model is still being fetched, queryDiscuss returns
        // early and getTrendData calls it again later.
        queryDiscuss();
    }

    /**
     * One handler for every bound clickable view; several ids share an action, such as the three
     * greet views or the three like views.
     */
    @OnClick({R.id.sb_evaluationok, R.id.iv_sayhellow, R.id.iv_discussic, R.id.cirheadpho, R.id.arb_follow, R.id.iv_topback,
            R.id.layout_discuss, R.id.layout_sayhellow, R.id.layout_info, R.id.tv_discuss_count, R.id.main_content,
            R.id.rl_moreactiion, R.id.tv_evaluationok, R.id.layout_evaluationok, R.id.tv_sayhellow, R.id.trendvideo_view})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.arb_follow://关注
                if (mTrendsModel == null) {
                    return;
                }
                followUser(mTrendsModel.userid);
                break;
            case R.id.cirheadpho://头像
                if (mTrendsModel == null) {
                    return;
                }
                // When the trend carries a go_to_live value, an avatar tap is handed to
                // parseWebViewTag and the profile is not opened.
                if (!StringUtil.isEmpty(mTrendsModel.go_to_live)) {
                    PaseJsonData.parseWebViewTag(mTrendsModel.go_to_live, this);
                    break;
                }
                HomeIntentManager.navToOtherUserInfoActivity(this, mTrendsModel.userid);
                break;
            case R.id.layout_info://用户详情
                if (mTrendsModel == null) {
                    return;
                }
                HomeIntentManager.navToOtherUserInfoActivity(NewTrendDetailActivity.this, mTrendsModel.userid);
                break;
            case R.id.iv_sayhellow://打招呼
            case R.id.tv_sayhellow:
            case R.id.layout_sayhellow:
                if (mTrendsModel == null) {
                    return;
                }
                // Opens the greet dialog for the author, passing id, nickname, avatar and the
                // fixed source code "5".
                new SayHellowDialog(mTrendsModel.userid, mTrendsModel.nickname, mTrendsModel.smallheadpho, "5")
                        .show(getSupportFragmentManager());
                break;
            case R.id.iv_discussic://评论
            case R.id.tv_discuss_count:
            case R.id.layout_discuss:
                // Tapping any comment entry point opens the emoticon keyboard for typing.
                diskeyboard.popKeyboard(NewTrendDetailActivity.this);
                break;
            case R.id.iv_topback://返回
                finish();
                break;
            case R.id.sb_evaluationok:
            case R.id.tv_evaluationok://点赞
            case R.id.layout_evaluationok:
                if (mTrendsModel == null) {
                    return;
                }
                // For an unfollowed author, the first like tap shows the follow hint;
                // followHintRunable hides it after 5000 ms and sets the flag so later taps skip
                // it.
                if (!isShowFollowHint) {
                    tvFollowhint.setVisibility(View.VISIBLE);
                    mMainHandler.postDelayed(followHintRunable, 5000L);
                }
                // Passes the current like count, treating an empty value as 0; for example "12" is
                // sent as 12 and the success callback shows 13.
                evaluateTrends(mTrendsModel.trendid, "Y", StringUtil.isEmpty(mTrendsModel.evaluationok) ? 0 : Integer.valueOf(mTrendsModel.evaluationok));
                break;
            case R.id.rl_moreactiion://更多操作
                if (mTrendsModel == null) {
                    return;
                }
                // The share dialog is tagged with the same page constant initView used for
                // statistics.
                TrendShareNewBottomDialog shareDialog = new TrendShareNewBottomDialog(NewTrendDetailActivity.this, mTrendsModel);
                if (TextUtils.equals("1", mTrendsModel.isvideo)) {
                    shareDialog.setSharescene(AppConstants.PAGE_TRENDSVIDEODETAIL);
                } else {
                    shareDialog.setSharescene(AppConstants.PAGE_TRENDSDETAIL);
                }
                shareDialog.show(getSupportFragmentManager());

                break;
            case R.id.main_content://评论区
                // A tap on the content area closes the keyboard.
                diskeyboard.reset();
                break;
            case R.id.trendvideo_view://视频
                // Opens the full video detail screen, passing along the model, id and the list
                // position from the intent.
                HomeIntentManager.navtoNewTrendVideoDetailActivity(this, mTrendsModel, trendid, position);
                break;
        }
    }


    /**
     * 暂停播放视频
     */
    private void pausePlayVideo() {
        // Stays muted and pauses only the players under this screen's key.
        if (shortVideoPlayerManager != null) {
            shortVideoPlayerManager.setNeedMute(true);
            shortVideoPlayerManager.onPause(videoplayertype);
        }
    }


    /**
     * 恢复播放视频
     */
    private void resumePlayVideo() {
        // Keeps the mute setting while resuming, since playback here is always muted.
        if (shortVideoPlayerManager != null) {
            shortVideoPlayerManager.setNeedMute(true);
            shortVideoPlayerManager.onResume(videoplayertype);
        }
    }


    /**
     * 释放播放视频
     */
    private void releasePlayVideo() {
        // The manager check only tells whether this was a video trend; the release itself is
        // static and keyed by videoplayertype.
        if (shortVideoPlayerManager != null) {
            ShortVideoPlayerManager.releaseAllVideos(videoplayertype);
        }
    }


    /**
     * 根据视频宽高比计算视频容器大小
     */
    public LinearLayout.LayoutParams drawVideoContainerSize(int videoW, int videoH) {

        // Available width is the screen minus 12dp on each side; e.g. a 1080px screen at density 3
        // gives 1080 - 72 = 1008.
        int maxWidth = DimenUtil.getScreenWidth(this) - DimenUtil.dp2px(this, 24);

        // maxWidth / 2 is integer division done before the float conversion; 1008 gives 504.
        float half = maxWidth / 2;
        LinearLayout.LayoutParams params;

        // A zero width or height cannot give a ratio, so it falls back to a half-width square, 504
        // by 504 in the example.
        if (videoW != 0 && videoH != 0) {
            float ratio = (float) videoW / videoH;

            if (ratio > 1.3) {
                // Wide videos use two thirds of the width with integer division first: 1008 / 3 *
                // 2 = 672; a 16:9 ratio of about 1.78 gives a height of 378.
                float width = maxWidth / 3 * 2;
                params = new LinearLayout.LayoutParams((int) width, (int) (width / ratio));
            } else if (ratio < 0.8) {
                // Tall videos use seven fifteenths of the width: 1008 / 15 = 67, times 7 = 469; a
                // 9:16 ratio of 0.5625 gives a height of 833.
                float width = maxWidth / 15 * 7;
                params = new LinearLayout.LayoutParams((int) width, (int) (width / ratio));
            } else {
                // Ratios from 0.8 to 1.3 get a half-width square.
                params = new LinearLayout.LayoutParams((int) half, (int) half);
            }

        } else {
            params = new LinearLayout.LayoutParams((int) half, (int) half);
        }

        return params;
    }


    /**
     * 初始化recyclerview
     */
    private void initRecycle() {

        // Vertical list that measures itself to its content.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.getRecyclerView().setHasFixedSize(true);
        // Nested scrolling is turned off so the list scrolls together with the app bar layout
        // instead of on its own.
        recycler_view.getRecyclerView().setNestedScrollingEnabled(false);

        mAdapter = new TrendDetailAdapter(R.layout.item_trend_detail_discuss, mData);
        recycler_view.setAdapter(mAdapter);

        // Both child actions use the comment's reply-to user id: the avatar opens that user's
        // profile and the reply button opens a chat with that user.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                TrendDetailEntity.DataBean info = mData.get(position);

                switch (view.getId()) {
                    case R.id.iv_head://头像
                        HomeIntentManager.navToOtherUserInfoActivity(NewTrendDetailActivity.this, info.getReplyto_userid());
                        break;
                    case R.id.rb_reply://回复
                        OtherUserInfoReqParam param = new OtherUserInfoReqParam();
                        param.userid = info.getReplyto_userid();
                        ChatIntentManager.navToMiChatActivity(NewTrendDetailActivity.this, param, AppConstants.CHAT_TRENDDETAIL);
                        break;
                }
            }
        });
    }

    /**
     * 设置没有更多评论尾部
     */
    private void setNoMoreFooterView() {
        // Clearing the listener makes the footer inert once nothing more can be loaded.
        rbMore.setText("没有更多评论了");
        rbMore.setOnClickListener(null);
    }

    /**
     * 设置加载更多尾部
     */
    private void setLoadMoreFooterView() {
        // A new listener is set each time because setNoMoreFooterView may have cleared it.
        rbMore.setText("查看更多");
        rbMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMoreDiscuss();
            }
        });
    }

    /**
     * 加载评论数据
     **/
    public void queryDiscuss() {
        // Shows the loading state and resets the cursor so the request asks for the first page;
        // with no model it returns before any request.
        recycler_view.showProgress();
        discussId = "";

        if (mTrendsModel == null) {
            return;
        }
        LiveForAllHttpApi.getInstance().queryTrendDiscuss(mTrendsModel.trendid, discussId, new ReqCallback<TrendDetailEntity>() {
            @Override
            public void onSuccess(TrendDetailEntity entity) {
                // The reply can arrive after the screen has closed; touching views then is
                // skipped.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                // Only errno 0 counts as success; any other result, or a null entity, shows the
                // empty state.
                if (entity != null && entity.getErrno() == 0) {
                    recycler_view.showRecycler();
                    try {
                        List<TrendDetailEntity.DataBean> dataBeanList = entity.getData();
                        if (dataBeanList == null || dataBeanList.size() == 0) {
                            recycler_view.showEmpty();
                        } else {
                            // Replaces rather than appends, so a repeat first-page load does not
                            // duplicate comments.
                            mData.clear();
                            mData.addAll(dataBeanList);
                            mAdapter.notifyDataSetChanged();
                            discussId = getDiscussId();
                            // Five or more comments on the first page are taken to mean more may
                            // exist, so the footer offers loading more; fewer shows the no-more
                            // text.
                            if (mData.size() >= 5) {
                                //还有更多评论
                                if(mAdapter.getFooterLayoutCount() <=0){
                                    mAdapter.addFooterView(footerView);
                                    setLoadMoreFooterView();
                                }else {
                                    setLoadMoreFooterView();
                                }
                            } else {
                                if(mAdapter.getFooterLayoutCount() <=0){
                                    mAdapter.addFooterView(footerView);
                                    setNoMoreFooterView();
                                }else {
                                    setNoMoreFooterView();
                                }
                            }
                        }
                        // Runs for empty pages too, where it hides the total-count title because
                        // mData is empty.
                        dealDiscussTitle(entity.getDiscussCount());

                        // Tells other screens the new comment total; since this activity is
                        // registered, onEventBus also receives it and writes the total into the
                        // model and the count label.
                        EventBus.getDefault().post(new TrendEvent.DealTrendListEvent(mTrendsModel.trendid,
                                "update_discuss", entity.getDiscussCount()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    recycler_view.showEmpty();
                }
            }

            @Override
            public void onFail(int errCode, String message) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                recycler_view.showEmpty();
            }
        });
    }

    /**
     * 获取评论ID
     */
    public String getDiscussId() {
        // Returns the id of the last loaded comment, or "" when nothing is loaded, which again
        // means first page.
        if (mData == null || mData.size() == 0) {
            return "";
        }
        TrendDetailEntity.DataBean dataBean = mData.get(mData.size() - 1);
        return dataBean.getId();
    }

    /**
     * 加载更多评论
     */
    public void loadMoreDiscuss() {
        if (mTrendsModel == null) {
            return;
        }
        // Sends the saved cursor so the server returns comments after the last loaded one.
        LiveForAllHttpApi.getInstance().queryTrendDiscuss(mTrendsModel.trendid, discussId, new ReqCallback<TrendDetailEntity>() {
            @Override
            public void onSuccess(TrendDetailEntity entity) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                if (entity != null && entity.getErrno() == 0) {
                    List<TrendDetailEntity.DataBean> dataBeanList = entity.getData();
                    if (dataBeanList == null || dataBeanList.size() == 0) {
                        setNoMoreFooterView();
                    } else {
                        // Appends, so mData grows with every page.
                        mData.addAll(dataBeanList);
                        mAdapter.notifyDataSetChanged();
                        discussId = getDiscussId();//保存最后评论的游标

                        // mData.size() here is the running total, so once five comments are loaded
                        // any further non-empty page keeps the load-more footer; only an empty
                        // page, an error or a failure switches to no-more.
                        if (mData.size() >= 5) {
                            //还有更多评论
                            if(mAdapter.getFooterLayoutCount() <=0){
                                mAdapter.addFooterView(footerView);
                                setLoadMoreFooterView();
                            }else {
                                setLoadMoreFooterView();
                            }
                        } else {
                            if(mAdapter.getFooterLayoutCount() <=0){
                                mAdapter.addFooterView(footerView);
                                setNoMoreFooterView();
                            }else {
                                setNoMoreFooterView();
                            }
                        }
                    }
                    // Sent even when the page was empty, so the comment total in the model and
                    // label follows the server.
                    EventBus.getDefault().post(new TrendEvent.DealTrendListEvent(mTrendsModel.trendid, "update_discuss", entity.getDiscussCount()));
                } else {
                    setNoMoreFooterView();
                }
            }

            @Override
            public void onFail(int errCode, String message) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                setNoMoreFooterView();
            }
        });
    }

    /**
     * 评论数量
     **/
    private void dealDiscussTitle(int discussCount) {
        // The title shows the server total, e.g. "全部评论(23)", while the count label is set to the
        // number of comments loaded so far.
        if (tvDiscusstitle != null) {
            //全部评论数量
            if (mData.size() != 0) {
                tvDiscusstitle.setText("全部评论" + "(" + discussCount + ")");
                tvDiscusstitle.setVisibility(View.VISIBLE);
                tvDiscussCount.setText("" + mData.size());
            } else {
                tvDiscusstitle.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 发表评论
     */
    private void discussTrend() {
        // A true result from the login check ends the method; only otherwise does posting go
        // ahead.
        boolean status = AppUtil.checkUserLoginStatus(NewTrendDetailActivity.this, "livequickmessage");
        if (status) {
            return;
        }

        // The text is read here, before the send button's handler clears the field, so that order
        // must be kept.
        String discussContent = diskeyboard.getEtChat().getText().toString();
        if (TextUtils.isEmpty(discussContent)) {
            ToastUtil.showShortToastCenter("说点什么吧...");
            return;
        }

        if (mTrendsModel == null) {
            return;
        }
        LiveForAllHttpApi.getInstance().addDiscussToTrend(mTrendsModel.trendid, discussContent, new ReqCallback<ResponseResult>() {
            @Override
            public void onSuccess(ResponseResult responseResult) {
                ToastUtil.showShortToastCenter("评论成功");
                // When comments are already listed, fetching from the cursor picks up the new
                // comment after them; with an empty list, the first page is loaded instead.
                if (mAdapter != null) {
                    if (mAdapter.getData().size() > 0) {
                        loadMoreDiscuss();
                    } else {
                        queryDiscuss();
                    }
                }
            }

            @Override
            public void onFail(int errCode, String message) {
                // Error code -8888 opens the phone-binding flow instead of showing the server
                // message.
                if (errCode == -8888) {
                    //弹出绑定手机号提示框
                    AppUtil.bindPhoneByService(NewTrendDetailActivity.this);
                } else {
                    ToastUtil.showShortToastCenter(message);
                }
            }
        });
    }

    /**
     * 表情
     **/
    private void initDiscussEmoticonKeyBoard() {
        // Prepares the input box for emoticon display and fills the keyboard with the shared
        // emoticon set, routing taps to emoticonClickListener.
        QqEmoticonsUtil.initEmoticonsEditText(diskeyboard.getEtChat());
        diskeyboard.setAdapter(QqEmoticonsUtil.getCommonAdapter(this, emoticonClickListener));
        diskeyboard.addOnFuncKeyBoardListener(this);
        // Posting, clearing the box and closing the keyboard happen in this order; clearing first
        // would leave discussTrend an empty text.
        diskeyboard.getBtnSend().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTrendsModel == null) {
                    return;
                }
                discussTrend();
                diskeyboard.getEtChat().setText("");
                diskeyboard.reset();
            }
        });
        diskeyboard.getEtChat().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a warning toast at 100 or more characters; nothing here trims the text.
                if (s.length() >= MAX_MESSAGE_LEN) {
                    ToastUtil.showShortToastCenter("最大消息长度" + MAX_MESSAGE_LEN);
                }
            }
        });

        diskeyboard.getEtChat().setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Action id 4 from the input's editor posts the comment and consumes the event.
                if (actionId == 4) {
                    if (mTrendsModel == null) {
                        return true;
                    }
                    discussTrend();
                    return true;
                }
                // Action id 0 is also consumed without posting; other ids are left to the default
                // handling.
                return actionId == 0;
            }
        });
    }

    /**
     * The delete key removes one item before the cursor; other taps insert an emoji string or
     * emoticon text at the cursor.
     */
    EmoticonClickListener emoticonClickListener = new EmoticonClickListener() {
        @Override
        public void onEmoticonClick(Object o, int actionType, boolean isDelBtn) {
            if (isDelBtn) {
                QqEmoticonsUtil.delClick(diskeyboard.getEtChat());
            } else {
                if (o == null) {
                    return;
                }
                if (actionType == Constants.EMOTICON_CLICK_BIGIMAGE) {

                    if (o instanceof EmoticonEntity) {

                    }
                } else {
                    // Takes the text from whichever of the two known bean types was tapped; any
                    // other type, or empty text, inserts nothing.
                    String content = null;
                    if (o instanceof EmojiBean) {
                        content = ((EmojiBean) o).emoji;
                    } else if (o instanceof EmoticonEntity) {
                        content = ((EmoticonEntity) o).getContent();
                    }

                    if (TextUtils.isEmpty(content)) {
                        return;
                    }
                    // Inserts at the selection start so the emoticon goes where the cursor is, not
                    // only at the end.
                    int index = diskeyboard.getEtChat().getSelectionStart();
                    Editable editable = diskeyboard.getEtChat().getText();
                    editable.insert(index, content);
                }
            }
        }
    };


    /**
     * 点击输入框外面时收起键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked on every touch down before normal dispatch; the event is still passed on, so the
        // touched view reacts as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isShouldHideInput(diskeyboard, ev)) {
                diskeyboard.reset();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 判断触摸点是否在输入框外
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        // Returns true only when the view is an EditText and the touch falls outside its on-screen
        // rectangle; any other view returns false.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Strict comparisons mean a touch exactly on an edge counts as outside.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击Edittext的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        // 如果不是Edittext，则忽略
        return false;
    }


    /**
     * True once the follow hint should no longer be shown, either because the author is followed
     * or is the viewer, or because the hint already timed out.
     */
    private boolean isShowFollowHint = false;
    @BindView(R.id.tv_followhint)
    TextView tvFollowhint;

    /**
     * Posts onto the main thread, so the hint is hidden on the UI thread.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Runs 5000 ms after the hint appears; the null check covers views that are no longer bound.
     */
    private Runnable followHintRunable = new Runnable() {
        @Override
        public void run() {
            isShowFollowHint = true;
            if (tvFollowhint != null) {
                tvFollowhint.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Handles DealTrendListEvent on the main thread, from this screen or others, updating only
     * when the event's trend id matches the one shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(TrendEvent.DealTrendListEvent event) {
        try {

            if (isDestroyed() || isFinishing()) {
                return;
            }
            String trendId = event.getTrendid();
            //判断是否是当前动态
            if (mTrendsModel.trendid.equals(trendId)) {
                String what = event.getWhat();
                if ("update_like".equals(what)) {
                    // The new count is derived from the model, not the label: with "12" a like
                    // event stores and shows "13" and an unlike event "11".
                    int evaluateCount = Integer.parseInt(mTrendsModel.evaluationok);
                    boolean is_up = event.isLike();
                    if (is_up) {
                        mTrendsModel.is_up = "1";
                        mTrendsModel.evaluationok = evaluateCount + 1 + "";
                        tvEvaluationok.setText(mTrendsModel.evaluationok);
                        sbEvaluationok.setChecked(true);
                        sbEvaluationok.setEnabled(false);
                    } else {
                        mTrendsModel.is_up = "0";
                        mTrendsModel.evaluationok = evaluateCount - 1 + "";
                        tvEvaluationok.setText(mTrendsModel.evaluationok);
                        sbEvaluationok.setChecked(false);
                        sbEvaluationok.setEnabled(true);
                    }
                } else if ("update_discuss".equals(what)) {
                    // Replaces the stored comment count with the event's total and shows it in the
                    // bottom bar.
                    int discussCount = event.getDiscussCount();
                    mTrendsModel.comments = String.valueOf(discussCount);
                    tvDiscussCount.setText(mTrendsModel.comments);
                }
            }

        } catch (Exception e) {
        }
    }


    /**
     * 点赞动态
     */
    private void evaluateTrends(final String trendId, final String isOk, final int evaluateCount) {
        // isOk is "Y" from the like tap; only that value updates the screen on success.
        UserService mService = new UserService();
        mService.evaluationTrend(trendId, isOk, new ReqCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // Shows the passed count plus one, then posts update_like so onEventBus writes the
                // same new count into the model and disables the button.
                int evaluateOkNum = evaluateCount + 1;
                if (isOk.equals("Y")) {
                    tvEvaluationok.setText(String.valueOf(evaluateOkNum));
                    sbEvaluationok.setChecked(true, true);
                    ToastUtil.showShortToastCenter("点赞成功");
                    EventBus.getDefault().post(new TrendEvent.DealTrendListEvent(trendId, "update_like", true));
                }
            }

            @Override
            public void onFail(int errCode, String message) {
                ToastUtil.showShortToastCenter(message);
            }
        });
    }


    /**
     * 关注用户
     * followUser
     */
    public void followUser(final String user_id) {
        // Uses the application context for the login check; a true result ends the method.
        boolean status = AppUtil.checkUserLoginStatus(MiChatApplication.getContext(), "follow");
        if (status) {
            return;
        }

        FriendshipService mService = new FriendshipService();
        mService.followUser(StatisticsUtil.getInstance().getScene(),user_id, new ReqCallback<String>() {
            @Override
            public void onSuccess(String s) {
                ToastUtil.showShortToastCenter("关注对方成功");
                // Hides the follow button and marks the model as followed; the event posted next
                // tells other screens about the new follow.
                dealFollow(true);
                //关注成功
                EventBus.getDefault().post(new TrendEvent.followEvent(user_id, false));
            }

            @Override
            public void onFail(int errCode, String message) {
                ToastUtil.showShortToastCenter(message);
            }
        });
    }

    /**
     * Keeps the follow button and the model's isfollow value ("Y" or "N") in step; does nothing
     * while there is no model.
     */
    private void dealFollow(boolean followed) {

        if (mTrendsModel != null) {

            if (followed) {
                arbFollow.setVisibility(View.GONE);
                mTrendsModel.isfollow = "Y";
            } else {
                arbFollow.setVisibility(View.VISIBLE);
                mTrendsModel.isfollow = "N";
            }

        }
    }

    /**
     * Opens the report dialog for the given trend, passing the fixed type "2" and whether it is a
     * video.
     */
    public void accusationTrends(String trendsid, String isVideo) {

        AccusationDialog mAccusationDialog = new AccusationDialog(trendsid, "2", isVideo);
        mAccusationDialog.show(getSupportFragmentManager());
    }

    @Override
    public void onFuncPop(int height) {

    }

    @Override
    public void onFuncClose() {

    }
}
