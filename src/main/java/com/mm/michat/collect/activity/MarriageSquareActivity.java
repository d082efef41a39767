/*
 * Runs a swipeable card screen of matchmaking profiles that loads pages from BlindDateHttpApi
 * while a radar animation plays, then fills the card stack. The first page is shown by whichever
 * finishes last: the network callback or the radar's onScanSuccess, coordinated through the
 * overtime flag and radar_view's net-success mark. Like and dislike buttons send a blindChat
 * request, and on success the top card is animated off screen. The animation end calls onSlided,
 * which opens a chat for a like, removes the card and loads more when few remain. EventBus events
 * and the static copyBean share quota and permission state with other screens.
 */
package com.mm.michat.collect.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.ChatIntentManager;
import com.mm.michat.collect.adapter.NewBlindSquareAdapter;
import com.mm.michat.collect.bean.BlindChatCheckBean;
import com.mm.michat.collect.bean.MarriageDetailInfoBean;
import com.mm.michat.collect.bean.MarriageSquareBean;
import com.mm.michat.collect.bean.MarriageSquareCopyBean;
import com.mm.michat.collect.dialog.OnMicTimeOutDialog;
import com.mm.michat.collect.even.BlindDateSomeEven;
import com.mm.michat.collect.http.BlindDateHttpApi;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.collect.widget.RadarView;
import com.mm.michat.collect.widget.slideConfig.OnSlideListener;
import com.mm.michat.collect.widget.slideConfig.SlideLayoutManager;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.common.control.ILIVELoginService;
import com.mm.michat.common.event.AuthResultEvent;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.event.CloseHomeEvent;
import com.mm.michat.home.event.RefreshMySelfInfoEvent;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.EmbargoInfo;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.message.SendMessage;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.utils.AppUtil;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.GetUnReadListTopUtils;
import com.mm.michat.utils.NoDoubleClickUtils;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MarriageSquareActivity extends MichatBaseActivity implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener, RecyclerArrayAdapter.OnNoMoreListener, OnSlideListener {

    @BindView(R.id.rv_card)
    RecyclerView rv_card;
    @BindView(R.id.rb_yin_dao2)
    RoundButton rb_yin_dao2;
    @BindView(R.id.iv_yin_dao2)
    ImageView iv_yin_dao2;
    @BindView(R.id.ll_yin_dao_bottom2)
    LinearLayout ll_yin_dao_bottom2;
    @BindView(R.id.rl_yin_dao)
    RelativeLayout rl_yin_dao;

    @BindView(R.id.ll_publish_blind)
    LinearLayout ll_publish_blind;
    @BindView(R.id.radar_view)
    RadarView radar_view;
    @BindView(R.id.iv_like)
    ImageView iv_like;
    @BindView(R.id.iv_dislike)
    ImageView iv_dislike;
    @BindView(R.id.iv_dislike_btn)
    ImageView iv_dislike_btn;
    @BindView(R.id.iv_like_btn)
    ImageView iv_like_btn;
    @BindView(R.id.ll_btn)
    LinearLayout ll_btn;
    @BindView(R.id.ll_scan)
    LinearLayout ll_scan;

    @BindView(R.id.ll_perfect_data)
    LinearLayout ll_perfect_data;
    @BindView(R.id.tv_perfect_data)
    TextView tv_perfect_data;
    @BindView(R.id.rb_to_perfect)
    RoundButton rb_to_perfect;


    /**
     * Both are pixel sizes set in initView and used to size the like and dislike hint offsets;
     * with a 1080 px screen and 80 dp as 240 px, the full offset is (1080 + 240) / 2 = 660 px.
     */
    private int screenWidth;
    private int btnSize;

    private NewBlindSquareAdapter mAdapter;
    /**
     * Same list instance the adapter holds, so clearing or filling it here changes what the cards
     * show once the adapter is notified; index 0 is always the top card.
     */
    List<MarriageSquareBean.DataDTO> mData = new ArrayList<>();
    public static final String TAG = MarriageSquareActivity.class.getSimpleName();
    /**
     * Zero-based page index; onRefresh resets it to 0 and onLoadMore moves it forward one page at
     * a time.
     */
    public int pagenum = 0;
    private boolean isLoadingMore;
    public static final String BUNDLE_TITLE = "title";
    /**
     * Remaining like-message quota from the server; when it is above zero a like uses private_type
     * 0, otherwise the paid or confirm paths in btnClickCheck apply.
     */
    private int msg_num;
    private MarriageSquareBean marriageSquareBean;
    private String new_chat_msg;
    /**
     * 1 when the user may send likes (server flag, or profile more than 70% complete per
     * RefreshMySelfInfoEvent); 0 makes checkIsShowDialog block likes and routes the banner to
     * profile editing.
     */
    private int can_private = 0;
    /**
     * True means the next successful page-0 response should be applied at once instead of waiting
     * for the radar; it is set when the radar finishes first or when a refresh is forced, and
     * cleared in getNewDataOk.
     */
    private boolean overtime = false;
    private String msg_desc;
    private MarriageDetailInfoBean.VipInfoDTO violet_info;
    /**
     * Type sent with blindChat: 0 spends the quota, 1 is the no-quota path after the setting check
     * or dialog; onSlided skips opening a chat only when it is 2.
     */
    private int private_type = 0;
    /**
     * Allows one automatic refetch when the first page comes back empty; reset to true only when
     * load-more runs out of pages.
     */
    private boolean retryRefresh = true;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_marriage_square;
    }

    @Override
    protected void initTopTitleBar() {

    }

    @Override
    public void right_1_click() {
        super.right_1_click();
        // Ignores a second tap within the utility's double-click window for key 555.
        if (NoDoubleClickUtils.isDoubleClick(555)) {
            return;
        }
        HomeIntentManager.navToScreenMarriageActivity(MarriageSquareActivity.this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the @Subscribe handlers below only run
        // while the activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Marks real-face authentication as done locally and hides the authentication banner; any
     * exception is only printed.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(AuthResultEvent authResultEvent) {
        try {
            UserSession.saveRealFaceAuth("1");
            ll_perfect_data.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Screen-filter changes and "open_diamonds" force a fresh page-0 load with overtime set, so
     * the reply is shown at once without the radar; "blind_square_to_like" spends one quota unit
     * but never takes msg_num below zero.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(BlindDateSomeEven event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isFinishing() || isDestroyed()) return;
        }

        if (event == null) {
            return;
        }
        if (event.getWhat().equals("blind_square_screen")) {
            overtime = true;
            onRefresh();
        } else if ("blind_square_to_like".equals(event.getWhat())) {
            if (msg_num > 0) {
                msg_num--;
            }
        } else if ("open_diamonds".equals(event.getWhat())) {
            overtime = true;
            onRefresh();
        }

    }

    /**
     * Recomputes can_private from profile completeness; for example 0.75 gives 1 and shows the
     * banner if face auth is not "1", while 0.7 exactly gives 0 and leaves the banner as it was.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshMySelfInfoEvent myEvent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isFinishing() || isDestroyed()) return;
        }

        if (myEvent == null) {
            return;
        }
        if (myEvent.getData_percent() > 0.7) {
            can_private = 1;
            if (!TextUtils.equals("1", UserSession.getRealFaceAuth())) {
                ll_perfect_data.setVisibility(View.VISIBLE);
                tv_perfect_data.setText("认证本人真实头像，才会被推荐给其他异性");
                rb_to_perfect.setText("去认证");
            } else {
                ll_perfect_data.setVisibility(View.GONE);
            }
        } else {
            can_private = 0;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Writes the current quota and permission into the shared static bean so other screens
        // read the latest values while this one is in the background.
        if (copyBean != null) {
            copyBean.setCan_private(can_private);
            copyBean.setMsg_num(msg_num);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.color.white);
        titleBar.setBackgroundResource(R.color.white);
        titleBar.setCenterText("征婚角", R.color.TextColorPrimary3);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        View rightShai = View.inflate(this, R.layout.view_shai_xuan_right, null);
        titleBar.setRightView(rightShai);
        titleBar.setTitleBarCall(this);
        ToolsUtils.setFakeBoldText(titleBar.getCenterView());

        // Sizes must be known before the first onSliding call, which uses them for hint offsets.
        screenWidth = DimenUtil.getScreenWidth(this);
        btnSize = DimenUtil.dp2px(this, 80f);
        mAdapter = new NewBlindSquareAdapter(rv_card, mData);
        // SlideLayoutManager turns the RecyclerView into a card stack; this activity receives the
        // swipe callbacks because it implements OnSlideListener.
        SlideLayoutManager slideLayoutManager = new SlideLayoutManager(this, rv_card, null, null);
        rv_card.setLayoutManager(slideLayoutManager);
        rv_card.setAdapter(mAdapter);
        ll_publish_blind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NoDoubleClickUtils.isDoubleClick(v.getId())) {
                    return;
                }
                if (AppUtil.checkUserLoginStatus(MarriageSquareActivity.this, "publish_marriage"))
                    return;
                HomeIntentManager.navToPublishXOFirstActivity(MarriageSquareActivity.this);
            }
        });
        ll_scan.setVisibility(View.VISIBLE);
        // The radar runs while the first page loads; its onScanSuccess below decides whether data
        // is ready or the request is treated as timed out.
        radar_view.start();
        radar_view.setScanningListener(new RadarView.IScanningListener() {
            @Override
            public void onScanSuccess() {
                try {
                    // Net success is set by onRefresh's onSuccess; if the reply has not arrived
                    // yet, overtime is set so that reply, when it comes, applies itself through
                    // getNewDataOk.
                    if (radar_view.isNet_success()) {
                        getNewDataOk(marriageSquareBean);
                    } else {
                        overtime = true;
                        ToastUtil.showShortToastCenter("请求超时，请检查网络后重试");
                    }
                    if (ll_scan != null)
                        ll_scan.setVisibility(View.GONE);
                } catch (Exception e) {

                }

            }
        });
        // The guide overlay is shown only on the first visit and the flag is cleared at once;
        // tapping the overlay hides it in onViewClick.
        if (UserSession.isFirstBlindSquare()) {
            rl_yin_dao.setVisibility(View.VISIBLE);
            UserSession.setUnFirstBlindSquare();
        }
        // Created here because onPause and getNewDataOk write into it and onDestroy sets it to
        // null again.
        copyBean = new MarriageSquareCopyBean();

    }

    @Override
    protected void initData() {
        // The first load runs in parallel with the radar started in initView.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        try {
            // A refresh always restarts paging at page 0, even when called from load-more after an
            // empty page.
            pagenum = 0;
            BlindDateHttpApi.getInstance()
                    .getBlindList("1", pagenum, new ReqCallback<MarriageSquareBean>() {
                        @Override
                        public void onSuccess(MarriageSquareBean blindDateSquareBean) {
                            try {
                                marriageSquareBean = blindDateSquareBean;
                                // Only stores the reply and flags it for the radar; the cards are
                                // filled here only when overtime is already true.
                                radar_view.setNet_success(true);
                                if (overtime) {
                                    getNewDataOk(marriageSquareBean);
                                }
                            } catch (Exception e) {

                            }

                        }

                        @Override
                        public void onFail(int errno, String errmsg) {
                            getNewDataFailed(errno, errmsg);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Replaces the whole card list with the given page and updates quota, permission and banner
     * state. The counters are read from the stored marriageSquareBean field, which every caller
     * here also passes as the argument. A null bean or null data list leaves everything unchanged.
     */
    void getNewDataOk(MarriageSquareBean blindDateSquareBean) {
        try {
            if (this == null || isFinishing()) {
                return;
            }
            if (blindDateSquareBean == null)
                return;
            if (blindDateSquareBean.getData() == null) {
                return;
            }
            isLoadingMore = false;

            overtime = false;
            msg_num = marriageSquareBean.getMsg_num();
            violet_info = marriageSquareBean.getVip_info();
            can_private = marriageSquareBean.getCan_private();
            msg_desc = marriageSquareBean.getMsg_desc();
            // With permission, the banner asks for face authentication only when it is not yet
            // done; without permission the banner stays visible, and its tap leads to profile
            // editing in onViewClick.
            if (can_private == 1) {
                if (!TextUtils.equals("1", UserSession.getRealFaceAuth())) {
                    ll_perfect_data.setVisibility(View.VISIBLE);
                    tv_perfect_data.setText("认证本人真实头像，才会被推荐给其他异性");
                    rb_to_perfect.setText("去认证");
                } else {
                    ll_perfect_data.setVisibility(View.GONE);
                }
            } else {
                ll_perfect_data.setVisibility(View.VISIBLE);
            }

            // Old cards are dropped before adding so a refresh never mixes pages.
            mData.clear();
            if (blindDateSquareBean.getData().size() != 0) {
                mData.addAll(blindDateSquareBean.getData());
                ll_btn.setVisibility(View.VISIBLE);
            } else {
                // An empty first page triggers one silent refetch with overtime set, so the reply
                // is shown directly; a second empty page hides the like and dislike buttons.
                if (retryRefresh) {
                    overtime = true;
                    onRefresh();
                    retryRefresh = false;
                } else {
                    ll_btn.setVisibility(View.GONE);
                }
            }
            mAdapter.notifyDataSetChanged();
            isLoadingMore = false;
            copyBean.setMsg_desc(blindDateSquareBean.getMsg_desc());
            copyBean.setVip_info(blindDateSquareBean.getVip_info());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Handles a failed list request by error code: 101 logs out of the live service, -1 carries a
     * JSON embargo notice in errmsg shown in a non-cancelable dialog, -2 is a network failure
     * toast, and any other code shows errmsg as a toast. Each case clears isLoadingMore except
     * 101.
     */
    void getNewDataFailed(int errno, String errmsg) {
        try {
            if (errno == 101) {
                ILIVELoginService.getInstance().LogOutILIVE();
                if (this == null || isFinishing()) {
                    return;
                }
                return;
            } else if (errno == -1) {
                // For errno -1 the message text is JSON, parsed into EmbargoInfo for the dialog
                // message and its target URL.
                JsonParser parser = new JsonParser();  //创建JSON解析器
                JsonElement element = parser.parse(errmsg);
                Gson gson = new Gson();
                EmbargoInfo embargoInfo = gson.fromJson(element, EmbargoInfo.class);
                if (this == null)
                    return;
                AlertDialog.Builder normalDialog = //定义一个弹出框对象
                        new AlertDialog.Builder(this);
                normalDialog.setMessage(embargoInfo.message);
                normalDialog.setPositiveButton("联系客服",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                if (embargoInfo.gotourl.startsWith("mqqwpa://")) {
                                    if (AppUtil.isInstallApp(MarriageSquareActivity.this, "com.tencent.mobileqq")) {
                                        PaseJsonData.parseWebViewTag(embargoInfo.gotourl, MarriageSquareActivity.this);
                                        EventBus.getDefault().post(new CloseHomeEvent(true));
                                    } else {
                                        showShortToast("本机未安装QQ应用");
                                        normalDialog.show();
                                    }
                                } else {
                                    // Other URLs are handed to CloseHomeEvent for the receiver to
                                    // handle.
                                    EventBus.getDefault().post(new CloseHomeEvent(true, embargoInfo.gotourl));
                                }
                            }
                        });
                normalDialog.setCancelable(false);
                normalDialog.show();
                isLoadingMore = false;
            } else if (errno == -2) {

                ToastUtil.showShortToastCenter("网络连接失败，请检查您的网络");
                isLoadingMore = false;
                return;
            } else {

                ToastUtil.showShortToastCenter(errmsg);
                isLoadingMore = false;
                return;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onLoadMore() {
        // The flag keeps overlapping requests from advancing pagenum twice; every callback path
        // clears it.
        if (isLoadingMore) return;
        isLoadingMore = true;
        // The page number is advanced before the request and stepped back if the request fails.
        pagenum++;
        BlindDateHttpApi.getInstance()
                .getBlindList("1", pagenum, new ReqCallback<MarriageSquareBean>() {
                    @Override
                    public void onSuccess(MarriageSquareBean blindDateSquareBean) {
                        try {
                            // An empty page starts a full reload with overtime and retryRefresh
                            // set, so the reloaded first page shows at once and may retry once if
                            // empty.
                            if (blindDateSquareBean.getData() == null || blindDateSquareBean.getData().size() == 0) {
                                // no more pages: start over from the first page
                                retryRefresh = true;
                                overtime = true;
                                pagenum = 0;
                                onRefresh();
                            } else {
                                mAdapter.addData(blindDateSquareBean.getData());
                            }
                            isLoadingMore = false;
                        } catch (Exception e) {

                        }

                    }

                    @Override
                    public void onFail(int errno, String errmsg) {
                        try {
                            isLoadingMore = false;
                            // Undoes the advance made before the request so the next load-more
                            // asks for the same page again.
                            pagenum--;
                            getNewDataFailed(errno, errmsg);
                        } catch (Exception e) {

                        }

                    }
                });

    }

    /**
     * The dislike button has no double-tap guard, but btnClickCheck still returns early while
     * isAnim is set.
     */
    @OnClick({R.id.rl_yin_dao, R.id.iv_like_btn, R.id.iv_dislike_btn, R.id.ll_perfect_data})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.rl_yin_dao:
                rl_yin_dao.setVisibility(View.GONE);
                break;
            case R.id.iv_dislike_btn:
                btnClickCheck(true);
                break;
            case R.id.iv_like_btn:
                if (NoDoubleClickUtils.isDoubleClick(R.id.iv_like_btn)) {
                    return;
                }
                btnClickCheck(false);
                break;
            case R.id.ll_perfect_data:
                try {
                    if (can_private == 0) {
                        UserIntentManager.navToSetUserInfo(this, true);
                    } else if (!TextUtils.equals("1", UserSession.getRealFaceAuth())) {
                        MarriageSquareBean.Authen_Metadata authen_metadata = marriageSquareBean.getAuthen_metadata();
                        if (authen_metadata != null && !TextUtils.isEmpty(authen_metadata.getGotourl())) {
                            PaseJsonData.parseWebViewTag(authen_metadata.getGotourl(), this);
                        } else {
                            SPUtil spUtil = new SPUtil(SPUtil.SPNAME_SYS_SETTING);
                            String url_auth = spUtil.getString("url_auth", "");
                            String gotoUrl = TextUtils.isEmpty(url_auth) ? "in://auth_manage" : url_auth;
                            PaseJsonData.parseWebViewTag(gotoUrl, this);
                        }

                    }
                } catch (Exception e) {

                }

                break;
        }
    }

    /**
     * Moves and scales the hint icon in step with a drag, using the ratio from SlideLayoutManager.
     * Any direction other than 4 or 8 hides both hints.
     */
    @Override
    public void onSliding(RecyclerView.ViewHolder viewHolder, float ratio, float alpha, int direction) {
        // direction 4 shows the dislike hint, 8 shows the like hint
        if (direction == 4) {
            if (1 > ratio && ratio > 0) {
                iv_dislike.setVisibility(View.VISIBLE);
            }
            iv_like.setVisibility(View.GONE);
            iv_dislike.setScaleX(ratio);
            iv_dislike.setScaleY(ratio);
            // Shifts the dislike hint left in proportion to the ratio: with 1080 px width, 240 px
            // button and ratio 0.5, translationX is -(1320 × 0.5 / 2) = -330.
            iv_dislike.setTranslationX(-((screenWidth + btnSize) * ratio / 2));
            if (alpha < 1) {
                iv_dislike.setAlpha(alpha);
            } else {
                iv_dislike.setAlpha(ratio);
            }
        } else if (direction == 8) {
            // These two steps turn the ratio into its negative, so a drag reported as -0.4 becomes
            // 0.4, and the like hint is shifted right by 1320 × 0.4 / 2 = 264 px.
            ratio = ratio + 1;
            ratio = 1 - ratio;
            if (1 > ratio && ratio > 0) {
                iv_like.setVisibility(View.VISIBLE);
            }
            iv_dislike.setVisibility(View.GONE);
            iv_like.setScaleX(ratio);
            iv_like.setScaleY(ratio);
            if (alpha < 1) {
                iv_like.setAlpha(alpha);
            } else {
                iv_like.setAlpha(ratio);
            }
            iv_like.setTranslationX((screenWidth + btnSize) * ratio / 2);
        } else {
            iv_like.setVisibility(View.GONE);
            iv_dislike.setVisibility(View.GONE);
        }

    }

    /**
     * True while an unLike request or a card swipe animation runs; btnClickCheck ignores taps
     * while it is set, and onSlided and the request failure paths clear it.
     */
    private boolean isAnim = false;

    @Override
    public void onSlided(RecyclerView.ViewHolder viewHolder, int direction, boolean isAuto) {
        try {
            isAnim = false;
            // The swiped card is always taken as the top of the list, which matches
            // swipeTopViewToLeftOrRight animating adapter position 0.
            int currentPosition = 0;
            if (mData.size() > 0) {
                MarriageSquareBean.DataDTO dataDTO = mData.get(currentPosition);
                // direction 4 is a like: open the chat and send the greeting
                if (4 == direction) {
                    if (private_type != 2) {
                        if (!TextUtils.isEmpty(new_chat_msg)) {
                            OtherUserInfoReqParam param = new OtherUserInfoReqParam();
                            param.userid = dataDTO.getUserid();
                            param.nickname = dataDTO.getNickname();
                            param.headpho = dataDTO.getHeadpho();
                            param.where = "1";
                            // Chat parameters come from the swiped card; where "1" is passed as
                            // the entry source together with the MARRIAGE_L constant.
                            GetUnReadListTopUtils.getInstance().getUnReadTop(param.userid, null);
                            ChatIntentManager.navToMiChatActivity(this, param, AppConstants.MARRIAGE_L);
                            // The greeting is sent a second after opening the chat, giving the
                            // chat screen time to set up SendMessage; if no instance exists by
                            // then, nothing is sent.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (SendMessage.getInstance() != null) {
                                        SendMessage.getInstance().sendTextMsg(new_chat_msg);
                                    }
                                }
                            }, 1000);
                        }

                    }

                }
                // Removing through the adapter shrinks mData too, so the next card becomes index
                // 0.
                mAdapter.remove(0);
                // Prefetches when two or fewer cards remain, for example after swiping the
                // third-to-last card; onLoadMore's own flag drops repeated calls.
                if (mData.size() <= 2) {
                    onLoadMore();
                }
            }


        } catch (Exception e) {

        }

    }

    /**
     * Plays the like hint for a programmatic swipe: the early return means only the right-hand
     * case animates.
     */
    @Override
    public void onAnimationStart(long duration, boolean isLeft) {
        if (isLeft)
            return;
        final ImageView view;
        if (isLeft) {
            view = iv_dislike;
        } else {
            view = iv_like;
        }
        // The integer division happens before negation, so with 1080 + 240 the hint ends at +660
        // px after the sign flip.
        float transX = -(screenWidth + btnSize) / 2;
        if (isLeft) {
            transX = transX;
        } else {
            transX = -transX;
        }

        ObjectAnimator animator11 = ObjectAnimator.ofFloat(view, "translationX", 0f, transX);
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, "scaleX", 0f, 1f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, "scaleY", 0f, 1f);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        ObjectAnimator animator4 = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);

        animator4.setDuration(duration / 2);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(duration / 2);
        // The move, grow and fade-in run together for half the duration, then the fade-out
        // follows; the set's duration applies to every child, so each phase lasts duration / 2.
        animatorSet.play(animator11).with(animator1).with(animator2).with(animator3).before(animator4);

        // Both hints are hidden on end or cancel, so no hint stays on screen after an interrupted
        // animation.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                iv_like.setVisibility(View.GONE);
                iv_dislike.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                iv_like.setVisibility(View.GONE);
                iv_dislike.setVisibility(View.GONE);
            }
        });
        animatorSet.start();

    }

    @Override
    public void onBanSlide() {

    }

    @Override
    public void onNoMoreClick() {

    }

    @Override
    public void onNoMoreShow() {

    }


    /**
     * Sends a like for the card's user with the current private_type. Only a reply with errno 0
     * saves the greeting text for onSlided and swipes the card right, which leads to onSlided with
     * direction 4. A failure or exception clears isAnim.
     */
    private void blindChat(MarriageSquareBean.DataDTO dataDTO) {
        final String otherId = dataDTO.getUserid();
        BlindDateHttpApi.getInstance().blindChat(otherId, private_type, new ReqCallback<BlindChatCheckBean>() {
            @Override
            public void onSuccess(BlindChatCheckBean blindMsgCheckBean) {
                try {
                    if (blindMsgCheckBean.getErrno() == 0) {
                        // msg_num drops only on a reply with errno 0, for either private_type.
                        // On the type 1 path it starts at zero or below, so it can go below zero
                        // there.
                        msg_num--;
                        new_chat_msg = blindMsgCheckBean.getNew_chat_msg();
                        swipeTopViewToLeftOrRight(rv_card, false, 500);
                    }
                } catch (Exception e) {
                    isAnim = false;
                }
            }

            @Override
            public void onFail(int errno, String errmsg) {
                isAnim = false;
            }
        });
    }

    /**
     * Sends type 3 for a dislike and blocks further taps until the reply; any successful reply,
     * whatever its content, swipes the card left, which reaches onSlided with direction 1.
     */
    private void unLike(String otherId) {
        isAnim = true;
        BlindDateHttpApi.getInstance().blindChat(otherId, 3, new ReqCallback<BlindChatCheckBean>() {
            @Override
            public void onSuccess(BlindChatCheckBean blindMsgCheckBean) {
                isAnim = false;
                swipeTopViewToLeftOrRight(rv_card, true, 500);
            }

            @Override
            public void onFail(int errno, String errmsg) {
                isAnim = false;
            }
        });
    }

    /**
     * Setting the static bean to null keeps other screens from reading this instance's stale quota
     * after it closes.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        copyBean = null;
    }

    /**
     * Static so other classes can read the quota and vip state this screen last saw; it is null
     * before initView and after onDestroy.
     */
    public static MarriageSquareCopyBean copyBean;

    /**
     * Gatekeeper for both buttons: a like needs a logged-in user and passes checkIsShowDialog,
     * then uses quota (type 0), shows the vip dialog, sends at once if quick private messaging is
     * enabled (type 1), or asks for confirmation first (type 1). A dislike skips the login check.
     */
    private void btnClickCheck(boolean isLeft) {
        try {
            if (isLeft) {
            } else {
                if (AppUtil.checkUserLoginStatus(this, "private_marriage")) return;
            }
            // An empty card list makes mData.get(0) throw, which the outer catch swallows, so a
            // tap with no cards does nothing.
            if (isAnim)
                return;
            MarriageSquareBean.DataDTO dataDTO = mData.get(0);
            if (isLeft) {
                unLike(dataDTO.getUserid());
            } else {
                if (checkIsShowDialog())
                    return;
                // A positive quota wins over every other path; with zero quota and vip info
                // present, only the vip dialog appears and nothing is sent.
                if (msg_num > 0) {
                    private_type = 0;
                    blindChat(dataDTO);
                } else {
                    if (violet_info != null) {
                        LiveUtils.showVioletDialog(violet_info);
                    } else {
                        if (UserSession.isQuickPrivateMsg()) {
                            private_type = 1;
                            blindChat(dataDTO);
                        } else {
                            LiveUtils.showNoMsgPrivateDialog(getSupportFragmentManager(), msg_desc, new OnMicTimeOutDialog.OnClickListener() {
                                @Override
                                public void onSure() {
                                    private_type = 1;
                                    blindChat(dataDTO);
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        }

                    }

                }
            }
        } catch (Exception e) {

        }

    }

    /**
     * Flings the top card off screen with a tilt, then treats it as a completed slide. Nothing
     * happens if there is no child view or no holder for position 0.
     */
    private void swipeTopViewToLeftOrRight(RecyclerView recycler, boolean isLeft, long durtion) {
        if (recycler == null) {
            return;
        }
        int childCount = recycler.getChildCount();
        Log.d(TAG, "childCount==" + childCount);
        if (childCount == 0) {
            return;
        }
        RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(0);
        if (holder == null) {
            return;
        }
        View currentView = holder.itemView;

        // The distance is the card width plus half the extra width the card gains when rotated 8
        // degrees. For a 900 × 1200 card: sin 8° × 1200 ≈ 167 and cos 8° × 900 ≈ 891, so landW ≈
        // 1058, c ≈ 158 and moveWidth ≈ 979.
        int moveWidth = 0;
        double degrees = 8;
        double angle = Math.toRadians(degrees);
        double a = currentView.getMeasuredWidth();
        double b = currentView.getMeasuredHeight();
        double sinb = Math.sin(angle) * b;
        double cosb = Math.cos(angle) * a;
        double originWidth = a;
        double landW = sinb + cosb;
        double c = landW - originWidth;
        moveWidth = (int) (originWidth + c / 2);


        isAnim = true;
        currentView.animate().cancel();
        // Any running animation on the card is cancelled first so this listener's end callback is
        // the one that removes the card.
        currentView.animate()
                .x(isLeft ? -moveWidth : moveWidth)
                .rotation(isLeft ? 8 : -8)
                .setDuration(durtion)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        currentView.setOnTouchListener(null);
                        recycler.removeView(currentView);
                        // Left swipes report direction 1 and right swipes direction 4, so only the
                        // like path opens a chat in onSlided.
                        int dir = isLeft ? 1 : 4;
                        onSlided(holder, dir, true);
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                });

    }

    /**
     * Returns true, and shows a dialog, when the user has no avatar or no permission to like; it
     * reads the authentication metadata from the stored page, so it expects a loaded page.
     */
    public boolean checkIsShowDialog() {
        if (TextUtils.isEmpty(UserSession.getSelfHeadpho()) || can_private == 0) {
            LiveUtils.showPerfectDataDialog(getSupportFragmentManager(), TextUtils.isEmpty(UserSession.getSelfHeadpho()), marriageSquareBean.getAuthen_metadata());
            return true;
        }
        return false;
    }
}
