/*
 * Renders one custom chat message in a recycled list row by showing exactly one of several panels
 * inside the row: call record, system notice, gift, private gift, profile card, location, mini
 * game, photo request, photo result or gift request. onBind matches the message summary string,
 * hands off to one show method per kind (each hides the other panels and shows its own), then sets
 * the avatar, read label and, for sent messages, the resend button and failure text by status. It
 * finally re-attaches click listeners so that each one reports the message currently bound. The
 * constructor's sender flag decides which side-specific views are looked up, so the other side's
 * views stay null and most code guards them. Game rows share one delayed runnable on ivGame, which
 * is cancelled before each game rebind.
 */
package com.mm.michat.chat.adapter;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.bean.CustomCardJson;
import com.mm.michat.chat.bean.LocationInfoBean;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.model.GiftMessageInfo;
import com.mm.michat.chat.model.SmallGameMessageInfo;
import com.mm.michat.chat.ui.widget.BubbleImageView;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.chat.ui.widget.MessageListViewStyle;
import com.mm.michat.common.widget.AlxUrlRoundButton;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.home.adapter.CornersTransform;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.new_message_db.MessageBean;
import com.mm.michat.personal.entity.DemandPhoBean;
import com.mm.michat.utils.ChatPersonHead;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.GsonUtil;
import com.mm.michat.utils.JsonParse;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.TimeUtil;
import com.mm.michat.utils.rom.SetChatUnreadDistanceUtils;

import org.json.JSONObject;

/**
 * MESSAGE is any MessageBean subtype. The listener fields and mContext used below are not declared
 * here and come from BaseMessageViewHolder.
 */
