/*
 * Shows up to nine recommended users in a three-by-three grid, lets the user pick which of them to
 * greet and which greeting to send, then hands the chosen ids and text to QuickSendServer. The
 * first batch comes from the intent's RandSendUserBean, and the "change" button fetches further
 * batches from FriendshipService using a paging offset. Two pieces of state are shared between the
 * grid taps, the spinner listener and the send button: sayhellowId holds the recipient ids and
 * select_ofter_hello holds the greeting text. Sending or closing finishes the activity, and
 * onDestroy clears the application's recommendDialogShow flag.
 */
package com.mm.michat.home.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.service.FriendshipService;
import com.mm.michat.chat.service.QuickSendServer;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.home.entity.RandSendUserBean;
import com.mm.michat.home.ui.widget.RandSendView;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.utils.CachecRandSendUserUtils;
import com.mm.michat.utils.ProgressDialogUtils;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.UmengUtils;

import java.util.ArrayList;
import java.util.List;

public class RandSendUserActivityForBoliao extends MichatBaseActivity implements View.OnClickListener {

    /**
     * Intent extra key under which the caller passes the RandSendUserBean parcelable;
     * getIntentData reads it back.
     */
    public static String RANDSENDUSERLIST = "randsenduserlist";
    LayoutInflater inflater;

    @BindView(R.id.rb_sendmessage)
    RoundButton rbSendmessage;
    @BindView(R.id.rb_close)
    RoundButton rbClose;

    private RandSendUserBean randSendUserBean;
    private List<RandSendUserBean.RandSendUser> data = new ArrayList<RandSendUserBean.RandSendUser>();
    /**
     * Ids of the users who will receive the greeting. It is refilled with every id on each grid
     * load, edited by cell taps, and passed whole to sendManyMessage.
     */
    private ArrayList<String> sayhellowId = new ArrayList<>();
    @BindView(R.id.rsv_userlefttop)
    RandSendView rsvUserlefttop;
    @BindView(R.id.rsv_usertop)
    RandSendView rsvUsertop;
    @BindView(R.id.rsv_userrighttop)
    RandSendView rsvUserrighttop;
    @BindView(R.id.rsv_userleft)
    RandSendView rsvUserleft;
    @BindView(R.id.rsv_usercenter)
    RandSendView rsvUsercenter;
    @BindView(R.id.rsv_userright)
    RandSendView rsvUserright;
    @BindView(R.id.rsv_userleftbottom)
    RandSendView rsvUserleftbottom;
    @BindView(R.id.rsv_userbottom)
    RandSendView rsvUserbottom;
    @BindView(R.id.rsv_userrightbottom)
    RandSendView rsvUserrightbottom;

    /**
     * Greeting currently chosen in the spinner; it feeds both the colored spinner label and the
     * message that is sent.
     */
    String select_ofter_hello = "";
    @BindView(R.id.nice_spinner)
    Spinner niceSpinner;
    @BindView(R.id.spinner_layout)
    RelativeLayout spinnerLayout;
    @BindView(R.id.txt_change_recommand)
    TextView txtChangeRecommand;
    ArrayAdapter<String> spinner_adapter;
    /**
     * Paging offset for the next "change" request. It starts at 1, goes up by one after each
     * successful reply and drops to 0 when a reply has no users.
     */
    int recommended_daily_offset = 1;

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void getIntentData() {
        // This is null when the extra is missing; initData and initNiceSpinner check for that
        // before using it.
        randSendUserBean = getIntent().getParcelableExtra(RANDSENDUSERLIST);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_randsenduserforboliao;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler; initView and initData dereference
        // those views, so they need this binding in place.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        setImmersive(getResources().getColor(R.color.transparent30), false);
        inflater = LayoutInflater.from(this);
        rbClose.setOnClickListener(this);
        rbSendmessage.setOnClickListener(this);
        // These three buttons go through onClick below, while the nine grid cells use the
        // ButterKnife @OnClick handler instead.
        txtChangeRecommand.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // With no bean the grid stays empty, but the spinner is still set up from the stored
        // default greetings.
        if (randSendUserBean != null)
            setRandSendUserData(randSendUserBean.data);
        initNiceSpinner();
    }

