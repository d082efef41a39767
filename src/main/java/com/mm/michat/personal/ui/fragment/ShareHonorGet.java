/*
 * A centered dialog for sharing an honor to one user. It shows that user's avatar and name, the
 * honor image and a request line naming the honor, all taken from a ShareHororInfo. The user can
 * type a note with help from an emoji panel. On confirm, sendMsg sends a CustomMessage built from
 * the info through a C2C ChatService for info.userid. Only when that send succeeds does
 * sendInputMsg send the trimmed note as a TextMessage, dismiss the dialog and finish the host
 * activity. The constructor fills the fields, bindView binds the views and fills them, and
 * initEnmoji wires the emoji pager and the text watcher.
 */
package com.mm.michat.personal.ui.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.entity.TextMessage;
import com.mm.michat.chat.service.ChatService;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.chat.ui.emoticons.Constants;
import com.mm.michat.chat.ui.emoticons.EmojiBean;
import com.mm.michat.chat.ui.emoticons.QqEmoticonsUtil;
import com.mm.michat.chat.ui.emoticons.filter.QqFilter;
import com.mm.michat.chat.ui.keyboard.adpater.PageSetAdapter;
import com.mm.michat.chat.ui.keyboard.data.EmoticonEntity;
import com.mm.michat.chat.ui.keyboard.interfaces.EmoticonClickListener;
import com.mm.michat.chat.ui.keyboard.interfaces.EmoticonFilter;
import com.mm.michat.chat.ui.keyboard.utils.EmoticonsKeyboardUtils;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsFuncView;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.widget.BaseCenterDialog;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.entity.ShareHororInfo;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.zego.widgets.ScaleCircleNavigator;
import com.tencent.TIMConversationType;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

/**
 * Requires the ShareHororInfo constructor for any content, because every displayed value and the
 * send target come from it.
 */
public class ShareHonorGet extends BaseCenterDialog  {


    @BindView(R.id.iv_share_head)
    CircleImageView iv_share_head;
    @BindView(R.id.tv_share_name)
    TextView tv_share_name;
    @BindView(R.id.iv_share_giftpic)
    ImageView iv_share_giftpic;
    @BindView(R.id.tv_share_content)
    TextView tv_share_content;
    @BindView(R.id.edit_content)
    EditText edit_content;


    /**
     * Set by bindView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.layout_emoji)
    RelativeLayout layout_emoji;
    @BindView(R.id.edit_emoji)
    TextView edit_emoji;
    @BindView(R.id.view_epv)
    EmoticonsFuncView mEmoticonsFuncView;
    @BindView(R.id.magic_indicator)
    MagicIndicator magic_indicator;

    /**
     * Every filter here runs on each text change of edit_content, and initEnmoji appends a
     * QqFilter each time it runs.
     */
    List<EmoticonFilter> mFilterList ;
    PageSetAdapter pageSetAdapter;
    /**
     * Used only by afterTextChanged to raise a toast; the watcher itself never shortens the text.
     */
    private final int MAX_MESSAGE_LEN = 50;

    String userid ;
    String nickname ;
    String headurl ;
    String giftname ;
    String gifturl ;
    String inputContent;
    private ShareHororInfo info;
    private ChatService chatService ;

    /**
     * Copies the display fields out of info and creates the ChatService only for a non-empty
     * userid, so an empty id leaves chatService null and sendMsg takes its no-service branch.
     */
    @SuppressLint("ValidFragment")
    public ShareHonorGet(ShareHororInfo info) {
        this.info = info;

        userid = info.userid;
        nickname = info.nickname;
        headurl = info.headpho;
        giftname = info.honorname;
        gifturl = info.honorurl;

        if(!TextUtils.isEmpty(userid)){
            chatService = new ChatService(userid, TIMConversationType.C2C);
        }
    }

