/*
 * Binds one "truth" reply message (真心话回复) into a chat row, for either the sent or the received
 * layout. The constructor looks up the row's views once, and it finds the sender-only or
 * receiver-only container according to its isSender flag. onBind then takes one of two paths. A
 * revoked message shows only the revoke notice and the date. Any other message parses its JSON
 * payload with getSendMessageBean and renders the text through setEmoticonsContent, then sets the
 * read mark, the coin charge, the send status and the click listeners. applyStyle sizes and skins
 * the bubble, the date and the avatar from a MessageListViewStyle.
 */
package com.mm.michat.chat.adapter;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.chat.bean.TruthMessageSendBean;
import com.mm.michat.chat.ui.emoticons.QqEmoticonsUtil;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.chat.ui.widget.MessageListViewStyle;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.new_message_db.MessageBean;
import com.mm.michat.new_message_db.MessageStatus;
import com.mm.michat.utils.ChatPersonHead;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.TimeUtil;
import com.mm.michat.utils.rom.SetChatUnreadDistanceUtils;

import org.json.JSONObject;

/**
 * 真心话回复消息的holder
 *
 * 处理：点击事件、长按事件、重发事件、头像点击事件
 */
public class CustomTruthMessageReplyViewHolder<MESSAGE extends MessageBean>
        extends BaseMessageViewHolder<MESSAGE>
        implements MsgListAdapter.DefaultMessageViewHolder {

    /**
     * Log tag; onBind logs each message's raw payload under it.
     */
    private String TAG = CustomTruthMessageReplyViewHolder.class.getCanonicalName();

    protected TextView isRead;//是否阅读标记
    protected TextView charge;//新增金币
    protected AlxUrlTextView mMsgTv;
    protected TextView mDateTv;
    protected CircleImageView mAvatarIv;
    protected TextView mDisplayNameTv;
    protected ImageButton mResendIb;
    /**
     * Set from the constructor argument, then overwritten on every bind from message.isSelf.
     * applyStyle reads whichever value was stored last.
     */
    protected boolean mIsSender;

    protected TextView michat_tv_revoke;
    protected LinearLayout send_layout1;
    protected AlxUrlTextView tvSendfailederrormessage;
    protected RelativeLayout recv_layout1;

    /**
     * Refreshed on each bind from getPeer_read(); any value above 0 counts as read.
     */
    protected boolean mIsPeerRead = false;

    public CustomTruthMessageReplyViewHolder(View itemView, boolean isSender) {
        super(itemView);

        mIsSender = isSender;

        isRead = (TextView) itemView.findViewById(R.id.txt_isread);//每条消息下是否阅读标记
        charge = (TextView) itemView.findViewById(R.id.txt_charge);
        mMsgTv = (AlxUrlTextView) itemView.findViewById(R.id.michat_tv_msgitem_message);
        mDateTv = (TextView) itemView.findViewById(R.id.michat_tv_msgitem_date);
        mAvatarIv = (CircleImageView) itemView.findViewById(R.id.michat_iv_msgitem_avatar);
        mDisplayNameTv = (TextView) itemView.findViewById(R.id.michat_tv_msgitem_display_name);

        mResendIb = (ImageButton) itemView.findViewById(R.id.michat_ib_msgitem_resend);

        michat_tv_revoke = (TextView) itemView.findViewById(R.id.michat_tv_revoke);
        // Only one of send_layout1 or recv_layout1 is looked up, so a later bind must be for a
        // message on the same side as this holder's layout, or the field it touches is null.
        if(mIsSender){
            send_layout1 = (LinearLayout) itemView.findViewById(R.id.send_layout1);
            tvSendfailederrormessage = (AlxUrlTextView) itemView.findViewById(R.id.tv_sendfailederrormessage);
        }else {
            recv_layout1 = (RelativeLayout) itemView.findViewById(R.id.recv_layout1);
        }


    }

    @Override
    public void onBind(final MESSAGE message) {
        // Any exception thrown while binding is caught below and printed, and the remaining steps
        // are skipped. The row then keeps whatever the previous bind left on it.
        try {
            mIsSender = message.isSelf > 0;
            mIsPeerRead = message.getPeer_read() > 0;

            Log.i(TAG, "message.getDesrc() = "+ message.getDesrc());

            // Revoked messages take a short path: the bubble container for the message's side is
            // hidden and only the revoke notice and the optional timestamp stay visible.
            if (message.getStatus() == MessageStatus.msg_has_revoke){
                michat_tv_revoke.setVisibility(View.VISIBLE);
                if (mDateTv != null) {
                    mDateTv.setVisibility(message.getHasTime() ? View.VISIBLE : View.GONE);
                    mDateTv.setText(TimeUtil.getChatTimeStr(message.getMsg_timestamp()));
                }

                if (mIsSender){
                    send_layout1.setVisibility(View.GONE);
                    michat_tv_revoke.setText("你撤回了一条消息");
                }else {
                    // For received messages, a non-empty payload is shown as the revoke notice
                    // itself. An empty payload falls back to the fixed "the other side recalled a
                    // message" text.
                    if (message.getDesrc().equals("")){
                        michat_tv_revoke.setText("对方撤回了一条消息");
                    }else {
                        michat_tv_revoke.setText(message.getDesrc());
                    }
                    recv_layout1.setVisibility(View.GONE);
                }
            }else {
                // Rows are recycled, so a revoke notice left visible from an earlier bind must be
                // hidden again.
                if (michat_tv_revoke.getVisibility() == View.VISIBLE){
                    michat_tv_revoke.setVisibility(View.GONE);
                }

                // The parsed reply text (cr) is copied into custom_ext6 on the message object. The
                // raw payload stays JSON, so this field is where the plain text can be read from.
                TruthMessageSendBean tmsb = getSendMessageBean(message.getDesrc());
                if (tmsb != null){
                    message.setCustom_ext6(tmsb.cr);// 单独存储真心话发消息的文本
                    setEmoticonsContent(mMsgTv,tmsb);
                }
                if (mDateTv != null) {
                    mDateTv.setVisibility(message.getHasTime() ? View.VISIBLE : View.GONE);
                    mDateTv.setText(TimeUtil.getChatTimeStr(message.getMsg_timestamp()));
                    // Only non-revoked rows report their date view's position to the
                    // unread-distance helper.
                    SetChatUnreadDistanceUtils.getInstace().setPosition(mDateTv,message);
                }

                if (mIsSender){
                    // The container may have been hidden by an earlier revoked bind of this
                    // recycled holder, so it is shown again here.
                    if (send_layout1.getVisibility() == View.GONE){
                        send_layout1.setVisibility(View.VISIBLE);
                    }
                    ChatPersonHead.getPrivateHeadIcon(UserSession.getSelfHeadpho(), mAvatarIv);
                    // The "read" mark appears only for the user's own messages that both have
                    // status 2 (sent successfully) and are flagged as read by the peer.
                    if (mIsPeerRead && message.getStatus() == 2) {
                        isRead.setVisibility(View.VISIBLE);
                    } else {
                        isRead.setVisibility(View.GONE);
                    }

                }else {
                    ChatPersonHead.getPersonHeadIcon(message.getUser_id(), mAvatarIv);
                    isRead.setVisibility(View.GONE);
                    if (recv_layout1.getVisibility() == View.GONE){
                        recv_layout1.setVisibility(View.VISIBLE);
                    }
                }

                // A zero charge hides the label. Only values above 0.0001 get a leading "+", so
                // 0.00005 and negative charges are printed with no plus sign.
                if(message.getCharge() != 0) {
                    if(message.getCharge() > 0.0001){
                        charge.setText("+" +  message.getCharge());
                    }else {
                        charge.setText("" +  message.getCharge());
                    }
                    charge.setVisibility(View.VISIBLE);
                }else {
                    charge.setVisibility(View.GONE);
                }

                if (!mIsSender) {
                    mDisplayNameTv.getVisibility();
                } else {
                    // Status codes follow the case comments: 1 sending, 2 sent, 3 failed. Any
                    // other value leaves the resend button and error text as the last bind set
                    // them.
                    switch (message.getStatus()) {
                        case 1: //正在发送
                            // A message still in the sending state is treated as failed once
                            // MsgSendStatus judges its timestamp. The resend button is then
                            // offered just as for status 3.
                            if (TimeUtil.MsgSendStatus(message.getMsg_timestamp())) { //失败情况
                                mResendIb.setVisibility(View.VISIBLE);
                                // The listener captures this bind's message, so it is set again on
                                // every bind; otherwise a recycled row would resend an older
                                // message.
                                mResendIb.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (mMsgResendListener != null) {
                                            mMsgResendListener.onMessageResend(message);
                                        }
                                    }
                                });
                            } else { //成功情况
                                mResendIb.setVisibility(View.GONE);
                            }
                            tvSendfailederrormessage.setVisibility(View.GONE);
                            break;
                        case 2: //发送成功

                            mResendIb.setVisibility(View.GONE);
                            tvSendfailederrormessage.setVisibility(View.GONE);
                            break;
                        case 3: //发送失败

                            mResendIb.setVisibility(View.VISIBLE);
                            mResendIb.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (mMsgResendListener != null) {
                                        mMsgResendListener.onMessageResend(message);
                                    }
                                }
                            });
                            // custom_int holds a failure code. The custom_ext4 text is shown only
                            // for codes from 120001 to 120099, excluding 120004 and 120005, and
                            // only when that text is non-empty. For example, 120010 with text
                            // shows it, while 120004, 120100 and 0 hide it.
                            int result=message.getCustom_int();
                            if (result != 0){
                                if (result>=120001&&result<120100&&result!=120004&&result!=120005){
                                    if (!StringUtil.isEmpty(message.getCustom_ext4())){
                                        tvSendfailederrormessage.setVisibility(View.VISIBLE);//是否显示错误信息
                                        tvSendfailederrormessage.setText(message.getCustom_ext4());
                                    }else {
                                        tvSendfailederrormessage.setVisibility(View.GONE);
                                    }
                                }else {
                                    tvSendfailederrormessage.setVisibility(View.GONE);
                                }
                            }else {
                                tvSendfailederrormessage.setVisibility(View.GONE);
                            }
                            break;
                    }
                }

                // All three listeners are set again on each bind so that they refer to the current
                // message. Each does nothing if no matching listener is registered on the base
                // holder.
                mMsgTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mMsgClickListener != null) {
                            mMsgClickListener.onMessageClick(message);
                        }
                    }
                });

                mMsgTv.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (mMsgLongClickListener != null) {

                            mMsgLongClickListener.onMessageLongClick(message);
                        }
                        // Returning true consumes the long press, so no ordinary click fires when
                        // the finger lifts.
                        return true;
                    }
                });

                mAvatarIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mAvatarClickListener != null) {
                            mAvatarClickListener.onAvatarClick(message);
                        }
                    }
                });
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void applyStyle(MessageListViewStyle style) {

        // The bubble's maximum width is the window width times a fraction; for example, 1080 px ×
        // 0.7 gives 756 px.
        mMsgTv.setMaxWidth((int) (style.getWindowWidth()
                * style.getBubbleMaxWidth()));

        if (mIsSender) {
            // Send and receive bubbles differ only in drawable, text size and padding, and
            // mIsSender picks which set applies.
            mMsgTv.setBackgroundDrawable(style.getSendBubbleDrawable());
            //气泡的padding值
            mMsgTv.setTextSize(style.getSendBubbleTextSize());
            mMsgTv.setPadding(style.getSendBubblePaddingLeft(),
                    style.getSendBubblePaddingTop(),
                    style.getSendBubblePaddingRight(),
                    style.getSendBubblePaddingBottom());
            style.getSendingProgressDrawable();
                style.getSendingIndeterminateDrawable();

        }else {
            mMsgTv.setBackgroundDrawable(
                    style.getReceiveBubbleDrawable());
            mMsgTv.setTextSize(
                    style.getReceiveBubbleTextSize());
            mMsgTv.setPadding(
                    style.getReceiveBubblePaddingLeft(),
                    style.getReceiveBubblePaddingTop(),
                    style.getReceiveBubblePaddingRight(),
                    style.getReceiveBubblePaddingBottom());

            // The display name is only ever made visible here, for received rows when the style
            // flag equals 1. No branch in this holder hides it again.
            if (style.getShowDisplayName() == 1) {
                mDisplayNameTv.setVisibility(View.VISIBLE);
            }
        }

        mDateTv.setTextSize(
                style.getDateTextSize());
        mDateTv.setTextColor(style.getDateTextColor());
        // 头像
        ViewGroup.LayoutParams para = mAvatarIv.getLayoutParams();
        // The avatar's existing layout params are resized in place and then set again so the new
        // size takes effect.
        para.width = style.getAvatarWidth();
        para.height = style.getAvatarHeight();
        mAvatarIv.setLayoutParams(para);
    }

    public TextView getMsgTextView() {
        return mMsgTv;
    }

    public CircleImageView getAvatar() {
        return mAvatarIv;
    }


    /**
     * Runs the reply text through the QQ emoticon filter, which renders emoticon codes inside the
     * text view.
     */
    public void setEmoticonsContent(AlxUrlTextView mMsgTextView, TruthMessageSendBean tmsb){
        if (tmsb != null){
            QqEmoticonsUtil.spannableEmoticonFilter(mMsgTextView, tmsb!=null?tmsb.cr:"[真心话消息]");
        }

    }

    /**
     * 解析基于真心话的消息格式
     */
    private TruthMessageSendBean getSendMessageBean(String desrc){
        // The bean is created before parsing, so a parse failure still returns an object. Its
        // fields are left at the bean's defaults, or hold whatever was set before the exception.
        TruthMessageSendBean tmsb = null;
        try {
            tmsb = new TruthMessageSendBean();
            JSONObject json = new JSONObject(desrc);

            // optString yields "" and optInt yields 0 when a key is missing, so an absent field
            // does not throw. The "id" key is stored in tid.
            tmsb.tt = json.optString("tt");
            tmsb.tid = json.optString("id");
            tmsb.ct = json.optString("ct");
            tmsb.cr = json.optString("cr");
            tmsb.in = json.optInt("in");
        }catch (Exception e){
            e.printStackTrace();
        }
        return tmsb;
    }

}