    /**
     * 设置九宫格的数据
     *
     * @param list
     */
    void setRandSendUserData(List<RandSendUserBean.RandSendUser> list) {
        // A null or empty list leaves both the grid and the current send list untouched.
        if (list != null && list.size() > 0) {

            // The send list is rebuilt from scratch, so every user in a new batch starts as a
            // recipient and ids chosen in the previous batch are dropped.
            sayhellowId.clear();
            for (int j = 0; j < list.size(); j++) {
                sayhellowId.add(list.get(j).userid);
            }

            // Index i maps row by row onto the grid: 0-2 is the top row, 3-5 the middle and 6-8
            // the bottom. Entries past index 8 get no cell, though their ids were already added
            // above. With fewer than nine entries, the remaining cells are not reset by this loop.
            for (int i = 0; i < list.size(); i++) {
                switch (i) {
                    case 0:
                        rsvUserlefttop.setdata(list.get(i));
                        break;
                    case 1:
                        rsvUsertop.setdata(list.get(i));
                        break;
                    case 2:
                        rsvUserrighttop.setdata(list.get(i));
                        break;
                    case 3:
                        rsvUserleft.setdata(list.get(i));
                        break;
                    case 4:
                        rsvUsercenter.setdata(list.get(i));
                        break;
                    case 5:
                        rsvUserright.setdata(list.get(i));
                        break;
                    case 6:
                        rsvUserleftbottom.setdata(list.get(i));
                        break;
                    case 7:
                        rsvUserbottom.setdata(list.get(i));
                        break;
                    case 8:
                        rsvUserrightbottom.setdata(list.get(i));
                        break;
                }
            }
        }
    }


    /**
     * 初始化智能Spinner
     */
    void initNiceSpinner() {
        try {
            // Greetings come from the bean's ofter_hello_msg list when it has any entries.
            // Otherwise three strings are read from the "defaultmessage" preferences, each falling
            // back to the same built-in text.
            spinner_adapter = new ArrayAdapter<>(this, R.layout.simple_spinner_item);
            if (randSendUserBean != null && randSendUserBean.ofter_hello_msg != null && randSendUserBean.ofter_hello_msg.size() > 0) {
                for (int j = 0; j < randSendUserBean.ofter_hello_msg.size(); j++) {
                    spinner_adapter.add(randSendUserBean.ofter_hello_msg.get(j));
                }
                // The first entry is preselected, matching setSelection(0) below, so a send made
                // without touching the spinner uses it.
                select_ofter_hello = randSendUserBean.ofter_hello_msg.get(0);
            } else {
                SPUtil spUtil = new SPUtil("defaultmessage");
                String defaultOne = spUtil.getString("defaultone", "你好，心中的女神`");
                String defaultTwo = spUtil.getString("defaulttwo", "你好，心中的女神`");
                String defaultThree = spUtil.getString("defaultthree", "你好，心中的女神`");
                String[] defaultGreetings = {defaultOne, defaultTwo, defaultThree};
                for (int j = 0; j < defaultGreetings.length; j++) {
                    spinner_adapter.add(defaultGreetings[j]);
                }
                select_ofter_hello = defaultOne;
            }
            spinner_adapter.setDropDownViewResource(R.layout.simple_spinner_down_item);
            niceSpinner.setAdapter(spinner_adapter);
            // Selecting position 0 here lets getSelectedView return the shown item, so its label
            // can be recolored straight away. Any exception thrown during this setup is caught and
            // printed, and the spinner stays as far as setup got.
            niceSpinner.setSelection(0, true);
            setSelectSpinerItemHintColor((TextView) niceSpinner.getSelectedView());

            niceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                    // The text is read from the adapter by position, so select_ofter_hello matches
                    // the visible item before the label is redrawn.
                    select_ofter_hello = (String) niceSpinner.getItemAtPosition(position);
                    TextView selectTxt = (TextView) view;
                    setSelectSpinerItemHintColor(selectTxt);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        } catch (Exception E) {
            E.printStackTrace();
        }
    }

