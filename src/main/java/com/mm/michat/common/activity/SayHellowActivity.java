/*
 * Runs a greeting screen for one other user, whose id, nickname and avatar URL arrive as intent
 * extras. Three quick-greeting buttons show texts kept in the "defaultmessage" preference store,
 * and the in-memory copies in oftenone, oftentwo and oftenthree are kept in step with that store.
 * A quick greeting or the profile card is handed to QuickSendServer by intent, and the screen then
 * closes. A typed greeting is sent here through chatService, and it is also pushed to the top of
 * the saved greeting history. chatService is built in initView from userid, so getIntentData must
 * already have run when initView is called.
 */
package com.mm.michat.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.google.gson.Gson;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.TextMessage;
import com.mm.michat.chat.service.ChatService;
import com.mm.michat.chat.service.QuickSendServer;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.base.BaseHttpService;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.ResponseResult;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.personal.constants.UserConstants;
import com.mm.michat.personal.model.PersonalInfo;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.tencent.TIMConversationType;
import com.umeng.analytics.MobclickAgent;

public class SayHellowActivity extends MichatBaseActivity implements View.OnClickListener {

    /**
     * These are the intent extra keys that getIntentData reads. Callers must put the target user's
     * id, avatar URL and nickname under these names.
     */
    public static String USER_ID = "userid";
    public static String HEADPHO_URL = "headphourl";
    public static String NICKNAME = "nickname";
    @BindView(R.id.et_sayhellow)
    EditText etSayhellow;
    @BindView(R.id.rb_sendmessage)
    RoundButton rbSendmessage;
    @BindView(R.id.rb_oftenone)
    RoundButton rbOftenone;
    @BindView(R.id.rb_oftentwo)
    RoundButton rbOftentwo;
    @BindView(R.id.rb_oftenthree)
    RoundButton rbOftenthree;
    @BindView(R.id.iv_headpho)
    CircleImageView ivHeadpho;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.rb_send_card)
    RoundButton rbSendCard;
    /**
     * These fields hold the values of the three extras. userid is also the address for every chat
     * message and quick-send request made from this screen.
     */
    private String userid;
    private String headphourl;
    private String nickname;
    ChatService chatService;
    SPUtil spUtil;
    /**
     * These are the cached copies of the three saved greetings. They are rotated together with the
     * preference store, so a second send on the same screen rotates from the latest history.
     */
    String oftenone, oftentwo, oftenthree;

    @Override
    protected void beforeCreate(Bundle saveInstanceState) {
        // Hides the status bar and the title, so the screen shows as a full-screen panel.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_sayhellow;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }


    @Override
    protected void getIntentData() {
        super.getIntentData();
        // A missing extra leaves its field null. A null userid is passed on unchanged to
        // ChatService and to QuickSendServer.
        userid = getIntent().getStringExtra(USER_ID);
        nickname = getIntent().getStringExtra(NICKNAME);
        headphourl = getIntent().getStringExtra(HEADPHO_URL);
    }

    @Override
    protected void initView() {

        rbSendCard = (RoundButton) findViewById(R.id.rb_send_card);
        // Each of the three slots falls back to the same fixed text when nothing has been saved
        // for it. On a first open, all three buttons therefore read alike.
        spUtil = new SPUtil("defaultmessage");
        oftenone = spUtil.getString("defaultone", "你好，心中的女神`");
        rbOftenone.setText(oftenone);
        oftentwo = spUtil.getString("defaulttwo", "你好，心中的女神`");
        rbOftentwo.setText(oftentwo);
        oftenthree = spUtil.getString("defaultthree", "你好，心中的女神`");
        rbOftenthree.setText(oftenthree);
        rbSendCard.setText("把我的资料推送给她");
        // The conversation is one-to-one with userid.
        chatService = new ChatService(userid, TIMConversationType.C2C);
        rbSendmessage.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        rbOftenone.setOnClickListener(this);
        rbOftentwo.setOnClickListener(this);
        rbOftenthree.setOnClickListener(this);
        rbSendCard.setOnClickListener(this);
        tvNickname.setText(nickname);
        // Loads the avatar as a static bitmap with no animation. The default drawable stays in
        // place until the image loads.
        Glide.with(this)
                .load(headphourl)
                .asBitmap()
                .dontAnimate()
                .priority(Priority.HIGH)
                .placeholder(R.drawable.shanlian_default)
                .into(ivHeadpho);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end calls are paired here and in onPause, so the analytics count the time
        // spent on this screen under its class name.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);       //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    /**
     * The send is handed to a service instead of being done here, so it can go on after finish()
     * closes the screen. The text buttons pass type 0.
     */
    void startQuickSendService(String userId, int type, String content) {
        Intent intent = new Intent(this, QuickSendServer.class);
        intent.putExtra(QuickSendServer.SERVICE_USER_ID, userId);
        intent.putExtra(QuickSendServer.QUICK_SEND_TYPE, type);
        intent.putExtra(QuickSendServer.QUICK_SEND_CONTENT, content);
        startService(intent);
    }

    /**
     * Works like the text overload, but puts a PersonalInfo card under the card extra. The card
     * button passes type 1.
     */
    void startQuickSendService(String userId, int type, PersonalInfo card) {
        Intent intent = new Intent(this, QuickSendServer.class);
        intent.putExtra(QuickSendServer.SERVICE_USER_ID, userId);
        intent.putExtra(QuickSendServer.QUICK_SEND_TYPE, type);
        intent.putExtra(QuickSendServer.QUICK_SEND_CARD, card);
        startService(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rb_send_card:
                // Reads the user's own profile response, cached as JSON under the self-info API
                // key. When nothing is cached, the tap does nothing and the screen stays open.
                String userinfo = new SPUtil(UserConstants.SP_SETTING).getString(HttpApi.User.GET_USERINFO_BYSELF, "");
                if (!StringUtil.isEmpty(userinfo)) {
                    // The cached string is a full response envelope, and only its data part is
                    // parsed into PersonalInfo.
                    ResponseResult responseResult = BaseHttpService.parseResponseResult(userinfo);
                    PersonalInfo personalInfo = new Gson().fromJson(responseResult.getJsonData(), PersonalInfo.class);
                    startQuickSendService(userid, 1, personalInfo);
                    finish();
                }
                break;
            case R.id.rb_sendmessage:
                String content = etSayhellow.getText().toString();
                if (!StringUtil.isEmpty(content)) {
                    // Shifts the history down one slot, and the old third greeting is dropped. For
                    // example, A, B, C plus a typed D becomes D, A, B. The cached values are
                    // shifted too, so a second send on the same screen shifts from the latest
                    // history.
                    spUtil.put("defaultone", content);
                    spUtil.put("defaulttwo", oftenone);
                    spUtil.put("defaultthree", oftentwo);
                    oftenthree = oftentwo;
                    oftentwo = oftenone;
                    oftenone = content;
                    // Unlike the quick buttons, this path leaves the screen open. The three
                    // buttons keep their old labels until initView runs again.
                    SendMessage(content);
                } else {
                    ToastUtil.showShortToastCenter("请输入打招呼内容");
                }
                break;
            case R.id.rb_oftenone:
                // Sends the text the button currently shows, which is the saved greeting loaded in
                // initView.
                String oftenonetext = rbOftenone.getText().toString();
                startQuickSendService(userid, 0, oftenonetext);
                finish();
                break;
            case R.id.rb_oftentwo:
                String oftentwotext = rbOftentwo.getText().toString();
                startQuickSendService(userid, 0, oftentwotext);
                finish();
                break;
            case R.id.rb_oftenthree:
                String oftenthreetext = rbOftenthree.getText().toString();
                startQuickSendService(userid, 0, oftenthreetext);
                finish();
                break;
            case R.id.iv_close:
                finish();
                break;
        }
    }

    /**
     * Sends a prepared message in this conversation, shows a toast, and closes the screen whether
     * the send succeeds or fails.
     */
    public void SendCardMessage(ChatMessage message) {

        chatService.sendMessage(message, new ReqCallback<ChatMessage>() {
            @Override
            public void onSuccess(ChatMessage chatMessage) {
                ToastUtil.showShortToastCenter(SayHellowActivity.this, "已发送");
                finish();
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtil.showShortToastCenter(SayHellowActivity.this, "发送失败");
                finish();
            }
        });
    }

    /**
     * Wraps the text in a TextMessage and sends it. The result is only toasted and logged, and the
     * screen stays open.
     */
    public void SendMessage(String message) {
        TextMessage textMessage = new TextMessage(message);
        chatService.sendMessage(textMessage, new ReqCallback<ChatMessage>() {
            @Override
            public void onSuccess(ChatMessage chatMessage) {
                ToastUtil.showShortToastCenter(SayHellowActivity.this, "已发送");
                KLog.d(chatMessage);
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtil.showShortToastCenter(SayHellowActivity.this, "发送失败");
                KLog.d(msg);
            }
        });
    }

    /**
     * 拦截落在窗口外部的按下事件
     *
     * @param event
     * @return
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        isOutOfBounds(this, event);
        // Returning true for a down touch outside the window keeps it away from
        // super.onTouchEvent. The default Activity handling can finish the activity when its
        // window is set to close on an outside touch.
        if (event.getAction() == MotionEvent.ACTION_DOWN && isOutOfBounds(this, event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Treats a touch as outside only when it lies beyond the window edges by more than the window
     * touch slop. For example, with a slop of 8 and a decor width of 600, x = -8 and x = 608 still
     * count as inside, while x = -9 and x = 609 count as outside.
     */
    private boolean isOutOfBounds(Activity context, MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        final View decorView = context.getWindow().getDecorView();
        return (x < -slop) || (y < -slop) || (x > (decorView.getWidth() + slop))
                || (y > (decorView.getHeight() + slop));
    }
}
