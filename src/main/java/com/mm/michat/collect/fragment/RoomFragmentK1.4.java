package com.mm.michat.collect.fragment;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.ui.keyboard.interfaces.EmoticonFilter;
import com.mm.michat.chat.ui.keyboard.utils.EmoticonsKeyboardUtils;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsFuncView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsToolBarView;
import com.mm.michat.collect.activity.BaseLiveActivityK1;
import com.mm.michat.collect.activity.BaseSubLiveActivityK1;
import com.mm.michat.collect.activity.ZegoLiveActivityK1;
import com.mm.michat.collect.adapter.LiveOnlineMemberTopAdapterK1;
import com.mm.michat.collect.widget.BlindBottomMenuView;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.widget.MZbanner.MZBannerView;
import com.mm.michat.liveroom.adapters.LiveChatMsgAdapter;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.model.ChatEntity;
import com.mm.michat.liveroom.model.LiveMemberJoin;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntity;
import com.mm.michat.liveroom.powerfulrecyclerview.PowerfulRecyclerView;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.liveroom.view.HorizontialListView;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.utils.FeedbackUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.zego.callback.SwitchHostSlideCallback;
import com.mm.michat.zego.callback.ZegoMsgCallback;
import com.mm.michat.zego.message.ZegoMessage;
import com.mm.michat.zego.utils.SoftKeyBoardListener;
import com.mm.michat.zego.utils.SvgUtils;
import com.mm.michat.zego.utils.TimeCountUtil;
import com.mm.michat.zego.widgets.UserChatKeyBoard;
import com.mm.michat.zego.widgets.cleanscreen.View.ClearScreenHelper;
import com.mm.michat.zego.widgets.cleanscreen.View.IClearEvent;
import com.mm.michat.zego.widgets.cleanscreen.View.RelativeRootView;
import com.mm.michat.zego.widgets.cleanscreen.View.TouchScreenEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Chat and control overlay for a live room. It receives Zego messages, keeps the room's chat list
 * and online-member list, and blocks room switching while the soft keyboard is up.
 */
public class RoomFragmentK1 extends MichatBaseFragment implements ZegoMsgCallback, View.OnClickListener, SwitchHostSlideCallback, EmoticonsFuncView.OnEmoticonsPageViewListener, EmoticonsToolBarView.OnToolBarItemClickListener {
    /**
     * Uses the runtime class name, so a subclass logs under its own name.
     */
    String TAG = this.getClass().getSimpleName();

    /**
     * Static, so it outlives this fragment; toDestroyView resets it to null and retryToUserId to
     * "".
     */
    public static ChatMessage retryMessage;
    public static String retryToUserId;

    private FeedbackUtil joinZegoRetry;

    /**
     * Only triggers a warning toast in afterTextChanged; nothing here trims the text.
     */
    int MAX_MESSAGE_LEN = 50;// 最大输出的消息长度
    private EditText edit_send_text;
    RelativeLayout rl_single;
    TextView txt_send_msg;
    UserChatKeyBoard sendLayout;

    private RelativeLayout rl_emoticon;
    private ImageView iv_emoticon;
    private List<EmoticonFilter> mFilterList;
    private LinearLayout ll_chat;
    private LinearLayout ll_choose_dan;
    private SvgUtils mSvgUtil;
    private String anchor_id;
    private String anchor_name;
    private String anchor_head;
    private String anchor_sex;
    private String room_id;
    private String anchor_num;
    private TimeCountUtil timeCountUtil;
    public PowerfulRecyclerView list_message;
    public ArrayList<ChatEntity> chatMessages;
    public LiveChatMsgAdapter chatMsgListAdapter;
    /**
     * Static and shared across instances. lazyFetchData creates it only when null, and
     * toDestroyView clears it and sets it to null, so the next room starts with an empty list.
     */
    public static ArrayList<LiveOnlineMemberEntity> liveOnlineMemberEntities;
    CircleImageView img_host_head_icon;
    TextView txt_host_nickname;
    private TextView txt_host_id;
    private HorizontialListView list_online_user_top;
    private LiveOnlineMemberTopAdapterK1 liveOnlineMemberTopAdapter;
    TextView txt_online_user_num;
    private RelativeLayout rl_online_box;
    RelativeLayout rl_rob_envelopes;
    public BlindBottomMenuView bottom_menu;
    private LinearLayout request_love_person;
    public LinearLayout ll_new_message;
    LinearLayout layout_host_info_sub;
    Handler mHandler;
    private MZBannerView adFloatBanner;
    TextView tv_chat;
    /**
     * 键盘的高度
     */
    private int heightDifference = 0;
    RelativeRootView rootView;
    /**
     * When this is 1, hiding the keyboard leaves room switching forbidden.
     */
    public int linkMemberType = 0;
    private boolean toFinish;
    private List<String> singleList;

