package com.mm.michat.zego.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.app.Foreground;
import com.mm.michat.chat.adapter.MsgListAdapter;
import com.mm.michat.chat.bean.TruthMessageSendBean;
import com.mm.michat.chat.bean.XiaoMishuMsgBean;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.event.ChatMessageEvent;
import com.mm.michat.chat.event.UpdateMessageEvent;
import com.mm.michat.chat.service.ChatService;
import com.mm.michat.chat.ui.emoticons.Constants;
import com.mm.michat.chat.ui.emoticons.EmojiBean;
import com.mm.michat.chat.ui.emoticons.QqEmoticonsToolBarView;
import com.mm.michat.chat.ui.emoticons.QqEmoticonsUtil;
import com.mm.michat.chat.ui.keyboard.adpater.PageSetAdapter;
import com.mm.michat.chat.ui.keyboard.data.EmoticonEntity;
import com.mm.michat.chat.ui.keyboard.data.PageSetEntity;
import com.mm.michat.chat.ui.keyboard.interfaces.EmoticonClickListener;
import com.mm.michat.chat.ui.keyboard.utils.EmoticonsKeyboardUtils;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsEditText;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsFuncView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsIndicatorView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsToolBarView;
import com.mm.michat.chat.ui.widget.MessageListView;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.db.OtherUserInfoDB;
import com.mm.michat.home.entity.RandSendUserBean;
import com.mm.michat.home.params.OtherUserInfoEx;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.event.RefreshUnReadLivePrivateMsgEvent;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.message.SendMessage;
import com.mm.michat.new_message_db.ChatMessageDB;
import com.mm.michat.new_message_db.ConversionBean;
import com.mm.michat.new_message_db.ConversionDB;
import com.mm.michat.new_message_db.MessageBean;
import com.mm.michat.new_message_db.MessageDBUtils;
import com.mm.michat.personal.event.TruthMessageEvent;
import com.mm.michat.utils.AppUtil;
import com.mm.michat.utils.CachecRandSendUserUtils;
import com.mm.michat.utils.GsonUtil;
import com.mm.michat.utils.JsonParse;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.WriteLogFileUtil;
import com.mm.michat.utils.rom.SetChatUnreadDistanceUtils;
import com.tencent.TIMConversationType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Bottom-sheet dialog for a one-to-one chat opened from a live room: a message list, a text box
 * and an emoticon panel. It registers on EventBus in onCreate and unregisters in onStop, so
 * incoming chat events only reach it while it is shown.
 */
public class LiveSendPrivateMsgDialog extends Dialog implements EmoticonsFuncView.OnEmoticonsPageViewListener, EmoticonsToolBarView.OnToolBarItemClickListener, EmoticonsEditText.OnBackKeyClickListener {

    private EmoticonsFuncView mEmoticonsFuncView;
    private EmoticonsIndicatorView mEmoticonsIndicatorView;
    private QqEmoticonsToolBarView mEmoticonsToolBarView;
    MessageListView msgListview;
    ImageView iv_emoticon;
    LinearLayout img_back;
    EmoticonsEditText send_edit;
    TextView txt_send_msg, txt_title;
    private Context mContext;
    private RelativeLayout rl_emoticon;
    private ChatService chatService;
    String TAG=getClass().getSimpleName();
    private MsgListAdapter<MessageBean> mAdapter;
    ConversionBean nomalConversation;
    /**
     * Only one dialog exists at a time. onStop resets this field, so the next getInstance call
     * builds a fresh dialog.
     */
    public static LiveSendPrivateMsgDialog instance;
    /**
     * True from onCreate until onStop, so other code can tell whether the private chat is on
     * screen.
     */
    public static boolean isShowing;

    /**
     * While an instance exists, its context and conversation are returned unchanged and the
     * arguments of later calls are ignored.
     */
    public static LiveSendPrivateMsgDialog getInstance(Context context, int themeResId, ConversionBean nomalConversation) {
        if (instance == null) {
            synchronized (LiveSendPrivateMsgDialog.class) {
                if (instance == null) {
                    instance = new LiveSendPrivateMsgDialog(context, themeResId, nomalConversation);
                }
            }
        }
        return instance;
    }

