/*
 * Binds a chat message that carries a video to one list row, filling in the avatar, an optional
 * date, a read mark, a charge label, the duration and a cover image. onBind calls showMessage when
 * the preview and video files are both on disk, and otherwise calls downLoadFile, which fetches
 * the missing files and enables the cover tap once the video path is known. Both methods record
 * the message in mBoundMessage, so a download callback that arrives after the row has been reused
 * for another message is dropped. For the sender's own messages, the status value controls the
 * resend button and the failure text; applyStyle sizes the date text and the avatar.
 */
package com.mm.michat.chat.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.chat.ui.widget.MessageListViewStyle;
import com.mm.michat.common.callback.CustomVideoCallback;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.new_message_db.MessageBean;
import com.mm.michat.new_message_db.MessageDBUtils;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.utils.ChatPersonHead;
import com.mm.michat.utils.CustomVideoFileDownloadUtils;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.TimeUtil;
import com.mm.michat.utils.rom.SetChatUnreadDistanceUtils;

/**
 * The sender flag passed to the constructor only decides which views are looked up; onBind
 * overwrites it from each message's isSelf value.
 */
public class VideoCustomViewHolder<Message extends MessageBean> extends BaseMessageViewHolder<Message> implements MsgListAdapter.DefaultMessageViewHolder {

    public final CircleImageView mImageAvatar;
    public final TextView mTextDate;
    public final ImageView mImageCover;
    public final ImageView mImagePlay;
    public final TextView mTvDuration;
    /**
     * Looked up only when the holder is built for a sender layout; receiver holders leave it null,
     * and only the sender branch of onBind touches it.
     */
    public  AlxUrlTextView tvSendfailederrormessage;
    public ImageButton mResendIb;
    protected TextView isRead;
    protected TextView charge;
    /**
     * Recomputed on every bind from the message's peer_read count.
     */
    protected boolean mIsPeerRead = false;
    public boolean mIsSender;
    /**
     * The message most recently passed to showMessage or downLoadFile; download callbacks compare
     * against it by identity to tell whether the row still shows their message.
     */
    private Message mBoundMessage;


    public VideoCustomViewHolder(View itemView, boolean isSender) {
        super(itemView);
        this.mIsSender = isSender;
        mTextDate = itemView.findViewById(R.id.michat_tv_msgitem_date);
        mImageAvatar = itemView.findViewById(R.id.michat_iv_msgitem_avatar);
        mImageCover = itemView.findViewById(R.id.michat_iv_msgitem_cover);
        mImagePlay = itemView.findViewById(R.id.michat_iv_msgitem_play);
        mTvDuration = itemView.findViewById(R.id.michat_tv_duration);
        mResendIb =  itemView.findViewById(R.id.michat_ib_msgitem_resend);
        isRead = itemView.findViewById(R.id.txt_isread);
        charge = itemView.findViewById(R.id.txt_charge);
        if(isSender){
            tvSendfailederrormessage =  itemView.findViewById(R.id.tv_sendfailederrormessage);
        }
    }