    private ClearScreenHelper mClearScreenHelper;
    Handler mMsgHandler;

    private AlphaAnimation showEnvelopesAnim;
    private AlphaAnimation goneEnvelopesAnim;
    @Override
    protected void lazyFetchData() {
        try {
            ZegoMessage.getInstance().setZegoMsgRecvCallback(this);
            LiveConstants.liveMemberJoin = new LiveMemberJoin();
            if (LiveConstants.isHost) {
                anchor_id = UserSession.getUserid();
                anchor_sex = UserSession.getUserSex();
                anchor_head = UserSession.getSelfHeadpho();
                anchor_name = UserSession.getNickname();
                anchor_num = UserSession.getUserName();
            } else {
                anchor_id = LiveConstants.liveListInfo.anchor;
                anchor_sex = LiveConstants.liveListInfo.sex;
                anchor_name = LiveConstants.liveListInfo.nick_name;
                room_id = LiveConstants.liveListInfo.room_id;
                anchor_head = LiveConstants.liveListInfo.header;
                anchor_num = LiveConstants.liveListInfo.usernum;
                ((ZegoLiveActivityK1)getActivity()).setSwitchHostSlideCallback(this);
                singleList = new ArrayList<>();

            }
            ((BaseLiveActivityK1) activity).tv_leave_matchmaker.setText(LiveUtils.getIdentity(anchor_sex)+"暂时离开，马上回来");
            initGift();
            loadGiftData();
            if (chatMessages == null)
                chatMessages = new ArrayList<>();
            if (liveOnlineMemberEntities == null)
                liveOnlineMemberEntities = new ArrayList<>();
            KLog.i(TAG, "lazyFetchData liveOnlineMemberEntities = " + liveOnlineMemberEntities);
            LiveUtils.showHeadIcon(anchor_head, img_host_head_icon, anchor_sex);

            // Falls back to the user number when the nickname is empty.
            if (!StringUtil.isEmpty(anchor_name)) {
                txt_host_nickname.setText(anchor_name);
            } else {
                txt_host_nickname.setText(anchor_num);
            }

            txt_host_id.setText(anchor_num);

            initEnvelopesAnim();
            updateRoomData();
            reportJoinRoom(LiveConstants.liveListInfo.anchor, ((ZegoLiveActivityK1)getActivity()).mRoomID,
                    ((ZegoLiveActivityK1)getActivity()).mPublishStreamID, false);

        } catch (Exception e) {
            e.printStackTrace();
            KLog.i(TAG, "lazyFetchData Exception  = " + e.toString());
        }



    }

    /**
     * Caps the badge text: 150 unread shows "99+", 7 shows "7", and zero or a negative count shows
     * "0".
     */
    private void setLetterRed() {
        if (LiveConstants.live_msg_unread_num > 0) {
            if(LiveConstants.live_msg_unread_num>99){
                bottom_menu.setRedCount("99+");
            }else{
                bottom_menu.setRedCount("" + LiveConstants.live_msg_unread_num);
            }
        } else {
            bottom_menu.setRedCount("0");
        }
    }

