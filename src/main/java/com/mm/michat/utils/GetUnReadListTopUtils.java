package com.mm.michat.utils;

import android.text.TextUtils;

import com.mm.framework.klog.KLog;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.bean.UnReadUserTopListBean;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.db.OtherUserInfoDB;
import com.mm.michat.new_message_db.ConversionBean;
import com.mm.michat.new_message_db.ConversionDB;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Before a chat opens, collects the other conversations with unread messages (newest first, at
 * most three) for the unread heads at the top of the chat page.
 */
public class GetUnReadListTopUtils {
    private static final String TAG = GetUnReadListTopUtils.class.getSimpleName();
    /** Heads shown at most at the top of the chat page. */
    public static final int MAX_NUM = 3;

    private static volatile GetUnReadListTopUtils instance;

    public static GetUnReadListTopUtils getInstance() {
        if (instance == null) {
            synchronized (GetUnReadListTopUtils.class) {
                if (instance == null) {
                    instance = new GetUnReadListTopUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Fills MiChatApplication.unReadUserTopListBeanList for a chat with chatUserId. The
     * conversations are read from the database when none are given.
     */
    public void getUnReadTop(String chatUserId, List<ConversionBean> conversions) {
        List<UnReadUserTopListBean> result = new ArrayList<>();
        try {
            List<ConversionBean> list = conversions != null ? new ArrayList<>(conversions) : ConversionDB.queryAllRecord();
            if (list != null) {
                Collections.sort(list, new Comparator<ConversionBean>() {
                    @Override
                    public int compare(ConversionBean o1, ConversionBean o2) {
                        return Long.compare(o2.msg_timestamp, o1.msg_timestamp);
                    }
                });
                for (ConversionBean bean : list) {
                    if (result.size() >= MAX_NUM) {
                        break;
                    }
                    if (bean == null || bean.un_read_num <= 0 || TextUtils.isEmpty(bean.user_id)
                            || bean.user_id.equals(chatUserId)) {
                        continue;
                    }
                    String head = "";
                    OtherUserInfoReqParam info = OtherUserInfoDB.getOtherUserInfo(bean.user_id);
                    if (info != null) {
                        head = TextUtils.isEmpty(info.smallheadpho) ? info.headpho : info.smallheadpho;
                    }
                    result.add(new UnReadUserTopListBean(bean.user_id, head, bean.un_read_num));
                }
            }
        } catch (Exception e) {
            KLog.e(TAG, "getUnReadTop " + e.getMessage());
        }
        MiChatApplication.unReadUserTopListBeanList = result;
    }
}
