/*
 * Shows the screen an anchor's live room ends on: the anchor's name, avatar, blurred header
 * background, a watcher count and a follow button. initView registers with EventBus and then fills
 * the views from the launching intent's LiveListInfo and watch_num extras. A LiveEndEvent arriving
 * later on the main thread replaces the watcher count with look_num from the event's JSON. A
 * follow tap adds this page's statistics scene once, which isAdded records so that onDestroy
 * clears the scene only when it was added; onDestroy also unregisters from EventBus.
 */
package com.mm.michat.liveroom.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mm.michat.R;
import com.mm.michat.call.ui.activity.CallBaseActivity;
import com.mm.michat.chat.service.FriendshipService;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.common.utils.StatisticsUtil;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.liveroom.event.LiveEndEvent;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 直播结束
 */
public class LiveEndActivity extends CallBaseActivity {
    String TAG = getClass().getSimpleName();
    /**
     * Raw string from the intent, shown as given; a missing extra becomes the text "null" in front
     * of the suffix through string concatenation.
     */
    String watch_num;
    LiveListInfo liveListInfo;
    @BindView(R.id.iv_headbg)
    ImageView ivHeadbg;
    @BindView(R.id.riv_headpho)
    CircleImageView rivHeadpho;
    @BindView(R.id.txt_nickname)
    TextView txtNickname;
    @BindView(R.id.txt_follow)
    TextView txtFollow;
    @BindView(R.id.txt_watch_num)
    TextView txtWatchNum;
    @BindView(R.id.txt_main_page)
    TextView txtMainPage;
    @BindView(R.id.txt_live_list)
    TextView txtLiveList;
    /**
     * Becomes true on the first follow tap, once the live-end page has been pushed as a statistics
     * scene; it stops a second push and tells onDestroy whether to clear the scene.
     */
    private boolean isAdded=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.live_end;
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before any content is set on the window, which is why it
        // runs ahead of super.beforeCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.beforeCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        try {
            // If register throws, the catch also skips initViewUI, so the screen stays unfilled.
            EventBus.getDefault().register(this);
            initViewUI();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViewUI() {
        try {
            Intent intent = getIntent();
            // The extra keys "LiveListInfo" and "watch_num" must match what the launching code
            // puts into the intent.
            liveListInfo = (LiveListInfo) intent.getParcelableExtra("LiveListInfo");
            watch_num = intent.getStringExtra("watch_num");
            // For example, a watch_num of "12" shows "12" followed by the fixed suffix.
            txtWatchNum.setText(watch_num + " \u4EBA\u770B\u8FC7");
            if (liveListInfo != null) {
                if (!StringUtil.isEmpty(liveListInfo.nick_name)) {
                    txtNickname.setText(liveListInfo.nick_name);
                } else {
                    txtNickname.setText(liveListInfo.anchor);
                }
                // Either check alone hides the follow button: the anchor has the same sex as the
                // current user, or isfollow is "1".
                if (liveListInfo.sex.equals(UserSession.getUserSex())) {
                    txtFollow.setVisibility(View.GONE);
                }
                if (liveListInfo.isfollow.equals("1")) {
                    txtFollow.setVisibility(View.GONE);
                }
                // The blurred background comes from the anchor's header, and the round avatar
                // shows the anchor's header too.
                LiveUtils.setGaussBackground(liveListInfo.header, ivHeadbg);
                LiveUtils.showHeadIcon(liveListInfo.header, rivHeadpho);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the main thread because it writes to txtWatchNum.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveEndEvent liveEndEvent) {
        Log.i(TAG, "onEventBus endEvent");
        if (liveEndEvent == null) {
            return;
        }
        try {
            // Works whether "data" holds a nested object or a string of JSON, because optString
            // returns its text, which is parsed again; for example {"data":{"look_num":35}} shows
            // 35.
            JSONObject object = new JSONObject(liveEndEvent.data);
            String look_num = "0";
            String get_prize = "0";
            if (object.has("data")) {
                String endData = object.optString("data");
                JSONObject endObject = new JSONObject(endData);
                if (endObject.has("look_num")) {
                    // Android's getString turns a numeric value into its string form, so look_num
                    // may be sent as a number or a string.
                    look_num = endObject.getString("look_num");
                }
                if (endObject.has("get_prize")) {
                    get_prize = endObject.getString("get_prize");
                }
                // Without a "data" field the count from the intent stays; without look_num it
                // shows "0".
                txtWatchNum.setText(look_num + " \u4EBA\u770B\u8FC7");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the scene only if followFriend pushed it, so a screen that never followed leaves
        // the statistics stack alone.
        if(isAdded) {
            StatisticsUtil.getInstance().clearTopScene();//清空埋点场景
        }
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }


    void followFriend(String id) {
        if (id == null) return;

        try {
            // The scene is pushed before the request so that getScene() on the next line already
            // includes this page.
            if (!isAdded) {
                isAdded = true;
                StatisticsUtil.getInstance().addToList(AppConstants.PAGE_LIVE_END);//添加到当前场景
            }
            new FriendshipService().followUser(StatisticsUtil.getInstance().getScene(), id, new ReqCallback<String>() {
                @Override
                public void onSuccess(String friendKey) {
                    // A successful follow hides the button and shows the string the callback
                    // returns.
                    txtFollow.setVisibility(View.GONE);
                    ToastUtil.showShortToastCenter(friendKey);
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    // Code -1 shows a fixed built-in message; any other code shows the server's
                    // errMsg.
                    if (errCode == -1) {
                        ToastUtil.showShortToastCenter("\u7f51\u7edc\u8fde\u63a5\u5931\u8d25");
                    } else {
                        ToastUtil.showShortToastCenter(errMsg);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @OnClick({R.id.txt_follow, R.id.txt_main_page, R.id.txt_live_list})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_follow:
                if (liveListInfo != null && liveListInfo.anchor != null) {
                    followFriend(liveListInfo.anchor);
                }
                break;
            case R.id.txt_main_page:
                // The main page button opens the anchor's profile and then always closes this
                // screen, even when there is no anchor to open.
                if (liveListInfo != null && liveListInfo.anchor != null) {
                    HomeIntentManager.navToOtherUserInfoActivity(this, liveListInfo.anchor);
                }
                finish();
                break;
            case R.id.txt_live_list:
                finish();
                break;
        }
    }
}
