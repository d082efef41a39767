/*
 * Shows a bottom-sheet dialog listing the guards of a live-room anchor, split into online and
 * offline horizontal lists, plus a panel with the current user's own guard status and a button to
 * open or renew a guard. Room id, anchor id and anchor avatar come from the fragment arguments in
 * onCreate. onViewCreated builds the two adapters, hides the guard panel for the anchor, then
 * calls getData, whose callback fills both lists and the panel. The shared counter is_empty is
 * raised by the list setters and decides whether the empty view or the content is shown. EventBus
 * links it to the rest of the room: it posts a request to show a tapped user's info and closes
 * itself when a user-dialog item is clicked.
 */
package com.mm.michat.zego.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.liveroom.adapters.GuardPeopleOnLineViewHolder;
import com.mm.michat.liveroom.adapters.GuardPeopleOutLineViewHolder;
import com.mm.michat.liveroom.event.DoSomethingEven;
import com.mm.michat.liveroom.livehttp.LiveForAllHttpApi;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntity;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.zego.model.LiveGuardDetailEntity;
import com.mm.michat.zego.ui.OpenGuardActivity;
import com.mm.michat.zego.utils.KKTimeUtils;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Bottom dialog whose content layout is returned by getContentLayOut and whose views are bound by
 * LiveGuardDialog_ViewBinding.
 */
public class LiveGuardDialog extends BaseDialogFragment {

    @BindView(R.id.rl_progress)
    RelativeLayout rl_progress;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;

    @BindView(R.id.ll_guard)
    LinearLayout ll_guard;//当前用户是主播时不显示

    @BindView(R.id.ll_online)
    LinearLayout ll_online;
    @BindView(R.id.ll_outline)
    LinearLayout ll_outline;

    @BindView(R.id.view_outline_line)
    View view_outline_line;

    @BindView(R.id.tv_online_count)
    TextView tv_online_count;
    @BindView(R.id.tv_outline_count)
    TextView tv_outline_count;

    @BindView(R.id.cir_head)
    CircleImageView cir_head;
    @BindView(R.id.iv_guard_bg)
    ImageView iv_guard_bg;
    @BindView(R.id.tv_remark)
    TextView tv_remark;
    @BindView(R.id.rb_guard)
    RoundButton rb_guard;

    @BindView(R.id.recycler_view_online)
    EasyRecyclerView recycler_view_online;
    @BindView(R.id.recycler_view_outline)
    EasyRecyclerView recycler_view_outline;

    private LayoutInflater mInflater;

    private RecyclerArrayAdapter<LiveGuardDetailEntity.DataBean.OnlineBean> mOnLineAdapter;
    private RecyclerArrayAdapter<LiveGuardDetailEntity.DataBean.OfflineBean> mOutLineAdapter;

    private boolean is_host;//是否是主播
    private String room_id;
    private String anchor_id;//主播id
    private String anchor_head;//主播头像，开通守护需要传头像

    /**
     * Raised once by initOnLine and once by initOutLine for each empty list, or set straight to 2
     * when the server answers errno -2; getData reads it only once, after both setters have run.
     */
    private int is_empty = 0;//0:在线和离线都有数据 1:有一个为空 2:都为空，上下线栏都隐藏

