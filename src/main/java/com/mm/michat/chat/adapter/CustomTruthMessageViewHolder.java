/*
 * Draws a chat message whose description holds a JSON quiz question: a title and a list of answer
 * options, each option shown as a tappable TextView that posts a TruthMessageEvent on EventBus.
 * onBind either shows the revoke notice or, for a normal message, parses the description with
 * getSendMessageBean, rebuilds the options through setTextContent and createTextView, then sets
 * the date, avatar, read mark, charge, resend controls and click handlers. Views are looked up
 * once in the constructor and reused across binds, so each bind resets every visibility it may
 * have changed earlier. Any exception during a bind is printed and stops the rest of that bind.
 */
package com.mm.michat.chat.adapter;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.chat.bean.TruthMessageSendBean;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.chat.ui.widget.MessageListViewStyle;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.new_message_db.MessageBean;
import com.mm.michat.new_message_db.MessageStatus;
import com.mm.michat.personal.event.TruthMessageEvent;
import com.mm.michat.utils.ChatPersonHead;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.TimeUtil;
import com.mm.michat.utils.rom.SetChatUnreadDistanceUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class CustomTruthMessageViewHolder<MESSAGE extends MessageBean> extends BaseMessageViewHolder<MESSAGE> implements MsgListAdapter.DefaultMessageViewHolder{
    protected TextView mDateTv;
    protected CircleImageView mAvatarIv;
    protected TextView mDisplayNameTv;
    protected ImageButton mResendIb;
    /**
     * Starts as the constructor's side but is overwritten on every bind from message.isSelf. The
     * send_layout1 and recv_layout1 branches then rely on the message's side matching the side
     * this holder was built for, since only that side's layout is looked up.
     */
    protected boolean mIsSender;
    private LinearLayout linear_content_truth;
    protected TextView isRead;
    /**
     * True when the bound message reports peer_read above zero. The read mark is shown only when
     * this holds and status is 2.
     */
    protected boolean mIsPeerRead = false;
    protected TextView charge;
    private TextView txt_title;
    private TextView truth_send_answer_first;
    protected LinearLayout send_layout1;
    protected AlxUrlTextView tvSendfailederrormessage;
    private LinearLayout linear_content_truth_total;
    protected RelativeLayout recv_layout1;
    protected TextView michat_tv_revoke;

    /**
     * Zero marks these sizes as not yet converted. createTextView fills them in pixels on first
     * use and reuses them for every later option.
     */
    private int spaceAnswer = 0;//回答选项间隔
    private int widthAnswer = 0;//回答选项宽度
    private int heightAnswer = 0;//回答选项高度

    //行为准则
    private TextView michat_tv_truth_tips;

    /**
     * Looks up the views shared by both sides, plus send_layout1 and the failure text only for a
     * sender holder, or recv_layout1 only for a receiver holder.
     */
    public CustomTruthMessageViewHolder(View itemView, boolean isSender) {
        super(itemView);
        mIsSender = isSender;
        isRead = (TextView) itemView.findViewById(R.id.txt_isread);
        charge = (TextView) itemView.findViewById(R.id.txt_charge);
        mDateTv = (TextView) itemView.findViewById(R.id.michat_tv_msgitem_date);
        mAvatarIv = (CircleImageView) itemView.findViewById(R.id.michat_iv_msgitem_avatar);
        mDisplayNameTv = (TextView) itemView.findViewById(R.id.michat_tv_msgitem_display_name);
        mResendIb = (ImageButton) itemView.findViewById(R.id.michat_ib_msgitem_resend);
        michat_tv_revoke = (TextView) itemView.findViewById(R.id.michat_tv_revoke);
        truth_send_answer_first = (TextView) itemView.findViewById(R.id.tv_truth_send_answer_first);
        if (isSender) {
            send_layout1 = (LinearLayout) itemView.findViewById(R.id.send_layout1);
            tvSendfailederrormessage = (AlxUrlTextView) itemView.findViewById(R.id.tv_sendfailederrormessage);
        } else {
            recv_layout1 = (RelativeLayout) itemView.findViewById(R.id.recv_layout1);
        }
        michat_tv_truth_tips = (TextView) itemView.findViewById(R.id.michat_tv_truth_tips);
        txt_title = (TextView) itemView.findViewById(R.id.txt_title);
        linear_content_truth = (LinearLayout) itemView.findViewById(R.id.linear_content_truth);
        linear_content_truth_total = (LinearLayout) itemView.findViewById(R.id.linear_content_truth_total);
    }

    @Override
    public void onBind(final MESSAGE message) {
        try {
            // isSelf above zero marks our own message. For example, 1 means sender and 0 means
            // receiver.
            this.mIsSender = message.isSelf > 0;
            this.mIsPeerRead = message.getPeer_read() > 0;
            // A revoked message hides its bubble and shows only the notice, with the date when the
            // message carries one.
            if (message.getStatus() == MessageStatus.msg_has_revoke) { // 已撤回消息
                michat_tv_revoke.setVisibility(View.VISIBLE);
                if (mDateTv != null) {
                    mDateTv.setVisibility(message.getHasTime() ? View.VISIBLE : View.GONE);
                    mDateTv.setText(TimeUtil.getChatTimeStr(message.getMsg_timestamp()));
                }
                if (this.mIsSender) {
                    send_layout1.setVisibility(View.GONE);
                    michat_tv_revoke.setText("你撤回了一条消息");
                } else {
                    // A null description throws here and is caught below, leaving the notice text
                    // unset.
                    if (message.getDesrc().equals("")) {
                        michat_tv_revoke.setText("对方撤回了一条消息");
                    } else {
                        michat_tv_revoke.setText(message.getDesrc());
                    }

                    recv_layout1.setVisibility(View.GONE);
                }

            } else { // 正常显示消息的ViewHolder
                // The holder may be reused from a revoked message, so the notice is hidden again
                // before normal display.
                if (null != michat_tv_revoke) {
                    if (michat_tv_revoke.getVisibility() == View.VISIBLE) {
                        michat_tv_revoke.setVisibility(View.GONE);
                    }
                }

                // 隐藏试题第一次跳出的选择答案提示
                if (null != truth_send_answer_first) {
                    // The hint is reset first so a reused holder shows it only when this message's
                    // st asks for it.
                    truth_send_answer_first.setVisibility(View.GONE);
                }

                // 获取对应的试题消息体
                TruthMessageSendBean sendBean = getSendMessageBean(message.getDesrc());
                // The bean is created before parsing, so a description that is not valid JSON
                // still yields a bean, only without the parsed values.
                if(null != sendBean) {
                    setTextContent(sendBean);

                    // 控制选择答案提示显隐
                    if(sendBean.st == 0) {
                        if (null != truth_send_answer_first) {
                            truth_send_answer_first.setVisibility(View.VISIBLE);
                        }
                    }
                }

                if (null != mDateTv) {
                    mDateTv.setVisibility(message.getHasTime() ? View.VISIBLE : View.GONE);
                    mDateTv.setText(TimeUtil.getChatTimeStr(message.getMsg_timestamp()));
                    SetChatUnreadDistanceUtils.getInstace().setPosition(mDateTv,message);
                }

                if (this.mIsSender) {
                    // A reused holder may carry the bubble hidden by a revoked message, so it is
                    // shown again.
                    if (send_layout1.getVisibility() == View.GONE) {
                        send_layout1.setVisibility(View.VISIBLE);
                    }
                    ChatPersonHead.getPrivateHeadIcon(UserSession.getSelfHeadpho(), mAvatarIv);
                    if (this.mIsPeerRead && message.getStatus() == 2) {
                        isRead.setVisibility(View.VISIBLE);
                    } else {
                        isRead.setVisibility(View.GONE);
                    }

                } else {
                    ChatPersonHead.getPersonHeadIcon(message.getUser_id(), mAvatarIv);
                    isRead.setVisibility(View.GONE);
                    if (recv_layout1.getVisibility() == View.GONE) {
                        recv_layout1.setVisibility(View.VISIBLE);
                    }

                }
                //是否收费
                if (message.getCharge() != 0) {
                    if (message.getCharge() > 0.0001) {
                        charge.setText("+" + message.getCharge());
                    } else {
                        charge.setText("" + message.getCharge());
                    }
                    charge.setVisibility(View.VISIBLE);
                } else {
                    charge.setVisibility(View.GONE);
                }
                if (!this.mIsSender) {
                    if (mDisplayNameTv != null) {
                        if (mDisplayNameTv.getVisibility() == View.GONE) {
                        }
                    }
                } else {
                    // Resend controls exist only on the sender side. Status 1 shows the button
                    // with a resend handler when TimeUtil.MsgSendStatus accepts the timestamp, 2
                    // hides it, and 3 shows it with a resend handler. Any other status leaves both views as the previous
                    // message left them.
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

                            // Zero means no error code was recorded, so no failure reason is
                            // shown.
                            if(message.getCustom_int() == 0){
                                tvSendfailederrormessage.setVisibility(View.GONE);
                                break;
                            }

                            // 按错误码决定是否展示失败原因
                            int blackErrorCode = message.getCustom_int();
                            // A reason is shown only for codes strictly between 120000 and 120100,
                            // other than 120004 and 120005. For example, 120010 passes, while
                            // 120100 or 120004 hide the text.
                            if(blackErrorCode >= 120100 || blackErrorCode <= 120000 || blackErrorCode == 120004 || blackErrorCode ==  120005 ){
                                tvSendfailederrormessage.setVisibility(View.GONE);
                                break;
                            }

                            // Even an accepted code shows text only when custom_ext4 holds a
                            // message.
                            if (!StringUtil.isEmpty(message.getCustom_ext4())) {
                                tvSendfailederrormessage.setVisibility(View.VISIBLE);
                                tvSendfailederrormessage.setText(message.getCustom_ext4());
                            } else {
                                tvSendfailederrormessage.setVisibility(View.GONE);
                            }
                            break;
                    }
                }

                // Returning true consumes the long press, so it does not also reach a click
                // handler.
                linear_content_truth_total.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (mMsgLongClickListener != null) {
                            mMsgLongClickListener.onMessageLongClick(message);
                        }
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
            // A failure anywhere above leaves the views partly updated from this message and
            // partly from the previous one.
            e.printStackTrace();
        }
    }

    @Override
    public void applyStyle(MessageListViewStyle style) {
        if (mIsSender) {
            style.getSendingProgressDrawable();
            style.getSendingIndeterminateDrawable();
        } else {
            if (style.getShowDisplayName() == 1) {
                if (mDisplayNameTv != null) {
                    mDisplayNameTv.setVisibility(View.VISIBLE);
                }
            }
        }
        mDateTv.setTextSize(style.getDateTextSize());
        mDateTv.setTextColor(style.getDateTextColor());
        ViewGroup.LayoutParams avatarLp = mAvatarIv.getLayoutParams();
        avatarLp.width = style.getAvatarWidth();
        avatarLp.height = style.getAvatarHeight();
        mAvatarIv.setLayoutParams(avatarLp);
    }

    /**
     * Posts the whole bean stored as the view's untagged tag, and does nothing when that tag is
     * null.
     */
    private View.OnClickListener tvClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                TruthMessageSendBean sendBean = (TruthMessageSendBean) v.getTag();
                if (sendBean != null) {
                    EventBus.getDefault().post(new TruthMessageEvent(sendBean));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Builds one option 180dp wide and 32dp high with an 8dp top gap, cut to one line with an
     * ellipsis. Returns null if anything fails, which setTextContent skips.
     */
    private TextView createTextView(int pos, TruthMessageSendBean sendBean) {
        try {
            TextView tv = new TextView(mContext);
            tv.setText(sendBean.cr + "");
            tv.setBackgroundResource(R.drawable.bg_common_select_radius16);
            tv.setTextColor(mContext.getResources().getColor(R.color.text_ff333333));
            tv.setTextSize(14);
            tv.setMaxLines(1);
            tv.setEllipsize(TextUtils.TruncateAt.END);

            if(spaceAnswer == 0) spaceAnswer = DimenUtil.dp2px(mContext,8);
            if(widthAnswer == 0) widthAnswer = DimenUtil.dp2px(mContext,180);
            if(heightAnswer == 0) heightAnswer = DimenUtil.dp2px(mContext,32);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(widthAnswer, heightAnswer);
            lp.topMargin = spaceAnswer;
            tv.setLayoutParams(lp);

            tv.setGravity(Gravity.CENTER);
            // The option text is stored as its own string because the bean in the second tag is
            // the same object setTextContent keeps rewriting, so its cr ends up holding the last
            // option.
            tv.setTag(R.id.tag_truth_msg_first, sendBean.cr);
            tv.setTag(R.id.tag_truth_msg_second, sendBean);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // A tap posts a fresh bean carrying only the chosen option's text, not the
                        // title, id or index.
                        String cr = (String) v.getTag(R.id.tag_truth_msg_first);
                        TruthMessageSendBean sendBean = new TruthMessageSendBean();
                        sendBean.cr = cr;
                        EventBus.getDefault().post(new TruthMessageEvent(sendBean));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            return tv;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public CircleImageView getAvatar() {
        return mAvatarIv;
    }

    /**
     * Sets the title, then replaces the options with one TextView per element of the ct JSON
     * array. For example, ["A","B"] gives two options. A ct value that is not an array throws and
     * is caught, leaving the title set and no options.
     */
    public void setTextContent(TruthMessageSendBean sendBean) {
        if (sendBean == null) return;
        try {
            if (txt_title != null) {
                txt_title.setText(TextUtils.isEmpty(sendBean.tt) ? "" : sendBean.tt);
            }

            if (linear_content_truth != null) {
                linear_content_truth.removeAllViews();
            }
            JSONArray jsonArray = new JSONArray(sendBean.ct);
            if(jsonArray != null) {
                int size = jsonArray.length();
                // An empty array leaves no options, as the list was cleared above. Only a non-empty
                // one rebuilds them.
                if (size > 0) {
                    if(linear_content_truth != null && linear_content_truth.getChildCount() > 0){
                        linear_content_truth.removeAllViews();
                    }

                    for (int i = 0; i < size; i++) {
                        // Writes each index and option into the caller's bean before building its
                        // view, so afterwards the bean holds the last option's index and text.
                        sendBean.in = i;
                        sendBean.cr = jsonArray.getString(i);
                        TextView tv = createTextView(i, sendBean);
                        if (tv != null && null != linear_content_truth) {
                            linear_content_truth.addView(tv);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads keys tt, id (stored as tid), ct, cr, in and st. The opt getters give "" or 0 for
     * missing keys, and input that is not a JSON object throws and is caught, returning the
     * unfilled bean.
     */
    private TruthMessageSendBean getSendMessageBean(String sendMsg){
        TruthMessageSendBean sendBean = null;
        try {
            sendBean = new TruthMessageSendBean();
            JSONObject jsonObject = new JSONObject(sendMsg);
            sendBean.tt = jsonObject.optString("tt");
            sendBean.tid = jsonObject.optString("id");
            sendBean.ct = jsonObject.optString("ct");
            sendBean.cr = jsonObject.optString("cr");
            sendBean.in = jsonObject.optInt("in");
            sendBean.st = jsonObject.optInt("st");

        }catch (Exception e){
            e.printStackTrace();
        }
        return sendBean;
    }
}
