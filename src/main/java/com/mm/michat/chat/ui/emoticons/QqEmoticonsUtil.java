/*
 * Helpers that set up the QQ emoticon page set and move emoticons between the keyboard, the chat
 * EditText and TextViews. addQqPageSetEntity builds the page set from DefQqEmoticons data. Pages
 * get their grid views lazily, and getEmoticonDisplayListener binds each cell's image and routes
 * its click to an EmoticonClickListener. The listener from getCommonEmoticonClickListener then
 * inserts the emoticon text at the cursor, or sends a delete key. The spannableEmoticonFilter
 * variants render stored text by running QqFilter over it and colouring the result.
 */
package com.mm.michat.chat.ui.emoticons;

import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.ui.emoticons.filter.QqFilter;
import com.mm.michat.chat.ui.emoticons.utils.ParseDataUtils;
import com.mm.michat.chat.ui.keyboard.adpater.EmoticonsAdapter;
import com.mm.michat.chat.ui.keyboard.adpater.PageSetAdapter;
import com.mm.michat.chat.ui.keyboard.data.EmoticonEntity;
import com.mm.michat.chat.ui.keyboard.data.EmoticonPageEntity;
import com.mm.michat.chat.ui.keyboard.data.EmoticonPageSetEntity;
import com.mm.michat.chat.ui.keyboard.interfaces.EmoticonClickListener;
import com.mm.michat.chat.ui.keyboard.interfaces.EmoticonDisplayListener;
import com.mm.michat.chat.ui.keyboard.interfaces.PageViewInstantiateListener;
import com.mm.michat.chat.ui.keyboard.utils.EmoticonsKeyboardUtils;
import com.mm.michat.chat.ui.keyboard.utils.imageloader.ImageBase;
import com.mm.michat.chat.ui.keyboard.utils.imageloader.ImageLoader;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonPageView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsEditText;

import java.io.IOException;

public class QqEmoticonsUtil {

    /**
     * Shared adapter that getCommonAdapter returns first when it is non-null; nothing in this
     * class assigns it.
     */
    public static PageSetAdapter sCommonPageSetAdapter;

    public static void initEmoticonsEditText(EmoticonsEditText emoticonsEditText){
        // Adds QqFilter to the edit text's emoticon filters, so text typed or inserted there is
        // matched against the QQ emoticon patterns.
        emoticonsEditText.addEmoticonFilter(new QqFilter());
    }

    //删除事件
    public static void delClick(EditText text){
        // A synthetic DEL key-down makes the EditText delete as if the backspace key were pressed.
        // No key-up is sent.
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        text.onKeyDown(KeyEvent.KEYCODE_DEL, event);
    }

    public static EmoticonClickListener getCommonEmoticonClickListener(final EditText editText){
        return new EmoticonClickListener() {
            @Override
            public void onEmoticonClick(Object o, int actionType, boolean isDelBtn) {
                // Delete clicks ignore o and actionType. Other clicks need a non-null object and
                // the text action type.
                if (isDelBtn) delClick(editText);
                else{
                    if(o == null) return;
                    if(actionType == Constants.EMOTICON_CLICK_TEXT){
                        String content = null;
                        // EmojiBean supplies its emoji field and EmoticonEntity its content. Any
                        // other type leaves content null and is dropped by the empty check below.
                        if(o instanceof EmojiBean){
                            content = ((EmojiBean) o).emoji;
                        }else if(o instanceof EmoticonEntity){
                            content = ((EmoticonEntity)o).getContent();
                        }

                        if(TextUtils.isEmpty(content)) return;
                        // The content is inserted at the selection start without replacing any
                        // selected range. For example, inserting a 4-character code with the
                        // cursor at 2 in "hello" leaves the cursor after the inserted code.
                        int index = editText.getSelectionStart();
                        Editable editable = editText.getText();
                        editable.insert(index, content);
                    }
                }
            }
        };
    }

    public static PageSetAdapter getCommonAdapter(Context context, EmoticonClickListener emoticonClickListener){
        // A set shared adapter wins. Otherwise each call builds a new adapter holding the QQ page
        // set and does not store it in the shared field.
        if(sCommonPageSetAdapter != null){
            return sCommonPageSetAdapter;
        }
        PageSetAdapter pageSetAdapter = new PageSetAdapter();

        addQqPageSetEntity(pageSetAdapter,context,emoticonClickListener);

        return pageSetAdapter;
    }

