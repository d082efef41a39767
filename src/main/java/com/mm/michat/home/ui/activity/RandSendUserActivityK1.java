/*
 * Shows a three-column grid of recommended users passed in through the intent and lets the user
 * send them all one greeting. Each user is selected the first time its cell is bound. Tapping a
 * cell toggles the selection, and the activity keeps the selected-id list, the seen-id list and
 * CachecRandSendUserUtils in step. The greeting box starts with the bean's suggested message and
 * can be replaced by a pick from a slide-in popup list. Send checks that at least one user is
 * selected and the text is not empty, then starts QuickSendServer with the ids, text and type 4,
 * and finishes. "Change" fetches another page of users from FriendshipService, and a non-empty
 * reply of three or more users replaces the grid and resets all selection state.
 */
package com.mm.michat.home.ui.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.service.FriendshipService;
import com.mm.michat.chat.service.QuickSendServer;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.widget.CustomPopWindow;
import com.mm.michat.home.adapter.ChatContentAdapter;
import com.mm.michat.home.entity.RandSendUserBean;
import com.mm.michat.home.ui.widget.RoundImageView;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.ui.activity.SystemSettingMessageActivity;
import com.mm.michat.personal.ui.widget.GridSpacingItemDecoration;
import com.mm.michat.utils.CachecRandSendUserUtils;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.ProgressDialogUtils;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.UmengUtils;

import java.util.ArrayList;
import java.util.List;

import razerdp.widget.QuickPopup;

public class RandSendUserActivityK1 extends MichatBaseActivity implements View.OnClickListener {
    /**
     * Intent extra key under which the RandSendUserBean parcelable is passed; getIntentData reads
     * it back.
     */
    public static String RANDSENDUSERLIST = "randsenduserlist";
    @BindView(R.id.easyrectclerview)
    EasyRecyclerView easyrectclerview;
    @BindView(R.id.et_sayhellow)
    EditText etSayhellow;
    @BindView(R.id.rb_sendmessage)
    RoundButton rbSendmessage;
    @BindView(R.id.ll_saydialog)
    RelativeLayout llSaydialog;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    /**
     * May be null if the extra is missing; initView then skips the grid setup, and initNiceSpinner
     * ends with an empty greeting list.
     */
    private RandSendUserBean randSendUserBean;
    private RecyclerArrayAdapter<RandSendUserBean.RandSendUser> randSendUserAdapter;
    private List<RandSendUserBean.RandSendUser> data = new ArrayList<>();

    /**
     * Ids currently selected to greet; this is the list handed to QuickSendServer on send, and
     * each add or remove is mirrored in CachecRandSendUserUtils.
     */
    private ArrayList<String> sayhellowId = new ArrayList<>();

    /**
     * Ids that have been bound at least once, so the select-by-default step in setData runs only
     * on a user's first bind and a deselection survives view recycling.
     */
    private ArrayList<String> boundId = new ArrayList<>();

    @BindView(R.id.iv_bgrandsend)
    ImageView ivBgrandsend;

    @BindView(R.id.spinner_layout)
    RelativeLayout spinner_layout;
    @BindView(R.id.tv_choose_content)
    TextView tv_choose_content;
    @BindView(R.id.iv_arrow)
    ImageView iv_arrow;
    @BindView(R.id.txt_change_recommand)
    TextView txtChangeRecommand;
    @BindView(R.id.txt_set_switch)
    TextView txtSetSwitch;


    LayoutInflater inflater;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_randsenduser_k1;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void getIntentData() {
        // initView reads randSendUserBean, so this must have run before initView.
        randSendUserBean = getIntent().getParcelableExtra(RANDSENDUSERLIST);
    }

