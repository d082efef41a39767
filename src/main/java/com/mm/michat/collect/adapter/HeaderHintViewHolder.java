/*
 * Shows a greeting-hint chat message in one of two layouts and routes taps on it back to the
 * list's message click listener. The constructor picks the layout side from isSender and looks up
 * only that side's views. onBind reads message.isSelf and parses the message's desrc JSON into an
 * OtherUserInfoReqParam. It then fills either the hint views through setHintDate or the profile
 * header through setHanderDate. Finally it attaches click listeners that pass the same message,
 * sometimes tagged, to mMsgClickListener. Failures are caught in onBind, and clearBoundViews then
 * resets the item.
 */
package com.mm.michat.collect.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.adapter.BaseMessageViewHolder;
import com.mm.michat.chat.adapter.MsgListAdapter;
import com.mm.michat.chat.ui.emoticons.QqEmoticonsUtil;
import com.mm.michat.chat.ui.widget.MessageListViewStyle;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.collect.widget.musicmove.SLoadingIndicatorView;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.new_message_db.MessageBean;
import com.mm.michat.utils.GsonUtil;
import com.mm.michat.utils.StringUtil;

public class HeaderHintViewHolder<MESSAGE extends MessageBean> extends BaseMessageViewHolder<MESSAGE> implements MsgListAdapter.DefaultMessageViewHolder {

    /**
     * Log tag that onBind uses to print each message's raw desrc.
     */
    private String TAG = HeaderHintViewHolder.class.getCanonicalName();
    protected boolean mIsPeerRead = false;
    /**
     * Which layout side this holder serves. The constructor sets it, and each bound message
     * overwrites it.
     */
    protected boolean mIsSender;

    protected TextView isRead;
    protected TextView charge;
    /**
     * Sender-side views: this image plus tv_top and the three tappable suggestion texts tv_1 to
     * tv_3. They stay null on a receiver holder.
     */
    protected ImageView iv_img;

    /**
     * Receiver-side profile header views, from here down to tv_info except tv_top and tv_1 to
     * tv_3. All of them stay null on a sender holder.
     */
    protected RelativeLayout rlHeader;
    protected CircleImageView ivHander;
    protected TextView tvName;
    protected RoundButton rb_lady;
    protected RoundButton rb_man;
    protected LinearLayout llAnchor;
    protected ImageView ivAnchor;
    protected TextView tvAnchor;
    protected LinearLayout llMatchmaker;
    protected TextView tvMatchmaker;
    protected TextView tvSign;
    protected LinearLayout ll_header;

    protected CircleImageView iv_mask;
    protected SLoadingIndicatorView music_move1;
    protected TextView tv_live;
    protected TextView tv_top;
    protected TextView tv_1;
    protected TextView tv_2;
    protected TextView tv_3;
    protected LinearLayout ll_info;
    protected TextView tv_info;

    /**
     * Looks up only the views for the chosen side. The holder must therefore be created with
     * isSender equal to isSelf > 0 of every message it binds. Otherwise onBind touches null views,
     * throws, and is reset by its catch.
     */
    public HeaderHintViewHolder(View itemView, boolean isSender) {
        super(itemView);
        mIsSender = isSender;
        if (mIsSender) {
            iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
            tv_top = (TextView) itemView.findViewById(R.id.tv_top);
            tv_1 = (TextView) itemView.findViewById(R.id.tv_1);
            tv_2 = (TextView) itemView.findViewById(R.id.tv_2);
            tv_3 = (TextView) itemView.findViewById(R.id.tv_3);
        } else {
            rlHeader = (RelativeLayout) itemView.findViewById(R.id.rl_head);
            ivHander = (CircleImageView) itemView.findViewById(R.id.cirheadpho);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            rb_lady = (RoundButton) itemView.findViewById(R.id.rb_lady);
            rb_man = (RoundButton) itemView.findViewById(R.id.rb_man);
            llAnchor = (LinearLayout) itemView.findViewById(R.id.ll_anchor);
            ivAnchor = (ImageView) itemView.findViewById(R.id.iv_anchor);
            tvAnchor = (TextView) itemView.findViewById(R.id.tv_anchor);
            llMatchmaker = (LinearLayout) itemView.findViewById(R.id.ll_match);
            tvMatchmaker = (TextView) itemView.findViewById(R.id.tv_match);
            tvSign = (TextView) itemView.findViewById(R.id.tv_sign);
            ll_header = (LinearLayout) itemView.findViewById(R.id.ll_header);

            iv_mask = (CircleImageView) itemView.findViewById(R.id.iv_mask);
            music_move1 = (SLoadingIndicatorView) itemView.findViewById(R.id.music_move1);
            tv_live = (TextView) itemView.findViewById(R.id.tv_live);
            ll_info = (LinearLayout) itemView.findViewById(R.id.ll_info);
            tv_info = (TextView) itemView.findViewById(R.id.tv_info);
        }
    }

