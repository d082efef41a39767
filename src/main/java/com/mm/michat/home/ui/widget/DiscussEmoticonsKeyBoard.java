/*
 * Comment input bar that combines a text field, a send button and an emoticon panel held in a
 * FuncLayout. The constructor inflates the bar and registers the panel under FUNC_TYPE_EMOTICON.
 * It also links the panel's page view, indicator and toolbar, so paging and toolbar taps keep each
 * other in step. setAdapter fills the panel; the host page sets the send action through getBtnSend
 * and reads the text through getEtChat.
 */
package com.mm.michat.home.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.mm.michat.R;
import com.mm.michat.chat.ui.emoticons.QqEmoticonsToolBarView;
import com.mm.michat.chat.ui.keyboard.adpater.PageSetAdapter;
import com.mm.michat.chat.ui.keyboard.data.PageSetEntity;
import com.mm.michat.chat.ui.keyboard.utils.EmoticonsKeyboardUtils;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsEditText;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsFuncView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsIndicatorView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsToolBarView;
import com.mm.michat.chat.ui.keyboard.widget.FuncKeyBoardLayout;
import com.mm.michat.chat.ui.keyboard.widget.FuncLayout;

import java.util.ArrayList;

/**
 * Comment input bar of the trend detail pages: a text field with an emoticon panel and a send
 * button (the page sets the send action).
 */
public class DiscussEmoticonsKeyBoard extends FuncKeyBoardLayout implements EmoticonsFuncView.OnEmoticonsPageViewListener,
        EmoticonsToolBarView.OnToolBarItemClickListener {
    /**
     * Key under which the emoticon panel is stored in the FuncLayout and toggled by the face
     * button.
     */
    public static final int FUNC_TYPE_EMOTICON = 6;

    private final FuncLayout lyKvml;
    private final EmoticonsEditText etChat;
    private final ImageView btnFace;
    private final Button btnSend;
    private EmoticonsFuncView mEmoticonsFuncView;
    private EmoticonsIndicatorView mEmoticonsIndicatorView;
    private QqEmoticonsToolBarView mEmoticonsToolBarView;

    public DiscussEmoticonsKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_keyboard_discuss, this);
        lyKvml = (FuncLayout) findViewById(R.id.ly_kvml);
        etChat = (EmoticonsEditText) findViewById(R.id.et_chat);
        btnFace = (ImageView) findViewById(R.id.btn_face);
        btnSend = (Button) findViewById(R.id.btn_send);
        // Back key presses in the text field go to this layout.
        etChat.setOnBackKeyClickListener(this);
        // The panel is inflated without a parent; addFuncView puts it in the hierarchy, and only
        // after that can the findViewById calls below reach its views.
        View panel = inflater.inflate(R.layout.view_func_emoticon_qq, null);
        lyKvml.addFuncView(FUNC_TYPE_EMOTICON, panel);
        mEmoticonsFuncView = (EmoticonsFuncView) findViewById(R.id.view_epv);
        mEmoticonsIndicatorView = (EmoticonsIndicatorView) findViewById(R.id.view_eiv);
        mEmoticonsToolBarView = (QqEmoticonsToolBarView) findViewById(R.id.view_etv);
        mEmoticonsFuncView.setOnIndicatorListener(this);
        mEmoticonsToolBarView.setOnToolBarItemClickListener(this);
        btnFace.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The FuncLayout gets the current soft keyboard state and the text field, and uses
                // them to switch to or from the panel.
                lyKvml.toggleFuncView(FUNC_TYPE_EMOTICON, isSoftKeyboardPop(), etChat);
            }
        });
    }

    /** Emoticon pages of the panel and its toolbar. */
    public void setAdapter(PageSetAdapter adapter) {
        if (adapter != null) {
            // Adds one toolbar item per page set, in list order; a null adapter or a null list
            // adds none.
            ArrayList<PageSetEntity> pageSetEntities = adapter.getPageSetEntityList();
            if (pageSetEntities != null) {
                for (PageSetEntity pageSetEntity : pageSetEntities) {
                    mEmoticonsToolBarView.addToolItemView(pageSetEntity);
                }
            }
        }
        // The page view gets the adapter even when it is null.
        mEmoticonsFuncView.setAdapter(adapter);
    }

    /** Opens the soft keyboard on the text field. */
    public void popKeyboard(Activity activity) {
        etChat.requestFocus();
        EmoticonsKeyboardUtils.openSoftKeyboard(etChat);
    }

    public void addOnFuncKeyBoardListener(FuncLayout.OnFuncKeyBoardListener l) {
        lyKvml.addOnKeyBoardListener(l);
    }

    public EmoticonsEditText getEtChat() {
        return etChat;
    }

    public Button getBtnSend() {
        return btnSend;
    }

    @Override
    public void emoticonSetChanged(PageSetEntity pageSetEntity) {
        // Paging into another set selects that set's toolbar button by its uuid.
        mEmoticonsToolBarView.setToolBtnSelect(pageSetEntity.getUuid());
    }

    @Override
    public void playTo(int position, PageSetEntity pageSetEntity) {
        // The indicator follows the page view: it jumps to a position here, and moves between two
        // positions in playBy.
        mEmoticonsIndicatorView.playTo(position, pageSetEntity);
    }

    @Override
    public void playBy(int oldPosition, int newPosition, PageSetEntity pageSetEntity) {
        mEmoticonsIndicatorView.playBy(oldPosition, newPosition, pageSetEntity);
    }

    @Override
    public void onToolBarItemClick(PageSetEntity pageSetEntity) {
        // A toolbar tap jumps the page view to that set, the reverse of emoticonSetChanged.
        mEmoticonsFuncView.setCurrentPageSet(pageSetEntity);
    }

    @Override
    protected FuncLayout getFuncLayout() {
        // The base layout reaches the panel container through this.
        return lyKvml;
    }
}