    public LiveSendPrivateMsgDialog(Context context, int themeResId, ConversionBean conversionBean) {
        super(context, themeResId);
        mContext = context;
        nomalConversation=conversionBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The height depends on the display height. Displays under 2000 px get 65% (1920 gives
        // 1248 px); taller ones get 55% (2340 gives 1287 px).
        View view = LayoutInflater.from(mContext).inflate(R.layout.live_private_msg_send, null);
        setContentView(view);
        EventBus.getDefault().register(this);
        isShowing = true;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = mContext.getResources().getDisplayMetrics().widthPixels;
        if(mContext.getResources().getDisplayMetrics().heightPixels<2000){
            layoutParams.height = (int) (mContext.getResources().getDisplayMetrics().heightPixels * 0.65);
        }else {
            layoutParams.height = (int) (mContext.getResources().getDisplayMetrics().heightPixels * 0.55);
        }
        view.setLayoutParams(layoutParams);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        // The window is not resized when the soft keyboard opens, so the dialog keeps the height
        // computed above.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        // No dimming, so the screen behind the dialog stays fully visible.
        window.setDimAmount(0f);
        setCanceledOnTouchOutside(true);
        // 初始化布键盘
        initView();
        // 初始化布列表
        initListView() ;
        if (nomalConversation != null) {
            SendMessage.getInstance().bindData(nomalConversation.getUser_id(), new WeakReference<Context>(mContext), mAdapter, msgListview);
            // This conversation's unread count is removed from the live-room total, which is
            // clamped at zero. For example, a total of 3 minus 5 unread gives 0, not -2.
            if(nomalConversation.un_read_num >0){
                LiveConstants.live_msg_unread_num-=nomalConversation.un_read_num;
                if(LiveConstants.live_msg_unread_num<=0){
                    LiveConstants.live_msg_unread_num=0;
                }
                EventBus.getDefault().post(new RefreshUnReadLivePrivateMsgEvent(LiveConstants.live_msg_unread_num,RefreshUnReadLivePrivateMsgEvent.UnReadType.CHAT_MSG));//通知未读消息数
            }
            // 1.第一次进入页面,获取聊天记录
            loadData(false);
            // 2.设置对方昵称
            setNickname();
            chatService = new ChatService(nomalConversation.getMsg_id(), TIMConversationType.C2C);
            ConversionDB.updataConversonHasRead(nomalConversation.getUser_id());
        }
    }

    void setNickname() {
        //会话无昵称时依次取本地用户信息、随机推送用户缓存，最后用用户ID
        if(!StringUtil.isEmpty(nomalConversation.getUser_nickname())){
            txt_title.setText(nomalConversation.getUser_nickname());
        }else {
            OtherUserInfoEx otherUserInfoEx = OtherUserInfoDB.getOtherUserInfoEx(nomalConversation.getUser_id());
            if (otherUserInfoEx != null) {
                if (!StringUtil.isEmpty(otherUserInfoEx.nickname)) {
                    txt_title.setText(otherUserInfoEx.nickname);
                } else {
                    txt_title.setText(nomalConversation.getUser_id());
                }
                OtherUserInfoReqParam otherUserInfo = OtherUserInfoDB.getOtherUserInfo(nomalConversation.getUser_id());
                if (otherUserInfo != null) {
                    ConversionDB.updataConversionExt3(otherUserInfo);
                }
                CachecRandSendUserUtils.delete(nomalConversation.getUser_id());

            } else {
                RandSendUserBean.RandSendUser randSendUser = CachecRandSendUserUtils.getRandSendUser(nomalConversation.getUser_id()) ;
                if(randSendUser != null)
                {
                    if(!StringUtil.isEmpty(randSendUser.nickname))
                    {
                        txt_title.setText(randSendUser.nickname);
                    }else
                    {
                        txt_title.setText(randSendUser.usernum);
                    }
                }else
                {
                    txt_title.setText(nomalConversation.getUser_id());
                }

            }
        }
    }

    void initView() {
        iv_emoticon = findViewById(R.id.iv_emoticon);
        img_back = findViewById(R.id.img_back);
        send_edit = findViewById(R.id.send_edit);
        txt_send_msg = findViewById(R.id.txt_send_msg);
        msgListview = findViewById(R.id.msg_listview);
        txt_title = findViewById(R.id.txt_title);
        initEmoticons();
        txt_send_msg.setOnClickListener(new View.OnClickListener() {
            // A true result from the login check aborts the send. Otherwise the box is cleared and
            // the keyboard closed even when the text was empty and nothing was sent.
            @Override
            public void onClick(View v) {
                if(AppUtil.checkUserLoginStatus(mContext,"livequickmessage")){
                    return;
                }
                onSendBtnClick(send_edit.getText().toString());
                send_edit.setText("");
                EmoticonsKeyboardUtils.closeSoftKeyboard(send_edit);
            }
        });
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        iv_emoticon.setOnClickListener(new View.OnClickListener() {
            // Opening the emoticon panel closes the keyboard so the two never cover the screen
            // together. A second tap just hides the panel.
            @Override
            public void onClick(View view) {
                int visibility = rl_emoticon.getVisibility();
                if (visibility == view.VISIBLE) {
                    rl_emoticon.setVisibility(view.GONE);
                } else {
                    rl_emoticon.setVisibility(view.VISIBLE);
                    EmoticonsKeyboardUtils.closeSoftKeyboard(send_edit);
                }
            }
        });
        send_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!send_edit.isFocused()) {
                    send_edit.setFocusable(true);
                    send_edit.setFocusableInTouchMode(true);
                }
                int visibility = rl_emoticon.getVisibility();
                // 0 is View.VISIBLE. Tapping the text box hides the emoticon panel so the keyboard
                // can take its place.
                if (visibility == 0) {
                    rl_emoticon.setVisibility(view.GONE);
                }

            }
        });
    }

    private void initEmoticons() {
        QqEmoticonsUtil.initEmoticonsEditText(send_edit);
        rl_emoticon = findViewById(R.id.rl_emoticon);
        mEmoticonsFuncView = (EmoticonsFuncView) findViewById(R.id.view_epv);
        mEmoticonsIndicatorView = (EmoticonsIndicatorView) findViewById(R.id.view_eiv);
        mEmoticonsToolBarView = (QqEmoticonsToolBarView) findViewById(R.id.view_etv);
        mEmoticonsFuncView.setOnIndicatorListener(this);
        mEmoticonsToolBarView.setOnToolBarItemClickListener(this);
        // The toolbar gets one item per page set, in adapter order. A null adapter leaves the
        // toolbar empty and is still passed to the page view.
        PageSetAdapter pageSetAdapter = QqEmoticonsUtil.getCommonAdapter(mContext, emoticonClickListener);
        if (pageSetAdapter != null) {
            ArrayList<PageSetEntity> pageSetEntities = pageSetAdapter.getPageSetEntityList();
            if (pageSetEntities != null) {
                for (PageSetEntity pageSetEntity : pageSetEntities) {
                    mEmoticonsToolBarView.addToolItemView(pageSetEntity);
                }
            }
        }
        mEmoticonsFuncView.setAdapter(pageSetAdapter);
    }

    /**
     * 初始化消息列表
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initListView() {
        msgListview.setHasFixedSize(true);
        // 监听列表滚动事件
        msgListview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }


        });

        // Any touch on the list closes the keyboard and the emoticon panel. Returning false lets
        // the list still scroll and handle clicks.
        msgListview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                float x = motionEvent.getX();
                float y = motionEvent.getY();
                Rect rect = new Rect();
                EmoticonsKeyboardUtils.closeSoftKeyboard(send_edit);
                msgListview.getGlobalVisibleRect(rect);
                if (rl_emoticon.getVisibility() == view.VISIBLE) {
                    rl_emoticon.setVisibility(view.GONE);
                }
                return false;
            }
        });
        // 消息列表适配器
        MsgListAdapter.HoldersConfig holdersConfig = new MsgListAdapter.HoldersConfig();
        mAdapter = new MsgListAdapter<>("0", holdersConfig, null);
        mAdapter.setOnLoadMoreListener(new MsgListAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int page, int totalCount) {
                //下拉加载
                if (totalCount > 10) {
                    loadNextPage();
                }
            }
        });
        mAdapter.setSystemNoticeClickListener(new MsgListAdapter.OnSystemNoticeClickListener<MessageBean>() {
            @Override
            public void onClickSystemNotice(MessageBean bean) {
                Log.i(TAG, "setSystemNoticeClickListener");
                // The notice body is parsed as JSON. Only a successfully parsed bean with its link
                // is handed to the web-view tag parser.
                XiaoMishuMsgBean xiaoMishuMsgBean = GsonUtil.parseJsonWithGson(bean.getDesrc(), XiaoMishuMsgBean.class);
                if (xiaoMishuMsgBean != null)
                    PaseJsonData.parseWebViewTag(xiaoMishuMsgBean.getHref(), getContext());

            }
        });


        msgListview.setAdapter(mAdapter);
    }


    /**
     * 加载下一页（目前逻辑暂时 支持下拉刷新）
     */
    private void loadNextPage() {
        try {
            // The next page is loaded 500 ms later on the thread that created the Handler. These
            // catches only cover posting the task; loadData catches its own errors.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadData(true);
                }
            }, 500L);

        } catch (IndexOutOfBoundsException exception) {
            WriteLogFileUtil.writeMessageLogToSD("MiChatActivity---loadNextPage", "IndexOutOfBoundsException" + exception.getMessage());
            KLog.d("error=" + exception.getMessage());
            exception.printStackTrace();

        } catch (Exception e) {

            WriteLogFileUtil.writeMessageLogToSD("MiChatActivity---loadNextPage", "error" + e.getMessage());

            KLog.d("error=" + e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * 获取历史消息
     */
    private void loadData(boolean isLoadForward) {
        try {

            // Without a conversation or a user id there is no table to read, so nothing is loaded.
            if (nomalConversation == null || TextUtils.isEmpty(nomalConversation.getUser_id())) {
                return;
            }
            //从已加载的条数之后获取聊天记录
            int size = mAdapter.getItemCount();
            // The current item count is the offset, so each call fetches only records after those
            // already shown. The table name is the prefix plus the partner's user id.
            List<MessageBean> messageList = ChatMessageDB.queryRecord(ChatMessageDB.tableNamePrefix + nomalConversation.getUser_id(), size);
            // 渲染未读时间
            SetChatUnreadDistanceUtils.init(size,nomalConversation.getUser_id());

            // A null or empty result leaves the list and scroll position unchanged, which also
            // ends paging.
            if (messageList == null) {
                return;
            }
            if (messageList.size() == 0) {
                return;
            }

            mAdapter.addToEnd(hasTime(messageList));
            // The first load passes true to scrollToBottom, later pages pass false.
            if (isLoadForward )
                mAdapter.scrollToBottom(false);
            else
                mAdapter.scrollToBottom(true);


        } catch (IndexOutOfBoundsException exception) {
            exception.printStackTrace();

        } catch (Exception e) {

            Log.i(TAG, "loadData error");
        }

    }



    /**
     * Each message gets its own timestamp and that of the next message in the list. The last one
     * gets (0, -400). With three messages, the first two are paired with their neighbours and the
     * third gets (0, -400). An exception stops the pass and returns the list with the flags set so
     * far.
     */
    List<MessageBean> hasTime(List<MessageBean> messages) {
        try {
            int k = -1;
            for (MessageBean message : messages) {
                k++;
                if (k != messages.size() - 1) {

                    message.setHasTime(message.getMsg_timestamp(), messages.get(k + 1).getMsg_timestamp());

                } else if (k == messages.size() - 1) {
                    message.setHasTime(0,-400);
                } else {
                    message.setHasTime(0, 0);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return messages;


    }


    /**
     * 发送消息
     *
     * @param input
     */
    private void onSendBtnClick(String input) {
        // Empty input is dropped here without sending.
        if (!TextUtils.isEmpty(input)) {
            SendMessage.getInstance().sendTextMsg(input);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = 17)
    public void onEventBus(TruthMessageEvent truthMessageEvent)//真话大冒险
    {

        if (truthMessageEvent == null) {
            return;
        }
        if (truthMessageEvent.bean != null)
            sendTruthMessage(truthMessageEvent.bean.cr);


    }

    private void sendTruthMessage(String content) {
        if (!StringUtil.isEmpty(content)) {
            TruthMessageSendBean bean = new TruthMessageSendBean();
            // The content and the display text are both set to the same string.
            bean.ct = content;
            bean.cr = content;
            CustomMessage cm = new CustomMessage(bean, true);

            SendMessage.getInstance().sendMsgCheck(cm);
        } else {
            // Empty content shows a toast instead of sending.
            ToastUtil.showLongToastCenter("消息内容为空");
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = 17)
    public void onEventBus(ChatMessageEvent chatMessageEvent) {
        ChatMessage chatMessage = chatMessageEvent.getChatMessage();
        if (chatMessageEvent == null) {
            return;
        }
        if (chatMessage == null) {
            return;
        }
        int msgaction = JsonParse.getUserAction(chatMessage.getDesc());
        // The user's own messages are added only for actions 800 and 817.
        if (chatMessageEvent.getChatMessage().getSender().equals(UserSession.getUserid()))
            if ( msgaction == 800 || msgaction == 817) {
                MessageBean sendsBean = MessageDBUtils.constructionSendMessage(chatMessage, UserSession.getUserid(),msgaction);
                if (sendsBean != null) {
                    if (mAdapter.getLastMessage() != null) {
                        // The new message is compared with the current last message, or with 0
                        // when the list is empty.
                        sendsBean.setHasTime(sendsBean.getMsg_timestamp(), mAdapter.getLastMessage().getMsg_timestamp());
                    }
                    else
                        sendsBean.setHasTime(sendsBean.getMsg_timestamp(), 0);

                    // 列表中已有同一条消息时不重复添加
                    if(!compareGiftMessageId(sendsBean))
                    {
                        mAdapter.addToStart(sendsBean, true);
                    }
                }
            }

        // Messages from the partner of this dialog are added only for the listed actions. Messages
        // from any other sender are ignored apart from the own-message case above.
        if (TextUtils.equals(nomalConversation.getUser_id(), chatMessageEvent.getChatMessage().getSender())) {
            OtherUserInfoReqParam otherUserInfo = OtherUserInfoDB.getOtherUserInfo(nomalConversation.getUser_id());
            chatMessageEvent.getChatMessage().setFromUser(otherUserInfo);
            if (msgaction == 1000 || msgaction == 1001
                    || msgaction == -1
                    || msgaction == 8888
                    || msgaction == 800
                    || msgaction == 817
                    || msgaction == 801
                    || msgaction == 813
                    || msgaction == 814
                    || msgaction == 815
                    || msgaction == 809
                    || msgaction == 8907
                    || msgaction == 8908
                    || msgaction == 8909
            ) {
                MessageBean receiveBean = MessageDBUtils.constructionSendMessage(chatMessage, nomalConversation.getUser_id(),msgaction);
                if (receiveBean != null) {
                    // Messages flagged as self are not added again in this branch.
                    if (!chatMessageEvent.getChatMessage().isSelf()) {
                        if (mAdapter.getLastMessage() != null) {
                            receiveBean.setHasTime(receiveBean.getMsg_timestamp(), mAdapter.getLastMessage().getMsg_timestamp());
                        }
                        else
                            receiveBean.setHasTime(receiveBean.getMsg_timestamp(), 0);

                        // 列表中已有同一条消息时不重复添加
                        if(!compareGiftMessageId(receiveBean))
                        {
                            mAdapter.addToStart(receiveBean, true);
                        }
                    }
                }
                Log.d(TAG, "onEventBus 接收并刷新消息");
                // The conversation is marked read only while the app is in the foreground. The
                // server read call is also skipped when the logged-in user equals the stored
                // "systemuser" id.
                if (Foreground.get().isForeground()) {
                    ConversionDB.updataConversonHasRead(nomalConversation.getUser_id());
                    if (chatService != null && !UserSession.getUserid().equals(new SPUtil(SPUtil.SPNAME_COMMON).getString("systemuser", ""))) {
                        WriteLogFileUtil.writeMessageLogToSD(TAG, "ChatMessageEvent----readMessages");
                        chatService.readMessages();//设置消息为已读
                    }
                }
            }
        }
    }
    /**
     * Returns true when the list already holds a message with the same msg id and seq. A null or
     * empty adapter, or any exception, counts as not found, so the message gets added.
     */
    boolean compareGiftMessageId(MessageBean message)
    {
        try {
            if(mAdapter ==null)
            {
                return false;
            }
            if(mAdapter.getItemCount()==0)
            {
                return false;
            }
            for (MessageBean msg: mAdapter.getMessageList()) {

                if(msg.getMsg_id().equals(message.getMsg_id()) && msg.getMsg_seq() == message.getMsg_seq())
                {
                    return  true;
                }

            }
            return false;
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Posted before the adapter is cleared so listeners can refresh the conversation list once
        // the dialog goes away.
        EventBus.getDefault().post(new UpdateMessageEvent());
        if(mAdapter!=null){
            mAdapter.clear();
            // The adapter is dropped here, so a stopped dialog cannot be shown again. getInstance
            // builds a new one.
            mAdapter=null;
        }
        if (instance != null) {
            instance = null;
        }
        isShowing=false;
        // Unregistered last, after the adapter is nulled. Events only arrive on the main thread,
        // so none can reach the null adapter before this.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void emoticonSetChanged(PageSetEntity pageSetEntity) {
        // Keeps the toolbar selection in step with the page set shown in the page view.
        mEmoticonsToolBarView.setToolBtnSelect(pageSetEntity.getUuid());
    }

    @Override
    public void playTo(int position, PageSetEntity pageSetEntity) {
        mEmoticonsIndicatorView.playTo(position, pageSetEntity);
    }

    @Override
    public void playBy(int oldPosition, int newPosition, PageSetEntity pageSetEntity) {
        mEmoticonsIndicatorView.playBy(oldPosition, newPosition, pageSetEntity);
    }

    @Override
    public void onToolBarItemClick(PageSetEntity pageSetEntity) {
        // Tapping a toolbar item switches the page view to that set.
        mEmoticonsFuncView.setCurrentPageSet(pageSetEntity);
    }

    EmoticonClickListener emoticonClickListener = new EmoticonClickListener() {

        @Override
        public void onEmoticonClick(Object o, int actionType, boolean isDelBtn) {

            // The delete key removes the text before the cursor through the shared emoticon
            // helper.
            if (isDelBtn) {
                QqEmoticonsUtil.delClick(send_edit);
            } else {
                if (o == null) {
                    return;
                }

                // Big-image emoticons insert nothing into the text box.
                if (actionType == Constants.EMOTICON_CLICK_BIGIMAGE) {
                    if (o instanceof EmoticonEntity) {

                    }
                } else {
                    String content = null;
                    if (o instanceof EmojiBean) {
                        content = ((EmojiBean) o).emoji;
                    } else if (o instanceof EmoticonEntity) {
                        content = ((EmoticonEntity) o).getContent();
                    }

                    if (TextUtils.isEmpty(content)) {
                        return;
                    }

                    // Emoji or emoticon text goes in at the cursor, not at the end.
                    int index = send_edit.getSelectionStart();
                    Editable editable = send_edit.getText();
                    editable.insert(index, content);
                }
            }
        }
    };

    @Override
    public void onBackKeyClick() {

    }
}