    void setSelectSpinerItemHintColor(TextView selectTxt) {
        // The shown text is rebuilt as the label prefix plus the chosen greeting. The span from 0
        // to 4 colors exactly the four prefix characters (three characters and the colon) and
        // leaves the greeting in the default color.
        SpannableString msp = new SpannableString("招呼语:" + select_ofter_hello);
        msp.setSpan(new ForegroundColorSpan(Color.parseColor("#FF7A21")), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        selectTxt.setText(msp);
    }


    /**
     * Shows a loading dialog and asks FriendshipService for the batch at daily_offset. In the
     * callback it closes the dialog, moves the offset and may refill the grid.
     */
    private void getRandSendUser(int daily_offset) {
        // The loading text depends on the session's sex value: "2" picks the first text and any
        // other value picks the second.
        if (UserSession.getUserSex().equals("2")) {
            ProgressDialogUtils.showProgressDialog(this, "一大把帅哥正在走来...");
        } else {
            ProgressDialogUtils.showProgressDialog(this, "一大波女神正在走来...");
        }

        new FriendshipService().getRandSendUserList(new ReqCallback<RandSendUserBean>() {
            @Override
            public void onSuccess(RandSendUserBean result) {
                // The offset advances on every successful reply. For example, at offset 1 a tap on
                // "change" gets 9 users, so the grid is refilled and the offset becomes 2. The
                // next tap asks for 2 and gets an empty reply, so the offset becomes 0 and the
                // following tap requests offset 0.
                recommended_daily_offset++;
                ProgressDialogUtils.closeProgressDialog();
                if (result != null && result.data != null && result.data.size() == 0) {
                    recommended_daily_offset = 0;
                } else if (result != null && result.data != null && result.data.size() >= 3) {
                    setRandSendUserData(result.data);
                }
            }

            @Override
            public void onFail(int code, String message) {
                // On failure the offset is not touched, so the next tap requests the same page
                // again.
                ProgressDialogUtils.closeProgressDialog();
            }
        }, daily_offset);
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.rb_close:
                UmengUtils.getInstance().umeng_RecommendEvent(UmengUtils.UMENG_CANCLERECOMMEND, "");
                finish();
                break;
            case R.id.rb_sendmessage:
                // With no recipient selected, a toast is shown and the screen stays open.
                if (sayhellowId.size() <= 0) {
                    ToastUtil.showShortToastCenter(this, "请至少选择一个打招呼的朋友哦~");
                    return;
                }
                // Hides the soft keyboard for this window before the activity closes.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // 得到InputMethodManager的实例
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                if (sayhellowId.size() > 0) {
                    UmengUtils.getInstance().umeng_RecommendEvent(UmengUtils.UMENG_SENDRECOMMEND, "");
                    // The type value 4 is passed unchanged to QuickSendServer along with the ids
                    // and the greeting.
                    sendManyMessage(sayhellowId, select_ofter_hello, 4);
                }
                // The activity finishes right after starting the send, so the sending itself is
                // left to the service.
                finish();
                break;

            case R.id.txt_change_recommand:
                // Loads another batch using the current offset; getRandSendUser shows how the
                // offset moves.
                getRandSendUser(recommended_daily_offset);
                break;
        }
    }