    /**
     * Does nothing without rootView, and then mClearScreenHelper stays null, which the keyboard
     * listener relies on being set. The bound views are the ones the clear-screen gesture hides.
     */
    void setCleanScreen() {
        if (rootView == null) return;
        mClearScreenHelper = new ClearScreenHelper(getActivity(), rootView);
        mClearScreenHelper.bind(tv_chat,list_message, request_love_person, ll_new_message, layout_host_info_sub, list_online_user_top, txt_online_user_num, rl_online_box,rl_single);
        mClearScreenHelper.setIClearEvent(new IClearEvent() {
            @Override
            public void onClearEnd() {
            }

            @Override
            public void onRecovery() {
            }
        });

        rootView.setTouchScreenEvent(new TouchScreenEvent() {
            @Override
            public void onClick(MotionEvent ev) {
                // Posts message 2 only when the keyboard is showing, or the emoticon panel is
                // visible while a keyboard height is recorded.
                if(EmoticonsKeyboardUtils.softKeyboardIsShow(edit_send_text)||(rl_emoticon.getVisibility()==View.VISIBLE&&heightDifference>0)){
                    mHandler.sendEmptyMessage(2);
                }
                bottom_menu.dealMoreMenuContent(false);
                //美颜动画显示隐藏
                if ((LiveConstants.isHost||BaseLiveActivityK1.isGirl)&& ((ZegoLiveActivityK1) getActivity()).isStartLive&&getActivity() instanceof BaseLiveActivityK1) {
                    ((BaseLiveActivityK1) getActivity()).closeBeauty();
                }
            }
        }, ll_chat, ll_choose_dan, edit_send_text, txt_send_msg, iv_emoticon, rl_emoticon,bottom_menu.getMoreMenuView());
    }
    /**
     * The callbacks can arrive while the activity is finishing, so each returns early in that
     * case.
     */
    void getSoftKeyboardHeight() {
        try {
            SoftKeyBoardListener.setListener(activity, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
                @Override
                public void keyBoardShow(int height) {
                    if (getActivity() == null || getActivity().isFinishing()) return;
                    if(iv_emoticon!=null){
                        iv_emoticon.setImageResource(R.drawable.inputting_icon_face);
                    }
                    // Unbinds the clear-screen cells while typing and forbids room switching, so a
                    // swipe doesn't hide the chat views or change rooms.
                    if (mClearScreenHelper.isBind()) {
                        mClearScreenHelper.unbindAllCell();
                    }
                    if(adFloatBanner!=null){
                        adFloatBanner.setVisibility(View.GONE);
                    }

                    if(request_love_person!=null) {
                        request_love_person.setVisibility(View.GONE);
                    }
                    forbidSwitchRoom(true);
                }
                @Override
                public void keyBoardHide(int height) {
                    if (getActivity() == null || getActivity().isFinishing()) return;
                    // Rebinds only if still unbound, so hiding the keyboard twice doesn't bind
                    // twice. The banner is bound separately and shown only when sendLayout isn't
                    // visible.
                    if (!mClearScreenHelper.isBind()) {
                        mClearScreenHelper.bind(tv_chat, list_message, request_love_person, ll_new_message, layout_host_info_sub, list_online_user_top, txt_online_user_num, rl_online_box,rl_single);
                        if(adFloatBanner!=null) {
                            mClearScreenHelper.bind(adFloatBanner);
                            if(sendLayout.getVisibility()!=View.VISIBLE) {
                                adFloatBanner.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    // The request view comes back only while the live is started.
                    if(((ZegoLiveActivityK1) getActivity()).isStartLive) {
                        if (request_love_person != null &&request_love_person.getVisibility() == View.GONE) {
                            request_love_person.setVisibility(View.VISIBLE);
                        }
                    }
                    // Switching is re-enabled only for a non-linked member who is neither isGirl
                    // nor isUser; everyone else keeps it forbidden.
                    if (linkMemberType != 1 && !BaseLiveActivityK1.isGirl&&!BaseLiveActivityK1.isUser) {
                        forbidSwitchRoom(false);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Blocks sliding on the root view; forbidSwitchRoom below blocks it on the activity instead.
     */
    private void forbidSlide(boolean isForbid){
        if(rootView!=null) {
            rootView.forbidSlide(isForbid);
        }
    }
    private void forbidSwitchRoom(boolean isForbid) {
        BaseSubLiveActivityK1 baseSubLiveActivity = (BaseSubLiveActivityK1) getActivity();
        if(baseSubLiveActivity!=null){
            baseSubLiveActivity.forbidSlide(isForbid);
        }
    }

    void addEditWatch() {
        edit_send_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Emoticon filters run on every change; with no filter list the text is left as
                // typed.
                if (mFilterList == null)
                    return;
                for (EmoticonFilter mFilter : mFilterList) {
                    mFilter.filter(edit_send_text, s, start, before, count);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // With MAX_MESSAGE_LEN at 50, a text of 50 or more characters shows the toast on
                // every further edit.
                if (s.length() >= MAX_MESSAGE_LEN) {
                    ToastUtil.showShortToastCenter("最大消息长度" + MAX_MESSAGE_LEN);
                }

            }
        });
        edit_send_text.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // send action sends the message; IME_NULL is consumed without sending
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendClick();
                    return true;
                } else if (actionId == EditorInfo.IME_NULL) {
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Handlers are emptied first, so queued messages don't run against lists cleared below. The
     * shared LiveConstants fields are reset so the next room starts with no member join,
     * LIVE_ROOM_ID -1 and no list info.
     */
    private void toDestroyView() {
        toFinish = true;
        retryMessage = null;
        retryToUserId = "";
        BaseLiveActivityK1.auto_renews_mic = false;
        ((BaseLiveActivityK1) activity).clearAll();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mMsgHandler != null) {
            mMsgHandler.removeCallbacksAndMessages(null);
        }
        if (joinZegoRetry != null) {
            joinZegoRetry.cleanRetry();
        }
        if (EventBus.getDefault() != null) {
            EventBus.getDefault().unregister(this);
        }
        if (timeCountUtil!=null){
            timeCountUtil.clearMyself();
        }
        if (mSvgUtil!=null){
            mSvgUtil.clearSvgUtil();
        }
        if (adFloatBanner != null) {
            adFloatBanner.pause();
        }
        LiveConstants.liveMemberJoin = null;
        LiveConstants.LIVE_ROOM_ID = -1;
        LiveConstants.ANCHOR_ROOM_ID = "";
        LiveConstants.liveListInfo = null;
        // The adapter is cleared and notified before it is dropped, so the list is drawn empty
        // rather than with stale rows.
        if (chatMsgListAdapter!=null){
            chatMsgListAdapter.clear();
            chatMsgListAdapter.notifyDataSetChanged();
            chatMsgListAdapter = null;
        }
        if(liveOnlineMemberTopAdapter!=null){
            liveOnlineMemberTopAdapter.clear();
            liveOnlineMemberTopAdapter = null;
        }
        if (chatMessages != null) {
            chatMessages.clear();
            chatMessages = null;
        }

        if (liveOnlineMemberEntities!=null){
            liveOnlineMemberEntities.clear();
            liveOnlineMemberEntities = null;
        }

        LiveConstants.audice_exit_room_condition=0;
        stopOnLineTimer();
        stopBackGroundTimer();
        stopTimer();
    }

    /**
     * Both fades last 300 ms and keep their final alpha. The fade-in doesn't make the view
     * visible, so the caller must do that first.
     */
    private void initEnvelopesAnim(){
        showEnvelopesAnim = new AlphaAnimation(0, 1);
        showEnvelopesAnim.setDuration(300);
        showEnvelopesAnim.setFillAfter(true);
        showEnvelopesAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        goneEnvelopesAnim = new AlphaAnimation(1, 0);
        goneEnvelopesAnim.setDuration(300);
        goneEnvelopesAnim.setFillAfter(true);
        goneEnvelopesAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // An alpha of 0 alone leaves the view in layout and able to take touches; GONE
                // removes it from both.
                rl_rob_envelopes.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
}
