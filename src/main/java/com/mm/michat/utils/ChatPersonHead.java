package com.mm.michat.utils;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.db.OtherUserInfoDB;
import com.mm.michat.home.params.OtherUserInfoReqParam;

/**
 * Loads the head photos shown beside chat messages and gift cards.
 */
public class ChatPersonHead {
    private static final String TAG = ChatPersonHead.class.getSimpleName();

    /** Loads a head photo from its URL; the default head while it is missing. */
    public static void getPrivateHeadIcon(String headpho, ImageView imageView) {
        getPrivateHeadIcon(headpho, imageView, "");
    }

    /** Loads a head photo from its URL; the default head for the given sex while it is missing. */
    public static void getPrivateHeadIcon(String headpho, ImageView imageView, String sex) {
        if (imageView == null) {
            return;
        }
        int placeholder = R.drawable.head_default;
        try {
            if (TextUtils.isEmpty(headpho)) {
                imageView.setImageResource(placeholder);
                return;
            }
            Glide.with(imageView.getContext())
                    .load(headpho)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(placeholder)
                    .error(placeholder)
                    .into(imageView);
        } catch (Exception e) {
            KLog.e(TAG, "getPrivateHeadIcon sex = " + sex + " " + e.getMessage());
        }
    }

    /** Loads the head photo of a user from the saved user info; a miss fetches it for next time. */
    public static void getPersonHeadIcon(String userId, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        String headpho = null;
        String sex = "";
        try {
            OtherUserInfoReqParam info = OtherUserInfoDB.getOtherUserInfo(userId);
            if (info != null) {
                headpho = TextUtils.isEmpty(info.smallheadpho) ? info.headpho : info.smallheadpho;
                sex = info.sex;
            } else {
                // Not saved yet: this starts fetching the user info for the next bind.
                OtherUserInfoDB.queryOtherUserInfo(userId);
            }
        } catch (Exception e) {
            KLog.e(TAG, "getPersonHeadIcon " + e.getMessage());
        }
        getPrivateHeadIcon(headpho, imageView, sex);
    }
}
