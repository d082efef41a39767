/*
 * Binds one chat-list row whose body is a card built from the message's desrc JSON. onBind first
 * fills the row parts every message shares: the date header, avatar, charge label and click
 * callbacks, plus, for the user's own messages, the sending, resend and error views chosen by
 * status. It then resets the card views and parses a nested "json" string into a
 * BlindSquareMsgBean that supplies the title, description, head image and reminder button. The
 * button opens a tips dialog whose confirm calls BlindDateHttpApi.applySendMsg and sets the bean's
 * is_send flag on success. getThumb, setPictureScale and loadImage are image helpers that rely on
 * the base class's mContext and mDensity.
 */
package com.mm.michat.chat.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.progress.CircleProgressView;
import com.mm.michat.chat.progress.ProgressInterceptor;
import com.mm.michat.chat.progress.ProgressListener;
import com.mm.michat.chat.ui.widget.BubbleImageView;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.chat.ui.widget.MessageListViewStyle;
import com.mm.michat.collect.bean.BlindSquareMsgBean;
import com.mm.michat.collect.http.BlindDateHttpApi;
import com.mm.michat.common.base.ActivityTaskManager;
import com.mm.michat.common.base.ResponseResult;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.new_message_db.MessageBean;
import com.mm.michat.utils.ChatPersonHead;
import com.mm.michat.utils.GsonUtil;
import com.mm.michat.utils.NoDoubleClickUtils;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.TimeUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.rom.SetChatUnreadDistanceUtils;
import com.mm.michat.zego.dialog.CenterTipsDialog;

import java.io.IOException;

import org.json.JSONObject;

/**
 * The constructor's isSender flag decides which side-specific views are looked up, while onBind
 * recomputes mIsSender from each message it binds.
 */