    @Override
    public void onBind(final Message message) {
        try {


            // An isSelf value above zero marks the message as the user's own, which selects the
            // avatar source, the read mark and the status handling below.
            mIsSender = message.isSelf > 0;
            this.mIsPeerRead = message.getPeer_read() > 0;
            if (null != mTextDate) {
                mTextDate.setVisibility(message.getHasTime() ? View.VISIBLE : View.GONE);
                mTextDate.setText(TimeUtil.getChatTimeStr(message.getMsg_timestamp()));
                SetChatUnreadDistanceUtils.getInstace().setPosition(mTextDate, message);
            }

            if (mIsSender) {
                //头像
                ChatPersonHead.getPrivateHeadIcon(UserSession.getSelfHeadpho(),mImageAvatar);
                // The read mark appears only on own messages with status 2 whose peer_read count
                // is above zero; incoming rows always hide it.
                if (mIsPeerRead && message.getStatus() == 2){
                    isRead.setVisibility(View.VISIBLE);
                }else {
                    isRead.setVisibility(View.GONE);
                }
            } else {
                //头像
                ChatPersonHead.getPersonHeadIcon(message.getUser_id(), mImageAvatar);
                isRead.setVisibility(View.GONE);
            }

            // A charge of exactly zero hides the label. Values above 0.0001 get a leading "+", so
            // 3 shows as a plus-prefixed 3. Any other nonzero value, such as a negative charge, is
            // printed as it is.
            if (0 != message.getCharge()) {
                if (message.getCharge() > 0.0001){
                    charge.setText("+"+ message.getCharge());
                }else {
                    charge.setText(""+ message.getCharge());
                }

                charge.setVisibility(View.VISIBLE);
            } else {
                charge.setVisibility(View.GONE);
            }

            // Both paths must be non-null and both files must exist to skip downloading; if either
            // is missing, downLoadFile fetches whichever one is absent.
            if (message.getVideo_preview() != null && message.getVideo_path() != null && FileUtil.isFileExists(message.getVideo_preview()) &&  FileUtil.isFileExists(message.getVideo_path())){
                showMessage(message, mContext);
            }else {
                downLoadFile(message, mContext);
            }



            //头像点击事件
            mImageAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAvatarClickListener != null) {
                        mAvatarClickListener.onAvatarClick(message);
                    }
                }
            });

            mImageCover.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mMsgLongClickListener != null) {
                        mMsgLongClickListener.onMessageLongClick(message);
                    }
                    // Returning true consumes the long press, so no ordinary click is delivered
                    // after it.
                    return true;
                }
            });
            mTvDuration.setText(TimeUtil.get_minute_second_foramt(message.getVideo_duration()));


            // Only statuses 1, 2 and 3 are handled. Any other value leaves the resend button and
            // failure text as the previous bind set them. Status 1 shows resend only when
            // TimeUtil.MsgSendStatus accepts the timestamp, status 2 hides both, and status 3
            // always offers resend.
            if (mIsSender) {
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
                        }else {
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

                        // The failure text appears only for codes from 120001 to 120099, excluding
                        // 120004 and 120005, and only when custom_ext4 is non-empty. For example,
                        // 120003 with a message shows it, while 120004 or 0 hides it. The early
                        // returns end onBind, which is the last step anyway.
                        int custom_int = message.getCustom_int();
                        if (custom_int == 0) {
                            tvSendfailederrormessage.setVisibility(View.GONE);
                            return;
                        }
                        if (custom_int < 120001 || custom_int >= 120100 || custom_int == 120004 || custom_int == 120005) {
                            tvSendfailederrormessage.setVisibility(View.GONE);
                            return;
                        }
                        if (!StringUtil.isEmpty(message.getCustom_ext4())) {
                            tvSendfailederrormessage.setVisibility(View.VISIBLE);
                            tvSendfailederrormessage.setText(message.getCustom_ext4());
                        } else {
                            tvSendfailederrormessage.setVisibility(View.GONE);
                        }

                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Clears any earlier cover tap first, so the row cannot play a stale path while files are
     * fetched. Status 1 decodes the local preview, status 2 fetches the cover and the video
     * separately, and status 3 leaves the cover unchanged.
     */
    public void downLoadFile(final Message message, final Context context){
        try {
            mBoundMessage = message;
            mImageCover.setOnClickListener(null);
            switch (message.getStatus()) {
                case 1:
                    Bitmap bitmap = BitmapFactory.decodeFile(message.getVideo_preview(), new BitmapFactory.Options());
                    mImageCover.setImageBitmap(bitmap);
                    break;
                case 2:
                    if (!FileUtil.isFileExists(message.getVideo_preview())) {
                        // On success, the new preview path is saved to the database before the UI
                        // thread is used. Posting back requires the context to be an Activity.
                        CustomVideoFileDownloadUtils.getInstance().downloadVideoCoverFile(message, new CustomVideoCallback() {
                            @Override
                            public void success(MessageBean msg, String msgUID, final String filePath) {
                                MessageDBUtils.updateCustomVideoPreview(message,filePath);
                                ((Activity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // If the holder has meanwhile been bound to another
                                        // message, the downloaded cover is not drawn over that
                                        // row.
                                        if (mBoundMessage != message) return;
                                        Bitmap bitmap1 = BitmapFactory.decodeFile(filePath, new BitmapFactory.Options());
                                        mImageCover.setImageBitmap(bitmap1);
                                    }
                                });
                            }
                        });
                    }else {
                        bitmap = BitmapFactory.decodeFile(message.getVideo_preview(), new BitmapFactory.Options());
                        mImageCover.setImageBitmap(bitmap);
                    }
                    // The video is checked independently of the cover, so a cached cover with a
                    // missing video still triggers the video download.
                    if (!FileUtil.isFileExists(message.getVideo_path())) {
                        CustomVideoFileDownloadUtils.getInstance().downloadVideoFile(message, new CustomVideoCallback() {
                            @Override
                            public void success(MessageBean msg, String msgUID, final String filePath) {
                                // Until this callback runs, tapping the cover does nothing.
                                // Afterwards, if the row still shows this message, it opens the
                                // downloaded file.
                                MessageDBUtils.updateCustomVideoPath(message,filePath);
                                // The path is stored in the database before this identity check,
                                // so a row that moved on still leaves the download recorded for
                                // the next bind.
                                if (mBoundMessage != message) return;
                                mImageCover.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        showVideo(filePath,context);
                                    }
                                });
                            }
                        });
                    }else {
                        mImageCover.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                showVideo(message.getVideo_path(),context);
                            }
                        });
                    }
                    break;
                case 3:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Used when the files are already local: it draws the preview and wires the cover tap to the
     * player, and the status value decides which paths are read.
     */
    public void showMessage(final Message message, final Context context) {
        try {
            mBoundMessage = message;
            mImageCover.setOnClickListener(null);
            switch (message.getStatus()) {
                case 1:
                    Bitmap bitmap = BitmapFactory.decodeFile(message.getVideo_preview(), new BitmapFactory.Options());
                    mImageCover.setImageBitmap(bitmap);
                    break;
                case 2:
                    if (FileUtil.isFileExists(message.getVideo_preview())) {
                        Bitmap bitmap2 = BitmapFactory.decodeFile(message.getVideo_preview(), new BitmapFactory.Options());
                        mImageCover.setImageBitmap(bitmap2);
                        mImageCover.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                showVideo(message.getVideo_path(),context);
                            }
                        });
                    }else {
                        // When the stored preview path does not exist, both the preview and the
                        // video are read through FileUtil.getCacheFilePath instead.
                        bitmap = BitmapFactory.decodeFile(FileUtil.getCacheFilePath(message.getVideo_preview()), new BitmapFactory.Options());
                        mImageCover.setImageBitmap(bitmap);
                        mImageCover.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                showVideo(FileUtil.getCacheFilePath(message.getVideo_path()),context);
                            }
                        });
                    }
                    break;
                case 3:
                    // A failed send still shows its local preview and plays its local video when
                    // tapped.
                    Bitmap bitmap3 = BitmapFactory.decodeFile(message.getVideo_preview(), new BitmapFactory.Options());
                    mImageCover.setImageBitmap(bitmap3);
                    mImageCover.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showVideo(message.getVideo_path(),context);
                        }
                    });
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * A null context opens nothing; any other context must be an Activity, because it is cast
     * before navigating to the player.
     */
    private void showVideo(String videoPath, final Context context) {
        if (context == null )return;
        UserIntentManager.navToVideoPlayerActivity((Activity) context,videoPath,"");
    }



    @Override
    public void applyStyle(MessageListViewStyle style) {
        mTextDate.setTextSize(style.getDateTextSize());
        mTextDate.setTextColor(style.getDateTextColor());
        if (mIsSender) {
            Drawable progressDrawable = style.getSendingProgressDrawable();
            Drawable intermediateDrawable = style.getSendingIndeterminateDrawable();
        }
        // The avatar's existing layout params are changed and then set again, so the view picks up
        // the new size.
        ViewGroup.LayoutParams params = mImageAvatar.getLayoutParams();
        params.width = style.getAvatarWidth();
        params.height = style.getAvatarHeight();

        mImageAvatar.setLayoutParams(params);
    }
}