public class CustomViewHolder<MESSAGE extends MessageBean> extends BaseMessageViewHolder<MESSAGE>
        implements MsgListAdapter.DefaultMessageViewHolder {

    /**
     * Log tag used by the android Log calls below. The status branch logs under a separate fixed
     * tag instead.
     */
    String TAG = CustomViewHolder.class.getSimpleName();
    /**
     * The constructor value decides which side's views are looked up. onBind replaces it with
     * message.isSelf > 0 on every bind, and the rest of onBind and applyStyle read whatever value
     * it holds at that moment.
     */
    protected boolean mIsSender;
    /**
     * Derived in onBind from getPeer_read() > 0. It only matters for sent messages, where it is
     * combined with status 2 to show the read label.
     */
    protected boolean mIsPeerRead = false;

    /**
     * Text bubble used only by the audio and video call branches. Every other message kind hides
     * it.
     */
    protected AlxUrlTextView mMsgTv;
    protected TextView mDateTv;
    protected CircleImageView mAvatarIv;
    protected TextView mDisplayNameTv;



    //自定义
    protected ImageButton mResendIb;
    /**
     * Visible only for system messages (showSystemMsg). The other branches clear its text and hide
     * it, so a recycled row does not keep an old notice.
     */
    protected AlxUrlRoundButton michat_tv_system_msg;
    /**
     * The read label is visible only on sent rows whose peer has read the message and whose status
     * is 2. The charge label is always hidden by onBind.
     */
    protected TextView isRead;
    protected TextView charge;
    /**
     * Image and panel for an ordinary gift, filled by showGiftMsg.
     */
    protected ImageView gift_image;
    protected LinearLayout gift_message_layout;
    /**
     * Shows a line such as the sender or receiver prefix plus gift name "×" count. Its max width
     * is set in applyStyle.
     */
    TextView michat_tv_gift_message;
    /**
     * Two avatars in the private gift panel. img_head1 gets the other party's head and img_head2
     * always gets the local user's own head.
     */
    protected  CircleImageView img_head1;
    protected  CircleImageView img_head2;
    /**
     * Private gift panel with its own caption, background image and count label, all filled by
     * showPrivateGiftMsg.
     */
    protected LinearLayout spec_gift_message_layout;
    TextView spec_michat_tv_gift_message;
    ImageView img_spec_gift_bg;
    TextView spec_gift_num;
    /**
     * Profile card panel. showCardMsg makes it visible and setImg_card_icon fills the title, age,
     * height, bhw and description rows.
     */
    protected LinearLayout card_message_layout;
    protected ImageView img_card_icon;
    protected TextView txt_card_title;
    protected TextView txt_card_age;
    protected TextView txt_card_height;
    protected TextView txt_card_bhw;
    protected TextView txt_card_desrc;
    /**
     * Mini game panel. ivGame's background holds either the animation or the final dice or hand
     * image.
     */
    protected LinearLayout llGame;
    protected ImageView ivGame;
    /**
     * Location panel with a map image and a title line taken from the location's poi field.
     */
    protected LinearLayout llLocation;
    protected ImageView ivLocation;
    protected TextView tvLocationTitle;

    //请求照片发送信息
    protected LinearLayout llSend_demandpho;
    protected ImageButton ivSend_demandpho_revocation;
    protected TextView tvSend_demandphotitle;
    protected TextView tvSend_demandphostute;

    /**
     * Photo result panel for the sending side. It is only looked up when the holder is built as a
     * sender, so it is null on receiver holders.
     */
    protected LinearLayout llSend_demandpho_result;
    protected BubbleImageView ivSend_demandpho_result;

    //发送失败信息
    protected AlxUrlTextView tvSendfailederrormessage;
    /**
     * Gift request panel for the sending side, also looked up only for sender holders.
     * hideAskGiftView hides it at the start of every bind.
     */
    LinearLayout ll_ask_gift_send;
    TextView tv_ask_gift_send;
    ImageView iv_ask_gift_send;
    //请求照片接收信息
    protected LinearLayout llReceive_demandpho;
    /**
     * Receiver-side photo request panel with accept and cancel buttons. These are null on sender
     * holders.
     */
    protected TextView tvReceive_demand_title;
    protected TextView tvReceive_demandpho_cancle;
    protected TextView tvReceive_demandpho_commit;

    /**
     * Receiver-side photo result panel. Its image click goes to the photo result listener.
     */
    protected LinearLayout llReceive_demandpho_result;
    protected BubbleImageView ivReceive_demandpho_result;

    /**
     * Receiver-side gift request panel. Its image and label are filled by showAskGiftView when
     * isSelf is 0.
     */
    LinearLayout ll_ask_gift_receive;
    TextView tv_ask_gift_receive;
    ImageView iv_ask_gift_receive;

    /**
     * Final images for the two games, indexed by result minus one. A dice result of "4" selects
     * index 3, the fourth entry. A result of "2" in the three-image game selects the second entry.
     * A result outside 1..6 or 1..3 indexes outside the array and throws.
     */
    private int[] gameres1 = {R.drawable.dice_1, R.drawable.dice_2, R.drawable.dice_3, R.drawable.dice_4, R.drawable.dice_5, R.drawable.dice_6};
    private int[] gameres2 = {R.drawable.jsb_j, R.drawable.jsb_s, R.drawable.jsb_b};
    /**
     * The last runnable posted on ivGame by setAnimalGameResult. It is kept so showGameMeg can
     * cancel it before the row shows a different game message.
     */
    private Runnable mGameResultRunnable;

    /**
     * Looks up every shared view, then only the views of the side given by isSender. The row
     * layout for the other side need not contain those ids, and every field not looked up stays
     * null.
     */
    public CustomViewHolder(View itemView, boolean isSender) {
        super(itemView);
        mIsSender = isSender;
        mMsgTv = itemView.findViewById(R.id.michat_tv_msgitem_message);
        mDateTv = itemView.findViewById(R.id.michat_tv_msgitem_date);
        mAvatarIv = itemView.findViewById(R.id.michat_iv_msgitem_avatar);
        mDisplayNameTv = itemView.findViewById(R.id.michat_tv_msgitem_display_name);
        mResendIb = itemView.findViewById(R.id.michat_ib_msgitem_resend);
        michat_tv_system_msg = itemView.findViewById(R.id.michat_tv_system_msg);
        isRead = itemView.findViewById(R.id.txt_isread);
        charge = itemView.findViewById(R.id.txt_charge);
        gift_image = itemView.findViewById(R.id.gift_image);
        gift_message_layout = itemView.findViewById(R.id.gift_message_layout);
        michat_tv_gift_message = itemView.findViewById(R.id.michat_tv_gift_message);
        img_head1 = itemView.findViewById(R.id.img_head1);
        img_head2 = itemView.findViewById(R.id.img_head2);
        spec_gift_message_layout = itemView.findViewById(R.id.spec_gift_message_layout);
        spec_michat_tv_gift_message = itemView.findViewById(R.id.spec_michat_tv_gift_message);
        img_spec_gift_bg = itemView.findViewById(R.id.img_spec_gift_bg);
        spec_gift_num = itemView.findViewById(R.id.spec_gift_num);
        card_message_layout = itemView.findViewById(R.id.card_message_layout);
        img_card_icon = itemView.findViewById(R.id.img_card_icon);
        txt_card_title = itemView.findViewById(R.id.txt_card_title);
        txt_card_age = itemView.findViewById(R.id.txt_card_age);
        txt_card_height = itemView.findViewById(R.id.txt_card_height);
        txt_card_bhw = itemView.findViewById(R.id.txt_card_bhw);
        txt_card_desrc = itemView.findViewById(R.id.txt_card_desrc);
        llGame = itemView.findViewById(R.id.ll_game);
        ivGame = itemView.findViewById(R.id.iv_game);
        llLocation = itemView.findViewById(R.id.ll_location);
        ivLocation = itemView.findViewById(R.id.ivLocation);
        tvLocationTitle = itemView.findViewById(R.id.tvTitle);
        // Sender holders get the photo request, photo result, failure text and gift request views
        // of the send layout. Receiver holders get the receive equivalents.
        if (mIsSender) {
            llSend_demandpho = itemView.findViewById(R.id.ll_send_demandpho);
            ivSend_demandpho_revocation = itemView.findViewById(R.id.iv_send_demandpho_revocation);
            tvSend_demandphotitle = itemView.findViewById(R.id.tv_send_demandphotitle);
            tvSend_demandphostute = itemView.findViewById(R.id.tv_send_demandphostute);

            llSend_demandpho_result = itemView.findViewById(R.id.ll_send_demandpho_result);
            ivSend_demandpho_result = itemView.findViewById(R.id.iv_send_demandpho_result);
            tvSendfailederrormessage = itemView.findViewById(R.id.tv_sendfailederrormessage);
            ll_ask_gift_send = itemView.findViewById(R.id.ll_ask_gift_send);
            tv_ask_gift_send = itemView.findViewById(R.id.tv_ask_gift_send);
            iv_ask_gift_send = itemView.findViewById(R.id.iv_ask_gift_send);

        } else {
            llReceive_demandpho = itemView.findViewById(R.id.ll_receive_demandpho);
            tvReceive_demand_title = itemView.findViewById(R.id.tv_receive_demand_title);
            tvReceive_demandpho_cancle = itemView.findViewById(R.id.tv_receive_demandpho_cancle);
            tvReceive_demandpho_commit = itemView.findViewById(R.id.tv_receive_demandpho_commit);

            llReceive_demandpho_result = itemView.findViewById(R.id.ll_receive_demandpho_result);
            ivReceive_demandpho_result = itemView.findViewById(R.id.iv_receive_demandpho_result);
            ll_ask_gift_receive = itemView.findViewById(R.id.ll_ask_gift_receive);
            tv_ask_gift_receive = itemView.findViewById(R.id.tv_ask_gift_receive);
            iv_ask_gift_receive = itemView.findViewById(R.id.iv_ask_gift_receive);
        }
    }



    /**
     * Binds one message. The whole body is inside one try, so an exception in any step is printed
     * and the remaining steps, including listener wiring, are skipped for this bind.
     */
    @Override
    public void onBind(final MESSAGE message) {
        try {

            Log.d(TAG,"消息类型： = " + message.getSummary());
            // Re-derived per message because a holder may be reused. The side-specific views,
            // however, were fixed when the holder was built.
            mIsSender = message.isSelf > 0;
            mIsPeerRead = message.getPeer_read() > 0;
            // Only showAskGiftView ever reveals the gift request panels. Hiding them first keeps a
            // recycled row from still showing one under a different message kind.
            hideAskGiftView();

            // White text on the sender bubble and dark grey on the receiver bubble. Both are
            // parsed from hex color strings.
            if (mIsSender) {
                mMsgTv.setTextColor(Color.parseColor("#ffffff"));
            } else {
                mMsgTv.setTextColor(Color.parseColor("#333333"));
            }

            // Audio call record. A null summary would throw on equals, and the catch at the end of
            // onBind would end the bind.
            if (message.getSummary().equals(CustomMessage.SUMMARY_AUDIO)) {
                mMsgTv.setVisibility(View.VISIBLE);
                mAvatarIv.setVisibility(View.VISIBLE);
                // Icon-to-text gap in pixels for the left compound drawable set below.
                mMsgTv.setCompoundDrawablePadding(10);

                // The call outcome text is read from the ActionParam field of the message's JSON
                // description.
                String text = JsonParse.jsonParseByField(message.getDesrc(), "ActionParam");
                // For the rejected-call text, the caller's own row is rewritten to say the other
                // side rejected. The callee's row shows the stored text unchanged.
                if ("已拒接，点击回拨".equals(text)) {
                    if (message.isSelf == 1) {
                        Drawable drawable = MiChatApplication.getContext().getResources().getDrawable(R.drawable.chat_audio_right);
                        // setCompoundDrawables draws with the drawable's own bounds, so these must
                        // be set first. The audio icon is 38 by 38 pixels, not dp.
                        drawable.setBounds(0, 0, 38, 38);
                        mMsgTv.setCompoundDrawables(drawable, null, null, null);
                        mMsgTv.setText("对方拒接，点击回拨");
                    } else {
                        Drawable drawable = MiChatApplication.getContext().getResources().getDrawable(R.drawable.chat_audio_left);
                        drawable.setBounds(0, 0, 38, 38);
                        mMsgTv.setCompoundDrawables(drawable, null, null, null);
                        mMsgTv.setText(text);
                    }
                } else if ("已取消，点击重拨".equals(text)) {
                    if (message.isSelf == 1) {
                        Drawable drawable = MiChatApplication.getContext().getResources().getDrawable(R.drawable.chat_audio_right);
                        drawable.setBounds(0, 0, 38, 38);
                        mMsgTv.setCompoundDrawables(drawable, null, null, null);
                        mMsgTv.setText(text);
                    } else {
                        mMsgTv.setText("对方取消，点击回拨");
                        Drawable drawable = MiChatApplication.getContext().getResources().getDrawable(R.drawable.chat_audio_left);
                        drawable.setBounds(0, 0, 38, 38);
                        mMsgTv.setCompoundDrawables(drawable, null, null, null);
                    }
                } else {
                    if (message.isSelf == 1) {
                        Drawable drawable = MiChatApplication.getContext().getResources().getDrawable(R.drawable.chat_audio_right);
                        drawable.setBounds(0, 0, 38, 38);
                        mMsgTv.setCompoundDrawables(drawable, null, null, null);
                    } else {
                        Drawable drawable = MiChatApplication.getContext().getResources().getDrawable(R.drawable.chat_audio_left);
                        drawable.setBounds(0, 0, 38, 38);
                        mMsgTv.setCompoundDrawables(drawable, null, null, null);
                    }
                    mMsgTv.setText(text);
                }


                // This block and the ones after it hide every panel that a previous bind of this
                // recycled row might have shown.
                if (michat_tv_system_msg != null) {
                    michat_tv_system_msg.setText("");
                    michat_tv_system_msg.setVisibility(View.GONE);
                }


                Log.d(TAG, message.getSummary() + "  语音消息类型：" + message.getDesrc());
                // The date header shows only when the message is flagged to carry a time. Its
                // position is then adjusted by the unread-distance helper.
                if (mDateTv != null) {
                    mDateTv.setVisibility(message.getHasTime() ? View.VISIBLE : View.GONE);
                    mDateTv.setText(TimeUtil.getChatTimeStr(message.getMsg_timestamp()));
                    SetChatUnreadDistanceUtils.getInstace().setPosition(mDateTv, message);
                }

                if (llSend_demandpho_result != null) {
                    llSend_demandpho_result.setVisibility(View.GONE);
                }
                if (llReceive_demandpho_result != null) {
                    llReceive_demandpho_result.setVisibility(View.GONE);
                }
                if (llSend_demandpho != null) {
                    llSend_demandpho.setVisibility(View.GONE);
                }
                if (llReceive_demandpho != null) {
                    llReceive_demandpho.setVisibility(View.GONE);
                }

                if (mDisplayNameTv != null) {
                    mDisplayNameTv.setVisibility(View.GONE);
                }

                if (gift_message_layout != null) {
                    gift_message_layout.setVisibility(View.GONE);
                }
                if (spec_gift_message_layout != null) {
                    spec_gift_message_layout.setVisibility(View.GONE);
                }

                if (card_message_layout != null) {
                    card_message_layout.setVisibility(View.GONE);
                }
                if (llGame != null) {
                    llGame.setVisibility(View.GONE);
                }
                if (llLocation != null) {
                    llLocation.setVisibility(View.GONE);
                }

            } else if (message.getSummary().equals(CustomMessage.SUMMARY_VIDEO)) {
                mMsgTv.setVisibility(View.VISIBLE);
                mAvatarIv.setVisibility(View.VISIBLE);
                mMsgTv.setCompoundDrawablePadding(10);
                String text = JsonParse.jsonParseByField(message.getDesrc(), "ActionParam");
                // Same text rewriting as the audio branch: the caller's rejected row and the
                // callee's cancelled row get the "other side" wording.
                if ("已拒接，点击回拨".equals(text)) {
                    if (message.isSelf == 1) {
                        Drawable drawable = MiChatApplication.getContext().getResources().getDrawable(R.drawable.chat_video_right);
                        drawable.setBounds(0, 0, 51, 38);
                        mMsgTv.setCompoundDrawables(drawable, null, null, null);
                        mMsgTv.setText("对方拒接，点击回拨");
                    } else {
                        Drawable drawable = MiChatApplication.getContext().getResources().getDrawable(R.drawable.chat_video_left);
                        drawable.setBounds(0, 0, 51, 38);
                        mMsgTv.setCompoundDrawables(drawable, null, null, null);
                        mMsgTv.setText(text);
                    }
                } else if ("已取消，点击重拨".equals(text)) {
                    if (message.isSelf == 1) {
                        Drawable drawable = MiChatApplication.getContext().getResources().getDrawable(R.drawable.chat_video_right);
                        drawable.setBounds(0, 0, 51, 38);
                        mMsgTv.setCompoundDrawables(drawable, null, null, null);
                        mMsgTv.setText(text);

                    } else {
                        mMsgTv.setText("对方取消，点击回拨");

                        Drawable drawable = MiChatApplication.getContext().getResources().getDrawable(R.drawable.chat_video_left);
                        drawable.setBounds(0, 0, 51, 38);
                        mMsgTv.setCompoundDrawables(drawable, null, null, null);
                    }
                } else {
                    if (message.isSelf == 1) {
                        Drawable drawable = MiChatApplication.getContext().getResources().getDrawable(R.drawable.chat_video_right);
                        drawable.setBounds(0, 0, 51, 38);
                        mMsgTv.setCompoundDrawables(drawable, null, null, null);
                    } else {
                        Drawable drawable = MiChatApplication.getContext().getResources().getDrawable(R.drawable.chat_video_left);
                        drawable.setBounds(0, 0, 51, 38);
                        mMsgTv.setCompoundDrawables(drawable, null, null, null);
                    }
                    mMsgTv.setText(text);
                }

                if (michat_tv_system_msg != null) {
                    michat_tv_system_msg.setText("");
                    michat_tv_system_msg.setVisibility(View.GONE);
                }

                if (llSend_demandpho_result != null) {
                    llSend_demandpho_result.setVisibility(View.GONE);
                }
                if (llReceive_demandpho_result != null) {
                    llReceive_demandpho_result.setVisibility(View.GONE);
                }
                if (llSend_demandpho != null) {
                    llSend_demandpho.setVisibility(View.GONE);
                }
                if (llReceive_demandpho != null) {
                    llReceive_demandpho.setVisibility(View.GONE);
                }
                if (card_message_layout != null) {
                    card_message_layout.setVisibility(View.GONE);
                }
                if (llGame != null) {
                    llGame.setVisibility(View.GONE);
                }
                if (llLocation != null) {
                    llLocation.setVisibility(View.GONE);
                }

                if (mDisplayNameTv != null) {
                    mDisplayNameTv.setVisibility(View.GONE);
                }


                Log.d(TAG, message.getSummary() + "  视频消息类型：" + message.getDesrc());
                if (gift_message_layout != null) {
                    gift_message_layout.setVisibility(View.GONE);
                }
                if (spec_gift_message_layout != null) {
                    spec_gift_message_layout.setVisibility(View.GONE);
                }
                if (mDateTv != null) {
                    mDateTv.setVisibility(message.getHasTime() ? View.VISIBLE : View.GONE);
                    mDateTv.setText(TimeUtil.getChatTimeStr(message.getMsg_timestamp()));
                    SetChatUnreadDistanceUtils.getInstace().setPosition(mDateTv, message);
                }
            } else if (message.getSummary().equals(CustomMessage.SUMMARY_SYSTEM_MSG)) {
                showSystemMsg(message);
            } else if (message.getSummary().equals(CustomMessage.SUMMARY_GIFT)) {
                showGiftMsg(message);
            } else if (message.getSummary().equals(CustomMessage.SUMMARY_PRIVATE_GIFT)) {
                showPrivateGiftMsg(message);
            } else if (message.getSummary().equals(CustomMessage.SUMMARY_CARD)) {
                showCardMsg(message);
            } else if (message.getSummary().equals(CustomMessage.SUMMARY_LOCATION)) {
                showLocationMeg(message);
            } else if (message.getSummary().equals(CustomMessage.SUMMARY_SMALLGAME)) {
                showGameMeg(message);
            } else if (message.getSummary().equals(CustomMessage.SUMMARY_DEMANDPHO)) {
                showDemanPhoMeg(message);
            } else if (message.getSummary().equals(CustomMessage.SUMMARY_DEMANDPHORESULT)) {
                showDemanPhoMegResult(message);
            }  else if(message.getSummary().equals(CustomMessage.SUMMARY_ASK_GIFT)) { //请求礼物
                showAskGiftView(message);
            } else if (message.getSummary().equals(CustomMessage.SUMMARY_UNKNOWN)) {
                hideAllView();
            }  else {
                hideAllView();
            }

            // A sent row shows the local user's own head from the session. A received row loads
            // the head for the message's user_id.
            if (mIsSender) {
                ChatPersonHead.getPrivateHeadIcon(UserSession.getSelfHeadpho(), mAvatarIv);
                // Status 2 is successful sending. Combined with the peer-read flag it shows the
                // read label.
                if (mIsPeerRead && message.getStatus() == 2) {
                    isRead.setVisibility(View.VISIBLE);

                } else {
                    isRead.setVisibility(View.GONE);


                }
            } else {

                ChatPersonHead.getPersonHeadIcon(message.getUser_id(), mAvatarIv);
                isRead.setVisibility(View.GONE);

            }
            // The charge label is never shown for custom messages.
            charge.setVisibility(View.GONE);


            if (!mIsSender) {
                mDisplayNameTv.getVisibility();
            } else {
                // Only sent rows show a send status: 2 is sent, 1 is sending, 3 is failed. Any
                // other value matches no case and changes neither the resend button nor the
                // failure text.
                switch (message.getStatus()) {
                case 2: // 消息发送成功
                    mResendIb.setVisibility(View.GONE);
                    tvSendfailederrormessage.setVisibility(View.GONE);
                    Log.i("TxtViewHolder", "send message succeed");
                    break;
                case 1: // 消息发送中
                    // Gift and private gift messages never offer resend while still sending.
                    if (message.getSummary().equals(CustomMessage.SUMMARY_GIFT) || message.getSummary().equals(CustomMessage.SUMMARY_PRIVATE_GIFT)) {
                        mResendIb.setVisibility(View.GONE);
                    } else {
                        // TimeUtil decides from the message timestamp whether a still-sending
                        // message should already offer the resend button.
                        if (TimeUtil.MsgSendStatus(message.getMsg_timestamp())) {
                            mResendIb.setVisibility(View.VISIBLE);
                            mResendIb.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (mMsgResendListener != null) {
                                        mMsgResendListener.onMessageResend(message);
                                    }
                                }
                            });
                        } else {
                            mResendIb.setVisibility(View.GONE);
                        }
                        Log.i("TxtViewHolder", "sending message");
                    }
                    tvSendfailederrormessage.setVisibility(View.GONE);
                    break;
                case 3: // 消息发送失败
                    Log.i("TxtViewHolder", "send message failed");
                    mResendIb.setVisibility(View.VISIBLE);
                    // The resend click listener is attached here and in the sending branch,
                    // wherever the button is made visible.
                    mResendIb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mMsgResendListener != null) {
                                mMsgResendListener.onMessageResend(message);
                            }
                        }
                    });
                    // The failure code is carried in custom_int. Error text from custom_ext4 is
                    // shown only for codes from 120001 up to but not including 120100, excluding
                    // 120004 and 120005, and only when that text is non-empty. For example, 120003
                    // with text shows it, while 120004, 120100 and 0 hide it.
                    int statusCode = message.getCustom_int();
                    if (statusCode != 0) {
                        if (statusCode >= 120001 && statusCode < 120100 && statusCode != 120004 && statusCode != 120005) {
                            if (!StringUtil.isEmpty(message.getCustom_ext4())) {
                                tvSendfailederrormessage.setVisibility(View.VISIBLE);
                                tvSendfailederrormessage.setText(message.getCustom_ext4());
                            } else {
                                tvSendfailederrormessage.setVisibility(View.GONE);
                            }
                        } else {
                            tvSendfailederrormessage.setVisibility(View.GONE);
                        }
                    } else {
                        tvSendfailederrormessage.setVisibility(View.GONE);
                    }

                    break;
                }
            }

            //名片的点击事件
            card_message_layout.setOnClickListener(new View.OnClickListener() {
                // Listeners are recreated on every bind so each one captures the message now
                // bound. On a recycled row, a listener from an earlier bind would report the old
                // message.
                @Override
                public void onClick(View view) {
                    if (mMsgClickListener != null) {
                        mMsgClickListener.onMessageClick(message);
                    }
                }
            });
            // Both the location panel and its map image forward a tap to the message click
            // listener.
            llLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMsgClickListener.onMessageClick(message);
                }
            });
            ivLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMsgClickListener.onMessageClick(message);
                }
            });
            // Taps on the system notice, the call bubble and the card all go to the same message
            // click listener.
            michat_tv_system_msg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mMsgClickListener != null) {
                        mMsgClickListener.onMessageClick(message);
                    }
                }
            });
            mMsgTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mMsgClickListener != null) {
                        mMsgClickListener.onMessageClick(message);
                    }
                }
            });
            // Returning true consumes the long press, so a click is not also delivered after it.
            mMsgTv.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (mMsgLongClickListener != null) {
                        mMsgLongClickListener.onMessageLongClick(message);
                    }
                    return true;
                }
            });

            // An avatar tap reports the message, letting the listener resolve whose profile to
            // open.
            mAvatarIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mAvatarClickListener != null) {
                        mAvatarClickListener.onAvatarClick(message);
                    }
                }
            });
            // These views exist only on sender holders. The photo result image opens the result,
            // and the gift request panel forwards taps and long presses.
            if (mIsSender) {
                ivSend_demandpho_result.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mRemandPhoResultListener != null) {
                            mRemandPhoResultListener.onRemandPhoResultClick(message);
                        }
                    }
                });

                ll_ask_gift_send.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mMsgClickListener != null) {
                            mMsgClickListener.onMessageClick(message);
                        }
                    }
                });

                ll_ask_gift_send.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        if (mMsgLongClickListener != null) {
                            mMsgLongClickListener.onMessageLongClick(message);
                        }
                        return true;
                    }
                });

            } else {
                // On receiver holders the photo request's accept and cancel buttons each go to
                // their own listener.
                tvReceive_demandpho_commit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mRemandPhoCommitListener != null) {
                            mRemandPhoCommitListener.onRemandPhoCommitClick(message);
                        }
                    }
                });

                tvReceive_demandpho_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mRemandPhoCancleListener != null) {
                            mRemandPhoCancleListener.onRemandPhoCancleClick(message);
                        }
                    }
                });

                // The receiver's photo result image, like the sender's, goes to the photo result
                // listener.
                ivReceive_demandpho_result.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mRemandPhoResultListener != null) {
                            mRemandPhoResultListener.onRemandPhoResultClick(message);
                        }
                    }
                });

                // The receiver's gift request panel forwards taps and long presses the same way as
                // the sender's.
                ll_ask_gift_receive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mMsgClickListener != null) {
                            mMsgClickListener.onMessageClick(message);
                        }
                    }
                });

                ll_ask_gift_receive.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        if (mMsgLongClickListener != null) {
                            mMsgLongClickListener.onMessageLongClick(message);
                        }
                        return true;
                    }
                });
            }
        } catch (Exception e) {

            // Failures inside binding are only printed. The row keeps whatever state was set
            // before the exception.
            e.printStackTrace();
        }

    }



    /**
     * A system notice is shown multi-line and left-aligned, with its text extracted by
     * JsonParse.jsonParseActionText from the description JSON. The avatar and date are hidden, so
     * the notice stands alone in the row.
     */
    private void showSystemMsg(MESSAGE message){
        if (michat_tv_system_msg != null) {
            michat_tv_system_msg.setSingleLine(false);
            michat_tv_system_msg.setGravity(Gravity.LEFT);
            michat_tv_system_msg.setVisibility(View.VISIBLE);
            michat_tv_system_msg.setText(JsonParse.jsonParseActionText(message.getDesrc()));
        }
        if (llSend_demandpho_result != null) {
            llSend_demandpho_result.setVisibility(View.GONE);
        }
        if (llReceive_demandpho_result != null) {
            llReceive_demandpho_result.setVisibility(View.GONE);
        }
        if (llSend_demandpho != null) {
            llSend_demandpho.setVisibility(View.GONE);
        }
        if (llReceive_demandpho != null) {
            llReceive_demandpho.setVisibility(View.GONE);
        }
        if (llLocation != null) {
            llLocation.setVisibility(View.GONE);
        }
        if (llGame != null) {
            llGame.setVisibility(View.GONE);
        }
        if (mMsgTv != null) {
            mMsgTv.setVisibility(View.GONE);
        }
        // Unlike call and gift rows, a system notice never shows the date header, even when the
        // message carries a time.
        if (mDateTv != null) {
            mDateTv.setVisibility(View.GONE);
        }
        if (card_message_layout != null) {
            card_message_layout.setVisibility(View.GONE);
        }
        if (mAvatarIv != null) {
            mAvatarIv.setVisibility(View.GONE);
        }
        if (mDisplayNameTv != null) {
            mDisplayNameTv.setVisibility(View.GONE);
        }

        if (gift_message_layout != null) {
            gift_message_layout.setVisibility(View.GONE);
        }
        if (spec_gift_message_layout != null) {
            spec_gift_message_layout.setVisibility(View.GONE);
        }

        Log.d(TAG, message.getSummary() + "  系统消息类型：" + message.getDesrc());
    }

    /**
     * Shows the ordinary gift panel with the avatar and optional date. The gift name, count and
     * image URL come from the description JSON.
     */
    private void showGiftMsg(MESSAGE message){
        if (michat_tv_system_msg != null) {
            michat_tv_system_msg.setText("");
            michat_tv_system_msg.setVisibility(View.GONE);
        }
        if (llSend_demandpho_result != null) {
            llSend_demandpho_result.setVisibility(View.GONE);
        }
        if (llReceive_demandpho_result != null) {
            llReceive_demandpho_result.setVisibility(View.GONE);
        }
        if (llSend_demandpho != null) {
            llSend_demandpho.setVisibility(View.GONE);
        }
        if (llReceive_demandpho != null) {
            llReceive_demandpho.setVisibility(View.GONE);
        }

        if (mDisplayNameTv != null) {
            mDisplayNameTv.setVisibility(View.GONE);
        }
        if (mMsgTv != null) {
            mMsgTv.setVisibility(View.GONE);
        }
        if (card_message_layout != null) {
            card_message_layout.setVisibility(View.GONE);
        }
        if (llGame != null) {
            llGame.setVisibility(View.GONE);
        }
        if (llLocation != null) {
            llLocation.setVisibility(View.GONE);
        }
        if (spec_gift_message_layout != null) {
            spec_gift_message_layout.setVisibility(View.GONE);
        }

        if (gift_message_layout != null) {
            gift_message_layout.setVisibility(View.VISIBLE);
        }
        mAvatarIv.setVisibility(View.VISIBLE);

        if (mDateTv != null) {
            mDateTv.setVisibility(message.getHasTime() ? View.VISIBLE : View.GONE);
            mDateTv.setText(TimeUtil.getChatTimeStr(message.getMsg_timestamp()));
            SetChatUnreadDistanceUtils.getInstace().setPosition(mDateTv, message);
        }

        GiftMessageInfo giftMessageInfo = JsonParse.getGiftMessageInfo(message.getDesrc());
        // If the description does not parse into gift info, the panel is still shown, but its text
        // and image keep their previous contents.
        if (giftMessageInfo != null) {
            if (mIsSender) {  //发送者
                // For example, a gift named Rose with count 3 reads as the send prefix plus
                // "Rose×3" for the sender, and as the receive prefix plus "Rose×3" for the
                // receiver.
                String text = "赠送" + giftMessageInfo.getName() + "×" + giftMessageInfo.getCount();
                michat_tv_gift_message.setText(text);
            } else { //接收者
                String text = "收到" + giftMessageInfo.getName() + "×" + giftMessageInfo.getCount();
                michat_tv_gift_message.setText(text);
            }
            // The image is loaded at high priority without a fade, shows a placeholder until
            // ready, and caches both source and result on disk.
            Glide.with(mContext)
                    .load(giftMessageInfo.getGifturl())
                    .placeholder(R.drawable.default_image)
                    .priority(Priority.HIGH)
                    .dontAnimate()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(gift_image);
        }

    }

    /**
     * Shows the larger private gift panel. The caption is two indented lines (a sent or received
     * word, then the gift name), with a separate count label such as "X 3".
     */
    void showPrivateGiftMsg(MESSAGE message){
        if (michat_tv_system_msg != null) {
            michat_tv_system_msg.setText("");
            michat_tv_system_msg.setVisibility(View.GONE);
        }
        if (llSend_demandpho_result != null) {
            llSend_demandpho_result.setVisibility(View.GONE);
        }
        if (llReceive_demandpho_result != null) {
            llReceive_demandpho_result.setVisibility(View.GONE);
        }
        if (llSend_demandpho != null) {
            llSend_demandpho.setVisibility(View.GONE);
        }
        if (llReceive_demandpho != null) {
            llReceive_demandpho.setVisibility(View.GONE);
        }

        if (mDisplayNameTv != null) {
            mDisplayNameTv.setVisibility(View.GONE);
        }
        if (mMsgTv != null) {
            mMsgTv.setVisibility(View.GONE);
        }
        if (card_message_layout != null) {
            card_message_layout.setVisibility(View.GONE);
        }
        if (llGame != null) {
            llGame.setVisibility(View.GONE);
        }
        if (llLocation != null) {
            llLocation.setVisibility(View.GONE);
        }
        if (gift_message_layout != null) {
            gift_message_layout.setVisibility(View.GONE);
        }
        if (spec_gift_message_layout != null) {
            spec_gift_message_layout.setVisibility(View.VISIBLE);
        }

        mAvatarIv.setVisibility(View.VISIBLE);

        if (mDateTv != null) {
            mDateTv.setVisibility(message.getHasTime() ? View.VISIBLE : View.GONE);
            mDateTv.setText(TimeUtil.getChatTimeStr(message.getMsg_timestamp()));
            SetChatUnreadDistanceUtils.getInstace().setPosition(mDateTv, message);
        }

        GiftMessageInfo giftMessageInfo = JsonParse.getGiftMessageInfo(message.getDesrc());
        if (giftMessageInfo != null) {
            if (mIsSender) {  //发送者
                String text = "    已赠送 \n    " + giftMessageInfo.getName();
                spec_michat_tv_gift_message.setText(text);
            } else { //接收者
                String text = "    已接收 \n    " + giftMessageInfo.getName() + "   ";
                spec_michat_tv_gift_message.setText(text);
            }
            spec_gift_num.setText("X " + giftMessageInfo.getCount());

            // The background image is first fitted into the view, then clipped to rounded corners
            // of 6 dp.
            Glide.with(mContext)
                    .load(giftMessageInfo.getGifturl())
                    .placeholder(R.drawable.default_image)
                    .transform(new FitCenter(mContext), new CornersTransform(mContext, DimenUtil.dp2px(mContext, 6)))
                    .priority(Priority.HIGH)
                    .dontAnimate()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(img_spec_gift_bg);

            // img_head1 shows the other party. On the sender's row that is the user id stored in
            // the gift info, and on the receiver's row it is the message's own user_id.
            if (mIsSender) {
                ChatPersonHead.getPersonHeadIcon(giftMessageInfo.getUserid(), img_head1);
            } else {
                ChatPersonHead.getPersonHeadIcon(message.getUser_id(), img_head1);
            }
            ChatPersonHead.getPrivateHeadIcon(UserSession.getSelfHeadpho(), img_head2);
        }

    }

    /**
     * Used for unknown kinds. It hides every content panel, the date and the avatar, but leaves
     * mDisplayNameTv alone; the gift request panels were already hidden at the start of onBind.
     */
    private void hideAllView() {
        if (llSend_demandpho != null) {
            llSend_demandpho.setVisibility(View.GONE);
        }
        if (llReceive_demandpho != null) {
            llReceive_demandpho.setVisibility(View.GONE);
        }
        if (michat_tv_system_msg != null) {
            michat_tv_system_msg.setText("");
            michat_tv_system_msg.setVisibility(View.GONE);
        }
        if (llSend_demandpho_result != null) {
            llSend_demandpho_result.setVisibility(View.GONE);
        }
        if (llReceive_demandpho_result != null) {
            llReceive_demandpho_result.setVisibility(View.GONE);
        }
        if (mMsgTv != null) {
            mMsgTv.setVisibility(View.GONE);
        }
        if (mDateTv != null) {
            mDateTv.setVisibility(View.GONE);
        }
        if (gift_message_layout != null) {
            gift_message_layout.setVisibility(View.GONE);
        }
        if (spec_gift_message_layout != null) {
            spec_gift_message_layout.setVisibility(View.GONE);
        }
        if (card_message_layout != null) {
            card_message_layout.setVisibility(View.GONE);
        }
        if (llGame != null) {
            llGame.setVisibility(View.GONE);
        }
        if (llLocation != null) {
            llLocation.setVisibility(View.GONE);
        }
        mAvatarIv.setVisibility(View.GONE);
    }

    /**
     * 显示请求礼物
     */
    private void showAskGiftView(MESSAGE message) {
        // Shows the gift request panel on the side given by isSelf. The panel fields for the other
        // side are null on this holder, so a mismatched holder shows no panel.
        if (michat_tv_system_msg != null) {
            michat_tv_system_msg.setText("");
            michat_tv_system_msg.setVisibility(View.GONE);
        }
        if (mDisplayNameTv != null) {
            mDisplayNameTv.setVisibility(View.GONE);
        }
        if (mMsgTv != null) {
            mMsgTv.setVisibility(View.GONE);
        }
        if (card_message_layout != null) {
            card_message_layout.setVisibility(View.GONE);
        }
        if (gift_message_layout != null) {
            gift_message_layout.setVisibility(View.GONE);
        }
        if (spec_gift_message_layout != null) {
            spec_gift_message_layout.setVisibility(View.GONE);
        }
        if (mDateTv != null) {
            mDateTv.setVisibility(message.getHasTime() ? View.VISIBLE : View.GONE);
            mDateTv.setText(TimeUtil.getChatTimeStr(message.getMsg_timestamp()));
            SetChatUnreadDistanceUtils.getInstace().setPosition(mDateTv, message);
        }

        if (llGame != null) {
            llGame.setVisibility(View.GONE);
        }
        if (llLocation != null) {
            llLocation.setVisibility(View.GONE);
        }
        if (llSend_demandpho != null) {
            llSend_demandpho.setVisibility(View.GONE);
        }
        if (llReceive_demandpho != null) {
            llReceive_demandpho.setVisibility(View.GONE);
        }
        if (llSend_demandpho_result != null) {
            llSend_demandpho_result.setVisibility(View.GONE);
        }
        if (llReceive_demandpho_result != null) {
            llReceive_demandpho_result.setVisibility(View.GONE);
        }
        if (message.isSelf == 0) { //对方：显示请求礼物
            if (ll_ask_gift_receive != null) {
                ll_ask_gift_receive.setVisibility(View.VISIBLE);
            }
        } else {//自己发出的请求礼物
            if (ll_ask_gift_send != null) {
                ll_ask_gift_send.setVisibility(View.VISIBLE);
            }
        }
        mAvatarIv.setVisibility(View.VISIBLE);
        // The description is JSON whose gift_json field is itself a JSON string. That string is
        // parsed a second time into a GiftBean.
        String msg = message.getDesrc();
            // Any failure here, including a missing gift_json field or a null parse result, is
            // caught locally. The panel then stays visible with its previous image and label.
            try {
                JSONObject object = new JSONObject(msg);
                msg = object.getString("gift_json");
                GiftsListsInfo.GiftBean fromJson = GsonUtil.parseJsonWithGson(msg, GiftsListsInfo.GiftBean.class);
                if (!StringUtil.isEmpty(fromJson.url)) {
                    // The image is capped at 600 by 400, fitted to center, kept out of the memory
                    // cache and cached only as source data on disk. It goes into the image view of
                    // whichever side is showing.
                    Glide.with(mContext)
                            .load(fromJson.url)
                            .priority(Priority.HIGH)
                            .dontAnimate()
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .override(600, 400)
                            .fitCenter()
                            .into(message.isSelf == 0 ? iv_ask_gift_receive : iv_ask_gift_send);
                }
                String name = "我想要" + fromJson.name;
                if (message.isSelf == 0) { //对方：显示请求礼物
                    if (tv_ask_gift_receive != null) {
                        tv_ask_gift_receive.setText(name);
                    }
                } else {//自己发出的请求礼物
                    if (tv_ask_gift_send != null) {
                        tv_ask_gift_send.setText(name);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
    }
    /**
     * 隐藏请求礼物布局
     */
    private void hideAskGiftView() {
        // Either field can be null on a holder built for the other side, hence the checks.
        if (ll_ask_gift_receive != null) {
            ll_ask_gift_receive.setVisibility(View.GONE);
        }
        if (ll_ask_gift_send != null) {
            ll_ask_gift_send.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the photo result panel for the message's side, with no date header. The description is
     * parsed into DemandPhoBean, whose smallurl supplies the thumbnail.
     */
    private void showDemanPhoMegResult(MESSAGE message){
        if (michat_tv_system_msg != null) {
            michat_tv_system_msg.setText("");
            michat_tv_system_msg.setVisibility(View.GONE);
        }
        if (mDisplayNameTv != null) {
            mDisplayNameTv.setVisibility(View.GONE);
        }
        if (mMsgTv != null) {
            mMsgTv.setVisibility(View.GONE);
        }
        if (card_message_layout != null) {
            card_message_layout.setVisibility(View.GONE);
        }
        if (gift_message_layout != null) {
            gift_message_layout.setVisibility(View.GONE);
        }
        if (spec_gift_message_layout != null) {
            spec_gift_message_layout.setVisibility(View.GONE);
        }
        if (mDateTv != null) {
            mDateTv.setVisibility(View.GONE);
        }

        if (llGame != null) {
            llGame.setVisibility(View.GONE);
        }
        if (llLocation != null) {
            llLocation.setVisibility(View.GONE);
        }
        if (llSend_demandpho != null) {
            llSend_demandpho.setVisibility(View.GONE);
        }
        if (llReceive_demandpho != null) {
            llReceive_demandpho.setVisibility(View.GONE);
        }
        if (message.isSelf == 0) {
            if (llReceive_demandpho_result != null) {
                llReceive_demandpho_result.setVisibility(View.VISIBLE);

            }
        } else {
            if (llSend_demandpho_result != null) {
                llSend_demandpho_result.setVisibility(View.VISIBLE);

            }
        }
        mAvatarIv.setVisibility(View.VISIBLE);
        // A null parse result throws at the smallurl read, and the exception ends the bind through
        // onBind's catch.
        DemandPhoBean fromJson = GsonUtil.parseJsonWithGson(message.getDesrc(), DemandPhoBean.class);
        if (!StringUtil.isEmpty(fromJson.smallurl)) {
            Glide.with(mContext)
                    .load(fromJson.smallurl)
                    .priority(Priority.HIGH)
                    .dontAnimate()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .override(600, 400)
                    .fitCenter()
                    .into(message.isSelf == 0 ? ivReceive_demandpho_result : ivSend_demandpho_result);
        }
    }

    /**
     * Shows the photo request panel on the side given by isSelf and hides the opposite one. It
     * does not read the message description.
     */
    private void showDemanPhoMeg(MESSAGE message){
        if (michat_tv_system_msg != null) {
            michat_tv_system_msg.setText("");
            michat_tv_system_msg.setVisibility(View.GONE);
        }
        if (llSend_demandpho_result != null) {
            llSend_demandpho_result.setVisibility(View.GONE);
        }
        if (llReceive_demandpho_result != null) {
            llReceive_demandpho_result.setVisibility(View.GONE);
        }
        if (mDisplayNameTv != null) {
            mDisplayNameTv.setVisibility(View.GONE);
        }
        if (mMsgTv != null) {
            mMsgTv.setVisibility(View.GONE);
        }
        if (card_message_layout != null) {
            card_message_layout.setVisibility(View.GONE);
        }
        if (gift_message_layout != null) {
            gift_message_layout.setVisibility(View.GONE);
        }
        if (spec_gift_message_layout != null) {
            spec_gift_message_layout.setVisibility(View.GONE);
        }
        if (mDateTv != null) {
            mDateTv.setVisibility(View.GONE);
        }

        if (llGame != null) {
            llGame.setVisibility(View.GONE);
        }
        if (llLocation != null) {
            llLocation.setVisibility(View.GONE);
        }
        mAvatarIv.setVisibility(View.VISIBLE);
        if (message.isSelf == 0) {
            if (llReceive_demandpho != null) {
                llReceive_demandpho.setVisibility(View.VISIBLE);
            }
            if (llSend_demandpho != null) {
                llSend_demandpho.setVisibility(View.GONE);
            }
        } else {
            if (llSend_demandpho != null) {
                llSend_demandpho.setVisibility(View.VISIBLE);
            }
            if (llReceive_demandpho != null) {
                llReceive_demandpho.setVisibility(View.GONE);
            }

            // Only the sender's title is set here, to a fixed ask-for-photo text. The receiver's
            // title keeps the text from its layout.
            tvSend_demandphotitle.setText("向对方索要照片");
        }
    }

    /**
     * Shows the location panel, then fills its title and map image from the description JSON.
     */
    private void showLocationMeg(MESSAGE message){
        if (michat_tv_system_msg != null) {
            michat_tv_system_msg.setText("");
            michat_tv_system_msg.setVisibility(View.GONE);
        }
        if (llSend_demandpho_result != null) {
            llSend_demandpho_result.setVisibility(View.GONE);
        }
        if (llReceive_demandpho_result != null) {
            llReceive_demandpho_result.setVisibility(View.GONE);
        }
        if (mDisplayNameTv != null) {
            mDisplayNameTv.setVisibility(View.GONE);
        }
        if (mMsgTv != null) {
            mMsgTv.setVisibility(View.GONE);
        }
        if (card_message_layout != null) {
            card_message_layout.setVisibility(View.GONE);
        }
        if (gift_message_layout != null) {
            gift_message_layout.setVisibility(View.GONE);
        }
        if (spec_gift_message_layout != null) {
            spec_gift_message_layout.setVisibility(View.GONE);
        }
        if (mDateTv != null) {
            mDateTv.setVisibility(View.GONE);
        }

        if (llGame != null) {
            llGame.setVisibility(View.GONE);
        }

        if (llSend_demandpho != null) {
            llSend_demandpho.setVisibility(View.GONE);
        }
        if (llReceive_demandpho != null) {
            llReceive_demandpho.setVisibility(View.GONE);
        }

        if (llLocation != null) {
            llLocation.setVisibility(View.VISIBLE);
        }
        mAvatarIv.setVisibility(View.VISIBLE);
        LocationInfoBean locationmessageinfo = JsonParse.getLocationMessageInfo(message.getDesrc());

        // When the description yields no location info, the panel and avatar are hidden again,
        // leaving the row empty.
        if (locationmessageinfo != null) {
            tvLocationTitle.setText(locationmessageinfo.getPoi());
            // The map image is loaded as a bitmap with memory caching and full disk caching.
            Glide.with(mContext).load(locationmessageinfo.getImgUrl())
                    .asBitmap()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(ivLocation);
        } else {
            llLocation.setVisibility(View.GONE);
            mAvatarIv.setVisibility(View.GONE);
        }
        // Long press is attached here, and the tap on the same image is attached later in onBind.
        // Both report this message.
        ivLocation.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mMsgLongClickListener != null) {
                    mMsgLongClickListener.onMessageLongClick(message);
                }
                return true;
            }
        });
    }

    /**
     * Shows a mini game result. A message sent within the last 3 seconds animates first, and an
     * older one shows the final image at once.
     */
    private void showGameMeg(final MESSAGE message) {
        if (michat_tv_system_msg != null) {
            michat_tv_system_msg.setText("");
            michat_tv_system_msg.setVisibility(View.GONE);
        }
        if (llSend_demandpho_result != null) {
            llSend_demandpho_result.setVisibility(View.GONE);
        }
        if (llReceive_demandpho_result != null) {
            llReceive_demandpho_result.setVisibility(View.GONE);
        }
        if (mDisplayNameTv != null) {
            mDisplayNameTv.setVisibility(View.GONE);
        }
        if (mMsgTv != null) {
            mMsgTv.setVisibility(View.GONE);
        }
        if (card_message_layout != null) {
            card_message_layout.setVisibility(View.GONE);
        }
        if (gift_message_layout != null) {
            gift_message_layout.setVisibility(View.GONE);
        }
        if (spec_gift_message_layout != null) {
            spec_gift_message_layout.setVisibility(View.GONE);
        }
        if (mDateTv != null) {
            mDateTv.setVisibility(View.GONE);
        }

        if (llLocation != null) {
            llLocation.setVisibility(View.GONE);
        }

        if (llSend_demandpho != null) {
            llSend_demandpho.setVisibility(View.GONE);
        }
        if (llReceive_demandpho != null) {
            llReceive_demandpho.setVisibility(View.GONE);
        }

        if (llGame != null) {
            llGame.setVisibility(View.VISIBLE);
        }
        // Cancels the runnable from a previous game bind so it cannot later paint that message's
        // result over this one.
        ivGame.removeCallbacks(mGameResultRunnable);
        mAvatarIv.setVisibility(View.VISIBLE);
        final SmallGameMessageInfo smallGameMessageInfo = JsonParse.getGameMessageInfo(message.getDesrc());
        try {
            // custom_string holds the send time in seconds. For example, now 1000 and time 998
            // give 2, which animates, while time 995 gives 5, which shows the result directly.
            if (message.getCustom_string() != null) {
                long currentTimeMillis = System.currentTimeMillis() / 1000;
                long time = Long.valueOf(message.getCustom_string());
                if ((currentTimeMillis - time) > 3) {
                    setGameResult(smallGameMessageInfo);
                    KLog.d("SmallGameMessageInfoTime > 3");
                } else {
                    setAnimalGameResult(smallGameMessageInfo);
                    KLog.d("SmallGameMessageInfoTime < 3");
                }
            } else {
                setGameResult(smallGameMessageInfo);
                KLog.d("SmallGameMessageInfogetCustom_string == null");

            }
        } catch (Exception e) {
            setGameResult(smallGameMessageInfo);
            KLog.d("SmallGameMessageInfo" + e.getMessage());

        }
    }

    /**
     * Sets the final image for the game type: "touzi" uses the six dice images and "caiquan" the
     * three hand images. Any other type leaves the background unchanged.
     */
    private void setGameResult(SmallGameMessageInfo messageInfo) {
        String gameType = messageInfo.getGameType();
        String gameResult = messageInfo.getGameResult();
        if (gameType.equals("touzi")) {
            ivGame.setBackgroundResource(gameres1[StringUtil.cInt(gameResult) - 1]);
        } else if (gameType.equals("caiquan")) {
            ivGame.setBackgroundResource(gameres2[StringUtil.cInt(gameResult) - 1]);
        }
    }

    /**
     * Starts the rolling or shuffling animation, then posts a runnable that stops it and sets the
     * final image.
     */
    private void setAnimalGameResult(final SmallGameMessageInfo messageInfo) {
        final String gameType = messageInfo.getGameType();
        final String gameResult = messageInfo.getGameResult();
        if (gameType.equals("touzi")) {
            ivGame.setBackgroundResource(R.drawable.game_zsz);
        } else if (gameType.equals("caiquan")) {
            ivGame.setBackgroundResource(R.drawable.game_jdstb);
        }
        // The background set just above is read back and started as a frame animation.
        final AnimationDrawable mAnimationDrawable = (AnimationDrawable) ivGame.getBackground();
        mAnimationDrawable.start();
        // The runnable captures this message's type and result and applies them to ivGame when it
        // fires, 1800 ms after start for "touzi" and 1200 ms for anything else. Binding another
        // game message to this holder removes it first.
        mGameResultRunnable = new Runnable() {
            @Override
            public void run() {
                // If the background is no longer an AnimationDrawable by the time this runs, the
                // cast fails and the catch sets the result early. The result is then set again
                // below in either case.
                try {
                    ((AnimationDrawable) ivGame.getBackground()).stop();
                } catch (Exception e) {
                    if (gameType.equals("touzi")) {
                        ivGame.setBackgroundResource(gameres1[StringUtil.cInt(gameResult) - 1]);
                    } else if (gameType.equals("caiquan")) {
                        ivGame.setBackgroundResource(gameres2[StringUtil.cInt(gameResult) - 1]);
                    }
                }

                if (gameType.equals("touzi")) {
                    ivGame.setBackgroundResource(gameres1[StringUtil.cInt(gameResult) - 1]);
                } else if (gameType.equals("caiquan")) {
                    ivGame.setBackgroundResource(gameres2[StringUtil.cInt(gameResult) - 1]);
                }
            }
        };
        // Dice get 1800 ms before the result appears, and every other type gets 1200 ms.
        ivGame.postDelayed(mGameResultRunnable, gameType.equals("touzi") ? 1800 : 1200);
    }

    /**
     * Shows the profile card panel and loads its icon through the application context, with a
     * placeholder and disk caching of the transformed result. The text rows are filled by
     * setImg_card_icon. The date is set here without the unread-distance adjustment.
     */
    public void showCardMsg(MESSAGE message) {
        try {
            if (llSend_demandpho_result != null) {
                llSend_demandpho_result.setVisibility(View.GONE);
            }
            if (llReceive_demandpho_result != null) {
                llReceive_demandpho_result.setVisibility(View.GONE);
            }
            if (gift_message_layout != null) {
                gift_message_layout.setVisibility(View.GONE);
            }
            if (spec_gift_message_layout != null) {
                spec_gift_message_layout.setVisibility(View.GONE);
            }
            if (llLocation != null) {
                llLocation.setVisibility(View.GONE);
            }
            if (llGame != null) {
                llGame.setVisibility(View.GONE);
            }
            if (llSend_demandpho != null) {
                llSend_demandpho.setVisibility(View.GONE);
            }
            if (llReceive_demandpho != null) {
                llReceive_demandpho.setVisibility(View.GONE);
            }



            if (mDateTv != null) {
                mDateTv.setVisibility(message.getHasTime() ? View.VISIBLE : View.GONE);
                mDateTv.setText(TimeUtil.getChatTimeStr(message.getMsg_timestamp()));
            }

            if (michat_tv_system_msg != null) {
                michat_tv_system_msg.setText("");
                michat_tv_system_msg.setVisibility(View.GONE);
            }

            if (mMsgTv != null) {
                mMsgTv.setVisibility(View.GONE);
            }

            if (card_message_layout != null) {
                card_message_layout.setVisibility(View.VISIBLE);
            }

            CustomCardJson customCardJson = GsonUtil.parseJsonWithGson(message.getDesrc(), CustomCardJson.class);

            Log.d(TAG, "卡片消息：" + customCardJson);

            // A parse failure or a card without customInfo leaves the icon and text rows as a
            // previous bind left them.
            if (customCardJson != null && customCardJson.customInfo != null) {
                Glide.with(MiChatApplication.getContext())
                        .load(customCardJson.customInfo.getUrl())
                        .placeholder(R.drawable.shanlian_default)
                        .priority(Priority.NORMAL)
                        .dontAnimate()
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .into(img_card_icon); //显示图片
                setImg_card_icon(customCardJson);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sizes and styles the bubbles. Exceptions are only printed.
     */
    @Override
    public void applyStyle(MessageListViewStyle mStyle) {

        try {
            // Maximum width is the window width times the bubble fraction. For example, 1080 × 0.6
            // gives 648 px, and the ordinary gift caption gets 64 dp less than that.
            mMsgTv.setMaxWidth((int) (mStyle.getWindowWidth() * mStyle.getBubbleMaxWidth()));
            michat_tv_gift_message.setMaxWidth((int) (mStyle.getWindowWidth() * mStyle.getBubbleMaxWidth() - DimenUtil.dp2px(michat_tv_gift_message.getContext(), 64)));
            spec_michat_tv_gift_message.setMaxWidth((int) (mStyle.getWindowWidth() * mStyle.getBubbleMaxWidth()));
            // The sender flag is read as it stands at this call: the constructor value before any
            // bind, the last bound message's value afterwards.
            if (mIsSender) {
                mMsgTv.setBackgroundDrawable(mStyle.getSendBubbleDrawable());
                mMsgTv.setTextSize(mStyle.getSendBubbleTextSize());
                mMsgTv.setPadding(mStyle.getSendBubblePaddingLeft(), mStyle.getSendBubblePaddingTop(), mStyle.getSendBubblePaddingRight(), mStyle.getSendBubblePaddingBottom());
                michat_tv_gift_message.setPadding(mStyle.getSendBubblePaddingLeft(), 2, mStyle.getSendBubblePaddingRight(), 2);
                spec_michat_tv_gift_message.setPadding(mStyle.getSendBubblePaddingLeft(), 2, mStyle.getSendBubblePaddingRight(), 2);
                mStyle.getSendingProgressDrawable();
                mStyle.getSendingIndeterminateDrawable();
            } else {
                mMsgTv.setBackgroundDrawable(mStyle.getReceiveBubbleDrawable());
                mMsgTv.setTextSize(mStyle.getReceiveBubbleTextSize());
                mMsgTv.setPadding(mStyle.getReceiveBubblePaddingLeft(), mStyle.getReceiveBubblePaddingTop(), mStyle.getReceiveBubblePaddingRight(), mStyle.getReceiveBubblePaddingBottom());
                michat_tv_gift_message.setPadding(mStyle.getSendBubblePaddingLeft(), 2, mStyle.getReceiveBubblePaddingRight(), 2);
                spec_michat_tv_gift_message.setPadding(mStyle.getSendBubblePaddingLeft(), 2, mStyle.getReceiveBubblePaddingRight(), 2);
                // The display name is made visible only for received rows, and only when the style
                // flag is 1.
                if (mStyle.getShowDisplayName() == 1) {
                    mDisplayNameTv.setVisibility(View.VISIBLE);
                }
            }

            mDateTv.setTextSize(mStyle.getDateTextSize());
            mDateTv.setTextColor(mStyle.getDateTextColor());

            // The avatar is resized in place by writing the style's width and height into its
            // existing layout params.
            ViewGroup.LayoutParams avatarParams = mAvatarIv.getLayoutParams();
            avatarParams.width = mStyle.getAvatarWidth();
            avatarParams.height = mStyle.getAvatarHeight();
            mAvatarIv.setLayoutParams(avatarParams);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Exposes the text bubble so the caller can act on it directly.
     */
    public TextView getMsgTextView() {
        return mMsgTv;
    }

    public CircleImageView getAvatar() {
        return mAvatarIv;
    }

    /**
     * Fills the card's text rows. Age, height and bhw are made visible first so a recycled row can
     * show them again, then each is hidden when its value is empty.
     */
    void setImg_card_icon(CustomCardJson json) {

        if (json == null || json.customInfo == null) return;
        try {


            txt_card_age.setVisibility(View.VISIBLE);
            txt_card_height.setVisibility(View.VISIBLE);
            txt_card_bhw.setVisibility(View.VISIBLE);
            boolean isgril = false;
            // Sex "2" selects the first icon set, and any other non-null value the second. A null
            // sex also takes the first set.
            if (json.customInfo.getSex() != null) {
                if (json.customInfo.getSex().equals("2")) {
                    isgril = true;

                } else {
                    isgril = false;
                }
            } else {

                isgril = true;
            }

            // An empty description falls back to a fixed placeholder sentence.
            if (!StringUtil.isEmpty(json.customInfo.getDesrc())) {
                txt_card_desrc.setText(json.customInfo.getDesrc());
            } else {

                txt_card_desrc.setText("这个人很懒，什么都没留下~");
            }


            // An empty title is not written, so the row keeps the title from its previous bind.
            if (!StringUtil.isEmpty(json.customInfo.getTitle())) {
                txt_card_title.setText(json.customInfo.getTitle());
            }

            if (isgril) {

                if (!StringUtil.isEmpty(json.customInfo.getAge())) {
                    // Age gets a years suffix and a 40 by 45 pixel icon with a 5 pixel gap. The
                    // same sizing is used for every row below.
                    txt_card_age.setText(json.customInfo.getAge() + "岁");
                    Drawable douyin = MiChatApplication.getContext().getResources().getDrawable(R.drawable.ya_home_age_icon);
                    douyin.setBounds(0, 0, 40, 45);
                    txt_card_age.setCompoundDrawablePadding(5);
                    txt_card_age.setCompoundDrawables(douyin, null, null, null);
                } else {
                    // These rows are made visible again at the start of each card fill.
                    txt_card_age.setVisibility(View.GONE);
                }

                if (!StringUtil.isEmpty(json.customInfo.getHeight())) {
                    txt_card_height.setText(json.customInfo.getHeight() + "CM");
                    Drawable douyin = MiChatApplication.getContext().getResources().getDrawable(R.drawable.ya_home_stature_icon);
                    douyin.setBounds(0, 0, 40, 45);
                    txt_card_height.setCompoundDrawablePadding(5);
                    txt_card_height.setCompoundDrawables(douyin, null, null, null);
                } else {
                    txt_card_height.setVisibility(View.GONE);
                }

                if (!StringUtil.isEmpty(json.customInfo.getBhw())) {
                    // In this branch bhw gets a "C" suffix with the bust icon. For example, "34"
                    // becomes "34C".
                    txt_card_bhw.setText(json.customInfo.getBhw() + "C");
                    Drawable douyin = MiChatApplication.getContext().getResources().getDrawable(R.drawable.ya_home_bustsize_icon);
                    douyin.setBounds(0, 0, 40, 45);
                    txt_card_bhw.setCompoundDrawablePadding(5);
                    txt_card_bhw.setCompoundDrawables(douyin, null, null, null);
                } else {
                    txt_card_bhw.setVisibility(View.GONE);
                }
            } else {
                if (!StringUtil.isEmpty(json.customInfo.getAge())) {
                    txt_card_age.setText(json.customInfo.getAge() + "岁");
                    Drawable douyin = MiChatApplication.getContext().getResources().getDrawable(R.drawable.ya_home_age_icon);
                    douyin.setBounds(0, 0, 40, 45);
                    txt_card_age.setCompoundDrawablePadding(5);
                    txt_card_age.setCompoundDrawables(douyin, null, null, null);
                } else {
                    txt_card_age.setVisibility(View.GONE);
                }

                if (!StringUtil.isEmpty(json.customInfo.getHeight())) {
                    txt_card_height.setText(json.customInfo.getHeight() + "CM");
                    // The second branch differs only in the height icon and in the bhw row, which
                    // is shown without a suffix and with a different icon.
                    Drawable douyin = MiChatApplication.getContext().getResources().getDrawable(R.drawable.male_height);
                    douyin.setBounds(0, 0, 40, 45);
                    txt_card_height.setCompoundDrawablePadding(5);
                    txt_card_height.setCompoundDrawables(douyin, null, null, null);
                } else {
                    txt_card_height.setVisibility(View.GONE);
                }

                if (!StringUtil.isEmpty(json.customInfo.getBhw())) {
                    txt_card_bhw.setText(json.customInfo.getBhw());
                    Drawable douyin = MiChatApplication.getContext().getResources().getDrawable(R.drawable.ya_home_fortune_icon);
                    douyin.setBounds(0, 0, 40, 45);
                    txt_card_bhw.setCompoundDrawablePadding(5);
                    txt_card_bhw.setCompoundDrawables(douyin, null, null, null);
                } else {
                    txt_card_bhw.setVisibility(View.GONE);
                }
            }



        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