    public static void addQqPageSetEntity(PageSetAdapter pageSetAdapter,final Context context, final EmoticonClickListener emoticonClickListener){
        // setLine(4) and setRow(7) give pages of 4 lines with 7 per line; instantiateItem uses
        // getRow() as the grid's column count. DelBtnStatus.LAST puts the delete button in a
        // page's last cell.
        EmoticonPageSetEntity qqPageSetEntity
                = new EmoticonPageSetEntity.Builder()
                .setLine(4)
                .setRow(7)
                .setEmoticonList(ParseDataUtils.ParseQqData(DefQqEmoticons.sQqEmoticonHashMap))
                .setIPageViewInstantiateItem(new PageViewInstantiateListener<EmoticonPageEntity>() {
                    @Override
                    public View instantiateItem(ViewGroup container, int position, EmoticonPageEntity pageEntity) {
                        // The built view is stored on the page entity and reused, so the pager
                        // re-creating a page does not build a new grid and adapter.
                        if(pageEntity.getRootView() == null){
                            EmoticonPageView pageView = new EmoticonPageView(container.getContext());
                            pageView.setNumColumns(pageEntity.getRow());
                            pageEntity.setRootView(pageView);
                            try {
                                EmoticonsAdapter<Object> emoticonsAdapter = new EmoticonsAdapter<>(container.getContext(), pageEntity, emoticonClickListener);
                                emoticonsAdapter.setItemHeightMaxRatio(1.8);
                                emoticonsAdapter.setOnDisPlayListener(getEmoticonDisplayListener(emoticonClickListener));
                                pageView.getEmoticonsGridView().setAdapter(emoticonsAdapter);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        return pageEntity.getRootView();
                    }
                })
                .setShowDelBtn(EmoticonPageEntity.DelBtnStatus.LAST)
                .setIconUri(ImageBase.Scheme.DRAWABLE.toUri("kys"))
                .build();
        pageSetAdapter.add(qqPageSetEntity);
    }

    /**
     * 获取qq表情显示监听器，并绑定表情点击事件
     */
    public static EmoticonDisplayListener<Object> getEmoticonDisplayListener(final EmoticonClickListener emoticonClickListener){
        return new EmoticonDisplayListener<Object>() {
            @Override
            public void onBindView(int position, ViewGroup parent, EmoticonsAdapter.ViewHolder viewHolder, final Object object, final boolean isDelBtn) {
                final EmoticonEntity emoticonEntity = (EmoticonEntity) object;
                // A delete cell may have no entity, so only a null object on a non-delete cell
                // skips binding.
                if(emoticonEntity == null && !isDelBtn){
                    return;
                }

                viewHolder.ly_root.setBackgroundResource(R.drawable.bg_emoticon);

                if(isDelBtn) {
                    viewHolder.iv_emoticon.setImageResource(R.mipmap.icon_del);
                }else {
                    try {
                        // A failed image load is only logged, and the cell keeps its background
                        // and click handler.
                        ImageLoader.getInstance(viewHolder.iv_emoticon.getContext()).displayImage(emoticonEntity.getIconUri(), viewHolder.iv_emoticon);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(emoticonClickListener != null){
                            // Every cell reports EMOTICON_CLICK_TEXT, so the common listener
                            // inserts the entity's content, or deletes when isDelBtn is true.
                            emoticonClickListener.onEmoticonClick(emoticonEntity, Constants.EMOTICON_CLICK_TEXT,isDelBtn);
                        }
                    }
                });
            }
        };
    }

    /**
     * 根据表情正则过滤规则匹配特殊字符
     * 这里是显示数据的地方
     */
    public static void spannableEmoticonFilter(TextView tv_content, final String content){
        Spannable spannable = new SpannableStringBuilder(content);
        // The font height of tv_content is passed so QqFilter can size emoticon images to the line
        // height.
        spannable = QqFilter.spannableFilter(tv_content.getContext(),spannable, content, EmoticonsKeyboardUtils.getFontHeight(tv_content),null);
        tv_content.setText(spannable);
    }

    public static void spannableEmoticonFilter(TextView tv_content, final String content, int type){

        Spannable spannable = new SpannableStringBuilder(content);
        spannable = QqFilter.spannableFilter(tv_content.getContext(),spannable, content, EmoticonsKeyboardUtils.getFontHeight(tv_content),null);
        // Type 0 with text equal to CustomMessage.SUMMARY_VOICE colours only its first four
        // characters. Every other case colours the whole string, including the emoticon spans.
        if(type == 0 && TextUtils.equals(CustomMessage.SUMMARY_VOICE, content))
            spannable.setSpan(new ForegroundColorSpan(0xFFE60000), 0, 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        else
            spannable.setSpan(new ForegroundColorSpan(0xFF666464), 0, content.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_content.setText(spannable);
    }

    public static void spannableEmoticonDraftFilter(TextView tv_content, String content){
        // The prefix "[草稿] " is five characters long. The span from 0 to 4 below colours the
        // bracketed tag but not the space.
        content = "[草稿] "+content;
        Spannable spannable = new SpannableStringBuilder(content);
        spannable = QqFilter.spannableFilter(tv_content.getContext(),spannable, content, EmoticonsKeyboardUtils.getFontHeight(tv_content),null);
        spannable.setSpan(new ForegroundColorSpan(0xFFF64124), 0, 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_content.setText(spannable);

    }

}
