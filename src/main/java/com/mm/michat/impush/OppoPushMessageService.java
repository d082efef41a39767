/*
 * Receives OPPO pass-through data messages through the Heytap compatible callback service. The
 * base class sees each message first. Its content string is then logged and handed to
 * MessageDispatcher.dispatch together with the context, without being parsed or checked here;
 * onBind only defers to the base class.
 */
package com.mm.michat.impush;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.CompatibleDataMessageCallbackService;
import com.mm.framework.klog.KLog;

public class OppoPushMessageService extends CompatibleDataMessageCallbackService {
    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    /**
     * 透传消息回调
     *
     * @param context
     * @param sptDataMessage {'title' 'content'}
     */
    @Override
    public void processMessage(Context context, DataMessage sptDataMessage) {
        super.processMessage(context, sptDataMessage);
        String messageString = sptDataMessage.getContent();
        KLog.d("processMessage--sptDataMessage--" + sptDataMessage.getContent());
        KLog.d("processMessage--sptDataMessage--" + sptDataMessage.toString());
        MessageDispatcher.dispatch(context, messageString);
    }
}