    /**
     * Each of the nine cells toggles its own user in or out of the send list and the
     * CachecRandSendUserUtils cache. The cases differ only in which cell view they read and mark.
     */
    @OnClick({R.id.rsv_userbottom, R.id.rsv_usercenter, R.id.rsv_userleft, R.id.rsv_userleftbottom, R.id.rsv_userlefttop, R.id.rsv_userright, R.id.rsv_userrightbottom, R.id.rsv_userrighttop, R.id.rsv_usertop})
    public void onViewClicked(View view) {
        RandSendUserBean.RandSendUser bean;
        switch (view.getId()) {
            case R.id.rsv_userbottom:
                bean = rsvUserbottom.getRandSendUserItem();
                // An empty cell returns null here, and the tap is ignored.
                if (bean == null) return;
                // A selected cell removes every matching id from the send list and from the cache,
                // then clears its mark. An unselected cell appends the id, caches the bean and
                // marks itself.
                if (rsvUserbottom.isIsselected()) {
                    for (int i = 0; i < sayhellowId.size(); i++) {
                        if (sayhellowId.get(i).equals(bean.userid)) {
                            sayhellowId.remove(i);
                            CachecRandSendUserUtils.delete(bean.userid);
                            rsvUserbottom.setIsselected(false);
                        }
                    }
                } else {
                    sayhellowId.add(bean.userid);
                    CachecRandSendUserUtils.add(bean);
                    rsvUserbottom.setIsselected(true);
                }
                break;
            case R.id.rsv_usercenter:
                bean = rsvUsercenter.getRandSendUserItem();
                if (bean == null) return;
                if (rsvUsercenter.isIsselected()) {
                    for (int i = 0; i < sayhellowId.size(); i++) {
                        if (sayhellowId.get(i).equals(bean.userid)) {
                            sayhellowId.remove(i);
                            CachecRandSendUserUtils.delete(bean.userid);
                            rsvUsercenter.setIsselected(false);
                        }
                    }
                } else {
                    sayhellowId.add(bean.userid);
                    CachecRandSendUserUtils.add(bean);
                    rsvUsercenter.setIsselected(true);
                }
                break;
            case R.id.rsv_userleft:
                bean = rsvUserleft.getRandSendUserItem();
                if (bean == null) return;
                if (rsvUserleft.isIsselected()) {
                    for (int i = 0; i < sayhellowId.size(); i++) {
                        if (sayhellowId.get(i).equals(bean.userid)) {
                            sayhellowId.remove(i);
                            CachecRandSendUserUtils.delete(bean.userid);
                            rsvUserleft.setIsselected(false);
                        }
                    }
                } else {
                    sayhellowId.add(bean.userid);
                    CachecRandSendUserUtils.add(bean);
                    rsvUserleft.setIsselected(true);
                }
                break;
            case R.id.rsv_userleftbottom:
                bean = rsvUserleftbottom.getRandSendUserItem();
                if (bean == null) return;
                if (rsvUserleftbottom.isIsselected()) {
                    for (int i = 0; i < sayhellowId.size(); i++) {
                        if (sayhellowId.get(i).equals(bean.userid)) {
                            sayhellowId.remove(i);
                            CachecRandSendUserUtils.delete(bean.userid);
                            rsvUserleftbottom.setIsselected(false);
                        }
                    }
                } else {
                    sayhellowId.add(bean.userid);
                    CachecRandSendUserUtils.add(bean);
                    rsvUserleftbottom.setIsselected(true);
                }
                break;
            case R.id.rsv_userlefttop:
                bean = rsvUserlefttop.getRandSendUserItem();
                if (bean == null) return;
                if (rsvUserlefttop.isIsselected()) {
                    for (int i = 0; i < sayhellowId.size(); i++) {
                        if (sayhellowId.get(i).equals(bean.userid)) {
                            sayhellowId.remove(i);
                            CachecRandSendUserUtils.delete(bean.userid);
                            rsvUserlefttop.setIsselected(false);
                        }
                    }
                } else {
                    sayhellowId.add(bean.userid);
                    CachecRandSendUserUtils.add(bean);
                    rsvUserlefttop.setIsselected(true);
                }
                break;
            case R.id.rsv_userright:
                bean = rsvUserright.getRandSendUserItem();
                if (bean == null) return;
                if (rsvUserright.isIsselected()) {
                    for (int i = 0; i < sayhellowId.size(); i++) {
                        if (sayhellowId.get(i).equals(bean.userid)) {
                            sayhellowId.remove(i);
                            CachecRandSendUserUtils.delete(bean.userid);
                            rsvUserright.setIsselected(false);
                        }
                    }
                } else {
                    sayhellowId.add(bean.userid);
                    CachecRandSendUserUtils.add(bean);
                    rsvUserright.setIsselected(true);
                }
                break;
            case R.id.rsv_userrightbottom:
                bean = rsvUserrightbottom.getRandSendUserItem();
                if (bean == null) return;
                if (rsvUserrightbottom.isIsselected()) {
                    for (int i = 0; i < sayhellowId.size(); i++) {
                        if (sayhellowId.get(i).equals(bean.userid)) {
                            sayhellowId.remove(i);
                            CachecRandSendUserUtils.delete(bean.userid);
                            rsvUserrightbottom.setIsselected(false);
                        }
                    }
                } else {
                    sayhellowId.add(bean.userid);
                    CachecRandSendUserUtils.add(bean);
                    rsvUserrightbottom.setIsselected(true);
                }
                break;
            case R.id.rsv_userrighttop:
                bean = rsvUserrighttop.getRandSendUserItem();
                if (bean == null) return;
                if (rsvUserrighttop.isIsselected()) {
                    for (int i = 0; i < sayhellowId.size(); i++) {
                        if (sayhellowId.get(i).equals(bean.userid)) {
                            sayhellowId.remove(i);
                            CachecRandSendUserUtils.delete(bean.userid);
                            rsvUserrighttop.setIsselected(false);
                        }
                    }
                } else {
                    sayhellowId.add(bean.userid);
                    CachecRandSendUserUtils.add(bean);
                    rsvUserrighttop.setIsselected(true);
                }
                break;
            case R.id.rsv_usertop:
                bean = rsvUsertop.getRandSendUserItem();
                if (bean == null) return;
                if (rsvUsertop.isIsselected()) {
                    for (int i = 0; i < sayhellowId.size(); i++) {
                        if (sayhellowId.get(i).equals(bean.userid)) {
                            sayhellowId.remove(i);
                            CachecRandSendUserUtils.delete(bean.userid);
                            rsvUsertop.setIsselected(false);
                        }
                    }
                } else {
                    sayhellowId.add(bean.userid);
                    CachecRandSendUserUtils.add(bean);
                    rsvUsertop.setIsselected(true);
                }
                break;

        }
    }

    void sendManyMessage(ArrayList<String> userlist, String text, int type) {
        // Both the intent and startService use the application context, because the activity calls
        // finish right after this returns.
        Intent server = new Intent(MiChatApplication.getContext(), QuickSendServer.class);
        server.putStringArrayListExtra(QuickSendServer.QUICK_MANY_USER_LIST, userlist);
        server.putExtra(QuickSendServer.QUICK_MANY_USER_TEXT, text);
        server.putExtra(QuickSendServer.QUICK_SEND_TYPE, type);
        MiChatApplication.getContext().startService(server);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sets the application-wide recommendDialogShow flag back to false when this screen is
        // destroyed, whichever button closed it.
        MiChatApplication.recommendDialogShow = false;
    }
}
