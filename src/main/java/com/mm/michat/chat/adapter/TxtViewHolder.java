/*
 * Binds one text chat message to a list row. onBind first checks for the revoked status: a revoked
 * message hides the sender or receiver bubble layout and shows a one-line notice in its place. Any
 * other message restores the bubble, renders the summary either as raw text or through the
 * emoticon filter, and sets the date, avatar, read marker, charge label, sender resend state and
 * click listeners. applyStyle sizes and colours the bubble by the sender flag, and the two getters
 * expose the message text view and the avatar.
 */
package com.mm.michat.chat.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.michat.R;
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

public class TxtViewHolder<MESSAGE extends MessageBean> extends BaseMessageViewHolder<MESSAGE>
        implements MsgListAdapter.DefaultMessageViewHolder {

    protected AlxUrlTextView mMsgTv;

    protected TextView michat_tv_revoke;
    protected TextView mDateTv;
    protected CircleImageView mAvatarIv;
    protected TextView mDisplayNameTv;
    protected ImageButton mResendIb;
    /**
     * Set by the constructor and again by each onBind from message.isSelf; applyStyle branches on
     * the latest value.
     */
    protected boolean mIsSender;
    private String TAG = TxtViewHolder.class.getCanonicalName();
    protected boolean mIsPeerRead = false;
    protected TextView isRead;
    protected TextView charge;
    /**
     * send_layout1 is looked up only for sender rows and recv_layout1 only for receiver rows, and
     * onBind uses each one only on the matching branch.
     */
    protected LinearLayout send_layout1;
    protected RelativeLayout recv_layout1;
    protected AlxUrlTextView tvSendfailederrormessage;

    public TxtViewHolder(View itemView, boolean isSender) {
        super(itemView);
        mIsSender = isSender;
        isRead = itemView.findViewById(R.id.txt_isread);
        charge = itemView.findViewById(R.id.txt_charge);
        mMsgTv = (AlxUrlTextView) itemView.findViewById(R.id.michat_tv_msgitem_message);
        mDateTv = (TextView) itemView.findViewById(R.id.michat_tv_msgitem_date);
        mAvatarIv = (CircleImageView) itemView.findViewById(R.id.michat_iv_msgitem_avatar);
        mDisplayNameTv = (TextView) itemView.findViewById(R.id.michat_tv_msgitem_display_name);
        mResendIb = (ImageButton) itemView.findViewById(R.id.michat_ib_msgitem_resend);
        michat_tv_revoke = (TextView) itemView.findViewById(R.id.michat_tv_revoke);
        // The sender and receiver layouts carry different wrappers, so only the one matching
        // isSender is looked up and the other stays null.
        if (mIsSender) {
            send_layout1 = itemView.findViewById(R.id.send_layout1);
            tvSendfailederrormessage = itemView.findViewById(R.id.tv_sendfailederrormessage);
        } else {
            recv_layout1 = itemView.findViewById(R.id.recv_layout1);
        }
    }

    @Override
    public void onBind(final MESSAGE message) {
        try {
            mIsSender = message.isSelf > 0;
            mIsPeerRead = message.getPeer_read() > 0;
            // A revoked message skips every later step, so the charge label and listeners keep
            // whatever an earlier bind on this recycled row set.
            if (message.getStatus() == MessageStatus.msg_has_revoke) {
                michat_tv_revoke.setVisibility(View.VISIBLE);
                // In this branch the date is shown without the unread-distance positioning used
                // for normal messages.
                if (mDateTv != null) {
                    mDateTv.setVisibility(message.getHasTime() ? View.VISIBLE : View.GONE);
                    mDateTv.setText(TimeUtil.getChatTimeStr(message.getMsg_timestamp()));
                }
                // The sender side always shows a fixed notice. The receiver side uses the
                // message's desrc when it is non-empty and a fixed notice otherwise.
                if (mIsSender) {
                    send_layout1.setVisibility(View.GONE);
                    michat_tv_revoke.setText("你撤回了一条消息");
                } else {
                    if (TextUtils.isEmpty(message.getDesrc())) {
                        michat_tv_revoke.setText("对方撤回了一条消息");
                    } else {
                        michat_tv_revoke.setText(message.getDesrc());
                    }
                    recv_layout1.setVisibility(View.GONE);
                }
            } else {
                // Hides the notice that a recycled row may still show from a revoked message; the
                // layouts hidden by that bind are restored further down.
                if (michat_tv_revoke.getVisibility() == View.VISIBLE)
                    michat_tv_revoke.setVisibility(View.GONE);

                // Hands the summary to setEmoticonsContent, which throws on null, so a null summary
                // is passed as an empty string.
                setEmoticonsContent(mMsgTv, message.getSummary() == null ? "" : message.getSummary());

                if (mDateTv != null) {
                    mDateTv.setVisibility(message.getHasTime() ? View.VISIBLE : View.GONE);
                    mDateTv.setText(TimeUtil.getChatTimeStr(message.getMsg_timestamp()));
                    SetChatUnreadDistanceUtils.getInstace().setPosition(mDateTv, message);
                }
                if (mIsSender) {
                    // Undoes the GONE set by a revoked-message bind on this recycled row.
                    if(send_layout1.getVisibility()==View.GONE)
                        send_layout1.setVisibility(View.VISIBLE);
                    ChatPersonHead.getPrivateHeadIcon(UserSession.getSelfHeadpho(), mAvatarIv);
                    // The read marker needs both the peer-read flag and status 2; any other status
                    // hides it.
                    if (mIsPeerRead && (message.getStatus() == 2)) {
                        isRead.setVisibility(View.VISIBLE);
                    } else
                        isRead.setVisibility(View.GONE);
                } else {
                    ChatPersonHead.getPersonHeadIcon(message.getUser_id(), mAvatarIv);
                    isRead.setVisibility(View.GONE);
                    if(recv_layout1.getVisibility()==View.GONE)
                        recv_layout1.setVisibility(View.VISIBLE);
                }

                // Any non-zero charge shows. Values above 0.0001 get a plus sign, so 3.0 prints
                // "+3.0", and others print as they are, so -1.5 prints "-1.5".
                if (message.getCharge() != 0D) {
                    if (message.getCharge() > 0.0001D)
                        charge.setText("+" + message.getCharge());
                    else
                        charge.setText("" + message.getCharge());
                    charge.setVisibility(View.VISIBLE);
                } else
                    charge.setVisibility(View.GONE);

                if (mIsSender) {
                    // Status 1 shows and wires resend only when TimeUtil.MsgSendStatus is true. Status 3
                    // wires resend and failure text. Other statuses leave both views from the
                    // previous bind.
                    switch (message.getStatus()) {
                        case 1:
                            if (TimeUtil.MsgSendStatus(message.getMsg_timestamp())) {
                                mResendIb.setVisibility(View.VISIBLE);
                                mResendIb.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (mMsgResendListener != null) {
                                            mMsgResendListener.onMessageResend(message);
                                        }
                                    }
                                });
                            } else {
                                mResendIb.setVisibility(View.GONE);
                            }
                            tvSendfailederrormessage.setVisibility(View.GONE);
                            break;
                        case 2:
                            mResendIb.setVisibility(View.GONE);
                            tvSendfailederrormessage.setVisibility(View.GONE);
                            break;
                        case 3:
                            mResendIb.setVisibility(View.VISIBLE);
                            mResendIb.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (mMsgResendListener != null) {
                                        mMsgResendListener.onMessageResend(message);
                                    }
                                }
                            });
                            int code = message.getCustom_int();
                            // Failure text needs a code from 120001 to 120099, other than 120004
                            // and 120005, and a non-empty custom_ext4. For example, code 120050
                            // with text shows it, and code 120005 hides it.
                            if (code != 0 && code >= 120001 && code < 120100 && code != 120004 && code != 120005
                                    && !StringUtil.isEmpty(message.getCustom_ext4())) {
                                tvSendfailederrormessage.setVisibility(View.VISIBLE);
                                tvSendfailederrormessage.setText(message.getCustom_ext4());
                            } else
                                tvSendfailederrormessage.setVisibility(View.GONE);

                            break;
                    }
                } else {
                    mDisplayNameTv.getVisibility();
                }

                // Rebound on every bind so each listener captures the message now in this row.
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
                        // Consuming the long press keeps the plain click listener from firing as
                        // well.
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
        } catch (Exception e) {
            // An exception ends the bind early and is only printed, so later views keep their
            // earlier state.
            e.printStackTrace();
        }
    }

    @Override
    public void applyStyle(MessageListViewStyle style) {
        // The maximum width is the window width times getBubbleMaxWidth, truncated to int. For
        // example, a 1080 px window with a ratio of 0.7 caps the bubble at 756 px.
        mMsgTv.setMaxWidth((int) (style.getWindowWidth() * style.getBubbleMaxWidth()));
        if (mIsSender) {
            mMsgTv.setBackgroundDrawable(style.getSendBubbleDrawable());
            mMsgTv.setTextSize(style.getSendBubbleTextSize());
            mMsgTv.setPadding(style.getSendBubblePaddingLeft(), style.getSendBubblePaddingTop(),
                    style.getSendBubblePaddingRight(), style.getSendBubblePaddingBottom());
            style.getSendingProgressDrawable();
            style.getSendingIndeterminateDrawable();
        } else {
            mMsgTv.setBackgroundDrawable(style.getReceiveBubbleDrawable());
            mMsgTv.setTextSize(style.getReceiveBubbleTextSize());
            mMsgTv.setPadding(style.getReceiveBubblePaddingLeft(), style.getReceiveBubblePaddingTop(),
                    style.getReceiveBubblePaddingRight(), style.getReceiveBubblePaddingBottom());
            // The display name is shown only on received rows when the style flag is 1; nothing
            // here hides it again, so once visible it stays visible.
            if (style.getShowDisplayName() == 1) {
                mDisplayNameTv.setVisibility(View.VISIBLE);
            }
        }
        mDateTv.setTextSize(style.getDateTextSize());
        mDateTv.setTextColor(style.getDateTextColor());
        ViewGroup.LayoutParams layoutParams = mAvatarIv.getLayoutParams();
        layoutParams.width = style.getAvatarWidth();
        layoutParams.height = style.getAvatarHeight();
        mAvatarIv.setLayoutParams(layoutParams);
    }

    public TextView getMsgTextView() {
        return mMsgTv;
    }

    public CircleImageView getAvatar() {
        return mAvatarIv;
    }

    /**
     * Text containing "<a href=" is set as it stands, skipping emoticon filtering; anything else
     * goes to spannableEmoticonFilter, which puts the text on the view itself. str must not be
     * null, because contains is called on it.
     */
    public void setEmoticonsContent(AlxUrlTextView text, String str) {
        if (str.contains("<a href=")) {
            text.setText(str);
        } else
            QqEmoticonsUtil.spannableEmoticonFilter(text, str);
    }
}