public class MarriageMsgInfoHolder<MESSAGE extends MessageBean>
        extends BaseMessageViewHolder<MESSAGE> implements MsgListAdapter.DefaultMessageViewHolder {

    /**
     * Looked up only for the received-message layout, so it stays null in sender holders.
     */
    CircleProgressView glide_progress;
    /**
     * Looked up only for the sender layout; the status branch in onBind writes to it for the
     * user's own messages.
     */
    protected AlxUrlTextView tvSendfailederrormessage;
    protected TextView charge;
    private CardView root_view;
    private RoundButton rb_send_msg;
    private ImageView iv_head;
    private TextView tv_age, tv_info;
    String TAG = MarriageMsgInfoHolder.class.getSimpleName();

    /**
     * Set by the constructor, then overwritten in onBind from message.isSelf, so applyStyle sees
     * the side of the most recently bound message.
     */
    public boolean mIsSender;
    protected boolean mIsPeerRead = false; // 自己发送的消息，对方是否已读
    public TextView mDateTv;
    public CircleImageView mAvatarIv;
    public ProgressBar mSendingPb;
    public ImageButton mResendIb;
    Context context;

    private int mMaxWidth;
    private int mMaxHeight;

    /**
     * Views common to both layouts are looked up unconditionally; the progress view and the error
     * text are looked up only for their own side, leaving the other one null.
     */
    public MarriageMsgInfoHolder(View itemView, boolean isSender) {
        super(itemView);

        mIsSender = isSender;

        iv_head =(ImageView) itemView.findViewById(R.id.iv_head);
        tv_age =(TextView) itemView.findViewById(R.id.tv_age);
        tv_info =(TextView) itemView.findViewById(R.id.tv_info);

        mDateTv = (TextView) itemView.findViewById(R.id.michat_tv_msgitem_date);
        mAvatarIv = (CircleImageView) itemView.findViewById(R.id.michat_iv_msgitem_avatar);
        mSendingPb = (ProgressBar) itemView.findViewById(R.id.michat_pb_msgitem_sending);
        mResendIb = (ImageButton) itemView.findViewById(R.id.michat_ib_msgitem_resend);
        charge = (TextView) itemView.findViewById(R.id.txt_charge);
        rb_send_msg= (RoundButton) itemView.findViewById(R.id.rb_send_msg);

        root_view = (CardView) itemView.findViewById(R.id.root_view);
        if (!mIsSender) {
            glide_progress = (CircleProgressView) itemView.findViewById(R.id.glide_progress);
        } else {
            tvSendfailederrormessage = (AlxUrlTextView) itemView.findViewById(R.id.tv_sendfailederrormessage);
        }
    }

    @Override
    public void onBind(final MESSAGE message) {
        // All binding runs inside one try, so an exception stops binding at that step and is only
        // printed; views not yet reached keep what an earlier bind left in them.
        try{
            Log.i(TAG, "onBind " + message.getMsg_type());

            mIsSender = message.isSelf > 0;
            mIsPeerRead = message.getPeer_read() > 0;

            // Only layouts that contain the date view get the header; hasTime controls visibility,
            // but the text is set either way.
            if (mDateTv != null) {
                mDateTv.setVisibility(message.getHasTime() ? View.VISIBLE : View.GONE);
                mDateTv.setText(TimeUtil.getChatTimeStr(message.getMsg_timestamp()));
                SetChatUnreadDistanceUtils.getInstace().setPosition(mDateTv, message);
            }
            // Own messages show the session's own head photo; received ones resolve the head from
            // the sender's user id.
            if (mIsSender) {
                ChatPersonHead.getPrivateHeadIcon(UserSession.getSelfHeadpho(), mAvatarIv);
            } else {
                ChatPersonHead.getPersonHeadIcon(message.getUser_id(), mAvatarIv);
            }

            // A charge above 0.0001 gets a leading plus, so 2.5 shows "+2.5"; a negative value
            // such as -1.0 prints with its own minus, a positive value at or below 0.0001 prints
            // with no sign, and exactly 0 hides the label.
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
            // Listeners are recreated on every bind so they capture the current message; a
            // recycled row therefore reports the message it now shows.
            mAvatarIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAvatarClickListener != null) {
                        mAvatarClickListener.onAvatarClick(message);
                    }
                }
            });

            root_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mMsgClickListener != null) {
                        mMsgClickListener.onMessageClick(message);
                    }
                }
            });

            // Received messages only log their image paths here; the status views apply only to
            // the sender side.
            if (!mIsSender) {
                Log.i(TAG, "thumb_path() = " + message.getImage_thumb_path());
                Log.i(TAG, "large_path() = " + message.getImage_large_path());
            } else {
                // Status 1 is handled as pending, 2 as sent and 3 as failed; any other value
                // leaves the spinner, resend button and error text as a previous bind set them.
                switch (message.getStatus()) {
                    case 1:
                        // When TimeUtil.MsgSendStatus returns true for the timestamp, the
                        // still-pending message is shown with the resend button instead of the
                        // spinner.
                        if (TimeUtil.MsgSendStatus(message.getMsg_timestamp())) {
                            mSendingPb.setVisibility(View.GONE);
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
                            mSendingPb.setVisibility(View.VISIBLE);
                            mResendIb.setVisibility(View.GONE);
                        }
                        tvSendfailederrormessage.setVisibility(View.GONE);
                        break;
                    case 2:
                        mSendingPb.setVisibility(View.GONE);
                        mResendIb.setVisibility(View.GONE);
                        tvSendfailederrormessage.setVisibility(View.GONE);
                        KLog.w("PhotoViewHolder", "send image succeed");
                        break;
                    case 3:
                        mResendIb.setVisibility(View.VISIBLE);
                        mSendingPb.setVisibility(View.GONE);

                        mResendIb.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mMsgResendListener != null) {
                                    mMsgResendListener.onMessageResend(message);
                                }
                            }
                        });
                        KLog.w("PhotoViewHolder", "send image failed");
                        // custom_int carries the failure code; 0 means there is no code and hides
                        // the error text.
                        int error_code = message.getCustom_int();
                        if (error_code != 0) {
                            switch (error_code) {

                                // These two codes hide the text even though they fall inside the
                                // range handled below.
                                case 120004:
                                case 120005:
                                    tvSendfailederrormessage.setVisibility(View.GONE);
                                    break;
                                default:
                                    // Other codes from 120001 up to 120099 show custom_ext4 as the
                                    // reason when it is non-empty; 120010 with text shows that
                                    // text, while 120100 or 999 hides it.
                                    if (error_code >= 120001 && error_code < 120100) {
                                        if (!StringUtil.isEmpty(message.getCustom_ext4())) {
                                            tvSendfailederrormessage.setVisibility(View.VISIBLE);
                                            tvSendfailederrormessage.setText(message.getCustom_ext4());
                                        } else {
                                            tvSendfailederrormessage.setVisibility(View.GONE);
                                        }

                                    } else {
                                        tvSendfailederrormessage.setVisibility(View.GONE);
                                    }
                                    break;
                            }
                        } else {
                            tvSendfailederrormessage.setVisibility(View.GONE);
                        }
                        break;
                }


            }


            String desrc = message.getDesrc();

            // Throws JSONException on a null or invalid desrc. Without a "json" key the card stays
            // blank with no send action.
            tv_age.setText("");
            tv_info.setText("");
            iv_head.setImageDrawable(null);
            rb_send_msg.setOnClickListener(null);
            // The outer object only wraps the card: its "json" value is itself a JSON string,
            // which Gson decodes a second time into the bean.
            JSONObject jsonObject = new JSONObject(desrc);
            if(jsonObject.has("json")){
                String json = jsonObject.getString("json");
                BlindSquareMsgBean bean = GsonUtil.parseJsonWithGson(json, BlindSquareMsgBean.class);
                tv_age.setText(bean.getTitle());
                tv_info.setText(bean.getDesc());
                LiveUtils.showHeadIcon(bean.getHead(), iv_head, bean.getSex());
                String pro;
                // Sex "2" selects the female pronoun, and any other value selects the male one;
                // calling equals on the literal sends a null sex to the else branch.
                if("2".equals(bean.getSex())){
                    pro = "她";
                }else{
                    pro = "他";
                }
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("期待" + pro + "的快速回复？发送短息提醒" + pro);
                // The text is 16 characters long with the pronoun at index 2 and index 15, so both
                // pronoun choices keep the same layout; the span from 9 up to 16 (exclusive)
                // colours the trailing send-reminder phrase, pronoun included.
                spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#ff2c55")), 9, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                rb_send_msg.setText(spannableStringBuilder);
                rb_send_msg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Repeated taps on the same view id are ignored, so one fast double tap
                        // cannot open two dialogs.
                        if(NoDoubleClickUtils.isDoubleClick(v.getId())){
                            return;
                        }

                        // The dialog normally shows notice_msg with confirm and cancel labels.
                        // Once is_send is 1 and a notice exists, it becomes an information note:
                        // its text is replaced and an empty cancel label is passed.
                        String context = bean.getNotice_msg();
                        String sure = "确认发送";
                        String cancel = "取消";

                        if(!TextUtils.isEmpty(context) && 1 == bean.getIs_send()){
                            context = "系统已发送短信提醒用户，请稍候再试";
                            sure = "我知道了";
                            cancel = "";
                        }

                        // The dialog attaches to the top activity from ActivityTaskManager, which
                        // has to be an AppCompatActivity for this cast to succeed.
                        LiveUtils.showTipsDialog(((AppCompatActivity)ActivityTaskManager.getInstance().getTopContext()).getSupportFragmentManager(),
                                context,sure,cancel,new CenterTipsDialog.OnClickListener() {
                                    @Override
                                    public void onSure() {
                                        // The request is sent only while is_send is 0. After a
                                        // success the flag is set on this captured bean, so later
                                        // taps take the information branch as long as notice_msg
                                        // is non-empty. A rebind parses desrc again and builds a
                                        // fresh bean.
                                        if(0 == bean.getIs_send()){
                                            //发送短信到电话
                                            BlindDateHttpApi.getInstance().applySendMsg(message.getUser_id(), new ReqCallback<ResponseResult>() {
                                                @Override
                                                public void onSuccess(ResponseResult result) {
                                                    if(null != result) {
                                                        // Only errno 0 counts as success; any other errno
                                                        // shows nothing and leaves is_send unchanged.
                                                        if(0 == result.getErrno()){
                                                            ToastUtil.showShortToastCenter("发送成功");
                                                            bean.setIs_send(1);
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onFail(int errCode, String errMsg) {
                                                    if(!TextUtils.isEmpty(errMsg))
                                                        ToastUtil.showShortToastCenter(errMsg);
                                                }
                                            });

                                        }
                                    }
                                    @Override
                                    public void onCancel() {
                                    }
                                });
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Decodes a downsampled, EXIF-rotated bitmap in two passes. A bounds-only decode reads the
     * size, the longer side is fitted to the michat_size_album_image dimension, and a power-of-two
     * sample size is chosen. An IOException while reading EXIF returns null.
     */
    private Bitmap getThumb(String imagePath) {
        Bitmap compressedBitmap;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, opts);

        int originWidth = opts.outWidth;
        int originHeight = opts.outHeight;
        int compressedWidth;
        int compressedHeight;
        // The longer side becomes the target and the other side keeps the aspect ratio. For
        // example, 4000x3000 with a 200 px target gives 200x150.
        if (originWidth > originHeight) {
            compressedWidth = mContext.getResources().getDimensionPixelSize(R.dimen.michat_size_album_image);
            compressedHeight = compressedWidth * originHeight / originWidth;
        } else {
            compressedHeight = mContext.getResources().getDimensionPixelSize(R.dimen.michat_size_album_image);
            compressedWidth = compressedHeight * originWidth / originHeight;
        }
        int withSample = 1;

        // The loop compares half the original size against the target. For 4000x3000 to 200x150 it
        // starts from 2000 and 1500, then doubles the sample through 2, 4 and 8 up to 16, where
        // 1500/16=93 is no longer above 150, and stops.
        if (originHeight > compressedHeight || originWidth > compressedWidth) {
            int heightRatio = originHeight / 2;
            int widthRatio = originWidth / 2;

            while ((heightRatio / withSample) > compressedHeight && (widthRatio / withSample) > compressedWidth) {
                withSample *= 2;
            }
        }

        try {
            opts.inSampleSize = withSample;
            opts.inJustDecodeBounds = false;
            Matrix m = new Matrix();
            compressedBitmap = BitmapFactory.decodeFile(imagePath, opts);
            ExifInterface exif = new ExifInterface(imagePath);
            int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // 处理图片被系统旋转的问题
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_180:
                    m.postRotate(180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    m.postRotate(90);
                    break;
            }
            // 按旋转矩阵生成图片
            return Bitmap.createBitmap(compressedBitmap, 0, 0, compressedBitmap.getWidth(), compressedBitmap.getHeight(), m, true);
        } catch (IOException ignore) {
            return null;
        }
    }

    @Override
    public void applyStyle(MessageListViewStyle style) {
        mDateTv.setTextSize(style.getDateTextSize());
        mDateTv.setTextColor(style.getDateTextColor());
        if (mIsSender) {
            if (style.getSendingProgressDrawable() != null) {
                mSendingPb.setProgressDrawable(style.getSendingProgressDrawable());
            }
            if (style.getSendingIndeterminateDrawable() != null) {
                mSendingPb.setIndeterminateDrawable(style.getSendingIndeterminateDrawable());
            }
        }
        ViewGroup.LayoutParams params = mAvatarIv.getLayoutParams();
        params.width = style.getAvatarWidth();
        params.height = style.getAvatarHeight();

        mAvatarIv.setLayoutParams(params);
    }

    /**
     * Sets the view's layout size to the picture's pixel size, widening a picture narrower than
     * 100 * mDensity to that width while keeping its aspect ratio. With density 3, a 200x400
     * picture becomes 300x600, while a 500x400 picture stays 500x400.
     */
    private void setPictureScale(String imagePath, ImageView contentPicture) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, opts);
        double pictureWidth = opts.outWidth;
        double pictureHeight = opts.outHeight;
        double percent;
        if (pictureWidth < 100 * mDensity) {
            percent = pictureHeight / pictureWidth;
            pictureWidth = 100 * mDensity;
            pictureHeight = percent * pictureWidth;
        }
        ViewGroup.LayoutParams params = contentPicture.getLayoutParams();
        params.width = (int) pictureWidth;
        params.height = (int) pictureHeight;
        contentPicture.setLayoutParams(params);
    }

    /**
     * The progress listener is keyed by url, so it must be registered before Glide starts
     * fetching. It is removed in onResourceReady or onLoadFailed.
     */
    public void loadImage(final String url, final BubbleImageView imageView, final CircleProgressView glide_progress) {
        ProgressInterceptor.addListener(url, new ProgressListener() {
            @Override
            public void onProgress(int progress) {
                if (null != glide_progress) {
                    glide_progress.setProgress(progress);
                }
                Log.i(TAG, "progress = " + progress);
            }
        });

        // The memory cache is skipped, SOURCE keeps the original download on disk, and
        // override(600, 400) with fitCenter bounds the decoded size shown in the bubble.
        Glide.with(mContext).load(url)
                .priority(Priority.HIGH)
                .dontAnimate()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .override(600, 400)
                .fitCenter()
                .placeholder(R.drawable.chat_pic_default)
                .into(new GlideDrawableImageViewTarget(imageView) {
                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        // The progress view is shown when the request starts and hidden again once
                        // the resource arrives.
                        super.onLoadStarted(placeholder);
                        if (null != glide_progress) {
                            glide_progress.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                        super.onResourceReady(resource, animation);

                        if (null != glide_progress) {
                            glide_progress.setVisibility(View.GONE);
                        }

                        // Removing the listener keyed by url stops later requests for the same url
                        // from updating this holder's progress view.
                        ProgressInterceptor.removeListener(url);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        // A failed load also removes the listener, so the registration does not
                        // outlive the request.
                        ProgressInterceptor.removeListener(url);
                    }
                });
    }
}