    /**
     * Leaves info, the display strings and chatService null, so bindView keeps the layout's
     * default texts.
     */
    public ShareHonorGet() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.CenterDialog);
        setLayoutWidth(1);

    }

    @Override
    public int getLayoutRes() {
        return R.layout.center_dialog_share_gethonor;
    }

    @Override
    public boolean getCancelOutside() {
        return true;
    }


    @Override
    public void bindView(View v) {
        // Must run first, because the image loads, setText calls and initEnmoji below all use the
        // bound fields.
        unbinder = ButterKnife.bind(this, v);
        loadImg(iv_share_head,headurl);
        loadImg(iv_share_giftpic,gifturl);
        if(!TextUtils.isEmpty(nickname)) tv_share_name.setText(nickname);
        // Builds the request line around giftname only when it is non-empty; otherwise the layout
        // text stays.
        if(!TextUtils.isEmpty(giftname)) tv_share_content.setText("请帮我点亮“"+giftname+"”勋章");
        initEnmoji();
    }

    /**
     * Loads through Glide with memory and full disk caching; on failure the head_default drawable
     * is shown, for the honor image as well as the avatar.
     */
    private void loadImg(ImageView imageview, String url){
        Glide.with(getContext())
                .load(url)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.head_default)
                .into(imageview);
    }


    /**
     * 表情
     */
    EmoticonClickListener emoticonClickListener = new EmoticonClickListener() {
        // The delete key goes to QqEmoticonsUtil.delClick, big-image clicks insert nothing, and
        // any other click takes its text from EmojiBean.emoji or EmoticonEntity.getContent,
        // ignoring null objects and empty text.
        @Override
        public void onEmoticonClick(Object o, int actionType, boolean isDelBtn) {

            if (isDelBtn) { // 删除按钮
                QqEmoticonsUtil.delClick( edit_content);
            } else {

                if(o == null) return;


                if(actionType == Constants.EMOTICON_CLICK_BIGIMAGE){
                    if(o instanceof EmoticonEntity);

                }else{
                    String content = null;
                    if(o instanceof EmojiBean){
                        content = ((EmojiBean)o).emoji;
                    }else if(o instanceof EmoticonEntity){
                        content = ((EmoticonEntity)o).getContent();
                    }

                    if(TextUtils.isEmpty(content)){
                        return;
                    }
                    // 在光标处插入表情
                    int index = edit_content.getSelectionStart();
                    Editable editable = edit_content.getText();
                    // Inserts at the selection start, so a selected range is kept, not replaced;
                    // with the cursor at 3 in "abcdef", the emoji lands after "abc".
                    editable.insert(index, content);
                }

            }
        }
    };

    /**
     * Builds the emoji pages with emoticonClickListener, adds one indicator dot per page, and
     * hooks the text watcher that runs the filters and checks the length.
     */
    private void initEnmoji(){
        if(mFilterList == null){
            mFilterList = new ArrayList<>();
        }
        mFilterList.add(new QqFilter());


        pageSetAdapter = QqEmoticonsUtil.getCommonAdapter(getContext(), emoticonClickListener);
        mEmoticonsFuncView.setAdapter(pageSetAdapter);
        ScaleCircleNavigator scaleCircleNavigator = new ScaleCircleNavigator(getActivity());
        scaleCircleNavigator.setMaxRadius(DimenUtil.dp2px(getActivity(), 3F));
        scaleCircleNavigator.setMinRadius(DimenUtil.dp2px(getActivity(), 2F));
        scaleCircleNavigator.setCircleSpacing(DimenUtil.dp2px(getActivity(), 5f));
        // One dot per page the adapter reports, so the dots match the swipeable pages.
        scaleCircleNavigator.setCircleCount(pageSetAdapter.getCount());
        scaleCircleNavigator.setNormalCircleColor(Color.parseColor("#666666"));
        scaleCircleNavigator.setSelectedCircleColor(Color.parseColor("#cccccc"));

        // Tapping a dot jumps the pager to that page, while ViewPagerHelper.bind below moves the
        // dots when the user swipes.
        scaleCircleNavigator.setCircleClickListener(new ScaleCircleNavigator.OnCircleClickListener() {
            @Override
            public void onClick(int index) {
                mEmoticonsFuncView.setCurrentItem(index);
            }
        });
        magic_indicator.setNavigator(scaleCircleNavigator);
        ViewPagerHelper.bind(magic_indicator, mEmoticonsFuncView);

        edit_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                if(mFilterList == null){return;}

                // Each filter gets the changed range: start i, i1 chars replaced, i2 new chars.
                for(EmoticonFilter filter : mFilterList){
                    filter.filter(edit_content, charSequence, i, i1, i2);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // With a limit of 50, the toast appears once the text reaches 50 chars and again
                // on each later change while it stays at or above 50.
                if(editable.length() >= MAX_MESSAGE_LEN){
                    ToastUtil.showShortToastCenter( "最大消息长度" + MAX_MESSAGE_LEN);
                }
            }
        });

    }

    /**
     * Sets the sender from the logged-in user's personal info, converted through MiChatActivity.
     * Success continues to sendInputMsg; a failure callback or a null chatService shows a toast
     * and dismisses without sending the note. An exception is only logged and the dialog stays
     * open.
     */
    private void sendMsg() {
            try {
                CustomMessage message = new CustomMessage(info);
                if(message != null){

                    message.setFromUser(MiChatActivity.ConversitonPersonToOtherUserInfoReqParam(UserSession.getPersonalInfo()));

                    if(chatService != null){
                        chatService.sendMessage(message, new ReqCallback<ChatMessage>() {
                            @Override
                            public void onSuccess(ChatMessage var) {
                                ToastUtil.showShortToastCenter("发送成功");
                                // The note is sent only after the custom message succeeds, so it
                                // follows the share card in the conversation.
                                sendInputMsg();
                            }

                            @Override
                            public void onFail(int errCode, String desc) {
                                ToastUtil.showShortToastCenter("发送成功(1))");
                                dismiss();
                            }
                        });
                    }else {
                        ToastUtil.showShortToastCenter("发送成功(0)");
                        dismiss();
                    }

                }
            } catch (Exception e) {
                KLog.e("勋章分享消息发送失败");
            }
    }

    /**
     * 发送留言
     */
    private void sendInputMsg() {
        try {
            // A failure reading the field is treated as an empty note, so dismissal below still
            // runs.
            inputContent = edit_content.getText().toString().trim();
        }catch (Exception e){
            inputContent = "";
        }
        try {
            if(!TextUtils.isEmpty(inputContent)){
                TextMessage textMessage;
                try {
                    textMessage = new TextMessage(inputContent);
                    // No callback is passed, so the note's delivery result is not observed and
                    // dismissal goes ahead regardless.
                    chatService.sendMessage(textMessage, null);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            dismiss();
            // Also finishes the activity hosting the dialog, closing the screen behind it after a
            // successful share.
            getActivity().finish();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view destroyed before bindView ran.
        if (unbinder != null)
            unbinder.unbind();
    }

    /**
     * The emoji toggle swaps the panel and the soft keyboard, and its icon shows what the next tap
     * will open; cancel only dismisses, and OK starts sendMsg.
     */
    @OnClick({R.id.edit_emoji, R.id.click_cancel, R.id.click_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.edit_emoji:
                if (layout_emoji != null) {
                    if (layout_emoji.getVisibility() == View.VISIBLE) {
                        layout_emoji.setVisibility(View.GONE);
                        edit_emoji.setBackgroundResource(R.drawable.chat_face_icon);
                        EmoticonsKeyboardUtils.openSoftKeyboard(edit_content);
                    } else {
                        layout_emoji.setVisibility(View.VISIBLE);
                        edit_emoji.setBackgroundResource(R.drawable.chat_keyboard_icon);
                        EmoticonsKeyboardUtils.closeSoftKeyboard(edit_content);
                    }
                }
                break;
            case R.id.click_cancel:
                dismiss();
                break;
            case R.id.click_ok:
                sendMsg();
                break;
        }
    }

}