    /**
     * Formats the guard expiry date shown in tv_remark.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);

    @Override
    protected int getContentLayOut() {
        return R.layout.dialog_live_guard;
    }

    /**
     * Runs on the main thread, so dismiss is called from the UI thread; any event other than
     * "click_user_dialog_item" is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(DoSomethingEven event) {
        if (event == null) {
            return;
        }
        try {
            if ("click_user_dialog_item".equals(event.getWhat())) {
                dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration starts here so events are received before onStart; onStart guards against
        // registering a second time.
        EventBus.getDefault().register(this);
        mInflater = LayoutInflater.from(getActivity());

        Bundle bundle = getArguments();
        if (bundle != null) {
            is_host = bundle.getBoolean("is_host");
            room_id = bundle.getString("room_id");
            anchor_id = bundle.getString("anchor_id");
            anchor_head = bundle.getString("anchor_head");
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature must be requested before the content is added, so this runs before
        // super.onCreateView returns the view.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Full width, height fitted to content and gravity BOTTOM make the window act as a
            // sheet anchored to the bottom edge, with a transparent background behind the layout's
            // own shape.
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.windowAnimations = R.style.BottomDialog_Animation;
            window.setAttributes(layoutParams);
            window.setBackgroundDrawable(new ColorDrawable());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Adapters must be attached before getData, because the response callback adds items
        // straight into them.
        initRecycle();

        // The guard panel is shown to everyone except the user whose id equals anchor_id.
        if (!UserSession.getUserid().equals(anchor_id)) {
            ll_guard.setVisibility(View.VISIBLE);
        } else {
            ll_guard.setVisibility(View.GONE);
        }

        getData();
    }

    private void initRecycle() {
        // Both adapters inflate item_live_guard_online with a null parent, so item views start
        // without the RecyclerView's layout params; only the view holder class differs.
        mOnLineAdapter = new RecyclerArrayAdapter<LiveGuardDetailEntity.DataBean.OnlineBean>(getActivity()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new GuardPeopleOnLineViewHolder(mInflater.inflate(R.layout.item_live_guard_online, null));
            }
        };

        mOutLineAdapter = new RecyclerArrayAdapter<LiveGuardDetailEntity.DataBean.OfflineBean>(getActivity()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new GuardPeopleOutLineViewHolder(mInflater.inflate(R.layout.item_live_guard_online, null));
            }
        };

        recycler_view_online.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recycler_view_online.setAdapter(mOnLineAdapter);

        recycler_view_outline.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recycler_view_outline.setAdapter(mOutLineAdapter);

        mOnLineAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (mOnLineAdapter != null) {
                    List<LiveGuardDetailEntity.DataBean.OnlineBean> list = mOnLineAdapter.getAllData();
                    // Guards against a click arriving while the adapter holds no data; a valid
                    // position indexes straight into the adapter's list.
                    if (list == null || list.size() == 0) return;
                    LiveGuardDetailEntity.DataBean.OnlineBean data = list.get(position);
                    checkOtherInfo(data.getUser_id(), data.getName());

                }
            }
        });

        mOutLineAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (mOutLineAdapter != null) {
                    List<LiveGuardDetailEntity.DataBean.OfflineBean> list = mOutLineAdapter.getAllData();
                    if (list == null || list.size() == 0) return;
                    LiveGuardDetailEntity.DataBean.OfflineBean data = list.get(position);
                    checkOtherInfo(data.getUser_id(), data.getName());

                }
            }
        });


    }

    /**
     * Does not open anything itself: it wraps the id and nickname in a LiveOnlineMemberEntity and
     * posts "check_other_info" for whichever subscriber shows user info.
     */
    private void checkOtherInfo(String user_id, String nickname) {
        LiveOnlineMemberEntity entity = new LiveOnlineMemberEntity();
        entity.setUserId(user_id);
        entity.setNickName(nickname);
        EventBus.getDefault().post(new DoSomethingEven("check_other_info", entity));
    }


