/*
 * Shows a bottom-anchored window for private text chat with one user: a message list, a text field
 * and an emoticon panel. onCreate sizes the window, binds the views, wires the input handlers and
 * the list, and then, if a conversation is set, loads its recent records into the list's adapter.
 * The activity passes paging events between the emoticon pager, its toolbar and its page indicator
 * so the three stay in step. Showing the emoticon panel closes the soft keyboard, and tapping the
 * text field or the list hides the panel. onDestroy clears the adapter before releasing the view
 * bindings.
 */
package com.mm.michat.zego.ui;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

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
 * Acts as the listener for the emoticon pager, the emoticon toolbar and the text field's back key,
 * relaying each event to the matching sibling view.
 */
public class LivePrivateLetterActivity extends FragmentActivity implements EmoticonsFuncView.OnEmoticonsPageViewListener, EmoticonsToolBarView.OnToolBarItemClickListener, EmoticonsEditText.OnBackKeyClickListener {
    /**
     * Used as the log tag when loadData fails.
     */
    String TAG = getClass().getSimpleName();
    @BindView(R.id.iv_emoticon)
    ImageView iv_emoticon;

    @BindView(R.id.msg_listview)
    MessageListView msgListview;//聊天消息列表

    @BindView(R.id.send_edit)
    EmoticonsEditText send_edit;


    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.txt_send_msg)
    TextView txt_send_msg;

    @BindView(R.id.img_back)
    LinearLayout img_back;

    /**
     * Emoticon panel whose visibility is toggled by iv_emoticon and forced to GONE by taps on the
     * text field or the message list.
     */
    @BindView(R.id.rl_emoticon)//Relativelayout包裹着emoticonsView
        RelativeLayout rl_emoticon;

    /**
     * Built in initListView, filled by loadData and passed with the list view to
     * SendMessage.bindData.
     */
    private MsgListAdapter<MessageBean> mAdapter;//聊天的适配器

    @BindView(R.id.view_epv)
    EmoticonsFuncView mEmoticonsFuncView;//表情的包裹的展示页面

    @BindView(R.id.view_eiv)
    EmoticonsIndicatorView mEmoticonsIndicatorView;

    @BindView(R.id.view_etv)
    QqEmoticonsToolBarView mEmoticonsToolBarView;


    private Unbinder unbinder;
    /**
     * When null, onCreate skips binding, loading and the title, so the list stays empty and the
     * title keeps its layout text.
     */
    ConversionBean nomalConversation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.live_private_msg_send);
        Window mWindow = getWindow();
        // Removing the decor padding lets the full-width layout below reach both screen edges.
        mWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;//底部
        lp.width = getResources().getDisplayMetrics().widthPixels;//宽度充满屏幕
        // Screens under 2000 px tall get a larger share: 1920 px gives (int)(1920*0.65)=1248,
        // while 2340 px gives (int)(2340*0.55)=1287.
        if(getResources().getDisplayMetrics().heightPixels<2000){
            lp.height = (int) (getResources().getDisplayMetrics().heightPixels *0.65);//高度占屏幕的0.65
        }else{
            lp.height = (int) (getResources().getDisplayMetrics().heightPixels *0.55);//高度占屏幕的0.55
        }
        getWindow().setAttributes(lp);
        // Binding has to follow setContentView, since initView and initListView use the bound
        // views right away.
        unbinder = ButterKnife.bind(this);
        initView();
        initListView();

        if (nomalConversation != null) {
            SendMessage.getInstance().bindData(nomalConversation.getUser_id(), new WeakReference<>(this), mAdapter, msgListview);
            loadData(nomalConversation.getUser_id());
            // Falls back to the user id when the nickname is empty.
            if (StringUtil.isEmpty(nomalConversation.getUser_nickname())) {
                txt_title.setText(nomalConversation.getUser_id());
            } else {
                txt_title.setText(nomalConversation.getUser_nickname());
            }
        }
        setFinishOnTouchOutside(true);//true,点击外部activity销毁

    }

    public void initView() {
        initEmoticons();
        txt_send_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank text is not sent, but the field is still cleared and the keyboard closed.
                onSendBtnClick(send_edit.getText().toString());
                send_edit.setText("");//设置空
                EmoticonsKeyboardUtils.closeSoftKeyboard(send_edit);
            }
        });

        img_back.setOnClickListener(new View.OnClickListener() {//点击退出
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_emoticon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the panel; only the opening branch closes the keyboard, so the panel and
                // keyboard do not overlap.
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
            public void onClick(View v) {
                // Makes the field focusable again when it has no focus, so a tap can bring up
                // input after the panel was used.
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
        mEmoticonsFuncView.setOnIndicatorListener(this);
        mEmoticonsToolBarView.setOnToolBarItemClickListener(this);

        // Both the toolbar items and the pager come from this one adapter; if it is null, no
        // toolbar items are added and the pager still receives null.
        PageSetAdapter commonAdapter = QqEmoticonsUtil.getCommonAdapter(this, emoticonClickListener);
        if (commonAdapter != null) {
            ArrayList<PageSetEntity> pageSetEntityList = commonAdapter.getPageSetEntityList();
            if (pageSetEntityList != null) {
                // One toolbar item per page set, so the toolbar's uuids match the pages that
                // emoticonSetChanged reports.
                for (PageSetEntity pageSetEntity : pageSetEntityList) {
                    mEmoticonsToolBarView.addToolItemView(pageSetEntity);
                }
            }
        }
        mEmoticonsFuncView.setAdapter(commonAdapter);

    }

    EmoticonClickListener emoticonClickListener = new EmoticonClickListener() {

        @Override
        public void onEmoticonClick(Object o, int actionType, boolean isDelBtn) {

            // The delete key is handled before the null check, so it works even when no emoticon
            // object is passed.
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
                    // Emoji give their emoji string and entities their content; any other type
                    // leaves content null and is ignored.
                    String content = null;
                    if (o instanceof EmojiBean) {
                        content = ((EmojiBean) o).emoji;
                    } else if (o instanceof EmoticonEntity) {
                        content = ((EmoticonEntity) o).getContent();
                    }

                    if (TextUtils.isEmpty(content)) {
                        return;
                    }
                    // Inserts at the start of the selection without removing any selected text;
                    // the text field's initialisation in QqEmoticonsUtil governs how the inserted
                    // text is shown.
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

        // Any touch on the list closes the keyboard and hides the panel; returning false leaves
        // the event to the list, so scrolling still works.
        msgListview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int touchX = (int) event.getX();
                final int touchY = (int) event.getY();

                Rect viewRect = new Rect();
                EmoticonsKeyboardUtils.closeSoftKeyboard(send_edit);
                msgListview.getGlobalVisibleRect(viewRect);
                if (rl_emoticon.getVisibility() == View.VISIBLE) {
                    rl_emoticon.setVisibility(View.GONE);
                }
                return false;
            }
        });
        MsgListAdapter.HoldersConfig holdersConfig = new MsgListAdapter.HoldersConfig();
        // A fresh adapter starts empty, so loadData appends to an empty list.
        mAdapter = new MsgListAdapter<MessageBean>("0", holdersConfig, null);
        msgListview.setAdapter(mAdapter);
    }

    private void loadData(String cacheId) {
        // A null id loads nothing and skips the unread-distance setup.
        if (cacheId == null) {
            return;
        }
        try {
            // Each conversation has its own table, named by the prefix plus the user id.
            final List<MessageBean> newSessionRecord = ChatMessageDB.queryRecordLivePrivate(ChatMessageDB.tableNamePrefix + cacheId, 0, 3);
            //设置未读数据的距离
            SetChatUnreadDistanceUtils.init(mAdapter.getItemCount(), cacheId);
            if (newSessionRecord == null) {
                return;
            }
            if (newSessionRecord.size() == 0) {
                return;
            }

            // Records pass through hasTime first, so each carries its time flag before being
            // appended; the list then jumps to the end without animation.
            mAdapter.addToEnd(hasTime(newSessionRecord));
            mAdapter.scrollToBottom(false);

        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            Log.i(TAG, "loadData error", ex);
        }
    }

    //根据相邻消息的时间戳设置是否显示时间
    List<MessageBean> hasTime(List<MessageBean> datas) {

        // Each message is paired with the next one's timestamp; for timestamps [100, 250, 900] the
        // calls are (100,250), (250,900) and then (0,-400) for the last.
        try {
            int i = -1;
            for (MessageBean msg : datas) {
                i++;
                if (i != datas.size() - 1) {
                    msg.setHasTime(msg.getMsg_timestamp(), datas.get(i + 1).getMsg_timestamp());
                } else {
                    if (i == datas.size() - 1) {
                        // The last message has no successor, so it always gets the fixed pair (0,
                        // -400).
                        msg.setHasTime(0, -400);
                    } else {
                        msg.setHasTime(0, 0);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return datas;
    }


    private void onSendBtnClick(String msg) {
        // Sending goes through the SendMessage singleton bound in onCreate; empty strings are
        // dropped here.
        if (!TextUtils.isEmpty(msg)) {
            SendMessage.getInstance().sendTextMsg(msg);
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void emoticonSetChanged(PageSetEntity pageSetEntity) {
        // The pager reports the visible page set, and the toolbar highlights the button with the
        // same uuid.
        mEmoticonsToolBarView.setToolBtnSelect(pageSetEntity.getUuid());
    }

    @Override
    public void playTo(int position, PageSetEntity pageSetEntity) {
        // Indicator updates are forwarded unchanged, so the dots follow the pager.
        mEmoticonsIndicatorView.playTo(position, pageSetEntity);
    }

    @Override
    public void playBy(int oldPosition, int newPosition, PageSetEntity pageSetEntity) {
        mEmoticonsIndicatorView.playBy(oldPosition, newPosition, pageSetEntity);
    }

    @Override
    public void onToolBarItemClick(PageSetEntity pageSetEntity) {
        // A toolbar tap moves the pager to that set, which then reports back through
        // emoticonSetChanged.
        mEmoticonsFuncView.setCurrentPageSet(pageSetEntity);
    }


    @Override
    protected void onDestroy() {
        // Nulling the adapter after clearing it means later code can tell that teardown has
        // happened.
        super.onDestroy();
        // After onDestroy the adapter is cleared and the field is null, so anything using mAdapter
        // later has to check it first.
        if (mAdapter != null) {
            mAdapter.clear();
            mAdapter = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
