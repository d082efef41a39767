/*
 * Shows a bottom-anchored chat dialog for one conversation: it loads recent stored messages with
 * the partner into a message list, lets the user type text or pick emoticons, and hands typed text
 * to the shared SendMessage singleton, which onCreate binds to this dialog's adapter and list.
 * onCreate inflates the layout, sizes the window, then runs initView, initListView and the loading
 * steps in that order, because each later step uses fields set by the earlier ones. The emoticon
 * pager, tool bar and page indicator are kept in step through the listener callbacks this class
 * implements. onStop clears and drops the adapter and resets the static instance, so the next
 * getInstance call builds a fresh dialog.
 */
package com.mm.michat.zego.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.chat.adapter.MsgListAdapter;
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
import com.mm.michat.message.SendMessage;
import com.mm.michat.new_message_db.ChatMessageDB;
import com.mm.michat.new_message_db.ConversionBean;
import com.mm.michat.new_message_db.MessageBean;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.rom.SetChatUnreadDistanceUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 私信dialog
 */

public class LivePrivateLetterMsgDialog extends Dialog implements EmoticonsFuncView.OnEmoticonsPageViewListener,
        EmoticonsToolBarView.OnToolBarItemClickListener, EmoticonsEditText.OnBackKeyClickListener {

    private Context mContext;
    /**
     * The one shared dialog handed out by getInstance; onStop sets it back to null so a later call
     * creates a new dialog instead of returning a stopped one.
     */
    public static LivePrivateLetterMsgDialog instance;
    EmoticonsEditText send_edit;
    TextView txt_send_msg;
    TextView txt_title;
    ImageView iv_emoticon;
    MessageListView msgListview;
    LinearLayout img_back;
    /**
     * Conversation whose partner id drives message loading, the SendMessage binding and the title;
     * when it is null, onCreate skips all three.
     */
    ConversionBean nomalConversation;
    private RelativeLayout rl_emoticon;
    private EmoticonsFuncView mEmoticonsFuncView;
    private EmoticonsIndicatorView mEmoticonsIndicatorView;
    private QqEmoticonsToolBarView mEmoticonsToolBarView;
    private MsgListAdapter<MessageBean> mAdapter;
    /**
     * Tag used for the log line written when loadData fails.
     */
    String TAG = getClass().getSimpleName();

    /**
     * Double-checked locking creates the dialog only while instance is null; once one exists, the
     * context, theme and conversation passed here are ignored and the existing dialog, with its
     * first conversation, is returned.
     */
    public static LivePrivateLetterMsgDialog getInstance(Context context, int themeResId, ConversionBean nomalConversation) {
        if (instance == null) {
            synchronized (LivePrivateLetterMsgDialog.class) {
                if (instance == null) {
                    instance = new LivePrivateLetterMsgDialog(context, themeResId, nomalConversation);
                }
            }
        }
        return instance;
    }

    public LivePrivateLetterMsgDialog(Context context, int theme, ConversionBean nomalConversation) {
        super(context, theme);
        this.mContext = context;
        this.nomalConversation = nomalConversation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(R.layout.live_private_msg_send, null);
        setContentView(view);

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The content view spans the full screen width.
        layoutParams.width = mContext.getResources().getDisplayMetrics().widthPixels;
        //小屏和大屏，设置不一致
        if (mContext.getResources().getDisplayMetrics().heightPixels < 2000) {
            // Screens under 2000 px tall get 65% of their height and taller ones get 55%; for
            // example, 1920 px gives (int)(1920 * 0.65) = 1248 and 2400 px gives (int)(2400 *
            // 0.55) = 1320.
            layoutParams.height = (int) (mContext.getResources().getDisplayMetrics().heightPixels * 0.65);//设置私信高度
        } else {
            layoutParams.height = (int) (mContext.getResources().getDisplayMetrics().heightPixels * 0.55);//设置私信高度
        }
        view.setLayoutParams(layoutParams);
        getWindow().setGravity(Gravity.BOTTOM);     //此处可以设置dialog显示的位置
        getWindow().setWindowAnimations(R.style.BottomDialog_Animation);  //添加动画
        // With ADJUST_NOTHING, the window is neither resized nor panned when the soft keyboard
        // opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        setCanceledOnTouchOutside(true); // 外部点击取消
        // initView has to come first, because initListView, bindData and loadData below all use
        // views it looks up, and loadData also uses the adapter made in initListView.
        initView();
        initListView();
        if (nomalConversation != null) {
            // onSendBtnClick passes only the text, so the partner id, adapter and list given here
            // are all that SendMessage holds for this conversation.
            SendMessage.getInstance().bindData(nomalConversation.getUser_id(), new WeakReference<Context>(mContext), mAdapter, msgListview);
            loadData(nomalConversation.getUser_id());
            // Falls back to the raw user id as the title when the nickname is empty.
            if (StringUtil.isEmpty(nomalConversation.getUser_nickname())) {
                txt_title.setText(nomalConversation.getUser_id());
            } else {
                txt_title.setText(nomalConversation.getUser_nickname());
            }
        }
    }

    void initView() {
        iv_emoticon = (ImageView) findViewById(R.id.iv_emoticon);
        img_back = (LinearLayout) findViewById(R.id.img_back);
        send_edit = (EmoticonsEditText) findViewById(R.id.send_edit);
        txt_send_msg = (TextView) findViewById(R.id.txt_send_msg);
        msgListview = (MessageListView) findViewById(R.id.msg_listview);
        txt_title = (TextView) findViewById(R.id.txt_title);

        // Emoticon setup configures send_edit, so it runs only after that view has been found.
        initEmoticons();

        txt_send_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends, then always clears the field and closes the keyboard; onSendBtnClick
                // drops empty text, so tapping send on an empty field only closes the keyboard.
                onSendBtnClick(send_edit.getText().toString());
                send_edit.setText("");
                EmoticonsKeyboardUtils.closeSoftKeyboard(send_edit);
            }
        });
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        iv_emoticon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the emoticon panel; opening it also closes the soft keyboard so the two
                // are not shown together.
                if (rl_emoticon.getVisibility() == View.VISIBLE) {
                    rl_emoticon.setVisibility(View.GONE);
                } else {
                    rl_emoticon.setVisibility(View.VISIBLE);
                    EmoticonsKeyboardUtils.closeSoftKeyboard(send_edit);
                }
            }
        });
        send_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the field makes it focusable if it isn't focused yet, and hides the
                // emoticon panel so it does not stay under the keyboard.
                if (!send_edit.isFocused()) {
                    send_edit.setFocusable(true);
                    send_edit.setFocusableInTouchMode(true);
                }
                if (rl_emoticon.getVisibility() == View.VISIBLE) {
                    rl_emoticon.setVisibility(View.GONE);
                }
            }
        });
    }


    private void initEmoticons() {
        QqEmoticonsUtil.initEmoticonsEditText(send_edit);

        rl_emoticon = (RelativeLayout) findViewById(R.id.rl_emoticon);
        mEmoticonsFuncView = (EmoticonsFuncView) findViewById(R.id.view_epv);
        mEmoticonsIndicatorView = (EmoticonsIndicatorView) findViewById(R.id.view_eiv);
        mEmoticonsToolBarView = (QqEmoticonsToolBarView) findViewById(R.id.view_etv);

        // The pager reports page changes back to this dialog, which forwards them to the tool bar
        // and indicator; tool bar taps come back through onToolBarItemClick.
        mEmoticonsFuncView.setOnIndicatorListener(this);
        mEmoticonsToolBarView.setOnToolBarItemClickListener(this);
        // One tool bar item is added per page set in the adapter; a null adapter or null list adds
        // none, and the pager is given the adapter in either case.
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
     * Receives emoticon taps: the delete button removes text through delClick, and for ordinary
     * emoticons the emoji string or the entity's content is inserted into the input field.
     */
    EmoticonClickListener emoticonClickListener = new EmoticonClickListener() {

        @Override
        public void onEmoticonClick(Object o, int actionType, boolean isDelBtn) {
            if (isDelBtn) {
                QqEmoticonsUtil.delClick(send_edit);
            } else {
                if (o == null) {
                    return;
                }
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
                    // A null or empty string, which is also the result for an object of any other
                    // type, inserts nothing.
                    if (TextUtils.isEmpty(content)) {
                        return;
                    }
                    // Text goes in at the selection start, so it lands at the cursor and nothing
                    // already typed is replaced.
                    int index = send_edit.getSelectionStart();
                    Editable editable = send_edit.getText();
                    editable.insert(index, content);
                }
            }
        }
    };

    @SuppressLint("ClickableViewAccessibility")
    private void initListView() {
        msgListview.setHasFixedSize(true);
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
        // Any touch on the list closes the keyboard and hides the emoticon panel; returning false
        // lets the list still handle the event, so scrolling keeps working.
        msgListview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                event.getX();
                event.getY();
                Rect rect = new Rect();

                EmoticonsKeyboardUtils.closeSoftKeyboard(send_edit);
                msgListview.getGlobalVisibleRect(rect);
                //点击是如果表情面板在显示就自动隐藏
                if (rl_emoticon.getVisibility() == View.VISIBLE) {
                    rl_emoticon.setVisibility(View.GONE);
                }
                return false;
            }
        });
        MsgListAdapter.HoldersConfig holdersConfig = new MsgListAdapter.HoldersConfig();
        // The adapter is created here, so initListView must run before bindData and loadData in
        // onCreate.
        mAdapter = new MsgListAdapter<>("0", holdersConfig, null);

        msgListview.setAdapter(mAdapter);
    }

    // 消息加载
    private void loadData(String partener_id) {
        // A null partner id loads nothing.
        if (partener_id == null) {
            return;
        }
        try {
            // Reads records from the table named by the prefix plus the partner id, passing the
            // arguments 0 and 3.
            List<MessageBean> list = ChatMessageDB.queryRecordLivePrivate(ChatMessageDB.tableNamePrefix + partener_id, 0, 3);   //获取相关聊天记录
            // Unread tracking starts from the adapter's item count taken before any loaded records
            // are added.
            SetChatUnreadDistanceUtils.init(mAdapter.getItemCount(), partener_id);
            // A null or empty result leaves the list as it is, with no scroll.
            if (list == null) {
                return;
            }
            if (list.size() == 0) {
                return;
            }
            // Records are given their time flags by hasTime, appended and then scrolled into view
            // at the bottom.
            mAdapter.addToEnd(hasTime(list));
            mAdapter.scrollToBottom(false);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (Exception e) {
            Log.i(TAG, "loadData error");
        }

    }

    /**
     * Changes the list in place and returns it: each message except the last gets its own
     * timestamp and the next message's, and the last gets (0, -400). With three messages, index 0
     * gets (t0, t1), index 1 gets (t1, t2) and index 2 gets (0, -400); a single message only gets
     * (0, -400). It calls list.get(i + 1) inside the loop, so each step does an indexed read.
     */
    List<MessageBean> hasTime(List<MessageBean> list) {
        try {
            int i = -1;
            for (MessageBean entity : list) {
                i++;
                if (i != list.size() - 1) {
                    MessageBean entity_temp = list.get(i + 1);
                    entity.setHasTime(entity.getMsg_timestamp(), entity_temp.getMsg_timestamp());
                } else if (i == list.size() - 1) {
                    entity.setHasTime(0L, -400L);
                } else {
                    entity.setHasTime(0L, 0L);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * Null or empty content is not sent.
     */
    private void onSendBtnClick(String content) {
        if (!TextUtils.isEmpty(content)) {
            SendMessage.getInstance().sendTextMsg(content);
        }
    }

    /**
     * Back-key events reported by the edit field cause no action here.
     */
    @Override
    public void onBackKeyClick() {

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears the shown messages and drops the adapter; the null check keeps a second onStop
        // from failing.
        if (mAdapter != null) {
            mAdapter.clear();
            mAdapter = null;
        }

        // Resetting the static field lets getInstance build a new dialog next time.
        if (LivePrivateLetterMsgDialog.instance != null) {
            LivePrivateLetterMsgDialog.instance = null;
        }
    }

    @Override
    public void emoticonSetChanged(PageSetEntity pageSetEntity) {
        // Keeps the tool bar's selected button matched, by uuid, to the page set the pager is now
        // showing.
        mEmoticonsToolBarView.setToolBtnSelect(pageSetEntity.getUuid());
    }

    @Override
    public void playTo(int position, PageSetEntity pageSetEntity) {
        // Forwards the pager position to the indicator dots for that page set.
        mEmoticonsIndicatorView.playTo(position, pageSetEntity);
    }

    @Override
    public void playBy(int oldPosition, int newPosition, PageSetEntity pageSetEntity) {
        mEmoticonsIndicatorView.playBy(oldPosition, newPosition, pageSetEntity);
    }

    @Override
    public void onToolBarItemClick(PageSetEntity pageSetEntity) {
        // A tool bar tap moves the pager to the chosen page set.
        mEmoticonsFuncView.setCurrentPageSet(pageSetEntity);
    }
}