    @Override
    protected void initView() {
        // Must exist before initNiceSpinner, which only appends to it.
        chatContentList = new ArrayList<>();
        popTabHeight = DimenUtil.dp2px(this, 36);
        inflater = LayoutInflater.from(this);

        spinner_layout.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        rbSendmessage.setOnClickListener(this);
        if (randSendUserBean != null) {

            // Three columns, matching the spacing decoration's span count of 3; the true flag also
            // applies the 45 spacing at the outer edges.
            easyrectclerview.setLayoutManager(new GridLayoutManager(this, 3));
            easyrectclerview.addItemDecoration(new GridSpacingItemDecoration(3, 45, true));
            randSendUserAdapter = new RecyclerArrayAdapter<RandSendUserBean.RandSendUser>(this) {
                @Override
                public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                    return new RandSendUserViewHolder(parent);
                }
            };
            randSendUserAdapter.addAll(randSendUserBean.data);
            randSendUserAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {

                }
            });
            easyrectclerview.setAdapter(randSendUserAdapter);
            // Prefills the greeting with the bean's suggested message; the text in this box at
            // send time is what gets sent.
            etSayhellow.setText(randSendUserBean.willmsg);
        }
        txtChangeRecommand.setOnClickListener(this);
        txtSetSwitch.setOnClickListener(this);
        initNiceSpinner();
        // setFlags replaces every paint flag, including anti-aliasing, so anti-aliasing is turned
        // back on in the next line.
        txtSetSwitch.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        txtSetSwitch.getPaint().setAntiAlias(true);

        // Built once and reused for every popup; with RELATIVE_TO_SELF, 1 to 0 slides the view up
        // from one own height below into place, and 0 to 1 slides it back down.
        showPopAnimation = getTranslateVerticalAnimation(1, 0);
        hidePopAnimation = getTranslateVerticalAnimation(0, 1);

    }


    private List<String> chatContentList;
    private QuickPopup chatPopWindow;
    private int popTabHeight;

    /**
     * Fills the greeting choices. Server-supplied greetings win; otherwise three stored defaults
     * are used. If randSendUserBean is null, the first check
     * throws, the catch swallows it, and the list stays empty.
     */
    void initNiceSpinner() {
        try {
            if (randSendUserBean.ofter_hello_msg != null && randSendUserBean.ofter_hello_msg.size() > 0) {
                chatContentList.addAll(randSendUserBean.ofter_hello_msg);
            } else {
                // Values stored in the "defaultmessage" preferences under these three keys
                // override the literal fallbacks, and exactly three entries are always added here.
                SPUtil spUtil = new SPUtil("defaultmessage");
                String defaultone = spUtil.getString("defaultone", "你好，心中的女神`");
                String defaulttwo = spUtil.getString("defaulttwo", "你真好看，想和你说说话`");
                String defaultthree = spUtil.getString("defaultthree", "美女你好，交个朋友可好`");
                chatContentList.add(defaultone);
                chatContentList.add(defaulttwo);
                chatContentList.add(defaultthree);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Inner, not static, so every holder reads and writes the activity's sayhellowId and boundId
     * lists. The fields are set by the $() initializers at construction and can also be assigned
     * by the generated view binding.
     */
    public class RandSendUserViewHolder extends BaseViewHolder<RandSendUserBean.RandSendUser> {

        @BindView(R.id.riv_headpho)
        RoundImageView rivHeadpho = (RoundImageView) $(R.id.riv_headpho);
        @BindView(R.id.cb_isselected)
        CheckBox cbIsselected = (CheckBox) $(R.id.cb_isselected);
        @BindView(R.id.tv_nickname)
        TextView tvNickname = (TextView) $(R.id.tv_nickname);
        @BindView(R.id.rl_item)
        RelativeLayout rlItem = (RelativeLayout) $(R.id.rl_item);

        public RandSendUserViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_randsenduser);
        }

        @Override
        public void setData(final RandSendUserBean.RandSendUser data) {
            if (!StringUtil.isEmpty(data.smallheadpho)) {
                // Remote avatar loads skip the memory cache and keep the source on disk, with a
                // default head chosen by data.sex shown while loading and on error.
                Glide.with(getContext()).load(data.smallheadpho).skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(ToolsUtils.defaultHead(data.sex))
                        .error(ToolsUtils.defaultHead(data.sex))
                        .into(rivHeadpho);
            } else {
                rivHeadpho.setImageResource(R.drawable.head_default);
            }
            // Every user starts out selected the first time it is bound, and is added to both the
            // id list and the cache.
            if (!boundId.contains(data.userid)) {
                boundId.add(data.userid);
                sayhellowId.add(data.userid);
                CachecRandSendUserUtils.add(data);
            }
            // Set on every bind from the shared list, so a recycled cell shows the selection of
            // the user it now holds and not the previous one.
            cbIsselected.setChecked(sayhellowId.contains(data.userid));

            // Replaced on each bind, so the listener always captures the user currently shown in
            // this cell.
            rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cbIsselected.isChecked()) {
                        // Removes every copy of the id; i-- keeps the index on the element that
                        // shifted down. Example: ["a","a","b"] minus "a" removes at 0, steps back
                        // to 0, removes again and leaves ["b"].
                        for (int i = 0; i < sayhellowId.size(); i++) {
                            if (sayhellowId.get(i).equals(data.userid)) {
                                sayhellowId.remove(i);
                                i--;
                                CachecRandSendUserUtils.delete(data.userid);
                                cbIsselected.setChecked(false);
                            }
                        }
                    } else {
                        sayhellowId.add(data.userid);
                        CachecRandSendUserUtils.add(data);
                        cbIsselected.setChecked(true);
                    }

                }
            });

            // With an empty nickname, the text view keeps whatever it last showed.
            if (!StringUtil.isEmpty(data.nickname)) {
                tvNickname.setText(data.nickname);
            }

        }
    }

    /**
     * Page offset sent with each "change" request; it starts at 1, grows by one on every
     * successful reply and drops to 0 when a reply has no users.
     */
    int recommended_daily_offset = 1;

    private void getRandSendUser(int offsetnum) {
        // Session sex "2" picks the first loading text; any other value picks the second.
        if (UserSession.getUserSex().equals("2")) {
            ProgressDialogUtils.showProgressDialog(this, "一大把帅哥正在走来...");

        } else {
            ProgressDialogUtils.showProgressDialog(this, "一大波女神正在走来...");

        }
        new FriendshipService().getRandSendUserList(new ReqCallback<RandSendUserBean>() {
            @Override
            public void onSuccess(RandSendUserBean result) {
                // Runs before the checks, so a null or short reply still advances the offset.
                // Example: a request at 2 that comes back empty moves it to 3 and then to 0, so
                // the next request asks for 0.
                recommended_daily_offset++;
                ProgressDialogUtils.closeProgressDialog();
                if (result != null && result.data != null && result.data.size() == 0) {
                    recommended_daily_offset = 0;
                } else if (result != null && result.data != null && result.data.size() >= 3 && randSendUserAdapter != null) {
                    if (sayhellowId != null) {
                        // Clearing selection, seen ids and the cache before refilling makes every
                        // new user start selected again on its first bind.
                        sayhellowId.clear();
                    }
                    boundId.clear();
                    CachecRandSendUserUtils.clear();
                    randSendUserAdapter.clear();
                    randSendUserAdapter.addAll(result.data);
                    randSendUserAdapter.notifyDataSetChanged();

                }
            }

            @Override
            public void onFail(int errCode, String msg) {
                // On failure only the dialog closes; the offset stays, so the next tap repeats the
                // same request.
                ProgressDialogUtils.closeProgressDialog();
            }
        }, offsetnum);
    }


    @Override
    protected void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields after the base class has run its own onCreate.
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.spinner_layout:
                // A second tap on the selector closes an open popup directly, without the
                // slide-out animation used after a pick.
                if (popWindow != null && popWindow.isShowing()) {
                    popWindow.dissmiss();//如果已经在显示-点击隐藏
                } else {
                    showChatContent();
                }
                break;
            case R.id.iv_close:
                UmengUtils.getInstance().umeng_RecommendEvent(UmengUtils.UMENG_CANCLERECOMMEND, "");
                finish();
                break;
            case R.id.rb_sendmessage:
                if (sayhellowId.size() <= 0) {
                    ToastUtil.showShortToastCenter(this, "请至少选择一个打招呼的朋友哦~");
                    return;
                }
                if (StringUtil.isEmpty(etSayhellow.getText().toString())) {
                    ToastUtil.showShortToastCenter(this, "请输入打招呼的内容哦~~");
                    return;
                }
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Uses the tapped button's window token to hide the keyboard before the screen
                // closes.
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                if (sayhellowId.size() > 0) {
                    UmengUtils.getInstance().umeng_RecommendEvent(UmengUtils.UMENG_SENDRECOMMEND, "");
                    sendManyMessage(sayhellowId, etSayhellow.getText().toString(), 4); //三个参数：1.发给谁：userID列表 2.发什么：text 3.为啥发：piptype
                }
                // The screen closes right after the service starts; the sending itself happens in
                // QuickSendServer.
                finish();
                break;
            case R.id.txt_change_recommand:
                // Sends the current offset; the success handler advances or resets it for the next
                // tap.
                getRandSendUser(recommended_daily_offset);
                break;
            case R.id.txt_set_switch:
                startActivity(new Intent(this, SystemSettingMessageActivity.class));
                break;
            default:
                break;
        }
    }

    void sendManyMessage(ArrayList<String> userlist, String text, int piptype) {
        // The application context starts the service, so the start does not depend on this
        // activity, which finishes right afterwards.
        Context context = MiChatApplication.getContext();
        Intent start = new Intent(context, QuickSendServer.class);
        start.putStringArrayListExtra(QuickSendServer.QUICK_MANY_USER_LIST, userlist);
        start.putExtra(QuickSendServer.QUICK_MANY_USER_TEXT, text);
        start.putExtra(QuickSendServer.QUICK_SEND_TYPE, piptype);
        context.startService(start);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the app-wide flag so the recommend screen counts as no longer shown.
        MiChatApplication.recommendDialogShow = false;
    }


    /**
     * Inflates a fresh view, adapter and popup on every open, replacing pop_view and popWindow,
     * which dismissPopWithAnimation then acts on.
     */
    private void showChatContent() {
        // 一个自定义的布局，作为显示的内容
        pop_view = View.inflate(this, R.layout.popup_chat_content, null);
        RecyclerView recyclerView = pop_view.findViewById(R.id.recycler_view_popup);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        ChatContentAdapter popAdapter = new ChatContentAdapter(chatContentList, this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(popAdapter);
        popAdapter.setClickListener(new ChatContentAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                dismissPopWithAnimation();
                // The same string fills the selector label and the greeting box, so the pick
                // becomes the text to send.
                String picked = chatContentList.get(position);
                tv_choose_content.setText(picked);
                // The picked greeting goes into the greeting box, whose text is what gets sent.
                etSayhellow.setText(picked);
            }
        });

        // The popup is 264dp wide, sized to its content, and placed 205dp from the top relative to
        // spinner_layout.
        popWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .size(DimenUtil.dp2px(this, 264), WindowManager.LayoutParams.WRAP_CONTENT)//显示大小
                .setView(pop_view)//显示的布局
                .enableBackgroundDark(false)
                .setBgDarkAlpha(0.7f)//控制亮度
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        //拿到箭头向下
                        rotationExpandIcon(iv_arrow, -180f, 0);
                    }
                })
                .create()
                .showAtLocation(spinner_layout, Gravity.TOP, 0, DimenUtil.dp2px(this, 205));
        //拿到箭头向上
        rotationExpandIcon(iv_arrow, 0, -180);
        // Slides the list up into place each time the popup opens.
        pop_view.startAnimation(showPopAnimation);
    }

    private View pop_view;
    private Animation showPopAnimation;
    private Animation hidePopAnimation;
    private boolean isAnimateIng = false;
    private CustomPopWindow popWindow;

    private void dismissPopWithAnimation() {
        // isAnimateIng blocks a second start while the slide-out runs, so jiaoDismiss is reached
        // once per close.
        if (pop_view != null && popWindow != null && !isAnimateIng) {
            isAnimateIng = true;
            rotationExpandIcon(iv_arrow, -180f, 0);
            hidePopAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    isAnimateIng = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    // The popup is removed only after the slide-out ends, so the animation is
                    // visible.
                    popWindow.jiaoDismiss();
                    isAnimateIng = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            pop_view.startAnimation(hidePopAnimation);
        }

    }

    private void rotationExpandIcon(View icatView, float from, float to) {
        // Animates the rotation from one angle to the other over 500ms, slowing near the end; 0 to
        // -180 turns the arrow up, and -180 to 0 turns it back.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(from, to);
        valueAnimator.setDuration(500);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                icatView.setRotation(value);
            }
        });
        valueAnimator.start();
    }

    private Animation getTranslateVerticalAnimation(float fromYValue, float toYValue) {
        // X stays fixed; Y moves in fractions of the view's own height, so 1 means one full height
        // below its resting place.
        TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, fromYValue,
                Animation.RELATIVE_TO_SELF, toYValue);
        mHiddenAction.setDuration(500);
        return mHiddenAction;
    }

}
