/*
 * Binds one image chat message to a list row, taking the direction from the message's isSelf flag.
 * onBind sets the date, avatar, read marker, charge label and click listeners, then fills the
 * picture. A received image goes through loadImage, which fetches the thumbnail URL with Glide and
 * drives a progress ring from a listener registered with ProgressInterceptor under that URL. A
 * sent image is decoded from its local file by getThumb, downsampled and turned by its EXIF
 * orientation, and the message status then decides whether the resend button and failure text
 * show. applyStyle sizes the date text and the avatar from a MessageListViewStyle.
 */
package com.mm.michat.chat.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.chat.progress.CircleProgressView;
import com.mm.michat.chat.progress.ProgressInterceptor;
import com.mm.michat.chat.progress.ProgressListener;
import com.mm.michat.chat.ui.widget.BubbleImageView;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.chat.ui.widget.MessageListViewStyle;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.new_message_db.MessageBean;
import com.mm.michat.utils.ChatPersonHead;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.TimeUtil;
import com.mm.michat.utils.rom.SetChatUnreadDistanceUtils;

import java.io.IOException;

/**
 * Each listener field is read when the click happens, not when onBind runs, so a listener that is
 * null at bind time does not stop a later click from reaching one set afterwards.
 */
public class PhotoViewHolder<MESSAGE extends MessageBean> extends BaseMessageViewHolder<MESSAGE>
        implements MsgListAdapter.DefaultMessageViewHolder {
    String TAG = PhotoViewHolder.class.getSimpleName();
    public BubbleImageView mPhotoIv;
    public CircleImageView mAvatarIv;
    public TextView mDateTv;
    public ImageButton mResendIb;
    /**
     * Set from the constructor flag, then overwritten by every onBind from message.isSelf;
     * applyStyle branches on whichever value was written last.
     */
    public boolean mIsSender;
    /**
     * Target bounds worked out by getThumb for the most recent decode; these two fields are
     * written and read only inside getThumb.
     */
    private int mMaxWidth;
    private int mMaxHeight;
    protected boolean mIsPeerRead = false;
    protected TextView isRead;
    protected TextView charge;
    /**
     * Looked up only for received rows and left null for sent rows, so every use of it is
     * null-guarded.
     */
    CircleProgressView glide_progress;

    /**
     * Looked up only for sent rows; onBind touches it only on the sender branch.
     */
    protected AlxUrlTextView tvSendfailederrormessage;
    Context context;

    public PhotoViewHolder(View itemView, boolean isSender) {
        super(itemView);
        mIsSender = isSender;
        mDateTv = (TextView) itemView.findViewById(R.id.michat_tv_msgitem_date);
        mPhotoIv = (BubbleImageView) itemView.findViewById(R.id.michat_iv_msgitem_photo);
        mAvatarIv = (CircleImageView) itemView.findViewById(R.id.michat_iv_msgitem_avatar);
        mResendIb = (ImageButton) itemView.findViewById(R.id.michat_ib_msgitem_resend);

        isRead = itemView.findViewById(R.id.txt_isread);
        charge = itemView.findViewById(R.id.txt_charge);
        // The received and sent layouts carry different extra views, so which one is looked up
        // depends on isSender, and the other field stays null.
        if (!mIsSender)
            glide_progress = itemView.findViewById(R.id.glide_progress);
        else
            tvSendfailederrormessage = itemView.findViewById(R.id.tv_sendfailederrormessage);
        // Stays hidden until a Glide load reports that it has started.
        if (glide_progress != null) glide_progress.setVisibility(View.GONE);
    }

    @Override
    public void onBind(final MESSAGE message) {
        try {
            Log.i(TAG, "onBind " + message.getMsg_type());
            // The direction used for this bind comes from the message, not from the constructor
            // argument.
            this.mIsSender = message.isSelf > 0;
            mIsPeerRead = message.getPeer_read() > 0;
            // Reset on every bind so that a ring left visible in a recycled row by an earlier load
            // does not show before the new load starts.
            if (glide_progress != null) glide_progress.setVisibility(View.GONE);
            if (mDateTv != null) {
                // The date text is set even while it is hidden, so it is current if getHasTime
                // later turns it on.
                mDateTv.setVisibility(message.getHasTime() ? View.VISIBLE : View.GONE);
                mDateTv.setText(TimeUtil.getChatTimeStr(message.getMsg_timestamp()));
                SetChatUnreadDistanceUtils.getInstace().setPosition(mDateTv, message);
            }

            if (mIsSender) {
                ChatPersonHead.getPrivateHeadIcon(UserSession.getSelfHeadpho(), mAvatarIv);
                // The read marker needs both the peer-read flag and status 2; for example,
                // peer_read 1 with status 3 hides it.
                if (mIsPeerRead && (message.getStatus() == 2)) {
                    isRead.setVisibility(View.VISIBLE);
                } else
                    isRead.setVisibility(View.GONE);
            } else {
                ChatPersonHead.getPersonHeadIcon(message.getUser_id(), mAvatarIv);
                isRead.setVisibility(View.GONE);
            }

            // The exact comparison with zero means any non-zero charge shows. Values above 0.0001
            // get an explicit plus sign, so 5.0 prints "+5.0". Smaller positives and negatives
            // print as they are, so -2.0 prints "-2.0".
            if (message.getCharge() != 0D) {
                if (message.getCharge() > 0.0001D)
                    charge.setText("+" + message.getCharge());
                else
                    charge.setText("" + message.getCharge());
                charge.setVisibility(View.VISIBLE);
            } else
                charge.setVisibility(View.GONE);

            // The listeners are rebuilt on every bind so that each one captures the message now in
            // this row, not a message from a recycled bind.
            mAvatarIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAvatarClickListener != null) {
                        mAvatarClickListener.onAvatarClick(message);
                    }
                }
            });
            mPhotoIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mMsgClickListener != null) {
                        mMsgClickListener.onMessageClick(message);
                    }
                }
            });
            mPhotoIv.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mMsgLongClickListener != null) {
                        mMsgLongClickListener.onMessageLongClick(message);
                    }
                    // Returning true consumes the long press, so the plain click listener does not
                    // also fire.
                    return true;
                }
            });
            if (!mIsSender) {
                Log.i(TAG, "thumb_path() = " + message.getImage_thumb_path());
                Log.i(TAG, "large_path() = " + message.getImage_large_path());
                // Received rows load only the thumbnail URL; the large path is logged but not
                // loaded here.
                loadImage(message.getImage_thumb_path(), mPhotoIv, glide_progress);
            } else {
                // 展示本地图片的缩略图
                mPhotoIv.setImageBitmap(getThumb(message.getImagelocal_path()));
                // Status 1 shows and wires resend only when TimeUtil.MsgSendStatus is true for the
                // timestamp. Status 3 wires resend and may show failure text. Any other status
                // leaves these views as the previous bind set them.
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
                        // In status 1 the failure text is hidden whether or not the resend button
                        // shows.
                        tvSendfailederrormessage.setVisibility(View.GONE);
                        break;
                    case 2:
                        mResendIb.setVisibility(View.GONE);
                        tvSendfailederrormessage.setVisibility(View.GONE);
                        KLog.w("PhotoViewHolder", "send image succeed");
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

                        KLog.w("PhotoViewHolder", "send image failed");
                        int code = message.getCustom_int();
                        // Failure text needs a code from 120001 to 120099 that is neither 120004
                        // nor 120005, plus a non-empty custom_ext4. For example, code 120010 with
                        // text shows that text, while code 120004 hides it.
                        if (code != 0 && code >= 120001 && code < 120100 && code != 120004 && code != 120005
                                && !StringUtil.isEmpty(message.getCustom_ext4())) {
                            tvSendfailederrormessage.setVisibility(View.VISIBLE);
                            tvSendfailederrormessage.setText(message.getCustom_ext4());
                        } else
                            tvSendfailederrormessage.setVisibility(View.GONE);
                        break;
                }
            }
        } catch (Exception e) {
            // Any exception ends the bind early and is only printed, so views after the failing
            // step keep what an earlier bind gave them.
            e.printStackTrace();
        }
    }

    /**
     * Decodes a local image, downsampled so that its longer side is near the
     * michat_size_album_image dimension, and turns it by its EXIF orientation. Returns null when
     * the file cannot be decoded or its EXIF cannot be read.
     */
    private Bitmap getThumb(String path) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // This bounds-only pass fills outWidth and outHeight without allocating any pixels.
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opt);
        int mBitmapWidth = opt.outWidth;
        int mBitmapHeight = opt.outHeight;
        // The longer side is pinned to the dimension and the other side is scaled to keep the
        // aspect ratio. For example, 4000x3000 with a 200 px dimension gives a 200x150 box.
        if (mBitmapWidth > mBitmapHeight) {
            mMaxWidth = mContext.getResources().getDimensionPixelSize(R.dimen.michat_size_album_image);
            mMaxHeight = mMaxWidth * mBitmapHeight / mBitmapWidth;
        } else {
            mMaxHeight = mContext.getResources().getDimensionPixelSize(R.dimen.michat_size_album_image);
            mMaxWidth = mMaxHeight * mBitmapWidth / mBitmapHeight;
        }
        int sampleSize = 1;
        if (mBitmapHeight > mMaxHeight || mBitmapWidth > mMaxWidth) {
            int halfHeight = mBitmapHeight / 2;
            int halfWidth = mBitmapWidth / 2;
            // Doubles the sample size while both halved sides, divided by it, still exceed the
            // box. For 4000x3000 into 200x150, the halves are 2000x1500, and the size steps 1, 2,
            // 4, 8, 16, stopping when 2000/16 = 125 is no longer above 200. The image then decodes
            // to about 250x187, so it never drops below the box on both sides.
            while (halfHeight / sampleSize > mMaxHeight && halfWidth / sampleSize > mMaxWidth) {
                sampleSize = sampleSize * 2;
            }
        }
        try {
            Bitmap bitmap;
            // The same Options object is reused, so the bounds-only flag has to be cleared or this
            // decode would also return no bitmap.
            opt.inSampleSize = sampleSize;
            opt.inJustDecodeBounds = false;
            // 旋转图片
            Matrix m = new Matrix();
            bitmap = BitmapFactory.decodeFile(path, opt);
            // A null result means the file could not be decoded, and the EXIF step is skipped.
            if (bitmap == null) return null;
            int degree = 0;
            // Only EXIF rotate-90, rotate-180 and rotate-270 change the angle. Every other
            // orientation value gives 0 degrees, which is an identity matrix.
            ExifInterface exifInterface = new ExifInterface(path);
            // A file with no orientation tag reads as ORIENTATION_NORMAL.
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;

            }
            m.postRotate(degree);
            // A 90 or 270 degree turn swaps the width and height of the returned bitmap, and
            // filtering is on for the resample.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),

                    bitmap.getHeight(), m, true);
            return bitmap;
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public void applyStyle(MessageListViewStyle style) {
        mDateTv.setTextSize(style.getDateTextSize());
        mDateTv.setTextColor(style.getDateTextColor());
        if (mIsSender) {
            style.getSendingProgressDrawable();
            style.getSendingIndeterminateDrawable();
        }
        // The avatar size is written into the existing layout params, which are then set again so
        // the view requests a new layout.
        ViewGroup.LayoutParams layoutParams = mAvatarIv.getLayoutParams();
        layoutParams.width = style.getAvatarWidth();
        layoutParams.height = style.getAvatarHeight();
        mAvatarIv.setLayoutParams(layoutParams);
    }

    /**
     * Sizes an ImageView to the image's pixel size, widening narrow images to 100 * mDensity and
     * scaling the height by the same factor.
     */
    private void setPictureScale(String imagePath, ImageView imageView) {
        double imageWidth, imageHeight;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        imageWidth = options.outWidth;
        imageHeight = options.outHeight;

        // For example, with mDensity 2 an 80x120 image has a factor of 200/80 = 2.5 and becomes
        // 200x300.
        if (imageWidth < 100 * mDensity) {
            imageHeight *= 100 * mDensity / imageWidth;
            imageWidth = 100 * mDensity;
        }

        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = (int) imageWidth;
        params.height = (int) imageHeight;
        imageView.setLayoutParams(params);
    }

    /**
     * The progress listener is keyed by URL and removed when the resource is ready or the load fails.
     */
    public void loadImage(final String url, BubbleImageView mPhotoIv, final CircleProgressView glide_progress) {
        // Registered before Glide starts the request, under the same url string that the callbacks
        // below pass to removeListener.
        ProgressInterceptor.addListener(url, new ProgressListener() {
            @Override
            public void onProgress(int progress) {
                if (glide_progress != null) glide_progress.setProgress(progress);
                Log.i(TAG, "progress = " + progress);
            }
        });
        // The memory cache is skipped and the source data is kept on disk, so each bind decodes
        // again from disk or the network. override(600, 400) with fitCenter bounds the decoded
        // size, and the default picture shows until the load ends.
        Glide.with(mContext)
                .load(url)
                .priority(Priority.HIGH)
                .dontAnimate()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .override(600, 400)
                .fitCenter()
                .placeholder(R.drawable.chat_pic_default)
                .into(new GlideDrawableImageViewTarget(mPhotoIv) {
                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                        // The ring becomes visible only once Glide begins the request, after the
                        // placeholder is applied by super.
                        if (glide_progress != null) glide_progress.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                        super.onResourceReady(resource, animation);
                        if (glide_progress != null) glide_progress.setVisibility(View.GONE);
                        ProgressInterceptor.removeListener(url);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        // On failure the ring is hidden and the listener is removed in the same
                        // way as on success.
                        if (glide_progress != null) glide_progress.setVisibility(View.GONE);
                        ProgressInterceptor.removeListener(url);
                    }
                });
    }
}