    /**
     * Makes a suggestion text tappable. On tap it replaces message.desrc with that text's current
     * content before reporting the message, so the listener receives the chosen sentence rather
     * than the JSON. The message object itself is changed, so desrc no longer holds the JSON after
     * a tap.
     */
    private void onClick(final TextView tv_left, final MESSAGE message) {
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before a listener is set do nothing and leave desrc unchanged.
                if (mMsgClickListener != null) {
                    message.desrc = tv_left.getText().toString();
                    mMsgClickListener.onMessageClick(message);
                }
            }
        });
    }

    @Override
    public void onBind(final MESSAGE message) {
        // Any exception while binding, such as bad JSON or a null summary, is printed. The item
        // drops its old click listeners, and its old texts and image too unless this message's
        // data was already shown.
        boolean shown = false;
        try {
            // The message's own flag decides the branch, not the constructor argument; the two
            // must agree for the looked-up views to exist.
            mIsSender = message.isSelf > 0;
            Log.i(TAG, "message.getDesrc() = " + message.getDesrc());
            if (mIsSender) {
                // An empty desrc skips filling but still wires the listeners, so the views keep
                // whatever the previous bind left.
                if (!TextUtils.isEmpty(message.getDesrc())) {
                    OtherUserInfoReqParam sent_param = GsonUtil.parseJsonWithGson(message.getDesrc(), OtherUserInfoReqParam.class);
                    setHintDate(sent_param);
                    shown = true;
                }
                // All three texts get listeners, even when fewer suggestions were filled.
                onClick(tv_1,message);
                onClick(tv_2,message);
                onClick(tv_3,message);
            } else {
                if (!TextUtils.isEmpty(message.getDesrc())) {
                    OtherUserInfoReqParam param = GsonUtil.parseJsonWithGson(message.getDesrc(), OtherUserInfoReqParam.class);
                    setHanderDate(param);
                    shown = true;
                }
                // With summary "0", both header areas report the message as is. With any other
                // summary, each area first stamps desrc_ext, "0" for ll_header and "1" for
                // rlHeader, so the listener can tell which one was tapped.
                if (message.getSummary().equals("0")) {
                    rlHeader.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mMsgClickListener != null) {
                                mMsgClickListener.onMessageClick(message);
                            }
                        }
                    });
                    ll_header.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mMsgClickListener != null) {
                                mMsgClickListener.onMessageClick(message);
                            }
                        }
                    });
                } else {
                    ll_header.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mMsgClickListener != null) {
                                message.desrc_ext = "0";
                                mMsgClickListener.onMessageClick(message);
                            }
                        }
                    });
                    rlHeader.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mMsgClickListener != null) {
                                message.desrc_ext = "1";
                                mMsgClickListener.onMessageClick(message);
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Example: desrc parses and the header fills, then getSummary() throws. shown is true,
            // so the name and photo remain and only the two header listeners are removed.
            clearBoundViews(!shown);
        }
    }

    /**
     * Resets whichever side this holder has: a non-null iv_img marks a sender holder, a non-null
     * ivHander a receiver holder. Listeners are always removed. Texts, images and the live badge
     * are cleared only when content is true.
     */
    private void clearBoundViews(boolean content) {
        if (iv_img != null) {
            tv_1.setOnClickListener(null);
            tv_2.setOnClickListener(null);
            tv_3.setOnClickListener(null);
            if (content) {
                Glide.clear(iv_img);
                tv_top.setText("");
                tv_1.setText("");
                tv_2.setText("");
                tv_3.setText("");
            }
        }
        if (ivHander != null) {
            rlHeader.setOnClickListener(null);
            ll_header.setOnClickListener(null);
            if (content) {
                Glide.clear(ivHander);
                tvName.setText("");
                tvSign.setText("");
                // INVISIBLE rather than GONE matches what setHanderDate does for an empty info
                // line, so the row keeps its space.
                ll_info.setVisibility(View.INVISIBLE);
                tv_live.setVisibility(View.GONE);
                iv_mask.setVisibility(View.GONE);
                music_move1.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void applyStyle(MessageListViewStyle messageListStyle) {
        final boolean isSender = mIsSender;
    }

    /**
     * Fills the sender hint: the image only when qrm_img is set, then qrm_top or a fixed prompt,
     * then the suggestion texts. A null param changes nothing.
     */
    private void setHintDate(OtherUserInfoReqParam sent_param) {
        if (sent_param != null) {
            // The image is cached on disk but not in memory and falls back to a fixed drawable on
            // error. With no qrm_img, the previous image stays.
            if (!StringUtil.isEmpty(sent_param.qrm_img)) {
                Glide.with(iv_img.getContext())
                        .load(sent_param.qrm_img)
                        .priority(Priority.HIGH)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .error(R.drawable.shanlian_msg_hello)
                        .into(iv_img);
            }
            if (!StringUtil.isEmpty(sent_param.qrm_top)) {
                tv_top.setText(sent_param.qrm_top);
            } else {
                tv_top.setText("试一试给ta打个招呼吧");
            }
            try {
                // The three texts are made visible first, then set from indexes 0, 1 and 2. With
                // one or two entries, the first missing get throws and the catch stops there. For
                // example, two entries fill tv_1 and tv_2 while tv_3 stays visible with its old
                // text. A null or empty list changes nothing.
                if (sent_param.qrm_content.size()>0) {
                    tv_1.setVisibility(View.VISIBLE);
                    tv_2.setVisibility(View.VISIBLE);
                    tv_3.setVisibility(View.VISIBLE);
                    tv_1.setText(""+sent_param.qrm_content.get(0));
                    tv_2.setText(""+sent_param.qrm_content.get(1));
                    tv_3.setText(""+sent_param.qrm_content.get(2));
                }
            }catch (Exception e){

            }


        }
    }

    /**
     * Fills the receiver header from param. A null param changes nothing.
     */
    private void setHanderDate(OtherUserInfoReqParam param) {
        if (param != null) {
            // A set headpho is loaded with the sex-based default head as its error image. Without
            // one, the default head is loaded directly, so the avatar shows an image either way.
            if (!StringUtil.isEmpty(param.headpho)) {
                Glide.with(ivHander.getContext()).
                        load(param.headpho).
                        priority(Priority.HIGH).
                        dontAnimate().
                        skipMemoryCache(false).
                        diskCacheStrategy(DiskCacheStrategy.SOURCE).
                        error(ToolsUtils.defaultHead(param.sex)).
                        into(ivHander);
            } else {
                Glide.with(ivHander.getContext()).
                        load(ToolsUtils.defaultHead(param.sex))
                        .into(ivHander);
            }
            // Falls back to usernum when nickname is empty.
            if (!StringUtil.isEmpty(param.nickname)) {
                tvName.setText(param.nickname);
            } else {
                tvName.setText(param.usernum);
            }
            // Statuses "2" and "3" share one label and "1" has another. Any other value leaves
            // tv_live's text from the previous bind.
            if ("3".equals(param.live_status)) {
                tv_live.setText("视频相亲");
            } else if ("2".equals(param.live_status)) {
                tv_live.setText("视频相亲");
            } else if ("1".equals(param.live_status)) {
                tv_live.setText("视频直播");
            }
            // Joins age, area, height and work with " | ", skipping empty parts and an age of "0".
            // Example: age "25", empty area, height "170" and work "IT" give 25岁 | 170cm | IT.
            StringBuilder sb = new StringBuilder();

            if (!TextUtils.isEmpty(param.age) && !"0".equals(param.age)) {
                sb.append(param.age);
                sb.append("岁");
            }
            if (!TextUtils.isEmpty(param.area)) {
                if (sb.length() > 0) {
                    sb.append(" | ");
                }
                sb.append(param.area);
            }
            if (!TextUtils.isEmpty(param.height)) {
                if (sb.length() > 0) {
                    sb.append(" | ");
                }
                sb.append(param.height);
                sb.append("cm");
            }
            if (!TextUtils.isEmpty(param.work)) {
                if (sb.length() > 0) {
                    sb.append(" | ");
                }
                sb.append(param.work);
            }
            String strAboutStr = sb.toString();
            // An empty summary hides the row but keeps its space, and tv_info then keeps its old
            // text.
            if (TextUtils.isEmpty(strAboutStr)) {
                ll_info.setVisibility(View.INVISIBLE);
            } else {
                ll_info.setVisibility(View.VISIBLE);
                tv_info.setText(strAboutStr);
            }

            // The live badge, mask and animation show for any non-empty status other than "0",
            // whatever label was chosen above.
            if (!TextUtils.isEmpty(param.live_status) && !"0".equals(param.live_status)) {
                tv_live.setVisibility(View.VISIBLE);
                iv_mask.setVisibility(View.VISIBLE);
                music_move1.setVisibility(View.VISIBLE);
            } else {
                tv_live.setVisibility(View.GONE);
                iv_mask.setVisibility(View.GONE);
                music_move1.setVisibility(View.GONE);
            }
            // The sign line is cleared for the verify_name value checked here. Otherwise it uses
            // memotext, then a sentence built around reg_age, then a fixed sentence.
            if ("官方".equals(param.verify_name)) {
                tvSign.setText("");
            } else if (!TextUtils.isEmpty(param.memotext)) {
                tvSign.setText(param.memotext);
            } else if (!StringUtil.isEmpty(param.reg_age)) {
                tvSign.setText("我想认识一位" + param.reg_age + "有缘的异性~");
            } else {
                tvSign.setText("我想认识一位有缘的异性~");
            }
        }
    }

    /**
     * Returns null on a sender holder, since only the receiver side looks up the avatar.
     */
    public CircleImageView getAvatar() {
        return ivHander;
    }

    /**
     * Text containing an anchor tag is set unchanged; anything else goes through the QQ emoticon
     * filter. A null emoticon throws from contains.
     */
    public void setEmoticonsContent(AlxUrlTextView tvContent, String emoticon) {
        if (emoticon.contains("<a href=")) {
            tvContent.setText(emoticon);
        } else {
            QqEmoticonsUtil.spannableEmoticonFilter(tvContent, emoticon);
        }

    }

    /**
     * Public entry for filling the profile header outside onBind. It works only on a receiver
     * holder, whose header views exist, and no catch guards it here.
     */
    public void setDate(OtherUserInfoReqParam param) {
        setHanderDate(param);
    }
}
