/*
 * Shows a finished anchor's profile header and a two-column grid of recommended live rooms, with
 * controls to open the anchor's profile, follow them, or close. Header data comes from the
 * launching intent, while the grid list arrives as a sticky RecommendAnchorEvent, so initView
 * registers with EventBus before building the grid and onDestroy unregisters. Tapping a grid cover
 * opens that room as live or replay according to its type, then closes this screen. Following goes
 * through FriendshipService, and the first attempt also pushes a statistics scene that onDestroy
 * clears.
 */
package com.mm.michat.liveroom.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.easyrecyclerview.decoration.SpaceDecoration;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.call.ui.activity.CallBaseActivity;
import com.mm.michat.chat.service.FriendshipService;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.common.utils.StatisticsUtil;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.liveroom.IntentManager.LiveIntentManager;
import com.mm.michat.liveroom.event.RecommendAnchorEvent;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.UmengUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecommendAnchorActivity extends CallBaseActivity {
    String TAG = getClass().getSimpleName();

    @BindView(R.id.iv_headbg)
    ImageView ivHeadbg;
    @BindView(R.id.riv_headpho)
    CircleImageView rivHeadpho;
    @BindView(R.id.txt_nickname)
    TextView txtNickname;
    @BindView(R.id.rb_attention)
    RoundButton rb_attention;
    @BindView(R.id.txt_watch_num)
    TextView txtWatchNum;
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    /**
     * Built in initViewUI; every grid cell is rendered by LiveFollowListViewHolder.
     */
    private RecyclerArrayAdapter<LiveListInfo> liveListAdapter;
    /**
     * Taken from the intent, or a random 0 to 99 when none is given, and shown with a fixed
     * suffix.
     */
    String watch_num;
    private String anchor_id;
    /**
     * True when the intent says the anchor is already followed or after a follow succeeds; while
     * true, the follow button does nothing.
     */
    private boolean is_attention;
    /**
     * Starts empty and is replaced by the list from the sticky event; initViewUI adds whatever it
     * holds at that moment to the adapter.
     */
    private List<LiveListInfo> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // requestWindowFeature only works before any content is added, so it has to come before
        // the superclass step.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.beforeCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        try {
            // Registering first matters: when registering on the main thread, EventBus hands an
            // already posted sticky RecommendAnchorEvent to onEventBus during this call, so
            // dataList is filled before initViewUI adds it to the adapter.
            EventBus.getDefault().register(this);
            initViewUI();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(RecommendAnchorEvent e) {
        Log.i(TAG, "onEventBus endEvent");
        if (e == null) return;

        try {
            // This only reassigns the field, and nothing here pushes a list that arrives after
            // initViewUI into the adapter.
            dataList = e.getDataList();
        } catch (Exception el) {
            el.printStackTrace();
        }
    }
    /**
     * Set by the first followAnchor call; it tells onDestroy that a statistics scene was pushed
     * and must be cleared.
     */
    private boolean isAdded =false ;
    private void initViewUI() {
        Intent intent = getIntent();
        watch_num = intent.getStringExtra("watch_num");
        // Fall back to a random count when none is passed
        if(TextUtils.isEmpty(watch_num)) {
            // nextInt(100) yields 0 to 99, so the header reads, for example, 37 followed by the
            // suffix.
            watch_num = "" + new Random().nextInt(100);
        }
        String anchor_name= intent.getStringExtra("anchor_name");
        String anchor_head = intent.getStringExtra("anchor_head");
        anchor_id = intent.getStringExtra("anchor_id");
        // Defaults to false, which leaves the button with its layout text.
        is_attention = intent.getBooleanExtra("is_attention",false);


        txtNickname.setText(anchor_name);
        txtWatchNum.setText(watch_num + "人看过");
        LiveUtils.showHeadIcon(anchor_head, rivHeadpho);
        LiveUtils.setGaussBackground(anchor_head, ivHeadbg);

        if(is_attention){
            // Uses the same label that followAnchor sets after a successful follow.
            rb_attention.setText("已关注");
        }
        // Every view type gets the same holder, so all cells share one item layout.
        liveListAdapter = new RecyclerArrayAdapter<LiveListInfo>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new LiveFollowListViewHolder(parent);
            }
        };
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        // The adapter's span lookup uses the same count of 2 as the layout manager, so the two
        // must change together.
        gridLayoutManager.setSpanSizeLookup(liveListAdapter.obtainGridSpanSizeLookUp(2));
        recyclerView.setLayoutManager(gridLayoutManager);
        // 2dp is converted to pixels for the screen density and used as the gap between cells.
        SpaceDecoration itemDecoration = new SpaceDecoration(DimenUtil.dp2px(this,2));
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(liveListAdapter);

        liveListAdapter.addAll(dataList);
    }


    /**
     * Renders one LiveListInfo into a grid cell. Holders are reused across positions, so setData
     * sets both the shown and the hidden state for each flag.
     */
    class LiveFollowListViewHolder extends BaseViewHolder<LiveListInfo> {

        @BindView(R.id.rl_status)
        RelativeLayout rl_status = (RelativeLayout) $(R.id.rl_status);


        @BindView(R.id.tv_pk)
        TextView tv_pk = (TextView) $(R.id.tv_pk);

        @BindView(R.id.iv_rob_envelopes)
        ImageView iv_rob_envelopes = (ImageView) $(R.id.iv_rob_envelopes);

        @BindView(R.id.img_cover)
        ImageView img_cover = (ImageView) $(R.id.img_cover);

        @BindView(R.id.tv_title)
        TextView tv_title = (TextView) $(R.id.tv_title);

        @BindView(R.id.tv_name)
        TextView tv_name = (TextView) $(R.id.tv_name);


        @BindView(R.id.img_head)
        CircleImageView img_head = (CircleImageView) $(R.id.img_head);

        @BindView(R.id.ll_age)
        LinearLayout ll_age = (LinearLayout) $(R.id.ll_age);

        @BindView(R.id.iv_sex)
        ImageView iv_sex = (ImageView) $(R.id.iv_sex);

        @BindView(R.id.tv_living)
        TextView tv_living = (TextView) $(R.id.tv_living);

        @BindView(R.id.tv_live_type)
        TextView tv_live_type = (TextView) $(R.id.tv_live_type);

        public LiveFollowListViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_live_follow_list);
        }

        @Override
        public void setData(final LiveListInfo data) {
            Log.i(TAG, "setData position" + getDataPosition());
            try {

                // gethongbao and linkStatus each show their badge only for the value 1; any other
                // value hides the badge.
                if (data.gethongbao == 1) {
                    iv_rob_envelopes.setVisibility(View.VISIBLE);
                } else {
                    iv_rob_envelopes.setVisibility(View.GONE);
                }

                if (data.linkStatus == 1) {
                    tv_pk.setVisibility(View.VISIBLE);
                } else {
                    tv_pk.setVisibility(View.GONE);
                }

                String img_cover_url = "";
                // Type "1" is a replay: it hides the live marker, shows the status block and takes
                // its cover from video_cover_url. Every other type is treated as live and uses
                // cover_img.
                if (data.type.equals("1")) {

                    tv_living.setVisibility(View.GONE);
                    tv_live_type.setText("回放");
                    img_cover_url = data.video_cover_url;
                    rl_status.setVisibility(View.VISIBLE);
                } else {

                    tv_living.setVisibility(View.VISIBLE);
                    tv_live_type.setText("直播");
                    img_cover_url = data.cover_img;
                    rl_status.setVisibility(View.GONE);
                }

                // The image skips the memory cache but keeps the transformed result on disk; a
                // failed load shows shanlian_default.
                Glide.with(getContext()).load(img_cover_url)
                        .priority(Priority.HIGH)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .dontAnimate()
                        .error(R.drawable.shanlian_default)
                        .into(img_cover);

                // An empty name is written as an empty string, so a reused cell does not keep the
                // previous item's name.
                if (!StringUtil.isEmpty(data.nick_name)) {
                    tv_name.setText(data.nick_name);
                } else {
                    tv_name.setText("");
                }


                // Each bind replaces the listener, so a tap always acts on the item currently
                // shown in this cell.
                img_cover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Types 0 and 2 open the live player and log an audience entry, and type 1
                        // opens playback. Other types open nothing, yet finish still closes this
                        // screen.
                        if (data.type.equals("0") || data.type.equals("2")) {
                            LiveIntentManager.navToStartPublishPlayActivity(RecommendAnchorActivity.this, data, false);
                            UmengUtils.getInstance().umeng_audience_entry_live_room();
                        } else if (data.type.equals("1")) {
                            LiveIntentManager.navToLivePlaybackActivity(RecommendAnchorActivity.this, data, false);
                        }
                        finish();
                    }
                });


            } catch (Exception e) {
                // Any failure while binding, such as a null type, is only logged, which can leave
                // the cell partly filled.
                e.printStackTrace();
                Log.i(TAG, "setData exception = " + e.toString());
            }
        }
    }

    /**
     * Formats a count as mm:ss, at 60000 units per minute and 1000 per second, with seconds
     * rounded. For example, 125500 gives 2 minutes and 5.5 seconds, which rounds to 6, so the
     * result is "02:06". For 59600, the seconds round to 60, and the carry below turns that into
     * "01:00".
     */
    public static String formatTime(long totalSeconds) {
        long minutes = totalSeconds / 60000;
        long seconds = Math.round((float) (totalSeconds % 60000) / 1000);
        if (seconds == 60) {
            minutes++;
            seconds = 0;
        }
        String videotime = "";
        // Minutes and seconds below 10 get a leading zero; 100 or more minutes print in full.
        videotime = minutes < 10 ? videotime + "0" : videotime;
        videotime = videotime + minutes + ":";
        videotime = seconds < 10 ? videotime + "0" : videotime;
        videotime = videotime + seconds;
        return videotime;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with addToList in followAnchor, so the scene is cleared only if one was pushed.
        if(isAdded) {
            StatisticsUtil.getInstance().clearTopScene();
        }
        // Matches the register in initView, so EventBus no longer holds this destroyed activity as
        // a subscriber.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_recommen_anchor;
    }

    /**
     * All three ids arrive here through the binding's click listeners, and the switch picks the
     * action by view id.
     */
    @OnClick({R.id.rb_user_info, R.id.rb_attention, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_user_info:
                HomeIntentManager.navToOtherUserInfoActivity(this,anchor_id);
                break;
            case R.id.rb_attention:
                // is_attention becomes true only in onSuccess, so until a follow succeeds, each
                // tap sends another request.
                if(!is_attention) {
                    followAnchor();
                }
                break;
            case R.id.iv_close:
                finish();
                break;
        }
    }

    private void followAnchor() {
        // Only the first follow attempt pushes the PAGE_LIVE_END scene, so repeated attempts do
        // not stack scenes.
        if (!isAdded) {
            isAdded = true;
            StatisticsUtil.getInstance().addToList(AppConstants.PAGE_LIVE_END);
        }
        FriendshipService myInfoService = new FriendshipService();

        // Sends the follow request for the intent's anchor_id together with the current statistics
        // scene, which may be the one just pushed.
        myInfoService.followUser(StatisticsUtil.getInstance().getScene(),anchor_id, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
                is_attention = true;
                // The binding's unbind nulls rb_attention, so this check covers a reply that
                // arrives after the views are released.
                if (rb_attention != null) {
                    rb_attention.setText("已关注");
                }
                ToastUtil.showShortToastCenter("关注成功");
            }

            @Override
            public void onFail(int errCode, String msg) {
                // errCode -1 shows a fixed network-failure message; any other code shows the
                // server's msg.
                if (errCode == -1) {
                    ToastUtil.showShortToastCenter( "网络连接失败");
                } else {
                    ToastUtil.showShortToastCenter(  msg);
                }
            }
        });
    }

}