    /**
     * 数据处理
     */
    public void getData() {
        // Requests the guard ranking for this anchor and room on behalf of the logged-in user;
        // both callbacks only change views, so nothing else waits on this call.
        LiveForAllHttpApi.getInstance().getGuardRank(anchor_id, room_id, UserSession.getUserid(), new ReqCallback<LiveGuardDetailEntity>() {

            @Override
            public void onSuccess(LiveGuardDetailEntity entity) {
                if (entity == null) return;
                try {
                    LiveGuardDetailEntity.DataBean data = entity.getData();

                    // errno 0 fills the lists, -2 means no guards and forces the empty state, and
                    // any other code shows the server message as a toast, while is_empty stays 0
                    // so the content view is still revealed.
                    if (entity.getErrno() == 0) {
                        if (data != null) {
                            List<LiveGuardDetailEntity.DataBean.OnlineBean> online = data.getOnline();
                            List<LiveGuardDetailEntity.DataBean.OfflineBean> offline = data.getOffline();

                            initOnLine(online);
                            initOutLine(offline);
                        }

                    } else if (entity.getErrno() == -2) {
                        is_empty = 2;

                    } else {
                        ToastUtil.showShortToastCenter(entity.getContent());
                    }

                    // The user's own panel is filled whenever data exists, even when errno is not
                    // 0.
                    if (data != null)
                        initMyDataInfo(data.getMydata());

                    // is_empty reaches 2 when both lists were empty or errno was -2; then only the
                    // spinner is hidden and the empty view is shown, otherwise the whole progress
                    // layer is replaced by the content.
                    if (is_empty == 2) {
                        ll_empty.setVisibility(View.VISIBLE);
                        progress_bar.setVisibility(View.GONE);
                    } else {
                        rl_progress.setVisibility(View.GONE);
                        ll_content.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int errno, String error) {
                try {
                    // Null checks cover a response that arrives after the bindings were cleared by
                    // unbind.
                    if (ll_empty != null)
                        ll_empty.setVisibility(View.VISIBLE);
                    if (progress_bar != null)
                        progress_bar.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 在线列表设置
     *
     * @param online
     */
    private void initOnLine(List<LiveGuardDetailEntity.DataBean.OnlineBean> online) {
        // An empty or null list counts toward is_empty and hides the whole online section, header
        // included.
        if (online == null || online.size() == 0) {
            is_empty++;
            ll_online.setVisibility(View.GONE);
            return;
        }

        ll_online.setVisibility(View.VISIBLE);
        mOnLineAdapter.addAll(online);

        int size = online.size();
        // Only the number is coloured: for 12 guards the text is "在线 12", headStr has length 3,
        // and the span covers characters 3 to 5.
        String count = size + "";
        String headStr = "在线 ";
        SpannableString span = new SpannableString(headStr + count);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#FF7A21")), headStr.length(), headStr.length() + count.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_online_count.setText(span);
    }

    /**
     * 离线列表设置
     *
     * @param offline
     */
    private void initOutLine(List<LiveGuardDetailEntity.DataBean.OfflineBean> offline) {
        // Runs after initOnLine, so is_empty already reflects whether the online list was empty.
        if (offline == null || offline.size() == 0) {
            is_empty++;
            ll_outline.setVisibility(View.GONE);
            return;
        }

        ll_outline.setVisibility(View.VISIBLE);
        mOutLineAdapter.addAll(offline);

        int size = offline.size();
        String count = size + "";
        String headStr = "离线 ";
        SpannableString span = new SpannableString(headStr + count);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), headStr.length(), headStr.length() + count.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_outline_count.setText(span);

        // Reached only when the offline list has items, so is_empty 1 here can only mean the
        // online list was empty.
        if (is_empty == 1) {//在线为空时隐藏离线上方的分隔线
            view_outline_line.setVisibility(View.GONE);
        } else {
            view_outline_line.setVisibility(View.VISIBLE);

        }
    }

    /**
     * 我的信息设置
     *
     * @param mydata
     */
    private void initMyDataInfo(LiveGuardDetailEntity.DataBean.MyDataBean mydata) {
        // When mydata is null the avatar, badge and texts keep their layout defaults, but the
        // button is still shown below.
        if (mydata != null) {

            String button = mydata.getButton();

            LiveUtils.showHeadIcon(mydata.getHeadpho(), cir_head);

            String product_id = mydata.getProduct_id();

            // Product id "16" selects the silver badge, "17" the gold one, and any other value
            // hides the badge.
            if ("16".equals(product_id)) {
                iv_guard_bg.setImageResource(R.drawable.guard_pileum_silver);
            } else if ("17".equals(product_id)) {
                iv_guard_bg.setImageResource(R.drawable.guard_pileum_gold);
            } else {
                iv_guard_bg.setVisibility(View.GONE);
            }

            // A myguard value of 0 shows the server's hint text; any other value is treated as an
            // active guard with an expiry time.
            if (mydata.getMyguard() == 0) {

                tv_remark.setText(mydata.getHit());

                rb_guard.setText(button);

            } else {

                // validity is in seconds, hence the multiplication by 1000 before formatting as
                // yyyy/MM/dd; a non-numeric value throws NumberFormatException, which getData's
                // catch absorbs.
                long validity = Long.parseLong(mydata.getValidity());

                String validityTime = KKTimeUtils.millis2String(validity * 1000, simpleDateFormat);

                tv_remark.setText("到期时间" + validityTime);

                rb_guard.setText(button);

            }
        }

        rb_guard.setVisibility(View.VISIBLE);
    }

    /**
     * The button label comes from the server, but a click always opens OpenGuardActivity, for
     * opening and for renewing alike.
     */
    @OnClick({R.id.rb_guard})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.rb_guard://点击开通/续费守护
                // The dialog closes first, then the activity gets the same room, anchor and avatar
                // values this dialog received.
                dismiss();
                Intent intent = new Intent(getContext(), OpenGuardActivity.class);
                intent.putExtra("room_id", room_id);
                intent.putExtra("anchor_id", anchor_id);
                intent.putExtra("anchor_head", anchor_head);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered already after onCreate, so the check avoids the exception EventBus throws
        // when the same subscriber registers twice; after onStop it registers again here.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering in onStop means events posted while the dialog is stopped, such as a
        // user-item click, are not received.
        EventBus.getDefault().unregister(this);
    }

}
