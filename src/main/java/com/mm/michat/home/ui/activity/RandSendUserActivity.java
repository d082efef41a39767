/*
 * Shows a three-column grid of recommended users passed in by intent, lets the user choose whom to
 * greet and with what text, and hands the batch send to a background service. initView builds the
 * grid and the greeting spinner from the intent's bean. The first bind of each tile marks its user
 * selected, and taps on a tile toggle the user in sayhellowId and in the CachecRandSendUserUtils
 * cache. The change-recommendation link fetches a new batch at recommended_daily_offset, and a
 * batch of three or more users resets all selection state before it is shown. The send button
 * checks that a user is selected and that text is present, starts the service and closes the
 * screen.
 */
package com.mm.michat.home.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.service.FriendshipService;
import com.mm.michat.chat.service.QuickSendServer;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.home.entity.RandSendUserBean;
import com.mm.michat.home.ui.widget.RoundImageView;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.ui.activity.SystemSettingMessageActivity;
import com.mm.michat.personal.ui.widget.GridSpacingItemDecoration;
import com.mm.michat.utils.CachecRandSendUserUtils;
import com.mm.michat.utils.ProgressDialogUtils;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.UmengUtils;

import java.util.ArrayList;
import java.util.List;

public class RandSendUserActivity extends MichatBaseActivity implements View.OnClickListener {

    /**
     * Batch received through the intent: its data fills the grid, willmsg seeds the edit box and
     * ofter_hello_msg feeds the spinner. It stays null when the extra is missing, and initView
     * then builds no grid.
     */
    private RandSendUserBean randSendUserBean;

    /**
     * Read from the RAND_SEND_USER_MODE extra; any non-empty value makes the send button also
     * report the send through uploadSendCount.
     */
    private String mode = "";

    /**
     * Intent extra key under which callers put the Parcelable RandSendUserBean.
     */
    public static String RANDSENDUSERLIST = "randsenduserlist";

    public static String RAND_SEND_USER_MODE = "randsenduserlist_mode";

    /**
     * Static, so it is shared by every instance; initView sets it to true.
     */
    public static boolean isShow = false;

    private RecyclerArrayAdapter<RandSendUserBean.RandSendUser> randSendUserAdapter;

    private List<RandSendUserBean.RandSendUser> data = new ArrayList<>();

    /**
     * Ids of the users currently chosen for the greeting, in order of selection. The send button
     * passes this list to the service, and it is cleared whenever a new batch replaces the grid.
     */
    private ArrayList<String> sayhellowId = new ArrayList<>();

    /**
     * Ids whose tile has been bound at least once. setData checks it so that only the first bind
     * auto-selects a user, and a tile rebound while scrolling does not select again a user who was
     * unticked.
     */
    private ArrayList<String> boundId = new ArrayList<>();

    LayoutInflater inflater;

    ArrayAdapter<String> spinner_adapter;

    /**
     * Greeting currently picked in the spinner; setSelectSpinerItemHintColor reads it, so it must
     * be set before that method is called.
     */
    String select_ofter_hello = "";

    @Override
    protected void getIntentData() {
        // getParcelableExtra returns null when the RANDSENDUSERLIST extra is absent, and initView
        // tests for that.
        randSendUserBean = getIntent().getParcelableExtra(RANDSENDUSERLIST);
        mode = getIntent().getStringExtra(RAND_SEND_USER_MODE);
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        ToolsUtils.disableShakeToastActivity(this);
    }

