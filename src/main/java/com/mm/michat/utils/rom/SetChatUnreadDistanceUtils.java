package com.mm.michat.utils.rom;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mm.framework.klog.KLog;
import com.mm.michat.new_message_db.ChatMessageDB;
import com.mm.michat.new_message_db.MessageBean;

import java.util.List;

/**
 * Marks where the unread messages of a chat begin: the oldest unread received message of the
 * first page gets a "new messages below" line on its date view.
 */
public class SetChatUnreadDistanceUtils {
    private static final String TAG = SetChatUnreadDistanceUtils.class.getSimpleName();

    /** First unread received message of the open chat; null when there is none. */
    public static MessageBean messageBean_s = null;

    private static volatile SetChatUnreadDistanceUtils instance;

    public static SetChatUnreadDistanceUtils getInstace() {
        if (instance == null) {
            synchronized (SetChatUnreadDistanceUtils.class) {
                if (instance == null) {
                    instance = new SetChatUnreadDistanceUtils();
                }
            }
        }
        return instance;
    }

    /** On the first page (offset 0) finds the oldest unread received message of this user. */
    public static void init(int offset, String userId) {
        if (offset != 0 || TextUtils.isEmpty(userId)) {
            return;
        }
        messageBean_s = null;
        try {
            List<MessageBean> rows = ChatMessageDB.queryRecord(ChatMessageDB.tableNamePrefix + userId, 0);
            if (rows == null) {
                return;
            }
            // Newest first: walk back while the messages are unread and received.
            for (MessageBean bean : rows) {
                if (bean.getIsSelf() == 1) {
                    continue;
                }
                if (bean.getRead() != 0) {
                    break;
                }
                messageBean_s = bean;
            }
        } catch (Exception e) {
            KLog.e(TAG, "init " + e.getMessage());
        }
    }

    /** Shows the "new messages below" line on the date view of the first unread message. */
    public void setPosition(TextView dateView, MessageBean message) {
        if (dateView == null || message == null || messageBean_s == null) {
            return;
        }
        if (isSame(message, messageBean_s)) {
            dateView.setVisibility(View.VISIBLE);
            dateView.setText("—— 以下为新消息 ——");
        }
    }

    private static boolean isSame(MessageBean a, MessageBean b) {
        if (a == b) {
            return true;
        }
        return TextUtils.equals(a.getMsg_id(), b.getMsg_id()) && a.getMsg_seq() == b.getMsg_seq()
                && TextUtils.equals(a.getUser_id(), b.getUser_id());
    }
}