    @BindView(R.id.easyrectclerview)
    EasyRecyclerView easyrectclerview;
    @BindView(R.id.rb_sendmessage)
    RoundButton rbSendmessage;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.txt_change_recommand)
    TextView txtChangeRecommand;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.txt_set_switch)
    TextView txtSetSwitch;
    @BindView(R.id.et_sayhellow)
    EditText etSayhellow;
    @BindView(R.id.iv_bgrandsend)
    ImageView ivBgrandsend;
    @BindView(R.id.nice_spinner)
    Spinner niceSpinner;
    @BindView(R.id.spinner_layout)
    RelativeLayout spinnerLayout;
    @BindView(R.id.ll_saydialog)
    RelativeLayout llSaydialog;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_randsenduser;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initView() {
        isShow = true;
        inflater = LayoutInflater.from(this);
        ivClose.setOnClickListener(this);
        rbSendmessage.setOnClickListener(this);
        if (randSendUserBean != null) {
            // Three columns; the decoration is given the same column count, so both must change
            // together.
            easyrectclerview.setLayoutManager(new GridLayoutManager(this, 3));
            easyrectclerview.addItemDecoration(new GridSpacingItemDecoration(3, 30, true));
            randSendUserAdapter = new RecyclerArrayAdapter<RandSendUserBean.RandSendUser>(this) {

                @Override
                public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                    return new RandSendUserViewHolder(parent);
                }
            };
            // The first tiles come straight from the intent bean, and each bind selects its user,
            // so the first screenful starts out fully selected.
            randSendUserAdapter.addAll(randSendUserBean.data);
            randSendUserAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                }
            });
            easyrectclerview.setAdapter(randSendUserAdapter);
            // The edit box starts with the bean's willmsg, so sending without touching the spinner
            // uses that text.
            etSayhellow.setText(randSendUserBean.willmsg);
        }
        txtChangeRecommand.setOnClickListener(this);
        txtSetSwitch.setOnClickListener(this);
        // This runs even when randSendUserBean is null; the try/catch inside it then absorbs the
        // failure from dereferencing the bean.
        initNiceSpinner();
        setSayHelloTitle();
        // setFlags replaces every paint flag with the underline flag alone, so anti-aliasing has
        // to be switched back on in the next line.
        txtSetSwitch.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        txtSetSwitch.getPaint().setAntiAlias(true);//抗锯齿
    }

    void setSayHelloTitle() {
        // A session sex value of "2" picks one title and button caption, and every other value
        // picks the other pair.
        if (UserSession.getUserSex().equals("2")) {
            txtTitle.setText("跟男神打招呼:");
            rbSendmessage.setText("撩他一下");
        } else {
            txtTitle.setText("跟女神打招呼:");
            rbSendmessage.setText("撩她一下");
        }
    }

    void initNiceSpinner() {
        try {
            spinner_adapter = new ArrayAdapter<>(this, R.layout.simple_spinner_item);
            // Entries come from ofter_hello_msg when it has at least one item. Otherwise they come
            // from three greetings stored under the defaultmessage preferences. In both cases the
            // first entry becomes select_ofter_hello.
            if(randSendUserBean.ofter_hello_msg!=null&&randSendUserBean.ofter_hello_msg.size()>0){
                for (int i = 0; i < randSendUserBean.ofter_hello_msg.size(); i++) {
                    spinner_adapter.add(randSendUserBean.ofter_hello_msg.get(i));
                }
                select_ofter_hello = randSendUserBean.ofter_hello_msg.get(0);
            } else {
                String defaultOne;
                String defaultTwo;
                String defaultThree;
                // All three keys fall back to the same literal greeting, so an empty preference
                // file yields three identical entries.
                SPUtil defaultMessage = new SPUtil("defaultmessage");
                defaultOne = defaultMessage.getString("defaultone", "你好，心中的女神`");
                defaultTwo = defaultMessage.getString("defaulttwo", "你好，心中的女神`");
                defaultThree = defaultMessage.getString("defaultthree", "你好，心中的女神`");
                String[] defaultGreetings = {defaultOne, defaultTwo, defaultThree};
                for (int i = 0; i < defaultGreetings.length; i++) {
                    spinner_adapter.add(defaultGreetings[i]);
                }
                select_ofter_hello = defaultOne;
            }
            spinner_adapter.setDropDownViewResource(R.layout.simple_spinner_down_item);
            niceSpinner.setAdapter(spinner_adapter);
            niceSpinner.setSelection(0,true);
            // The shown row is recolored at once so the closed spinner displays the labelled hint
            // before any pick; this relies on select_ofter_hello already holding entry 0.
            TextView tv = (TextView) niceSpinner.getSelectedView();
            setSelectSpinerItemHintColor(tv);
            niceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    select_ofter_hello = (String) niceSpinner.getItemAtPosition(position);
                    // The picked greeting goes into the edit box, whose text is what gets sent.
                    etSayhellow.setText(select_ofter_hello);
                    // view is the spinner's shown row, so recoloring it replaces the plain item
                    // text with the labelled hint.
                    TextView tv = (TextView) view;
                    setSelectSpinerItemHintColor(tv);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void setSelectSpinerItemHintColor(TextView tv) {
        ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#FF7A21"));
        // For example, picking 你好 gives "招呼语:你好". The span from 0 to 4 covers exactly the four
        // characters of the 招呼语: label, so only the label is colored and the greeting keeps the
        // default color.
        SpannableString hint = new SpannableString("招呼语:" + select_ofter_hello);
        hint.setSpan(fcs, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(hint);
    }

    void refreshSpiner() {
        if (spinner_adapter != null) {
            spinner_adapter.clear();
            // The adapter is refilled only when ofter_hello_msg has more than one item; with one
            // item or none it stays empty after the clear.
            if(randSendUserBean.ofter_hello_msg!=null&&randSendUserBean.ofter_hello_msg.size()>1) {
                for (int i = 0; i < randSendUserBean.ofter_hello_msg.size(); i++) {
                    spinner_adapter.add(randSendUserBean.ofter_hello_msg.get(i));
                }
            }
            spinner_adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * Placeholder for the avatar request, held by the activity and shared by every holder; setData
     * resets and fills it right before building each request.
     */
    Drawable mDraw;

    /**
     * Holder for one user tile. Its field initializers run after super(parent,
     * R.layout.item_randsenduser) has returned, so the $() lookups search the freshly inflated
     * item.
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
            mDraw = null;
            // A reused holder still shows the previous user's avatar, and using that drawable as
            // the placeholder avoids flashing the default head while the new image loads; a fresh
            // holder uses head_default instead.
            if (rivHeadpho.getDrawable() == null) {
                mDraw = getResources().getDrawable(R.drawable.head_default);
            } else {
                mDraw = rivHeadpho.getDrawable();
            }
            // The image is loaded as a Bitmap into a SimpleTarget and set directly on the
            // RoundImageView with no animation; an empty URL shows head_default at once.
            if (!StringUtil.isEmpty(data.smallheadpho)) {
                Glide.with(getContext()).load(data.smallheadpho).asBitmap()
                        .dontAnimate().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .priority(Priority.HIGH)
                        .placeholder(mDraw).into(
                        new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                rivHeadpho.setImageBitmap(bitmap);
                            }

                        });
            } else {
                rivHeadpho.setImageResource(R.drawable.head_default);
            }
            // The first bind of a user marks it selected and records it in sayhellowId and the
            // cache, so all shown users start selected. Binding it again keeps its selection.
            if (!boundId.contains(data.userid)) {
                boundId.add(data.userid);
                sayhellowId.add(data.userid);
                CachecRandSendUserUtils.add(data);
            }
            // The checkbox state is derived from sayhellowId on every bind, so a recycled holder
            // reflects the user now bound rather than the previous one.
            cbIsselected.setChecked(sayhellowId.contains(data.userid));
            rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The toggle follows the checkbox. A ticked tile removes every copy of the id
                    // from sayhellowId and drops the cache entry; an unticked tile appends the id
                    // and caches the user. For example, with sayhellowId [a, b], tapping b's
                    // ticked tile leaves [a], and tapping it again gives [a, b].
                    if (cbIsselected.isChecked()) {
                        int i = 0;
                        while (i < sayhellowId.size()) {
                            if (sayhellowId.get(i).equals(data.userid)) {
                                sayhellowId.remove(i);
                                KLog.d("sayhellowId.remove() = " + data.userid);
                                CachecRandSendUserUtils.delete(data.userid);
                                cbIsselected.setChecked(false);
                                // 删除后下一个元素移到当前下标，不递增
                                continue;
                            }
                            i++;
                        }
                        KLog.d("sayhellowId.size() = " + sayhellowId.size());
                    } else {
                        sayhellowId.add(data.userid);
                        KLog.d("sayhellowId.add() = " + data.userid);
                        CachecRandSendUserUtils.add(data);
                        cbIsselected.setChecked(true);
                    }
                }
            });
            if (!StringUtil.isEmpty(data.nickname)) {
                tvNickname.setText(data.nickname);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the activity's @BindView fields from the inflated layout.
        ButterKnife.bind(this);
    }

    /**
     * Shows a progress dialog, then asks FriendshipService for a batch at offset. Every success
     * moves the offset up by one, and an empty batch sets it to 0. Only a batch of three or more
     * users replaces the grid, and only if the adapter exists. Example: from offset 1, a batch of
     * six shows six new tiles and moves the offset to 2; an empty reply after that sets it to 0.
     */
    private void getRandSendUser(int offset) {
        if (UserSession.getUserSex().equals("2")) {
            ProgressDialogUtils.showProgressDialog(RandSendUserActivity.this, "一大把帅哥正在走来...");
        } else {
            ProgressDialogUtils.showProgressDialog(RandSendUserActivity.this, "一大波女神正在走来...");
        }
        new FriendshipService().getRandSendUserList(new ReqCallback<RandSendUserBean>() {
            @Override
            public void onSuccess(RandSendUserBean randSendUserBean) {
                recommended_daily_offset++;
                ProgressDialogUtils.closeProgressDialog();
                if (randSendUserBean != null && randSendUserBean.data != null
                        && randSendUserBean.data.size() == 0) {
                    recommended_daily_offset = 0;
                } else if (randSendUserBean != null && randSendUserBean.data != null
                        && randSendUserBean.data.size() >= 3 && randSendUserAdapter != null) {
                    // Selection, bound ids and cache are cleared before the adapter is refilled,
                    // so binding the new tiles selects every new user afresh and no old id is
                    // sent.
                    if (sayhellowId != null) {
                        sayhellowId.clear();
                    }
                    boundId.clear();
                    CachecRandSendUserUtils.clear();
                    randSendUserAdapter.clear();
                    randSendUserAdapter.addAll(randSendUserBean.data);
                    randSendUserAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(int errorCode, String error) {
                // A failure only dismisses the dialog; the offset and the grid stay as they were.
                ProgressDialogUtils.closeProgressDialog();
            }
        }, offset);
    }

    /**
     * Offset for the next recommendation request; it starts at 1, so the first tap on the change
     * link asks for offset 1.
     */
    int recommended_daily_offset = 1;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                UmengUtils.getInstance().umeng_RecommendEvent(UmengUtils.UMENG_CANCLERECOMMEND, "");
                finish();
                break;
            case R.id.txt_change_recommand:
                getRandSendUser(recommended_daily_offset);
                break;
            case R.id.txt_set_switch:
                Intent intent = new Intent(this, SystemSettingMessageActivity.class);
                startActivity(intent);
                break;
            case R.id.rb_sendmessage:
                // Both checks return before the keyboard is hidden, so the screen stays open for
                // the user to correct the input.
                if (sayhellowId.size() <= 0) {
                    ToastUtil.showShortToastCenter(this, "请至少选择一个打招呼的朋友哦~");
                    return;
                }
                if (StringUtil.isEmpty(etSayhellow.getText().toString())) {
                    ToastUtil.showShortToastCenter(this, "请输入打招呼的内容哦~~");
                    return;
                }
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
                if (sayhellowId.size() > 0) {
                    UmengUtils.getInstance().umeng_RecommendEvent(UmengUtils.UMENG_SENDRECOMMEND, "");
                    // sayhellowId itself is passed, together with the typed text and send type 4.
                    sendManyMessage(sayhellowId, etSayhellow.getText().toString(), 4);
                }
                // The count report runs only when the activity was opened with a mode; it is
                // asynchronous, and finish does not wait for its reply.
                if (!StringUtil.isEmpty(mode)) {
                    uploadSendCount();
                }
                finish();
                break;
        }
    }

    void uploadSendCount() {
        // Calls getRandSendUserList with 2 and a callback that only logs, so the content of the
        // reply is not used.
        new FriendshipService().getRandSendUserList(2, new ReqCallback<RandSendUserBean>() {
            @Override
            public void onSuccess(RandSendUserBean randSendUserBean) {
                Log.i("RandSendUser", "send count ok");
            }

            @Override
            public void onFail(int errorCode, String error) {
                Log.i("RandSendUser", "send count failed");
            }
        });
    }


    /**
     * Starts QuickSendServer through the application context, with the id list, the text and the
     * send type as extras, so the sending is handed to the service rather than done by this
     * activity.
     */
    void sendManyMessage(ArrayList<String> userList, String text, int quickSendType) {
        //交给 QuickSendServer 向所选用户批量发送招呼语
        Intent intent = new Intent(MiChatApplication.getContext(), QuickSendServer.class);
        intent.putStringArrayListExtra(QuickSendServer.QUICK_MANY_USER_LIST, userList);
        intent.putExtra(QuickSendServer.QUICK_MANY_USER_TEXT, text);
        intent.putExtra(QuickSendServer.QUICK_SEND_TYPE, quickSendType);
        MiChatApplication.getContext().startService(intent);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets MiChatApplication.recommendDialogShow to false whenever the activity is
        // destroyed, whether it closed through the close button, through sending or in any other
        // way.
        MiChatApplication.recommendDialogShow = false;
    }
}
